/*
 * Runs one shared-certificate server operation in the background, chosen by the type code given to
 * the constructor: fetching a file list into importfiles.xml, deleting queued records and folders,
 * or downloading queued records and unpacking each zip reply into the app data folders. Callers
 * construct it with a Handler, a type and a Context, queue record IDs with addFile or
 * addFileDelete for delete and download, then execute it. onPreExecute shows a spinner the user
 * cannot dismiss, doInBackground dispatches on the type, and onPostExecute closes the spinner and
 * shows an alert when a background step set m_szTitle. Results reach the caller as Handler
 * messages whose what is the type code and whose data carries a string.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateSharedImportProgress extends AsyncTask<String, String, String> {

	/**
	 * List request codes; each picks the spinner text, routes to doInBackgroundGetFileList and
	 * maps to a ListType number in the request XML.
	 */
	public static final int HTTP_GET_FILE_LIST_ALL = 0;
	public static final int HTTP_GET_FILE_LIST_RECENT = 1;
	public static final int HTTP_GET_FILE_LIST_SEARCHRESULTS = 2;
	public static final int HTTP_GET_FILE_LIST_ARCHIVES = 3;
	public static final int HTTP_GET_FILE_LIST_TEMPLATES = 4;
	public static final int HTTP_GET_FILE_LIST_DELETED = 5;
	/**
	 * Both delete codes follow the same path through doInBackgroundDeleteFile; the code treats
	 * them identically.
	 */
	public static final int HTTP_DELETE_FILE1 = 10;
	public static final int HTTP_DELETE_FILE2 = 11;
	/**
	 * Both download codes go to doInBackgroundDownloadFile; HTTP_DOWNLOAD_FILEDELETED only adds a
	 * RecycleBin element to each request.
	 */
	public static final int HTTP_DOWNLOAD_FILE = 12;
	public static final int HTTP_DOWNLOAD_FILEDELETED = 13;
	
	/**
	 * Created in onPreExecute, retitled by onProgressUpdate and cancelled in onPostExecute, so it
	 * is null until the task executes.
	 */
	private ProgressDialog m_ProgressDialog;
	/**
	 * May be null; every notifyParent call in this class is guarded by a null check, since
	 * notifyParent itself sends without checking.
	 */
	Handler m_Handler;
	Context m_Context;
	/**
	 * A code matching none of the constants leaves the spinner with no message and makes
	 * doInBackground return without any request.
	 */
	int m_nImportType;
	/**
	 * Set only by the four-argument constructor and read only when building the search list
	 * request.
	 */
	String m_szSearchText;
	/**
	 * Empty means no error; any background branch that sets it makes onPostExecute show an alert
	 * with m_szMessage.
	 */
	String m_szTitle = "";
	String m_szMessage = "";
    /**
     * Input for delete and download; each szDateCreated is sent to the server as a RecordID and,
     * for downloads, used as the local file base name.
     */
    ArrayList<ItemImport> m_szListFiles = new ArrayList<ItemImport>();

	/**
	 * Used for list, delete and download types, which need no search text.
	 */
	public CertificateSharedImportProgress(Handler Handler, int nImportType, Context Context)
	{
		m_Handler = Handler;
		m_nImportType = nImportType;
		m_Context = Context;
	}

    public CertificateSharedImportProgress(Handler Handler, int nImportType, String szSearchText, Context Context)
	{
		m_Handler = Handler;
		m_nImportType = nImportType;
		m_szSearchText = szSearchText;
		m_Context = Context;
	}

    /**
     * Queues a record ID for download without touching the template flag.
     */
    public void addFile(String szDateCreated)
    {
        ItemImport ii = new ItemImport();
        ii.szDateCreated = szDateCreated;
        m_szListFiles.add(ii);
    }

    /**
     * The template flag decides whether downloaded files land in the templates or the certificates
     * folder.
     */
    public void addFile(String szDateCreated, boolean bTemplate)
    {
        ItemImport ii = new ItemImport();
        ii.szDateCreated = szDateCreated;
        ii.bTemplate = bTemplate;
        m_szListFiles.add(ii);
    }

    /**
     * The folder flag decides whether the ID goes under FilesDelete or FoldersDelete in the delete
     * request; queue everything before execute, because the list is read on the background thread.
     */
    public void addFileDelete(String szDateCreated, boolean bFolder)
    {
        ItemImport ii = new ItemImport();
        ii.szDateCreated = szDateCreated;
        ii.bFolder = bFolder;
        m_szListFiles.add(ii);
    }

	/**
	 * Runs on the UI thread before doInBackground; delete and download later replace this message
	 * through publishProgress.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		m_ProgressDialog = new ProgressDialog(m_Context);
		if (m_nImportType == HTTP_GET_FILE_LIST_ALL ||
			m_nImportType == HTTP_GET_FILE_LIST_RECENT ||
			m_nImportType == HTTP_GET_FILE_LIST_ARCHIVES ||
			m_nImportType == HTTP_GET_FILE_LIST_TEMPLATES ||
            m_nImportType == HTTP_GET_FILE_LIST_DELETED)
		{
			m_ProgressDialog.setMessage("Updating. Please wait...");
		}
		else if (m_nImportType == HTTP_GET_FILE_LIST_SEARCHRESULTS)
		{
			m_ProgressDialog.setMessage("Searching. Please wait...");
		}
		else if (m_nImportType == HTTP_DELETE_FILE1 ||
                 m_nImportType == HTTP_DELETE_FILE2)
		{
			m_ProgressDialog.setMessage("Deleting Certificate. Please wait...");
		}
		else if (m_nImportType == HTTP_DOWNLOAD_FILE ||
                 m_nImportType == HTTP_DOWNLOAD_FILEDELETED)
		{			
			m_ProgressDialog.setMessage("Importing Certificate. Please wait...");
		}
		// With cancel disabled, the spinner stays up until onPostExecute cancels it, whatever the
		// outcome.
		m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_ProgressDialog.setCancelable(false);
		m_ProgressDialog.show();
	}
	
	/**
	 * The varargs params are ignored and all inputs come from fields; every branch returns null,
	 * so results travel only through the Handler and m_szTitle.
	 */
	@Override
	protected String doInBackground(String... params)
	{
		if (m_nImportType == HTTP_GET_FILE_LIST_ALL ||
			m_nImportType == HTTP_GET_FILE_LIST_RECENT ||
			m_nImportType == HTTP_GET_FILE_LIST_SEARCHRESULTS ||
			m_nImportType == HTTP_GET_FILE_LIST_ARCHIVES ||
			m_nImportType == HTTP_GET_FILE_LIST_TEMPLATES ||
            m_nImportType == HTTP_GET_FILE_LIST_DELETED)
		{
			// Get file list
			return doInBackgroundGetFileList();
		}
		else if (m_nImportType == HTTP_DELETE_FILE1 ||
                 m_nImportType == HTTP_DELETE_FILE2)
		{
			// Delete file
			return doInBackgroundDeleteFile();
		}
		else if (m_nImportType == HTTP_DOWNLOAD_FILE ||
                 m_nImportType == HTTP_DOWNLOAD_FILEDELETED)
		{
			// Download file
			return doInBackgroundDownloadFile();
		}
		return null;
	}
	
	/**
	 * Deleting the old importfiles.xml first means the Result read below can only come from this
	 * request's reply, not an earlier one.
	 */
	protected String doInBackgroundGetFileList()
	{
		XMLHandler xmlReader = new XMLHandler(this.m_Context);
		if (Common.FileExists("importfiles.xml", this.m_Context))
			Common.FileDelete("importfiles.xml", this.m_Context);
		try
		{
			// Every request in this class posts the same account and device fields; the action
			// field selects the server operation.
			MultipartUtility multipart = new MultipartUtility(this.m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webcertificate.php", this.m_Context);
			multipart.addFormField("action", "getfilelist");
			multipart.addFormField("name", Common.GetAccountName(this.m_Context));
			multipart.addFormField("email", Common.GetAccountEmail(this.m_Context));
			multipart.addFormField("serialno", Common.GetAccountSerialNo(this.m_Context));
			multipart.addFormField("sid", Common.GetDeviceId(this.m_Context));
			multipart.addFormField("lastactivated", Common.GetAccountLastActivated(this.m_Context));
			multipart.addFormField("version", Common.GetAppVersion(this.m_Context));
			multipart.addFormField("windows", Common.GetOSVersion(this.m_Context));
            multipart.addFormField("productgroupid", "" + Common.GetProductGroupID(this.m_Context));
            multipart.addFormField("mobile", "1");
            multipart.addFormField("android", "1");
            // ListType values sent: ALL gives 1, RECENT 2, SEARCHRESULTS 3, ARCHIVES 4, TEMPLATES
            // 6, DELETED 7; only the search type adds SearchText, inserted as given.
            String szXML = "<Data>\n";
			if (m_nImportType == HTTP_GET_FILE_LIST_ALL)
			{
				szXML += "\t<ListType>1</ListType>\n";
			}
			else if (m_nImportType == HTTP_GET_FILE_LIST_RECENT)
			{
				szXML += "\t<ListType>2</ListType>\n";				
			}
			else if (m_nImportType == HTTP_GET_FILE_LIST_SEARCHRESULTS)
			{
				szXML += "\t<ListType>3</ListType>\n";
				szXML += "\t<SearchText>" + m_szSearchText + "</SearchText>\n";
			}
            else if (m_nImportType == HTTP_GET_FILE_LIST_ARCHIVES)
            {
                szXML += "\t<ListType>4</ListType>\n";
            }
            else if (m_nImportType == HTTP_GET_FILE_LIST_TEMPLATES)
            {
                szXML += "\t<ListType>6</ListType>\n";
            }
            else if (m_nImportType == HTTP_GET_FILE_LIST_DELETED)
            {
                szXML += "\t<ListType>7</ListType>\n";
            }
            // An empty setting or a value outside 1 to 48 falls back to 12, so "0" becomes 12,
            // "36" stays 36 and "60" becomes 12; the value is sent for every list type.
            String m_szMonths = Common.ReadSetting("Settings", "SharedArchiveMonths", "settings.xml", this.m_Context);
            if (m_szMonths.equals("") || Common.StringToInt(m_szMonths) < 1 || Common.StringToInt(m_szMonths) > 48)
                m_szMonths = "12";
            szXML += "\t<ArchiveMonths>";
            szXML += m_szMonths;
            szXML += "</ArchiveMonths>\n";
			szXML += "</Data>";
			multipart.addFormField("xmldata", szXML);
            // The reply is written to importfiles.xml in the app data folder, which OpenFile below
            // reads back by name.
            multipart.getFile(Common.FileGetAppData(this.m_Context) + "/importfiles.xml");
		}
		catch (IOException ex)
		{
			System.out.println("HTTP Exception 1"); 
			ex.printStackTrace();
		}
		xmlReader.OpenFile("importfiles.xml");
		// On RETCODE=1 the account expiry is refreshed from LicenseExpires and m_szTitle stays
		// empty, so no alert is shown; every other value sets an alert.
		String szResult_CBN = xmlReader.getNodeValueFromPath("//Data/Result");
		if (szResult_CBN.equals("RETCODE=1"))
		{
			String szValidTo = xmlReader.getNodeValueFromPath("//Data/LicenseExpires");
			Common.UpdateAccountInfoNEW(szValidTo, this.m_Context);
		}
		else if (szResult_CBN.equals("RETCODE=-3") || szResult_CBN.equals("RETCODE=-1"))
		{
			m_szTitle = "Import Certificate Error 10";
			m_szMessage = "There was an error validating your account information, please try again.";
		}
		else if (szResult_CBN.equals("RETCODE=-2"))
		{
			m_szTitle = "Import Certificate Error 11";
			m_szMessage = "Your registration information was not found, please try again.";
		}
		else if (szResult_CBN.equals("RETCODE=-5"))
		{
			m_szTitle = "Import Certificate Error 12";
			m_szMessage = "Your account information has been disabled.";
		}
		else if (szResult_CBN.equals("RETCODE=-6"))
		{
			// RETCODE=-6 also stores AccountExpired=1; the expiry date is appended in UK form only
			// when LicenseExpires is non-empty.
			Common.WriteSetting("Settings", "AccountExpired", "1", "settings.xml", this.m_Context);
			m_szTitle = "Import Certificate Error 13";
			m_szMessage = "Your Customer Care Package expired on: ";
			String szValidTo = xmlReader.getNodeValueFromPath("//Data/LicenseExpires");
			if (!szValidTo.equals(""))
			{
				m_szMessage += Common.GetDateDBtoUK(szValidTo);
			}
			m_szMessage += ". You must renew your Customer Care Package to import certificates.";
		}
		else if (szResult_CBN.equals("RETCODE=-8"))
		{
			m_szTitle = "Customer Care Package Required";
			m_szMessage = "You must purchase a Customer Care Package to use this software.";
		}
        else if (szResult_CBN.equals("RETCODE=-9"))
        {
            m_szTitle = "Import Certificate Error 15";
            m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
        }
		else
		{
			m_szTitle = "Import Certificate Error 14";
			m_szMessage = "There was an error validating your account information, please try again.";
		}
        // The caller gets one message with an empty string whatever the Result, so success and
        // failure differ only in the alert and in what importfiles.xml holds.
        if (m_Handler != null)
        {
            notifyParent(m_nImportType, "");
        }
        System.out.println("HTTP Complete!"); 
        return null;
	}

    /**
     * Sends all queued IDs in one request and parses the reply straight from the response stream
     * instead of a file.
     */
    protected String doInBackgroundDeleteFile()
    {
        XMLHandler xmlReader = new XMLHandler(this.m_Context);
        publishProgress("Deleting selected certificates. Please wait...");
        try
        {
            MultipartUtility multipart = new MultipartUtility(this.m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webcertificate.php", this.m_Context);
            multipart.addFormField("action", "deletefiles");
            multipart.addFormField("name", Common.GetAccountName(this.m_Context));
            multipart.addFormField("email", Common.GetAccountEmail(this.m_Context));
            multipart.addFormField("serialno", Common.GetAccountSerialNo(this.m_Context));
            multipart.addFormField("sid", Common.GetDeviceId(this.m_Context));
            multipart.addFormField("lastactivated", Common.GetAccountLastActivated(this.m_Context));
            multipart.addFormField("version", Common.GetAppVersion(this.m_Context));
            multipart.addFormField("windows", Common.GetOSVersion(this.m_Context));
            multipart.addFormField("productgroupid", "" + Common.GetProductGroupID(this.m_Context));
            multipart.addFormField("mobile", "1");
            multipart.addFormField("android", "1");
            // Two passes split the list: with A as a file, B as a folder and C as a file,
            // FilesDelete holds A and C and FoldersDelete holds B; an empty list sends both
            // elements empty.
            String filesxml = "<Data>\n";
            filesxml += "\t<FilesDelete>\n";
            for (int i = 0; i < m_szListFiles.size(); i++) {
                ItemImport item = m_szListFiles.get(i);
                if (!item.bFolder) {
                    filesxml += "\t\t<Item>\n";
                    filesxml += "\t\t\t<RecordID>";
                    filesxml += item.szDateCreated;
                    filesxml += "</RecordID>\n";
                    filesxml += "\t\t</Item>\n";
                }
            }
            filesxml += "\t</FilesDelete>\n";
            filesxml += "\t<FoldersDelete>\n";
            for (int i = 0; i < m_szListFiles.size(); i++) {
                ItemImport item = m_szListFiles.get(i);
                if (item.bFolder) {
                    filesxml += "\t\t<Item>\n";
                    filesxml += "\t\t\t<RecordID>";
                    filesxml += item.szDateCreated;
                    filesxml += "</RecordID>\n";
                    filesxml += "\t\t</Item>\n";
                }
            }
            filesxml += "\t</FoldersDelete>\n";
            filesxml += "</Data>";
            Common.DebugPrint("got: " + filesxml);
            multipart.addFormField("xmldata", filesxml);
            // The reply is loaded into xmlReader before the stream is closed, so the parsing below
            // works from memory.
            InputStream is = multipart.getStream();
            xmlReader.OpenFile(is);
            is.close();
        }
        catch (IOException ex)
        {
            System.out.println("HTTP Exception 1");
            ex.printStackTrace();
        }
        String szResult_CBN = xmlReader.getNodeValueFromPath("//Data/Result");
        // Only on overall success is each returned item checked; every item whose own Result is
        // RETCODE=1 sends its RecordID to the Handler, so the caller gets one message per deleted
        // record or folder.
        if (szResult_CBN.equals("RETCODE=1"))
        {
            XMLNodeList nodes = xmlReader.getNodesFromPath("//Data/FilesDelete/Item");
            for (int i = 0; i < nodes.getLength(); i++)
            {
                String szResult = xmlReader.getNodeValue("Result", nodes.item(i));
                if (szResult.equals("RETCODE=1"))
                {
                    String szDateCreated = xmlReader.getNodeValue("RecordID", nodes.item(i));
                    if (m_Handler != null)
                    {
                        notifyParent(m_nImportType, szDateCreated);
                    }
                }
                else
                {
                    // A failed item only sets the alert text and the loop carries on, so later
                    // failures overwrite earlier messages.
                    m_szTitle = "Import Certificate Error 30";
                    m_szMessage = "There was an error deleting the selected certificate, please try again.";
                }
            }
            XMLNodeList nodes2 = xmlReader.getNodesFromPath("//Data/FoldersDelete/Item");
            for (int i = 0; i < nodes2.getLength(); i++)
            {
                String szResult = xmlReader.getNodeValue("Result", nodes2.item(i));
                if (szResult.equals("RETCODE=1"))
                {
                    String szDateCreated = xmlReader.getNodeValue("RecordID", nodes2.item(i));
                    if (m_Handler != null)
                    {
                        notifyParent(m_nImportType, szDateCreated);
                    }
                }
                else
                {
                    m_szTitle = "Import Certificate Error 30";
                    m_szMessage = "There was an error deleting the selected folder, please try again.";
                }
            }
        }
        else
        {
            // When the overall Result is not RETCODE=1, no Handler message is sent for any record.
            m_szTitle = "Import Certificate Error 30";
            m_szMessage = "There was an error deleting the selected certificate, please try again.";
        }
        System.out.println("HTTP Complete!");
        return null;
    }

    /**
     * Requests each queued item in order, one request per item. The Handler gets "1" only if every
     * item came back as a zip with at least one entry; an error reply or IOException stops the
     * loop, sets "", and leaves the remaining items unrequested. With an empty list no request is
     * made and "" is sent.
     */
    protected String doInBackgroundDownloadFile()
    {
        String response = "";
        String szTempFile = "";
        InputStream is = null;
        ByteArrayOutputStream os = null;
        // One buffer serves both the HTTP read and each zip entry read.
        byte[] buffer = new byte[1024];
        int len;
        XMLHandler xmlReader = new XMLHandler(this.m_Context);
        ItemCertInfo m_CI = new ItemCertInfo(this.m_Context);
        for (int i = 0; i < m_szListFiles.size(); i++)
        {
            ItemImport item = m_szListFiles.get(i);
            // With three queued items the second shows "Importing Certificate 2 of 3. Please
            // wait...".
            publishProgress("Importing Certificate " + (i + 1) + " of " + m_szListFiles.size() + ". Please wait...");
            try
            {
                MultipartUtility multipart = new MultipartUtility(this.m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webcertificate.php", this.m_Context);
                multipart.addFormField("action", "downloadfile");
                multipart.addFormField("name", Common.GetAccountName(this.m_Context));
                multipart.addFormField("email", Common.GetAccountEmail(this.m_Context));
                multipart.addFormField("serialno", Common.GetAccountSerialNo(this.m_Context));
                multipart.addFormField("sid", Common.GetDeviceId(this.m_Context));
                multipart.addFormField("lastactivated", Common.GetAccountLastActivated(this.m_Context));
                multipart.addFormField("version", Common.GetAppVersion(this.m_Context));
                multipart.addFormField("windows", Common.GetOSVersion(this.m_Context));
                multipart.addFormField("productgroupid", "" + Common.GetProductGroupID(this.m_Context));
                multipart.addFormField("mobile", "1");
                multipart.addFormField("android", "1");
                String szXML = "<Data>\n";
                szXML += "\t<RecordID>" + item.szDateCreated;
                szXML += "</RecordID>\n";
                if (m_nImportType == HTTP_DOWNLOAD_FILEDELETED)
                {
                    szXML += "\t<RecycleBin>1</RecycleBin>";
                }
                szXML += "</Data>";
                multipart.addFormField("xmldata", szXML);
                is = multipart.getStream();
                // The whole reply is held in memory so the same bytes can be tried as a zip and,
                // if no entry appears, read again as XML.
                os = new ByteArrayOutputStream();
                while ((len = is.read(buffer)) > -1)
                {
                    os.write(buffer, 0, len);
                }
                os.flush();
                ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(os.toByteArray()));
                boolean bIsZip = false;
                ZipEntry ze;
                // Each entry gets a fresh os, so the original reply bytes survive in os only when
                // no entry is found.
                while ((ze = zis.getNextEntry()) != null)
                {
                    bIsZip = true;
                    System.out.println("Unzipping: " + ze.getName());
                    os = new ByteArrayOutputStream();
                    while ((len = zis.read(buffer)) != -1)
                    {
                        os.write(buffer, 0, len);
                        if (len == 0)
                            break;
                    }
                    // Entries ending in ".signature" are saved as <id>.signature, and entries
                    // starting with "certificate." as <id>.certificate, both in the templates or
                    // certificates folder by the item's template flag; any other entry keeps its
                    // own name under certificates.
                    if (ze.getName().endsWith(".signature"))
                    {
                        if (item.bTemplate)
                            szTempFile = "/templates/" + item.szDateCreated + ".signature";
                        else
                            szTempFile = "/certificates/" + item.szDateCreated + ".signature";
                        FileOutputStream fos = new FileOutputStream(Common.FileGetAppData(m_Context) + szTempFile);
                        fos.write(os.toByteArray());
                        fos.flush();
                        fos.close();
                    }
                    else if (ze.getName().startsWith("certificate."))
                    {
                        // For example, entry "certificate.xml" for template item X is saved as
                        // /templates/X.certificate, whatever extension the entry had.
                        if (item.bTemplate)
                            szTempFile = "/templates/" + item.szDateCreated + ".certificate";
                        else
                            szTempFile = "/certificates/" + item.szDateCreated + ".certificate";
                        // Older certificates are stored as INI text and are converted to XML
                        if (os.toString("UTF8").startsWith("["))
                        {
                            doInBackgroundConvertToXML(os.toString("UTF8"), szTempFile);
                        }
                        else
                        {
                            FileOutputStream fos = new FileOutputStream(Common.FileGetAppData(m_Context) + szTempFile);
                            fos.write(os.toByteArray());
                            fos.flush();
                            fos.close();
                        }
                        // Reopens the certificate just written, by ID and template flag, stamps
                        // DateImported and saves it, so this step needs the file to exist at the
                        // path chosen above, whichever branch wrote it.
                        m_CI.CertificateOpen(item.szDateCreated, item.bTemplate);
                        m_CI.CertificateWrite("Certificates", "DateImported", Common.GetDateUpdatedOLD());
                        m_CI.CertificateSave();
                    }
                    else
                    {
                        // The entry name comes from the zip, so the file is written only when its
                        // canonical path resolves under the certificates folder; a name such as
                        // "../x" resolves outside it and the entry is skipped.
                        szTempFile = "/certificates/" + ze.getName();
                        File certFolder = new File(Common.FileGetAppData(m_Context) + "/certificates");
                        File outFile = new File(Common.FileGetAppData(m_Context) + szTempFile);
                        if (isInsideFolder(certFolder, outFile))
                        {
                            FileOutputStream fos = new FileOutputStream(outFile);
                            fos.write(os.toByteArray());
                            fos.flush();
                            fos.close();
                        }

                    }
                    // Set for every entry written; a later error reply or IOException resets it to
                    // "".
                    response = "1";
                }
                // At least one entry means the item succeeded; the streams are closed and the loop
                // moves to the next item.
                if (bIsZip)
                {
                    zis.close();
                    is.close();
                }
                else
                {
                    // Not a zip, so the server sent back an XML error reply
                    response = "";
                    ByteArrayInputStream bais = new ByteArrayInputStream(os.toByteArray());
                    xmlReader.OpenFile(bais);
                    // Error replies use a WebCertificate root, unlike the Data root read in the
                    // list and delete replies; every branch here sets an alert and breaks out of
                    // the item loop.
                    String szResult_CBN = xmlReader.getNodeValueFromPath("//WebCertificate/Result");
                    if (szResult_CBN.equals("RETCODE=-3") || szResult_CBN.equals("RETCODE=-1"))
                    {
                        m_szTitle = "Import Certificate Error 50";
                        m_szMessage = "There was an error validating your account information, please try again.";
                        break;
                    }
                    else if (szResult_CBN.equals("RETCODE=-2"))
                    {
                        m_szTitle = "Import Certificate Error 51";
                        m_szMessage = "Your registration information was not found, please try again.";
                        break;
                    }
                    else if (szResult_CBN.equals("RETCODE=-5"))
                    {
                        m_szTitle = "Import Certificate Error 52";
                        m_szMessage = "Your account information has been disabled.";
                        break;
                    }
                    else if (szResult_CBN.equals("RETCODE=-6"))
                    {
                        m_szTitle = "Import Certificate Error 53";
                        m_szMessage = "Your Customer Care Package has expired. You must renew your Customer Care Package to import certificates.";
                        break;
                    }
                    else if (szResult_CBN.equals("RETCODE=-8"))
                    {
                        m_szTitle = "Customer Care Package Required";
                        m_szMessage = "You must purchase a Customer Care Package to use this software.";
                        break;
                    }
                    else if (szResult_CBN.equals("RETCODE=-9"))
                    {
                        m_szTitle = "Import Certificate Error 15";
                        m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
                        break;
                    }
                    else
                    {
                    m_szTitle = "Import Certificate Error 54";
                        m_szMessage = "There was an error validating your account information, please try again.";
                        break;
                    }
                }
            } catch (IOException ex) {
                System.out.println("HTTP Exception 3");
                ex.printStackTrace();
                response = "";
                m_szTitle = "Import Certificate Error 70";
                m_szMessage = "There was an error extracting the selected certificate, please try again.";
                break;
            }
        }
        // One message after the loop carries the final response, "1" or "".
        if (m_Handler != null)
        {
            notifyParent(m_nImportType, response);
        }
        System.out.println("HTTP Complete!");
        return null;
    }

    /**
     * Compares canonical paths, so "..", "." and links are resolved first; appending the separator
     * rejects a sibling such as certificates2 and the base folder itself. getCanonicalPath may
     * throw, which reaches the IOException handler in the download loop.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }

    // Converts an INI style certificate into an XML certificate file
    public void doInBackgroundConvertToXML(String connectionTestString, String szFileNameOut)
{
    // szFileNameOut is relative to app data, such as /certificates/X.certificate; nothing is
    // written until SaveFile at the end.
    XMLHandler xmlWriter = new XMLHandler(this.m_Context);
    xmlWriter.New(szFileNameOut);
    xmlWriter.addRoot("Data");
    Node rootNode = xmlWriter.getRoot();
    // Lines are split on \n with stray \r removed; a "[...]" line selects the current element, and
    // each key=value line after it becomes a child of that element.
    String[] lines = connectionTestString.split("\\n");
    String szSectionLast = "";
    String szSection = "";
    Element eleCategory = null;
    Element eleItem = null;
    for (int i = 0; i < lines.length; i++) {
        String line = lines[i];
        line = line.replace("\r", "");
        line = line.replace("\n", "");
        if (line.startsWith("[") && line.endsWith("]")) {
            // The section name is the text between the opening "[" and the first "]", so
            // "[Observation3]" gives "Observation3".
            szSection = line.substring(1);
            {
                int end = szSection.indexOf("]");
                if (end != -1)
                    szSection = szSection.substring(0, end);
            }
            // Numbered sections sharing a prefix go into one container: a new container is made
            // only when the prefix differs from szSectionLast. So "[TestResults1]", "a=1",
            // "[TestResults2]" give one TestResults holding two TestResult items, because key
            // lines leave szSection unchanged.
            if (szSection.startsWith("TestResults"))
            {
                String szTestResultsName = szSection.substring(0, 11);
                if (!szTestResultsName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement("TestResults");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("TestResult");
                eleCategory.appendChild(eleItem);
                szSection = szTestResultsName;
            }
            else if (szSection.indexOf("_TestResults") != -1)
            {
                // Adding 12, the length of "_TestResults", keeps the prefix up to that suffix, so
                // "X_TestResults2" files into a container named "X_TestResults".
                String szTestResultsName = szSection.substring(0, szSection.indexOf("_TestResults") + 12);
                if (!szTestResultsName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement(szTestResultsName);
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("TestResult");
                eleCategory.appendChild(eleItem);
                szSection = szTestResultsName;
            }
            else if (szSection.startsWith("Observation"))
            {
                // Eleven characters keep just "Observation", so "Observation1" and "Observation2"
                // share one Observations container.
                String szObservationsName = szSection.substring(0, 11);
                if (!szObservationsName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement("Observations");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Observation");
                eleCategory.appendChild(eleItem);
                szSection = szObservationsName;
            }
            else if (szSection.indexOf("_Observation") != -1)
            {
                // Adding 12, the length of "_Observation", then "s", turns "X_Observation1" into
                // "X_Observations", which is both the container name and the grouping key.
                String szObservationsName = szSection.substring(0, szSection.indexOf("_Observation") + 12) + "s";
                if (!szObservationsName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement(szObservationsName);
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Observation");
                eleCategory.appendChild(eleItem);
                szSection = szObservationsName;
            }
            else if (szSection.startsWith("InspectionSchedule"))
            {
                // Eighteen characters are exactly "InspectionSchedule", so the numbered suffix is
                // dropped for grouping.
                String szInspSchedName = szSection.substring(0, 18);
                if (!szInspSchedName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement("InspectionSchedules");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("InspectionSchedule");
                eleCategory.appendChild(eleItem);
                szSection = szInspSchedName;
            }
            else if (szSection.startsWith("ElectricalEquipmentDetails2"))
            {
                // Twenty-six characters give "ElectricalEquipmentDetails" without the 2; that
                // shorter string is only the grouping key, while the container is still named
                // ElectricalEquipmentDetails2.
                String szElecEquipName = szSection.substring(0, 26);
                if (!szElecEquipName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement("ElectricalEquipmentDetails2");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Appliance");
                eleCategory.appendChild(eleItem);
                szSection = szElecEquipName;
            }
            else if (szSection.startsWith("Deviation"))
            {
                // Nine characters are exactly "Deviation".
                String szDevName = szSection.substring(0, 9);
                if (!szDevName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement("Deviations");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Deviation");
                eleCategory.appendChild(eleItem);
                szSection = szDevName;
            }
            else if (szSection.indexOf("_Deviation") != -1)
            {
                // Adding 10, the length of "_Deviation", keeps the prefix through that suffix, so
                // "X_Deviation4" groups under "X_Deviation".
                String szDevName = szSection.substring(0, szSection.indexOf("_Deviation") + 10);
                if (!szDevName.equals(szSectionLast))
                {
                    eleCategory = xmlWriter.createElement(szDevName);
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Deviation");
                eleCategory.appendChild(eleItem);
                szSection = szDevName;
            }
            else if (szSection.startsWith("Attachment"))
            {
                // All Attachment sections group under the literal key "Attachments", whatever
                // follows the prefix.
                if (!szSectionLast.equals("Attachments"))
                {
                    eleCategory = xmlWriter.createElement("Attachments");
                    rootNode.appendChild(eleCategory);
                }
                eleItem = xmlWriter.createElement("Attachment");
                eleCategory.appendChild(eleItem);
                szSection = "Attachments";
            }
            else
            {
                // Any other section becomes one element directly under the root, and szSection is
                // restored to szSectionLast. So "[TestResults1]", "[General]", "[TestResults2]"
                // still put both test results in the same container.
                eleItem = xmlWriter.createElement(szSection);
                rootNode.appendChild(eleItem);
                szSection = szSectionLast;
            }
        }
        else {
            // parse line like name=value
            int index = line.indexOf("=");
            String key;
            if (index != -1) {
                key = line.substring(0, index);
                String value = line.substring(index + 1);
                // XML element names cannot start with a digit, so this key is renamed before it
                // becomes an element; lines without "=" are dropped, and the value keeps
                // everything after the first "=".
                if (key.equals("17thEdition"))
                    key = "SeventeenthEdition";
                // Values attach to the element of the most recent section header.
                xmlWriter.setNodeValue(key, value, eleItem);
            }
        }
        szSectionLast = szSection;
    }
    xmlWriter.SaveFile();
}

	/**
	 * Runs on the UI thread with the single string passed to publishProgress.
	 */
	@Override
	protected void onProgressUpdate(String... values)
	{
        this.m_ProgressDialog.setMessage(values[0]);
	}
	
	/**
	 * The response argument is always null here; the spinner is closed first, and an alert appears
	 * only if a background step set m_szTitle.
	 */
	@Override
	protected void onPostExecute(String response)
	{
		this.m_ProgressDialog.cancel();
		if (!m_szTitle.equals(""))
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.m_Context);
			alertDialog.setTitle(m_szTitle);
			alertDialog.setMessage(m_szMessage);
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
			});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
		}
	}
	
	/**
	 * Message.obtain sets what to 4, which is then replaced by the type code, so receivers switch
	 * on the type and read the value under "str1". m_Handler must be non-null.
	 */
	public void notifyParent(int what, String szValue)
	{
		Bundle b1 = new Bundle();
		b1.putString("str1", szValue);
		Message msg = Message.obtain(null, 4);
		msg.setData(b1);
		msg.what = what;
		m_Handler.sendMessage(msg);
	}
}
