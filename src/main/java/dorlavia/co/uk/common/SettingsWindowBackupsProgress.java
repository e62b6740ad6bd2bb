/*
 * Runs the cloud-backup operations for the settings screen as one background task, chosen by the
 * mode passed to the constructor: fetch the list of server backups, upload a zip of local files,
 * download and unpack a backup, or delete one. onPreExecute shows a blocking spinner,
 * doInBackground sends the mode's request to the webbackup.php script, and onPostExecute closes
 * the spinner and shows either an alert or a success toast. The background methods report failure
 * only by filling m_szTitle and m_szMessage, and report list, delete and backup completion to the
 * caller's Handler through notifyParent. Every request carries the same account and device fields
 * plus an action name.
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
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Parameters, progress and result are all Strings; the background methods always return null, so
 * results travel through fields and Handler messages rather than the AsyncTask result.
 */
public class SettingsWindowBackupsProgress extends AsyncTask<String, String, String>
{
	Context m_Context;
    /**
     * Selects the operation; any value other than 0, 1 or 2 is treated as delete both when
     * choosing the spinner text and when choosing the background method.
     */
    int m_nProgress;
    private ProgressDialog m_ProgressDialog;
    
    public static int PROGRESS_VALIDATE = 0;
    public static int PROGRESS_BACKUP = 1;
    public static int PROGRESS_RESTORE = 2;
    public static int PROGRESS_DELETE = 3;
    
    /**
     * Values placed in Message.what by notifyParent so the receiving Handler can tell which
     * operation finished.
     */
    public static final int MSG_VALIDATE_DONE = 1;
	public static final int MSG_DELETE_DONE = 2;
	public static final int MSG_BACKUP_DONE = 3;
	
	Handler m_Handler;
	
	/**
	 * Embedded as the RecordID element of the xmldata sent for restore and delete, and returned as
	 * the message string after a delete.
	 */
	String m_szRecordID = "";
	/**
	 * Set only by a backup run, so onPostExecute removes a local zip only after a backup.
	 */
	String m_szZipFile = "";
	
	/**
	 * A non-empty title marks the run as failed; onPostExecute then shows these two strings in an
	 * alert instead of the success toast.
	 */
	String m_szTitle = "";
	String m_szMessage = "";

