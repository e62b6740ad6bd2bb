/*
 * Holds one certificate entry for an open list: an id that starts at -1, number, status and
 * edition text, a group of date strings covering creation, update, export, import, email and
 * sharing, plus template and folder flags and an attachment count. The constructor sets every
 * field, leaving text as "", flags false and the count 0.
 */
package dorlavia.co.uk.common;

public class ItemOpen {
    /**
     * Starts at -1 until an id is assigned.
     */
    public int dwCertificateId;
    public String szNumber;
    public String szDateCreated;
    public String szDateUpdated;
    public String szDateExported;
    public String szDateImported;
    public String szDateEmailed;
    public String szDateShared;
    public String szStatus;
    public boolean bTemplate;
    public boolean bFolder;
    /**
     * Starts at 0.
     */
    public int nAttachments;
    public String szEdition;

    public ItemOpen()
    {
        dwCertificateId = -1;
        szNumber = "";
        szDateCreated = "";
        szDateUpdated = "";
        szDateExported = "";
        szDateImported = "";
        szDateEmailed = "";
        szDateShared = "";
        szStatus = "";
        bTemplate = false;
        bFolder = false;
        nAttachments = 0;
        szEdition = "";
    }
}
