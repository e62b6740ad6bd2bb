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

public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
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
    private MultiListView m_ListView;

    /** MISC */
    private ItemCertInfo m_CertInfo;

    /** SEARCH FILTERS */
    private String m_szSearchObservations;
    private String m_szSearchDB;

    /** TEMP VARIABLES */
    private int m_nLastSelected;
    private boolean m_bValidating;

    /** CONSTANTS */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int DB_RETURN_VALUE = 102;
    public static final int OBSERVATION_RETURN_VALUE = 103;
    public static final int NOTES_RETURN_VALUE = 104;
    public static final int REMINDER_RETURN_VALUE = 105;
    public static final int DBSCHEDULES_RETURN_VALUE = 106;
    public static final int EMAIL_RETURN_VALUE = 120;

    public static int MENU_AUTOFILL_TICK = 1;
    public static int MENU_AUTOFILL_C1 = 2;
    public static int MENU_AUTOFILL_C2 = 3;
    public static int MENU_AUTOFILL_C3 = 4;
    public static int MENU_AUTOFILL_NA = 5;
    public static int MENU_AUTOFILL_NV = 6;
    public static int MENU_AUTOFILL_LIM = 7;
    public static int MENU_AUTOFILL_FI = 8;
    public static int MENU_CLEARSECTION = 9;

    /** CONSTRUCTOR */
    public Certificate18DomElectricalCondition()
    {
        /** TEMP VARIABLES */
        m_nLastSelected = 0;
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        /** GRAB INSTANCE TO CERTIFICATE OBJECT */
        m_CertInfo = ItemCertInfo.getInstance(Certificate18DomElectricalCondition.this, getIntent());

        if(!m_CertInfo.IsOpen())
        {
            m_CertInfo.CertificateOpen();
        }
        setTitle(m_CertInfo.GetCertificateName() + " (18th Ed)");

        /** DEFINE CONTEXT */
        final Context context = Certificate18DomElectricalCondition.this;

        /** CONFIGURE LIST VIEW */
        m_ListAdapter = new MultiListAdapter(Certificate18DomElectricalCondition.this, this);
        m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
        {
            @Override public void onItemGetList(List<String> inputList)
            {
                XMLHandler xmlFile = new XMLHandler(context);
                xmlFile.OpenFile("listscustom.xml");
                XMLNodeList nodeItems;
                // Page 4 (Observations) offers observation search terms; every other page falls
                // back to the DB search list.
                if(m_CertInfo.GetPageCurrent() == 4)
                    nodeItems = xmlFile.getNodesFromPath("//Observation_Search/Item");
                else
                    nodeItems = xmlFile.getNodesFromPath("//DB_Search/Item");

                for(int index = 0; index < nodeItems.getLength(); index++)
                {
                    NodeList nodeText = nodeItems.item(index).getChildNodes();

                    if (nodeText.getLength() > 0)
                    {
                        //INSERT IN ALPHABETICAL ORDER
                        String info = nodeText.item(0).getNodeValue();
                        int insert = 0;
                        // Insertion scan for alphabetical order: equal strings (ignoring case) are
                        // passed over, so a new entry goes after any matching ones. For example,
                        // inserting "b" into ["a", "B", "c"] gives ["a", "B", "b", "c"].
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
            // Page 1 is loaded and saved once so startup data is written through the normal page-1
            // path before the whole certificate is refreshed from it.
            onPage1_Load();
            onPage1_Save();

            //UPDATE ALL FIELDS
            m_CertInfo.UpdateCertificateFromStartupData();
        }
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(Certificate18DomElectricalCondition.this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.certificate_default, menu);

        return true;
    }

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

    @Override public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DB_RETURN_VALUE)
        {
            //UPDATE LIST CONTENTS
            if(resultCode == RESULT_OK)
            {
                onPageLoad();
            }
        }
        else if(requestCode == OBSERVATION_RETURN_VALUE)
        {
            if(resultCode == RESULT_OK)
            {
                // An index of -1 means the observation screen returned no existing entry, so the
                // delayed scroll below goes to the bottom of the list instead of back to the
                // previous position.
                final int nXMLIndex = data.getIntExtra("xmlindex", -1);
                // The last visible position is captured before onPageLoad rebuilds the list,
                // because the rebuild changes what is visible.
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
                m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
            }
        }

        if(!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
           return;

        // Only reached when the list adapter reports the result as handled; page-specific
        // follow-up below runs after the DB, observation and email branches above.
        if(m_CertInfo.GetPageCurrent() == 0) //CERT INFO
        {
            //DETERMINE WHICH LIST FIELD CALLED THE ACTIVITY
            if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
            {
                // Template selection is ignored when the returned value is empty; this assumes the
                // "value" extra is present whenever the Templates field launched the activity.
                if(!data.getStringExtra("value").equals("")) //MAKE SURE VALUE ISNT EMPTY
                {
                    onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // The listid extra is checked for null first because results from other lists may not
            // carry it.
            if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
            {
                m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
            }
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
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

        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
            onPage5_ButtonObservation(nIndex);
        else if(m_CertInfo.GetPageCurrent() == 5) //SUPPLY CHARACTERISTICS
        {
            // On Supply Characteristics, rows 2-4 are system type choices and rows 6-9 are
            // conductor choices; these indices must match the row layout built by the page 6
            // loader.
            if(nIndex == 2 || nIndex == 3 || nIndex == 4)
            {
                onPage6_ButtonSystemType(nIndex);
                // The earth fault loop warning depends on the system type, so it is recomputed
                // straight after a type change.
                onPage6_UpdateWarningEarthFaultLoop();
            }
            else if(nIndex == 6 || nIndex == 7 || nIndex == 8 || nIndex == 9)
                onPage6_ButtonConductors(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 6) //PARTICULARS OF THE INSTALLATION
        {
            // Rows 2 and 3 on this page are the earthing choices.
            if(nIndex == 2 || nIndex == 3)
                onPage7_ButtonEarthing(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 7) //INSPECTION SCHEDULE
        {
            onPage8_ButtonAutoFill(nIndex);
        }
        else if(m_CertInfo.GetPageCurrent() == 8) //DISTRIBUTION BOARDS
        {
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
            if(position == 1) //OBSERVATION SEARCH
            {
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
                        // The list is reloaded using the captured value, not the field, so the
                        // filter matches the text that triggered this update.
                        onPage5_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
                    }
                }, 50);
            }
        }
        else if(m_CertInfo.GetPageCurrent() == 5) //SUPPLY CHARACTERISTICS
        {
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
            MultiListItem sItem;

            //IF N/A IS SELECTED, AUTOMATICALLY SET THE BLANK ANSWER ABOVE TO N/A
            if(m_ListAdapter.getItem(position).getType() == 52 && value.equals("N/A")) //HYPERTEXT COMMENT
            {
                if(m_ListAdapter.getItemValue(position - 1).equals("")) //MAKE SURE ANSWER IS BLANK
                    m_ListAdapter.setItemValue(position - 1, "N/A");
            }

            //IF AUTOMATIC OBS/REC
            if (!Common.ReadSetting("Settings", "AutomaticObservations", "settings.xml", this).equals("0"))
            {
                if (m_ListAdapter.getItem(position).getType() == 52) //HYPERTEXT COMMENT
                {
                    Node nodeObs = null, nodeObsCurrent = null;
                    String szObservation = "";
                    boolean bExists = false;

                    // The observation text is the answer row's text, and it is matched by prefix
                    // against existing descriptions. Two checklist items where one text begins
                    // with the other can therefore match the same observation.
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

                        // Only C1, C2, C3 and FI append wording and create or keep an observation;
                        // any other value on an existing match deletes it.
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
                                // After a removal, Positions are renumbered 0..n-1 so they stay
                                // dense and in document order.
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

                                // Returning here skips the description and code update below,
                                // which would write to the detached node.
                                return; //EXIT CODE SO WE DONT RESAVE OBSERVATIONS
                            }

                            //CHANGE CLASSIFICATION
                            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szObservation, nodeObs);
                            m_CertInfo.m_pXMLDoc.setNodeValue("Code", sItem.getValue(), nodeObs);
                            m_CertInfo.CertificateWrite("Main", "Observations", "21");
                        }
                        else
                        {
                            //NEW OBSERVATION
                            if (sItem.getValue().equals("C1") || sItem.getValue().equals("C2") || sItem.getValue().equals("C3") || sItem.getValue().equals("FI"))
                            {
                                String szItemNumber;

                                // The new item number follows the last observation in the list;
                                // with none, numbering starts at "1".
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
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            // Starts at the count so that, if there is no header, the range check below always
            // fails and nothing can be dragged.
            int nObsIndex = m_ListAdapter.getCount();
            for(int index = 0; index < m_ListAdapter.getCount(); index++)
            {
                if(m_ListAdapter.getItemType(index) == 6) //HEADER
                {
                    nObsIndex = index;
                    break;
                }
            }

            // On Observations the header row itself qualifies (>=), while on Distribution Boards
            // it must be after the header (>). In both cases the final two rows, the add and clear
            // buttons, are excluded.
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
            // Uses the same bounds as onItemDragStart, so an item can only be dropped where an
            // item can be picked up.
            if(to > nHeaderIndex && to < m_ListAdapter.getCount() - 2) //NOT LAST 2 CELLS (ADD/CLEAR BUTTONS)
                return true;
            else
                return false;
        }
        return false;
    }

    @Override public void onItemDragMoved(int from, int to)
    {
        if(m_CertInfo.GetPageCurrent() == 4) //OBSERVATIONS
        {
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            int nIndex = 0;

            // Positions are rewritten from the adapter's new visual order, skipping row 0 and the
            // final two button rows. Each observation's nXMLIndex is then set to its new position
            // so the next lookup matches.
            for(int index = 1; index < m_ListAdapter.getCount() - 2; index++)
            {
                ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(index);
                // The <= check still allows an index equal to the length; item() then returns null
                // and only the Positions write is skipped.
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
            int nIndex = 0;
            for(int index = 0; index < m_ListAdapter.getCount() - 1; index++)
            {
                // Each non-Main board header gets a sequential Positions value in on-screen order.
                // Main is excluded, so continuations number from 0.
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
            // <= count - 3 is the same bound as < count - 2 used for dragging, keeping the two
            // button rows undeletable.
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
            ItemObservation sObservation = (ItemObservation) m_ListAdapter.getItemObject(position);
            XMLNodeList nodeObservations = m_CertInfo.CertificateGetObservations("", false);
            
            if(sObservation.nXMLIndex < nodeObservations.getLength())
            {
                Node node = nodeObservations.item(sObservation.nXMLIndex);
                if(node != null)
                    node.getParentNode().removeChild(node); //REMOVE ITEM FROM LIST

                // The node is also dropped from the cached list so the renumbering loop below
                // covers only the remaining observations.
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

            // The board's _TestResults and _Main sections are removed before the board node
            // itself. Each removal is skipped if its node is missing, so partly built boards can
            // still be deleted.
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
        // Every delete rebuilds the page so list positions match the changed XML.
        onPageLoad();
    }

    /**
     * onSaveInstanceState is called whenever the top task gets pushed into the background
     */
    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        m_ListAdapter.hideKeyboards(m_ListView);

        // Saving runs silently here because a dialog cannot be shown while the activity is being
        // backgrounded.
        if(!onUpdateXML(true)) //TRUE - DONT SHOW MESSAGE BOXES
            return;
    }

    @Override protected void onStop()
    {
        super.onStop();
        
    }

    @Override public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A failed save keeps the user on this screen instead of leaving with unsaved data.
        if(!onUpdateXML(true))
            return;

        super.onBackPressed();
    }

    /**
     * Certificate Generic Buttons
     */
    public void onButtonBack(View view)
    {
        if(m_CertInfo.GetPageFirst())
            return;

        m_ListAdapter.hideKeyboards(view);

        // Navigation stops if saving fails, so a page is never left with unsaved or invalid edits.
        if(!onUpdateXML(false))
            return;

        /** MOVE TO PREVIOUS PAGE */
        m_CertInfo.SetPagePrevious();

        onPageLoad();
    }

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
     * onButtonJump is called when user clicks Jump To button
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
            // The list data is compared by ==, which is valid because getItemData returns a
            // primitive int page index.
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
                if(mListAdapter.onItemClick(adapterView, view, nIndex, l, dialog))
                    return;

                dialog.dismiss();

                // The dialog is dismissed before saving, so a save failure leaves the user on the
                // current page with the dialog closed.
                if(!onUpdateXML(false))
                    return;

                int nPageIndex = mListAdapter.getItemData(nIndex);

                if(nPageIndex == ItemCertInfo.JUMP_TO_DBMAIN || nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION) //DISTRIBUTION BOARDS
                {
                    int nJumpTo = 2; //DEFAULT ITEM TO OPEN ON THE DISTRIBUTION BOARD PAGE
                    // The board row sits one entry after its page entry. nPage is the page index,
                    // and nJumpTo offsets from row 2, the first board item on that page.
                    int nPage = nIndex - 1;

                    //FOR A CONTINUATION, WORK OUT ITS POSITION RELATIVE TO THE MOST RECENT MAIN BOARD
                    if(nPageIndex == ItemCertInfo.JUMP_TO_DBCONTINUATION)
                    {
                        for(int index = nPage; index > -1; index--)
                        {
                            if(mListAdapter.getItemData(index) == ItemCertInfo.JUMP_TO_DBMAIN) //FIND THE MOST RECENT MAIN BOARD
                            {
                                nPage = index - 1;
                                // A continuation opens its row counted from the nearest main-board
                                // entry above it. For example, a main board at list index 9 and a
                                // continuation at 11 give nJumpTo = 2 + 2 = 4 and nPage = 8.
                                nJumpTo += (nIndex - index); //OFFSET FROM THE MAIN BOARD ITEM
                                break;
                            }
                        }
                    }

                    //MUST SET PAGE AFTER UPDATEXML()
                    m_CertInfo.SetPageCurrent(nPage);

                    // The page must be loaded before onPage9_ButtonDB so the board rows it opens
                    // already exist.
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
}
