/*
 * Activates the account with the server in the background while a spinner blocks the screen, then,
 * on success, downloads a zip of settings files and merges or writes each entry into the app data
 * folder. doInBackground sends the activation GET and parses the XML reply. On failure it records
 * an error title and message; on success it writes the licence details into settings.xml and then
 * fetches the archive. Dropdown, logo, company and address book entries go through helper methods
 * that compare a Version value with the stored copy, and most other entries are written as they
 * are. onPostExecute picks a dialog from the stored title and message, then notifies the handler
 * if one was given.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One instance runs one activation; its outcome travels from the background thread to
 * onPostExecute only through m_szTitle and m_szMessage, since doInBackground always returns null.
 */
public class SettingsWindowMyAccountActivateProgress extends AsyncTask<String, String, String>
{
	/**
	 * The what value of the Message sent to m_Handler when the task finishes, whether activation
	 * succeeded or failed.
	 */
	public static final int MSG_DOWNLOAD_DONE = 1;
	
	/**
	 * Created and shown in onPreExecute and cancelled in onPostExecute; the user cannot cancel it,
	 * so the screen stays blocked until the task ends.
	 */
	private ProgressDialog m_ProgressDialog;
	/**
	 * Optional; when null no completion message is sent.
	 */
	Handler m_Handler = null;
	Context m_Context;
	
	/**
	 * Filled in doInBackground and read in onPostExecute, where an empty message means no dialog.
	 * The title 'Activation Error 8' and the words 'expired' or 'expires' in the message select
	 * special dialogs, so rewording these strings changes which dialog appears.
	 */
	String m_szTitle = "";
	String m_szMessage = "";
	
