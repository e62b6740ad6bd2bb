/*
 * Re-checks the account licence with the server in the background and stores the outcome in
 * settings.xml. doInBackground builds a GET request to activate.php from the scripts URL resource,
 * app, OS, account and device details and the last activation date. It parses the XML reply with
 * XMLHandler and writes either a not-activated state or the licence details from the reply.
 * onPreExecute shows a non-cancellable spinner, and onPostExecute cancels it and, when a handler
 * was given, sends it MSG_DOWNLOAD_DONE with the menu id.
 */
package dorlavia.co.uk.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainWindow2ActivateProgress extends AsyncTask<String, String, String> 
{
	/**
	 * Value placed in Message.what when the request finishes, for the handler to match on.
	 */
	public static final int MSG_DOWNLOAD_DONE = 1;
	
	private ProgressDialog m_ProgressDialog;
    
	Handler m_Handler;
	int m_nMenuId;
    Context m_Context;
        
	public MainWindow2ActivateProgress(Handler _Handler, int _nMenuId, Context _Context)
	{
		m_Handler = _Handler;
    	m_nMenuId = _nMenuId;
    	m_Context = _Context;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Updating, please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();               
	}	
	
	@Override 
    protected String doInBackground(String... params) 
	{
		String szURL;
		String szResponse;
		
		
		
		XMLHandler XML = new XMLHandler(m_Context);
		
		szURL = m_Context.getResources().getString(R.string.app_url_scripts);
		szURL += "/activate.php";
		szURL += "?version=";
		szURL += Common.GetAppVersion(m_Context);
		szURL += "&windows=";
		szURL += Common.GetOSVersion(m_Context);
		szURL += "&name=";
		szURL += Common.GetAccountName(m_Context);
		szURL += "&email=";
		szURL += Common.GetAccountEmail(m_Context);
		szURL += "&serialno=";
		szURL += Common.GetAccountSerialNo(m_Context);
		szURL += "&sid=";
		szURL += Common.GetDeviceId(m_Context);
		
		// Date the account was last activated
		szURL += "&lastactivated=";
		// An empty stored value still sends the lastactivated key, just with no value; after a
		// successful run this holds the server's DateActivated.
		szResponse = Common.ReadSetting("Settings", "AccountDateActivated", "settings.xml", m_Context);
		if(!szResponse.equals(""))
			szURL += szResponse;
		
		szURL += "&productgroupid=";
		szURL += Common.GetProductGroupID(m_Context);
	
		szURL += "&mobile=1";
		
		szURL += "&android=1";
		
	    szURL += "&reactivation=2";
		
		// Show which url we are trying (without the account details)
		System.out.println("HTTP Url: " + szURL.substring(0, szURL.indexOf('?')));

    	try 
		{
    		HttpURLConnection urlConnection = (HttpURLConnection) (new URL(Common.FormatURL(szURL))).openConnection();
    		
			// Timeouts are in milliseconds: 10 seconds to read, 15 to connect.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			
			urlConnection.connect();
			
			// Open the file
    		InputStream myInputStream = urlConnection.getInputStream();
    		XML.OpenFile(myInputStream);
    		myInputStream.close();    		    		
		} 
    	catch (IOException e) 
    	{
    		// Cant do anything here except just continue
    		System.out.println("HTTP Exception 1");
		} 		
    	
		// Any Result other than exactly RETCODE=1 marks the account not activated and clears the
		// reminder, leaving AccountDateActivated and the other licence settings as they were.
		if(!XML.getNodeValueFromPath("//Activate/Result").equals("RETCODE=1"))
		{
    		Common.WriteSetting("Settings", "AccountActivated", "0", "settings.xml", m_Context);
    		
    		Common.WriteSetting("Settings", "AccountCCRReminder", "", "settings.xml", m_Context);			
		}
		else
		{
    		Common.WriteSetting("Settings", "AccountActivated", "1", "settings.xml", m_Context);
    		Common.WriteSetting("Settings", "AccountDeviceId", Common.GetDeviceId(m_Context), "settings.xml", m_Context);
    		Common.WriteSetting("Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", m_Context);
    		Common.WriteSetting("Settings", "AccountVersion", Common.GetAppVersion(m_Context), "settings.xml", m_Context);

    		Common.WriteSetting("Settings", "AccountCCRReminder", "", "settings.xml", m_Context);			
    		
    		// The expiry date from the reply goes through Common.GetDateUK before being stored.
    		Common.WriteSetting("Settings", "AccountExpires", Common.GetDateUK(XML.getNodeValueFromPath("//Activate/LicenseExpires")), "settings.xml", m_Context);
    		
    		// Only an exact 1 stores expired; any other value, including an empty one, stores 0.
    		if(XML.getNodeValueFromPath("//Activate/LicenseExpired").equals("1"))
    			Common.WriteSetting("Settings", "AccountExpired", "1", "settings.xml", m_Context);
       		else
       			Common.WriteSetting("Settings", "AccountExpired", "0", "settings.xml", m_Context);

    		// Read back as the lastactivated parameter on the next request.
    		Common.WriteSetting("Settings", "AccountDateActivated", XML.getNodeValueFromPath("//Activate/DateActivated"), "settings.xml", m_Context);
    		
    		Common.WriteSetting("Settings", "AccountReactivate", XML.getNodeValueFromPath("//Activate/LicenseReactivateMobile"), "settings.xml", m_Context);
    		Common.WriteSetting("Settings", "AccountLicenseNo", XML.getNodeValueFromPath("//Activate/LicenseNo"), "settings.xml", m_Context);
		}
				
		System.out.println("HTTP Complete!");
		
		return null;
	}
	
	@Override
    protected void onProgressUpdate(String... param) 
	{
		
    }
		
	@Override
	protected void onPostExecute(String String)
	{
		m_ProgressDialog.cancel();
     
        if(m_Handler != null)
        {
            // The what value passed to obtain is replaced by MSG_DOWNLOAD_DONE, and arg1 carries
            // the menu id given to the constructor.
            Message msg = Message.obtain(null, 4);
            msg.what = MSG_DOWNLOAD_DONE;
            msg.arg1 = m_nMenuId;
            m_Handler.sendMessage(msg);
        }
	}	
}
