/*
 * Holds one inspection entry as four text fields: position, item, comment and outcome, each
 * starting as "".
 */
package dorlavia.co.uk.common;

public class ItemInspection {
    public String szPosition;
    public String szItem;
    public String szComment;
    public String szOutcome;

    public ItemInspection()
    {
        szPosition = "";
        szItem = "";
        szComment = "";
        szOutcome = "";
    }
}
