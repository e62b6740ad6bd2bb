/*
 * Checks the app's first screens as a user reaches them. StartTestBase.start launches the splash
 * and then builds MainActivity from the intent the splash starts. One test checks the pager's
 * order and titles, the default grid, and the folders and lists a first start writes. Another
 * passes launch extras and checks the editor that MainActivity opens. The last taps a grid row,
 * backs out of the new editor, and reads filelist.xml and the settings to confirm the save and the
 * recently-used order.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: MainActivitySplash hands over to MainActivity, whose pager hosts New Certificate,
 * My Certificates and Settings.
 */
public class StartMainTest extends StartTestBase
{
	/**
	 * setUp has already run SetupDefaultSettings, so lists.xml is deleted here to make start
	 * create it again; the last assertion of the test depends on that.
	 */
	@Test
	public void startShowsTheThreePagesWithNewCertificateFirst()
	{
		// A first start: no lists yet.
		new File(Common.FileGetAppData(RuntimeEnvironment.getApplication()), "lists.xml").delete();
		MainActivity main = start();

		ViewPager pager = main.findViewById(R.id.pager);
		// The pager must open on page 0, the New Certificate page, whichever pages follow it.
		assertEquals(0, pager.getCurrentItem());
		assertEquals("New Certificate", pager.getAdapter().getPageTitle(0));
		assertEquals("My Certificates", pager.getAdapter().getPageTitle(1));
		assertEquals("Settings", pager.getAdapter().getPageTitle(2));
		// m_Window1 is the first page's fragment, so its view holds the New Certificate grid.
		Grid2ViewRecycler grid = main.m_Window1.getView().findViewById(R.id.gridview);
		assertTrue(rows(grid).contains("Gas Safety Record"));
		// The start made the data folders and lists.
		assertTrue(new File(Common.FileGetAppData(main), "certificates").isDirectory());
		assertTrue(new File(Common.FileGetAppData(main), "lists.xml").exists());
	}

	@Test
	public void startFromAnotherAppOpensThePrefilledNewCertificate()
	{
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.putExtra("action", "new");
		launch.putExtra("certificateid", Integer.toString(Common.DOM_MINOR_ELECTRICAL_INSTALLATION_WORKS));
		launch.putExtra("clientname", "Ada Lovelace");
		launch.putExtra("clientpostcode", "AB1 2CD");
		MainActivity main = start(launch);
		// Lets main-thread work due within 600 ms run before the next started intent is read.
		// Without this idle, the editor intent may not have been started yet.
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);

		// getNextStartedActivity takes the intent off the shadow's queue, so a second call would
		// not return it again.
		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(Certificate18DomMinorWorks.class.getName(), editor.getComponent().getClassName());
		// The editor is built with the same intent so that ItemCertInfo.getInstance reads the
		// certificate the extras prefilled.
		Activity screen = Robolectric.buildActivity(Certificate18DomMinorWorks.class, editor).setup().get();
		ItemCertInfo certInfo = ItemCertInfo.getInstance(screen, editor);
		assertEquals("Ada Lovelace", certInfo.CertificateRead("Certificates", "ClientName"));
		assertEquals("AB1 2CD", certInfo.CertificateRead("Certificates", "ClientPostCode"));
	}

	@Test
	public void newCertificateGridCreatesTheTappedType() throws Exception
	{
		MainActivity main = start();
		Grid2ViewRecycler grid = main.m_Window1.getView().findViewById(R.id.gridview);

		// row matches the first row whose text starts with the name, and rowView scrolls that row
		// into view so it has a view to click.
		rowView(grid, row(grid, "Gas Safety Record")).performClick();

		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(CertificateGasSafetyRecord.class.getName(), editor.getComponent().getClassName());
		ItemOpenParcelable data = editor.getParcelableExtra("data");
		// A record id of "-1" marks a certificate that has not been saved yet.
		assertEquals("-1", data.m_szRecordId);
		Activity screen = Robolectric.buildActivity(CertificateGasSafetyRecord.class, editor).setup().get();
		// Leaving the editor is what saves the certificate. Without it, filelist.xml would hold no
		// Certificate node.
		screen.onBackPressed();
		// The new certificate is saved and listed, and the type heads the recently used ones.
		XMLHandler fileList = new XMLHandler(main);
		fileList.OpenFile("filelist.xml");
		assertEquals(1, fileList.getNodesFromPath("//Certificate").getLength());
		// The recent view is stored as "1" under CertificatesViewNew, and it puts the last type
		// used at the top of the grid.
		menu(main, R.id.item_viewnew_recent);
		assertEquals("1", Common.ReadSetting("Settings", "CertificatesViewNew", "settings.xml", main));
		// rows keeps only ITEM_ICON entries, so index 0 is the first certificate type and not a
		// heading.
		assertEquals("Gas Safety Record", rows(grid).get(0));
	}
}
