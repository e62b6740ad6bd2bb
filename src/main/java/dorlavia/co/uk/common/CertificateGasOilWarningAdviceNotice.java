/*
 * Drives a six-page form for a gas and oil warning advice notice, plus any continuation pages, as
 * a ListView whose rows come from a MultiListAdapter. Each page has a load method that fills the
 * adapter from the ItemCertInfo store and a save method that writes the rows back by fixed row
 * index. onPageLoad and onUpdateXML both dispatch on the current page number, so every page change
 * saves first and then reloads. Menu and dialog actions (export, email, cloud save, validation,
 * templates, save-as, delete, continuations) route through onButtonOptions and usually save the
 * current page before acting.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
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

public class CertificateGasOilWarningAdviceNotice extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult acts only on
	 * EMAIL_RETURN_VALUE directly and hands every code to the list adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int NOTES_RETURN_VALUE = 102;
	public static final int REMINDER_RETURN_VALUE = 103;
    /**
     * When onActivityResult gets this request code with RESULT_OK, it stamps the certificate's
     * DateEmailed field.
     */
    public  static final int EMAIL_RETURN_VALUE = 120;    

	/**
	 * Row adapter shared by all pages; its contents are replaced on each onPageLoad, so row
	 * indices always refer to the page currently shown.
	 */
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	/**
	 * Store for the open certificate, taken from the launching intent; it holds the XML document
	 * and the current page index that every load and save method reads.
	 */
	private ItemCertInfo m_CertInfo;
	
    @Override public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        setContentView( R.layout.certificate_default );
        
        // The certificate is opened only if it is not already open, so a recreated activity does
        // not open it a second time.
        m_CertInfo = ItemCertInfo.getInstance( this, getIntent() );
        if( !m_CertInfo.IsOpen() ) { m_CertInfo.CertificateOpen(); }
		
        setTitle( m_CertInfo.GetCertificateName() );
        
        m_ListAdapter = new MultiListAdapter( this );
        m_ListView = (ListView)findViewById( R.id.list_items );
        m_ListView.setOnItemClickListener( this );
        
        // With startup data present, page 1 is built and saved before the data is merged. The save
        // reads rows 1 and 2 from the adapter, so it needs the load first, and for a new
        // certificate the save creates the XML document the merge writes into.
        if(Common.m_tStartup != null) {
			if(Common.m_tStartup.bGotStartupData) {
				onPage1_Load();
				onPage1_Save();
				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}
        
        // Rebuilds the adapter for the current page, which also discards the rows that the startup
        // branch created.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom( this );        
    }
    
    @Override public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate( R.menu.certificate_default, menu );
        return( true );
    }
    
    @Override public boolean onOptionsItemSelected( MenuItem item )
    {
    	if( item.getItemId() == R.id.item_export ) {       onButtonExport(); return( true ); }
    	if( item.getItemId() == R.id.item_email ) {        onButtonEmail(); return( true ); }
		if( item.getItemId() == R.id.item_options ) {      onButtonOptions( null ); return( true ); }
		return( super.onOptionsItemSelected( item ) );
    }
    
    /**
     * Email success is recorded before the adapter gets the result. The template check runs only
     * when the adapter reports it handled the result, only on page 0, and only when the selected
     * row belongs to the "Templates" list and returned a non-empty value.
     */
    @Override public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );    
        // EMAIL
        if( requestCode == EMAIL_RETURN_VALUE ) {
        	if( resultCode == Activity.RESULT_OK ) {
                m_CertInfo.CertificateWrite( "Certificates", "DateEmailed", Common.GetDateUpdatedOLD() );     
        	}
        }
    	// MULTI LIST ADAPTER
    	if( !m_ListAdapter.onActivityResult( requestCode, resultCode, data ) ) { return; }  
        // TEMPLATE SELECTED
        if( m_CertInfo.GetPageCurrent() == 0 ) {
        	if ( m_ListAdapter.getSelectedIndex() != -1) {	
	        	if( m_ListAdapter.getItemList( m_ListAdapter.getSelectedIndex() ).equals( "Templates" ) ) {
	        		if( !data.getStringExtra( "value" ).equals( "" ) ) {
		    			onPage1_SelchangeTemplate( data.getStringExtra( "value" ) );
	        		}
	        	}
        	}
        }
	}
    
    /**
     * Both orientations do the same thing: any open keyboard in the list is hidden.
     */
    @Override public void onConfigurationChanged( Configuration newConfig )
    {
    	super.onConfigurationChanged( newConfig );
		if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) { m_ListAdapter.hideKeyboards( m_ListView ); }
    	if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) { m_ListAdapter.hideKeyboards( m_ListView ); }
    }
    
    @Override public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
    	m_ListAdapter.onItemClick( parent, view, position, id );
	}
    
	/**
	 * Saves the current page and then saves and closes the certificate; onUpdateXML returns true
	 * in every path, so the empty branch never runs.
	 */
	@Override protected void onSaveInstanceState( Bundle outState )
	{
		m_ListAdapter.hideKeyboards( m_ListView );
		if( !onUpdateXML( true ) ) { }
	}
	
	@Override protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Saves the current page and closes the certificate before leaving; the early return depends
	 * on onUpdateXML, which always returns true.
	 */
	@Override public void onBackPressed()
    {
		m_ListAdapter.hideKeyboards( m_ListView );
		if( !onUpdateXML( true ) ) { return; }
		super.onBackPressed();
     }
	
	 /**
	  * Does nothing on the first page. Otherwise it saves the current page without closing, moves
	  * back one page and rebuilds the list.
	  */
	 public void onButtonBack( View parentView ) {
        if( m_CertInfo.GetPageFirst() ) { return; }
        m_ListAdapter.hideKeyboards( parentView );
        if( !onUpdateXML( false ) ) { return; }
        m_CertInfo.SetPagePrevious();
        onPageLoad();   
    }

    /**
     * Mirror of onButtonBack: nothing happens on the last page; otherwise it saves, advances one
     * page and reloads.
     */
    public void onButtonNext( View parentView ) {
        if( m_CertInfo.GetPageLast() ) { return; }
        m_ListAdapter.hideKeyboards( parentView );
        if( !onUpdateXML( false ) ) { return; }
        m_CertInfo.SetPageNext();
        onPageLoad();
    }
    
    public void onButtonJump( View parentView ) {
        // The six section titles match page indices 0 to 5 in onPageLoad, so a tapped item index
        // is used directly as the page number. Continuation pages are not listed, and if the
        // current page is a continuation, no item starts checked.
        final CharSequence[] pages = { "Certificate Info", "Customer Address", "Potential or Immediate Risks", "Additional Comments", "Signatures", "Declaration" };
        
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( "Jump To Section" );
        builder.setSingleChoiceItems( pages, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int item ) {
                dialog.dismiss();
                // The page that was showing is saved before the jump, so edits on it are kept.
                if( !onUpdateXML( false ) ) { return; }
                m_CertInfo.SetPageCurrent( item );
                onPageLoad();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
	/**
	 * Saves the current page first, then fills an options list from ItemCertInfo.GetListOptions
	 * and shows it in a dialog built from the dialog_options layout.
	 */
	public void onButtonOptions( View parentView ) {
	    if( !onUpdateXML( false ) ) { return; }
	    
		View dialogView = LayoutInflater.from( this ).inflate( R.layout.dialog_options, null );
        final ListView listView = (ListView)dialogView.findViewById( R.id.list_items );
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter( this );
        m_CertInfo.GetListOptions( mListAdapter );
                
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setTitle( "Options" );
        builder.setView( dialogView );
        
        final AlertDialog dialog = builder.create();
        
        listView.setAdapter( mListAdapter );
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {  
	        // The adapter returns true when the tap opened a submenu, which keeps the dialog open.
	        // Otherwise the dialog closes and the row's menu ID is dispatched, either by exact
	        // match or by the FIRST..LAST ranges for save-as, status, auto-fill and
	        // continuation-add.
	        public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
	        	// SUB MENUS
	        	if( mListAdapter.onItemClick( parent, view, position, id, dialog ) ) { return; }
	        	// MENU ITEMS
	        	dialog.dismiss();
	        	int nMenuID = mListAdapter.getItemData( position );
	        	if( nMenuID == ItemCertInfo.MENU_EXPORTSHARED ) { onButtonExport(); }
	            else if( nMenuID == ItemCertInfo.MENU_EMAIL ) { onButtonEmail(); }	        	
	        	else if( nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuID == ItemCertInfo.MENU_SAVETO_ONEDRIVE ) { onButtonSaveToCloud( nMenuID ); }
	            else if( nMenuID == ItemCertInfo.MENU_VALIDATE ) { onButtonValidate(); }	            
	            else if( nMenuID == ItemCertInfo.MENU_ATTACHMENTS ) { onButtonAttachments(); }
	            else if( nMenuID == ItemCertInfo.MENU_NOTES ) { onButtonNotes(); }
	            else if( nMenuID == ItemCertInfo.MENU_DELETE ) { onButtonDelete(); }	            
	        	else if ( nMenuID >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuID <= ItemCertInfo.MENU_SAVEAS_LAST ) { onButtonSaveAs( nMenuID ); }
	        	else if ( nMenuID >= ItemCertInfo.MENU_STATUS_FIRST && nMenuID <= ItemCertInfo.MENU_STATUS_LAST ) { onButtonStatus( nMenuID ); }
	        	else if ( nMenuID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuID <= ItemCertInfo.MENU_AUTOFILL_LAST) { onButtonAutoFill( nMenuID ); }
	            else if( nMenuID == ItemCertInfo.MENU_REMINDER ) { onButtonReminder(); }
	            else if ( nMenuID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST ) { onButtonContinuationAdd( nMenuID ); }
	            else if( nMenuID == ItemCertInfo.MENU_CONTINUATIONREMOVE ) { onButtonContinuationRemove(); }
	        }
        });
        dialog.show();
	}
	
    /**
     * Saves and closes the certificate, then queues it in a CertificateSharedExportProgress task
     * and starts that task.
     */
    public void onButtonExport() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	if( !onUpdateXML( true ) ) { return; }
    	CertificateSharedExportProgress ExportProgress = new CertificateSharedExportProgress( this );
    	ExportProgress.addFile( m_CertInfo );
        ExportProgress.execute();
    }
    
    /**
     * Saves the current page but leaves the certificate open, then runs a CertificatePDFProgress
     * task for this certificate with its default action.
     */
    public void onButtonEmail() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	if( !onUpdateXML( false ) ) { return; }
    	CertificatePDFProgress ExportProgress = new CertificatePDFProgress( this );
    	ExportProgress.addFile( m_CertInfo );
        ExportProgress.execute("");
    }
    
    /**
     * Same PDF task as email, with m_nAction set by menu ID. Any ID other than Dropbox or Google
     * Drive selects OneDrive, and onButtonOptions only calls this method for those three IDs.
     */
    public void onButtonSaveToCloud(int nMenuID) {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	if( !onUpdateXML( false ) ) { return; }
    	CertificatePDFProgress ExportProgress = new CertificatePDFProgress( this );
    	ExportProgress.addFile( m_CertInfo );
    	if( nMenuID == ItemCertInfo.MENU_SAVETO_DROPBOX ) { ExportProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX; }
    	else if( nMenuID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ) { ExportProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE; }
    	else { ExportProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE; }
        ExportProgress.execute("");	
    }
    
    /**
     * Walks pages 1 to m_nPageCountMain-1 (page 0 is skipped) by setting the page index and
     * loading each page. Every required row that is empty is flagged as validating. The list
     * scrolls so the first such row shows one row below the top, except row 0. The loop stops
     * after the first page with any gap and leaves that page on screen.
     */
    public void onButtonValidate() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	onUpdateXML( false );

    	boolean bFound = false;
		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		// Example: with m_nPageCountMain of 6 the loop checks pages 1 to 5. If page 2 has empty
		// required rows at 3 and 7, both are flagged, the list selects row 2, and pages 3 to 5 are
		// not checked.
		for(int nPage=1; nPage<m_CertInfo.m_nPageCountMain; nPage++) {
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
        	for(int nItem=0; nItem<m_ListAdapter.getCount(); nItem++) {
        		if( m_ListAdapter.getItemRequired( nItem ) && m_ListAdapter.getItemEmpty( nItem ) ) {
        			m_ListAdapter.setItemValidating( nItem, true );
        			if( !bFound ) { if( nItem > 0 ) { m_ListView.setSelection( nItem-1 ); } else { m_ListView.setSelection( nItem ); } }
        			bFound = true;
        		}
        	}
        	if( bFound ) { break; }
		}
	   	
		// The original page is restored only when nothing was flagged; otherwise the user stays on
		// the page that needs input.
		if( !bFound ) {
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			AlertDialog.Builder builder = new AlertDialog.Builder( this );
		    builder.setTitle( R.string.app_name );
	    	builder.setMessage( "The current certificate has been successfully validated." )
	    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                     dialog.cancel();
	                }
	           })
	    	.setCancelable( true )
	    	.create()
	    	.show();
		}
    }
    
	/**
	 * Opens the attachments screen with the same "data" parcelable that launched this activity, so
	 * both screens refer to the same certificate.
	 */
	public void onButtonAttachments() {
		m_ListAdapter.hideKeyboards( m_ListView );
    	Intent callingIntent = new Intent( this, CertificateAttachments.class );
        callingIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable( "data" ) );    
        startActivityForResult( callingIntent, ATTACHMENTS_RETURN_VALUE );
    }
    
    public void onButtonNotes() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	Intent callingIntent = new Intent( this, CertificateNotes.class );
        callingIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable("data") );    
        startActivityForResult(callingIntent, NOTES_RETURN_VALUE);
    }
    
    public void onButtonDelete() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	
		// A Delete value of "0" in security.xml blocks the action with a permission message before
		// any dialog appears.
		if( Common.ReadSetting( "Settings", "Delete", "security.xml", this ).equals( "0" ) ) { Common.SetSecurityError( "Permission denied.", this ); return; }

    	AlertDialog.Builder builder = new AlertDialog.Builder( this );
	    builder.setTitle( R.string.app_name );
    	if( m_CertInfo.m_bTemplate ) {
    		builder.setMessage( "Are you sure you want to delete the current template?" );
    	} else {
    		builder.setMessage( "Are you sure you want to delete the current certificate?" );    		
    	}

    	// The buttons are swapped: "No" sits in the positive slot and only cancels, while "Yes" in
    	// the negative slot moves the certificate or template to the recycle bin and finishes the
    	// activity.
    	builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                }
           });
    	builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	m_CertInfo.CertificateDeleteToRecycleBin();
			   	finish();
             }
        });
    	builder.setCancelable( true );
    	builder.create().show();
    }
        
    /**
     * Also gated by security.xml, with the SaveAs setting. The certificate option pre-fills the
     * current certificate number; the template option leaves it blank and marks the dialog as a
     * template. Other IDs in the save-as range keep the "Save as New Certificate" title with no
     * label or number.
     */
    public void onButtonSaveAs( final int nMenuID ) {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	
		if( Common.ReadSetting( "Settings", "SaveAs", "security.xml", this ).equals( "0" ) ) { Common.SetSecurityError( "Permission denied.", this ); return; }

		String szTitle = "Save as New Certificate", szLabel = "", szCertNumber = "";
		boolean bTemplate = false;
		if( nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE ) { szTitle = "Save as New Certificate"; szLabel = "You can enter your new certificate information below."; szCertNumber = m_CertInfo.GetCertificateNumber(); }
		else if( nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE ) { bTemplate = true; szTitle = "Save as Template"; szLabel = "You can enter your new template information below."; }
		
		ControlDialogSaveAs.with( this )
		.setTitle( szTitle )
		.setLabel( szLabel )
		.setCertNumber( szCertNumber )
		.setTemplate( bTemplate )
		.setPositiveButton( "Save", new ControlDialogSaveAsListener() {
	               public void onClick(DialogInterface dialog, String name, String certnumber) {
	            	   // For a certificate save-as, a non-empty number entered by the user
	            	   // advances the next-number counter before the copy is written.
	            	   if(nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) { if( !certnumber.equals( "" ) ) { m_CertInfo.SetCertificateNumberNext( certnumber.toString() ); } }
	            	   onPage1_SaveAs( nMenuID, name, certnumber );
	            } } )
		.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                     // Do nothing.
	                } } ).build().show();
	}
    
    /**
     * Saves the current page, then lets ItemCertInfo apply the chosen status option.
     */
    public void onButtonStatus( int nMenuID ) {
    	if( !onUpdateXML( false ) ) { return; }
    	m_CertInfo.UpdateOptionsMenuStatus( nMenuID );
    }
    
    /**
     * Saves first so the auto-fill works from current values. The adapter is passed in so
     * ItemCertInfo can change rows on screen.
     */
    public void onButtonAutoFill( int nMenuID ) {
    	if( !onUpdateXML( false ) ) { return; }
    	m_CertInfo.UpdateOptionsMenuAutoFill( nMenuID, m_ListAdapter );
    }
    
    /**
     * Saves and closes the certificate, ignoring the result, then opens the reminder screen with
     * the launching "data" parcelable.
     */
    public void onButtonReminder() {
    	m_ListAdapter.hideKeyboards( m_ListView );
    	if( !onUpdateXML( true ) ) { }
    	Intent callingIntent = new Intent( this, RemindersAdd.class );
        callingIntent.putExtra( "data", (Parcelable)getIntent().getExtras().getParcelable( "data" ) );    
        startActivityForResult( callingIntent, REMINDER_RETURN_VALUE );
    }
    
    /**
     * Saves the current page, adds a continuation of the chosen kind, moves to the last page and
     * reloads.
     */
    public void onButtonContinuationAdd( int nMenuID ) {
    	if( !onUpdateXML( false ) ) { return; }
    	m_CertInfo.CertificateContinuation_Add( nMenuID );
    	m_CertInfo.SetPageLast();
        onPageLoad();
    }
    
    /**
     * After the same swapped No/Yes confirmation as delete, "Yes" removes the current continuation
     * and returns to the first page, because the page being shown is gone.
     */
    public void onButtonContinuationRemove() {
    	m_ListAdapter.hideKeyboards( m_ListView );
		
    	AlertDialog.Builder builder = new AlertDialog.Builder( this );
	    builder.setTitle( R.string.app_name );
    	builder.setMessage( "Are you sure you want to delete the current continuation page?" );
    	builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                     dialog.cancel();
                }
           });
    	builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	m_CertInfo.CertificateContinuation_Remove();
            	m_CertInfo.SetPageFirst();
            	onPageLoad();
             }
        });
    	builder.setCancelable( true );
    	builder.create().show();
    }
    
    /**
     * The adapter is detached before it is cleared and reattached after it is refilled, so the
     * list rebuilds its rows from the new page. Any page index above 5 is treated as a
     * continuation page. The Back and Next buttons are then enabled to match the page's position.
     */
    public void onPageLoad() {
    	m_ListView.setAdapter( null );
        m_ListAdapter.removeAll();                
        if( m_CertInfo.GetPageCurrent() == 0 ) { onPage1_Load(); }
        else if( m_CertInfo.GetPageCurrent() == 1 ) { onPage2_Load(); }
        else if( m_CertInfo.GetPageCurrent() == 2 ) { onPage3_Load(); }
        else if( m_CertInfo.GetPageCurrent() == 3 ) { onPage4_Load(); }
        else if( m_CertInfo.GetPageCurrent() == 4 ) { onPage5_Load(); }
        else if( m_CertInfo.GetPageCurrent() == 5 ) { onPage6_Load(); }
        else { onPage7_LoadContinuation(); }
        m_ListView.setAdapter( m_ListAdapter );			
		
        Button buttonBack = (Button)findViewById( R.id.backbutton );
        if( m_CertInfo.GetPageFirst() ) { buttonBack.setEnabled( false ); } else { buttonBack.setEnabled( true ); }    	    
	    Button buttonNext = (Button)findViewById( R.id.nextbutton );
    	if( m_CertInfo.GetPageLast() ) { buttonNext.setEnabled( false ); } else { buttonNext.setEnabled( true ); }
    }
    
    /**
     * Row layout: 0 header, 1 reference, 2 number, and 3 template combo. onPage1_Save and
     * onPage1_SelchangeTemplate depend on these indices.
     */
    public void onPage1_Load() {
    	m_ListAdapter.addItemSectionHeader( "Certificate Info" );
    	
    	String szName = "";
    	// NEW CERTIFICATE
    	if( m_CertInfo.m_pXMLDoc.getRoot() == null ) {    		
    		szName = m_CertInfo.GetCertificateNameNew( false );
    	}
    	// SAVED CERTIFICATE
    	else {    		
    		szName = m_CertInfo.CertificateRead( "Certificates", "Name" );
    	}
    	m_ListAdapter.addItemEditMulti( "Certificate Reference:", szName );
    	
    	String szCertNumber = "";
    	// NEW CERTIFICATE
    	if( m_CertInfo.m_pXMLDoc.getRoot() == null ) {
    		szCertNumber = m_CertInfo.GetCertificateNumber();
    	}
    	// SAVED CERTIFICATE
    	else {
    		szCertNumber = m_CertInfo.CertificateRead( "Certificates", "CertNumber" );
    	}
    	m_ListAdapter.addItemEditRight( "Certificate Number:", szCertNumber );
    	
    	// The template picker is offered only for an unsaved certificate when templates exist. It
    	// is the fourth row, hence index 3, and it carries the certificate ID as row data.
    	if( m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() ) {    		
    		m_ListAdapter.addItemComboBottom( "Certificate Template:", "", "Templates" );
    		m_ListAdapter.setItemData( 3, m_CertInfo.m_dwCertificateId );
    	}
    }
    
    /**
     * For an unsaved certificate this first creates the document and writes fixed Main fields,
     * both sign dates set to today, and default organisation, engineer and signature. A typed
     * number advances the counter, and the intent is updated. Name and number are then written on
     * every call.
     */
    public void onPage1_Save() {
    	// NEW CERTIFICATE
    	if( m_CertInfo.m_pXMLDoc.getRoot() == null ) {
        	m_CertInfo.CertificateNew( true );
            m_CertInfo.CertificateWrite( "Main", "Table", "GasOilWarningAdviceNotice" );
            m_CertInfo.CertificateWrite( "Main", "ID", "-1" );
            m_CertInfo.CertificateWrite( "Main", "DateSign1", Common.GetDateToday() );
            m_CertInfo.CertificateWrite( "Main", "DateSign2", Common.GetDateToday() );
            
            // Organisation Default
            m_CertInfo.CertificateSetDefaultOrganisation( "Organisation1", "OrganisationID" );
            // Engineer Default - NEW CERTIFICATES ONLY
            m_CertInfo.CertificateSetDefaultEngineer( "Name1", "NameID1", "" );
            // Signature Default - NEW CERTIFICATES ONLY
            m_CertInfo.CertificateSetDefaultSignature( "Signature1", "SignatureID1", "" );
            // Certificate Number
            if( !m_ListAdapter.getItemValue( 2 ).equals( "" ) ) { m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue( 2 ) ); }
            // Update Intent
            m_CertInfo.CertificateUpdateIntent( getIntent() );            
    	}
    	
    	String szName = m_ListAdapter.getItemValue( 1 );
    	// An empty reference is replaced by a generated name, so a certificate is never stored
    	// without one.
    	if( szName.equals( "" ) ) { szName = m_CertInfo.GetCertificateNameNew( true ); }    	
    	m_CertInfo.CertificateWrite( "Certificates", "Name", szName );

    	m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue( 2 ) );    	
    }
    
    /**
     * The template is loaded first and the reference and number are then rewritten from rows 1 and
     * 2, so values the user already typed replace the template's values before the page reloads.
     */
    public void onPage1_SelchangeTemplate( String szLoadFilename ) {
    	// TEMPLATES
    	m_CertInfo.CertificateSaveFromTemplate( szLoadFilename );
    	m_CertInfo.CertificateWrite( "Certificates", "Name", m_ListAdapter.getItemValue(1) );
    	m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue(2) );
    	if( !m_ListAdapter.getItemValue(2).equals( "" ) ) { m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue(2) ); }
    	// RELOAD DISPLAY
    	onPageLoad();
    }
    
    /**
     * Writes a copy under the given name and number and sets Template to "1" only for the template
     * menu ID, otherwise "0". Only page 0 shows name and number, so the list is reloaded only
     * there; the intent is updated in every case.
     */
    public void onPage1_SaveAs( int nMenuID, String szFilename, String szCertNumber ) {
    	// MAIN
    	m_CertInfo.CertificateSaveAs();
    	m_CertInfo.CertificateWrite( "Certificates", "Name", szFilename );
    	m_CertInfo.CertificateWrite( "Certificates", "CertNumber", szCertNumber );
    	// TEMPLATE
    	if( nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE ) { m_CertInfo.CertificateWrite( "Certificates", "Template", "1" ); }
    	else { m_CertInfo.CertificateWrite( "Certificates", "Template", "0" ); }        
    	// RELOAD DISPLAY
    	if( m_CertInfo.GetPageCurrent() == 0 ) { onPageLoad(); }
        m_CertInfo.CertificateUpdateIntent( getIntent() );
    }
    
    /**
     * Row layout: 0 header, then name, three address lines, postcode and telephone at 1 to 6, each
     * limited to 140.
     */
    public void onPage2_Load() {        	
    	m_ListAdapter.addItemSectionHeader( "Customer Address" );
    	
    	String szClientName = m_CertInfo.CertificateRead( "Certificates", "ClientName" );
    	m_ListAdapter.addItemEditLeftWithList( "Name:", szClientName, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	
    	String szClientAddress1 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress1" );
    	m_ListAdapter.addItemEditLeftWithList( "Address:", szClientAddress1, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	
    	String szClientAddress2 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress2" );
    	m_ListAdapter.addItemEditLeft( "", szClientAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	
    	String szClientAddress3 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress3" );
    	m_ListAdapter.addItemEditLeft( "", szClientAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

    	String szClientPostCode = m_CertInfo.CertificateRead( "Certificates", "ClientPostCode" );
    	m_ListAdapter.addItemEditLeft( "Postcode:", szClientPostCode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );

    	String szClientTelephone = m_CertInfo.CertificateRead( "Certificates", "ClientTelephone" );
    	m_ListAdapter.addItemEditLeft( "Telephone No:", szClientTelephone, 140, InputType.TYPE_CLASS_NUMBER );
    }
            
    /**
     * Reads rows 1 to 6 from the layout built by onPage2_Load, resets ClientID to -1, and passes
     * the same values to the address book with ID -1.
     */
    public void onPage2_Save() {
        m_CertInfo.CertificateWrite( "Main", "ClientID", "-1" );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientName", m_ListAdapter.getItemValue( 1 ) );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientAddress1", m_ListAdapter.getItemValue( 2 ) );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientAddress2", m_ListAdapter.getItemValue( 3 ) );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientAddress3", m_ListAdapter.getItemValue( 4 ) );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientPostCode", m_ListAdapter.getItemValue( 5 ) );
    	m_CertInfo.CertificateWrite( "Certificates", "ClientTelephone", m_ListAdapter.getItemValue( 6 ) );
    	Common.UpdateAddressBook( -1, m_ListAdapter.getItemValue( 1 ), m_ListAdapter.getItemValue( 2 ), m_ListAdapter.getItemValue( 3 ), m_ListAdapter.getItemValue( 4 ), m_ListAdapter.getItemValue( 5 ), m_ListAdapter.getItemValue( 6 ), "0", this );
    }
    
    /**
     * Row layout: 0 header, 1 static notice, then description and category pairs at 2..9, warning
     * labels at 10 and the category legend at 11; onPage3_Save reads 2 to 10.
     */
    public void onPage3_Load() {
    	m_ListAdapter.addItemSectionHeader( "Potential or Immediate Risks" );
    	
    	m_ListAdapter.addItemStaticB( "THE FOLLOWING ASPECTS OF THE OIL INSTALLATION HAVE BEEN IDENTIFIED AS POTENTIAL OR IMMEDIATE RISKS AND REQUIRE FURTHER ATTENTION:" );
    	
    	String szRisk1Comment = m_CertInfo.CertificateRead( "Main", "Risk1Comment" );
    	m_ListAdapter.addItemEditMulti( "Description:", szRisk1Comment );
    	
    	String szRisk1Category = m_CertInfo.CertificateRead( "Main", "Risk1Category" );
    	m_ListAdapter.addItemComboRight( "Risk Category:", szRisk1Category, "RiskCategory" );
    	
    	String szRisk2Comment = m_CertInfo.CertificateRead( "Main", "Risk2Comment" );
    	m_ListAdapter.addItemEditMulti( "Description:", szRisk2Comment );
    	
    	String szRisk2Category = m_CertInfo.CertificateRead( "Main", "Risk2Category" );
    	m_ListAdapter.addItemComboRight( "Risk Category:", szRisk2Category, "RiskCategory" );
    	
    	String szRisk3Comment = m_CertInfo.CertificateRead( "Main", "Risk3Comment" );
    	m_ListAdapter.addItemEditMulti( "Description:", szRisk3Comment );
    	
    	String szRisk3Category = m_CertInfo.CertificateRead( "Main", "Risk3Category" );
    	m_ListAdapter.addItemComboRight( "Risk Category:", szRisk3Category, "RiskCategory" );
    	
    	String szRisk4Comment = m_CertInfo.CertificateRead( "Main", "Risk4Comment" );
    	m_ListAdapter.addItemEditMulti( "Description:", szRisk4Comment );
    	
    	String szRisk4Category = m_CertInfo.CertificateRead( "Main", "Risk4Category" );
    	m_ListAdapter.addItemComboRight( "Risk Category:", szRisk4Category, "RiskCategory" );
    	
    	String szWarningLabels = m_CertInfo.CertificateRead( "Main", "WarningLabels" );
    	m_ListAdapter.addItemCheckYesNoNA( "Warning label(s) affixed to the equipment", szWarningLabels, 0 );
    	
    	m_ListAdapter.addItemStaticB( "Risk Categories:\nPR = Potential Risk, which should be rectified urgently\nIR = Immediate Risk, which should be rectified before the equipment is used" );
    }    
    
    public void onPage3_Save() {
        m_CertInfo.CertificateWrite( "Main", "Risk1Comment", m_ListAdapter.getItemValue( 2 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk1Category", m_ListAdapter.getItemValue( 3 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk2Comment", m_ListAdapter.getItemValue( 4 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk2Category", m_ListAdapter.getItemValue( 5 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk3Comment", m_ListAdapter.getItemValue( 6 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk3Category", m_ListAdapter.getItemValue( 7 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk4Comment", m_ListAdapter.getItemValue( 8 ) );
        m_CertInfo.CertificateWrite( "Main", "Risk4Category", m_ListAdapter.getItemValue( 9 ) );
        m_CertInfo.CertificateWrite( "Main", "WarningLabels", m_ListAdapter.getItemValue( 10 ) );
    }
    
    /**
     * One row after the header, so the comment text is row 1; it uses the "AppComments" quick
     * list.
     */
    public void onPage4_Load() {        	
    	m_ListAdapter.addItemSectionHeader( "Additional Comments" );
    	
    	String szComments = m_CertInfo.CertificateRead( "Main", "Comments" );
        m_ListAdapter.addItemEditMultiWithList( "Additional comments for any other potential or immediate risks:", szComments, "AppComments", R.drawable.icon_listitem_quicklist );
    }
    
    /**
     * Writes the comment, clears Comments2 and adds the text to the "AppComments" quick list.
     */
    public void onPage4_Save() {
        m_CertInfo.CertificateWrite( "Main", "Comments", m_ListAdapter.getItemValue( 1 ) );
        m_CertInfo.CertificateWrite( "Main", "Comments2", "" );
        Common.UpdateQuickList( "AppComments", m_ListAdapter.getItemValue( 1 ), this );
    }    
    
    /**
     * Row layout: 0 header, 1 label, 2 name, 3 signature, 4 date. The signature file name comes
     * from DateCreated, in the templates or certificates folder depending on the stored Template
     * flag.
     */
    public void onPage5_Load() {
    	m_ListAdapter.addItemSectionHeader( "Signatures" );
    	    	
    	m_ListAdapter.addItemStaticB( "Report Received By:" );

    	String szReceivedName = m_CertInfo.CertificateRead( "Main", "ReceivedName" );
    	m_ListAdapter.addItemEditLeft( "Name:", szReceivedName, 140 );
    		
		String szDate = m_CertInfo.CertificateRead( "Certificates", "DateCreated" );
    	// SIGNATURE
    	if( m_CertInfo.CertificateRead( "Certificates", "Template" ).equals( "1" ) ) { m_ListAdapter.addItemSignature( "Signature:", "templates/" + szDate + ".signature" ); }
    	else { m_ListAdapter.addItemSignature( "Signature:", "certificates/" + szDate + ".signature" ); }
    		
    	String szDate2 = m_CertInfo.CertificateRead( "Main", "DateSign2" );
    	// The stored date goes through Common.GetDateUK for display, and onPage5_Save converts it
    	// back with Common.GetDateUS.
    	m_ListAdapter.addItemDateLeft( "Date Signed:", Common.GetDateUK( szDate2 ), 140 );
    }
    
    /**
     * Saves only rows 2 and 4. The signature row is not written here.
     */
    public void onPage5_Save() {
    	// RECEIVED - NAME
        m_CertInfo.CertificateWrite( "Main", "ReceivedName", m_ListAdapter.getItemValue( 2 ) );
        // RECEIVED - DATE
        m_CertInfo.CertificateWrite( "Main", "DateSign2", Common.GetDateUS( m_ListAdapter.getItemValue( 4 ) ) );
    }
    
    public void onPage6_Load() {
    	m_ListAdapter.addItemSectionHeader( "Declaration" );
    	
    	String szName = m_CertInfo.CertificateRead( "Organisation1", "Name" );
    	m_ListAdapter.addItemComboLeft( "Trading Title:", szName, "Organisations", 165 );
    	
    	String szAddress1 = m_CertInfo.CertificateRead( "Organisation1", "Address1" );
    	m_ListAdapter.addItemEditLeft( "Address:", szAddress1, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	
    	String szAddress2 = m_CertInfo.CertificateRead( "Organisation1", "Address2" );
    	int nIndex = m_ListAdapter.addItemEditLeft( "", szAddress2, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	m_ListAdapter.setItemRequired( nIndex, false );
    	m_ListAdapter.setItemRequired( nIndex, false );
    	
    	String szAddress3 = m_CertInfo.CertificateRead( "Organisation1", "Address3" );
    	nIndex = m_ListAdapter.addItemEditLeft( "", szAddress3, 165, InputType.TYPE_TEXT_FLAG_CAP_WORDS );
    	m_ListAdapter.setItemRequired( nIndex, false );
    	m_ListAdapter.setItemRequired( nIndex, false );
    	
    	String szPostCode = m_CertInfo.CertificateRead( "Organisation1", "PostCode" );
    	m_ListAdapter.addItemEditLeft( "Postcode:", szPostCode, 165, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
    	
    	String szTelephone = m_CertInfo.CertificateRead( "Organisation1", "Telephone" );
    	m_ListAdapter.addItemEditLeft( "Telephone No:", szTelephone, 165, InputType.TYPE_CLASS_NUMBER );
    	
    	String szGasNo = m_CertInfo.CertificateRead( "Organisation1", "GasNo" );
    	m_ListAdapter.addItemEditLeft( "Company Reg No:", szGasNo, 165, InputType.TYPE_CLASS_NUMBER );

        m_ListAdapter.addItemStaticB( "Report Issued By:" );
        
    	// Engineer name and registration number come from the record linked to NameID1, not from
    	// direct Main fields.
    	ItemEngineer mEngineer = m_CertInfo.GetEngineer( "NameID1" );
    	m_ListAdapter.addItemComboLeft( "Engineer:", mEngineer.szName, "Engineers", 165 );
    	// ENGINEER - REG NO
    	m_ListAdapter.addItemEditLeft( "Technician Reg No:", mEngineer.szGasIDNo, 165 );    	
    	
    	String szDate = m_CertInfo.CertificateRead( "Main", "DateSign1" );
    	m_ListAdapter.addItemDateLeft( "Date Signed:", Common.GetDateUK( szDate ), 165 );
    }
    
    /**
     * Writes the organisation block from rows 1 to 7, resets the stored organisation, engineer and
     * signature IDs to -1, and passes the engineer name and number in rows 9 and 10 to both the
     * engineer and signature setters. Row 11 is converted back from display format as the sign
     * date.
     */
    public void onPage6_Save() {
    	// ORGANISATION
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
    	// ENGINEER
    	m_CertInfo.CertificateWrite( "Main", "NameID1", "-1" );
    	// SIGNATURE
    	m_CertInfo.CertificateWrite( "Main", "SignatureID1", "-1" );
    	m_CertInfo.CertificateSetEngineer( "NameID1", m_ListAdapter.getItemValue( 9 ), "-1", m_ListAdapter.getItemValue( 10 ) );
    	m_CertInfo.CertificateSetSignature( "SignatureID1", m_ListAdapter.getItemValue( 9 ), m_ListAdapter.getItemValue( 10 ) );
    	// DATE
        m_CertInfo.CertificateWrite( "Main", "DateSign1", Common.GetDateUS( m_ListAdapter.getItemValue( 11 ) ) );
    }
    
    /**
     * Continuation pages are built entirely by ItemCertInfo into the shared adapter.
     */
    public void onPage7_LoadContinuation() {
    	m_CertInfo.CertificateContinuation_Load( m_ListAdapter );
    }
    
    public void onPage7_SaveContinuation() {
    	m_CertInfo.CertificateContinuation_Save( m_ListAdapter );
    }
    
    /**
     * Saves whichever page is showing, using the same index mapping as onPageLoad. When bClose is
     * true it then saves the certificate to storage and closes it. It returns true in every path.
     */
    public boolean onUpdateXML( boolean bClose)
    {
    	if( m_CertInfo.GetPageCurrent() == 0 ) { onPage1_Save(); }
    	else if( m_CertInfo.GetPageCurrent() == 1 ) { onPage2_Save(); }
        else if( m_CertInfo.GetPageCurrent() == 2 ) { onPage3_Save(); }
        else if( m_CertInfo.GetPageCurrent() == 3 ) { onPage4_Save(); }
        else if( m_CertInfo.GetPageCurrent() == 4 ) { onPage5_Save(); }
        else if( m_CertInfo.GetPageCurrent() == 5 ) { onPage6_Save(); }
        else { onPage7_SaveContinuation(); }
    	
    	if( bClose ) { m_CertInfo.CertificateSave(); m_CertInfo.CertificateClose(); }
    	return( true );
    }
    
    /**
     * Returns true without calling super, so the menu is shown as inflated in onCreateOptionsMenu.
     */
    @Override public boolean onPrepareOptionsMenu( Menu menu )
    {
        return( true );
    }
}
