/*
 * Holds one text index value that starts as "" rather than null.
 */
package dorlavia.co.uk.common;

public class ItemDeviation {
    public String szXMLIndex;

    public ItemDeviation()
    {
        szXMLIndex = "";
    }
}
