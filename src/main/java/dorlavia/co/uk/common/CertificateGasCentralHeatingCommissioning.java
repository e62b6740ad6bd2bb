/*
 * Runs the editing screen for a gas central heating commissioning certificate, shown one page at a
 * time as rows in a single MultiListAdapter and stored in the document held by the ItemCertInfo
 * instance. The current page index in m_CertInfo drives two matching chains. onPageLoad rebuilds
 * the rows from CertificateRead values, and onUpdateXML reads the rows back by fixed position and
 * writes them with CertificateWrite. Navigation, most option actions and leaving the screen call
 * onUpdateXML before they change the page or start a task; passing true also saves the file and
 * closes the certificate. Each save method's row positions must match the order its load method
 * added rows, section headers included.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pages 0 to 7 are the fixed sections, in the same order as the labels in onButtonJump; any higher
 * index is a continuation page whose rows m_CertInfo builds and reads itself. The activity
 * implements OnItemClickListener only to pass list clicks on to the adapter.
 */
public class CertificateGasCentralHeatingCommissioning extends AppCompatActivity implements AdapterView.OnItemClickListener {	
	/**
	 * Holds the certificate document, the current page index and the page count. Load and save
	 * both pick their page from it, so the page must not change between building rows and writing
	 * them back; the navigation methods write the current rows before they move.
	 */
	private ItemCertInfo 				m_CertInfo;
	private ListView 					m_ListView;
	/**
	 * Created once in onCreate and reused for every page; onPageLoad empties it first, so each
	 * page's rows are always numbered from 0.
	 */
	private MultiListAdapter			m_ListAdapter;
	
