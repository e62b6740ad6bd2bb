package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateLightingDeviceList extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener {

    /**
     * Request codes for startActivityForResult. onActivityResult only acts on
     * LIGHTEST_RETURN_VALUE and EMAIL_RETURN_VALUE.
     */
    public static final int ATTACHMENTS_RETURN_VALUE = 101;
    public static final int NOTES_RETURN_VALUE = 102;
    public static final int LIGHTEST_RETURN_VALUE = 103;
    public static final int REMINDER_RETURN_VALUE = 104;
    public static final int EMAIL_RETURN_VALUE = 120;

    private MultiListView m_ListView; public MultiListView getListView() { return m_ListView; } public void setListView(MultiListView ListView) { m_ListView = ListView; }
    private MultiListAdapter m_ListAdapter; public MultiListAdapter getListAdapter() { return m_ListAdapter; } public void setListAdapter(MultiListAdapter ListAdapter) { m_ListAdapter = ListAdapter; }
    private ItemCertInfo m_CertInfo; public ItemCertInfo getCertInfo() { return m_CertInfo; } public void setCertInfo(ItemCertInfo CertInfo) { m_CertInfo = CertInfo; }

    @Override public void onCreate(Bundle SavedInstance) {
        super.onCreate(SavedInstance); setContentView(R.layout.certificate_default);

        //Get the current certificate
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        // The certificate instance may already be open, so it is only opened when needed.
        if (getCertInfo().IsOpen() == false) getCertInfo().CertificateOpen();
        this.setTitle(getCertInfo().GetCertificateName());

        //Initialise the list view and adapter
        m_ListAdapter = new MultiListAdapter(this);
        setListView((MultiListView)findViewById(R.id.list_items));
        getListView().setOnItemClickListener(this);
        getListView().setDragDropListener(this);
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        //If we have some startup data then update the current certificate with it
        if (Common.m_tStartup != null) if (Common.m_tStartup.bGotStartupData == true) { onPage1_Load(); onPage1_Save(); getCertInfo().UpdateCertificateFromStartupData(); }

        onPageLoad();
        getCertInfo().UpdateToolbarBottom(this);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.certificate_default, menu); return true; }
    @Override public boolean onPrepareOptionsMenu(Menu menu) { return true; }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        //Called when item is selected from menu or from tool bar buttons
        if (item.getItemId() == R.id.item_export) { onButtonExport(); return true; }
        if (item.getItemId() == R.id.item_email) { onButtonEmail(); return true; }
        if (item.getItemId() == R.id.item_options) { onButtonOptions(null); return true; }

        //If we got this far then we have an menu item that other functions handle
        return super.onOptionsItemSelected(item);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        //Called when another activity returns data to us
        super.onActivityResult(requestCode, resultCode, returnIntent); final Intent data = returnIntent;

        //If the device item screen returned
        if (requestCode == LIGHTEST_RETURN_VALUE && resultCode == RESULT_OK) {
            //Get the edited item and the last visible position so we can scroll back to it
            final String szXMLIndex = data.getStringExtra("xmlindex"); final int nSelectedItem = getListView().getLastVisiblePosition();
            //Next, reload the current page
            onPageLoad(); //Now, delays scrolling to the last selected item again
            // Scrolling waits 100 ms so the list can settle after onPageLoad resets its adapter.
            // An edited device ("xmlindex" not "-1") scrolls back to the old last visible row. A
            // newly added one scrolls to the end, where it was appended.
            getListView().postDelayed(new Runnable() { public void run() { if (szXMLIndex.equals("-1") == false) getListView().smoothScrollToPosition(nSelectedItem); else getListView().smoothScrollToPosition(getListAdapter().getCount() - 1); } }, 100);
        }
        else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK) { getCertInfo().CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD()); }

        //Update the list adapter
        if (getListAdapter().onActivityResult(requestCode, resultCode, returnIntent) == false) return;

        //If a template was picked from the templates combo box
        if (getCertInfo().GetPageCurrent() == 0 && getListAdapter().getSelectedIndex() != -1) if (getListAdapter().getItemList(getListAdapter().getSelectedIndex()).equals("Templates")) if (!data.getStringExtra("value").equals("")) { onPage1_SelchangeTemplate(data.getStringExtra("value")); }
    }

    @Override public void onConfigurationChanged(final Configuration newConfig) { super.onConfigurationChanged(newConfig);

        //If the user rotates the screen then hide the keyboards
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) getListAdapter().hideKeyboards(getListView());
    }



    /**
     * The adapter handles the click first. On the device page the row also opens the device
     * editor.
     */
    @Override public void onItemClick(AdapterView<?> arg0, View v, int position, long id) { getListAdapter().onItemClick(arg0, v, position, id);
        //Additional code needs to be run for the emergency lighting options
        if (getCertInfo().GetPageCurrent() == 2) onPage3_ButtonItem(position);
    }



    /**
     * Only page index 2, the device list, allows dragging. Row 0 is the section header and the
     * last two rows are the blank header and "Add New Device Item", so only rows 1 to count-3 can
     * be picked up. With 3 devices the count is 6 and rows 1 to 3 can be dragged.
     */
    @Override public boolean onItemDragStart(int position) { if (getCertInfo().m_nPageCurrent == 2) if (position > 0 && position < getListAdapter().getCount() - 2) return true; return false; }
    /**
     * A row can only be dropped in the same range as the drag start, so it can never land above
     * the top header or among the two trailing rows.
     */
    @Override public boolean onItemDragMoveItems(int fromPosition, int toPosition) { if (getCertInfo().m_nPageCurrent == 2) if (toPosition > 0 && toPosition < getListAdapter().getCount() - 2) return true; return false; }
    /**
     * Runs after the adapter has reordered its rows. It writes each device's new display order
     * into the "Positions" value of its XML node. The node order in the document is left as it
     * was.
     */
    @Override public void onItemDragMoved(int fromPosition, int toPosition) { if (getCertInfo().m_nPageCurrent != 2) return; XMLNodeList pNodeList; ItemLightDevice pObject; Node pCurrent; int nNewPosition;
        //Get the nodes in the devices
        pNodeList = getCertInfo().m_pXMLDoc.getNodesFromPath("//LightingDevices/Item"); nNewPosition = 0;
        // Walks rows 1 to count-3, the device rows only, and numbers them 0, 1, 2… in their new
        // on-screen order.
        for (int nCount = 1; nCount < getListAdapter().getCount() - 2; nCount++) { pObject = (ItemLightDevice)getListAdapter().getItemObject(nCount);
            //Get the node that matches the object for the current page
            if (Common.StringToInt(pObject.szXMLIndex) <= pNodeList.getLength()) { pCurrent = pNodeList.item(Common.StringToInt(pObject.szXMLIndex)); if (pCurrent != null) getCertInfo().m_pXMLDoc.setNodeValue("Positions", Integer.toString(nNewPosition), pCurrent); nNewPosition++; }
        }
    }

    /**
     * Uses the same row range as dragging, 1 to count-3, so the headers and the add row can never
     * be deleted.
     */
    @Override public boolean onItemDeleteAllowed(int position) { if (getCertInfo().GetPageCurrent() == 2) if (position >= 1 && position <= getListAdapter().getCount() - 3) return true; return false; }
    @Override public void onItemDeleted(int position) {
        //Delete the node from the XML file
        ItemLightDevice pObject = (ItemLightDevice)getListAdapter().getItemObject(position);
        // The node is looked up by its load-time index before anything is removed. After removal
        // the remaining nodes are renumbered 0..n-1, so a deletion in the middle leaves no gap in
        // Positions.
        Node pCurrent = getCertInfo().CertificateGetLightDevice(pObject.szXMLIndex, false); if (pCurrent != null) pCurrent.getParentNode().removeChild(pCurrent); XMLNodeList pNodeList = getCertInfo().CertificateGetLightDevices();
        //And change the positions (we have to go through them all because we may delete from the middle)
        for(int nCount = 0; nCount < pNodeList.getLength(); nCount++) getCertInfo().m_pXMLDoc.setNodeValue("Positions", String.valueOf(nCount), pNodeList.item(nCount));
        //Lastly, refresh the list
        onPageLoad();
    }



    @Override protected void onSaveInstanceState(Bundle outState) { getListAdapter().hideKeyboards(getListView());
        //Called is the system destroys this activity, update the XML data and close the current certificate
        if (onUpdateXML(true) == false) return;
    }

    @Override protected void onStop() { super.onStop(); }

    @Override public void onBackPressed() { getListAdapter().hideKeyboards(getListView());
        //Save and close the certificate before leaving
        if (onUpdateXML(true) == false) return; super.onBackPressed();
    }



    public void onButtonBack(View v) {
        //If we're on the first page then do nothing
        if (getCertInfo().GetPageCurrent() == 0) return;
        //Hide the keyboard
        getListAdapter().hideKeyboards(v);
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        getCertInfo().SetPagePrevious(); onPageLoad();
    }

    public void onButtonNext(View v) {
        //If we're on the last page then do nothing
        if (getCertInfo().GetPageCurrent() == getCertInfo().m_nPageCountMain - 1) return;
        //Hide the keyboard
        getListAdapter().hideKeyboards(v);
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        getCertInfo().SetPageNext(); onPageLoad();
    }

    public void onButtonJump(View v) {
        //Create a list of jump to strings
        final CharSequence[] azJumptTo = { "Certificate Info", "Client and Installation Address", "Emergency Lighting Device List", "Additional Comments", "Declaration" };
        //Create the dialog
        final View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        //Add the jump to list items to the adapter
        pAdapter.addItem("Certificate Info"); pAdapter.addItem("Client and Installation Address"); pAdapter.addItem("Emergency Lighting Device List"); pAdapter.addItem("Additional Comments"); pAdapter.addItem("Declaration");
        //Add any further pages and check the current one
        getCertInfo().GetListJumptTo(pAdapter); pAdapter.setItemChecked(getCertInfo().GetPageCurrent(), true);
        //Create the alert dialog
        final AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Jump To"); pBuilder.setView(pDialogView);
        //and show the dialog
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //Let the adapter handle the click first
            if (pAdapter.onItemClick(parent, view, position, id, dialog) == true) return; dialog.dismiss();
            //Save the certificate if required before jumping to the next page
            if (onUpdateXML(false) == false) return;
            //And then reload the current page
            getCertInfo().SetPageCurrent(position); onPageLoad();
        } });
        dialog.show();
    }

    public void onButtonOptions(View v) {
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        //Create the dialog
        final View pDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        final ListView pListView = (ListView)pDialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter pAdapter = new ControlDialogOptionsAdapter(this);
        //Get the options menu list and add it to a combo box adapter
        getCertInfo().GetListOptions(pAdapter);
        final AlertDialog.Builder pBuilder = new AlertDialog.Builder(this);
        pBuilder.setTitle("Options"); pBuilder.setView(pDialogView);
        //and show the dialog
        final AlertDialog dialog = pBuilder.create(); pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { public void onItemClick(AdapterView<?> a, View v, int nItem, long id) {
            //Let the adapter handle the click first
            if (pAdapter.onItemClick(a, v, nItem, id, dialog) == true) return; dialog.dismiss();
            //Get the menu id of the chosen option
            int nMenuId = pAdapter.getItemData(nItem);
            //Export a file
            if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED) { onButtonExport(); return; }
            //Email
            if (nMenuId == ItemCertInfo.MENU_EMAIL) { onButtonEmail(); return; }
            //Save To Dropbox
            if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) { onButtonSaveToCloud(nMenuId); return; }
            //Save To Google Drive
            if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) { onButtonSaveToCloud(nMenuId); return; }
            //Save To OneDrive
            if (nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE) { onButtonSaveToCloud(nMenuId); return; }
            //Validate
            if (nMenuId == ItemCertInfo.MENU_VALIDATE) { onButtonValidate(); return; }
            //Attachments
            if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS) { onButtonAttachments(); return; }
            //Notes
            if (nMenuId == ItemCertInfo.MENU_NOTES) { onButtonNotes(); return; }
            //Delete
            if (nMenuId == ItemCertInfo.MENU_DELETE) { onButtonDelete(); return; }
            //Save As Certificate
            if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST) { onButtonSaveAs(nMenuId); return; }
            //Certificate Status
            if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST) { onButtonStatus(nMenuId); return; }
            //Autofill
            if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST) { onButtonAutoFill(nMenuId); return; }
            //Reminder
            if (nMenuId == ItemCertInfo.MENU_REMINDER) { onButtonReminder(); return; }
            //Add a new continuation
            if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST) { onButtonContinuationAdd(nMenuId); return; }
            //Delete Continuation
            if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE) { onButtonContinuationRemove(); return; }
        } });
        dialog.show();
    }

    public void onButtonExport() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Save any changes to the certificate
        if (onUpdateXML(true) == false) return;
        //Create the export engine
        CertificateSharedExportProgress fepShare = new CertificateSharedExportProgress(this); fepShare.addFile(getCertInfo()); fepShare.execute();
    }

    public void onButtonEmail() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Save any changes to the certificate
        if (onUpdateXML(false) == false) return;
        //Create the email engine
        CertificatePDFProgress fepShare = new CertificatePDFProgress(this); fepShare.addFile(getCertInfo()); fepShare.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId) {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Save any changes to the certificate
        if (onUpdateXML(false) == false) return;
        //Create the pdf engine
        CertificatePDFProgress fepShare = new CertificatePDFProgress(this); fepShare.addFile(getCertInfo());
        //Set where the pdf engine saves to
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) fepShare.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) fepShare.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else fepShare.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        //And execute to build the pdfs
        fepShare.execute("");
    }

    /**
     * Starts at page 1, because page 0 would create the certificate data on a first save. Stops at
     * the first page with an empty required row and leaves that page showing. The starting page is
     * restored only when nothing is missing.
     */
    public void onButtonValidate() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Validate the current page
        onUpdateXML(false); boolean bRequired = false; int nCurrentPage = getCertInfo().m_nPageCurrent;
        //Validate all; except we miss out the first page as this will make the certificate valid first time
        for (int nPage = 1; nPage < getCertInfo().m_nPageCountMain; nPage++) { getCertInfo().m_nPageCurrent = nPage; onPageLoad();
            //Then process all items for each page
            for (int nCount = 0; nCount < getListAdapter().getCount(); nCount++) {
                //If the current item is required and it was empty then mark it
                if (getListAdapter().getItemRequired(nCount) && getListAdapter().getItemEmpty(nCount)) { getListAdapter().setItemValidating(nCount, true);
                    //The first time we highlight an item then scroll to it
                    if (bRequired == false) { if (nCount > 0) getListView().setSelection(nCount - 1); else getListView().setSelection(nCount); }
                    //And mark one item as required
                    bRequired = true;
                }
            }
            //Were done if an item was required
            if (bRequired == true) break;
        }
        //If no required items are found then go back to the original page and show a message
        if (bRequired == false) { getCertInfo().m_nPageCurrent = nCurrentPage; onPageLoad();
            //Show the message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name); builder.setMessage("The current certificate has been successfully validated.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
            builder.setCancelable(true); builder.create().show();
        }
    }

    public void onButtonAttachments() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Open attachments
        Intent intent = new Intent(CertificateLightingDeviceList.this, CertificateAttachments.class); intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data")); startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
    }

    public void onButtonNotes() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Open notes
        Intent intent = new Intent(CertificateLightingDeviceList.this, CertificateNotes.class); intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data")); startActivityForResult(intent, NOTES_RETURN_VALUE);
    }

    public void onButtonDelete() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Check to see if we have delete security
        if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        //Ask to continue
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        if (getCertInfo().m_bTemplate) builder.setMessage("Are you sure you want to delete the current template?"); else builder.setMessage("Are you sure you want to delete the current certificate?");
        // "No" is the positive button and "Yes" the negative one, so deletion happens in the
        // negative callback. After deletion to the recycle bin the activity finishes.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { getCertInfo().CertificateDeleteToRecycleBin(); finish(); } });
        builder.setCancelable(true); builder.create().show();
    }

    public void onButtonSaveAs(int nMenuId) {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Check to see if we have save as security
        if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0")) { Common.SetSecurityError("Permission denied.", this); return; }
        // Used as they are if nMenuId matches neither save-as id.
        String szTitle = "Save as New Certificate"; String szText = ""; String szData = ""; boolean bTemplate = false;
        //Save as certificate
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) { szTitle = "Save as New Certificate"; szText = "You can enter your new certificate information below."; szData = getCertInfo().GetCertificateNumber(); }
        //Save as template
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) { szTitle = "Save as Template"; szText = "You can enter your new template information below."; szData = ""; bTemplate = true; }
        //Show the save as dialog
        ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szText).setCertNumber(szData).setTemplate(bTemplate).setPositiveButton("Save", new ControlDialogSaveAsListener() { public void onClick(DialogInterface dialog, String szName, String szCertNumber) {
            //Update the next certificate number
            if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals("")) getCertInfo().SetCertificateNumberNext(szCertNumber.toString());
            //Save the new certificate
            onPage1_SaveAs(nMenuId, szName, szCertNumber);
        } }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { } }).build().show();
    }

    public void onButtonStatus(int nMenuId) {
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        //Save the new state
        getCertInfo().UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId) {
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        //Autofill the current field
        getCertInfo().UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Save and close the current certificate
        onUpdateXML(true);
        //Open reminder
        Intent intent = new Intent(CertificateLightingDeviceList.this, RemindersAdd.class); intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data")); startActivityForResult(intent, REMINDER_RETURN_VALUE);
    }

    public void onButtonContinuationAdd(int nMenuId) {
        //Validate and save the current certificate
        if (onUpdateXML(false) == false) return;
        //And add the current continuation
        getCertInfo().CertificateContinuation_Add(nMenuId);
        //Then ensure that you can see the current continuation index
        getCertInfo().SetPageLast(); onPageLoad();
    }

    public void onButtonContinuationRemove() {
        //Hide the keyboard
        getListAdapter().hideKeyboards(getListView());
        //Warn the user then delete the current continuation
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name); builder.setMessage("Are you sure you want to delete the current continuation page?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
        // After a continuation is removed, the view returns to the first page.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { getCertInfo().CertificateContinuation_Remove(); getCertInfo().SetPageFirst(); onPageLoad(); } });
        builder.setCancelable(true); builder.create().show();
    }



    /**
     * The adapter is detached before it is emptied and reattached after refilling, so the list
     * view never draws a half-built adapter.
     */
    public void onPageLoad() {
        //Clear the current list and remove all the items
        getListView().setAdapter(null); getListAdapter().removeAll();
        //Populate the list for the current page
        if (getCertInfo().GetPageCurrent() == 0) onPage1_Load();
        else if (getCertInfo().GetPageCurrent() == 1) onPage2_Load();
        else if (getCertInfo().GetPageCurrent() == 2) onPage3_Load();
        else if (getCertInfo().GetPageCurrent() == 3) onPage4_Load();
        else if (getCertInfo().GetPageCurrent() == 4) onPage5_Load();
        else onPage6_LoadContinuation(); //Call this for all remaining pages.
        //Add the list adapter to the list view control
        getListView().setAdapter(getListAdapter());
        //Update the state of the next and back buttons
        Button cmdButton = (Button)findViewById(R.id.backbutton);
        // Back is disabled on page 0 and Next on the last main page, index m_nPageCountMain-1.
        // These match the early returns in onButtonBack and onButtonNext.
        if (getCertInfo().GetPageCurrent() == 0) cmdButton.setEnabled(false);
        else cmdButton.setEnabled(true);
        cmdButton = (Button)findViewById(R.id.nextbutton);
        if (getCertInfo().GetPageCurrent() == getCertInfo().m_nPageCountMain - 1) cmdButton.setEnabled(false);
        else cmdButton.setEnabled(true);
    }

    public void onPage1_Load() {
        //Get the certificate information
        String szData = "";
        //Create a section header
        getListAdapter().addItemSectionHeader("Certificate Info");
        //Certificate name
        if (getCertInfo().m_pXMLDoc.getRoot() == null) szData = getCertInfo().GetCertificateNameNew(false); else szData = getCertInfo().CertificateRead("Certificates", "Name");
        getListAdapter().addItemEditMulti("Certificate Reference:", szData);
        if (getCertInfo().m_pXMLDoc.getRoot() == null) szData = getCertInfo().GetCertificateNumber(); else szData = getCertInfo().CertificateRead("Certificates", "CertNumber");
        getListAdapter().addItemEditRight("Certificate Number:", szData);
        //Templates
        if (getCertInfo().m_pXMLDoc.getRoot() == null) if (getCertInfo().GetTemplateFound() == true) { getListAdapter().addItemComboBottom("Certificate Template:", "", "Templates"); getListAdapter().setItemData(3, getCertInfo().m_dwCertificateId); }
    }

    /**
     * Row 1 is the name and row 2 is the number, matching onPage1_Load. An empty name is replaced
     * by a newly generated one.
     */
    public void onPage1_Save() {
        //If we have no xml data then this is a new certificate
        if (getCertInfo().m_pXMLDoc.getRoot() == null) {
            //Create a new certificate and add the current page to it
            getCertInfo().CertificateNew(true);
            getCertInfo().CertificateWrite("Main", "Table", "LightingDeviceList");
            //Set the certificate id to -1 so we can tell no data has been entered
            getCertInfo().CertificateWrite("Main", "ID", "-1");
            //Next, set the default organisation and engineer
            getCertInfo().CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
            getCertInfo().CertificateSetDefaultEngineer("Name1", "NameID1", "");
            getCertInfo().CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
            //If the user entered a new certificate number then update the next number
            if (getListAdapter().getItemValue(2).equals("") == false) getCertInfo().SetCertificateNumberNext(getListAdapter().getItemValue(2));
            //Next, update the certificate from the intent data
            getCertInfo().CertificateUpdateIntent(getIntent());
        }
        //Get the name of the certificate; Update the new name
        String szName = getListAdapter().getItemValue(1); if (szName.equals("")) szName = getCertInfo().GetCertificateNameNew(true);
        //Set the certificate name and number from the current inputs
        getCertInfo().CertificateWrite("Certificates", "Name", szName);
        getCertInfo().CertificateWrite("Certificates", "CertNumber", getListAdapter().getItemValue(2));
    }

    public void onPage1_SelchangeTemplate(String szTemplate) {
        //Save from the current template now
        getCertInfo().CertificateSaveFromTemplate(szTemplate);
        //Set the certificate name and number from the current inputs
        getCertInfo().CertificateWrite("Certificates", "Name", getListAdapter().getItemValue(1));
        getCertInfo().CertificateWrite("Certificates", "CertNumber", getListAdapter().getItemValue(2));
        //If the user entered a new certificate number then update the next number
        if (getListAdapter().getItemValue(2).equals("") == false) getCertInfo().SetCertificateNumberNext(getListAdapter().getItemValue(2));
        //Then refresh the current page
        onPageLoad();
    }

    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber) {
        //Create a copy of the current certificate
        getCertInfo().CertificateSaveAs();
        //Set the certificate name and number from the current inputs
        getCertInfo().CertificateWrite("Certificates", "Name", szName);
        getCertInfo().CertificateWrite("Certificates", "CertNumber", szCertNumber);
        //Check if we should set this template as a new template
        if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) getCertInfo().CertificateWrite("Certificates", "Template", "1"); else getCertInfo().CertificateWrite("Certificates", "Template", "0");
        //Refresh the load and update the changes
        if (getCertInfo().GetPageCurrent() == 0) onPageLoad();
        //Lastly, update the details
        getCertInfo().CertificateUpdateIntent(getIntent());
    }



    public void onPage2_Load() {
        //Client Information
        getListAdapter().addItemSectionHeader("Client Address");
        String szData = getCertInfo().CertificateRead("Certificates", "ClientName");
        getListAdapter().addItemEditLeftWithList("Name:", szData, 120, "client", 8192);
        szData = getCertInfo().CertificateRead("Certificates", "ClientAddress1");
        getListAdapter().addItemEditLeftWithList("Address:", szData, 120, "postcodelookup", 8192);
        szData = getCertInfo().CertificateRead("Certificates", "ClientAddress2");
        getListAdapter().addItemEditLeft("", szData, 120, 8192);
        szData = getCertInfo().CertificateRead("Certificates", "ClientAddress3");
        getListAdapter().addItemEditLeft("", szData, 120, 8192);
        szData = getCertInfo().CertificateRead("Certificates", "ClientPostCode");
        getListAdapter().addItemEditLeft("Postcode:", szData, 120, 4096);

        //Installation Address
        getListAdapter().addItemSectionHeader("Installation Address");
        szData = getCertInfo().CertificateRead("Certificates", "InstallationName");
        getListAdapter().addItemEditLeftWithList("Name:", szData, 120, "installation", 8192);
        szData = getCertInfo().CertificateRead("Certificates", "InstallationAddress1");
        getListAdapter().addItemEditLeftWithList("Address:", szData, 120, "postcodelookup", 8192);
        szData = getCertInfo().CertificateRead("Certificates", "InstallationAddress2");
        getListAdapter().addItemEditLeft("", szData, 120, 8192);
        szData = getCertInfo().CertificateRead("Certificates", "InstallationAddress3");
        getListAdapter().addItemEditLeft("", szData, 120, 8192);
        szData = getCertInfo().CertificateRead("Certificates", "InstallationPostCode");
        getListAdapter().addItemEditLeft("Postcode:", szData, 120, 4096);

        //Only the client name, address and postcode are required
        getListAdapter().setAllRequired(false); getListAdapter().setItemRequired(1, true); getListAdapter().setItemRequired(2, true); getListAdapter().setItemRequired(5, true);
    }

    public void onPage2_Save() {
        //Client Information
        getCertInfo().CertificateWrite("Main", "ClientID", "-1");
        getCertInfo().CertificateWrite("Main", "InstallationID", "-1");
        // Row indexes must match the order in onPage2_Load: client 1 to 5, installation 7 to 11.
        // Row 6 is the header.
        getCertInfo().CertificateWrite("Certificates", "ClientName", getListAdapter().getItemValue(1));
        getCertInfo().CertificateWrite("Certificates", "ClientAddress1", getListAdapter().getItemValue(2));
        getCertInfo().CertificateWrite("Certificates", "ClientAddress2", getListAdapter().getItemValue(3));
        getCertInfo().CertificateWrite("Certificates", "ClientAddress3", getListAdapter().getItemValue(4));
        getCertInfo().CertificateWrite("Certificates", "ClientPostCode", getListAdapter().getItemValue(5));
        // The last flag is "0" for the client entry and "1" for the installation entry below.
        Common.UpdateAddressBook(-1, getListAdapter().getItemValue(1), getListAdapter().getItemValue(2), getListAdapter().getItemValue(3), getListAdapter().getItemValue(4), getListAdapter().getItemValue(5), "-1", "0", this);
        //Installation Information
        getCertInfo().CertificateWrite("Certificates", "InstallationName", getListAdapter().getItemValue(7));
        getCertInfo().CertificateWrite("Certificates", "InstallationAddress1", getListAdapter().getItemValue(8));
        getCertInfo().CertificateWrite("Certificates", "InstallationAddress2", getListAdapter().getItemValue(9));
        getCertInfo().CertificateWrite("Certificates", "InstallationAddress3", getListAdapter().getItemValue(10));
        getCertInfo().CertificateWrite("Certificates", "InstallationPostCode", getListAdapter().getItemValue(11));
        Common.UpdateAddressBook(-1, getListAdapter().getItemValue(7), getListAdapter().getItemValue(8), getListAdapter().getItemValue(9), getListAdapter().getItemValue(10), getListAdapter().getItemValue(11), "-1", "1", this);
    }



    public void onPage3_Load() {
        //Get the device information
        int nItemId = 0; String szData = "";
        //Lighting Devices
        getListAdapter().addItemSectionHeader("Emergency Lighting Device List");
        XMLNodeList pNodeList = getCertInfo().CertificateGetLightDevices();
        for (int nCount = 0; nCount < pNodeList.getLength(); nCount++) { Node pCurrent = pNodeList.item(nCount);
            //Get the item number to display
            szData = "No: "; String szNumber = getCertInfo().m_pXMLDoc.getNodeValue("Item", pCurrent); 
            if (szNumber.equals("") == false) szData = szData + szNumber; 
            szData = szData + ".";
            //Add the location or room to the current text
            String szLocation = getCertInfo().m_pXMLDoc.getNodeValue("Location", pCurrent); 
            if (szLocation.equals("") == false) szData = szData + " Location: " + szLocation;
            //Optionally, add the type of device to the current item
            String szTypeOfDevice = getCertInfo().m_pXMLDoc.getNodeValue("TypeOfDevice", pCurrent); 
            if (szTypeOfDevice.equals("") == false) szData = szData + " - " + szTypeOfDevice;
            //Add this item to the list
            nItemId = getListAdapter().addItemArrowWithIcon(szData, "", R.drawable.icon_listitemedit2);
            ItemLightDevice pObject = new ItemLightDevice(); 
            // szXMLIndex is the node's index in CertificateGetLightDevices at load time. The drag,
            // delete and edit handlers rely on it.
            pObject.szXMLIndex = Integer.toString(nCount); pObject.szNumber = szNumber; 
            getListAdapter().setItemObject(nItemId, pObject);
        }

        //Add a new item
        getListAdapter().addItemSectionHeader(String.valueOf(""));
        nItemId = getListAdapter().addItemArrowWithIcon("Add New Device Item", "", R.drawable.icon_listitemadd);
        // "-1" marks the add row. The item screen and the scroll-back code treat it as a new
        // device.
        ItemLightDevice pObject = new ItemLightDevice(); pObject.szXMLIndex = "-1";
        getListAdapter().setItemObject(nItemId, pObject);
    }

    public void onPage3_ButtonItem(int nItem) {
        //Get the object for the current item selected and open the item display screen
        ItemLightDevice pObject = (ItemLightDevice)getListAdapter().getItemObject(nItem);
        //Open the device item screen; a new item gets the number after the last device
        Intent i = new Intent(CertificateLightingDeviceList.this, CertificateLightingDeviceListItem.class);
        // A new item ("-1") gets the number after the last device, which is the row at count-3. A
        // count above 3 means at least one device row exists beside the header, blank header and
        // add row. Otherwise the new device starts at "1".
        i.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data")); i.putExtra("recordid", getCertInfo().m_szRecordId); i.putExtra("xmlindex", pObject.szXMLIndex); if (pObject.szXMLIndex.equals("-1") && getListAdapter().getCount() > 3) i.putExtra("nextnumber", Common.GetNextNumber(((ItemLightDevice)getListAdapter().getItemObject(getListAdapter().getCount() - 3)).szNumber));
        else i.putExtra("nextnumber", "1"); startActivityForResult(i, LIGHTEST_RETURN_VALUE);
    }

    public void onPage3_Save() {
        //Nothing to save on this page
    }



    public void onPage4_Load() {
        //Additional comments
        String szData = "";
        getListAdapter().addItemSectionHeader("Additional Comments");
        szData = getCertInfo().CertificateRead("Main", "Comments");
        getListAdapter().addItemEditMultiWithList("Additional Comments:", szData, "Comments", R.drawable.icon_listitem_quicklist);
    }

    public void onPage4_Save() {
        //Comments
        getCertInfo().CertificateWrite("Main", "Comments", getListAdapter().getItemValue(1));
        Common.UpdateQuickList("Comments", getListAdapter().getItemValue(1), this);
    }



    public void onPage5_Load() {
        //Certificate section header
        int nItemId = 0; String szData = "";
        getListAdapter().addItemSectionHeader("Declaration");
        //Next, add the organisation section
        szData = getCertInfo().CertificateRead("Organisation1", "Name");
        // Rows: 0 header, 1 to 7 organisation, 8 static heading, 9 engineer, 10 position, 11 date.
        // onPage5_Save reads these same indexes.
        nItemId = getListAdapter().addItemComboLeft("Trading Title:", szData, "Organisations", 140);
        szData = getCertInfo().CertificateRead("Organisation1", "Address1"); nItemId = getListAdapter().addItemEditLeft("Address:", szData, 140, 8192);
        szData = getCertInfo().CertificateRead("Organisation1", "Address2"); nItemId = getListAdapter().addItemEditLeft("", szData, 140, 8192); getListAdapter().setItemRequired(nItemId, false); getListAdapter().setItemRequired(nItemId, false);
        szData = getCertInfo().CertificateRead("Organisation1", "Address3"); nItemId = getListAdapter().addItemEditLeft("", szData, 140, 8192); getListAdapter().setItemRequired(nItemId, false); getListAdapter().setItemRequired(nItemId, false);
        szData = getCertInfo().CertificateRead("Organisation1", "PostCode"); nItemId = getListAdapter().addItemEditLeft("Postcode:", szData, 140, 4096);
        szData = getCertInfo().CertificateRead("Organisation1", "Telephone"); nItemId = getListAdapter().addItemEditLeft("Telephone No:", szData, 140, 2);
        szData = getCertInfo().CertificateRead("Organisation1", "RegistrationNo"); nItemId = getListAdapter().addItemEditLeft("Registration No:", szData, 140, 8192);

        //Add the testing and inspection heading
        getListAdapter().addItemStaticB("For the Testing and Inspection of the emergency lights:");
        //Engineer information
        ItemEngineer pEngineer = getCertInfo().GetEngineer("NameID1");
        nItemId = getListAdapter().addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
        nItemId = getListAdapter().addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
        // The date is stored in one form and shown in UK form. onPage5_Save converts it back with
        // GetDateUS.
        szData = getCertInfo().CertificateRead("Main", "DateSign1"); nItemId = getListAdapter().addItemDateLeft("Date Signed:", Common.GetDateUK(szData), 140);
    }

    public void onPage5_Save() {
        //Organisation info
        getCertInfo().CertificateWrite("Main", "OrganisationID", "-1");
        getCertInfo().CertificateWrite("Organisation1", "Field", "OrganisationID");
        getCertInfo().CertificateWrite("Organisation1", "Enabled", "1");
        getCertInfo().CertificateWrite("Organisation1", "Visible", "1");
        getCertInfo().CertificateWrite("Organisation1", "Name", getListAdapter().getItemValue(1));
        getCertInfo().CertificateWrite("Organisation1", "Address1", getListAdapter().getItemValue(2));
        getCertInfo().CertificateWrite("Organisation1", "Address2", getListAdapter().getItemValue(3));
        getCertInfo().CertificateWrite("Organisation1", "Address3", getListAdapter().getItemValue(4));
        getCertInfo().CertificateWrite("Organisation1", "PostCode", getListAdapter().getItemValue(5));
        getCertInfo().CertificateWrite("Organisation1", "Telephone", getListAdapter().getItemValue(6));
        getCertInfo().CertificateWrite("Organisation1", "RegistrationNo", getListAdapter().getItemValue(7));
        //Engineer
        getCertInfo().CertificateWrite("Main", "NameID1", "-1");
        getCertInfo().CertificateWrite("Main", "SignatureID1", "-1");
        // The engineer and the signature are both keyed on the engineer name and position in rows
        // 9 and 10.
        getCertInfo().CertificateSetEngineer("NameID1", getListAdapter().getItemValue(9), getListAdapter().getItemValue(10), "-1");
        getCertInfo().CertificateSetSignature("SignatureID1", getListAdapter().getItemValue(9), getListAdapter().getItemValue(10));
        getCertInfo().CertificateWrite("Main", "DateSign1", Common.GetDateUS(getListAdapter().getItemValue(11)));
    }



    public void onPage6_LoadContinuation() {
        //The continuation page already knows how to handle events, just add the same items to our list
        getCertInfo().CertificateContinuation_Load(getListAdapter());
    }

    public void onPage6_SaveContinuation() {
        //The continuation page already knows how to handle events, just save as normal
        getCertInfo().CertificateContinuation_Save(getListAdapter());
    }



    /**
     * Saves whichever page is showing, using the same page index mapping as onPageLoad. Pages 5
     * and above are continuation pages. Only when bClose is set is the file saved and the
     * certificate closed. The shown body always returns true.
     */
    public boolean onUpdateXML(boolean bClose) {
        //Update the certificate information; Then save the page to the file
        if (getCertInfo().GetPageCurrent() == 0) { onPage1_Save(); }
        else if (getCertInfo().GetPageCurrent() == 1) { onPage2_Save(); }
        else if (getCertInfo().GetPageCurrent() == 2) { onPage3_Save(); }
        else if (getCertInfo().GetPageCurrent() == 3) { onPage4_Save(); }
        else if (getCertInfo().GetPageCurrent() == 4) { onPage5_Save(); }
        else onPage6_SaveContinuation(); //Call this for all remaining pages.
        //And save the certificate if requested
        if (bClose) { getCertInfo().CertificateSave(); getCertInfo().CertificateClose(); }
        return true;
    }
}
