/*
 * Describes one line of a print list: a header flag with its text, an item index, and float
 * offsets and height.
 */
package dorlavia.co.uk.common;

public class ItemPrintList {
    public boolean bHeader;
    public String szHeaderText;
    public int nItemIndex;
    public float dItemOffset1;
    public float dItemHeight;
    public float dItemOffset2;

    /**
     * dItemOffset1 and dItemOffset2 are not set here, so they keep Java's default of 0.0f.
     */
    public ItemPrintList()
    {
        bHeader = false;
        szHeaderText = "";
        nItemIndex = 0;
        dItemHeight = 0f;
    }

}
