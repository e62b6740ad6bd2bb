/*
 * A record of fields with package access, so only classes in this package can read or set them.
 */
package dorlavia.co.uk.common;

public class ItemCertQue
{
    String szRecordId = "";
    boolean bTemplate = false;
    ItemCertInfo tCertInfo = null;
    int dwCertificateId = 0;
    String szFileName = "";
    String szFolder = "";
    String szEmailSubject = "";
}
