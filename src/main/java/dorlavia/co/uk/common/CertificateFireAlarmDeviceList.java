/*
 * Runs a multi-page fire alarm device list certificate editor inside a single list view, with the
 * certificate held in a shared ItemCertInfo. Each page number picks one Load method that fills the
 * shared MultiListAdapter with rows, and a matching Save method that reads those rows back by
 * fixed index and writes them into the certificate. onPageLoad rebuilds the rows for the current
 * page, and onUpdateXML saves the current page first; navigation, export, email and most options
 * call it before they act. Page 2 lists device records from the certificate XML and opens a
 * separate item editor for each row, while drag and delete rewrite the device nodes' Positions
 * values directly. Any change to the row order in a Load method must be matched by the indices in
 * its Save method.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Handles its own row clicks and drag/drop callbacks, so the MultiListView and adapter report back
 * here and the current page decides what each gesture does.
 */
public class CertificateFireAlarmDeviceList extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener
{

    /**
     * Shared certificate state: XML document, current page number, main page count and open/closed
     * status; every Load, Save and navigation method goes through it.
     */
    private ItemCertInfo m_CertInfo;

    /**
     * The list view stays the same for the whole activity; only its adapter contents are replaced
     * on each page load.
     */
    private MultiListView m_ListView;
    /**
     * Rebuilt on every page load, so row indices used by the Save methods always refer to the rows
     * of the page currently shown.
     */
    private MultiListAdapter m_ListAdapter;

    /**
     * Request code for the email flow; a RESULT_OK under this code stamps the certificate's
     * DateEmailed field.
     */
    public final static int EMAIL_RETURN_VALUE = 120;
    /**
     * Request code passed when the attachments screen is started.
     */
    public final static int ATTACHMENTS_RETURN_VALUE = 101;
    /**
     * Request code passed when the notes screen is started.
     */
    public final static int NOTES_RETURN_VALUE = 102;
    /**
     * Request code for the device item editor started from page 2; its result triggers a reload
     * and a scroll.
     */
    public final static int LIGHTEST_RETURN_VALUE = 103;
    /**
     * Request code passed when the reminder editor is started.
     */
    public final static int REMINDER_RETURN_VALUE = 104;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate instance is looked up from the launching intent and opened only if it is
        // not already open, so a reused instance keeps its loaded XML.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (!m_CertInfo.IsOpen())
            m_CertInfo.CertificateOpen();

        setTitle(m_CertInfo.GetCertificateName());

        m_ListAdapter = new MultiListAdapter(this);

        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // With startup data, page 1 rows are built and saved at once so onPage1_Save can create a
        // new certificate when none exists, before the startup values are applied. onPage1_Save
        // reads rows 1 and 2, so the load must come first.
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
        {
            onPage1_Load();
            onPage1_Save();
            m_CertInfo.UpdateCertificateFromStartupData();
        }

