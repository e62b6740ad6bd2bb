/*
 * Holds an integer index that starts at -1 and a position that starts as "".
 */
package dorlavia.co.uk.common;

public class ItemGasAppliance {
    public int nXMLIndex;
    public String szPosition;

    public ItemGasAppliance()
    {
        nXMLIndex = -1;
        szPosition = "";
    }
}
