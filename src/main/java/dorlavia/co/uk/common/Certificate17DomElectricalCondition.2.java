package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Editing screen for one domestic electrical condition certificate. It handles the Options menu
 * and the actions reached from it, including export, save-as, validation and copying observations.
 */
public class Certificate17DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
    private ItemCertInfo m_CertInfo;
    private MultiListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    private boolean m_bValidating = false;

    /**
     * The page is saved before the menu opens, so every option works on current data; if the save
     * is refused, no menu is shown.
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

        // make the listview clickable
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter may handle the tap itself, for example by expanding a group, and the
                // dialog then stays open. Otherwise it is dismissed before the action runs.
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

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export saves with true, unlike the PDF actions, which pass false.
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
        // Any menu ID that is not Dropbox or Google Drive is treated as OneDrive.
        if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
        else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
        else
            certificateEMailProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        certificateEMailProgress.execute("");
    }

    public void onButtonDBSchedules()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent intent = new Intent(this, CertificateDBSchedules.class);
        // The parcel this screen was started with is forwarded unchanged, so the child screen
        // opens the same certificate. The request codes 101 to 106 tell the results apart.
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 106);
    }

    public void onButtonValidate()
    {
        // m_bValidating is raised for the whole page walk and lowered before any dialog, so code
        // that reacts to page loads can tell a validation pass from a normal load.
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        boolean bValidated = true;
        // The current page is saved first so its latest edits are part of the check; its result is
        // ignored because validation continues either way.
        onUpdateXML(false);
        int iPageCurrent = m_CertInfo.m_nPageCurrent;
        // Page numbering starts at 1 and stops before m_nPageCountMain, so only the main pages are
        // checked. Each page is loaded into the adapter so its required flags can be read.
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
                        // Only the first empty required item moves the list. It selects the row
                        // above it, so that item is not pinned to the top edge; row 0 has no row
                        // above.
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
            // Checking stops at the first page with a gap and stays on that page with its flagged
            // items visible. The starting page is only restored on success.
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

            // create dialog box
            AlertDialog dialog = builder.create();

            // show dialog box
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

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        String szSettingValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
        // Only an explicit "0" in the security settings blocks the action; any other stored value
        // lets it continue.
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
        // The labels are swapped: "No" sits on the positive button and "Yes" on the negative, so
        // the safe choice takes the positive slot. The same layout is used in the other
        // confirmation dialogs.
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
                        // remove certificate
                        m_CertInfo.CertificateDeleteToRecycleBin();
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }

    public void onButtonSaveAs(final int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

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

        // Plain save-as offers the current certificate's number; a template starts blank.
        // Conversions offer the next number for the target type, so a domestic certificate offers
        // a domestic condition report number, and so on. Any other type falls through to an
        // industrial certificate number.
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
                            // A blank entered number leaves the stored next number unchanged.
                            // Templates never update it.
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

                        // The four conversion IDs change the certificate type; every other save-as
                        // ID makes a copy of the same type.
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
                        // The edition is written straight into the data and saved, and the screen
                        // closes, so the certificate reopens under the 18th edition layout.
                        onUpdateXML(false);
                        m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
                        m_CertInfo.CertificateSave();
                        finish();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }

    public void onButtonStatus(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if (!onUpdateXML(false))
            return;

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The result of the save is ignored here, so the reminder screen opens even when the save
        // is refused.
        onUpdateXML(true);

        Intent intent = new Intent(this, RemindersAdd.class);
        intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
        startActivityForResult(intent, 105);
    }

    public void onButtonContinuationAdd(final int nMenuId)
    {
        // ignore if returned false
        if (!onUpdateXML(false))
            return;

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        // The new continuation page becomes current so it is shown at once.
        m_CertInfo.SetPageLast();
        onPageLoad();
    }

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
                        // After removal the first page is shown, because the removed page can no
                        // longer be current.
                        m_CertInfo.CertificateContinuation_Remove();
                        m_CertInfo.SetPageFirst();
                        onPageLoad();
                    }
                }
        );
        builder.setCancelable(true);

        // create dialog box
        AlertDialog dialog = builder.create();

        // show dialog box
        dialog.show();
    }

    public void onButtonObservationsRenumber()
    {
        // Observations are numbered 1, 2, 3 in the order the document returns them, overwriting
        // any Item values typed by hand.
        XMLNodeList pnlObservations = m_CertInfo.CertificateGetObservations("", false);
        for (int iItem = 0; iItem < pnlObservations.getLength(); iItem++)
        {
            Node nodeItem = pnlObservations.item(iItem);
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", String.valueOf(iItem + 1), nodeItem);
        }

        onPageLoad();
    }

    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // remove current
        ItemCopyObservations.bGotData = true;
        ItemCopyObservations.szItems.removeAll(ItemCopyObservations.szItems);

        // get new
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

    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Nothing is pasted until a copy has run in this process, because bGotData is only set by
        // the copy action.
        if (!ItemCopyObservations.bGotData)
            return;

        int iPositionStart = 0;
        if (nMenuId == ItemCertInfo.MENU_PASTEITEMS)
        {
            // Plain paste replaces: the whole Observations node is detached first, so every
            // existing observation is lost before the copied ones are added.
            Node nodeObservations = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Observations");
            if (nodeObservations != null)
                nodeObservations.getParentNode().removeChild(nodeObservations);
        }
        else
        {
            // Paste-as-new offsets each copied position by the current observation count, so with
            // 3 existing observations a copied position "2" is written as "5".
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

}
