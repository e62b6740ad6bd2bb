/*
 * Edits the single reminder tied to one certificate, stored as a Reminder element in reminders.xml
 * whose CertificateRecordID equals the certificate's DateCreated value. onCreate fills a list
 * adapter from the stored reminder or from certificate defaults, and onActivityResult turns a
 * picked "Set N Months/Years from Today" option into a concrete date. Leaving with Back saves the
 * rows back into the XML and sets the certificate's Reminder flag to "1". The Delete menu item
 * removes the element and sets the flag to "0".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RemindersAdd extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    private ListView 			m_ListView;
    private MultiListAdapter	m_ListAdapter;
    private ItemCertInfo 		m_CertInfo       = null;
    /**
     * Read once in onCreate; it is the key every XML lookup, save and delete matches against
     * CertificateRecordID.
     */
    private String 				m_szDateCreated  = "";
    /**
     * Set in onCreate when a stored reminder exists; onCreateOptionsMenu, which runs later, uses
     * it to offer Delete only for existing reminders.
     */
    private boolean 			m_bFound         = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_defaultitem);

        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The certificate must be open before CertificateRead can return DateCreated and the
        // default subject fields.
        if (!m_CertInfo.IsOpen()) m_CertInfo.CertificateOpen();

        m_szDateCreated = m_CertInfo.CertificateRead("Certificates", "DateCreated");

        m_ListAdapter = new MultiListAdapter(this);
        // The two header rows come first, so Subject, Reminder Date and Message are the rows that
        // later code reads and writes at indexes 2, 3 and 4.
        m_ListAdapter.addItemTableHeader("You can set a reminder for your certificate using the options below.");
        m_ListAdapter.addItemSectionHeader("Reminder Details");

        XMLHandler 	xmlFile = new XMLHandler(this);
        XMLNodeList nl;
        Node n;

        xmlFile.OpenFile("reminders.xml");
        nl = xmlFile.getNodesFromPath("//Reminders/Reminder");
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);

            // The loop does not break, so each matching Reminder element adds its own three rows.
            if (xmlFile.getNodeValue("CertificateRecordID", n).equals(m_szDateCreated))
            {
                String szValue;

                szValue = xmlFile.getNodeValue("Subject", n);
                m_ListAdapter.addItemEditMulti("Subject:", szValue);

                szValue = xmlFile.getNodeValue("DateStart", n);
                // DateStart is stored in the format Common.GetDateUS produces on save; GetDateUK
                // converts it back for display.
                m_ListAdapter.addItemDateRightWithList("Reminder Date:", Common.GetDateUK(szValue),"ReminderJumpTo",R.drawable.icon_reminderdatejump);

                szValue = xmlFile.getNodeValue("Message", n);
                m_ListAdapter.addItemEditMultiWithList("Message:", szValue,"ReminderMessage",R.drawable.icon_listitem_quicklist);

                m_bFound = true;
            }
        }

        // For a new reminder, the subject defaults to the certificate Name, with " (CertNumber)"
        // appended only when both values are non-empty.
        if (!m_bFound)
        {
            String szDesc, szValue;

            szDesc  = m_CertInfo.CertificateRead("Certificates", "Name");
            if (!szDesc.equals(""))
            {
                szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
                if (!szValue.equals("")) szDesc = szDesc + " (" + szValue + ")";
            }

            m_ListAdapter.addItemEditMulti("Subject:", szDesc);
            // Passing an empty string lets Common.GetDateUK choose the default date shown for a
            // new reminder.
            m_ListAdapter.addItemDateRightWithList("Reminder Date:",Common.GetDateUK(""),"ReminderJumpTo",R.drawable.icon_reminderdatejump);
            m_ListAdapter.addItemEditMultiWithList("Message:","","ReminderMessage",R.drawable.icon_listitem_quicklist);
        }

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Continues only when the adapter reports that it handled this result.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data)) return;

        // Only the Reminder Date row (index 3) converts its value, and only when the picker
        // returned a non-empty "value".
        if (m_ListAdapter.getSelectedIndex() == 3 && !data.getStringExtra("value").equals(""))
        {
            int    nMonths;
            String szOldValue, szNewValue;

            nMonths = 0;

            // The row now holds the chosen option text. Any text not in the table leaves nMonths
            // at 0, so the date becomes today.
            szOldValue = m_ListAdapter.getItemValue(3);

            if      (szOldValue.equals("Set 3 Months from Today"))  nMonths = 3;
            else if (szOldValue.equals("Set 6 Months from Today"))  nMonths = 6;
            else if (szOldValue.equals("Set 9 Months from Today"))  nMonths = 9;
            else if (szOldValue.equals("Set 12 Months from Today")) nMonths = 12;
            else if (szOldValue.equals("Set 18 Months from Today")) nMonths = 18;
            else if (szOldValue.equals("Set 2 Years from Today"))   nMonths = 24;
            else if (szOldValue.equals("Set 3 Years from Today"))   nMonths = 36;
            else if (szOldValue.equals("Set 4 Years from Today"))   nMonths = 48;
            else if (szOldValue.equals("Set 5 Years from Today"))   nMonths = 60;
            else if (szOldValue.equals("Set 10 Years from Today"))  nMonths = 120;

            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

            // Calendar rolls months into years: "Set 18 Months from Today" adds 1 year and 6
            // months. If the target month is shorter, the day is clamped, so the 31st moved 3
            // months into a 30-day month lands on the 30th.
            c.add(Calendar.MONTH, nMonths);
            szNewValue = dateformat.format(c.getTime());

            // Stored as dd/MM/yyyy, the same UK form GetDateUK supplies, so onBackPressed's
            // GetDateUS conversion receives a consistent format.
            m_ListAdapter.setItemValue(3, szNewValue);
            m_ListAdapter.refresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // On a rotation the on-screen keyboards are closed so they do not stay attached to the
        // rebuilt list.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) m_ListAdapter.hideKeyboards(m_ListView);
    }

    // Event Handlers ---------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        m_ListAdapter.onItemClick(parent, view, position, id);
    }

    /**
     * Back is the save path: the reminder is always written, creating it if needed, before the
     * activity closes.
     */
    @Override
    public void onBackPressed()
    {
        boolean bFound;

        m_ListAdapter.hideKeyboards(m_ListView);

        XMLHandler 	xmlFile = new XMLHandler(this);
        XMLNodeList nl;
        Node        n;
        Element     e;

        // Opened with the second argument true. If the document has no root, a Reminders root is
        // added so the lookups below have something to search.
        xmlFile.OpenFile("reminders.xml", true);

        if (xmlFile.getRoot() == null) xmlFile.addRoot("Reminders");

        bFound = false;
        n	   = null;
        nl     = xmlFile.getNodesFromPath("//Reminders/Reminder");
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);

            if (xmlFile.getNodeValue("CertificateRecordID", n).equals(m_szDateCreated))
            {
                bFound = true;
                break;
            }
        }

        // When no element matches, a new Reminder is appended under Reminders, creating Reminders
        // first if absent, and n is pointed at it so the setNodeValue calls fill the new element.
        if (!bFound)
        {
            n = xmlFile.getNodeFromPath("//Reminders");
            if (n == null)
            {
                e = xmlFile.createElement("Reminders");
                xmlFile.getRoot().appendChild(e);
            }

            n = xmlFile.getNodeFromPath("//Reminders");
            e = xmlFile.createElement("Reminder");
            n.appendChild(e);
            n = e;
        }

        xmlFile.setNodeValue("CertificateListID",m_CertInfo.CertificateRead("Certificates", "CertificateListID"), n);
        xmlFile.setNodeValue("CertificateRecordID", m_szDateCreated, n);
        xmlFile.setNodeValue("Subject", m_ListAdapter.getItemValue(2), n);
        // Converts the displayed UK date to the stored format, the reverse of onCreate's
        // GetDateUK.
        xmlFile.setNodeValue("DateStart", Common.GetDateUS(m_ListAdapter.getItemValue(3)), n);
        xmlFile.setNodeValue("Message", m_ListAdapter.getItemValue(4), n);

        xmlFile.SaveFile();

        // Adds the message to the ReminderMessage quick list that the Message row's list button
        // offers.
        Common.UpdateQuickList("ReminderMessage", m_ListAdapter.getItemValue(4),this);
        m_CertInfo.CertificateWrite("Certificates", "Reminder", "1");

        // The result must be set before super.onBackPressed() finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, new Intent());

        super.onBackPressed();
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected reminder?");
        // The button labelled "No" only dismisses the dialog. The one labelled "Yes" runs
        // onDeleteItem.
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
            public void onClick(DialogInterface dlg, int arg1)
            {
                onDeleteItem();
            }
        });
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Removes only the first Reminder whose CertificateRecordID matches, then saves the file.
     */
    public void onDeleteItem()
    {
        XMLHandler 	xmlFile = new XMLHandler(this);
        XMLNodeList nl;
        Node        n;

        xmlFile.OpenFile("reminders.xml");
        nl = xmlFile.getNodesFromPath("//Reminders/Reminder");
        for (int i = 0; i < nl.getLength(); i++)
        {
            n = nl.item(i);

            if (xmlFile.getNodeValue("CertificateRecordID", n).equals(m_szDateCreated))
            {
                n.getParentNode().removeChild(n);
                break;
            }
        }

        xmlFile.SaveFile();

        m_CertInfo.CertificateWrite("Certificates", "Reminder", "0");

        // The "deleted" extra lets the caller tell a deletion apart from a save, which returns an
        // empty Intent.
        Intent intent = new Intent();
        intent.putExtra("deleted","1");

        setResult(RESULT_OK, intent);

        // finish() closes the activity without going through onBackPressed, so the deleted
        // reminder is not written back.
        finish();
    }

    // Menu Handling ----------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false shows no menu, so Delete is offered only when onCreate found a stored
        // reminder.
        if (!m_bFound) return false;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.certificate_defaultitem, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.item_delete)
        {
            onButtonDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returns true so the menu built in onCreateOptionsMenu is shown unchanged.
        return true;
    }
}
