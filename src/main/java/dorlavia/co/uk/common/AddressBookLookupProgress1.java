/*
 * Looks up the addresses for one postcode off the UI thread and lists them in a grid. A spinner
 * that cannot be dismissed is shown first, then doInBackground checks the account, sends a GET
 * request to the server script, parses the XML reply and rebuilds the grid rows. Finally
 * onPostExecute closes the spinner, refreshes the adapter and shows an alert if doInBackground
 * left a message. doInBackground and onPostExecute share only the title and message fields.
 * setData must be called before execute, because the postcode is read only when the URL is built.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Node;

public class AddressBookLookupProgress1 extends AsyncTask<String, String, String>
{
	/**
	 * Sent in the query exactly as given; it stays empty unless setData is called before execute.
	 */
	String m_szPostcode = "";
	String m_szTitle = "";
	/**
	 * Title and text for the alert in onPostExecute. They remain empty on a successful lookup with
	 * results, and an empty message means no alert is shown.
	 */
	String m_szMessage = "";
	Context m_Context;
	Grid2ViewRecycler m_ListGrid;
	private ProgressDialog m_ProgressDialog;	
	
	public AddressBookLookupProgress1(Context Context, Grid2ViewRecycler ListGrid)
	{
		m_Context = Context;
		m_ListGrid = ListGrid;
	}
	
	public void setData(String szPostcode)
	{
		m_szPostcode = szPostcode;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		// Not cancelable, so it blocks the screen until onPostExecute cancels it once the
		// background work ends.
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
        
    	// The account check runs before any network work. An inactive account ends the task with
    	// error 1 and leaves the grid unchanged.
    	if (Common.GetAccountActive(m_Context) == false)
    	{
    		m_szTitle   = "Postcode Lookup Error 1";
            m_szMessage = "Your software is not yet activated. You must first activate your account to lookup postcodes.";
            return null;
    	}
    	
        String	szURL;
        
    	// Query order is action, version, windows, name, email, serialno, sid, productgroupid,
    	// postcode, then mobile=1. The literal script path supplies the '?' that the log line
    	// below cuts at.
    	szURL = m_Context.getResources().getString(R.string.app_url_scripts) + "/postcode.php?action=lookup";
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
    	szURL = szURL + "&postcode=";
    	szURL = szURL + m_szPostcode;
    	szURL = szURL + "&mobile=1";         	
    	
    	// Only the script address is logged, the query holds account details
    	System.out.println("HTTP Url: " + szURL.substring(0, szURL.indexOf('?')));
        
    	try
        {
        	URL 					URL  = new URL(Common.FormatURL(szURL));
        	HttpURLConnection 		Conn = (HttpURLConnection)URL.openConnection();

        	// A read waits at most 10000 ms and a connect at most 15000 ms. Either timeout raises
        	// an IOException, which is caught below.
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
        
        // The reply is read even after an IOException, which is only logged. Only RETCODE=1 goes
        // on to build the list. Every other branch sets a title and message and returns, so the
        // grid keeps its old rows.
        String szReturnCode = Handler.getNodeValueFromPath("//Postcode/Result");
        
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
        	// Any Result value not listed above ends here as the generic connection error 60.
        	m_szTitle   = "Postcode Lookup Error 60";
        	m_szMessage = "There was an error connecting, please try again.";
            return null;
        }
        
        int	i;
        
        // Deletes rows from the end down to index 2, keeping rows 0 and 1. Going backwards keeps
        // the remaining indices valid; for example, with 5 rows it removes 4, 3 and then 2.
        for (i = m_ListGrid.getItemCount() - 1; i > 1; i--)
        	m_ListGrid.removeItem(i, false);
        
        XMLNodeList			NodeListAddress;
    	Node				NodeAddress;
        boolean				bFound = false;
    	String				szPostcodeID;
    	String				szAddress;
    	
        // Each Address node supplies an ID child and a Data child. The Data text is shown as the
        // row label.
        NodeListAddress = Handler.getNodesFromPath("//Addresses/Address");
        
    	for (i = 0; i < NodeListAddress.getLength(); i++)
        {
            NodeAddress  	= NodeListAddress.item(i);
            szPostcodeID 	= Handler.getNodeValue("ID", NodeAddress);
            szAddress 	 	= Handler.getNodeValue("Data", NodeAddress);

            // The ID is not shown on the row. It is kept in an ItemData set as that row's object
            // at the index the add returned.
            int iIndex = m_ListGrid.addItemIcon(szAddress, "", R.drawable.icon_item_setting_contact);
            
            ItemData Data = new ItemData();
            
            Data.szItemData = szPostcodeID;
            
            m_ListGrid.setItemObject(iIndex, Data);
            
            bFound = true;
        }	
        
        // With no Address nodes, a static row explains the empty result under the kept rows.
        if (bFound == false)
        	m_ListGrid.addItemStaticB("No addresses found, try searching again by entering a postcode above.", false);
        
        // The parsed reply, with or without addresses, is written to postcodes.xml in the app data
        // folder. Redirecting m_szFile first makes SaveFile write there.
        Handler.m_szFile = Common.FileGetAppData(m_Context) + "/postcodes.xml";

        Handler.SaveFile();

        // Filling the message here means the empty result also raises an alert in onPostExecute,
        // not just the static row.
        if (bFound == false)
        {
        	m_szTitle   = "Postcode Lookup";
        	m_szMessage = "No addresses found, please try again with a valid postcode.";
        }
		
        System.out.println("HTTP Complete!");
        	     
        return null;
	}
	
	protected void onProgressUpdate(String... values)
	{
	}
	
	@Override
	protected void onPostExecute(final String result)
	{
		m_ProgressDialog.cancel();
		
		// The adapter is refreshed on every outcome, including error returns where the grid was
		// not touched.
		m_ListGrid.setAdapter2();
		
		// An empty message means success with addresses, so no alert is needed.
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
	}
}
