/*
 * Holds an organisation's name, three address lines, postcode, registration number, phone, email,
 * website and a default setting. All are kept as text, and the constructor sets each one to "" so
 * none is null.
 */
package dorlavia.co.uk.common;

public class ItemOrganisation {
    public String szName;
    public String szAddress1;
    public String szAddress2;
    public String szAddress3;
    public String szPostcode;
    public String szRegNo;
    public String szTelephoneNo;
    public String szDefault;
    public String szEmail;
    public String szWebsite;

    public ItemOrganisation()
    {
        szName = "";
        szAddress1 = "";
        szAddress2 = "";
        szAddress3 = "";
        szPostcode = "";
        szRegNo = "";
        szTelephoneNo = "";
        szDefault = "";
        szEmail = "";
        szWebsite = "";
    }
}
