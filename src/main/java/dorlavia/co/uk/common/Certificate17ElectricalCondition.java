/*
 * Runs the multi-page editor for one condition-report certificate held in an ItemCertInfo XML
 * document, showing every page as rows of one shared MultiListAdapter. onPageLoad empties the
 * adapter and calls the onPageN_Load for the current page index, and onUpdateXML calls the
 * matching onPageN_Save. Each Save reads rows back by fixed index, so a Load and its Save must add
 * and read rows in the same order. Navigation, the jump and options dialogs, validation and most
 * buttons save the current page before acting. Observations, distribution boards, reminders and
 * attachments are edited in child activities that report back through onActivityResult, and the
 * list's drag, delete and item-update callbacks keep XML nodes and their Positions in step with
 * the visible rows.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.widget.Button;
import android.text.InputType;
import java.util.Locale;

public class Certificate17ElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener {

	/**
	 * Request codes for the child activities. The launches in this class pass the numbers as
	 * literals (101 attachments, 102 D.B., 103 observation, 104 notes, 105 reminder, 106
	 * schedules), so a changed constant must also be changed at its launch. onActivityResult acts
	 * directly only on 102, 103 and 120 and hands every result to the adapter afterwards.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE 		= 101;

	public static final int DB_RETURN_VALUE 				= 102;

	public static final int OBSERVATION_RETURN_VALUE 		= 103;

	public static final int NOTES_RETURN_VALUE 				= 104;

	public static final int REMINDER_RETURN_VALUE 			= 105;

	public static final int DBSCHEDULES_RETURN_VALUE 		= 106;

	/**
	 * An OK result with this request code stamps the certificate's DateEmailed field in
	 * onActivityResult.
	 */
	public static final int EMAIL_RETURN_VALUE				= 120;
	

	/**
	 * The list view and its adapter are shared by every page. Each page rebuild empties and
	 * refills the same adapter, so a row index only means something for the page that is currently
	 * loaded, and the index constants scattered through the handlers below depend on that page's
	 * Load order.
	 */
	private MultiListView 				m_ListView;

	private MultiListAdapter 			m_ListAdapter;

	/**
	 * Certificate state and its XML document, obtained in onCreate. The current page number, every
	 * field read and write, saving and closing all go through this object.
	 */
	private ItemCertInfo 				m_CertInfo;

	/**
	 * Row index of the last tick box clicked in the group handlers on page indices 2, 5 and 6. One
	 * field is shared by all of them and it is not reset when the page changes. A handler compares
	 * it with the new click to detect a second click on the same box, which clears the whole
	 * group.
	 */
	private int 						m_nLastSelected = 0;

	/**
	 * True only while onButtonValidate walks the pages. onPage4_Load reads it to flag observations
	 * that have a description but no classification code.
	 */
	private boolean 					m_bValidating = false;

    /**
     * Inspection schedule rows as label and storage key pairs. An empty key makes a heading row.
     * Keys "175" and "176" are free-text rows with item, comment and outcome, stored through
     * CertificateSetInspectionByPos2. Every other key is stored through
     * CertificateSetInspectionByPos. The keys are not in label order (for example "17" follows
     * "6"), so the key, not the row position, ties a label to its saved data. onPage1_Save
     * defaults every keyed row, and onPage8_Load and onPage8_Save walk this table.
     */
    private static final String[][] m_szInspections = {
        {"1.0 CONDITION/ADEQUACY OF DISTRIBUTOR'S/SUPPLY INTAKE EQUIPMENT", ""},
        {"1.1 Service cable", "0"},
        {"1.2 Service head", "1"},
        {"1.3 Distributor's earthing arrangements", "2"},
        {"1.4 Meter tails \u2013 Distributor/Consumer", "3"},
        {"1.5 Metering equipment", "4"},
        {"1.6 Means of main isolation (where present)", "5"},
        {"2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR PARALLEL OR SWITCHED ALTERNATIVE SOURCES", ""},
        {"2.1 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", "6"},
        {"2.2 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", "17"},
        {"3.0 AUTOMATIC DISCONNECTION OF SUPPLY", ""},
        {"3.1 - Main earthing/bonding arrangements (411.3; Chap 54)", ""},
        {"3.1.1 Presence of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", "7"},
        {"3.1.2 Presence of installation earth electrode arrangement (542.1.2.3)", "8"},
        {"3.1.3 Adequacy of earthing conductor size (542.3; 543.1.1)", "9"},
        {"3.1.4 Adequacy of earthing conductor connections (542.3.2)", "10"},
        {"3.1.5 Accessibility of earthing conductor connections (543.3.2)", "11"},
        {"3.1.6 Adequacy of main protective bonding conductor sizes (544.1)", "12"},
        {"3.1.7 Adequacy and location of main protective bonding conductor connections (543.3.2; 544.1.2)", "13"},
        {"3.1.8 Accessibility of all protective bonding connections (543.3.2)", "14"},
        {"3.1.9 Provision of earthing/bonding labels at all appropriate locations (514.13)", "15"},
        {"3.2 FELV - requirements satisfied (411.7; 411.7.1)", "16"},
        {"4.0 OTHER METHODS OF PROTECTION (where the methods of protection listed below are employed, details should be provided on separate sheets)", ""},
        {"4.1 Non-conducting location (418.1)", "24"},
        {"4.2 Earth-free local equipotential bonding (418.2)", "25"},
        {"4.3 Electrical separation (Section 413; 418.3)", "26"},
        {"4.4 Double insulation (Section 412)", "20"},
        {"4.5 Reinforced insulation (Section 412)", "21"},
        {"5.0 DISTRIBUTION EQUIPMENT", ""},
        {"5.1 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "27"},
        {"5.2 Security of fixing (134.1.1)", "28"},
        {"5.3 Condition of insulation of live parts (416.1)", "29"},
        {"5.4 Adequacy/security of barriers (416.2)", "30"},
        {"5.5 Condition of enclosure(s) in terms of IP rating etc (416.2)", "31"},
        {"5.6 Condition of enclosure(s) in terms of fire rating etc (421.1.6; 421.1.201; 526.5)", "32"},
        {"5.7 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", "33"},
        {"5.8 Presence and effectiveness of obstacles (417.2)", "50"},
        {"5.9 Presence of main switch(es), linked where required (537.1.2; 537.1.4)", "51"},
        {"5.10 Operation of main switch(es) (functional check) (612.13.2)", "52"},
        {"5.11 Manual operation of circuit-breakers and RCDs to prove disconnection (612.13..2)", "53"},
        {"5.12 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (612.13.1)", "54"},
        {"5.13 RCD(s) provided for fault protection \u2013 includes RCBOs (411.4.9; 411.5.2; 531.2)", "55"},
        {"5.14 RCD(s) provided for additional protection, where required - includes RCBOs (411.3.3; 415.1)", "56"},
        {"5.15 Presence of RCD quarterly test notice at or near equipment, where required (514.12.2)", "58"},
        {"5.16 Presence of diagrams, charts or schedules at or near equipment, where required (514.9.1)", "59"},
        {"5.17 Presence of non-standard (mixed) cable colour warning notice at or near equipment, where required (514.14)", "60"},
        {"5.18 Presence of alternative supply warning notice at or near equipment, where required (514.15)", "61"},
        {"5.19 Presence of next inspection recommendation label (514.12.1)", "62"},
        {"5.20 Presence of other required labelling (please specify) (Section 514)", "63"},
        {"5.21 Examination of protective device(s) and base(s); correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4, .5, .6; Sections 432, 433)", "64"},
        {"5.22 Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.2)", "65"},
        {"5.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.11)", "66"},
        {"5.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", "57"},
        {"6.0 DISTRIBUTION CIRCUITS / FINAL CIRCUITS", ""},
        {"6.1 Identification of conductors (514.3.1)", "67"},
        {"6.2 Cables correctly supported throughout their run (522.8.5)", "68"},
        {"6.3 Condition of insulation of live parts (416.1)", "69"},
        {"6.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "70"},
        {"6.5 Suitability of containment systems for continued use (including flexible conduit) (Section 522)", "71"},
        {"6.6 Cables correctly terminated in enclosures (Section 526)", "72"},
        {"6.7 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "73"},
        {"6.8 Examination of cables for signs of unacceptable thermal or mechanical damage/deterioration (421.1; 522.6)", "80"},
        {"6.9 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "74"},
        {"6.10 Adequacy of protective devices: type and rated current for fault protection (411.3)", "75"},
        {"6.11 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", "76"},
        {"6.12 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "77"},
        {"6.13 Cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", "78"},
        {"6.14 Where exposed to direct sunlight, cable of a suitable type (522.11.1)", "79"},
        {"6.15 - Cables concealed under floors, above ceilings, in walls/partitions less than 50 mm from a surface, and in partitions containing metal parts:", ""},
        {"6.15.1 Installed in prescribed zones (see Section 4. Extent and Limitations) (522.6.202) or", "100"},
        {"6.15.2 Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and Limitations)", "101"},
        {"6.16 - Provision of additional protection by 30 mA RCD", ""},
        {"6.16.1 For circuits used to supply mobile equipment not exceeding 32 A rating for use outdoors (411.3.3)", "102"},
        {"6.16.2 For all socket-outlets of rating 20 A or less unless exempt (411.3.3)", "103"},
        {"6.16.3 For cables concealed in walls at a depth of less than 50 mm (522.6.202, .203)", "104"},
        {"6.16.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", "114"},
        {"6.17 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", "105"},
        {"6.18 Band II cables segregated/separated from Band I cables (528.1)", "106"},
        {"6.19 Cables segregated/separated from non-electrical services (528.3)", "107"},
        {"6.20 - Termination of cables at enclosures – identify/record numbers and locations of items inspected (Section 526)", ""},
        {"6.20.1 Connections under no undue strain (526.6)", "108"},
        {"6.20.2 No basic insulation of a conductor visible outside enclosure (526.8)", "109"},
        {"6.20.3 Connections of live conductors adequately enclosed (526.5)", "110"},
        {"6.20.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "111"},
        {"6.21 Condition of accessories including socket-outlets, switches and joint boxes (621.2 (iii))", "127"},
        {"6.22 Suitability of circuit accessories for external influences (512.2)", "115"},
        {"6.23 Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.2)", "128"},
        {"6.24 Adequacy of connections, including cpc's, within accessories and to fixed and stationary equipment – identify/record numbers and locations of items inspected (Section 526)", "129"},
        {"6.25 Presence, operation and correct location of appropriate devices for isolation and switching (537.2)", "130"},
        {"6.26 General condition of wiring systems (621.2(ii))", "112"},
        {"6.27 Temperature rating of cable insulation (522.1.1; Table 52.1)", "113"},
        {"7.0 ISOLATION AND SWITCHING", ""},
        {"7.1 - Isolators (537.2)", ""},
        {"7.1.1 Presence and condition of appropriate devices (537.2.2)", "116"},
        {"7.1.2 Acceptable location – state if local or remote from equipment in question (537.2.1.5)", "117"},
        {"7.1.3 Capable of being secured in the OFF position (537.2.1.2)", "118"},
        {"7.1.4 Correct operation verified (612.13.2)", "119"},
        {"7.1.5 Clearly identified by position and/or durable marking (537.2.2.6)", "120"},
        {"7.1.6 Warning label posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.2.1.3)", "121"},
        {"7.2 - Switching off for mechanical maintenance (537.3)", ""},
        {"7.2.1 Presence and condition of appropriate devices (537.3.1.1)", "122"},
        {"7.2.2 Acceptable location – state if local or remote from equipment in question (537.3.2.4)", "123"},
        {"7.2.3 Capable of being secured in the OFF position (537.3.2.3)", "124"},
        {"7.2.4 Correct operation verified (612.13.2)", "125"},
        {"7.2.5 Clearly identified by position and/or durable marking (537.3.2.4)", "126"},
        {"7.3 - Emergency switching/stopping (537.4)", ""},
        {"7.3.1 Presence and condition of appropriate devices (537.4.1.1)", "150"},
        {"7.3.2 Readily accessible for operation where danger might occur (537.4.2.5)", "151"},
        {"7.3.3 Correct operation verified (537.4.2.6)", "152"},
        {"7.3.4 Clearly identified by position and/or durable marking (537.4.2.7)", "153"},
        {"7.4 - Functional switching (537.5)", ""},
        {"7.4.1 Presence and condition of appropriate devices (537.5.1.1)", "154"},
        {"7.4.2 Correct operation verified (537.5.1.3; 537.5.2.2)", "155"},
        {"8.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", ""},
        {"8.1 Condition of equipment in terms of IP rating etc (416.2)", "156"},
        {"8.2 Equipment does not constitute a fire hazard (Section 421)", "157"},
        {"8.3 Enclosure not damaged/deteriorated so as to impair safety (621.2(iii))", "158"},
        {"8.4 Suitability for the environment and external influences (512.2)", "159"},
        {"8.5 Security of fixing (134.1.1)", "160"},
        {"8.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire (indicate extent of sampling in Section 4 of report)", "161"},
        {"8.7 - Recessed luminaires (e.g. downlighters)", ""},
        {"8.7.1 Correct type of lamps fitted", "162"},
        {"8.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", "163"},
        {"8.7.3 No signs of overheating to surrounding building fabric (559.4.1)", "164"},
        {"8.7.4 No signs of overheating to conductors/terminations (526.1)", "165"},
        {"9.0 LOCATION(S) CONTAINING A BATH OR SHOWER", ""},
        {"9.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30 mA (701.411.3.3)", "166"},
        {"9.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "167"},
        {"9.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "168"},
        {"9.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2008 (701.415.2)", "169"},
        {"9.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3 m from zone 1 (701.512.3)", "170"},
        {"9.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "171"},
        {"9.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "172"},
        {"9.8 Suitability of current-using equipment for particular position within the location (701.55)", "173"},
        {"10.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", ""},
        {"10.1", "175"},
        {"10.2", "176"},
    };

	/**
	 * Filter text for the observations page. onPageLoad passes it back in, so the filter survives
	 * reloads after edits or deletes. It is cleared when Add New Observation is opened, so the new
	 * item is not hidden by an old filter on return.
	 */
	private String 						m_szSearchObservations = "";

	/**
	 * Filter text for the distribution board page, handled the same way. It is cleared when Add
	 * New D.B. is opened.
	 */
	private String 						m_szSearchDB = "";



	/**
	 * Sets up the certificate, the list and its callbacks, then shows the current page. The order
	 * matters. m_CertInfo must exist before the autocomplete callback or any page load can use it.
	 * Startup data is applied only after page 1 has been loaded and saved, because that save
	 * creates the certificate document that UpdateCertificateFromStartupData writes into. The
	 * bottom toolbar is updated last, after any startup changes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.certificate_default);
		final AppCompatActivity context = this;		

		// Gets the certificate object for this intent and opens it only when IsOpen reports it
		// closed.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen()) { m_CertInfo.CertificateOpen(); }

		this.setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");

		m_ListAdapter = new MultiListAdapter(this, this);
		// Supplies autocomplete suggestions. The observations page (index 3) reads the
		// Observation_Search items from listscustom.xml, and every other page reads the DB_Search
		// items. The file is opened afresh on each request, so entries added by
		// Common.UpdateSearchList show up on the next lookup.
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() 
		{
			public void onItemGetList(List<String> list) 
			{
				XMLHandler xmlHandler = new XMLHandler(context);
				xmlHandler.OpenFile("listscustom.xml");

				XMLNodeList nodeItems;
				if(m_CertInfo.GetPageCurrent() == 3) 
					nodeItems = xmlHandler.getNodesFromPath("//Observation_Search/Item");
				else
					nodeItems = xmlHandler.getNodesFromPath("//DB_Search/Item");

				for(int i = 0; i < nodeItems.getLength(); i++) 
				{
					Node nodeItem = nodeItems.item(i);
					NodeList nodeElements = nodeItem.getChildNodes();       // Item children

					// An item with no child nodes carries no text and is skipped.
					if(nodeElements.getLength() > 0) 
					{
						String value = nodeElements.item(0).getNodeValue();

						// Inserts each value after all entries that compare less than or equal to
						// it, ignoring case. This keeps an already sorted list sorted and keeps
						// equal values in arrival order. Example: with the list [alpha, delta] and
						// the value Charlie, the scan stops at index 1 and gives [alpha, Charlie,
						// delta].
						int i2 = 0;
						while((i2 < list.size())&&(list.get(i2).compareToIgnoreCase(value) <= 0)) { i2++; }
						list.add(i2, value);
					}
				}
			}
		});

		m_ListView = (MultiListView)this.findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// With startup data present, page 1 is built and saved first. For a certificate with no
		// document root yet, that save creates the certificate with its defaults, and the startup
		// values are then written over it.
		if((Common.m_tStartup != null)&&(Common.m_tStartup.bGotStartupData))
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}		

		// Builds the visible page for whatever page index the certificate holds, then refreshes
		// the bottom toolbar.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflates the toolbar menu. Its export, email and options items are routed in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Options is passed a null view because onButtonOptions does not read its argument.
		if(item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
		else if(item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
		else if(item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }

		return super.onOptionsItemSelected(item);
	}


	/**
	 * First handles the request codes this class acts on itself: a D.B. result reloads the page,
	 * an observation result reloads and scrolls, and an email result stamps the date. It then
	 * passes every result to the adapter. When the adapter returns false, the page-specific
	 * follow-ups below are skipped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if((requestCode == DB_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
			onPageLoad();
		else if((requestCode == OBSERVATION_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
		{
			// The xmlindex extra is -1 when the observation was new. The last visible row is
			// captured before onPageLoad rebuilds the list, because the rebuild resets the view.
			final int nXMLIndex = data.getIntExtra("xmlindex", -1);
			final int nSelectedItem = m_ListView.getLastVisiblePosition();

			onPageLoad();

			// The scroll is posted 100 ms later so it runs after the new adapter has been attached
			// and laid out. A new observation scrolls to the last row, where it appears above Add
			// New. An edited one scrolls back to the row that was last visible before the reload.
			m_ListView.postDelayed(new Runnable() 
			{
				@Override
				public void run() 
				{
					if(nXMLIndex != -1)
						m_ListView.smoothScrollToPosition(nSelectedItem);
					else
						m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
				}
			}, 100);
		}
		else if((requestCode == EMAIL_RETURN_VALUE)&&(resultCode == Activity.RESULT_OK))
		{
			// The emailed date is stamped only when the email result is OK.
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// Adapter-owned results, such as picks from a row's list, are applied here. A false return
		// ends processing, so the template and reminder checks below run only for results the
		// adapter accepted.
		if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) { return; }

		// On page index 0, a pick from the Templates combo with a non-empty value replaces the
		// certificate content with that template. The check uses the adapter's selected row, so it
		// applies only when a row is selected.
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			if(m_ListAdapter.getSelectedIndex() != -1)
			{
				if
				(
					(m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))&&
					(!data.getStringExtra("value").equals(""))
				)
				{
					onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}	
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			// On the summary page (index 4), a pick from the NextInspection list updates the
			// automatic reminder with the chosen interval. The listid extra is checked for null
			// first because not every result carries one.
			if
			(
				(data.getStringExtra("listid") != null)&&
				(data.getStringExtra("listid").equals("NextInspection"))
			)
			{
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
			}
		}		
	}


	/**
	 * Hides any open keyboards when the orientation changes to landscape or portrait.
	 */
	@Override 
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)||
			(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}


	/**
	 * Lets the adapter handle the click first, then routes by page index and row index. Page
	 * indices are 0-based, which is why the inline comments name page N+1. The row numbers here
	 * must match the order built by that page's Load method. For example, rows 12 to 14 on index 2
	 * are the three premises boxes and rows 2 to 6 on index 5 are the earthing systems. On index
	 * 8, any row opens the D.B. editor, including Add New at the end.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		m_ListAdapter.onItemClick(parent, view, position, id);

		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
			onPage4_ButtonObservation(position);
		else if(m_CertInfo.GetPageCurrent() == 2) // Page 3 - Details of the Installation
		{
			// Only the Domestic, Commercial and Industrial boxes need group handling. Row 15, the
			// Other text, does not.
			if((position == 12)||(position == 13)||(position == 14))
				onPage3_ButtonPremises(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
			// Rows 2-6 are TN-S to IT. The Ze warning is recomputed after the group update because
			// it depends on which system is ticked. Rows 8 and 14 are the a.c. and d.c. boxes.
			// Rows 9-13 are the a.c. phase options and rows 15-17 are 2 pole, 3 pole and Other,
			// each handled as an exclusive group.
			if((position >= 2) && (position <= 6))
			{
				onPage6_ButtonSystemType(position);
				onPage6_UpdateWarningEarthFaultLoop();
			}
			else if((position == 8) || (position == 14))
				onPage6_ButtonACDC(position);
			else if(((position >= 9) && (position <= 13)) || ((position >= 15) && (position <= 17)))
				onPage6_ButtonConductors(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 6) // Page 7 - Particulars of the Installation
		{
			// Rows 2 and 3 are the distributor's facility and installation earth electrode boxes.
			if((position == 2)||(position == 3))
				onPage7_ButtonEarthing(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
			onPage9_ButtonDB(position);
	}


	/**
	 * Called when a row's value changes. On the observation and D.B. pages, the search rows
	 * re-filter the page. On the supply page, Ze edits refresh the warning and BS(EN) picks fill
	 * in the type and short-circuit capacity. On the inspection schedule, an outcome change can
	 * create, update or remove an automatic observation.
	 */
	public void onItemUpdated(final int nPosition, final String szData) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			if(nPosition == 1) 
			{
				// The search text is stored so later onPageLoad calls reapply it. The rebuild is
				// posted 50 ms later, outside the adapter's own update callback. It hides
				// keyboards, records the term in the search history, refills the page with the new
				// filter and reattaches the adapter.
				m_szSearchObservations = szData;

				final AppCompatActivity context = this;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run() 
					{
						m_ListAdapter.hideKeyboards(m_ListView);

						Common.UpdateSearchList("Observation", m_szSearchObservations, context);

						m_ListAdapter.removeAll();
						onPage4_Load(szData);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 5) // Page 6 - Supply Characteristics
		{
			// Row 25 is Ze and row 28 is the BS(EN) combo, in the order built by onPage6_Load.
			if(nPosition == 25)
			{
				onPage6_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else if(nPosition == 28) // BS(EN)
				onPage6_SelchangeBSEN(szData);
		}
		else if(m_CertInfo.GetPageCurrent() == 7) // Page 8 - Inspection Schedule
		{
			// Automatic observations can be switched off in settings.xml. A value of "0" returns
			// here, which also skips the onPage4_Save call below.
			if(Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
				return;

			// Type 52 marks an outcome row. The text of the row before it is the schedule label,
			// for example "1.1 Service cable", which becomes the start of the observation
			// description. For items 10.1 and 10.2, the row before the outcome is the comment
			// field, added with empty text, so the empty check below ends the method for them.
			if(m_ListAdapter.getItem(nPosition).getType() == 52)
			{
				String szSchedule = m_ListAdapter.getItem(nPosition - 1).getText();
				MultiListItem item = m_ListAdapter.getItem(nPosition);
				if(szSchedule.equals("")) { return; }

				// An existing observation is found by its description starting with the schedule
				// label, so a description written here earlier is matched again and reused. The
				// search checks every observation in any section and stops at the first match.
				boolean bFound = false;
				Node nodeObservation = null;
				XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

				for(int i = 0; i < nodesObservation.getLength(); i++)
				{
					nodeObservation = nodesObservation.item(i);

					String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeObservation);
					if(szDescription.startsWith(szSchedule))
					{
						bFound = true;
						break;
					}
				}

				// The classification sentence is appended to the label. Example: the label "1.1
				// Service cable" with C2 gives "1.1 Service cable is in a potentially dangerous
				// condition. Urgent remedial action is required." Any other outcome leaves just
				// the label, which is used only in the removal path.
				if(item.getValue().equals("C1"))
					szSchedule += " is in a dangerous condition and presents risk of injury. Immediate remedial action is required.";
				else if(item.getValue().equals("C2"))
					szSchedule += " is in a potentially dangerous condition. Urgent remedial action is required.";
				else if(item.getValue().equals("C3"))
					szSchedule += " is recommended for improvement.";
				else if(item.getValue().equals("FI"))
					szSchedule += " requires further investigation without delay.";

				// If a matching observation exists, a C1, C2, C3 or FI outcome rewrites its
				// description and code. Any other outcome, such as a tick or N/A, deletes it and
				// renumbers the Positions of the remaining observations 0, 1, 2 and so on in list
				// order.
				if(bFound)
				{
					if((item.getValue().equals("C1"))||(item.getValue().equals("C2"))||(item.getValue().equals("C3"))||(item.getValue().equals("FI")))
					{
						m_CertInfo.m_pXMLDoc.setNodeValue("Description", szSchedule, nodeObservation);
						m_CertInfo.m_pXMLDoc.setNodeValue("Code", item.getValue(), nodeObservation);
					}
					else
					{
						nodeObservation.getParentNode().removeChild(nodeObservation);
						// The list is fetched again after the removal so the renumbering walks
						// only the remaining nodes.
						nodesObservation = m_CertInfo.CertificateGetObservations("", false);
						for(int i = 0; i < nodesObservation.getLength(); i++)
						{
							Node node = nodesObservation.item(i);
							m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
						}
					}
				}
				else
				{
					// With no match, only C1, C2, C3 or FI create an observation. It goes into the
					// Main section, and its Item is the number after the last observation's Item
					// from Common.GetNextNumber, or "1" when there are none.
					if((item.getValue().equals("C1"))||(item.getValue().equals("C2"))||(item.getValue().equals("C3"))||(item.getValue().equals("FI")))
					{
						String szPosition = "1";
						if(nodesObservation.getLength() > 0)
						{
							Node nodeItem = nodesObservation.item(nodesObservation.getLength() - 1);
							String szItemNo = m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeItem);
							szPosition = Common.GetNextNumber(szItemNo);
						}

						Node nodeNew = m_CertInfo.CertificateGetObservationNew("Main", false);
						m_CertInfo.m_pXMLDoc.setNodeValue("Item", szPosition, nodeNew);
						m_CertInfo.m_pXMLDoc.setNodeValue("Description", szSchedule, nodeNew);
						m_CertInfo.m_pXMLDoc.setNodeValue("Code", item.getValue(), nodeNew);
					}
				}
			}

			// Runs after each handled outcome change on this page. It sets Main/Observations from
			// the type-6 rows currently in the adapter.
			onPage4_Save();
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// Row 1 is the D.B. search field. The handling mirrors the observation search, storing
			// the term in m_szSearchDB and rebuilding page index 8 from it.
			if(nPosition == 1) 
			{
				m_szSearchDB = szData;

				final AppCompatActivity context = this;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run() 
					{
						m_ListAdapter.hideKeyboards(m_ListView);

						Common.UpdateSearchList("DB", m_szSearchDB, context);

						m_ListAdapter.removeAll();
						onPage9_Load(szData);
						m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
					}
				}, 50);
			}
		}
	}


	/**
	 * Allows a drag only on the movable rows. These start at the first row of type 6 and end
	 * before the last two rows, the blank header and the Add row. Example: on the observations
	 * page with no search and three observations, the rows are header 0, search 1, observations
	 * 2-4, blank 5 and Add 6, with count 7, so rows 2, 3 and 4 may be dragged. On the D.B. page
	 * the start comparison is strict, so the first board row, Main, stays fixed.
	 */
	@Override
	public boolean onItemDragStart(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// The scan starts at count, so when there is no type-6 row the allowed range is empty.
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			return (nPosition >= nObservationStart)&&(nPosition < m_ListAdapter.getCount() - 2);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			if((nPosition > nObservationStart)&&(nPosition < m_ListAdapter.getCount() - 2))
				return true;
		}
		
		return false;
	}


	/**
	 * Decides whether the dragged row may land on nTo. It uses the same bounds as onItemDragStart,
	 * so an item cannot be dropped onto the headers, the search rows, the Add row or, on the D.B.
	 * page, the Main board's place.
	 */
	@Override
	public boolean onItemDragMoveItems(int nFrom, int nTo) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			return (nTo >= nObservationStart)&&(nTo < m_ListAdapter.getCount() - 2);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			if((nTo > nObservationStart)&&(nTo < m_ListAdapter.getCount() - 2))
				return true;
		}
		
		return false;
	}


	/**
	 * After a drop, rewrites the stored order to match the new row order. It runs only on the
	 * observation and D.B. pages, the only ones where dragging is allowed.
	 */
	@Override
	public void onItemDragMoved(int nFrom, int nTo) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// Observations: every row from 1 to count-3 that carries an ItemObservation gets
			// Positions set to a running count in display order, and its nXMLIndex is set to the
			// same number.
			int nPosition = 0;

			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);

			for(int i = 1; i < m_ListAdapter.getCount() - 2; i++)
			{
				ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(i);
				if(item != null)
				{
					// A row whose index is larger than the node count is skipped and does not take
					// a number.
					if(item.nXMLIndex > nodesObservation.getLength())
						continue;

					Node node = nodesObservation.item(item.nXMLIndex);
					if(node != null)					
						m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPosition), node);

					item.nXMLIndex = nPosition;
					nPosition++;
				}
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// D.B. page: every type-6 row except Main, that is each continuation board, gets
			// Positions 0, 1, 2 and so on in display order. The last row, Add New D.B., is
			// excluded by the loop bound.
			int nCopyIndex = 0;
			for(int i = 0; i < m_ListAdapter.getCount() - 1; i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					if(!m_ListAdapter.getItemData(i).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(nCopyIndex));
						nCopyIndex++;
					}
				}
			}
		}
	}


	/**
	 * Uses the same row bounds as dragging, since nPosition <= count-3 equals nPosition < count-2.
	 * The D.B. page again excludes the Main board at the first type-6 row, so the main board can
	 * never be deleted from the list.
	 */
	@Override
	public boolean onItemDeleteAllowed(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			return (nPosition >= nObservationStart)&&(nPosition <= m_ListAdapter.getCount() - 3);
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			int nObservationStart = m_ListAdapter.getCount();
			for(int i = 0; i < m_ListAdapter.getCount(); i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					nObservationStart = i;
					break;
				}
			}

			if((nPosition > nObservationStart)&&(nPosition <= m_ListAdapter.getCount() - 3))
				return true;
		}
		
		return false;
	}
	

	/**
	 * Removes the XML behind a deleted row, renumbers the Positions of what remains, then rebuilds
	 * the page so row indices and stored ItemObservation indices match again.
	 */
	@Override
	public void onItemDeleted(int nPosition) 
	{
		if(m_CertInfo.GetPageCurrent() == 3) // Page 4 - Observations
		{
			// The row's ItemObservation gives the node index in the unfiltered observation list.
			// The node is detached from the document, and removeItem is called on the fetched list
			// before its survivors are renumbered 0, 1, 2 and so on.
			ItemObservation item = (ItemObservation)m_ListAdapter.getItemObject(nPosition);
			XMLNodeList nodesObservation = m_CertInfo.CertificateGetObservations("", false);
			
			if(item.nXMLIndex < nodesObservation.getLength())
			{
				Node node = nodesObservation.item(item.nXMLIndex);
				if(node != null) { node.getParentNode().removeChild(node); }				
				nodesObservation.removeItem(node);
			}

			for(int i = 0; i < nodesObservation.getLength(); i++)
			{
				Node node = nodesObservation.item(i);
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8) // Page 9 - Distribution Boards
		{
			// A board is stored as up to three nodes named from the row data: X_TestResults,
			// X_Main and X itself. Each one that is found is removed, and the remaining
			// continuation boards then get Positions 0, 1, 2 and so on.
			String szData = m_ListAdapter.getItemData(nPosition); // DB id

			Node nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_TestResults");
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData + "_Main");
			if(nodeItem != null) { nodeItem.getParentNode().removeChild(nodeItem); }
			nodeItem = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szData);
			if(nodeItem != null) { m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeItem); }

			XMLNodeList nodesCopies = m_CertInfo.CertificateGetContinuations(true);
			for(int i = 0; i < nodesCopies.getLength(); i ++)
			{
				Node node = nodesCopies.item(i);
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
			}
		}

		onPageLoad();
	}


	/**
	 * Whenever the system saves instance state, saves the current page and then saves and closes
	 * the certificate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true)) { return; }
	}


	/**
	 * Only calls the superclass. Saving happens in onSaveInstanceState and onBackPressed.
	 */
	@Override
	protected void onStop() 
	{
		super.onStop();
	}


	/**
	 * Back saves the current page and saves and closes the certificate before the default back
	 * handling finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true)) { return; }
		super.onBackPressed();
	}


	/**
	 * Moves back one page. It does nothing on the first page. Otherwise it saves the current
	 * page's rows, without closing, before changing the page number, because the save must read
	 * the rows of the page still on screen.
	 */
	public void onButtonBack(View view)
	{
		if(m_CertInfo.GetPageFirst()) { return; }

		m_ListAdapter.hideKeyboards(view);
		if(!onUpdateXML(false)) { return; }
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}


	/**
	 * Mirror of onButtonBack. It does nothing on the last page, and otherwise saves first, then
	 * advances and rebuilds.
	 */
	public void onButtonNext(View view)
	{
		if(m_CertInfo.GetPageLast()) { return; }

		m_ListAdapter.hideKeyboards(view);
		if(!onUpdateXML(false)) { return; }
		m_CertInfo.SetPageNext();
		onPageLoad();
	}


	/**
	 * Shows a dialog listing the pages and jumps to the chosen one. Entries 0 to 9 carry their
	 * page index as data. GetListJumptTo may add more entries, including D.B. entries, and the
	 * entry for the current page is pre-checked.
	 */
	public void onButtonJump(View view)
	{		
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		mListAdapter.addItem("Certificate Info", 0);
		mListAdapter.addItem("Client and Installation Address", 1);
		mListAdapter.addItem("Details Of The Installation", 2);
		mListAdapter.addItem("Observations And Recommendations", 3);
		mListAdapter.addItem("Summary", 4);
		mListAdapter.addItem("Supply Characteristics", 5);
		mListAdapter.addItem("Particulars Of The Installation", 6);
		mListAdapter.addItem("Inspection Schedule", 7);
		mListAdapter.addItem("Distribution Boards", 8);
		mListAdapter.addItem("Declaration", 9);

		m_CertInfo.GetListJumptTo(mListAdapter);

		for(int i = 0; i < mListAdapter.getCount(); i++)
		{
			// Only the first entry whose data equals the current page index is checked.
			if(mListAdapter.getItemData(i) == m_CertInfo.GetPageCurrent())
			{
				mListAdapter.setItemChecked(i, true);
				break;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");				
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();

		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// If the dialog adapter consumes the click itself, the dialog stays open and
				// nothing else happens.
				if(mListAdapter.onItemClick(parent, view, position, id, dialog)) { return; }

				dialog.dismiss();

				if(!onUpdateXML(false)) { return; }

				int nPage = mListAdapter.getItemData(position);
				// D.B. entries open the D.B. editor directly. nPrevious, the jump-list position
				// just before the entry, is used as the page number to show underneath. nPageSub
				// is the row to open, starting at 2, which is the Main board row when no search
				// term is set. For a continuation entry, scanning back to the nearest main D.B.
				// entry at i adds position - i to nPageSub and sets nPrevious to i - 1. Example: a
				// main entry at 10 and a continuation at 12 give nPrevious 9 and nPageSub 4, the
				// second continuation row.
				if((nPage == ItemCertInfo.JUMP_TO_DBMAIN)||(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION))
				{
					int nPrevious = position - 1;
					int nPageSub = 2;

					if(nPage == ItemCertInfo.JUMP_TO_DBCONTINUATION)
					{
						for(int i = nPrevious; i > -1; i--)
						{
							if(mListAdapter.getItemData(i) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								nPrevious = i - 1;
								nPageSub += position - i;
								break;
							}
						}
					}

					// onPageLoad must run before onPage9_ButtonDB so the row's section data is
					// read from the freshly built page.
					m_CertInfo.SetPageCurrent(nPrevious);
					onPageLoad();
					onPage9_ButtonDB(nPageSub); // Show the correct DB page
				}
				else
				{
					m_CertInfo.SetPageCurrent(nPage);
					onPageLoad();
				}
			}
		});

		dialog.show();
	}


    /**
     * Saves the current page first, so the export, validation, copy and other actions work on
     * current values. It then shows the options built by GetListOptions and dispatches the picked
     * menu id. Ids are matched either one by one or by FIRST..LAST ranges from ItemCertInfo, so a
     * new id placed inside a range reaches that range's handler.
     */
    public void onButtonOptions(View v)
    {
        if (!onUpdateXML(false))
            return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog = inflater.inflate(R.layout.dialog_options, null);

        final ListView listView = dialog.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(optionsAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialog);

        final AlertDialog alertDialog = builder.create();

        listView.setAdapter(optionsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A true return means the dialog adapter handled the click itself, so nothing is
                // dispatched.
                if (optionsAdapter.onItemClick(parent, view, position, id, alertDialog))
                    return;

                alertDialog.dismiss();

                int nMenuItemId = optionsAdapter.getItemData(position);
                if (nMenuItemId == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuItemId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuItemId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                {
                    onButtonSaveToCloud(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuItemId <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    onButtonSaveAs(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_SAVEAS_17THEDITION || nMenuItemId == ItemCertInfo.MENU_SAVEAS_18THEDITION)
                {
                    // Both the 17th and 18th edition ids lead to the same conversion, whose
                    // message always names the 18th Edition.
                    onButtonSaveAs17thor18thEdition();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuItemId <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nMenuItemId);
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuItemId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if (nMenuItemId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuItemId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    onButtonContinuationAdd(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_EMAILSCHEDULE)
                {
                    onButtonDBSchedules();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_RENUMBERITEMS)
                {
                    onButtonObservationsRenumber();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_COPYITEMS)
                {
                    onButtonObservationsCopy();
                }
                else if (nMenuItemId == ItemCertInfo.MENU_PASTEITEMS || nMenuItemId == ItemCertInfo.MENU_PASTEASNEWITEMS)
                {
                    onButtonObservationsPaste(nMenuItemId);
                }
                else if (nMenuItemId == ItemCertInfo.MENU_DELETEITEMS)
                {
                    onButtonObservationsDeleteAll();
                }
            }
        });

        alertDialog.show();
    }


    /**
     * Export saves the page and also saves and closes the certificate (bClose is true) before
     * handing it to CertificateSharedExportProgress. Email and the cloud saves below keep it open.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(true))
            return;

        CertificateSharedExportProgress certificateExportProgress = new CertificateSharedExportProgress(this);
        certificateExportProgress.addFile(m_CertInfo);
        certificateExportProgress.execute();
    }


    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        // Email runs CertificatePDFProgress without setting m_nAction. onButtonSaveToCloud sets it
        // to pick a destination.
        CertificatePDFProgress certificateEMailProgress = new CertificatePDFProgress(this);
        certificateEMailProgress.addFile(m_CertInfo);
        certificateEMailProgress.execute("");
    }


    public void onButtonSaveToCloud(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress certificateEMailProgress = new CertificatePDFProgress(this);
        certificateEMailProgress.addFile(m_CertInfo);
        // Any id other than the first two cloud ids falls through to the third action, so this
        // method should be given one of the three save-to ids.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        certificateEMailProgress.execute("");
    }


    /**
     * Each child activity receives the same "data" parcelable from this activity's intent. This
     * launch uses request code 106, which equals DBSCHEDULES_RETURN_VALUE.
     */
    public void onButtonDBSchedules()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateDBSchedules.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 106);
    }


    /**
     * Checks required rows page by page. It saves the current page, remembers it, then loads pages
     * 1 to m_nPageCountMain - 1 in turn, skipping page 0, and marks every required row that is
     * empty. The first failure selects the row above it, or row 0, and the walk stops after that
     * page, leaving it on screen with its marks. Only when every page passes is the original page
     * reloaded and the success message shown.
     */
    public void onButtonValidate()
    {
        // Set before the walk so onPage4_Load flags observations that lack a code, and cleared
        // once the walk ends.
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        boolean bValidated = true;
        // Its result is ignored here; onUpdateXML returns true on every path.
        onUpdateXML(false);
        int iPageCurrent = m_CertInfo.m_nPageCurrent;
        for (int iPage = 1; iPage < m_CertInfo.m_nPageCountMain; iPage++)
        {
            m_CertInfo.m_nPageCurrent = iPage;
            onPageLoad();
            for (int iItem = 0; iItem < m_ListAdapter.getCount(); iItem++)
            {
                if (m_ListAdapter.getItemRequired(iItem))
                {
                    if (m_ListAdapter.getItemEmpty(iItem))
                    {
                        m_ListAdapter.setItemValidating(iItem, true);
                        if (bValidated)
                        {
                            bValidated = false;
                            if (iItem > 0)
                                m_ListView.setSelection(iItem - 1);
                            else
                                m_ListView.setSelection(iItem);
                        }
                    }
                }
            }
            if (!bValidated)
                break;
        }
        m_bValidating = false;
        if (bValidated)
        {
            m_CertInfo.m_nPageCurrent = iPageCurrent;
            onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }
            );
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }


    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateAttachments.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 101);
    }


    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateNotes.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 104);
    }


    /**
     * A "0" Delete setting in security.xml blocks deletion with a permission error. The dialog
     * puts "No" on the positive button and "Yes" on the negative one, so the negative handler is
     * the one that moves the certificate to the recycle bin and finishes the activity.
     */
    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szSettingValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szSettingValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (m_CertInfo.m_bTemplate)
            builder.setMessage("Are you sure you want to delete the current template?");
        else
            builder.setMessage("Are you sure you want to delete the current certificate?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        m_CertInfo.CertificateDeleteToRecycleBin();
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        dialog.show();
    }


    /**
     * Prepares the Save As dialog. A plain copy proposes the current certificate number, a
     * template copy proposes none, and the conversion ids propose the next number of the paired
     * certificate type. After Save, a non-empty entered number advances that type's number
     * counter. The four conversion ids then go to onPage1_SaveAsConvert and every other id goes to
     * onPage1_SaveAsNew.
     */
    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The SaveAs permission comes from security.xml, and "0" stops here with a permission
        // error.
        String szSettingValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if(szSettingValue.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String szTitle = "Save as New Certificate";
        String szLabel = "You can enter your new certificate information below.";
        String szCertNumber = "";
        boolean bTemplate = false;

        // Pairs each certificate id with its counterpart. The domestic certificate and domestic
        // condition report swap, the industrial certificate goes to the industrial condition
        // report, and any other id falls to the industrial certificate. The same pairing is
        // repeated in the Save handler, so the two chains must stay in step.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szCertNumber = m_CertInfo.GetCertificateNumber();
        }
        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            szTitle = "Save as Template";
            szLabel = "You can enter your new template information below.";
            szCertNumber = "";
            bTemplate = true;
        }
        else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
        }
        else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
            szLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
        }
        else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            szLabel = "You can enter your new Electrical Installation Condition Report information below.";
        }
        else {
            szCertNumber = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE );
            szLabel = "You can enter your new Electrical Installation Certificate information below.";
        }

        final String szTitleFinal = szTitle;
        final String szLabelFinal = szLabel;
        final String szCertNumberFinal = szCertNumber;
        final boolean bTemplateFinal = bTemplate;

        ControlDialogSaveAs.with(this)
                .setTitle(szTitleFinal)
                .setLabel(szLabelFinal)
                .setCertNumber(szCertNumberFinal)
                .setTemplate(bTemplateFinal)
                .setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener() {
                    @Override
                    public void onClick(DialogInterface dialog, String szTitle, String szCertNumber) {
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                        {
                            // An empty number leaves the counter unchanged, and a template save
                            // never touches it.
                            if (!szCertNumber.equals(""))
                                m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
                        }
                        else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
                        {
                        }
                        else
                        {
                            if (!szCertNumber.equals(""))
                            {
                                if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
                                    m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
                                    m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
                                else if (m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
                                    m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNumber.toString());
                                else
                                    m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNumber.toString());
                            }
                        }

                        // The conversion ids build a separate certificate of another type. All
                        // other ids copy this one through CertificateSaveAs.
                        if (nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC ||
                                nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                            onPage1_SaveAsConvert(szTitle, szCertNumber);
                        else
                            onPage1_SaveAsNew(nMenuId, szTitle, szCertNumber);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .build().show();
    }


    /**
     * Asks for confirmation, again with "Yes" in the negative slot. It then saves the page, writes
     * Edition "18.0" into the document, saves it and finishes the activity.
     */
    public void onButtonSaveAs17thor18thEdition()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to convert the current certificate to the 18th Edition?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onUpdateXML(false);
                        m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
                        m_CertInfo.CertificateSave();
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        dialog.show();
    }


    /**
     * Saves the page first so ItemCertInfo changes the status on current values.
     */
    public void onButtonStatus(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }


    /**
     * Saves the page first. The adapter is passed along, so the autofill works with the rows of
     * the page on screen.
     */
    public void onButtonAutoFill(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }


    /**
     * The reminder editor is opened after the page is saved and the certificate is saved and
     * closed (bClose is true).
     */
    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 105);
    }


    /**
     * Saves the page, adds a continuation page of the kind given by the menu id, then moves to the
     * last page, which shows it.
     */
    public void onButtonContinuationAdd(final int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }


    /**
     * After confirmation, removes the current continuation page without saving its rows first,
     * then returns to the first page.
     */
    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        m_CertInfo.CertificateContinuation_Remove();
                        m_CertInfo.SetPageFirst();
                        onPageLoad();
                    }
                }
        );
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        dialog.show();
    }


    /**
     * Rewrites each observation's Item as 1, 2, 3 and so on, in the order
     * CertificateGetObservations returns them. Positions are left as they are.
     */
    public void onButtonObservationsRenumber()
    {
        XMLNodeList pnlObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int iItem = 0; iItem < pnlObservations.getLength(); iItem++)
        {
            Node nodeItem = pnlObservations.item(iItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(iItem + 1), nodeItem);
        }

        onPageLoad();
    }


    /**
     * Copies the fields of every observation into the static ItemCopyObservations store, which is
     * shared by every instance, so a later paste in this or another certificate editor reads it.
     * The old contents are cleared first, and bGotData is set even when there are no observations.
     */
    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        XMLNodeList pnlObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int iItem = 0; iItem < pnlObservations.getLength(); iItem++)
        {
            Node nodeItem = pnlObservations.item(iItem);

            ItemCopyObservation item = new ItemCopyObservation();
            item.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", nodeItem);
            item.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeItem);
            item.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeItem);
            item.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", nodeItem);
            ItemCopyObservations.szItems.add(item);
        }
    }


    /**
     * A replace paste removes the whole Observations node and keeps the copied Positions. Paste as
     * new keeps the existing observations and offsets each copied Position by their count.
     * Example: with 3 existing observations, copied Positions "0" and "1" become "3" and "4".
     * Items, descriptions and codes are copied unchanged, and every pasted node goes to the Main
     * section.
     */
    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Nothing has been copied yet in this process.
        if (!ItemCopyObservations.bGotData)
            return;

        int iPositionStart = 0;
        if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            Node nodeObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if (nodeObservations != null)
                nodeObservations.getParentNode().removeChild(nodeObservations);
        }
        else
        {
            iPositionStart = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation").getLength();
        }
        for (int iCopyItem = 0; iCopyItem < ItemCopyObservations.szItems.size(); iCopyItem++)
        {
            ItemCopyObservation copyItem = ItemCopyObservations.szItems.get(iCopyItem);
            Node nodeItem = m_CertInfo.CertificateGetObservationNew("Main", false);
            if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", copyItem.szPosition, nodeItem);
            }
            else
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(iPositionStart + Common.StringToInt(copyItem.szPosition)), nodeItem);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", copyItem.szItem, nodeItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", copyItem.szDescription, nodeItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", copyItem.szCode, nodeItem);
        }

        onPageLoad();
    }


	//----------------------------------------------------------------------------
	public void onButtonObservationsDeleteAll()
		{
		// After confirmation, removes the Observations node with every observation under it and
		// reloads the page.
		m_ListAdapter.hideKeyboards(m_ListView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete all observations?");

		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog, int id)
				{
				dialog.cancel();
				}
			});

		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
			{
			public void onClick(DialogInterface dialog, int id)
				{
				m_ListAdapter.hideKeyboards(m_ListView);

				Node pNodeObservations3 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");

				if (pNodeObservations3 != null)
					{
					pNodeObservations3.getParentNode().removeChild(pNodeObservations3);
					}

				onPageLoad();
				}
			});

		builder.setCancelable(true);
		builder.create().show();
		}


	//----------------------------------------------------------------------------
	public void onPageLoad()
		{
		// Rebuilds the current page. The adapter is detached from the list before it is emptied
		// and reattached after the page's Load method has added rows. Indices 0 to 9 map to the
		// ten fixed pages, and any higher index is a continuation page.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPage1_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 1)
			{
			onPage2_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 2)
			{
			onPage3_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 3)
			{
			onPage4_Load(m_szSearchObservations);
			}
		else if (m_CertInfo.GetPageCurrent() == 4)
			{
			onPage5_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 5)
			{
			onPage6_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 6)
			{
			onPage7_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 7)
			{
			onPage8_Load();
			}
		else if (m_CertInfo.GetPageCurrent() == 8)
			{
			onPage9_Load(m_szSearchDB);
			}
		else if (m_CertInfo.GetPageCurrent() == 9)
			{
			onPage10_Load();
			}
		else
			{
			onPage11_LoadContinuation();
			}

		m_ListView.setAdapter(m_ListAdapter);

		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		Button button = (Button) findViewById(R.id.backbutton);

		if (m_CertInfo.GetPageFirst() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}

		button = (Button) findViewById(R.id.nextbutton);

		if (m_CertInfo.GetPageLast() == true)
			{
			button.setEnabled(false);
			}
		else
			{
			button.setEnabled(true);
			}
		}


	//----------------------------------------------------------------------------
	public void onPage1_Load()
		{
		// Row layout: 0 header, 1 reference, 2 number, 3 template combo. A document with no root
		// is a certificate not yet created, so a generated name and number are shown instead of
		// stored values. The template combo appears only then, and only when templates exist, with
		// the certificate id as its data.
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szCertName = "";

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertName = m_CertInfo.GetCertificateNameNew(false);
			}
		else
			{
			szCertName = m_CertInfo.CertificateRead("Certificates", "Name");
			}

		m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertName);

		String szCertNumber = "";

		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			{
			szCertNumber = m_CertInfo.GetCertificateNumber();
			}
		else
			{
			szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
			}

		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

		if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true)
			{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
			}
		}


	//----------------------------------------------------------------------------
    public void onPage1_Save() {
        // Creates the certificate on the first save. A rootless document gets
        // CertificateNew(true), edition 17.3, the Main defaults, the default organisation,
        // engineers, signatures and instrument, and a default for every keyed inspection row.
        // Premises "2" ticks Commercial when onPage3_Load expands it, and Observations "12" is the
        // value onPage4_Save writes when there are none.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");

            m_CertInfo.CertificateWrite("Main", "Table", "ElectricalCondition");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Extent", "None");
            m_CertInfo.CertificateWrite("Main", "Premises", "2");
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
            m_CertInfo.CertificateWrite("Main", "Codes1", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes2", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes3", "N/A");
            m_CertInfo.CertificateWrite("Main", "Codes4", "N/A");
            m_CertInfo.CertificateWrite("Main", "LiveConductors", "21222122222");
            m_CertInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage1", "240");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage2", "230");
            m_CertInfo.CertificateWrite("Main", "NominalFrequency", "50");
            m_CertInfo.CertificateWrite("Main", "NoSupplies", "1");
            m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
            m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
            m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
            m_CertInfo.CertificateWrite("Main", "MainBoard", "1");
            m_CertInfo.CertificateWrite("Main", "DBSupply", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBType", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBRating", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBPhases", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBRCDType", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
            m_CertInfo.CertificateWrite("Main", "DBRCDl", "N/A");
            m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
            m_CertInfo.CertificateWrite("Main", "ConfirmSupply", "2");
            m_CertInfo.CertificateWrite("Main", "RCDZs", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDl", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDAtl", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDAt5l", "N/A");

            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

            //DEFAULT EACH INSPECTION ITEM TO N/A
            for (int n = 0; n < m_szInspections.length; n++)
            {
                // The arguments follow the order used by onPage8_Save, combo value then outcome,
                // so each row starts as "N/A" with no outcome. Items 10.1 and 10.2 get "N/A" for
                // both their item and comment.
                if (m_szInspections[n][1].equals("175") || m_szInspections[n][1].equals("176"))
                    m_CertInfo.CertificateSetInspectionByPos2(m_szInspections[n][1], "N/A", "N/A", "");
                else if (!m_szInspections[n][1].equals(""))
                    m_CertInfo.CertificateSetInspectionByPos(m_szInspections[n][1], "N/A", "");
            }

            // The entered number advances the number counter only when the certificate is created.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // The name and number are written on every save, and a blank name is replaced by a newly
        // generated one.
        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }


	//----------------------------------------------------------------------------
	public void onPage1_SelchangeTemplate(String szValue)
		{
		// Applies the chosen template, then writes back the name and number shown on page 1 so
		// they are not replaced by the template's. It advances the counter when a number is set
		// and reloads the page.
		m_CertInfo.CertificateSaveFromTemplate(szValue);

		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

		if (m_ListAdapter.getItemValue(2).equals("") == false)
			{
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			}

		onPageLoad();
		}


	//----------------------------------------------------------------------------
	public void onPage1_SaveAsNew(int nMode, String szName, String szNumber)
		{
		// Saves a copy through CertificateSaveAs and stamps the entered name, number and template
		// flag on it. Page 1 is reloaded only when it is showing, since that is the page that
		// displays name and number, and the intent is updated last.
		m_CertInfo.CertificateSaveAs();

		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);

		if (nMode == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
			}
		else
			{
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
			}

		if (m_CertInfo.GetPageCurrent() == 0)
			{
			onPageLoad();
			}

		m_CertInfo.CertificateUpdateIntent(getIntent());
		}


	//----------------------------------------------------------------------------
    public void onPage1_SaveAsConvert(String szName, String szCertNumber) {
        //Create new cert
        ItemCertInfo CertInfo = new ItemCertInfo(this);
        // Builds a new certificate document separate from m_CertInfo, with the
        // installation-certificate table and its defaults. It copies the address, the same-named
        // Main fields, the renamed signature and supply fields, the test results and the
        // continuations from this certificate, then saves it. This activity then finishes, and the
        // new document is not opened here.
        CertInfo.CertificateNew(false);
        CertInfo.CertificateWrite("File", "FormatVersion", "1.0");
        CertInfo.CertificateWrite("Certificates", "PDA", "1");
        CertInfo.CertificateWrite("Certificates", "ID", "-1");
        CertInfo.CertificateWrite("Certificates", "Enabled", "1");
        CertInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE));
        CertInfo.CertificateWrite("Certificates", "Name", szName);
        CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        CertInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        CertInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        CertInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        CertInfo.CertificateWrite("Certificates", "Sample", "0");
        CertInfo.CertificateWrite("Certificates", "Template", "0");
        CertInfo.CertificateWrite("Certificates", "MultiSig", "0");
        CertInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml",this));
        CertInfo.CertificateWrite("Certificates", "Edition", "17.3");

        CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
        CertInfo.CertificateWrite("Main", "ID", "-1");
        CertInfo.CertificateWrite("Main", "DesignDetails", "None");
        CertInfo.CertificateWrite("Main", "ConsDetails", "None");
        CertInfo.CertificateWrite("Main", "InspDetails", "None");
        CertInfo.CertificateWrite("Main", "AllDetails", "None");
        CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
        CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
        CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
        CertInfo.CertificateWrite("Main", "Pages", "N/A");

        CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");
        CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
        CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
        CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
        // Inspection positions 1300 and 1301 of the new document are set to "N/A".
        for (int n=1300; n<1302; n++) CertInfo.CertificateSetInspectionByPos2(Integer.toString(n), "N/A", "N/A", "");

        //Copy address
        m_CertInfo.CertificateCopyAddress(CertInfo);

        //Fields of the same name on both certificates
        String[] szFields = {"Extent", "Extent2", "SupplyPolarity", "NoSupplies", "BSEN", "BSType", "EarthType", "EarthElectrode", "EarthLocation", "EarthMeasurement",
                             "MaxDemand", "MaxDemandType", "MethodProtection", "SupplyMaterial", "Supplycsa", "VoltageRating", "CurrentRating", "FuseDeviceRating",
                             "RCDCurrent", "RCDRatedTime", "RCDTime", "ConductorMaterial", "Conductorcsa", "ConductorContinuity", "BondingMaterial", "Bondingcsa",
                             "BondingContinuity", "BondingOther", "DBLocation", "DBDesignation", "MainBoard", "DBSupply", "DBType", "DBRating", "DBPhases", "DBNomVoltage",
                             "DBRCDType", "DBRCDPoles", "DBRCDl", "TypeOfWiring", "ConfirmSupply", "RCDZs", "RCDl", "RCDAtl", "RCDAt5l",
                             "TestInstrumentId", "TestedSignatureID", "TestedByID", "TestedDate"};
        // Each name in szFields is read from this certificate and written under the same name in
        // the new one. Empty values are copied as read.
        for (int n = 0; n < szFields.length; n++)
            CertInfo.CertificateWrite("Main", szFields[n], m_CertInfo.CertificateRead("Main", szFields[n]));

        // Fields whose names differ between the two certificate types are mapped one at a time.
        CertInfo.CertificateWrite("Main", "AllNameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        CertInfo.CertificateWrite("Main", "AllSignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        CertInfo.CertificateWrite("Main", "AllDate1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        CertInfo.CertificateWrite("Main", "AllNameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        CertInfo.CertificateWrite("Main", "AllSignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        CertInfo.CertificateWrite("Main", "AllDate2", m_CertInfo.CertificateRead("Main", "DateSign2"));
        CertInfo.CertificateWrite("Main", "OrganisationID1", m_CertInfo.CertificateRead("Main", "OrganisationID"));

        //The five tick flags become the 1-based index of the ticked one ("22122" gives "3")
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // A value that is not five characters long, or has no '1', is copied unchanged.
        if (szSystemType.length() == 5 && szSystemType.indexOf('1') != -1)
            szSystemType = String.valueOf(szSystemType.indexOf('1') + 1);
        CertInfo.CertificateWrite("Main", "SystemType", szSystemType);

        String szPhases = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // Characters 5-9 of LiveConductors (a.c., d.c., 2 pole, 3 pole, Other) are copied to
        // Phases2. The first five phase boxes become the 1-based index of the ticked one, or
        // LiveConductors2 when none is ticked. Example: "21222122222" gives Phases2 "12222" and
        // Phases "2". A string shorter than 10 is copied as it is.
        if (szPhases.length() >= 10)
        {
            CertInfo.CertificateWrite("Main", "Phases2", szPhases.substring(5, 10));
            szPhases = szPhases.substring(0, 5);
            if (szPhases.indexOf('1') != -1)
                szPhases = String.valueOf(szPhases.indexOf('1') + 1);
            else
                szPhases = m_CertInfo.CertificateRead("Main", "LiveConductors2");
        }
        CertInfo.CertificateWrite("Main", "Phases", szPhases);

        CertInfo.CertificateWrite("Main", "NomVoltageU", m_CertInfo.CertificateRead("Main", "NominalVoltage1"));
        CertInfo.CertificateWrite("Main", "NomVoltageU0", m_CertInfo.CertificateRead("Main", "NominalVoltage2"));
        CertInfo.CertificateWrite("Main", "NomFrequency", m_CertInfo.CertificateRead("Main", "NominalFrequency"));
        CertInfo.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "ProspectiveCurrent"));
        CertInfo.CertificateWrite("Main", "FaultLoop", m_CertInfo.CertificateRead("Main", "ExternalImpedance"));
        CertInfo.CertificateWrite("Main", "NominalRating", m_CertInfo.CertificateRead("Main", "RatedCurrent"));
        CertInfo.CertificateWrite("Main", "ShortCircuit", m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity"));
        String szEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        // The earthing means flags from onPage7_Save collapse to an index: "12", distributor
        // ticked, becomes "1", and "21", electrode ticked, becomes "2". Any other value passes
        // through unchanged.
        if (szEarthMeans.equals("12")) szEarthMeans = "1";
        else if (szEarthMeans.equals("21")) szEarthMeans = "2";
        CertInfo.CertificateWrite("Main", "EarthMeans", szEarthMeans);
        CertInfo.CertificateWrite("Main", "SwitchTypeBS", m_CertInfo.CertificateRead("Main", "SwitchBSEN"));
        CertInfo.CertificateWrite("Main", "Poles", m_CertInfo.CertificateRead("Main", "SwitchPoles"));
        CertInfo.CertificateWrite("Main", "ExtraneousBonding", m_CertInfo.CertificateRead("Main", "BondingService"));

        //Copy Test Results
        m_CertInfo.CertificateCopyTestResults(CertInfo);

        //Copy Continuations
        m_CertInfo.CertificateCopyContinuations(CertInfo);

        //Save cert
        CertInfo.CertificateSave();

        // Closes this editor once the converted certificate has been saved.
        finish();
    }


    /**
     * Value passed as the third argument of the left-aligned rows on the address page. The
     * declaration page passes 140 in the same slot.
     */
    final static private int LEFTEDIT = 120;


    /**
     * Row layout read back by index in onPage2_Save: 0 header, 1-5 client name, three address
     * lines and postcode, 6 header, 7-11 the same installation fields. The first address line of
     * each uses the "postcodelookup" list. Only the client name, first address line and postcode
     * are required for validation.
     */
    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szClientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String szPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        szClientName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szClientName, LEFTEDIT, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, LEFTEDIT, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostCode, LEFTEDIT, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true); // Client Name
        m_ListAdapter.setItemRequired(2, true); // Client Address 1
        m_ListAdapter.setItemRequired(5, true); // Client Post Code
    }

    /**
     * Stores both addresses and adds each to the address book. The last UpdateAddressBook argument
     * is "0" for the client and "1" for the installation. ClientID and InstallationID are reset to
     * -1 on every save.
     */
    public void onPage2_Save() {
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }


    /**
     * Row layout: 1-10 detail fields, 11 premises header, 12-14 Domestic, Commercial and
     * Industrial, 15 Other text. A DatePrevious of "-1" or empty shows blank. Otherwise the stored
     * date is converted with GetDateUK, and onPage3_Save converts it back with GetDateUS.
     */
    public void onPage3_Load() {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        String szEstimatedAge = m_CertInfo.CertificateRead("Main", "EstimatedAge");
        m_ListAdapter.addItemEditRight("Estimated age of electrical installation (years):", szEstimatedAge);
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemEditRight("Evidence of alterations or additions:", szEvidenceAlterations);
        String szEstimatedAgeEvidence = m_CertInfo.CertificateRead("Main", "AlterationYears");
        m_ListAdapter.addItemEditRight("If yes, estimated age:", szEstimatedAgeEvidence);
        String szDatePrevious = m_CertInfo.CertificateRead("Main", "DatePrevious");
        if(szDatePrevious.equals("-1") || szDatePrevious.equals(""))
            szDatePrevious = "";
        else
            szDatePrevious = Common.GetDateUK(szDatePrevious);
        m_ListAdapter.addItemDateRightWithCancel("Date of previous inspection:", szDatePrevious);
        String szRecordsAvailable = m_CertInfo.CertificateRead("Main", "RecordsAvailable");
        m_ListAdapter.addItemEditRight("Records of installation available:", szRecordsAvailable);
        String szPreviousCertNo = m_CertInfo.CertificateRead("Main", "PreviousCertNo");
        m_ListAdapter.addItemEditRight("Installation Certificate number:", szPreviousCertNo);
        String szRecordsHeldBy = m_CertInfo.CertificateRead("Main", "RecordsHeldBy");
        m_ListAdapter.addItemEditRight("Records held by:", szRecordsHeldBy);
        String szPurpose = m_CertInfo.CertificateRead("Main", "Purpose");
        m_ListAdapter.addItemEditMultiWithList("Purpose for which this report is required:", szPurpose, "PurposeReports", R.drawable.icon_listitem_quicklist);
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the electrical installation covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed and operational limitations of the inspection and testing (including reasons and person agreed with):", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
    

        m_ListAdapter.addItemSectionHeader("Description Of Premises");
        String szPremises = m_CertInfo.CertificateRead("Main", "Premises");
        String szPremisesOther = "";
        // Premises is stored as "1", "2", "3" or free text, and is expanded into one tick
        // character per box. For example, "2" becomes "212", so only Commercial holds the '1'. Any
        // other text goes to the Other row and all three boxes get "2". An empty value is passed
        // through unchanged.
        if (szPremises.equals("1")) szPremises = "122";
        else if (szPremises.equals("2")) szPremises = "212";
        else if (szPremises.equals("3")) szPremises = "221";
        else if (!szPremises.equals(""))
        {
            szPremisesOther = szPremises;
            szPremises = "222";
        }
        m_ListAdapter.addItemCheckTickNA("Domestic", szPremises, 0);
        m_ListAdapter.addItemCheckTickNA("Commercial", szPremises, 1);
        m_ListAdapter.addItemCheckTickNA("Industrial", szPremises, 2);
        m_ListAdapter.addItemEditRight("Other (include brief description):", szPremisesOther);
    }

    public void onPage3_Save() {
        m_CertInfo.CertificateWrite("Main", "EstimatedAge", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "AlterationYears", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "DatePrevious", Common.GetDateUS(m_ListAdapter.getItemValue(4)));
        m_CertInfo.CertificateWrite("Main", "RecordsAvailable", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Main", "PreviousCertNo", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Main", "RecordsHeldBy", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "Purpose", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(10));
        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(8), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(9), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(10), this);
    

        // Reverses the expansion. The first box whose value is "1" gives "1", "2" or "3". Only
        // when none is ticked is the Other text stored, so Other text is not kept alongside a
        // ticked box.
        if (m_ListAdapter.getItemValue(12).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "1");
        else if (m_ListAdapter.getItemValue(13).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "2");
        else if (m_ListAdapter.getItemValue(14).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "3");
        else m_CertInfo.CertificateWrite("Main", "Premises", m_ListAdapter.getItemValue(15));
    }


    public void onPage3_ButtonPremises(int nIndex)
    {
        // Selecting a box sets the other two to "2" and empties Other. A second click on the same
        // box that leaves it "0" clears all three to "0".
        for (int n = 12; n < 15; n++)
        {
            if (n != nIndex)
                m_ListAdapter.setItemValue(n, "2");
        }
        m_ListAdapter.setItemValue(15, "");

        if (m_nLastSelected == nIndex && m_ListAdapter.getItemValue(nIndex).equals("0"))
        {
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }


    public void onPage4_Load(String szSearch) {
        // Search matching uses the trimmed, lower-cased term against the lower-cased title and
        // code subtitle. With a term present, row 2 is a Found placeholder that is filled in after
        // counting.
        String szLookFor = szSearch.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        m_ListAdapter.addItemSearch("Search Observations", szSearch);
        if(!szLookFor.equals(""))
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        int nTotalObs = 0;
        XMLNodeList pObs = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pObs.getLength(); i++) {
            boolean bMatches = false;
            Node pNode = pObs.item(i);
            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            String szTitle = szNumber;
            String szDesc = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            boolean bDesc;
            // The title is "Item - Description", or just the Item when the description is empty.
            if(!szDesc.equals("")) {
                bDesc = true;
                szTitle = szTitle + " - " + szDesc;
            } else {
                bDesc = false;
            }
            String szSubTitle = "Classification Code: ";
            String szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            boolean bMissing = false;
            if(!szCode.equals("")) {
                if(szCode.equals("C1"))
                    szSubTitle = szSubTitle + "C1 - Danger present";
                else if(szCode.equals("C2"))
                    szSubTitle = szSubTitle + "C2 - Potentially dangerous";
                else if(szCode.equals("C3"))
                    szSubTitle = szSubTitle + "C3 - Improvement recommended";
                else if(szCode.equals("FI"))
                    szSubTitle = szSubTitle + "FI - Further investigation required without delay";
                else
                    szSubTitle = szSubTitle + szCode;
            } else if(bDesc && m_bValidating && szCode.equals("")) {
                // Only during validation, an observation with a description but no code is shown
                // as missing and later marked for validation.
                szSubTitle = "Missing Classification Code";
                bMissing = true;
            }

            if(szLookFor.equals("") || szTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor) || szSubTitle.toLowerCase(Locale.ENGLISH).contains(szLookFor))
                bMatches = true;
            if(bMatches) {
                int nRow = 0;
                // The subtitle chooses the icon: C1 gets the error icon, C2 and FI get warning
                // icons, and those three are flagged as warnings. Any other code, or none, uses
                // the plain edit icon.
                if(szSubTitle.indexOf("C1 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemerror);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("C2 - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else if(szSubTitle.indexOf("FI - ") != -1) {
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemwarning2);
                    m_ListAdapter.setItemWarning(nRow, true);
                } else
                    nRow = m_ListAdapter.addItemArrowWithIcon(szTitle, szSubTitle, R.drawable.icon_listitemedit2);
                if(bMissing)
                    m_ListAdapter.setItemValidating(nRow, true);
                // nXMLIndex is the index in the unfiltered observation list, so a filtered row
                // still points at its own node.
                ItemObservation pObsItem = new ItemObservation();
                pObsItem.nXMLIndex = i;
                pObsItem.szNumber = szNumber;
                m_ListAdapter.setItemObject(nRow, pObsItem);
                nTotalObs++;
            }
        }
        // The header shows a count only when two or more rows are listed.
        if(nTotalObs > 1)
            m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nTotalObs + ")");
        if(!szLookFor.equals("")) {
            if(nTotalObs == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nTotalObs + " Observations matching \"" + szSearch + "\".");
        }
        // The blank header and the Add New row close the list. The drag and delete bounds, and
        // onPage4_ButtonObservation, count on them being the last two rows.
        m_ListAdapter.addItemSectionHeader("");
        int nRow3 = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation pObsItem3 = new ItemObservation();
        m_ListAdapter.setItemObject(nRow3, pObsItem3);
    }

    public void onPage4_Save() {
        // Main/Observations is "21" if any row before the last is of type 6, and "12" otherwise.
        // The default "12" written by onPage1_Save is the empty case.
        boolean bObservations = false;
        for(int i = 0; i < (m_ListAdapter.getCount() - 1); i++) {
            if(m_ListAdapter.getItemType(i) == 6)
                bObservations = true;
        }
        if(!bObservations)
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else
            m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }

    public void onPage4_ButtonObservation(int nFrom) {
        // Opens the observation editor with the row's node index. For the last row, Add New, the
        // search is cleared and the next item number is taken from the row three from the end, the
        // last observation. If that row has no ItemObservation, the number stays "1".
        ItemObservation pTemp = (ItemObservation)m_ListAdapter.getItemObject(nFrom);
        Intent intent = new Intent(this, CertificateItemObservation.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        intent.putExtra("xmlindex", pTemp.nXMLIndex);
        intent.putExtra("nextnumber", "1");
        if(nFrom == (m_ListAdapter.getCount() - 1)) {
            m_szSearchObservations = "";
            ItemObservation pTempLast = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount() - 3); // Item before the blank header and "Add New"
            if(pTempLast != null) {
                String szNextNumber = Common.GetNextNumber(pTempLast.szNumber);
                intent.putExtra("nextnumber", szNextNumber);
            }
        }
        startActivityForResult(intent, 103);
    }


    /**
     * Row 1 is the condition text with its quick list, and row 2 is the next inspection interval.
     * When row 2's NextInspection list returns a value, onActivityResult updates the reminder.
     */
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Recommendations");

        String szCondition = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation in terms of electrical safety:", szCondition, "ConditionInstallation", R.drawable.icon_listitem_quicklist);
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        m_ListAdapter.addItemComboBottom("I/We recommend that this installation is further inspected and tested after an interval of not more than:", szNextInspection, "NextInspection");
    }

    public void onPage5_Save() {
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(2));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }


    /**
     * Row layout used by the click handlers and onPage6_Save: 2-6 earthing systems, 8 a.c., 9-13
     * a.c. phase options, 14 d.c., 15-17 2 pole, 3 pole and Other, 18 Other text, 19 polarity,
     * 21-25 supply values with Ze at 25, 26 number of supplies, 28 BS(EN), 29 type, 30 rated
     * current, 31 short-circuit capacity.
     */
    public void onPage6_Load()
    {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");

        String strSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // A SystemType of the wrong length is replaced by five "0" characters, so each tick row
        // reads its own character.
        if(strSystemType.length() != 5)
            strSystemType = "00000";

        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", strSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", strSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TN-C", strSystemType, 2);
        m_ListAdapter.addItemCheckTickNA("TT", strSystemType, 3);
        m_ListAdapter.addItemCheckTickNA("IT", strSystemType, 4);

        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");

        String strPhases = m_CertInfo.CertificateRead("Main", "LiveConductors");
        String strConductorType = "00000";
        // LiveConductors holds the five phase boxes first, then a.c., d.c., 2 pole, 3 pole and
        // Other. A string shorter than 10 sets both groups to "00000".
        if(strPhases.length() >= 10)
        {
            strConductorType = strPhases.substring(5, 10);
            strPhases = strPhases.substring(0, 5);
        }
        else
            strPhases = "00000";

        m_ListAdapter.addItemCheckTickNA("a.c.", strConductorType, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", strPhases, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", strPhases, 1);
        m_ListAdapter.addItemCheckTickNA("2-phase (3 wire)", strPhases, 2);
        m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", strPhases, 3);
        m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", strPhases, 4);
        m_ListAdapter.addItemCheckTickNA("d.c.", strConductorType, 1);
        m_ListAdapter.addItemCheckTickNA("2 pole", strConductorType, 2);
        m_ListAdapter.addItemCheckTickNA("3 pole", strConductorType, 3);
        m_ListAdapter.addItemCheckTickNA("Other", strConductorType, 4);

        m_ListAdapter.addItemEditRight("Other:", m_CertInfo.CertificateRead("Main", "LiveConductors2"));

        String strPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", strPolarity, 0);

        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String strNominalVoltageU1 = m_CertInfo.CertificateRead("Main", "NominalVoltage1");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", strNominalVoltageU1);
        String strNominalVoltageU2 = m_CertInfo.CertificateRead("Main", "NominalVoltage2");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", strNominalVoltageU2);
        String strNominalFrequency = m_CertInfo.CertificateRead("Main", "NominalFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", strNominalFrequency);
        String strFaultCurrent = m_CertInfo.CertificateRead("Main", "ProspectiveCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", strFaultCurrent);
        String strFaultLoop = m_CertInfo.CertificateRead("Main", "ExternalImpedance");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (" + '\u2126' + "):", strFaultLoop);

        String strNoSupplies = m_CertInfo.CertificateRead("Main", "NoSupplies");
        m_ListAdapter.addItemComboRight("Number of supplies:", strNoSupplies, "NumberList1");

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String strBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", strBSEN, "BSENPimarySupply");
        String strBSType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", strBSType, "BSENType");
        String strNominalRating = m_CertInfo.CertificateRead("Main", "RatedCurrent");
        m_ListAdapter.addItemComboRight("Rated current (A):", strNominalRating, "Rating");
        String strShortCircuit = m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", strShortCircuit);
    }


    public void onPage6_Save()
    {
        // Both flag strings are built in the order the load reads them, which puts a.c. (row 8)
        // after the five phase rows. Example: ticking 1-phase (2 wire) gives phases "12222", then
        // a.c. "1", then "2222" for the d.c. side, so the stored value is "1222212222".
        String strSystemType = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
        strSystemType += m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5);
        strSystemType += m_ListAdapter.getItemValue(6);
        m_CertInfo.CertificateWrite("Main", "SystemType", strSystemType);

        String strLiveConductors = m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10);
        strLiveConductors += m_ListAdapter.getItemValue(11) + m_ListAdapter.getItemValue(12);
        strLiveConductors += m_ListAdapter.getItemValue(13) + m_ListAdapter.getItemValue(8);
        strLiveConductors += m_ListAdapter.getItemValue(14) + m_ListAdapter.getItemValue(15);
        strLiveConductors += m_ListAdapter.getItemValue(16) + m_ListAdapter.getItemValue(17);
        m_CertInfo.CertificateWrite("Main", "LiveConductors", strLiveConductors);
        m_CertInfo.CertificateWrite("Main", "LiveConductors2", m_ListAdapter.getItemValue(18));

        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage1", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage2", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite("Main", "NominalFrequency", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite("Main", "ProspectiveCurrent", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite("Main", "ExternalImpedance", m_ListAdapter.getItemValue(25));
        m_CertInfo.CertificateWrite("Main", "NoSupplies", m_ListAdapter.getItemValue(26));
        // A leading "BS " and then a leading "EN " are removed before storing, so "BS EN 60898"
        // becomes "60898".
        String strBSEN = m_ListAdapter.getItemValue(28);
        if (!strBSEN.equals("")) {
            if (strBSEN.startsWith("BS "))
                strBSEN = strBSEN.substring(3);
            if (strBSEN.startsWith("EN "))
                strBSEN = strBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", strBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite("Main", "RatedCurrent", m_ListAdapter.getItemValue(30));
        m_CertInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_ListAdapter.getItemValue(31));
    }


    /**
     * Keeps one earthing system ticked by setting every other row in 2-6 to "2". A second click on
     * the same row that leaves it "0" resets all five to "0".
     */
    public void onPage6_ButtonSystemType(int nSelected)
    {
        if(nSelected == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 4) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 5) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
        }
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
            m_ListAdapter.setItemValue(5, "0");
            m_ListAdapter.setItemValue(6, "0");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }


    /**
     * Choosing a.c. (row 8) sets rows 9-17 to "2" and the Other text to N/A. Choosing d.c. (row
     * 14) does the same for rows 8-13 and 15-17. A second click that leaves the box "0" clears
     * rows 8-17 to "0" and empties the Other text.
     */
    public void onPage6_ButtonACDC(int nSelected)
    {
        if(nSelected == 8)
        {
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        else if(nSelected == 14)
        {
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
            m_ListAdapter.setItemValue(18, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }


    /**
     * Choosing a phase row (9-13) ticks a.c. at row 8 and sets d.c., the pole rows and the other
     * phases to "2". Choosing a row from 15 to 17 ticks d.c. at row 14 and sets all a.c. rows and
     * the other d.c. options to "2". In both cases the Other text becomes N/A, even when the Other
     * row 17 is chosen.
     */
    public void onPage6_ButtonConductors(int nPosition) {
        if (nPosition == 9 ||nPosition == 10 || nPosition == 11 || nPosition == 12 || nPosition == 13) {
            m_ListAdapter.setItemValue(8, "1");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
            if (nPosition == 9) {
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 10) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 11) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 12) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 13) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
            }
        } else if (nPosition == 15 || nPosition == 16 || nPosition == 17) {
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(14, "1");
            if (nPosition == 15) {
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            } else if (nPosition == 16) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
            if (nPosition == 17) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
        }
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0")) {
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
            m_ListAdapter.setItemValue(18, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }


    /**
     * Only TN-S, TN-C-S and TT select a system type. TN-C, IT or no tick pass SYSTEMTYPE_NONE.
     * Common.GetWarningEarthFaultLoop then decides from that type and the Ze text in row 25
     * whether the row is flagged.
     */
    public void onPage6_UpdateWarningEarthFaultLoop() {
        int nSystemType = Common.SYSTEMTYPE_NONE;
        if (m_ListAdapter.getItemValue(2).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNS;
        }
        else if (m_ListAdapter.getItemValue(3).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNCS;
        }
        else if (m_ListAdapter.getItemValue(5).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TT;
        }
        if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(25))) {
            m_ListAdapter.setItemWarning(25, true);
        }
        else {
            m_ListAdapter.setItemWarning(25, false);
        }
    }


    /**
     * Splits a picked entry at " - Type ". For example, "BS 88 - Type gG" gives BS(EN) "BS 88" and
     * type "gG", with the offset 8 being the separator's length. N/A, LIM and --- are copied into
     * both fields, and anything else leaves the type empty. The short-circuit capacity in row 31
     * is then looked up from both values and the certificate id.
     */
    public void onPage6_SelchangeBSEN(String strValue) {
        String strBsen;
        String strType;
        int nPos = strValue.indexOf(" - Type ");
        if (nPos != -1) {
            strBsen = strValue.substring(0, nPos);
            strType = strValue.substring(nPos + 8);
        }
        else  if (strValue.equalsIgnoreCase("N/A")) {
            strBsen = strValue;
            strType = "N/A";
        }
        else if (strValue.equalsIgnoreCase("LIM")) {
            strBsen = strValue;
            strType = "LIM";
        }
        else if (strValue.equalsIgnoreCase("---")) {
            strBsen = strValue;
            strType = "---";
        }
        else {
            strBsen = strValue;
            strType = "";
        }
        m_ListAdapter.setItemValue(28, strBsen);
        m_ListAdapter.setItemValue(29, strType);
        String strShortCircuit = Common.GetShortCircuitCapacity(strBsen, strType, m_CertInfo.m_dwCertificateId);
        m_ListAdapter.setItemValue(31, strShortCircuit);
        m_ListAdapter.refresh();
    }


	/**
	 * Row layout read back by onPage7_Save: 2-3 earthing means, 5-8 electrode details, 10
	 * protective measures, 11-12 demand, 14-20 main switch, 22-24 RCD, 27-29 earthing conductor,
	 * 31-33 bonding conductors, 35-39 bonding service boxes, 40 other services. Combo rows use the
	 * right layout on tablets and the bottom layout otherwise, which does not change their
	 * indices.
	 */
	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
		String szMeans;
		szMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
		m_ListAdapter.addItemStaticB("Means of Earthing");
		m_ListAdapter.addItemCheckTickNA("Distributor's facility",szMeans,0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode",szMeans,1);
		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
		String szData = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:",szData,"ElectrodeType");
		szData = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:",szData,"AppLocation");
		szData = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):",szData);
		szData = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Method of measurement:",szData,"ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:",szData,"ElectrodeMeasure");
		m_ListAdapter.addItemSectionHeader("");
		szData = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if(Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:",szData,"MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:",szData,"MethodProtection");
		szData = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):",szData);
		szData = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:",szData,"MaxDemand");
		m_ListAdapter.addItemStaticB("Main Switch / Switch-Fuse / Circuit-Breaker / RCD");
		szData = m_CertInfo.CertificateRead("Main", "SwitchBSEN");
		// SwitchBSEN is stored without "BS ", "EN " or " Type". The first " - " is turned back
		// into " - Type " before matching against the BSEN list, so "60898 - B" becomes "60898 -
		// Type B".
		if(!szData.equals(""))
		{
			int nFind = szData.indexOf(" - ");
			if (nFind != -1)
				szData = szData.substring(0, nFind) + " - Type " + szData.substring(nFind+3);
			szData = Common.FindListItem("BSEN", szData, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):",szData,"BSENMainSwitch");
		szData = m_CertInfo.CertificateRead("Main", "SwitchPoles");
		m_ListAdapter.addItemComboRight("No of poles:",szData,"NumberList1");
		szData = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):",szData);
		szData = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):",szData);
		szData = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):",szData);
		szData = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:",szData,"ConductorMaterial");
		szData = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):",szData);
		m_ListAdapter.addItemStaticB("If RCD main switch:");
		szData = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):",szData);
		szData = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):",szData);
		szData = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):",szData);
		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		szData = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		szData = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		szData = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		szData = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:",szData,"ConductorMaterial");
		szData = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):",szData);
		szData = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified",szData,0);
		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		szData = m_CertInfo.CertificateRead("Main", "BondingService");
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes",szData,0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes",szData,1);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes",szData,2);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection",szData,3);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel",szData,4);
		szData = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):",szData);
	}


	public void onPage7_Save()
	{
		String szData;
		szData = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szData);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));

		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));
		szData = m_ListAdapter.getItemValue(14);
		// Reverses the load, so "BS EN 60898 - Type B" becomes "60898 - B". replace removes every
		// occurrence of each piece, not only a leading one.
		if (!szData.equals(""))
			szData = szData.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchBSEN", szData);
		m_CertInfo.CertificateWrite("Main", "SwitchPoles", m_ListAdapter.getItemValue(15));
		m_CertInfo.CertificateWrite("Main", "CurrentRating", m_ListAdapter.getItemValue(16));
		m_CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_ListAdapter.getItemValue(17));
		m_CertInfo.CertificateWrite("Main", "VoltageRating", m_ListAdapter.getItemValue(18));
		m_CertInfo.CertificateWrite("Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));
		m_CertInfo.CertificateWrite("Main", "Supplycsa", m_ListAdapter.getItemValue(20));

		m_CertInfo.CertificateWrite("Main", "RCDCurrent", m_ListAdapter.getItemValue(22));
		m_CertInfo.CertificateWrite("Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));
		m_CertInfo.CertificateWrite("Main", "RCDTime", m_ListAdapter.getItemValue(24));

		m_CertInfo.CertificateWrite("Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));
		m_CertInfo.CertificateWrite("Main", "Conductorcsa", m_ListAdapter.getItemValue(28));
		m_CertInfo.CertificateWrite("Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));
		m_CertInfo.CertificateWrite("Main", "BondingMaterial", m_ListAdapter.getItemValue(31));
		m_CertInfo.CertificateWrite("Main", "Bondingcsa", m_ListAdapter.getItemValue(32));
		m_CertInfo.CertificateWrite("Main", "BondingContinuity", m_ListAdapter.getItemValue(33));

		// The five bonding ticks are stored as one string with one character each, in row order
		// from water to structural steel.
		szData = m_ListAdapter.getItemValue(35);
		szData += m_ListAdapter.getItemValue(36);
		szData += m_ListAdapter.getItemValue(37);
		szData += m_ListAdapter.getItemValue(38);
		szData += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szData);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}


	public void onPage7_ButtonEarthing(int nType)
	{
		// Distributor's facility (row 2) sets the electrode box to "2" and the electrode details
		// in rows 5-8 to N/A. Electrode (row 3) sets the distributor box to "2" and empties rows
		// 5-8 for entry. A second click that leaves the box "0" clears both boxes and the details.
		if (nType==2)
		{
			m_ListAdapter.setItemValue(3,"2");
			m_ListAdapter.setItemValue(5,"N/A");
			m_ListAdapter.setItemValue(6,"N/A");
			m_ListAdapter.setItemValue(7,"N/A");
			m_ListAdapter.setItemValue(8,"N/A");
		}
		else if (nType==3)
		{
			m_ListAdapter.setItemValue(2,"2");
			m_ListAdapter.setItemValue(5,"");
			m_ListAdapter.setItemValue(6,"");
			m_ListAdapter.setItemValue(7,"");
			m_ListAdapter.setItemValue(8,"");
		}
		if(m_nLastSelected==nType)
		{
			if(m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(2,"0");
				m_ListAdapter.setItemValue(3,"0");
				m_ListAdapter.setItemValue(5,"");
				m_ListAdapter.setItemValue(6,"");
				m_ListAdapter.setItemValue(7,"");
				m_ListAdapter.setItemValue(8,"");
			}
		}
		m_ListAdapter.refresh();

		m_nLastSelected = nType;
	}



	/**
	 * Builds the rows from m_szInspections, then fills in values in a second pass keyed by each
	 * row's data. Items 175 and 176 take three rows (item text, comment, outcome), and every other
	 * keyed item takes two (comment combo, outcome). That is why the value pass writes rows i and
	 * i+1, and i+2 for the free-text items.
	 */
	public void onPage8_Load()
	{
		int nPos;

		m_ListAdapter.addItemSectionHeader("Inspection Schedule");

		for (int n = 0; n < m_szInspections.length; n++)
		{
			String szText = m_szInspections[n][0];
			String szPos = m_szInspections[n][1];

			if (szPos.equals(""))
			{
				if (Character.isDigit(szText.charAt(0)))
					m_ListAdapter.addItemStaticB(szText);
				else
					m_ListAdapter.addItemStatic(szText);
			}
			else if ((szPos.equals("175") || szPos.equals("176"))) //OTHER SPECIAL INSTALLATIONS: ITEM, COMMENT, OUTCOME
			{
				nPos = m_ListAdapter.addItemEditMulti(szText, "");
				m_ListAdapter.setItemData(nPos, szPos);
				m_ListAdapter.addItemEditMulti("", "");
				m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
			}
			else
			{
				nPos = m_ListAdapter.addItemComboBottom(szText, "", "InspectionSchedules");
				m_ListAdapter.setItemData(nPos, szPos);
				m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
			}
		}

		String szPos;
		ItemInspection inspection;
		for(int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			// Only the first row of each item has data. Rows added without data read as empty and
			// are skipped.
			szPos = m_ListAdapter.getItemData(i);
			if(!szPos.equals(""))
			{
				inspection = m_CertInfo.CertificateGetInspectionByPos(szPos);
				if((szPos.equals("175") || szPos.equals("176")))
				{
					m_ListAdapter.setItemValue(i, inspection.szItem);
					m_ListAdapter.setItemValue(i + 1, inspection.szComment);
					m_ListAdapter.setItemValue(i + 2, inspection.szOutcome);
				}else
				{
					m_ListAdapter.setItemValue(i, inspection.szComment);
					m_ListAdapter.setItemValue(i + 1, inspection.szOutcome);
				}
			}
		}
	}


    public void onPage8_Save()
    {
        // Writes each keyed row back using the same row offsets as the load, so the two must
        // change together.
        for (int i = 0; i < m_ListAdapter.getCount(); i++)
        {
            if (m_ListAdapter.getItemData(i).equals("") == false)
            {
                if (m_ListAdapter.getItemData(i).equals("175") || m_ListAdapter.getItemData(i).equals("176"))
                {
                    m_CertInfo.CertificateSetInspectionByPos2(
                            m_ListAdapter.getItemData(i),
                            m_ListAdapter.getItemValue(i),
                            m_ListAdapter.getItemValue(i+1),
                            m_ListAdapter.getItemValue(i+2));
                }
                else
                {
                    m_CertInfo.CertificateSetInspectionByPos(
                            m_ListAdapter.getItemData(i),
                            m_ListAdapter.getItemValue(i),
                            m_ListAdapter.getItemValue(i+1));
                }
            }
        }
    }


	/**
	 * Lists the Main board first, then each continuation from CertificateGetContinuations. Each
	 * board is a row whose data is its section name, "Main" or the continuation node name, with a
	 * subtitle giving its location and counts of ways, attachments and observations. A search term
	 * matches the designation or location, ignoring case. While searching, row 2 is the Found
	 * placeholder.
	 */
	public void onPage9_Load(String szSearch) {
		int				nFound = 0;
		XMLNodeList		pNodes;
		XMLNodeList		pTestResults;
		String			szData;
		String			szNode;
		String			szDesignation;
		int				nItem;
		String			szTitle;

		String szSearchL = szSearch.toLowerCase(Locale.ENGLISH);
		szSearchL = szSearchL.trim();

		m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);
		if (!szSearchL.equals(""))
			m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

		String szName = m_CertInfo.CertificateRead("Main", "DBLocation");
		szTitle = "Location: " + szName;

		// Ways are counted as TestResult nodes. The main board's attachments use the key "0",
		// while continuations use their DateCreated value.
		pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		if (pNodes.getLength() > 0)
			szTitle += "\nNumber of ways: " + pNodes.getLength();

		int nCount = m_CertInfo.GetAttachmentsCount("0");
		if (nCount != 0)
			szTitle += "\nAttachments: " + nCount;

		nCount = m_CertInfo.GetObservationsCount("Main", true);
		if (nCount != 0)
			szTitle += "\nObservations: " + nCount;

		szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
		boolean bFound = false;
		if (!szSearchL.equals("")) {
			if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
			if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
				bFound = true;
		} else
			bFound = true;
		if (bFound) {
			nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
			m_ListAdapter.setItemData(nItem, "Main");
			nFound++;
		}

		// A continuation's fields live in a node named after it plus "_Main", and its test results
		// under its name plus "_TestResults", the same names onItemDeleted removes.
		pNodes = m_CertInfo.CertificateGetContinuations(true);
		for (int i = 0; i < pNodes.getLength(); i++) {
			Node pNode = pNodes.item(i);
			szNode = pNode.getNodeName() + "_Main";

			szName = m_CertInfo.CertificateRead(szNode, "DBLocation");
			szTitle = "Location: " + szName;

			pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + pNode.getNodeName() + "_TestResults/TestResult");
			if (pTestResults.getLength() > 0)
				szTitle += "\nNumber of ways: " + pTestResults.getLength();

			szData = m_CertInfo.CertificateRead(pNode.getNodeName(), "DateCreated");

			nCount = m_CertInfo.GetAttachmentsCount(szData);
			if (nCount != 0)
				szTitle += "\nAttachments: " + nCount;

			nCount = m_CertInfo.GetObservationsCount(pNode.getNodeName(), true);
			if (nCount != 0)
				szTitle += "\nObservations: " + nCount;

			szDesignation = m_CertInfo.CertificateRead(szNode, "DBDesignation");

			bFound = false;
			if (!szSearchL.equals("")) {
				if (szDesignation.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
				if (szName.toLowerCase(Locale.ENGLISH).contains(szSearchL))
					bFound = true;
			} else
				bFound = true;
			if (bFound) {
				nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szTitle, R.drawable.icon_listitemedit1);
				m_ListAdapter.setItemData(nItem, pNode.getNodeName());
				nFound++;
			}
		}

		if (nFound > 1) {
			String szTemp = "Distribution Boards (" + nFound + ")";
			m_ListAdapter.getItem(0).setText(szTemp);
		}

		if (!szSearchL.equals("")) {
			String szTemp;
			if (nFound == 1)
				szTemp = "Found: 1 Distribution Board matching \"" +szSearch+ "\".";
			else
				szTemp = "Found: " + nFound + " Distribution Boards matching \"" +szSearch+ "\".";

			m_ListAdapter.setItemText(2, szTemp);
		}

		// Add New D.B. gets empty data. onPage9_ButtonDB recognises it as the last row and sends
		// an empty section.
		m_ListAdapter.addItemSectionHeader("");
		nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		m_ListAdapter.setItemData(nItem, "");
	}


	/**
	 * Opens the D.B. editor for the row's section name, set by onPage9_Load. For the last row it
	 * sends an empty section and clears the search.
	 */
	public void onPage9_ButtonDB(int nItem) {
		Intent pActivity = new Intent(this, CertificateDB.class);
		pActivity.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		if (nItem == m_ListAdapter.getCount() - 1) {
			m_szSearchDB = "";
			pActivity.putExtra("section", "");
		} else
			pActivity.putExtra("section", m_ListAdapter.getItemData(nItem));
		startActivityForResult(pActivity, 102);
	}


	public void onPage10_Load() {
		String	szTemp;
		String	szName;

		m_ListAdapter.addItemSectionHeader("Overall Assessment");
		szTemp = m_CertInfo.CertificateRead("Main", "Condition");
		m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szTemp, "OverallAssessment3");

		m_ListAdapter.addItemSectionHeader("Declaration");

		szName = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		szTemp = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nItem = m_ListAdapter.addItemEditLeft("", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szTemp, 140, InputType.TYPE_CLASS_NUMBER);

		szTemp = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szTemp, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB("For the INSPECTION, TESTING AND ASSESSMENT of the report:");

		// The engineer's name and position come from the record referenced by NameID1.
		ItemEngineer	ENG = m_CertInfo.GetEngineer("NameID1");
		szName = ENG.szName;
		m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

		szTemp = ENG.szPosition;
		m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

		szName = m_CertInfo.CertificateRead("Main", "DateSign1");
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);

		if (Common.IsMultiSignature(this)) {
			m_ListAdapter.addItemStaticB( "Report reviewed and confirmed by:");

			ENG = m_CertInfo.GetEngineer("NameID2");
			szName = ENG.szName;
			m_ListAdapter.addItemComboLeft("Engineer:", szName, "Engineers", 140);

			szTemp = ENG.szPosition;
			m_ListAdapter.addItemComboLeft("Position:", szTemp, "Position", 140);

			szName = m_CertInfo.CertificateRead("Main", "DateSign2");
			m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szName), 140);
		}
	}


	/**
	 * The organisation and engineer ids are reset to -1 and their details are written from the
	 * rows. Without multi-signature, the second engineer, signature and date copy the first
	 * signer's rows 11-13.
	 */
	public void onPage10_Save() {
		m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(1));

		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(9));

		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(13)));

		if (Common.IsMultiSignature(this)) {
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(15), m_ListAdapter.getItemValue(16));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(17)));
		} else {
			m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12), "-1");
			m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(11), m_ListAdapter.getItemValue(12));
			m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(13)));
		}
	}


	/**
	 * ItemCertInfo builds continuation pages on the shared adapter.
	 */
	public void onPage11_LoadContinuation() {
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}


	/**
	 * ItemCertInfo saves continuation pages from the same adapter, so their row layout is its own.
	 */
	public void onPage11_SaveContinuation() {
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}


	/**
	 * Saves the rows of the current page into the XML, using the Save method that matches
	 * onPageLoad's dispatch. When bClose is true it also saves the document and closes the
	 * certificate. The method returns true on every path.
	 */
	public boolean onUpdateXML(boolean bClose) {
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Save();
		else if (m_CertInfo.GetPageCurrent() == 2)
			onPage3_Save();
		else if (m_CertInfo.GetPageCurrent() == 3)
			onPage4_Save();
		else if (m_CertInfo.GetPageCurrent() == 4)
			onPage5_Save();
		else if (m_CertInfo.GetPageCurrent() == 5)
			onPage6_Save();
		else if (m_CertInfo.GetPageCurrent() == 6)
			onPage7_Save();
		else if (m_CertInfo.GetPageCurrent() == 7)
			onPage8_Save();
		else if (m_CertInfo.GetPageCurrent() == 8)
			onPage9_Save();
		else if (m_CertInfo.GetPageCurrent() == 9)
			onPage10_Save();
		else
			onPage11_SaveContinuation();

		if (bClose) {
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		return true;
	}


	/**
	 * Returns true without changing the inflated menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu pMenu) {
		return true;
	}


	/**
	 * Item button clicks need no action here.
	 */
	@Override
	public void onItemButtonClicked(int nItem) {

	}


	/**
	 * Page index 8 has no row values to store. Boards are edited in CertificateDB, opened by
	 * onPage9_ButtonDB.
	 */
	public void onPage9_Save() {

	}
}
