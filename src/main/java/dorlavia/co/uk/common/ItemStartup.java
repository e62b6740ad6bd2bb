/*
 * Carries startup state plus one certificate's id, reference, number and client and installation
 * names and addresses, all as public fields. The constructor starts both flags false, the id at
 * zero and every string empty, so unset values read as blank rather than null.
 */
package dorlavia.co.uk.common;

public class ItemStartup 
{
	public boolean bGotStartupData;
	public boolean bDoneNew;	
	public String szAction;
	
	// Certificate Data
	public int dwCertificateId;
	public String szCertificateReference;
	public String szCertificateNumber;
	public String szClientName;
	public String szClientAddress1;
	public String szClientAddress2;
	public String szClientAddress3;
	public String szClientPostcode;
	public String szInstallationName;
	public String szInstallationAddress1;
	public String szInstallationAddress2;
	public String szInstallationAddress3;
	public String szInstallationPostcode;
	
	public ItemStartup()
	{
		szAction = "";
		
		// Both flags start false; nothing in this class sets them true.
		bGotStartupData = false;
		bDoneNew = false;
		
		dwCertificateId = 0;
		szCertificateReference = "";
		szCertificateNumber = "";
		szClientName = "";
		szClientAddress1 = "";
		szClientAddress2 = "";
		szClientAddress3 = "";
		szClientPostcode = "";
		szInstallationName = "";
		szInstallationAddress1 = "";
		szInstallationAddress2 = "";
		szInstallationAddress3 = "";
		szInstallationPostcode = "";
	}
}
