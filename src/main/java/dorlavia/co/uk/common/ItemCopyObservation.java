/*
 * Holds one observation record as four text fields, each set to "" by the constructor.
 */
package dorlavia.co.uk.common;

public class ItemCopyObservation {
    public String szPosition;
    public String szItem;
    public String szDescription;
    public String szCode;

    public ItemCopyObservation()
    {
        szPosition = "";
        szItem = "";
        szDescription = "";
        szCode = "";
    }
}
