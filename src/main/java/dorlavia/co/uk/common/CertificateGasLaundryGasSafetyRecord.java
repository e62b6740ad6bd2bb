/*
 * Edits one gas safety record certificate as a series of pages, all shown in a single ListView
 * through m_ListAdapter, while m_CertInfo holds the certificate's XML document and the current
 * page index. onPageLoad clears the adapter and calls the onPageN_Load method for the current
 * page. onUpdateXML calls the matching Save method, which copies adapter values back into the XML
 * by fixed row positions. Every page change therefore writes the page first, then changes the
 * index, then reloads. The appliance and defect pages hold summary rows that open separate editor
 * activities, and any index above 6 is treated as a continuation page.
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

import org.w3c.dom.Node;

// CertificateGasLaundryGasSafetyRecord
public class CertificateGasLaundryGasSafetyRecord extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener
{
	/**
	 * Holds the rows of the page on screen only; position 0 is always the section header each Load
	 * method adds first, so the first field of a page is at position 1.
	 */
	private MultiListAdapter	m_ListAdapter;
	private ListView			m_ListView;
	/**
	 * Shared certificate state: the XML document (m_pXMLDoc), the current page index and the
	 * record id passed to the editor activities.
	 */
	private ItemCertInfo		m_CertInfo;

	/**
	 * Request codes for startActivityForResult; onActivityResult handles only
	 * APPLIANCE_RETURN_VALUE and EMAIL_RETURN_VALUE itself, and the defect editor also uses
	 * APPLIANCE_RETURN_VALUE.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE	= 101;
	public static final int NOTES_RETURN_VALUE			= 102;
	public static final int REMINDER_RETURN_VALUE		= 103;
	public static final int APPLIANCE_RETURN_VALUE		= 110;
	public static final int EMAIL_RETURN_VALUE			= 120;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.certificate_default );

		// The certificate is obtained from the launching intent, and it is opened only when it is
		// not already open.
		m_CertInfo = ItemCertInfo.getInstance( this, getIntent() );

		if( m_CertInfo.IsOpen() == false )
			m_CertInfo.CertificateOpen();

		setTitle( m_CertInfo.GetCertificateName() );

		// List

		m_ListAdapter = new MultiListAdapter( this, this );

		m_ListView = (ListView) findViewById( R.id.list_items );
		m_ListView.setOnItemClickListener( this );

		// With startup data present, page 1 is loaded and saved right away, so onPage1_Save
		// creates the XML when the root is null before UpdateCertificateFromStartupData writes
		// into it. These rows are never attached to the list; onPageLoad below clears them and
		// reloads the current page.
		if( Common.m_tStartup != null )
		{
			if( Common.m_tStartup.bGotStartupData )
			{
				onPage1_Load();
				onPage1_Save();

				m_CertInfo.UpdateCertificateFromStartupData();
			}
		}

		onPageLoad();

		m_CertInfo.UpdateToolbarBottom( this );
	}

	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.certificate_default, menu );

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// The export and email menu items run the same code as the options dialog entries; options
		// passes a null view, which onButtonOptions does not use.
		if( item.getItemId() == R.id.item_export )
		{
			onButtonExport();
			return true;
		}

		else if( item.getItemId() == R.id.item_email )
		{
			onButtonEmail();
			return true;
		}

		else if( item.getItemId() == R.id.item_options )
		{
			onButtonOptions( null );
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// The appliance and defect editors change the XML outside this activity, so a successful
		// return reloads the page to refresh the summary rows.
		if( requestCode == APPLIANCE_RETURN_VALUE && resultCode == RESULT_OK )
		{
			onPageLoad();
		}

		else if( requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK )
		{
			// A successful email return stamps the certificate with Common.GetDateUpdatedOLD as
			// its emailed date.
			m_CertInfo.CertificateWrite( "Certificates", "DateEmailed", Common.GetDateUpdatedOLD() );
		}

		// The adapter gets the result first; a false return means there is nothing further to
		// apply here.
		if( m_ListAdapter.onActivityResult( requestCode, resultCode, data ) == false )
			return;

		// On page index 0 the only result acted on is the Templates combo, and an empty "value"
		// extra means no template was picked, so nothing is applied.
		if( m_CertInfo.GetPageCurrent() == 0 )
		{
			if( m_ListAdapter.getSelectedIndex() == -1 )
				return;

			if( m_ListAdapter.getSelectedIndex() != -1 )
			{
				if( m_ListAdapter.getItemList( m_ListAdapter.getSelectedIndex() ).equals( "Templates" ) )
				{
					if( data.getStringExtra( "value" ).equals( "" ) == false )
						onPage1_SelchangeTemplate( data.getStringExtra( "value" ) );
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );

		// Keyboards are hidden on any switch to landscape or portrait.
		if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			m_ListAdapter.hideKeyboards( m_ListView );
		}
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// The adapter handles the click first; rows on the appliance page (index 2) and the defect
		// page (index 3) then open their editor for the clicked position.
		m_ListAdapter.onItemClick( parent, view, position, id );

		if( m_CertInfo.GetPageCurrent() == 2 )
			onPage3_ButtonAppliance( position );

		else if( m_CertInfo.GetPageCurrent() == 3 )
			onPage4_ButtonDefect( position );
	}

	public void onItemUpdated( int position, String str_value )
	{
		// Reacts only to the item at position 6 while page index 4 is shown; the value is
		// converted with Common.GetDateUS before UpdateAutomaticReminder receives it.
		if( m_CertInfo.GetPageCurrent() == 4 && position == 6 )
			m_CertInfo.UpdateAutomaticReminder( Common.GetDateUS( str_value ) );
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Whenever the system saves state, the current page is written and the certificate is
		// saved and closed; onCreate reopens it when IsOpen reports false.
		m_ListAdapter.hideKeyboards(m_ListView);

		onUpdateXML(true);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		// Leaving by Back writes the page and saves and closes the certificate before the activity
		// ends.
		if( onUpdateXML( true ) == false )
			return;

		super.onBackPressed();
	}

	public void onButtonBack( View view )
	{
		// No-op on the first page; the Next handler below mirrors this on the last page.
		if( m_CertInfo.GetPageFirst() )
			return;

		m_ListAdapter.hideKeyboards( view );

		// The page must be written before the index moves, because onPageLoad discards the adapter
		// rows and any unsaved edits with them.
		if( onUpdateXML( false ) == false )
			return;

		m_CertInfo.SetPagePrevious();

		onPageLoad();
	}

	public void onButtonNext( View view )
	{
		if( m_CertInfo.GetPageLast() )
			return;

		m_ListAdapter.hideKeyboards( view );

		if( onUpdateXML( false ) == false )
			return;

		m_CertInfo.SetPageNext();

		onPageLoad();
	}

	public void onButtonJump( View view )
	{
		// The seven labels are indexed to match page indexes 0 to 6, and the current index is the
		// checked entry.
		CharSequence[] items = {	"Certificate Info", "Client and Installation Address", "Appliance and Inpsection Details",
								"Defects and Remedial Action", "Others", "Signatures", "Declaration"	};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Jump To Section");
		builder.setSingleChoiceItems(items, m_CertInfo.m_nPageCurrent, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				// The page being left is written before SetPageCurrent changes the index, the same
				// order Back and Next use.
				if(onUpdateXML(false) == false)
					return;

				m_CertInfo.SetPageCurrent(which);
				onPageLoad();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void onButtonOptions( View view )
	{
		// The current page is written first so that every option acts on the values now on screen.
		if( onUpdateXML( false ) == false )
			return;

		View linearlayout = LayoutInflater.from( this ).inflate( R.layout.dialog_options, null );
		ListView listview = linearlayout.findViewById( R.id.list_items );

		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter( this );
		// GetListOptions fills the dialog's adapter; each row's data is a MENU_ code that the
		// click handler below dispatches on.
		m_CertInfo.GetListOptions( mListAdapter );

		AlertDialog.Builder alertbuilder = new AlertDialog.Builder( this );
		alertbuilder.setTitle( "Options" );
		alertbuilder.setView( linearlayout );

		final AlertDialog alertdialog = alertbuilder.create();

		listview.setAdapter( mListAdapter );
		listview.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// A true return means the adapter handled the click itself, so the dialog stays
				// open and nothing is dispatched.
				if( mListAdapter.onItemClick( parent, view, position, id, alertdialog ) == true )
					return;

				alertdialog.dismiss();

				int nOption = mListAdapter.getItemData( position );

				if( nOption == ItemCertInfo.MENU_EXPORTSHARED )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonExport();
				}

				else if( nOption == ItemCertInfo.MENU_EMAIL )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonEmail();
				}

				else if( nOption == ItemCertInfo.MENU_SAVETO_DROPBOX || nOption == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
						nOption == ItemCertInfo.MENU_SAVETO_ONEDRIVE )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonSaveToCloud( nOption );
				}

				else if( nOption == ItemCertInfo.MENU_VALIDATE )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonValidate();
				}

				else if( nOption == ItemCertInfo.MENU_ATTACHMENTS )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonAttachments();
				}

				else if( nOption == ItemCertInfo.MENU_NOTES )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonNotes();
				}

				else if( nOption == ItemCertInfo.MENU_DELETE )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonDelete();
				}

				else if( nOption >= ItemCertInfo.MENU_SAVEAS_FIRST && nOption <= ItemCertInfo.MENU_SAVEAS_LAST )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonSaveAs( nOption );
				}

				else if( nOption >= ItemCertInfo.MENU_STATUS_FIRST && nOption <= ItemCertInfo.MENU_STATUS_LAST )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonStatus( nOption );
				}

				else if( nOption >= ItemCertInfo.MENU_AUTOFILL_FIRST && nOption <= ItemCertInfo.MENU_AUTOFILL_LAST )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonAutoFill( nOption );
				}

				else if( nOption == ItemCertInfo.MENU_REMINDER )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonReminder();
				}

				else if( nOption >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nOption <= ItemCertInfo.MENU_CONTINUATIONADD_LAST )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonContinuationAdd( nOption);
				}

				else if( nOption ==  ItemCertInfo.MENU_CONTINUATIONREMOVE )
				{
					CertificateGasLaundryGasSafetyRecord.this.onButtonContinuationRemove();
				}
			}
		} );

		alertdialog.show();
	}

	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		// Export saves and closes the certificate before the export task reads it, whereas email
		// and cloud saves only write the page into the XML.
		if( onUpdateXML( true ) == false )
			return;

		CertificateSharedExportProgress certificateexportprogress = new CertificateSharedExportProgress( this );

		certificateexportprogress.addFile( m_CertInfo );

		certificateexportprogress.execute();
	}

	public void onButtonEmail()
	{
		// Hide keyboards

		m_ListAdapter.hideKeyboards( m_ListView );

		// Update XML

		if( onUpdateXML( false ) == false )
			return;

		// Ok

		CertificatePDFProgress certificatepdfprogress = new CertificatePDFProgress( this );

		// The PDF task gets this certificate and is started with an empty string argument; with no
		// m_nAction set here, email is left to its default action.
		certificatepdfprogress.addFile( m_CertInfo );

		certificatepdfprogress.execute( "" );
	}

	public void onButtonSaveToCloud( int nOption )
	{
		// Hide keyboards

		m_ListAdapter.hideKeyboards( m_ListView );

		// Update XML

		if( onUpdateXML( false ) == false )
			return;

		// Ok

		CertificatePDFProgress certificatepdfprogress = new CertificatePDFProgress( this );

		certificatepdfprogress.addFile( m_CertInfo );

		// Only the three cloud codes reach here from the options dialog, so any code that is
		// neither Dropbox nor Google Drive is sent to OneDrive.
		if( nOption == ItemCertInfo.MENU_SAVETO_DROPBOX )
			certificatepdfprogress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;

		else if( nOption == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE )
			certificatepdfprogress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;

		else
			certificatepdfprogress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;

		certificatepdfprogress.execute( "" );
	}

	public void onButtonValidate()
	{
		// Hide keyboards

		m_ListAdapter.hideKeyboards( m_ListView );

		// Update XML

		onUpdateXML( false );

		// Check required fields on each page

		int nPageCurrent = m_CertInfo.m_nPageCurrent;
		boolean bErrorsFound = false;

		// Pages from index 1 up to, but not including, m_nPageCountMain are loaded straight from
		// the XML in turn, with no save between them; page index 0 is never checked. The index is
		// set directly on m_nPageCurrent.
		for( int n = 1; n < m_CertInfo.m_nPageCountMain; n++ )
		{
			m_CertInfo.m_nPageCurrent = n;

			onPageLoad();

			for( int i = 0; i < m_ListAdapter.getCount(); i++ )
			{
				if( m_ListAdapter.getItemRequired( i ) && m_ListAdapter.getItemEmpty( i ) )
				{
					m_ListAdapter.setItemValidating( i, true );

					if( bErrorsFound == false )
					{
						// Selection lands one row above the first empty required row so it shows
						// with the row before it. For example, an empty client name at position 1
						// on page index 1 selects position 0, the header.
						if( i > 0 )
							m_ListView.setSelection( i - 1 );

						else
							m_ListView.setSelection( i );
					}

					bErrorsFound = true;
				}
			}

			// The scan stops at the first page with any error and leaves that page shown with its
			// rows marked, and no message is shown for that case.
			if( bErrorsFound == true )
				break;
		}

		// Only when no page had errors is the original page restored and the success message
		// shown.
		if( bErrorsFound == false )
		{
			m_CertInfo.m_nPageCurrent = nPageCurrent;

			onPageLoad();

			AlertDialog.Builder alertbuilder = new AlertDialog.Builder( this );

			alertbuilder.setTitle( R.string.app_name );
			alertbuilder.setMessage( "The current certificate has been successfully validated." );
			alertbuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener()
			{
				public void onClick( DialogInterface dialog, int which )
				{
					dialog.cancel();
				}
			});

			alertbuilder.setCancelable( true );

			AlertDialog alert = alertbuilder.create();
			alert.show();

			return;
		}
	}

	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		Intent intent = new Intent( this, CertificateAttachments.class );

		// Attachments, notes, reminders and the two editors all receive the same "data" parcelable
		// that launched this activity.
		intent.putExtra( "data", (Parcelable) getIntent().getExtras().getParcelable( "data" ) );

		startActivityForResult( intent, ATTACHMENTS_RETURN_VALUE );
	}

	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		Intent intent = new Intent( this, CertificateNotes.class );

		intent.putExtra( "data", (Parcelable) getIntent().getExtras().getParcelable( "data" ) );

		startActivityForResult( intent, NOTES_RETURN_VALUE );
	}

	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		// A security setting of "0" for Delete blocks the action before any confirmation is shown.
		if( Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") )
		{
			Common.SetSecurityError("Permission denied.", this);

			return;
		}

		// Confirm

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_name);

		if( m_CertInfo.m_bTemplate )
			builder.setMessage("Are you sure you want to delete the current template?");

		else
			builder.setMessage( "Are you sure you want to delete the current certificate?" );

		// The labels are swapped relative to the button roles: the positive button says "No" and
		// only cancels, while the negative button says "Yes" and deletes.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				dialog.cancel();
			}
		});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id )
			{
				// The certificate is moved to the recycle bin, and finish ends the activity
				// without writing the current page.
				m_CertInfo.CertificateDeleteToRecycleBin();

				// Exit

				finish();
			}
		});

		builder.setCancelable( true );

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void onButtonSaveAs( final int nMenuId )
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		// The same "0" security check as delete, read from the SaveAs setting.
		if( Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") )
		{
			Common.SetSecurityError("Permission denied.", this);

			return;
		}

		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;

		// Certificate save-as pre-fills the current certificate number, while template save-as
		// leaves it empty and flags the dialog as a template; any other id keeps the default title
		// with an empty label.
		if( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
		{
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		}

		else if( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}

		androidx.appcompat.app.AlertDialog controldialogsaveas = ControlDialogSaveAs.with(this)
			.setTitle(szTitle)
			.setLabel(szLabel)
			.setCertNumber(szCertNumber)
			.setTemplate(bTemplate)

			.setPositiveButton("Save", new ControlDialogSaveAsListener()
			{
				public void onClick(DialogInterface dialog, String szName, String szCertNumber )
				{
					if( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
					{
						// A non-empty number typed for a new certificate is passed to
						// SetCertificateNumberNext before the copy is made.
						if(szCertNumber.equals("") == false)
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
					}

					CertificateGasLaundryGasSafetyRecord.this.onPage1_SaveAs(nMenuId, szName, szCertNumber );
				}
			})

			.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick( DialogInterface dialog, int which )
				{
				}
			})
			.build();

		controldialogsaveas.show();
	}

	public void onButtonStatus( int nOption )
	{
		// Status and auto-fill write the page first, and auto-fill also receives the adapter
		// holding the current rows.
		if( onUpdateXML( false ) == false )
			return;

		m_CertInfo.UpdateOptionsMenuStatus( nOption );
	}

	public void onButtonAutoFill( int nOption )
	{
		if( onUpdateXML( false ) == false )
			return;

		m_CertInfo.UpdateOptionsMenuAutoFill( nOption, m_ListAdapter );
	}

	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		// The reminder screen is opened only after the page is written and the certificate saved
		// and closed, and its result gets no handling of its own here.
		onUpdateXML( true );

		Intent intent = new Intent( this, RemindersAdd.class );

		intent.putExtra( "data", (Parcelable) getIntent().getExtras().getParcelable( "data" ) );

		startActivityForResult( intent, REMINDER_RETURN_VALUE );
	}

	public void onButtonContinuationAdd( int nOption )
	{
		if( onUpdateXML( false ) == false )
			return;

		// After a continuation is added, the view moves to the last page index and reloads.
		m_CertInfo.CertificateContinuation_Add( nOption );

		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards( m_ListView );

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_name);
		builder.setMessage( "Are you sure you want to delete the current continuation page?" );

		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int id )
			{
				dialog.cancel();
			}
		});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			// The negative "Yes" button removes the continuation and returns to the first page;
			// the page on screen is not written before removal.
			public void onClick(DialogInterface dialog, int id )
			{
				m_CertInfo.CertificateContinuation_Remove();

				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});

		builder.setCancelable( true );

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void onPageLoad()
	{
		// The list is detached while rows are removed and rebuilt, and reattached once the new
		// page is filled.
		m_ListView.setAdapter( null );

		// Remove all

		m_ListAdapter.removeAll();

		// Load

		if( m_CertInfo.GetPageCurrent() == 0 )
			onPage1_Load();

		else if( m_CertInfo.GetPageCurrent() == 1 )
			onPage2_Load();

		else if( m_CertInfo.GetPageCurrent() == 2 )
			onPage3_Load();

		else if( m_CertInfo.GetPageCurrent() == 3 )
			onPage4_Load();

		else if( m_CertInfo.GetPageCurrent() == 4 )
			onPage5_Load();

		else if( m_CertInfo.GetPageCurrent() == 5 )
			onPage6_Load();

		else if( m_CertInfo.GetPageCurrent() == 6 )
			onPage7_Load();

		else
			onPage8_LoadContinuation();

		// List

		m_ListView.setAdapter( m_ListAdapter );

		// Buttons

		Button button1 = (Button) findViewById( R.id.backbutton );

		// Back and Next are enabled or disabled each time a page loads, matching the early returns
		// in their handlers.
		if( m_CertInfo.GetPageFirst() )
			button1.setEnabled( false );

		else
			button1.setEnabled( true );

		Button button2 = (Button) findViewById( R.id.nextbutton );

		if( m_CertInfo.GetPageLast() )
			button2.setEnabled( false );

		else
			button2.setEnabled( true );
	}

	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Certificate Info" );

		// A null XML root means the certificate has not been created yet, so a suggested name and
		// number are shown instead of stored values.
		String szData = 
			m_CertInfo.m_pXMLDoc.getRoot() == null ?
			m_CertInfo.GetCertificateNameNew(false) :
			m_CertInfo.CertificateRead( "Certificates", "Name" );

		m_ListAdapter.addItemEditMulti( "Certificate Reference:", szData );

		szData =
			m_CertInfo.m_pXMLDoc.getRoot() == null ?
			m_CertInfo.GetCertificateNumber() :
			m_CertInfo.CertificateRead( "Certificates", "CertNumber" );

		m_ListAdapter.addItemEditRight( "Certificate Number:", szData );

		// The template picker is offered only before the XML exists and only when templates were
		// found. It sits at position 3 (header 0, reference 1, number 2) and carries the
		// certificate id as data.
		if( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			if( m_CertInfo.GetTemplateFound() )
			{
				m_ListAdapter.addItemComboBottom( "Certificate Template:", "", "Templates" );
				m_ListAdapter.setItemData( 3, m_CertInfo.m_dwCertificateId );
			}
		}
	}

	public void onPage1_Save()
	{
		// The XML is built the first time page 1 is saved: main table entries, both signing dates
		// set to today, default organisation, engineer and signature, then empty appliance and
		// defect slots.
		if( m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "GasLaundryGasSafetyRecord");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");

			m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateToday());
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateToday());

			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

			// Appliances

			for(int n = 1; n < 8; n++)
			{
				m_CertInfo.CertificateWrite("GasApplianceDetails" + n, "CertificateID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails" + n, "ContinuationID", "-1");
				m_CertInfo.CertificateWrite("GasApplianceDetails" + n, "Positions", Integer.toString(n - 1));
				m_CertInfo.CertificateWrite("GasApplianceDetails" + n, "Item", Integer.toString(n));
			}

			// Defects

			for(int n = 1; n < 5; n++)
			{
				m_CertInfo.CertificateWrite( "GasDefects" + n, "CertificateID", "-1" );
				m_CertInfo.CertificateWrite( "GasDefects" + n, "ContinuationID", "-1" );
				m_CertInfo.CertificateWrite( "GasDefects" + n, "Positions", Integer.toString( n - 1 ) );
				m_CertInfo.CertificateWrite( "GasDefects" + n, "Item", Integer.toString( n ) );
			}

			// Certificate number

			if(m_ListAdapter.getItemValue(2).equals("") == false)
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Certificate

		String szValue = m_ListAdapter.getItemValue( 1 );

		// An empty reference falls back to GetCertificateNameNew(true), so a name is always
		// written.
		if( szValue.equals("") )
			szValue = m_CertInfo.GetCertificateNameNew( true );

		m_CertInfo.CertificateWrite( "Certificates", "Name", szValue );

		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue( 2 ) );
	}

	public void onPage1_SelchangeTemplate( String szRecordId )
	{
		// After the template is applied, the reference and number are rewritten from the page-1
		// rows, so those rows' values are what the certificate holds.
		m_CertInfo.CertificateSaveFromTemplate( szRecordId );

		m_CertInfo.CertificateWrite( "Certificates", "Name", m_ListAdapter.getItemValue( 1 ) );
		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", m_ListAdapter.getItemValue( 2 ) );

		if( m_ListAdapter.getItemValue( 2 ).equals( "" ) == false )
			m_CertInfo.SetCertificateNumberNext( m_ListAdapter.getItemValue( 2 ) );

		onPageLoad();
	}

	public void onPage1_SaveAs( int nMenuId, String szName, String szCertNumber )
	{
		// After CertificateSaveAs, the name and number come from the dialog, and the Template flag
		// is written as "1" or "0" to match the chosen menu id.
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite( "Certificates", "Name", szName );
		m_CertInfo.CertificateWrite( "Certificates", "CertNumber", szCertNumber );

		if( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
			m_CertInfo.CertificateWrite( "Certificates", "Template", "1" );

		else
			m_CertInfo.CertificateWrite( "Certificates", "Template", "0" );

		// Page index 0 is reloaded only when it is on screen, since it displays the name and
		// number just changed.
		if( m_CertInfo.GetPageCurrent() == 0 )
			onPageLoad();

		m_CertInfo.CertificateUpdateIntent( getIntent() );
	}

	public void onPage2_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Client Address" );

		String szData = m_CertInfo.CertificateRead( "Certificates", "ClientName" );
		m_ListAdapter.addItemEditLeftWithList( "Name:", szData, 140, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "ClientAddress1" );
		m_ListAdapter.addItemEditLeftWithList( "Address:", szData, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "ClientAddress2" );
		m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "ClientAddress3" );
		m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "ClientPostCode" );
		m_ListAdapter.addItemEditLeft("Postcode:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szData = m_CertInfo.CertificateRead( "Certificates", "ClientTelephone" );
		m_ListAdapter.addItemEditLeft( "Telephone No:", szData, 140, InputType.TYPE_CLASS_NUMBER );

		m_ListAdapter.addItemSectionHeader( "Installation Address" );

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationName" );
		m_ListAdapter.addItemEditLeftWithList( "Name:", szData, 140, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress1" );
		m_ListAdapter.addItemEditLeftWithList( "Address:", szData, 140, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress2" );
		m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress3" );
		m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationPostCode" );
		m_ListAdapter.addItemEditLeft("Postcode:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szData = m_CertInfo.CertificateRead( "Certificates", "InstallationTelephone" );
		m_ListAdapter.addItemEditLeft( "Telephone No:", szData, 140, InputType.TYPE_CLASS_NUMBER );

		// Only the client name, first address line and postcode (positions 1, 2 and 5) are
		// required, and those are what validation checks on this page.
		m_ListAdapter.setAllRequired( false );
		m_ListAdapter.setItemRequired( 1, true );
		m_ListAdapter.setItemRequired( 2, true );
		m_ListAdapter.setItemRequired( 5, true );
	}

	public void onPage2_Save()
	{
		// The client and installation IDs are reset to -1 each save, and both addresses are also
		// passed to the address book, with "0" for the client and "1" for the installation.
		m_CertInfo.CertificateWrite( "Main", "ClientID", "-1" );
		m_CertInfo.CertificateWrite( "Main", "InstallationID", "-1" );

		m_CertInfo.CertificateWrite( "Certificates", "ClientName", m_ListAdapter.getItemValue( 1 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress1", m_ListAdapter.getItemValue( 2 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress2", m_ListAdapter.getItemValue( 3 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientAddress3", m_ListAdapter.getItemValue( 4 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientPostCode", m_ListAdapter.getItemValue( 5 ) );
		m_CertInfo.CertificateWrite( "Certificates", "ClientTelephone", m_ListAdapter.getItemValue( 6 ) );

		Common.UpdateAddressBook( -1,
								  m_ListAdapter.getItemValue( 1 ), m_ListAdapter.getItemValue( 2 ), m_ListAdapter.getItemValue( 3 ),
								  m_ListAdapter.getItemValue( 4 ), m_ListAdapter.getItemValue( 5 ), m_ListAdapter.getItemValue( 6 ),
								  "0", this );

		m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Certificates", "InstallationTelephone", m_ListAdapter.getItemValue(13));

		Common.UpdateAddressBook(-1,
								 m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10),
								 m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13),
								 "1", this);
	}

	public void onPage3_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Appliance and Inspection Details" );

		// One row per appliance node, at positions 1 to 7. With Make "A", Model "B" and
		// ApplianceSafeToUse "No", row 2 reads "2. A - B" with "Safe To Use: No" and gets the
		// warning icon and flag. An empty model drops the " - " part.
		for( int n = 1; n < 8; n++ )
		{
			Node xmlfolder = m_CertInfo.m_pXMLDoc.getNodeFromPath( "//GasApplianceDetails" + n );

			String szMake = m_CertInfo.m_pXMLDoc.getNodeValue( "Make", xmlfolder );
			String szModel = m_CertInfo.m_pXMLDoc.getNodeValue( "Model", xmlfolder );
			String szAppliance = m_CertInfo.m_pXMLDoc.getNodeValue("ApplianceSafeToUse", xmlfolder);

			String szMainText = n + ". " + szMake;
			String szSubText = "";

			if(szModel.equals("") == false)
				szMainText += " - " + szModel;

			if(szAppliance.equals("") == false)
				szSubText = "Safe To Use: " + szAppliance;

			int nIndex;

			if( szSubText.indexOf( "Safe To Use: No" ) != -1 )
			{
				nIndex = m_ListAdapter.addItemArrowWithIcon( szMainText, szSubText, R.drawable.icon_listitemwarning );
				m_ListAdapter.setItemWarning( nIndex, true );
			}

			else
			{
				nIndex = m_ListAdapter.addItemArrowWithIcon( szMainText, szSubText, R.drawable.icon_listitemedit2 );
			}

			// The row keeps its XML node number so a click can tell the editor which node to open.
			ItemGasAppliance gasappliance = new ItemGasAppliance();
			gasappliance.nXMLIndex = n;

			m_ListAdapter.setItemObject( nIndex, gasappliance );
		}
	}

	public void onPage3_ButtonAppliance( int nIndex )
	{
		ItemGasAppliance gasappliance = (ItemGasAppliance) m_ListAdapter.getItemObject( nIndex );

		Intent intent = new Intent( this, CertificateGasLaundryGasSafetyRecordAppliance.class );
		intent.putExtra( "data", (Parcelable) getIntent().getExtras().getParcelable( "data" ) );
		intent.putExtra( "recordid", m_CertInfo.m_szRecordId );
		// The editor is told which record and which appliance node to edit, and a successful
		// return reloads this page.
		intent.putExtra( "xmlindex", gasappliance.nXMLIndex );

		startActivityForResult( intent, APPLIANCE_RETURN_VALUE );
	}

	/**
	 * Nothing is written here: this page's rows are summaries with no editable values.
	 */
	public void onPage3_Save()
	{
	}

	public void onPage4_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Defects and Remedial Action" );

		for( int n = 1; n < 5; n++ )
		{
			Node xmlfolder = m_CertInfo.m_pXMLDoc.getNodeFromPath( "//GasDefects" + n );

			String szFaultDetails = m_CertInfo.m_pXMLDoc.getNodeValue( "FaultDetails", xmlfolder );
			String szActionTaken = m_CertInfo.m_pXMLDoc.getNodeValue( "ActionTaken", xmlfolder );
			String szNoticeIssued = m_CertInfo.m_pXMLDoc.getNodeValue( "NoticeIssued", xmlfolder );

			// The action line is always shown, even when empty, while the "Label Issued" line is
			// added only when NoticeIssued has a value.
			String szMainText = n + ". Fault: " + szFaultDetails;
			String szSubText = "Action Taken: " + szActionTaken;

			if( szNoticeIssued.equals( "" ) == false )
				szSubText += "\nLabel Issued: " + szNoticeIssued;

			int nIndex = m_ListAdapter.addItemArrowWithIcon( szMainText, szSubText, R.drawable.icon_listitemedit2 );

			// Defect rows reuse ItemGasAppliance only to carry their node number, 1 to 4.
			ItemGasAppliance gasappliance = new ItemGasAppliance();
			gasappliance.nXMLIndex = n;

			m_ListAdapter.setItemObject( nIndex, gasappliance );
		}
	}

	public void onPage4_ButtonDefect( int nIndex )
	{
		ItemGasAppliance gasappliance = (ItemGasAppliance) m_ListAdapter.getItemObject( nIndex );

		Intent intent = new Intent( this, CertificateGasLaundryGasSafetyRecordDefect.class );
		intent.putExtra( "data", (Parcelable) getIntent().getExtras().getParcelable( "data" ) );
		intent.putExtra( "recordid", m_CertInfo.m_szRecordId );
		intent.putExtra( "xmlindex", gasappliance.nXMLIndex );

		// Reusing APPLIANCE_RETURN_VALUE means onActivityResult also reloads the defect page when
		// this editor returns OK.
		startActivityForResult( intent, APPLIANCE_RETURN_VALUE );
	}

	public void onPage4_Save()
	{
	}

	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Others" );

		String szData = m_CertInfo.CertificateRead( "Main", "EquipmentStatus" );
		m_ListAdapter.addItemComboRight( "Status of Equipment:", szData, "GasEquipmentStatus" );

		// The equipment status combo is the only field on this page, at position 1, and it is
		// shown bold.
		m_ListAdapter.setItemBold( 1, true );
	}

	public void onPage5_Save()
	{
		m_CertInfo.CertificateWrite( "Main", "EquipmentStatus", m_ListAdapter.getItemValue( 1 ) );
	}

	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Signatures" );

		// Row positions: 0 header, 1 static caption, 2 received-by name, 3 signature, 4 date
		// received.
		m_ListAdapter.addItemStaticB( "Report Received By:" );

		String szData = m_CertInfo.CertificateRead( "Main", "ReceivedName" );
		m_ListAdapter.addItemEditLeft( "Name:", szData, 140 );

		szData = m_CertInfo.CertificateRead( "Certificates", "DateCreated" );

		// The signature file is named after the DateCreated value and stored under templates/ or
		// certificates/ depending on the Template flag.
		if( m_CertInfo.CertificateRead( "Certificates", "Template" ).equals( "1" ) )
			m_ListAdapter.addItemSignature( "Signature:", "templates/" + szData + ".signature" );

		else
			m_ListAdapter.addItemSignature( "Signature:", "certificates/" + szData + ".signature" );

		szData = m_CertInfo.CertificateRead( "Main", "DateSign2" );
		// Dates are stored in the format Common.GetDateUS produces and displayed through
		// Common.GetDateUK; each save converts back.
		m_ListAdapter.addItemDateLeft( "Date Received:", Common.GetDateUK( szData ), 140 );
	}

	public void onPage6_Save()
	{
		m_CertInfo.CertificateWrite("Main", "ReceivedName", m_ListAdapter.getItemValue(2));

		m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
	}

	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader( "Declaration" );

		String szData = m_CertInfo.CertificateRead( "Organisation1", "Name" );
		// Row positions: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone,
		// 7 Gas Safe number, 8 static caption, 9 engineer, 10 gas ID, 11 date inspected.
		m_ListAdapter.addItemComboLeft( "Trading Title:", szData, "Organisations", 140 );

		szData = m_CertInfo.CertificateRead( "Organisation1", "Address1" );
		m_ListAdapter.addItemEditLeft( "Address:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		szData = m_CertInfo.CertificateRead( "Organisation1", "Address2" );
		int nIndex = m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		// The second and third address lines are marked not required, so validation skips them
		// when empty.
		m_ListAdapter.setItemRequired( nIndex, false );
		m_ListAdapter.setItemRequired( nIndex, false );

		szData = m_CertInfo.CertificateRead( "Organisation1", "Address3" );
		nIndex = m_ListAdapter.addItemEditLeft( "", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS );

		m_ListAdapter.setItemRequired( nIndex, false );
		m_ListAdapter.setItemRequired( nIndex, false );

		szData = m_CertInfo.CertificateRead( "Organisation1", "PostCode" );
		m_ListAdapter.addItemEditLeft("Postcode:", szData, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szData = m_CertInfo.CertificateRead( "Organisation1", "Telephone" );
		m_ListAdapter.addItemEditLeft( "Telephone No:", szData, 140, InputType.TYPE_CLASS_NUMBER );

		szData = m_CertInfo.CertificateRead( "Organisation1", "GasNo" );
		m_ListAdapter.addItemEditLeft( "Gas Safe No:", szData, 140, InputType.TYPE_CLASS_NUMBER );

		// Signature

		m_ListAdapter.addItemStaticB( "Report Issued By and Inspection Date:" );

		ItemEngineer engineer = m_CertInfo.GetEngineer( "NameID1" );

		m_ListAdapter.addItemComboLeft( "Engineer:", engineer.szName, "Engineers", 140 );
		m_ListAdapter.addItemEditLeft( "Gas ID No:", engineer.szGasIDNo, 140 );

		szData = m_CertInfo.CertificateRead( "Main", "DateSign1" );
		m_ListAdapter.addItemDateLeft( "Date Inspected:", Common.GetDateUK( szData ), 140 );
	}

	public void onPage7_Save()
	{
		// The organisation is written as entered, with its ID set to -1 and its Field, Enabled and
		// Visible entries set.
		m_CertInfo.CertificateWrite( "Main", "OrganisationID", "-1" );

		m_CertInfo.CertificateWrite( "Organisation1", "Field", "OrganisationID" );
		m_CertInfo.CertificateWrite( "Organisation1", "Enabled", "1" );
		m_CertInfo.CertificateWrite( "Organisation1", "Visible", "1" );

		m_CertInfo.CertificateWrite( "Organisation1", "Name", m_ListAdapter.getItemValue( 1 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address1", m_ListAdapter.getItemValue( 2 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address2", m_ListAdapter.getItemValue( 3 ) );
		m_CertInfo.CertificateWrite( "Organisation1", "Address3", m_ListAdapter.getItemValue( 4 ) );
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite( "Organisation1", "Telephone", m_ListAdapter.getItemValue( 6 ) );

		m_CertInfo.CertificateWrite("Organisation1", "GasNo", m_ListAdapter.getItemValue(7));

		// The engineer and signature IDs are reset to -1, and both are then set from the engineer
		// name at position 9 and the gas ID at position 10.
		m_CertInfo.CertificateWrite( "Main", "NameID1", "-1" );
		m_CertInfo.CertificateWrite( "Main", "SignatureID1", "-1" );

		m_CertInfo.CertificateSetEngineer( "NameID1", m_ListAdapter.getItemValue( 9 ), "-1", m_ListAdapter.getItemValue( 10 ) );
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));

		m_CertInfo.CertificateWrite( "Main", "DateSign1", Common.GetDateUS( m_ListAdapter.getItemValue( 11 ) ) );
	}

	public void onPage8_LoadContinuation()
	{
		// Continuation pages are filled and read entirely by m_CertInfo, using the same adapter.
		m_CertInfo.CertificateContinuation_Load( m_ListAdapter );
	}

	public void onPage8_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save( m_ListAdapter );
	}

	/**
	 * Writes the page on screen into the XML by dispatching on the same indexes as onPageLoad.
	 * With bValidation true it also saves and closes the certificate. It returns true on every
	 * path.
	 */
	public boolean onUpdateXML(boolean bValidation)
	{
		// Store the current page

		if(m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();

		else if(m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();

		else if( m_CertInfo.GetPageCurrent() == 2 )
			onPage3_Save();

		else if( m_CertInfo.GetPageCurrent() == 3 )
			onPage4_Save();

		else if( m_CertInfo.GetPageCurrent() == 4 )
			onPage5_Save();

		else if( m_CertInfo.GetPageCurrent() == 5 )
			onPage6_Save();

		else if( m_CertInfo.GetPageCurrent() == 6 )
			onPage7_Save();

		else
			onPage8_SaveContinuation();

		// Save

		if(bValidation == true)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		// Always returns true, so the options menu is shown every time it is prepared.
		return true;
	}

	@Override
	public void onItemButtonClicked( int nIndex )
	{

	}
}
