/*
 * Shows a grid of certificate types that a user picks from to start a new certificate, and opens
 * the matching certificate activity for the picked entry. onCreateView makes this fragment the
 * grid's click listener. onResume rebuilds the grid through addListItems from the bundled
 * certificates XML and the saved settings, then may run onButtonAutoStart once, driven by the
 * startup data in Common.m_tStartup. A tap goes through onItemGridClicked, which checks a security
 * setting and storage permissions, maps the item's stored id to an activity class, launches it
 * with an ItemOpenParcelable, and records the id in a five-slot recently used list that
 * addListItems reads back for its Recent section. The answers to permission requests arrive in
 * onRequestPermissionsResult.
 */
package dorlavia.co.uk.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grid calls back through OnItemGridListener, and only onItemGridClicked does anything with
 * those calls. All list content lives in m_ListGrid, and every icon entry added here carries its
 * certificate RecordId as item data, which both launch paths compare against the Common id
 * constants.
 */
public class MainWindow1 extends Fragment implements OnItemGridListener
{
    /**
     * Set in onCreateView and filled by addListItems, so it is null until the view exists;
     * onResume, taps and onButtonAutoStart all read it after that point.
     */
    private Grid2ViewRecycler m_ListGrid;
    /**
     * Mode values for addListItems. VIEW_RECENT (1) is chosen only when the setting
     * CertificatesViewNew reads exactly "1"; any other value, including an empty one, gives
     * VIEW_ALL (0). They are static but not final, so an assignment anywhere would change the
     * values compared here.
     */
    public static int VIEW_ALL = 0;
    public static int VIEW_RECENT = 1;

    /**
     * Only inflates and configures the grid and adds no items. The items are added in onResume,
     * which runs every time the fragment comes to the front.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.main_window1, container, false);
        m_ListGrid = (Grid2ViewRecycler) view.findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(getActivity()));
        m_ListGrid.setHasFixedSize(true);
        // Registering this fragment as the listener is what routes taps on grid entries to
        // onItemGridClicked.
        m_ListGrid.setOnItemClickListener(this);
        return view;
    }

    /**
     * Rebuilds the list on every resume, so the grid reflects the current settings and the recent
     * list written by the last launch, then handles the one-time auto start.
     */
    public void onResume()
    {
        super.onResume();

        // The list must be built before the auto start below runs, because onButtonAutoStart only
        // opens a certificate whose id it finds among the grid's items.
        addListItems();

        // m_tStartup can be null; the auto start needs startup data to have been loaded and must
        // not have run already.
        if ((Common.m_tStartup != null))
        {
            if ((Common.m_tStartup.bGotStartupData == true) && (Common.m_tStartup.bDoneNew == false)) {
                // The auto start is posted on the grid with a 500 ms delay instead of being called
                // inline, so it runs on the UI thread after onResume has returned and the grid has
                // its items.
                m_ListGrid.postDelayed(new Runnable() {
                    public void run() {
                        onButtonAutoStart();
                    }
                }, 500);

                // The flag is set at once, before the delayed call fires, so a second resume
                // inside those 500 ms, or any later resume, does not queue another auto start.
                Common.m_tStartup.bDoneNew = true;
            }
        }
    }

