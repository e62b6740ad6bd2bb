/*
 * Bundles the app's data files, generated diagnostic text files and saved certificate files into
 * one zip archive, then uploads it with the user's problem details and records the returned ticket
 * number. The work runs as an AsyncTask: onPreExecute shows a spinner, doInBackground builds the
 * zip in the app temp folder and posts it, and onPostExecute deletes the zip and closes the
 * spinner. The m_szZipFile field carries the archive name from doInBackground to onPostExecute.
 * Outcomes reach the caller only as Handler messages with what set to MSG_SP_SUCCESS or
 * MSG_SP_ERROR.
 */
package dorlavia.co.uk.common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
public class SettingsWindowSubmitProblemProgress extends AsyncTask<String, String, String> 
{
    /**
     * Sent as Message.what after a ticket number comes back; the bundle key "str1" holds that
     * ticket number.
     */
    public static final int MSG_SP_SUCCESS = 100;                 // Success
    /**
     * Sent as Message.what for any zip or upload failure; "str1" holds a title and "str2" the text
     * to show.
     */
    public static final int MSG_SP_ERROR = 101;                   // Error
    /**
     * May be null, in which case both notify methods send nothing and the caller gets no result at
     * all.
     */
    Handler m_Handler = null;
    /**
     * Set only inside doInBackground and read later by onPostExecute, so it stays null if the task
     * ends before the name is built.
     */
    String m_szZipFile;
    /**
     * Used for resources, settings and file paths, and cast to Activity when reading screen size,
     * so it must be an Activity for the zip step to succeed.
     */
    Context m_Context = null;
    
    private ProgressDialog m_ProgressDialog; 

    //-----------------------------------------------------------------------------------------
    public SettingsWindowSubmitProblemProgress(Handler mh, Context con)
    {
    	// Nothing is read here; all settings are read when the task runs, so they reflect their
    	// values at that moment.
    	m_Handler = mh;
    	m_Context = con;
    }
    
    //-----------------------------------------------------------------------------------------
    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
        
