/*
 * Builds certificates in memory through ItemCertInfo, prints them with CertificatePDFProgress, and
 * checks the PDF that lands in the app's temp folder. The checks use the PDF's extracted text and
 * the preview screen's print, e-mail and share actions. AsyncTask work runs inline and the main
 * looper is drained, so each print is finished by the time printToText reads the file. A shadow of
 * PrintManager keeps the job name and document adapter the app passes, so the test can pull the
 * printed bytes itself. Each test starts from a fresh host activity made in setUp, and the
 * certificate helper resets ItemCertInfo before opening a new certificate.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dorlavia.co.uk.easycert.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PdfJobsTest.ShadowPrintManagerRecorder.class)
public class PdfJobsTest {

	/** Test-only shadow: records the job the app hands to the print framework. */
	@Implements(PrintManager.class)
	public static class ShadowPrintManagerRecorder {
		/**
		 * Static, so the test can read the last recorded job after the print screen has run.
		 */
		static String s_szJobName;
		static PrintDocumentAdapter s_Adapter;

		@Implementation
		protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			s_szJobName = printJobName;
			s_Adapter = documentAdapter;
			return null;
		}
	}

	private Activity m_Activity;

	@Before
	public void setUp() {
		// Background work runs on the calling thread, so execute() does its work before returning
		// and only main-looper callbacks remain.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		m_Activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Starts a certificate the way MainWindow1 hands it to its editor, then fills it in. */
	private ItemCertInfo newCertificate(int dwId, String szEdition) {
		Intent intent = new Intent();
		intent.putExtra("data", new ItemOpenParcelable(dwId, "-1", false, Common.GetPageCount(dwId, "18.0")));
		// getInstance with null first drops any certificate still held from an earlier test. The
		// intent then opens a new one, which CertificateNew starts empty.
		ItemCertInfo.getInstance(m_Activity, null);
		ItemCertInfo cert = ItemCertInfo.getInstance(m_Activity, intent);
		cert.CertificateNew(false);
		// Header fields shared by every test; the later assertions on names and addresses rest on
		// these values.
		cert.CertificateWrite("Certificates", "Edition", szEdition);
		cert.CertificateWrite("Certificates", "Name", "Job 1");
		cert.CertificateWrite("Certificates", "CertNumber", "CN-4711");
		cert.CertificateWrite("Certificates", "ClientName", "Alice Example");
		cert.CertificateWrite("Certificates", "ClientAddress1", "1 Test Street");
		cert.CertificateWrite("Certificates", "InstallationName", "Flat 2");
		cert.CertificateWrite("Certificates", "InstallationAddress1", "9 Sample Road");
		return cert;
	}

	/** Prints the certificate as the editors' e-mail button does, and returns the PDF's text. */
	private String printToText(ItemCertInfo cert) throws Exception {
		CertificatePDFProgress progress = new CertificatePDFProgress(m_Activity);
		// addFile queues the certificate and the task writes it as certificate1.pdf in the temp
		// folder. idle() then runs its completion on the main thread, which in the preview tests
		// starts the preview screen.
		progress.addFile(cert);
		progress.execute("");
		shadowOf(Looper.getMainLooper()).idle();
		PdfReader reader = new PdfReader(new File(Common.GetAppPathTemp(m_Activity), "certificate1.pdf").getPath());
		StringBuilder sb = new StringBuilder();
		// iText numbers pages from 1, and the page texts are joined with newlines.
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			sb.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
		}
		reader.close();
		return sb.toString();
	}

	private static void assertContainsAll(String szText, String... szWanted) {
		for (String sz : szWanted) {
			// The failure message names the missing string.
			assertTrue("missing \"" + sz + "\"", szText.contains(sz));
		}
	}

	@Test
	public void domesticConditionReportPrintsObservationsAndBoard() throws Exception {
		ItemCertInfo cert = newCertificate(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, "18.0");
		cert.CertificateWrite("Main", "Purpose", "Change of tenancy");
		cert.CertificateWrite("Main", "DBDesignation", "DB1");
		cert.CertificateWrite("Main", "DBLocation", "Hall cupboard");
		// Two observations, each an item number, a description and a code, added as new nodes
		// under Main.
		String[][] obs = { { "1", "Socket outlet cracked in kitchen", "C2" }, { "2", "No RCD on bathroom lighting", "C3" } };
		for (String[] o : obs) {
			org.w3c.dom.Node node = cert.CertificateGetObservationNew("Main", false);
			cert.setNodeValue("Item", o[0], node);
			cert.setNodeValue("Description", o[1], node);
			cert.setNodeValue("Code", o[2], node);
		}
		String[] circuits = { "Cooker", "Ring final upstairs", "Immersion heater" };
		for (int i = 0; i < circuits.length; i++) {
			// Three circuits numbered 1 to 3, each filled into the node CertificateGetCircuit
			// returns.
			org.w3c.dom.Node node = cert.CertificateGetCircuit("Main", "-1", true);
			cert.setNodeValue("CircuitNumber", String.valueOf(i + 1), node);
			cert.setNodeValue("CircuitDescription", circuits[i], node);
		}

		String szText = printToText(cert);

		assertContainsAll(szText, "Client Name", "Alice Example", "Purpose", "Change of tenancy", "Certificate No", "CN-4711",
				"Socket outlet cracked in kitchen", "No RCD on bathroom lighting", "DB Designation", "DB1", "DB Location", "Hall cupboard",
				"Cooker", "Ring final upstairs", "Immersion heater");
	}

	@Test
	public void gasSafetyRecordPrintsAppliancesAndDefect() throws Exception {
		ItemCertInfo cert = newCertificate(Common.GAS_SAFETY_RECORD, "");
		cert.CertificateWrite("Main", "ReceivedName", "Bob Tenant");
		String[][] appliances = { { "Kitchen", "Combi boiler", "Vaillant" }, { "Lounge", "Gas fire", "Baxi" } };
		for (int i = 0; i < appliances.length; i++) {
			// Appliance sections are numbered from 1, one section per appliance, and each has its
			// own Item number.
			cert.CertificateWrite("GasApplianceDetails" + (i + 1), "Item", String.valueOf(i + 1));
			cert.CertificateWrite("GasApplianceDetails" + (i + 1), "Location", appliances[i][0]);
			cert.CertificateWrite("GasApplianceDetails" + (i + 1), "ApplianceType", appliances[i][1]);
			cert.CertificateWrite("GasApplianceDetails" + (i + 1), "Make", appliances[i][2]);
		}
		// A defect section that refers to the second appliance.
		cert.CertificateWrite("GasDefects1", "Item", "2");
		cert.CertificateWrite("GasDefects1", "FaultDetails", "Flue spillage");
		cert.CertificateWrite("GasDefects1", "ActionTaken", "Capped off");

		String szText = printToText(cert);

		assertContainsAll(szText, "Installation Address", "Flat 2", "Client Address", "Alice Example", "Received by", "Bob Tenant",
				"Kitchen", "Combi boiler", "Vaillant", "Lounge", "Gas fire", "Baxi", "Flue spillage", "Capped off");
	}

	@Test
	public void patReportPrintsThreeAppliances() throws Exception {
		ItemCertInfo cert = newCertificate(Common.PORTABLE_APPLIANCE_TEST_REPORT, "");
		String[] items = { "Kettle", "Desk lamp", "Extension lead" };
		for (int i = 0; i < items.length; i++) {
			// Each call returns a node that the test fills with an ID from A001 to A003, a
			// description and a Passed status.
			org.w3c.dom.Node node = cert.CertificateGetAppliance("-1", true);
			cert.setNodeValue("ApplianceID", "A00" + (i + 1), node);
			cert.setNodeValue("Description", items[i], node);
			cert.setNodeValue("Status", "Passed", node);
		}

		String szText = printToText(cert);

		assertContainsAll(szText, "Client Address", "Alice Example", "Installation Address", "9 Sample Road",
				"A001", "Kettle", "A002", "Desk lamp", "A003", "Extension lead");
	}

	/** Writes what a successful activation writes, so the preview's send and print options are open. */
	private void activate() {
		Common.WriteSetting("Settings", "AccountActivated", "1", "settings.xml", m_Activity);
		Common.WriteSetting("Settings", "AccountVersion", Common.GetAppVersion(m_Activity), "settings.xml", m_Activity);
		// The expiry written is one year from the current date in yyyyMMdd form, so it lies in the
		// future whenever the test runs.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, 1);
		Common.UpdateAccountInfo(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(c.getTime()), m_Activity);
	}

	/** Prints a certificate with the default preview action and opens the preview it starts. */
	private CertificatePDFView openPreview() throws Exception {
		// With default settings, printing ends by starting the preview, and the test builds that
		// screen from the recorded intent.
		printToText(newCertificate(Common.GAS_SAFETY_RECORD, ""));
		Intent started = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(CertificatePDFView.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CertificatePDFView.class, started).setup().get();
	}

	@Test
	public void previewOpensThePdf() throws Exception {
		CertificatePDFView view = openPreview();

		PDFView pdfView = view.findViewById(R.id.pdfView);
		// At least one page is loaded into the PDF viewer.
		assertTrue(pdfView.getPageCount() >= 1);
	}

	@Test
	public void printHandsTheFileToThePrintService() throws Exception {
		activate();
		CertificatePDFView view = openPreview();

		// The print action starts CertificatePDFPrint; building that activity makes it call
		// PrintManager.print, which the shadow records.
		view.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_PRINT, true);
		Intent started = shadowOf(view).getNextStartedActivity();
		assertEquals(CertificatePDFPrint.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(CertificatePDFPrint.class, started).setup();

		// The job takes its name from the certificate's Name field written in newCertificate.
		assertEquals("Job 1", ShadowPrintManagerRecorder.s_szJobName);
		File out = File.createTempFile("printed", ".pdf");
		ParcelFileDescriptor pfd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE);
		final boolean[] bDone = { false };
		// The recorded adapter writes all pages into a temp file. The flag is set only by
		// onWriteFinished, and it must be set before onWrite returns, because it is checked
		// straight after.
		ShadowPrintManagerRecorder.s_Adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, pfd, new CancellationSignal(),
				new PrintDocumentAdapter.WriteResultCallback() {
					@Override
					public void onWriteFinished(PageRange[] pages) {
						bDone[0] = true;
					}
				});
		assertTrue(bDone[0]);
		// The printed bytes must equal the PDF that the print step produced.
		assertArrayEquals(Files.readAllBytes(new File(Common.GetAppPathTemp(m_Activity), "certificate1.pdf").toPath()), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void emailAndShareSendTheFileThroughTheFileProvider() throws Exception {
		activate();
		CertificatePDFView view = openPreview();

		view.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_EMAIL, true);
		// Each action starts one activity, and the intents are read in the order the actions ran.
		Intent email = shadowOf(view).getNextStartedActivity();
		view.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_SHARE, true);
		Intent share = shadowOf(view).getNextStartedActivity();

		assertEquals(Intent.ACTION_SEND, email.getAction());
		Uri uri = email.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attachment is a content URI under the app's file provider authority, and it must
		// open for reading.
		assertEquals("content", uri.getScheme());
		assertEquals(view.getString(R.string.app_file_provider), uri.getAuthority());
		assertNotNull(view.getContentResolver().openInputStream(uri));
		// Share wraps a send intent in a chooser, and the inner intent carries the same URI.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(uri, shared.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void observationsOverflowOntoTheContinuationTemplateWithoutAnEdition() throws Exception {
		ItemCertInfo cert = newCertificate(Common.DOM_VISUAL_INSPECTION_REPORT, "");
		// Twelve observations, all coded C3, on a visual inspection report with no edition set.
		for (int i = 1; i <= 12; i++) {
			org.w3c.dom.Node node = cert.CertificateGetObservationNew("Main", false);
			cert.setNodeValue("Item", String.valueOf(i), node);
			cert.setNodeValue("Description", "Observation number " + i, node);
			cert.setNodeValue("Code", "C3", node);
		}

		String szText = printToText(cert);

		// The continuation heading must appear, and both an early observation and the last one
		// must be in the text.
		assertContainsAll(szText, "Observations (continued)", "Observation number 2", "Observation number 12");
	}
}
