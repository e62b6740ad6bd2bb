/*
 * Exports a queue of certificates to a remote shared-certificate service as an Android background
 * task. Callers fill the queue with addFile before execute. The background step checks a
 * shared-export setting, may revalidate the account over HTTP, and requires an active account. For
 * each queued certificate it zips the XML, signature and attachments, uploads the zip with
 * metadata, and reads back a RETCODE. Failures set m_szTitle and m_szMessage and stop the loop. On
 * the UI thread, onPostExecute deletes the zip, refreshes the list and shows either an alert or a
 * toast.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public class CertificateSharedExportProgress extends AsyncTask< String, String, String > {

	/**
	 * Created in onPreExecute; onProgressUpdate and onPostExecute use it without a null check, so
	 * they rely on onPreExecute having run first.
	 */
	private ProgressDialog m_ProgressDialog;
	Context m_Context;
	/**
	 * Null when built with the one-argument constructor, in which case row updates and the final
	 * refresh are skipped.
	 */
	private Grid2ViewRecycler m_ListAdapter = null;
	/**
	 * Zip name relative to the app data folder. It is rebuilt for each certificate and stays empty
	 * until the first one reaches the zip step; onPostExecute deletes whatever name it last held.
	 */
	String m_szZipFile = "";
	
	/**
	 * Export queue, processed in insertion order; nothing stops the same record being added twice.
	 */
	ArrayList< ItemCertQue > m_szListFiles;

	/**
	 * A non-empty title is the only failure signal: doInBackground always returns null, so
	 * onPostExecute chooses between alert and toast on this field alone.
	 */
	String m_szTitle = "";
	String m_szMessage = "";
	
	public CertificateSharedExportProgress( Context iContext )
	{
		// Without an adapter, the export changes no list rows and skips the final refresh.
		m_ListAdapter = null;
		m_szListFiles = new ArrayList< ItemCertQue >();

		m_Context = iContext;
	}

	public CertificateSharedExportProgress( Context iContext, Grid2ViewRecycler iListView )
	{
		m_ListAdapter = iListView;
		m_szListFiles = new ArrayList< ItemCertQue >();

		m_Context = iContext;
	}

	/**
	 * The queued item has no loaded certificate, so doInBackground opens it by record id and saves
	 * it after stamping the export date.
	 */
	public void addFile( String szRecordId, boolean bTemplate )
	{
		ItemCertQue tItem = new ItemCertQue();
		tItem.szRecordId = szRecordId;
		tItem.bTemplate = bTemplate;
		m_szListFiles.add( tItem );
	}

	/**
	 * Queues a certificate that is already open. DateCreated serves as the record id, and Template
	 * "1" marks a template. Because tCertInfo is set, doInBackground neither reopens nor saves it;
	 * the export date is written only in memory.
	 */
	public void addFile( ItemCertInfo tCertInfo )
	{
		ItemCertQue tItem = new ItemCertQue();
		tItem.szRecordId = tCertInfo.CertificateRead( "Certificates", "DateCreated" );
		if( tCertInfo.CertificateRead( "Certificates", "Template" ).equals( "1" ) ) {
			tItem.bTemplate = true;
		}
		tItem.tCertInfo = tCertInfo;
		m_szListFiles.add( tItem );
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		    
	    // Not cancelable, so the user cannot dismiss the spinner while zipping and uploading are
	    // in progress.
	    m_ProgressDialog = new ProgressDialog( m_Context );
        m_ProgressDialog.setMessage( "Exporting Certificate. Please wait..." );
        m_ProgressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
        m_ProgressDialog.setCancelable( false );
        m_ProgressDialog.show();
	}

    @Override
    protected String doInBackground( String... aurl ) {
    	
    	// One handler is reused: OpenFile loads the activation reply into it and then each upload
    	// reply in turn.
    	XMLHandler tXMLHandler = new XMLHandler( m_Context );

        // A value of "0" in security.xml blocks the export before any network work.
        if( Common.ReadSetting( "Settings", "SharedExport", "security.xml", m_Context ).equals( "0" ) ) {
    		m_szTitle = "Export Certificate Error 0";
    		m_szMessage = "Permission denied.";
    		return null;
    	}

    	// Revalidation only happens for an account already marked activated that has not been
    	// validated recently.
    	if( Common.ReadSetting( "Settings", "AccountActivated", "settings.xml", m_Context ).equals( "1" ) ) {
    		if( !Common.GetAccountValidatedRecently( m_Context ) ) {
	        	
	    	    // The query sends mobile=1 and reactivation=2 along with the account and device
	    	    // details, and the whole URL passes through Common.FormatURL before use.
	    	    String szURL = m_Context.getResources().getString( R.string.app_url_scripts ) + "/activate.php";
	    	    szURL = szURL + "?version=" + Common.GetAppVersion( m_Context );
	    	    szURL = szURL + "&windows=" + Common.GetOSVersion( m_Context );
	    	    szURL = szURL + "&name=" + Common.GetAccountName( m_Context );
	        	szURL = szURL + "&email=" + Common.GetAccountEmail( m_Context );
	        	szURL = szURL + "&serialno=" + Common.GetAccountSerialNo( m_Context );
	    	    szURL = szURL + "&sid=" + Common.GetDeviceId( m_Context );
	    	    szURL = szURL + "&lastactivated=" + Common.GetAccountLastActivated( m_Context );
	    	    szURL = szURL + "&productgroupid=" + Common.GetProductGroupID( m_Context );
	    	    szURL = szURL + "&mobile=" + "1";
	    	    szURL = szURL + "&reactivation=" + "2";    
	    	    // Log without the query string, which holds the account details
	    	    System.out.println( "HTTP Url: " + szURL.substring( 0, szURL.indexOf( "?" ) ) );
	    	    
	    	    try {
	                HttpURLConnection pHttpConnection = ( HttpURLConnection ) new URL( Common.FormatURL( szURL ) ).openConnection();
	                // A read timeout of 10 seconds and a connect timeout of 15 seconds; either
	                // surfaces as an IOException in the catch below.
	                pHttpConnection.setReadTimeout( 10000 );
	                pHttpConnection.setConnectTimeout( 15000 );
	                pHttpConnection.setRequestMethod( "GET" );
	                pHttpConnection.setDoInput( true );
	                
	                pHttpConnection.connect();
	
	                InputStream pInputStream = pHttpConnection.getInputStream();
	    			tXMLHandler.OpenFile( pInputStream );
	    			pInputStream.close();
	    		} catch ( IOException pException ) {
	    			System.out.println( "HTTP Exception 1" );
	    		}
	    	    
	    	    // Any result other than RETCODE=1 marks the account as not activated and clears
	    	    // the reminder setting.
	    	    if( !tXMLHandler.getNodeValueFromPath( "//Activate/Result" ).equals( "RETCODE=1" ) ) {
	            	Common.WriteSetting( "Settings", "AccountActivated", "0", "settings.xml", m_Context );
	            	Common.WriteSetting( "Settings", "AccountCCRReminder", "", "settings.xml", m_Context );
	    	    } else {
	        		// On success the device id, the validation time, the version, the expiry
	        		// (converted with GetDateUK), the expired flag, the activation date, the
	        		// reactivate value and the licence number are all stored.
	        		Common.WriteSetting( "Settings", "AccountActivated", "1", "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountDeviceId", Common.GetDeviceId( m_Context ), "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountLastValidated", Common.GetDateUpdatedOLD(), "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountVersion", Common.GetAppVersion( m_Context ), "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountCCRReminder", "", "settings.xml", m_Context );
	
	    			Common.WriteSetting( "Settings", "AccountExpires", Common.GetDateUK( tXMLHandler.getNodeValueFromPath( "//Activate/LicenseExpires" ) ), "settings.xml", m_Context );
	    			if( tXMLHandler.getNodeValueFromPath( "//Activate/LicenseExpired" ).equals( "1" ) ) {
	    				Common.WriteSetting( "Settings", "AccountExpired", "1", "settings.xml", m_Context );
	    			} else {
	    				Common.WriteSetting( "Settings", "AccountExpired", "0", "settings.xml", m_Context );
	    			}
	    			
	    			Common.WriteSetting( "Settings", "AccountDateActivated", tXMLHandler.getNodeValueFromPath( "//Activate/DateActivated" ), "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountReactivate", tXMLHandler.getNodeValueFromPath( "//Activate/LicenseReactivateMobile" ), "settings.xml", m_Context );
	    			Common.WriteSetting( "Settings", "AccountLicenseNo", tXMLHandler.getNodeValueFromPath( "//Activate/LicenseNo" ), "settings.xml", m_Context );
	    	    }
    		 }
         }
        
    	// Checked after revalidation, so any settings written above are in place before this gate
    	// runs.
    	if( !Common.GetAccountActive( m_Context ) ) {
    		m_szTitle = "Export Certificate Error 1";
    		m_szMessage = "Your software is not yet activated. You must first activate your account to export certificates.";
    		return null;
    	}

        // Any error returns at once, skipping the remaining items; certificates exported earlier
        // in the loop keep their DateExported stamp.
        for( int iIndex = 0; iIndex < m_szListFiles.size(); iIndex++ )
        {
	        // For example, the second of three items shows "Exporting Certificate 2 of 3. Please
	        // wait...".
	        publishProgress( "Exporting Certificate " + ( iIndex + 1 ) + " of " + m_szListFiles.size() + ". Please wait..." );
        	
        	// Records that this loop loaded the certificate, so only those are saved after the
        	// export date is written.
        	boolean bUnloaded = false;
        	if( m_szListFiles.get( iIndex ).tCertInfo == null )
    		{
        		bUnloaded = true;
    			m_szListFiles.get( iIndex ).tCertInfo = new ItemCertInfo( m_Context );
    			// If the certificate fails to open, the item is skipped without setting an error
    			// title, so the run can still end with the success toast.
    			if( !m_szListFiles.get( iIndex ).tCertInfo.CertificateOpen( m_szListFiles.get( iIndex ).szRecordId, m_szListFiles.get( iIndex ).bTemplate ) ) continue;
    		}
        	
        	// The name is the account email plus "_" plus the GetDateUpdatedOLD value plus ".zip".
        	// Any existing file with that name is deleted first so the zip starts empty.
        	m_szZipFile = Common.GetAccountEmail( m_Context );
	        m_szZipFile += "_";
	        m_szZipFile += Common.GetDateUpdatedOLD();
	        m_szZipFile += ".zip";
	   
	        if( Common.FileExists( m_szZipFile, m_Context ) )
	        {
	        	Common.FileDelete( m_szZipFile, m_Context );
	        }

	        // DateEmailed is removed from the loaded document before it is serialized into the
	        // zip, so the zipped XML has no DateEmailed element.
	        Node pNode = m_szListFiles.get( iIndex ).tCertInfo.getNodeFromPath( "//Certificates/DateEmailed" );
	    	if( pNode != null ) pNode.getParentNode().removeChild( pNode );
	    	
	        try {
	            // The zip is written in the app data folder; the same folder-plus-name path is
	            // later handed to the upload.
	            FileOutputStream fos = new FileOutputStream( Common.FileGetAppData( m_Context )+ "/" + m_szZipFile );
	            ZipOutputStream zos = new ZipOutputStream( new BufferedOutputStream( fos ) );
	        
	        	// The entry is always named "certificate", with the extension chosen by product
	        	// type: .easygas, then .easypat, otherwise .easycert.
	        	if( Common.IsGas( m_Context ) )
	        	{
	        		addDataToZip( m_szListFiles.get( iIndex ).tCertInfo.m_pXMLDoc, "certificate" + ".easygas", zos );
	        	}
	        	else if( Common.IsPAT( m_Context ) )
	        	{
	        		addDataToZip( m_szListFiles.get( iIndex ).tCertInfo.m_pXMLDoc, "certificate" + ".easypat", zos );
	        	}
	        	else
	        	{
	        		addDataToZip( m_szListFiles.get( iIndex ).tCertInfo.m_pXMLDoc, "certificate" + ".easycert", zos );
	        	}
	        	        	
	    		// The signature file is included only if certificates/<record id>.signature
	    		// exists, and it is stored in the zip as certificate.signature.
	    		if( Common.FileExists( "certificates/" + m_szListFiles.get( iIndex ).szRecordId + ".signature", m_Context ) ) addFileToZip( "certificates/" + m_szListFiles.get( iIndex ).szRecordId + ".signature", "certificate" + ".signature", zos );
	
	    		// Attachment paths come from each Attachment's Data value, and empty values are
	    		// skipped. Only values containing a backslash reach addFileToZip: backslashes
	    		// become slashes, Common.FileGetName trims the value, and the file is read from
	    		// the certificates folder under that name.
	    		XMLNodeList pNodeList = m_szListFiles.get( iIndex ).tCertInfo.getNodesFromPath( "//Attachments/Attachment" );
	    		for( int iIndex2 = 0; iIndex2 < pNodeList.getLength(); iIndex2++ ) {
	    			Node pNode2 = pNodeList.item( iIndex2 );
	    			String szFileName = m_szListFiles.get( iIndex ).tCertInfo.getNodeValue( "Data", pNode2 );
	    			if( szFileName.equals( "" ) ) continue;
	    			if( szFileName.indexOf( "\\" ) != -1 ) {
	    				szFileName = szFileName.replace( "\\", "/" );
	    				szFileName = Common.FileGetName( szFileName );
	    				addFileToZip( "certificates/" + szFileName, szFileName, zos );
	    			}
	    		}
	            
	            // Closing finishes the zip, which must happen before its checksum and size are
	            // read for the metadata below.
	            zos.close();
	        } catch( Exception e ) {
	   		    System.out.println( "Zip Exception!" );
	   		    m_szTitle = "Export Certificate Error 2";
				m_szMessage = "There was an error zipping your files, please try again.";
	   		    return null;
	   	    }
	        
	        try { 
	        	// The upload sends the account fields, an xmldata metadata block and the zip file
	        	// in one multipart request.
	        	MultipartUtility multipart = new MultipartUtility( m_Context.getResources().getString( R.string.app_url_scripts ) + "/1.1/webcertificate.php", m_Context );

	            multipart.addFormField( "action", "uploadfile2" );
	            multipart.addFormField( "name", Common.GetAccountName( m_Context ) );
	    		multipart.addFormField( "email", Common.GetAccountEmail( m_Context ) );
	    		multipart.addFormField( "serialno", Common.GetAccountSerialNo( m_Context ) );
	    		multipart.addFormField( "sid", Common.GetDeviceId( m_Context ) );
	    		multipart.addFormField( "lastactivated", Common.GetAccountLastActivated( m_Context ) );
	    		multipart.addFormField( "version", Common.GetAppVersion( m_Context ) );
	    		multipart.addFormField( "windows", Common.GetOSVersion( m_Context ) );
	    		
	    		multipart.addFormField( "productgroupid", String.valueOf( Common.GetProductGroupID( m_Context ) ) );
	    				
	    		// The metadata XML is built by string concatenation; text fields pass through
	    		// GetURLFriendlyString, while ids and times are inserted as read.
	    		String szXML = "<Data>\n";
	    		
	    		szXML += "\t<CertificateListID>" + m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "CertificateListID" ) + "</CertificateListID>\n";
	    		szXML += "\t<CertificateName>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "Name" ) ) + "</CertificateName>\n";
	    		szXML += "\t<CertificateNumber>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "CertNumber" ) ) + "</CertificateNumber>\n";
	    		szXML += "\t<RecordID>" + m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "DateCreated" ) + "</RecordID>\n";

	    		String szDate = m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "DateUpdated" );
	    		// The date, and its time, are sent only when the stored date is exactly 10
	    		// characters; any other length omits both elements.
	    		if( szDate.length() == 10 ) {
	    			szXML += "\t<DateUpdated>" + szDate + "</DateUpdated>\n";
		    		szXML += "\t<TimeUpdated>" + m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "TimeUpdated" ) + "</TimeUpdated>\n";
	    		}
	    		
	    		szXML += "\t<Status>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "Status" ) ) + "</Status>\n";

	    		szDate = m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "DateCompleted" );
	    		Common.DebugPrint( "GOT:" + szDate );

	    		if( szDate.length() == 10 ) {
	    			szXML += "\t<DateCompleted>" + szDate + "</DateCompleted>\n";
		    		szXML += "\t<TimeCompleted>" + m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "TimeCompleted" ) + "</TimeCompleted>\n";
	    		}
	    		
	    		// CertificateType is always 12 and Locked is always 0 in this upload.
	    		szXML += "\t<CertificateType>" + "12" + "</CertificateType>\n";

	    		if( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "Template" ).equals( "1" ) ) {
	    			szXML += "\t<Template>" + "1" + "</Template>\n";
	    		} else {
	    			szXML += "\t<Template>" + "0" + "</Template>\n";
	    		}
	    		szXML += "\t<Locked>" + "0" + "</Locked>\n";

	    		// The flag is 1 whenever any Attachment node exists, even if none of them was
	    		// added to the zip.
	    		if( m_szListFiles.get( iIndex ).tCertInfo.getNodesFromPath( "//Attachments/Attachment" ).getLength() > 0 ) {
	    			szXML += "\t<Attachments>" + "1" + "</Attachments>\n";
	    		} else {
	    			szXML += "\t<Attachments>" + "0" + "</Attachments>\n";
	    		}
	    		
	    		szXML += "\t<ClientName>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "ClientName" ) ) + "</ClientName>\n";
	    			
	    		szXML += "\t<ClientAddress1>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "ClientAddress1" ) ) + "</ClientAddress1>\n";
	    		szXML += "\t<ClientAddress2>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "ClientAddress2" ) ) + "</ClientAddress2>\n";
	    		szXML += "\t<ClientAddress3>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "ClientAddress3" ) ) + "</ClientAddress3>\n";
	    		szXML += "\t<ClientPostcode>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "ClientPostcode" ) ) + "</ClientPostcode>\n";

	    		szXML += "\t<InstallationName>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "InstallationName" ) ) + "</InstallationName>\n";

	    		szXML += "\t<InstallationAddress1>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "InstallationAddress1" ) ) + "</InstallationAddress1>\n";
	    		szXML += "\t<InstallationAddress2>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "InstallationAddress2" ) ) + "</InstallationAddress2>\n";
	    		szXML += "\t<InstallationAddress3>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "InstallationAddress3" ) ) + "</InstallationAddress3>\n";
	    		szXML += "\t<InstallationPostcode>" + Common.GetURLFriendlyString( m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "InstallationPostcode" ) ) + "</InstallationPostcode>\n";

	    		// Both values describe the finished zip on disk, which is why it was closed before
	    		// this block.
	    		szXML += "\t<Checksum>" + Common.FileGetMD5Hash( m_szZipFile, m_Context ) + "</Checksum>\n";
	    		szXML += "\t<FileSize>" + Common.FileSize( m_szZipFile, m_Context ) + "</FileSize>\n";
	    		
	    		szXML += "</Data>";
	    		
	    		multipart.addFormField( "xmldata", szXML );
	    		
	    		multipart.addFormField( "mobile", "1" );
	    		multipart.addFormField( "android", "1" );
	            
	        	// getStream sends the request with the zip file attached and returns the reply,
	        	// which is parsed from //Data/Result.
	        	InputStream pInputStream = multipart.getStream( new File( Common.FileGetAppData( m_Context )+ "/" + m_szZipFile ) );
				tXMLHandler.OpenFile( pInputStream );
		    	pInputStream.close();
		    	
		    	String szReturnValue = tXMLHandler.getNodeValueFromPath( "//Data/Result" );
		    			    			        	
		    	// Only RETCODE=1 continues the loop, after updating account info from
		    	// LicenseExpires. Codes -1 and -3 give Error 10, -2 gives 11, -5 gives 12, -6
		    	// gives 13, -7 gives 14, -8 gives 15 and -9 gives 17; anything else, including an
		    	// empty result, gives 16.
		    	if( szReturnValue.equals( "RETCODE=1" ) ) {
		    		Common.UpdateAccountInfoNEW( tXMLHandler.getNodeValueFromPath( "//Data/LicenseExpires" ), m_Context );
		        } else if( szReturnValue.equals( "RETCODE=-1" ) || szReturnValue.equals( "RETCODE=-3" ) ) {
		        	m_szTitle = "Export Certificate Error 10";
					m_szMessage = "There was an error sending your certificate, please try again.";
		    		return null;
		        } else if( szReturnValue.equals( "RETCODE=-2" ) ) {
		        	m_szTitle = "Export Certificate Error 11";
		    		m_szMessage = "Your registration information was not found, please try again.";
	    			return null;
		        } else if( szReturnValue.equals( "RETCODE=-5" ) ) {
		        	
		        	m_szTitle = "Export Certificate Error 12";
		    		m_szMessage = "Your account information has been disabled.";
		    		return null;
		    		
		        } else if( szReturnValue.equals( "RETCODE=-6" ) ) {	        		
		        	// The account is marked expired. The expiry date is added, converted by
		        	// GetDateDBtoUK, only when the reply includes one; otherwise the message reads
		        	// "expired on: .".
		        	Common.WriteSetting( "Settings", "AccountExpired", "1", "settings.xml", m_Context );
		        	m_szTitle = "Export Certificate Error 13";
					m_szMessage = "Your Customer Care Package expired on: ";
					String szExpiryDate = tXMLHandler.getNodeValueFromPath( "//Data/LicenseExpires" );
					if( !szExpiryDate.equals( "" ) ) m_szMessage += Common.GetDateDBtoUK( szExpiryDate );
					m_szMessage += ". You must renew your Customer Care Package to export certificates.";
			   		return null;
		        	
		        } else if( szReturnValue.equals( "RETCODE=-7" ) ) {
		        	
		        	m_szTitle = "Export Certificate Error 14";
		    		m_szMessage = "Your upload limit has been reached, please try again.";
		    		return null;
		    		
		        } else if( szReturnValue.equals( "RETCODE=-8" ) ) {
		        	
		        	m_szTitle = "Export Certificate Error 15";
		    		m_szMessage = "You must purchase a Customer Care Package to use this software.";
		    		return null;
		    		
		        } else if( szReturnValue.equals( "RETCODE=-9" ) ) {
		        	
		        	m_szTitle = "Export Certificate Error 17";
		    		m_szMessage = "You must update your software to the latest version to use the shared certificate system.";
		    		return null;
		    		
		        } else {
		        	m_szTitle = "Export Certificate Error 16";
					m_szMessage = "There was an error validating your account information, please try again.";
		    		return null;
		        }
	
	        } catch ( IOException pException ) {
	    		System.out.println( "HTTP Exception" );
	    		pException.printStackTrace();
	    		m_szTitle = "Export Certificate Error 3";
    			m_szMessage = "There was an error sending your certificate, please try again.";
	    		return null;
	        }
    
	        // The zip is deleted after each successful upload, so the next item can reuse the
	        // name.
	        if( Common.FileExists( m_szZipFile, m_Context ) ) Common.FileDelete( m_szZipFile, m_Context );
	
	        // The export time is written into the certificate; it is saved to storage only when
	        // this loop opened it.
	        m_szListFiles.get( iIndex ).tCertInfo.CertificateWrite( "Certificates", "DateExported", Common.GetDateUpdatedOLD() );
	        if( bUnloaded ) m_szListFiles.get( iIndex ).tCertInfo.CertificateSave();

            if( m_ListAdapter != null )
            {
            	// The matching list row is found by comparing its szDateCreated with the
            	// certificate's DateCreated; the cast assumes every adapter item is an ItemOpen.
            	String szRecordID = m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "DateCreated" );
            			
            	for( int iIndex2 = 0; iIndex2 < m_ListAdapter.getItemCount(); iIndex2++ )
            	{
            		ItemOpen pItem = ( ItemOpen ) m_ListAdapter.getItemObject( iIndex2 );
            		if( pItem == null ) continue;
            		if( pItem.szDateCreated.equals( szRecordID ) )
            		{
            			pItem.szDateExported = m_szListFiles.get( iIndex ).tCertInfo.CertificateRead( "Certificates", "DateExported" );
		            	String szInfo = m_ListAdapter.getItemInfo( iIndex2 );
		            	
		            	// The text is replaced only when the row's info already contains the
		            	// "\nDate Exported:" marker. Everything before the marker is kept, and the
		            	// old date line and anything after it are dropped. The new value is parsed
		            	// as yyyyMMddHHmmss and shown as dd/MM/yyyy HH:mm; if parsing fails, the
		            	// text is cut at the marker and no date line is added.
		            	int iPos = szInfo.indexOf( "\nDate Exported:" );
		            	if( iPos != -1 )
		            	{
		            		String szText = szInfo.substring( 0, iPos );
			            	try {
								SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMddHHmmss", Locale.ENGLISH );
							    Date d = dateFormat.parse( pItem.szDateExported );
							    SimpleDateFormat dateFormat2 = new SimpleDateFormat( "dd/MM/yyyy HH:mm", Locale.ENGLISH );
							    szText += "\nDate Exported: " + dateFormat2.format( d );
							} catch ( ParseException e ) {}
			            	
			            	m_ListAdapter.setItemInfo( iIndex2, szText );
		            	}

		            	// The exported overlay is applied even when the info text had no marker.
		            	// The break stops at the first matching row.
		            	m_ListAdapter.setItemOverlay( iIndex2, R.drawable.icon_overlay_exported );
		        		m_ListAdapter.refreshItem( iIndex2 );
		        		break;
            		}
            	}
            	
            }
            
	    }

        System.out.println( "Export Complete!" );
        
        return null;
    }

    @Override
    protected void onProgressUpdate( String... progress )
    {
        // Only the first string passed to publishProgress is shown.
        m_ProgressDialog.setMessage( progress[0] );
    }
    
	@Override
    protected void onPostExecute( String result ) {
		
		// Runs on the UI thread after every outcome, removing a zip left behind by a failed zip or
		// upload step.
		if( Common.FileExists( m_szZipFile, m_Context ) ) Common.FileDelete( m_szZipFile, m_Context );

		if( m_ListAdapter != null ) m_ListAdapter.refresh();
		m_ProgressDialog.cancel();
			        	
		if( !m_szTitle.equals( "" ) ) {	        	

			AlertDialog.Builder pDialog = new AlertDialog.Builder( m_Context );
			pDialog.setTitle( m_szTitle );
			pDialog.setMessage( m_szMessage );
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
			    public void onClick( DialogInterface dialog, int which ) {
					dialog.cancel();
				}
			};
			pDialog.setPositiveButton( "OK", dialogClickListener );
			pDialog.setCancelable( true );
			AlertDialog pAlert = pDialog.create();
			pAlert.show();
		} else {
			// The plural wording depends on the queue size, not on how many items were actually
			// uploaded, since skipped items still count.
			if( m_szListFiles.size() > 1 ) {
				Toast.makeText( m_Context, "The selected certificate(s) have been successfully exported as shared!", Toast.LENGTH_LONG ).show();
			} else {
				Toast.makeText( m_Context, "The selected certificate has been successfully exported as shared!", Toast.LENGTH_LONG ).show();
			}
		}
    }
    
    /**
     * Copies a file from the app data folder into a new zip entry in 2048-byte chunks. It returns
     * true even when an exception is caught, and callers ignore the result. The entry is closed on
     * success.
     */
    public boolean addFileToZip( String szFile, String ZipEntryName, ZipOutputStream zos ) {

		System.out.println( "addZipFile(" + szFile + ")" );

		BufferedInputStream origin = null;
		try {
			FileInputStream fis = new FileInputStream( Common.FileGetAppData( m_Context ) + "/" + szFile );
	        origin = new BufferedInputStream( fis, 2048 );
	        
			ZipEntry entry;
			
    		byte data[] = new byte[ 2048 ];
            entry = new ZipEntry( ZipEntryName );
            zos.putNextEntry( entry );
            int count;
            while( ( count = origin.read( data, 0, 2048 ) ) != -1 ) zos.write( data, 0, count );
            zos.closeEntry();
            
            fis.close();
			origin.close();
		} catch( Exception e ) {
			System.out.println( "addZipFile Exception!" );
			return true;
		}
    	
		return true;
    }
    
    /**
     * Serializes the handler's document into a new entry, with indentation, an XML declaration,
     * version 1.0 and a declared encoding of UTF-8. The entry is left open; the next putNextEntry
     * or zos.close closes it. It returns true whether or not an exception occurred.
     */
    public boolean addDataToZip( XMLHandler tXMLHandler, String szName, ZipOutputStream zos ) {

		try {
    		zos.putNextEntry( new ZipEntry( szName ) );
    		Transformer tf = TransformerFactory.newInstance().newTransformer();
    	    tf.setOutputProperty( OutputKeys.INDENT, "yes" );
    	    tf.setOutputProperty( OutputKeys.METHOD, "xml" );
    	    tf.setOutputProperty( OutputKeys.OMIT_XML_DECLARATION, "no" );
    	    tf.setOutputProperty( OutputKeys.VERSION, "1.0");
    	    tf.setOutputProperty( OutputKeys.ENCODING, "UTF-8" );
    	    
    	    // The whole document is built as a string in memory and then written as bytes in the
    	    // platform default charset.
    	    Writer out = new StringWriter();
    	    tf.transform( new DOMSource( tXMLHandler.m_pXMLDoc ), new StreamResult( out ) );
    	    zos.write( out.toString().getBytes() );
		} catch( Exception e ) {
			System.out.println( "addZipFile Exception!" );
			return true;
		}
    	
		return true;
    }
}