        // onPageLoad clears the rows added above and builds the rows for whichever page is
        // current.
        onPageLoad();
        m_CertInfo.UpdateToolbarBottom(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_default, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.item_export)
        {
            // Export saves and closes the certificate before the export task runs.
            onButtonExport();
            return true;
        } else if (item.getItemId() == R.id.item_email)
        {
            onButtonEmail();
            return true;
        } else if (item.getItemId() == R.id.item_options)
        {
            // The options handler ignores its view argument, so null is passed from the menu.
            onButtonOptions(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the inflated menu unchanged every time it is shown.
     */
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LIGHTEST_RETURN_VALUE && resultCode == Activity.RESULT_OK)
        {
            // The editor returns its xmlindex; "-1" means the add row was used, so the list
            // scrolls to its end to show the new device.
            final String szXMLIndex = data.getStringExtra("xmlindex");
            // Captured before onPageLoad replaces the rows, so the scroll can go back to roughly
            // where the user was.
            final int nSelectedItem = m_ListView.getLastVisiblePosition();
            onPageLoad();
            // The scroll is delayed 100 ms so it runs after the list has laid out the freshly
            // attached adapter.
            m_ListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!szXMLIndex.equals("-1"))
                        m_ListView.smoothScrollToPosition(nSelectedItem);
                    else
                        m_ListView.smoothScrollToPosition(m_ListAdapter.getCount()-1);
                }
            }, 100);
        } else if (requestCode == EMAIL_RETURN_VALUE && resultCode == Activity.RESULT_OK)
        {
            // Records the email date only when the email screen reports success.
            m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
        }

        // The adapter handles results for its own rows; a false return means there is nothing
        // further for this page to apply.
        if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
            return;

        if (m_CertInfo.GetPageCurrent() == 0)
        {
            if (m_ListAdapter.getSelectedIndex() != -1)
            {
                // On page 0, a value returned for the selected Templates combo row applies that
                // template; an empty value leaves the certificate as it is.
                if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
                {
                    if (!data.getStringExtra("value").equals(""))
                        onPage1_SelchangeTemplate(data.getStringExtra("value"));
                }
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Any change to portrait or landscape hides open keyboards, so no edit row keeps input
        // focus across the rotation.
        if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            m_ListAdapter.hideKeyboards(m_ListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter handles the click first; page 2 then opens the device editor for the tapped
        // row, including the trailing add row.
        m_ListAdapter.onItemClick(parent, view, position, id);

        if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_ButtonItem(position);
    }

    /**
     * Only device rows may be dragged: row 0 is the section header and the last two rows are the
     * blank header and the add row. With 3 devices the count is 6, so positions 1 to 3 pass.
     */
    @Override
    public boolean onItemDragStart(int nPosition)
    {
        //Don't allow the drag to occur on header items too
        if (m_CertInfo.m_nPageCurrent == 2 && nPosition > 0 && nPosition < m_ListAdapter.getCount()-2)
            return true;
        return false;
    }

    /**
     * The drop target has the same range as the drag start, so a device cannot be dropped onto a
     * header or the add row.
     */
    @Override
    public boolean onItemDragMoveItems(int nPositionFrom, int nPositionTo)
    {
        //Don't allow the move items to occur on header items too
        if (m_CertInfo.m_nPageCurrent == 2 && nPositionTo > 0 && nPositionTo < m_ListAdapter.getCount()-2)
            return true;
        return false;
    }

    @Override
    public void onItemDragMoved(int nPositionFrom, int nPositionTo)
    {
        // Only page 2 has device rows that map to XML nodes.
        if (m_CertInfo.m_nPageCurrent != 2)
            return;

        //Save new positions
        int nPriority = 0;
        // Each row's szXMLIndex was set to the node's list position when the page loaded, so it
        // still points at the same node after the rows move on screen.
        XMLNodeList nodeList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//FireAlarmDevices/Item");
        // Walks the rows in their new display order and gives each matching node a rising
        // Positions value. If the third device is dragged to the top, its node gets 0 and the
        // others follow as 1 and 2.
        for (int i = 1; i < m_ListAdapter.getCount() - 2; i++)
        {
            ItemFireAlarmDevice itemObject = (ItemFireAlarmDevice) m_ListAdapter.getItemObject(i);
            if (Common.StringToInt(itemObject.szXMLIndex) <= nodeList.getLength())
            {
                Node node = nodeList.item(Common.StringToInt(itemObject.szXMLIndex));
                if (node != null)
                    m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPriority), node);
                nPriority++;
            }
        }
    }

    @Override
    public boolean onItemDeleteAllowed(int nPosition)
    {
        //Don't allow the trying to delete the header

        if ((m_CertInfo.GetPageCurrent() == 2) && (nPosition >= 1) && (nPosition <= m_ListAdapter.getCount() - 3))
            return true;
        return false;
    }

    @Override
    public void onItemDeleted(int nPosition)
    {
        // The row object carries the node's list index as a string, which
        // CertificateGetLightDevice uses to find the node to remove.
        ItemFireAlarmDevice itemObject = (ItemFireAlarmDevice) m_ListAdapter.getItemObject(nPosition);

        Node pNode = m_CertInfo.CertificateGetLightDevice(itemObject.szXMLIndex, false);
        if (pNode != null)
            pNode.getParentNode().removeChild(pNode);

        //Save new positions
        XMLNodeList nodeList = m_CertInfo.CertificateGetFireDevices();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
        }

        // The reload is needed because the stored indices of rows after the deleted one are stale
        // once a node has been removed.
        onPageLoad();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saving instance state also saves the current page and closes the certificate.
        if (onUpdateXML(true) == false)
        {
        }
    }

    protected void onStop()
    {
        super.onStop();
    }

    public void onBackPressed()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // onUpdateXML as shown always returns true, so this check never stops the back action; the
        // certificate is saved and closed before the activity finishes.
        if (!onUpdateXML(true))
            return;
        super.onBackPressed();
    }

    public void onButtonBack(View view)
    {
        // Back does nothing on the first page.
        if (m_CertInfo.GetPageCurrent() == 0)
            return;

        m_ListAdapter.hideKeyboards(view);

        // The current page's rows are saved without closing, while the page number still points at
        // them, before the page changes.
        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPagePrevious();
        onPageLoad();
    }

    public void onButtonNext(View view)
    {
        // Next does nothing on the last main page, which is m_nPageCountMain minus 1.
        if (m_CertInfo.GetPageCurrent() == m_CertInfo.m_nPageCountMain - 1)
            return;

        m_ListAdapter.hideKeyboards(view);

        if (!onUpdateXML(false))
            return;

        m_CertInfo.SetPageNext();
        onPageLoad();
    }

    public void onButtonJump(View view)
    {
        LayoutInflater inflater = LayoutInflater.from(CertificateFireAlarmDeviceList.this);
        View dialogView = inflater.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) dialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // These five entries are in page order 0 to 4, so a tapped position maps straight to the
        // page numbers used by onPageLoad; GetListJumptTo may add more entries after them.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Fire Alarm Device List");
        mListAdapter.addItem("Additional Comments");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);

        mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Jump To");
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter may consume the click itself; otherwise the current page is saved
                // before m_nPageCurrent changes, so its rows are written to the right fields.
                if (mListAdapter.onItemClick(parent, view, position, id, dialog))
                    return;
                dialog.dismiss();

                if (!onUpdateXML(false))
                    return;
                m_CertInfo.SetPageCurrent(position);
                onPageLoad();
            }
        });
        dialog.show();
    }

    public void onButtonOptions(View view)
    {
        // The current page is saved before any option runs, so each action sees the latest edits.
        if (!onUpdateXML(false))
            return;

        LayoutInflater inflater = LayoutInflater.from(CertificateFireAlarmDeviceList.this);
        View dialogView = inflater.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) dialogView.findViewById(R.id.list_items);

        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        // The entries and their ids come from the certificate, and the click handler below
        // dispatches on those ids, several of which are ranges.
        m_CertInfo.GetListOptions(mListAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();

        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mListAdapter.onItemClick(parent, view, position, id, dialog))
                    return;
                dialog.dismiss();

                // Save-as, status, autofill and continuation-add ids are matched as inclusive
                // ranges, and the id itself is passed on so the handler can tell which entry in
                // the range was chosen.
                int nMenuId = mListAdapter.getItemData(position);
                if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
                    onButtonExport();
                else if (nMenuId == ItemCertInfo.MENU_EMAIL)
                    onButtonEmail();
                else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
                    onButtonSaveToCloud(nMenuId);
                else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
                    onButtonValidate();
                else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
                    onButtonAttachments();
                else if (nMenuId == ItemCertInfo.MENU_NOTES)
                    onButtonNotes();
                else if (nMenuId == ItemCertInfo.MENU_DELETE)
                    onButtonDelete();
                else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
                    onButtonSaveAs(nMenuId);
                else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
                    onButtonStatus(nMenuId);
                else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
                    onButtonAutoFill(nMenuId);
                else if (nMenuId == ItemCertInfo.MENU_REMINDER)
                    onButtonReminder();
                else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
                    onButtonContinuationAdd(nMenuId);
                else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
                    onButtonContinuationRemove();
            }
        });
        dialog.show();

    }

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export saves and closes the certificate before handing it to the export task.
        if (!onUpdateXML(true))
            return;

        CertificateSharedExportProgress exportTask = new CertificateSharedExportProgress(this);
        exportTask.addFile(m_CertInfo);
        exportTask.execute();
    }

    public void onButtonEmail()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        // The PDF task runs with its default action here, while onButtonSaveToCloud sets a
        // specific save action instead.
        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);
        pdfProgress.execute("");
    }

    public void onButtonSaveToCloud(int nId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if (!onUpdateXML(false))
            return;

        CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
        pdfProgress.addFile(m_CertInfo);

        // Any id that is not Dropbox or Google Drive falls through to the OneDrive action.
        if (nId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        pdfProgress.execute("");
    }

    public void onButtonValidate()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        //Save the current page first
        onUpdateXML(false);

        boolean bFoundOne = false;
        int nCurrentPageVisible = m_CertInfo.m_nPageCurrent;
        // Pages are checked from 1 up to m_nPageCountMain minus 1, and page 0 is skipped. The
        // first page with any required row left empty stays on screen with all such rows flagged,
        // and the loop stops there.
        for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            // m_nPageCurrent is set directly so onPageLoad builds that page's rows for checking.
            m_CertInfo.m_nPageCurrent = i;
            onPageLoad();

            // iterate through
            for (int s = 0; s < m_ListAdapter.getCount(); s++)
            {
                if (!m_ListAdapter.getItemRequired(s))
                    continue;

                if (!m_ListAdapter.getItemEmpty(s))
                    continue;

                m_ListAdapter.setItemValidating(s, true);
                // Only the first failing row sets the selection, one row above it, so the failure
                // is shown below a row of context; on row 0 it selects the row itself.
                if (bFoundOne == false)
                {
                    //Select the row above the first failing item
                    if (s > 0)
                        m_ListView.setSelection(s - 1);
                    else
                        m_ListView.setSelection(s);
                }
                bFoundOne = true;
            }

            if (bFoundOne == true)
                break;
        }

        if (bFoundOne == false)
        {
            // With no failures, the page that was visible before validation is restored before the
            // success message is shown.
            m_CertInfo.m_nPageCurrent = nCurrentPageVisible;
            onPageLoad();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    public void onButtonAttachments()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(CertificateFireAlarmDeviceList.this, CertificateAttachments.class);
        Bundle bundle = getIntent().getExtras();
        // The "data" parcelable from this activity's own launching intent is forwarded, so the
        // attachments screen works on the same certificate.
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
        startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(CertificateFireAlarmDeviceList.this, CertificateNotes.class);
        Bundle bundle = getIntent().getExtras();
        // Forwards the same "data" extra as the attachments screen, so the notes screen opens for
        // this certificate.
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
        startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A Delete setting of "0" in security.xml blocks deletion; any other value goes on to the
        // confirmation.
        String szPermissionRead = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        if (szPermissionRead.equals("0"))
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
        // The positive button is labelled No and only cancels; the negative button, labelled Yes,
        // moves the certificate to the recycle bin and finishes the activity.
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
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A SaveAs setting of "0" in security.xml blocks saving a copy.
        String szPermissionRead = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
        if (szPermissionRead.equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        boolean bIsTemplate = false;
        String szTitle = "Save as New Certificate";
        String szMessage = "";
        String szNumberNew = "";

        // The certificate variant prefills the current certificate number, and the template
        // variant leaves it blank. Any other id in the save-as range keeps the new-certificate
        // title with an empty message and number.
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
        {
            szNumberNew = m_CertInfo.GetCertificateNumber();
            szMessage = "You can enter your new certificate information below.";
        } else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
        {
            bIsTemplate = true;
            szTitle = "Save as Template";
            szMessage = "You can enter your new template information below.";
        }

        ControlDialogSaveAs.with(this)
            .setTitle(szTitle)
            .setLabel(szMessage)
            .setCertNumber(szNumberNew)
            .setTemplate(bIsTemplate)
            .setPositiveButton("Save", new ControlDialogSaveAsListener()
            {
                @Override
                public void onClick(DialogInterface dialog, String szName, String szNumber)
                {
                    // A non-empty number typed for a new certificate also becomes the basis for
                    // the next automatic certificate number.
                    if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szNumber.equals(""))
                        m_CertInfo.SetCertificateNumberNext(szNumber.toString());

                    onPage1_SaveAs(nMenuId, szName, szNumber);
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            })
            .build()
            .show();
    }

    public void onButtonStatus(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        // The current page has already been saved, so the chosen status is applied on top of the
        // latest edits.
        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        // The adapter is passed along so the autofill can work on the rows currently shown.
        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Saves and closes the certificate, ignoring the result, before the reminder editor is
        // opened with the same "data" extra.
        onUpdateXML(true);

        Intent intent = new Intent(CertificateFireAlarmDeviceList.this, RemindersAdd.class);
        Bundle bundle = getIntent().getExtras();
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
        startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nPages)
    {
        if (!onUpdateXML(false))
            return;

        // The menu id is passed as nPages; the certificate decides how many continuation pages
        // that id adds.
        m_CertInfo.CertificateContinuation_Add(nPages);

        //Jump to last page
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

    public void onButtonContinuationRemove()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // No save is done first; confirming removes the current continuation page and returns to
        // the first page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the current continuation page?");
        // As with delete, the positive button is labelled No and the negative button, labelled
        // Yes, carries out the removal.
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

                //Jump to first page
                m_CertInfo.SetPageFirst();

                onPageLoad();
            }
        });
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void onPageLoad()
    {
        // The adapter is detached before it is cleared and reattached after it is filled, so the
        // view never shows a half-built list and is refreshed when the new rows are set.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Pages 0 to 4 are the fixed pages; any higher number is treated as a continuation page.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1)
            onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2)
            onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3)
            onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4)
            onPage5_Load();
        else
            onPage6_LoadContinuation();

        m_ListView.setAdapter((m_ListAdapter));

        // Back is disabled on page 0 and Next on the last main page, matching the early returns in
        // onButtonBack and onButtonNext.
        Button wndButton = (Button) findViewById(R.id.backbutton);
        if (m_CertInfo.GetPageCurrent() == 0)
            wndButton.setEnabled(false);
        else
            wndButton.setEnabled(true);

        wndButton = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageCurrent() == m_CertInfo.m_nPageCountMain - 1)
            wndButton.setEnabled(false);
        else
            wndButton.setEnabled(true);
    }

    public void onPage1_Load()
    {
        // Row 0 is the header, row 1 the reference and row 2 the number; onPage1_Save and
        // onPage1_SelchangeTemplate read rows 1 and 2.
        m_ListAdapter.addItemSectionHeader("Certificate Info");

        String szValue = "";
        // With no XML root, the certificate is still unsaved, so generated defaults are shown
        // instead of stored values.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szValue = m_CertInfo.GetCertificateNameNew(false);
        else
            szValue = m_CertInfo.CertificateRead("Certificates", "Name");
        m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
            szValue = m_CertInfo.GetCertificateNumber();
        else
            szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
        m_ListAdapter.addItemEditRight("Certificate Number:", szValue);

        // The template combo, which is row 3, appears only for an unsaved certificate when
        // templates exist, and it carries the certificate id as item data.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound())
        {
            m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
            m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
        }
    }

    public void onPage1_Save()
    {
        String szValue = "";

        // With no root yet, this first save creates the certificate and writes its table name, an
        // ID of -1, and the default organisation, engineer and signature before the page's own
        // fields.
        if (m_CertInfo.m_pXMLDoc.getRoot() == null)
        {
            m_CertInfo.CertificateNew(true);
            m_CertInfo.CertificateWrite("Main", "Table", "FireAlarmDeviceList");
            m_CertInfo.CertificateWrite("Main", "ID", "-1");
            m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
            m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");

            // A non-empty number typed on a new certificate becomes the basis for the next
            // automatic number.
            if (!m_ListAdapter.getItemValue(2).equals(""))
                m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

            // Updates the launching intent after the certificate is created, so later screens
            // opened with the "data" extra work on this certificate.
            m_CertInfo.CertificateUpdateIntent(getIntent());
        }

        szValue = m_ListAdapter.getItemValue(1);
        // A blank reference is replaced with a generated name, so the certificate is never saved
        // without a name.
        if (szValue.equals(""))
            szValue = m_CertInfo.GetCertificateNameNew(true);
        m_CertInfo.CertificateWrite("Certificates", "Name", szValue);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate)
    {
        m_CertInfo.CertificateSaveFromTemplate(szTemplate);

        // The row values are written after the template is applied, so the reference and number
        // typed on the page replace whatever the template brought in.
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));

        //Set new version of next auto number
        if (!m_ListAdapter.getItemValue(2).equals(""))
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));

        // Reloads so page 0 shows the certificate as it is after the template was applied.
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szNumber)
    {
        // The copy is made first, and the name, number and template flag are then written into it.
        m_CertInfo.CertificateSaveAs();

        m_CertInfo.CertificateWrite("Certificates", "Name", szName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", szNumber);
        // Template is "1" only for the save-as-template entry; every other save-as id writes "0".
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        else
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");

        // Page 0 is reloaded only when it is showing, so its rows display the new name and number.
        if (m_CertInfo.GetPageCurrent() == 0)
            onPageLoad();

        m_CertInfo.CertificateUpdateIntent(getIntent());
    }

    public void onPage2_Load()
    {
        String szValue = "";

        // Row layout: 0 client header, 1 to 5 client name, three address lines and postcode, 6
        // installation header, 7 to 11 the same fields for the installation; onPage2_Save reads
        // the same indices.
        m_ListAdapter.addItemSectionHeader("Client Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // After all rows are cleared, only client name, first address line and postcode (rows 1, 2
        // and 5) are required, so validation checks no installation fields.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);
    }

    public void onPage2_Save()
    {
        // Both client and installation IDs are reset to -1 while the typed values are written as
        // text.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Each address block is also written to the address book; the two calls differ only in
        // their last flag, "0" for the client block and "1" for the installation block.
        Common.UpdateAddressBook(-1,
            m_ListAdapter.getItemValue(1),
            m_ListAdapter.getItemValue(2),
            m_ListAdapter.getItemValue(3),
            m_ListAdapter.getItemValue(4),
            m_ListAdapter.getItemValue(5),
            "-1", "0", this);
        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1,
            m_ListAdapter.getItemValue(7),
            m_ListAdapter.getItemValue(8),
            m_ListAdapter.getItemValue(9),
            m_ListAdapter.getItemValue(10),
            m_ListAdapter.getItemValue(11),
            "-1", "1", this);
    }

    public void onPage3_Load()
    {
        String szItem, szZone, szClass;

        int nItems = 0;

        m_ListAdapter.addItemSectionHeader("Fire Alarm Device List");

        // Rows follow the order of the device node list, and each row object stores its list
        // position, which drag, delete and the item editor use to find the node.
        XMLNodeList nodeList = m_CertInfo.CertificateGetFireDevices();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);

            // Builds the row text from the node's fields; Item 4, Zone 2 and TypeOfDevice "Smoke"
            // give "No: 4. Zone: 2 - Smoke". An empty Item still gives "No: .".
            szItem = "No: ";
            String szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Item", node);
            if (!szValue.equals(""))
                szItem = "No: " + szValue;
            szItem += ".";

            szZone = m_CertInfo.m_pXMLDoc.getNodeValue("Zone", node);
            if (!szZone.equals(""))
            {
                szItem += " Zone: ";
                szItem += szZone;
            }

            szClass = m_CertInfo.m_pXMLDoc.getNodeValue("TypeOfDevice", node);
            if (!szClass.equals(""))
            {
                szItem += " - ";
                szItem += szClass;
            }

            String szComments = m_CertInfo.m_pXMLDoc.getNodeValue("Comments", node);
            nItems = m_ListAdapter.addItemArrowWithIcon(szItem, szComments, R.drawable.icon_listitemedit2);

            ItemFireAlarmDevice itemObject = new ItemFireAlarmDevice();
            itemObject.szXMLIndex = Integer.toString(i);
            // Keeps the device number so the add row can suggest the next one from the last
            // device.
            itemObject.szNumber = szValue;
            m_ListAdapter.setItemObject(nItems, itemObject);
        }

        // The blank header and the add row are always the last two rows, which is why the drag and
        // delete ranges stop at count minus 3.
        m_ListAdapter.addItemSectionHeader("");
        nItems = m_ListAdapter.addItemArrowWithIcon("Add New Device Item", "", R.drawable.icon_listitemadd);

        ItemFireAlarmDevice itemObject = new ItemFireAlarmDevice();
        // An index of "-1" marks the add row for the item editor and for the scroll handling in
        // onActivityResult.
        itemObject.szXMLIndex = "-1";
        m_ListAdapter.setItemObject(nItems, itemObject);
    }

    /**
     * Nothing is read back from this page's rows; device nodes are changed directly by the drag
     * and delete handlers.
     */
    public void onPage3_Save()
    {
    }

    public void onPage3_ButtonItem(int nListIndex)
    {
        String szValue = "";

        ItemFireAlarmDevice itemObject = (ItemFireAlarmDevice)m_ListAdapter.getItemObject(nListIndex);

        Intent intent = new Intent(CertificateFireAlarmDeviceList.this, CertificateFireAlarmDeviceListItem.class);
        Bundle bundle = getIntent().getExtras();
        intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));

        // The editor gets the certificate "data", the record id and the node index, which is "-1"
        // for a new device.
        intent.putExtra("recordid", m_CertInfo.m_szRecordId);
        intent.putExtra("xmlindex", itemObject.szXMLIndex);

        //If add check last item for next number if not blank
        if (itemObject.szXMLIndex.equals("-1") && m_ListAdapter.getCount() > 3)
            szValue = Common.GetNextNumber((((ItemFireAlarmDevice)m_ListAdapter.getItemObject(m_ListAdapter.getCount()-3))).szNumber);
        else
            szValue = "1";
        intent.putExtra("nextnumber", szValue);

        startActivityForResult(intent, LIGHTEST_RETURN_VALUE);
    }

    public void onPage4_Load()
    {
        String szValue = "";

        // A single row at index 1 holds the comments, which onPage4_Save reads back.
        m_ListAdapter.addItemSectionHeader("Additional Comments");
        szValue = m_CertInfo.CertificateRead("Main", "Comments");
        m_ListAdapter.addItemEditMultiWithList("Additional Comments:", szValue, "Comments", R.drawable.icon_listitem_quicklist);
    }

    public void onPage4_Save()
    {
        m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(1));
        // The saved comment is also sent to the "Comments" quick list that backs the row's list
        // button.
        Common.UpdateQuickList("Comments", m_ListAdapter.getItemValue(1), this);
    }

    public void onPage5_Load()
    {
        String szValue = "";

        // Row layout: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7
        // registration number, 8 static text, 9 engineer, 10 position, 11 date; onPage5_Save
        // relies on these indices.
        m_ListAdapter.addItemSectionHeader("Declaration");
        szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The second and third address lines are explicitly not required, so validation skips
        // them.
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.setItemRequired(nItem, false);
        m_ListAdapter.setItemRequired(nItem, false);
        szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
        m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
        szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
        m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        m_ListAdapter.addItemStaticB("For the Testing and Inspection of the fire alarm system:");
        // Engineer name and position come from the engineer stored under NameID1 rather than from
        // plain fields.
        ItemEngineer engineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", engineer.szName, "Engineers", 140);
        m_ListAdapter.addItemComboLeft("Position:", engineer.szPosition, "Position", 140);

        szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
        // The stored date is read through GetDateUK for display and written back through GetDateUS
        // in onPage5_Save, so the two conversions must stay paired.
        m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
    }

    public void onPage5_Save()
    {
        // The organisation is stored as free text with its ID reset to -1 and its field flags set
        // before the row values are written.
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
        m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
        // Rows 9 and 10, engineer and position, feed both the engineer and the signature entries,
        // whose IDs were just reset to -1.
        m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
        m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }

    public void onPage6_LoadContinuation()
    {
        // Continuation pages build their rows from the certificate itself rather than from a fixed
        // layout here.
        m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
    }

    public void onPage6_SaveContinuation()
    {
        // The certificate reads the continuation rows back itself, matching its own load layout.
        m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }

    public boolean onUpdateXML(boolean bClose)
    {
        // Uses the same page branches as onPageLoad, so it must run while m_nPageCurrent still
        // names the page whose rows are on screen.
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
        else
            onPage6_SaveContinuation();
        // With bClose, the certificate is saved and closed after the page is written; without it,
        // edits stay in the open certificate.
        if (bClose)
        {
            m_CertInfo.CertificateSave();
            m_CertInfo.CertificateClose();
        }
        return true;
    }
}
