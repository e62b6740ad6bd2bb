/*
 * Fetches the full details of one address, chosen by its ID, on a background thread. A spinner
 * blocks the screen while it runs. It applies the same account check, request settings and RETCODE
 * handling as the postcode lookup. On success, doInBackground copies five reply fields into a
 * Bundle, and onPostExecute sends that Bundle to the caller's Handler as MSG_LOOKUP_DONE. On
 * failure it shows an alert and sends nothing. setData must run before execute so the ID reaches
 * the query.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddressBookLookupProgress2 extends AsyncTask<String, String, String>
{	
	/**
	 * Sent as the addressid parameter. It stays empty unless setData is called first.
	 */
	String m_szPostcodeID = "";
	/**
	 * Receives the result message on success. If it is null, a successful lookup just closes the
	 * spinner.
	 */
	Handler m_Handler = null;
	String m_szTitle = "";
	/**
	 * A non-empty message after doInBackground marks failure. It switches onPostExecute from
	 * sending the Handler message to showing an alert.
	 */
	String m_szMessage = "";
	/**
	 * Filled only on success, by doInBackground, and then handed whole to the Handler message.
	 */
	Bundle m_bData = new Bundle();
	Context m_Context;
	private ProgressDialog m_ProgressDialog;	
	
	//~ Static fields/initializers -------------------------------------------------------------------

	public static final int MSG_LOOKUP_DONE = 1;		
	
	public AddressBookLookupProgress2(Handler Handler, Context Context)
	{
		m_Handler = Handler;
		m_Context = Context;
	}
	
	public void setData(String szPostcodeID)
	{
		m_szPostcodeID = szPostcodeID;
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
	protected String doInBackground(String... values)
	{
    	XMLHandler	Handler = new XMLHandler(m_Context);
        InputStream Stream;
        
    	// An inactive account stops the task before any request, with error 1 and no message to
    	// the Handler.
    	if (Common.GetAccountActive(m_Context) == false)
    	{
    		m_szTitle   = "Postcode Lookup Error 1";
            m_szMessage = "Your software is not yet activated. You must first activate your account to lookup postcodes.";
            return null;
    	}
    	
        String	szURL;
        
    	// Identical to the lookup query except that action=getaddress and addressid replaces
    	// postcode.
    	szURL = m_Context.getResources().getString(R.string.app_url_scripts) + "/postcode.php?action=getaddress";
    	szURL = szURL + "&version=";
    	szURL = szURL + Common.GetAppVersion(m_Context);
    	szURL = szURL + "&windows=";
    	szURL = szURL + Common.GetOSVersion(m_Context);          
    	szURL = szURL + "&name=";
    	szURL = szURL + Common.GetAccountName(m_Context);
    	szURL = szURL + "&email=";
    	szURL = szURL + Common.GetAccountEmail(m_Context);
    	szURL = szURL + "&serialno=";
    	szURL = szURL + Common.GetAccountSerialNo(m_Context);
    	szURL = szURL + "&sid=";
    	szURL = szURL + Common.GetDeviceId(m_Context);
    	szURL = szURL + "&productgroupid=";
    	szURL = szURL + Common.GetProductGroupID(m_Context);
    	szURL = szURL + "&addressid=";
    	szURL = szURL + m_szPostcodeID;
    	szURL = szURL + "&mobile=1";         	
    	
    	// Only the script address is logged, the query holds account details
    	System.out.println("HTTP Url: " + szURL.substring(0, szURL.indexOf('?')));
        
    	try
        {
        	URL 					URL  = new URL(Common.FormatURL(szURL));
        	HttpURLConnection 		Conn = (HttpURLConnection)URL.openConnection();

        	// A read waits at most 10000 ms and a connect at most 15000 ms. Failures are caught as
        	// IOException and only logged.
        	Conn.setReadTimeout(10000);
        	Conn.setConnectTimeout(15000);
        	Conn.setRequestMethod("GET");
        	Conn.setDoInput(true);
        	Conn.connect();

            Stream = Conn.getInputStream();
            
            Handler.OpenFile(Stream);
    		Stream.close();
        }     
        catch (IOException e) { System.out.println("HTTP Exception 1"); }	    			        
        
        // The Result node is read even after a failed connection. Values other than RETCODE=1, and
        // the listed error codes, fall to error 60.
        String szReturnCode = Handler.getNodeValueFromPath("//Postcode/Result");
        
        // Only RETCODE=1 goes on to extract fields. Every other branch sets title and message and
        // returns, leaving the Bundle empty.
        if (szReturnCode.equals("RETCODE=1"))
        {
        }
        else if ((szReturnCode.equals("RETCODE=-1")) ||
        		 (szReturnCode.equals("RETCODE=-3")))
        {
        	m_szTitle   = "Postcode Lookup Error 2";
        	m_szMessage = "There was an error with your activation, please try again.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-2"))
        {
        	m_szTitle   = "Postcode Lookup Error 3";
        	m_szMessage = "Your registration information was not found, please try again.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-5"))
        {
        	m_szTitle   = "Postcode Lookup Error 5";
        	m_szMessage = "Your account information has been disabled.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-6"))
        {
        	m_szTitle   = "Postcode Lookup Error 6";
        	m_szMessage = "Your Customer Care Package has expired! You must renew your Customer Care Package to continue using the postcode lookup service.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-9"))
        {
        	m_szTitle   = "Postcode Lookup Error 9";
        	m_szMessage = "You must update your software to the latest version to activate your software. Update your software to the latest version through the Play Store.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-10"))
        {
        	m_szTitle   = "Postcode Lookup Error 10";
        	m_szMessage = "The maximum amount of postcode lookups has been reached, please try again tomorrow.";
            return null;
        }
        else if (szReturnCode.equals("RETCODE=-50"))
        {
        	m_szTitle   = "Postcode Lookup Error 50";
        	m_szMessage = "System is currently offline for server maintenance, please try again later.";
            return null;
        }
        else
        {
        	m_szTitle   = "Postcode Lookup Error 60";
        	m_szMessage = "There was an error connecting, please try again.";
            return null;
        }
        
    	String				szAddressName;
    	String				szAddressLine1;
    	String				szAddressLine2;
    	String				szAddressLine3;
    	String				szAddressPostcode;
    	
    	// Each Postcode child is stored under its own node name as the Bundle key: AddressName,
    	// AddressLine1 to AddressLine3 and AddressPostcode.
    	szAddressName = Handler.getNodeValueFromPath("//Postcode/AddressName");
    	m_bData.putString("AddressName", szAddressName);
    	
    	szAddressLine1 = Handler.getNodeValueFromPath("//Postcode/AddressLine1");
    	m_bData.putString("AddressLine1", szAddressLine1);
    	
    	szAddressLine2 = Handler.getNodeValueFromPath("//Postcode/AddressLine2");
    	m_bData.putString("AddressLine2", szAddressLine2);
    	
    	szAddressLine3 = Handler.getNodeValueFromPath("//Postcode/AddressLine3");
    	m_bData.putString("AddressLine3", szAddressLine3);
    	
    	szAddressPostcode = Handler.getNodeValueFromPath("//Postcode/AddressPostcode");
    	m_bData.putString("AddressPostcode", szAddressPostcode);
        
        Common.DebugPrint("HTTP Complete!");
        	     
        return null;
	}
	
	protected void onProgressUpdate(String... values)
	{

	}
	
	@Override
	protected void onPostExecute(final String result)
	{
		// The spinner closes before either result path, so it never stays up after the task ends.
		m_ProgressDialog.cancel();
		
		if (m_szMessage.equals("") == false)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(m_Context);
			b.setTitle(m_szTitle);
			b.setMessage(m_szMessage);
			b.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface Dialog, int nWhichButton) 
				{
					Dialog.cancel();
				}
			});
			b.setCancelable(true);
			AlertDialog Alert = b.create();
			Alert.show();
		}
		else
		{
	        // The Handler is reached only on success and only if one was given to the constructor.
	        if (m_Handler != null)
	        {
		        Message	Msg;
		        
		        // The what value passed to obtain is overwritten on the next line, so receivers
		        // see MSG_LOOKUP_DONE, which is 1.
		        Msg = Message.obtain(null, 4);
		        Msg.what = MSG_LOOKUP_DONE;
		        Msg.setData(m_bData);
		        
		        m_Handler.sendMessage(Msg);
	        }
		}
	}
}
