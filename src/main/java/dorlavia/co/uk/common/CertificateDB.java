/*
 * Edits the circuit test-result table of one distribution board inside a certificate XML document
 * held by ItemCertInfo. onCreate works out the board's section, creating a new ContinuationN
 * section when the "section" extra is empty, then builds the FlexDataGrid columns and calls
 * onPage_Load to fill m_szListCircuits from that section's TestResult nodes. Grid events edit the
 * ItemCircuit objects in place, either through inline prompts or by starting
 * MultiListDropdownsItems, whose answer comes back through onActivityResult. onPage_Save writes
 * the list back to the XML by each circuit's nXMLIndex, so structural edits save first, change the
 * XML, then reload to rebuild those indices. Copy and paste go through the static fields of
 * ItemCopyDB, which other instances can also see.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.Function;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnGroup;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFooterCell;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static dorlavia.co.uk.common.Common.CONTINUATION_DB_DOMESTIC;
import static dorlavia.co.uk.common.Common.CONTINUATION_DB_INDUSTRIAL;
import static dorlavia.co.uk.common.Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE;
import static dorlavia.co.uk.common.Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT;
import static dorlavia.co.uk.common.Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT;
import static dorlavia.co.uk.common.Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS;
import static dorlavia.co.uk.common.Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS;

/**
 * The grid columns are declared in onCreate in a fixed order, and the resulting column indices 0
 * to 29 are passed straight to ItemCircuit.GetValue and SetValue. Those indices are also
 * hard-coded in the click, header, long-click and colour handlers. Any change to the column order
 * must therefore be matched everywhere an index is used.
 */
public class CertificateDB extends AppCompatActivity
{
	/**
	 * Static, so every instance shares it and the most recent onCreate wins; it holds the grid's
	 * "selectionColor" style, read once the grid has been configured.
	 */
	public static Object m_clrSelected = null;
	/**
	 * Request codes for startActivityForResult. onActivityResult acts on ADDNEW, INSERTNEW, COMBO,
	 * DBSETUP, DBEDIT and RENUMBER; results for the other codes fall through with no effect.
	 */
	public static final int		COMBO_RETURN_VALUE = 1;
	public static final int		ATTACHMENTS_RETURN_VALUE = 101;
	public static final int		ADDNEW_RETURN_VALUE = 300;
	public static final int		INSERTNEW_RETURN_VALUE = 301;
	public static final int		DBSETUP_RETURN_VALUE = 302;
	public static final int		OBSERVATIONS_RETURN_VALUE = 303;
	public static final int		DBEDIT_RETURN_VALUE = 304;
	public static final int		RETURN_VALUE_CIRCUITDEFAULTS = 306;
	public static final int		RENUMBER_RETURN_VALUE = 305;

	/**
	 * Obtained from ItemCertInfo.getInstance with this activity's intent; every read and write of
	 * the certificate XML goes through it.
	 */
	private ItemCertInfo 		m_CertInfo = null;
	/**
	 * Either "Main" or a "ContinuationN" name. Sub-sections are formed by suffixing "_Main" or
	 * "_TestResults" to it, except that the main board uses the bare names "Main" and
	 * "TestResults".
	 */
	private String				m_szSection = "";
	/**
	 * Set once in onCreate from the certificate's SystemType. When true, maximum Zs is derived
	 * from the RCD operating current, and the Zs comparisons in onGridRowTextColor are skipped.
	 */
	public boolean				m_bTTSystem = false;
	/**
	 * Blocks a second long-click menu while one is open. It is cleared when the dialog is
	 * cancelled or after a menu action has run.
	 */
	public boolean				m_bLongClickHandling = false;
	/**
	 * The grid's data provider. Grid row indices are used directly as indexes into this list,
	 * which is why every column is created with sortable set to false.
	 */
	public ArrayList<ItemCircuit>	m_szListCircuits;

	/**
	 * Menu IDs are stored as item data in ControlDialogOptionsAdapter and compared as plain ints
	 * when an item is picked, so every ID used in a single dialog must be unique.
	 */
	public static int MENU_CIRCUITADD = 1;
	public static int MENU_CIRCUITINSERT = 2;
	public static int MENU_CIRCUITSETUP = 3;
	public static int MENU_ATTACHMENTS = 4;
	public static int MENU_OBSERVATIONS = 5;
	public static int MENU_COPYCIRCUIT = 6;
	public static int MENU_PASTECIRCUIT = 7;
	public static int MENU_COPYDB = 8;
	public static int MENU_PASTEDB = 9;
	public static int MENU_CLEARCIRCIRCUIT = 10;
	public static int MENU_CLEARALL = 11;
	public static int MENU_DELETECIRCUIT = 12;
	public static int MENU_DELETEALL = 13;
	public static int MENU_DELETEDB = 14;
	public static int MENU_SAVE = 15;
	public static int MENU_CIRCUITDEFAULTS = 16;
	/**
	 * FIRST and LAST bound the range that onButtonOptions sends to onButtonAutoFill, which is 30
	 * to 37. IDs 38 to 42 fall outside it and are handled only inside the column-header dialog.
	 */
	public static int MENU_AUTOFILL_FIRST = 30;
	public static int MENU_AUTOFILL_NA = 30;
	public static int MENU_AUTOFILL_DASH = 31;
	public static int MENU_AUTOFILL_LIM = 32;
	public static int MENU_AUTOFILL_NV = 33;
	public static int MENU_AUTOFILL_ALLNA = 34;
	public static int MENU_AUTOFILL_ALLDASH = 35;
	public static int MENU_AUTOFILL_ALLLIM = 36;
	public static int MENU_AUTOFILL_ALLNV = 37;
	public static int MENU_AUTOFILL_TICK = 38;
	public static int MENU_AUTOFILL_CROSS = 39;
	public static int MENU_AUTOFILL_CUSTOM = 40;
	public static int MENU_AUTOFILL_INSRESISTANCE = 41;
	public static int MENU_AUTOFILL_TESTVOLTAGE = 42;
	public static int MENU_AUTOFILL_LAST = 37;

	/**
	 * Used only by the "Change Case" submenu of the column-header dialog.
	 */
	public static int MENU_SENTENCECASE = 50;
	public static int MENU_UPPERCASE = 51;
	public static int MENU_LOWERCASE = 52;
	public static int MENU_CAPITALIZE = 53;
	public static int MENU_CLEAR = 65;
	public static int MENU_LOCK = 70;
	public static int MENU_RENUMBER = 71;
	public static int MENU_RECALCULATE = 72;
	public static int MENU_CLEARRESULTS = 73;
	public static int MENU_COPYVALUEUP = 80;
	public static int MENU_COPYVALUEDOWN = 81;
	public static int MENU_COPYVALUELEFT = 82;
	public static int MENU_COPYVALUERIGHT = 83;

    /**
     * Resolves or creates the board section, detects TT systems, sets the title, configures the
     * grid and its 30 columns, and then loads the circuits from the XML.
     */
    @Override
	public void onCreate( Bundle savedInstanceState )
	{
		Common.DebugPrint( "CertificateDB::onCreate" );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.certificate_db );

		//If device has no hardware key, then force the options menu to show, if it doesn't already.
		try
		{
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null)
			{
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception ex)
		{

		}

		// The "section" extra has to be present. An empty string means a new continuation board
		// should be created.
		Bundle dataBundle = getIntent().getExtras();
		m_szSection = dataBundle.getString( "section" );

		m_CertInfo = ItemCertInfo.getInstance( this, getIntent() );