	/**
	 * Request codes for startActivityForResult. Only EMAIL_RETURN_VALUE is checked by name in
	 * onActivityResult; every result, whatever its code, is also passed to the adapter.
	 */
	public static final int				ATTACHMENTS_RETURN_VALUE = 101;
	public static final int				NOTES_RETURN_VALUE = 102;
	public static final int				REMINDER_RETURN_VALUE = 103;
	public static final int             EMAIL_RETURN_VALUE = 120;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.certificate_default);
		// The certificate object comes from the launching intent and is opened only when it is not
		// open already, so an instance that is already open is reused as it stands.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());  //get a local instance of the Certificate object
		if ( !m_CertInfo.IsOpen() ) //is the certificate already open
			m_CertInfo.CertificateOpen();

		setTitle(m_CertInfo.GetCertificateName()); //set name

		//listen to the list items being clicked
		m_ListAdapter = new MultiListAdapter(this);
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);

		// With startup data, page 0's rows are built and then saved at once. When no document root
		// exists, onPage1_Save creates the certificate through CertificateNew and writes its
		// defaults before UpdateCertificateFromStartupData applies the startup values. The rows
		// added here are discarded by removeAll inside the onPageLoad call below.
		if (Common.m_tStartup != null) {
			if (Common.m_tStartup.bGotStartupData) {
				onPage1_Load();				//get the data from the first page
				onPage1_Save();				//save the data
				m_CertInfo.UpdateCertificateFromStartupData();	//assign the default values from startup data
			}
		}
		// Shows whatever page m_CertInfo reports as current, then refreshes the bottom toolbar.
		onPageLoad();

		//update bottom toolbars
		m_CertInfo.UpdateToolbarBottom(this);
	}
	
	/**
	 * Inflates the certificate_default menu; onOptionsItemSelected handles its export, email and
	 * options items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.certificate_default, menu);
		
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    if ( item.getItemId() == R.id.item_export ) {
			onButtonExport();
			return true;
		} else if ( item.getItemId() == R.id.item_email ) {
			onButtonEmail();
			return true;
	    } else if( item.getItemId() == R.id.item_options ) {
			// onButtonOptions does not use its view argument, so null is passed here.
			onButtonOptions(null);
			return true;
	   	} else
		    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returns true without touching the items, so the menu is shown exactly as inflated.
		return true;
	}
	
	/**
	 * Called when the selected activity returns a value.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);	
		// A finished email with RESULT_OK stamps DateEmailed. This happens before the adapter sees
		// the result, so the stamp is written even when the adapter then stops further handling.
		if ( requestCode == EMAIL_RETURN_VALUE )
    	{ //EMAIL WITH PDF COMPLETE
			if ( resultCode == RESULT_OK )
			{ //email complete
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
			}
		}

		// The template branch below runs only when the adapter's own handler returns true; on
		// false the method ends here.
		if ( !m_ListAdapter.onActivityResult( requestCode, resultCode, intent) )
			return;

		// A template is loaded only on page 0, only after a row was selected, and only when that
		// row's list name is "Templates". That row is the combo onPage1_Load adds for a new
		// certificate. An empty "value" extra leaves the certificate unchanged.
		if ( m_CertInfo.GetPageCurrent() == 0 )
		{ //Template Info
			if ( m_ListAdapter.getSelectedIndex() != -1 )
			{ //list item was clicked
				if ( m_ListAdapter.getItemList( m_ListAdapter.getSelectedIndex() ).equals( "Templates" ) )
				{ //templates
					if ( !intent.getStringExtra("value").equals("") )
					{ //load template
						onPage1_SelchangeTemplate( intent.getStringExtra("value") );
					}
				}
			}
		}
	}
	
	
	public void onConfigurationChanged(Configuration newConfig)
	{ //handle orientation changes
		super.onConfigurationChanged(newConfig);
		// Landscape and portrait both just hide the keyboards; any other orientation value does
		// nothing.
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE )
		{ //landscape
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		else if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{ //portrait
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Each row's click behaviour lives in the adapter, which gets the raw click arguments.
    	m_ListAdapter.onItemClick(parent, view, position, id); //listen to the on item click event
	}	
	
	protected void onSaveInstanceState (Bundle outState) {
		// Writes the current page's rows, then saves the file and closes the certificate.
		m_ListAdapter.hideKeyboards(m_ListView);
		if ( !onUpdateXML(true) )
			return;
	}
	
	protected void onStop () {
        // Only defers to the base class; writing the certificate happens in onSaveInstanceState,
        // onBackPressed and the action methods.
        super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		// Keyboards are hidden, the current page is written, and the file is saved and closed
		// before the base class handles the back press.
		m_ListAdapter.hideKeyboards(m_ListView);
		if ( !onUpdateXML(true) )
			return;
	    super.onBackPressed();		
	}
	
	public void onButtonBack(View view)
	{ //move to previous page
		// Does nothing on the first page. Otherwise the rows are written into the certificate
		// without saving the file, because onPageLoad replaces every row and anything not yet
		// written would be lost.
		if ( m_CertInfo.GetPageFirst() ) //is page first
			return;
		m_ListAdapter.hideKeyboards(view); //hide keyboards
		if ( !onUpdateXML(false) ) //update xml
			return;			
		m_CertInfo.SetPagePrevious(); //move to previous page
		onPageLoad(); //load previous page
	}
	
	public void onButtonNext(View view)
	{ //move to next page
		// Mirror of onButtonBack: the last page ignores Next, and the current rows are written
		// before moving on.
		if ( m_CertInfo.GetPageLast() ) //is the page last
			return;
		m_ListAdapter.hideKeyboards(view); //hide keyboards
		if ( !onUpdateXML(false) ) //update xml
			return;		
		m_CertInfo.SetPageNext(); //move to next page
		onPageLoad(); //load next page
	}
	
	public void onButtonJump(View view)
	{ //allow the user to jump to any page
		// Eight labels, where label i opens page i of the onPageLoad dispatch; continuation pages
		// are not offered here.
		CharSequence items[] = new CharSequence[] {"Certificate Info", "Client and Installation Address", "Primary Heat Source", "Hot Water Storage System", "System Conditioning", "System Checks", "Signatures", "Declaration"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Jump To Section");
	    // The entry for m_nPageCurrent is preselected.
	    builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
				// The current page is written even when the user picks the entry that is already
				// shown; picking it reloads that page's rows from the certificate.
				if ( !onUpdateXML(false) ) //update xml
					return;		
			    m_CertInfo.SetPageCurrent(which);
			    onPageLoad();
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
		
	public void onButtonOptions(View view)
	{ //show options menu
		// Writes the current page first, so options that act on the document, such as status,
		// autofill or save-as, work with what is on screen.
		if ( !onUpdateXML(false) )
			return;
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null); //create options
		final ListView optionList = (ListView) dialogView.findViewById(R.id.list_items); //make options to list
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this); //create adapter
		// GetListOptions fills the dialog adapter; each entry carries an ItemCertInfo menu id that
		// getItemData reads back by position.
		m_CertInfo.GetListOptions(mListAdapter); //load options into list
		AlertDialog.Builder builder = new AlertDialog.Builder(this); //build dialog
		builder.setTitle("Options"); //set title
		builder.setView(dialogView); //set view
		final AlertDialog dialog = builder.create(); //create options
		optionList.setAdapter(mListAdapter); //assign adapter
		optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() //handle item clicks
		{
	        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	        {
				// When the dialog adapter reports the click as handled, the dialog is left open
				// and nothing is dispatched here.
				if ( mListAdapter.onItemClick(parent, view, position, id, dialog) ) //handle option click
					return;
				dialog.dismiss(); //dismiss dialog
				int nMenuId = mListAdapter.getItemData(position);
				// Single ids and inclusive ranges are tested in order and the first match wins.
				// For example, an id between MENU_SAVEAS_FIRST and MENU_SAVEAS_LAST reaches
				// onButtonSaveAs unchanged, so that method can tell certificate from template. An
				// id that matches no branch only closes the dialog.
				if ( nMenuId == ItemCertInfo.MENU_EXPORTSHARED )
					onButtonExport();
				else if ( nMenuId == ItemCertInfo.MENU_EMAIL )
					onButtonEmail();
				else if ( nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
					onButtonSaveToCloud( nMenuId );
				else if ( nMenuId == ItemCertInfo.MENU_VALIDATE )
					onButtonValidate();
				else if ( nMenuId == ItemCertInfo.MENU_ATTACHMENTS )
					onButtonAttachments();
				else if ( nMenuId == ItemCertInfo.MENU_NOTES )
					onButtonNotes();
				else if ( nMenuId == ItemCertInfo.MENU_DELETE )
					onButtonDelete();
				else if ( nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST )
					onButtonSaveAs( nMenuId );	
				else if ( nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST )
					onButtonStatus( nMenuId );
				else if ( nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST )
					onButtonAutoFill( nMenuId );
				else if ( nMenuId == ItemCertInfo.MENU_REMINDER )
					onButtonReminder();				
				else if ( nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
					onButtonContinuationAdd( nMenuId );
				else if ( nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE )
					onButtonContinuationRemove();
	        }
	    });     
	    dialog.show(); //show dialog
	}	
	
	public void onButtonExport()
	{ //shared directory button click
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves the file and closes the certificate before the export task gets it. Email
		// and cloud saving only write the page into the certificate.
		if ( !onUpdateXML(true) )
			return;
		CertificateSharedExportProgress theTask = new CertificateSharedExportProgress(this); //create a new export task
		theTask.addFile(m_CertInfo); //add certificate object to list
		theTask.execute(); //run the task
	}
	
	public void onButtonEmail()
	{ //email pdf button click
		m_ListAdapter.hideKeyboards(m_ListView);
		// The PDF task gets the certificate object and an empty string argument. DateEmailed is
		// stamped later in onActivityResult when a result with EMAIL_RETURN_VALUE comes back with
		// RESULT_OK.
		if ( !onUpdateXML(false) )
			return;
		CertificatePDFProgress theTask = new CertificatePDFProgress(this); //create a new pdf task
		theTask.addFile(m_CertInfo); //add certificate object to list
		theTask.execute(""); //run the task
	}
	
	public void onButtonSaveToCloud(int nAction)
	{ //save to cloud button click
		m_ListAdapter.hideKeyboards(m_ListView);
		if ( !onUpdateXML(false) )
			return;
		CertificatePDFProgress theTask = new CertificatePDFProgress(this); //create a new pdf task
		theTask.addFile(m_CertInfo); //add certificate object to list
		// Dropbox and Google Drive are matched by id; any other id falls through to OneDrive. From
		// the options dispatch only these three ids reach this method.
		if ( nAction == ItemCertInfo.MENU_SAVETO_DROPBOX )
			theTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if ( nAction == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
			theTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			theTask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		theTask.execute(""); //run the task
	}	
	
	public void onButtonValidate()
	{ //validate certificate
		m_ListAdapter.hideKeyboards(m_ListView);
		// Writes the current page (its return value is not used) and remembers which page to
		// restore if everything passes.
		onUpdateXML(false);
		int nOldPage = m_CertInfo.m_nPageCurrent;
		boolean bValidate=false; //not validated yet
        // Pages 1 to m_nPageCountMain - 1 are checked and page 0 is not. Each page is loaded into
        // the adapter so that the required flags its load method sets, such as rows 1, 2 and 5 of
        // the address page, can be tested.
        for ( int i=1; i < m_CertInfo.m_nPageCountMain; i++ )
        { //loop through certificate pages
        	m_CertInfo.m_nPageCurrent = i; //set current page
        	onPageLoad(); //load the page
        	for ( int j=0; j < m_ListAdapter.getCount(); j++ )
        	{ //loop through list items
        		// A row fails when it is both required and empty. Every failing row on the page is
        		// flagged, but only the first one scrolls the list: a first failure at j = 5
        		// selects row 4, and one at j = 0 selects row 0.
        		if ( m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j) )
        		{ //found an invalid item
        			m_ListAdapter.setItemValidating(j, true);
        			if ( !bValidate )
        			{ //first invalid item
        				if ( j > 0 )
        					m_ListView.setSelection(j-1); //scroll to item position
        				else
        					m_ListView.setSelection(j); //scroll to item position
        			}
        			bValidate = true; //invalid item exists
	       		}
        	}
            // Stops after the first page with any failing row. That page stays on screen with its
            // rows flagged, and m_nPageCurrent stays pointed at it.
            if ( bValidate )
            	break;
        }
        // When every checked page passes, the original page is reloaded and a message confirms
        // success; its OK button only cancels the dialog.
        if ( !bValidate )
        {
        	m_CertInfo.m_nPageCurrent = nOldPage;
        	onPageLoad();
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle(R.string.app_name);
		    builder.setMessage("The current certificate has been successfully validated.");
		    builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
		    	public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }});
		    builder.setCancelable(true);
		    AlertDialog alert = builder.create();
		    alert.show();
        }
	}
	
	public void onButtonAttachments()
	{ //show attachments
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		// The "data" parcelable from the launching intent is passed on unchanged. The current
		// page's rows are not written into the certificate before the attachments screen opens.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes()
	{ //show notes
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class);
		// Same hand-off as attachments, with NOTES_RETURN_VALUE as the request code; the current
		// rows are not written first.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete()
	{ //display delete dialog
		m_ListAdapter.hideKeyboards(m_ListView);
		// A "0" in the Delete entry of security.xml blocks deletion with a permission error; any
		// other value lets the confirmation appear.
		if ( Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") ) //is the delete setting enabled?
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.app_name);
	    if ( m_CertInfo.m_bTemplate )
	    	builder.setMessage("Are you sure you want to delete the current template?");
	    else
	    	builder.setMessage("Are you sure you want to delete the current certificate?");
	    // The positive button is labelled No and only cancels. The negative button is labelled
	    // Yes; it moves the certificate to the recycle bin and finishes the activity without
	    // writing the current page.
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }});
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) {
	    	m_CertInfo.CertificateDeleteToRecycleBin();
	    	finish();
	    }});
	    builder.setCancelable(true);
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	public void onButtonSaveAs(final int nMenuId)
	{ //save certificate/template as	
		m_ListAdapter.hideKeyboards(m_ListView);
		// The SaveAs entry of security.xml follows the same rule as Delete: "0" refuses with a
		// permission error.
		if ( Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") ) //0 = false
		{ //setting is disabled
			Common.SetSecurityError("Permission denied.", this);
			return;
		}			
    	final String szTitle, szLabel;
    	final boolean bTemplate;
		String szCertNumber = "";
		// Saving as a certificate pre-fills the current certificate number, and saving as a
		// template starts with none. Any other id gets the certificate title with an empty label.
		if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
		{
			bTemplate = false;
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		} else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		{
			bTemplate = true;
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
		}
		else
		{
			szTitle = "Save as New Certificate";
			szLabel = "";
			bTemplate = false;
		}
		ControlDialogSaveAsListener listener = new ControlDialogSaveAsListener(){
			public void onClick(DialogInterface dialog, String szName, String szCertNo){
				// For a new certificate, a non-empty number from the dialog becomes the next
				// number through SetCertificateNumberNext before the copy is made; an empty number
				// leaves it as it is. The name and number are then applied by onPage1_SaveAs.
				if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
				{ //set the certificate number of the further certificate
					if ( !szCertNo.equals("") )
						m_CertInfo.SetCertificateNumberNext( szCertNo.toString());
				}
				onPage1_SaveAs(nMenuId, szName, szCertNo);
			}		
		};
    	ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate).setPositiveButton("Save", listener).setNegativeButton("Cancel",  
    	new DialogInterface.OnClickListener(){
				// Cancel needs no action beyond the dialog closing.
				public void onClick(DialogInterface dialog, int which) {}
		}).build().show();
	}
	
	public void onButtonStatus(int nMenuId)
	{
		// Writes the current page before the status change, so the update starts from the values
		// on screen.
		if ( !onUpdateXML(false) )
			return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	
	public void onButtonAutoFill(int nMenuId)
	{
		if ( !onUpdateXML(false) )
			return;
		// The adapter holding the current page's rows is passed along with the menu id.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
	public void onButtonReminder()
	{ //add a diary reminder
		m_ListAdapter.hideKeyboards(m_ListView);
		// Like export, this saves the file and closes the certificate before RemindersAdd opens
		// with the same "data" parcelable.
		if ( !onUpdateXML(true) )
			return;
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	public void onButtonContinuationAdd( int nMenuId )
	{ //add a continuation page
		if ( !onUpdateXML(false) )
			return;
		// The current rows are written, a continuation page is added, and the last page is then
		// shown.
		m_CertInfo.CertificateContinuation_Add( nMenuId );
		m_CertInfo.SetPageLast(); //load the last page
		onPageLoad();		
	}
	
	public void onButtonContinuationRemove()
	{ //remove a continuation page
		m_ListAdapter.hideKeyboards(m_ListView);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(R.string.app_name);
	    builder.setMessage("Are you sure you want to delete the current continuation page?");
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) { dialog.cancel(); }});
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener(){ public void onClick(DialogInterface dialog, int which) {
	    	// After confirmation, the current continuation page is removed and the first page is
	    	// shown. The rows on screen are not written before removal, and the No and Yes labels
	    	// sit on the positive and negative buttons as in onButtonDelete.
	    	m_CertInfo.CertificateContinuation_Remove();
	    	m_CertInfo.SetPageFirst();
	    	onPageLoad();
	    }});
	    builder.setCancelable(true);
	    AlertDialog alert = builder.create();
	    alert.show();
	}
			
	public void onPageLoad()
	{ //display page
		// The adapter is detached and emptied, the page's rows are added, and it is attached again
		// so the list shows the rebuilt rows. This dispatch must stay in step with onUpdateXML:
		// the same index must pick the matching load and save pair.
		m_ListView.setAdapter(null); //set list view adapter to zero
		m_ListAdapter.removeAll();
		if ( m_CertInfo.GetPageCurrent() == 0 )
			onPage1_Load();
		else if ( m_CertInfo.GetPageCurrent() == 1 )
			onPage2_Load();
		else if ( m_CertInfo.GetPageCurrent() == 2 )
			onPage3_Load();
		else if ( m_CertInfo.GetPageCurrent() == 3 )
			onPage4_Load();
		else if ( m_CertInfo.GetPageCurrent() == 4 )
			onPage5_Load();
		else if ( m_CertInfo.GetPageCurrent() == 5 )
			onPage6_Load();
		else if ( m_CertInfo.GetPageCurrent() == 6 )
			onPage7_Load();
		else if ( m_CertInfo.GetPageCurrent() == 7 )
			onPage8_Load();
		else
			onPage9_LoadContinuation();
		m_ListView.setAdapter(m_ListAdapter);
		Button BackButton = (Button)findViewById(R.id.backbutton);
		// The buttons are disabled on the first and last pages, the same cases that onButtonBack
		// and onButtonNext ignore.
		if ( m_CertInfo.GetPageFirst() )
			BackButton.setEnabled(false);
		else
			BackButton.setEnabled(true);
		Button NextButton = (Button)findViewById(R.id.nextbutton);
		if ( m_CertInfo.GetPageLast() )
			NextButton.setEnabled(false);
		else
			NextButton.setEnabled(true);
	}
	
	public void onPage1_Load() //CERTIFICATE INFO
	{ //run on page 1 load
		m_ListAdapter.addItemSectionHeader("Certificate Info");
		String szValue;
		// A null root means the certificate has not been created yet, so the name and number a new
		// certificate would get are shown instead of stored values.
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
			szValue = m_CertInfo.GetCertificateNameNew(false); //get future certificate name
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "Name"); //get certificate name
		m_ListAdapter.addItemEditMulti( "Certificate Reference:", szValue);
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
			szValue = m_CertInfo.GetCertificateNumber(); //get certificate number
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber"); //get certificate number
		m_ListAdapter.addItemEditRight( "Certificate Number:", szValue);		
		// The unbraced inner if belongs to the outer root check, so the template combo appears
		// only for a new certificate when templates exist. It is row 3 (header 0, reference 1,
		// number 2), and setItemData attaches the certificate id to it.
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
			if ( m_CertInfo.GetTemplateFound() )
			{
				m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
	}
	
	public void onPage1_Save()
	{ //run on page 1 save
		// The first save of a new certificate creates it and writes its defaults: ID -1, a next
		// service date one year ahead in yyyyMMdd, both signature dates set to today, and the
		// default organisation, engineer and signature.
		if ( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{ //create a new certificate and assign default values
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "GasCentralHeatingCommissioning");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "NextServiceDate", Common.GetDateAddYears("yyyyMMdd", 1)); //set default value
			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday()); //set default value
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday()); //set default value
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");			
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			//set certificate number if required
			if ( !m_ListAdapter.getItemValue(2).equals("") )
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			m_CertInfo.CertificateUpdateIntent(getIntent()); //save intent out to xml file
		}
		// Name and number are written on every save of page 0, for new and existing certificates
		// alike; an empty reference falls back to a generated name.
		String szName = m_ListAdapter.getItemValue(1); //get certificate name
		if ( szName.equals("") ) //set default if empty
			szName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szName); //save certificate name
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));  //save certificates number		
	}
		
	public void onPage1_SelchangeTemplate( String szName )
	{ //load a new template
		// The template's content is copied in first, then rows 1 and 2, the reference and number
		// on screen, overwrite whatever the template held; the page is then rebuilt from the
		// updated certificate.
		m_CertInfo.CertificateSaveFromTemplate(szName); //save from the template
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));  //save the certificates name of the template
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));  //save the certificate number of the template
		if ( !m_ListAdapter.getItemValue(2).equals("") ) //set certificate number if required
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		onPageLoad();
	}
	
	public void onPage1_SaveAs(int nMenuId, String szName, String szCertNo)
	{ //save the certificate as a certificate or template
		// After CertificateSaveAs, the chosen name and number are written and the Template flag is
		// set to "1" or "0" by menu id. Only page 0 shows name and number, so only that page is
		// reloaded, and the intent is updated last.
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNo);
		if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		if ( m_CertInfo.GetPageCurrent() == 0 )
			onPageLoad();
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	public void onPage2_Load() //CLIENT ADDRESS
	{
		// Page 1 rows: header 0, client rows 1 to 6, header 7, installation rows 8 to 13.
		m_ListAdapter.addItemSectionHeader("Client Address");

		String szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);

		m_ListAdapter.addItemSectionHeader("Installation Address");

		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationTelephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);

		// Required flags are set after every row exists: all are cleared, then client name (1),
		// first address line (2) and client postcode (5) are marked. onButtonValidate tests these
		// flags.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save()
	{
		// Both ids are reset to -1 on every save. The two address book updates differ only in
		// their last argument, "0" for the client and "1" for the installation; row 7 is the
		// installation header and is skipped.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");			//client id
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");	//install id
																		
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));				//client name
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));			//client address 1
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));			//client address 2
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));			//client address 3
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));			//client postcode
		m_CertInfo.CertificateWrite("Certificates", "ClientTelephone", m_ListAdapter.getItemValue(6));			//client telephone
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), //client name
									 m_ListAdapter.getItemValue(2), //client address 1
								     m_ListAdapter.getItemValue(3), //client address 2
								     m_ListAdapter.getItemValue(4), //client address 3
								     m_ListAdapter.getItemValue(5), //client postcode
								     m_ListAdapter.getItemValue(6), //client telephone
								     "0", this);

		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));			// name
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));		// address 1
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));	// address 2
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));	// address 3
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));	// postcode
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));	// telephone
		Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(8), //installation name
									 m_ListAdapter.getItemValue(9), //installation address 1
								 	 m_ListAdapter.getItemValue(10), //installation address 2
							     	 m_ListAdapter.getItemValue(11), //installation address 3
							     	 m_ListAdapter.getItemValue(12), //installation postcode
							     	 m_ListAdapter.getItemValue(13), //installation telephone
							     	 "1", this);
	}


	public void onPage3_Load() //PRIMARY HEAT SOURCE:
	{ //run on page 3 load		
		// Rows 1 to 9 are the heat source fields, row 10 is the System Configuration header, and
		// rows 11 and 12 are the two bottom combos; onPage3_Save reads back the same positions.
		m_ListAdapter.addItemSectionHeader("Primary Heat Source");
		String szValue;
		szValue = m_CertInfo.CertificateRead("Main", "HeatMake");
		m_ListAdapter.addItemComboRight("Make:", szValue, "AppMake");
		szValue = m_CertInfo.CertificateRead("Main", "HeatModel");
		m_ListAdapter.addItemComboRight("Model:", szValue, "AppModel");
		szValue = m_CertInfo.CertificateRead("Main", "HeatLocation");
		m_ListAdapter.addItemComboRight("Location:", szValue, "AppLocation");
		szValue = m_CertInfo.CertificateRead("Main", "HeatSerialNo");
		m_ListAdapter.addItemEditRight("Serial Number:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "HeatExemptionNo");
		m_ListAdapter.addItemEditRight("Condensing Exemption No\n(where applicable):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "HeatFlueType");
		m_ListAdapter.addItemComboRight("Flue Type:", szValue, "AppFlueType");
		szValue = m_CertInfo.CertificateRead("Main", "HeatFuelType");
		m_ListAdapter.addItemComboRight("Fuel Type:", szValue, "AppFuelType");
		szValue = m_CertInfo.CertificateRead("Main", "HeatSedbuk");
		m_ListAdapter.addItemEditRight("SEDBUK Rating (where applicable):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "HeatInputRating");
		m_ListAdapter.addItemEditRight("Input Rating (kW):", szValue);
		
		m_ListAdapter.addItemSectionHeader("System Configuration");
		szValue = m_CertInfo.CertificateRead("Main", "SystemType");
		m_ListAdapter.addItemComboBottom("System Type:", szValue, "BoilerSystem");
		szValue = m_CertInfo.CertificateRead("Main", "BoilerType");
		m_ListAdapter.addItemComboBottom("Boiler Type:", szValue, "BoilerType");
	}
		
	public void onPage3_Save()
	{ //run on page 3 save		
		m_CertInfo.CertificateWrite("Main", "HeatMake", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "HeatModel", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "HeatLocation", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "HeatSerialNo", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "HeatExemptionNo", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "HeatFlueType", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "HeatFuelType", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "HeatSedbuk", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "HeatInputRating", m_ListAdapter.getItemValue(9));
		
		// Row 10 is the section header and has no value to store.
		m_CertInfo.CertificateWrite("Main", "SystemType", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "BoilerType", m_ListAdapter.getItemValue(12));
	}

	public void onPage4_Load() //HOT WATER STORAGE SYSTEM
	{ //run on page 4 load		
		// Rows 1 to 9 describe storage, row 10 is the temperatures header, and rows 11 to 21 hold
		// the settings that onPage4_Save writes back one to one.
		m_ListAdapter.addItemSectionHeader("Hot Water Storage System");
		String szValue;
		szValue = m_CertInfo.CertificateRead("Main", "WaterMake");
		m_ListAdapter.addItemComboRight("Make:", szValue, "AppMake");
		szValue = m_CertInfo.CertificateRead("Main", "WaterModel");
		m_ListAdapter.addItemComboRight("Model:", szValue, "AppModel");
		szValue = m_CertInfo.CertificateRead("Main", "WaterType");
		m_ListAdapter.addItemEditRight("Type:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterVolume");
		m_ListAdapter.addItemEditRight("Total volume of cylinder (litres):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterCoil1");
		m_ListAdapter.addItemEditRight("Volume of primary coil (litres):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterCoil2");
		m_ListAdapter.addItemEditRight("Volume of auxiliary coil (litres):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterPressure1");
		m_ListAdapter.addItemEditRight("Maximum operating pressure of cylinder (bar):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterPressure2");
		m_ListAdapter.addItemEditRight("Maximum working pressure primary coil (bar):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "WaterPressure3");
		m_ListAdapter.addItemEditRight("Maximum working pressure of auxiliary coil (bar):", szValue);

		m_ListAdapter.addItemSectionHeader("Operating Temperatures And Settings");
		szValue = m_CertInfo.CertificateRead("Main", "TempPrimaryFlow1");
		m_ListAdapter.addItemEditRight("Primary Flow (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "TempPrimaryFlow2");
		m_ListAdapter.addItemEditRight("Return (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "TempDifference");
		m_ListAdapter.addItemEditRight("Primary Differential (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "TempSecondaryFlow1");
		m_ListAdapter.addItemEditRight("Secondary Flow (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "TempSecondaryFlow2");
		m_ListAdapter.addItemEditRight("Return (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ExpansionVessel");
		m_ListAdapter.addItemEditRight("Expansion vessel charge (bar):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "PressureRelief");
		m_ListAdapter.addItemEditRight("Pressure relief setting (bar):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "AutomaticBypass");
		m_ListAdapter.addItemEditRight("Automatic by-pass setting (l/min):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "CirculatingPump");
		m_ListAdapter.addItemEditRight("Circulating pump speed:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "CylinderThermostat");
		m_ListAdapter.addItemEditRight("Cylinder thermostat (C):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "SystemPressure");
		m_ListAdapter.addItemEditRight("System pressure (bar):", szValue);
	}

	public void onPage4_Save()
	{ //run on page 4 save		
		m_CertInfo.CertificateWrite("Main", "WaterMake", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "WaterModel", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "WaterType", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "WaterVolume", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "WaterCoil1", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "WaterCoil2", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "WaterPressure1", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "WaterPressure2", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "WaterPressure3", m_ListAdapter.getItemValue(9));
		// Skipping row 10, the header between the two sections, keeps the remaining positions
		// aligned with onPage4_Load.
		m_CertInfo.CertificateWrite("Main", "TempPrimaryFlow1", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "TempPrimaryFlow2", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "TempDifference", m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Main", "TempSecondaryFlow1", m_ListAdapter.getItemValue(14));
		m_CertInfo.CertificateWrite("Main", "TempSecondaryFlow2", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main", "ExpansionVessel", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "PressureRelief", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "AutomaticBypass", m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main", "CirculatingPump", m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "CylinderThermostat", m_ListAdapter.getItemValue(20));
		m_CertInfo.CertificateWrite("Main", "SystemPressure", m_ListAdapter.getItemValue(21));
	}

	public void onPage5_Load() //SYSTEM CONDITIONING
	{ //run on page 5 load		
		// Five rows after the header at 0; onPage5_Save reads rows 1 to 5 in the same order.
		m_ListAdapter.addItemSectionHeader("System Conditioning");
		String szValue;
		szValue = m_CertInfo.CertificateRead("Main", "ConditioningInstructions");
		m_ListAdapter.addItemTextYesNoNA("System flushed in accordance with the manufacturers instructions", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConditioningType1");
		m_ListAdapter.addItemEditBottom("Type of system cleaner used:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConditioningAmount1");
		m_ListAdapter.addItemEditRight("Amount of cleaner used (litres):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConditioningType2");
		m_ListAdapter.addItemEditBottom("Type of system inhibitor used:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConditioningAmount2");
		m_ListAdapter.addItemEditRight("Amount of inhibitor used (litres):", szValue);
	}

	public void onPage5_Save()
	{ //run on page 5 save		
		m_CertInfo.CertificateWrite("Main", "ConditioningInstructions", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "ConditioningType1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "ConditioningAmount1", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "ConditioningType2", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "ConditioningAmount2", m_ListAdapter.getItemValue(5));
	}

	public void onPage6_Load() //SYSTEM CHECKS
	{ //run on page 6 load		
		m_ListAdapter.addItemSectionHeader("System Controls Fitted And Checked For Correct Operation");
		String szValue;
		// All 43 check rows are built from the single SystemChecks value; the last argument, 0 to
		// 42, is each row's position within it.
		szValue = m_CertInfo.CertificateRead("Main", "SystemChecks");
		m_ListAdapter.addItemCheckYesNoNA("Room thermostat", szValue, 0);
		m_ListAdapter.addItemCheckYesNoNA("Cylinder thermostat", szValue, 1);
		m_ListAdapter.addItemCheckYesNoNA("Thermostatic radiator", szValue, 2);
		m_ListAdapter.addItemCheckYesNoNA("Programmer / timer", szValue, 3);
		m_ListAdapter.addItemCheckYesNoNA("Thermostatic mixing valve", szValue, 4);
		m_ListAdapter.addItemCheckYesNoNA("Boiler interlock", szValue, 5);
		m_ListAdapter.addItemCheckYesNoNA("Programmable room thermostat", szValue, 6);
		m_ListAdapter.addItemCheckYesNoNA("Heating zone valves", szValue, 7);
		m_ListAdapter.addItemCheckYesNoNA("Automatic by-pass", szValue, 8);
		m_ListAdapter.addItemSectionHeader("Central Heating System Checked For Correct Operation");
		m_ListAdapter.addItemCheckYesNoNA("Feed and expansion system", szValue, 9);
		m_ListAdapter.addItemCheckYesNoNA("System platform/base", szValue, 10);
		m_ListAdapter.addItemCheckYesNoNA("System insulation", szValue, 11);
		m_ListAdapter.addItemCheckYesNoNA("Overflow pipe installation", szValue, 12);
		m_ListAdapter.addItemCheckYesNoNA("Floating operated valve", szValue, 13);
		m_ListAdapter.addItemCheckYesNoNA("Pipework inc open vent installation", szValue, 14);
		m_ListAdapter.addItemCheckYesNoNA("Expansion vessel", szValue, 15);
		m_ListAdapter.addItemCheckYesNoNA("Pipework installation", szValue, 16);
		m_ListAdapter.addItemCheckYesNoNA("Pressure gauge", szValue, 17);
		m_ListAdapter.addItemCheckYesNoNA("Pressure relief", szValue, 18);
		m_ListAdapter.addItemCheckYesNoNA("Service valve", szValue, 19);
		m_ListAdapter.addItemCheckYesNoNA("Isolating valves", szValue, 20);
		m_ListAdapter.addItemSectionHeader("Both Systems");
		m_ListAdapter.addItemCheckYesNoNA("Drain valves", szValue, 21);
		m_ListAdapter.addItemCheckYesNoNA("Zone valves", szValue, 22);
		m_ListAdapter.addItemCheckYesNoNA("Service valve", szValue, 23);
		m_ListAdapter.addItemCheckYesNoNA("Circulating pump", szValue, 24);
		m_ListAdapter.addItemCheckYesNoNA("Check valves", szValue, 25);
		m_ListAdapter.addItemCheckYesNoNA("Isolating valves", szValue, 26);
		m_ListAdapter.addItemCheckYesNoNA("Pipework insulation", szValue, 27);
		m_ListAdapter.addItemCheckYesNoNA("Temporary filling loop (disconnected)", szValue, 28);
		m_ListAdapter.addItemSectionHeader("Hot Water System Checked For Correct Operation");
		m_ListAdapter.addItemCheckYesNoNA("Feed cistern", szValue, 29);
		m_ListAdapter.addItemCheckYesNoNA("Floating operated valve", szValue, 30);
		m_ListAdapter.addItemCheckYesNoNA("Cylinder thermostat", szValue, 31);
		m_ListAdapter.addItemCheckYesNoNA("Feed cistern platform/base", szValue, 32);
		m_ListAdapter.addItemCheckYesNoNA("Service valve", szValue, 33);
		m_ListAdapter.addItemCheckYesNoNA("Cylinder insulation", szValue, 34);
		m_ListAdapter.addItemCheckYesNoNA("Feed cistern insulation", szValue, 35);
		m_ListAdapter.addItemCheckYesNoNA("Vent pipework", szValue, 36);
		m_ListAdapter.addItemCheckYesNoNA("Drain valves", szValue, 37);
		m_ListAdapter.addItemCheckYesNoNA("Overf low pipe", szValue, 38);
		m_ListAdapter.addItemCheckYesNoNA("Pipework installation", szValue, 39);
		m_ListAdapter.addItemSectionHeader("Certification Used");
		m_ListAdapter.addItemCheckYesNoNA("All electrical certificates", szValue, 40);
		m_ListAdapter.addItemCheckYesNoNA("Unvented commissioning", szValue, 41);
		m_ListAdapter.addItemCheckYesNoNA("Building control notification", szValue, 42);
		szValue = m_CertInfo.CertificateRead("Main", "CertificationOther");
		m_ListAdapter.addItemEditBottom("Other (please specify):", szValue);
		m_ListAdapter.addItemSectionHeader("Comments");
		szValue = m_CertInfo.CertificateRead("Main", "Comments");
		m_ListAdapter.addItemEditMultiWithList("Comments:",szValue, "Comments", R.drawable.icon_listitem_quicklist);
		m_ListAdapter.addItemStatic("I confirm that issues described above have been fully explained to the responsible person at this address in accordance with the relevant Regulations. The responsible person has signed to accept this fact.");
	}

	public void onPage6_Save()
	{ //run on page 6 save
		// The value is rebuilt from every check row in list order: rows 1 to 9, 11 to 22, 24 to
		// 31, 33 to 43 and 45 to 47. That gives 9 + 12 + 8 + 11 + 3 = 43 values, in the same order
		// as positions 0 to 42 on load. Rows 10, 23, 32 and 44 are headers. Adding, removing or
		// moving a check row on either side shifts which check each later value is read back as.
		String szChecks = "";
		szChecks += m_ListAdapter.getItemValue(1);
		szChecks += m_ListAdapter.getItemValue(2);
		szChecks += m_ListAdapter.getItemValue(3);
		szChecks += m_ListAdapter.getItemValue(4);
		szChecks += m_ListAdapter.getItemValue(5);
		szChecks += m_ListAdapter.getItemValue(6);
		szChecks += m_ListAdapter.getItemValue(7);
		szChecks += m_ListAdapter.getItemValue(8);
		szChecks += m_ListAdapter.getItemValue(9);
		
		szChecks += m_ListAdapter.getItemValue(11);
		szChecks += m_ListAdapter.getItemValue(12);
		szChecks += m_ListAdapter.getItemValue(13);
		szChecks += m_ListAdapter.getItemValue(14);
		szChecks += m_ListAdapter.getItemValue(15);
		szChecks += m_ListAdapter.getItemValue(16);
		szChecks += m_ListAdapter.getItemValue(17);
		szChecks += m_ListAdapter.getItemValue(18);
		szChecks += m_ListAdapter.getItemValue(19);
		szChecks += m_ListAdapter.getItemValue(20);
		
		szChecks += m_ListAdapter.getItemValue(21);
		szChecks += m_ListAdapter.getItemValue(22);
		
		szChecks += m_ListAdapter.getItemValue(24);
		szChecks += m_ListAdapter.getItemValue(25);
		szChecks += m_ListAdapter.getItemValue(26);
		szChecks += m_ListAdapter.getItemValue(27);
		szChecks += m_ListAdapter.getItemValue(28);
		
		szChecks += m_ListAdapter.getItemValue(29);
		szChecks += m_ListAdapter.getItemValue(30);
		szChecks += m_ListAdapter.getItemValue(31);
		
		szChecks += m_ListAdapter.getItemValue(33);
		szChecks += m_ListAdapter.getItemValue(34);
		szChecks += m_ListAdapter.getItemValue(35);
		szChecks += m_ListAdapter.getItemValue(36);
		szChecks += m_ListAdapter.getItemValue(37);
		szChecks += m_ListAdapter.getItemValue(38);
		szChecks += m_ListAdapter.getItemValue(39);
		
		szChecks += m_ListAdapter.getItemValue(40);
		szChecks += m_ListAdapter.getItemValue(41);
		szChecks += m_ListAdapter.getItemValue(42);
		
		// Row 43 is the last hot water check and row 44 is the Certification Used header, so the
		// three certification checks are rows 45 to 47.
		szChecks += m_ListAdapter.getItemValue(43);
		szChecks += m_ListAdapter.getItemValue(45);
		szChecks += m_ListAdapter.getItemValue(46);
		szChecks += m_ListAdapter.getItemValue(47);
		m_CertInfo.CertificateWrite("Main", "SystemChecks", szChecks);

		// Row 48 is the Other field, row 49 the Comments header and row 50 the comments; row 51 is
		// static text and is not stored.
		m_CertInfo.CertificateWrite("Main", "CertificationOther", m_ListAdapter.getItemValue(48));
		m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(50));	
		// The saved comment is also added to the "Comments" quick list, the same list the comments
		// row offers.
		Common.UpdateQuickList("Comments", m_ListAdapter.getItemValue(50), this); //update quick list	
	}

	public void onPage7_Load() //SIGNATURES
	{ //run on page 7 load
		m_ListAdapter.addItemSectionHeader("Signatures");

		// Rows: header 0, static label 1, name 2, signature 3, date 4. onPage7_Save stores only
		// rows 2 and 4; the signature row points to a file and no value is saved for it.
		m_ListAdapter.addItemStaticB( "Report Received By:");
		String szValue = m_CertInfo.CertificateRead("Main", "ReceivedName");
		m_ListAdapter.addItemEditLeft("Name:", szValue, 140);
		szValue = m_CertInfo.CertificateRead("Certificates", "DateCreated");
		// The signature file is named after DateCreated and sits under templates/ or certificates/
		// according to the Template flag, so both must stay unchanged for the file to be found.
		if ( m_CertInfo.CertificateRead("Certificates", "Template").equals("1") )
			m_ListAdapter.addItemSignature("Signature:", "templates/" + szValue + ".signature");
		else
			m_ListAdapter.addItemSignature("Signature:", "certificates/" + szValue + ".signature");
		szValue = m_CertInfo.CertificateRead("Main", "DateSign2");
		// Stored dates go through GetDateUK for display and back through GetDateUS on save; pages
		// 7 and 8 both rely on the two staying a matched pair.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}
	
	public void onPage7_Save()
	{ //run on page 7 save
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(  m_ListAdapter.getItemValue(4)  )  );
	}
	
	public void onPage8_Load() //DECLARATION
	{ //run on page 8 load
		m_ListAdapter.addItemSectionHeader("Next Service Date");
		String szValue;
		szValue = m_CertInfo.CertificateRead("Main", "NextServiceDate");
		m_ListAdapter.addItemDateRight("Next service due on or before:", Common.GetDateUK(szValue) );
		// Row 1, the next service date, is drawn in bold.
		m_ListAdapter.setItemBold(1, true);
					
		m_ListAdapter.addItemSectionHeader("Declaration");

		//organisation name:
		szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS); //type address 1
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");	
		m_ListAdapter.setItemRequired( m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false); //type address 2
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");	
		m_ListAdapter.setItemRequired( m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS), false); //type address 3
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);		
		szValue = m_CertInfo.CertificateRead("Organisation1", "GasNo");
		m_ListAdapter.addItemEditLeft("Gas Safe No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);				
		//engineer name:
		m_ListAdapter.addItemStaticB("Report Issued By:");
		// The engineer is looked up from the NameID1 entry instead of read field by field, so name
		// and gas ID come from one object.
		ItemEngineer theEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", theEngineer.szName, "Engineers", 140); //click engineer
		m_ListAdapter.addItemEditLeft("Gas ID No:", theEngineer.szGasIDNo, 140); //type gas ID NO:
						
		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}
	
	public void onPage8_Save()
	{ //run on page 8 save
		// Rows: date 1, header 2, organisation 3 to 9, static label 10, engineer 11, gas ID 12,
		// date 13.
		m_CertInfo.CertificateWrite("Main", "NextServiceDate", Common.GetDateUS(  m_ListAdapter.getItemValue(1)  )  );
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");				//organisation id
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");				//field
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");						//field enabled
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");						//field visible
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3)); //organisation name
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4)); //address 1
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5)); //address 2
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6)); //address 3
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7)); //postcode
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8)); //telephone
		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(9)); //gas safe no		

		// Both ids are reset to -1 before the engineer and signature are set from the engineer
		// name (row 11) and gas ID (row 12).
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), "-1", m_ListAdapter.getItemValue(12));			//ENGINEER GAS ID NO
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));

		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(  m_ListAdapter.getItemValue(13)  )  );
	}

	public void onPage9_LoadContinuation()
	{ //run on continuation page load
		// Continuation rows are built and read entirely by m_CertInfo, so their positions are not
		// fixed in this activity.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
	
	public void onPage9_SaveContinuation()
	{ //run on continuation page save
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}	
	
	public boolean onUpdateXML( boolean bSave )
	{ //update the xml file
		// Dispatches on the same page indices as onPageLoad to write the rows shown into the
		// certificate. With bSave the file is then saved and the certificate closed. It returns
		// true on every path, so in the shown code the callers' early-return checks never stop
		// them.
		if ( m_CertInfo.GetPageCurrent() == 0 )
			onPage1_Save();
		else if ( m_CertInfo.GetPageCurrent() == 1 )
			onPage2_Save();
		else if ( m_CertInfo.GetPageCurrent() == 2 )
			onPage3_Save();
		else if ( m_CertInfo.GetPageCurrent() == 3 )
			onPage4_Save();
		else if ( m_CertInfo.GetPageCurrent() == 4 )
			onPage5_Save();
		else if ( m_CertInfo.GetPageCurrent() == 5 )
			onPage6_Save();
		else if ( m_CertInfo.GetPageCurrent() == 6 )
			onPage7_Save();
		else if ( m_CertInfo.GetPageCurrent() == 7 )
			onPage8_Save();
		else
			onPage9_SaveContinuation();
		if ( bSave )
		{ //save certificate
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		return true;
	}
}