	public SettingsWindowMyAccountActivateProgress(Handler Handler, Context Context)
    {
		m_Handler = Handler;
    	m_Context = Context;
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        m_ProgressDialog = new ProgressDialog(m_Context);
		m_ProgressDialog.setMessage("Loading. Please wait...");
		m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_ProgressDialog.setCancelable(false);
		m_ProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... params)
    {
    	// Holds the activation reply; the result and licence values are read from it by path after
    	// the request has been attempted.
    	XMLHandler XML = new XMLHandler(m_Context);
    	
    	InputStream Stream = null;
    	String szHttpURL = "";
    	// A reused 1024-byte chunk buffer, used later for reading zip entries; Size receives the
    	// byte count of each read.
    	byte[] Data = new byte[1024];
    	int Size;

		// Activate the account first...
    	szHttpURL = m_Context.getResources().getString(R.string.app_url_scripts) + "/activate.php";
    	szHttpURL += "?version=";
    	szHttpURL += Common.GetAppVersion(m_Context);
    	szHttpURL += "&windows=";
    	szHttpURL += Common.GetOSVersion(m_Context);
    	szHttpURL += "&name=";
		szHttpURL += Common.GetAccountName(m_Context);
		szHttpURL += "&email=";
		szHttpURL += Common.GetAccountEmail(m_Context);
		szHttpURL += "&serialno=";
		szHttpURL += Common.GetAccountSerialNo(m_Context);
		szHttpURL += "&sid=";
		szHttpURL += Common.GetDeviceId(m_Context);
        {
			szHttpURL += "&lastactivated=";
			
			// The activation date stored from an earlier reply's DateActivated; when nothing is
			// stored the parameter is sent with an empty value.
			String szDateActivated = Common.ReadSetting("Settings", "AccountDateActivated", "settings.xml", m_Context);
			if (!szDateActivated.equals(""))
				szHttpURL += szDateActivated;
        }
			
		szHttpURL += "&productgroupid=";
		szHttpURL += Common.GetProductGroupID(m_Context);
		
		szHttpURL += "&mobile=1";
		
		// Adds reactivation=1 when Common.GetAccountActive reports the account as already active.
		if (Common.GetAccountActive(m_Context))
			szHttpURL += "&reactivation=1";
		
		System.out.println("HTTP Url: " + szHttpURL);
		
        try
		{
			URL ConnectUrl = new URL(Common.FormatURL(szHttpURL));
        
			// Starting Http Connection
			HttpURLConnection ConnectionHttp = (HttpURLConnection) ConnectUrl.openConnection();
			
			// Number of milliseconds to wait for the connection
			ConnectionHttp.setReadTimeout(10000);
			ConnectionHttp.setConnectTimeout(15000);

			// Setting Request Type:
			// Can use POST to send any complex variables needed
			ConnectionHttp.setRequestMethod("GET");

			// Allow Inputs
			ConnectionHttp.setDoInput(true);

			// Start Connection
			ConnectionHttp.connect();
			
			// Get Input Stream for Receiving Data
			Stream = ConnectionHttp.getInputStream();
			
			// Any IOException from connecting, reading or closing is only logged, and processing
			// continues to the result check below either way.
			XML.OpenFile(Stream);
			
			Stream.close();
		}
		catch (IOException e)
		{
			System.out.println("HTTP Exception 1");
		}
			
		String szResultCode = XML.getNodeValueFromPath("//Activate/Result");

		// Anything other than exactly RETCODE=1 is a failure. The account is marked not activated,
		// the reminder is cleared and a title and message are chosen. The method then returns
		// before any files are fetched. For example, RETCODE=-4 gives 'Activation Error 4' about
		// the licence limit, and RETCODE=-1 or RETCODE=-3 both give 'Activation Error 2'.
		if (!szResultCode.equals("RETCODE=1"))
		{
			Common.DebugPrint(">> " + szResultCode);
			Common.WriteSetting("Settings", "AccountActivated", "0", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountCCRReminder", "", "settings.xml", m_Context);

			if ((!szResultCode.equals("RETCODE=-1")) && (!szResultCode.equals("RETCODE=-3")))
			{
				if (szResultCode.equals("RETCODE=-2"))
				{
					m_szTitle = "Activation Error 3";
					m_szMessage = "The E-mail address or Serial Number you have entered is invalid, please try again.";
				}
				else if (szResultCode.equals("RETCODE=-4"))
				{
					m_szTitle = "Activation Error 4";
					m_szMessage = "Your activation limit has been reached for this license. You must purchase an additional license to activate the software.";
				}
				else if (szResultCode.equals("RETCODE=-5"))
				{
					m_szTitle = "Activation Error 5";
					m_szMessage = "Your account information has been disabled.";
				}
				else if (szResultCode.equals("RETCODE=-8"))
				{
					// This exact title makes onPostExecute offer the upgrade purchase page instead
					// of a plain OK dialog.
					m_szTitle = "Activation Error 8";
					m_szMessage = "You must upgrade to the " + m_Context.getResources().getString(R.string.app_name) + " product to activate this version of the software. Would you like to upgrade now?";
				}
				else if (szResultCode.equals("RETCODE=-9"))
				{
					m_szTitle = "Customer Care Package Required";
					m_szMessage = "You must purchase a valid Customer Care Package to activate this software.";
				}
				else if (szResultCode.equals("RETCODE=-10"))
				{
					m_szTitle = "Software Update Required";
					m_szMessage = "You must update your software to the latest version to activate your software. Update your software to the latest version through the Play Store.";
				}
				else
				{
					// Codes with no branch of their own, RETCODE=-6 for example, end up here.
					m_szTitle = "Activation Error 10";
					m_szMessage = "There was an error with your activation, please try again.";
				}
			}
			else
			{
				m_szTitle = "Activation Error 2";
				m_szMessage = "There was an error with your activation, please try again.";
			}

	        return null;
		}
		
		// Success path: besides the activated flag, the current device id, validation date and app
		// version are stored, and the reminder is cleared.
		Common.WriteSetting("Settings", "AccountActivated", "1", "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountDeviceId", Common.GetDeviceId(m_Context), "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountVersion", Common.GetAppVersion(m_Context), "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountCCRReminder", "", "settings.xml", m_Context);

		// The LicenseExpires value is stored after conversion by Common.GetDateUK; the expired
		// branch below reads this stored value back for its message.
		Common.WriteSetting("Settings", "AccountExpires", Common.GetDateUK(XML.getNodeValueFromPath("//Activate/LicenseExpires")), "settings.xml", m_Context);

		long iDaysLeft = Common.GetAccountDaysRemaining(m_Context);
		// Fewer than 30 days left sets a renewal prompt. For example, 12 gives 'expires in 12
		// days', and the word 'expires' later selects the renewal dialog.
		if (iDaysLeft < 30)
		{
			m_szTitle = m_Context.getResources().getString(R.string.app_name);
			m_szMessage = "Your Customer Care Package expires in " + iDaysLeft + " days. You must renew your Customer Care Package to import and export and E-mail certificates.\nWould you like to renew now?";
		}

		String szExpired = XML.getNodeValueFromPath("//Activate/LicenseExpired");
		// Checked after the days test so that an expired licence replaces that message with the
		// 'expired on' text; any value other than '1' stores the expired flag as 0.
		if (szExpired.equals("1"))
		{
			Common.WriteSetting("Settings", "AccountExpired", "1", "settings.xml", m_Context);
			String szDateExpired = Common.ReadSetting("Settings", "AccountExpires", "settings.xml", m_Context);
			m_szTitle = m_Context.getResources().getString(R.string.app_name);
			m_szMessage = "Your Customer Care Package expired on: " + szDateExpired + ". You must renew your Customer Care Package to import and export and E-mail certificates.\nWould you like to renew now?";
		}
		else
		{
			Common.WriteSetting("Settings", "AccountExpired", "0", "settings.xml", m_Context);
		}
		// DateActivated is stored here and is sent back as lastactivated on the next activation or
		// un-activation request.
		Common.WriteSetting("Settings", "AccountDateActivated", XML.getNodeValueFromPath("//Activate/DateActivated"), "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountReactivate", XML.getNodeValueFromPath("//Activate/LicenseReactivateMobile"), "settings.xml", m_Context);
		Common.WriteSetting("Settings", "AccountLicenseNo", XML.getNodeValueFromPath("//Activate/LicenseNo"), "settings.xml", m_Context);	
			

		// Now get all the files...
		if (Common.FileExists("security.xml", m_Context))
			Common.FileDelete("security.xml", m_Context);

    	// A second request fetches a zip archive of settings files, using the same account
    	// parameters plus action=getfile. security.xml is deleted just before, so any copy present
    	// afterwards comes from this archive.
    	szHttpURL = m_Context.getResources().getString(R.string.app_url_scripts) + "/mobilesettings.php?action=getfile";
    	szHttpURL += "&version=";
    	szHttpURL += Common.GetAppVersion(m_Context);
    	szHttpURL += "&windows=";
    	szHttpURL += Common.GetOSVersion(m_Context);
    	szHttpURL += "&name=";
		szHttpURL += Common.GetAccountName(m_Context);
		szHttpURL += "&email=";
		szHttpURL += Common.GetAccountEmail(m_Context);
		szHttpURL += "&serialno=";
		szHttpURL += Common.GetAccountSerialNo(m_Context);
		szHttpURL += "&sid=";
		szHttpURL += Common.GetDeviceId(m_Context);
        {
			szHttpURL += "&lastactivated=";

			String szDateActivated = "";
			if (!szDateActivated.equals(""))
				szHttpURL += szDateActivated;
        }
			
		szHttpURL += "&productgroupid=";
		szHttpURL += Common.GetProductGroupID(m_Context);
		
		szHttpURL += "&mobile=1";
		
		System.out.println("HTTP Url: " + szHttpURL);
		
        try
		{
			URL ConnectUrl = new URL(Common.FormatURL(szHttpURL));
        
			// Starting Http Connection
			HttpURLConnection ConnectionHttp = (HttpURLConnection) ConnectUrl.openConnection();
			
			// Number of milliseconds to wait for the connection
			ConnectionHttp.setReadTimeout(10000);
			ConnectionHttp.setConnectTimeout(15000);
			
			// Setting Request Type:
			// Can use POST to send any complex variables needed
			ConnectionHttp.setRequestMethod("GET");
			
			// Allow Inputs
			ConnectionHttp.setDoInput(true);
			
			// Start Connection
			ConnectionHttp.connect();
			
			// Get Input Stream for Receiving Data
			Stream = ConnectionHttp.getInputStream();

	        // Each entry is read fully into memory and then routed by name, ignoring case. The
	        // dropdown, logo, company and address book files are merged through the helpers. Any
	        // other name without '..' is written to the app data folder, replacing a file of the
	        // same name.
	        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Stream));
	        ZipEntry ze = null;
	        while ((ze = zin.getNextEntry()) != null)
	        {
	        	System.out.println("Unzipping: " + Common.FileGetAppData(m_Context) + "/" + ze.getName());

	        	ByteArrayOutputStream s = new ByteArrayOutputStream();
	        	// zin.read returns -1 at the end of the current entry, not of the whole archive,
	        	// so this loop copies exactly one entry.
	        	while ((Size = zin.read(Data)) != -1)
	            {
	        		s.write(Data, 0, Size);
	            }
	        	
	        	if (ze.getName().equalsIgnoreCase("dropdowns.xml"))
	        		onUpdateDropdownLists(s.toByteArray());
	        	else if (ze.getName().equalsIgnoreCase("logos.xml"))
	        		onUpdateLogos(s.toByteArray());
	        	else if ((ze.getName().equalsIgnoreCase("company.xml")) || (ze.getName().equalsIgnoreCase("addressbook.xml")))
	        		onUpdateCompanyAndAddressBook(s.toByteArray(), ze.getName());
	        	else if (!ze.getName().contains(".."))
	        	{
	        		// Entries that would point outside the app data folder are skipped
	        		FileOutputStream OutputFile = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + ze.getName());
	        		OutputFile.write(s.toByteArray());
	        		OutputFile.flush();
	        		OutputFile.close();
	        	}
	        }
	        zin.close();

