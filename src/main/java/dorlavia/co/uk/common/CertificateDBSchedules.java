/*
 * Lets the user choose which distribution-board schedules of the open certificate to turn into a
 * PDF and e-mail, with free-text comments and page size and layout options. onCreate obtains the
 * certificate through ItemCertInfo, and onPage_Load builds a single list: headers, the main board,
 * one row per continuation board, then a comments box as the last row. Later methods find rows by
 * position in that list, so its order must stay as built. Comments, page size and page layout are
 * kept in settings.xml through Common.ReadSetting and Common.WriteSetting, which is how the
 * options dialog, the page counting and the page drawing share them. Sending creates a
 * CertificatePDFProgress with this activity as its listener; onPrintPage_GetCount queues one page
 * per ticked board, and onPrintPage fills the text tags of each page.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.PageSize;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Serves as the click listener for its own list and as the OnItemPDFListener that
 * CertificatePDFProgress is given in onButtonEmail.
 */
public class CertificateDBSchedules extends AppCompatActivity implements OnItemClickListener, OnItemPDFListener
{
	/**
	 * Set in onCreate from R.id.list_items; also passed to hideKeyboards when the orientation
	 * changes or Back is pressed.
	 */
	private MultiListView					m_ListView					= null;
	/**
	 * Holds every row of the screen; row positions and each row's item data ("Main" or a
	 * continuation node name) drive selection, page counting and drawing.
	 */
	private MultiListAdapter				m_ListAdapter				= null;
	/**
	 * The shared certificate from ItemCertInfo.getInstance; every board, client and organisation
	 * field is read from it.
	 */
	private ItemCertInfo					m_CertInfo					= null;

	/**
	 * Ids stored as item data in the options dialog and compared in its click handler, not Android
	 * menu resource ids.
	 */
	public static int MENU_EMAIL			= 1;
	public static int MENU_SELECTALL		= 2;

	public static int MENU_PAGE_A4			= 3;
	public static int MENU_PAGE_A5			= 4;
	public static int MENU_PAGE_LANDSCAPE	= 5;
	public static int MENU_PAGE_PORTRAIT	= 6;

	/**
	 * Each TOP/HEIGHT pair is copied into both item slots of a page in onPrintPage_GetCount; DOM
	 * pairs are used for the four domestic certificate ids and COM pairs for every other id, one
	 * pair per paper size and orientation.
	 */
	public static float LIST_DB_SCHEDULE_DOM_A4P_PAGE1_TOP		= 5.65F;
	public static float LIST_DB_SCHEDULE_DOM_A4P_PAGE1_HEIGHT	= 19.15F;

	public static float LIST_DB_SCHEDULE_COM_A4P_PAGE1_TOP		= 6.2F;
	public static float LIST_DB_SCHEDULE_COM_A4P_PAGE1_HEIGHT	= 18.65F;

	public static float LIST_DB_SCHEDULE_DOM_A5P_PAGE1_TOP		= 4.4F;
	public static float LIST_DB_SCHEDULE_DOM_A5P_PAGE1_HEIGHT	= 13.15F;

	public static float LIST_DB_SCHEDULE_COM_A5P_PAGE1_TOP		= 5.25F;
	public static float LIST_DB_SCHEDULE_COM_A5P_PAGE1_HEIGHT	= 12.25F;

	public static float LIST_DB_SCHEDULE_DOM_A4L_PAGE1_TOP		= 4.6F;
	public static float LIST_DB_SCHEDULE_DOM_A4L_PAGE1_HEIGHT	= 12.05F;

	public static float LIST_DB_SCHEDULE_COM_A4L_PAGE1_TOP		= 5.8F;
	public static float LIST_DB_SCHEDULE_COM_A4L_PAGE1_HEIGHT	= 10.85F;

	public static float LIST_DB_SCHEDULE_DOM_A5L_PAGE1_TOP		= 4.1F;
	public static float LIST_DB_SCHEDULE_DOM_A5L_PAGE1_HEIGHT	= 7.1F;

