/*
 * Runs one round trip for each certificate family, using a 13-row table that pairs a screen class
 * with its certificate list id. A marker value is written on the first page and another on the
 * next page. Paging back and forward checks that both survive, and back then saves and closes the
 * screen. The certificate is then found in filelist.xml by its list id, both markers are looked
 * for in its saved file, and it is reopened to see them again in the same rows.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.w3c.dom.Node;

/** The path every certificate family shares: create, fill, page, leave, find on disk, reopen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensFamiliesTest extends ScreensTestBase
{
	/**
	 * "{0}" labels each run with the family name from the first column.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> families()
	{
		// The third column is both the id passed to create and the CertificateListID the saved
		// entry is later searched for.
		return Arrays.asList(new Object[][] {
			{ "electrical installation", Certificate18DomElectricalInstallation.class, 1 },
			{ "electrical condition", Certificate18DomElectricalCondition.class, 57 },
			{ "minor works", Certificate18DomMinorWorks.class, 4 },
			{ "danger notice", CertificateDangerNotification.class, 28 },
			{ "fire alarm", CertificateFireAlarmInstallation.class, 13 },
			{ "extinguishers", CertificateFireExtinguishersReport.class, 30 },
			{ "emergency lighting", CertificateLightingPeriodic.class, 27 },
			{ "solar pv", CertificateSolarPVSystemInspection.class, 60 },
			{ "gas", CertificateGasSafetyRecord.class, 23 },
			{ "oil", CertificateGasOilStorageAssessment.class, 75 },
			{ "pat", CertificatePatTesting.class, 29 },
			{ "custom sheet", CertificateCustomEngineersReportSheet1.class, 87 },
			{ "continuation", CertificateContComments.class, 9 },
		});
	}

	private final Class<? extends Activity> m_Class;
	private final int m_nId;

	/**
	 * The name is used only for the run's label.
	 */
	public ScreensFamiliesTest(String name, Class<? extends Activity> cls, int id)
	{
		m_Class = cls;
		m_nId = id;
	}

	@Test
	public void createFillPageLeaveAndReopen() throws Exception
	{
		Activity screen = create(m_Class, m_nId);
		int row = firstEdit(screen);
		// The first page's first editable row must come after its top row.
		assertTrue(row > 0);
		list(screen).setItemValue(row, "Zz first page");
		click(screen, R.id.nextbutton);
		int later = firstEdit(screen);
		assertTrue(later >= 0);
		list(screen).setItemValue(later, "Zz later page");
		click(screen, R.id.backbutton);
		// Paging back must have kept the first page's value in place.
		assertEquals("Zz first page", list(screen).getItemValue(row));
		click(screen, R.id.nextbutton);
		assertEquals("Zz later page", list(screen).getItemValue(later));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		// The saved entry is found by the family's list id, and fileListEntry returns the first
		// match.
		Node entry = fileListEntry("CertificateListID", String.valueOf(m_nId));
		assertNotNull(entry);
		String dateCreated = new XMLHandler(m_Context).getNodeValue("DateCreated", entry);
		// Saved certificates are stored as certificates/<DateCreated>.certificate.
		String saved = appFile("certificates/" + dateCreated + ".certificate");
		assertTrue(saved.contains("Zz first page"));
		assertTrue(saved.contains("Zz later page"));

		// The page count comes from the entry's Edition, as when a saved certificate is opened
		// from the list.
		Activity reopened = open(m_Class, m_nId, dateCreated, false);
		assertTrue(findValue(reopened, "Zz first page") > 0);
		click(reopened, R.id.nextbutton);
		// After reopening, the later value must sit at the same row index it was typed into.
		assertEquals(later, findValue(reopened, "Zz later page"));
	}
}
