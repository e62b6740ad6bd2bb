package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Editing screen for one certificate, whose data lives in the XML document held by m_CertInfo.
 * Each menu action below first writes the on-screen fields back with onUpdateXML where needed, so
 * that it works on current values.
 */
public class Certificate18DomElectricalCondition extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemUpdatedListener, OnItemDragDropListener
{
    private ItemCertInfo m_CertInfo;
    private MultiListView m_ListView;
    private MultiListAdapter m_ListAdapter;
    /**
     * True only while onButtonValidate walks the pages, so that page loads during that walk can
     * tell they are part of a validation pass.
     */
    private boolean m_bValidating = false;


    public void onButtonOptions(View v)
    {
        // The options list is built from m_CertInfo, so pending edits are written back first. If
        // that write-back fails, no menu is shown.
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
                // The adapter gets the first chance at the click. When it reports the click as
                // handled, the dialog stays open and no menu action runs.
                if(mListAdapter.onItemClick(parent, view, position, id, dialog))
                {
                    return;
                }
                // The dialog is dismissed before the action runs, because several actions open
                // their own dialog or start another activity.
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

    public void onButtonExport()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Export is the only action here that calls onUpdateXML with true. The other write-back
        // callers pass false.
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

        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        // The empty argument starts PDF generation with the default action. onButtonSaveToCloud
        // uses the same call and sets m_nAction first to pick a cloud target.
        certificatePDFProgress.execute("");
    }

    public void onButtonSaveToCloud(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        if(!onUpdateXML(false))
        {
            return;
        }

        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        // Any menu id other than Dropbox or Google Drive falls through to OneDrive. The caller
        // passes only the three cloud ids.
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
        // The child activity receives the same "data" parcelable this activity was started with,
        // so both work on the same certificate.
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        // Each child activity started from this screen gets a distinct request code (101
        // attachments, 104 notes, 105 reminder, 106 schedules), so its result can be told apart
        // from the others.
        startActivityForResult(it, 106);
    }

    /**
     * Checks every main page in turn for required fields left empty. It stops at the first page
     * that has any, leaves that page loaded with those rows marked, and scrolls to them. The
     * success message is shown only when all pages pass.
     */
    public void onButtonValidate()
    {
        m_bValidating = true;

        m_ListAdapter.hideKeyboards(m_ListView);

        // The result is ignored here, so validation goes ahead even when the write-back reports
        // failure.
        onUpdateXML(false);

        int nPageCurrent = m_CertInfo.m_nPageCurrent;

        boolean bErrors = false;
        // Page numbering starts at 1, and pages from m_nPageCountMain upward are not checked. For
        // example, with m_nPageCountMain = 4, pages 1, 2 and 3 are validated.
        for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
        {
            m_CertInfo.m_nPageCurrent = i;

            // Each page has to be loaded into the adapter before its rows can be checked. This
            // replaces what is on screen.
            onPageLoad();

            for(int j = 0; j < m_ListAdapter.getCount(); j++)
            {
                if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
                {
                    m_ListAdapter.setItemValidating(j, true);

                    // Only the first failing row sets the scroll position. Later failures on the
                    // same page are still marked but do not move the list.
                    if(!bErrors)
                    {
                        if(j > 0)
                        {
                            // Scrolls to the row above the first failure so the failing row is not
                            // at the very top. For example, a failure at row 5 selects row 4,
                            // while a failure at row 0 selects row 0.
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

        m_bValidating = false;

        // The original page is restored only on success. On failure the failing page stays loaded
        // so the marked rows stay visible.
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
        startActivityForResult(it, 101);
    }

    public void onButtonNotes()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        Intent it = new Intent(this, CertificateNotes.class);
        Bundle bundle = getIntent().getExtras();
        it.putExtra("data", (Parcelable)bundle.getParcelable("data"));
        startActivityForResult(it, 104);
    }

    public void onButtonDelete()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // A "Delete" setting of "0" in security.xml blocks deletion. Any other value, including a
        // missing one that ReadSetting returns some other way, lets it go ahead.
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

        // The button labels are set against the builder roles: "No" is the positive button and
        // "Yes" is the negative one. Only the "Yes" handler deletes. The same layout is used in
        // every confirmation dialog in this class.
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
                // The certificate goes to the recycle bin, and the activity closes because it has
                // nothing left to show.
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

        // A "SaveAs" setting of "0" in security.xml blocks every save-as variant.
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

        // Picks the proposed number for the dialog. A plain copy gets a number of the same type,
        // and a template gets none. A conversion gets a number of the paired type: domestic
        // certificate and condition report map to each other, with the rented report treated as a
        // domestic condition report, and the same pairing holds for the non-domestic types.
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
                if(nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
                {
                    // The next-number counter is advanced only when the user leaves a number in
                    // the box. An empty entry leaves the counter as it was.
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

                // Only the four type-conversion ids go through onPage1_SaveAsConvert. Every other
                // save-as id, including certificate and template, is saved as new with its menu
                // id.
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
                // Pending edits are written back before the edition is changed, and the
                // certificate is saved and closed. The screen is not reloaded under the new
                // edition.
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

        m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
    }

    public void onButtonAutoFill(int nMenuId)
    {
        if(!onUpdateXML(false))
        {
            return;
        }

        m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
    }

    public void onButtonReminder()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The result is ignored, so the reminder screen opens even if the write-back fails.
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

        m_CertInfo.CertificateContinuation_Add(nMenuId);
        // After a continuation page is added, the view jumps to the last page, which is where the
        // new page appears.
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
                m_CertInfo.CertificateContinuation_Remove();
                // After a page is removed, the view goes back to the first page, since the current
                // page no longer exists.
                m_CertInfo.SetPageFirst();
                onPageLoad();
            }
        });
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Renumbers the observations 1, 2, 3 and so on, in document order. For example, items "1", "4"
     * and "4" become "1", "2" and "3". Edits still on screen are not written back first.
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

    public void onButtonObservationsCopy()
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // The copy buffer is static, so it lasts across screens and certificates until the next
        // copy replaces it. Copying a certificate with no observations still sets bGotData, so a
        // later paste clears or adds nothing.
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

    public void onButtonObservationsPaste(int nMenuId)
    {
        m_ListAdapter.hideKeyboards(m_ListView);

        // Does nothing until a copy has been made in this process.
        if(!ItemCopyObservations.bGotData)
        {
            return;
        }

        int nLineCount = 0;

        Node pNode = null;

        // A plain paste removes the whole Observations node first, so the copied items replace the
        // existing ones. Paste-as-new keeps them and counts them so the new positions can follow
        // on.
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

            // Each call is relied on to create a fresh observation and to recreate the container
            // when a plain paste has removed it.
            pNode = m_CertInfo.CertificateGetObservationNew("Main", false);
            if(nMenuId == ItemCertInfo.MENU_PASTEITEMS)
            {
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", szItem.szPosition, pNode);
            }
            else
            {
                // Copied positions are shifted past the existing lines. For example, a copied
                // position "2" with 5 existing observations becomes "7". Item numbers are kept as
                // copied, so renumbering may be needed afterwards.
                m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(szItem.szPosition) + nLineCount), pNode);
            }
            m_CertInfo.m_pXMLDoc.setNodeValue("Item", szItem.szItem, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Description", szItem.szDescription, pNode);
            m_CertInfo.m_pXMLDoc.setNodeValue("Code", szItem.szCode, pNode);
        }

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
                // Deletes the whole Observations container, not each child, so the page reload
                // that follows shows none.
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

}