    /**
     * Handles a tap at grid position index. It refuses when the security setting disables new
     * certificates, asks for any missing storage permission, then opens the activity for the
     * tapped item's id and records that id as recently used.
     */
    public void onItemGridClicked(int index)
    {
        // The value under Settings/New in security.xml gates every tap: "0" shows a security error
        // and stops, while any other value, including an empty one, lets the tap continue.
        String sCertsEnabled = Common.ReadSetting("Settings", "New", "security.xml", getActivity());
        if (sCertsEnabled.equals("0") == true)
        {
            Common.SetSecurityError("Permission denied.", getActivity());
            return;
        }

        // Collects only the storage permissions not yet granted, so the request asks just for what
        // is missing. With both granted the list stays empty and the tap goes on to open the
        // certificate.
        List<String> permissionsNeeded = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionsNeeded.isEmpty() == false)
        {
            // Runtime permission requests exist only from API 23. Below that the request is
            // skipped and the certificate still opens.
            if (Build.VERSION.SDK_INT >= 23)
            {
                // From API 23 the tap ends here with request code 1, and
                // onRequestPermissionsResult handles the answer. The tapped item is not opened
                // after a grant, so the user has to tap again.
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1);
                return;
            }
        }

        Intent activity = null;
        // The item data is the RecordId stored by addListItems. Several ids share one activity,
        // for example domestic and industrial minor works or the leisure and LPG gas records, and
        // the id still reaches that activity inside the parcelable built below.
        int dwId = m_ListGrid.getItemData(index);
        if (dwId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            activity = new Intent(getActivity(), Certificate18DomElectricalInstallation.class);
        }
        else
            if ((dwId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) || (dwId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT))
            {
                activity = new Intent(getActivity(), Certificate18DomElectricalCondition.class); // Note the same Activity used for both domestic Condition Reports.
            }
        else
            if ((dwId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS) || (dwId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS))
            {
                activity = new Intent(getActivity(), Certificate18DomMinorWorks.class);
            }
            else
                if ((dwId == Common.DOM_MINOR_INSTALLATION_MULTIPLE_WORKS) || (dwId == Common.IND_MINOR_INSTALLATION_MULTIPLE_WORKS))
                {
                    activity = new Intent(getActivity(), Certificate18DomMinorMultipleWorks.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_DWELLINGS)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmDwelling.class);
                }
            else
                if (dwId == Common.DOM_VISUAL_INSPECTION_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateDomVisualCondition.class);
                }
            else
                if (dwId == Common.ELECTRICAL_DANGER_NOTIFICATION)
                {
                    activity = new Intent(getActivity(), CertificateDangerNotification.class);
                }
            else
                if (dwId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
                {
                    activity = new Intent(getActivity(), Certificate18ElectricalInstallation.class);
                }
            else
                if (dwId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
                {
                    activity = new Intent(getActivity(), Certificate18ElectricalCondition.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL)
                {
                    activity = new Intent(getActivity(), CertificateLightingCompletionSmall.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
                {
                    activity = new Intent(getActivity(), CertificateLightingCompletionLarge.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_SERVICE_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateLightingServiceReport.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_DEVICE_LIST)
                {
                    activity = new Intent(getActivity(), CertificateLightingDeviceList.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION)
                {
                    activity = new Intent(getActivity(), CertificateLightingPeriodic.class);
                }
            else
                if (dwId == Common.EMERGENCY_LIGHTING_SITE_COMPLIANCE)
                {
                    activity = new Intent(getActivity(), CertificateLightingSiteCompliance.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_ACCEPTANCE)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmAcceptance.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_COMMISSIONING)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmCommissioning.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_DESIGN)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmDesign.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_INSPECTION)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmInspection.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_INSTALLATION)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmInstallation.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_MODIFICATION)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmModification.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_VERIFICATION)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmVerification.class);
                }
            else
                if (dwId == Common.FIRE_EXTINGUISHERS_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateFireExtinguishersReport.class);
                }
            else
                if (dwId == Common.FIRE_ALARM_DEVICE_LIST)
                {
                    activity = new Intent(getActivity(), CertificateFireAlarmDeviceList.class);
                }
            else
                if (dwId == Common.SOLAR_PV_ARRAY_TEST_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVArrayTest.class);
                }
            else
                if (dwId == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVSystemInspection.class);
                }
            else
                if (dwId == Common.SOLAR_PV_SYSTEM_VERIFICATION)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVSystemVerification.class);
                }
            else
                if (dwId == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVSSEGInstallation.class);
                }
            else
                if (dwId == Common.SOLAR_PV_INSTALLATION_CHECK_LIST)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVInstallationCheckList.class);
                }
            else
                if (dwId == Common.SOLAR_PV_CLIENT_HANDOVER_CERTIFICATE)
                {
                    activity = new Intent(getActivity(), CertificateSolarPVClientHandoverCertificate.class);
                }
            else
                if (dwId == Common.GAS_WARNING_NOTICE)
                {
                    activity = new Intent(getActivity(), CertificateGasWarningNotice.class);
                }
            else
                if (dwId == Common.GAS_SAFETY_RECORD)
                {
                    activity = new Intent(getActivity(), CertificateGasSafetyRecord.class);
                }
            else
                if (dwId == Common.GAS_INSTALLATION_SAFETY_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateGasInstallationSafetyReport.class);
                }
            else
                if ((dwId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD) || (dwId == Common.GAS_LPG_SAFETY_RECORD))
                {
                    activity = new Intent(getActivity(), CertificateGasLeisureSafetyRecord.class);
                }
            else
                if (dwId == Common.GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS)
                {
                    activity = new Intent(getActivity(), Certificate17DomMinorWorks.class);
                }
            else
                if (dwId == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST)
                {
                    activity = new Intent(getActivity(), CertificateGasServiceCheckList.class);
                }
            else
                if (dwId == Common.GAS_BREAKDOWNSERVICING_RECORD)
                {
                    activity = new Intent(getActivity(), CertificateGasBreakdownServicing.class);
                }
            else
                if (dwId == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD)
                {
                    activity = new Intent(getActivity(), CertificateGasPlantServiceRecord.class);
                }
            else
                if (dwId == Common.GAS_CENTRAL_HEATING_COMMISSIONING)
                {
                    activity = new Intent(getActivity(), CertificateGasCentralHeatingCommissioning.class);
                }
            else
                if (dwId == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateGasOilFiringServicingCommissioning.class);
                }
            else
                if (dwId == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT)
                {
                    activity = new Intent(getActivity(), CertificateGasOilSpillageAssessment.class);
                }
            else
                if (dwId == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE)
                {
                    activity = new Intent(getActivity(), CertificateGasOilWarningAdviceNotice.class);
                }
            else
                if (dwId == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS)
                {
                    activity = new Intent(getActivity(), CertificateGasFlueSystemsInVoids.class);
                }
            else
                if (dwId == Common.GAS_CATERING_VEHICLE_TRAILER_CHECK)
                {
                    activity = new Intent(getActivity(), CertificateGasCateringVehicleCheck.class);
                }
            else
                if (dwId == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION)
                {
                    activity = new Intent(getActivity(), CertificateGasCateringAppliancesSafetyInspection.class);
                }
            else
                if (dwId == Common.GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateGasOilFiringInstallationCompletion.class);
                }
            else
                if (dwId == Common.GAS_OIL_LANDLORD_INSTALLATION_CHECK)
                {
                    activity = new Intent(getActivity(), CertificateGasOilLandlordInstallationCheck.class);
                }
            else
                if (dwId == Common.GAS_OIL_STORAGE_RISK_ASSESSMENT)
                {
                    activity = new Intent(getActivity(), CertificateGasOilStorageAssessment.class);
                }
            else
                if (dwId == Common.GAS_OIL_FIRING_SERVICE_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateGasOilFiringServiceReport.class);
                }
            else
                if (dwId == Common.GAS_TESTING_AND_PURGING)
                {
                    activity = new Intent(getActivity(), CertificateGasTestingAndPurging.class);
                }
            else
                if (dwId == Common.GAS_LEGIONELLA_RISK_ASSESSMENT)
                {
                    activity = new Intent(getActivity(), CertificateGasLegionellaRisk.class);
                }
            else
                if (dwId == Common.GAS_UNVENTED_HOT_WATER_STORAGE)
                {
                    activity = new Intent(getActivity(), CertificateGasUnventedHotWaterStorage.class);
                }
            else
                if (dwId == Common.GAS_LAUNDRY_EQUIPMENT_SAFETY_SERVICE_REPORT)
                {
                    activity = new Intent(getActivity(), CertificateGasLaundrySafetyServiceReport.class);
                }
            else
                if (dwId == Common.GAS_CATERING_APPLIANCE_GAS_SAFETY_RECORD)
                {
                    activity = new Intent(getActivity(), CertificateGasCateringSafetyRecord.class);
                }
            else
                if (dwId == Common.GAS_LAUNDRY_GAS_SAFETY_RECORD)
                {
                    activity = new Intent(getActivity(), CertificateGasLaundryGasSafetyRecord.class);
                }
            else
                if (dwId == Common.PORTABLE_APPLIANCE_TEST_REPORT)
                {
                    activity = new Intent(getActivity(), CertificatePatTesting.class);
                }
            else
                if (dwId == Common.CONTINUATION_DB_DOMESTIC)
                {
                    activity = new Intent(getActivity(), Certificate18ContDBDomestic.class);
                }
            else
                if (dwId == Common.CONTINUATION_DB_INDUSTRIAL)
                {
                    activity = new Intent(getActivity(), Certificate18ContDBIndustrial.class);
                }
            else
                if (dwId == Common.CONTINUATION_GENERAL_COMMENTS)
                {
                    activity = new Intent(getActivity(), CertificateContComments.class);
                }
            else
                if (dwId == Common.CONTINUATION_OBSERVATIONS)
                {
                    activity = new Intent(getActivity(), CertificateContObservations.class);
                }
            else
                if (dwId == Common.CONTINUATION_DEVIATIONS)
                {
                    activity = new Intent(getActivity(), CertificateContDeviations.class);
                }
            else
                if (dwId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS)
                {
                    activity = new Intent(getActivity(), CertificateContAppliances.class);
                }
            else
                if (dwId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_1)
                {
                    activity = new Intent(getActivity(), CertificateCustomEngineersReportSheet1.class);
                }
            else
                if (dwId == Common.CUSTOM_ENGINEERS_REPORT_SHEET_2)
                {
                    activity = new Intent(getActivity(), CertificateCustomEngineersReportSheet2.class);
                }
            else
            {
                // Any id without a branch ends the tap here, with no launch and no change to the
                // recent list.
                return;
            }

        // The page count is looked up for this id with the "18.0" argument and passed to the
        // activity inside the parcelable.
        int nPages = Common.GetPageCount(dwId, "18.0");
        // The return value is discarded, so only what this call does to ItemCertInfo matters
        // before the launch.
        ItemCertInfo.getInstance(getActivity(), null);
        // The parcelable holds the id, the string "-1", false and the page count, and it travels
        // under the extra key "data".
        ItemOpenParcelable tOpen = new ItemOpenParcelable(dwId, "-1", false, nPages);
        activity.putExtra("data", tOpen);
        getActivity().startActivity(activity);	//start the certificates documents activity
        // The id is recorded only after startActivity and only on this tap path; onButtonAutoStart
        // launches without touching the recent list.
        UpdateRecentlyUsedList(dwId);
    }

    /**
     * Keeps a most recently used list of up to five certificate ids in the settings.xml keys
     * NewCertificate1 (newest) to NewCertificate5. An id already in any slot leaves the list as it
     * is, in its current position. Otherwise each entry moves down one slot, slot 5 drops off and
     * the new id goes into slot 1. Example: slots 10,20,30,40,50 and id 60 give 60,10,20,30,40.
     */
    public void UpdateRecentlyUsedList(int dwCertificateId)
    {
        String sCertificateId = String.valueOf(dwCertificateId);
        String sData;
        int dwCount;
        // Checks slots 1 to 5, since the loop stops before 6, by comparing strings against the
        // decimal form of the id.
        for (dwCount = 1; dwCount < 6; dwCount++)
        {
            sData = Common.ReadSetting("Settings", "NewCertificate" + dwCount, "settings.xml", getActivity());
            if (sData.equals(sCertificateId) == true)
            {
                return;
            }
        }
        // Shifts from the bottom up: 4 into 5, then 3 into 4, down to 1 into 2. Going top down
        // would copy slot 1's value into every later slot before those values were read.
        for (dwCount = 5; dwCount > 1; dwCount--)
        {
            sData = Common.ReadSetting("Settings", "NewCertificate" + (dwCount - 1), "settings.xml", getActivity());
            Common.WriteSetting("Settings", "NewCertificate" + dwCount, sData, "settings.xml", getActivity());
        }

        // Slot 1 is written last because the final shift step has already copied its old value
        // into slot 2.
        Common.WriteSetting("Settings", "NewCertificate1", sCertificateId, "settings.xml", getActivity());
    }

    /**
     * Rebuilds the whole grid. It may start a data upgrade, clears the items and adds an intro
     * header. In recent mode it adds a Recent Certificates section from NewCertificate1..5, then
     * every enabled certificate from the raw certificates XML under one separator per Type.
     * Finally it prunes headers left without items, applies the icon style setting and sets the
     * adapter. It is called from onResume and onButtonRefresh.
     */
    public void addListItems()
    {
        int dwCount = 0;

        String sViewMode= Common.ReadSetting("Settings", "CertificatesViewNew", "settings.xml", getActivity());
        int nViewMode = VIEW_ALL;
        if (sViewMode.equals("1") == true)
            nViewMode = VIEW_RECENT;

        File f = null;
        // A filelist.xml in the internal files directory starts MainWindow1UpgradeProgress; the
        // external files directory is checked only when that file is absent.
        f = new File(getActivity().getFilesDir(), "filelist.xml");
        if (f.exists() == true)
        {
            MainWindow1UpgradeProgress upgrade = new MainWindow1UpgradeProgress(getActivity());
            upgrade.execute();
        }
        else
        {
            // The external candidate is looked at only in the else branch, so at most one upgrade
            // is started per rebuild.
            f = new File(getActivity().getExternalFilesDir(null), "filelist.xml");
            // Without shared storage that folder is the data folder itself: nothing to upgrade.
            if ((f.exists() == true) && (getActivity().getExternalFilesDir(null).equals(Common.FileGetAppData(getActivity())) == false))
            {
                MainWindow1UpgradeProgress upgrade = new MainWindow1UpgradeProgress(getActivity());
                upgrade.execute();
            }
        }

        // Clearing first makes each call a full rebuild, so repeated resumes do not pile up
        // duplicate entries.
        m_ListGrid.removeAll();

        // The intro header takes position 0, and in recent mode the separator added next takes
        // position 1. That is why the sorted insert below starts scanning at position 2.
        m_ListGrid.addItemHeader("Select below to create a new certificate in the software.");

        // The certificates raw resource is parsed again on each rebuild. The Recent section and
        // the main list both query its //Certificate nodes for Name, RecordId, Enabled and Type.
        XMLHandler xTree = new XMLHandler(getActivity());
        xTree.OpenFile(R.raw.certificates);

        String sRecordId = "";
        String sCertsEnabled = "";
        int dwCertificateId;
        String sEnabled = "";
        String sName = "";
        String sData = "";

        // Add Recently Used Certificates Header
        if (nViewMode == VIEW_RECENT)
        {
            m_ListGrid.addItemSeparator("Recent Certificates");
            // Slots are read in order 1 to 5 and empty ones are skipped. Each non-empty slot is
            // compared as a string against the RecordId of every Certificate node.
            for (dwCount = 1; dwCount < 6; dwCount++)
            {
                sData = Common.ReadSetting("Settings", "NewCertificate" + dwCount, "settings.xml", getActivity());
                if (sData.equals("") == true)
                    continue;

                XMLNodeList pNode = xTree.getNodesFromPath("//Certificate");
                for (int nCount = 0; nCount < pNode.getLength(); ++nCount)
                {
                    sRecordId = xTree.getNodeValue("RecordId", pNode.item(nCount));
                    if (sRecordId.equals(sData) == true)
                    {
                        sName = xTree.getNodeValue("Name", pNode.item(nCount));

                        // Find the sorted position by name, stopping at the next view type 4 entry
                        int nEntry;
                        // The scan stops at the first item of view type 4 or at the first item
                        // whose text sorts after sName, ignoring case. Example: with "Beta" at 2
                        // and "Delta" at 3, "Charlie" stops at 3 because "Delta" compares greater,
                        // and is inserted between them. When neither stop occurs, nEntry ends at
                        // getItemCount and the entry is appended.
                        for (nEntry = 2; nEntry < m_ListGrid.getItemCount(); nEntry++)
                        {
                            int nType = m_ListGrid.getItemViewType(nEntry);
                            if (nType == 4)
                            {
                                Common.DebugPrint("break:" + nEntry);
                                break;
                            }
                            String sTemp = m_ListGrid.getItemText(nEntry);
                            if (sTemp.compareToIgnoreCase(sName) > 0)
                            {
                                break;
                            }
                        }

                        // insertItemIcon returns the index where the item was placed, and
                        // setItemData must use that index. The same certificate is also added
                        // again in the main list below, so it can appear twice.
                        int dwIndex = m_ListGrid.insertItemIcon(nEntry, sName, "", R.drawable.icon_certificatenewsticky);
                        // The stored string is turned back into an int id, so a tap here
                        // dispatches exactly like a tap in the main list.
                        m_ListGrid.setItemData(dwIndex, Common.StringToInt(sData));
                    }
                }
            }
        }

        // sOldType starts empty, so the first enabled node always opens a section. After that a
        // separator is added only when Type changes, so the XML must keep certificates of one Type
        // together for each section title to appear only once.
        String sOldType = "";
        int nCount = 0;
        XMLNodeList pNode = xTree.getNodesFromPath("//Certificate");
        for (nCount = 0; nCount < pNode.getLength(); ++nCount)
        {
            sEnabled = xTree.getNodeValue("Enabled", pNode.item(nCount));
            // Only nodes whose Enabled value is exactly "1" count. This check comes before the
            // separator, so disabled nodes never open a section.
            if (sEnabled.equals("1") == false)
            {
                continue;
            }

            String sType = xTree.getNodeValue("Type", pNode.item(nCount));
            if (sType.equals(sOldType) == false)
            {
                // Types "1" and "2" have their own titles; every other value, including an empty
                // one, goes under Continuation Pages.
                if (sType.equals("1") == true)
                    m_ListGrid.addItemSeparator("Domestic Certificates");
                else if (sType.equals("2") == true)
                    m_ListGrid.addItemSeparator("Commercial Certificates");
                else
                    m_ListGrid.addItemSeparator("Continuation Pages");
                sOldType = sType;
            }

            sName = xTree.getNodeValue("Name", pNode.item(nCount));
            dwCertificateId = Common.StringToInt(xTree.getNodeValue("RecordId", pNode.item(nCount)));

            // These two filters run after the separator has been added, so a section whose
            // certificates are all filtered out leaves a bare separator for the pass below to
            // remove. A CertificateId<n> setting of "0" hides that certificate, and any other or
            // empty value keeps it.
            if (Common.GetCertificateEnabled(dwCertificateId, getActivity()) == false)
                continue;
            sCertsEnabled = Common.ReadSetting("Settings", "CertificateId" + dwCertificateId, "settings.xml", getActivity());
            if (sCertsEnabled.equals("0") == true)
                continue;

            // addItemIcon appends the item and returns its index, which then gets the RecordId as
            // item data for onItemGridClicked.
            int dwId = m_ListGrid.addItemIcon(sName, "", R.drawable.icon_certificatenew);
            m_ListGrid.setItemData(dwId, dwCertificateId);
        }

        // Remove Duplicate header or end with header
        for (int nEntry = m_ListGrid.getItemCount()-1; nEntry > -1; nEntry--)
        {
            // The pass walks from the last item back to 0, so removing the item at nEntry never
            // shifts the positions still to be visited. A type 1 item is removed when it is last
            // or when the next item is also type 1. Example: with three type 1 items at the end,
            // the last is removed first, the one before it then becomes last and is removed, and
            // so on until none of the three remain.
            int nType = m_ListGrid.getItemViewType(nEntry);
            if (nType == 1)
            {
                int nNext = nEntry+1;
                if (nNext >= m_ListGrid.getItemCount())
                {
                    m_ListGrid.removeItem(nEntry, false);
                }
                else
                {
                    nType = m_ListGrid.getItemViewType(nNext);
                    if (nType == 1)
                    {
                        // Only the earlier of two neighbouring type 1 items is removed. Example:
                        // type 1 at 4 and 5 with an icon at 6: position 5 stays because an icon
                        // follows it, and position 4 goes.
                        m_ListGrid.removeItem(nEntry, false);
                    }
                }
            }
        }

        // CertificatesIcon selects the layout: "0" small, "1" large, "2" or empty list, "3" the
        // first tile style, and any other value the second tile style.
        sData = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", getActivity());
        if (sData.equals("0") == true)
        {
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        }
        else if (sData.equals("1") == true)
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        }
        else if ((sData.equals("2") == true) || (sData.equals("") == true))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        }
        else if (sData.equals("3") == true)
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        }
        else
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        }
        // The adapter is set last, after every insert and removal and the style choice.
        m_ListGrid.setAdapter2();
    }

    /**
     * Opens the certificate whose id is in Common.m_tStartup.dwCertificateId, but only if that id
     * is the item data of some item in the grid. This means a certificate hidden by the filters in
     * addListItems is not opened. It relies on m_tStartup being non-null, which onResume checks
     * before posting this call.
     */
    public void onButtonAutoStart()
    {
        int nCount;
        boolean bFound = false;

        // Linear scan over every position, ended by the first match.
        for (nCount = 0; nCount < m_ListGrid.getItemCount(); nCount++)
        {
            if (m_ListGrid.getItemData(nCount) == Common.m_tStartup.dwCertificateId)
            {
                bFound = true;
                break;
            }
        }

        if (bFound == false)
            return;

        Intent activity = null;
        // The ids listed here map to the same activities as in onItemGridClicked; an id with no
        // branch returns without launching anything.
        if (Common.m_tStartup.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            activity = new Intent(getActivity(), Certificate18DomElectricalInstallation.class);
        }
        else if (
                (Common.m_tStartup.dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT) ||
                (Common.m_tStartup.dwCertificateId == Common.DOM_ELECTRICAL_INSTALL_CONDITION_RENTED_REPORT))
        {
            activity = new Intent(getActivity(), Certificate18DomElectricalCondition.class); // Note the same Activity used for both domestic Condition Reports.
        }
        else if (Common.m_tStartup.dwCertificateId == Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS)
        {
            activity = new Intent(getActivity(), Certificate18DomMinorWorks.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.IND_MINOR_ELECTRICAL_INSTALLATION_WORKS)
        {
            activity = new Intent(getActivity(), Certificate18DomMinorWorks.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_DWELLINGS)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmDwelling.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.DOM_VISUAL_INSPECTION_REPORT)
        {
            activity = new Intent(getActivity(), CertificateDomVisualCondition.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.ELECTRICAL_DANGER_NOTIFICATION)
        {
            activity = new Intent(getActivity(), CertificateDangerNotification.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE)
        {
            activity = new Intent(getActivity(), Certificate18ElectricalInstallation.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT)
        {
            activity = new Intent(getActivity(), Certificate18ElectricalCondition.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_SMALL)
        {
            activity = new Intent(getActivity(), CertificateLightingCompletionSmall.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.EMERGENCY_LIGHTING_COMPLETION_LARGE)
        {
            activity = new Intent(getActivity(), CertificateLightingCompletionLarge.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.EMERGENCY_LIGHTING_PERIODIC_INSPECTION)
        {
            activity = new Intent(getActivity(), CertificateLightingPeriodic.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_ACCEPTANCE)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmAcceptance.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_COMMISSIONING)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmCommissioning.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_DESIGN)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmDesign.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_INSPECTION)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmInspection.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_INSTALLATION)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmInstallation.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_MODIFICATION)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmModification.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.FIRE_ALARM_VERIFICATION)
        {
            activity = new Intent(getActivity(), CertificateFireAlarmVerification.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.SOLAR_PV_ARRAY_TEST_REPORT)
        {
            activity = new Intent(getActivity(), CertificateSolarPVArrayTest.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.SOLAR_PV_SYSTEM_INSPECTION_REPORT)
        {
            activity = new Intent(getActivity(), CertificateSolarPVSystemInspection.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.SOLAR_PV_SYSTEM_VERIFICATION)
        {
            activity = new Intent(getActivity(), CertificateSolarPVSystemVerification.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.SOLAR_PV_SSEG_INSTALLATION_COMMISSIONING_FORM)
        {
            activity = new Intent(getActivity(), CertificateSolarPVSSEGInstallation.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_WARNING_NOTICE)
        {
            activity = new Intent(getActivity(), CertificateGasWarningNotice.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_SAFETY_RECORD)
        {
            activity = new Intent(getActivity(), CertificateGasSafetyRecord.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_INSTALLATION_SAFETY_REPORT)
        {
            activity = new Intent(getActivity(), CertificateGasInstallationSafetyReport.class);
        }
        else if (
            (Common.m_tStartup.dwCertificateId == Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD) ||
            (Common.m_tStartup.dwCertificateId == Common.GAS_LPG_SAFETY_RECORD)
        )
        {
            activity = new Intent(getActivity(), CertificateGasLeisureSafetyRecord.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_MINOR_ELECTRICAL_INSTALLATION_WORKS)
        {
            activity = new Intent(getActivity(), Certificate17DomMinorWorks.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_SERVICEMAINTENANCE_CHECK_LIST)
        {
            activity = new Intent(getActivity(), CertificateGasServiceCheckList.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_BREAKDOWNSERVICING_RECORD)
        {
            activity = new Intent(getActivity(), CertificateGasBreakdownServicing.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_PLANT_COMMISSIONINGSERVICING_RECORD)
        {
            activity = new Intent(getActivity(), CertificateGasPlantServiceRecord.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_CENTRAL_HEATING_COMMISSIONING)
        {
            activity = new Intent(getActivity(), CertificateGasCentralHeatingCommissioning.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_FIRING_SERVICING_COMMISSIONING_REPORT)
        {
            activity = new Intent(getActivity(), CertificateGasOilFiringServicingCommissioning.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_STORAGE_TANK_SPILLAGE_ASSESSMENT)
        {
            activity = new Intent(getActivity(), CertificateGasOilSpillageAssessment.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_WARNING_AND_ADVICE_NOTICE)
        {
            activity = new Intent(getActivity(), CertificateGasOilWarningAdviceNotice.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_SAFETY_CHECK_FLUE_SYSTEMS_IN_VOIDS)
        {
            activity = new Intent(getActivity(), CertificateGasFlueSystemsInVoids.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_CATERING_VEHICLE_TRAILER_CHECK)
        {
            activity = new Intent(getActivity(), CertificateGasCateringVehicleCheck.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_CATERING_APPLIANCES_GAS_SAFETY_INSPECTION)
        {
            activity = new Intent(getActivity(), CertificateGasCateringAppliancesSafetyInspection.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_FIRING_INSTALLATION_COMPLETION_REPORT)
        {
            activity = new Intent(getActivity(), CertificateGasOilFiringInstallationCompletion.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_LANDLORD_INSTALLATION_CHECK)
        {
            activity = new Intent(getActivity(), CertificateGasOilLandlordInstallationCheck.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_STORAGE_RISK_ASSESSMENT)
        {
            activity = new Intent(getActivity(), CertificateGasOilStorageAssessment.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_OIL_FIRING_SERVICE_REPORT)
        {
            activity = new Intent(getActivity(), CertificateGasOilFiringServiceReport.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_TESTING_AND_PURGING)
        {
            activity = new Intent(getActivity(), CertificateGasTestingAndPurging.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_LEGIONELLA_RISK_ASSESSMENT)
        {
            activity = new Intent(getActivity(), CertificateGasLegionellaRisk.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.GAS_UNVENTED_HOT_WATER_STORAGE)
        {
            activity = new Intent(getActivity(), CertificateGasUnventedHotWaterStorage.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_DB_DOMESTIC)
        {
            activity = new Intent(getActivity(), Certificate18ContDBDomestic.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_DB_INDUSTRIAL)
        {
            activity = new Intent(getActivity(), Certificate18ContDBIndustrial.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_GENERAL_COMMENTS)
        {
            activity = new Intent(getActivity(), CertificateContComments.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_OBSERVATIONS)
        {
            activity = new Intent(getActivity(), CertificateContObservations.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_DEVIATIONS)
        {
            activity = new Intent(getActivity(), CertificateContDeviations.class);
        }
        else if (Common.m_tStartup.dwCertificateId == Common.CONTINUATION_APPLIANCES_AND_DEFECTS)
        {
            activity = new Intent(getActivity(), CertificateContAppliances.class);
        }
        else
        {
            return;
        }

        // The launch steps match a tap: a page count for "18.0", the ItemCertInfo call and the
        // parcelable under "data". The recent list is left unchanged.
        int nPages = Common.GetPageCount(Common.m_tStartup.dwCertificateId, "18.0");
        ItemCertInfo.getInstance(getActivity(), null);
        ItemOpenParcelable tOpen = new ItemOpenParcelable(Common.m_tStartup.dwCertificateId, "-1", false, nPages);
        activity.putExtra("data", tOpen);
        getActivity().startActivity(activity);	//start the certificates documents activity
    }

    /**
     * Double taps do nothing; a single tap already opens the certificate.
     */
    public void onItemGridDoubleClicked(int index)
    {

    }

    public void onItemGridUpdated(int index, String sData)
    {

    }

    /**
     * Performs the same full rebuild as onResume, including the check for filelist.xml.
     */
    public void onButtonRefresh()
    {
        addListItems();
    }

    /**
     * Handles the answer to the request made in onItemGridClicked with code 1; any other code
     * skips the loop and leaves deny false. Results are matched by permission name, so their order
     * does not matter, and empty arrays show nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        boolean deny = false;

        switch (requestCode)
        {
            case 1:
                for (int dwResult = 0; dwResult < permissions.length; dwResult++)
                {
                    if (permissions[dwResult].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true)
                    {
                        if (grantResults[dwResult] == PackageManager.PERMISSION_GRANTED)
                        {
                            // A granted write permission runs Common.SetupDefaultSettings once for
                            // each result entry that carries it.
                            Common.SetupDefaultSettings(getActivity());
                        }
                        else
                        {
                            // A refused write or read permission sets deny, and one refusal is
                            // enough to show the dialog below, even if the other permission was
                            // granted.
                            deny = true;
                        }
                    }
                    else if (permissions[dwResult].equals(Manifest.permission.READ_EXTERNAL_STORAGE) == true)
                    {
                        if (grantResults[dwResult] != PackageManager.PERMISSION_GRANTED)
                        {
                            deny = true;
                        }
                    }
                }
                break;
        }

        if (deny == true)
        {
            // The positive button is labelled Cancel and only closes the dialog. The negative
            // button, labelled OK, opens the system details page for this package, where storage
            // permission can be changed.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Storage Permissions Required");
            builder.setMessage("You have disabled Storage permissions permanently.\n        To enable the permissions please go to Settings -> Permissions and enable the Storage Permissions.\n        Click OK to go to the Settings screen to change permissions.");
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: Uri with this app's package name tells
                    // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to show.
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            // Because the dialog is cancelable, the back key or a tap outside closes it just as
            // Cancel does.
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }
}
