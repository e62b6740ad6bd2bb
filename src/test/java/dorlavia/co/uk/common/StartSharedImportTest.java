/*
 * Runs one shared-certificate round trip against a StandInServer that serves a temporary folder.
 * The activated method writes both the licence the server reads and the account settings the app
 * checks. The test exports a seeded certificate through the contextual action bar, deletes the
 * local copy, downloads it back from the import screen, and then deletes it from the shared list
 * and finds it in the recycle bin view. The server is stopped in finally whether or not an
 * assertion fails.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import standin.StandInServer;

/**
 * Shared certificates: one exported from My Certificates is listed by the import screen, imported
 * back into My Certificates and deleted from the shared list.
 */
public class StartSharedImportTest extends StartTestBase
{
	/** What a successful activation leaves in the settings, and the licence on the server. */
	void activated(File server) throws Exception
	{
		// The line holds the email, serial number and expiry; the settings written below carry the
		// same email, serial and expiry.
		Files.write(new File(server, "licences.properties").toPath(), "sam@example.com=SN-1,2030-12-31".getBytes(StandardCharsets.UTF_8));
		// AccountVersion is taken from the running app rather than fixed. AccountLastValidated is
		// the current time in yyyyMMddHHmmss form.
		String[][] settings = {{"AccountName", "Sam Spark"}, {"AccountEmail", "sam@example.com"}, {"AccountSerialNo", "SN-1"},
			{"AccountActivated", "1"}, {"AccountVersion", Common.GetAppVersion(RuntimeEnvironment.getApplication())}, {"AccountExpires", "31/12/2030"},
			{"AccountLastValidated", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date())}};
		for(String[] setting : settings)
			Common.WriteSetting("Settings", setting[0], setting[1], "settings.xml", RuntimeEnvironment.getApplication());
	}

	@Test
	public void exportedCertificateIsListedImportedAndDeleted() throws Exception
	{
		File server = Files.createTempDirectory("standin").toFile();
		StandInServer.start(StandInServer.PORT, server);
		try
		{
			activated(server);
			String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
			MainActivity main = start();
			Grid2ViewRecycler grid = certificates(main);
			// A long click starts the grid's action mode. cab then reaches that mode by
			// reflection, so the idle between the two calls must run first.
			rowView(grid, row(grid, "Alpha House")).performLongClick();
			idle();
			cab(grid, R.id.item_export);
			File local = new File(Common.FileGetAppData(main), "certificates/" + szDateCreated + ".certificate");
			// The local file is removed so that its reappearance after the download proves the
			// import wrote it.
			local.delete();

			rowView(grid, row(grid, "Import Shared Certificates")).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(CertificateSharedImport.class.getName(), intent.getComponent().getClassName());
			CertificateSharedImport shared = Robolectric.buildActivity(CertificateSharedImport.class, intent).setup().get();
			idle();
			Grid2ViewRecycler list = shared.findViewById(R.id.gridview);
			// The click selects the row, and the download menu item acts on that selection.
			rowView(list, row(list, "Alpha House")).performClick();
			shared.onOptionsItemSelected(new RoboMenuItem(R.id.item_download));
			idle();
			assertTrue(local.exists());

			shared.onOptionsItemSelected(new RoboMenuItem(R.id.item_delete));
			// The delete confirmation is answered with the negative button. The assertion that
			// follows shows this button carries out the delete.
			answer(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(rows(list).contains("Alpha House"));
			shared.onOptionsItemSelected(new RoboMenuItem(R.id.item_view_recyclebin));
			idle();
			// startsWith is used because the recycle bin row's text may carry more after the
			// certificate name.
			assertTrue(rows(list).get(0).startsWith("Alpha House"));
		}
		finally
		{
			StandInServer.stop();
		}
	}
}