	public static float LIST_DB_SCHEDULE_COM_A5L_PAGE1_TOP		= 4.9F;
	public static float LIST_DB_SCHEDULE_COM_A5L_PAGE1_HEIGHT	= 6.3F;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.certificate_defaultitem );

		// The certificate is taken from the launching intent and must be open before onPage_Load
		// reads board names from it.
		m_CertInfo = ItemCertInfo.getInstance( this, getIntent() );

		if ( !m_CertInfo.IsOpen() ) {
			m_CertInfo.CertificateOpen();
		}

		// The adapter is created here but attached to the list only at the end of onPage_Load,
		// after every row has been added.
		m_ListAdapter = new MultiListAdapter( this );
		m_ListView = (MultiListView)findViewById( R.id.list_items );
		m_ListView.setOnItemClickListener( this );
		m_ListView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

		onPage_Load();
	}

	@Override
	public void onActivityResult( int request_code, int result_code, Intent i )
	{
		super.onActivityResult( request_code, result_code, i );
		// Results are forwarded to the adapter so its rows can take them; nothing more is done
		// here whichever way it answers.
		if ( m_ListAdapter.onActivityResult( request_code, result_code, i ) == false ) {
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
		// On a switch to landscape or portrait the adapter's keyboards are hidden for the list
		// view.
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
			m_ListAdapter.hideKeyboards( m_ListView );
		}
	}

	@Override
	public void onItemClick( AdapterView<?> adapterView, View view, int position, long lv )
	{
		m_ListAdapter.onItemClick( adapterView, view, position, lv );
	}

	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		// Comments are written to settings.xml and the certificate is saved whenever the system
		// saves state, so neither is lost if the activity is destroyed.
		onPage_Save();
		m_CertInfo.CertificateSave();
	}

	@Override
	public void onBackPressed()
	{
		// Keyboards are hidden and comments stored first; setResult must come before
		// super.onBackPressed, which finishes the activity, or RESULT_OK would not reach the
		// caller.
		m_ListAdapter.hideKeyboards( m_ListView );
		onPage_Save();

		setResult( RESULT_OK, new Intent() );
		super.onBackPressed();
	}

	public void onPage_Load()
	{
		// Rows go in a fixed order: table header at 0, section header at 1, main board at 2,
		// continuations after it, then a section header and the comments box last.
		m_ListAdapter.addItemTableHeader( "You can use the options below to select which D.B. Schedules you want to E-mail." );

		m_ListAdapter.addItemSectionHeader( "DISTRIBUTION BOARDS" );
		// The row label is the designation, plus " - " and the location only when the location is
		// not empty.
		String szDBText = m_CertInfo.CertificateRead( "Main", "DBDesignation" );
		String szDBLocation = m_CertInfo.CertificateRead( "Main", "DBLocation" );
		if ( !szDBLocation.equals( "" ) ) {
			szDBText += " - ";
			szDBText += szDBLocation;
		}
		// The main board starts ticked ("1") and is tagged "Main"; onPrintPage_GetCount treats
		// position 2 as this row.
		int nPosition = m_ListAdapter.addItemCheckSimple( szDBText, "1", 0 );
		m_ListAdapter.setItemData( nPosition, "Main" );

		// Each continuation's board fields live under its node name plus "_Main", while the row is
		// tagged with the bare node name; these rows start unticked.
		XMLNodeList XMLNodes = m_CertInfo.CertificateGetContinuations( true );
		for ( int nNode = 0; nNode < XMLNodes.getLength(); nNode++ ) {
			Node NodeContinuation = XMLNodes.item( nNode );

			szDBText = m_CertInfo.CertificateRead( NodeContinuation.getNodeName() + "_Main", "DBDesignation" );
			szDBLocation = m_CertInfo.CertificateRead( NodeContinuation.getNodeName() + "_Main", "DBLocation" );
			if ( !szDBLocation.equals( "" ) ) {
				szDBText += " - ";
				szDBText += szDBLocation;
			}

			nPosition = m_ListAdapter.addItemCheckSimple( szDBText, "", 0 );
			m_ListAdapter.setItemData( nPosition, NodeContinuation.getNodeName() );
		}

		m_ListAdapter.addItemSectionHeader( "ADDITIONAL OPTIONS" );
		// The comments box is refilled with whatever was last written to settings.xml.
		String szComments = Common.ReadSetting( "Settings", "DBScheduleComments", "settings.xml", this );
		m_ListAdapter.addItemEditMulti( "Please enter any comments you want to add to the report:", szComments );
		
		m_ListView.setAdapter( m_ListAdapter );
	}

	public void onPage_Save()
	{
		// Reads the comments box by position, so it depends on that box being the last row added
		// in onPage_Load.
		String szComments = m_ListAdapter.getItemValue( m_ListAdapter.getCount() - 1 );
		Common.WriteSetting( "Settings", "DBScheduleComments", szComments, "settings.xml", this );
	}

	public void onButtonEmail()
	{
		boolean bDBTrue = false;
		// Scans from position 2 up to, but not including, the comments row; one value equal to "1"
		// is enough to go on.
		for ( int nPosition = 2; nPosition < m_ListAdapter.getCount() - 1; nPosition++ ) {
			String szValue = m_ListAdapter.getItemValue( nPosition );
			if ( szValue.equals( "1" ) ) {
				bDBTrue = true;
				break;
			}
		}

		// With no ticked board the user gets a one-button alert and no PDF work starts.
		if ( bDBTrue == false ) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder( this );
			alertDialog.setTitle( R.string.app_name );
			alertDialog.setMessage( "You must select a valid D.B. first to continue." );

			alertDialog.setPositiveButton( "OK",
				new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int which )
					{
						dialog.cancel();
					}
			} );

			alertDialog.setCancelable( true );
			alertDialog.create().show();
		}
		else {
			// The task is given the certificate and the DB_SCHEDULE id; setting this activity as
			// listener ties it to onPrintPage_GetCount and onPrintPage below.
			CertificatePDFProgress PDFProgress = new CertificatePDFProgress( this );
			PDFProgress.addFile( m_CertInfo, Common.DB_SCHEDULE );
			PDFProgress.m_Listener = this;
			PDFProgress.execute( "" );
		}
	}

	public void onButtonSelectAll()
	{
		// Only simple check rows are ticked, so header rows and the comments box keep their
		// values; refresh then redraws the list.
		for ( int nPosition = 2; nPosition < m_ListAdapter.getCount() - 1; nPosition++ ) {
			int nItemType = m_ListAdapter.getItemType( nPosition );
			// 40 is the simple check item type
			if ( nItemType == 40 ) {
				m_ListAdapter.setItemValue( nPosition, "1" );
			}
		}

		m_ListAdapter.refresh();
	}

	public void onButtonOptions( View view )
	{
		// The view argument is never read, so onOptionsItemSelected can pass null.
		final LayoutInflater Inflater = LayoutInflater.from( CertificateDBSchedules.this );
		View ViewDialog = Inflater.inflate( R.layout.dialog_options, null );

		final ListView ListView_Options = (ListView)ViewDialog.findViewById( R.id.list_items );
		final ControlDialogOptionsAdapter ListAdapter = new ControlDialogOptionsAdapter( this );
		ListAdapter.addItem( "Send E-mail", MENU_EMAIL );
		ListAdapter.addItem( "Select All", MENU_SELECTALL );
		ListAdapter.addHeader( "Page Size" );
		ListAdapter.addItem( "A4", MENU_PAGE_A4 );
		ListAdapter.addItem( "A5", MENU_PAGE_A5 );

		// A stored page size of "1" checks one entry and any other value, including an unset one,
		// checks the other; the layout setting below works the same way.
		final String szPageSize = Common.ReadSetting( "Settings", "DBSchedulePageSize", "settings.xml", CertificateDBSchedules.this );
		if ( szPageSize.equals( "1" ) ) {
			ListAdapter.setItemChecked( 3, true );
		}
		else {
			ListAdapter.setItemChecked( 2, true );
		}

		ListAdapter.addHeader( "Page Layout" );
		ListAdapter.addItem( "Portrait", MENU_PAGE_PORTRAIT );
		ListAdapter.addItem( "Landscape", MENU_PAGE_LANDSCAPE );

		final String szLayoutSize = Common.ReadSetting( "Settings", "DBSchedulePageLayout", "settings.xml", this );
		if ( szLayoutSize.equals( "1" ) ) {
			ListAdapter.setItemChecked( 6, true );
		}
		else {
			ListAdapter.setItemChecked( 5, true );
		}

		AlertDialog.Builder Builder = new AlertDialog.Builder( this );
		Builder.setTitle( "Options" );
		Builder.setView( ViewDialog );

		final AlertDialog Dialog = Builder.create();
		ListView_Options.setAdapter( ListAdapter );

		final CertificateDBSchedules activity = this;
		ListView_Options.setOnItemClickListener( new OnItemClickListener() {
			public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 )
			{
				// When the adapter reports that it handled the click itself, the handler returns
				// at once and leaves the dialog open.
				if ( ListAdapter.onItemClick( arg0, arg1, arg2, arg3, Dialog ) == true ) {
					return;
				}

				Dialog.dismiss();

				// The item data holds one of the MENU_ ids; page choices write "0" for A4 or
				// portrait and "1" for A5 or landscape, the values the print methods test.
				int nMenuId = ListAdapter.getItemData( arg2 );
				if ( nMenuId == MENU_EMAIL ) {
					onButtonEmail();
				}
				else if ( nMenuId == MENU_SELECTALL ) {
					onButtonSelectAll();
				}
				else if ( nMenuId == MENU_PAGE_A4 || nMenuId == MENU_PAGE_A5 ) {
					if ( nMenuId == MENU_PAGE_A4 ) {
						Common.WriteSetting( "Settings", "DBSchedulePageSize", "0", "settings.xml", activity );
					}
					else {
						Common.WriteSetting( "Settings", "DBSchedulePageSize", "1", "settings.xml", activity );
					}
				}
				else if ( nMenuId == MENU_PAGE_PORTRAIT || nMenuId == MENU_PAGE_LANDSCAPE ) {
					if ( nMenuId == MENU_PAGE_PORTRAIT ) {
						Common.WriteSetting( "Settings", "DBSchedulePageLayout", "0", "settings.xml", activity );
					}
					else {
						Common.WriteSetting( "Settings", "DBSchedulePageLayout", "1", "settings.xml", activity );
					}
				}
			}
		} );

		Dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.certificate_dbschedule, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		if ( item.getItemId() == R.id.item_email ) {
			onButtonEmail();
			return true;
		}
		else if ( item.getItemId() == R.id.item_options ) {
			onButtonOptions( null );
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		// Returning true keeps the inflated menu shown every time it opens.
		return true;
	}

	@Override
	public boolean onPrintPage_GetCount( List<ItemPrintPage> listPages, CertificatePDFProgress PDFProgress )
	{
		// Any page size other than "1" counts as A4, and any layout other than "1" as portrait, so
		// an unset setting gives A4 portrait.
		boolean bA4Size = false;
		String szPageSize = Common.ReadSetting( "Settings", "DBSchedulePageSize", "settings.xml", this );
		if ( !szPageSize.equals( "1" ) ) {
			bA4Size = true;
		}

		boolean bPortraitLayout = false;
		String szPageOrientation = Common.ReadSetting( "Settings", "DBSchedulePageLayout", "settings.xml", this );
		if ( !szPageOrientation.equals( "1" ) ) {
			bPortraitLayout = true;
		}

		int nPageNo = 1;
		// Walks the same range as onButtonEmail, but the item-type test below also skips the
		// section header that sits just before the comments box.
		for ( int nPosition = 2; nPosition < m_ListAdapter.getCount() - 1; nPosition++ ) {
			ItemPrintPage Page = new ItemPrintPage();

			int nItemType = m_ListAdapter.getItemType( nPosition );
			if ( nItemType != 40 || !m_ListAdapter.getItemValue( nPosition ).equals( "1" ) ) {
				continue;
			}

			// Position 2 is read from the "Main" section; every other board reads the section
			// named by its item data plus "_Main".
			if ( nPosition == 2 ) {
				Page.szTitle = m_CertInfo.CertificateRead( "Main", "DBDesignation" );
			}
			else {
				String szSection = m_ListAdapter.getItemData( nPosition );
				Page.szTitle = m_CertInfo.CertificateRead( szSection + "_Main", "DBDesignation" );
			}
			Page.szTitle += "\nCIRCUIT DETAILS";

			// Page numbers count only ticked boards: with positions 2 and 4 ticked and 3 not, the
			// pages get numbers 1 and 2.
			Page.nPageNo = nPageNo;
			Page.bPageMain = true;
			Page.dwCertificateId = Common.DB_SCHEDULE;

			// The four domestic certificate ids choose the domestic templates and DOM constants;
			// every other id falls to the commercial branch.
			if ( m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE || m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT ||
				 m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT || m_CertInfo.m_dwCertificateId == Common.CONTINUATION_DB_DOMESTIC ) {
				if ( bA4Size ) {
					if ( bPortraitLayout ) {
						// A4 portrait sets no dmPaperSize, so the page keeps whatever value
						// ItemPrintPage already holds; the other three cases set it from PageSize.
						Page.szFile = "reports/dbschedule domestic a4 portrait page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_DOM_A4P_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_DOM_A4P_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_DOM_A4P_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_DOM_A4P_PAGE1_HEIGHT;
					}
					else {
						Page.dmPaperSize = PageSize.A4.rotate();
						Page.szFile = "reports/dbschedule domestic a4 landscape page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_DOM_A4L_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_DOM_A4L_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_DOM_A4L_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_DOM_A4L_PAGE1_HEIGHT;
					}
				}
				else {
					if ( bPortraitLayout ) {
						Page.dmPaperSize = PageSize.A5;
						Page.szFile = "reports/dbschedule domestic a5 portrait page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_DOM_A5P_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_DOM_A5P_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_DOM_A5P_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_DOM_A5P_PAGE1_HEIGHT;
					}
					else {
						Page.dmPaperSize = PageSize.A5.rotate();
						Page.szFile = "reports/dbschedule domestic a5 landscape page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_DOM_A5L_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_DOM_A5L_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_DOM_A5L_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_DOM_A5L_PAGE1_HEIGHT;
					}
				}
			}
			else {
				if ( bA4Size ) {
					if ( bPortraitLayout ) {
						Page.szFile = "reports/dbschedule commercial a4 portrait page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_COM_A4P_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_COM_A4P_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_COM_A4P_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_COM_A4P_PAGE1_HEIGHT;
					}
					else {
						Page.dmPaperSize = PageSize.A4.rotate();
						Page.szFile = "reports/dbschedule commercial a4 landscape page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_COM_A4L_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_COM_A4L_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_COM_A4L_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_COM_A4L_PAGE1_HEIGHT;
					}
				}
				else {
					if ( bPortraitLayout ) {
						Page.dmPaperSize = PageSize.A5;
						Page.szFile = "reports/dbschedule commercial a5 portrait page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_COM_A5P_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_COM_A5P_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_COM_A5P_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_COM_A5P_PAGE1_HEIGHT;
					}
					else {
						Page.dmPaperSize = PageSize.A5.rotate();
						Page.szFile = "reports/dbschedule commercial a5 landscape page1.xml";

						Page.dItem1Top = LIST_DB_SCHEDULE_COM_A5L_PAGE1_TOP;
						Page.dItem1Height = LIST_DB_SCHEDULE_COM_A5L_PAGE1_HEIGHT;

						Page.dItem2Top = LIST_DB_SCHEDULE_COM_A5L_PAGE1_TOP;
						Page.dItem2Height = LIST_DB_SCHEDULE_COM_A5L_PAGE1_HEIGHT;
					}
				}
			}

			// szSection keeps the bare item data ("Main" or the node name); onPrintPage adds
			// "_Main" itself when needed.
			Page.dHeaderHeight = 3.3F;
			Page.bTriangle = true;
			Page.szSection = m_ListAdapter.getItemData( nPosition );

			// Each filled-in page is handed to the progress task here rather than added to
			// listPages by this method.
			PDFProgress.GetPageCount_18_0_Circuits( Page );

			nPageNo++;
		}

		return true;
	}

	@Override
	public void onPrintPage( ItemPrintPage Page, CertificatePDFProgress PDFProgress )
	{
		// Maps the page's section back to the certificate section: "Main" stays as it is, and a
		// node named DB2 is read from "DB2_Main".
		String szSection = Page.szSection;
		if ( !szSection.equals( "Main" ) ) {
			szSection += "_Main";
		}

		boolean bA4Size = false;
		String szPageSize = Common.ReadSetting( "Settings", "DBSchedulePageSize", "settings.xml", this );
		if ( !szPageSize.equals( "1" ) ) {
			bA4Size = true;
		}

		// Name followed by each non-empty address part and the postcode, joined by ", ": with name
		// N, Address1 empty, Address2 S and postcode P the tag reads "N, S, P".
		String szClientAddress = m_CertInfo.CertificateRead( "Certificates", "ClientName" );
		String szClientAddress1 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress1" );
		if ( !szClientAddress1.equals( "" ) ) {
			szClientAddress += ", ";
			szClientAddress += szClientAddress1;
		}
		String szClientAddress2 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress2" );
		if ( !szClientAddress2.equals( "" ) ) {
			szClientAddress += ", ";
			szClientAddress += szClientAddress2;
		}
		String szClientAddress3 = m_CertInfo.CertificateRead( "Certificates", "ClientAddress3" );
		if ( !szClientAddress3.equals( "" ) ) {
			szClientAddress += ", ";
			szClientAddress += szClientAddress3;
		}
		String szClientPostCode = m_CertInfo.CertificateRead( "Certificates", "ClientPostCode" );
		if ( !szClientPostCode.equals( "" ) ) {
			szClientAddress += ", ";
			szClientAddress += szClientPostCode;
		}
		PDFProgress.Draw_TextTag( "%ClientAddress%", szClientAddress );

		String szInstallationAddress = m_CertInfo.CertificateRead( "Certificates", "InstallationName" );
		String szInstallationAddress1 = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress1" );
		if ( !szInstallationAddress1.equals( "" ) ) {
			szInstallationAddress += ", ";
			szInstallationAddress += szInstallationAddress1;
		}
		String szInstallationAddress2 = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress2" );
		if ( !szInstallationAddress2.equals( "" ) ) {
			szInstallationAddress += ", ";
			szInstallationAddress += szInstallationAddress2;
		}
		String szInstallationAddress3 = m_CertInfo.CertificateRead( "Certificates", "InstallationAddress3" );
		if ( !szInstallationAddress3.equals( "" ) ) {
			szInstallationAddress += ", ";
			szInstallationAddress += szInstallationAddress3;
		}
		String szInstallationPostCode = m_CertInfo.CertificateRead( "Certificates", "InstallationPostCode" );
		if ( !szInstallationPostCode.equals( "" ) ) {
			szInstallationAddress += ", ";
			szInstallationAddress += szInstallationPostCode;
		}
		PDFProgress.Draw_TextTag( "%InstallationAddress%", szInstallationAddress );

		PDFProgress.Draw_TextTag( "%BoardLocation%", m_CertInfo.CertificateRead( szSection, "DBLocation" ) );
		PDFProgress.Draw_TextTag( "%BoardName%", m_CertInfo.CertificateRead( szSection, "DBDesignation" ) );
		PDFProgress.Draw_TextTag( "%SuppliedFrom%", m_CertInfo.CertificateRead( szSection, "DBSupply" ) );
		PDFProgress.Draw_TextTag( "%OvercurrentDevice%", m_CertInfo.CertificateRead( szSection, "DBType" ) );

		// A unit is appended unless the stored value is "N/A" in any letter case, so "32" becomes
		// "32 A" while "n/a" stays as it is; voltage and RCD rating follow the same rule.
		String szOvercurrentRating = m_CertInfo.CertificateRead( szSection, "DBRating" );
		if ( !szOvercurrentRating.equalsIgnoreCase( "N/A" ) ) {
			szOvercurrentRating += " A";
		}
		PDFProgress.Draw_TextTag( "%OvercurrentRating%", szOvercurrentRating );

		String szNominalVoltage = m_CertInfo.CertificateRead( szSection, "DBNomVoltage" );
		if ( !szNominalVoltage.equalsIgnoreCase( "N/A" ) ) {
			szNominalVoltage += " V";
		}
		PDFProgress.Draw_TextTag( "%NominalVoltage%", szNominalVoltage );
		PDFProgress.Draw_TextTag( "%RCDDevice%", m_CertInfo.CertificateRead( szSection, "DBRCDType" ) );

		PDFProgress.Draw_TextTag( "%RCDPoles%", m_CertInfo.CertificateRead( szSection, "DBRCDPoles" ) );

		String szRCDRating = m_CertInfo.CertificateRead( szSection, "DBRCDl" );
		if ( !szRCDRating.equalsIgnoreCase( "N/A" ) ) {
			szRCDRating += " mA";
		}
		PDFProgress.Draw_TextTag( "%RCDRating%", szRCDRating );
		// The circuit list is drawn after the board header tags and before the comments and
		// footer.
		PDFProgress.Draw_List_18_0_Circuits( Page );

		// Comments come from the last list row, so they are the same on every board's page.
		String szComments = m_ListAdapter.getItemValue( m_ListAdapter.getCount() - 1 );
		PDFProgress.Draw_TextTag( "%Comments%", szComments );

		// The footer tag is drawn only when the organisation has a name; each address part is
		// added with ", " when non-empty.
		String szReportBy = m_CertInfo.CertificateRead( "Organisation1", "Name" );
		if ( !szReportBy.equals( "" ) ) {
			szReportBy = "Report created by: " + szReportBy;
			String szReportBy1 = m_CertInfo.CertificateRead( "Organisation1", "Address1" );
			if ( !szReportBy1.equals( "" ) ) {
				szReportBy += ", ";
				szReportBy += szReportBy1;
			}
			String szReportBy2 = m_CertInfo.CertificateRead( "Organisation1", "Address2" );
			if ( !szReportBy2.equals( "" ) ) {
				szReportBy += ", ";
				szReportBy += szReportBy2;
			}
			String szReportBy3 = m_CertInfo.CertificateRead( "Organisation1", "Address3" );
			if ( !szReportBy3.equals( "" ) ) {
				szReportBy += ", ";
				szReportBy += szReportBy3;
			}
			String szReportByPostCode = m_CertInfo.CertificateRead( "Organisation1", "PostCode" );
			if ( !szReportByPostCode.equals( "" ) ) {
				szReportBy += ", ";
				szReportBy += szReportByPostCode;
			}
			// The telephone is added only on A4 pages, using the same page-size test as
			// onPrintPage_GetCount.
			if ( bA4Size ) {
				String szReportByTelephone = m_CertInfo.CertificateRead( "Organisation1", "Telephone" );
				if ( !szReportByTelephone.equals( "" ) ) {
					szReportBy += ". Telephone: ";
					szReportBy += szReportByTelephone;
				}
			}
			PDFProgress.Draw_TextTag( "%CompanyName%", szReportBy );
		}
	}
}
