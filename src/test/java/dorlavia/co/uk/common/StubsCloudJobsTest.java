/*
 * Builds a two-page PDF with iText in setUp and puts it in both the temp folder and the app data
 * folder. It then opens CertificatePDFView on it with a folder and file name, so each test starts
 * from a loaded preview. The Google Drive and OneDrive tests save from the preview, poll until a
 * file of the original length appears under the app's files folder, and compare its bytes. The
 * Dropbox test routes HTTPS to a closed local port and expects the error dialog. The last two
 * tests drive settings screens directly: one picks a print colour on the wheel, the other links
 * and unlinks both drive accounts.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.flask.colorpicker.ColorPickerView;
import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Saving a previewed PDF to the cloud (Google Drive and OneDrive stand-ins, the real Dropbox SDK with
 * no Dropbox reachable), previewing it, and picking a print colour.
 */
@RunWith(RobolectricTestRunner.class)
public class StubsCloudJobsTest
{
	CertificatePDFView m_Preview;
	/**
	 * These are the PDF's bytes, which every upload is compared against byte for byte.
	 */
	byte[] m_Pdf;

	@Before
	public void setUp() throws Exception
	{
		android.content.Context context = RuntimeEnvironment.getApplication();
		StubsTestSupport.writeActivation(context);

		// A two-page certificate PDF, where the preview reads it and where the uploaders read it.
		File temp = new File(Common.GetAppPathTemp(context), "certificate1.pdf");
		Document document = new Document();
		// PdfWriter binds the document to the file stream. Only close finishes the PDF, so the
		// bytes read afterwards are the whole file.
		PdfWriter.getInstance(document, new FileOutputStream(temp));
		document.open();
		document.add(new Paragraph("Page one"));
		document.newPage();
		document.add(new Paragraph("Page two"));
		document.close();
		m_Pdf = Files.readAllBytes(temp.toPath());
		// The same bytes go into the app data folder as well as the temp folder.
		Files.write(new File(Common.FileGetAppData(context), "certificate1.pdf").toPath(), m_Pdf);

		Intent intent = new Intent(context, CertificatePDFView.class);
		intent.putExtra("folder", "Site A");
		intent.putExtra("filename", "EIC 0001.pdf");
		// setup runs create, start and resume, so the PDF view has loaded before any test runs.
		m_Preview = Robolectric.buildActivity(CertificatePDFView.class, intent).setup().get();
	}

	@Test
	public void previewOpensThePdfAtItsFirstPage()
	{
		PDFView pdfView = (PDFView) m_Preview.findViewById(R.id.pdfView);
		// The newPage call in setUp is what gives the document its second page.
		assertEquals(2, pdfView.getPageCount());
		assertEquals(0, pdfView.getCurrentPage());
	}

	@Test
	public void saveToGoogleDriveLandsInItsFolder() throws Exception
	{
		m_Preview.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_SAVETO_GOOGLEDRIVE, true);
		final File file = new File(m_Preview.getFilesDir(), "GoogleDrive/Site A/EIC 0001.pdf");
		// The save completes asynchronously, so the test polls. The length check keeps it from
		// reading a file that is still being written.
		StubsTestSupport.waitFor(() -> file.exists() && file.length() == m_Pdf.length);
		assertArrayEquals(m_Pdf, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void saveToOneDriveLandsInItsFolder() throws Exception
	{
		m_Preview.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_SAVETO_ONEDRIVE, true);
		final File file = new File(m_Preview.getFilesDir(), "OneDrive/Site A/EIC 0001.pdf");
		StubsTestSupport.waitFor(() -> file.exists() && file.length() == m_Pdf.length);
		assertArrayEquals(m_Pdf, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void saveToDropboxWithoutDropboxEndsInItsErrorDialog() throws Exception
	{
		// commit writes the token at once, so it is stored before the save starts.
		m_Preview.getSharedPreferences(Common.ACCOUNT_PREFS_NAME, 0).edit().putString("access-token", "test-token").commit();
		// Dropbox is not reachable here: its traffic goes to a closed port on localhost.
		System.setProperty("https.proxyHost", "localhost");
		System.setProperty("https.proxyPort", "9");
		try
		{
			m_Preview.onButtonSaveTo(CertificatePDFView.MENU_PREVIEW_SAVETO_DROPBOX, true);
			StubsTestSupport.waitForTask();
			assertEquals("Dropbox Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
		finally
		{
			// The proxy properties are JVM-wide, so they are cleared in finally to keep them out
			// of the tests that follow.
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
	}

	@Test
	public void pickedPrintColourIsSaved() throws Exception
	{
		SettingsWindowPrinter printer = Robolectric.buildActivity(SettingsWindowPrinter.class).setup().get();
		ListView list = (ListView) printer.findViewById(R.id.list_items);
		shadowOf(list).performItemClick(9);	// Print Heading Colour #1
		// Idling lets the colour dialog that the row click opened be shown before it is fetched.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ColorPickerView wheel = find(dialog.getWindow().getDecorView());
		// A touch at the right edge of the wheel is pure hue 0 (red) at full saturation.
		float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
		// The down and up events together make a complete touch, which the wheel needs to register
		// a colour.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The setting is read only after the screen is left.
		printer.onBackPressed();

		// The colour is saved as space-separated red, green and blue values, here full red with no
		// green or blue.
		assertEquals("255 0 0", Common.ReadSetting("Settings", "PrintColourHeading1", "settings.xml", printer));
	}

	@Test
	public void cloudAccountsLinkAndUnlink() throws Exception
	{
		SettingsWindowExportGoogleDrive drive = Robolectric.buildActivity(SettingsWindowExportGoogleDrive.class).setup().get();
		ListView driveList = (ListView) drive.findViewById(R.id.list_items);
		shadowOf(driveList).performItemClick(6);	// Link My Account
		// Position 6 links the account when it is unlinked and unlinks it when linked. The setting
		// flips between "1" and "0", and the test polls because the change is not immediate.
		StubsTestSupport.waitFor(() -> Common.ReadSetting("Settings", "GoogleDriveAccount", "settings.xml", drive).equals("1"));
		shadowOf(driveList).performItemClick(6);	// Unlink My Account
		StubsTestSupport.waitFor(() -> Common.ReadSetting("Settings", "GoogleDriveAccount", "settings.xml", drive).equals("0"));

		SettingsWindowExportOneDrive oneDrive = Robolectric.buildActivity(SettingsWindowExportOneDrive.class).setup().get();
		ListView oneDriveList = (ListView) oneDrive.findViewById(R.id.list_items);
		shadowOf(oneDriveList).performItemClick(6);
		StubsTestSupport.waitFor(() -> Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", oneDrive).equals("1"));
		shadowOf(oneDriveList).performItemClick(6);
		StubsTestSupport.waitFor(() -> Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", oneDrive).equals("0"));
	}

	/**
	 * Searches the view tree depth first and returns the first ColorPickerView it meets, or null
	 * when there is none.
	 */
	static ColorPickerView find(View view)
	{
		if (view instanceof ColorPickerView)
			return (ColorPickerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
