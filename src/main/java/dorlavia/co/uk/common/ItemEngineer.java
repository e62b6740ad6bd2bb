/*
 * Holds an engineer's name, position, ID number and default setting as text, all starting as "".
 */
package dorlavia.co.uk.common;

public class ItemEngineer {
    public String szName;
    public String szPosition;
    public String szGasIDNo;
    public String szDefault;

    public ItemEngineer()
    {
        szName = "";
        szPosition = "";
        szGasIDNo = "";
        szDefault = "";
    }
}
