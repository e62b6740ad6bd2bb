/*
 * Covers the pages where rows open a separate item screen: observations, appliances and fire alarm
 * devices. onPage creates a certificate, names it on its first free-text row and pages forward.
 * addItem clicks the last row, checks which screen was started, fills that screen, leaves it and
 * hands its result back the way the system would. Menu options then renumber, copy and paste the
 * items, and saved leaves the certificate and reads its file, located in filelist.xml by name.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Items added through their own screens (observations, appliances, devices), renumbered, copied and pasted. */
@RunWith(RobolectricTestRunner.class)
public class ScreensItemsTest extends ScreensTestBase
{
	/**
	 * The name is written on page 1 before paging, because saved later finds the filelist entry by
	 * that Name; page is the number of next clicks.
	 */
	private Activity onPage(Class<? extends Activity> cls, int id, String name, int page)
	{
		Activity screen = create(cls, id);
		list(screen).setItemValue(firstEdit(screen), name);
		for (int n = 0; n < page; n++)
			click(screen, R.id.nextbutton);
		return screen;
	}

	/** Clicks the list's last row (Add New), fills the item screen's rows (row, text, ...) and comes back. */
	private void addItem(Activity screen, Class<? extends Activity> itemScreen, Object... rows)
	{
		clickRow(screen, list(screen).getCount() - 1);
		// The pending start is taken off the queue here, so the next addItem sees only its own
		// request.
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		assertNotNull(next);
		assertEquals(itemScreen.getName(), next.intent.getComponent().getClassName());
		Activity item = Robolectric.buildActivity(itemScreen, next.intent).setup().get();
		// rows are (index, text) pairs: 0, "7", 1, "Zz no bonding" sets row 0 to "7" and row 1 to
		// the text.
		for (int n = 0; n < rows.length; n += 2)
			list(item).setItemValue((Integer) rows[n], (String) rows[n + 1]);
		item.onBackPressed();
		// Without this hand-back the certificate screen never learns of the new item.
		shadowOf(screen).receiveResult(next.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
	}

	/**
	 * Back saves the certificate before its file is read.
	 */
	private String saved(Activity screen, String name) throws Exception
	{
		screen.onBackPressed();
		return appFile("certificates/" + new XMLHandler(m_Context).getNodeValue("DateCreated", fileListEntry("Name", name)) + ".certificate");
	}

	/**
	 * part is a regular expression. The -1 limit keeps trailing empty parts, so a match at the
	 * very end still counts: "a<b>" split on "<b>" gives two parts, hence 1.
	 */
	private static int count(String text, String part)
	{
		return text.split(part, -1).length - 1;
	}

	@Test
	public void observationsAddedRenumberedCopiedAndPasted() throws Exception
	{
		// Page 4 of the condition report is the observations page.
		Activity screen = onPage(Certificate18DomElectricalCondition.class, Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, "Zz observed", 4);
		addItem(screen, CertificateItemObservation.class, 1, "Zz socket cracked");
		// Row 0 holds the observation's number.
		addItem(screen, CertificateItemObservation.class, 0, "7", 1, "Zz no bonding");
		// Row 3 reads "number - text".
		assertEquals("7 - Zz no bonding", list(screen).getItemText(3));
		option(screen, "Renumber Observations");
		// Renumbering makes it 2, since it is the second observation.
		assertEquals("2 - Zz no bonding", list(screen).getItemText(3));
		option(screen, "Copy Observations");
		option(screen, "Paste As New Observations");
		String saved = saved(screen, "Zz observed");
		// Two observations, copied and pasted as new, give four.
		assertEquals(4, count(saved, "<Observation>"));
		assertEquals(2, count(saved, "Zz no bonding"));
		// No observation keeps the number 7 after renumbering.
		assertEquals(0, count(saved, "<Item>7</Item>"));
	}

	@Test
	public void appliancesAddedCopiedAndPasted() throws Exception
	{
		Activity screen = onPage(CertificatePatTesting.class, Common.PORTABLE_APPLIANCE_TEST_REPORT, "Zz tested", 2);
		addItem(screen, CertificatePatAppliance.class, 1, "Zz kettle 01");
		option(screen, "Copy Appliances");
		option(screen, "Paste As New Appliances");
		String saved = saved(screen, "Zz tested");
		assertEquals(2, count(saved, "Zz kettle 01"));
	}

	@Test
	public void fireAlarmDeviceAdded() throws Exception
	{
		Activity screen = onPage(CertificateFireAlarmDeviceList.class, Common.FIRE_ALARM_DEVICE_LIST, "Zz devices", 2);
		// Row 4 of the device item screen holds the text checked for below.
		addItem(screen, CertificateFireAlarmDeviceListItem.class, 4, "Zz smoke head hall");
		assertEquals(1, count(saved(screen, "Zz devices"), "Zz smoke head hall"));
	}
}
