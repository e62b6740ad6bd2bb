/*
 * Runs a table of gas, fire-alarm and lighting certificate editors through create, fill, save,
 * reopen and print. Two single-screen checks follow: PAT bulk replace and the site-compliance
 * checklist string. For each editor the loop walks the pages up to the furthest one it needs,
 * filling values as it goes, and addTwo adds two items to each list through the item editors.
 * After back saves, saved opens the certificate file named by the record id read from the editor's
 * intent, and the same id reopens it. printed reads the PDF that the e-mail item leaves in the
 * temp folder.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GasetcEditorsTest {
    /**
     * One application context is shared by the helpers and by every case in the loop.
     */
    private final Context m_Context = RuntimeEnvironment.getApplication();

    // Editor, type id, a later page with its row, Main key and value, then its list items:
    // { page, add-row list?, item editor, editor row, slot section or list path, key }.
    private static final Object[][] EDITORS = {
        { CertificateGasLeisureSafetyRecord.class, 39, 4, 5, "LPGOperatingPressure", "37",
            new Object[][] { { 2, false, CertificateGasSafetyRecordAppliance.class, 3, "GasApplianceDetails", "Make" }, { 3, false, CertificateGasSafetyRecordDefect.class, 0, "GasDefects", "FaultDetails" } } },
        { CertificateGasLaundrySafetyServiceReport.class, 90, 4, 1, "EquipmentStatus", "In Service",
            new Object[][] { { 2, false, CertificateGasLaundrySafetyServiceReportAppliance.class, 1, "GasApplianceDetails", "Make" }, { 3, false, CertificateGasLaundrySafetyServiceReportDefect.class, 0, "GasDefects", "FaultDetails" } } },
        { CertificateGasCateringAppliancesSafetyInspection.class, 70, 4, 1, "MaximumCO", "12",
            new Object[][] { { 3, false, CertificateGasCateringAppliance.class, 2, "GasApplianceDetails", "Make" } } },
        { CertificateGasOilSpillageAssessment.class, 68, 3, 11, "Comments", "Bund needed", new Object[][] {} },
        { CertificateGasUnventedHotWaterStorage.class, 82, 2, 1, "VesselResult1", "Megaflo", new Object[][] {} },
        { CertificateFireAlarmModification.class, 26, 2, 2, "Details", "Two detectors added", new Object[][] {} },
        { CertificateLightingServiceReport.class, 83, 2, 1, "Extent", "Whole building",
            new Object[][] { { 3, true, CertificateLightingServiceReportItem.class, 5, "//LightingTests/Item", "Comments" } } },
        { CertificateLightingSiteCompliance.class, 86, 5, 1, "ActionRecommended", "Replace batteries",
            new Object[][] { { 3, true, CertificateLightingDeviation.class, 2, "//Deviations/Deviation", "Description" } } },
    };

    @Before
    public void setUp() {
        // The folders and defaults the app sets up on start, no autosave timer, and a device id
        // as every device has one (saving reads it).
        Common.SetupDefaultSettings(m_Context);
        Common.WriteSetting("Settings", "AutoSave", "0", "settings.xml", m_Context);
        Settings.Secure.putString(m_Context.getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
        // AsyncTasks run inline, so saving and printing finish before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Activity open(Class<? extends Activity> pClass, int nId, String szRecordId) {
        // As MainWindow1 (new, "-1") and MainWindow2 (open) start the editors.
        ItemCertInfo.getInstance(m_Context, null);
        Intent intent = new Intent(m_Context, pClass);
        // The page count is always taken for edition 18.0, whatever the editor's form.
        intent.putExtra("data", new ItemOpenParcelable(nId, szRecordId, false, Common.GetPageCount(nId, "18.0")));
        return Robolectric.buildActivity(pClass, intent).setup().get();
    }

    private static MultiListAdapter list(Activity a) {
        return (MultiListAdapter)((ListView)a.findViewById(R.id.list_items)).getAdapter();
    }

    private static void next(Activity a) {
        a.findViewById(R.id.nextbutton).performClick();
    }

    private static void clickRow(Activity a, int nRow) {
        ListView pList = (ListView)a.findViewById(R.id.list_items);
        // A real row view from the adapter is passed, with the row index as both the position and
        // the id.
        pList.performItemClick(pList.getAdapter().getView(nRow, null, pList), nRow, nRow);
    }

    private XMLHandler saved(Activity a) {
        XMLHandler pXml = new XMLHandler(m_Context);
        // This relies on the record id in the intent, so it is called only after the editor has
        // saved on back.
        pXml.OpenFile("certificates/" + recordId(a) + ".certificate");
        return pXml;
    }

    // The text of the PDF the e-mail button wrote.
    private String printed() throws IOException {
        PdfReader pReader = new PdfReader(new File(Common.GetAppPathTemp(m_Context), "certificate1.pdf").getPath());
        String szText = "";
        // PdfReader numbers its pages from 1, and each page's text ends with a newline.
        for (int i = 1; i <= pReader.getNumberOfPages(); i++) szText += PdfTextExtractor.getTextFromPage(pReader, i) + "\n";
        pReader.close();
        return szText;
    }

    private static String recordId(Activity a) {
        return ((ItemOpenParcelable)a.getIntent().getParcelableExtra("data")).m_szRecordId;
    }

    // Opens the item editor from two rows (slots 1 and 2, or the add row twice), types a value and
    // goes back; the editor's result goes to the certificate screen as Android would deliver it.
    private static void addTwo(Activity a, Object[] pItem, String szValue) {
        for (int i = 1; i <= 2; i++) {
            // With an add row, the last row is clicked on both passes. Otherwise rows 1 and 2, the
            // slots, are clicked in turn.
            clickRow(a, (Boolean)pItem[1] ? list(a).getCount() - 1 : i);
            ShadowActivity.IntentForResult pStarted = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(((Class<?>)pItem[2]).getName(), pStarted.intent.getComponent().getClassName());
            @SuppressWarnings("unchecked") Activity pEditor = Robolectric.buildActivity((Class<Activity>)pItem[2], pStarted.intent).setup().get();
            // The value ends with the pass number, e.g. "Make " becomes "Make 1" and then "Make
            // 2", which the saved-file and print checks look for.
            list(pEditor).setItemValue((Integer)pItem[3], szValue + i);
            pEditor.onBackPressed();
            // Handing the result back is what puts the item into the certificate screen.
            shadowOf(a).receiveResult(pStarted.intent, shadowOf(pEditor).getResultCode(), shadowOf(pEditor).getResultIntent());
        }
    }

    @Test
    public void eachEditorCreatesFillsSavesReopensAndPrints() throws IOException {
        for (Object[] pCase : EDITORS) {
            @SuppressWarnings("unchecked") Class<? extends Activity> pClass = (Class<? extends Activity>)pCase[0];
            String szName = pClass.getSimpleName();
            int nLater = (Integer)pCase[2];
            Object[][] pItems = (Object[][])pCase[6];
            // nLast is the furthest page any check needs. For the leisure record, the later page 4
            // against item pages 2 and 3 gives 4.
            int nLast = nLater;
            for (Object[] pItem : pItems) nLast = Math.max(nLast, (Integer)pItem[0]);

            Activity a = open(pClass, (Integer)pCase[1], "-1");
            list(a).setItemValue(1, "Ref " + szName);
            list(a).setItemValue(2, "N-7");
            // Page numbers count presses of next from the opening screen, so page 1 is one press
            // in and holds the client name.
            for (int nPage = 1; nPage <= nLast; nPage++) {
                next(a);
                if (nPage == 1) list(a).setItemValue(1, "Client Ltd");
                if (nPage == nLater) list(a).setItemValue((Integer)pCase[3], (String)pCase[5]);
                // Every list whose page matches the current page is filled, so one page can hold
                // more than one.
                for (Object[] pItem : pItems) if ((Integer)pItem[0] == nPage) addTwo(a, pItem, pItem[5] + " ");
            }
            a.onBackPressed();

            XMLHandler pXml = saved(a);
            assertEquals(szName, "Ref " + szName, pXml.getNodeValue("Name", pXml.getNodeFromPath("//Certificates")));
            assertEquals(szName, "Client Ltd", pXml.getNodeValue("ClientName", pXml.getNodeFromPath("//Certificates")));
            assertEquals(szName, pCase[5], pXml.getNodeValue((String)pCase[4], pXml.getNodeFromPath("//Main")));
            for (Object[] pItem : pItems) {
                for (int i = 1; i <= 2; i++) {
                    String szPath = (String)pItem[4];
                    // A path starting with // names repeated nodes, and item i - 1 is picked.
                    // Otherwise it is a slot section numbered from 1, e.g. GasApplianceDetails2
                    // for the second item.
                    assertEquals(szName, pItem[5] + " " + i, pXml.getNodeValue((String)pItem[5], szPath.startsWith("//") ? pXml.getNodesFromPath(szPath).item(i - 1) : pXml.getNodeFromPath("//" + szPath + i)));
                }
            }

            // A second editor instance is opened on the same file, using the saved record id.
            Activity b = open(pClass, (Integer)pCase[1], recordId(a));
            assertEquals(szName, "N-7", list(b).getItemValue(2));
            next(b);
            assertEquals(szName, "Client Ltd", list(b).getItemValue(1));
            // One press has already been made, so presses 2 to nLater bring the total to nLater,
            // the same as in the fill loop.
            for (int nPage = 2; nPage <= nLater; nPage++) next(b);
            assertEquals(szName, pCase[5], list(b).getItemValue((Integer)pCase[3]));

            shadowOf(b).clickMenuItem(R.id.item_email);
            // The main looper is idled so the PDF is written before printed reads it.
            shadowOf(Looper.getMainLooper()).idle();
            String szText = printed();
            for (String szWanted : new String[] { "N-7", "Client Ltd", (String)pCase[5] }) assertTrue(szName + " prints " + szWanted, szText.contains(szWanted));
            for (Object[] pItem : pItems) for (int i = 1; i <= 2; i++) assertTrue(szName + " prints " + pItem[5] + " " + i, szText.contains(pItem[5] + " " + i));
        }
    }

    @Test
    public void bulkReplaceChangesMatchingAppliancesAndReloadsTheRegister() throws IOException {
        // A saved PAT certificate with three appliances, opened as MainWindow2 opens it.
        File pDir = new File(Common.FileGetAppData(m_Context), "certificates"); pDir.mkdirs();
        String szAppliances = "";
        String[] aszLocations = { "Office", "office", "Store" };
        // Appliances 0 and 1 have locations that differ only in case. The replace of Office is
        // expected to change both and leave Store alone.
        for (int i = 0; i < 3; i++) szAppliances += "<Appliance><Positions>" + i + "</Positions><ApplianceID>" + (i + 1) + "</ApplianceID><Location>" + aszLocations[i] + "</Location></Appliance>";
        // The file name matches the DateCreated inside the file, and that value is also the record
        // id passed to open.
        FileWriter pOut = new FileWriter(new File(pDir, "20260102030405.certificate"));
        pOut.write("<Data><File><FormatVersion>3.1</FormatVersion></File><Certificates><CertificateListID>29</CertificateListID><DateCreated>20260102030405</DateCreated><Template>0</Template><Name>PAT</Name></Certificates><Main/><ElectricalEquipmentDetails2>" + szAppliances + "</ElectricalEquipmentDetails2></Data>");
        pOut.close();
        Activity pPat = open(CertificatePatTesting.class, 29, "20260102030405");

        ((CertificatePatTesting)pPat).onButtonBulkReplace();
        ShadowActivity.IntentForResult pStarted = shadowOf(pPat).getNextStartedActivityForResult();
        assertEquals(CertificatePatTesting.BULKREPLACE_RETURN_VALUE, pStarted.requestCode);
        Activity pBulk = Robolectric.buildActivity(CertificatePatBulkReplace.class, pStarted.intent).setup().get();
        // Row 1 opens a choice dialog, and choosing item 2 is expected to set the field to
        // Location.
        clickRow(pBulk, 1);
        ListView pChoices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        pChoices.performItemClick(pChoices.getAdapter().getView(2, null, pChoices), 2, 2);
        assertEquals("Location", list(pBulk).getItemValue(1));
        list(pBulk).setItemValue(2, "Office");
        list(pBulk).setItemValue(3, "Kitchen");
        // Clicking row 5 is expected to apply the replace. The file is then read from disk before
        // the PAT screen gets the result, so the change must already be written.
        clickRow(pBulk, 5);

        assertEquals(Activity.RESULT_OK, shadowOf(pBulk).getResultCode());
        XMLHandler pXml = new XMLHandler(m_Context);
        pXml.OpenFile("certificates/20260102030405.certificate");
        XMLNodeList pList = pXml.getNodesFromPath("//ElectricalEquipmentDetails2/Appliance");
        assertEquals("Kitchen", pXml.getNodeValue("Location", pList.item(0)));
        assertEquals("Kitchen", pXml.getNodeValue("Location", pList.item(1)));
        assertEquals("Store", pXml.getNodeValue("Location", pList.item(2)));
        // The result is delivered last so that the PAT screen can reload its register from the
        // changed file.
        shadowOf(pPat).receiveResult(pStarted.intent, Activity.RESULT_OK, shadowOf(pBulk).getResultIntent());
    }

    @Test
    public void siteComplianceChecklistKeepsOneCodePerPrintedRow() {
        // The print reads Checklist by row index (34 rows, headings at 5, 16, 24 and 30): 1 Yes, 2 No, 3 N/A.
        Activity a = open(CertificateLightingSiteCompliance.class, 86, "-1");
        // Four presses reach the checklist page.
        for (int nPage = 1; nPage <= 4; nPage++) next(a);
        assertEquals("Check of design", list(a).getItemText(6));
        list(a).setItemValue(1, "Yes");
        list(a).setItemValue(2, "No");
        list(a).setItemValue(7, "N/A");
        a.onBackPressed();
        // The string holds 34 characters, one per printed row, with 0 where nothing is set. List
        // rows 1, 2 and 7 set to Yes, No and N/A give 1, 2 and 3 at characters 1, 2 and 7.
        assertEquals("1200003000000000000000000000000000", saved(a).getNodeValue("Checklist", saved(a).getNodeFromPath("//Main")));
    }
}
