/*
 * Drives a paged list editor for an 18th-edition electrical condition report kept as XML in a
 * shared ItemCertInfo. Each page pairs a load, which fills the MultiListAdapter from the
 * certificate, with a save that writes rows back by fixed row index, so a load's row order must
 * match its save's indexes. onPageLoad and onUpdateXML choose the pair from the current page
 * number, and pages above 9 are continuations handled by ItemCertInfo. Navigation, options and
 * most sub-activity launches call onUpdateXML first, so edits reach the XML before the page
 * changes. Listener callbacks toggle tick rows and keep the observation and board nodes in order.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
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
import android.text.InputType;
import android.widget.Button;
import java.util.Locale;

/**
 * The activity is its own list click, edit and drag-drop listener, so every row event arrives here
 * and is routed by the current page number. ItemCertInfo, fetched in onCreate, is the only store
 * of certificate data. The adapter rows are a view of it that is thrown away and rebuilt on each
 * page load, so anything not saved before a rebuild is lost.
 */
public class Certificate18ElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener {

    //
    //m_CertInfo.GetPageCurrent() explanation:
    //
    //0 - Cert Info
    //1 - Client and Installation Address
    //2 - Details of the Installation
    //3 - Summary of the Condition of the Installation
    //4 - Observations and Recommendations
    //5 - Supply Characteristics
    //6 - Particulars Of The Installation
    //7 - Inspection Schedule
    //8 - DB Continuation/Main
    //9 - Declaration

    /** MULTI LIST ATTRIBUTES */
    private MultiListAdapter m_ListAdapter;

    /**
     * Custom list view that also reports drag-drop events to this activity. onPageLoad detaches
     * its adapter around each rebuild and reattaches it afterwards.
     */
    private MultiListView m_ListView;


    /** MISC */
    private ItemCertInfo m_CertInfo;


    /** SEARCH FILTERS */
    private String m_szSearchObservations = "";

    /**
     * Filter text for the distribution-board page, passed to onPage9_Load on every reload so a
     * search survives navigation and sub-activity returns. onPage9_ButtonDB clears it when the add
     * row is tapped. The observation filter above works the same way with onPage5_Load and
     * onPage5_ButtonObservation.
     */
    private String m_szSearchDB = "";


    /** TEMP VARIABLES */
    private int m_nLastSelected;

    /**
     * True only while onButtonValidate walks the pages. onPage5_Load reads it to flag observations
     * that have a description but no classification code, so outside validation such rows are
     * never marked.
     */
    private boolean m_bValidating;


    /** CONSTANTS */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;

    public static final int DB_RETURN_VALUE = 102;

    public static final int OBSERVATION_RETURN_VALUE = 103;

    public static final int NOTES_RETURN_VALUE = 104;

    public static final int REMINDER_RETURN_VALUE = 105;

    public static final int DBSCHEDULES_RETURN_VALUE = 106;

    public static final int EMAIL_RETURN_VALUE = 120;


    /**
     * Item-data ids for the section Auto Fill dialog built in onPage8_ButtonAutoFill. Its click
     * handler compares the chosen row's data against these, so each value must stay distinct. Any
     * id that is neither Clear Section nor one of the named fills falls through to N/A there.
     */
    public static int MENU_AUTOFILL_TICK = 1;

    public static int MENU_AUTOFILL_C1 = 2;

    public static int MENU_AUTOFILL_C2 = 3;

    public static int MENU_AUTOFILL_C3 = 4;

    public static int MENU_AUTOFILL_NA = 5;

    public static int MENU_AUTOFILL_NV = 6;

    public static int MENU_AUTOFILL_LIM = 7;

    public static int MENU_AUTOFILL_FI = 8;

    public static int MENU_CLEARSECTION = 9;


