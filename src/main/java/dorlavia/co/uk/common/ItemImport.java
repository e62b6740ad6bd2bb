/*
 * Holds a creation date as text and two flags, template and folder, all cleared by the
 * constructor.
 */
package dorlavia.co.uk.common;

public class ItemImport {
    public String szDateCreated;
    public boolean bTemplate;
    public boolean bFolder;

    public ItemImport()
    {
        szDateCreated = "";
        bTemplate = false;
        bFolder = false;
    }
}
