/*
 * Un-activates the account on the server in the background behind a spinner the user cannot
 * cancel, then clears local licence settings and reports the outcome in a dialog. doInBackground
 * sends the same account query as activation plus unactivate=1. It reads the whole reply as one
 * string and treats any reply containing RETCODE=1 as success. It stores a title and message for
 * onPostExecute to show, and the handler, if one was given, is then notified.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SettingsWindowMyAccountUnactivateProgress extends AsyncTask<String, String, String>
{
	public static final int MSG_DOWNLOAD_DONE = 1;
	
	private ProgressDialog m_ProgressDialog;
	Handler m_Handler = null;
	Context m_Context;
	
	String m_szTitle = "";
	String m_szMessage = "";	

	public SettingsWindowMyAccountUnactivateProgress(Handler Handler, Context Context)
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
    	InputStream Stream = null;
    	String szHttpURL = "";

		// Build the un-activation request...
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
			
			// The date stored from the last activation reply; it is sent empty when none is
			// stored.
			String szDateActivated = Common.ReadSetting("Settings", "AccountDateActivated", "settings.xml", m_Context);
			if (!szDateActivated.equals(""))
				szHttpURL += szDateActivated;
        }
			
		szHttpURL += "&productgroupid=";
		szHttpURL += Common.GetProductGroupID(m_Context);
		
		szHttpURL += "&mobile=1";

		// This flag is what separates the request from an activation sent to the same script.
		szHttpURL += "&unactivate=1";
		
		System.out.println("HTTP Url: " + szHttpURL);
		String szResult = "";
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
			
			// Lines are joined without separators, so the search below looks at the whole reply as
			// one string.
			BufferedReader Buffer = new BufferedReader(new InputStreamReader(Stream));
			StringBuilder String = new StringBuilder();
			String line = null;
			while ((line = Buffer.readLine()) != null)
				String.append(line);
			szResult = String.toString();
		}
		catch (IOException e)
		{
			System.out.println("HTTP Exception 1");
		}
		
		// A failed connection leaves szResult empty, so it lands in this branch. Both branches
		// mark the account not activated, and only success also clears the expiry, expired flag,
		// activation date and reminder settings.
		if (szResult.indexOf("RETCODE=1") == -1)
		{
			Common.WriteSetting("Settings", "AccountActivated", "0", "settings.xml", m_Context);
			m_szTitle = "Un-activation Error 10";
			m_szMessage = "There was an error with your un-activation, please try again.";
		}
		else
		{
			Common.WriteSetting("Settings", "AccountActivated", "0", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountExpires", "", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountExpired", "0", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountDateActivated", "", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountCCRReminder", "", "settings.xml", m_Context);
			m_szTitle = "Successfully Un-activated";
			m_szMessage = "Your software has been un-activated. Please wait upto 12 hours for your account to update and to activate on your new device.";
		}

		// AccountVisible is read from security.xml before that file is deleted below; when it is
		// '0' the stored e-mail and serial number are cleared too. This order must be kept,
		// because the flag cannot be read once the file is gone.
		if (Common.ReadSetting("Settings", "AccountVisible", "security.xml", m_Context).equals("0"))
		{
			Common.WriteSetting("Settings", "AccountEmail", "", "settings.xml", m_Context);
			Common.WriteSetting("Settings", "AccountSerialNo", "", "settings.xml", m_Context);
		}
			
		if (Common.FileExists("security.xml", m_Context))
			Common.FileDelete("security.xml", m_Context);

		System.out.println("HTTP Complete!");
		
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress)
    {
    	
    }
 
    @SuppressWarnings("deprecation")
	@Override
    protected void onPostExecute(String result)
    {
        m_ProgressDialog.cancel();
        
        // Both branches in doInBackground set a title, so a dialog appears after every run.
        if (!m_szTitle.equals(""))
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
        
        // Completion is signalled whatever the result, with MSG_DOWNLOAD_DONE as the what value.
        if (m_Handler != null)
        {
	        Message msg = Message.obtain(null, 4);
            msg.what = MSG_DOWNLOAD_DONE;
            m_Handler.sendMessage(msg);
        }
    }
}
