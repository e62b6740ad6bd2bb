/*
 * Builds a settings screen for filtering the certificates list, with four sections (date, status,
 * certificate, number), each holding a "None" row and a "Filter by" row that act as a radio pair.
 * addListItems reads every filter value from settings.xml through Common.ReadSetting and lays the
 * rows out at fixed positions. onItemClick and onItemUpdated then find rows by those hard-coded
 * positions and write changes straight back to settings.xml. Choosing a "Filter by" row for date,
 * status or certificate opens a single-choice dialog whose callback stores the pick and calls
 * addListItems again, so the row label shows it. Any change to the order of add calls must be
 * matched in every hard-coded index.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click listener for the list and as the adapter's OnItemUpdatedListener, so edits
 * made in the date and number rows come back through onItemUpdated.
 */
public class MainWindow2Filter extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener
{
    private ListView m_ListView;
    /**
     * Holds the row models, and positions in it are the indices used throughout this class: 2/3
     * date pair, 4/5 start and end dates, 7/8 status pair, 10/11 certificate pair, 13/14 number
     * pair, 15/16 start and end numbers.
     */
    private MultiListAdapter m_ListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_filter);

        // The adapter must exist before addListItems runs, and the list view is only given it
        // afterwards, once the rows are filled.
        m_ListAdapter = new MultiListAdapter(this, this);
        addListItems();

        m_ListView = (ListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    public void addListItems()
    {
        // Clearing first matters because the dialog callbacks call this method again; without it
        // the rows would be appended a second time and every fixed index would point at the wrong
        // row.
        m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("Select below to filter by certificates displayed within your list.");

        //-----------------------------------------
        m_ListAdapter.addItemSectionHeader("Filter by Date");
        // Added with value 0; the matching setItemValue below marks exactly one row of the pair as
        // chosen.
        m_ListAdapter.addItemCheckSimple("None", "", 0);
        // FilterDateValue holds the index picked in the date dialog: "1" means Updated, "2" means
        // Completed, and anything else, including empty, falls back to Created, matching the
        // dialog's list order.
        String FilterDate_Value = Common.ReadSetting("Settings", "FilterDateValue", "settings.xml", this);
        if (FilterDate_Value.equals("1"))
            m_ListAdapter.addItemCheckSimple("Filter by: Date Updated", "", 0);
        else if (FilterDate_Value.equals("2"))
            m_ListAdapter.addItemCheckSimple("Filter by: Date Completed", "", 0);
        else
            m_ListAdapter.addItemCheckSimple("Filter by: Date Created", "", 0);

        // A FilterDate setting of "1" selects the "Filter by" row at index 3; any other value
        // selects "None" at index 2.
        if (Common.ReadSetting("Settings", "FilterDate", "settings.xml", this).equals("1"))
            m_ListAdapter.setItemValue(3, "1");
        else
            m_ListAdapter.setItemValue(2, "1");

        String FilterDate_Start = Common.ReadSetting("Settings", "FilterDateStart", "settings.xml", this);
        // With no saved start date the row shows today's date as day/month/year, and the setting
        // itself stays empty until the user edits the row.
        if (FilterDate_Start.equals(""))
            FilterDate_Start = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        m_ListAdapter.addItemDateRight("Start Date:", FilterDate_Start);

        String FilterDate_End = Common.ReadSetting("Settings", "FilterDateEnd", "settings.xml", this);
        if (FilterDate_End.equals(""))
            FilterDate_End = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        m_ListAdapter.addItemDateRight("End Date:", FilterDate_End);

        //-----------------------------------------
        m_ListAdapter.addItemSectionHeader("Filter by Status");
        m_ListAdapter.addItemCheckSimple("None", "", 0);
        // If no status has been picked yet, the label reads just "Filter by: ".
        String FilterStatus = "Filter by: " + Common.ReadSetting("Settings", "FilterStatusValue", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple(FilterStatus, "", 0);

        if (Common.ReadSetting("Settings", "FilterStatus", "settings.xml", this).equals("1"))
            m_ListAdapter.setItemValue(8, "1");
        else
            m_ListAdapter.setItemValue(7, "1");

        //-----------------------------------------
        m_ListAdapter.addItemSectionHeader("Filter by Certificate");
        m_ListAdapter.addItemCheckSimple("None", "", 0);
        String FilterCertificate = "Filter by: " + Common.ReadSetting("Settings", "FilterCertificateValue", "settings.xml", this);
        m_ListAdapter.addItemCheckSimple(FilterCertificate, "", 0);

        if (Common.ReadSetting("Settings", "FilterCertificate", "settings.xml", this).equals("1"))
            m_ListAdapter.setItemValue(11, "1");
        else
            m_ListAdapter.setItemValue(10, "1");

        //-----------------------------------------
        m_ListAdapter.addItemSectionHeader("Filter by Number");
        m_ListAdapter.addItemCheckSimple("None", "", 0);
        m_ListAdapter.addItemCheckSimple("Filter by: Certificate Number", "", 0);

        if (Common.ReadSetting("Settings", "FilterNumber", "settings.xml", this).equals("1"))
            m_ListAdapter.setItemValue(14, "1");
        else
            m_ListAdapter.setItemValue(13, "1");

        String FilterNumber_Start = Common.ReadSetting("Settings", "FilterNumberStart", "settings.xml", this);
        m_ListAdapter.addItemEditRight("Start Number:", FilterNumber_Start);

        String FilterNumber_End = Common.ReadSetting("Settings", "FilterNumberEnd", "settings.xml", this);
        m_ListAdapter.addItemEditRight("End Number:", FilterNumber_End);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        // The adapter handles the click first; the branches below only add the radio behaviour for
        // the paired rows.
        m_ListAdapter.onItemClick(parent, v, position, id);

        if ((position == 2) || (position == 3)) {
            //-----------------------------------------
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();

            // Row 3 now holds "1" only when the "Filter by" row was clicked, so the setting stores
            // "1" or "0".
            Common.WriteSetting("Settings", "FilterDate", m_ListAdapter.getItemValue(3), "settings.xml", this);

            if (position == 3) {
                // The order here fixes the meaning of the stored index: picking "Date Completed"
                // gives arg1 2, which is written as "2" and read back by addListItems as Date
                // Completed.
                final ArrayList<CharSequence> szListItems = new ArrayList<>();
                szListItems.add("Date Created");
                szListItems.add("Date Updated");
                szListItems.add("Date Completed");

                CharSequence[] szItems = szListItems.toArray(new CharSequence[szListItems.size()]);

                int intIndex = 0;
                final String FilterDate_Value = Common.ReadSetting("Settings", "FilterDateValue", "settings.xml", this);
                if (FilterDate_Value.equals("1"))
                    intIndex = 1;
                else if (FilterDate_Value.equals("2"))
                    intIndex = 2;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Filter by Date");

                // Inside the anonymous listener, `this` is the listener, so the activity is
                // captured here for WriteSetting.
                final Context context = this;
                builder.setSingleChoiceItems(szItems, intIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int arg1) {
                        di.dismiss();
                        Common.WriteSetting("Settings", "FilterDateValue", Integer.toString(arg1), "settings.xml", (Context)context);

                        // Rebuilds all rows so the "Filter by" label shows the new choice.
                        addListItems();
                        m_ListAdapter.refresh();
                    }
                });
                builder.create().show();
            }
        } else if ((position == 7) || (position == 8)) {
            //-----------------------------------------
            m_ListAdapter.setItemValue(7, "0");
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();

            Common.WriteSetting("Settings", "FilterStatus", m_ListAdapter.getItemValue(8), "settings.xml", this);

            if (position == 8) {
                //Drops the first entry of the status list
                final ArrayList<String> szListItems = Common.GetStatusListItems(this);
                // Because the dialog is built from this shortened list, arg1 in the callback
                // indexes szListItems directly and get(arg1) returns the chosen name.
                szListItems.remove(0);

                CharSequence[] szItems = szListItems.toArray(new CharSequence[szListItems.size()]);

                // If the saved value is empty or no longer in the list, the dialog opens with the
                // first item selected.
                int intIndex = 0;
                final String FilterDate_Value = Common.ReadSetting("Settings", "FilterStatusValue", "settings.xml", this);
                if (!FilterDate_Value.equals(""))
                {
                    for (int i = 0; i < szListItems.size(); i++)
                    {
                        if (szListItems.get(i).equals(FilterDate_Value))
                        {
                            intIndex = i;
                            break;
                        }
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Filter by Status");

                final Context context = this;
                builder.setSingleChoiceItems(szItems, intIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int arg1) {
                        di.dismiss();

                        // The status name itself is stored, not its position, so addListItems can
                        // show it in the label directly.
                        Common.WriteSetting("Settings", "FilterStatusValue", szListItems.get(arg1), "settings.xml", (Context)context);

                        addListItems();
                        m_ListAdapter.refresh();
                    }
                });
                builder.create().show();
            }
        } else if ((position == 10) || (position == 11)) {
            //-----------------------------------------
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();

            Common.WriteSetting("Settings", "FilterCertificate", m_ListAdapter.getItemValue(11), "settings.xml", this);

            if (position == 11) {
                // Names are collected only for certificates marked enabled in the bundled
                // certificates resource, enabled according to Common.GetCertificateEnabled, and
                // not hidden by a setting.
                final ArrayList<String> szListItems = new ArrayList<>();

                XMLHandler xmlHandler = new XMLHandler(this);
                xmlHandler.OpenFile(R.raw.certificates);
                XMLNodeList xmlNodes = xmlHandler.getNodesFromPath("//Certificate");
                boolean isEnabled = false;
                String xmlRecordId = "";
                for (int i = 0; i < xmlNodes.getLength(); i++)
                {
                    if (xmlHandler.getNodeValue("Enabled", xmlNodes.item(i)).equals("1"))
                    {
                        xmlRecordId = xmlHandler.getNodeValue("RecordId", xmlNodes.item(i));

                        isEnabled = Common.GetCertificateEnabled(Common.StringToInt(xmlRecordId), this);
                        // A certificate failing this check is skipped without reading its hide
                        // setting.
                        if (!isEnabled) continue;

                        //A CertificateId<RecordId> setting of "0" hides that certificate from the list
                        isEnabled = !Common.ReadSetting("Settings", "CertificateId" + xmlRecordId, "settings.xml", this).equals("0");
                        if (isEnabled)
                            szListItems.add(xmlHandler.getNodeValue("Name", xmlNodes.item(i)));
                    }
                }

                CharSequence[] szItems = szListItems.toArray(new CharSequence[szListItems.size()]);

                int intIndex = 0;
                final String FilterDate_Value = Common.ReadSetting("Settings", "FilterCertificateValue", "settings.xml", this);
                if (!FilterDate_Value.equals(""))
                {
                    for (int i = 0; i < szListItems.size(); i++)
                    {
                        if (szListItems.get(i).equals(FilterDate_Value))
                        {
                            intIndex = i;
                            break;
                        }
                    }
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Filter by Certificate");

                final Context context = this;
                builder.setSingleChoiceItems(szItems, intIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int arg1) {
                        di.dismiss();

                        // As with status, the certificate's Name text is saved and later matched
                        // by string equality to preselect it in the dialog.
                        Common.WriteSetting("Settings", "FilterCertificateValue", szListItems.get(arg1), "settings.xml", (Context)context);

                        addListItems();
                        m_ListAdapter.refresh();
                    }
                });
                builder.create().show();
            }
        } else if ((position == 13) || (position == 14)) {
            //-----------------------------------------
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(position, "1");
            m_ListAdapter.refresh();

            // The number filter has no follow-up dialog; its range is edited in rows 15 and 16 and
            // saved by onItemUpdated.
            Common.WriteSetting("Settings", "FilterNumber", m_ListAdapter.getItemValue(14), "settings.xml", this);
        }
    }

    @Override
    public void onItemUpdated(int index, String itemValue)
    {
        // Maps edited row positions to their settings keys; edits from any other row are not saved
        // here.
        if (index == 4)
            Common.WriteSetting("Settings", "FilterDateStart", itemValue, "settings.xml", this);
        else if (index == 5)
            Common.WriteSetting("Settings", "FilterDateEnd", itemValue, "settings.xml", this);
        else if (index == 15)
            Common.WriteSetting("Settings", "FilterNumberStart", itemValue, "settings.xml", this);
        else if (index == 16)
            Common.WriteSetting("Settings", "FilterNumberEnd", itemValue, "settings.xml", this);
    }

    @Override
    public void onItemButtonClicked(int index)
    {
    }
}
