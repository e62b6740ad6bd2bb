/*
 * Fragment that lists the saved certificates from filelist.xml in a sectioned grid and lets the
 * user open, search, filter, sort, delete, restore, export and save them as PDF. onResume, a
 * submitted search and the delete, restore, status and icon actions all call addListItems, which
 * reads the view, sort, info and filter settings and rebuilds every row from scratch. It caches
 * the view mode in m_nView and the lower-cased search in m_szSearchText, and the grid listeners
 * and the onButtonCAB handlers read both back. Each certificate row carries an ItemOpen whose
 * creation stamp is the record key for opening, deleting and exporting, while helper rows are told
 * apart by the ITEM_ tags in their item data. Saving to PDF may first run an activation check,
 * whose completion message comes back through m_Handler and calls onButtonCABSaveTo a second time.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainWindow2 extends Fragment implements OnItemGridListener {

    // View setting constants
    public static int VIEW_RECYCLEBIN = 3;
    /**
     * View modes are decoded from the CertificatesView setting in addListItems: "1" gives recent,
     * "2" templates, "3" the recycle bin, and any other value, including an empty one, gives
     * VIEW_ALL.
     */
    public static int VIEW_TEMPLATES = 2;
    public static int VIEW_RECENT = 1;
    public static int VIEW_ALL = 0;
    // Sort by constants
    public static final int SORT_BY_STATUS = 7;
    /**
     * Sort codes mirror the CertificatesSortBy setting strings "1" to "8" one for one; "0", an
     * empty value or anything unrecognised falls back to SORT_BY_NAME.
     */
    public static final int SORT_BY_DATEEMAILED = 6;
    public static final int SORT_BY_DATEEXPORTED = 5;
    public static final int SORT_BY_DATEIMPORTED = 4;
    public static final int SORT_BY_DATEUPDATED = 3;
    public static final int SORT_BY_DATECREATED = 2;
    public static final int SORT_BY_NUMBER = 1;
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_ATTACHMENTS = 8;
    // Sort Order constants
    public static final int SORT_ORDER_ASCENDING = 0;
    /**
     * addListItems reduces the order to a boolean that is true only when the CertificatesSortOrder
     * setting is exactly "1", so true means descending and every other value, including an empty
     * one, means ascending.
     */
    public static final int SORT_ORDER_DESCENDING = 1;
    // Show info constants
    public static final int SHOW_INFO_DATEEXPORTED = 3;
    /**
     * Info codes choose the second line shown under each certificate. The CertificatesInfo setting
     * maps "0" to created, "1" or empty to updated, "2" to imported and "3" to exported, and any
     * other value to status.
     */
    public static final int SHOW_INFO_DATEIMPORTED = 2;
    public static final int SHOW_INFO_DATEUPDATED = 1;
    public static final int SHOW_INFO_DATECREATED = 0;
    public static final int SHOW_INFO_STATUS = 4;
    // Activity results
    public static final int FILTER_RETURN_VALUE = 111;
    // Recent view constants
    public static int VIEW_RECENTLYIMPORTED = 0;
    /**
     * In the recent view these ids are stored as item data on the ten fixed separator rows, and
     * each certificate's computed section is matched against that data to find where it is
     * inserted.
     */
    public static int VIEW_TODAY = 1;
    public static int VIEW_YESTERDAY = 2;
    public static int VIEW_RESTOFWEEK = 3;
    public static int VIEW_LASTWEEK = 4;
    public static int VIEW_RESTOFMONTH = 5;
    public static int VIEW_LASTMONTH = 6;
    public static int VIEW_RESTOFTHEYEAR = 7;
    public static int VIEW_LASTYEAR = 8;
    public static int VIEW_OLDER = 9;
    // Grid view
    private Grid2ViewRecycler m_ListGrid;
    /**
     * Holds the search exactly as addListItems stored it: lower-cased with the English locale and
     * trimmed. onResume and the refresh and delete paths pass it back so a rebuild keeps the
     * current search.
     */
    public String m_szSearchText = "";
    /**
     * Written by addListItems before any row is built. The listeners use it to choose the context
     * menu, to decide between permanent and recycle-bin delete, and to make a click restore rather
     * than open a row.
     */
    int m_nView = VIEW_ALL;
    // Item constants
    public int ITEM_FILTER = 1;
    public int ITEM_IMPORT = 2;
    public int ITEM_RECYCLEBINEMPTY = 3;

    /**
     * Inflates the layout, wires the grid's click, autocomplete, multi-select and swipe listeners,
     * and schedules the renewal reminder one second later. Rows are not built here; onResume fills
     * the grid through addListItems.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        rootView = inflater.inflate(R.layout.main_window2, container, false);

        m_ListGrid = (Grid2ViewRecycler) rootView.findViewById(R.id.gridview);

        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(getActivity()));

        m_ListGrid.setHasFixedSize(true);

        // The fragment is the grid's OnItemGridListener, so taps reach onItemGridClicked and
        // submitted searches reach onItemGridUpdated.
        m_ListGrid.setOnItemClickListener(this);

        // Supplies search suggestions from listscustom.xml and inserts each one into listItems at
        // its case-insensitive sorted position, so the list stays ordered as long as it started
        // ordered.
        m_ListGrid.setAutoCompleteListener(new OnItemAutoCompleteListener() {
            @Override
            public void onItemGetList(List<String> listItems) {

                XMLHandler xmlCustom;
                XMLNodeList nodeList;
                NodeList nodeList2;
                int nIndex;
                int nIndex2;
                String szValue;

                xmlCustom = new XMLHandler(getActivity());
                // The file is opened again on every request, so edits to the custom list show up
                // without restarting the fragment.
                xmlCustom.OpenFile("listscustom.xml");

                nodeList = xmlCustom.getNodesFromPath("//Certificate_Search/Item");

                for (nIndex = 0; nIndex < nodeList.getLength(); nIndex++) {

                    // Only an Item with at least one child node is used, and the value is taken
                    // from its first child, which for a plain element holding text is the text
                    // node.
                    nodeList2 = nodeList.item(nIndex).getChildNodes();

                    if (nodeList2.getLength() > 0) {

                        szValue = nodeList2.item(0).getNodeValue();

                        for (nIndex2 = 0; nIndex2 < listItems.size(); nIndex2++) {

                            // The scan stops at the first entry that sorts after the new value.
                            // For example, with [apple, cherry] and "Banana" it stops at index 1,
                            // giving [apple, Banana, cherry]. An equal entry compares as 0 and
                            // does not stop the scan, so a repeated value lands just after its
                            // twin.
                            if (listItems.get(nIndex2).compareToIgnoreCase(szValue) > 0) {
                                break;
                            }
                        }

                        // If no entry sorts after the value, nIndex2 has reached listItems.size(),
                        // and add at that index appends to the end.
                        listItems.add(nIndex2, szValue);
                    }
                }
            }
        });

        m_ListGrid.setMultiSelectionListener(new OnItemGridMultipleSelectionListener() {

            // Counts check changes reported by the grid while the action mode is open. It only
            // drives the title text and is reset each time a mode is created.
            private int m_nSelectedCount = 0;

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                // Zeroed here because the same listener object serves every action mode the grid
                // starts, so a count left from the previous mode would carry over.
                m_nSelectedCount = 0;

                MenuInflater inflater = getActivity().getMenuInflater();

                // The menu is chosen once, when the mode starts, from the view cached by the last
                // addListItems call. The recycle bin gets its own menu, which is where the
                // permanent-delete action comes from.
                if (m_nView == VIEW_RECYCLEBIN) {

                    inflater.inflate(R.menu.main_contextrecyclebin, menu);

                } else {

                    inflater.inflate(R.menu.main_contextcertificates, menu);
                }

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                // Routes toolbar actions. E-mail goes straight to onButtonCABSaveTo with the
                // activation check enabled, and options opens the reduced recycle-bin dialog when
                // m_nView is the bin.
                if (item.getItemId() == R.id.item_export) {

                    onButtonCABExport(mode);

                } else if (item.getItemId() == R.id.item_email) {

                    onButtonCABSaveTo(ItemCertInfo.MENU_OPEN_EMAIL, true, mode);

                } else if (item.getItemId() == R.id.item_options) {

                    if (m_nView == VIEW_RECYCLEBIN) {

                        onButtonCABOptionsBin(mode);

                    } else {

                        onButtonCABOptions(mode);
                    }

                } else if (item.getItemId() == R.id.item_deletepermanent) {

                    onButtonCABDeletePermanent(mode);
                }

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

                // Ending the mode by any route, including the back key, drops every selection and
                // redraws the grid so no check marks remain.
                m_ListGrid.clearSelectedItems();

                m_ListGrid.refresh();

                return;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // Returning false tells the framework the menu was not changed, so the menu
                // inflated in onCreateActionMode stays as it is.
                return false;
            }

            @Override
            public boolean onItemIsCheckedAllowed(int nPosition) {

                // After addListItems the last row is the Import Shared Certificates or Empty
                // Recycle Bin row, so that row can never be checked. Every other position is
                // allowed here.
                if (nPosition != m_ListGrid.getItemCount() - 1) {
                    return true;
                }

                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int nPosition, boolean bChecked) {

                if (bChecked) {

                    // The count moves by one per reported change, so the title reads, for example,
                    // "3 selected" after three checks.
                    m_nSelectedCount++;

                } else {

                    m_nSelectedCount--;
                }

                mode.setTitle(m_nSelectedCount + " selected");

                return;
            }
        });

        m_ListGrid.setSwipeListener(new OnItemGridSwipeListener() {

            // Uses the same rule as checking, so the trailing option row cannot be swiped away.
            @Override
            public boolean onSwipeAllowed(int nPosition) {

                if (nPosition != m_ListGrid.getItemCount() - 1) {
                    return true;
                }

                return false;
            }

            @Override
            public void onSwiped(final int nPosition) {

                AlertDialog alertDialog;
                AlertDialog.Builder alertBuilder;

                alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle(R.string.app_name);
                // The confirmation is raised after the row has already been swiped, so each answer
                // has to settle that row's visual state.
                alertBuilder.setMessage("Are you sure you want to delete the selected certificate?");

                alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int nWhich) {

                        // The button labelled No redraws the swiped row at the same position so it
                        // returns to place, and nothing is deleted.
                        m_ListGrid.refreshItem(nPosition);

                        dialog.cancel();

                        return;
                    }
                });

                alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int nWhich) {

                        ItemOpen itemOpen;
                        ItemCertInfo certInfo;

                        // nPosition was captured when the swipe happened. The list is not rebuilt
                        // while the dialog is open, so the index still points at the same row.
                        itemOpen = (ItemOpen) m_ListGrid.getItemObject(nPosition);

                        certInfo = new ItemCertInfo(getActivity());

                        certInfo.CertificateOpen(itemOpen.szDateCreated, itemOpen.bTemplate);

                        // The same gesture deletes permanently inside the recycle bin and
                        // elsewhere only moves the certificate to the bin. Both calls act on the
                        // record that CertificateOpen just loaded by its creation stamp.
                        if (m_nView == VIEW_RECYCLEBIN) {

                            certInfo.CertificateDeletePermanently();

                        } else {

                            certInfo.CertificateDeleteToRecycleBin();
                        }

                        // Only the one row is removed and the list is not rebuilt. As a result,
                        // the Found count and any section left empty keep showing until the next
                        // addListItems call.
                        m_ListGrid.removeItem(nPosition, true);

                        return;
                    }
                });

                // Tapping outside cannot dismiss this dialog, so the user has to pick one of the
                // two buttons, and the swiped row is always either restored or removed.
                alertBuilder.setCancelable(false);

                alertDialog = alertBuilder.create();
                alertDialog.show();

                return;
            }
        });

        final Handler handler;

        // A Handler created here is bound to the thread running onCreateView. The reminder
        // therefore runs on that thread, one second after the view is created, and can show its
        // dialog from there.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                getCustomerCarePackageExpiring();
            }
        }, 1000);

        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

        // The grid is rebuilt every time the fragment becomes visible, so changes made on other
        // screens show up, and the stored search is kept.
        addListItems(m_szSearchText, true);

        return;
    }

    /**
     * Called when the user submits a search. The keyboard is hidden, the term is saved to the
     * "Certificate" search history, and the list is rebuilt. The raw text is passed through so
     * addListItems can show it in its original case.
     */
    @Override
    public void onItemGridUpdated(int nPosition, String szSearchText) {

        m_ListGrid.hideKeyboards(m_ListGrid);

        Common.UpdateSearchList("Certificate", szSearchText, getActivity());

        addListItems(szSearchText, false);

        return;
    }

    /**
     * Rows tagged with an ITEM_ value run their action. Any other row is taken to be a certificate
     * and is opened in the editor for its type and edition, or restored when in the recycle bin.
     */
    @Override
    public void onItemGridClicked(int nPosition) {

        int nData;

        nData = m_ListGrid.getItemData(nPosition);

        if (nData == ITEM_FILTER) {

            onButtonFilter();

        } else if (nData == ITEM_IMPORT) {

            onButtonImport();

        } else if (nData == ITEM_RECYCLEBINEMPTY) {

            onButtonRecycleBinEmpty();

        } else {

            ItemOpen itemOpen;
            Intent intent;
            int nPageCount;

            // Only an "Open" permission of exactly "0" in security.xml blocks the open; any other
            // value, including an empty one, lets it through.
            if (Common.ReadSetting("Settings", "Open", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            itemOpen = (ItemOpen) m_ListGrid.getItemObject(nPosition);

            // In the recycle bin a tap offers to restore the certificate instead of opening it, so
            // a deleted record cannot be edited without first being restored.
            if (m_nView == VIEW_RECYCLEBIN) {

                onButtonRecycleBinRestore(nPosition);

                return;
            }

            // Each certificate id selects an editor screen. For the types that exist in two
            // editions, the exact string "18.0" picks the Certificate18 screen and any other
            // edition, including an empty one, picks the Certificate17 screen. For example, an
            // industrial minor works record with edition "17.0" opens Certificate17DomMinorWorks.
            if (itemOpen.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18DomElectricalInstallation.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17DomElectricalInstallation.class);
                }

            } else if (itemOpen.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT ||
                    itemOpen.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18DomElectricalCondition.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17DomElectricalCondition.class);
                }

            } else if (itemOpen.dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS ||
                    itemOpen.dwCertificateId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18DomMinorWorks.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17DomMinorWorks.class);
                }

            } else if (itemOpen.dwCertificateId == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS ||
                    itemOpen.dwCertificateId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18DomMinorMultipleWorks.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17DomMinorMultipleWorks.class);
                }

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_DWELLINGS) {

                intent = new Intent(getActivity(), CertificateFireAlarmDwelling.class);

            } else if (itemOpen.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT) {

                intent = new Intent(getActivity(), CertificateDomVisualCondition.class);

            } else if (itemOpen.dwCertificateId == Common.ELECTRICAL_DANGER_NOTIFICATION) {

                intent = new Intent(getActivity(), CertificateDangerNotification.class);

            } else if (itemOpen.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18ElectricalInstallation.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17ElectricalInstallation.class);
                }

            } else if (itemOpen.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT) {

                if (itemOpen.szEdition.equals("18.0")) {
                    intent = new Intent(getActivity(), Certificate18ElectricalCondition.class);
                } else {
                    intent = new Intent(getActivity(), Certificate17ElectricalCondition.class);
                }

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL) {

                intent = new Intent(getActivity(), CertificateLightingCompletionSmall.class);

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE) {

                intent = new Intent(getActivity(), CertificateLightingCompletionLarge.class);

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION) {

                intent = new Intent(getActivity(), CertificateLightingPeriodic.class);

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_SERVICE_REPORT) {

                intent = new Intent(getActivity(), CertificateLightingServiceReport.class);

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_DEVICE_LIST) {

                intent = new Intent(getActivity(), CertificateLightingDeviceList.class);

            } else if (itemOpen.dwCertificateId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE) {

                intent = new Intent(getActivity(), CertificateLightingSiteCompliance.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_ACCEPTANCE) {

                intent = new Intent(getActivity(), CertificateFireAlarmAcceptance.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_COMMISSIONING) {

                intent = new Intent(getActivity(), CertificateFireAlarmCommissioning.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_DESIGN) {

                intent = new Intent(getActivity(), CertificateFireAlarmDesign.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_INSPECTION) {

                intent = new Intent(getActivity(), CertificateFireAlarmInspection.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_INSTALLATION) {

                intent = new Intent(getActivity(), CertificateFireAlarmInstallation.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_MODIFICATION) {

                intent = new Intent(getActivity(), CertificateFireAlarmModification.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_VERIFICATION) {

                intent = new Intent(getActivity(), CertificateFireAlarmVerification.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_EXTINGUISHERS_REPORT) {

                intent = new Intent(getActivity(), CertificateFireExtinguishersReport.class);

            } else if (itemOpen.dwCertificateId == Common.FIRE_ALARM_DEVICE_LIST) {

                intent = new Intent(getActivity(), CertificateFireAlarmDeviceList.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_ARRAY_TEST_REPORT) {

                intent = new Intent(getActivity(), CertificateSolarPVArrayTest.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT) {

                intent = new Intent(getActivity(), CertificateSolarPVSystemInspection.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_SYSTEM_VERIFICATION) {

                intent = new Intent(getActivity(), CertificateSolarPVSystemVerification.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM) {

                intent = new Intent(getActivity(), CertificateSolarPVSSEGInstallation.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_INSTALLATION_CHECK_LIST) {

                intent = new Intent(getActivity(), CertificateSolarPVInstallationCheckList.class);

            } else if (itemOpen.dwCertificateId == Common.SOLAR_PV_CLIENT_HANDOVER_CERTIFICATE) {

                intent = new Intent(getActivity(), CertificateSolarPVClientHandoverCertificate.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_SAFETY_RECORD) {

                intent = new Intent(getActivity(), CertificateGasSafetyRecord.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_INSTALLATION_SAFETY_REPORT) {

                intent = new Intent(getActivity(), CertificateGasInstallationSafetyReport.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_WARNING_NOTICE) {

                intent = new Intent(getActivity(), CertificateGasWarningNotice.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD || itemOpen.dwCertificateId == Common.GAS_LPG_SAFETY_RECORD) {

                intent = new Intent(getActivity(), CertificateGasLeisureSafetyRecord.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS) {

                // This type opens the edition-17 minor works screen whatever its edition string
                // is.
                intent = new Intent(getActivity(), Certificate17DomMinorWorks.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST) {

                intent = new Intent(getActivity(), CertificateGasServiceCheckList.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_BREAKDOWNSERVICING_RECORD) {

                intent = new Intent(getActivity(), CertificateGasBreakdownServicing.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD) {

                intent = new Intent(getActivity(), CertificateGasPlantServiceRecord.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_CENTRAL_HEATING_COMMISSIONING) {

                intent = new Intent(getActivity(), CertificateGasCentralHeatingCommissioning.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT) {

                intent = new Intent(getActivity(), CertificateGasOilFiringServicingCommissioning.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT) {

                intent = new Intent(getActivity(), CertificateGasOilSpillageAssessment.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE) {

                intent = new Intent(getActivity(), CertificateGasOilWarningAdviceNotice.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS) {

                intent = new Intent(getActivity(), CertificateGasFlueSystemsInVoids.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_CATERING_VEHICLE_TRAILER_CHECK) {

                intent = new Intent(getActivity(), CertificateGasCateringVehicleCheck.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION) {

                intent = new Intent(getActivity(), CertificateGasCateringAppliancesSafetyInspection.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT) {

                intent = new Intent(getActivity(), CertificateGasOilFiringInstallationCompletion.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_LANDLORD_INSTALLATION_CHECK) {

                intent = new Intent(getActivity(), CertificateGasOilLandlordInstallationCheck.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_STORAGE_RISK_ASSESSMENT) {

                intent = new Intent(getActivity(), CertificateGasOilStorageAssessment.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_OIL_FIRING_SERVICE_REPORT) {

                intent = new Intent(getActivity(), CertificateGasOilFiringServiceReport.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_TESTING_AND_PURGING) {

                intent = new Intent(getActivity(), CertificateGasTestingAndPurging.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_LEGIONELLA_RISK_ASSESSMENT) {

                intent = new Intent(getActivity(), CertificateGasLegionellaRisk.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_UNVENTED_HOT_WATER_STORAGE) {

                intent = new Intent(getActivity(), CertificateGasUnventedHotWaterStorage.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT) {

                intent = new Intent(getActivity(), CertificateGasLaundrySafetyServiceReport.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD) {

                intent = new Intent(getActivity(), CertificateGasCateringSafetyRecord.class);

            } else if (itemOpen.dwCertificateId == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD) {

                intent = new Intent(getActivity(), CertificateGasLaundryGasSafetyRecord.class);

            } else if (itemOpen.dwCertificateId == Common.PORTABLE_APPLIANCE_TEST_REPORT) {

                intent = new Intent(getActivity(), CertificatePatTesting.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC) {

                // The continuation board types have only the edition-18 screen, so the edition is
                // not checked here.
                intent = new Intent(getActivity(), Certificate18ContDBDomestic.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL) {

                intent = new Intent(getActivity(), Certificate18ContDBIndustrial.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS) {

                intent = new Intent(getActivity(), CertificateContComments.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_OBSERVATIONS) {

                intent = new Intent(getActivity(), CertificateContObservations.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_DEVIATIONS) {

                intent = new Intent(getActivity(), CertificateContDeviations.class);

            } else if (itemOpen.dwCertificateId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS) {

                intent = new Intent(getActivity(), CertificateContAppliances.class);

            } else if (itemOpen.dwCertificateId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_1) {

                intent = new Intent(getActivity(), CertificateCustomEngineersReportSheet1.class);

            } else if (itemOpen.dwCertificateId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_2) {

                intent = new Intent(getActivity(), CertificateCustomEngineersReportSheet2.class);

            } else {

                // An id with no matching branch shows a message and returns early, so no activity
                // is started and intent is never used unassigned.
                AlertDialog alertDialog;
                AlertDialog.Builder alertBuilder;

                alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle(R.string.app_name);
                alertBuilder.setMessage("The selected certificate is not currently supported, please try again.");

                alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int nWhich) {

                        dialog.cancel();

                        return;
                    }
                });

                alertBuilder.setCancelable(true);

                alertDialog = alertBuilder.create();
                alertDialog.show();

                return;
            }

            // The page count depends on both the type and the edition. It travels in the
            // parcelable so the editor knows how many pages the certificate has.
            nPageCount = Common.GetPageCount(itemOpen.dwCertificateId, itemOpen.szEdition);
            ItemCertInfo.getInstance(getActivity(), null);

            // The editor gets the record under the "data" key: the type id, the creation stamp
            // that serves as the record id, the template flag and the page count.
            intent.putExtra("data", new ItemOpenParcelable(itemOpen.dwCertificateId, itemOpen.szDateCreated, itemOpen.bTemplate, nPageCount));

            getActivity().startActivity(intent);
        }

        return;
    }

    @Override
    public void onItemGridDoubleClicked(int nPosition) {

        return;
    }

    /**
     * Rebuilds every row from scratch: the settings, the header and search placeholder, the filter
     * summary, the section separators, each matching certificate inserted in sorted order, the
     * match count, the pruning of empty sections and the trailing option row. It needs m_ListGrid,
     * so it can only run after onCreateView.
     */
    public void addListItems(String szSearchText, boolean bKeepPosition) {

        XMLHandler xmlCertificates;
        XMLNodeList nodeList;
        Node mainNode;
        String szName;
        String szCertNumber;
        String szCertId;
        int nView;
        int nSortBy;
        boolean bSortOrder;
        boolean bStatus;
        int nInfo;
        ItemFilter itemFilter;
        String szViewSetting;
        String szSortBySetting;
        String szSortOrderSetting;
        String szInfoSetting;
        String szSearchSetting;
        String szDateStart;
        String szDateEnd;

        xmlCertificates = new XMLHandler(getActivity());

        // Get search text
        m_szSearchText = szSearchText.toLowerCase(Locale.ENGLISH).trim();

        Common.DebugPrint("addListItems(" + m_szSearchText + ")");

        // Get view setting
        szViewSetting = Common.ReadSetting("Settings", "CertificatesView", "settings.xml", getActivity());

        if (szViewSetting.equals("1")) {
            nView = VIEW_RECENT;
        } else if (szViewSetting.equals("2")) {
            nView = VIEW_TEMPLATES;
        } else if (szViewSetting.equals("3")) {
            nView = VIEW_RECYCLEBIN;
        } else {
            nView = VIEW_ALL;
        }

        // Stored before any row is built because the header text, the record filters, the section
        // choice and the trailing option row below all test m_nView.
        m_nView = nView;

        // Get sort by setting
        szSortBySetting = Common.ReadSetting("Settings", "CertificatesSortBy", "settings.xml", getActivity());

        if (szSortBySetting.equals("1")) {
            nSortBy = SORT_BY_NUMBER;
        } else if (szSortBySetting.equals("2")) {
            nSortBy = SORT_BY_DATECREATED;
        } else if (szSortBySetting.equals("3")) {
            nSortBy = SORT_BY_DATEUPDATED;
        } else if (szSortBySetting.equals("4")) {
            nSortBy = SORT_BY_DATEIMPORTED;
        } else if (szSortBySetting.equals("5")) {
            nSortBy = SORT_BY_DATEEXPORTED;
        } else if (szSortBySetting.equals("6")) {
            nSortBy = SORT_BY_DATEEMAILED;
        } else if (szSortBySetting.equals("7")) {
            nSortBy = SORT_BY_STATUS;
        } else if (szSortBySetting.equals("8")) {
            nSortBy = SORT_BY_ATTACHMENTS;
        } else {
            nSortBy = SORT_BY_NAME;
        }

        // Get sort order setting
        szSortOrderSetting = Common.ReadSetting("Settings", "CertificatesSortOrder", "settings.xml", getActivity());

        // Only "1" gives descending order; "0", an empty value or any other value gives ascending.
        bSortOrder = szSortOrderSetting.equals("1");

        // Get info setting
        szInfoSetting = Common.ReadSetting("Settings", "CertificatesInfo", "settings.xml", getActivity());

        if (szInfoSetting.equals("0")) {
            nInfo = SHOW_INFO_DATECREATED;
        } else if (szInfoSetting.equals("1") || szInfoSetting.equals("")) {
            nInfo = SHOW_INFO_DATEUPDATED;
        } else if (szInfoSetting.equals("2")) {
            nInfo = SHOW_INFO_DATEIMPORTED;
        } else if (szInfoSetting.equals("3")) {
            nInfo = SHOW_INFO_DATEEXPORTED;
        } else {
            nInfo = SHOW_INFO_STATUS;
        }

        // Get status overlay setting
        szSearchSetting = Common.ReadSetting("Settings", "CertificatesStatusIcon", "settings.xml", getActivity());
        // The import/export/e-mail overlay is on by default and is off only when the setting is
        // exactly "0".
        bStatus = !szSearchSetting.equals("0");

        // Get filter settings
        itemFilter = new ItemFilter();

        szSearchSetting = Common.ReadSetting("Settings", "FilterDate", "settings.xml", getActivity());

        // The date filter is active only when FilterDate is "1". A start or end left empty
        // defaults to today as eight digits in yyyyMMdd order, and a stored value is converted
        // with Common.GetDateUS.
        if (szSearchSetting.equals("1")) {

            itemFilter.bFilterDate = true;

            itemFilter.szDateType = Common.ReadSetting("Settings", "FilterDateValue", "settings.xml", getActivity());

            szSearchSetting = Common.ReadSetting("Settings", "FilterDateStart", "settings.xml", getActivity());

            if (szSearchSetting.equals("")) {

                SimpleDateFormat dateFormat;
                Calendar calendar;

                dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                calendar = Calendar.getInstance();

                szDateStart = dateFormat.format(calendar.getTime());

                itemFilter.szDateStart = szDateStart;

            } else {

                itemFilter.szDateStart = Common.GetDateUS(szSearchSetting);
            }

            szSearchSetting = Common.ReadSetting("Settings", "FilterDateEnd", "settings.xml", getActivity());

            if (szSearchSetting.equals("")) {

                SimpleDateFormat dateFormat;
                Calendar calendar;

                dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                calendar = Calendar.getInstance();

                szDateEnd = dateFormat.format(calendar.getTime());

                itemFilter.szDateEnd = szDateEnd;

            } else {

                itemFilter.szDateEnd = Common.GetDateUS(szSearchSetting);
            }
        }

        szSearchSetting = Common.ReadSetting("Settings", "FilterStatus", "settings.xml", getActivity());

        // Each remaining filter has its own on/off flag. Its value is loaded only when the flag is
        // "1", so a disabled filter keeps the ItemFilter defaults.
        if (szSearchSetting.equals("1")) {

            itemFilter.bFilterStatus = true;

            itemFilter.szStatus = Common.ReadSetting("Settings", "FilterStatusValue", "settings.xml", getActivity());
        }

        szSearchSetting = Common.ReadSetting("Settings", "FilterCertificate", "settings.xml", getActivity());

        if (szSearchSetting.equals("1")) {

            itemFilter.bFilterCertificate = true;

            itemFilter.szCertificate = Common.ReadSetting("Settings", "FilterCertificateValue", "settings.xml", getActivity());
        }

        szSearchSetting = Common.ReadSetting("Settings", "FilterNumber", "settings.xml", getActivity());

        if (szSearchSetting.equals("1")) {

            itemFilter.bFilterNumber = true;

            itemFilter.szNumberStart = Common.ReadSetting("Settings", "FilterNumberStart", "settings.xml", getActivity());
            itemFilter.szNumberEnd = Common.ReadSetting("Settings", "FilterNumberEnd", "settings.xml", getActivity());
        }

        // Everything is cleared first, so the header added next becomes row 0 and a search
        // placeholder becomes row 1.
        m_ListGrid.removeAll();

        if (m_nView == VIEW_RECYCLEBIN) {
            // The original search text is passed back so the search box keeps what the user typed,
            // in its original case.
            m_ListGrid.addItemHeaderWithSearch("Select below to restore an existing certificate you have deleted.", "Search Deleted Certificates", szSearchText);
        } else {
            m_ListGrid.addItemHeaderWithSearch("Select below to open an existing certificate you have created.", "Search My Certificates", szSearchText);
        }

        if (!m_szSearchText.equals("")) {
            // This placeholder takes row 1 so that the final count can overwrite it by index after
            // all certificates have been inserted.
            m_ListGrid.addItemStaticB("Found: 0 Certificates.", false);
        }

        // Check filter options
        if (itemFilter.bFilterDate ||
                itemFilter.bFilterStatus ||
                itemFilter.bFilterCertificate ||
                itemFilter.bFilterNumber) {

            // Builds a multi-line summary of the active filters, adding a line break only when
            // earlier text exists so the summary never starts with a blank line. The row is tagged
            // ITEM_FILTER, so tapping it opens the filter screen.
            String szText;
            int nItem;

            szText = "";

            if (itemFilter.bFilterDate) {

                // The date type "1" means updated and "2" means completed; any other value,
                // including an empty one, is described as created.
                if (itemFilter.szDateType.equals("1")) {
                    szText += "Filtering by Date Updated.";
                } else if (itemFilter.szDateType.equals("2")) {
                    szText += "Filtering by Date Completed.";
                } else {
                    szText += "Filtering by Date Created.";
                }

                szText += "\nStarting Date: " + Common.GetDateUK(itemFilter.szDateStart);
                szText += " and Ending Date: " + Common.GetDateUK(itemFilter.szDateEnd);
                szText += ".";
            }

            if (itemFilter.bFilterStatus) {

                if (!szText.equals("")) {
                    szText += "\n";
                }

                szText += "Filtering by Certificate Status.";
                szText += "\nShowing " + itemFilter.szStatus + " Certificates Only.";
            }

            if (itemFilter.bFilterCertificate) {

                if (!szText.equals("")) {
                    szText += "\n";
                }

                szText += "Filtering by Certificate Type.";
                szText += "\nShowing " + itemFilter.szCertificate + " Only.";
            }

            if (itemFilter.bFilterNumber) {

                if (!szText.equals("")) {
                    szText += "\n";
                }

                szText += "Filtering by Certificate Number.";
                szText += "\nStarting Number: " + itemFilter.szNumberStart;
                szText += " and Ending Number: " + itemFilter.szNumberEnd;
                szText += ".";
            }

            nItem = m_ListGrid.addItemStaticB(szText, true);

            m_ListGrid.setItemData(nItem, ITEM_FILTER);
        }

        // Add fixed recent views
        if (m_nView == VIEW_RECENT) {

            // In the recent view the ten time-based sections are added in a fixed order, newest
            // first, each tagged with its VIEW_ id so that certificates can be routed to them
            // below.
            int nItem;

            nItem = m_ListGrid.addItemSeparator("Recently Imported");
            m_ListGrid.setItemData(nItem, VIEW_RECENTLYIMPORTED);

            nItem = m_ListGrid.addItemSeparator("Today");
            m_ListGrid.setItemData(nItem, VIEW_TODAY);

            nItem = m_ListGrid.addItemSeparator("Yesterday");
            m_ListGrid.setItemData(nItem, VIEW_YESTERDAY);

            nItem = m_ListGrid.addItemSeparator("Rest Of The Week");
            m_ListGrid.setItemData(nItem, VIEW_RESTOFWEEK);

            nItem = m_ListGrid.addItemSeparator("Last Week");
            m_ListGrid.setItemData(nItem, VIEW_LASTWEEK);

            nItem = m_ListGrid.addItemSeparator("Rest Of The Month");
            m_ListGrid.setItemData(nItem, VIEW_RESTOFMONTH);

            nItem = m_ListGrid.addItemSeparator("Last Month");
            m_ListGrid.setItemData(nItem, VIEW_LASTMONTH);

            nItem = m_ListGrid.addItemSeparator("Rest Of The Year");
            m_ListGrid.setItemData(nItem, VIEW_RESTOFTHEYEAR);

            nItem = m_ListGrid.addItemSeparator("Last Year");
            m_ListGrid.setItemData(nItem, VIEW_LASTYEAR);

            nItem = m_ListGrid.addItemSeparator("Older Certificates");
            m_ListGrid.setItemData(nItem, VIEW_OLDER);

            // Otherwise list all certificates
        } else {

            // In the other views, one separator is added per enabled entry of the bundled
            // certificate type list, in file order. Each separator is tagged with the type's
            // RecordId, which is later matched against each certificate's CertificateListID.
            xmlCertificates.OpenFile(R.raw.certificates);

            nodeList = xmlCertificates.getNodesFromPath("//Certificate");

            for (int nIndex = 0; nIndex < nodeList.getLength(); nIndex++) {

                if (xmlCertificates.getNodeValue("Enabled", nodeList.item(nIndex)).equals("1")) {

                    int nItem;

                    szName = xmlCertificates.getNodeValue("Name", nodeList.item(nIndex));
                    szCertId = xmlCertificates.getNodeValue("RecordId", nodeList.item(nIndex));

                    nItem = m_ListGrid.addItemSeparator(szName);
                    m_ListGrid.setItemData(nItem, Common.StringToInt(szCertId));
                }
            }
        }

        int nCertificates;
        ItemOpen itemOpen;
        String szText;
        SimpleDateFormat dateFormat;
        Date dateParsed;
        Calendar calendarView;
        Calendar calendarNow;
        int nSection;

        xmlCertificates.OpenFile("filelist.xml", true);

        nodeList = xmlCertificates.getNodesFromPath("//Certificate");

        // Counts only certificates that pass the view, filter and search checks and are actually
        // inserted.
        nCertificates = 0;

        for (int nIndex = 0; nIndex < nodeList.getLength(); nIndex++) {

            mainNode = nodeList.item(nIndex);

            // A fresh ItemOpen is made for each record and becomes that row's object, which the
            // click, delete, export and sort code read back later.
            itemOpen = new ItemOpen();

            // If item is enabled and view all or item is disabled and view recycle bin
            if (xmlCertificates.getNodeValue("Enabled", mainNode).equals("0")) {

                // An Enabled value of "0" marks a record in the recycle bin. The bin view shows
                // only those records, and every other view shows only records whose value is not
                // "0", including those with an empty value.
                if (m_nView != VIEW_RECYCLEBIN) {
                    continue;
                }

            } else if (m_nView == VIEW_RECYCLEBIN) {

                continue;
            }

            if (xmlCertificates.getNodeValue("Template", mainNode).equals("1")) {

                // Together with the Enabled check this gives: templates view shows enabled
                // templates only, the recycle bin shows disabled records of both kinds, and the
                // all and recent views show enabled non-templates.
                if (m_nView != VIEW_TEMPLATES && m_nView != VIEW_RECYCLEBIN) {
                    continue;
                }

                itemOpen.bTemplate = true;

            } else {

                if (m_nView == VIEW_TEMPLATES) {
                    continue;
                }
            }

            // If item doesn't match the filter options then skip
            if (Common.GetCertificateFiltered(mainNode, itemFilter, getActivity())) {
                // A true result from GetCertificateFiltered means the record fails the active
                // filters and is skipped.
                continue;
            }

            // Get item info
            szName = xmlCertificates.getNodeValue("Name", mainNode);

            if (itemOpen.bTemplate) {
                // The suffix is added before the search, so a search for "template" matches every
                // template by its name, and name sorting compares the suffixed text.
                szName += " (Template)";
            }

            // The type id is converted from text so it can be compared with the Common constants
            // and with the separator tags added above.
            itemOpen.dwCertificateId = Common.StringToInt(xmlCertificates.getNodeValue("CertificateListID", mainNode));
            itemOpen.szNumber = xmlCertificates.getNodeValue("CertNumber", mainNode);
            itemOpen.szEdition = xmlCertificates.getNodeValue("Edition", mainNode);
            itemOpen.szDateCreated = xmlCertificates.getNodeValue("DateCreated", mainNode);
            itemOpen.szDateUpdated = xmlCertificates.getNodeValue("DateUpdated", mainNode);
            itemOpen.szDateImported = xmlCertificates.getNodeValue("DateImported", mainNode);
            itemOpen.szDateExported = xmlCertificates.getNodeValue("DateExported", mainNode);
            itemOpen.szDateEmailed = xmlCertificates.getNodeValue("DateEmailed", mainNode);
            itemOpen.szStatus = xmlCertificates.getNodeValue("Status", mainNode);

            szText = xmlCertificates.getNodeValue("Attachments", mainNode);
            if (!szText.equals("")) {
                // When Attachments is empty, nAttachments keeps its default value, and the
                // attachment sort compares that default.
                itemOpen.nAttachments = Common.StringToInt(szText);
            }

            // If searching for item
            if (!m_szSearchText.equals("")) {

                // A record is kept when the lower-cased search text appears anywhere in its name,
                // number, client details or installation details. The checks run in a fixed order
                // and stop at the first match. For example, "12" matches number "A123".
                boolean bMatchesSearch;

                bMatchesSearch = false;

                // Search name
                if (!bMatchesSearch) {
                    // The search text was lower-cased once in the same locale, so each field only
                    // has to be lower-cased here for the match to ignore case.
                    if (szName.toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search number
                if (!bMatchesSearch) {
                    if (itemOpen.szNumber.toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search client name
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("ClientName", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search client address 1
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("ClientAddress1", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search client address 2
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("ClientAddress2", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search client address 3
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("ClientAddress3", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search client post code
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("ClientPostCode", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search installation name
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("InstallationName", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search installation address 1
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("InstallationAddress1", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search installation address 2
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("InstallationAddress2", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search installation address 3
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("InstallationAddress3", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                // Search installation post code
                if (!bMatchesSearch) {

                    if (xmlCertificates.getNodeValue("InstallationPostCode", mainNode).toLowerCase(Locale.ENGLISH).contains(m_szSearchText)) {
                        bMatchesSearch = true;
                    }
                }

                if (!bMatchesSearch) {
                    // When no field matched, the record is left out and is not counted in
                    // nCertificates.
                    continue;
                }
            }

            // Get info text
            szText = "";

            // Templates get no number line, so their info text may be empty or start directly with
            // the chosen date.
            if (!itemOpen.bTemplate) {
                szText = "Certificate Number: " + itemOpen.szNumber;
            }

            if (nInfo == SHOW_INFO_DATECREATED) {

                try {

                    // Creation stamps carry milliseconds, 17 digits in total, while the other
                    // stamps are 14 digits, so a separate pattern is needed here. Both are shown
                    // as dd/MM/yyyy HH:mm.
                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
                    dateParsed = dateFormat.parse(itemOpen.szDateCreated);

                    dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

                    if (!szText.equals("")) {
                        szText += "\n";
                    }

                    szText += "Date Created: " + dateFormat.format(dateParsed);

                } catch (ParseException exception) {
                }

            } else if (nInfo == SHOW_INFO_DATEUPDATED) {

                try {

                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    dateParsed = dateFormat.parse(itemOpen.szDateUpdated);

                    dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

                    if (!szText.equals("")) {
                        szText += "\n";
                    }

                    szText += "Last Updated: " + dateFormat.format(dateParsed);

                } catch (ParseException exception) {
                }

            } else if (nInfo == SHOW_INFO_DATEIMPORTED && !itemOpen.szDateImported.equals("")) {

                // This branch is taken only when an imported date exists. With this setting and an
                // empty date, the condition fails and the final else shows the status line
                // instead. The export branch below works the same way.
                try {

                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    dateParsed = dateFormat.parse(itemOpen.szDateImported);

                    dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

                    if (!szText.equals("")) {
                        szText += "\n";
                    }

                    szText += "Date Imported: " + dateFormat.format(dateParsed);

                } catch (ParseException exception) {
                }

            } else if (nInfo == SHOW_INFO_DATEEXPORTED && !itemOpen.szDateExported.equals("")) {

                try {

                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    dateParsed = dateFormat.parse(itemOpen.szDateExported);

                    dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

                    if (!szText.equals("")) {
                        szText += "\n";
                    }

                    szText += "Date Exported: " + dateFormat.format(dateParsed);

                } catch (ParseException exception) {
                }

            } else {

                // Status goes on its own line. For "Completed" the line is extended with " on" and
                // the DateCompleted stamp when one is stored.
                if (!itemOpen.szStatus.equals("")) {
                    szText += "\nStatus: " + itemOpen.szStatus;
                }

                if (itemOpen.szStatus.equals("Completed")) {

                    // szCertNumber is reused here to hold the DateCompleted stamp, not a number.
                    szCertNumber = xmlCertificates.getNodeValue("DateCompleted", mainNode);

                    if (!szCertNumber.equals("")) {

                        try {

                            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                            dateParsed = dateFormat.parse(szCertNumber);

                            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

                            szText += " on " + dateFormat.format(dateParsed);

                        } catch (ParseException exception) {
                        }
                    }
                }
            }

            // If recent view
            if (m_nView == VIEW_RECENT) {

                // Picks a recent section from the DateUpdated stamp. If parsing fails the record
                // stays in Older Certificates.
                nSection = VIEW_OLDER;

                try {

                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    dateParsed = dateFormat.parse(itemOpen.szDateUpdated);

                    calendarView = Calendar.getInstance();
                    calendarView.setTime(dateParsed);

                    calendarNow = Calendar.getInstance();

                    // Today means the same day of the month, month and year as the current date.
                    if (calendarNow.get(Calendar.DAY_OF_MONTH) == calendarView.get(Calendar.DAY_OF_MONTH) &&
                            calendarNow.get(Calendar.MONTH) == calendarView.get(Calendar.MONTH) &&
                            calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                        nSection = VIEW_TODAY;

                    } else {

                        // Get day difference between now and the item date
                        if (calendarNow.get(Calendar.DAY_OF_MONTH) - calendarView.get(Calendar.DAY_OF_MONTH) == 1 &&
                                calendarNow.get(Calendar.MONTH) == calendarView.get(Calendar.MONTH) &&
                                calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                            // Yesterday is matched only when month and year are equal and the day
                            // of the month is exactly one lower. For example, day 14 against day
                            // 13 of the same month.
                            nSection = VIEW_YESTERDAY;

                        } else {

                            // Get week number of year of item date
                            if (calendarNow.get(Calendar.WEEK_OF_YEAR) == calendarView.get(Calendar.WEEK_OF_YEAR) &&
                                    calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                // Same week number and year as today, after today and yesterday
                                // have been ruled out.
                                nSection = VIEW_RESTOFWEEK;

                            } else {

                                // Check the previous week; each later step moves calendarNow further back
                                calendarNow.add(Calendar.WEEK_OF_YEAR, -1);

                                if (calendarNow.get(Calendar.WEEK_OF_YEAR) == calendarView.get(Calendar.WEEK_OF_YEAR) &&
                                        calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                    // Compared against the current date moved back one week. The
                                    // month and year checks that follow read that shifted
                                    // calendarNow, not the original current date.
                                    nSection = VIEW_LASTWEEK;

                                } else {

                                    // Check the month of item date
                                    if (calendarNow.get(Calendar.MONTH) == calendarView.get(Calendar.MONTH) &&
                                            calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                        nSection = VIEW_RESTOFMONTH;

                                    } else {

                                        // Check the previous month
                                        calendarNow.add(Calendar.MONTH, -1);

                                        if (calendarNow.get(Calendar.MONTH) == calendarView.get(Calendar.MONTH) &&
                                                calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                            nSection = VIEW_LASTMONTH;

                                        } else {

                                            // Get year of item date
                                            if (calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                                nSection = VIEW_RESTOFTHEYEAR;

                                            } else {

                                                // The year is stepped back once more from the
                                                // already shifted calendarNow. Anything that does
                                                // not fall in that year goes to Older Certificates.
                                                calendarNow.add(Calendar.YEAR, -1);

                                                if (calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                                                    nSection = VIEW_LASTYEAR;

                                                } else {

                                                    nSection = VIEW_OLDER;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (ParseException exception) {
                }

                // The DateImported stamp overrides the tier chosen above. Any record imported in
                // the current week number of the current year moves to Recently Imported whatever
                // its update date. szCertNumber again serves only as a temporary variable.
                szCertNumber = xmlCertificates.getNodeValue("DateImported", mainNode);

                if (!szCertNumber.equals("")) {

                    try {

                        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                        dateParsed = dateFormat.parse(szCertNumber);

                        calendarView = Calendar.getInstance();
                        calendarView.setTime(dateParsed);

                        calendarNow = Calendar.getInstance();

                        if (calendarNow.get(Calendar.WEEK_OF_YEAR) == calendarView.get(Calendar.WEEK_OF_YEAR) &&
                                calendarNow.get(Calendar.YEAR) == calendarView.get(Calendar.YEAR)) {

                            nSection = VIEW_RECENTLYIMPORTED;
                        }

                    } catch (ParseException exception) {
                    }
                }

                // Otherwise normal views
            } else {

                // In the all, templates and bin views the section is the certificate's type id,
                // matching the tag on that type's separator.
                nSection = itemOpen.dwCertificateId;
            }

            int nItem;

            // Insert the item; view type 1 marks a section separator
            for (nItem = 1; nItem < m_ListGrid.getItemCount(); nItem++) {

                // If items in this section
                if (m_ListGrid.getItemViewType(nItem) == 1 && m_ListGrid.getItemData(nItem) == nSection) {

                    // The pre-increment steps past the separator. The scan then stops at the next
                    // separator or at the first row that belongs after the new one, and nItem is
                    // left at the insertion point. If the section runs to the end, nItem equals
                    // the count and the row is appended.
                    while (++nItem < m_ListGrid.getItemCount()) {

                        // If end of section then break
                        if (m_ListGrid.getItemViewType(nItem) == 1) {
                            break;
                        }

                        // The comparisons are strict, so a new row with an equal key goes after
                        // existing equals, and equal keys keep their file order.
                        if (nSortBy == SORT_BY_NAME) {

                            if (bSortOrder) {

                                // Check for descending
                                if (m_ListGrid.getItemText(nItem).compareToIgnoreCase(szName) < 0) {
                                    break;
                                }

                            } else {

                                // Check for ascending
                                if (m_ListGrid.getItemText(nItem).compareToIgnoreCase(szName) > 0) {
                                    // For example, ascending by name with a section holding
                                    // "Alpha" then "Gamma": inserting "Beta" passes "Alpha", stops
                                    // at "Gamma" and takes Gamma's index, so it lands between
                                    // them.
                                    break;
                                }
                            }

                            // Compare item object
                        } else {

                            ItemOpen itemOpen2;

                            // The non-name keys come from the ItemOpen stored on each row. The
                            // date keys are compared as text, which orders them correctly while
                            // all stamps have the same digit layout; an empty stamp sorts before
                            // any date.
                            itemOpen2 = (ItemOpen) m_ListGrid.getItemObject(nItem);

                            if (nSortBy == SORT_BY_NUMBER) {

                                if (bSortOrder) {

                                    if (itemOpen2.szNumber.compareToIgnoreCase(itemOpen.szNumber) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szNumber.compareToIgnoreCase(itemOpen.szNumber) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_DATECREATED) {

                                if (bSortOrder) {

                                    if (itemOpen2.szDateCreated.compareToIgnoreCase(itemOpen.szDateCreated) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szDateCreated.compareToIgnoreCase(itemOpen.szDateCreated) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_DATEUPDATED) {

                                if (bSortOrder) {

                                    if (itemOpen2.szDateUpdated.compareToIgnoreCase(itemOpen.szDateUpdated) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szDateUpdated.compareToIgnoreCase(itemOpen.szDateUpdated) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_DATEIMPORTED) {

                                if (bSortOrder) {

                                    if (itemOpen2.szDateImported.compareToIgnoreCase(itemOpen.szDateImported) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szDateImported.compareToIgnoreCase(itemOpen.szDateImported) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_DATEEXPORTED) {

                                if (bSortOrder) {

                                    if (itemOpen2.szDateExported.compareToIgnoreCase(itemOpen.szDateExported) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szDateExported.compareToIgnoreCase(itemOpen.szDateExported) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_DATEEMAILED) {

                                if (bSortOrder) {

                                    if (itemOpen2.szDateEmailed.compareToIgnoreCase(itemOpen.szDateEmailed) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szDateEmailed.compareToIgnoreCase(itemOpen.szDateEmailed) > 0) {
                                        break;
                                    }
                                }

                            } else if (nSortBy == SORT_BY_STATUS) {

                                if (bSortOrder) {

                                    if (itemOpen2.szStatus.compareToIgnoreCase(itemOpen.szStatus) < 0) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.szStatus.compareToIgnoreCase(itemOpen.szStatus) > 0) {
                                        break;
                                    }
                                }

                            } else {

                                // Sort by attachments
                                if (bSortOrder) {

                                    // Attachments are compared as numbers, so 10 sorts after 9,
                                    // which a text comparison would reverse.
                                    if (itemOpen2.nAttachments < itemOpen.nAttachments) {
                                        break;
                                    }

                                } else {

                                    if (itemOpen2.nAttachments > itemOpen.nAttachments) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Once the matching section has been scanned, the outer search stops and nItem
                    // holds the insertion index.
                    break;
                }
            }

            // Insert item
            int nNewItem;

            if (itemOpen.bTemplate) {

                nNewItem = m_ListGrid.insertItemIcon(nItem, szName, szText, R.drawable.icon_certificatetemplate);

            } else {

                nNewItem = m_ListGrid.insertItemIcon(nItem, szName, szText, R.drawable.icon_certificateopen);
            }

            // The ItemOpen attached here is what the click, swipe, delete, export and status code
            // read back by row index.
            m_ListGrid.setItemObject(nNewItem, itemOpen);

            // Check if status overlay is required and there is an imported, exported or emailed date
            if (bStatus && !itemOpen.bTemplate &&
                    (!itemOpen.szDateImported.equals("") ||
                            !itemOpen.szDateExported.equals("") ||
                            !itemOpen.szDateEmailed.equals(""))) {

                // Shows an overlay for whichever of the imported, exported and e-mailed stamps is
                // latest. Sorting the stamps as text in reverse puts the largest first. If two
                // stamps are equal, the imported icon is checked first and wins, then the exported
                // icon.
                List<String> listValues;

                listValues = new ArrayList<>();

                if (!itemOpen.szDateImported.equals("")) {
                    listValues.add(itemOpen.szDateImported);
                }

                if (!itemOpen.szDateExported.equals("")) {
                    listValues.add(itemOpen.szDateExported);
                }

                if (!itemOpen.szDateEmailed.equals("")) {
                    listValues.add(itemOpen.szDateEmailed);
                }

                // Sort with newest date first
                Collections.sort(listValues, Collections.reverseOrder());

                if (listValues.get(0).equals(itemOpen.szDateImported)) {
                    m_ListGrid.setItemOverlay(nNewItem, R.drawable.icon_overlay_imported);
                } else if (listValues.get(0).equals(itemOpen.szDateExported)) {
                    m_ListGrid.setItemOverlay(nNewItem, R.drawable.icon_overlay_exported);
                } else {
                    m_ListGrid.setItemOverlay(nNewItem, R.drawable.icon_overlay_emailed);
                }
            }

            nCertificates++;
        }

        if (!m_szSearchText.equals("")) {

            // Overwrites the row 1 placeholder with the final count, using the user's original
            // text. A count of 1 gets the singular wording; 0 and larger counts use the plural.
            if (nCertificates == 1) {
                m_ListGrid.setItemText(1, "Found: 1 Certificate matching \"" + szSearchText + "\".");
            } else {
                m_ListGrid.setItemText(1, "Found: " + nCertificates + " Certificates matching \"" + szSearchText + "\".");
            }
        }

        // Search for empty sections and delete them
        for (int nIndex = m_ListGrid.getItemCount() - 1; nIndex > 0; nIndex--) {

            // Walks backwards so that removing a row does not shift the rows still to be visited.
            // A row of view type 4 or 5 ends the pass, so nothing at or above it is removed.
            if (m_ListGrid.getItemViewType(nIndex) == 5 ||
                    m_ListGrid.getItemViewType(nIndex) == 4) {
                break;
            }

            // Row 1 is removed when it is the only row after the header or when another separator
            // follows it.
            if (nIndex == 1) {

                if (m_ListGrid.getItemCount() == 2 || m_ListGrid.getItemViewType(nIndex + 1) == 1) {
                    m_ListGrid.removeItem(nIndex, false);
                }

            } else if (nIndex == m_ListGrid.getItemCount() - 1) {

                // A trailing separator has no rows under it. Once it is removed, the next index is
                // the new last row, so a run of empty sections at the end is removed one by one.
                if (m_ListGrid.getItemViewType(nIndex) == 1) {
                    m_ListGrid.removeItem(nIndex, false);
                }

            } else {

                // A separator directly followed by another separator is empty. For example,
                // [header, SepA, SepB, cert, SepC] ends as [header, SepB, cert].
                if (m_ListGrid.getItemViewType(nIndex) == 1 &&
                        m_ListGrid.getItemViewType(nIndex + 1) == 1) {
                    m_ListGrid.removeItem(nIndex, false);
                }
            }
        }

        // The option section is added after pruning, so it is never removed, and its single icon
        // row becomes the last row that the swipe and check rules exclude.
        m_ListGrid.addItemSeparator("Additional Options");

        if (m_nView == VIEW_RECYCLEBIN) {

            int nItem;

            nItem = m_ListGrid.addItemIcon("Empty Recycle Bin", "Permanently delete all certificates from the recycle bin.", R.drawable.icon_certificatebin);
            m_ListGrid.setItemData(nItem, ITEM_RECYCLEBINEMPTY);

        } else {

            int nItem;

            nItem = m_ListGrid.addItemIcon("Import Shared Certificates", "Import shared certificates to your device.", R.drawable.icon_certificateimportshared);
            m_ListGrid.setItemData(nItem, ITEM_IMPORT);
        }

        szSearchSetting = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", getActivity());

        // The CertificatesIcon setting chooses the layout: "0" small, "1" large, "2" or empty
        // list, "3" the first tile layout, and any other value the second tile layout.
        if (szSearchSetting.equals("0")) {

            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);

        } else if (szSearchSetting.equals("1")) {

            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);

        } else if (szSearchSetting.equals("2") || szSearchSetting.equals("")) {

            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);

        } else if (szSearchSetting.equals("3")) {

            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);

        } else {

            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        }

        // Called only after all rows exist so the grid shows the finished list in one go.
        m_ListGrid.setAdapter2();

        return;
    }

    /**
     * Scrolls to the top and focuses the search box in the header row, then raises the keyboard.
     * Each step is posted with a 200 ms delay so it runs after the step before it has been
     * processed.
     */
    public void onButtonSearch() {

        m_ListGrid.scrollToPosition(0);

        m_ListGrid.postDelayed(new Runnable() {
            public void run() {

                EditText value;

                // getChildAt(0) is the first row currently on screen, which is the header once the
                // scroll has taken effect. A row without the value field gives null, and then
                // nothing happens.
                value = m_ListGrid.getChildAt(0).findViewById(R.id.value);

                if (value != null) {

                    final EditText fValue;

                    fValue = value;

                    value.setFocusableInTouchMode(true);
                    value.setFocusable(true);
                    value.requestFocus();

                    value.postDelayed(new Runnable() {
                        public void run() {

                            InputMethodManager lManager;

                            lManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            lManager.showSoftInput(fValue, 0);

                        }
                    }, 200);
                }

            }
        }, 200);

        return;
    }

    public void onButtonRefresh() {

        // Before onCreateView has run there is no grid, so the call does nothing.
        if (m_ListGrid == null) {
            return;
        }

        addListItems(m_szSearchText, false);

        return;
    }

    public void onButtonScrollTop() {

        m_ListGrid.scrollToPosition(0);

        return;
    }

    /**
     * Targets the last row, which after a build is the trailing option row.
     */
    public void onButtonScrollBottom() {

        m_ListGrid.scrollToPosition(m_ListGrid.getItemCount() - 1);

        return;
    }

    public void onButtonFilter() {

        Intent intent;

        intent = new Intent(getActivity(), MainWindow2Filter.class);
        // The request is started on the hosting activity, so the result with request code 111 goes
        // to that activity's result callback, not to this fragment.
        getActivity().startActivityForResult(intent, FILTER_RETURN_VALUE);

        return;
    }

    public void onButtonImport() {

        Intent intent;

        // Two checks run in order: the SharedImport permission in security.xml, then account
        // activation. Either one stops the import before the import screen opens.
        if (Common.ReadSetting("Settings", "SharedImport", "security.xml", getActivity()).equals("0")) {
            Common.SetSecurityError("Permission denied.", getActivity());
            return;
        }

        if (!Common.GetAccountActive(getActivity())) {

            AlertDialog alertDialog;
            AlertDialog.Builder alertBuilder;

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Import Certificate Error 1");
            alertBuilder.setMessage("Your software is not yet activated. You must first activate your account to import shared certificates.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        intent = new Intent(getActivity(), CertificateSharedImport.class);

        getActivity().startActivity(intent);

        return;
    }

    public void onButtonSelectAll() {

        m_ListGrid.setCABMode();

        // Selects every row from 1 up to, but not including, the last row, skipping the header and
        // the trailing option row. Unlike onButtonCABSelectAll it does not check whether a row is
        // enabled.
        for (int nIndex = 1; nIndex < m_ListGrid.getItemCount() - 1; nIndex++) {

            m_ListGrid.setItemSelected(nIndex, true);
        }

        m_ListGrid.refresh();

        return;
    }

    /**
     * Empties the recycle bin after confirmation, subject to the Delete permission. It deletes the
     * rows currently shown, so an active search or filter limits which certificates are removed.
     */
    public void onButtonRecycleBinEmpty() {

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;

        if (Common.ReadSetting("Settings", "Delete", "security.xml", getActivity()).equals("0")) {
            Common.SetSecurityError("Permission denied.", getActivity());
            return;
        }

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.app_name);
        alertBuilder.setMessage("Are you sure you want to permanently delete all certificates within the recycle bin?");

        alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                dialog.cancel();

                return;
            }
        });

        alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                // Every enabled certificate row in the current list counts; the "Empty Recycle Bin"
                // row is enabled too but holds no certificate.
                for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

                    // Requiring a row object leaves out separators, the header, the filter summary
                    // and the option row, which have no ItemOpen.
                    if (m_ListGrid.getItemEnabled(nIndex) && (m_ListGrid.getItemObject(nIndex) != null)) {

                        ItemOpen itemOpen;
                        ItemCertInfo certInfo;

                        itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                        certInfo = new ItemCertInfo(getActivity());
                        // Permanent deletion needs only the template flag and the record id, so
                        // the record is not loaded with CertificateOpen first.
                        certInfo.m_bTemplate = itemOpen.bTemplate;
                        certInfo.m_szRecordId = itemOpen.szDateCreated;

                        certInfo.CertificateDeletePermanently();
                    }
                }

                // The list is rebuilt afterwards so the deleted rows disappear and the emptied
                // sections are pruned.
                addListItems(m_szSearchText, false);

                return;
            }
        });

        alertBuilder.setCancelable(true);

        alertDialog = alertBuilder.create();
        alertDialog.show();

        return;
    }

    /**
     * Asks for confirmation, wording it for a template or a certificate, then re-enables the
     * record and clears its deletion date. The rebuild moves the record out of the bin view.
     */
    public void onButtonRecycleBinRestore(final int nIndex) {

        ItemOpen itemOpen;
        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;

        itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.app_name);

        if (itemOpen.bTemplate) {
            alertBuilder.setMessage("Are you sure you want to restore the selected template?");
        } else {
            alertBuilder.setMessage("Are you sure you want to restore the selected certificate?");
        }

        alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                dialog.cancel();

                return;
            }
        });

        alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                ItemOpen itemOpen;
                ItemCertInfo certInfo;

                // The row is read again when Yes is pressed; the list is not rebuilt while the
                // dialog is open, so the index still points at the same record.
                itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                certInfo = new ItemCertInfo(getActivity());
                certInfo.CertificateOpen(itemOpen.szDateCreated, itemOpen.bTemplate);
                certInfo.CertificateWrite("Certificates", "Enabled", "1");
                certInfo.CertificateWrite("Certificates", "DateDeleted", "");
                certInfo.CertificateSave();

                addListItems(m_szSearchText, false);

                return;
            }
        });

        alertBuilder.setCancelable(true);

        alertDialog = alertBuilder.create();
        alertDialog.show();

        return;
    }

    /**
     * Exports the selected certificates as shared files after checking that at least one row is
     * selected. The selection is cleared and the mode finished only after every record has been
     * handed to the progress task.
     */
    public void onButtonCABExport(ActionMode mode) {

        boolean bSelected;

        bSelected = false;

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                bSelected = true;

                break;
            }
        }

        if (!bSelected) {

            AlertDialog alertDialog;
            AlertDialog.Builder alertBuilder;

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Certificate Selection");
            alertBuilder.setMessage("You must first select a certificate to continue.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        CertificateSharedExportProgress exportProgress;
        ItemOpen itemOpen;

        // Create progress
        exportProgress = new CertificateSharedExportProgress(getActivity(), m_ListGrid);

        // Build record id list
        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                // Each export entry is the record's creation stamp and its template flag.
                exportProgress.addFile(itemOpen.szDateCreated, itemOpen.bTemplate);
            }
        }

        exportProgress.execute("");

        m_ListGrid.clearSelectedItems();

        mode.finish();

        return;
    }

    /**
     * Saves the selected certificates as PDFs for one action: e-mail, share or a cloud save
     * target. The checks run in order: something selected, optional revalidation, account active,
     * package not expired, then the per-action permission.
     */
    public void onButtonCABSaveTo(int nAction, boolean bCheckActivated, ActionMode mode) {

        boolean bSelected;

        bSelected = false;

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                bSelected = true;

                break;
            }
        }

        if (!bSelected) {

            AlertDialog alertDialog;
            AlertDialog.Builder alertBuilder;

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Certificate Selection");
            alertBuilder.setMessage("You must first select a certificate to continue.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        if (Common.ReadSetting("Settings", "AccountActivated", "settings.xml", getActivity()).equals("1")) {

            if (bCheckActivated) {

                if (!Common.GetAccountValidatedRecently(getActivity())) {

                    // When the account is activated but has not been validated recently,
                    // validation runs and this call returns with the selection left intact.
                    // m_Handler later calls back here with bCheckActivated false and no mode,
                    // which skips this step.
                    new MainWindow2ActivateProgress(m_Handler, nAction, getActivity()).execute();

                    return;
                }
            }
        }

        if (!Common.GetAccountActive(getActivity())) {

            AlertDialog alertDialog;
            AlertDialog.Builder alertBuilder;

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Save PDF Error 1");
            alertBuilder.setMessage("Your software is not yet activated. You must first activate your account to save PDF files.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        if (Common.GetAccountExpired(getActivity())) {

            AlertDialog alertDialog;
            AlertDialog.Builder alertBuilder;

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Save PDF Error 2");
            alertBuilder.setMessage("Your Customer Care Package has expired. You must renew your Customer Care Package to save PDF files.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        CertificatePDFProgress pdfProgress;
        ItemOpen itemOpen;

        // Create progress
        pdfProgress = new CertificatePDFProgress(getActivity());

        // Build record id list
        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                // The type id is passed with each file, along with the record id and template
                // flag.
                pdfProgress.addFile(itemOpen.szDateCreated, itemOpen.bTemplate, itemOpen.dwCertificateId);
            }
        }

        // Each action has its own permission in security.xml. A denial returns after the files
        // have been queued but before execute, so nothing is produced and the mode stays open. The
        // final else covers the OneDrive action and any other value.
        if (nAction == ItemCertInfo.MENU_OPEN_EMAIL) {

            if (Common.ReadSetting("Settings", "SaveToEmail", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_EMAIL;

        } else if (nAction == ItemCertInfo.MENU_OPEN_SHARE) {

            if (Common.ReadSetting("Settings", "SaveToShare", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SHARE;

        } else if (nAction == ItemCertInfo.MENU_OPEN_SAVETO_DROPBOX) {

            if (Common.ReadSetting("Settings", "SaveToDropbox", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;

        } else if (nAction == ItemCertInfo.MENU_OPEN_SAVETO_GOOGLEDRIVE) {

            if (Common.ReadSetting("Settings", "SaveToGoogleDrive", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;

        } else {

            if (Common.ReadSetting("Settings", "SaveToOneDrive", "security.xml", getActivity()).equals("0")) {
                Common.SetSecurityError("Permission denied.", getActivity());
                return;
            }

            pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
        }

        pdfProgress.execute("");

        m_ListGrid.clearSelectedItems();

        // The mode is null when this is the second pass from m_Handler, so it is finished only
        // when one was passed in.
        if (mode != null) {
            mode.finish();
        }

        return;
    }

    /**
     * Builds the options dialog for the selected certificates. Cloud entries appear only when
     * their account setting is "1". The status and action-icon entries open submenus of ids, which
     * the click handler sends to the matching onButtonCAB method.
     */
    public void onButtonCABOptions(final ActionMode mode) {

        View dialogContent;
        ListView listItems;
        ControlDialogOptionsAdapter listAdapter;
        AlertDialog.Builder alertBuilder;
        final AlertDialog dialog;
        ItemMenu itemMenu;
        ArrayList<String> listItemsStatus;

        dialogContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_options, null);

        listItems = (ListView) dialogContent.findViewById(R.id.list_items);

        listAdapter = new ControlDialogOptionsAdapter(getActivity());

        listAdapter.addItem("Export as Shared", ItemCertInfo.MENU_OPEN_EXPORT);
        listAdapter.addItem("E-mail", ItemCertInfo.MENU_OPEN_EMAIL);
        listAdapter.addItem("Share", ItemCertInfo.MENU_OPEN_SHARE);

        if (Common.ReadSetting("Settings", "DropboxAccount", "settings.xml", getActivity()).equals("1")) {
            listAdapter.addItem("Save to Dropbox", ItemCertInfo.MENU_OPEN_SAVETO_DROPBOX);
        }

        if (Common.ReadSetting("Settings", "GoogleDriveAccount", "settings.xml", getActivity()).equals("1")) {
            listAdapter.addItem("Save to Google Drive", ItemCertInfo.MENU_OPEN_SAVETO_GOOGLEDRIVE);
        }

        if (Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", getActivity()).equals("1")) {
            listAdapter.addItem("Save to OneDrive", ItemCertInfo.MENU_OPEN_SAVETO_ONEDRIVE);
        }

        listAdapter.addItem("Delete", ItemCertInfo.MENU_OPEN_DELETE);

        itemMenu = listAdapter.addItem("Set Status");

        listItemsStatus = Common.GetStatusListItems(getActivity());

        for (int nIndex = 0; nIndex < listItemsStatus.size(); nIndex++) {

            // The status menu id is MENU_OPEN_STATUS_FIRST plus the index in the status list.
            // onButtonCABStatus subtracts the same base and reads the list again, so both calls
            // must return the same order.
            itemMenu.addItem(listItemsStatus.get(nIndex), ItemCertInfo.MENU_OPEN_STATUS_FIRST + nIndex);
        }

        itemMenu = listAdapter.addItem("Set Action Icon");

        itemMenu.addItem("Set icon as E-mailed", ItemCertInfo.MENU_OPEN_ACTION_EMAILED);
        itemMenu.addItem("Set icon as Exported", ItemCertInfo.MENU_OPEN_ACTION_EXPORTED);
        itemMenu.addItem("Set icon as Imported", ItemCertInfo.MENU_OPEN_ACTION_IMPORTED);
        itemMenu.addItem("Set icon as None", ItemCertInfo.MENU_OPEN_ACTION_NONE);

        listAdapter.addItem("Select All", ItemCertInfo.MENU_OPEN_SELECTALL);
        listAdapter.addItem("Unselect All", ItemCertInfo.MENU_OPEN_UNSELECTALL);

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Options");
        alertBuilder.setView(dialogContent);
        dialog = alertBuilder.create();

        listItems.setAdapter(listAdapter);
        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int nPosition, long lId) {

                int nData;

                // When the adapter reports the click as handled, the dialog stays open and nothing
                // is run. Otherwise the dialog closes and the row's id is dispatched.
                if (listAdapter.onItemClick(adapter, view, nPosition, lId, dialog)) {
                    return;
                }

                dialog.dismiss();

                nData = listAdapter.getItemData(nPosition);

                if (nData == ItemCertInfo.MENU_OPEN_EXPORT) {

                    onButtonCABExport(mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_EMAIL ||
                        nData == ItemCertInfo.MENU_OPEN_SHARE ||
                        nData == ItemCertInfo.MENU_OPEN_SAVETO_DROPBOX ||
                        nData == ItemCertInfo.MENU_OPEN_SAVETO_GOOGLEDRIVE ||
                        nData == ItemCertInfo.MENU_OPEN_SAVETO_ONEDRIVE) {

                    onButtonCABSaveTo(nData, true, mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_DELETE) {

                    onButtonCABDelete(mode);

                } else if (nData >= ItemCertInfo.MENU_OPEN_STATUS_FIRST && nData <= ItemCertInfo.MENU_OPEN_STATUS_LAST) {

                    // Any id in the status range is a status choice, so the range must cover every
                    // entry added from the status list.
                    onButtonCABStatus(nData, mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_ACTION_EMAILED ||
                        nData == ItemCertInfo.MENU_OPEN_ACTION_EXPORTED ||
                        nData == ItemCertInfo.MENU_OPEN_ACTION_IMPORTED ||
                        nData == ItemCertInfo.MENU_OPEN_ACTION_NONE) {

                    onButtonCABActionIcon(nData, mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_SELECTALL) {

                    onButtonCABSelectAll(mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_UNSELECTALL) {

                    onButtonCABUnselectAll(mode);
                }

                return;
            }
        });

        dialog.show();

        return;
    }

    /**
     * The recycle bin offers only select all and unselect all, because the other options act on
     * live certificates.
     */
    public void onButtonCABOptionsBin(final ActionMode mode) {

        View dialogContent;
        ListView listItems;
        ControlDialogOptionsAdapter listAdapter;
        AlertDialog.Builder alertBuilder;
        final AlertDialog dialog;

        dialogContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_options, null);

        listItems = (ListView) dialogContent.findViewById(R.id.list_items);

        listAdapter = new ControlDialogOptionsAdapter(getActivity());

        listAdapter.addItem("Select All", ItemCertInfo.MENU_OPEN_SELECTALL);
        listAdapter.addItem("Unselect All", ItemCertInfo.MENU_OPEN_UNSELECTALL);

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Options");
        alertBuilder.setView(dialogContent);
        dialog = alertBuilder.create();

        listItems.setAdapter(listAdapter);
        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int nPosition, long lId) {

                int nData;

                if (listAdapter.onItemClick(adapter, view, nPosition, lId, dialog)) {
                    return;
                }

                dialog.dismiss();

                nData = listAdapter.getItemData(nPosition);

                if (nData == ItemCertInfo.MENU_OPEN_SELECTALL) {

                    onButtonCABSelectAll(mode);

                } else if (nData == ItemCertInfo.MENU_OPEN_UNSELECTALL) {

                    onButtonCABUnselectAll(mode);
                }

                return;
            }
        });

        dialog.show();

        return;
    }

    public void onButtonCABDelete(final ActionMode mode) {

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;

        // Deleting needs the same Delete permission that emptying the bin checks.
        if (Common.ReadSetting("Settings", "Delete", "security.xml", getActivity()).equals("0")) {
            Common.SetSecurityError("Permission denied.", getActivity());
            return;
        }

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.app_name);
        alertBuilder.setMessage("Are you sure you want to delete the selected certificate(s)?");

        alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                dialog.cancel();

                return;
            }
        });

        alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                // Runs while the selection still exists. mode.finish comes afterwards because
                // ending the mode clears every selected row.
                for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

                    if (m_ListGrid.getItemSelected(nIndex)) {

                        ItemOpen itemOpen;
                        ItemCertInfo certInfo;

                        itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                        certInfo = new ItemCertInfo(getActivity());
                        certInfo.CertificateOpen(itemOpen.szDateCreated, itemOpen.bTemplate);
                        certInfo.CertificateDeleteToRecycleBin();
                    }
                }

                mode.finish();

                // Rebuilding removes the moved certificates from the current view.
                addListItems(m_szSearchText, false);

                return;
            }
        });

        alertBuilder.setCancelable(true);

        alertDialog = alertBuilder.create();
        alertDialog.show();

        return;
    }

    /**
     * Permanent deletion of the selected rows from the bin, guarded and confirmed the same way as
     * moving rows to the bin. The records are identified only by their stamp and template flag.
     */
    public void onButtonCABDeletePermanent(final ActionMode mode) {

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;

        if (Common.ReadSetting("Settings", "Delete", "security.xml", getActivity()).equals("0")) {
            Common.SetSecurityError("Permission denied.", getActivity());
            return;
        }

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.app_name);
        alertBuilder.setMessage("Are you sure you want to permanently delete the selected certificate(s)?");

        alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                dialog.cancel();

                return;
            }
        });

        alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

                    if (m_ListGrid.getItemSelected(nIndex)) {

                        ItemOpen itemOpen;
                        ItemCertInfo certInfo;

                        itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                        certInfo = new ItemCertInfo(getActivity());
                        certInfo.m_bTemplate = itemOpen.bTemplate;
                        certInfo.m_szRecordId = itemOpen.szDateCreated;

                        certInfo.CertificateDeletePermanently();
                    }
                }

                mode.finish();

                addListItems(m_szSearchText, false);

                return;
            }
        });

        alertBuilder.setCancelable(true);

        alertDialog = alertBuilder.create();
        alertDialog.show();

        return;
    }

    /**
     * Applies the status chosen from the menu to every selected certificate. "None" clears the
     * status and both completion fields. "Completed" also stamps the completion date and time. Any
     * other status leaves the completion fields as they are.
     */
    public void onButtonCABStatus(int nMenuId, ActionMode mode) {

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;
        int nStatusId;
        boolean bSelected;
        String szStatus;
        ArrayList<String> listItemsStatus;

        listItemsStatus = Common.GetStatusListItems(getActivity());

        // Reverses the id scheme of onButtonCABOptions; for example, MENU_OPEN_STATUS_FIRST + 2
        // gives the third status in the list.
        nStatusId = nMenuId - ItemCertInfo.MENU_OPEN_STATUS_FIRST;
        szStatus = listItemsStatus.get(nStatusId);

        bSelected = false;

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                bSelected = true;

                break;
            }
        }

        if (!bSelected) {

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Certificate Selection");
            alertBuilder.setMessage("You must first select a certificate to continue.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                ItemOpen itemOpen;
                ItemCertInfo certInfo;

                itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                certInfo = new ItemCertInfo(getActivity());
                certInfo.CertificateOpen(itemOpen.szDateCreated, itemOpen.bTemplate);

                if (szStatus.equals("None")) {

                    certInfo.CertificateWrite("Certificates", "Status", "");
                    certInfo.CertificateWrite("Certificates", "DateCompleted", "");
                    certInfo.CertificateWrite("Certificates", "TimeCompleted", "");

                } else {

                    certInfo.CertificateWrite("Certificates", "Status", szStatus);

                    if (szStatus.equals("Completed")) {
                        certInfo.CertificateWrite("Certificates", "DateCompleted", Common.GetDateUpdatedDB());
                        certInfo.CertificateWrite("Certificates", "TimeCompleted", Common.GetTimeUpdatedDB());
                    }
                }

                certInfo.CertificateSave();
            }
        }

        // The mode is finished only after every selected record has been saved, because ending the
        // mode clears the selection.
        mode.finish();

        addListItems(m_szSearchText, false);

        return;
    }

    /**
     * Sets or clears the imported, exported or e-mailed stamp on every selected certificate.
     * Because the overlay in addListItems shows the latest of the three, setting one here normally
     * makes it the icon shown. "None" clears all three, so no overlay is drawn.
     */
    public void onButtonCABActionIcon(int nAction, ActionMode mode) {

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;
        boolean bSelected;

        bSelected = false;

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                bSelected = true;

                break;
            }
        }

        if (!bSelected) {

            alertBuilder = new AlertDialog.Builder(getActivity());
            alertBuilder.setTitle("Certificate Selection");
            alertBuilder.setMessage("You must first select a certificate to continue.");

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int nWhich) {

                    dialog.cancel();

                    return;
                }
            });

            alertBuilder.setCancelable(true);

            alertDialog = alertBuilder.create();
            alertDialog.show();

            return;
        }

        for (int nIndex = 0; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            if (m_ListGrid.getItemSelected(nIndex)) {

                ItemOpen itemOpen;
                ItemCertInfo certInfo;

                itemOpen = (ItemOpen) m_ListGrid.getItemObject(nIndex);

                certInfo = new ItemCertInfo(getActivity());
                certInfo.CertificateOpen(itemOpen.szDateCreated, itemOpen.bTemplate);

                if (nAction == ItemCertInfo.MENU_OPEN_ACTION_EMAILED) {

                    certInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

                } else if (nAction == ItemCertInfo.MENU_OPEN_ACTION_EXPORTED) {

                    certInfo.CertificateWrite("Certificates", "DateExported", Common.GetDateUpdatedOLD());

                } else if (nAction == ItemCertInfo.MENU_OPEN_ACTION_IMPORTED) {

                    certInfo.CertificateWrite("Certificates", "DateImported", Common.GetDateUpdatedOLD());

                } else {

                    certInfo.CertificateWrite("Certificates", "DateEmailed", "");
                    certInfo.CertificateWrite("Certificates", "DateExported", "");
                    certInfo.CertificateWrite("Certificates", "DateImported", "");
                }

                certInfo.CertificateSave();
            }
        }

        mode.finish();

        addListItems(m_szSearchText, false);

        return;
    }

    /**
     * Selects every enabled row between the header and the trailing option row and shows the count
     * of rows it selected, for example "12 selected".
     */
    public void onButtonCABSelectAll(ActionMode mode) {

        int nCount;

        nCount = 0;

        for (int nIndex = 1; nIndex < m_ListGrid.getItemCount() - 1; nIndex++) {

            if (m_ListGrid.getItemEnabled(nIndex)) {

                m_ListGrid.setItemSelected(nIndex, true);

                nCount++;
            }
        }

        m_ListGrid.refresh();

        mode.setTitle(nCount + " selected");

        return;
    }

    public void onButtonCABUnselectAll(ActionMode mode) {

        // Starts at 1 and covers every remaining row up to the end, including the last one.
        for (int nIndex = 1; nIndex < m_ListGrid.getItemCount(); nIndex++) {

            m_ListGrid.setItemSelected(nIndex, false);
        }

        m_ListGrid.refresh();

        mode.setTitle("0 selected");

        return;
    }

    /**
     * Offers renewal once the active account's package has between 0 and 30 days left, counted
     * inclusively. Each time the offer is shown, the stored AccountCCRReminder counter goes up by
     * one, so a counter starting at "0" allows five reminders before the "5" check stops them.
     */
    public void getCustomerCarePackageExpiring() {

        String szValue;

        if (!Common.GetAccountActive(getActivity())) {
            return;
        }

        long lDays = Common.GetAccountDaysRemaining(getActivity());
        if (lDays < 0 || lDays > 30) {
            return;
        }

        szValue = Common.ReadSetting("Settings", "AccountCCRReminder", "settings.xml", getActivity());
        if (szValue.equals("5")) {
            return;
        }

        // The counter is written before the dialog is shown, so a reminder counts even if the user
        // dismisses it.
        Common.WriteSetting("Settings", "AccountCCRReminder", "" + (Common.StringToInt(szValue) + 1), "settings.xml", getActivity());

        AlertDialog alertDialog;
        AlertDialog.Builder alertBuilder;

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.app_name);
        alertBuilder.setMessage("Your Customer Care Package expires in " + lDays + " days. You must renew your Customer Care Package to import and export and E-mail certificates.\nWould you like to renew now?");

        alertBuilder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                dialog.cancel();

                return;
            }
        });

        alertBuilder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int nWhich) {

                Intent intent;

                // Opens the renewal address from the string resources with the system handler for
                // web links.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url_purchasecare)));
                startActivity(intent);

                return;
            }
        });

        alertBuilder.setCancelable(true);

        alertDialog = alertBuilder.create();
        alertDialog.show();

        return;
    }

    /**
     * Created with the fragment and bound to the looper of the thread that constructs it. It
     * receives the activation task's finish message, with the save action in arg1, and repeats the
     * save without a second validation and without an action mode.
     */
    private final Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_DOWNLOAD_DONE) {

                onButtonCABSaveTo(msg.arg1, false, null);
            }
        }
    };

    /**
     * The message code the activation task has to send for m_Handler to resume the save.
     */
    public static final int MSG_DOWNLOAD_DONE = 1;
}