			Stream.close();
		}
		catch (IOException e)
		{
			System.out.println("HTTP Exception 2");
		}

        // Runs even when the download failed, because the catch above only logs.
        Common.SetupUpgradePermissions(m_Context);

		System.out.println("HTTP Complete!");
		
        return null;
    }

    /**
     * Saves a downloaded company or address book file under its own name unless the stored copy
     * has the same Version. The Version path is built from each document's root element name, so a
     * root named X is read at //X/Version. The file is saved when the stored copy cannot be opened
     * or has no root, or when the incoming Version is empty or differs. Input that cannot be
     * opened is dropped.
     */
    void onUpdateCompanyAndAddressBook(byte[] File, String szFilename)
    {
		XMLHandler XMLIncoming = new XMLHandler(m_Context);
		XMLHandler XMLStored = new XMLHandler(m_Context);
		
    	// Open the newly download file
		if (XMLIncoming.OpenFile(new ByteArrayInputStream(File)) == false)
			return;
    	
		// Open the existing file if we have one...
		Boolean bSaveFile = true;
		if ((XMLStored.OpenFile(szFilename) == true) && (XMLIncoming.getRoot() != null) && (XMLStored.getRoot() != null))
		{
			String szVersionIncoming = XMLIncoming.getNodeValueFromPath("//" + XMLIncoming.getRoot().getNodeName() + "/Version");
			if (!szVersionIncoming.equals(""))
			{
				String szVersionStored = XMLStored.getNodeValueFromPath("//" + XMLStored.getRoot().getNodeName() + "/Version");
				if (szVersionIncoming.equals(szVersionStored))
					bSaveFile = false;
			}
		}
		
	    // Save the file now...
    	try
		{
			if (bSaveFile)
			{
				FileOutputStream OutputFile;
				OutputFile = new FileOutputStream(Common.FileGetAppData(m_Context) + "/" + szFilename);
				OutputFile.write(File);
				OutputFile.flush();
				OutputFile.close();
			}
		}
		catch (IOException e)
		{
			System.out.println("HTTP Exception 2");
		}
    }

    /**
     * Saves logos.xml under the same Version rule as the company file, using //Logos/Version. It
     * then reopens the stored copy and, for each Logo whose image decodes, records the image's
     * pixel size and registers the Logo as Logo1 or Logo2 in settings.xml.
     */
    void onUpdateLogos(byte[] File)
    {
		XMLHandler XMLIncoming = new XMLHandler(m_Context);
		XMLHandler XMLStored = new XMLHandler(m_Context);
		
    	// Open the newly download file
		if (XMLIncoming.OpenFile(new ByteArrayInputStream(File)) == false)
			return;
    	
		// Open the existing file if we have one...
		Boolean bSaveFile = true;
		if (XMLStored.OpenFile("logos.xml") == true)
		{
			String szVersionIncoming = XMLIncoming.getNodeValueFromPath("//Logos/Version");
			if (!szVersionIncoming.equals(""))
			{
				String szVersionStored = XMLStored.getNodeValueFromPath("//Logos/Version");
				if (szVersionIncoming.equals(szVersionStored))
					bSaveFile = false;
			}
		}

	    // Save the file now...
		try
		{
			if (bSaveFile)
			{
				FileOutputStream OutputFile;
				OutputFile = new FileOutputStream(Common.FileGetAppData(m_Context) + "/logos.xml");
				OutputFile.write(File);
				OutputFile.flush();
				OutputFile.close();
			}
		}
		catch (IOException e)
		{
			System.out.println("HTTP Exception 2");
		}

		// Reopened so the loop works on the file now on disk, whether it was just saved or kept.
		XMLStored.OpenFile("logos.xml");
		
		// Copy the name of the files to the logo settings and store the size of the logos...
		XMLNodeList LogoList = XMLStored.getNodesFromPath("//Logos/Logo");
		for (int iLogos = 0; iLogos < LogoList.getLength(); iLogos++)
		{
			Node Logo = LogoList.item(iLogos);
			String szFile = XMLStored.getNodeValue("File", Logo);
			// A missing or undecodable image skips this Logo, so its sizes and the Logo settings
			// are left unchanged.
			Bitmap m_Bitmap = BitmapFactory.decodeFile(Common.FileGetAppData(m_Context) + "/" + szFile);
			if (m_Bitmap == null)
			{
				Common.DebugPrint("skipping file: " + szFile);
				continue;
			}
			
			// A Width of '0' means no display size yet, so the image's own size is used; for
			// example, a 300x120 image gets Width 300 and Height 120. An existing display size is
			// kept, while WidthOriginal and HeightOriginal are refreshed for every decoded image.
			if (XMLStored.getNodeValue("Width", Logo).equals("0"))
			{
				XMLStored.setNodeValue("Width", Integer.toString(m_Bitmap.getWidth()), Logo);
				XMLStored.setNodeValue("Height", Integer.toString(m_Bitmap.getHeight()), Logo);
			}
			XMLStored.setNodeValue("WidthOriginal", Integer.toString(m_Bitmap.getWidth()), Logo);
			XMLStored.setNodeValue("HeightOriginal", Integer.toString(m_Bitmap.getHeight()), Logo);
			
			// Type '0' maps to Logo1 and every other Type maps to Logo2, so with several Logos of
			// one kind the last one in document order wins.
			if (XMLStored.getNodeValue("Type", Logo).equals("0"))
				Common.WriteSetting("Settings", "Logo1", XMLStored.getNodeValue("File", Logo), "settings.xml", m_Context);
			else
				Common.WriteSetting("Settings", "Logo2", XMLStored.getNodeValue("File", Logo), "settings.xml", m_Context);
		}
			
        // Save Logos XML file back to the drive
		XMLStored.SaveFile();
    }

    /**
     * Merges downloaded dropdown lists into listscustom.xml. Nothing changes when the stored file
     * has the same //Settings/Version. Otherwise each top-level list in the download replaces the
     * stored element of that name, and the incoming Version is written last.
     */
    void onUpdateDropdownLists(byte[] File)
    {
		XMLHandler XMLIncoming = new XMLHandler(m_Context);
		XMLHandler XMLStored = new XMLHandler(m_Context);
		
    	// Open the newly download file
		if (XMLIncoming.OpenFile(new ByteArrayInputStream(File)) == false)
			return;
    	
		String szVersionIncoming = XMLIncoming.getNodeValueFromPath("//Settings/Version");
		
		// Open the existing file if we have one...
		if (XMLStored.OpenFile("listscustom.xml") == true)
		{
			// Check if the Version in the existing file is the same...
			String szVersionStored = XMLStored.getNodeValueFromPath("//Settings/Version");
			
			// If so do not update this file...
			if (szVersionIncoming.equals(szVersionStored))
				return;
		}

    	NodeList ListNodes = XMLIncoming.getRoot().getChildNodes();
		for (int ListIndex = 0; ListIndex < ListNodes.getLength(); ListIndex++)
		{
			Node NodeList = ListNodes.item(ListIndex);
			// Node names starting with '#' belong to text, comment and similar DOM nodes, such as
			// whitespace between elements, so only element children are treated as lists.
			if (NodeList.getNodeName().startsWith("#"))
				continue;

			if (NodeList.getNodeName().equals("Version"))
				continue;
		
			// Update all the dropdowns and replace the existing ones...
			Element XMLListParent;
			Element XMLListItem;
			Node ListLevel;

			// Search for the dropdown list...
			ListLevel = XMLStored.getNodeFromPath("//" + NodeList.getNodeName());
			if (ListLevel != null)
				XMLStored.RemoveChild(ListLevel);
			
			// Add the list to the stored XML file
			XMLListParent = XMLStored.createElement(NodeList.getNodeName());
			XMLStored.getRoot().appendChild(XMLListParent);

			// Now loop through all the options to add...
			NodeList ListItems = NodeList.getChildNodes();
			for (int j = 0; j < ListItems.getLength(); j++)
			{
				Node ListItem = ListItems.item(j);
				if (ListItem.getNodeName().startsWith("#"))
					continue;
				
				// Each option becomes an Item element whatever its incoming tag name. Only its
				// first child's value is copied, so an option with no children gives an empty
				// Item.
				XMLListItem = XMLStored.createElement("Item");
				XMLListParent.appendChild(XMLListItem);
				
				NodeList ListItemChildren = ListItem.getChildNodes();
				if (ListItemChildren.getLength() > 0)
				{
					XMLListItem.appendChild(XMLStored.createTextNode(ListItemChildren.item(0).getNodeValue()));
				}
			}
		}
		
        // Written after the lists, so a matching stored Version means that download has already
        // been merged.
        XMLStored.setNodeValue("Version", szVersionIncoming, XMLStored.getRoot());
		
        // Save Dropdowns XML file back to the drive
		XMLStored.SaveFile();
    }
    
    @Override
    protected void onProgressUpdate(String... progress)
    {
    	
    }
 
    @SuppressWarnings("deprecation")
	@Override
    protected void onPostExecute(String result)
    {
        // Closes the blocking spinner before any result dialog appears.
        m_ProgressDialog.cancel();
        
		// Dialogs are chosen in this order: the upgrade prompt for 'Activation Error 8', then a
		// renewal prompt when the message mentions 'expired' or 'expires', then a plain OK dialog
		// for any other non-empty message. A successful activation with at least 30 days left that
		// has not expired leaves the message empty and shows nothing.
		if (m_szTitle.equals("Activation Error 8"))
		{
			AlertDialog.Builder YesNo = new AlertDialog.Builder(m_Context);
			YesNo.setTitle(m_szTitle);
			YesNo.setMessage(m_szMessage);
			YesNo.setPositiveButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			YesNo.setNegativeButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Yes opens the upgrade purchase address held in resources in a browser.
					Intent IntentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(m_Context.getResources().getString(R.string.app_url_purchaseupgrade)));
					m_Context.startActivity(IntentBrowser);
				}
			});
			YesNo.setCancelable(true);
			
			AlertDialog Alert = YesNo.create();
			Alert.show();
		}
      	else if ((m_szMessage.indexOf("expired") != -1) || (m_szMessage.indexOf("expires") != -1))
     	{
			AlertDialog.Builder YesNo = new AlertDialog.Builder(m_Context);
			YesNo.setTitle(m_szTitle);
			YesNo.setMessage(m_szMessage);
			YesNo.setPositiveButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			YesNo.setNegativeButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
 					Intent IntentWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.softwarehouse.example/support_customercarerenew.htm"));
					m_Context.startActivity(IntentWebsite);
				}
			});
			YesNo.setCancelable(true);
			
			AlertDialog Alert= YesNo.create();
			Alert.show();
     	}
        else if (!m_szMessage.equals(""))
        {
			AlertDialog.Builder Dialog = new AlertDialog.Builder(m_Context);
			Dialog.setTitle(m_szTitle);
			Dialog.setMessage(m_szMessage);
			Dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.cancel();
				}
			});
			Dialog.setCancelable(true);
			
			AlertDialog Alert= Dialog.create();
			Alert.show();
        }
        
        // Sent after any dialog is shown, for success and failure alike, with MSG_DOWNLOAD_DONE as
        // its what.
        if (m_Handler != null)
        {
	        Message msg = Message.obtain(null, 4);
            msg.what = MSG_DOWNLOAD_DONE;
            m_Handler.sendMessage(msg);
        }
    }
}
