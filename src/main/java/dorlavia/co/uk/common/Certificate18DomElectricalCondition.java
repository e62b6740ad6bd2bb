/*
 * Runs an Android screen that edits a domestic electrical condition report, stored as XML in the
 * shared ItemCertInfo object, across ten fixed pages (indexes 0 to 9) plus any continuation pages
 * above them. Every page follows the same cycle: onPageLoad empties the MultiListAdapter and calls
 * that page's Load method, which adds rows in a fixed order and fills them from the certificate,
 * and onUpdateXML calls the matching Save method, which reads the values back by the same row
 * indexes. Navigation and most menu handlers call onUpdateXML before they change the page index or
 * leave, so edits are written while the rows on screen still belong to the page being left.
 * Observations and distribution boards are edited in other activities started for a result, and
 * the list is rebuilt when those activities return. Startup data, templates, save-as, conversion
 * to an installation certificate and automatic observations from the inspection schedule all write
 * into the same XML through m_CertInfo.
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

public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener {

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
     * The single list every page is drawn into. onPageLoad and the search handlers detach the
     * adapter and attach it again, and its drag-and-drop callbacks come back to this activity
     * through OnItemDragDropListener.
     */
    private MultiListView m_ListView;


    /** MISC */
    private ItemCertInfo m_CertInfo;


    /** SEARCH FILTERS */
    private String m_szSearchObservations = "";

    /**
     * Search text for the distribution board page. Together with m_szSearchObservations above it,
     * this is kept between rebuilds so that onPageLoad re-applies the last filter when the page is
     * shown again. It is cleared when the "Add New" row of that page is tapped.
     */
    private String m_szSearchDB = "";


    /** TEMP VARIABLES */
    private int m_nLastSelected;

    /**
     * True only while onButtonValidate walks the pages. onPage5_Load reads it to label
     * observations that have a description but no classification code, so that label never appears
     * during normal editing.
     */
    private boolean m_bValidating;


    /** CONSTANTS */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;

    /**
     * Request codes passed to startActivityForResult. The launch methods below pass the same
     * numbers as literals (101, 102, 103, 104, 105, 106). onActivityResult has its own branches
     * only for DB_RETURN_VALUE, OBSERVATION_RETURN_VALUE and EMAIL_RETURN_VALUE; every other code
     * goes only to the list adapter.
     */
    public static final int DB_RETURN_VALUE = 102;

    public static final int OBSERVATION_RETURN_VALUE = 103;

    public static final int NOTES_RETURN_VALUE = 104;

    public static final int REMINDER_RETURN_VALUE = 105;

    public static final int DBSCHEDULES_RETURN_VALUE = 106;

    /**
     * When a result with this code comes back as RESULT_OK, onActivityResult stamps the
     * certificate's DateEmailed field.
     */
    public static final int EMAIL_RETURN_VALUE = 120;


    /**
     * Item data values for the auto-fill dialog built in onPage8_ButtonAutoFill. That dialog has
     * its own options adapter, so these values only need to differ from each other and are never
     * compared with the ItemCertInfo menu IDs used by onButtonOptions.
     */
    public static int MENU_AUTOFILL_TICK = 1;

    public static int MENU_AUTOFILL_C1 = 2;

    public static int MENU_AUTOFILL_C2 = 3;

    public static int MENU_AUTOFILL_C3 = 4;

    public static int MENU_AUTOFILL_NA = 5;

    public static int MENU_AUTOFILL_NV = 6;

    public static int MENU_AUTOFILL_LIM = 7;

    public static int MENU_AUTOFILL_FI = 8;

    /**
     * Unlike the fill values above it, this choice asks for confirmation and then empties the
     * section instead of writing a value into it.
     */
    public static int MENU_CLEARSECTION = 9;


    /** CONSTRUCTOR */
    public Certificate18DomElectricalCondition()
    {
        /** TEMP VARIABLES */
        m_nLastSelected = 0;
        // m_nLastSelected, set just above, starts at 0. That index matches none of the toggle rows
        // (2 and up) handled by the page 5 and 6 click handlers, so the first click on any of them
        // is never treated as a repeat click that unselects.
        m_bValidating = false;

        /** SEARCH FILTERS */
        m_szSearchObservations = "";
        m_szSearchDB = "";
    }


    /**
     Override Methods
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Builds the shared certificate layout first, so that the list and the back and next
        // buttons that onPageLoad looks up exist before any page is drawn.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        /** GRAB INSTANCE TO CERTIFICATE OBJECT */
        m_CertInfo = ItemCertInfo.getInstance(Certificate18DomElectricalCondition.this, getIntent());

        // onSaveInstanceState and onBackPressed close the certificate through onUpdateXML(true),
        // so a recreated activity may receive a closed instance and must reopen it before any
        // reads.
        if(!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }
        setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

        /** DEFINE CONTEXT */
        final Context context = Certificate18DomElectricalCondition.this;

        /** CONFIGURE LIST VIEW */
        m_ListAdapter = new MultiListAdapter(Certificate18DomElectricalCondition.this, this);
        // Suggestion source for the search rows. The callback appends saved search terms from
        // listscustom.xml to the list the adapter hands in, and it checks the current page on
        // every call, not once at setup.
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
        {
            @Override public void onItemGetList(List<String> inputList)
            {
                XMLHandler xmlFile = new XMLHandler(context);
                xmlFile.OpenFile("listscustom.xml");
                XMLNodeList nodeItems;
                // Only page 4 (observations) uses the observation search terms. Every other page
                // gets the board search terms, and in practice page 8 is the other page with a
                // search row.
                if(m_CertInfo.GetPageCurrent() == 4)
                    nodeItems = xmlFile.getNodesFromPath("//Observation_Search/Item");
                else
                    nodeItems = xmlFile.getNodesFromPath("//DB_Search/Item");

                // Items without a child text node are skipped, so an empty <Item/> adds nothing to
                // the suggestions.
                for(int index = 0; index < nodeItems.getLength(); index++)
                {
                    NodeList nodeText = nodeItems.item(index).getChildNodes();

                    if (nodeText.getLength() > 0)
                    {
                        //INSERT IN ALPHABETICAL ORDER
                        String info = nodeText.item(0).getNodeValue();
                        int insert = 0;
                        // Insertion sort that ignores case and places each new entry after any
                        // equal entries. Example: with ["apple", "cherry"] and info "Banana",
                        // "apple" compares at or below "Banana", so insert becomes 1; "cherry"
                        // compares above it, so the loop stops and the list becomes ["apple",
                        // "Banana", "cherry"].
                        while(insert < inputList.size() && (inputList.get(insert)).compareToIgnoreCase(info) <= 0)
                            insert++;
                        inputList.add(insert, info);
                    }
                }
            }
        });
        // The click, drag-drop and single-choice setup is done once here, while onPageLoad only
        // swaps the rows.
        m_ListView = findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        /** COPY ACROSS INFORMATION FROM PREVIOUSLY ENTERED STARTUP DATA */
        if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
            // With startup data, page 0 is loaded and then saved before anything is shown. The
            // load must come first because onPage1_Save reads the reference and number from rows 1
            // and 2, and the save creates the certificate XML with its defaults so that
            // UpdateCertificateFromStartupData has nodes to write into.
            onPage1_Load();
            onPage1_Save();

            //UPDATE ALL FIELDS
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        // onPageLoad discards the rows added above and builds whichever page m_CertInfo reports as
        // current. For a reopened certificate this is the page it was left on.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(Certificate18DomElectricalCondition.this);
    }


    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the shared certificate menu. Only export, email and options are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.certificate_default, menu);

        return true;
    }


    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        // The options entry passes null because onButtonOptions ignores its View argument.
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


    @Override public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        // The three branches below react to results from this activity's own launches. After them,
        // every result is also offered to the list adapter, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DB_RETURN_VALUE)
        {
            //UPDATE LIST CONTENTS
            if(resultCode == RESULT_OK)
            {
                // After a board editor returns RESULT_OK, the board summaries (ways, attachments,
                // observations) may have changed, so the page is rebuilt from the XML.
                onPageLoad();
            }
        }
        else if(requestCode == OBSERVATION_RETURN_VALUE)
        {
            if(resultCode == RESULT_OK)
            {
                // An xmlindex of -1 is read here as "a new observation was added". Any other value
                // is the index of the observation that was edited.
                final int nXMLIndex = data.getIntExtra("xmlindex", -1);
                // The last visible row is read before onPageLoad replaces the adapter, because the
                // rebuild loses the scroll position.
                final int nSelectedItem = m_ListView.getLastVisiblePosition();
                onPageLoad();

                //RESET VIEW TO SELECTED ITEM
                m_ListView.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        // An edited observation scrolls back to where the user was. A new one
                        // scrolls to the end, where the new observation and the "Add New
                        // Observation" row are.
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
                // The dated stamp is written only on RESULT_OK, so a cancelled email leaves
                // DateEmailed unchanged.
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        // The adapter sees every result first. The page-specific handling below runs only when it
        // returns true; these are the cases where "value" and "listid" extras are read from data.
        if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
           return;

        if(m_CertInfo.GetPageCurrent() == 0) //CERT INFO
        {
            //DETERMINE WHICH LIST FIELD CALLED THE ACTIVITY
            if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
            {
                // An empty choice is ignored, so dismissing the template picker without a choice
                // leaves the certificate as it is.
                if(!data.getStringExtra("value").equals("")) //MAKE SURE VALUE ISNT EMPTY
                {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // A returned list id of "NextInspection" passes the chosen interval or date to
            // UpdateAutomaticReminder, which keeps the automatic reminder in step with the
            // recommendation.
            if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
            {
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }


    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Only changes to landscape or portrait hide the open keyboards; other configuration
        // changes leave them as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);
    }


    /**
     * ListViewItem onClick method, passes the click to the list adapter and then to the current page
     *
     * @param nIndex - position of the click event in the main activity
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int nIndex, long id)
    {
        /** COMMON CODE FOR COMMON LISTS */
        m_ListAdapter.onItemClick(adapterView, view, nIndex, id); //LETS MULTILISTADAPTER HANDLE CLICK

        // The adapter has already handled the click generically; the page handlers below add
        // behaviour tied to the row indexes of each page's Load method.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
            onPage5_ButtonObservation(nIndex);
        else if(m_CertInfo.GetPageCurrent() == 5) //SUPPLY CHARACTERISTICS
        {
            // Rows 2 to 4 of onPage6_Load are the three earthing arrangement choices. Changing one
            // of them can change the Ze limit check, so the warning on row 16 is recomputed at
            // once.
            if(nIndex == 2 || nIndex == 3 || nIndex == 4)
            {
                onPage6_ButtonSystemType(nIndex);
                onPage6_UpdateWarningEarthFaultLoop();
            }
            else if(nIndex == 6 || nIndex == 7 || nIndex == 8 || nIndex == 9)
                onPage6_ButtonConductors(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 6) //PARTICULARS OF THE INSTALLATION
        {
            // Rows 2 and 3 of onPage7_Load are the two "Means of Earthing" choices.
            if(nIndex == 2 || nIndex == 3)
                onPage7_ButtonEarthing(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 7) //INSPECTION SCHEDULE
        {
            // Every row click on the schedule goes to the auto-fill handler, which returns at once
            // unless the row's item type is 2.
            onPage8_ButtonAutoFill(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            // Any row click on the board page opens the board editor for the section key stored on
            // that row. The last row ("Add New") opens it for a new board.
            onPage9_ButtonDB(nIndex);
        }
    }


    /**
     * Gives us an event call whenever a text field has been changed
     */
    @Override public void onItemUpdated(final int position, final String value)
    {
        //SAVE INFORMATION TO PUBLIC VARIABLES
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // Row 1 of onPage5_Load is the search field, so only that row rebuilds the list. Other
            // value changes on this page need no action here.
            if(position == 1) //OBSERVATION SEARCH
            {
                // The term is stored before the rebuild so that onPageLoad re-applies it when the
                // page is rebuilt after an observation editor returns.
                m_szSearchObservations = value;

                final Context context = Certificate18DomElectricalCondition.this;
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
            // Row 16 is Ze. Editing it recomputes its own warning against the selected earthing
            // system.
            if(position == 16)
            {
                onPage6_UpdateWarningEarthFaultLoop();
                m_ListAdapter.refresh();
            }
            //WE NEED TO HANDLE THE BSEN7671 LIST DIFFERENTLY
            else if(position == 19)
                onPage6_SelchangeBSEN(value);
        }
        else if(m_CertInfo.GetPageCurrent() == 7) //INSPECTION SCHEDULE
        {
            // The block below reacts to changes on outcome rows (type 52) of the inspection
            // schedule built by onPage8_Load.
            MultiListItem sItem;

            //IF N/A IS SELECTED, AUTOMATICALLY SET THE BLANK ANSWER ABOVE TO N/A
            if(m_ListAdapter.getItem(position).getType() == 52 && value.equals("N/A")) //HYPERTEXT COMMENT
            {
                // When an outcome is set to N/A and the comment row just above is blank, that row
                // also becomes "N/A". A comment the user has typed is never overwritten.
                if(m_ListAdapter.getItemValue(position - 1).equals("")) //MAKE SURE ANSWER IS BLANK
                    m_ListAdapter.setItemValue(position - 1, "N/A");
            }

            //IF AUTOMATIC OBS/REC
            if (!Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
            {
                // Automatic observations run unless the AutomaticObservations setting is exactly
                // "0". Any other stored value, including an empty one, turns them on.
                if (m_ListAdapter.getItem(position).getType() == 52) //HYPERTEXT COMMENT
                {
                    Node nodeObs = null, nodeObsCurrent = null;
                    String szObservation = "";
                    boolean bExists = false;

                    // The text of the row above the outcome, which is the schedule item's label,
                    // is the key that links the outcome to an observation in the XML.
                    szObservation = m_ListAdapter.getItem(position - 1).getText();
                    sItem = m_ListAdapter.getItem(position);

                    // Rows whose label is empty never create or update an observation.
                    if (!szObservation.equals(""))
                    {
                        //GET OBSERVATIONS
                        XMLNodeList nodeObservations = this.m_CertInfo.CertificateGetObservations("", false);
                        // An observation counts as matching when its Description starts with the
                        // label. Generated descriptions always begin with the label, so the first
                        // match found is treated as the one this outcome created earlier.
                        for (int index = 0; index < nodeObservations.getLength(); index++)
                        {
                            nodeObs = nodeObservations.item(index);
                            if (m_CertInfo.m_pXMLDoc.getNodeValue("Description", nodeObs).startsWith(szObservation))
                            {
                                bExists = true;
                                break;
                            }
                        }

                        // The sentence added depends on the new outcome. Example: label "4.2
                        // Security of fixing (134.1.1)" with C2 gives "4.2 Security of fixing
                        // (134.1.1) is in a potentially dangerous condition. Urgent remedial
                        // action is required." Other outcomes leave the label unchanged.
                        if (sItem.getValue().equals("C1"))
                            szObservation += " is in a dangerous condition and presents risk of injury. Immediate remedial action is required.";
                        else if (sItem.getValue().equals("C2"))
                            szObservation += " is in a potentially dangerous condition. Urgent remedial action is required.";
                        else if (sItem.getValue().equals("C3"))
                            szObservation += " is recommended for improvement.";
                        else if (sItem.getValue().equals("FI"))
                            szObservation += " requires further investigation without delay.";

                        // An existing match is either deleted or given the new code and sentence.
                        // Without a match, an observation is created only for C1, C2, C3 or FI.
                        if (bExists)
                        {
                            //OBSERVATION EXISTS, DELETE IT IF THE CLASSIFICATION HAS BEEN REMOVED
                            if (!sItem.getValue().equals("C1") && !sItem.getValue().equals("C2") && !sItem.getValue().equals("C3") && !sItem.getValue().equals("FI"))
                            {
                                // Changing an outcome to anything outside C1/C2/C3/FI (for example
                                // a tick) removes the observation that was generated for it.
                                nodeObs.getParentNode().removeChild(nodeObs);

                                //FIX POSITIONS
                                XMLNodeList nodeList = m_CertInfo.CertificateGetObservations("", false);
                                // The observation list is fetched again after the removal, and
                                // Positions are rewritten as 0, 1, 2, ... in document order, so
                                // there are no gaps.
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
                            // The code is stored separately from the text because onPage5_Load
                            // picks the icon and warning from Code, not from the description.
                            m_CertInfo.m_pXMLDoc.setNodeValue("Code", sItem.getValue(), nodeObs);
                            m_CertInfo.CertificateWrite("Main", "Observations", "21");
                        }
                        else
                        {
                            //NEW OBSERVATION
                            if (sItem.getValue().equals("C1") || sItem.getValue().equals("C2") || sItem.getValue().equals("C3") || sItem.getValue().equals("FI"))
                            {
                                String szItemNumber;

                                // A new observation takes the number after the last observation's
                                // Item through Common.GetNextNumber, or "1" when the certificate
                                // has none yet.
                                if(nodeObservations.getLength() > 0)
                                {
                                    nodeObsCurrent = nodeObservations.item(nodeObservations.getLength() - 1);
                                    szItemNumber = Common.GetNextNumber(m_CertInfo.m_pXMLDoc.getNodeValue("Item", nodeObsCurrent));
                                }
                                else
                                    szItemNumber = "1";

                                // New automatic observations are always created under the "Main"
                                // section, not under a continuation board.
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
            // Same delayed rebuild as the observation search, but for the board list and
            // m_szSearchDB, through onPage9_Load.
            if(position == 1) //DB SEARCH
            {
                m_szSearchDB = value;

                final Context context = Certificate18DomElectricalCondition.this;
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
        // Decides whether a long-pressed row may start a drag. Only observation rows (page 4) and
        // board rows (page 8) can move; every other page returns false.
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // nObsIndex starts at the row count, so if no type 6 header is found, no position
            // meets the test below and nothing can be dragged.
            int nObsIndex = m_ListAdapter.getCount();
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nObsIndex = index;
                    break;
                }
            }

            // Example: three observations and no search give rows 0 header, 1 search, 2 to 4
            // observations, 5 blank header, 6 "Add New"; the count is 7, the header is at 0, and
            // positions 0 to 4 may start a drag.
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
            // Boards must lie strictly after the header. Example: a main board and two
            // continuations with no search give rows 0 header, 1 search, 2 to 4 boards, 5 blank
            // header, 6 "Add New"; positions 1 to 4 pass.
            if((position > nHeaderIndex && position < m_ListAdapter.getCount() - 2)) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        return false;
    }


    /**
     * Checks a drop target with the same bounds as onItemDragStart, but applied to the destination
     * index, so nothing can be dropped onto or past the last two rows.
     */
    @Override public boolean onItemDragMoveItems(int from, int to)
    {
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


    /**
     * Runs after a row has moved in the adapter. It makes the XML order match the new row order,
     * because the XML Positions values, not the adapter, are what later loads read.
     */
    @Override public void onItemDragMoved(int from, int to)
    {
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // The node list is fetched once, before any Positions change, so each stored nXMLIndex
            // still points to its node in the order that existed before the move.
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            int nIndex = 0;

            // Walks rows 1 to count-3, skipping the top header and the last two rows. Rows without
            // an ItemObservation (search and "Found" rows) are passed over and do not advance
            // nIndex.
            for(int index = 1; index < m_ListAdapter.getCount() - 2; index++)
            {
                ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(index);
                if(sObservation != null && sObservation.nXMLIndex <= nodeObservations.getLength())
                {
                    Node node = nodeObservations.item(sObservation.nXMLIndex);
                    if(node != null)
                        m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nIndex), node);
                    // The row's object is given its new order, so a later click or delete on this
                    // row reaches the right node without a full reload.
                    sObservation.nXMLIndex = nIndex;
                    nIndex++;
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
            // For boards, every type 6 row except the one keyed "Main" gets its section's
            // Positions set to a running count starting at 0, so the main board always keeps its
            // place and the continuations are renumbered in the order shown.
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


    /**
     * Uses the same bounds as dragging. "<= count - 3" is the same as "< count - 2", so the blank
     * header and the "Add New" row can never be deleted.
     */
    @Override public boolean onItemDeleteAllowed(int position)
    {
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
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // The row's ItemObservation holds the node's index in the full observation list, so
            // deleting from a filtered view still removes the right node.
            ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(position);
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            
            // An index outside the current list skips the removal, and then only the renumbering
            // below runs.
            if(sObservation.nXMLIndex < nodeObservations.getLength())
            {
                Node node = nodeObservations.item(sObservation.nXMLIndex);
                if(node != null)
                    node.getParentNode().removeChild(node); //REMOVE ITEM FROM LIST

                // The node is also taken out of the cached list, so the renumbering loop below
                // only sees the remaining observations.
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
            // A board is stored as up to three nodes named from its section key: for a key X these
            // are X_TestResults, X_Main and X itself. Each one is removed only if present.
            Node node;

            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress + "_TestResults");
            if(node != null)
                node.getParentNode().removeChild(node);

            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress + "_Main");
            if(node != null)
                node.getParentNode().removeChild(node);

            node = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szXMLAddress);
            // The section node is removed through the document root, so this path expects it to be
            // a direct child of the root.
            if(node != null)
                m_CertInfo.m_pXMLDoc.getRoot().removeChild(node);

            //FIX POSITIONS
            XMLNodeList nodeList = m_CertInfo.CertificateGetContinuations(true);
            // Remaining continuations get Positions 0, 1, 2, ... in the order
            // CertificateGetContinuations returns them.
            for(int index = 0; index < nodeList.getLength(); index++)
            {
                node = nodeList.item(index);
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(index), node);
            }
        }
        // Both cases rebuild the page from the XML, so counts, item numbers and the header total
        // match the deletion.
        onPageLoad();
    }


    /**
     * onSaveInstanceState is called whenever the top task gets pushed into the background
     */
    @Override protected void onSaveInstanceState(Bundle outState)
    {
        // Writes the current page into the XML, saves the file and closes the certificate.
        // onCreate reopens it if the activity is recreated.
        super.onSaveInstanceState(outState);

        m_ListAdapter.hideKeyboards(m_ListView);

        // onUpdateXML returns true on every path here, so the method always falls through to its
        // end.
        if(!onUpdateXML(true)) //TRUE - DONT SHOW MESSAGE BOXES
            return;
    }


    @Override protected void onStop()
    {
        super.onStop();
        
    }


    /**
     * Hides keyboards, then saves and closes the certificate before the default back behaviour
     * finishes the activity.
     */
    @Override public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(true))
            return;

        super.onBackPressed();
    }


    /**
     * Certificate Generic Buttons
     */
    public void onButtonBack(View view)
    {
        // On the first page the button does nothing; onPageLoad also disables it there.
        if(m_CertInfo.GetPageFirst())
            return;

        m_ListAdapter.hideKeyboards(view);

        // The current page is saved before the page index changes, because onUpdateXML picks the
        // Save method by the current index and reads rows by that page's layout.
        if(!onUpdateXML(false))
            return;

        /** MOVE TO PREVIOUS PAGE */
        m_CertInfo.SetPagePrevious();

        onPageLoad();
    }


    public void onButtonNext(View view)
    {
        // On the last page the button does nothing; onPageLoad also disables it there.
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
     * onButtonJump is called when user clicks Jump To button
     */
    public void onButtonJump(View v)
    {
        // Builds a dialog listing the ten fixed pages, each item carrying its page index as data.
        // GetListJumptTo then adds certificate-specific entries, including board entries marked
        // with ItemCertInfo.JUMP_TO_DBMAIN or JUMP_TO_DBCONTINUATION.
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
            // Ticks the entry whose data equals the current page. Board entries carry marker
            // values, not page indexes, so while on a continuation page only an entry with that
            // exact value would be ticked.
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
                // The options adapter may consume the click itself (returning true), and then the
                // dialog stays open and nothing else happens.
                if(mListAdapter.onItemClick(adapterView, view, nIndex, l, dialog))
                    return;

                dialog.dismiss();

                // Saves the page that is currently shown before any page index is changed below.
                if(!onUpdateXML(false))
                    return;

                int nPageIndex = mListAdapter.getItemData(nIndex);

                // Board entries are not pages. The code works out the board list page from the
                // entry's place in the dialog list, then opens the chosen board in the board
                // editor.
                if(nPageIndex == ItemCertInfo.JUMP_TO_DBMAIN || nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION) //DISTRIBUTION BOARDS
                {
                    // Row 2 is the first board row on the board page when no search filter is set
                    // (row 0 is the header and row 1 the search field), so a main-board entry
                    // opens the main board.
                    int nJumpTo = 2; //DEFAULT ITEM TO OPEN ON THE DISTRIBUTION BOARD PAGE
                    int nPage = nIndex - 1;

                    //FOR A CONTINUATION, WORK OUT ITS POSITION RELATIVE TO THE MOST RECENT MAIN BOARD
                    if(nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION)
                    {
                        // For a continuation, the code walks up the dialog list to the nearest
                        // main-board entry. The page becomes one less than that entry's index, and
                        // the board row moves down by the continuation's distance from it.
                        // Example: a continuation two entries below its main board gives nJumpTo =
                        // 2 + 2 = 4.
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

                    // The board page is rebuilt before onPage9_ButtonDB reads a section key from
                    // row nJumpTo, so that key comes from the newly loaded rows.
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

        // The dialog is shown only after its list adapter and click handler are set.
        dialog.show();
    }



    public void onButtonOptions(View v)
    {
        // Saves the current page first, so every action in the menu sees the latest edits in the
        // XML.
        if(!onUpdateXML(false))
        {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The menu entries and their IDs come from ItemCertInfo.GetListOptions. Each entry's data
        // is one of the ItemCertInfo.MENU_* values tested below, some of them as ranges.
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
                // A click consumed by the options adapter leaves the dialog open; otherwise the
                // dialog closes before the action runs.
                if(mListAdapter.onItemClick(parent, view, position, id, dialog))
                {
                    return;
                }
                dialog.dismiss();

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
                    // The three cloud-save IDs share one handler, which picks the destination from
                    // the ID.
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
                    // Any ID in the save-as range goes to onButtonSaveAs, which separates
                    // template, copy and conversion by the exact ID.
                    onButtonSaveAs(nMenuId);
                }
                else if(nMenuId == ItemCertInfo.MENU_SAVEAS_17THEDITION)
                {
                    // The 17th- and 18th-edition conversion IDs both run the same handler, which
                    // always writes edition "17.3".
                    onButtonSaveAs17thor18thEdition();
                }
                else if(nMenuId == ItemCertInfo.MENU_SAVEAS_18THEDITION)
                {
                    onButtonSaveAs17thor18thEdition();
                }
                else if(nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
                {
                    // Status and auto-fill IDs are ranges handled inside ItemCertInfo; these calls
                    // save the page again before delegating.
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


    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export saves the file and closes the certificate before the shared-export task is given
        // m_CertInfo.
        if(!onUpdateXML(true))
        {
            return;
        }

        CertificateSharedExportProgress certificateSharedExportProgress = new CertificateSharedExportProgress(this);
        certificateSharedExportProgress.addFile(m_CertInfo);
        certificateSharedExportProgress.execute();
    }


    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Email saves the current page into the XML without closing the certificate, then starts
        // the PDF task with an empty argument.
        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        certificatePDFProgress.execute("");
    }


    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
            return;
        }

        // The PDF task gets the destination through m_nAction. Any ID other than the first two
        // cloud IDs selects the third destination.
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


    public void onButtonDBSchedules()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateDBSchedules.class);
        Bundle bundle = getIntent().getExtras();
        // The child activity gets the same "data" parcelable this activity was started with, so it
        // works on the same certificate.
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        // 106 is DBSCHEDULES_RETURN_VALUE. onActivityResult has no branch of its own for it, so
        // its result only reaches the adapter.
        startActivityForResult(it, 106);
    }


    public void onButtonValidate()
    {
        // Set before any page is loaded, so onPage5_Load flags observations without a code while
        // the pages are walked.
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The current page is saved into the XML first; the loop below only loads pages and never
        // saves them.
        onUpdateXML(false);

        // The starting page is remembered so it can be restored when no errors are found.
        int nPageCurrent = m_CertInfo.m_nPageCurrent;

        boolean bErrors = false;
        // Walks pages 1 to m_nPageCountMain - 1, setting the page index directly and loading each
        // page into the adapter. Page 0 is never checked.
        for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            m_CertInfo.m_nPageCurrent = i;

            onPageLoad();

            for(int j = 0; j < m_ListAdapter.getCount(); j++)
            {
                // A row fails when the adapter marks it both required and empty; every failing row
                // on the page is highlighted, not only the first.
                if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
                {
                    m_ListAdapter.setItemValidating(j, true);

                    if(!bErrors)
                    {
                        // The selection goes to the row before the first failing row (or row 0
                        // when the first row fails), and only for the first failure found.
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

            // Stops at the first page with errors. That page stays on screen with its rows
            // highlighted, and the page index is left pointing at it.
            if(bErrors)
            {
                break;
            }
        }

        m_bValidating = false;

        // With no errors, the user returns to the starting page and sees a confirmation dialog.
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


    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateAttachments.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        // 101 is ATTACHMENTS_RETURN_VALUE, so the result only reaches the adapter in
        // onActivityResult.
        startActivityForResult(it, 101);
    }


    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateNotes.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        // 104 is NOTES_RETURN_VALUE, so the result only reaches the adapter in onActivityResult.
        startActivityForResult(it, 104);
    }


    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Deleting needs the "Delete" permission in security.xml; a stored "0" shows a permission
        // error and stops.
        String szDelete = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if(szDelete.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);

        // Only the wording changes for templates; the delete path is the same for both.
        if(m_CertInfo.m_bTemplate)
        {
            builder.setMessage("Are you sure you want to delete the current template?");
        }
        else
        {
            builder.setMessage("Are you sure you want to delete the current certificate?");
        }

        // "No" is placed on the positive button and "Yes" on the negative one, so the destructive
        // action is never the positive button. This same pattern is used in every confirmation
        // below.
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
                // The certificate goes to the recycle bin and the activity closes, since nothing
                // is left to show.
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

        // Needs the "SaveAs" permission in security.xml; a stored "0" denies it.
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

        // Prefills the dialog by menu ID. A plain copy offers this certificate type's next number,
        // a template starts with no number, and a conversion offers the next number of the paired
        // type (installation certificate and condition report in each direction).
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

        // The dialog returns the description and number typed by the user. Test results are always
        // offered (setTestResults(true)).
        ControlDialogSaveAs.with(this).setTitle(sTitle).setLabel(sLabel).setCertNumber(sCertNo).setTemplate(bTemplate).setTestResults(true)
                .setPositiveButton("Save", new ControlDialogSaveAsListener()
        {
            @Override
            public void onClick(DialogInterface dialog, String szDescription, String szCertNo)
            {
                // The number typed is recorded as the next number for the type being created, so
                // the following new certificate of that type continues from it. An empty number
                // leaves the counters as they are, and templates never touch them.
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
                        // An empty certificate number leaves the next number unchanged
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

                // Only the four conversion IDs build a new certificate of a different type. Every
                // other ID saves a copy of this one.
                if(nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC)
                {
                    Certificate18DomElectricalCondition.this.onPage1_SaveAsConvert(szDescription, szCertNo);
                }
                else
                {
                    Certificate18DomElectricalCondition.this.onPage1_SaveAsNew(nMenuId, szDescription, szCertNo);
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


    public void onButtonSaveAs17thor18thEdition()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        // The same confirmation text is shown for both menu entries that lead here.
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
                // Saves the current page into the XML, stamps edition "17.3", saves the file and
                // finishes. The activity is closed rather than left showing this 18th-edition
                // layout for a certificate now marked 17th edition.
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


    public void onButtonStatus(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        // The current page is saved before ItemCertInfo applies the status chosen from the options
        // menu.
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }


    public void onButtonAutoFill(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        // ItemCertInfo receives the adapter as well, so the auto-fill can act on the rows
        // currently shown.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }


    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saves and closes the certificate before opening the reminder screen; the code 105 result
        // only reaches the adapter.
        onUpdateXML(true);

        Intent it = new Intent(this, RemindersAdd.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 105);
    }


    public void onButtonContinuationAdd(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        // After the current page is saved, the continuation type is chosen by the menu ID; the
        // screen then jumps to the last page and loads it.
        m_CertInfo.CertificateContinuation_Add(nMenuId);
        m_CertInfo.SetPageLast();
        onPageLoad();
    }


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
                // Removes the current continuation page and returns to the first page, since the
                // page index would otherwise point at a page that no longer exists.
                m_CertInfo.CertificateContinuation_Remove();
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    public void onButtonObservationsRenumber()
    {
        XMLNodeList pNodes;

        // Item numbers become 1, 2, 3, ... in document order, whatever they were. Example: items
        // "2", "5", "9" become "1", "2", "3". Positions are not changed.
        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(i + 1), pNode);
        }

        onPageLoad();
    }


    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // ItemCopyObservations is static, so the copied list outlives this activity and can be
        // pasted into another certificate. The previous copy is cleared first.
        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        XMLNodeList pNodes;

        pNodes = m_CertInfo.CertificateGetObservations("", false);
        for(int i = 0; i < pNodes.getLength(); i++)
        {
            Node pNode = pNodes.item(i);
            ItemCopyObservation szItem = new ItemCopyObservation();
            // Each copy keeps the four text fields of an observation, including Positions, so
            // pasting can restore the order.
            szItem.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pNode);
            szItem.szItem = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
            szItem.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNode);
            szItem.szCode = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNode);
            ItemCopyObservations.szItems.add(szItem);
        }
    }


    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Pasting before anything has been copied does nothing.
        if(!ItemCopyObservations.bGotData)
        {
            return;
        }

        int nLineCount = 0;

        Node pNode = null;

        // "Paste" replaces the whole Observations node, and the copied Positions are kept as they
        // are. "Paste as new" keeps the existing observations and adds after them.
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
            // Counts existing observations so the pasted Positions can start after them.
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
                // Example: with 3 existing observations, a copied Positions of "0" becomes "3" and
                // "1" becomes "4", so the pasted items follow the existing ones.
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(szItem.szPosition) + nLineCount), pNode);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", szItem.szItem, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szItem.szDescription, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", szItem.szCode, pNode);
        }

        // Rebuilds the page so the pasted observations show; the XML is not saved to file here.
        onPageLoad();
    }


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

                // Removes the whole Observations node in one step instead of deleting observations
                // one by one.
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


    public void onPageLoad() {
        // The adapter is detached before its rows are cleared and attached again only after the
        // new page has been built.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Page 0 to 9 each have their own Load method; any higher index is a continuation page
        // built by ItemCertInfo.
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
        // The back and next buttons are enabled from the page position after every rebuild, so
        // they are disabled on the first and last page.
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


    public void onPage1_Load() {
        // Rows 0 to 3 here (header, reference, number and, for new certificates, template) are the
        // indexes that onPage1_Save and onActivityResult read back.
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szName;
        // A null root means the certificate XML has not been created yet, so a suggested name and
        // the next number are shown instead of stored values.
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

        // The template picker appears only for a certificate not yet created and only when a
        // template exists; row 3 carries the certificate type id so the picker can list matching
        // templates.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound()) {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }


    public void onPage1_Save() {
        if (m_CertInfo.m_pXMLDoc.getRoot() == null) {
            // The first save of a new certificate creates the XML, then writes this report's
            // default values before the user's reference and number are added.
            m_CertInfo.CertificateNew(true);

            m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");

            m_CertInfo.CertificateWrite("Main", "Table", "DomesticElectricalCondition");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateWrite("Main", "RecordsAvailable", "N/A");
            m_CertInfo.CertificateWrite("Main", "DatePrevious", "N/A");
            // Initial value of the Observations flag; the code elsewhere writes "12" when no
            // observations remain and "21" once any exist.
            m_CertInfo.CertificateWrite("Main", "Observations", "12");
            // Four-character flag string read by onPage6_Load, one character per live-conductor
            // row. "1222" puts "1" on the first row, 1-phase (2 wire).
            m_CertInfo.CertificateWrite("Main", "LiveConductors", "1222");
            m_CertInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage1", "240");
            m_CertInfo.CertificateWrite("Main", "NominalVoltage2", "230");
            m_CertInfo.CertificateWrite("Main", "NominalFrequency", "50");
            m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
            m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
            m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
            m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
            m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
            m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years or change of tenant/owner");
            m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
            m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");

            // Organisation, engineers, signatures and instruments start from the user's saved
            // defaults.
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
            m_CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
            m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

            // Gives each of the 85 schedule positions built by onPage8_Load (100-105, 200,
            // 300-307, 400-422, 500-528, 600-607) a comment of "N/A" and an empty outcome.
            for (int n=100; n<106; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=200; n<201; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=300; n<308; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=400; n<423; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=500; n<529; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            for (int n=600; n<608; n++) m_CertInfo.CertificateSetInspectionByPos(Integer.toString(n), "N/A", "");
            // Positions 700-709 take an extra value, so the item name and comment become "N/A"
            // with an empty outcome, matching the order onPage8_Save passes them in.
            for (int n=700; n<710; n++) m_CertInfo.CertificateSetInspectionByPos2(Integer.toString(n), "N/A", "N/A", "");

            // A certificate number entered on a new certificate moves the next-number counter on.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // The launching intent is updated so that getInstance and child activities find the
            // newly created certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        // An empty reference is replaced by a generated name; the reference and number are written
        // on every save, not only the first.
        String szName = m_ListAdapter.getItemValue(1);
        if (szName.equals(""))
            szName = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }


    public void onPage1_SelchangeTemplate(String szName) {
        // After the template is loaded, the reference and number typed on this page are written
        // back, so the template's own name and number do not replace them.
        m_CertInfo.CertificateSaveFromTemplate(szName);
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        // The reload shows page 0 again with the template applied; the template row is gone once
        // the XML exists.
        onPageLoad();
    }


    public void onPage1_SaveAsNew(int dwID, String szName, String szCertNumber) {
        // CertificateSaveAs turns the open certificate into the new copy, then the name, number
        // and template flag are overwritten with the dialog values.
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
        if (dwID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Only page 0 shows the name and number, so only that page needs a reload.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        // The intent is updated so that later child activities and getInstance refer to the copy,
        // not to the original.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }


    public void onPage1_SaveAsConvert(String szName, String szCertNumber) {
        //Create new cert
        ItemCertInfo CertInfo = new ItemCertInfo(this);
        CertInfo.CertificateNew(false);
        CertInfo.CertificateWrite("File", "FormatVersion", "1.0");
        CertInfo.CertificateWrite("Certificates", "PDA", "1");
        CertInfo.CertificateWrite("Certificates", "ID", "-1");
        CertInfo.CertificateWrite("Certificates", "Enabled", "1");
        CertInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE));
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

        CertInfo.CertificateWrite("Main","Table","DomesticElectricalInstallation");
        CertInfo.CertificateWrite("Main","ID", "-1");
        CertInfo.CertificateWrite("Main","BSDetails", "None");
        CertInfo.CertificateWrite("Main","Phases", "1");
        CertInfo.CertificateWrite("Main","NominalV", "240");
        CertInfo.CertificateWrite("Main","U0", "230");
        CertInfo.CertificateWrite("Main","NominalF", "50");
        CertInfo.CertificateWrite("Main","MethodProtection", "ADS");
        CertInfo.CertificateWrite("Main","SupplyMaterial", "Copper");
        CertInfo.CertificateWrite("Main","VoltageRating", "240");
        CertInfo.CertificateWrite("Main","RCDCurrent", "N/A");
        CertInfo.CertificateWrite("Main","RCDTime", "N/A");
        CertInfo.CertificateWrite("Main","ConductorMaterial", "Copper");
        CertInfo.CertificateWrite("Main","BondingMaterial", "Copper");
        CertInfo.CertificateWrite("Main","NextInspection", "10 Years");
        CertInfo.CertificateWrite("Main","DBDesignation","D.B. 1");
        CertInfo.CertificateWrite("Main","TypeOfWiring", "N/A");

        CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        CertInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        //Copy address
        m_CertInfo.CertificateCopyAddress(CertInfo);

        // Field names differ between the two types, so values are copied under their new names,
        // for example Extent to Details and NominalVoltage1 to NominalV.
        CertInfo.CertificateWrite("Main", "Details", m_CertInfo.CertificateRead("Main", "Extent"));
        CertInfo.CertificateWrite("Main", "Details2", m_CertInfo.CertificateRead("Main", "Extent2"));
        CertInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "NameID1"));
        CertInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "SignatureID1"));
        CertInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "DateSign1"));
        CertInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "NameID2"));
        CertInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "SignatureID2"));
        CertInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "DateSign2"));
        CertInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID"));

        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        // Three-character earthing flags become the number of the first position holding '1'.
        // Example: "212" becomes "2". Any other length, or no '1', is copied unchanged.
        if (szSystemType.length()==3) {
            if (szSystemType.charAt(0)=='1') szSystemType = "1";
            else if (szSystemType.charAt(1)=='1') szSystemType = "2";
            else if (szSystemType.charAt(2)=='1') szSystemType = "3";
        }
        CertInfo.CertificateWrite("Main","SystemType", szSystemType);

        String szPhases = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // Same for live conductors: "1222" becomes "1" and "2122" becomes "2". A six-character
        // value stored in the older layout does not match the length test and is copied as it is.
        if (szPhases.length()==4) {
            if (szPhases.charAt(0)=='1') szPhases = "1";
            else if (szPhases.charAt(1)=='1') szPhases = "2";
            else if (szPhases.charAt(2)=='1') szPhases = "3";
            else if (szPhases.charAt(3)=='1') szPhases = "4";
        }
        CertInfo.CertificateWrite("Main", "Phases", szPhases);

        CertInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
        CertInfo.CertificateWrite("Main", "NominalV", m_CertInfo.CertificateRead("Main", "NominalVoltage1"));
        CertInfo.CertificateWrite("Main", "U0", m_CertInfo.CertificateRead("Main", "NominalVoltage2"));
        CertInfo.CertificateWrite("Main", "NominalF", m_CertInfo.CertificateRead("Main", "NominalFrequency"));
        CertInfo.CertificateWrite("Main", "ExternalZ", m_CertInfo.CertificateRead("Main", "ExternalImpedance"));
        CertInfo.CertificateWrite("Main", "ProspectiveFault2", m_CertInfo.CertificateRead("Main", "ProspectiveCurrent"));
        CertInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        CertInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        CertInfo.CertificateWrite("Main", "NominalRating", m_CertInfo.CertificateRead("Main", "RatedCurrent"));
        CertInfo.CertificateWrite("Main", "ShortCircuit", m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity"));

        String szEarthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        // Two-character means-of-earthing flags become "1" or "2" in the same way.
        if (szEarthMeans.length()==2) {
            if (szEarthMeans.charAt(0)=='1') szEarthMeans = "1";
            else if (szEarthMeans.charAt(1)=='1') szEarthMeans = "2";
        }
        CertInfo.CertificateWrite("Main","EarthMeans", szEarthMeans);

        CertInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        CertInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        CertInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        CertInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
        CertInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
        CertInfo.CertificateWrite("Main", "MaxLoad", m_CertInfo.CertificateRead("Main", "MaxDemand"));
        CertInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));
        CertInfo.CertificateWrite("Main", "SwitchTypeBS", m_CertInfo.CertificateRead("Main", "SwitchBSEN"));
        CertInfo.CertificateWrite("Main", "Poles", m_CertInfo.CertificateRead("Main", "SwitchPoles"));
        CertInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        CertInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
        CertInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        CertInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        CertInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
        CertInfo.CertificateWrite("Main", "RCDCurrent", m_CertInfo.CertificateRead("Main", "RCDCurrent"));
        CertInfo.CertificateWrite("Main", "RCDRatedTime", m_CertInfo.CertificateRead("Main", "RCDRatedTime"));
        CertInfo.CertificateWrite("Main", "RCDTime", m_CertInfo.CertificateRead("Main", "RCDTime"));
        CertInfo.CertificateWrite("Main", "ConductorMaterial", m_CertInfo.CertificateRead("Main", "ConductorMaterial"));
        CertInfo.CertificateWrite("Main", "Conductorcsa", m_CertInfo.CertificateRead("Main", "Conductorcsa"));
        CertInfo.CertificateWrite("Main", "Continuity", m_CertInfo.CertificateRead("Main", "ConductorContinuity"));
        CertInfo.CertificateWrite("Main", "BondingMaterial", m_CertInfo.CertificateRead("Main", "BondingMaterial"));
        CertInfo.CertificateWrite("Main", "Bondingcsa", m_CertInfo.CertificateRead("Main", "Bondingcsa"));
        CertInfo.CertificateWrite("Main", "BondingContinuity", m_CertInfo.CertificateRead("Main", "BondingContinuity"));

        // Reorder the five bonding service flags into the installation certificate's order
        String szBonding = m_CertInfo.CertificateRead("Main", "BondingService");
        // The five flags are stored in page 7 row order (water, gas, oil, lightning, steel) and
        // are moved so that steel comes second: "ABCDE" becomes "AEBCD". Any other length is
        // copied unchanged.
        if (!szBonding.equals("") && szBonding.length()==5) {
            StringBuilder sb = new StringBuilder("00000");
            sb.setCharAt(0, szBonding.charAt(0));
            sb.setCharAt(1, szBonding.charAt(4));
            sb.setCharAt(2, szBonding.charAt(1));
            sb.setCharAt(3, szBonding.charAt(2));
            sb.setCharAt(4, szBonding.charAt(3));
            szBonding = sb.toString();
        }
        CertInfo.CertificateWrite("Main", "ExtraneousBonding", szBonding);
        CertInfo.CertificateWrite("Main", "BondingOther", m_CertInfo.CertificateRead("Main", "BondingOther"));
        CertInfo.CertificateWrite("Main", "DBLocation", m_CertInfo.CertificateRead("Main", "DBLocation"));
        CertInfo.CertificateWrite("Main", "DBDesignation", m_CertInfo.CertificateRead("Main", "DBDesignation"));
        CertInfo.CertificateWrite("Main", "FaultCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        CertInfo.CertificateWrite("Main", "TypeOfWiring", m_CertInfo.CertificateRead("Main", "TypeOfWiring"));

        CertInfo.CertificateWrite("Main", "TestInstrumentId", m_CertInfo.CertificateRead("Main", "TestInstrumentId"));

        //Copy Test Results
        m_CertInfo.CertificateCopyTestResults(CertInfo);

        //Copy Continuations
        m_CertInfo.CertificateCopyContinuations(CertInfo);

        //Save cert
        CertInfo.CertificateSave();

        // The new certificate has been saved as its own file, and this screen closes.
        finish();
    }


    public void onPage2_Load() {
        // Row layout read back by onPage2_Save: 1-5 client name, address lines and postcode, 6
        // header, 7-11 the same fields for the installation.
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

        // Only the client name, first address line and postcode are required; onButtonValidate
        // checks these flags.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }


    public void onPage2_Save()
    {
        // Client Details
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        // The ID fields are reset to -1 on every save, so the typed address is stored as plain
        // text in the certificate.
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each save also updates the address book; the two calls differ only in their rows and
        // their last argument.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        // Installation Details
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }


    public void onPage3_Load()
    {
        // Row layout read back by onPage3_Save: 1-5 installation details, 7-8 purpose and
        // inspection date, 10-13 extent and limitations, with headers at 0, 6 and 9.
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

        // A stored "-1" or empty date shows as an empty field; other values are converted to the
        // UK format for display.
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
    }


    /**
     * Dates are converted back to the stored format with GetDateUS, reversing the GetDateUK
     * display in onPage3_Load.
     */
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

        // The purpose, extent and limitations texts are also added to their quick lists so they
        // can be offered again; the operational limitations text is not.
        Common.UpdateQuickList("PurposeReports", m_ListAdapter.getItemValue(7), this);
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(10), this);
        Common.UpdateQuickList("Limitations", m_ListAdapter.getItemValue(11), this);
    }


    public void onPage4_Load()
    {
        // Row layout read back by onPage4_Save: 1 condition, 2 overall assessment (shown bold), 3
        // static note, 4 header, 5 next inspection.
        m_ListAdapter.addItemSectionHeader("Summary Of The Condition Of The Installation");
        String szConditionInstallation = m_CertInfo.CertificateRead("Main", "ConditionInstallation");
        m_ListAdapter.addItemEditMultiWithList("General condition of the installation (in terms of electrical safety):", szConditionInstallation, "ConditionInstallation", R.drawable.icon_listitem_quicklist);

        String szAssessment = m_CertInfo.CertificateRead("Main", "Condition");
        m_ListAdapter.addItemComboBottom("Overall assessment of the installation in terms of it's suitability for continued use:", szAssessment, "OverallAssessment3");
        m_ListAdapter.setItemBold(2, true);
        m_ListAdapter.addItemStaticB("Note: An unsatisfactory assessment indicates that dangerous (Code C1) and/or potentially dangerous (Code C2) conditions have been identified.");
        m_ListAdapter.addItemSectionHeader("Recommendations");
        String szNextInspection = m_CertInfo.CertificateRead("Main", "NextInspection");
        // An eight-character value is treated as a stored date and shown in UK format; text
        // choices such as the default "10 Years or change of tenant/owner" are shown as they are.
        if (szNextInspection.length() == 8) szNextInspection = Common.GetDateUK(szNextInspection);
        m_ListAdapter.addItemComboBottom("Subject to the necessary remedial action being taken, I/we recommend that the installation is further inspected and tested by:", szNextInspection, "NextInspection");
    }


    public void onPage4_Save()
    {
        // Row 5 is written as displayed; only the general-condition text is added to a quick list.
        m_CertInfo.CertificateWrite("Main", "ConditionInstallation", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Main", "Condition", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(5));
        Common.UpdateQuickList("ConditionInstallation", m_ListAdapter.getItemValue(1), this);
    }


    public void onPage5_Load(String szObservationSearch)
    {
        // Matching ignores case and surrounding spaces; the untrimmed text stays in the search row
        // and in the "Found" message.
        String szObservationSearchLowerCase = szObservationSearch.toLowerCase(Locale.ENGLISH).trim();
        int nCountObservations = 0;

        m_ListAdapter.addItemSectionHeader("Observations And Recommendations");
        m_ListAdapter.addItemSearch("Search Observations", szObservationSearch);
        // When a filter is set, row 2 is a "Found" line whose text is replaced at the end once the
        // count is known.
        if (!szObservationSearchLowerCase.equals(""))
        {
            m_ListAdapter.addItemStaticB("Found: 0 Observations.", false);
        }

        // Fetches all observations in the order CertificateGetObservations returns them; their
        // index i in this list is what each row remembers.
        XMLNodeList pNodeObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int i = 0; i < pNodeObservations.getLength(); i++)
        {
            Node pNodeObservation = pNodeObservations.item(i);
            int nItemIndex = -1;

            String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNodeObservation);
            String szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pNodeObservation);

            String szObservation;
            boolean bHasObservation = true;

            // Example: Item "3" with description "Loose socket" is shown as "3 - Loose socket";
            // with no description only "3" is shown, and the row is not flagged as missing a code.
            if (!szDescription.equals("")) szObservation = szNumber + " - " + szDescription;
            else
            {
                szObservation = szNumber;
                bHasObservation = false;
            }

            // Get Code
            String szCode;
            boolean bValidating = false;
            szCode = "Classification Code: ";
            // Known codes get their full wording; any other non-empty code is shown after the
            // prefix as it is.
            String szRecommendation = m_CertInfo.m_pXMLDoc.getNodeValue("Code", pNodeObservation);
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

            // A filtered observation must contain the search text in its number/description line
            // or in its code line.
            if (!szObservationSearchLowerCase.equals(""))
            {
                boolean bContains = false;

                if (szObservation.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;
                if (szCode.toLowerCase(Locale.ENGLISH).contains(szObservationSearchLowerCase)) bContains = true;

                if (!bContains) continue;
            }

            // The icon and warning flag are chosen from the code wording built above: C1 error, C2
            // and FI warning icons; C3 and others get the plain edit icon with no warning.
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

            // The row keeps the observation's index in the full list, not its row number, so
            // filtering does not break click, drag or delete handling.
            ItemObservation itemObservation = new ItemObservation();
            itemObservation.nXMLIndex = i;
            itemObservation.szNumber = szNumber;
            m_ListAdapter.setItemObject(nItemIndex, itemObservation);

            nCountObservations++;
        }

        // The header shows the total only when more than one observation is listed.
        if (nCountObservations > 1) m_ListAdapter.getItem(0).setText("Observations And Recommendations (" + nCountObservations + ")");

        if (!szObservationSearchLowerCase.equals(""))
        {
            if (nCountObservations == 1) m_ListAdapter.setItemText(2, "Found: 1 Observation matching \"" + szObservationSearch + "\".");
            else m_ListAdapter.setItemText(2, "Found: " + nCountObservations + " Observations matching \"" + szObservationSearch + "\".");
        }

        // The page always ends with a blank header and the "Add New Observation" row, which the
        // drag and delete bounds rely on.
        m_ListAdapter.addItemSectionHeader("");
        int nItemIndex = m_ListAdapter.addItemArrowWithIcon("Add New Observation", "", R.drawable.icon_listitemadd);
        ItemObservation itemObservation = new ItemObservation();
        m_ListAdapter.setItemObject(nItemIndex, itemObservation);
    }


    /**
     * Only updates the Observations flag; the observations themselves are saved by their editor
     * and the handlers above.
     */
    public void onPage5_Save()
    {
        // Count the observation rows (item type 6)
        int nCountObservations = 0;
        for (int i = 0; i < m_ListAdapter.getCount() - 1; i++)
        {
            if (m_ListAdapter.getItemType(i) == 6) nCountObservations++;
        }
        // Writes "12" when the count is zero and "21" otherwise.
        if (nCountObservations == 0) m_CertInfo.CertificateWrite("Main", "Observations", "12");
        else m_CertInfo.CertificateWrite("Main", "Observations", "21");
    }


    public void onPage5_ButtonObservation(int nIndex)
    {
        // The row's ItemObservation supplies the index of the observation to edit; "nextnumber"
        // defaults to "1".
        ItemObservation itemObservation = (ItemObservation)m_ListAdapter.getItemObject(nIndex);

        Intent intent = new Intent(this, CertificateItemObservation.class);
        intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
        intent.putExtra("xmlindex", itemObservation.nXMLIndex);
        intent.putExtra("nextnumber", "1");
        // The last row is "Add New". Tapping it clears the observation search so the new item is
        // visible when the list is rebuilt.
        if (nIndex == m_ListAdapter.getCount()-1)
        {
            m_szSearchObservations = "";
            // Row count-3 is the last observation row when any observation is listed, and its
            // number gives the next item number; when that row carries no ItemObservation, "1" is
            // kept.
            ItemObservation itemObservation2 = (ItemObservation)m_ListAdapter.getItemObject(m_ListAdapter.getCount()-3);
            if (itemObservation2 != null)
            {
                intent.putExtra("nextnumber", Common.GetNextNumber(itemObservation2.szNumber));
            }
        }
        startActivityForResult(intent, 103);
    }


    public void onPage6_Load()
    {
        // Row layout read back by onPage6_Save: 2-4 earthing arrangement, 6-9 live conductors, 10
        // other, 11 polarity, 13-17 supply values, 19-22 protective device.
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");
        String szSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", szSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", szSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TT", szSystemType, 2);
        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");
        String szLiveConductors = m_CertInfo.CertificateRead("Main", "LiveConductors");
        // A six-character value comes from the older layout and is read from its positions 1, 2, 4
        // and 5; any other value is read from positions 0 to 3.
        if (szLiveConductors.length() == 6)
        { // OLD
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 4);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 5);
        }
        else
        {
            m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", szLiveConductors, 0);
            m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", szLiveConductors, 1);
            m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", szLiveConductors, 2);
            m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", szLiveConductors, 3);
        }
        String szLiveConductors2 = m_CertInfo.CertificateRead("Main", "LiveConductors2");

        m_ListAdapter.addItemEditRight("Other:", szLiveConductors2);
        String szSupplyPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", szSupplyPolarity, 0);
        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String szNominalVoltage = m_CertInfo.CertificateRead("Main", "NominalVoltage1");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", szNominalVoltage);
        szNominalVoltage = m_CertInfo.CertificateRead("Main", "NominalVoltage2");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", szNominalVoltage);
        String szNominalFrequency = m_CertInfo.CertificateRead("Main", "NominalFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", szNominalFrequency);
        String szExternalImpedance = m_CertInfo.CertificateRead("Main", "ExternalImpedance");
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (\u2126):", szExternalImpedance);
        String szProspectiveCurrent = m_CertInfo.CertificateRead("Main", "ProspectiveCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", szProspectiveCurrent);

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String szBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", szBSEN, "BSENPimarySupply");
        String szBSType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", szBSType, "BSENType");
        String szRating = m_CertInfo.CertificateRead("Main", "RatedCurrent");
        m_ListAdapter.addItemComboRight("Rated current (A):", szRating, "Rating");
        String szShortCircuitCapacity = m_CertInfo.CertificateRead("Main", "ShortCircuitCapacity");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", szShortCircuitCapacity);

        // The Ze warning is set from the loaded values so that the page opens with it already
        // showing.
        onPage6_UpdateWarningEarthFaultLoop();
    }


    public void onPage6_Save()
    {
        // Concatenates the three earthing row values into one flag string. Example: TN-C-S
        // selected and the other two set to "2" by the toggle handler gives "212".
        String szSystemType = m_ListAdapter.getItemValue(2);
        szSystemType += m_ListAdapter.getItemValue(3);
        szSystemType += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "SystemType", szSystemType);
        String szLiveConductors = m_ListAdapter.getItemValue(6);
        szLiveConductors += m_ListAdapter.getItemValue(7);
        szLiveConductors += m_ListAdapter.getItemValue(8);
        szLiveConductors += m_ListAdapter.getItemValue(9);
        // The four conductor values are always saved as four characters, so a certificate stored
        // in the six-character layout is rewritten in the four-character one.
        m_CertInfo.CertificateWrite("Main", "LiveConductors", szLiveConductors);
        m_CertInfo.CertificateWrite("Main", "LiveConductors2", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage1", m_ListAdapter.getItemValue(13));
        m_CertInfo.CertificateWrite("Main", "NominalVoltage2", m_ListAdapter.getItemValue(14));
        m_CertInfo.CertificateWrite("Main", "NominalFrequency", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite("Main", "ExternalImpedance", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite("Main", "ProspectiveCurrent", m_ListAdapter.getItemValue(17));
        // A "BS " prefix and then an "EN " prefix are removed: "BS EN 60898" becomes "EN 60898"
        // and then "60898".
        String szBSEN = m_ListAdapter.getItemValue(19);
        if (!szBSEN.equals(""))
        {
            if (szBSEN.startsWith("BS ")) szBSEN = szBSEN.substring(3);
            if (szBSEN.startsWith("EN ")) szBSEN = szBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", szBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite("Main", "RatedCurrent", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_ListAdapter.getItemValue(22));
    }


    /**
     * Makes the three earthing rows behave as a single choice: a click on one sets the other two
     * to "2". m_nLastSelected is shared with the conductor and earthing-means handlers, so it
     * holds the last toggle row clicked on either page.
     */
    public void onPage6_ButtonSystemType(int nIndex)
    {
        if (nIndex == 2)
        {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else if (nIndex == 3)
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
        }

        // UNSELECT
        if (m_nLastSelected == nIndex)
        {
            // A second click on the same row that leaves its value at "0" clears all three rows to
            // "0", so a choice can be undone.
            if (m_ListAdapter.getItemValue(nIndex).equals("0"))
            {
                m_ListAdapter.setItemValue(2, "0");
                m_ListAdapter.setItemValue(3, "0");
                m_ListAdapter.setItemValue(4, "0");
            }
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }


    /**
     * The same single-choice behaviour for the four conductor rows. Any choice also sets the
     * "Other" row (10) to "N/A", and undoing the choice empties it.
     */
    public void onPage6_ButtonConductors(int nIndex)
    {
        if (nIndex == 6)
        {
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nIndex == 7)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else if (nIndex == 8)
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }
        else
        {
            m_ListAdapter.setItemValue(6, "2");
            m_ListAdapter.setItemValue(7, "2");
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(10, "N/A");
        }

        // UNSELECT
        if (m_nLastSelected == nIndex)
        {
            if (m_ListAdapter.getItemValue(nIndex).equals("0"))
            {
                m_ListAdapter.setItemValue(6, "0");
                m_ListAdapter.setItemValue(7, "0");
                m_ListAdapter.setItemValue(8, "0");
                m_ListAdapter.setItemValue(9, "0");
                m_ListAdapter.setItemValue(10, "");
            }
        }

        m_ListAdapter.refresh();

        m_nLastSelected = nIndex;
    }


	public void onPage6_SelchangeBSEN(String szValue)
	{
		String szShortCircuit = "---";
		// A picked entry like "60898 - Type B" is split at " - Type " (8 characters), giving
		// "60898" in row 19 and "B" in row 20.
		int nIndex = szValue.indexOf(" - Type ");
		if (nIndex != -1)
		{
			szShortCircuit = szValue.substring(nIndex + 8);
			szValue = szValue.substring(0, nIndex);
		}
		else if (szValue.equalsIgnoreCase("N/A"))
			szShortCircuit = "N/A";
		else if (szValue.equalsIgnoreCase("LIM"))
			szShortCircuit = "LIM";
		else if (!szValue.equalsIgnoreCase("---"))
			szShortCircuit = "";

		m_ListAdapter.setItemValue(19, szValue);
		m_ListAdapter.setItemValue(20, szShortCircuit);
		// Row 22 is filled from the device and type, with a value looked up by Common for this
		// certificate type.
		szValue = Common.GetShortCircuitCapacity(szValue, szShortCircuit, m_CertInfo.m_dwCertificateId);
		m_ListAdapter.setItemValue(22, szValue);
		m_ListAdapter.refresh();
	}

	public void onPage6_UpdateWarningEarthFaultLoop()
	{
		// The first earthing row holding "1" decides the system type; with none selected the check
		// runs with SYSTEMTYPE_NONE.
		int nSystemType = Common.SYSTEMTYPE_NONE;

		if (m_ListAdapter.getItemValue(2).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNS;
		else if (m_ListAdapter.getItemValue(3).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TNCS;
		else if (m_ListAdapter.getItemValue(4).equals("1"))
			nSystemType = Common.SYSTEMTYPE_TT;

		// The warning on row 16 is set or cleared on every call, so a corrected Ze value removes
		// it.
		if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(16)))
			m_ListAdapter.setItemWarning(16, true);
		else
			m_ListAdapter.setItemWarning(16, false);
	}


	public void onPage7_Load()
	{
		int				nIndex;
		String			szValue;

		// Row layout read back by onPage7_Save: 2-3 means of earthing, 5-8 electrode details,
		// 10-12 protection and demand, 14-20 main switch, 22-24 RCD, 27-29 earthing conductor,
		// 31-33 bonding conductors, 35-39 bonding of services, 40 other.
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
		// Tablets show these combos with the value on the right; other devices use the bottom
		// layout, which gives long texts more room.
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
		if (!szValue.equals(""))
		{
			// The stored form drops "Type", so it is rebuilt before the lookup. Example: "61008 -
			// A" becomes "61008 - Type A", which FindListItem then matches in the "BSEN" list.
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
		// The two earthing-means values are joined into a two-character flag string, as
		// SaveAsConvert expects.
		String			szValue = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
		m_CertInfo.CertificateWrite("Main", "EarthMeans", szValue);
		m_CertInfo.CertificateWrite("Main", "EarthType", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "EarthLocation", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Main", "MethodProtection", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "MaxDemand", m_ListAdapter.getItemValue(11));
		m_CertInfo.CertificateWrite("Main", "MaxDemandType", m_ListAdapter.getItemValue(12));

		// Removes "BS ", "EN " and " Type" anywhere in the text. Example: "BS EN 61008 - Type A"
		// is saved as "61008 - A", which onPage7_Load can turn back into the list entry.
		szType = m_ListAdapter.getItemValue(14);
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
		// The five bonding service values are joined in row order (water, gas, oil, lightning,
		// steel) into one five-character string.
		szValue = m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36);
		szValue += m_ListAdapter.getItemValue(37) + m_ListAdapter.getItemValue(38);
		szValue += m_ListAdapter.getItemValue(39);
		m_CertInfo.CertificateWrite("Main", "BondingService", szValue);
		m_CertInfo.CertificateWrite("Main", "BondingOther", m_ListAdapter.getItemValue(40));
	}


	/**
	 * Makes the two earthing-means rows a single choice. The distributor's facility sets the four
	 * electrode rows to "N/A", the earth electrode empties them for entry, and a repeated click
	 * that ends at "0" clears everything.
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
	 * Fills the list adapter with the inspection schedule items for page 8 and then copies each
	 * stored value back into the matching list rows.
	 */
	public void onPage8_Load()
	{
		int nPos;

		m_ListAdapter.addItemSectionHeader("Inspection Schedule");

		m_ListAdapter.addItemStaticB("1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)");
		// Each schedule item is a row tagged with its stored position (for example "100") followed
		// at once by its outcome row; the copy loop at the end and onPage8_Save both rely on that
		// pairing.
		nPos = m_ListAdapter.addItemComboBottom("1.1 Service cable", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "100");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.2 Service head", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "101");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.3 Earthing arrangement", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "102");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.4 Meter tails", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "103");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.5 Metering equipment", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "104");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("1.6 Isolator (where present)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "105");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		nPos = m_ListAdapter.addItemComboBottom("2.0 PRESENCE OF ADEQUATE ARRANGEMENTS FOR OTHER SOURCES SUCH AS MICROGENERATORS (551.6; 551.7)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "200");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		// Item 2.0 has no section heading row, so its own row is shown bold.
		m_ListAdapter.setItemBold(nPos, true);

		m_ListAdapter.addItemStaticB("3.0 EARTHING / BONDING ARRANGEMENTS (411.3; Chap 54)");
		nPos = m_ListAdapter.addItemComboBottom("3.1 Presence and condition of distributor's earthing arrangement (542.1.2.1; 542.1.2.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "300");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.2 Presence and condition of earth electrode connection where applicable (542.1.2.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "301");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.3 Provision of earthing/bonding labels at all appropriate locations (514.13.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "302");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.4 Confirmation of earthing conductor size (542.3; 543.1.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "303");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.5 Accessibility and condition of earthing conductor at MET (543.3.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "304");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.6 Confirmation of main protective bonding conductor sizes (544.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "305");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.7 Condition and accessibility of main protective bonding conductor connections (543.3.2; 544.1.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "306");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("3.8 Accessibility and condition of other protective bonding connections (543.3.1; 543.3.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "307");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("4.0 CONSUMER UNIT(S) / DISTRIBUTION BOARD(S)");
		nPos = m_ListAdapter.addItemComboBottom("4.1 Adequacy of working space/accessibility to consumer unit/distribution board (132.12; 513.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "400");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.2 Security of fixing (134.1.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "401");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.3 Condition of enclosure(s) in terms of IP rating etc (416.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "402");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.4 Condition of enclosure(s) in terms of fire rating etc (421.1.201; 526.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "403");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.5 Enclosure not damaged/deteriorated so as to impair safety (651.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "404");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.6 Presence of main linked switch (as required by 462.1.201)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "405");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.7 Operation of main switch (functional check) (643.10)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "406");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.8 Manual operation of circuit-breakers and RCDs to prove disconnection (643.10)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "407");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.9 Correct identification of circuit details and protective devices (514.8.1; 514.9.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "408");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");		
		nPos = m_ListAdapter.addItemComboBottom("4.10 Presence of RCD six-monthly test notice at or near consumer unit/distribution board (514.12.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "409");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.11 Presence of non-standard (mixed) cable colour warning notice at or near consumer unit/distribution board (514.14)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "410");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.12 Presence of alternative supply warning notice at or near consumer unit/distribution board (514.15)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "411");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.13 Presence of other required labelling (please specify) (Section 514)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "412");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.14 Compatibility of protective devices, bases and other components; correct type and rating (No signs of unacceptable thermal damage, arcing or overheating) (411.3.2; 411.4; 411.5; 411.6; Sections 432, 433)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "413");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.15 Single-pole switching or protective devices in line conductor only (132.14.1; 530.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "414");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.16 Protection against mechanical damage where cables enter consumer unit/distribution board (132.14.1; 522.8.1; 522.8.5; 522.8.11)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "415");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.17 Protection against electromagnetic effects where cables enter consumer unit/distribution board/enclosures (521.5.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "416");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.18 RCD(s) provided for fault protection - includes RCBOs (411.4.204; 411.5.2; 531.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "417");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.19 RCD(s) provided for additional protection/requirements - includes RCBOs (411.3.3; 415.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "418");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.20 Confirmation of indication that SPD is functional (651.4)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "419");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.21 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "420");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.22 Adequate arrangements where a generating set operates as a switched alternative to the public supply (551.6)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "421");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("4.23 Adequate arrangements where a generating set operates in parallel with the public supply (551.7)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "422");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");		
		
		m_ListAdapter.addItemStaticB("5.0 FINAL CIRCUITS");
		nPos = m_ListAdapter.addItemComboBottom("5.1 Identification of conductors (514.3.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "500");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.2 Cables correctly supported throughout their run (521.10.202; 522.8.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "501");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.3 Condition of insulation of live parts (416.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "502");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.4 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "503");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.4.1 To include the integrity of conduit and trunking systems (metallic and plastic)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "504");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.5 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "505");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.6 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "506");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.7 Adequacy of protective devices: type and rated current for fault protection (411.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "507");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.8 Presence and adequacy of circuit protective conductors (411.3.1; Section 543)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "508");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.9 Wiring system(s) appropriate for the type and nature of the installation and external influences (Section 522)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "509");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.10 Concealed cables installed in prescribed zones (see Section 4. Extent and limitations) (522.6.202)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "510");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.11 Cables concealed under floors, above ceilings or in walls/partitions, adequately protected against damage (see Section 4. Extent and limitations) (522.6.204)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "511");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		m_ListAdapter.addItemStaticB("5.12 - Provision of additional requirements for protection by RCD not exceeding 30mA:");
		nPos = m_ListAdapter.addItemComboBottom("5.12.1 For all socket-outlets of rating 32A or less, unless an exception is permitted (411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "512");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.2 For the supply of mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "513");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.3 For cables concealed in walls at a depth of less than 50mm (522.6.202; 522.6.203)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "514");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.203)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "515");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.12.5 Final circuits supplying luminaires within domestic (household) premises (411.3.4)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "516");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.13 Provision of fire barriers, sealing arrangements and protection against thermal effects (Section 527)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "517");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.14 Band II cables segregated/separated from Band I cables (528.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "518");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.15 Cables segregated/separated from communications cabling (528.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "519");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.16 Cables segregated/separated from non-electrical services (528.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "520");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		m_ListAdapter.addItemStaticB("5.17 - Termination of cables at enclosures - indicate extent of sampling in Section 4 of the report (Section 526):");
		nPos = m_ListAdapter.addItemComboBottom("5.17.1 Connections soundly made and under no undue strain (526.6)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "521");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.2 No basic insulation of a conductor visible outside enclosure (526.8)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "522");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.3 Connections of live conductors adequately enclosed (526.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "523");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.17.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "524");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.18 Condition of accessories including socket-outlets, switches and joint boxes (651.2(v))", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "525");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.19 Suitability of accessories for external influences (512.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "526");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.20 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "527");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("5.21 Single-pole switching or protective devices in line conductors only (132.14.1, 530.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "528");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("6.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");
		nPos = m_ListAdapter.addItemComboBottom("6.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "600");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "601");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "602");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "603");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "604");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "605");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "606");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemComboBottom("6.8 Suitability of current-using equipment for particular position within the location (701.55)", "", "InspectionSchedules");
		m_ListAdapter.setItemData(nPos, "607");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		
		m_ListAdapter.addItemStaticB("7.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
		m_ListAdapter.addItemStatic("7.1 List all other special installation or locations present, if any. (Record separately the results of particular inspections applied.)");
		// Section 7 items have an editable name row tagged with the position, then a comment row
		// and an outcome row, three rows in total instead of two.
		nPos = m_ListAdapter.addItemEditMulti("7.1", "");
		m_ListAdapter.setItemData(nPos, "700");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.2", "");
		m_ListAdapter.setItemData(nPos, "701");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.3", "");
		m_ListAdapter.setItemData(nPos, "702");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.4", "");
		m_ListAdapter.setItemData(nPos, "703");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.5", "");
		m_ListAdapter.setItemData(nPos, "704");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.6", "");
		m_ListAdapter.setItemData(nPos, "705");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.7", "");
		m_ListAdapter.setItemData(nPos, "706");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.8", "");
		m_ListAdapter.setItemData(nPos, "707");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.9", "");
		m_ListAdapter.setItemData(nPos, "708");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
		nPos = m_ListAdapter.addItemEditMulti("7.10", "");
		m_ListAdapter.setItemData(nPos, "709");
		m_ListAdapter.addItemEditMulti("", "");
		m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");

		String szPos;
		ItemInspection inspection;
		// Only rows tagged with a position get values; headings and outcome rows have empty data
		// and are skipped.
		for(int i = 0; i < m_ListAdapter.getCount(); i++)
		{
			szPos = m_ListAdapter.getItemData(i);
			if(!szPos.equals(""))
			{
				inspection = m_CertInfo.CertificateGetInspectionByPos(szPos);
				// Section 7 rows hold an editable item name, a comment row and an outcome row
				if(szPos.equals("700") || szPos.equals("701") || szPos.equals("702") || szPos.equals("703") || szPos.equals("704") || szPos.equals("705") || szPos.equals("706") ||
				   szPos.equals("707") || szPos.equals("708") || szPos.equals("709"))
				{
					// Positions 700-709 fill name, comment and outcome from the three rows
					// starting at i; all other positions fill the comment at i and the outcome at
					// i+1.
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


    /**
     * Returning true with no changes keeps the menu exactly as onCreateOptionsMenu inflated it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }


    @Override
    public void onItemButtonClicked(int i)
    {
    }


    public void onPage8_Save()
    {
        // Mirrors onPage8_Load: each tagged row and the rows after it are written back by
        // position, so rows added or moved there must be changed here too.
        for (int i = 0; i < m_ListAdapter.getCount(); i++)
        {
            if (m_ListAdapter.getItemData(i).equals("") == false)
            {
                // Items 700 to 709 carry an extra value
                if ((m_ListAdapter.getItemData(i).equals("700")) ||
                        (m_ListAdapter.getItemData(i).equals("701")) ||
                        (m_ListAdapter.getItemData(i).equals("702")) ||
                        (m_ListAdapter.getItemData(i).equals("703")) ||
                        (m_ListAdapter.getItemData(i).equals("704")) ||
                        (m_ListAdapter.getItemData(i).equals("705")) ||
                        (m_ListAdapter.getItemData(i).equals("706")) ||
                        (m_ListAdapter.getItemData(i).equals("707")) ||
                        (m_ListAdapter.getItemData(i).equals("708")) ||
                        (m_ListAdapter.getItemData(i).equals("709")))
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


    public void onPage8_ButtonAutoFill(final int nPosition)
    {
        // Only rows of type 2 open the dialog; clicks on any other schedule row do nothing here.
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
                // The chosen entry's data is one of the MENU_AUTOFILL_* or MENU_CLEARSECTION
                // values of this class.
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
                            // The section runs from the row after the clicked one to the next type
                            // 2 row. A type 2 row directly after the clicked row is skipped
                            // instead of ending the section.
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
                    // Tick is stored as "1"; any value not matched above, which leaves only N/A,
                    // falls back to "N/A".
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

                    // Uses the same section bounds as Clear Section.
                    for (int i = nPosition + 1; i < m_ListAdapter.getCount(); i++)
                    {
                        if ((i == nPosition + 1) && (m_ListAdapter.getItemType(i) == 2))
                            continue;
                        if (m_ListAdapter.getItemType(i) == 2)
                            break;
                        // Auto fill never overwrites an answer: type 52 rows are filled only when
                        // empty or "0", and type 21 rows only when empty.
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
                    // The values change only in the adapter; they reach the XML when the page is
                    // next saved.
                    m_ListAdapter.refresh();
                }
            }
        });

        // show AlertDialog
        dialog.show();
    }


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

        // Matching ignores case and surrounding spaces and checks each board's designation and
        // location.
        szFind = szSearch.toLowerCase(Locale.ENGLISH).trim();
        m_ListAdapter.addItemSectionHeader("Distribution Boards");
        m_ListAdapter.addItemSearch("Search Distribution Boards", szSearch);

        // As on the observations page, row 2 becomes a "Found" line whose count is filled in at
        // the end.
        if (szFind.equals("") == false)
            m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

        szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
        szSummary = "Location: " + szLocation;

        // The main board's ways are the TestResult nodes under TestResults; continuations use a
        // section prefixed with their node name.
        nodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
        if (nodes.getLength() > 0)
            szSummary = szSummary + "\nNumber of ways: " + nodes.getLength();

        // Attachments for the main board use the key "0", and for continuations the continuation's
        // DateCreated value.
        nSize = m_CertInfo.GetAttachmentsCount("0");
        if (nSize != 0)
            szSummary = szSummary + "\nAttachments: " + nSize;

        nSize = m_CertInfo.GetObservationsCount("Main", true);
        if (nSize != 0)
            szSummary = szSummary + "\nObservations: " + nSize;

        nCount = 0;
        szDesignation = m_CertInfo.CertificateRead("Main", "DBDesignation");
        // The main board row is listed when no filter is set or its designation or location
        // matches; its row data "Main" is the key used by the drag, delete and board-editor
        // handlers.
        if ((szFind.equals("") == true) ||
            (szDesignation.toLowerCase(Locale.ENGLISH).contains(szFind) == true) ||
            (szLocation.toLowerCase(Locale.ENGLISH).contains(szFind) == true))
        {
            nItem = m_ListAdapter.addItemArrowWithIcon(szDesignation, szSummary, R.drawable.icon_listitemedit1);
            m_ListAdapter.setItemData(nItem, "Main");
            nCount++;
        }
        // Each continuation row's data is its XML node name, which onItemDeleted and
        // onPage9_ButtonDB use as the section key.
        nodes = m_CertInfo.CertificateGetContinuations(true);

        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);

            // Continuation values live in a section named after the node with "_Main" added.
            // Example: for a node X, the location is read from "X_Main".
            szKey = node.getNodeName() + "_";
            szLocation = m_CertInfo.CertificateRead(szKey + "Main", "DBLocation");
            szSummary = "Location: " + szLocation;

            // Number of ways
            szSection = "//" + node.getNodeName() + "_TestResults/TestResult";
            ways = m_CertInfo.m_pXMLDoc.getNodesFromPath(szSection);

            if (ways.getLength() > 0)
                szSummary = szSummary + "\nNumber of ways: " + ways.getLength();

            szDateCreated = m_CertInfo.CertificateRead(node.getNodeName(), "DateCreated");
            nSize = m_CertInfo.GetAttachmentsCount(szDateCreated);

            // Number of attachments
            if (nSize != 0)
                szSummary = szSummary + "\nAttachments: " + nSize;

            nSize = m_CertInfo.GetObservationsCount(node.getNodeName(), true);

            // Number of observations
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

        // The header shows the total only when more than one board is listed.
        if (nCount > 1)
            m_ListAdapter.getItem(0).setText("Distribution Boards (" + nCount + ")");

        if (szFind.equals("") == false)
        {
            if (nCount == 1)
                m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching \"" + szSearch + "\".");
            else
                m_ListAdapter.setItemText(2, "Found: " + nCount + " Distribution Boards matching \"" + szSearch + "\".");
        }

        // The page ends with a blank header and an "Add New D.B." row with empty data, matching
        // the last-two-rows rule in the drag and delete handlers.
        m_ListAdapter.addItemSectionHeader("");
        nItem = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
        m_ListAdapter.setItemData(nItem, "");
    }


    /**
     * Nothing is saved here: board contents are written by the board editor, and order and
     * deletions are written by the drag and delete handlers.
     */
    public void onPage9_Save()
    {
    }


    public void onPage9_ButtonDB(int nPosition)
    {
        Intent myIntent = new Intent(this, CertificateDB.class);

        myIntent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));

        // The last row is "Add New D.B.". An empty section tells the editor to create a board, and
        // the board search is cleared so the new board will be listed.
        if (nPosition == m_ListAdapter.getCount() - 1)
        {
            m_szSearchDB = "";
            myIntent.putExtra("section", "");
        }
        else
            myIntent.putExtra("section", m_ListAdapter.getItemData(nPosition));

        startActivityForResult(myIntent, 102);
    }


    public void onPage10_Load()
    {
        // Row layout read back by onPage10_Save: 1-7 organisation, 9-11 first engineer, position
        // and date, and with multiple signatures 13-15 for the reviewer.
        m_ListAdapter.addItemSectionHeader("Declaration");
        String  szName = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szName, "Organisations", 140);

        String  szAddress1 = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        String  szAddress2 = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int     nItem = m_ListAdapter.addItemEditLeft("", szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are marked not required, so validation skips them.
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

        // The reviewer rows appear only when the multi-signature setting is on; otherwise the page
        // ends after the first date.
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


    public void onPage10_Save()
    {
        // The organisation is always stored as the fields typed on this page, with its ID reset to
        // -1.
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

        // The engineer and signature IDs are reset to -1 before CertificateSetEngineer and
        // CertificateSetSignature store them again from the names on this page.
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
            // Without multiple signatures, the second signatory copies the first engineer,
            // position and date, so both stored signatories are always set.
            m_CertInfo.CertificateSetEngineer("NameID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
            m_CertInfo.CertificateSetSignature("SignatureID2", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
            m_CertInfo.CertificateWrite("Main", "DateSign2", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
        }
    }


    public void onPage11_LoadContinuation()
    {
        // Continuation pages have no layout in this class; ItemCertInfo builds their rows and, in
        // onPage11_SaveContinuation, reads them back.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }


    public void onPage11_SaveContinuation()
    {
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }


    public boolean onUpdateXML(boolean bSaveXML)
    {
        // Picks the Save method by the current page index, which must still match the rows on
        // screen; callers change the index only after this returns.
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

        // With bSaveXML the file is written and the certificate closed; without it, the changes
        // stay in memory in m_CertInfo.
        if (bSaveXML == true)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        // The result is true on every path.
        return true;
    }
}