    /**
     * Inspection schedule layout: column 0 is the row text and column 1 the position key used to
     * read and write that item in the certificate XML. An empty key marks a heading or note row
     * with no stored value. Keys starting with "11" are free-text items stored with an item text,
     * a comment and an outcome, and they get three rows in onPage8_Load instead of two.
     * onPage1_Save walks the same table to default every keyed item to N/A, so a row added here
     * appears both on the page and in new certificates.
     */
    private static final String[][] m_szInspections = {
        {"1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)", ""},
        {"1.1 Service cable", "100"},
        {"1.2 Service head", "101"},
        {"1.3 Earthing arrangements", "102"},
        {"1.4 Meter tails", "103"},
        {"1.5 Metering equipment", "104"},
        {"1.6 Isolator (where present)", "105"},
        {"2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR PARALLEL OR SWITCHED ALTERNATIVE SOURCES", ""},
        {"2.1 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", "200"},
        {"2.2 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", "201"},
        {"3.0 AUTOMATIC DISCONNECTION OF SUPPLY", ""},
        {"3.1 - Main earthing/bonding arrangements (411.3; Chap 54):", ""},
        {"3.1.1 Presence of distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or presence of installation earth electrode arrangement (542.1.2.3)", "300"},
        {"3.1.2 Adequacy of earthing conductor size (542.3; 543.1.1)", "301"},
        {"3.1.3 Adequacy of earthing conductor connections (542.3.2)", "302"},
        {"3.1.4 Accessibility of earthing conductor connections (543.3.2)", "303"},
        {"3.1.5 Adequacy of main protective bonding conductor sizes (544.1)", "304"},
        {"3.1.6 Adequacy and location of main protective bonding conductor connections (543.3.2; 544.1.2)", "305"},
        {"3.1.7 Accessibility of all protective bonding connections (543.3.2)", "306"},
        {"3.1.8 Provision of earthing/bonding labels at all appropriate locations (514.13)", "307"},
        {"3.2 FELV - requirements satisfied (411.7; 411.7.1)", "308"},
        {"4.0 OTHER METHODS OF PROTECTION (where any of the methods listed below are employed details should be provided on separate sheets)", ""},
        {"4.1 Non-conducting location (418.1)", "400"},
        {"4.2 Earth-free local equipotential bonding (418.2)", "401"},
        {"4.3 Electrical separation (Section 413; 418.3)", "402"},
        {"4.4 Double insulation (Section 412)", "403"},
        {"4.5 Reinforced insulation (Section 412)", "404"},
        {"5.0 DISTRIBUTION EQUIPMENT", ""},
        {"5.1 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "500"},
        {"5.2 Security of fixing (134.1.1)", "501"},
        {"5.3 Condition of insulation of live parts (416.1)", "502"},
        {"5.4 Adequacy/security of barriers (416.2)", "503"},
        {"5.5 Condition of enclosure(s) in terms of IP rating etc (416.2)", "504"},
        {"5.6 Condition of enclosure(s) in terms of fire rating etc (421.1.6; 421.1.201; 526.5)", "505"},
        {"5.7 Enclosure not damaged/deteriorated so as to impair safety (651.2)", "506"},
        {"5.8 Presence and effectiveness of obstacles (417.2)", "507"},
        {"5.9 Presence of main switch(es), linked where required (462.1; 462.1.201; 462.2)", "508"},
        {"5.10 Operation of main switch(es) (functional check) (643.10)", "509"},
        {"5.11 Manual operation of circuit-breakers and RCDs to prove disconnection (643.10)", "510"},
        {"5.12 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (643.10)", "511"},
        {"5.13 RCD(s) provided for fault protection – includes RCBOs (411.4.204; 411.5.2; 531.2)", "512"},
        {"5.14 RCD(s) provided for additional protection/requirements, where required – includes RCBOs (411.3.3; 415.1)", "513"},
        {"5.15 Presence of RCD six-monthly test notice at or near equipment, where required (514.12.2)", "514"},
        {"5.16 Presence of diagrams, charts or schedules at or near equipment, where required (514.9.1)", "515"},
        {"5.17 Presence of non-standard (mixed) cable colour warning notice at or near equipment, where required (514.14)", "516"},
        {"5.18 Presence of alternative supply warning notice at or near equipment, where required (514.15)", "517"},
        {"5.19 Presence of next inspection recommendation label (514.12.1)", "518"},
        {"5.20 Presence of other required labelling (please specify) (Section 514)", "519"},
        {"5.21 Compatibility of protective devices, bases and other components; correct type and rating (no signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4; 411.5; 411.6; Sections 432, 433)", "520"},
        {"5.22 Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.3)", "521"},
        {"5.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", "522"},
        {"5.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", "523"},
        {"6.0 DISTRIBUTION CIRCUITS", ""},
        {"6.1 Identification of conductors (514.3.1)", "600"},
        {"6.2 Cables correctly supported throughout their run (521.10.202; 522.8.5)", "601"},
        {"6.3 Condition of insulation of live parts (416.1)", "602"},
        {"6.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "603"},
        {"6.5 Suitability of containment systems for continued use (including flexible conduit) (Section 522)", "604"},
        {"6.6 Cables correctly terminated in enclosures (Section 526)", "605"},
        {"6.7 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "606"},
        {"6.8 Examination of cables for signs of unacceptable thermal or mechanical damage/deterioration (421.1; 522.6)", "607"},
        {"6.9 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "608"},
        {"6.10 Adequacy of protective devices: type and rated current for fault protection (411.3)", "609"},
        {"6.11 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", "610"},
        {"6.12 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "611"},
        {"6.13 Cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", "612"},
        {"6.14 Where exposed to direct sunlight, cable of a suitable type (522.11.1)", "613"},
        {"6.15 - Cables concealed under floors, above ceilings, in walls/partitions less than 50mm from a surface, and in partitions containing metal parts:", ""},
        {"6.15.1 Installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202) or", "614"},
        {"6.15.2 Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and limitations) (522.6.204)", "615"},
        {"6.16 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", "616"},
        {"6.17 Band II cables segregated/separated from Band I cables (528.1)", "617"},
        {"6.18 Cables segregated/separated from non-electrical services (528.3)", "618"},
        {"6.19 Condition of circuit accessories (651.2)", "619"},
        {"6.20 Suitability of circuit accessories for external influences (512.2)", "620"},
        {"6.21 Single-pole switching or protective devices in line conductors only (132.14.1; 530.3.3)", "621"},
        {"6.22 Adequacy of connections, including cpcs, within accessories and to fixed and stationary equipment – identify/record numbers and locations of items inspected (Section 526)", "622"},
        {"6.23 Presence, operation and correct location of appropriate devices for isolation and switching (Chapter 46; Section 537)", "623"},
        {"6.24 General condition of wiring systems (651.2)", "624"},
        {"6.25 Temperature rating of cable insulation (522.1.1; Table 52.1)", "625"},
        {"7.0 FINAL CIRCUITS", ""},
        {"7.1 Identification of conductors (514.3.1)", "700"},
        {"7.2 Cables correctly supported throughout their run (521.10.202; 522.8.5)", "701"},
        {"7.3 Condition of insulation of live parts (416.1)", "702"},
        {"7.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "703"},
        {"7.5 Suitability of containment systems for continued use (including flexible conduit) (Section 522)", "704"},
        {"7.6 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "705"},
        {"7.7 Adequacy of protective devices: type and rated current for fault protection (411.3)", "706"},
        {"7.8 Presence and adequacy of circuit protective conductors (411.3.1.1; 543.1)", "707"},
        {"7.9 Co-ordination between conductors and overload protective devices (433.1; 533.2.1)", "708"},
        {"7.10 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", "709"},
        {"7.11 - Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201; 522.6.202; 522.6.203; 522.6.204):", ""},
        {"7.11.1 Installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202)", "710"},
        {"7.11.2 Incorporating earthed armour or sheath, or run within earthed wiring system, or otherwise protected against mechanical damage by nails, screws and the like (see Section 4. Extent and limitations) (522.6.201; 522.6.204)", "711"},
        {"7.12 - Provision of additional protection by 30mA RCD:", ""},
        {"7.12.1 For all socket-outlets of rating 32A or less unless exempt (411.3.3) *", "712"},
        {"7.12.2 For the supply of mobile equipment not exceeding 32A rating for use outdoors (411.3.3) *", "713"},
        {"7.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202, 522.6.203) *", "714"},
        {"7.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203) *", "715"},
        {"7.12.5 For final circuits supplying luminaires within domestic (household) premises (411.3.4) *", "716"},
        {"* Note: Older installations designed prior to BS 7671:2018 may not have been provided with RCDs for additional protection.", ""},
        {"7.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", "717"},
        {"7.14 Band II cables segregated/separated from Band I cables (528.1)", "718"},
        {"7.15 Cables segregated/separated from non-electrical services (528.3)", "719"},
        {"7.16 - Termination of cables at enclosures – identify/record numbers and locations of items inspected (Section 526):", ""},
        {"7.16.1 Connections under no undue strain (526.6)", "720"},
        {"7.16.2 No basic insulation of a conductor visible outside enclosure (526.8)", "721"},
        {"7.16.3 Connections of live conductors adequately enclosed (526.5)", "722"},
        {"7.16.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "723"},
        {"7.17 Condition of accessories including socket-outlets, switches and joint boxes (651.2)", "724"},
        {"7.18 Suitability of accessories for external influences (512.2)", "725"},
        {"7.19 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.3)", "726"},
        {"8.0 ISOLATION AND SWITCHING", ""},
        {"8.1 - Isolators (Sections 460; 537):", ""},
        {"8.1.1 Presence and condition of appropriate devices (Section 462; 537.2.7)", "800"},
        {"8.1.2 Acceptable location – state if local or remote from equipment in question (Section 462; 537.2.7)", "801"},
        {"8.1.3 Capable of being secured in the OFF position (462.3)", "802"},
        {"8.1.4 Correct operation verified (643.10)", "803"},
        {"8.1.5 Clearly identified by position and/or durable marking (537.2.6)", "804"},
        {"8.1.6 Warning label posted in situations where live parts cannot be isolated by the operation of a single device (514.11.1; 537.1.2)", "805"},
        {"8.2 - Switching off for mechanical maintenance (Section 464; 537.3.2):", ""},
        {"8.2.1 Presence and condition of appropriate devices (464.1; 537.3.2)", "806"},
        {"8.2.2 Acceptable location – state if local or remote from equipment in question (537.3.2.4)", "807"},
        {"8.2.3 Capable of being secured in the OFF position (462.3)", "808"},
        {"8.2.4 Correct operation verified (643.10)", "809"},
        {"8.2.5 Clearly identified by position and/or durable marking (537.3.2.4)", "810"},
        {"8.3 - Emergency switching/stopping (Section 465; 537.3.3):", ""},
        {"8.3.1 Presence and condition of appropriate devices (Section 465; 537.3.3; 537.4)", "811"},
        {"8.3.2 Readily accessible for operation where danger might occur (537.3.3.6)", "812"},
        {"8.3.3 Correct operation verified (643.10)", "813"},
        {"8.3.4 Clearly identified by position and/or durable marking (537.3.3.6)", "814"},
        {"8.4 - Functional switching (Section 463; 537.3.1):", ""},
        {"8.4.1 Presence and condition of appropriate devices (537.3.1.1; 537.3.1.2)", "815"},
        {"8.4.2 Correct operation verified (537.3.1.1; 537.3.1.2)", "816"},
        {"9.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)", ""},
        {"9.1 Condition of equipment in terms of IP rating etc (416.2)", "900"},
        {"9.2 Equipment does not constitute a fire hazard (Section 421)", "901"},
        {"9.3 Enclosure not damaged/deteriorated so as to impair safety (134.1.1; 416.2; 512.2)", "902"},
        {"9.4 Suitability for the environment and external influences (512.2)", "903"},
        {"9.5 Security of fixing (134.1.1)", "904"},
        {"9.6 Cable entry holes in ceiling above luminaires, sized or sealed so as to restrict the spread of fire: List number and location of luminaires inspected (separate page) (527.2)", "905"},
        {"9.7 - Recessed luminaires (downlighters):", ""},
        {"9.7.1 Correct type of lamps fitted (559.3.1)", "906"},
        {"9.7.2 Installed to minimise build-up of heat by use of 'fire rated' fittings, insulation displacement box or similar (421.1.2)", "907"},
        {"9.7.3 No signs of overheating to surrounding building fabric (559.4.1)", "908"},
        {"9.7.4 No signs of overheating to conductors/terminations (526.1)", "909"},
        {"10.0 LOCATION(S) CONTAINING A BATH OR SHOWER", ""},
        {"10.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "1000"},
        {"10.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "1001"},
        {"10.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "1002"},
        {"10.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "1003"},
        {"10.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "1004"},
        {"10.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "1005"},
        {"10.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "1006"},
        {"10.8 Suitability of current-using equipment for particular position within the location (701.55)", "1007"},
        {"11.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS", ""},
        {"11.1", "1100"},
        {"11.2", "1101"},
        {"11.3", "1102"},
    };


    /** CONSTRUCTOR */
    public Certificate18ElectricalCondition()
    {
        /** TEMP VARIABLES */
        m_nLastSelected = 0;
        m_bValidating = false;

        /** SEARCH FILTERS */
        m_szSearchObservations = "";
        m_szSearchDB = "";
    }


    /**
     * Fetches the shared certificate for this intent and opens it only if it is not already open;
     * onSaveInstanceState and onBackPressed close it through onUpdateXML(true), so a recreated
     * activity reopens it here. The adapter gets an autocomplete source and the list gets this
     * activity as its click and drag listener before any page is built.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        /** GRAB INSTANCE TO CERTIFICATE OBJECT */
        m_CertInfo = ItemCertInfo.getInstance(Certificate18ElectricalCondition.this, getIntent());

        if(!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }
        setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

        /** DEFINE CONTEXT */
        final Context context = Certificate18ElectricalCondition.this;

        /** CONFIGURE LIST VIEW */
        m_ListAdapter = new MultiListAdapter(Certificate18ElectricalCondition.this, this);
        // Fills a search field's suggestion list from listscustom.xml: page 4 uses the
        // Observation_Search items and every other page uses the DB_Search items. The first child
        // text of each item is placed into inputList by a case-insensitive insertion, which keeps
        // the list in order as long as it started in order.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
        {
            @Override public void onItemGetList(List<String> inputList)
            {
                XMLHandler xmlFile = new XMLHandler(context);
                xmlFile.OpenFile("listscustom.xml");
                XMLNodeList nodeItems;
                if(m_CertInfo.GetPageCurrent() == 4)
                    nodeItems = xmlFile.getNodesFromPath("//Observation_Search/Item");
                else
                    nodeItems = xmlFile.getNodesFromPath("//DB_Search/Item");

                for(int index = 0; index < nodeItems.getLength(); index++)
                {
                    NodeList nodeText = nodeItems.item(index).getChildNodes();

                    // An Item element with no child nodes carries no text and is skipped.
                    if (nodeText.getLength() > 0)
                    {
                        //INSERT IN ALPHABETICAL ORDER
                        String info = nodeText.item(0).getNodeValue();
                        int insert = 0;
                        // Walks past every entry that sorts at or before the new text, so equal
                        // entries keep their order and the new one lands after them: inserting
                        // "Bond" into ["apple", "cable"] stops at "cable" and inserts at index 1.
                        while(insert < inputList.size() && (inputList.get(insert)).compareToIgnoreCase(info) <= 0)
                            insert++;
                        inputList.add(insert, info);
                    }
                }
            }
        });
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        /** COPY ACROSS INFORMATION FROM PREVIOUSLY ENTERED STARTUP DATA */
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
            // Startup data needs the page-0 rows to exist because onPage1_Save reads the reference
            // and number rows. So page 0 is loaded and saved first, which creates the XML with its
            // defaults if the certificate has no root yet, and only then is the startup data
            // applied on top.
            onPage1_Load();
            onPage1_Save();

            //UPDATE ALL FIELDS
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        // Builds whichever page is current from the certificate, and only after that refreshes the
        // bottom toolbar.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(Certificate18ElectricalCondition.this);
    }


    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.certificate_default, menu);

        return true;
    }


    /**
     * These three menu items route to the same handlers as the Options dialog. onButtonOptions is
     * given null because it never reads its view argument.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.item_export)
        {
            onButtonExport();
            return true;
        }
        else if(item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        }
        else if(item.getItemId() == R.id.item_options)
        {
            onButtonOptions(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Handles returns from the sub-activities this page starts, then offers the result to the
     * adapter, which reports whether it belongs to one of its list fields. Only after that are
     * page-specific field results applied. The request-code branches and the adapter step are not
     * exclusive, so an observation or board result also passes through the adapter check.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DB_RETURN_VALUE)
        {
            //UPDATE LIST CONTENTS
            if(resultCode == RESULT_OK)
            {
                // The board editor changes the certificate XML, so the page is rebuilt from it; a
                // cancelled return leaves the rows as they are.
                onPageLoad();
            }
        }
        else if(requestCode == OBSERVATION_RETURN_VALUE)
        {
            if(resultCode == RESULT_OK)
            {
                // The last visible row is captured before onPageLoad swaps the adapter. The scroll
                // is posted 100 ms later so that it runs after the rebuilt list has been set. A
                // missing xmlindex reads as -1, and in that case the list scrolls to its last row,
                // which is the add row.
                final int nXMLIndex = data.getIntExtra("xmlindex", -1);
                final int nSelectedItem = m_ListView.getLastVisiblePosition();
                onPageLoad();

                //RESET VIEW TO SELECTED ITEM
                m_ListView.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        if(nXMLIndex != -1)
                        {
                            m_ListView.smoothScrollToPosition(nSelectedItem);
                        }
                        else
                        {
                            m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1); //SCROLL TO BOTTOM OF LIST
                        }
                    }
                }, 100);
            }
        }
        else if(requestCode == EMAIL_RETURN_VALUE)
        {
            if(resultCode == RESULT_OK)
            {
                // A successful email return stamps DateEmailed on the certificate.
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        // The adapter returns false for results that are not for one of its list fields. Those
        // results stop here, so the page handlers below never read value extras from unrelated
        // activities.
        if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
           return;

        if(m_CertInfo.GetPageCurrent() == 0) //CERT INFO
        {
            //DETERMINE WHICH LIST FIELD CALLED THE ACTIVITY
            if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
            {
                if(!data.getStringExtra("value").equals("")) //MAKE SURE VALUE ISNT EMPTY
                {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // listid is tested for null first because results from other list fields may not carry
            // it. A NextInspection choice resets the automatic reminder from the new value.
            if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
            {
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }


    /**
     * Hides any soft keyboard opened by an edit row when the new configuration is landscape or
     * portrait.
     */
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);
    }


    /**
     * The adapter handles the generic part of a click first, then each page adds its own side
     * effects by row index. The ranges match the layouts built by the load methods: on page 2,
     * rows 15 to 17 are the premises ticks; on page 5, rows 2 to 6 are the earthing ticks, 8 and
     * 14 the a.c. and d.c. rows, and 9 to 13 and 15 to 17 their sub-options; on page 6, rows 2 and
     * 3 are the means of earthing.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int nIndex, long id)
    {
        /** COMMON CODE FOR COMMON LISTS */
        m_ListAdapter.onItemClick(adapterView, view, nIndex, id); //LETS MULTILISTADAPTER HANDLE CLICK

        // Every row on the observations page is passed to onPage5_ButtonObservation, which tells
        // the add row apart because it is the last row.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
            onPage5_ButtonObservation(nIndex);
        else if(m_CertInfo.GetPageCurrent() == 2) //DETAILS OF THE INSTALLATION
        {
            if(nIndex == 15 || nIndex == 16 || nIndex == 17)
                onPage3_ButtonPremises(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 5) //SUPPLY CHARACTERISTICS
        {
            if(nIndex >= 2 && nIndex <= 6)
            {
                onPage6_ButtonSystemType(nIndex);
                onPage6_UpdateWarningEarthFaultLoop();
            }
            else if(nIndex == 8 || nIndex == 14)
                onPage6_ButtonACDC(nIndex);
            else if((nIndex >= 9 && nIndex <= 13) || (nIndex >= 15 && nIndex <= 17))
                onPage6_ButtonConductors(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 6) //PARTICULARS OF THE INSTALLATION
        {
            if(nIndex == 2 || nIndex == 3)
                onPage7_ButtonEarthing(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 7) //INSPECTION SCHEDULE
        {
            // Section autofill is only offered for rows of type 2; onPage8_ButtonAutoFill returns
            // for any other row.
            onPage8_ButtonAutoFill(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            onPage9_ButtonDB(nIndex);
        }
    }


    /**
     * Called when a row's value is edited. It drives the search boxes on pages 4 and 8, the earth
     * fault loop warning and the BS(EN) split on page 5, and on page 7 both the N/A copy and the
     * automatic observations that keep the certificate's observation list in step with the
     * inspection outcomes.
     */
    @Override public void onItemUpdated(final int position, final String value)
    {
        //SAVE INFORMATION TO PUBLIC VARIABLES
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            if(position == 1) //OBSERVATION SEARCH
            {
                m_szSearchObservations = value;

                final Context context = Certificate18ElectricalCondition.this;
                ///SEARCH LIST FOR FILTERED CONTENT
                new Handler().postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        m_ListAdapter.hideKeyboards(m_ListView);
                        Common.UpdateSearchList("Observation", m_szSearchObservations, context);

                        m_ListAdapter.removeAll();
                        onPage5_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 5) //SUPPLY CHARACTERISTICS
        {
            // Row 25 is Ze. The warning is re-evaluated after each edit so the row's warning state
            // follows the typed value.
            if(position == 25)
            {
                onPage6_UpdateWarningEarthFaultLoop();
                m_ListAdapter.refresh();
            }
            //WE NEED TO HANDLE THE BSEN7671 LIST DIFFERENTLY
            else if(position == 28)
                onPage6_SelchangeBSEN(value);
        }
        else if(m_CertInfo.GetPageCurrent() == 7) //INSPECTION SCHEDULE
        {
            MultiListItem sItem;

            //IF N/A IS SELECTED, AUTOMATICALLY SET THE BLANK ANSWER ABOVE TO N/A
            if(m_ListAdapter.getItem(position).getType() == 52 && value.equals("N/A")) //HYPERTEXT COMMENT
            {
                // A type-52 row follows its item row, so position - 1 is the answer row of the
                // same inspection item. That row is only filled with N/A while it is still blank,
                // so typed text is kept.
                if(m_ListAdapter.getItemValue(position - 1).equals("")) //MAKE SURE ANSWER IS BLANK
                    m_ListAdapter.setItemValue(position - 1, "N/A");
            }

            //IF AUTOMATIC OBS/REC
            if (!Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
            {
                // When AutomaticObservations is set to anything other than "0", changing an
                // outcome creates, updates or removes an observation for that inspection item. The
                // observation is matched by its description starting with the item row's text, so
                // that text acts as the key. If an observation's description is edited so it no
                // longer starts with the text, it stops matching, and a later outcome change adds
                // a second observation.
                if (m_ListAdapter.getItem(position).getType() == 52) //HYPERTEXT COMMENT
                {
                    Node nodeObs = null, nodeObsCurrent = null;
                    String szObservation = "";
                    boolean bExists = false;

                    // getText returns the row label, not its value, so for item 5.2 the prefix is
                    // "5.2 Security of fixing (134.1.1)". For "11" items the row above the outcome
                    // is the unlabelled comment row, so its empty label skips the whole block.
                    szObservation = m_ListAdapter.getItem(position - 1).getText();
                    sItem = m_ListAdapter.getItem(position);

                    if (!szObservation.equals(""))
                    {
                        //GET OBSERVATIONS
                        XMLNodeList nodeObservations = this.m_CertInfo.CertificateGetObservations("", false);
                        for (int index = 0; index < nodeObservations.getLength(); index++)
                        {
                            nodeObs = nodeObservations.item(index);
                            if (m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeObs).startsWith(szObservation))
                            {
                                bExists = true;
                                break;
                            }
                        }

                        // Appends the sentence for the chosen code. For example, C2 on item 5.2
                        // gives "5.2 Security of fixing (134.1.1) is in a potentially dangerous
                        // condition. Urgent remedial action is required." Any other outcome leaves
                        // the bare item text.
                        if (sItem.getValue().equals("C1"))
                            szObservation += " is in a dangerous condition and presents risk of injury. Immediate remedial action is required.";
                        else if (sItem.getValue().equals("C2"))
                            szObservation += " is in a potentially dangerous condition. Urgent remedial action is required.";
                        else if (sItem.getValue().equals("C3"))
                            szObservation += " is recommended for improvement.";
                        else if (sItem.getValue().equals("FI"))
                            szObservation += " requires further investigation without delay.";

                        if (bExists)
                        {
                            //OBSERVATION EXISTS, DELETE IT IF THE CLASSIFICATION HAS BEEN REMOVED
                            if (!sItem.getValue().equals("C1") && !sItem.getValue().equals("C2") && !sItem.getValue().equals("C3") && !sItem.getValue().equals("FI"))
                            {
                                // Clearing the outcome, or changing it to anything other than C1,
                                // C2, C3 or FI, deletes the matched observation. Every remaining
                                // Positions value is then rewritten as 0, 1, 2 and so on, so the
                                // order has no gaps. The Main Observations value becomes "12" when
                                // none remain and "21" otherwise, the same pair onPage5_Save
                                // writes.
                                nodeObs.getParentNode().removeChild(nodeObs);

                                //FIX POSITIONS
                                XMLNodeList nodeList = m_CertInfo.CertificateGetObservations("", false);
                                for (int index = 0; index < nodeList.getLength(); index++)
                                {
                                    Node node = nodeList.item(index);
                                    m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(index), node);
                                }

                                //UPDATE OBS_REC BOOLEAN FLAG
                                if (m_CertInfo.CertificateGetObservations("", false).getLength() == 0)
                                    m_CertInfo.CertificateWrite("Main", "Observations", "12"); //ALL OBSERVATIONS DELETED
                                else
                                    m_CertInfo.CertificateWrite("Main", "Observations", "21"); //OBSERVATIONS ADDED/UPDATED

                                return; //EXIT CODE SO WE DONT RESAVE OBSERVATIONS
                            }

                            //CHANGE CLASSIFICATION
                            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szObservation, nodeObs);
                            // An existing observation whose code moves between classified values
                            // has both its description and its code rewritten, so switching C3 to
                            // C1 replaces the sentence instead of adding a second observation.
                            m_CertInfo.m_pXMLDoc.setNodeValue("Code", sItem.getValue(), nodeObs);
                            m_CertInfo.CertificateWrite("Main", "Observations", "21");
                        }
                        else
                        {
                            //NEW OBSERVATION
                            if (sItem.getValue().equals("C1") || sItem.getValue().equals("C2") || sItem.getValue().equals("C3") || sItem.getValue().equals("FI"))
                            {
                                String szItemNumber;

                                // The new Item number follows the Item of the last observation in
                                // document order, through Common.GetNextNumber. With no
                                // observations yet it starts at "1".
                                if(nodeObservations.getLength() > 0)
                                {
                                    nodeObsCurrent = nodeObservations.item(nodeObservations.getLength() - 1);
                                    szItemNumber = Common.GetNextNumber(m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeObsCurrent));
                                }
                                else
                                    szItemNumber = "1";

                                nodeObs = this.m_CertInfo.CertificateGetObservationNew("Main", false);
                                this.m_CertInfo.m_pXMLDoc.setNodeValue("Item", szItemNumber, nodeObs);
                                this.m_CertInfo.m_pXMLDoc.setNodeValue("Description", szObservation, nodeObs);
                                this.m_CertInfo.m_pXMLDoc.setNodeValue("Code", sItem.getValue(), nodeObs);
                                this.m_CertInfo.CertificateWrite("Main", "Observations", "21");
                            }
                        }
                    }
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            if(position == 1) //DB SEARCH
            {
                m_szSearchDB = value;

                final Context context = Certificate18ElectricalCondition.this;
                ///SEARCH LIST FOR FILTERED CONTENT
                new Handler().postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        m_ListAdapter.hideKeyboards(m_ListView);
                        Common.UpdateSearchList("DB", m_szSearchDB, context);

                        m_ListAdapter.removeAll();
                        onPage9_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
    }


    /** DRAG AND DROP ITEM LIST METHODS */
    @Override public boolean onItemDragStart(int position)
    {
        // Decides whether a drag may start at position. The first type-6 row, marked as the
        // header, is located; the search defaults to the row count when none is found. The last
        // two rows, the blank header and the add row, are always excluded. On page 4 the range
        // starts at the header row itself, while on page 8 it starts after it: with the header at
        // 0 and eight rows, page-8 rows 1 to 5 can be dragged.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            int nObsIndex = m_ListAdapter.getCount();
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nObsIndex = index;
                    break;
                }
            }

            if((position >= nObsIndex && position < m_ListAdapter.getCount() - 2)) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            int nHeaderIndex = m_ListAdapter.getCount();
            /** FIND HEADER INDEX */
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nHeaderIndex = index;
                    break;
                }
            }
            if((position > nHeaderIndex && position < m_ListAdapter.getCount() - 2)) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        return false;
    }


    @Override public boolean onItemDragMoveItems(int from, int to)
    {
        // Checks each drop target against the same bounds as onItemDragStart, so an item cannot be
        // dropped above the range or onto the blank header and add row at the bottom.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            int nObsIndex = m_ListAdapter.getCount();
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nObsIndex = index;
                    break;
                }
            }
            if(to >= nObsIndex && to < m_ListAdapter.getCount() - 2) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            int nHeaderIndex = m_ListAdapter.getCount();
            /** FIND HEADER INDEX */
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nHeaderIndex = index;
                    break;
                }
            }
            if(to > nHeaderIndex && to < m_ListAdapter.getCount() - 2) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        return false;
    }


    @Override public void onItemDragMoved(int from, int to)
    {
        // After a drop, each observation row's order in the list becomes its Positions value. Rows
        // from 1 up to the blank header are walked, and only rows carrying an ItemObservation are
        // counted, so rows without one are passed over. Each counted row's nXMLIndex is then set
        // to the position just written.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            int nIndex = 0;

            for(int index = 1; index < m_ListAdapter.getCount() - 2; index++)
            {
                ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(index);
                if(sObservation != null && sObservation.nXMLIndex <= nodeObservations.getLength())
                {
                    Node node = nodeObservations.item(sObservation.nXMLIndex);
                    if(node != null)
                        m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nIndex), node);
                    sObservation.nXMLIndex = nIndex;
                    nIndex++;
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            // For boards, each type-6 row other than Main gets the next Positions number, starting
            // at 0, written into the XML section named by the row's data.
            int nIndex = 0;
            for(int index = 0; index < m_ListAdapter.getCount() - 1; index++)
            {
                if(m_ListAdapter.getItemType(index) == 6 && !m_ListAdapter.getItemData(index).equals("Main")) //HEADER
                {
                    m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(index), "Positions", Integer.toString(nIndex));
                    nIndex++;
                }
            }
        }
    }


    @Override public boolean onItemDeleteAllowed(int position)
    {
        // Allows deleting the same rows a drag may start on; count - 3 is the last row before the
        // blank header and the add row. For example, with five rows and the header at 0, page 8
        // allows rows 1 and 2.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            int nObsIndex = m_ListAdapter.getCount();
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nObsIndex = index;
                    break;
                }
            }
            if(position >= nObsIndex && position <= m_ListAdapter.getCount() - 3) //NOT LAST 2 CELLS
                return true;
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            int nHeaderIndex = m_ListAdapter.getCount();
            /** FIND HEADER INDEX */
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nHeaderIndex = index;
                    break;
                }
            }
            if(position > nHeaderIndex && position <= m_ListAdapter.getCount() - 3) //NOT LAST 2 CELLS
                return true;
        }
        return false;
    }


    @Override public void onItemDeleted(int position)
    {
        // Removes the observation's XML node and also drops it from the fetched node list, so the
        // renumbering loop below only sees the remaining ones and rewrites their Positions as 0 to
        // n-1. If nXMLIndex is at or past the list length, nothing is removed but the renumbering
        // still runs.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(position);
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            
            if(sObservation.nXMLIndex < nodeObservations.getLength())
            {
                Node node = nodeObservations.item(sObservation.nXMLIndex);
                if(node != null)
                    node.getParentNode().removeChild(node); //REMOVE ITEM FROM LIST

                nodeObservations.removeItem(node);
            }

            //FIX POSITIONS
            for(int index = 0; index < nodeObservations.getLength(); index++)
            {
                Node node = nodeObservations.item(index);
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(index), node);
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            //DELETE APPROPRIATE ELEMENTS INSIDE CERTIFICATE XML
            String szXMLAddress = m_ListAdapter.getItemData(position);
            Node node;

            // A board named by the row's data can own three XML elements: <name>_TestResults,
            // <name>_Main and <name> itself. Each is removed only if found, the last one directly
            // from the document root. The remaining continuations are then renumbered 0 to n-1.
            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress + "_TestResults");
            if(node != null)
                node.getParentNode().removeChild(node);

            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress + "_Main");
            if(node != null)
                node.getParentNode().removeChild(node);

            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress);
            if(node != null)
                m_CertInfo.m_pXMLDoc.getRoot().removeChild(node);

            //FIX POSITIONS
            XMLNodeList nodeList = m_CertInfo.CertificateGetContinuations(true);
            for(int index = 0; index < nodeList.getLength(); index++)
            {
                node = nodeList.item(index);
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(index), node);
            }
        }
        // Rebuilds the page from the changed XML so that row indexes and stored nXMLIndex values
        // match the document again.
        onPageLoad();
    }


    /**
     * Saves the current page and, because true is passed, writes and closes the certificate;
     * onCreate reopens it if the activity is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(true)) //TRUE - DONT SHOW MESSAGE BOXES
            return;
    }


    @Override protected void onStop()
    {
        super.onStop();
        
    }


    /**
     * Leaving the screen saves the current page, writes and closes the certificate, and then
     * finishes through the default back handling.
     */
    @Override public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(true))
            return;

        super.onBackPressed();
    }


    /**
     * The current page's rows are saved before the page number steps, because each save method is
     * chosen by the current page number. Swapping the two steps would write one page's rows into
     * another page's fields. The certificate stays open here. Nothing happens on the first page.
     */
    public void onButtonBack(View view)
    {
        if(m_CertInfo.GetPageFirst())
            return;

        m_ListAdapter.hideKeyboards(view);

        if(!onUpdateXML(false))
            return;

        /** MOVE TO PREVIOUS PAGE */
        m_CertInfo.SetPagePrevious();

        onPageLoad();
    }


    /**
     * Mirror of onButtonBack for the next page; it does nothing on the last page.
     */
    public void onButtonNext(View view)
    {
        if(m_CertInfo.GetPageLast())
            return;

        m_ListAdapter.hideKeyboards(view);

        if(!onUpdateXML(false))
            return;

        /** MOVE TO NEXT PAGE */
        m_CertInfo.SetPageNext();

        onPageLoad();
    }


    /**
     * Shows a page list whose item data equals the page number for the ten fixed pages, plus
     * entries added by ItemCertInfo.GetListJumptTo. The current page is pre-checked by comparing
     * each item's data with the page number.
     */
    public void onButtonJump(View v)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView list_items = view.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Certificate Info", 0);
        mListAdapter.addItem("Client and Installation Address", 1);
        mListAdapter.addItem("Details Of The Installation", 2);
        mListAdapter.addItem("Summary Of The Condition Of The Installation and Recommendations", 3);
        mListAdapter.addItem("Observations And Recommendations", 4);
        mListAdapter.addItem("Supply Characteristics", 5);
        mListAdapter.addItem("Particulars Of The Installation", 6);
        mListAdapter.addItem("Inspection Schedule", 7);
        mListAdapter.addItem("Distribution Boards", 8);
        mListAdapter.addItem("Declaration", 9);
        m_CertInfo.GetListJumptTo(mListAdapter);

        //SET ITEM CHECKED
        for(int index = 0; index < mListAdapter.getCount(); index++)
        {
            if(mListAdapter.getItemData(index) == m_CertInfo.GetPageCurrent())
            {
                mListAdapter.setItemChecked(index, true);
                break;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(view);

        //CREATE ALERTDIALOG TO CONTAIN THE PAGE LIST
        final AlertDialog dialog = builder.create();

        list_items.setAdapter(mListAdapter);
        list_items.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int nIndex, long l)
            {
                // The options adapter may consume the click itself and keep the dialog open; only
                // when it does not is the jump made.
                if(mListAdapter.onItemClick(adapterView, view, nIndex, l, dialog))
                    return;

                dialog.dismiss();

                if(!onUpdateXML(false))
                    return;

                int nPageIndex = mListAdapter.getItemData(nIndex);

                // Board entries carry a marker instead of a page number, so the page is derived
                // from list positions. nPage is the entry index minus one; for a continuation it
                // is the index of the nearest main-board entry above it, minus one. nJumpTo is the
                // board row to open: a main-board entry at 12 and a continuation at 14 give nPage
                // 11 and nJumpTo 2 + 2 = 4.
                if(nPageIndex == ItemCertInfo.JUMP_TO_DBMAIN || nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION) //DISTRIBUTION BOARDS
                {
                    int nJumpTo = 2; //DEFAULT ITEM TO OPEN ON THE DISTRIBUTION BOARD PAGE
                    int nPage = nIndex - 1;

                    //FOR A CONTINUATION, WORK OUT ITS POSITION RELATIVE TO THE MOST RECENT MAIN BOARD
                    if(nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION)
                    {
                        for(int index = nPage; index > -1; index--)
                        {
                            if(mListAdapter.getItemData(index) == ItemCertInfo.JUMP_TO_DBMAIN) //FIND THE MOST RECENT MAIN BOARD
                            {
                                nPage = index - 1;
                                nJumpTo += (nIndex - index); //OFFSET FROM THE MAIN BOARD ITEM
                                break;
                            }
                        }
                    }

                    //MUST SET PAGE AFTER UPDATEXML()
                    m_CertInfo.SetPageCurrent(nPage);

                    // The page is rebuilt before onPage9_ButtonDB runs because that method reads
                    // the row count and row data of the freshly loaded adapter.
                    onPageLoad();

                    //UPDATE ONTO THE DISTRIBUTION BOARD PAGE
                    onPage9_ButtonDB(nJumpTo);
                }
                else
                {
                    //MUST SET PAGE AFTER UPDATEXML()
                    m_CertInfo.SetPageCurrent(nPageIndex);

                    onPageLoad();
                }
            }
        });

        dialog.show();
    }



    /**
     * Saves the current page first so every option acts on current data. It then shows the options
     * ItemCertInfo lists for this certificate and dispatches on the chosen item's menu id. For
     * ranged ids such as save-as, status, autofill and continuation-add, the id is passed on so
     * the callee can tell the variants apart.
     */
    public void onButtonOptions(View v)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        m_CertInfo.GetListOptions(mListAdapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(mListAdapter.onItemClick(parent, view, position, id, dialog))
                {
                    return;
                }
                dialog.dismiss();

                // Menu ids come from ItemCertInfo.GetListOptions; an id matched by none of the
                // branches just closes the dialog.
                int nMenuId = mListAdapter.getItemData(position);

                if(nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
                {
                    onButtonExport();
                }
                else if(nMenuId == ItemCertInfo.MENU_EMAIL)
                {
                    onButtonEmail();
                }
                else if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                {
                    onButtonSaveToCloud(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_VALIDATE)
                {
                    onButtonValidate();
                }
                else if(nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
                {
                    onButtonAttachments();
                }
                else if(nMenuId == ItemCertInfo.MENU_NOTES)
                {
                    onButtonNotes();
                }
                else if(nMenuId == ItemCertInfo.MENU_DELETE)
                {
                    onButtonDelete();
                }
                else if(nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
                {
                    onButtonSaveAs(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_SAVEAS_17THEDITION)
                {
                    onButtonSaveAs17thor18thEdition();
                }
                else if(nMenuId == ItemCertInfo.MENU_SAVEAS_18THEDITION)
                {
                    onButtonSaveAs17thor18thEdition();
                }
                else if(nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    onButtonStatus(nMenuId);
                }
                else if(nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                {
                    onButtonAutoFill(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_REMINDER)
                {
                    onButtonReminder();
                }
                else if(nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                {
                    onButtonContinuationAdd(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                {
                    onButtonContinuationRemove();
                }
                else if(nMenuId == ItemCertInfo.MENU_EMAILSCHEDULE)
                {
                    onButtonDBSchedules();
                }
                else if(nMenuId == ItemCertInfo.MENU_RENUMBERITEMS)
                {
                    onButtonObservationsRenumber();
                }
                else if(nMenuId == ItemCertInfo.MENU_COPYITEMS)
                {
                    onButtonObservationsCopy();
                }
                else if(nMenuId == ItemCertInfo.MENU_PASTEITEMS || nMenuId == ItemCertInfo.MENU_PASTEASNEWITEMS)
                {
                    onButtonObservationsPaste(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_DELETEITEMS)
                {
                    onButtonObservationsDeleteAll();
                }
            }
        });
        dialog.show();
    }


    /**
     * Export runs after onUpdateXML(true), so the certificate is saved and closed;
     * CertificateSharedExportProgress is then given this certificate and started.
     */
    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(true))
        {
            return;
        }

        CertificateSharedExportProgress certificateSharedExportProgress = new CertificateSharedExportProgress(this);
        certificateSharedExportProgress.addFile(m_CertInfo);
        certificateSharedExportProgress.execute();
    }


    /**
     * Email only commits the page to the XML, without closing the certificate, and then starts
     * CertificatePDFProgress for this certificate.
     */
    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        certificatePDFProgress.execute("");
    }


    /**
     * Maps the menu id to the progress task's action. Any id other than the Dropbox and Google
     * Drive ones selects OneDrive.
     */
    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        if(nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
        {
            certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        }
        else if(nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
        {
            certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        }
        else
        {
            certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }
        certificatePDFProgress.execute("");
    }


    /**
     * Starts the schedules activity, passing on the "data" parcelable from this activity's own
     * intent, with no page save first. The result has no branch in onActivityResult beyond the
     * adapter check.
     */
    public void onButtonDBSchedules()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateDBSchedules.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 106);
    }


    /**
     * Walks pages 1 up to m_nPageCountMain - 1 by setting the page number directly and rebuilding
     * each page, marking every required row that is empty. It stops at the first page with errors
     * and leaves that page showing. Page 0 and continuation pages are not checked. Only a clean
     * run restores the original page and reports success.
     */
    public void onButtonValidate()
    {
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The current page is saved first because the loop rebuilds every page from the XML, which
        // would discard unsaved rows.
        onUpdateXML(false);

        // Remembered so that a clean run can return to the page the user was on.
        int nPageCurrent = m_CertInfo.m_nPageCurrent;

        boolean bErrors = false;
        for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            m_CertInfo.m_nPageCurrent = i;

            onPageLoad();

            for(int j = 0; j < m_ListAdapter.getCount(); j++)
            {
                if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
                {
                    m_ListAdapter.setItemValidating(j, true);

                    if(!bErrors)
                    {
                        // Selecting j - 1 keeps one row above the first error in view; an error in
                        // row 0 selects row 0.
                        if(j > 0)
                        {
                            m_ListView.setSelection(j - 1);
                        }
                        else
                        {
                            m_ListView.setSelection(j);
                        }
                    }

                    bErrors = true;
                }
            }

            if(bErrors)
            {
                break;
            }
        }

        // Cleared before any later page load, so observations are only flagged for a missing code
        // during validation.
        m_bValidating = false;

        if(!bErrors)
        {
            m_CertInfo.m_nPageCurrent = nPageCurrent;
            onPageLoad();

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Same launch pattern as onButtonDBSchedules, with request code 101
     * (ATTACHMENTS_RETURN_VALUE); the current page is not saved first.
     */
    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateAttachments.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 101);
    }


    /**
     * Uses request code 104 (NOTES_RETURN_VALUE). Like attachments, the current page is not saved
     * first.
     */
    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateNotes.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 104);
    }


    /**
     * Refuses when the Delete entry in security.xml is "0". In the confirmation, the positive
     * button is labelled No and only cancels, while the negative button, labelled Yes, moves the
     * certificate to the recycle bin and finishes the activity. Nothing is saved first.
     */
    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szDelete.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);

        if(m_CertInfo.m_bTemplate)
        {
            builder.setMessage("Are you sure you want to delete the current template?");
        }
        else
        {
            builder.setMessage("Are you sure you want to delete the current certificate?");
        }

        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateDeleteToRecycleBin();
                finish();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Save-as is refused when the SaveAs entry in security.xml is "0".
        String szSaveAs = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if(szSaveAs.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        String sTitle = "Save as New Certificate";
        String sLabel = "You can enter your new certificate information below.";
        String sCertNo = "";
        boolean bTemplate = false;

        // Dialog text and suggested number come from the menu id. A copy suggests this certificate
        // type's next number, and a template has none. Every other id suggests the next number of
        // the type paired with the current certificate id: installation certificate with condition
        // report, domestic and industrial alike.
        if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            sCertNo = m_CertInfo.GetCertificateNumber();
            sLabel = "You can enter your new certificate information below.";
        }
        else if(nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            sTitle = "Save as Template";
            sCertNo = "";
            sLabel = "You can enter your new template information below.";
            bTemplate = true;
        }
        else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            sCertNo = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            sLabel = "You can enter your new Domestic Electrical Installation Condition Report information below.";
        }
        else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT)
        {
            sCertNo = m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
            sLabel = "You can enter your new Domestic Electrical Installation Certificate information below.";
        }
        else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            sCertNo = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
            sLabel = "You can enter your new Electrical Installation Condition Report information below.";
        }
        else
        {
            sCertNo = m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
            sLabel = "You can enter your new Electrical Installation Certificate information below.";
        }

        ControlDialogSaveAs.with(this).setTitle(sTitle).setLabel(sLabel).setCertNumber(sCertNo).setTemplate(bTemplate).setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
        {
            @Override
            public void onClick(DialogInterface dialog, String szDescription, String szCertNo)
            {
                // A typed number is recorded as the next number for the matching type, using the
                // same certificate-id pairing as above; templates and blank input skip this. The
                // four conversion ids then build a new certificate with onPage1_SaveAsConvert, and
                // any other id copies this one with onPage1_SaveAsNew.
                if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                {
                    if(!szCertNo.equals(""))
                    {
                        m_CertInfo.SetCertificateNumberNext(szCertNo.toString());
                    }
                }
                else if(nMenuId != ItemCertInfo.MENU_SAVEAS_TEMPLATE)
                {
                    if(szCertNo.equals(""))
                    {
                    }
                    else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
                    {
                        m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNo.toString());
                    }
                    else if(m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT || m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT)
                    {
                        m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNo.toString());
                    }
                    else if(m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
                    {
                        m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertNo.toString());
                    }
                    else
                    {
                        m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertNo.toString());
                    }
                }

                if(nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                {
                    Certificate18ElectricalCondition.this.onPage1_SaveAsConvert(szDescription, szCertNo);
                }
                else
                {
                    Certificate18ElectricalCondition.this.onPage1_SaveAsNew(nMenuId, szDescription, szCertNo);
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        }).build().show();
    }


    /**
     * After confirmation, saves the current page, sets the certificate's Edition to "17.3", writes
     * the certificate and finishes the activity. The No/Yes buttons sit in the same
     * positive/negative slots as in onButtonDelete.
     */
    public void onButtonSaveAs17thor18thEdition()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to convert the current certificate to the 17th Edition?");

        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                onUpdateXML(false);
                m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
                m_CertInfo.CertificateSave();
                finish();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Saves the current page, then lets ItemCertInfo apply the chosen status id.
     */
    public void onButtonStatus(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }


    /**
     * Certificate-wide autofill from the options menu is done by ItemCertInfo on the current
     * adapter rows after the page is saved; per-section autofill is onPage8_ButtonAutoFill.
     */
    public void onButtonAutoFill(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }


    /**
     * The save result is not checked, and because true is passed the certificate is closed before
     * RemindersAdd starts with the same "data" parcelable.
     */
    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        onUpdateXML(true);

        Intent it = new Intent(this, RemindersAdd.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 105);
    }


    /**
     * Adds a continuation of the kind given by the menu id, then moves to the last page and
     * rebuilds it, which goes through onPage11_LoadContinuation.
     */
    public void onButtonContinuationAdd(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }


    /**
     * After confirmation, removes the current continuation page and returns to the first page
     * before rebuilding. The rows on screen are not saved first.
     */
    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Rewrites each observation's Item as 1, 2, 3 and so on, in the order
     * CertificateGetObservations returns them; Positions values are left unchanged.
     */
    public void onButtonObservationsRenumber()
    {
        XMLNodeList pNodes;

        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(i + 1), pNode);
        }

        onPageLoad();
    }


    /**
     * Copies every observation's position, item, description and code into the static
     * ItemCopyObservations buffer after emptying it. Because the buffer is static, a later paste
     * in any instance of this activity reads the same data.
     */
    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        XMLNodeList pNodes;

        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            ItemCopyObservation szItem = new ItemCopyObservation();
            szItem.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pNode);
            szItem.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            szItem.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            szItem.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            ItemCopyObservations.szItems.add(szItem);
        }
    }


    /**
     * MENU_PASTEITEMS replaces: the whole Observations element is removed and the copies keep
     * their own positions. The other paste id appends: positions are shifted by the number of
     * existing observations, so with 3 existing a copied position "0" becomes "3". In both cases
     * Item numbers are pasted as they were copied. Nothing happens if no copy has been made.
     */
    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!ItemCopyObservations.bGotData)
        {
            return;
        }

        int nLineCount = 0;

        Node pNode = null;

        if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if(pNode != null)
            {
                pNode.getParentNode().removeChild(pNode);
            }
        }
        else
        {
            XMLNodeList pNodes;

            pNodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Observations/Observation");
            nLineCount = pNodes.getLength();
        }

        for(int i = 0; i < ItemCopyObservations.szItems.size(); i++)
        {
            ItemCopyObservation szItem = ItemCopyObservations.szItems.get(i);

            pNode = m_CertInfo.CertificateGetObservationNew("Main", false);
            if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", szItem.szPosition, pNode);
            }
            else
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(szItem.szPosition) + nLineCount), pNode);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", szItem.szItem, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szItem.szDescription, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", szItem.szCode, pNode);
        }

        onPageLoad();
    }


    /**
     * After confirmation, removes the single Observations element, which drops every observation
     * at once, then rebuilds the page.
     */
    public void onButtonObservationsDeleteAll()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete all observations?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                m_ListAdapter.hideKeyboards(m_ListView);

                Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
                if(pNode != null)
                {
                    pNode.getParentNode().removeChild(pNode);
                }

                onPageLoad();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Detaches the adapter while rows are cleared and rebuilt, then reattaches it. Pages 0 to 9
     * have their own loaders and any higher page number is a continuation page. After every
     * rebuild the back and next buttons are enabled or disabled from the first- and last-page
     * tests.
     */
    public void onPageLoad() {
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        if (m_CertInfo.GetPageCurrent()==0) {
            onPage1_Load();
        } else if (m_CertInfo.GetPageCurrent() == 1) {
            onPage2_Load();
        } else if (m_CertInfo.GetPageCurrent() == 2) {
            onPage3_Load();
        } else if (m_CertInfo.GetPageCurrent() == 3) {
            onPage4_Load();
        } else if (m_CertInfo.GetPageCurrent() == 4) {
            onPage5_Load(m_szSearchObservations);
        } else if (m_CertInfo.GetPageCurrent() == 5) {
            onPage6_Load();
        } else if (m_CertInfo.GetPageCurrent() == 6) {
            onPage7_Load();
        } else if (m_CertInfo.GetPageCurrent() == 7) {
            onPage8_Load();
        } else if (m_CertInfo.GetPageCurrent() == 8) {
            onPage9_Load(m_szSearchDB);
        } else if (m_CertInfo.GetPageCurrent() == 9) {
            onPage10_Load();
        } else {
            onPage11_LoadContinuation();
        }

        m_ListView.setAdapter(m_ListAdapter);

        //Back Page
        Button Button = (Button) findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageFirst()) {
            Button.setEnabled(false);
        } else {
            Button.setEnabled(true);
        }

        //Forward Page
        Button = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast()) {
            Button.setEnabled(false);
        } else {
            Button.setEnabled(true);
        }
    }


    /**
     * Row 1 is the reference and row 2 the number; onPage1_Save and onPage1_SelchangeTemplate read
     * these indexes. With no XML root yet, meaning a new certificate, a suggested name and next
     * number are shown. The template combo is added as row 3 only if templates exist, with the
     * certificate id as its item data.
     */
    public void onPage1_Load() {
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szName;
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szName = m_CertInfo.GetCertificateNameNew(false);
        else
            szName = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

        String szCertNumber;
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szCertNumber = m_CertInfo.GetCertificateNumber();
        else
            szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }


    /**
     * For a certificate with no XML yet, creates the document and writes the defaults for a new
     * condition report: organisation, engineers, signatures and instrument, and N/A for every
     * keyed inspection item. The name falls back to a generated one when the reference row is
     * empty; the number row is written as typed.
     */
    public void onPage1_Save() {
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

            m_CertInfo.CertificateWrite("Main", "Table", "ElectricalCondition");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "Extent", "None");
            m_CertInfo.CertificateWrite("Main", "Premises", "2");
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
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
                // Keys starting with "11" are stored with item text and comment both N/A. Other
                // keyed items get the comment N/A and an empty outcome. Heading rows, which have
                // empty keys, are skipped.
                if (m_szInspections[n][1].startsWith("11"))
                    m_CertInfo.CertificateSetInspectionByPos2(m_szInspections[n][1], "N/A", "N/A", "");
                else if (!m_szInspections[n][1].equals(""))
                    m_CertInfo.CertificateSetInspectionByPos(m_szInspections[n][1], "N/A", "");
            }

            // A typed number on a new certificate is passed to SetCertificateNumberNext.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }


    /**
     * Loading a template replaces the certificate's content, so the reference and number in rows 1
     * and 2 are written back afterwards. The page is then rebuilt to show the template's data.
     */
    public void onPage1_SelchangeTemplate(String szName) {
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        onPageLoad();
    }


    /**
     * Turns the open certificate into a newly saved copy, then names it and sets Template to "1"
     * only for the template menu id. Page 0 is reloaded when it is showing, so its rows carry the
     * new name and number; otherwise the next save of page 0 would write the old ones back.
     */
    public void onPage1_SaveAsNew(int dwID, String szName, String szCertNumber) {
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        if (dwID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }


    /**
     * Builds a separate ItemCertInfo as an installation-certificate table with its own header and
     * defaults. It copies the address, same-named Main fields, renamed signer and supply fields,
     * test results and continuations from this report, then saves the new certificate and finishes
     * this activity. This report's XML is only read.
     */
    public void onPage1_SaveAsConvert(String szName, String szCertNumber) {
        //Create new cert
        ItemCertInfo CertInfo = new ItemCertInfo(this);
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
        CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

        CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
        CertInfo.CertificateWrite("Main", "ID", "-1");
        CertInfo.CertificateWrite("Main", "DesignDetails", "None");
        CertInfo.CertificateWrite("Main", "ConsDetails", "None");
        CertInfo.CertificateWrite("Main", "InspDetails", "None");
        CertInfo.CertificateWrite("Main", "AllDetails", "None");
        CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
        CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
        CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");

        CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");
        CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
        CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
        CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");
        // Position keys 1300, 1301 and 1302 on the new certificate get N/A item and comment
        // through the same call used for the "11" keys here.
        for (int n=1300; n<1303; n++) CertInfo.CertificateSetInspectionByPos2(Integer.toString(n), "N/A", "N/A", "");

        //Copy address
        m_CertInfo.CertificateCopyAddress(CertInfo);

        //Fields of the same name on both certificates
        String[] szFields = {"Extent", "Extent2", "SupplyPolarity", "NoSupplies", "BSEN", "BSType", "EarthType", "EarthElectrode", "EarthLocation", "EarthMeasurement",
                             "MaxDemand", "MaxDemandType", "MethodProtection", "SupplyMaterial", "Supplycsa", "VoltageRating", "CurrentRating", "FuseDeviceRating",
                             "RCDCurrent", "RCDRatedTime", "RCDTime", "ConductorMaterial", "Conductorcsa", "ConductorContinuity", "BondingMaterial", "Bondingcsa",
                             "BondingContinuity", "BondingOther", "DBLocation", "DBDesignation", "MainBoard", "DBSupply", "DBType", "DBRating", "DBPhases", "DBNomVoltage",
                             "DBRCDType", "DBRCDPoles", "DBRCDl", "TypeOfWiring", "ConfirmSupply", "RCDZs", "RCDl", "RCDAtl", "RCDAt5l",
                             "TestInstrumentId", "TestedSignatureID", "TestedByID", "TestedDate"};
        // Fields with the same name in both certificate formats are copied exactly as stored, with
        // no conversion.
        for (int n = 0; n < szFields.length; n++)
            CertInfo.CertificateWrite("Main", szFields[n], m_CertInfo.CertificateRead("Main", szFields[n]));

        // Signer and organisation fields are renamed between the formats; for example, NameID1
        // becomes AllNameID1 and DateSign1 becomes AllDate1.
        CertInfo.CertificateWrite("Main", "AllNameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        CertInfo.CertificateWrite("Main", "AllSignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        CertInfo.CertificateWrite("Main", "AllDate1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        CertInfo.CertificateWrite("Main", "AllNameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        CertInfo.CertificateWrite("Main", "AllSignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        CertInfo.CertificateWrite("Main", "AllDate2", m_CertInfo.CertificateRead("Main", "DateSign2"));
        CertInfo.CertificateWrite("Main", "OrganisationID1", m_CertInfo.CertificateRead("Main", "OrganisationID"));

        //The five tick flags become the 1-based index of the ticked one ("22122" gives "3")
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // A value that is not five characters long, or that has no "1", is copied unchanged.
        if (szSystemType.length() == 5 && szSystemType.indexOf('1') != -1)
            szSystemType = String.valueOf(szSystemType.indexOf('1') + 1);
        CertInfo.CertificateWrite("Main", "SystemType", szSystemType);

        String szPhases = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // LiveConductors holds five phase flags followed by five conductor-type flags. The second
        // five go to Phases2, and the first five become the 1-based index of the first "1", or the
        // free-text LiveConductors2 when none is set. For example, "2212212222" gives Phases "3"
        // and Phases2 "12222". Shorter values are copied as they are.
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
        // EarthMeans is stored here as the two tick flags of the means-of-earthing rows: "12"
        // becomes "1", "21" becomes "2", and anything else passes through unchanged.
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

        // This activity closes once the new certificate has been saved.
        finish();
    }


    /**
     * Rows 1 to 5 are the client and rows 7 to 11 the installation, read by the same indexes in
     * onPage2_Save. All rows are first made optional, then the client name, first address line and
     * postcode are marked required for onButtonValidate.
     */
    public void onPage2_Load() {
        m_ListAdapter.addItemSectionHeader("Client Address");

        String szName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szPostcode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");

        String szInstallName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szInstallName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szInstallAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szInstallAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szInstallAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String szInstallPostcode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szInstallPostcode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }


    /**
     * Writes both address blocks and resets the linked client and installation ids to -1, then
     * adds each block to the address book. The two address-book calls differ only in the last
     * argument: "0" for the client and "1" for the installation.
     */
    public void onPage2_Save()
    {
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
     * Row layout: 1 to 5 details, 7 and 8 purpose and inspection date, 10 to 13 extent and
     * limitations, 15 to 17 the premises ticks and 18 the Other text. onPage3_Save and onItemClick
     * depend on these indexes.
     */
    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation Which Is The Subject Of This Report");
        String szEstimatedAge = m_CertInfo.CertificateRead("Main", "EstimatedAge");
        m_ListAdapter.addItemComboRight("Estimated age of wiring system (years):", szEstimatedAge, "NumberList1");
        String szEvidenceAlterations = m_CertInfo.CertificateRead("Main", "EvidenceAlterations");
        m_ListAdapter.addItemTextYesNoNA("Evidence of additions/alterations:", szEvidenceAlterations);
        String szAlterationYears = m_CertInfo.CertificateRead("Main", "AlterationYears");
        m_ListAdapter.addItemComboRight("If yes, estimated age (years):", szAlterationYears, "NumberList1");
        String szRecordsAvailable = m_CertInfo.CertificateRead("Main", "RecordsAvailable");
        m_ListAdapter.addItemTextYesNoNA("Installation records available (Regulation 651.1):", szRecordsAvailable);
        String szDatePrevious = m_CertInfo.CertificateRead("Main", "DatePrevious");

        // A stored -1 or empty previous date shows as an empty field. Other values are converted
        // to the UK display form here, and onPage3_Save converts them back with GetDateUS.
        if (!szDatePrevious.equals("-1") && !szDatePrevious.equals("")) szDatePrevious = Common.GetDateUK(szDatePrevious);
        else szDatePrevious = "";
        m_ListAdapter.addItemDateRightWithCancel("Date of previous inspection:", szDatePrevious);

        m_ListAdapter.addItemSectionHeader("Reason For Producing This Report");
        String szPurpose = m_CertInfo.CertificateRead("Main", "Purpose");
        m_ListAdapter.addItemEditMultiWithList("Purpose for which this report is required:", szPurpose, "PurposeReports", R.drawable.icon_listitem_quicklist);
        String szDateInspection = m_CertInfo.CertificateRead("Main", "DateInspection");
        m_ListAdapter.addItemDateRight("Date(s) on which inspection and testing was carried out:", Common.GetDateUK(szDateInspection));

        m_ListAdapter.addItemSectionHeader("Extent And Limitations Of Inspection And Testing");
        String szExtent = m_CertInfo.CertificateRead("Main", "Extent");
        m_ListAdapter.addItemEditMultiWithList("Extent of the electrical installation covered by this report:", szExtent, "Extents", R.drawable.icon_listitem_quicklist);
        String szLimitations = m_CertInfo.CertificateRead("Main", "Limitations");
        m_ListAdapter.addItemEditMultiWithList("Agreed limitations including the reasons (see Regulation 653.2):", szLimitations, "Limitations", R.drawable.icon_listitem_quicklist);
        String szLimitations2 = m_CertInfo.CertificateRead("Main", "Limitations2");
        m_ListAdapter.addItemEditBottom("Agreed with:", szLimitations2);
        String szLimitations3 = m_CertInfo.CertificateRead("Main", "Limitations3");
        m_ListAdapter.addItemEditMultiWithList("Operational limitations including the reasons:", szLimitations3, "Limitations3", R.drawable.icon_listitem_quicklist);
    

        m_ListAdapter.addItemSectionHeader("Description Of Premises");
        String szPremises = m_CertInfo.CertificateRead("Main", "Premises");
        String szPremisesOther = "";
        // Premises is stored as "1", "2" or "3" for the ticked choice, or as free text. On load it
        // becomes three tick flags in which "1" marks the choice, so "2" becomes "212"
        // (Commercial). Free text gives "222" and is shown in the Other row.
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


    public void onPage3_Save()
    {
        m_CertInfo.CertificateWrite("Main", "EstimatedAge", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "EvidenceAlterations", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "AlterationYears", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Main", "RecordsAvailable", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Main", "DatePrevious", Common.GetDateUS(m_ListAdapter.getItemValue(5)));

        m_CertInfo.CertificateWrite("Main", "Purpose", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Main", "DateInspection", Common.GetDateUS(m_ListAdapter.getItemValue(8)));

        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "Limitations", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "Limitations2", m_ListAdapter.getItemValue(12));
        m_CertInfo.CertificateWrite("Main", "Limitations3", m_ListAdapter.getItemValue(13));

        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(7), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(10), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(11), this);
    

        // The first ticked row decides the stored value. With none ticked, the Other text, which
        // may be empty, is stored instead.
        if (m_ListAdapter.getItemValue(15).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "1");
        else if (m_ListAdapter.getItemValue(16).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "2");
        else if (m_ListAdapter.getItemValue(17).equals("1")) m_CertInfo.CertificateWrite("Main", "Premises", "3");
        else m_CertInfo.CertificateWrite("Main", "Premises", m_ListAdapter.getItemValue(18));
    }


    /**
     * Keeps the three premises ticks exclusive: the clicked row keeps the value the adapter gave
     * it, the other two become "2", and the Other text is cleared. If the same row is clicked
     * twice in a row and now holds "0", all three rows are set to "0". m_nLastSelected is one
     * field shared by every tick handler, so the repeat test compares against the last tick
     * clicked on any page.
     */
    public void onPage3_ButtonPremises(int nIndex)
    {
        for (int n = 15; n < 18; n++)
        {
            if (n != nIndex)
                m_ListAdapter.setItemValue(n, "2");
        }
        m_ListAdapter.setItemValue(18, "");

        if (m_nLastSelected == nIndex && m_ListAdapter.getItemValue(nIndex).equals("0"))
        {
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }


    /**
     * Rows 1, 2 and 5 hold the values; row 3 is a static note and row 4 a header, which is why
     * onPage4_Save reads row 5.
     */
    public void onPage4_Load()
    {
        m_ListAdapter.addItemSectionHeader("Summary Of The Condition Of The Installation");
        String szConditionInstallation = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation (in terms of electrical safety):", szConditionInstallation, "ConditionInstallation", R.drawable.icon_listitem_quicklist);

        String szAssessment = m_CertInfo.CertificateRead("Main", "Condition");
        m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szAssessment, "OverallAssessment3");
        m_ListAdapter.setItemBold(2, true);
        m_ListAdapter.addItemStaticB("Note: An unsatisfactory assessment indicates that dangerous (Code C1) and/or potentially dangerous (Code C2) conditions have been identified.");
        m_ListAdapter.addItemSectionHeader("Recommendations");
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        // An eight-character NextInspection is treated as a stored date and shown in UK form.
        // Other values, such as the default "10 Years", are shown as they are.
        if (szNextInspection.length() == 8) szNextInspection = Common.GetDateUK(szNextInspection);
        m_ListAdapter.addItemComboBottom("Subject to the necessary remedial action being taken, I/we recommend that the installation is further inspected and tested by:", szNextInspection, "NextInspection");
    }


    public void onPage4_Save()
    {
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(5));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }


    /**
     * Lists every observation in document order with its number, description and code, filtered by
     * the search text. Each row gets an ItemObservation holding its index in the node list and its
     * number, which the click, drag and delete handlers read. During a search a Found row is added
     * at index 2, and its text is filled in after counting.
     */
    public void onPage5_Load(String szObservationSearch)
    {
        String szObservationSearchLowerCase = szObservationSearch.toLowerCase(Locale.ENGLISH).trim();
        int nCountObservations = 0;

        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        m_ListAdapter.addItemSearch("Search Observations", szObservationSearch);
        if (!szObservationSearchLowerCase.equals(""))
        {
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        }

        XMLNodeList pNodeObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int i = 0; i < pNodeObservations.getLength(); i++)
        {
            Node pNodeObservation = pNodeObservations.item(i);
            int nItemIndex = -1;

            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNodeObservation);
            String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNodeObservation);

            String szObservation;
            boolean bHasObservation = true;

            // Without a description the row shows only the number, and such rows are never flagged
            // for a missing code.
            if (!szDescription.equals("")) szObservation = szNumber + " - " + szDescription;
            else
            {
                szObservation = szNumber;
                bHasObservation = false;
            }

            String szCode;
            boolean bValidating = false;
            szCode = "Classification Code: ";
            String szRecommendation = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNodeObservation);
            // Known codes get a readable label and any other non-empty code is shown raw. With an
            // empty code the text stays "Classification Code: " unless validation is running.
            if (!szRecommendation.equals(""))
            {
                if (szRecommendation.equals("C1")) szCode += "C1 - Danger present";
                else if (szRecommendation.equals("C2")) szCode += "C2 - Potentially dangerous";
                else if (szRecommendation.equals("C3")) szCode += "C3 - Improvement recommended";
                else if (szRecommendation.equals("FI")) szCode += "FI - Further investigation required without delay";
                else szCode += szRecommendation;
            }
            else if (bHasObservation && m_bValidating)
            {
                if (szRecommendation.equals(""))
                {
                    szCode = "Missing Classification Code";
                    bValidating = true;
                }
            }

            // The search matches case-insensitively against both the number-and-description text
            // and the code label, so searching "c2" finds every C2 observation.
            if (!szObservationSearchLowerCase.equals(""))
            {
                boolean bContains = false;

                if (szObservation.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;
                if (szCode.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;

                if (!bContains) continue;
            }

            // C1, C2 and FI rows are marked as warnings, each with its own icon; C3 and other
            // codes get the plain edit icon.
            if (szCode.indexOf("C1 - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemerror);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else if (szCode.indexOf("C2 - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemwarning);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else if (szCode.indexOf("FI - ") != -1)
            {
                nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemwarning2);
                m_ListAdapter.setItemWarning(nItemIndex, true);
            }
            else nItemIndex = m_ListAdapter.addItemArrowWithIcon(szObservation, szCode, R.drawable.icon_listitemedit2);

            if (bValidating) m_ListAdapter.setItemValidating(nItemIndex, true);

            ItemObservation itemObservation = new ItemObservation();
            itemObservation.nXMLIndex = i;
            itemObservation.szNumber = szNumber;
            m_ListAdapter.setItemObject(nItemIndex, itemObservation);

            nCountObservations++;
        }

        // The header shows the count only when more than one observation is listed.
        if (nCountObservations > 1) m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nCountObservations + ")");

        if (!szObservationSearchLowerCase.equals(""))
        {
            if (nCountObservations == 1) m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szObservationSearch + "\".");
            else m_ListAdapter.setItemText(2, "Found: " + nCountObservations + " Observations matching \"" + szObservationSearch + "\".");
        }

        // This trailing blank header and add row are the two fixed rows the drag and delete
        // handlers exclude. The add row carries a fresh ItemObservation, so a click on it still
        // finds an object.
        m_ListAdapter.addItemSectionHeader("");
        int nItemIndex = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation itemObservation = new ItemObservation();
        m_ListAdapter.setItemObject(nItemIndex, itemObservation);
    }


    /**
     * Sets the Main Observations value from the rows: "12" when no type-6 row is found before the
     * last row, and "21" otherwise.
     */
    public void onPage5_Save()
    {
        int nCountObservations = 0;
        for (int i = 0; i < m_ListAdapter.getCount() - 1; i++)
        {
            if (m_ListAdapter.getItemType(i) == 6) nCountObservations++;
        }
        if (nCountObservations == 0) m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }


    /**
     * Opens the observation editor on the clicked row's node index. For the add row, which is the
     * last row, the search is cleared and the next number is derived from the row three from the
     * end, the last listed observation. When that row has no ItemObservation, "1" is kept.
     */
    public void onPage5_ButtonObservation(int nIndex)
    {
        ItemObservation itemObservation = (ItemObservation)m_ListAdapter.getItemObject(nIndex);

        Intent intent = new Intent(this, CertificateItemObservation.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("xmlindex", itemObservation.nXMLIndex);
        intent.putExtra("nextnumber", "1");
        if (nIndex == m_ListAdapter.getCount()-1)
        {
            m_szSearchObservations = "";
            ItemObservation itemObservation2 = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount()-3);
            if (itemObservation2 != null)
            {
                intent.putExtra("nextnumber", Common.GetNextNumber(itemObservation2.szNumber));
            }
        }
        startActivityForResult(intent, 103);
    }


    /**
     * Rows 2 to 6 are the earthing ticks, 8 to 17 the live conductor ticks, 18 the Other text, 19
     * polarity, 21 to 26 the supply parameters and 28 to 31 the protective device; onItemClick,
     * onItemUpdated and onPage6_Save use these numbers. A stored SystemType that is not five
     * characters long shows as "00000".
     */
    public void onPage6_Load()
    {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");

        String strSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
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
        // LiveConductors holds ten flags: the first five are the phase rows and the next five the
        // a.c., d.c., 2 pole, 3 pole and Other rows. Any shorter value shows every one of these
        // rows as "0".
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
        // Rebuilds the five earthing flags in row order, so with only TN-C-S ticked and the others
        // set to "2" the value is "21222".
        String strSystemType = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
        strSystemType += m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5);
        strSystemType += m_ListAdapter.getItemValue(6);
        m_CertInfo.CertificateWrite("Main", "SystemType", strSystemType);

        // Writes the phase rows 9 to 13 first, then the a.c. row 8, then rows 14 to 17, matching
        // the split in onPage6_Load. The a.c. flag therefore sits sixth, not in display order.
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
        String strBSEN = m_ListAdapter.getItemValue(28);
        // Strips a leading "BS " and then a leading "EN ", so "BS EN 1234" is stored as "1234".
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
     * Makes the earthing ticks exclusive: every row from 2 to 6 except the clicked one is set to
     * "2". A repeated click on the same row that leaves it at "0" resets all five rows to "0".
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
     * Ticking a.c. (row 8) sets the phase rows and every d.c. row to "2"; ticking d.c. (row 14)
     * sets a.c. and the phase rows to "2". The Other text becomes N/A in both cases. A repeated
     * click that leaves the row at "0" resets rows 8 to 17 to "0" and empties the Other text.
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
     * Picking a phase (rows 9 to 13) ticks a.c. and sets d.c., its options and the other phases to
     * "2". Picking a d.c. option (rows 15 to 17) ticks d.c. and sets a.c., every phase and the
     * other options to "2". The Other text is set to N/A in both cases, and a repeated click that
     * leaves the row at "0" resets the whole group.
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
     * Only the TN-S, TN-C-S and TT rows are checked; with TN-C, IT or nothing ticked, the type
     * stays SYSTEMTYPE_NONE. Common.GetWarningEarthFaultLoop then judges the Ze value in row 25
     * for that type.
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
     * Splits a combo value on " - Type " into the BS(EN) and type rows, so "BS 1234 - Type B"
     * gives "BS 1234" and "B". N/A, LIM and --- are copied into both rows, and any other text
     * leaves the type empty. The short-circuit capacity row is then filled from the pair and the
     * certificate id.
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
	 * Row layout: 2 and 3 means of earthing, 5 to 8 electrode details, 10 to 12 protection and
	 * demand, 14 to 20 main switch, 22 to 24 RCD, 27 to 29 earthing conductor, 31 to 33 bonding
	 * conductors, 35 to 39 extraneous bonding and 40 other services. onPage7_Save and
	 * onPage7_ButtonEarthing use these indexes.
	 */
	public void onPage7_Load()
	{
		int				nIndex;
		String			szValue;

		m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");

		szValue = m_CertInfo.CertificateRead("Main", "EarthMeans");
		m_ListAdapter.addItemStaticB("Means of Earthing");
		m_ListAdapter.addItemCheckTickNA("Distributor's facility", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Installation earth electrode", szValue, 1);

		m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
		szValue = m_CertInfo.CertificateRead("Main", "EarthType");
		m_ListAdapter.addItemComboRight("Type:", szValue, "ElectrodeType");
		szValue = m_CertInfo.CertificateRead("Main", "EarthLocation");
		m_ListAdapter.addItemComboRight("Location:", szValue, "AppLocation");
		szValue = m_CertInfo.CertificateRead("Main", "EarthElectrode");
		m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "EarthMeasurement");
		if (Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Method of measurement:", szValue, "ElectrodeMeasure");
		else
			m_ListAdapter.addItemComboBottom("Method of measurement:", szValue, "ElectrodeMeasure");

		m_ListAdapter.addItemSectionHeader("");
		szValue = m_CertInfo.CertificateRead("Main", "MethodProtection");
		if (Common.IsTablet(this))
			m_ListAdapter.addItemComboRight("Protective measures against electric shock:", szValue, "MethodProtection");
		else
			m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", szValue, "MethodProtection");
		szValue = m_CertInfo.CertificateRead("Main", "MaxDemand");
		m_ListAdapter.addItemEditRight("Maximum demand (Load):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "MaxDemandType");
		m_ListAdapter.addItemComboRight("Maximum demand units:", szValue, "MaxDemand");

		m_ListAdapter.addItemStaticB("Main Switch / Switch-Fuse / Circuit-Breaker / RCD");
		szValue = m_CertInfo.CertificateRead("Main", "SwitchBSEN");
		// SwitchBSEN is stored without the word Type. The list entry is rebuilt by inserting " -
		// Type " at the first " - " and looking the result up in the BSEN list, so "1234 - B" is
		// looked up as "1234 - Type B". An empty value skips the lookup.
		if (!szValue.equals(""))
		{
			nIndex = szValue.indexOf(" - ");
			if (nIndex != -1)
				szValue = szValue.substring(0, nIndex) + " - Type " + szValue.substring(nIndex + 3);
			szValue = Common.FindListItem("BSEN", szValue, "", this);
		}
		m_ListAdapter.addItemComboRight("Type BS(EN):", szValue, "BSENMainSwitch");
		szValue = m_CertInfo.CertificateRead("Main", "SwitchPoles");
		m_ListAdapter.addItemComboRight("No of poles:", szValue, "NumberList1");
		szValue = m_CertInfo.CertificateRead("Main", "CurrentRating");
		m_ListAdapter.addItemEditRight("Current rating (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "FuseDeviceRating");
		m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "VoltageRating");
		m_ListAdapter.addItemEditRight("Voltage rating (V):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "SupplyMaterial");
		m_ListAdapter.addItemComboRight("Supply conductors material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Supplycsa");
		m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", szValue);

		m_ListAdapter.addItemStaticB("If RCD main switch:");
		szValue = m_CertInfo.CertificateRead("Main", "RCDCurrent");
		m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDRatedTime");
		m_ListAdapter.addItemEditRight("Rated time delay (ms):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "RCDTime");
		m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", szValue);

		m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
		m_ListAdapter.addItemStaticB("Earthing Conductor");
		szValue = m_CertInfo.CertificateRead("Main", "ConductorMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Conductorcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "ConductorContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
		szValue = m_CertInfo.CertificateRead("Main", "BondingMaterial");
		m_ListAdapter.addItemComboRight("Conductor material:", szValue, "ConductorMaterial");
		szValue = m_CertInfo.CertificateRead("Main", "Bondingcsa");
		m_ListAdapter.addItemEditRight("Conductor csa (mm2):", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "BondingContinuity");
		m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", szValue, 0);

		m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
		String szService = m_CertInfo.CertificateRead("Main", "BondingService");
		m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", szService, 0);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", szService, 1);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", szService, 2);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", szService, 3);
		m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", szService, 4);
		szValue = m_CertInfo.CertificateRead("Main", "BondingOther");
		m_ListAdapter.addItemEditRight("To other service(s):", szValue);
	}

	public void onPage7_Save()
	{
		String			szType;
		String			szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szValue);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));

		szType = m_ListAdapter.getItemValue(14);
		// Removes every "BS ", "EN " and " Type", the reverse of the rebuild in onPage7_Load: "BS
		// EN 1234 - Type B" is stored as "1234 - B".
		if (!szType.equals(""))
			szType = szType.replace("BS ", "").replace("EN ", "").replace(" Type", "");
		m_CertInfo.CertificateWrite("Main", "SwitchBSEN", szType);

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
		// The five bonding ticks are stored as one flag string in row order, from water pipes
		// through to structural steel.
		szValue = m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36);
		szValue += m_ListAdapter.getItemValue(37) + m_ListAdapter.getItemValue(38);
		szValue += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szValue);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}


	/**
	 * Distributor's facility (row 2) and installation electrode (row 3) are exclusive. Choosing
	 * the distributor sets the electrode details to N/A, while choosing the electrode empties them
	 * for entry. A repeated click on the same row that leaves it at "0" resets both ticks and
	 * empties the details.
	 */
	public void onPage7_ButtonEarthing(int nType)
	{
		if (nType == 2)
		{
			m_ListAdapter.setItemValue(3, "2");
			m_ListAdapter.setItemValue(5, "N/A");
			m_ListAdapter.setItemValue(6, "N/A");
			m_ListAdapter.setItemValue(7, "N/A");
			m_ListAdapter.setItemValue(8, "N/A");
		}
		else if (nType == 3)
		{
			m_ListAdapter.setItemValue(2, "2");
			m_ListAdapter.setItemValue(5, "");
			m_ListAdapter.setItemValue(6, "");
			m_ListAdapter.setItemValue(7, "");
			m_ListAdapter.setItemValue(8, "");
		}
		if (m_nLastSelected == nType)		// Same selection as last time!
		{
			if (m_ListAdapter.getItemValue(nType).equals("0"))
			{
				m_ListAdapter.setItemValue(2, "0");
				m_ListAdapter.setItemValue(3, "0");
				m_ListAdapter.setItemValue(5, "");
				m_ListAdapter.setItemValue(6, "");
				m_ListAdapter.setItemValue(7, "");
				m_ListAdapter.setItemValue(8, "");
			}
		}
		m_ListAdapter.refresh();
		m_nLastSelected = nType;
	}


	/**
	 * Builds the schedule from m_szInspections in two passes. The first adds the rows and tags
	 * each item's first row with its position key as item data. The second reads each tagged item
	 * from the certificate into that row and the rows after it. Headings whose text starts with a
	 * digit are bold, and the note row is plain.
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
			else if (szPos.startsWith("11")) //OTHER SPECIAL INSTALLATIONS: ITEM, COMMENT, OUTCOME
			{
				// Free-text "11" items get three rows (item text, comment and outcome), filled
				// from szItem, szComment and szOutcome.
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
			// Only the first row of each item carries its key, so the offsets i + 1 and i + 2
			// reach that item's companion rows.
			szPos = m_ListAdapter.getItemData(i);
			if(!szPos.equals(""))
			{
				inspection = m_CertInfo.CertificateGetInspectionByPos(szPos);
				if(szPos.startsWith("11"))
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


    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }


    @Override
    public void onItemButtonClicked(int i)
    {
    }


    /**
     * Writes back using the same keys and offsets as the load: three rows for "11" keys and two
     * for the rest.
     */
    public void onPage8_Save()
    {
        for (int i = 0; i < m_ListAdapter.getCount(); i++)
        {
            if (m_ListAdapter.getItemData(i).equals("") == false)
            {
                if (m_ListAdapter.getItemData(i).startsWith("11"))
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
     * Offers a section-fill menu for a type-2 row. The section is the run of rows after the
     * clicked one up to the next type-2 row, except that a type-2 row directly after the clicked
     * one is stepped over instead of ending the section.
     */
    public void onPage8_ButtonAutoFill(final int nPosition)
    {
        if (m_ListAdapter.getItemType(nPosition) != 2)
            return;

        final Context    context = this;
        View             dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView   listView = (ListView)dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);

        optionsAdapter.addItem("Auto Fill section Tick", MENU_AUTOFILL_TICK);
        optionsAdapter.addItem("Auto Fill section C1", MENU_AUTOFILL_C1);
        optionsAdapter.addItem("Auto Fill section C2", MENU_AUTOFILL_C2);
        optionsAdapter.addItem("Auto Fill section C3", MENU_AUTOFILL_C3);
        optionsAdapter.addItem("Auto Fill section FI", MENU_AUTOFILL_FI);
        optionsAdapter.addItem("Auto Fill section LIM", MENU_AUTOFILL_LIM);
        optionsAdapter.addItem("Auto Fill section N/V", MENU_AUTOFILL_NV);
        optionsAdapter.addItem("Auto Fill section N/A", MENU_AUTOFILL_NA);
        optionsAdapter.addItem("Clear Section", MENU_CLEARSECTION);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Auto Fill Section");
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        listView.setAdapter(optionsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (optionsAdapter.onItemClick(parent, view, position, id, dialog) == true)
                    return;

                dialog.dismiss();
                int nSelected = optionsAdapter.getItemData(position);

                if (nSelected == MENU_CLEARSECTION)
                {
                    AlertDialog.Builder     builder = new AlertDialog.Builder(context);

                    builder.setTitle(R.string.app_name);
                    builder.setMessage("Are you sure you want to clear the current section?");
                    builder.setPositiveButton("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface di, int id)
                        {
                            di.cancel();
                        }
                    });
                    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface di, int id)
                        {
                            // Clear Section, once confirmed, empties every row in the section
                            // whatever its type.
                            for (int i = nPosition + 1; i < m_ListAdapter.getCount(); i++)
                            {
                                if ((i == nPosition + 1) && (m_ListAdapter.getItemType(i) == 2))
                                    continue;

                                if (m_ListAdapter.getItemType(i) == 2)
                                    break;

                                m_ListAdapter.setItemValue(i, "");
                            }
                            m_ListAdapter.refresh();
                        }
                    });
                    builder.setCancelable(true);
                    builder.create().show();
                }
                else
                {
                    String    szValue = "";

                    if (nSelected == MENU_AUTOFILL_TICK)
                        szValue = "1";
                    else
                    if (nSelected == MENU_AUTOFILL_C1)
                        szValue = "C1";
                    else
                    if (nSelected == MENU_AUTOFILL_C2)
                        szValue = "C2";
                    else
                    if (nSelected == MENU_AUTOFILL_C3)
                        szValue = "C3";
                    else
                    if (nSelected == MENU_AUTOFILL_FI)
                        szValue = "FI";
                    else
                    if (nSelected == MENU_AUTOFILL_LIM)
                        szValue = "LIM";
                    else
                    if (nSelected == MENU_AUTOFILL_NV)
                        szValue = "N/V";
                    else
                        szValue = "N/A";

                    // Filling only touches unanswered rows: type-52 rows are filled when empty or
                    // "0", type-21 rows only when empty, and other row types are left alone.
                    // Choosing C2, for example, sets each blank type-52 row in the section to "C2"
                    // and keeps any row that already has a value.
                    for (int i = nPosition + 1; i < m_ListAdapter.getCount(); i++)
                    {
                        if ((i == nPosition + 1) && (m_ListAdapter.getItemType(i) == 2))
                            continue;
                        if (m_ListAdapter.getItemType(i) == 2)
                            break;
                        if (m_ListAdapter.getItemType(i) == 52)
                        {
                            if ((m_ListAdapter.getItemValue(i).equals("")) || (m_ListAdapter.getItemValue(i).equals("0")))
                                m_ListAdapter.setItemValue(i, szValue);
                        }
                        else
                        if (m_ListAdapter.getItemType(i) == 21)
                        {
                            if (m_ListAdapter.getItemValue(i).equals(""))
                                m_ListAdapter.setItemValue(i, szValue);
                        }
                    }
                    m_ListAdapter.refresh();
                }
            }
        });

        dialog.show();
    }


    /**
     * Lists the main board and then each continuation board, each with a summary of location,
     * number of test-result ways, attachments and observations. Each row's item data names its XML
     * section, "Main" or the continuation's element name, which onPage9_ButtonDB and onItemDeleted
     * rely on.
     */
    public void onPage9_Load(String szSearch)
    {
        XMLNodeList nodes;
        XMLNodeList ways;
        String      szLocation;
        String      szSummary;
        String      szSection;
        String      szKey;
        String      szDateCreated;
        String      szDesignation;
        int         nCount;
        int         nItem;
        int         nSize;
        String      szFind;

        szFind = szSearch.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);

        if (szFind.equals("") == false)
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        szSummary = "Location: " + szLocation;

        nodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if (nodes.getLength() > 0)
            szSummary = szSummary + "\nNumber of ways: " + nodes.getLength();

        // The main board's attachments are counted under the key "0"; a continuation's attachments
        // are counted under its own DateCreated value.
        nSize = m_CertInfo.GetAttachmentsCount("0");
        if (nSize != 0)
            szSummary = szSummary + "\nAttachments: " + nSize;

        nSize = m_CertInfo.GetObservationsCount("Main", true);
        if (nSize != 0)
            szSummary = szSummary + "\nObservations: " + nSize;

        nCount = 0;
        szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
        // A board is listed when there is no search, or when its designation or location contains
        // the search text, ignoring case.
        if ((szFind.equals("") == true) ||
            (szDesignation.toLowerCase(Locale.ENGLISH).contains(szFind) == true) ||
            (szLocation.toLowerCase(Locale.ENGLISH).contains(szFind) == true))
        {
            nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szSummary, R.drawable.icon_listitemedit1);
            m_ListAdapter.setItemData(nItem, "Main");
            nCount++;
        }
        nodes = m_CertInfo.CertificateGetContinuations(true);

        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);

            // Continuation data lives in sibling elements named after the continuation node:
            // <name>_Main holds the board fields and <name>_TestResults the ways.
            szKey = node.getNodeName() + "_";
            szLocation = m_CertInfo.CertificateRead(szKey + "Main", "DBLocation");
            szSummary = "Location: " + szLocation;

            szSection = "//" + node.getNodeName() + "_TestResults/TestResult";
            ways = m_CertInfo.m_pXMLDoc.getNodesFromPath(szSection);

            if (ways.getLength() > 0)
                szSummary = szSummary + "\nNumber of ways: " + ways.getLength();

            szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
            nSize = m_CertInfo.GetAttachmentsCount(szDateCreated);

            if (nSize != 0)
                szSummary = szSummary + "\nAttachments: " + nSize;

            nSize = m_CertInfo.GetObservationsCount(node.getNodeName(), true);

            if (nSize != 0)
                szSummary = szSummary + "\nObservations: " + nSize;

            szDesignation = m_CertInfo.CertificateRead(szKey + "Main", "DBDesignation");

            if ((szFind.equals("") == true) ||
                (szDesignation.toLowerCase(Locale.ENGLISH).contains(szFind) == true) ||
                (szLocation.toLowerCase(Locale.ENGLISH).contains(szFind) == true))
            {
                nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szSummary, R.drawable.icon_listitemedit1);
                m_ListAdapter.setItemData(nItem, node.getNodeName());
                nCount++;
            }
        }

        if (nCount > 1)
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        if (szFind.equals("") == false)
        {
            if (nCount == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        // The add row gets empty item data; onPage9_ButtonDB detects it by its position as the
        // last row, not by this value.
        m_ListAdapter.addItemSectionHeader("");
        nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nItem, "");
    }


    /**
     * Board details are edited in CertificateDB, and this page holds only search and navigation
     * rows, so nothing is written back.
     */
    public void onPage9_Save()
    {
    }


    /**
     * Opens the board editor with the clicked row's section name. The add row, which is the last
     * row, opens it with an empty section instead and clears the board search first.
     */
    public void onPage9_ButtonDB(int nPosition)
    {
        Intent myIntent = new Intent(this, CertificateDB.class);

        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

        if (nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
            myIntent.putExtra("section", "");
        }
        else
            myIntent.putExtra("section", m_ListAdapter.getItemData(nPosition));

        startActivityForResult(myIntent, 102);
    }


    /**
     * Rows 1 to 7 are the organisation and rows 9 to 11 the first signer. With multi-signature on,
     * rows 13 to 15 add the reviewer. The two extra address lines are made optional for
     * validation.
     */
    public void onPage10_Load()
    {
        m_ListAdapter.addItemSectionHeader("Declaration");
        String  szName = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

        String  szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String  szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int     nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);

        String  szAddress3 = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);

        String  szPostcode = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szPostcode, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        String  szTelephone = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szTelephone, 140, InputType.TYPE_CLASS_NUMBER);

        String  szRegistrationNo = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szRegistrationNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemStaticB("For the INSPECTION, TESTING AND ASSESSMENT of the report:");

        ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        String  szDate = m_CertInfo.CertificateRead("Main", "DateSign1");
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);

        if (Common.IsMultiSignature(this) == true)
        {
            m_ListAdapter.addItemStaticB("Report reviewed and confirmed by:");

            pEngineer = m_CertInfo.GetEngineer("NameID2");
            m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
            m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);

            szDate = m_CertInfo.CertificateRead("Main", "DateSign2");
            m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szDate), 140);
        }
    }


    /**
     * Stores the organisation as an inline Organisation1 block with OrganisationID reset to -1,
     * and resets both signer and signature ids before resolving the signers from the name and
     * position rows. Without multi-signature, the second signer, signature and date are copied
     * from the first.
     */
    public void onPage10_Save()
    {
        m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");

        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));

        m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
        m_CertInfo.CertificateWrite("Main", "NameID2", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        m_CertInfo.CertificateWrite("Main", "SignatureID2", "-1");

        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));

        if (Common.IsMultiSignature(this) == true)
        {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(13), m_ListAdapter.getItemValue(14));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(15)));
        }
        else
        {
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }
    }


    /**
     * Continuation pages are built and saved entirely by ItemCertInfo, based on the current page
     * number.
     */
    public void onPage11_LoadContinuation()
    {
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }


    public void onPage11_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }


    /**
     * Saves the current page's rows into the XML using that page's save method. With bSaveXML true
     * it then writes the certificate out and closes it, as the back, state-save, export and
     * reminder paths request. Every path returns true.
     */
    public boolean onUpdateXML(boolean bSaveXML)
    {
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 5)
            onPage6_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 6)
            onPage7_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 7)
            onPage8_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 8)
            onPage9_Save();
        else
        if (m_CertInfo.GetPageCurrent() == 9)
            onPage10_Save();
        else
            onPage11_SaveContinuation();

        if (bSaveXML == true)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }
}
