/*
 * Stores one address-book entry as public string fields that start empty, and getInfo joins the
 * address parts into one line for display.
 */
package dorlavia.co.uk.common;

public class ItemAddressBook
{
    public String  szXMLIndex = "";
    public String  szName = "";
    public String  szAddress1 = "";
    public String  szAddress2 = "";
    public String  szAddress3 = "";
    public String  szPostcode = "";
    public String  szTelephoneNo = "";
    public String  szEmail = "";

    public String getInfo()
    {
        String szInfo = "Address: " + szAddress1;

        if(!szAddress2.equals(""))
            szInfo += ", " + szAddress2;

        if(!szAddress3.equals(""))
            szInfo += ", " + szAddress3;

        if(!szPostcode.equals(""))
            szInfo += ", " + szPostcode;

        return szInfo;
    }
}