    public SettingsWindowBackupsProgress(Handler handler, Context context, int nProgress)
    {
    	super();
    	m_Handler = handler;
    	m_Context = context;
    	m_nProgress = nProgress;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        
        m_ProgressDialog = new ProgressDialog(m_Context);
        
        if(m_nProgress == PROGRESS_VALIDATE)
        	m_ProgressDialog.setMessage("Loading. Please wait...");
        else if(m_nProgress == PROGRESS_BACKUP)
        	m_ProgressDialog.setMessage("Uploading. Please wait...");
        else if(m_nProgress == PROGRESS_RESTORE)
        	m_ProgressDialog.setMessage("Downloading. Please wait...");
        else
        	m_ProgressDialog.setMessage("Deleting. Please wait...");
        
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner while the request runs;
        // onPostExecute is what closes it.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }
    
    @Override
    protected String doInBackground(String... uri)
    { 
    	if(m_nProgress == PROGRESS_VALIDATE)
    		return doInBackground_Validate(uri);
    	else if(m_nProgress == PROGRESS_BACKUP)
    		return doInBackground_Backup(uri);
    	else if(m_nProgress == PROGRESS_RESTORE)
    		return doInBackground_Restore(uri);
    	else
    		return doInBackground_Delete(uri);
    }
    
    /**
     * The stale list file is removed first, so after the call webbackups.xml exists only if this
     * request wrote it. MSG_VALIDATE_DONE is sent whether or not the download succeeded, since an
     * IOException is only logged.
     */
    protected String doInBackground_Validate(String... uri)
    {
    	if(Common.FileExists("webbackups.xml", m_Context) == true)
			Common.FileDelete("webbackups.xml", m_Context);
    	
    	try 
    	{
        	MultipartUtility http = new MultipartUtility(m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webbackup.php", m_Context);
	
        	http.addFormField("action", "getfilelist");
        	http.addFormField("name", Common.GetAccountName(m_Context));
        	http.addFormField("email", Common.GetAccountEmail(m_Context));
        	http.addFormField("serialno", Common.GetAccountSerialNo(m_Context));
        	http.addFormField("sid", Common.GetDeviceId(m_Context));
        	http.addFormField("lastactivated", Common.GetAccountLastActivated(m_Context));
        	http.addFormField("version", Common.GetAppVersion(m_Context));
        	http.addFormField("windows", Common.GetOSVersion(m_Context));
        	
        	http.addFormField("mobile", "1");
			http.addFormField("android", "1");	

			// The server's response body is saved straight to webbackups.xml in the app data
			// folder, where the Handler side can read the list.
			http.getFile(Common.FileGetAppData(m_Context) + "/webbackups.xml");
        } 
    	catch (IOException ex) 
        {
            System.out.println("HTTP Exception 1");
        }
    
    	notifyParent(MSG_VALIDATE_DONE,"");
    	
    	System.out.println("HTTP Complete!");
    	
		return null;
    }
    
    /**
     * Builds a zip in the app data folder from the fixed XML files, every logo file named in
     * logos.xml, and the .certificate and .signature files of the certificates and templates
     * folders, then uploads it. The server's XML reply decides between the success message and one
     * of the error texts.
     */
    protected String doInBackground_Backup(String... uri)
    {
    	XMLHandler xml = new XMLHandler(m_Context);
    	
    	if(Common.FileExists("webbackups.xml", m_Context) == true)
			Common.FileDelete("webbackups.xml", m_Context);
        
        // The zip is named from the account email, an underscore and the value from
        // Common.GetDateUpdatedOLD, with a .zip suffix; any leftover file of that name is deleted
        // first.
        m_szZipFile = Common.GetAccountEmail(m_Context);
        m_szZipFile += "_";
        m_szZipFile += Common.GetDateUpdatedOLD();
        m_szZipFile += ".zip";
        
        if(Common.FileExists(m_szZipFile, m_Context) == true)
			Common.FileDelete(m_szZipFile, m_Context);
    	
    	try
    	{	
    		FileOutputStream zipFile = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + m_szZipFile);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(zipFile));
    		
    		// Entry names match the paths relative to the app data folder, so a restore writes
    		// each file back to the same place.
    		addFileToZip("addressbook.xml", "addressbook.xml", out);
    		addFileToZip("company.xml", "company.xml", out);
    		addFileToZip("listscustom.xml", "listscustom.xml", out);
    		addFileToZip("logos.xml", "logos.xml", out);
    		
    		// Each Logo node's File value names an image relative to the app data folder, and that
    		// image is added under the same name so restored logos line up with the restored
    		// logos.xml.
    		xml.OpenFile("logos.xml");
			XMLNodeList logoList = xml.getNodesFromPath("//Logos/Logo");
			int nNode = 0;
			while(nNode < logoList.getLength())
			{
				String szFilename = xml.getNodeValue("File", logoList.item(nNode));
				
				addFileToZip(szFilename, szFilename, out);
				nNode += 1;
			}
    		
    		File savedCertificateSubDir = new File(Common.FileGetAppData(m_Context) + "/certificates/");
			List<File> listFiles = Common.FileGetList(savedCertificateSubDir);
			
			nNode = 0;
			while(nNode < listFiles.size())
			{
				File f = listFiles.get(nNode);
				// Only these two extensions are backed up; other files in the folder are skipped.
				// The folder prefix is kept in the entry name, e.g. certificates/a.certificate.
				if((f.getName().endsWith(".certificate")) || (f.getName().endsWith(".signature")))
				{
					String szFilename = "certificates/" + f.getName();
					addFileToZip(szFilename, szFilename, out);
				}
				nNode += 1;
			}
    		
			savedCertificateSubDir = new File(Common.FileGetAppData(m_Context) + "/templates/");
			listFiles = Common.FileGetList(savedCertificateSubDir);
			
			nNode = 0;
			while(nNode < listFiles.size())
			{
				File f = listFiles.get(nNode);
				if((f.getName().endsWith(".certificate")) || (f.getName().endsWith(".signature")))
				{
					String szFilename = "templates/" + f.getName();
					addFileToZip(szFilename, szFilename, out);
				}
				nNode += 1;
			}
			
            // Closing the ZipOutputStream writes the central directory; the upload below needs a
            // complete archive on disk.
            out.close();
    	}
    	catch (Exception ex)
    	{
    		// Any failure while zipping stops the run before anything is uploaded, and the alert
    		// shows Error 2.
    		System.out.println("Zip Exception!");
			m_szTitle = "Backup Certificates Error 2";
			m_szMessage = "There was an error zipping your files, please try again.";
			return null;
    	}
    	
    	try 
    	{
    		
        	MultipartUtility http = new MultipartUtility(m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webbackup.php", m_Context);
	
        	http.addFormField("action", "uploadfile");
        	http.addFormField("name", Common.GetAccountName(m_Context));
        	http.addFormField("email", Common.GetAccountEmail(m_Context));
        	http.addFormField("serialno", Common.GetAccountSerialNo(m_Context));
        	http.addFormField("sid", Common.GetDeviceId(m_Context));
        	http.addFormField("lastactivated", Common.GetAccountLastActivated(m_Context));
        	http.addFormField("version", Common.GetAppVersion(m_Context));
        	http.addFormField("windows", Common.GetOSVersion(m_Context));
        	
        	Calendar c = Calendar.getInstance();
        	String szXMLData = "<Data>\n";
        	// The Locale.ENGLISH format keeps the backup name in Western digits whatever the
        	// device locale, giving a name such as Mobile Backup (dd.MM.yyyy HH:mm).
        	szXMLData += "\t<Name>Mobile Backup (" + new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH).format(c.getTime()) + ")</Name>\n";
        	szXMLData += "\t<Automatic>0</Automatic>\n";
        	szXMLData += "</Data>";
        	http.addFormField("xmldata", szXMLData);
        	http.addFormField("mobile", "1");
			http.addFormField("android", "1");	

			// The zip is sent as the file part, and the returned stream is the server's XML reply,
			// which is parsed for its Result node.
			InputStream zipFile = http.getStream(new File(Common.FileGetAppData(m_Context) + "/" + m_szZipFile));
			
			xml.OpenFile(zipFile);
			zipFile.close();
			String szRetCode = xml.getNodeValueFromPath("//Data/Result");
			// RETCODE=1 is the only success code; every other value, including an empty result,
			// leads to an error alert.
			if(szRetCode.equals("RETCODE=1") == true)
			{
				if(m_Handler != null)
		        {
		        	c = Calendar.getInstance();
		        	// On success the Handler receives this yyyy-MM-dd HH:mm:ss timestamp as the
		        	// message string with MSG_BACKUP_DONE.
		        	String szDateLast = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(c.getTime());
		        	
		        	notifyParent(MSG_BACKUP_DONE,szDateLast);
		        }
			}
			else
			{
				if((szRetCode.equals("RETCODE=-1")) || (szRetCode.equals("RETCODE=-3")))
				{
					m_szTitle = "Backup Certificates Error 10";
					m_szMessage = "There was an error sending your certificate, please try again.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-2"))
				{
					m_szTitle = "Backup Certificates Error 11";
					m_szMessage = "Your registration information was not found, please try again.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-5"))
				{
					m_szTitle = "Backup Certificates Error 12";
					m_szMessage = "Your account information has been disabled.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-6"))
				{
					// The expired state is also stored in settings.xml before the alert text is
					// built.
					Common.WriteSetting("Settings", "AccountExpired", "1", "settings.xml", m_Context);
					m_szTitle = "Backup Certificates Error 13";
					m_szMessage = "Your Customer Care Package expired on: ";
					String szLicensedUntil = xml.getNodeValueFromPath("//Data/LicenseExpires");
					// The expiry date from the reply is added only when the server sent one, so
					// the message can read "expired on: . You must renew…".
					if(szLicensedUntil.equals("") == false)
						m_szMessage += Common.GetDateDBtoUK(szLicensedUntil);
					m_szMessage += ". You must renew your Customer Care Package to backup certificates.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-7"))
				{
					m_szTitle = "Backup Certificates Error 14";
					m_szMessage = "Your upload limit has been reached, please try again.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-8"))
				{
					m_szTitle = "Backup Certificates Error 15";
					m_szMessage = "You must purchase a Customer Care Package to use this software.";
					return null;
				}
				else if(szRetCode.equals("RETCODE=-9"))
				{
					m_szTitle = "Backup Certificates Error 17";
					m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
					return null;
				}
				else
				{
					m_szTitle = "Backup Certificates Error 16";
					m_szMessage = "There was an error validating your account information, please try again.";
					return null;
				}
			}
        }
    	catch (IOException ex) 
        {
    		System.out.println("HTTP Exception");
    		ex.printStackTrace();
			m_szTitle = "Backup Certificates Error 3";
			m_szMessage = "There was an error sending your backup, please try again.";
			return null;
        }
    	
		System.out.println("Backup Complete!");
    	
		return null;
    }
    
    /**
     * Downloads the backup named by m_szRecordID into memory and unpacks it into the app data
     * folder. If no file is written, the same bytes are parsed as an XML error reply instead.
     */
    protected String doInBackground_Restore(String... uri)
    {
    	byte[] bytes = new byte[1024];
    	
    	XMLHandler xml = new XMLHandler(m_Context);
    	
    	int nDoneAny = 0;
    	
    	try
    	{	
    		MultipartUtility http = new MultipartUtility(m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webbackup.php", m_Context);
	
        	http.addFormField("action", "downloadfile");
        	http.addFormField("name", Common.GetAccountName(m_Context));
        	http.addFormField("email", Common.GetAccountEmail(m_Context));
        	http.addFormField("serialno", Common.GetAccountSerialNo(m_Context));
        	http.addFormField("sid", Common.GetDeviceId(m_Context));
        	http.addFormField("lastactivated", Common.GetAccountLastActivated(m_Context));
        	http.addFormField("version", Common.GetAppVersion(m_Context));
        	http.addFormField("windows", Common.GetOSVersion(m_Context));
        	
        	String szXMLData = "<Data>\n";
        	szXMLData += "\t<RecordID>" + m_szRecordID;
        	szXMLData += "</RecordID>\n";
        	szXMLData += "</Data>";
        	
        	http.addFormField("xmldata", szXMLData);
        	http.addFormField("mobile", "1");
			http.addFormField("android", "1");
			
			// The whole response is buffered into a byte array first, because it is read up to
			// three times: to count entries, to extract them, and, if nothing was extracted, as
			// XML.
			InputStream inputZipFile = http.getStream();
			ByteArrayOutputStream outputZipFile = new ByteArrayOutputStream();	

			int nBytesRead;
			while ((nBytesRead = inputZipFile.read(bytes)) > -1) 
			{
				outputZipFile.write(bytes, 0, nBytesRead);
			}
			outputZipFile.flush();
			inputZipFile.close();
			
			// First pass only counts the file entries for the progress message
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(outputZipFile.toByteArray()));
			int nNumEntries = 0;
			ZipEntry zentry = null;
			while ((zentry = zip.getNextEntry()) != null) 
			{
				if (zentry.isDirectory()) continue;
				nNumEntries++;
			}
			zip.close();
			
			zip = new ZipInputStream(new ByteArrayInputStream(outputZipFile.toByteArray()));
			zentry = null;
			int nEntry = 0;
			while ((zentry = zip.getNextEntry()) != null) 
			{
				Common.DebugPrint("Unzipping: " + zentry.getName());
				
				if (zentry.isDirectory()) continue;
				nEntry++;
				
				// With five files this posts "Downloading 1 of 5.\nPlease wait..." and so on up to
				// 5 of 5 to onProgressUpdate.
				publishProgress("Downloading " + nEntry + " of " + nNumEntries + ".\nPlease wait...");
				
				int size;
				ByteArrayOutputStream fout = new ByteArrayOutputStream();
				while ((size = zip.read(bytes, 0, bytes.length)) != -1)
				{
					fout.write(bytes, 0, size);
					if(size == 0) break;
				}
				
				String szEntry = zentry.getName();
				// Folder prefixes are lower-cased so that archives using Certificates/ or
				// Templates/ land in the lower-case folders that the backup writes from.
				if(szEntry.startsWith("Certificates/") == true)
					szEntry = szEntry.replace("Certificates/", "certificates/");
				if(szEntry.startsWith("Templates/") == true)
					szEntry = szEntry.replace("Templates/", "templates/");

				File outFile = new File(Common.FileGetAppData(m_Context) + "/" + szEntry);
				// Entries whose path resolves outside the app data folder, for example through
				// "..", are skipped without being written and without setting nDoneAny.
				if(isInsideAppData(outFile) == false)
					continue;

				FileOutputStream fstream = new FileOutputStream(outFile);
				fstream.write(fout.toByteArray());
                fstream.flush();
                fstream.close();
                // Set only after a file is actually written; if it stays 0 the response is treated
                // as an error reply.
                nDoneAny = 1;
			}
			zip.close();
			// No files in the response, so it is an XML error reply
			if(nDoneAny <= 0)
			{
				// A reply that holds no zip entries is read here as an XML document with a
				// Data/Result node.
				xml.OpenFile(new ByteArrayInputStream(outputZipFile.toByteArray()));
				
				String szRetCode = xml.getNodeValueFromPath("//Data/Result");
				if((szRetCode.equals("RETCODE=-1")) || (szRetCode.equals("RETCODE=-3")))
				{
					m_szTitle = "Restore Backup Error 50";
					m_szMessage = "There was an error validating your account information, please try again.";
				}
				else if(szRetCode.equals("RETCODE=-2"))
				{
					m_szTitle = "Restore Backup Error 51";
					m_szMessage = "Your registration information was not found, please try again.";
				}
				else if(szRetCode.equals("RETCODE=-5"))
				{
					m_szTitle = "Restore Backup Error 52";
					m_szMessage = "Your account information has been disabled.";
				}
				else if(szRetCode.equals("RETCODE=-6"))
				{
					m_szTitle = "Restore Backup Error 53";
					m_szMessage = "Your Customer Care Package has expired. You must renew your Customer Care Package to restore backups.";
				}
				else if(szRetCode.equals("RETCODE=-8"))
				{
					m_szTitle = "Customer Care Package Required";
					m_szMessage = "You must purchase a Customer Care Package to use this software.";
				}
				else if(szRetCode.equals("RETCODE=-9"))
				{
					m_szTitle = "Restore Backup Error 15";
					m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
				}
				else
				{
					m_szTitle = "Restore Backup Error 54";
					m_szMessage = "There was an error validating your account information, please try again.";
				}
			}
    	}
    	catch (IOException ex) 
        {
			System.out.println("HTTP Exception 3");
			ex.printStackTrace();
			m_szTitle = "Restore Backup Error 70";
			m_szMessage = "There was an error restoring the selected backup, please try again.";
        }
    	
    	System.out.println("HTTP Complete!");
    	
		return null;
    }
    
    /**
     * Asks the server to delete the backup named by m_szRecordID and maps a non-success RETCODE to
     * an alert, reusing the restore error titles. MSG_DELETE_DONE with the record id is sent even
     * when the request fails.
     */
    protected String doInBackground_Delete(String... uri)
    {
    	XMLHandler xml = new XMLHandler(m_Context);
    	
    	if(Common.FileExists("webbackups.xml", m_Context) == true)
			Common.FileDelete("webbackups.xml", m_Context);
    	
    	try 
    	{
        	MultipartUtility http = new MultipartUtility(m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/webbackup.php", m_Context);
	
        	http.addFormField("action", "deletefile");
        	http.addFormField("name", Common.GetAccountName(m_Context));
        	http.addFormField("email", Common.GetAccountEmail(m_Context));
        	http.addFormField("serialno", Common.GetAccountSerialNo(m_Context));
        	http.addFormField("sid", Common.GetDeviceId(m_Context));
        	http.addFormField("lastactivated", Common.GetAccountLastActivated(m_Context));
        	http.addFormField("version", Common.GetAppVersion(m_Context));
        	http.addFormField("windows", Common.GetOSVersion(m_Context));
        	
        	String szXMLData = "<Data>\n";
        	// Unlike restore, the record id is wrapped in an Item element inside Data.
        	szXMLData += "\t<Item>\n\t\t<RecordID>" + m_szRecordID;
        	szXMLData += "</RecordID>\n";
        	szXMLData += "\t</Item>\n</Data>";
        	
        	http.addFormField("xmldata", szXMLData);
        	http.addFormField("mobile", "1");
			http.addFormField("android", "1");	

			InputStream zipFile = http.getStream();
			
			xml.OpenFile(zipFile);
			zipFile.close();
			String szRetCode = xml.getNodeValueFromPath("//Data/Result");
			if(szRetCode.equals("RETCODE=1") == false)
			{
				if((szRetCode.equals("RETCODE=-1")) || (szRetCode.equals("RETCODE=-3")))
				{
					m_szTitle = "Restore Backup Error 50";
					m_szMessage = "There was an error validating your account information, please try again.";
				}
				else if(szRetCode.equals("RETCODE=-2"))
				{
					m_szTitle = "Restore Backup Error 51";
					m_szMessage = "Your registration information was not found, please try again.";
				}
				else if(szRetCode.equals("RETCODE=-5"))
				{
					m_szTitle = "Restore Backup Error 52";
					m_szMessage = "Your account information has been disabled.";
				}
				else if(szRetCode.equals("RETCODE=-6"))
				{
					m_szTitle = "Restore Backup Error 53";
					m_szMessage = "Your Customer Care Package has expired. You must renew your Customer Care Package to restore backups.";
				}
				else if(szRetCode.equals("RETCODE=-8"))
				{
					m_szTitle = "Customer Care Package Required";
					m_szMessage = "You must purchase a Customer Care Package to use this software.";
				}
				else if(szRetCode.equals("RETCODE=-9"))
				{
					m_szTitle = "Restore Backup Error 15";
					m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
				}
				else
				{
					m_szTitle = "Restore Backup Error 54";
					m_szMessage = "There was an error validating your account information, please try again.";
				}
			}
			zipFile.close();
        } 
    	catch (IOException ex) 
        {
    		System.out.println("HTTP Exception 3");
    		ex.printStackTrace();
			m_szTitle = "Restore Backup Error 70";
			m_szMessage = "There was an error restoring the selected backup, please try again.";
        }
    
    	notifyParent(MSG_DELETE_DONE,m_szRecordID);
    	
    	System.out.println("HTTP Complete!");
    	
		return null;
    }
    
    @Override
    protected void onProgressUpdate(String... progress) 
    {   
         // Only restore publishes progress, each time a single string that replaces the spinner
         // text.
         m_ProgressDialog.setMessage(progress[0]);
    }
    
    @Override
    protected void onPostExecute(String doc)
    {  	
    	// Removes the temporary backup zip on both success and failure; for other modes the name
    	// is empty and nothing is deleted.
    	if(m_szZipFile.equals("") == false)
    	{
    		if(Common.FileExists(m_szZipFile, m_Context) == true)
    			Common.FileDelete(m_szZipFile, m_Context);
    	}
    	
        m_ProgressDialog.cancel();
        
        // Errors take priority over success messages; list and delete runs show nothing here when
        // they succeed, because their result goes to the Handler.
        if(m_szTitle.equals("") == false)
        {
        	 AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
        	 builder.setTitle(m_szTitle);
	         builder.setMessage(m_szMessage);
	         builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	         {
	             @Override
	             public void onClick(DialogInterface dialog, int which) 
	             {
	                 dialog.cancel();
	             }
	         });
	         builder.setCancelable(true);
	         AlertDialog alertDialog = builder.create();
	         alertDialog.show();
        }
        else if(m_nProgress == PROGRESS_BACKUP)
        {
        	Toast.makeText(m_Context, "Your certificates have been successfully backed up!", Toast.LENGTH_LONG).show();
        }
        else if(m_nProgress == PROGRESS_RESTORE)
        {
        	// After a successful restore a MainWindow2RebuildProgress task is started with the
        	// current context.
        	MainWindow2RebuildProgress task = new MainWindow2RebuildProgress(m_Context, null);
 			task.execute();
 			
        	Toast.makeText(m_Context, "Your backup has been successfully restored!", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Called from the background thread; Handler.sendMessage queues the message on the Handler's
     * own looper, so the caller's code runs on that thread.
     */
    public void notifyParent(int msg, String szString) 
    {
    	Bundle b = new Bundle();
		b.putString("str1", szString);

		// The what value of 4 set by obtain is overwritten by msg just below; the string travels
		// in the Bundle under key "str1".
		Message msgObj = Message.obtain(null, 4);
		msgObj.setData(b);

		msgObj.what = msg;
		m_Handler.sendMessage(msgObj);
    }
    
    /**
     * Compares canonical paths so that ".." segments and symbolic links are resolved before the
     * prefix test. The separator is appended so that a base of /data/files does not match a
     * sibling such as /data/files2/x.
     */
    private boolean isInsideAppData(File f) throws IOException
    {
    	String szBase = Common.FileGetAppData(m_Context).getCanonicalPath();
    	if(szBase.endsWith(File.separator) == false)
    		szBase += File.separator;
    	return f.getCanonicalPath().startsWith(szBase);
    }
    
    /**
     * Copies one file from the app data folder into the open archive under szEntry in 2048-byte
     * chunks. A missing or unreadable file is logged and skipped, so the archive is still written
     * without it.
     */
    public boolean addFileToZip(String szFile, String szEntry, ZipOutputStream out)
    {
    	byte[] buf = new byte[2048];
        int len;
        
        System.out.println("addZipFile(" + szFile + ")");
        
        try
		{	
			FileInputStream in = new FileInputStream(Common.FileGetAppData(m_Context) + "/" + szFile);
			BufferedInputStream inStream = new BufferedInputStream(in, 2048);
			out.putNextEntry(new ZipEntry(szEntry));
			while ((len = inStream.read(buf, 0, 2048)) != -1) 
			{
                out.write(buf, 0, len);
            }
			out.closeEntry();
			in.close();
			inStream.close();
			return true;
		}
		catch(Exception ex)
		{
			System.out.println("addZipFile Exception!");
		}	
		
		return true; 
    }
}
