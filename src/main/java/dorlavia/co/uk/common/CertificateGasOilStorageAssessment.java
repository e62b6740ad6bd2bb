/*
 * Edits a gas and oil storage risk assessment certificate as a series of list pages, all built
 * into the one shared MultiListAdapter. onPageLoad clears the adapter and fills it through the
 * onPageN_Load method for the current page index held in m_CertInfo. onUpdateXML runs the matching
 * onPageN_Save, which reads the rows back by their position. Each load/save pair must therefore
 * add and read rows in the same order, with row 0 being the section header. Most navigation and
 * menu actions save the current page first, then change the page index or start a task, and
 * rebuild the list.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class CertificateGasOilStorageAssessment extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes for startActivityForResult. ATTACHMENTS, NOTES and REMINDER are used by the
	 * buttons below. A result carrying EMAIL_RETURN_VALUE is handled in onActivityResult, where
	 * RESULT_OK records the date the certificate was emailed.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
	public static final int EMAIL_RETURN_VALUE = 120;
	
	/* Certificate Info */
	private ItemCertInfo m_CertInfo;	
	
	/* List Controls */
	private MultiListAdapter m_ListAdapter;
	/**
	 * The list whose adapter onPageLoad detaches and reattaches on every page change; it also
	 * receives setSelection calls during validation.
	 */
	private ListView m_ListView;
	
		
	/**
	 * Gets the certificate from the launching intent and reopens it if it is closed.
	 * onSaveInstanceState and onBackPressed close it through onUpdateXML(true). The method then
	 * wires up the list, applies any startup data, loads the current page and updates the bottom
	 * toolbar.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
 		super.onCreate( savedInstanceState );
		setContentView( R.layout.certificate_default );

		/* Certificate Info */
		m_CertInfo = ItemCertInfo.getInstance( this, getIntent() );
		
		/* List Controls */
		if ( m_CertInfo.IsOpen() == false )
		{
			m_CertInfo.CertificateOpen();
		}
		setTitle( m_CertInfo.GetCertificateName() );
		m_ListAdapter = new MultiListAdapter( this );
		m_ListView = (ListView)findViewById( R.id.list_items );
		m_ListView.setOnItemClickListener( this );
			
		/* Load Startup Data */
		if ( Common.m_tStartup != null )
		{
			// With startup data present, page 1 is built and saved first. onPage1_Save reads rows
			// 1 and 2 from the adapter and creates the certificate record when none exists. This
			// gives UpdateCertificateFromStartupData a record to write into before onPageLoad
			// rebuilds the list.
			if ( Common.m_tStartup.bGotStartupData == true )
			{
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();			
			}
		}
						
		/* Load Initial Page */
		onPageLoad();
		
		/* Status Bar */
		m_CertInfo.UpdateToolbarBottom( this );						
	}

	
	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu pItem )
	{
		/* Inflate the menu; this adds items to the action bar if it is present. */
		getMenuInflater().inflate( R.menu.certificate_default, pItem );
		
		return true;
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{	
			
        return true;
    }    	
	
	
	/**
	 * Export, email and options are handled here and consume the event. Any other item id is
	 * passed to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected( MenuItem pItem )
    {
		int nID = pItem.getItemId();

		// Export
	    if ( nID == R.id.item_export )
	    {
	    	onButtonExport();
	    	return true;
	    }
	    
	    // Email
	    if ( nID == R.id.item_email )
	    {
	    	onButtonEmail();
	    	return true;
	    }
	    
	    // Options
	    if ( nID == R.id.item_options )
	    {
	    	// onButtonOptions does not use its View argument, so null is passed when it is opened
	    	// from the action bar.
	    	onButtonOptions( null );
	    	return true;
	    }
	    
        return super.onOptionsItemSelected(pItem);
    }
	
	
	/**
	 * The email check does not return, so an email result is also offered to the list adapter. If
	 * the adapter reports the result as not handled, nothing further happens. Otherwise, on page 0
	 * a non-empty "value" from the template picker is applied as the new template.
	 */
	@Override
	public void onActivityResult( int nRequestCode, int nResultCode, Intent pData )
	{
	    super.onActivityResult( nRequestCode, nResultCode, pData );
	    
		// Email
	    if ( nRequestCode == EMAIL_RETURN_VALUE )
	    {
	    	// Only a RESULT_OK return writes DateEmailed. A cancelled email leaves any earlier
	    	// date in place.
	    	if ( nResultCode == RESULT_OK )
	    	{
				// Save Emailed Date.
				m_CertInfo.CertificateWrite( "Certificates", "DateEmailed", Common.GetDateUpdatedOLD() );	    		
	    	}
	    }	  
	    
	    // List View
		if ( m_ListAdapter.onActivityResult( nRequestCode, nResultCode, pData ) == false )
			return;
		
		// Select certificate template.
		if ( m_CertInfo.GetPageCurrent() == 0 )
		{
			if ( m_ListAdapter.getSelectedIndex() != -1 )
			{	
				// "Templates" is the list key given to the template combo row in onPage1_Load.
				// This check ties the returned value to that row and not to some other picker on
				// the page.
				if ( m_ListAdapter.getItemList( m_ListAdapter.getSelectedIndex() ).equals( "Templates" ) )
				{
					// An empty value means no template was chosen, so the certificate is left as
					// it is.
					if ( pData.getStringExtra( "value" ).equals( "" ) == false )
					{
					    String szValue = pData.getStringExtra( "value" );
					    onPage1_SelchangeTemplate( szValue );
					}
				}
			}
		}		
	}
	
	
	/**
	 * Either of the two named orientations triggers the keyboard hide. A configuration reporting
	 * any other orientation leaves the keyboards as they are.
	 */
	@Override
	public void onConfigurationChanged( Configuration pConfig )
	{
		super.onConfigurationChanged( pConfig );
		
		if ( pConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
		     pConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			m_ListAdapter.hideKeyboards( m_ListView );
		}
	}
	

	/**
	 * The adapter decides what a tap on a row does, for example opening a picker that later
	 * returns through onActivityResult.
	 */
	@Override
	public void onItemClick( AdapterView<?> pParent, View pView, int nPosition, long dwID ) 
	{	
		m_ListAdapter.onItemClick( pParent, pView, nPosition, dwID );
	}		
	
	
    /**
     * Passing true writes the current page, saves the certificate and closes it. onCreate reopens
     * it through the IsOpen check when the activity is created again.
     */
    @Override
	protected void onSaveInstanceState( Bundle savedInstanceState )
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		if ( onUpdateXML( true ) == false )
			 return;        
	}

    
	/**
	 * Only forwards to the superclass; no saving happens on stop.
	 */
	@Override
	protected void onStop()
	{
		/* Call Super. */
		super.onStop();
	}
	
	
	/**
	 * Saves the page, then saves and closes the certificate before the superclass handles back.
	 * onUpdateXML as shown always returns true, so the superclass call is always reached.
	 */
	@Override
	public void onBackPressed()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		if ( onUpdateXML( true ) == false )
			 return;        
		
		/* Call Super. */
		super.onBackPressed();
	}
		

	/* Page Buttons */
	public void onButtonBack( View view )
	{	
		/* Check Page Index. */
		if ( m_CertInfo.GetPageFirst() == true )
			 return;
		
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( view );
	
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Move to Previous Page. */
		m_CertInfo.SetPagePrevious();
		// The page just left was saved with bTerminate false, so the certificate stays open.
		// onPageLoad then rebuilds the rows and the Back/Next button states for the new index.
		onPageLoad(); 
	}
	
	
	/**
	 * Mirror of onButtonBack. It does nothing on the last page, otherwise it saves the current
	 * page without closing, advances the index and rebuilds the list.
	 */
	public void onButtonNext( View view )
	{
		/* Check Page Index. */
		if ( m_CertInfo.GetPageLast() == true )
			 return;
				
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( view );
	
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Move to Next Page. */
		m_CertInfo.SetPageNext();
		onPageLoad();  
	}
		 
	
	/**
	 * Offers a direct jump to any of the six fixed pages. The currently shown page is pre-checked
	 * by passing m_nPageCurrent as the checked index.
	 */
	public void onButtonJump( View view )
	{
		// Order must match the indices in onPageLoad: 0 Certificate Info through 5 Declaration. A
		// dialog index is used directly as the page number.
		CharSequence[] aszItems = { "Certificate Info", "Customer Address", "Fire Hazards",
                                    "Comments and Observations", "Signatures", "Declaration" };
		
		/* Create Alert Dialog. */
    	AlertDialog.Builder builder = new AlertDialog.Builder( this );
    	builder.setTitle( "Jump To Section" );
    	builder.setSingleChoiceItems( aszItems, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() 
    	{
    	    @Override
    	    public void onClick( DialogInterface dialog, int index ) 
    	    {
    	    	// The save inside the click runs before SetPageCurrent, so it still writes the
    	    	// page being left, using the rows currently in the adapter.
    	    	dialog.dismiss();
    			
    			/* Save Data. */
    	    	if ( onUpdateXML( false ) == false )
    	    		 return;
    	    	
    	    	/* Go To Page */
    	    	m_CertInfo.SetPageCurrent( index );
    	    	onPageLoad();   			
    	    }
    	});

    	/* Show Alert Dialog. */
    	AlertDialog alert = builder.create();
    	alert.show();		
	}
	
	
	/* Options Menu */
	public void onButtonOptions( View view )
	{
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
			
		/* Create Custom Dialog. */
		final AlertDialog dialog;						
		AlertDialog.Builder builder;
		ControlDialogOptionsAdapter mListAdapter;
		ListView mListView;
			
		/* Create List View. */
		View pRoot = LayoutInflater.from( this ).inflate( R.layout.dialog_options, null );
		mListView = (ListView)pRoot.findViewById( R.id.list_items );
			
		/* Certificate Info */
		mListAdapter = new ControlDialogOptionsAdapter( this );
		// GetListOptions fills the menu rows. Each row carries a menu id that the click handler
		// reads back with getItemData.
		m_CertInfo.GetListOptions( mListAdapter );
		
		/* Alert Dialog. */
		builder = new AlertDialog.Builder( this );
		builder.setTitle( "Options" );
		builder.setView( pRoot );
		// The dialog is created before the listener is attached because the listener captures the
		// final dialog, both to pass it to the adapter and to dismiss it.
		dialog = builder.create();
		
		/* Register Click Listener. */
		mListView.setAdapter( mListAdapter );
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			// If the options adapter handles the click itself, the dialog is left to it. Otherwise
			// the dialog is dismissed and the id is routed below. SAVEAS, STATUS, AUTOFILL and
			// CONTINUATIONADD are inclusive first..last ranges, and the exact id is passed on.
			public void onItemClick( AdapterView<?> pParent, View pView, int nPosition, long dwID ) 
			{
				/* Handled by Adapter. */
				if ( mListAdapter.onItemClick( pParent, pView, nPosition, dwID, dialog ) == true )
					 return;
				
			    /* Hide Dialog. */
				dialog.dismiss();
							
				/* Get Menu ID. */
				int nMenuID = mListAdapter.getItemData( nPosition );
				
				/* Export To Shared Folder. */
				if ( nMenuID == ItemCertInfo.MENU_EXPORTSHARED )
				{
		            onButtonExport();
				}
				else if ( nMenuID == ItemCertInfo.MENU_EMAIL )
				{
		            onButtonEmail();
				}
				else if ( nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuID == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
				{
				    onButtonSaveToCloud( nMenuID );
				}
		        else if ( nMenuID == ItemCertInfo.MENU_VALIDATE )
		        {
		        	onButtonValidate();
		        }
		        else if ( nMenuID == ItemCertInfo.MENU_ATTACHMENTS )
		        {
		        	onButtonAttachments();
		        }
		        else if ( nMenuID == ItemCertInfo.MENU_NOTES )
		        {
			        onButtonNotes();
		        }
		        else if ( nMenuID == ItemCertInfo.MENU_DELETE )
		        {
		        	onButtonDelete();
		        }
		        else if ( nMenuID >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuID <= ItemCertInfo.MENU_SAVEAS_LAST )
		        {
		        	// Menu ids within the save-as range reach onButtonSaveAs unchanged; it then
		        	// tells certificate and template apart.
		        	onButtonSaveAs( nMenuID );
		        }
		        else if ( nMenuID >= ItemCertInfo.MENU_STATUS_FIRST && nMenuID <= ItemCertInfo.MENU_STATUS_LAST )
		        {
		        	onButtonStatus( nMenuID );
		        }
		        else if ( nMenuID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuID <= ItemCertInfo.MENU_AUTOFILL_LAST )
		        {
		        	onButtonAutoFill( nMenuID );
		        }
		        else if ( nMenuID == ItemCertInfo.MENU_REMINDER )
		        {
		        	onButtonReminder();
		        }
		        else if ( nMenuID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
		        {
		        	onButtonContinuationAdd( nMenuID );
		        }
		        else if ( nMenuID == ItemCertInfo.MENU_CONTINUATIONREMOVE )
		        {
		        	onButtonContinuationRemove();
		        }
            }
		});
				
		/* Display Menu. */
		dialog.show();
	}
	
	
	/**
	 * Uses onUpdateXML(true), unlike email, so the certificate is saved and closed before the
	 * shared-folder export task is created with it.
	 */
	public void onButtonExport()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		if ( onUpdateXML( true ) == false )
			 return;
		
		/* Create & Execute Export Task. */
		CertificateSharedExportProgress pTask = new CertificateSharedExportProgress( this );
		pTask.addFile( m_CertInfo );
		pTask.execute();		
	}
	
	
	/**
	 * Saves only the current page, keeping the certificate open, then runs the PDF task for this
	 * certificate with its default action.
	 */
	public void onButtonEmail()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Create & Execute Email Task. */
		CertificatePDFProgress pTask = new CertificatePDFProgress( this );
		pTask.addFile( m_CertInfo );
		pTask.execute( "" );		
	}
	
	
	/**
	 * Same as email but sets the PDF task's action. Any id that is neither Dropbox nor Google
	 * Drive falls to OneDrive; the options dispatcher only calls this method with those three ids.
	 */
	public void onButtonSaveToCloud( int nMenuID )
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Create & Execute Save Task. */
		CertificatePDFProgress pTask = new CertificatePDFProgress( this );
		pTask.addFile( m_CertInfo );
		// m_nAction must be set before execute() so the task runs with the chosen target.
		if ( nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX )
			 pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if ( nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
				  pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		     else pTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		pTask.execute( "" );		
	}
	
	
	/**
	 * The page is saved first because onPageLoad discards the adapter rows. Pages 1 to
	 * m_nPageCountMain - 1 are then each loaded from the stored certificate, and every required
	 * empty row is marked. The loop stops after the first page with an error, which stays on
	 * screen. If nothing is missing, the original page is reloaded and a success message is shown.
	 */
	public void onButtonValidate()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
				
		/* Save Data. */
		onUpdateXML( false );
		
		/* Save Original Page. */
		int nPageOriginal = m_CertInfo.m_nPageCurrent;
		
		/* Validate Fields. */
		boolean bError = false;
		
		/* Iterate Through All Pages. */
		for ( int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++ )
		{
		    /* Go To Page. */
			m_CertInfo.m_nPageCurrent = nPage;
			// m_nPageCurrent is set directly, without SetPageCurrent, so that onPageLoad builds
			// that page's rows for checking. Page 0 is never visited because the loop starts at 1.
			onPageLoad();
			
			/* Iterate Through Fields. */
			for ( int nItem = 0; nItem < m_ListAdapter.getCount(); nItem++ )
			{
				/* Validate Required. */
				if ( m_ListAdapter.getItemRequired( nItem ) == true )
			         if ( m_ListAdapter.getItemEmpty( nItem ) == true )
				     {
				    	 /* Update Row. */
				    	 m_ListAdapter.setItemValidating( nItem, true );
				    	
			    		 /* Scroll To Row. */
				    	 if ( bError == false )
				    	 {
				    		  // Selection goes to the row above the first failure so that row
				    		  // stays visible above it. Example: a missing value at row 5 selects
				    		  // row 4, while a failure at row 0 selects row 0.
				    		  if ( nItem > 0 )
				    			   m_ListView.setSelection( nItem - 1 );
				    		  else m_ListView.setSelection( nItem );
				    	 }
				    	 
				    	 /* Show Error. */
			    		 bError = true;
				     }
			}
			
			/* Exit if Error. */
			if ( bError == true)
				 break;
		}
		
		/* Validated With No Errors. */
		if ( bError == false )
		{
			 /* Go To Original Page. */
			 m_CertInfo.m_nPageCurrent = nPageOriginal;
			 // Only restored on success. After an error the user is left on the failing page with
			 // its rows highlighted.
			 onPageLoad();
			
			 /* Show Message. */
			 AlertDialog.Builder pBuilder = new AlertDialog.Builder( this );
	         pBuilder.setTitle( R.string.app_name );
	         pBuilder.setMessage( "The current certificate has been successfully validated." );
			 pBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener()
			 {
			     public void onClick( DialogInterface dialog, int id ) 
			    {
				   dialog.cancel();
			    }
			 });
			 pBuilder.setCancelable( true );
			 pBuilder.create().show();
		}
	}
		
	
	/**
	 * Opens attachments for the same certificate by forwarding the "data" parcelable from this
	 * activity's launching intent. The current page is not saved first.
	 */
	public void onButtonAttachments()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Show Attachments. */
		Intent pIntent = new Intent( this, CertificateAttachments.class );
		// Same forwarding as notes and reminders below; the child screens receive the launch
		// extra, not the in-memory m_CertInfo.
		pIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable( "data" ) );   
		startActivityForResult( pIntent, ATTACHMENTS_RETURN_VALUE );
	}
	
	
	public void onButtonNotes()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Show Notes. */
		Intent pIntent = new Intent( this, CertificateNotes.class );
		pIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable( "data" ) );   
		startActivityForResult( pIntent, NOTES_RETURN_VALUE );
	}
	
	
	/**
	 * Deletion is refused when the "Delete" entry in security.xml reads "0". Otherwise a
	 * confirmation is shown whose wording depends on whether this record is a template.
	 */
	public void onButtonDelete()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );

		/* Check Security. */
		if ( Common.ReadSetting( "Settings", "Delete", "security.xml", this ).equals( "0" ) )
		{
			 // SetSecurityError reports the refusal, and nothing is deleted.
			 Common.SetSecurityError( "Permission denied.", this );
			 return;
		}
		
		/* Create Alert. */
		AlertDialog.Builder pBuilder = new AlertDialog.Builder( this );
        pBuilder.setTitle( R.string.app_name );
        
        /* Message. */
        if ( m_CertInfo.m_bTemplate == true )
	         pBuilder.setMessage( "Are you sure you want to delete the current template?" );    	
        else pBuilder.setMessage( "Are you sure you want to delete the current certificate?" );    	
        
        /* Buttons. */
		pBuilder.setPositiveButton( "No", new DialogInterface.OnClickListener()
		{
		     public void onClick( DialogInterface dialog, int id ) 
		     {
			       dialog.cancel();
		     }
		});
		// The buttons are placed in swapped slots: the positive button is labelled "No" and only
		// cancels, while the negative button labelled "Yes" moves the certificate to the recycle
		// bin and finishes the activity.
		pBuilder.setNegativeButton( "Yes", new DialogInterface.OnClickListener()
		{		     
			 public void onClick( DialogInterface dialog, int id ) 
			 {
			       /* Delete File. */
				   m_CertInfo.CertificateDeleteToRecycleBin();
			       finish();
			 }
		});
		pBuilder.setCancelable( true );
		pBuilder.create().show();		
	}
	
	
	/**
	 * Refused when the "SaveAs" security setting reads "0". The dialog text and template flag
	 * follow the menu id. A certificate copy is pre-filled with the current certificate number, a
	 * template copy is flagged as a template, and other ids keep the default texts.
	 */
	public void onButtonSaveAs( final int nMenuID )
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Check Security. */
		if ( Common.ReadSetting( "Settings", "SaveAs", "security.xml", this ).equals( "0" ) )
		{
			 Common.SetSecurityError( "Permission denied.", this );
			 return;
		}
		
		/* Certificate Number for Certificates. */
		String szTitle = "Save as New Certificate";
    	String szLabel = "";
    	String szCert = "";
    	boolean bTemplate = false;
    	
        if ( nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
        {
		     /* Certificate Number. */
			 szCert = m_CertInfo.GetCertificateNumber();
			 szLabel = "You can enter your new certificate information below.";
        }
		else if ( nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		     {
			      /* Create Template. */
		          bTemplate = true;
		          szTitle = "Save as Template";
			      szLabel = "You can enter your new template information below.";
		     }
		
	    /* Create & Show Dialog. */
    	ControlDialogSaveAs.with( this )
                           .setTitle( szTitle )
                           .setLabel( szLabel )
                           .setCertNumber( szCert )
                           .setTemplate( bTemplate )
			               .setPositiveButton( "Save", new ControlDialogSaveAsListener()
			               {
		                       // szCert here is the number typed in the dialog and shadows the
		                       // outer pre-filled value. For a certificate copy, a non-empty
		                       // number is stored as the next number before onPage1_SaveAs writes
		                       // it.
		                       public void onClick( DialogInterface dialog, String szName, String szCert ) 
		                       {
		                     	  /* Update Number. */
		                     	  if ( nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
		                           {
		                     		  if ( szCert.equals( "" ) == false )
		                     			   m_CertInfo.SetCertificateNumberNext( szCert.toString() );
		                           }
		                     	  
		                     	  /* Save As. */
		                     	  onPage1_SaveAs( nMenuID, szName, szCert ); 
		                       }
			               })
			               .setNegativeButton( "Cancel", new DialogInterface.OnClickListener()
			               {
			                   public void onClick( DialogInterface dialog, int id ) 
			                   {	
			                 	
			                   }
			               })
			               .build()
			               .show();
	}

	
	/**
	 * Saves the current page first, so the status change works on the latest edits.
	 */
	public void onButtonStatus( int nMenuID )
	{
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
		 	 return;
		
		/* Update Status. */
		m_CertInfo.UpdateOptionsMenuStatus( nMenuID );
	}
	

	/**
	 * The adapter is passed so the autofill update can work with the rows of the page on screen.
	 */
	public void onButtonAutoFill( int nMenuID )
	{
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Update AutoFill. */
		m_CertInfo.UpdateOptionsMenuAutoFill( nMenuID, m_ListAdapter );	
	}
	
	
	/**
	 * Saves and closes the certificate with onUpdateXML(true) before opening the reminders screen.
	 * That screen receives the same "data" extra as attachments and notes.
	 */
	public void onButtonReminder()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );
		
		/* Save Data. */
		onUpdateXML( true );
		
		/* Show Reminders. */
		Intent pIntent = new Intent( this, RemindersAdd.class );
		pIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable( "data" ) );   
		startActivityForResult( pIntent, REMINDER_RETURN_VALUE );
	}
	
	
	/**
	 * Saves the current page, adds a continuation page of the chosen kind, and moves to the last
	 * page. onPageLoad routes any index above 5 to onPage7_LoadContinuation.
	 */
	public void onButtonContinuationAdd( int nMenuID )
	{
		/* Save Data. */
		if ( onUpdateXML( false ) == false )
			 return;
		
		/* Add New Page. */
		m_CertInfo.CertificateContinuation_Add( nMenuID );
		m_CertInfo.SetPageLast();
		onPageLoad();
	}
	
	
	/**
	 * Confirmation uses the same swapped No/Yes slots as delete. The current page is not saved
	 * before the question.
	 */
	public void onButtonContinuationRemove()
	{
		/* Hide Keyboards. */
		m_ListAdapter.hideKeyboards( m_ListView );

		/* Create Alert. */
		AlertDialog.Builder pBuilder = new AlertDialog.Builder( this );
        pBuilder.setTitle( R.string.app_name );
        
        /* Message. */
        pBuilder.setMessage( "Are you sure you want to delete the current continuation page?" ); 
        
        /* Buttons. */
		pBuilder.setPositiveButton( "No", new DialogInterface.OnClickListener()
		{
		     public void onClick( DialogInterface dialog, int id ) 
		     {
			       dialog.cancel();
		     }
		});
		// On "Yes" the continuation page is removed and the view returns to the first page,
		// because the removed page's index may no longer exist.
		pBuilder.setNegativeButton( "Yes", new DialogInterface.OnClickListener()
		{			     
			 public void onClick( DialogInterface dialog, int id ) 
			 {
				/* Remove Page. */
			    m_CertInfo.CertificateContinuation_Remove();
			    m_CertInfo.SetPageFirst();
			    onPageLoad();
			 }
		});
		pBuilder.setCancelable( true );
		pBuilder.create().show();
	}		
	
	
	/* Page Loading */
	public void onPageLoad()
	{		
		/* Clear List. */
		m_ListView.setAdapter( null );
		// Detaching the adapter before clearing it and reattaching it after the rows are added
		// makes the ListView rebuild every row from the new page.
		m_ListAdapter.removeAll();
			
		/* Add Page Sections. */
		if ( m_CertInfo.GetPageCurrent() == 0 )
		{
			 // Indices 0 to 5 select the six fixed pages. Every other index goes to the
			 // continuation loader, and onUpdateXML uses the same mapping for saving.
			 onPage1_Load();
		}
		else if ( m_CertInfo.GetPageCurrent() == 1 )
			 {
			     onPage2_Load();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 2 )
		 	 {
			     onPage3_Load();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 3 )
			 {
				 onPage4_Load();
		 	 }
		else if ( m_CertInfo.GetPageCurrent() == 4 )
			 {
			     onPage5_Load();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 5 )
			 {
			     onPage6_Load();
			 }
		else onPage7_LoadContinuation();
		
		/* Set Adapter. */
		m_ListView.setAdapter( m_ListAdapter );

		/* Enable Back Button. */
		Button pButton = (Button)findViewById( R.id.backbutton );
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		if ( m_CertInfo.GetPageFirst() == true )
		     pButton.setEnabled( false );
	    else pButton.setEnabled( true );
		
		/* Enable Next Button. */
		pButton = (Button)findViewById( R.id.nextbutton );
		if ( m_CertInfo.GetPageLast() == true )
		     pButton.setEnabled( false );
		else pButton.setEnabled( true );	
	}
	
	
	/**
	 * Rows are 0 header, 1 reference, 2 number and, only for a certificate with no XML root yet, 3
	 * the template combo. A new certificate shows a generated name and the next certificate
	 * number; an existing one shows its stored values.
	 */
	public void onPage1_Load()
	{
		String szName;
		String szCertNumber;
		
		/* Add Section Header. */
		m_ListAdapter.addItemSectionHeader( "Certificate Info" );
				
		/* Certificate Reference. */
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
			 szName = m_CertInfo.GetCertificateNameNew( false );
		else szName = m_CertInfo.CertificateRead( "Certificates", "Name" );
		m_ListAdapter.addItemEditMulti( "Certificate Reference:", szName );
		
		/* Certificate Number. */
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
			 szCertNumber = m_CertInfo.GetCertificateNumber();
		else szCertNumber = m_CertInfo.CertificateRead( "Certificates", "CertNumber" );
		m_ListAdapter.addItemEditRight( "Certificate Number:", szCertNumber );

		/* Import Template. */
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
	    {
		     // The template picker is offered only for a new certificate and only when a template
		     // exists. setItemData(3, …) relies on the combo being the fourth row added.
		     if ( m_CertInfo.GetTemplateFound() == true )
			 {
		          m_ListAdapter.addItemComboBottom( "Certificate Template:", "", "Templates" );
		          m_ListAdapter.setItemData( 3, m_CertInfo.m_dwCertificateId );
			 }
	    }	
	}
	

	/**
	 * When there is no XML root, a new record is created. It is given the assessment table name,
	 * ID -1, both sign dates set to today, and the default organisation, engineer and signature. A
	 * non-empty number in row 2 is stored as the next number. Reference and number are then
	 * written from rows 1 and 2.
	 */
	public void onPage1_Save()
	{	
		/* Create New Certificate. */
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
		     m_CertInfo.CertificateNew( true );
		     m_CertInfo.CertificateWrite( "Main", "Table", "GasOilStorageRiskAssessment" );
		     m_CertInfo.CertificateWrite( "Main", "ID", "-1" );
		     m_CertInfo.CertificateWrite( "Main", "DateSign1", Common.GetDateToday() ); 
		     m_CertInfo.CertificateWrite( "Main", "DateSign2", Common.GetDateToday() ); 
		     
		     /* Set Default Organisation. */
		     m_CertInfo.CertificateSetDefaultOrganisation( "Organisation1", "OrganisationID" );
		     
		     /* Set Default Engineer. */
		     m_CertInfo.CertificateSetDefaultEngineer( "Name1", "NameID1", "" );
		     
		     /* Set Default Signature. */
		     m_CertInfo.CertificateSetDefaultSignature( "Signature1", "SignatureID1", "" );
		     
		     /* Save Next Number. */
		     if ( m_ListAdapter.getItemValue( 2 ).equals( "" ) == false )
		          m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue( 2 ) );
		     
		     /* Update Intent. */
		     m_CertInfo.CertificateUpdateIntent( getIntent() );
		}
		
		/* Certificate Reference. */
		String szName = m_ListAdapter.getItemValue( 1 );
		// A blank reference is replaced with a generated name. Example: leaving row 1 empty writes
		// GetCertificateNameNew(true) as the name.
		if ( szName.equals( "" ) == true )
			 szName = m_CertInfo.GetCertificateNameNew( true );
		m_CertInfo.CertificateWrite( "Certificates", "Name", szName );

		/* Certificate Number. */
		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue( 2 ) );
	}

	
	/**
	 * Builds the certificate from the chosen template, then writes the reference and number from
	 * rows 1 and 2 afterwards, so the values typed on page 1 replace the template's. The list is
	 * reloaded from the resulting record.
	 */
	public void onPage1_SelchangeTemplate( String szTemplate )
	{
		/* Save Template As New Certificate. */
		m_CertInfo.CertificateSaveFromTemplate( szTemplate );
		
		/* Update Certificate Name. */
		m_CertInfo.CertificateWrite( "Certificates", "Name", m_ListAdapter.getItemValue( 1 ) );

		/* Update Certificate Number. */
		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue( 2 ) );
		// As in onPage1_Save, only a non-empty number advances the stored next number.
		if ( m_ListAdapter.getItemValue( 2 ).equals( "" ) == false )
			 m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue( 2 ) );
		
		/* Reset List View. */
		onPageLoad();	
	}
	

	/**
	 * Copies the certificate, then writes the dialog's name and number and the Template flag: "1"
	 * for a template copy, "0" otherwise. The list is only rebuilt on page 0, the one page that
	 * shows name and number.
	 */
	public void onPage1_SaveAs( int nMenuID, String szName, String szCertNumber )
	{
		/* Copy Certificate. */
		m_CertInfo.CertificateSaveAs();
		
		/* Certificate Reference. */
		m_CertInfo.CertificateWrite( "Certificates", "Name", szName );
		
		/* Certificate Number. */
		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", szCertNumber );
		
		/* Certificate Template. */
		if ( nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		     m_CertInfo.CertificateWrite( "Certificates", "Template", "1" );
		else m_CertInfo.CertificateWrite( "Certificates", "Template", "0" );
		
		/* Reset List View. */
		if ( m_CertInfo.GetPageCurrent() == 0 )
		 	 onPageLoad();
		
		/* Update Intent. */
		m_CertInfo.CertificateUpdateIntent( getIntent() );		
	}


	public void onPage2_Load()
	{
		/* Add Section Header. */
		m_ListAdapter.addItemSectionHeader( "Customer Address" );
		
		/* Client Name. */
		String szName = m_CertInfo.CertificateRead( "Certificates", "ClientName" );
		m_ListAdapter.addItemEditLeftWithList( "Name:", szName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		
		/* Client Address. */
		String szAddress1 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress1" );
		m_ListAdapter.addItemEditLeftWithList( "Address:", szAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		
		String szAddress2 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress2" );
		m_ListAdapter.addItemEditLeft( "", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		
		String szAddress3 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress3" );
		m_ListAdapter.addItemEditLeft( "", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		
		String szPostCode = m_CertInfo.CertificateRead( "Certificates", "ClientPostCode" );
		m_ListAdapter.addItemEditLeft( "Postcode:", szPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
	}

	
	/**
	 * Writes ClientID as -1 and the five client fields from rows 1 to 5. It then passes the same
	 * values to the address book with ID -1.
	 */
	public void onPage2_Save()
	{	
		/* Client Information. */
		String szID = "-1";
		m_CertInfo.CertificateWrite( "Main", "ClientID", szID );
		m_CertInfo.CertificateWrite( "Certificates", "ClientName", m_ListAdapter.getItemValue( 1 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress1", m_ListAdapter.getItemValue( 2 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress2", m_ListAdapter.getItemValue( 3 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress3", m_ListAdapter.getItemValue( 4 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientPostCode", m_ListAdapter.getItemValue( 5 ) );        

		/* Update Address Book. */
		Common.UpdateAddressBook( -1, m_ListAdapter.getItemValue( 1 ), m_ListAdapter.getItemValue( 2 ), 
                                  m_ListAdapter.getItemValue( 3 ), m_ListAdapter.getItemValue( 4 ), 
                                  m_ListAdapter.getItemValue( 5 ), "-1", "0", this );       	    
	}
	
	
	/**
	 * Each part stores six tick positions in one field: FireHazard1 for part 1 and FireHazard2 for
	 * part 2. Rows are 0 header, 1 question, 2 Yes(0), 3 No(1), 4–6 static, 7 Yes(2), 8 No(3), 9
	 * static, 10 Yes(4), 11 No(5). Part 2 repeats this from row 12, giving positions 0–5 at rows
	 * 14, 15, 19, 20, 22 and 23.
	 */
	public void onPage3_Load()
	{
		/* Specifications 1. */
		m_ListAdapter.addItemSectionHeader( "Fire Hazard - Part 1" );	

		/* Fire Hazards 1. */
		String szFireHazard = m_CertInfo.CertificateRead( "Main", "FireHazard1" );
		m_ListAdapter.addItemStatic( "Is the oil storage capacity less than or equal to 3500 litres?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard, 0 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard, 1 );
		
		m_ListAdapter.addItemStatic( "If YES, please complete this section" );

		m_ListAdapter.addItemStatic( "Fire Hazard" );
		m_ListAdapter.addItemStatic( "1. Is the tank located within 2m of a non-fire rated wall of a building (less than 60 minutes)?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard, 2 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard, 3 );
		m_ListAdapter.addItemStatic( "2. Is the tank located within 2m of a non-fire rated boundary (less than 60 minutes)?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard, 4 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard, 5 );
		
		/* Section 2 Header. */
		m_ListAdapter.addItemSectionHeader( "Fire Hazard - Part 2" );	
		
		/* Fire Hazards 2. */
		String szFireHazard2 = m_CertInfo.CertificateRead( "Main", "FireHazard2" );
		m_ListAdapter.addItemStatic( "Is the oil storage capacity in excess of 3500 litres?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard2, 0 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard2, 1 );
		
		m_ListAdapter.addItemStatic( "If YES, please complete this section" );

		m_ListAdapter.addItemStatic( "Fire Hazard" );
		m_ListAdapter.addItemStatic( "1. Is the tank located within 6m of a non-fire rated wall of a building (less than 120 minutes)?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard2, 2 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard2, 3 );
		m_ListAdapter.addItemStatic( "2. Is the tank located within 6m of a non-fire rated boundary (less than 120 minutes)?" );
		m_ListAdapter.addItemCheckTickNA( "Yes", szFireHazard2, 4 );
		m_ListAdapter.addItemCheckTickNA( "No", szFireHazard2, 5 );
	}
	
	
	/**
	 * Joins the tick rows in position order 0 to 5 for each part. The row numbers must follow the
	 * layout in onPage3_Load; adding or removing any static row there shifts every later index
	 * here.
	 */
	public void onPage3_Save()
	{
		/* Fire Hazard 1. */
		String sz = m_ListAdapter.getItemValue( 2 );    // Yes
		sz += m_ListAdapter.getItemValue( 3 );          // No
                                                             
		sz += m_ListAdapter.getItemValue( 7 );          // Yes
		sz += m_ListAdapter.getItemValue( 8 );          // No
                                                             
		sz += m_ListAdapter.getItemValue( 10 );         // Yes
		sz += m_ListAdapter.getItemValue( 11 );         // No
		
		m_CertInfo.CertificateWrite( "Main", "FireHazard1", sz );
		
		/* Fire Hazard 2. */
		sz = m_ListAdapter.getItemValue( 14 );          // Yes
		sz += m_ListAdapter.getItemValue( 15 );         // No
                                                             
		sz += m_ListAdapter.getItemValue( 19 );         // Yes
		sz += m_ListAdapter.getItemValue( 20 );         // No
                                                             
		sz += m_ListAdapter.getItemValue( 22 );         // Yes
		sz += m_ListAdapter.getItemValue( 23 );         // No
		
		m_CertInfo.CertificateWrite( "Main", "FireHazard2", sz );
	}
	
	
	/**
	 * Rows are 0 header, 1 and 2 the yes/no/NA questions (Observations positions 0 and 1), and 3
	 * the comments box with the "AppComments" quick list.
	 */
	public void onPage4_Load()
	{
		/* Section Header. */
		m_ListAdapter.addItemSectionHeader( "Comments and Observations" );	
		
		/* Comments / Observations. */
		String szObservations = m_CertInfo.CertificateRead( "Main", "Observations" );
        m_ListAdapter.addItemCheckYesNoNA( "Does the tank base conform to industry recommendations?", szObservations, 0 );
        m_ListAdapter.addItemCheckYesNoNA( "Does the tank have secondary containment in accordance with regional requirements?", szObservations, 1 );
		
	    /* Comments. */
		String szComments = m_CertInfo.CertificateRead( "Main", "Comments" );
		m_ListAdapter.addItemEditMultiWithList( "Additional comments for any environmental or fire hazards:", szComments, 
				                         "AppComments", R.drawable.icon_listitem_quicklist );
	}
	
	
	/**
	 * Rows 1 and 2 are joined into Observations in position order. Row 3 is stored as Comments and
	 * also added to the AppComments quick list.
	 */
	public void onPage4_Save()
	{
		/* Comments / Observations. */
		String sz = m_ListAdapter.getItemValue( 1 );
		sz += m_ListAdapter.getItemValue( 2 );
		m_CertInfo.CertificateWrite( "Main", "Observations", sz );	
		
		/* Comments. */
		m_CertInfo.CertificateWrite( "Main", "Comments", m_ListAdapter.getItemValue( 3 ) );
		Common.UpdateQuickList( "AppComments", m_ListAdapter.getItemValue( 3 ), this );
	}

	
	/**
	 * Rows are 0 header, 1 bold label, 2 received-by name, 3 signature, 4 date signed. The
	 * signature path uses DateCreated under "templates/" when the Template flag is "1", otherwise
	 * under "certificates/".
	 */
	public void onPage5_Load()
	{
		String szSignature;
		
		/* Section Header. */
		m_ListAdapter.addItemSectionHeader( "Signatures" );	
		
	    /* Signature 2. */	
		m_ListAdapter.addItemStaticB( "Report Received By:" );
		
		/* Name 2 (Received By). */
		String szName = m_CertInfo.CertificateRead( "Main", "ReceivedName" );
		m_ListAdapter.addItemEditLeft( "Name:", szName, 140 );
		
		/* Receiver Signature. */
		String szDateCreated = m_CertInfo.CertificateRead( "Certificates", "DateCreated" );
		
		if ( m_CertInfo.CertificateRead( "Certificates", "Template" ).equals( "1" ) == true )
	         szSignature = "templates/" + szDateCreated + ".signature";
        else szSignature = "certificates/" + szDateCreated + ".signature";
		m_ListAdapter.addItemSignature( "Signature:", szSignature );
		
		/* Date Signed 2. */
		String szSigned = m_CertInfo.CertificateRead( "Main", "DateSign2" );
		m_ListAdapter.addItemDateLeft( "Date Signed:", Common.GetDateUK( szSigned ), 140 );		
	}

	
	/**
	 * Only rows 2 and 4 are written; the signature row is not saved here. The date is shown
	 * through GetDateUK and stored through GetDateUS.
	 */
	public void onPage5_Save()
	{	
		/* Receive Report Information. */
		m_CertInfo.CertificateWrite( "Main", "ReceivedName", m_ListAdapter.getItemValue( 2 ) );
		m_CertInfo.CertificateWrite( "Main", "DateSign2", Common.GetDateUS( m_ListAdapter.getItemValue( 4 ) ) );		
	}
	
	
	/**
	 * Rows are 0 header, 1 trading title combo, 2–4 address, 5 postcode, 6 telephone, 7 company
	 * reg no, 8 bold label, 9 engineer combo, 10 technician reg no, 11 date signed. onPage6_Save
	 * reads rows 1–7 and 9–11 by these positions.
	 */
	public void onPage6_Load()
	{
		ItemEngineer tEngineer;	
		
		/* Section Header. */
		m_ListAdapter.addItemSectionHeader( "Declaration" );	
		
		/* Trading Title. */
		String szName = m_CertInfo.CertificateRead( "Organisation1", "Name" );
		m_ListAdapter.addItemComboLeft( "Trading Title:", szName, "Organisations", 165 );
        		
		/* Organisation Address. */
		String szAddress = m_CertInfo.CertificateRead( "Organisation1", "Address1" );
		m_ListAdapter.addItemEditLeft( "Address:", szAddress, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szAddress = m_CertInfo.CertificateRead( "Organisation1", "Address2" );
		// addItemEditLeft returns the new row's index, which is used to mark the second and third
		// address lines as not required.
		int nItem = m_ListAdapter.addItemEditLeft( "", szAddress, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		m_ListAdapter.setItemRequired( nItem, false );
		m_ListAdapter.setItemRequired( nItem, false );

		szAddress = m_CertInfo.CertificateRead( "Organisation1", "Address3" );
		nItem = m_ListAdapter.addItemEditLeft( "", szAddress, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
		m_ListAdapter.setItemRequired( nItem, false );
		m_ListAdapter.setItemRequired( nItem, false );
		
		m_ListAdapter.addItemEditLeft( "Postcode:", m_CertInfo.CertificateRead( "Organisation1", "PostCode" ), 165, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
		
		m_ListAdapter.addItemEditLeft( "Telephone No:", m_CertInfo.CertificateRead( "Organisation1", "Telephone" ), 165, InputType.TYPE_CLASS_NUMBER );
		
		m_ListAdapter.addItemEditLeft( "Company Reg No:", m_CertInfo.CertificateRead( "Organisation1", "GasNo" ), 165, InputType.TYPE_CLASS_NUMBER );
		
		/* Certification. */
		m_ListAdapter.addItemStaticB( "Report Issued By:" );
		
		// The engineer combo and technician number start from the engineer stored under NameID1.
		tEngineer = m_CertInfo.GetEngineer( "NameID1" );
		
		m_ListAdapter.addItemComboLeft( "Engineer:", tEngineer.szName, "Engineers", 165 );
		m_ListAdapter.addItemEditLeft( "Technician Reg No:", tEngineer.szGasIDNo, 165 );
		
		/* Date Signed 1. */
		String szSigned = m_CertInfo.CertificateRead( "Main", "DateSign1" );
		m_ListAdapter.addItemDateLeft( "Date Signed:", Common.GetDateUK( szSigned ), 165 );		
	}

	
	/**
	 * Writes the organisation block from rows 1–7, with OrganisationID -1 and Field, Enabled and
	 * Visible set. It then sets NameID1 and SignatureID1 to -1 before storing engineer and
	 * signature from rows 9 and 10, and the date from row 11.
	 */
	public void onPage6_Save()
	{	
		/* Save Organisation Information. */
		m_CertInfo.CertificateWrite( "Main", "OrganisationID", "-1" );
		m_CertInfo.CertificateWrite( "Organisation1", "Field", "OrganisationID" );
		m_CertInfo.CertificateWrite( "Organisation1", "Enabled", "1" );
		m_CertInfo.CertificateWrite( "Organisation1", "Visible", "1" );
		m_CertInfo.CertificateWrite( "Organisation1", "Name", m_ListAdapter.getItemValue( 1 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address1", m_ListAdapter.getItemValue( 2 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address2", m_ListAdapter.getItemValue( 3 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address3", m_ListAdapter.getItemValue( 4 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "PostCode", m_ListAdapter.getItemValue( 5 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Telephone", m_ListAdapter.getItemValue( 6 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "GasNo", m_ListAdapter.getItemValue( 7 ) );
		
		/* Save Engineer. */
		m_CertInfo.CertificateWrite( "Main", "NameID1", "-1" );
		m_CertInfo.CertificateWrite( "Main", "SignatureID1", "-1" );
		m_CertInfo.CertificateSetEngineer( "NameID1", m_ListAdapter.getItemValue( 9 ), "-1", m_ListAdapter.getItemValue( 10 ) );
		m_CertInfo.CertificateSetSignature( "SignatureID1", m_ListAdapter.getItemValue( 9 ), m_ListAdapter.getItemValue( 10 ) );
		
		/* Date Signed 1. */
		m_CertInfo.CertificateWrite( "Main", "DateSign1", Common.GetDateUS( m_ListAdapter.getItemValue( 11 ) ) );
	}
	
	
	/* Continuation Pages. */
	public void onPage7_LoadContinuation()
	{
		// Continuation pages get their rows from m_CertInfo, which fills the shared adapter
		// itself.
		m_CertInfo.CertificateContinuation_Load( m_ListAdapter );
	}
	
	
	/**
	 * The matching save also works on the shared adapter, so it must run while the continuation
	 * rows are still loaded.
	 */
	public void onPage7_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save( m_ListAdapter );
	}
	
	
	/* Save Data. */
	public boolean onUpdateXML( boolean bTerminate )
	{	
		/* Update Certificate Pages. */
		if ( m_CertInfo.GetPageCurrent() == 0 )
		{
			 // Saves whichever page is in the adapter, using the same index mapping as onPageLoad.
			 // Calling this after changing the index without reloading would read the wrong rows.
			 onPage1_Save();
		}
		else if ( m_CertInfo.GetPageCurrent() == 1 )
			 {
				 onPage2_Save();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 2 )
			 {
				 onPage3_Save();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 3 )
			 {
				 onPage4_Save();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 4 )
			 {
				 onPage5_Save();
			 }
		else if ( m_CertInfo.GetPageCurrent() == 5 )
			 {
				 onPage6_Save();
			 }
		else onPage7_SaveContinuation();

		/* Save Changes. */
		if ( bTerminate == true )
		{
		     // Only a terminating call writes the certificate to storage and closes it; other
		     // calls just update the open certificate.
		     m_CertInfo.CertificateSave();
		     m_CertInfo.CertificateClose();
		}
		
		// Always returns true as shown, so the early returns in the callers never trigger.
		return true;
	}
}