		// Opens the certificate only when ItemCertInfo reports it as not already open, so
		// reopening this screen reuses the loaded document.
		if(!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		// New continuation board: count the existing boards, pick a free section name, and write
		// its header nodes.
		if( m_szSection.equals( "" ))
		{
			// nTempCount starts at 2 and is raised once for each existing continuation whose
			// ContinuationID is a DB type. With one such board already present, the new one is
			// designated "D.B. 3". nTempPositions starts at 1 and counts every continuation,
			// whatever its type.
			int nTempCount = 2;
			int nTempPositions = 1;
			NodeList continuationNodes = m_CertInfo.getRoot().getChildNodes();
			for(int i = 0; i < continuationNodes.getLength(); i++)
			{
				Node node = continuationNodes.item( i );
				// Only root children whose name starts with "continuation" (in any case) and
				// contains no underscore are counted. This skips sub-sections such as
				// "Continuation1_Main".
				if(node.getNodeName().toLowerCase( Locale.ENGLISH ).startsWith( "continuation" ))
				{
					if(node.getNodeName().indexOf("_") == -1)
					{
						String szContinuationId = m_CertInfo.getNodeValue( "ContinuationID", node );
						if (Common.StringToInt( szContinuationId ) == CONTINUATION_DB_DOMESTIC || Common.StringToInt( szContinuationId ) == CONTINUATION_DB_INDUSTRIAL) nTempCount++;
						nTempPositions++;
					}
				}
			}

			// Tries Continuation1, Continuation2 and so on, and stops at the first name with no
			// matching root child. For example, with Continuation1 and Continuation2 present,
			// m_szSection becomes Continuation3.
			for( int i = 1; i < 1000; i++ ) {
				m_szSection = "Continuation" + i;

				boolean bFoundItem = false;

				NodeList nodes = m_CertInfo.getRoot().getChildNodes();

				for( int j = 0; j < nodes.getLength(); j++ )
				{
					Node node = nodes.item( j );
					if( node.getNodeName().toLowerCase( Locale.ENGLISH ).equals( m_szSection.toLowerCase( Locale.ENGLISH ) )) {
						bFoundItem = true;
						break;
					}
				}

				if( bFoundItem == false ) break;
			}

			// The board's ID is the negated position count, e.g. "-3" when nTempPositions is 3,
			// and Positions holds the same number unsigned.
			m_CertInfo.CertificateWrite( m_szSection, "ID", "-" + nTempPositions );
			m_CertInfo.CertificateWrite( m_szSection, "Enabled", "1" );
			m_CertInfo.CertificateWrite( m_szSection, "Positions", Integer.toString( nTempPositions ) );

			// Domestic-family certificates, and a domestic continuation, get the domestic
			// continuation ID; every other certificate type gets the industrial one.
			if (m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
					|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
					|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
					|| m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
					|| m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS
					|| m_CertInfo.m_dwCertificateId == CONTINUATION_DB_DOMESTIC )
			{
				m_CertInfo.CertificateWrite( m_szSection, "ContinuationID", Integer.toString( CONTINUATION_DB_DOMESTIC ) );
			}
			else
			{
				m_CertInfo.CertificateWrite( m_szSection, "ContinuationID", Integer.toString( CONTINUATION_DB_INDUSTRIAL ) );
			}
			// DateCreated later serves as this board's continuationId when attachments are opened
			// or counted.
			m_CertInfo.CertificateWrite( m_szSection, "DateCreated", Common.GetDateCreated() );

			m_CertInfo.CertificateWrite( m_szSection + "_Main", "DBDesignation", "D.B. " + nTempCount );
			m_CertInfo.CertificateWrite( m_szSection + "_Main", "TypeOfWiring", "N/A" );

			// Domestic-family boards write nothing further. Industrial boards are given a default
			// engineer and a default test instrument under the ID "-1".
			if(m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
			|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
			|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
			|| m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
			|| m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS
			|| m_CertInfo.m_dwCertificateId == CONTINUATION_DB_DOMESTIC )
			{

			}
			else
			{
				m_CertInfo.CertificateWrite( m_szSection + "_Main", "TestedByID", "-1" );
				// When Common finds a default engineer, the name and position are copied into a
				// "_Name1" sub-section bound to the TestedByID field.
				ItemEngineer engineer = Common.GetEngineer("-1", this);
				if(engineer != null)
				{
					m_CertInfo.CertificateWrite( m_szSection + "_Name1", "Field", "TestedByID");
					m_CertInfo.CertificateWrite( m_szSection + "_Name1", "Enabled", "1");
					m_CertInfo.CertificateWrite( m_szSection + "_Name1", "Visible", "1");
					m_CertInfo.CertificateWrite( m_szSection + "_Name1", "Name", engineer.szName);
					m_CertInfo.CertificateWrite( m_szSection + "_Name1", "Positions", engineer.szPosition);
				}

				m_CertInfo.CertificateWrite( m_szSection + "_Main", "TestInstrumentId", "-1" );
				// Likewise, a default instrument's details are copied into "_TestInstruments" for
				// this board.
				ItemInstrument instrument = Common.GetInstrument("-1", this);
				if(instrument != null)
				{
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Field", "TestInstrumentId");
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "ID", "-1");
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Enabled", "1");
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Visible", "1");
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Name", instrument.szName);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Multifunctional", instrument.szMultifunctional);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "InsulationResistance", instrument.szInsulation);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "Continuity", instrument.szContinuity);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "EarthElectrode", instrument.szEarthElectrode);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "EarthFaultLoop", instrument.szEarthFaultLoop);
					m_CertInfo.CertificateWrite( m_szSection + "_TestInstruments", "RCD", instrument.szRCD);
				}
			}
		}

		// Each certificate family stores different SystemType codes for a TT earthing arrangement,
		// so the code compared depends on m_dwCertificateId.
		if(m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
		|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
		|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT )
		{
			String szSystemType = m_CertInfo.CertificateRead( "Main", "SystemType" );
			if( szSystemType.equals( "3" ) || szSystemType.equals( "221" )) m_bTTSystem = true;
		}
		else if(m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
		|| m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS )
		{
			String szSystemType = m_CertInfo.CertificateRead( "Main", "SystemType" );
			if(szSystemType.equals( "221" )) m_bTTSystem = true;
		}
		else
		{
			String szSystemType = m_CertInfo.CertificateRead( "Main", "SystemType" );
			if( szSystemType.equals( "4" ) || szSystemType.equals( "22212" )) m_bTTSystem = true;
		}

		// The title is the designation, followed by " - " and the location when a location is set,
		// e.g. "D.B. 2 - Garage".
		String szSection = m_CertInfo.CertificateRead( !m_szSection.equals( "Main" ) ? m_szSection + "_Main" : "Main", "DBDesignation" );
		String szLocation = m_CertInfo.CertificateRead( !m_szSection.equals( "Main" ) ? m_szSection + "_Main" : "Main", "DBLocation" );
		if(!szLocation.equals("")) szSection += " - " + szLocation;
		this.setTitle( szSection );

		// This list object is created once and handed to the grid. onPage_Load clears and refills
		// the same instance, so the grid's reference stays valid.
		m_szListCircuits = new ArrayList<ItemCircuit>();
		// Restores the lock state of the designation column, which onBackPressed saves.
		boolean bCircuitsLocked = Common.ReadSetting( "Settings", "CircuitsLocked", "settings.xml", this ).equals( "1" );

		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
		grid.setDataProvider( m_szListCircuits );
		grid.setHeaderRowHeight( Common.GetDipToPixels( 50, this ));
		grid.setRowHeight( Common.GetDipToPixels( 50, this ));
		grid.setSelectionMode( "singleRow" );
		grid.setVariableRowHeight( true );
		// Horizontal recycling is turned off for the header container.
		grid.getHeaderContainer().enableHorizontalRecycling = false;

		// Handlers are given by method name, so these strings must stay in step with the public
		// handler methods further down.
		grid.addEventListener		( FlexDataGrid.EVENT_ITEMCLICK, 	   new EventCallback( this, "onGridItemClick" ));
		grid.addEventListener		( FlexDataGrid.EVENT_ITEMDOUBLECLICK,  new EventCallback( this, "onGridItemDoubleClick" ));
		grid.addEventListener		( FlexDataGrid.EVENT_HEADERCLICKED,    new EventCallback( this, "onGridHeaderClick" ));
		grid.addEventListener		( FlexDataGrid.EVENT_ITEMLONGCLICK,    new EventCallback( this, "onGridItemLongClick" ));

		grid.styleName				= new FontInfo( null, 19, 0xFF000000 );
		grid.setEnableDrag			( true );
		grid.setEnableDrop			( true );
		// Also bound by name: drag completion, per-cell text and background colours, and which
		// cells may start a drag.
		grid.setDragDropCompleteFunction( new Function( this, "onGridDragComplete" ));
		grid.setCellTextColorFunction					( new Function( this, "onGridRowTextColor" ));
		grid.setCellBackgroundColorFunction				( new Function( this, "onGridRowBackground" ));
		grid.setDragAvailableFunction                   ( new Function( this, "onGridDragAvailable" ));

		m_clrSelected = grid.getStyle( "selectionColor" );

		// A raw list that holds both plain columns and column groups. The order in which leaves
		// are added here gives the column indices the handlers use.
		ArrayList flexDataGridColumns = new ArrayList<>();

		// Column 0, the circuit number, is always locked to the left edge and cannot be edited
		// with a single click.
		FlexDataGridColumn flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCircuitNumber" );
		flexDataGridColumn.setHeaderText( "Circuit\nNo" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 75, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.setColumnLockMode( "left" );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumn.setEnableIcon( true );
		flexDataGridColumn.iconLeft = 0;
		flexDataGridColumns.add( flexDataGridColumn );

		// Column 1, the designation, is locked left only when the saved CircuitsLocked setting is
		// "1". The header menu can toggle this.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCircuitDescription" );
		flexDataGridColumn.setHeaderText( " Circuit Designation" );
		flexDataGridColumn.paddingLeft = 10;
		flexDataGridColumn.paddingRight = 10;
		flexDataGridColumn.setWordWrap( true );
		flexDataGridColumn.setColumnWidthMode( "fixed" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 300, this ));
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if(bCircuitsLocked ) flexDataGridColumn.setColumnLockMode( "left" );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szTypeWiring" );
		flexDataGridColumn.setHeaderText( "Type\nof\nWiring" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 90, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szReferenceMethod" );
		flexDataGridColumn.setHeaderText( "Reference\nMethod" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 100, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		// Column 4 is hidden when PrintNoPointsServed is "0". Hiding a column does not take it out
		// of the list, so the later indices stay the same.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPointsServed" );
		flexDataGridColumn.setHeaderText( "No of\npoints\nserved" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 90, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		if(Common.ReadSetting( "Settings", "PrintNoPointsServed", "settings.xml", this ).equals( "0" )) flexDataGridColumn.setVisible( false );
		flexDataGridColumns.add( flexDataGridColumn );

		// The csa group holds column 5 (live) and column 6 (cpc).
		FlexDataGridColumnGroup columnGroup = new FlexDataGridColumnGroup();
		columnGroup.setHeaderText( "Circuit\nconductors csa" );
		columnGroup.columnGroupAlign = "center";
		ArrayList<FlexDataGridColumn> flexDataGridColumnGroup = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCircuitLive" );
		flexDataGridColumn.setHeaderText( "Live\n(mm2)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCircuitCpc" );
		flexDataGridColumn.setHeaderText( "cpc\n(mm2)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		columnGroup.setColumns( flexDataGridColumnGroup );
		flexDataGridColumns.add( columnGroup );

		// Column 7. onButtonRecalculateZs writes to this column on purpose so that ItemCircuit
		// reprocesses it.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szMaxDisconnectionTime" );
		flexDataGridColumn.setHeaderText( "Maximum Dis-\nconnection\nTime\n(s)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 110, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		// The protective-device group holds columns 8 to 11: BS (EN), type, rating and capacity.
		columnGroup = new FlexDataGridColumnGroup();
		columnGroup.setHeaderText( "Overcurrent protective devices" );
		columnGroup.columnGroupAlign = "center";
		flexDataGridColumnGroup = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szBSEN" );
		flexDataGridColumn.setHeaderText( "BS (EN)" );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 130, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szType" );
		flexDataGridColumn.setHeaderText( "Type No" );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 90, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szRating" );
		flexDataGridColumn.setHeaderText( "Rating\n(A)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCapacity" );
		flexDataGridColumn.setHeaderText( "Capacity\n(kA)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 100, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		columnGroup.setColumns( flexDataGridColumnGroup );
		flexDataGridColumns.add( columnGroup );

		// This single-column RCD group holds column 12, the operating current, which also drives
		// the TT maximum Zs values.
		FlexDataGridColumnGroup columnGroup2 = new FlexDataGridColumnGroup();
		columnGroup2.setHeaderText( "RCD" );
		columnGroup2.columnGroupAlign = "center";
		ArrayList<FlexDataGridColumn> flexDataGridColumnGroup2 = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szOperatingCurrent" );
		flexDataGridColumn.setHeaderText( "Operating\nCurrent\n(mA)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 110, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup2.add( flexDataGridColumn );

		columnGroup2.setColumns( flexDataGridColumnGroup2 );
		flexDataGridColumns.add( columnGroup2 );

		// Column 13 is the maximum Zs that onGridRowTextColor compares the measured values
		// against.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szMaximumZs" );
		flexDataGridColumn.setHeaderText( "Maximum Zs\nPermitted\n(\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 110, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		// The impedance group has only sub-groups: ring final circuits (columns 14 to 16) and all
		// circuits (columns 17 and 18).
		FlexDataGridColumnGroup columnGroup3 = new FlexDataGridColumnGroup();
		columnGroup3.setHeaderText( "Circuit impedances (Ohms)" );
		columnGroup3.columnGroupAlign = "center";

		FlexDataGridColumnGroup columnGroup4 = new FlexDataGridColumnGroup();
		columnGroup4.setHeaderText( "Ring final circuits only\n(measured end to end)" );
		columnGroup4.columnGroupAlign = "center";
		columnGroup3.getColumnGroups().add( 0, columnGroup4 );

		FlexDataGridColumnGroup columnGroup5 = new FlexDataGridColumnGroup();
		columnGroup5.setHeaderText( "All Circuits" );
		columnGroup5.columnGroupAlign = "center";
		columnGroup3.getColumnGroups().add( 1, columnGroup5 );

		// The variable is given a new list before each group is filled, so groups that already
		// have their columns keep their own lists.
		flexDataGridColumnGroup = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPhase" );
		flexDataGridColumn.setHeaderText( "r1\n(Line)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szNeutral" );
		flexDataGridColumn.setHeaderText( "rn\n(Neutral)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szCpc" );
		flexDataGridColumn.setHeaderText( "r2\n(cpc)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		columnGroup4.setColumns( flexDataGridColumnGroup );

		flexDataGridColumnGroup = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szR1R2" );
		flexDataGridColumn.setHeaderText( "R1 + R2" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 90, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szR2" );
		flexDataGridColumn.setHeaderText( "R2" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup.add( flexDataGridColumn );

		columnGroup5.setColumns( flexDataGridColumnGroup );

		flexDataGridColumns.add( columnGroup3 );

		// The insulation group holds columns 19 to 23. Columns 20 and 22 are shown only when
		// DBInsRes4Columns is "1", and column 23 only for edition "18.0".
		FlexDataGridColumnGroup columnGroup6 = new FlexDataGridColumnGroup();
		columnGroup6.setHeaderText( "Insulation resistance" );
		columnGroup6.columnGroupAlign = "center";
		ArrayList<FlexDataGridColumn> flexDataGridColumnGroup6 = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPhasePhase" );
		flexDataGridColumn.setHeaderText( "Live\n- Live\n(M\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup6.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPhaseNeutral" );
		flexDataGridColumn.setHeaderText( "Live\n- Neutral\n(M\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if( !Common.ReadSetting( "Settings", "DBInsRes4Columns", "settings.xml", this ).equals( "1" )) flexDataGridColumn.setVisible( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup6.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPhaseEarth" );
		flexDataGridColumn.setHeaderText( "Live\n- Earth\n(M\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup6.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szNeutralEarth" );
		flexDataGridColumn.setHeaderText( "Neutral\n- Earth\n(M\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if( !Common.ReadSetting( "Settings", "DBInsRes4Columns", "settings.xml", this ).equals( "1" )) flexDataGridColumn.setVisible( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup6.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szIRTestVoltage" );

		flexDataGridColumn.setHeaderText( "Test\nvoltage\n(V)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 80, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if( !m_CertInfo.GetEdition().equals("18.0")) flexDataGridColumn.setVisible( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup6.add( flexDataGridColumn );

		columnGroup6.setColumns( flexDataGridColumnGroup6 );
		flexDataGridColumns.add( columnGroup6 );

		// Column 24, polarity, is one of three symbol columns that cycle through values on each
		// click.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szPolarity" );
		flexDataGridColumn.setHeaderText( "Polarity" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 90, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		// Column 25 is the measured Zs. For an EIC it can be filled automatically from MeasuredZ
		// plus R1 + R2.
		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szEarthFault" );
		flexDataGridColumn.setHeaderText( "Maximum\nmeasured\nearth fault\nloop\nimpedance\n(\u2126)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 115, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumns.add( flexDataGridColumn );

		// The second RCD group holds columns 26 to 28. The header of column 26 depends on the
		// edition, and column 27 is hidden in edition "18.0".
		FlexDataGridColumnGroup columnGroup7 = new FlexDataGridColumnGroup();
		columnGroup7.setHeaderText( "RCD" );
		columnGroup7.columnGroupAlign = "center";
		ArrayList<FlexDataGridColumn> flexDataGridColumnGroup7 = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szRCDTimes1" );
		if(m_CertInfo.GetEdition().equals("18.0"))
			flexDataGridColumn.setHeaderText( "Disconnection\ntime\n(ms)" );
		else
			flexDataGridColumn.setHeaderText( "Disconnection\ntime at ln\n(ms)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 140, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup7.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szRCDTimes2" );

		flexDataGridColumn.setHeaderText( "Disconnection\ntime at 5ln\n(ms)" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 130, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if(m_CertInfo.GetEdition().equals("18.0")) flexDataGridColumn.setVisible( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup7.add( flexDataGridColumn );

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szRCDTestButton" );
		flexDataGridColumn.setHeaderText( "Test\nbutton\noperation" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 100, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup7.add( flexDataGridColumn );

		columnGroup7.setColumns( flexDataGridColumnGroup7 );
		flexDataGridColumns.add( columnGroup7 );

		// This call does not yet include the AFDD group. The second call below, made after column
		// 29 is appended, sets the final layout.
		grid.getColumnLevel().setGroupedColumns( flexDataGridColumns );

		// Column 29, the AFDD test button, is visible only in edition "18.0".
		FlexDataGridColumnGroup columnGroup8 = new FlexDataGridColumnGroup();
		columnGroup8.setHeaderText( "AFDD" );
		columnGroup8.columnGroupAlign = "center";
		ArrayList<FlexDataGridColumn> flexDataGridColumnGroup8 = new ArrayList<FlexDataGridColumn>();

		flexDataGridColumn = new FlexDataGridColumn();
		flexDataGridColumn.setDataField( "szAFDDTestButton" );
		flexDataGridColumn.setHeaderText( "Test\nbutton\noperation" );
		flexDataGridColumn.setHeaderWordWrap( true );
		flexDataGridColumn.setHeaderAlign( "center" );
		flexDataGridColumn.setWidth( Common.GetDipToPixels( 100, this ));
		flexDataGridColumn.textAlign = "center";
		flexDataGridColumn.sortable = false;
		flexDataGridColumn.setDraggable( false );
		if(!m_CertInfo.GetEdition().equals("18.0")) flexDataGridColumn.setVisible( false );
		flexDataGridColumn.fontSize = 19;
		flexDataGridColumnGroup8.add( flexDataGridColumn );

		columnGroup8.setColumns( flexDataGridColumnGroup8 );
		flexDataGridColumns.add( columnGroup8 );

		grid.getColumnLevel().setGroupedColumns( flexDataGridColumns );

		// Fills m_szListCircuits from the XML and selects the first row when any row exists.
		onPage_Load();

		// Resize listeners run for one second while the first layout settles, then are paused
		// again. The same unpause-then-delay pattern is used after later edits.
		grid.resizeListenersPaused = false;
		grid.postDelayed(new Runnable() { @Override public void run()
		{
			grid.resizeListenersPaused = true;
		}}, 1000);
	}

	/**
	 * Edits one cell. Columns 1 to 12 open the list picker, columns 24, 28 and 29 cycle through
	 * symbols, and the other columns show a text prompt.
	 */
	public void onGridItemClick( final FlexDataGridEvent evt )
	{
		IFlexDataGridCell cell = evt.cell;
		// The grid row index is used directly as the list index, which holds because the provider
		// list is never sorted.
		final int nIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
		final int nColumn = evt.column.getIndex();
		String szValue;

		// isItemSelected may be null. Only an explicit false selects the clicked row first, so
		// later menu actions that use getSelectedIndex act on this row.
		if(evt.isItemSelected != null)
		{
			if(evt.isItemSelected == false ) evt.grid.setSelectedIndex( nIndex );
		}

		/* Circuit No is not edited on a single click. */
		if(nColumn == 0)
			return;

		// Some stored short values are expanded to the full list text so that the picker can
		// preselect it. onActivityResult cuts the chosen text back down for columns 2, 3 and 8.
		if(nColumn == 1 || nColumn == 2 || nColumn == 3 || nColumn == 4 || nColumn == 5 || nColumn == 6 || nColumn == 7 || nColumn == 8 || nColumn == 9 || nColumn == 10 || nColumn == 11 || nColumn == 12 )
		{
			/* Dropdowns handled by MultiListDropdownsItems. */
			szValue = cell.getText();

			String szListID = "";
			if (nColumn == 1)
			{
				szListID = "Circuits";
			}
			else if (nColumn == 2)
			{
				szListID = "WiringType";
				// Wiring types are stored as a short code. The picker entry is looked up as that
				// code followed by " - ", and the column 2 result branch cuts the chosen text at "
				// - ".
				if (!szValue.equals( "" )) szValue = Common.FindListItem("WiringType", szValue + " - ", "", this);
			}
			else if (nColumn == 3)
			{
				szListID = "ReferenceMethod";
				// Reference methods are looked up by the suffix " (Method X)". The column 3 result
				// branch then takes out only the text between "(Method " and ")".
				szValue = Common.FindListItem("ReferenceMethod", " (Method " + szValue + ")", "", this);
			}
			else if (nColumn == 4)
			{
				szListID = "NumberList1";
			}
			else if (nColumn == 5)
			{
				szListID = "CsaLive";
			}
			else if (nColumn == 6)
			{
				szListID = "CsaCpc";
			}
			else if (nColumn == 7)
			{
				szListID = "DisconnectionTime";
			}
			else if (nColumn == 8)
			{
				szListID = "BSEN";

				if(!szValue.equals( "" ))
				{
					String szTypeSuffix = "";
					String szType = m_szListCircuits.get(nIndex).szType;
					// A type suffix is added only when the type is a real value rather than a
					// placeholder. For example, BSEN "60898" with type "B" is looked up with " -
					// Type B"; the column 8 result branch splits it back at " - Type ".
					if (!szType.equals( "" ) && !szType.equals( "N/A" ) && !szType.equals( "---" ) && !szType.equals( "N/V" ) && !szType.equals( "LIM" ) ) szTypeSuffix = " - Type " + szType;
					szValue = Common.FindListItem("BSEN", szValue, szTypeSuffix, this);
				}
			}
			else if (nColumn == 9)
			{
				szListID = "BSENType";
			}
			else if (nColumn == 10)
			{
				szListID = "Rating";
			}
			else if (nColumn == 11)
			{
				szListID = "Capacity";
			}
			else if (nColumn == 12)
			{
				szListID = "RCDCurrent";
			}

			// Index and column go out with the request and come back in the result, so
			// onActivityResult knows which cell to update.
			Intent intent = new Intent( this, MultiListDropdownsItems.class );
			intent.putExtra("listid", szListID);
			intent.putExtra( "value", szValue );
			intent.putExtra( "index", nIndex );
			intent.putExtra( "column", nColumn );
			startActivityForResult(intent, COMBO_RETURN_VALUE);

			return;
		}

		// The cycle is tick, cross, N/A, ---, LIM, N/V, empty, then tick again. Any other text
		// jumps straight to tick.
		if(nColumn == 24 || nColumn == 28 || nColumn == 29 )
		{
			String szText = cell.getText();

			/* Cycle through value every time we click. */
			if (szText.equals( "\u2713" )) szText = "\u2718";
			else if (szText.equals( "\u2718" )) szText = "N/A";
			else if (szText.equals( "N/A" )) szText = "---";
			else if (szText.equals( "---" )) szText = "LIM";
			else if (szText.equals( "LIM" )) szText = "N/V";
			else if (szText.equals( "N/V" )) szText = "";
			else szText = "\u2713";

			cell.setText( szText );
			// The value is written only to the in-memory ItemCircuit. The XML changes when
			// onPage_Save next runs.
			m_szListCircuits.get( nIndex ).SetValue( nColumn, szText, this );

			return;
		}

		// Gives the prompt label for the free-text columns. The caption for column 26 follows the
		// same edition rule as its header.
		String szCaption = "";

		if	   (nColumn == 13) szCaption = "Maximum Zs Permitted (\u2126) Value:";
		else if(nColumn == 14) szCaption = "r1 (Line) (\u2126) Value:";
		else if(nColumn == 15) szCaption = "rn (Neutral) (\u2126) Value:";
		else if(nColumn == 16) szCaption = "r2 (cpc) (\u2126) Value:";
		else if(nColumn == 17) szCaption = "R1 + R2 (\u2126) Value:";
		else if(nColumn == 18) szCaption = "R2 (\u2126) Value:";
		else if(nColumn == 19) szCaption = "Live - Live (M\u2126) Value:";
		else if(nColumn == 20) szCaption = "Live - Neutral (M\u2126) Value:";
		else if(nColumn == 21) szCaption = "Live - Earth (M\u2126) Value:";
		else if(nColumn == 22) szCaption = "Neutral - Earth (M\u2126) Value:";
		else if(nColumn == 23) szCaption = "Test voltage (V) Value:";
		else if(nColumn == 25) szCaption = "Measured earth fault loop impedance (\u2126) Value:";
		else if(nColumn == 26)
		{
			if (m_CertInfo.GetEdition().equals("18.0"))
				szCaption = "RCD Disconnection time (ms) Value:";
			else
				szCaption = "RCD Disconnection time at ln (ms) Value:";
		}
		else if(nColumn == 27) szCaption = "RCD Disconnection time at 5ln (ms) Value:";

		// Kept so the listener can pass the activity to SetValue, because inside the anonymous
		// class "this" is the listener.
		Context context = this;
		ControlDialogPrompt.with( this )
				.setTitle( R.string.app_name )
				.setLabel( szCaption )
				.setValue( ( String )cell.getText() )
				.setPositiveButton( "OK", new ControlDialogPromptListener() {
					@Override
					public void onClick( DialogInterface dialog, String text )
					{
						ItemCircuit circuit = m_szListCircuits.get( nIndex );

						circuit.SetValue( nColumn, text, context );

						cell.setText( text );

						// When r1 is set to N/A in any case, rn and r2 are set to the same text
						// directly on the fields, without going through SetValue.
						if( nColumn == 14 && text.equalsIgnoreCase( "N/A" ))
						{
							circuit.szNeutral = text.toString();
							circuit.szCpc = text.toString();
						}

						// The grid is unpaused for 500 ms and redrawn so that row heights can
						// follow the new text.
						evt.grid.resizeListenersPaused = false;
						evt.grid.postDelayed(new Runnable() { @Override public void run()
						{
							evt.grid.resizeListenersPaused = true;
						}}, 500);
						evt.grid.reDraw();
					}
				} )
				.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
					@Override public void onClick( DialogInterface dialog, int which ) {

						evt.grid.resizeListenersPaused = false;
						evt.grid.postDelayed(new Runnable() { @Override public void run()
						{
							evt.grid.resizeListenersPaused = true;
						}}, 500);
					}
				} )
				.build()
				.show();

		// This block sits outside the OK listener, so it runs when the click is handled and reads
		// szR1R2 as it is at that moment, not the value about to be typed.
		if( nColumn == 17 && m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
		{
			ItemCircuit circuit = m_szListCircuits.get( nIndex );
			// Both values must start with a digit. With MeasuredZ "0.35" and R1 + R2 "0.42", the
			// sum 0.77 is passed to StringRoundUp and stored as the earth fault value, but only
			// when that field is still empty.
			if (!circuit.szR1R2.equals("") && Character.toString(circuit.szR1R2.charAt(0)).matches("[0-9]"))
			{
				if (circuit.szEarthFault.equals( "" ))
				{
					String szMeasuredZ = m_CertInfo.CertificateRead( "Main", "MeasuredZ" );
					if (!szMeasuredZ.equals("") && Character.toString(szMeasuredZ.charAt(0)).matches("[0-9]"))
					{
						circuit.szEarthFault = Common.StringRoundUp(Float.toString(Common.StringToFloat( szMeasuredZ ) + Common.StringToFloat( circuit.szR1R2 )));
					}
				}
			}
		}
	}

	/**
	 * Shows a per-cell menu for copying a value into neighbouring empty cells, and for copying,
	 * pasting, clearing or deleting the circuit.
	 */
	public void onGridItemLongClick( final FlexDataGridEvent evt )
	{
		IFlexDataGridCell cell = evt.cell;
		final int nIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
		final int nColumn = evt.column.getIndex();

		// Only cells whose rowType is 5 react, and never the circuit number or designation
		// columns.
		if( cell.getRowInfo().rowPositionInfo.rowType != 5 ) return;
		if( nColumn == 0 || nColumn == 1 ) return;

		if( m_bLongClickHandling ) return;
		m_bLongClickHandling = true;

		LayoutInflater li = LayoutInflater.from( this );
		final View view = li.inflate( R.layout.dialog_options, null );

		final ListView list = ( ListView )view.findViewById( R.id.list_items );
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter( this );

		// The directional copy options are offered only when the cell has text to copy.
		if( !cell.getText().equals( "" ))
		{
			mListAdapter.addItem( "Copy Value Down", MENU_COPYVALUEDOWN );
			mListAdapter.addItem( "Copy Value Up", MENU_COPYVALUEUP );
			mListAdapter.addItem( "Copy Value Left", MENU_COPYVALUELEFT );
			mListAdapter.addItem( "Copy Value Right", MENU_COPYVALUERIGHT );
		}

		mListAdapter.addItem( "Copy Circuit", MENU_COPYCIRCUIT );

		// Paste is listed only while the shared clipboard holds a single circuit, not a whole
		// board.
		if( ItemCopyDB.bGotCircuit ) mListAdapter.addItem("Paste Circuit", MENU_PASTECIRCUIT);

		mListAdapter.addItem( "Clear Circuit", MENU_CLEARCIRCIRCUIT );
		mListAdapter.addItem( "Delete Circuit", MENU_DELETECIRCUIT );

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( "Item Options" );
		builder.setView( view );
		builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel( DialogInterface dialog ) {
				m_bLongClickHandling = false;
			}
		} );
		final AlertDialog dialog = builder.create();

		final Context context = this;

		list.setAdapter( mListAdapter );
		list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				// When the adapter handles the click itself, the dialog stays open and none of the
				// actions below run.
				if( mListAdapter.onItemClick( parent, view, position, id, dialog )) return;

				dialog.dismiss();

				// The long-pressed row is the source for the directional copies. The circuit
				// actions themselves work on the grid's selected index.
				ItemCircuit circuit = m_szListCircuits.get( nIndex );

				int nIndex2 = ( int )mListAdapter.getItemData( position );
				if     ( nIndex2 == MENU_COPYCIRCUIT ) 			  onButtonCopyCircuit();
				else if( nIndex2 == MENU_PASTECIRCUIT ) 			  onButtonPaste();
				else if( nIndex2 == MENU_CLEARCIRCIRCUIT )   		  onButtonClearCircuit();
				else if( nIndex2 == MENU_DELETECIRCUIT )       		  onButtonDeleteCircuit();
				else if( nIndex2 == MENU_COPYVALUEUP )
				{
					// Walks upward from the row above to row 0 and fills only empty cells. For
					// example, copying "32" up from row 3 writes it into rows 2, 1 and 0 where
					// they are blank.
					for( int i = nIndex - 1; i > -1; i-- )
					{
						ItemCircuit circuit2 = m_szListCircuits.get( i );
						if( circuit2.GetValue( nColumn ).equals( "" )) circuit2.SetValue( nColumn, circuit.GetValue( nColumn ), context );
					}
				}
				else if( nIndex2 == MENU_COPYVALUEDOWN )
				{
					// Walks downward to the last row, again filling only empty cells.
					for( int i = nIndex + 1; i < m_szListCircuits.size(); i++ )
					{
						ItemCircuit circuit2 = m_szListCircuits.get( i );
						if( circuit2.GetValue( nColumn ).equals( "" )) circuit2.SetValue( nColumn, circuit.GetValue( nColumn ), context );
					}
				}
				else if( nIndex2 == MENU_COPYVALUELEFT )
				{
					// Stops before column 2, so the number and designation are never overwritten.
					// Copying from column 6 reaches columns 5, 4, 3 and 2.
					for( int i = nColumn - 1; i > 1; i-- )
					{
						if( circuit.GetValue( i ).equals( "" )) circuit.SetValue( i, circuit.GetValue( nColumn ), context );
					}
				}
				else
				{
					// The last remaining option is copy right: it fills empty cells from the next
					// column through to the last one ItemCircuit reports.
					for( int i = nColumn + 1; i < circuit.GetColumnCount(); i++ )
					{
						if( circuit.GetValue( i ).equals( "" )) circuit.SetValue( i, circuit.GetValue( nColumn ), context );
					}
				}

				// The values change in place, so redrawing the cells is enough; no rebuild is
				// needed.
				evt.grid.refreshCells();

				m_bLongClickHandling = false;
			}
		} );
		dialog.show();
	}

	/**
	 * Double-clicking the circuit number opens the "circuitno" picker, which is the only way to
	 * edit column 0; any other column behaves like a single click.
	 */
	public void onGridItemDoubleClick( final FlexDataGridEvent evt )
	{
		IFlexDataGridCell cell = evt.cell;
		final int nIndex = cell.getRowInfo().rowPositionInfo.rowIndex;
		final int nColumn = evt.column.getIndex();
		final String szValue;

		// Non-data rows, such as headers, are ignored.
		if( cell.getRowInfo().rowPositionInfo.rowType != 5 ) return;

		if	  ( nColumn == 0 )
		{
			szValue = (String)cell.getText();

			Intent intent = new Intent( this, MultiListDropdownsItems.class );
			intent.putExtra("listid", "circuitno");
			intent.putExtra( "value", szValue );
			intent.putExtra( "index", nIndex );
			intent.putExtra( "column", nColumn );
			startActivityForResult(intent, COMBO_RETURN_VALUE);
		}
		else
		{
			onGridItemClick( evt );
		}
	}

	/**
	 * Builds a column menu for auto-fill, case changes, clearing and a few column-specific
	 * actions, then applies the chosen one to every row.
	 */
	public void onGridHeaderClick( final FlexDataGridEvent evt )
	{
		final int nColumn = evt.column.getIndex();

		LayoutInflater li = LayoutInflater.from( this );
		View view = li.inflate( R.layout.dialog_options, null );

		ListView list = ( ListView )view.findViewById( R.id.list_items );
		ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter( this );

		// The insulation columns offer the configured default resistance, or Common's built-in
		// default when the setting is empty.
		if( nColumn == 19 || nColumn == 20 || nColumn == 21 || nColumn == 22 )
		{
			String szValue = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", this);
			if(szValue.equals( "" )) szValue = Common.DEFAULT_INSULATION_RESISTANCE;

			mListAdapter.addItem("Auto Fill column " + szValue, MENU_AUTOFILL_INSRESISTANCE);
		}
		else if( nColumn == 23 )
		{
			String szValue2 = Common.ReadSetting("Settings", "DefaultTestVoltage", "settings.xml", this);
			if(szValue2.equals( "" )) szValue2 = Common.DEFAULT_TEST_VOLTAGE;

			mListAdapter.addItem( "Auto Fill column " + szValue2, MENU_AUTOFILL_TESTVOLTAGE);
		}
		else if(nColumn == 24 || nColumn == 28 || nColumn == 29 )
		{
			mListAdapter.addItem("Auto Fill column Tick", MENU_AUTOFILL_TICK);
			mListAdapter.addItem("Auto Fill column Cross", MENU_AUTOFILL_CROSS);
		}

		// These placeholder fills are offered for every column, including the circuit number.
		mListAdapter.addItem("Auto Fill column N/A", MENU_AUTOFILL_NA);
		mListAdapter.addItem("Auto Fill column ---", MENU_AUTOFILL_DASH);
		mListAdapter.addItem("Auto Fill column LIM", MENU_AUTOFILL_LIM);
		mListAdapter.addItem("Auto Fill column N/V", MENU_AUTOFILL_NV);
		mListAdapter.addItem("Auto Fill column Custom", MENU_AUTOFILL_CUSTOM);

		ItemMenu item2 = mListAdapter.addItem( "Change Case" );
		item2.addItem( "Set column to Sentence case.", MENU_SENTENCECASE );
		item2.addItem( "Set column to UPPERCASE.", MENU_UPPERCASE );
		item2.addItem( "Set column to lowercase.", MENU_LOWERCASE );
		item2.addItem( "Set column to Capitalize Each Word.", MENU_CAPITALIZE );

		mListAdapter.addItem( "Clear Column", MENU_CLEAR );
		// Renumbering is offered only from the circuit number header.
		if (nColumn == 0) mListAdapter.addItem("Renumber Circuits", MENU_RENUMBER);

		// The designation column gets a lock toggle, column 13 a recalculation, and any column
		// from 14 onward a clear of all test results.
		if (nColumn == 1)
		{
			FlexDataGridColumn column = evt.grid.getColumnByDataField( "szCircuitDescription" );
			if (column.getIsLocked()) mListAdapter.addItem( "Unlock Column", MENU_LOCK );
			else mListAdapter.addItem( "Lock Column", MENU_LOCK );
		}
		else if (nColumn == 13)
			mListAdapter.addItem( "Recalculate Maximum Zs Values", MENU_RECALCULATE );
		else if (nColumn >= 14)
			mListAdapter.addItem( "Clear Test Results", MENU_CLEARRESULTS );

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( "Column Options" );
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		final Context context = this;

		list.setAdapter( mListAdapter );
		list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				if( mListAdapter.onItemClick( parent, view, position, id, dialog )) return;

				dialog.dismiss();

				// Here nIndex holds the chosen menu ID, not a row index.
				int nIndex = ( int )mListAdapter.getItemData( position );
				// The setting is read again when the item is picked, and only empty cells are
				// filled, so values that were typed in are kept.
				if( nIndex == MENU_AUTOFILL_INSRESISTANCE )
				{
					String szInsRes = Common.ReadSetting("Settings", "InsulationResistance", "settings.xml", context);
					if(szInsRes.equals( "" )) szInsRes = Common.DEFAULT_INSULATION_RESISTANCE;

					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, szInsRes, context );
					}
				}
				else if( nIndex == MENU_AUTOFILL_TESTVOLTAGE )
				{
					String szTestVolts = Common.ReadSetting("Settings", "DefaultTestVoltage", "settings.xml", context);
					if(szTestVolts.equals( "" )) szTestVolts = Common.DEFAULT_TEST_VOLTAGE;

					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, szTestVolts, context );
					}
				}
				else if(nIndex == MENU_AUTOFILL_NA || nIndex == MENU_AUTOFILL_DASH || nIndex == MENU_AUTOFILL_LIM || nIndex == MENU_AUTOFILL_NV || nIndex == MENU_AUTOFILL_TICK || nIndex == MENU_AUTOFILL_CROSS )
				{
					// Maps the menu ID to its text, with the cross symbol as the final fallback
					// for MENU_AUTOFILL_CROSS.
					String szText = nIndex == MENU_AUTOFILL_NA ? "N/A" : nIndex == MENU_AUTOFILL_DASH ? "---" : nIndex == MENU_AUTOFILL_LIM ? "LIM" : nIndex == MENU_AUTOFILL_NV ? "N/V" : nIndex == MENU_AUTOFILL_TICK ? "\u2713" : "\u2718";

					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, szText, context );
					}
				}
				else if( nIndex == MENU_AUTOFILL_CUSTOM )
				{
					// The custom value is applied in the OK listener, which redraws the grid
					// itself because the refreshCells at the end of the click has already run by
					// then.
					ControlDialogPrompt.with( context )
							.setTitle( R.string.app_name )
							.setLabel( "Auto Fill column Custom:" )
							.setPositiveButton( "OK", new ControlDialogPromptListener() {
								@Override
								public void onClick( DialogInterface dialog, String text )
								{
									for(int i = 0; i < m_szListCircuits.size(); i++)
									{
										ItemCircuit circuit = m_szListCircuits.get( i );
										if( circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, text, context );
									}

									evt.grid.reDraw();
								}
							} )
							.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
								@Override public void onClick( DialogInterface dialog, int which ) {}
							} )
							.build()
							.show();
				}
				else if( nIndex == MENU_SENTENCECASE )
				{
					// Case changes skip empty cells so that they are not written back.
					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( !circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, Common.StringToSentenceCase( circuit.GetValue( nColumn )), context );
					}
				}
				else if( nIndex == MENU_UPPERCASE )
				{
					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( !circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, circuit.GetValue( nColumn ).toUpperCase(Locale.ENGLISH), context );
					}
				}
				else if( nIndex == MENU_LOWERCASE )
				{
					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( !circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, circuit.GetValue( nColumn ).toLowerCase(Locale.ENGLISH), context );
					}
				}
				else if( nIndex == MENU_CAPITALIZE )
				{
					for(int i = 0; i < m_szListCircuits.size(); i++)
					{
						ItemCircuit circuit = m_szListCircuits.get( i );
						if( !circuit.GetValue( nColumn ).equals( "" )) circuit.SetValue( nColumn, Common.StringToCapitalizeEachWord( circuit.GetValue( nColumn )), context );
					}
				}
				else if( nIndex == MENU_CLEAR )
				{
					// "No" is placed on the positive button and "Yes" on the negative one, so the
					// clearing code lives in the negative listener. Other confirmations in this
					// class follow the same layout.
					AlertDialog.Builder builder = new AlertDialog.Builder( context );
					builder.setTitle( R.string.app_name );
					builder.setMessage( "Are you sure you want to clear the selected column?" );
					builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialog, int which ) {
							dialog.cancel();
						}
					} );
					builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialog, int which )
						{
							for( int i = 0; i < m_szListCircuits.size(); i++ )
							{
								ItemCircuit circuit = m_szListCircuits.get( i );
								circuit.SetValue( nColumn, "", context );
							}

							// rebuildBody runs with the listeners unpaused so that row heights can
							// shrink once the column is blank.
							final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

							grid.resizeListenersPaused = false;
							grid.rebuildBody( true );
							grid.resizeListenersPaused = true;
						}
					} );
					builder.setCancelable( true );
					builder.create().show();
				}
				else if( nIndex == MENU_LOCK )
				{
					// Flips the designation column between left-locked and unlocked. onBackPressed
					// saves the resulting state.
					if( nColumn == 1 )
					{
						FlexDataGridColumn column = evt.grid.getColumnByDataField( "szCircuitDescription" );
						if( column.getIsLocked() )
						{
							column.setColumnLockMode( "none" );
							evt.grid.getColumnByDataField( "szCircuitDescription" ).setColumnLockMode( "none" );
						}
						else
						{
							column.setColumnLockMode( "left" );
							evt.grid.getColumnByDataField( "szCircuitDescription" ).setColumnLockMode( "left" );
						}
					}
				}
				else if (nIndex == MENU_RECALCULATE)
				{
					onButtonRecalculateZs();
				}
				else if (nIndex == MENU_CLEARRESULTS)
				{
					onButtonClearTestResults();
				}
				else if (nIndex == MENU_RENUMBER)
				{
					onButtonCircuitRenumber();
				}

				// Runs straight after the choice is made; actions that open another dialog refresh
				// separately once they finish.
				evt.grid.refreshCells();
			}
		} );
		dialog.show();
	}

	public Object onGridColumnBackground( IFlexDataGridCell cell )
	{
		return null;
	}

	/**
	 * Drags can start only from the circuit number or designation cells.
	 */
	public boolean onGridDragAvailable( IFlexDataGridCell cell )
	{
		return cell.getColumn().getIndex() == 0 || cell.getColumn().getIndex() == 1;
	}

	/**
	 * Moves the dragged row within the list, restores the scroll position and selection, then
	 * renumbers nPositions so the new order is saved. For [A,B,C,D], dropping A below C removes A
	 * to give [B,C,D], then inserts it at indexOf(C) + 1 = 2, giving [B,C,A,D].
	 */
	public void onGridDragComplete( IFlexDataGridCell cell, FlexDataGrid grid )
	{
		FlexDataGrid fromGrid = ( FlexDataGrid )cell.getLevel().getGrid();
		Object draggedRowdata = fromGrid.getDragRowData();
		List list = null;
		List<?> fromList = null;
		Object toItem = null;
		toItem = cell != null ? cell.getRowInfo().getData() : null;

		// Dropping a row onto itself changes nothing.
		if( draggedRowdata == toItem ) return;

		list = grid.getDataProvider();
		fromList = fromGrid.getDataProvider();

		// The row is removed before the target index is looked up, so indexOf already reflects the
		// shortened list.
		fromList.remove( fromList.indexOf( draggedRowdata ));

		if( cell instanceof FlexDataGridFooterCell )
		{
			list.add( draggedRowdata );
		}
		else
		{
			// The offset is 0 when dropping above the target row and 1 when dropping below it.
			int adjust = ( fromGrid.dragDropAboveRow.booleanValue() ? 0 : 1 );
			// Without a target row, the item goes before the last row, or at 0 when the list is
			// empty.
			list.add( toItem != null ? list.indexOf( toItem ) + adjust : (list.size() > 0 ? list.size() - 1 : 0), draggedRowdata );
		}
		fromGrid.clearSelection();
		fromGrid.clearSelection();
		// The scroll position is read before rebuilding so the view can return to the same place
		// afterwards.
		Float scrollPosition = fromGrid.getVerticalScrollPosition();
		fromGrid.rebuild();
		fromGrid.rebuild();
		fromGrid.validateNow();
		fromGrid.gotoVerticalPosition( scrollPosition );
		fromGrid.setSelectedItem( draggedRowdata );

		// nPositions follows the list order so that onPage_Save writes the new order and
		// onPage_Load restores it.
		for(int i = 0; i < m_szListCircuits.size(); i++)
			m_szListCircuits.get( i ).nPositions = i;
	}

	/**
	 * Gives an opaque red background to required cells that are empty, or null when there is
	 * nothing to flag.
	 */
	public Object onGridRowBackground( IFlexDataGridCell cell )
	{
		Object objColor = null;

		if( cell.getRowInfo().rowPositionInfo.rowType != 5 ) return null;
		ItemCircuit circuit = ( ItemCircuit )cell.getRowInfo().getData();

		// These checks apply only to real circuits. Empty designations and placeholders such as
		// Spare, RCD, Main Switch or Not Used, compared in any case, are left uncoloured.
		if(!circuit.szCircuitDescription.equals( "" ) && !circuit.szCircuitDescription.equalsIgnoreCase( "Spare" ) && !circuit.szCircuitDescription.equalsIgnoreCase( "Empty" ) && !circuit.szCircuitDescription.equalsIgnoreCase( "Blank" ) && !circuit.szCircuitDescription.equalsIgnoreCase("RCD")  && !circuit.szCircuitDescription.equalsIgnoreCase("RCD Module") && !circuit.szCircuitDescription.equalsIgnoreCase( "R.C.D" ) && !circuit.szCircuitDescription.equalsIgnoreCase( "R.C.D." ) && !circuit.szCircuitDescription.equalsIgnoreCase("R.C.D. Module") && !circuit.szCircuitDescription.equalsIgnoreCase( "Switch Disconnector" ) && !circuit.szCircuitDescription.equalsIgnoreCase("Not Used") && !circuit.szCircuitDescription.equalsIgnoreCase("Circuit Not Tested") && !circuit.szCircuitDescription.equalsIgnoreCase( "Main Switch" ))
		{
			// Column 4 is flagged when points served is blank or a placeholder. Column 25, the
			// measured Zs, is flagged under the same rule in the last branch.
			if (cell.getColumn().getIndex() == 4 && (circuit.szPointsServed.equals( "" ) || circuit.szPointsServed.equalsIgnoreCase( "N/A" ) || circuit.szPointsServed.equalsIgnoreCase( "---" ) || circuit.szPointsServed.equalsIgnoreCase( "LIM" ) || circuit.szPointsServed.equalsIgnoreCase("N/V")) ) objColor = 0xFFFF0000;

			else if (cell.getColumn().getIndex() == 17 || cell.getColumn().getIndex() == 18)
			{
				// Columns 17 and 18 are flagged together only when both R1 + R2 and R2 are blank
				// or N/A; either one being filled clears both.
				if ((circuit.szR1R2.equals("") || circuit.szR1R2.equalsIgnoreCase("N/A"))
						&& (circuit.szR2.equals("") || circuit.szR2.equalsIgnoreCase("N/A"))) objColor = 0xFFFF0000;
			}

			else if (cell.getColumn().getIndex() == 25 && (circuit.szEarthFault.equals( "" ) || circuit.szEarthFault.equalsIgnoreCase( "N/A" ) || circuit.szEarthFault.equalsIgnoreCase( "---" ) || circuit.szEarthFault.equalsIgnoreCase( "LIM" ) || circuit.szEarthFault.equalsIgnoreCase( "N/V" ) )) objColor = 0xFFFF0000;
		}

		// The RCD time columns are checked for every row, whatever its designation. They are
		// flagged when both times are empty and the device is BSEN 61009 or has a real operating
		// current.
		if(cell.getColumn().getIndex() == 26 || cell.getColumn().getIndex() == 27)
		{
			if		(circuit.szBSEN.equals( "61009" ) && circuit.szRCDTimes1.equals( "" ) && circuit.szRCDTimes2.equals( "" )) objColor = 0xFFFF0000;
			else if (!circuit.szOperatingCurrent.equals("") && !circuit.szOperatingCurrent.equalsIgnoreCase("N/A") && !circuit.szOperatingCurrent.equalsIgnoreCase("---") && !circuit.szOperatingCurrent.equalsIgnoreCase("LIM") && !circuit.szOperatingCurrent.equalsIgnoreCase("N/V") && circuit.szRCDTimes1.equals("") && circuit.szRCDTimes2.equals("")) objColor = 0xFFFF0000;
		}

		return objColor;
	}

	public Object onGridRowIcon( IFlexDataGridCell cell, String string )
	{
		if( cell.getRowInfo().getIsDataRow().booleanValue() )
		{
		}

		return null;
	}

	/**
	 * Turns the text red when a measured value is over its limit. Each check can only set red, so
	 * the order of the checks does not change the outcome.
	 */
	public Object onGridRowTextColor( IFlexDataGridCell cell )
	{
		Object objColor = null;
		if( cell.getRowInfo().rowPositionInfo.rowType != 5 ) return null;
		ItemCircuit circuit = ( ItemCircuit )cell.getRowInfo().getData();

		/* Have to check valid number values and convert to float. */
		if(!circuit.szMaximumZs.equals( "" ) && !circuit.szMaximumZs.equalsIgnoreCase( "N/A" ) && !circuit.szMaximumZs.equals( "---" ) )
		{
			// The comparison is skipped when maximum Zs is blank, N/A or "---". In TT systems the
			// Zs checks never fire. For example, MaximumZs "1.37" with EarthFault "1.5" turns the
			// text red.
			float fMaxZs = Common.StringToFloat( circuit.szMaximumZs );

			// Earth fault is checked first, then R1 + R2, then R2. The first one over the limit
			// decides the colour.
			if(!circuit.szEarthFault.equals( "" ) && !m_bTTSystem && Common.StringToFloat( circuit.szEarthFault ) > fMaxZs ) objColor = 0xFFFF0000;
			else if(!circuit.szR1R2.equals( "" ) && !m_bTTSystem && Common.StringToFloat( circuit.szR1R2 ) > fMaxZs ) objColor = 0xFFFF0000;
			else if(!circuit.szR2.equals( "" ) && !m_bTTSystem && Common.StringToFloat( circuit.szR2 ) > fMaxZs ) objColor = 0xFFFF0000;
		}

		// The first RCD time is limited to 300 for BSEN 61008 or 61009 and to 200 for 4293. For
		// any other BSEN this time is not checked.
		if(!circuit.szRCDTimes1.equals( "" ) && !circuit.szRCDTimes1.equalsIgnoreCase( "N/A" ) && !circuit.szRCDTimes1.equals( "---" ))
		{
			if(  circuit.szBSEN.equals( "61008" ) ||  circuit.szBSEN.equals( "61009" )) {
				if( Common.StringToInt( circuit.szRCDTimes1 ) > 300 ) objColor = 0xFFFF0000;
			}
			else if( circuit.szBSEN.equals( "4293" )) {
				if( Common.StringToInt( circuit.szRCDTimes1 ) > 200 ) objColor = 0xFFFF0000;
			}
		}

		// The second RCD time is limited to 40 whatever the device.
		if(!circuit.szRCDTimes2.equals( "" ) && !circuit.szRCDTimes2.equalsIgnoreCase( "N/A" ) && !circuit.szRCDTimes2.equals( "---" )) {
			if( Common.StringToInt( circuit.szRCDTimes2 ) > 40 ) objColor = 0xFFFF0000;
		}

		return objColor;
	}

	/**
	 * Returns true without changing the menu, so invalidateOptionsMenu calls elsewhere just redraw
	 * the inflated items.
	 */
	@Override
	public boolean onPrepareOptionsMenu( Menu menu )
	{
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		getMenuInflater().inflate( R.menu.certificate_db, menu );
		return true;
	}

	/**
	 * Only add-circuit and the options dialog are handled here; every other item goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();
		if( id == R.id.item_circuitadd )
		{
			onButtonCircuitAdd();
			return true;
		}

		if( id == R.id.item_options )
		{
			onButtonOptions( null );
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	/**
	 * Applies results from the child screens. The picker result writes one cell, and some choices
	 * in column 0 add, rename or delete rows.
	 */
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );

		// Both add and insert receive the chosen designation in "value".
		if( requestCode == ADDNEW_RETURN_VALUE && resultCode == Activity.RESULT_OK )
		{
			String szValue = data.getStringExtra( "value" );
			onButtonCircuitAdd2( szValue );
		}
		else if( requestCode == INSERTNEW_RETURN_VALUE && resultCode == Activity.RESULT_OK )
		{
			String szValue = data.getStringExtra( "value" );
			onButtonCircuitInsert2( szValue );
		}
		else if( requestCode == COMBO_RETURN_VALUE && resultCode == Activity.RESULT_OK )
		{
			// A missing index or column defaults to -1 and ends processing, so a result without
			// the round-tripped extras is ignored.
			int nIndex = data.getIntExtra( "index", -1 );
			int nColumn = data.getIntExtra( "column", -1 );

			if( nIndex == -1 || nColumn == -1 ) return;

			String szValue = data.getStringExtra( "value" );
			int nSelectedIndex = data.getIntExtra( "selectedindex", -1 );

			/* Handle adding multiple circuits here. */
			ItemCircuit circuit = m_szListCircuits.get( nIndex );

			// Column 0 is the circuit number, which can expand to three phase rows or collapse
			// them back into one.
			if( nColumn == 0 )
			{
				String szCircuitNumber = szValue;

				// The base number is the text before the first space, e.g. "4 (L1, L2, L3)" gives
				// "4".
				int nSpacePos = szCircuitNumber.indexOf(" ");
				if (nSpacePos != -1) szCircuitNumber = szCircuitNumber.substring(0,nSpacePos);

				// For three-phase choices, the three rows starting at the earliest existing row
				// with the same base are renamed, and rows are added when fewer than three follow.
				if (szValue.contains(" (L1, L2, L3)") || szValue.contains(" (BN, BK, GY)") || szValue.contains(" (R, Y, B)"))
				{
					/* Find earliest matching circuit no. We expect 3 circuits in order. */
					int nPos = nIndex;
					// The scan runs down to row 0 and keeps replacing nPos, so it ends on the
					// smallest matching index, or on nIndex when nothing earlier matches.
					for(int i = nIndex - 1; i > -1; i--)
					{
						ItemCircuit circuit2 = m_szListCircuits.get( i );
						if( circuit2.szCircuitNumber.startsWith(szCircuitNumber + " ")) nPos = i;
					}

					/* If not exist, Add circuit. */
					int nCount = 0;
					// Each of the next two slots counts as missing when it is past the end or
					// carries a different base. For example, a 3-row list with nIndex 2 and no
					// earlier match gives nPos 2 and two rows to add.
					if(nPos + 1 < m_szListCircuits.size())
					{
						ItemCircuit circuit2 = m_szListCircuits.get( nPos + 1 );
						if( !circuit2.szCircuitNumber.startsWith(szCircuitNumber + " "))  nCount++;
					}
					else
					{
						nCount++;
					}

					if(nPos + 2 < m_szListCircuits.size())
					{
						ItemCircuit circuit2 = m_szListCircuits.get( nPos + 2 );
						if( !circuit2.szCircuitNumber.startsWith(szCircuitNumber + " "))  nCount++;
					}
					else
					{
						nCount++;
					}

					if	  (nCount > 0)
					{
						String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";
						// Each new row first gets a fresh XML node, and its nXMLIndex is that
						// node's position as the last TestResult. The rows are inserted straight
						// after the selected row.
						for( int i = 0; i < nCount; i++ )
						{
							Node node = m_CertInfo.CertificateGetCircuit(m_szSection, "-1", true);
							// When no node can be created, the whole result is abandoned and the
							// grid is left as it was.
							if (node == null) return;
							XMLNodeList circuits = m_CertInfo.getNodesFromPath("//" + szSection + "/TestResult");

							ItemCircuit circuit2 = new ItemCircuit();
							circuit2.nXMLIndex = circuits.getLength() - 1;
							m_szListCircuits.add(nIndex + 1, circuit2);
						}
					}

					// Names nPos, nPos + 1 and nPos + 2 with the matching suffix set: L1/L2/L3,
					// BN/BK/GY or R/Y/B.
					circuit = m_szListCircuits.get( nPos );
					if(szValue.contains(" (L1, L2, L3)")) 		circuit.SetValue( 0, szCircuitNumber + " L1", this );
					else if(szValue.contains(" (BN, BK, GY)"))  circuit.SetValue( 0, szCircuitNumber + " BN", this );
					else										circuit.SetValue( 0, szCircuitNumber + " R", this );

					circuit = m_szListCircuits.get( nPos + 1 );
					if(szValue.contains(" (L1, L2, L3)"))       circuit.SetValue( 0, szCircuitNumber + " L2", this );
					else if(szValue.contains(" (BN, BK, GY)"))  circuit.SetValue( 0, szCircuitNumber + " BK", this );
					else										circuit.SetValue( 0, szCircuitNumber + " Y", this );

					circuit = m_szListCircuits.get( nPos + 2 );
					if(szValue.contains(" (L1, L2, L3)"))       circuit.SetValue( 0, szCircuitNumber + " L3", this );
					else if(szValue.contains(" (BN, BK, GY)"))  circuit.SetValue( 0, szCircuitNumber + " GY", this );
					else										circuit.SetValue( 0, szCircuitNumber + " B", this );

					// After the rebuild below, the selection moves to the first row of the group.
					nIndex = nPos;
				}
				else if( nSelectedIndex == 0 || nSelectedIndex == 1 )
				{
					/* Find other circuits with the same circuit no and a phase suffix, and remove them. */
					ArrayList<Integer> circuitNuberIndexList = new ArrayList<Integer>();
					// When the picker reports selected index 0 or 1, this row takes the value as
					// it is, and the other rows numbered with the same base plus any phase suffix
					// are deleted.
					circuit.SetValue( nColumn, szValue, this );

					// Gathers the XML positions of the matching siblings, skipping the edited row
					// itself.
					for(int i = m_szListCircuits.size() - 1; i > -1; i--)
					{
						if( i != nIndex )
						{
							ItemCircuit circuit2 = m_szListCircuits.get(i);
							if( circuit2.szCircuitNumber.equals( szCircuitNumber + " L1" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " L2" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " L3" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " BN" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " BK" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " GY" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " R" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " Y" ) || circuit2.szCircuitNumber.equals( szCircuitNumber + " B" ) ) {
								circuitNuberIndexList.add(circuit2.nXMLIndex);
							}
						}
					}

					// Deleting in descending order keeps the positions still waiting to be deleted
					// from shifting as earlier nodes are removed.
					Collections.sort(circuitNuberIndexList);

					/* Save grid to xml. */
					onPage_Save();

					/* Delete xml items starting from the largest index number. */
					for (int i = circuitNuberIndexList.size() - 1; i > -1; i--) {
						int nIndex2 = circuitNuberIndexList.get( i );

						Node node = m_CertInfo.CertificateGetCircuit( m_szSection, Integer.toString( nIndex2 ), false );
						if (node != null)
						{
							node.getParentNode().removeChild( node );
						}
					}

					// Reloading rebuilds every nXMLIndex from the new node order.
					onPage_Load();

					/* Now set selected circuit correctly again. */
					for (int i = m_szListCircuits.size() - 1; i > -1; i--) {
						// Finds the edited row again by its new number, searching from the end.
						if (m_szListCircuits.get( i ).szCircuitNumber.equals( szValue ))
						{
							nIndex = i;
							break;
						}
					}
				}
				else
				{
					circuit.SetValue( nColumn, szValue, this );
				}

				// The list order becomes the saved order.
				for(int i = 0; i < m_szListCircuits.size(); i++)
					m_szListCircuits.get( i ).nPositions = i;

				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

				grid.resizeListenersPaused = false;
				grid.rebuildBody( true );
				grid.resizeListenersPaused = true;
				grid.setSelectedIndex( nIndex );

				return;
			}
			else if( nColumn == 1 )
			{
				/* Clear the values after the description for unused ways. */
				if( szValue.equalsIgnoreCase( "Spare" ) || szValue.equalsIgnoreCase( "Sub Mains" ) || szValue.equalsIgnoreCase("Way Not Available") || szValue.equalsIgnoreCase("RCD Module") || szValue.equalsIgnoreCase( "Switch Disconnector" ) || szValue.equalsIgnoreCase("Circuit Not Tested"))
				{
					// Choosing one of these unused-way designations blanks every column from 2
					// onward, leaving the number and designation.
					for( int i = 2; i < circuit.GetColumnCount(); i++ )
						circuit.SetValue( i, "", this );
				}
			}
			else if( nColumn == 2 )
			{
				// Keeps only the code before " - ", e.g. "X - text" becomes "X".
				if( !szValue.equals( "" )) {
					int nPos = szValue.indexOf(" - ");
					if (nPos != -1) szValue = szValue.substring(0, nPos);
				}
			}
			else if( nColumn == 3 )
			{
				// The offset 8 is the length of "(Method ", so "... (Method C)" becomes "C" once
				// the text is cut at ")".
				if(!szValue.equals( "" )) {
					int nPos = szValue.indexOf("(Method ");
					if (nPos != -1) szValue = szValue.substring(nPos + 8);
					nPos = szValue.indexOf(")");
					if (nPos != -1) szValue = szValue.substring(0, nPos);
				}
			}
			else if( nColumn == 8 )
			{
				// With "BS EN 60898 MCB - Type B", the type becomes "B" (the offset 8 is the
				// length of " - Type "), and removing "BS ", "EN " and " MCB" leaves "60898".
				// Longer phrases such as " Fuse HRC" and " RCD/RCBO" are removed before " Fuse"
				// and " RCD" so that they are not left half-stripped.
				String szType= "";
				if(!szValue.equals( "" )) {
					int nPos = szValue.indexOf(" - Type ");
					if (nPos != -1) {
						szType = szValue.substring(nPos + 8);
						szValue = szValue.substring(0, nPos);
					}

					szValue = szValue.replace("BS ", "").replace("EN ", "").replace(" MCB", "").replace(" MCCB", "").replace(" Fuse HRC", "").replace(" Fuse HBC", "").replace(" Fuse (Semi-Enclosed)", "").replace(" Fuse Domestic", "").replace(" Fuse", "").replace(" ACB","").replace(" Isolator","").replace(" RCD/RCBO","").replace(" RCD","");
				}
				// Type (column 9) and capacity (column 11) are always overwritten, with empty
				// values when no type was chosen. Capacity is looked up from the untrimmed picker
				// text.
				circuit.SetValue( 9, szType, this );
				circuit.SetValue( 11, Common.GetShortCircuitCapacity( data.getStringExtra( "value" ), szType, m_CertInfo.m_dwCertificateId ), this );
			}
			else if( nColumn == 12 )
			{
				// Setting the RCD current to N/A, in any case, also marks both trip times and the
				// test button as N/A.
				if (szValue.equalsIgnoreCase("N/A"))
				{
					circuit.szRCDTimes1 = "N/A";
					circuit.szRCDTimes2 = "N/A";
					circuit.szRCDTestButton = "N/A";
				}
			}

			// Writes the trimmed value into the target column for every column except 0, which
			// returned earlier.
			circuit.SetValue( nColumn, szValue, this );

			// In TT systems, a change to disconnection time, device, type, rating or RCD current
			// resets maximum Zs from the RCD operating current. Currents other than 30, 100, 300
			// and 500 leave it unchanged.
			if((nColumn == 7 || nColumn == 8 || nColumn == 9 || nColumn == 10 || nColumn == 12 ) && m_bTTSystem == true && !circuit.szBSEN.equals( "" ) && !circuit.szBSEN.equals( "N/A" ))
			{
				if       ( circuit.szOperatingCurrent.equals( "30" ) ) 		circuit.szMaximumZs = "1667";
				else if( circuit.szOperatingCurrent.equals( "100" ) ) 		circuit.szMaximumZs = "500";
				else if( circuit.szOperatingCurrent.equals( "300" ) ) 		circuit.szMaximumZs = "167";
				else if( circuit.szOperatingCurrent.equals( "500" ) ) 		circuit.szMaximumZs = "100";
			}

			// A new designation can change the wrapped row height, so the body is rebuilt; other
			// columns only need their cells refreshed.
			if( nColumn == 1 )
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

				grid.resizeListenersPaused = false;
				grid.rebuildBody( true );
				grid.resizeListenersPaused = true;
			}
			else
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
				grid.refreshCells();
            }
		}
		else if( requestCode == DBSETUP_RETURN_VALUE && resultCode == Activity.RESULT_OK )
		{
			// The setup screen may have changed the XML circuits, so the list is reloaded from it.
			onPage_Load();

			final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
			grid.resizeListenersPaused = false;
			grid.rebuildBody( true );
			grid.resizeListenersPaused = true;

			invalidateOptionsMenu();
		}
		else if( requestCode == DBEDIT_RETURN_VALUE && resultCode == Activity.RESULT_OK )
		{
			// Only the title can depend on the board details that were edited, so only the title
			// is rebuilt.
			String szSection = m_CertInfo.CertificateRead( !m_szSection.equals( "Main" ) ? m_szSection + "_Main" : "Main", "DBDesignation" );
			String szLocation = m_CertInfo.CertificateRead( !m_szSection.equals( "Main" ) ? m_szSection + "_Main" : "Main", "DBLocation" );
			if(!szLocation.equals("")) szSection += " - " + szLocation;
			this.setTitle( szSection );
		}
		else if( requestCode == RENUMBER_RETURN_VALUE && resultCode == Activity.RESULT_OK )
        {
	        // Renumbering receives the highest circuit number and a phase layout string from the
	        // renumber screen.
	        String szCircuitNo = data.getStringExtra("circuitno");
	        String szPhases = data.getStringExtra("phase");
	        onButtonCircuitRenumber2(szCircuitNo, szPhases);
        }
	}

	/**
	 * After a rotation, the grid may resize for 500 ms.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );

		if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
			grid.resizeListenersPaused = false;
			grid.postDelayed(new Runnable() { @Override public void run()
			{
				grid.resizeListenersPaused = true;
			}}, 500);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Writes the grid into the XML and saves the certificate whenever Android saves instance
	 * state.
	 */
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
		onPage_Save();
		m_CertInfo.CertificateSave();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Writes the grid into the XML but does not call CertificateSave, saves the designation lock
	 * state, and reports RESULT_OK to the caller.
	 */
	@Override
	public void onBackPressed()
	{
		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
		onPage_Save();

		FlexDataGridColumn column = grid.getColumnByDataField( "szCircuitDescription" );
		if(column.getIsLocked()) 	Common.WriteSetting( "Settings", "CircuitsLocked", "1", "settings.xml", this );
		else 						Common.WriteSetting( "Settings", "CircuitsLocked", "0", "settings.xml", this );

		setResult( Activity.RESULT_OK, new Intent() );
		super.onBackPressed();
	}

	/**
	 * Deletes the selected row's XML node after confirmation. The order save, remove, reload is
	 * required because nXMLIndex is the node's position.
	 */
	public void onButtonDeleteCircuit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to delete the selected circuit?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

				int nIndex = grid.getSelectedIndex();
				// Does nothing when no row is selected.
				if( nIndex == -1 ) return;

				onPage_Save();

				ItemCircuit circuit = m_szListCircuits.get( nIndex );

				Node node = m_CertInfo.CertificateGetCircuit( m_szSection, Integer.toString( circuit.nXMLIndex ), false );
				if (node != null)
				{
					node.getParentNode().removeChild( node );
				}

				onPage_Load();

				// The body is rebuilt with the listeners unpaused, and they are paused again 500
				// ms later.
				grid.resizeListenersPaused = false;
				grid.rebuildBody( true );
				grid.postDelayed(new Runnable() { @Override public void run()
				{
					grid.resizeListenersPaused = true;
				}}, 500);

				for(int i = 0; i < m_szListCircuits.size(); i++)
					m_szListCircuits.get( i ).nPositions = i;

				invalidateOptionsMenu();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Removes the whole TestResults node for this board and empties the list, so no save is needed
	 * first.
	 */
	public void onButtonDeleteAllCircuits()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to delete ALL circuits?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

				String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

				Node node = m_CertInfo.getNodeFromPath("//" + szSection);
				if (node != null)
				{
					node.getParentNode().removeChild( node );
				}

				m_szListCircuits.clear();

				grid.resizeListenersPaused = false;
				grid.rebuildBody( true );
				grid.resizeListenersPaused = true;

				invalidateOptionsMenu();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Clears every column except the circuit number of the selected row, leaving the XML untouched
	 * until the next save.
	 */
	public void onButtonClearCircuit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to clear the selected circuit?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		final Context context = this;
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
				int nIndex = grid.getSelectedIndex();
				if( nIndex == -1 ) return;

				ItemCircuit circuit = m_szListCircuits.get( nIndex );

				/* Clear all values except the circuit number. */
				for(int i = 1; i < circuit.GetColumnCount(); i++)
				{
					circuit.SetValue( i, "", context );
				}

				grid.refreshCells();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Applies the same clearing to every row.
	 */
	public void onButtonClearAllCircuits()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to clear ALL circuit(s)?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		final Context context = this;
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

				for(int i = 0; i < m_szListCircuits.size(); i++)
				{
					ItemCircuit circuit = m_szListCircuits.get( i );

					/* Clear all values except the circuit number. */
					for(int j = 1; j < circuit.GetColumnCount(); j++)
					{
						circuit.SetValue( j, "", context );
					}
				}

				grid.refreshCells();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Removes this board's _TestResults, _Main and root section nodes, renumbers Positions of the
	 * remaining continuations from 0, and closes with RESULT_OK.
	 */
	public void onButtonDeleteDB()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to delete the current D.B.?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				// The sub-sections are removed before the section node itself. Their XPath lookups
				// use the section name, so all three are found independently.
				Node node = m_CertInfo.getNodeFromPath("//" + m_szSection + "_TestResults");
				if (node != null)
				{
					node.getParentNode().removeChild(node);
				}

				node = m_CertInfo.getNodeFromPath("//" + m_szSection + "_Main");
				if (node != null)
				{
					node.getParentNode().removeChild(node);
				}

				node = m_CertInfo.getNodeFromPath("//" + m_szSection);
				if (node != null)
				{
					m_CertInfo.getRoot().removeChild( node );
				}

				// The remaining continuations get Positions 0, 1, 2 and so on, in the order
				// CertificateGetContinuations returns them.
				XMLNodeList nodes = m_CertInfo.CertificateGetContinuations( true );
				for(int i = 0; i < nodes.getLength(); i++)
				{
					node = nodes.item( i );
					m_CertInfo.setNodeValue( "Positions", String.valueOf( i ), node );
				}

				Intent instance = new Intent();
				setResult( Activity.RESULT_OK, instance );

				finish();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Passes on the certificate "data" parcelable and the section, and reloads the circuits when
	 * the setup screen returns OK.
	 */
	public void onButtonCircuitSetup()
	{
		Intent instance = new Intent( this, CertificateDBSetupCircuits.class );
		instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
		instance.putExtra( "section", m_szSection );
		startActivityForResult( instance, DBSETUP_RETURN_VALUE );
	}

	public void onButtonCircuitDefaults()
	{
		Intent instance = new Intent(this, CertificateDBCircuitDefaults.class);
		startActivityForResult( instance, RETURN_VALUE_CIRCUITDEFAULTS );
	}

	public void onButtonCircuitRenumber()
	{
		Intent instance = new Intent( this, CertificateDBRenumberCircuits.class );
		instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
		instance.putExtra( "section", m_szSection);
		startActivityForResult( instance, RENUMBER_RETURN_VALUE );
	}

	/**
	 * Renames rows in list order from 1 up to circuitno, using one, two or three rows per number
	 * according to the phase layout. Rows beyond the count keep their old numbers, and numbering
	 * stops once the rows run out.
	 */
	public void onButtonCircuitRenumber2(String circuitno, String portrait)
	{
		int nStart = 1;

		int nCircuitNo = Common.StringToInt(circuitno);

		int nIndex = 0;

		// Three-phase layouts use three rows per number. With circuitno "2", L1/L2/L3 and five
		// rows, the rows become 1 L1, 1 L2, 1 L3, 2 L1 and 2 L2.
		if (portrait.equals("3 Phase (L1, L2, L3)") || portrait.equals("3 Phase (BN, BK, GY)") || portrait.equals("3 Phase (R, Y, B)"))
		{
			for (int i = nStart; i < nCircuitNo + 1; i++)
			{
				for (int j = 1; j < 4; j++)
				{
					String szCircuitNumber = "";

					if (portrait.equals("3 Phase (L1, L2, L3)"))
					{
						if (j == 1) szCircuitNumber = Integer.toString(i) + " L1";
						else if (j == 2) szCircuitNumber = Integer.toString(i) + " L2";
						else szCircuitNumber = Integer.toString(i) + " L3";
					}
					else if (portrait.equals("3 Phase (BN, BK, GY)"))
					{
						if (j == 1) szCircuitNumber = Integer.toString(i) + " BN";
						else if (j == 2) szCircuitNumber = Integer.toString(i) + " BK";
						else szCircuitNumber = Integer.toString(i) + " GY";
					}
					else
					{
						if (j == 1) szCircuitNumber = Integer.toString(i) + " R";
						else if (j == 2) szCircuitNumber = Integer.toString(i) + " Y";
						else szCircuitNumber = Integer.toString(i) + " B";
					}

					// Once nIndex passes the last row, break leaves only the inner loop. Every
					// later number then breaks at once, so no further rows change.
					if (nIndex <= m_szListCircuits.size() - 1)
					{
						ItemCircuit circuit = m_szListCircuits.get(nIndex);
						circuit.SetValue(0, szCircuitNumber, this);
					}
					else
						break;

					nIndex++;
				}
			}
		}
		else if (portrait.equals("2 Phase (L1, L2)"))
		{
			// Two-phase layouts use two rows per number, suffixed L1 and L2.
			for (int i = nStart; i < nCircuitNo + 1; i++)
			{
				for (int j = 1; j < 3; j++)
				{
					String szCircuitNumber = "";

					if (j == 1) szCircuitNumber = Integer.toString(i) + " L1";
					else szCircuitNumber = Integer.toString(i) + " L2";

					if (nIndex <= m_szListCircuits.size() - 1)
					{
						ItemCircuit circuit = m_szListCircuits.get(nIndex);
						circuit.SetValue(0, szCircuitNumber, this);
					}
					else
						break;

					nIndex++;
				}
			}
		}
		else
		{
			for (int i = nStart; i < nCircuitNo + 1; i++)
			{
				String szCircuitNumber = "";

				// For single rows, "3 Phase (TP)" gives the suffix " TP", any other non-empty
				// layout is appended in full after a space, and an empty layout gives the bare
				// number.
				if (!portrait.equals(""))
				{
					if (portrait.equals("3 Phase (TP)")) szCircuitNumber = Integer.toString(i) + " TP";
					else szCircuitNumber = Integer.toString(i) + " " + portrait;
				}
				else
					szCircuitNumber = "" + Integer.toString(i);

				if (nIndex <= m_szListCircuits.size() - 1)
				{
					ItemCircuit circuit = m_szListCircuits.get(nIndex);
					circuit.SetValue(0, szCircuitNumber, this);
				}
				else
					break;

				nIndex++;
			}
		}

		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
		grid.refreshCells();
	}

	/**
	 * Passes each row's disconnection time back through SetValue on column 7, so whatever
	 * ItemCircuit does for that column runs again. In TT systems maximum Zs is then set from the
	 * RCD current.
	 */
	public void onButtonRecalculateZs()
	{
        for(int i = 0; i < m_szListCircuits.size(); i++)
        {
            ItemCircuit circuit = m_szListCircuits.get( i );
            circuit.SetValue( 7, circuit.szMaxDisconnectionTime, this );

            if( m_bTTSystem == true && !circuit.szBSEN.equals( "" ) && !circuit.szBSEN.equals( "N/A" ))
            {
                if       ( circuit.szOperatingCurrent.equals( "30" ) ) 		circuit.szMaximumZs = "1667";
                else if( circuit.szOperatingCurrent.equals( "100" ) ) 		circuit.szMaximumZs = "500";
                else if( circuit.szOperatingCurrent.equals( "300" ) ) 		circuit.szMaximumZs = "167";
                else if( circuit.szOperatingCurrent.equals( "500" ) ) 		circuit.szMaximumZs = "100";
            }
        }

		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
		grid.refreshCells();
	}

	/**
	 * After confirmation, clears columns 14 onward on every row, keeping the circuit details and
	 * maximum Zs.
	 */
	public void onButtonClearTestResults()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( R.string.app_name );
		builder.setMessage( "Are you sure you want to clear all test results?" );
		builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dialog.cancel();
			}
		} );
		final Context context = this;
		builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				for(int i = 0; i < m_szListCircuits.size(); i++)
				{
					ItemCircuit circuit = m_szListCircuits.get( i );

					for(int j = 14; j < circuit.GetColumnCount(); j++)
					{
						circuit.SetValue( j, "", context );
					}
				}

				final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
				grid.refreshCells();
			}
		} );
		builder.setCancelable( true );
		builder.create().show();
	}

	/**
	 * Puts one independent copy of the selected row on the shared clipboard, built column by
	 * column through SetValue. This replaces any board copy.
	 */
	public void onButtonCopyCircuit()
    {
	    final FlexDataGrid grid = (FlexDataGrid) findViewById( R.id.list_items );

	    int nIndex = grid.getSelectedIndex();
	    if (nIndex == -1) return;

	    ItemCopyDB.bGotDB = false;
	    ItemCopyDB.bGotCircuit = true;

	    ItemCopyDB.szCircuits.clear();

	    ItemCircuit circuit = new ItemCircuit();
	    ItemCircuit circuit2 = m_szListCircuits.get(nIndex);
	    for (int i = 0; i < circuit2.GetColumnCount(); i++) circuit.SetValue( i, circuit2.GetValue(i), this );
	    ItemCopyDB.szCircuits.add( circuit );
    }

	/**
	 * Copies the board header fields for the certificate family, plus an independent copy of every
	 * row, onto the shared clipboard. This replaces any single-circuit copy.
	 */
	public void onButtonCopyDB()
	{
        String szSection = m_szSection.equals( "Main" ) ? "Main" : m_szSection + "_Main";

        ItemCopyDB.bGotDB = true;
        ItemCopyDB.bGotCircuit = false;

        ItemCopyDB.szCircuits.clear();

        ItemCopyDB.szDBDesignation = m_CertInfo.CertificateRead(szSection, "DBDesignation");
        ItemCopyDB.szDBLocation = m_CertInfo.CertificateRead(szSection, "DBLocation");

        if(m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
        || m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
        || m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
        || m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
        || m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS
        || m_CertInfo.m_dwCertificateId == CONTINUATION_DB_DOMESTIC )
        {
            ItemCopyDB.szFaultCurrent = m_CertInfo.CertificateRead(szSection, "FaultCurrent");
            ItemCopyDB.szTypeOfWiring = m_CertInfo.CertificateRead(szSection, "TypeOfWiring");
        }
        else
        {
            ItemCopyDB.szTypeOfWiring = m_CertInfo.CertificateRead(szSection, "TypeOfWiring");
            ItemCopyDB.szDBSupply = m_CertInfo.CertificateRead(szSection, "DBSupply");
            ItemCopyDB.szDBPhases = m_CertInfo.CertificateRead(szSection, "DBPhases");
            ItemCopyDB.szDBType = m_CertInfo.CertificateRead(szSection, "DBType");
            ItemCopyDB.szDBRating = m_CertInfo.CertificateRead(szSection, "DBRating");
            ItemCopyDB.szDBNomVoltage = m_CertInfo.CertificateRead(szSection, "DBNomVoltage");
            ItemCopyDB.szConfirmSupply = m_CertInfo.CertificateRead(szSection, "ConfirmSupply");
            ItemCopyDB.szRCDZs = m_CertInfo.CertificateRead(szSection, "RCDZs");
            ItemCopyDB.szRCDl = m_CertInfo.CertificateRead(szSection, "RCDl");
            ItemCopyDB.szDBRCDType = m_CertInfo.CertificateRead(szSection, "DBRCDType");
            ItemCopyDB.szDBRCDPoles = m_CertInfo.CertificateRead(szSection, "DBRCDPoles");
            ItemCopyDB.szDBRCDl = m_CertInfo.CertificateRead(szSection, "DBRCDl");
            ItemCopyDB.szRCDAtl = m_CertInfo.CertificateRead(szSection, "RCDAtl");
            ItemCopyDB.szRCDAt5l = m_CertInfo.CertificateRead(szSection, "RCDAt5l");
        }

        for (int i = 0; i < m_szListCircuits.size(); i++)
        {
            ItemCircuit circuit = new ItemCircuit();
            ItemCircuit circuit2 = m_szListCircuits.get( i );

            for (int j = 0; j < circuit2.GetColumnCount(); j++)	circuit.SetValue( j, circuit2.GetValue( j ), this );
            ItemCopyDB.szCircuits.add( circuit );
        }
	}

	/**
	 * Pasting a board asks for confirmation only when this board already has more than one row; a
	 * single circuit is pasted without asking.
	 */
	public void onButtonPaste()
	{
	    if (!ItemCopyDB.bGotDB && !ItemCopyDB.bGotCircuit) return;

	    if (ItemCopyDB.bGotDB && m_szListCircuits.size() > 1)
	    {
		    AlertDialog.Builder builder = new AlertDialog.Builder( this );
		    builder.setTitle( R.string.app_name );
		    builder.setMessage( "Are you sure you want to paste over the current distribution board?" );
		    builder.setPositiveButton( "No", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick( DialogInterface dialog, int which ) {
				    dialog.cancel();
			    }
		    } );
		    builder.setNegativeButton( "Yes", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick( DialogInterface dialog, int which )
			    {
				    onButtonPaste2();
			    }
		    } );
		    builder.setCancelable( true );
		    builder.create().show();
		}
		else
		{
			onButtonPaste2();
		}
	}

	/**
	 * Pastes a board by rewriting the header and replacing all XML circuits, or pastes a circuit
	 * into the selected row.
	 */
	public void onButtonPaste2()
    {
	    final FlexDataGrid grid = (FlexDataGrid) findViewById( R.id.list_items );

	    String szSection = m_szSection.equals( "Main" ) ? "Main" : m_szSection + "_Main";

	    // The existing TestResults node is removed, so any grid edits that were not saved before
	    // the paste are dropped.
	    if (ItemCopyDB.bGotDB)
        {
            /* Paste DB. */
            m_CertInfo.CertificateWrite( szSection, "DBDesignation", ItemCopyDB.szDBDesignation );
            m_CertInfo.CertificateWrite( szSection, "DBLocation", ItemCopyDB.szDBLocation );

	        if( m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
	        || m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
	        || m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
	        || m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
	        || m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS
			|| m_CertInfo.m_dwCertificateId == CONTINUATION_DB_DOMESTIC )
            {
                m_CertInfo.CertificateWrite( szSection, "FaultCurrent", ItemCopyDB.szFaultCurrent );
                m_CertInfo.CertificateWrite( szSection, "TypeOfWiring", ItemCopyDB.szTypeOfWiring );
            }
            else
            {
                m_CertInfo.CertificateWrite( szSection, "TypeOfWiring", ItemCopyDB.szTypeOfWiring );
                m_CertInfo.CertificateWrite( szSection, "DBSupply", ItemCopyDB.szDBSupply );
                m_CertInfo.CertificateWrite( szSection, "DBPhases", ItemCopyDB.szDBPhases );
                m_CertInfo.CertificateWrite( szSection, "DBType", ItemCopyDB.szDBType );
                m_CertInfo.CertificateWrite( szSection, "DBRating", ItemCopyDB.szDBRating );
                m_CertInfo.CertificateWrite( szSection, "DBNomVoltage", ItemCopyDB.szDBNomVoltage );
                m_CertInfo.CertificateWrite( szSection, "ConfirmSupply", ItemCopyDB.szConfirmSupply );
                m_CertInfo.CertificateWrite( szSection, "RCDZs", ItemCopyDB.szRCDZs );
                m_CertInfo.CertificateWrite( szSection, "RCDl", ItemCopyDB.szRCDl );
                m_CertInfo.CertificateWrite( szSection, "DBRCDType", ItemCopyDB.szDBRCDType );
                m_CertInfo.CertificateWrite( szSection, "DBRCDPoles", ItemCopyDB.szDBRCDPoles );
                m_CertInfo.CertificateWrite( szSection, "DBRCDl", ItemCopyDB.szDBRCDl );
                m_CertInfo.CertificateWrite( szSection, "RCDAtl", ItemCopyDB.szRCDAtl );
                m_CertInfo.CertificateWrite( szSection, "RCDAt5l", ItemCopyDB.szRCDAt5l );
            }

            String szTestResults = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

            Node node = m_CertInfo.getNodeFromPath("//" + szTestResults);
            if (node != null)
            {
                node.getParentNode().removeChild(node);
            }

            /* Paste Circuits. */
            for (int i = 0; i < ItemCopyDB.szCircuits.size(); i++)
            {
                ItemCircuit circuit = ItemCopyDB.szCircuits.get( i );

                // Each copied row becomes a new XML node with Positions set to its clipboard
                // index, and the reload then builds the list from these nodes.
                node = m_CertInfo.CertificateGetCircuit( m_szSection, "-1", true );

                m_CertInfo.setNodeValue( "Positions", Integer.toString( i ), node );
                m_CertInfo.setNodeValue( "CircuitNumber", circuit.szCircuitNumber, node );
                m_CertInfo.setNodeValue( "CircuitDescription", circuit.szCircuitDescription, node );
                m_CertInfo.setNodeValue( "TypeWiring", circuit.szTypeWiring, node );
                m_CertInfo.setNodeValue( "ReferenceMethod", circuit.szReferenceMethod, node );
                m_CertInfo.setNodeValue( "PointsServed", circuit.szPointsServed, node );
                m_CertInfo.setNodeValue( "CircuitLive", circuit.szCircuitLive, node );
                m_CertInfo.setNodeValue( "CircuitCpc", circuit.szCircuitCpc, node );
                m_CertInfo.setNodeValue( "MaxDisconnectionTime", circuit.szMaxDisconnectionTime, node );
                m_CertInfo.setNodeValue( "BSEN", circuit.szBSEN, node );
                m_CertInfo.setNodeValue( "Type", circuit.szType, node );
	            m_CertInfo.setNodeValue( "Rating", circuit.szRating, node );
	            m_CertInfo.setNodeValue( "Capacity", circuit.szCapacity, node );
                m_CertInfo.setNodeValue( "OperatingCurrent", circuit.szOperatingCurrent, node );
                m_CertInfo.setNodeValue( "MaximumZs", circuit.szMaximumZs, node );
                m_CertInfo.setNodeValue( "Phase", circuit.szPhase, node );
                m_CertInfo.setNodeValue( "Neutral", circuit.szNeutral, node );
                m_CertInfo.setNodeValue( "Cpc", circuit.szCpc, node );
                m_CertInfo.setNodeValue( "R1R1", circuit.szR1R2, node );
                m_CertInfo.setNodeValue( "R2", circuit.szR2, node );
                m_CertInfo.setNodeValue( "PhasePhase", circuit.szPhasePhase, node );
                m_CertInfo.setNodeValue( "PhaseNeutral", circuit.szPhaseNeutral, node );
                m_CertInfo.setNodeValue( "PhaseEarth", circuit.szPhaseEarth, node );
                m_CertInfo.setNodeValue( "NeutralEarth", circuit.szNeutralEarth, node );
                m_CertInfo.setNodeValue( "IRTestVoltage", circuit.szIRTestVoltage, node );
                m_CertInfo.setNodeValue( "Polarity", circuit.szPolarity, node );
                m_CertInfo.setNodeValue( "EarthFault", circuit.szEarthFault, node );
                m_CertInfo.setNodeValue( "RCDTimes1", circuit.szRCDTimes1, node );
                m_CertInfo.setNodeValue( "RCDTimes2", circuit.szRCDTimes2, node );
                m_CertInfo.setNodeValue( "RCDTestButton", circuit.szRCDTestButton, node );
                m_CertInfo.setNodeValue( "AFDDTestButton", circuit.szAFDDTestButton, node );
            }

            onPage_Load();

            grid.resizeListenersPaused = false;
            grid.rebuildBody( true );
            grid.resizeListenersPaused = true;
        }
        else
        {
            // The circuit is pasted over the selected row. Its circuit number is copied only when
            // the target's number is empty.
            int nIndex = grid.getSelectedIndex();
            if (nIndex == -1) return;

            for (int i = 0; i < ItemCopyDB.szCircuits.size(); i++)
            {
                ItemCircuit circuit = ItemCopyDB.szCircuits.get( i );
                ItemCircuit circuit2 = m_szListCircuits.get(nIndex);

                for (int j = 0; j < circuit.GetColumnCount(); j++)
                {
                    if (j != 0 || circuit2.GetValue(0).equals(""))
                        circuit2.SetValue( j, circuit.GetValue( j ), this );
                }
            }

            grid.refreshCells();
        }

		invalidateOptionsMenu();
	}

    /**
     * The item variants fill the empty cells of the selected row, and the "all" variants fill
     * every row. Both start at column 2, and the text is N/A, ---, LIM or N/V.
     */
    public void onButtonAutoFill(int nMenuID)
    {
	    // Any ID that does not match N/A, --- or LIM falls through to "N/V", which covers both NV
	    // IDs.
	    String szValue = nMenuID == MENU_AUTOFILL_NA || nMenuID == MENU_AUTOFILL_ALLNA ? "N/A" : nMenuID == MENU_AUTOFILL_DASH || nMenuID == MENU_AUTOFILL_ALLDASH ? "---" : nMenuID == MENU_AUTOFILL_LIM || nMenuID == MENU_AUTOFILL_ALLLIM ? "LIM" : "N/V";

	    int nIndexStart = 2;
	    if (nMenuID != MENU_AUTOFILL_NA && nMenuID != MENU_AUTOFILL_DASH && nMenuID != MENU_AUTOFILL_LIM &&	nMenuID != MENU_AUTOFILL_NV )
		{
			for(int i = 0; i < m_szListCircuits.size(); i++)
			{
				ItemCircuit circuit = m_szListCircuits.get( i );

				for(int j = nIndexStart; j < circuit.GetColumnCount(); j++)
				{
					if (circuit.GetValue( j ).equals("")) circuit.SetValue( j, szValue, this );
				}
			}
		}
		else
		{
			final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
			int nIndex = grid.getSelectedIndex();
			if( nIndex == -1 ) return;

			ItemCircuit circuit = m_szListCircuits.get( nIndex );

			for(int i = nIndexStart; i < circuit.GetColumnCount(); i++)
			{
				if (circuit.GetValue( i ).equals("")) circuit.SetValue( i, szValue, this );
			}
		}

		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );
	    grid.refreshCells();
    }

	/**
	 * The main board uses continuationId "0"; a continuation uses its DateCreated. The grid is
	 * saved first so the attachment screen sees the current XML.
	 */
	public void onButtonAttachments()
	{
		String szContinuationId = "0";
		if(!m_szSection.equals( "Main" )) szContinuationId = m_CertInfo.CertificateRead( m_szSection, "DateCreated" );

		onPage_Save();

		Intent instance = new Intent( this, CertificateAttachments.class );
		instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
		instance.putExtra( "type", "3" );
		instance.putExtra( "continuationId", szContinuationId );
		startActivityForResult( instance, ATTACHMENTS_RETURN_VALUE );
	}

	public void onButtonAddObservations()
	{
		Intent instance = new Intent( this, CertificateDBObservations.class );
		instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
		instance.putExtra( "section", m_szSection );
		startActivityForResult( instance, OBSERVATIONS_RETURN_VALUE );
	}

	/**
	 * Saves the grid, then opens the domestic or industrial board editor according to the
	 * certificate family. An OK result refreshes the title.
	 */
	public void onButtonEdit( View view ) {

		Intent instance;
		onPage_Save();

		if(m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CERTIFICATE
		|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT
		|| m_CertInfo.m_dwCertificateId == DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT
		|| m_CertInfo.m_dwCertificateId == DOM_MINOR_INSTALLATION_MULTIPLE_WORKS
		|| m_CertInfo.m_dwCertificateId == IND_MINOR_INSTALLATION_MULTIPLE_WORKS
		|| m_CertInfo.m_dwCertificateId == CONTINUATION_DB_DOMESTIC )
		{
			instance = new Intent( this, CertificateDBDomestic.class );
			instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
			instance.putExtra( "section", m_szSection );
			startActivityForResult( instance, DBEDIT_RETURN_VALUE );
		}
		else
		{
			instance = new Intent( this, CertificateDBIndustrial.class );
			instance.putExtra( "data", ( Parcelable )this.getIntent().getExtras().getParcelable( "data" ));
			instance.putExtra( "section", m_szSection );
			startActivityForResult( instance, DBEDIT_RETURN_VALUE );
		}
	}

	/**
	 * Opens the "Circuits" picker with no preselection; the chosen designation comes back to
	 * onButtonCircuitAdd2.
	 */
	public void onButtonCircuitAdd() {

		Intent instance = new Intent( this, MultiListDropdownsItems.class );
		instance.putExtra("listid", "Circuits");
		instance.putExtra( "value", "" );
		startActivityForResult(instance, ADDNEW_RETURN_VALUE);
	}

	/**
	 * Appends a row whose number follows on from the last row, creates its XML node, and pre-fills
	 * it from the last row, the insulation defaults or the circuit default.
	 */
	public void onButtonCircuitAdd2( String szCircuitDescription ) {

		if(szCircuitDescription.equals( "" )) return;

		String szCircuitNumber = "";

		String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

		if (m_szListCircuits.size() != 0)
		{
			ItemCircuit circuit = m_szListCircuits.get( m_szListCircuits.size() - 1 );

			// A sequence of phases sharing a number is recognised only when there are at least
			// three rows and the last two are consecutive phases: L1 after L3, L2 after L1, or L3
			// after L2.
			boolean bSharedPhase = false;

			if( m_szListCircuits.size() > 2 )
			{
				ItemCircuit circuit2 = m_szListCircuits.get( m_szListCircuits.size() - 2 );
				if(circuit.szCircuitNumber.endsWith( " L1" ))
				{
					if(circuit2.szCircuitNumber.endsWith( " L3" )) bSharedPhase = true;
				}
				else if(circuit.szCircuitNumber.endsWith( " L2" ))
				{
					if(circuit2.szCircuitNumber.endsWith( " L1" )) bSharedPhase = true;
				}
				else if(circuit.szCircuitNumber.endsWith( " L3" ))
				{
					if( circuit2.szCircuitNumber.endsWith( " L2" )) bSharedPhase = true;
				}
			}

			if (bSharedPhase == true)
			{
				// Steps L1 to L2 to L3 on the same number, and L3 to the next number's L1. For
				// example, "2 L3" then "3 L1" gives "3 L2".
				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3);
				if (circuit.szCircuitNumber.endsWith(" L1")) szCircuitNumber = szTemp2 + " L2";
				else if (circuit.szCircuitNumber.endsWith(" L2")) szCircuitNumber = szTemp2 + " L3";
				else if (circuit.szCircuitNumber.endsWith(" L3")) szCircuitNumber = Common.GetNextNumber(szTemp2) + " L1";
			}
			else if ((circuit.szCircuitNumber.endsWith(" BN")) || (circuit.szCircuitNumber.endsWith(" BK")) || (circuit.szCircuitNumber.endsWith(" GY")))
			{
				// BN/BK/GY and R/Y/B always step through their phases without checking the row
				// before; the one-letter set cuts two characters instead of three.
				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3);
				if (circuit.szCircuitNumber.endsWith(" BN")) szCircuitNumber = szTemp2 + " BK";
				else if (circuit.szCircuitNumber.endsWith(" BK")) szCircuitNumber = szTemp2 + " GY";
				else if (circuit.szCircuitNumber.endsWith(" GY")) szCircuitNumber = Common.GetNextNumber(szTemp2) + " BN";
			}
			else if ((circuit.szCircuitNumber.endsWith(" R")) || (circuit.szCircuitNumber.endsWith(" Y")) || (circuit.szCircuitNumber.endsWith(" B")))
			{
				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 2);
				if (circuit.szCircuitNumber.endsWith(" R")) szCircuitNumber = szTemp2 + " Y";
				else if (circuit.szCircuitNumber.endsWith(" Y")) szCircuitNumber = szTemp2 + " B";
				else if (circuit.szCircuitNumber.endsWith(" B")) szCircuitNumber = Common.GetNextNumber(szTemp2) + " R";
			}
			else if (circuit.szCircuitNumber.endsWith(" L1") || circuit.szCircuitNumber.endsWith(" L2") || circuit.szCircuitNumber.endsWith(" L3") || circuit.szCircuitNumber.endsWith(" TP"))
			{
				// A lone L1, L2, L3 or TP row keeps its suffix on the next number, e.g. "4 TP"
				// gives the number after 4 followed by " TP".
				String szTemp = circuit.szCircuitNumber.substring(circuit.szCircuitNumber.length() - 2);
				szCircuitNumber = Common.GetNextNumber(circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3)) + " " + szTemp;
			}
			else szCircuitNumber = Common.GetNextNumber(circuit.szCircuitNumber);
		}
		else
			szCircuitNumber = "1";

		// The new node is the last TestResult, so nXMLIndex and nPositions both become the last
		// position.
		Node node = m_CertInfo.CertificateGetCircuit( m_szSection, "-1", true );
		if (node == null) return;
		XMLNodeList circuits = m_CertInfo.getNodesFromPath("//" + szSection + "/TestResult");

		final ItemCircuit circuit = new ItemCircuit();
		circuit.nXMLIndex = circuits.getLength() - 1;
		circuit.nPositions = circuits.getLength() - 1;
		circuit.szCircuitNumber = szCircuitNumber;
		circuit.szCircuitDescription = szCircuitDescription;

		// Except for Spare, cable and device fields are copied from the previous last row. When
		// the list was empty, the insulation and test-voltage defaults come from the settings
		// instead.
		if( m_szListCircuits.size() != 0 && !szCircuitDescription.equalsIgnoreCase( "Spare" ) )
		{
			ItemCircuit circuit2 = m_szListCircuits.get(m_szListCircuits.size() - 1);

			circuit.szTypeWiring = circuit2.szTypeWiring;
			circuit.szReferenceMethod = circuit2.szReferenceMethod;
			circuit.szCircuitLive = circuit2.szCircuitLive;
			circuit.szCircuitCpc = circuit2.szCircuitCpc;
			circuit.szMaxDisconnectionTime = circuit2.szMaxDisconnectionTime;
			circuit.szBSEN = circuit2.szBSEN;
			circuit.szType = circuit2.szType;
			circuit.szRating = circuit2.szRating;
			circuit.szCapacity = circuit2.szCapacity;
			circuit.szMaximumZs = circuit2.szMaximumZs;
		}
		else if( !szCircuitDescription.equalsIgnoreCase( "Spare" ) )
		{
			circuit.szPhasePhase = Common.ReadSetting( "Settings", "InsulationResistance", "settings.xml", this);
			if (circuit.szPhasePhase.equals("")) circuit.szPhasePhase = Common.DEFAULT_INSULATION_RESISTANCE;

			circuit.szIRTestVoltage = Common.ReadSetting( "Settings", "DefaultTestVoltage", "settings.xml", this);
			if (circuit.szIRTestVoltage.equals("")) circuit.szIRTestVoltage = Common.DEFAULT_TEST_VOLTAGE;
		}

		ItemCircuit circuitDefault = Common.GetCircuitDefault( szCircuitDescription, this );
		// A circuit default counts as found when its description is non-empty, and its values then
		// override anything copied above.
		if(!circuitDefault.szCircuitDescription.equals( "" ))
		{
			circuit.szTypeWiring = circuitDefault.szTypeWiring;
			circuit.szReferenceMethod = circuitDefault.szReferenceMethod;
			circuit.szPointsServed = circuitDefault.szPointsServed;
			circuit.szCircuitLive = circuitDefault.szCircuitLive;
			circuit.szCircuitCpc = circuitDefault.szCircuitCpc;
			circuit.szMaxDisconnectionTime = circuitDefault.szMaxDisconnectionTime;
			circuit.szBSEN = circuitDefault.szBSEN;
			circuit.szType = circuitDefault.szType;
			circuit.szRating = circuitDefault.szRating;
			circuit.szCapacity = circuitDefault.szCapacity;
			circuit.szOperatingCurrent = circuitDefault.szOperatingCurrent;
			circuit.szMaximumZs = circuitDefault.szMaximumZs;
		}

		m_szListCircuits.add(circuit);

		final FlexDataGrid grid = (FlexDataGrid) findViewById(R.id.list_items);

		grid.resizeListenersPaused = false;
		grid.rebuildBody(true);
		grid.setSelectedIndex( m_szListCircuits.size() - 1 );
		grid.resizeListenersPaused = true;

		// The scroll has to run on the UI thread, so the timer posts to a Handler. The first
		// message scrolls to the new row and cancels the timer, so the 1000 ms period never
		// repeats.
		final Timer timer2 = new Timer();
		final Handler mHandler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				grid.gotoItem( circuit, true, grid.getColumnLevel() );
				timer2.cancel();
			}
		};

		timer2.schedule( new TimerTask() {
			@Override
			public void run() {
				mHandler2.obtainMessage(1).sendToTarget();
			}
		}, 0, 1000);

		invalidateOptionsMenu();
	}

	public void onButtonCircuitInsert() {

		Intent instance = new Intent( this, MultiListDropdownsItems.class );
		instance.putExtra("listid", "Circuits");
		instance.putExtra( "value", "" );
		startActivityForResult(instance, INSERTNEW_RETURN_VALUE);
	}

	/**
	 * Inserts a row at the selected index, numbered from the row above it, and renumbers
	 * nPositions. Existing rows keep their numbers, and no fields are pre-filled.
	 */
	public void onButtonCircuitInsert2( String szCircuitDescription ) {

		final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

		if(szCircuitDescription.equals( "" )) return;

		String szCircuitNumber = "";
		int nIndex = grid.getSelectedIndex();
		if( nIndex == -1 ) return;

		String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

		// Inserting at the top always uses number "1".
		if (nIndex == 0)
		{
			szCircuitNumber = "1";
		}
		else
		{
			ItemCircuit circuit = m_szListCircuits.get(nIndex - 1);
			boolean bSharedPhase = false;

			// The shared-phase check needs nIndex above 2 so that the two rows before the
			// insertion point exist.
			if( nIndex > 2 ) {
				ItemCircuit circuit2 = m_szListCircuits.get( nIndex - 2 );
				if(circuit.szCircuitNumber.endsWith( " L1" ))
				{
					if(circuit2.szCircuitNumber.endsWith( " L3" )) bSharedPhase = true;
				}
				else if(circuit.szCircuitNumber.endsWith( " L2" ))
				{
					if(circuit2.szCircuitNumber.endsWith( " L1" )) bSharedPhase = true;
				}
				else if(circuit.szCircuitNumber.endsWith( " L3" ))
				{
					if( circuit2.szCircuitNumber.endsWith( " L2" )) bSharedPhase = true;
				}
			}

			if (bSharedPhase == true)
			{
				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3);
				if		 (circuit.szCircuitNumber.endsWith( " L1" )) szCircuitNumber = szTemp2 + " L2";
				else if(circuit.szCircuitNumber.endsWith( " L2" )) szCircuitNumber = szTemp2 + " L3";
				else if(circuit.szCircuitNumber.endsWith( " L3" )) szCircuitNumber = Common.GetNextNumber(szTemp2) + " L1";
			}
			else if(circuit.szCircuitNumber.endsWith( " BN" ) || circuit.szCircuitNumber.endsWith( " BK" ) || circuit.szCircuitNumber.endsWith( " GY" )) {

				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3);
				if      ( circuit.szCircuitNumber.endsWith( " BN" )) szCircuitNumber = szTemp2 + " BK";
				else if( circuit.szCircuitNumber.endsWith( " BK" )) szCircuitNumber = szTemp2 + " GY";
				else if( circuit.szCircuitNumber.endsWith( " GY" )) szCircuitNumber = Common.GetNextNumber(szTemp2) + " BN";
			}
			else if(circuit.szCircuitNumber.endsWith( " R" ) || circuit.szCircuitNumber.endsWith( " Y" ) || circuit.szCircuitNumber.endsWith( " B" ))
			{
				String szTemp2 = circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 2);
				if      ( circuit.szCircuitNumber.endsWith( " R" )) szCircuitNumber = szTemp2 + " Y";
				else if( circuit.szCircuitNumber.endsWith( " Y" )) szCircuitNumber = szTemp2 + " B";
				else if( circuit.szCircuitNumber.endsWith( " B" )) szCircuitNumber = Common.GetNextNumber(szTemp2) + " R";
			}
			else if( circuit.szCircuitNumber.endsWith( " L1" ) || circuit.szCircuitNumber.endsWith( " L2" ) || circuit.szCircuitNumber.endsWith( " L3" ) || circuit.szCircuitNumber.endsWith( " TP" ))
			{
				String szTemp = circuit.szCircuitNumber.substring(circuit.szCircuitNumber.length() - 2);
				szCircuitNumber = Common.GetNextNumber(circuit.szCircuitNumber.substring(0, circuit.szCircuitNumber.length() - 3)) + " " + szTemp;
			}
			else szCircuitNumber = Common.GetNextNumber(circuit.szCircuitNumber);
		}

		Node node = m_CertInfo.CertificateGetCircuit( m_szSection, "-1", true );
		if (node == null) return;
		XMLNodeList circuits = m_CertInfo.getNodesFromPath("//" + szSection + "/TestResult");

		final ItemCircuit circuit = new ItemCircuit();
		// The new XML node is appended at the end of the XML, while the row appears at nIndex;
		// nPositions carries the visible order into the save.
		circuit.nXMLIndex = circuits.getLength() - 1;

		circuit.szCircuitNumber = szCircuitNumber;
		circuit.szCircuitDescription = szCircuitDescription;

		m_szListCircuits.add( nIndex, circuit );

		for(int i = 0; i < m_szListCircuits.size(); i++)
		{
			ItemCircuit circuit2 = m_szListCircuits.get( i );
			circuit2.nPositions = i;
		}

		grid.resizeListenersPaused = false;
		grid.rebuildBody( true );
		grid.resizeListenersPaused = true;
		grid.setSelectedIndex( nIndex );

		invalidateOptionsMenu();
	}

	/**
	 * Builds the main options dialog. The attachment and observation entries show their counts
	 * when these are above zero.
	 */
	public void onButtonOptions( View view ) {

		String szContinuationId = "0";
		if( !m_szSection.equals( "Main" )) szContinuationId = m_CertInfo.CertificateRead( m_szSection, "DateCreated" );

		LayoutInflater li = LayoutInflater.from( this );
		View view2 = li.inflate( R.layout.dialog_options, null );

		ListView list = ( ListView )view2.findViewById( R.id.list_items );
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter( this );

		mListAdapter.addItem("Add Circuit", MENU_CIRCUITADD);
		mListAdapter.addItem("Insert Circuit", MENU_CIRCUITINSERT);

		mListAdapter.addItem("Setup Circuits", MENU_CIRCUITSETUP);

		int nCount = m_CertInfo.GetAttachmentsCount( szContinuationId );
		if(nCount > 0) mListAdapter.addItem("Attachments (" + nCount + ")", MENU_ATTACHMENTS);
		else mListAdapter.addItem( "Attachments", MENU_ATTACHMENTS );

		nCount = m_CertInfo.GetObservationsCount( m_szSection, true );
		if(nCount > 0) mListAdapter.addItem("Observations (" + nCount + ")", MENU_OBSERVATIONS);
		else mListAdapter.addItem( "Observations", MENU_OBSERVATIONS );

		mListAdapter.addItem("Copy Circuit", MENU_COPYCIRCUIT);
		if( ItemCopyDB.bGotCircuit ) mListAdapter.addItem("Paste Circuit", MENU_PASTECIRCUIT);
		mListAdapter.addItem("Copy D.B.", MENU_COPYDB);
		if( ItemCopyDB.bGotDB ) mListAdapter.addItem("Paste D.B.", MENU_PASTEDB);

		ItemMenu autoFill = mListAdapter.addItem( "Auto Fill" );
		autoFill.addItem( "Auto Fill Item N/A", MENU_AUTOFILL_NA );
		autoFill.addItem( "Auto Fill Item ---", MENU_AUTOFILL_DASH );
		autoFill.addItem("Auto Fill Item LIM", MENU_AUTOFILL_LIM);
		autoFill.addItem("Auto Fill Item N/V", MENU_AUTOFILL_NV);
		autoFill.addItem("Auto Fill all Items N/A", MENU_AUTOFILL_ALLNA);
		autoFill.addItem("Auto Fill all Items ---", MENU_AUTOFILL_ALLDASH);
		autoFill.addItem("Auto Fill all Items LIM", MENU_AUTOFILL_ALLLIM);
		autoFill.addItem("Auto Fill all Items N/V", MENU_AUTOFILL_ALLNV);

        ItemMenu clear = mListAdapter.addItem("Clear");
        clear.addItem("Clear Selected Circuit", MENU_CLEARCIRCIRCUIT);
		clear.addItem("Clear All Circuits", MENU_CLEARALL);

        ItemMenu delete = mListAdapter.addItem("Delete");
        delete.addItem("Delete Selected Circuit", MENU_DELETECIRCUIT);
        delete.addItem("Delete All Circuits", MENU_DELETEALL);
		// Only continuation boards can be deleted; the main board has no such option.
		if( !m_szSection.equals( "Main" ) ) delete.addItem("Delete D.B.", MENU_DELETEDB);

		mListAdapter.addItem( "Save Certificate", MENU_SAVE );
		mListAdapter.addItem("Circuit Defaults", MENU_CIRCUITDEFAULTS);

		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( "Options" );
		builder.setView(view2);
		AlertDialog dialog = builder.create();

		list.setAdapter( mListAdapter );
		{
			// The dialog is copied into a final local so the listener can dismiss it.
			final AlertDialog fdialog = dialog;

			list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> parent, View view, int position, long id )
				{
					if( mListAdapter.onItemClick( parent, view, position, id, fdialog )) return;
					fdialog.dismiss();

					// Item data carries the menu ID. Auto-fill IDs 30 to 37 go to
					// onButtonAutoFill; the other IDs map one to one to their handlers.
					int nIndex = ( int )mListAdapter.getItemData( position );
					if	 ( nIndex == MENU_CIRCUITADD ) 			onButtonCircuitAdd();
					else if( nIndex == MENU_CIRCUITINSERT )			onButtonCircuitInsert();
					else if( nIndex == MENU_CIRCUITSETUP )			onButtonCircuitSetup();
					else if( nIndex == MENU_CIRCUITDEFAULTS )		onButtonCircuitDefaults();

					else if( nIndex == MENU_ATTACHMENTS )	   		onButtonAttachments();
					else if( nIndex == MENU_OBSERVATIONS )   		onButtonAddObservations();

					else if( nIndex == MENU_COPYCIRCUIT )   		onButtonCopyCircuit();
					else if( nIndex == MENU_COPYDB )       			onButtonCopyDB();
					else if( nIndex == MENU_PASTECIRCUIT || nIndex == MENU_PASTEDB )
						onButtonPaste();
					else if( nIndex >= MENU_AUTOFILL_FIRST && nIndex <= MENU_AUTOFILL_LAST )
						onButtonAutoFill(nIndex);
					else if( nIndex == MENU_CLEARCIRCIRCUIT )   	onButtonClearCircuit();
					else if( nIndex == MENU_CLEARALL )				onButtonClearAllCircuits();
					else if( nIndex == MENU_DELETECIRCUIT )       	onButtonDeleteCircuit();
					else if( nIndex == MENU_DELETEALL )       		onButtonDeleteAllCircuits();
					else if( nIndex == MENU_DELETEDB )       		onButtonDeleteDB();
					else if( nIndex == MENU_SAVE )       			onButtonSave();
				}
			} );
			dialog.show();
		}
	}

	/**
	 * Writes the grid into the XML, then saves the certificate through ItemCertInfo.
	 */
	public void onButtonSave()
	{
		onPage_Save();
		m_CertInfo.CertificateSave();
	}

	/**
	 * Rebuilds m_szListCircuits from the section's TestResult nodes. nXMLIndex records each node's
	 * position, and rows are ordered by their stored Positions.
	 */
	public void onPage_Load()
	{
		String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

		m_szListCircuits.clear();
		XMLNodeList circuits = m_CertInfo.getNodesFromPath("//" + szSection + "/TestResult");

		for(int i = 0; i < circuits.getLength(); i++)
		{
			Node node = circuits.item(i);

			ItemCircuit circuit = new ItemCircuit();
			circuit.nXMLIndex = i;

			circuit.szCircuitNumber = m_CertInfo.getNodeValue( "CircuitNumber", node );
			circuit.szCircuitDescription = m_CertInfo.getNodeValue( "CircuitDescription", node );
			circuit.szTypeWiring = m_CertInfo.getNodeValue( "TypeWiring", node );
			circuit.szReferenceMethod = m_CertInfo.getNodeValue( "ReferenceMethod", node );

			if(!circuit.szReferenceMethod.equals( "" ))
			{
				// The stored reference method may carry a suffix after "|", which is dropped for
				// display; onPage_Save then writes back only the part that was kept.
				int nIndex = circuit.szReferenceMethod.indexOf("|");
				if (nIndex != -1) circuit.szReferenceMethod = circuit.szReferenceMethod.substring(0, nIndex );
			}

			circuit.szPointsServed = m_CertInfo.getNodeValue( "PointsServed", node );
			circuit.szCircuitLive = m_CertInfo.getNodeValue( "CircuitLive", node );
			circuit.szCircuitCpc = m_CertInfo.getNodeValue( "CircuitCpc", node );
			circuit.szMaxDisconnectionTime = m_CertInfo.getNodeValue( "MaxDisconnectionTime", node );
			circuit.szBSEN = m_CertInfo.getNodeValue( "BSEN", node );
			circuit.szType = m_CertInfo.getNodeValue( "Type", node );
			circuit.szRating = m_CertInfo.getNodeValue( "Rating", node );
			circuit.szCapacity = m_CertInfo.getNodeValue( "Capacity", node );
			circuit.szOperatingCurrent = m_CertInfo.getNodeValue( "OperatingCurrent", node );
			circuit.szMaximumZs = m_CertInfo.getNodeValue( "MaximumZs", node );
			circuit.szPhase = m_CertInfo.getNodeValue( "Phase", node );
			circuit.szNeutral = m_CertInfo.getNodeValue( "Neutral", node );
			circuit.szCpc = m_CertInfo.getNodeValue( "Cpc", node );
			circuit.szR1R2 = m_CertInfo.getNodeValue( "R1R1", node );
			circuit.szR2 = m_CertInfo.getNodeValue( "R2", node );
			circuit.szPhasePhase = m_CertInfo.getNodeValue( "PhasePhase", node );
			circuit.szPhaseNeutral = m_CertInfo.getNodeValue( "PhaseNeutral", node );
			circuit.szPhaseEarth = m_CertInfo.getNodeValue( "PhaseEarth", node );
			circuit.szNeutralEarth = m_CertInfo.getNodeValue( "NeutralEarth", node );
			circuit.szIRTestVoltage = m_CertInfo.getNodeValue( "IRTestVoltage", node );
			circuit.szPolarity = m_CertInfo.getNodeValue( "Polarity", node );
			// Stored symbol codes become display values: "0" becomes empty, "1" a tick, "2" or N/A
			// becomes N/A, and "4" a cross. Other text is kept, and both test-button fields follow
			// the same mapping.
			if( circuit.szPolarity.equals("0" )) circuit.szPolarity = "";
			else if( circuit.szPolarity.equals("1" )) circuit.szPolarity = "\u2713";
			else if( circuit.szPolarity.equals("2") || circuit.szPolarity.equalsIgnoreCase("N/A") ) circuit.szPolarity = "N/A";
			else if( circuit.szPolarity.equals("4" )) circuit.szPolarity = "\u2718";
			circuit.szEarthFault = m_CertInfo.getNodeValue("EarthFault", node);
			circuit.szRCDTimes1 = m_CertInfo.getNodeValue( "RCDTimes1", node );
			circuit.szRCDTimes2 = m_CertInfo.getNodeValue( "RCDTimes2", node );
			circuit.szRCDTestButton = m_CertInfo.getNodeValue( "RCDTestButton", node );
			if	   ( circuit.szRCDTestButton.equals( "0" )) circuit.szRCDTestButton = "";
			else if( circuit.szRCDTestButton.equals( "1" )) circuit.szRCDTestButton = "\u2713";
			else if( circuit.szRCDTestButton.equals( "2" ) || circuit.szRCDTestButton.equalsIgnoreCase("N/A") )  circuit.szRCDTestButton = "N/A";
			else if( circuit.szRCDTestButton.equals( "4" )) circuit.szRCDTestButton = "\u2718";
			circuit.szAFDDTestButton = m_CertInfo.getNodeValue( "AFDDTestButton", node );
			if	   ( circuit.szAFDDTestButton.equals( "0" )) circuit.szAFDDTestButton = "";
			else if( circuit.szAFDDTestButton.equals( "1" )) circuit.szAFDDTestButton = "\u2713";
			else if( circuit.szAFDDTestButton.equals( "2" ) || circuit.szAFDDTestButton.equalsIgnoreCase("N/A") )  circuit.szAFDDTestButton = "N/A";
			else if( circuit.szAFDDTestButton.equals( "4" )) circuit.szAFDDTestButton = "\u2718";
			circuit.nPositions = Common.StringToInt( m_CertInfo.getNodeValue( "Positions", node ));

			// Insertion after every row with an equal or lower position keeps equal positions in
			// XML order. Positions 2, 0, 1 load as nodes 1, 2, 0.
			int nAddIndex = 0;
			for(int j = 0; j < m_szListCircuits.size(); j++)
			{
				if(m_szListCircuits.get( j ).nPositions > circuit.nPositions) break;
				nAddIndex++;
			}
			m_szListCircuits.add(nAddIndex, circuit);
		}

        final FlexDataGrid grid = ( FlexDataGrid )findViewById( R.id.list_items );

        // Selecting row 0 gives the menu actions a valid selection straight after loading.
        if(m_szListCircuits.size() != 0) grid.setSelectedIndex(0);
	}

	/**
	 * Writes each row's fields back to the node at its nXMLIndex. Tick is saved as "1" and cross
	 * as "4", and other text is saved as it is, so a loaded "0" comes back as empty and "2" as
	 * "N/A".
	 */
	public void onPage_Save()
	{
		/* Write circuit values back to their xml nodes. */
		String szSection = !m_szSection.equals( "Main" ) ? m_szSection + "_TestResults" : "TestResults";

		Common.DebugPrint( "DB onPage_Save()" );

		XMLNodeList circuits = m_CertInfo.getNodesFromPath("//" + szSection + "/TestResult");

		for(int i = 0; i < m_szListCircuits.size(); i++)
		{
			ItemCircuit circuit = m_szListCircuits.get( i );

			// Rows whose nXMLIndex is negative or greater than the list size are skipped.
			if (circuit.nXMLIndex < 0 || circuit.nXMLIndex > m_szListCircuits.size()) continue;
			Node node = circuits.item(circuit.nXMLIndex);

			// Positions is written from nPositions, so the order set by drags, inserts and
			// renumbering survives the next onPage_Load.
			m_CertInfo.setNodeValue("Positions", Integer.toString( circuit.nPositions ), node);
			m_CertInfo.setNodeValue("CircuitNumber", circuit.szCircuitNumber, node);
			m_CertInfo.setNodeValue( "CircuitDescription", circuit.szCircuitDescription, node );
			m_CertInfo.setNodeValue( "TypeWiring", circuit.szTypeWiring, node );
			m_CertInfo.setNodeValue( "ReferenceMethod", circuit.szReferenceMethod, node );
			m_CertInfo.setNodeValue( "PointsServed", circuit.szPointsServed, node );
			m_CertInfo.setNodeValue( "CircuitLive", circuit.szCircuitLive, node );
			m_CertInfo.setNodeValue( "CircuitCpc", circuit.szCircuitCpc, node );
			m_CertInfo.setNodeValue( "MaxDisconnectionTime", circuit.szMaxDisconnectionTime, node );
			m_CertInfo.setNodeValue( "BSEN", circuit.szBSEN, node );
			m_CertInfo.setNodeValue( "Type", circuit.szType, node );
			m_CertInfo.setNodeValue( "Rating", circuit.szRating, node );
			m_CertInfo.setNodeValue( "Capacity", circuit.szCapacity, node );
			m_CertInfo.setNodeValue( "OperatingCurrent", circuit.szOperatingCurrent, node );
			m_CertInfo.setNodeValue( "MaximumZs", circuit.szMaximumZs, node );
			m_CertInfo.setNodeValue( "Phase", circuit.szPhase, node );
			m_CertInfo.setNodeValue( "Neutral", circuit.szNeutral, node );
			m_CertInfo.setNodeValue( "Cpc", circuit.szCpc, node );
			m_CertInfo.setNodeValue( "R1R1", circuit.szR1R2, node );
			m_CertInfo.setNodeValue( "R2", circuit.szR2, node );
			m_CertInfo.setNodeValue( "PhasePhase", circuit.szPhasePhase, node );
			m_CertInfo.setNodeValue( "PhaseNeutral", circuit.szPhaseNeutral, node );
			m_CertInfo.setNodeValue( "PhaseEarth", circuit.szPhaseEarth, node );
			m_CertInfo.setNodeValue( "NeutralEarth", circuit.szNeutralEarth, node );
			m_CertInfo.setNodeValue( "IRTestVoltage", circuit.szIRTestVoltage, node );
			if(circuit.szPolarity.equals("\u2713" )) m_CertInfo.setNodeValue( "Polarity", "1", node );
			else if(circuit.szPolarity.equals("\u2718" )) m_CertInfo.setNodeValue( "Polarity", "4", node );
			else m_CertInfo.setNodeValue( "Polarity", circuit.szPolarity, node );
			m_CertInfo.setNodeValue("EarthFault", circuit.szEarthFault, node );
			m_CertInfo.setNodeValue( "RCDTimes1", circuit.szRCDTimes1, node );
			m_CertInfo.setNodeValue( "RCDTimes2", circuit.szRCDTimes2, node );
			if(circuit.szRCDTestButton.equals("\u2713" )) m_CertInfo.setNodeValue("RCDTestButton", "1", node);
			else if(circuit.szRCDTestButton.equals("\u2718" )) m_CertInfo.setNodeValue("RCDTestButton", "4", node);
			else m_CertInfo.setNodeValue( "RCDTestButton", circuit.szRCDTestButton, node );
			if(circuit.szAFDDTestButton.equals("\u2713" )) m_CertInfo.setNodeValue("AFDDTestButton", "1", node);
			else if(circuit.szAFDDTestButton.equals("\u2718" )) m_CertInfo.setNodeValue("AFDDTestButton", "4", node);
			else m_CertInfo.setNodeValue( "AFDDTestButton", circuit.szAFDDTestButton, node );
		}
	}
}
