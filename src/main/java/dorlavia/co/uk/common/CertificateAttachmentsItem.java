/*
 * Holds one grid entry: its display name, its stored file name, and the position of its Attachment
 * node in the certificate XML, which is -1 until set.
 */
package dorlavia.co.uk.common;

public class CertificateAttachmentsItem
{
	private String		szText;
	private String		szFile;

	private int			nXMLIndex;

	/**
	 * Creates a new instance of CertificateAttachmentsItem
	 */
	public CertificateAttachmentsItem()
	{
		szText = "";
		szFile = "";
		nXMLIndex = -1;
	}

	public String getText()
	{
		return szText;
	}

	public void setText(String szText)
	{
		this.szText = szText;
	}

	public String getFile()
	{
		return szFile;
	}

	public void setFile(String szFile)
	{
		this.szFile = szFile;
	}

	public int getXMLIndex()
	{
		return nXMLIndex;
	}

	public void setXMLIndex(int nXMLIndex)
	{
		this.nXMLIndex = nXMLIndex;
	}

}
