/*
 * Wraps a single text value that starts as "" rather than null.
 */
package dorlavia.co.uk.common;

public class ItemData {
    public String szItemData;

    public ItemData()
    {
        szItemData = "";
    }

}