        // Runs on the UI thread before doInBackground, so the dialog is up before any file work
        // starts.
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Sending. Please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With cancel disabled, the dialog stays until onPostExecute closes it.
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();
    }
    
    //-----------------------------------------------------------------------------------------
    @Override
    protected String doInBackground(String... params) 
    {
    	//-------------------------------------------------------------------------------------------
        // Zip File Contents
        //-------------------------------------------------------------------------------------------

    	XMLHandler xml = new XMLHandler(m_Context);
    	
        m_szZipFile = Common.ReadSetting("Settings", "ProblemEmail", "settings.xml", m_Context);
        m_szZipFile = (String) (m_szZipFile + "_");
        m_szZipFile = (String) (m_szZipFile + Common.GetDateUpdatedOLD());
        m_szZipFile +=".zip";
        
        // Any exception in this block, including a missing Activity context in addZipFileSettings,
        // jumps to the catch below and ends the task with error 1.
        try
        {
            // The name of the zip file we are creating
            String filename = m_szZipFile;

            // open the zip file stream
            FileOutputStream fout = new FileOutputStream(Common.GetAppPathTemp(m_Context) + "/" + filename);
            // The archive is written to the temp folder, while each entry is read from the app
            // data folder by addZipFile.
            ZipOutputStream zcout = new ZipOutputStream(new BufferedOutputStream(fout));

            // Add XML Files
            addZipFile("addressbook.xml", zcout);
            // Each call quietly skips a file it cannot open, so missing XML files leave no entry
            // and do not stop the archive.
            addZipFile("settings.xml", zcout);
            addZipFile("company.xml", zcout);
            addZipFile("listscustom.xml", zcout);
            addZipFile("lists.xml", zcout);
            addZipFile("filelist.xml", zcout);
            addZipFile("logos.xml", zcout);
            addZipFile("reminders.xml", zcout);
            
            // Get Internal App Folder Files
            addZipFilesInternal(zcout);
            
            // Add Created Files
            addZipFileSettings("settings.txt", zcout);
            // Each generated text file is written to app data, copied into the zip, then deleted
            // again.
            addZipFileMessage("message.txt", zcout);
            addZipFileListExternal("filesexternal.txt", zcout);
            addZipFileListInternal("filesinternal.txt", zcout);
            addZipFileListSDCard("filessdcard.txt", zcout);
            
            // Add Logos
        	String szLogo = "";
            // Logo settings hold paths relative to app data; an empty value means no logo is set
            // and nothing is added.
            szLogo = (String)Common.ReadSetting("Settings", "Logo1", "settings.xml", m_Context);
        	if (szLogo.equals("") == false)
        		addZipFile(szLogo, zcout);
            szLogo = (String)Common.ReadSetting("Settings", "Logo2", "settings.xml", m_Context);
        	if (szLogo.equals("") == false)
        		addZipFile(szLogo, zcout);
            
            // Add Certificates
            xml.OpenFile("settings.xml");
            // Each TicketFiles item names one saved certificate by its DateCreated value.
            XMLNodeList nlTicketFiles = xml.getNodesFromPath("//TicketFiles/Item");
            int iTF;
            boolean bIsTemplate;
        	
		    for (iTF = 0; iTF < nlTicketFiles.getLength(); iTF++)
		    {
		        Node xmlFile = nlTicketFiles.item(iTF);
		        // Reset on every pass so a template flag from an earlier item does not carry over.
		        bIsTemplate = false;
		
		        // Only the exact value "1" marks a template; any other value, including empty,
		        // counts as a certificate.
		        if (xml.getNodeValue("Template", xmlFile).equals("1"))
		        	bIsTemplate = true;
		                            
		        // Item with DateCreated "X" and Template "0" gives entry
		        // "certificates/X.certificate"; with Template "1" it gives
		        // "templates/X.certificate".
		        String s = xml.getNodeValue("DateCreated", xmlFile);
		        if (bIsTemplate == false)
		        	addZipFile("certificates/" + s + ".certificate", zcout);
		        else
		        	addZipFile("templates/" + s + ".certificate", zcout);
		    }
        	
            // Closing finishes the zip directory and flushes the buffered stream; until then the
            // file on disk is not a complete archive.
            zcout.close();
        }
        catch (Exception e)
        {
        	System.out.println("Zip Exception!");
        	e.printStackTrace();
        	// Sends MSG_SP_ERROR; returning null still leads to onPostExecute, which closes the
        	// dialog.
        	notifyParentError("Submit Problem Error 1", "There was an error zipping your files, please try again.");
            return null;
        }
       
        //-------------------------------------------------------------------------------------------
        // Send Report
        //-------------------------------------------------------------------------------------------
        try
        {
            // Upload target is the scripts URL from resources with a fixed
            // "/1.1/submitproblem.php" path appended.
            MultipartUtility multipart = new MultipartUtility(m_Context.getResources().getString(R.string.app_url_scripts) + "/1.1/submitproblem.php", m_Context);
            // Subject is the app name, " (Android)", " (CCPE)" only when AccountExpired is "1",
            // then ", Version: " and the app version.
            String szSubject = (String)m_Context.getResources().getString(R.string.app_name) + " (Android)";

        	if (Common.ReadSetting("Settings", "AccountExpired", "settings.xml", m_Context).equals("1") == true)         
            	szSubject += " (CCPE)";
        	
        	szSubject += ", Version: ";
        	
            // Name, email and message come from the same settings the history entry records after
            // a success.
            multipart.addFormField("subject", szSubject + Common.GetAppVersion(m_Context));
            multipart.addFormField("name", Common.ReadSetting("Settings", "ProblemName", "settings.xml", m_Context));
            multipart.addFormField("email", Common.ReadSetting("Settings", "ProblemEmail", "settings.xml", m_Context));
            multipart.addFormField("message", Common.ReadSetting("Settings", "ProblemMessage", "settings.xml", m_Context));
            multipart.addFormField("mobile", "1");
            multipart.addFormField("android", "1");
            
            // The archive is found again from the temp path and the name saved in m_szZipFile, so
            // the two must match what the zip step used.
            InputStream is = multipart.getStream(new File(Common.GetAppPathTemp(m_Context) + "/" + m_szZipFile));
            
            // The server reply is parsed as XML before the stream is closed; the values below come
            // from the parsed document, not the stream.
            xml.OpenFile(is);
            is.close();
            
            // Success needs the exact text "RETCODE=1" in Data/Result; any other reply, including
            // a missing node, takes the error branch.
            String szRetCode = xml.getNodeValueFromPath("//Data/Result");
            
            if (szRetCode.equals("RETCODE=1") == true)
            {
            	// Despite its name this holds the ticket number from Data/TicketNo, which goes
            	// both to the caller and to the history entry.
            	String szEmail = xml.getNodeValueFromPath("//Data/TicketNo");

            	// The caller is told of success before the history is saved, so a later failure in
            	// saving does not change what the user is shown.
            	notifyParentSuccess(szEmail);
                
                // Save Ticket Information
                xml.OpenFile("settings.xml");
                
                // XMLHandler is reopened on settings.xml, replacing the parsed server reply.
                Node TicketHistoryNode = xml.getNodeFromPath("//TicketHistory");
                
                // A first submission has no TicketHistory node, so one is created under the root
                // element.
                if (TicketHistoryNode == null)
                {
                	Element newTicketHistoryNode = xml.createElement("TicketHistory");
                	xml.getRoot().appendChild(newTicketHistoryNode);
                }

                // Queried again so the reference is valid whether the node already existed or was
                // just added.
                TicketHistoryNode = xml.getNodeFromPath("//TicketHistory");
                Element newTicketHistoryItemNode = xml.createElement("Item");
                TicketHistoryNode.appendChild(newTicketHistoryItemNode);
                // Each success appends one Item with date, ticket number, name, email and message;
                // repeated submissions add more Items rather than replace them.
                xml.setNodeValue("DateCreated", Common.GetDateUpdatedOLD(), newTicketHistoryItemNode);
                xml.setNodeValue("TicketNo", szEmail, newTicketHistoryItemNode);
                xml.setNodeValue("Name", Common.ReadSetting("Settings", "ProblemName", "settings.xml", m_Context), newTicketHistoryItemNode);
                xml.setNodeValue("Email", Common.ReadSetting("Settings", "ProblemEmail", "settings.xml", m_Context), newTicketHistoryItemNode);
                xml.setNodeValue("Message", Common.ReadSetting("Settings", "ProblemMessage", "settings.xml", m_Context), newTicketHistoryItemNode);
                // The history entry is only kept once this save writes settings.xml back.
                xml.SaveFile();
            }
            else
            {
                // Error 20 means the server replied but not with the success code.
                notifyParentError("Submit Problem Error 20", "There was an error sending your report, please try again.");
                return null;
            }
        }
        catch (IOException e)
        {
        	// Only IOException is handled in this block; error 21 covers a failed connection or
        	// read of the reply.
        	System.out.println("HTTP Exception");
        	notifyParentError("Submit Problem Error 21", "There was an error sending your report, please try again.");
            return null;
        }

        
        // Reached only after a successful upload and history save; both error paths return
        // earlier.
        System.out.println("Http Complete!");
        
        // The result value is not used; onPostExecute takes its parameter without reading it.
        return null;
    }

    //-----------------------------------------------------------------------------------------
    @Override
    protected void onProgressUpdate(String... progress)
    {
    }

    //-----------------------------------------------------------------------------------------
    @Override
    protected void onPostExecute(String unused)
    {
        // Runs on the UI thread after doInBackground on every path, so the archive is removed
        // whether the upload worked or not.
        if (Common.FileExists(m_szZipFile, m_Context))
        {
        	Common.FileDelete(m_szZipFile, m_Context);
        }
        // The dialog field is set in onPreExecute, which always runs before this method.
        m_ProgressDialog.cancel();
    }
    
    //-----------------------------------------------------------------------------------------
    public void notifyParentSuccess(String szTicketNo)
    {
    	// A null handler sends nothing, so no one learns the ticket number.
    	if (m_Handler != null)
    	{
            Bundle bundle = new Bundle();
            bundle.putString("str1", szTicketNo);

            // The what value passed here is replaced two lines later by MSG_SP_SUCCESS.
            Message msg = Message.obtain(null, 4);
           	msg.setData(bundle);
           	// Callers tell success from failure by what; both messages use the bundle key "str1"
           	// for different data.
           	msg.what = MSG_SP_SUCCESS;
   			m_Handler.sendMessage(msg);
    	}
    }

    //-----------------------------------------------------------------------------------------
    public void notifyParentError(String szTitle, String szMessage)
    {
    	// Title and message go in separate keys so the receiver can show them as a titled alert.
    	if (m_Handler != null)
    	{
			Bundle bundle = new Bundle();
            bundle.putString("str1", szTitle);
            bundle.putString("str2", szMessage);

            Message msg = Message.obtain(null, 4);
           	msg.setData(bundle);
           	// MSG_SP_ERROR is used for both zipping and sending failures; the title text tells
           	// which step failed.
           	msg.what = MSG_SP_ERROR;
   			m_Handler.sendMessage(msg);
    	}
    }
    
    //-----------------------------------------------------------------------------------------
    /**
     * Adds a file to the Zip Archive
     */
    public boolean addZipFile(String pathFilename, ZipOutputStream zos)
    {
    	// One 2048-byte buffer is reused for every read of this file.
    	byte[] buffer = new byte[2048];
    	System.out.println("addZipFile(" + pathFilename + ")");
        try 
        {
            // Paths are relative to the app data folder, and the same relative path becomes the
            // entry name, so "certificates/X.certificate" keeps its folder inside the zip.
            FileInputStream filein = new FileInputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            BufferedInputStream bis = new BufferedInputStream(filein, 2048);
            
            // The entry is only opened after the input opens, so a missing file throws before it
            // and leaves no empty entry.
            ZipEntry entry = new ZipEntry(pathFilename);
            zos.putNextEntry(entry);
            
            // Read the file and write it to the zip output stream.
            int count;
            // read returns -1 at end of file; each pass copies only count bytes, so a short final
            // read writes no leftover buffer data.
            while((count = bis.read(buffer, 0, 2048)) != -1) 
            { 
                zos.write(buffer, 0, count); 
            }
            
            // close the input stream
            bis.close();
        }
        catch (Exception e)
        {
            // The error is logged and swallowed, so one bad file never stops the rest of the
            // archive.
            System.out.println("addZipFile Exception!(" + pathFilename + ")");
        }
        
    	// Returns true on every path, so callers cannot tell whether the file was added.
    	return true;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Adds the files of the internal app folder to the Zip Archive
     */
    public boolean addZipFilesInternal(ZipOutputStream zos)
    {
    	byte[] buffer = new byte[2048];
    	// Lists the app's private files folder; each File the list returns is checked below.
    	File directory = new File(m_Context.getFilesDir(), "/");
        List<File> files = Common.FileGetList(directory);
        int i;
        	    
        for (i = 0; i < files.size(); i++)
        {
        	File f = files.get(i);
        	// Directories are skipped, so only plain files are copied.
        	if (f.isDirectory() == false)
        	{
        		// Files ending in ".zip" are left out, so no earlier archive sitting in this
        		// folder is copied into the new one.
        		if (f.getName().endsWith(".zip") == false)
        		{
        			try 
        			{
        				FileInputStream filein = new FileInputStream(f.getAbsolutePath());
        				BufferedInputStream bis = new BufferedInputStream(filein, 2048);
            
        				// Entry names gain an "/internal/" prefix, so a file here with the same
        				// name as one added by addZipFile still gets its own path in the zip.
        				ZipEntry entry = new ZipEntry("/internal/" + f.getName());
        				zos.putNextEntry(entry);
                
        				// Read the file and write it to the zip output stream.
        				int count;
        				// Same copy loop as addZipFile; a failure on one file is swallowed and the
        				// loop moves to the next.
        				while((count = bis.read(buffer, 0, 2048)) != -1) 
        				{ 
                			zos.write(buffer, 0, count); 
        				}
            
        				// close the input stream
        				bis.close();
        				
            		}
        			catch (Exception e)
        			{
        			}
        		}
        	}
        }
        
    	// Returns true whatever happened to the files.
    	return true;
    }
    
    //-----------------------------------------------------------------------------------------
    /**
     * Adds a Message File to the Zip Archive
     */
    public boolean addZipFileMessage(String pathFilename, ZipOutputStream zos)
    {
    	// Saves the user's problem text so the archive holds it as message.txt alongside the form
    	// field.
    	String szMessage = Common.ReadSetting("Settings", "ProblemMessage", "settings.xml", m_Context);
    	FileOutputStream fout;
        try
        {
            // Written to app data so addZipFile, which reads from that folder, can find it by the
            // same relative name.
            fout = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            fout.write(szMessage.getBytes());
            fout.close();
            addZipFile(pathFilename, zos);
        }
        catch (Exception e)
        {
        	System.out.println("addZipFileMessage Exception!");
        }
        
        // The temp file is deleted even when writing or zipping failed.
        Common.FileDelete(pathFilename, m_Context);
      	return true;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Adds a File List to the Zip Archive
     */
    public boolean addZipFileListInternal(String pathFilename, ZipOutputStream zos)
    {
    	// Lists the private files folder again, this time only recording names and sizes.
    	File directory = new File(m_Context.getFilesDir(), "/");
        List<File> files = Common.FileGetList(directory);
        int i;
        	    
        String szFiles = "";
        for (i = 0; i < files.size(); i++)
        {
        	File f = files.get(i);
            // Each file adds one CRLF-ended line such as "File: /path/a.xml Size:120"; an empty
            // folder gives an empty text file.
            szFiles += "File: " + f.getAbsolutePath() + " Size:" + f.length();
            szFiles += "\r\n";
        }
        System.out.println("File List" + szFiles);
        
    	FileOutputStream fout;
        try
        {
            fout = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            fout.write(szFiles.getBytes());
            fout.close();
            // The list reaches the zip through addZipFile, then the temp copy is removed below.
            addZipFile(pathFilename, zos);
        }
        catch (Exception e)
        {
        	System.out.println("addZipFileList Exception!");
        }
        
        Common.FileDelete(pathFilename, m_Context);
      	return true;
    }
    
    //-----------------------------------------------------------------------------------------
    /**
     * Adds a File List and the certificate files of the external folder to the Zip Archive
     */
    public boolean addZipFileListExternal(String pathFilename, ZipOutputStream zos)
    {
    	// Uses the app's external files folder; certificate files found here are copied as well as
    	// listed.
    	File directory = new File(m_Context.getExternalFilesDir(null), "/");
        List<File> files = Common.FileGetList(directory);
        int i;
        	    
        String szFiles = "";
        for (i = 0; i < files.size(); i++)
        {
        	File f = files.get(i);
        	
        	// Only names ending in ".certificate" are copied; every file, copied or not, is still
        	// listed.
        	if (f.getAbsolutePath().endsWith(".certificate") == true)
        	{
        		byte[] buffer = new byte[2048];
            	String pathFilenameNew = "";
            	
        		// The entry takes the name that Common.FileGetName returns for the path, so these
        		// entries sit outside the certificates/ and templates/ folders used in
        		// doInBackground.
        		pathFilenameNew = Common.FileGetName(f.getAbsolutePath());
        		
            	try 
            	{
            		FileInputStream filein = new FileInputStream(f.getAbsolutePath());
            		BufferedInputStream bis = new BufferedInputStream(filein, 2048);
            
            		ZipEntry entry = new ZipEntry(pathFilenameNew);
            		zos.putNextEntry(entry);
                
            		// Read the file and write it to the zip output stream.
            		int count;
            		// Same 2048-byte copy loop as addZipFile; a failure is logged and the listing
            		// goes on.
            		while((count = bis.read(buffer, 0, 2048)) != -1) 
            		{ 
                		zos.write(buffer, 0, count); 
            		}
            
            		// close the input stream
            		bis.close();
            	}
            	catch (Exception e)
            	{
            		System.out.println("addZipFile Exception!(" + pathFilenameNew + ")");
            	}
        	}
        	
            // This line runs for every file, so the list text covers both certificates and other
            // files.
            szFiles += "File: " + f.getAbsolutePath() + " Size:" + f.length();
            szFiles += "\r\n";
        }
        System.out.println("File List" + szFiles);
        
    	FileOutputStream fout;
        try
        {
            fout = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            fout.write(szFiles.getBytes());
            fout.close();
            // filesexternal.txt is added after the certificate entries written above.
            addZipFile(pathFilename, zos);
        }
        catch (Exception e)
        {
        	System.out.println("addZipFileList Exception!");
        }
        
        Common.FileDelete(pathFilename, m_Context);
      	return true;
    }
    
    //-----------------------------------------------------------------------------------------
    /**
     * Adds a File List to the Zip Archive
     */
    public boolean addZipFileListSDCard(String pathFilename, ZipOutputStream zos)
    {
    	// The folder is chosen in order: IsGas first, then IsPAT, otherwise the third name; the
    	// first true check wins.
    	String szTest = "";
    	if (Common.IsGas(m_Context) == true)
    		szTest = "EasyGas";
    	else if (Common.IsPAT(m_Context) == true)
       		szTest = "EasyPAT";
    	else
    		szTest = "EasyCert";
    	
	    // On unmounted storage the method returns false early and filessdcard.txt is never created
	    // or added.
	    String state = Environment.getExternalStorageState();
	
	    // Only list the files when the media is mounted
	    if (state.equals(Environment.MEDIA_MOUNTED) == false) 
	    {
	    	return false;
	    }
    	
    	// The chosen folder name is looked up under the root of shared external storage.
    	File directory = new File(Environment.getExternalStorageDirectory(), szTest);
        List<File> files = Common.FileGetList(directory);
        int i;
        	    
        String szFiles = "";
        for (i = 0; i < files.size(); i++)
        {
        	File f = files.get(i);
            // Same "File: path Size:n" CRLF line format as the other list files.
            szFiles += "File: " + f.getAbsolutePath() + " Size:" + f.length();
            szFiles += "\r\n";
        }
        System.out.println("File List" + szFiles);
        
    	FileOutputStream fout;
        try
        {
            fout = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            fout.write(szFiles.getBytes());
            fout.close();
            // From here the steps match addZipFileListInternal: write, zip, then delete.
            addZipFile(pathFilename, zos);
        }
        catch (Exception e)
        {
        	System.out.println("addZipFileList Exception!");
        }
        
        Common.FileDelete(pathFilename, m_Context);
      	return true;
    }

    //-----------------------------------------------------------------------------------------
    /**
     * Creates the settings file
     */
    public boolean addZipFileSettings(String pathFilename, ZipOutputStream zos)
    {
    	// Builds a plain text report of app, path and device details, one CRLF-ended "Label:
    	// value" line each.
    	String szTmp = "";
    	
    	szTmp += "Name: " + m_Context.getResources().getString(R.string.app_name) + "\r\n";
    	szTmp += "Version: " + Common.GetAppVersion(m_Context) + "\r\n";
    	szTmp += "OS: " + Common.GetOSVersion(m_Context) + "\r\n";
        // Device and OS values come from Common helpers; this method only labels them.
        szTmp += "Device ID: " + Common.GetDeviceId(m_Context) + "\r\n";
        szTmp += "Path Installed: " + m_Context.getFilesDir() + "\r\n";
        szTmp += "Path External: " + m_Context.getExternalFilesDir(null) + "\r\n";
        // The SD card line shows the shared storage path only when it is mounted, else "None".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            szTmp += "Path SD Card: " + Environment.getExternalStorageDirectory() + "\r\n";
        }
        else
        {
            szTmp += "Path SD Card: None\r\n";
        }
        // The "-" lines below split the report into app, hardware and telephony groups.
        szTmp += "Path Application Data: " + Common.FileGetAppData(m_Context) + "\r\n";
        szTmp += "-\r\n";
    	szTmp += "Model: " + Build.MODEL + "\r\n";
		szTmp += "Manufacturer: " + Build.MANUFACTURER + "\r\n";
    	szTmp += "Product: " + Build.PRODUCT + "\r\n";
    	szTmp += "Serial: " + Build.SERIAL + "\r\n";
	    
	    // The cast needs an Activity; any other Context throws here, outside this method's try,
	    // and doInBackground reports error 1.
	    Display display = ((Activity) m_Context).getWindowManager().getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
	    display.getMetrics(metrics);
    	// Width and height come from the default display's metrics in pixels.
    	szTmp += "Screen Size: " + metrics.widthPixels + " x " + metrics.heightPixels + "\r\n";
		
    	szTmp += "-\r\n";
		
		// Telephony IDs are read only when READ_PHONE_STATE is granted; otherwise fixed "No
		// Permissions." lines keep the report layout the same.
		if (ContextCompat.checkSelfPermission(m_Context,
	                                              Manifest.permission.READ_PHONE_STATE)
	                == PackageManager.PERMISSION_GRANTED) 
		{
			TelephonyManager mngr = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);
	        szTmp += "Telephony Device Id: " + mngr.getDeviceId() + "\r\n";
	        szTmp += "Telephony SIM Serial: " + mngr.getSimSerialNumber() + "\r\n";
		}
		else
		{
	        szTmp += "Telephony Device Id: No Permissions.\r\n";
	        szTmp += "Telephony SIM Serial: No Permissions.\r\n";
		}

		// The Android ID is read from Settings.Secure with no permission check.
		szTmp += "Telephony Android Id: " + Settings.Secure.getString(m_Context.getContentResolver(), Settings.Secure.ANDROID_ID) + "\r\n";

		
	    	    
    	FileOutputStream fout;
        try
        {
            // Written to app data for addZipFile, then deleted below whether the write worked or
            // not.
            fout = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + pathFilename);
            fout.write(szTmp.getBytes());
            fout.close();
            addZipFile(pathFilename, zos);
        }
        catch (Exception e)
        {
        	System.out.println("addZipFileSettings Exception!");
        }
        
        Common.FileDelete(pathFilename, m_Context);
        
      	return true;
    }
}
//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------------------
