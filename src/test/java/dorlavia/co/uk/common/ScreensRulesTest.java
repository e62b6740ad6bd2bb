/*
 * Checks rules held in data tables and in settings, along with one path through the screens. Every
 * entry in the bundled certificates resource must have a name, the entries' types must come in
 * non-decreasing order, and each enabled type must have pages for edition "18.0". The Maximum Zs
 * lookup is checked against fixed strings for several devices and ratings, including after the
 * MaximumZsValues setting changes. Last, a gas record with a reminder is reopened from the
 * reminder edit screen and shows its values again.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The type list, the maximum Zs tables and opening a certificate from its reminder. */
@RunWith(RobolectricTestRunner.class)
public class ScreensRulesTest extends ScreensTestBase
{
	@Test
	public void everyListedTypeHasANameAndPages()
	{
		XMLHandler types = new XMLHandler(m_Context);
		types.OpenFile(R.raw.certificates);
		XMLNodeList nodes = types.getNodesFromPath("//Certificate");
		// The resource must list more than 60 certificate types.
		assertTrue(nodes.getLength() > 60);
		String type = "1";
		for (int n = 0; n < nodes.getLength(); n++)
		{
			int id = Common.StringToInt(types.getNodeValue("RecordId", nodes.item(n)));
			assertTrue(types.getNodeValue("Name", nodes.item(n)).length() > 0);
			// String order, not numeric: "10" sorts before "9", so the types must ascend as text.
			assertTrue(types.getNodeValue("Type", nodes.item(n)).compareTo(type) >= 0);
			type = types.getNodeValue("Type", nodes.item(n));
			if (types.getNodeValue("Enabled", nodes.item(n)).equals("1"))
				assertTrue("pages of " + id, Common.GetPageCount(id, "18.0") > 0);
		}
		assertEquals("LPG Gas Safety Record", new ItemCertInfo(m_Context).GetCertificateName(Common.GAS_LPG_SAFETY_RECORD));
		// The LPG record has as many pages as the leisure industry gas record.
		assertEquals(Common.GetPageCount(Common.GAS_LEISURE_INDUSTRY_GAS_SAFETY_RECORD, ""), Common.GetPageCount(Common.GAS_LPG_SAFETY_RECORD, ""));
	}

	@Test
	public void maximumZsFromTheTables()
	{
		assertEquals("1.37", Common.GetMaximumZs("BS EN 60898 - Type B", "32", "0.4", m_Context));
		assertEquals("0.68", Common.GetMaximumZs("BS EN 61009 - Type C", "32", "5", m_Context));
		// The third argument selects the value: Type D 32 gives "0.34" with "0.4" and "0.68" with
		// "5".
		assertEquals("0.34", Common.GetMaximumZs("BS EN 60898 - Type D", "32", "0.4", m_Context));
		assertEquals("0.68", Common.GetMaximumZs("BS EN 60898 - Type D", "32", "5", m_Context));
		assertEquals("0.99", Common.GetMaximumZs("BS 88-2 Fuse", "32", "0.4", m_Context));
		assertEquals("2.30", Common.GetMaximumZs("BS 1362 Fuse", "13", "0.4", m_Context));
		// A combination the table marks as not applicable yields "N/A", and one it lacks yields
		// "".
		assertEquals("N/A", Common.GetMaximumZs("BS 88-2 Fuse", "32", "0.2", m_Context));
		assertEquals("", Common.GetMaximumZs("BS 3036 Fuse", "32", "5", m_Context));
		// With MaximumZsValues set to "0", the same Type B 32 lookup falls from "1.37" to "1.09".
		Common.WriteSetting("Settings", "MaximumZsValues", "0", "settings.xml", m_Context);
		assertEquals("1.09", Common.GetMaximumZs("BS EN 60898 - Type B", "32", "0.4", m_Context));
	}

	@Test
	public void reminderOpensItsCertificate() throws Exception
	{
		Activity screen = create(CertificateGasSafetyRecord.class, Common.GAS_SAFETY_RECORD);
		list(screen).setItemValue(firstEdit(screen), "Zz reminded");
		click(screen, R.id.nextbutton);
		list(screen).setItemValue(firstEdit(screen), "Zz client");
		option(screen, "Set Reminder|Edit Reminder");
		ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
		Robolectric.buildActivity(RemindersAdd.class, add.intent).setup().get().onBackPressed();
		screen.onBackPressed();

		// The gas record's reminder is the only one, so it is record "0".
		RemindersEdit edit = Robolectric.buildActivity(RemindersEdit.class, new Intent(m_Context, RemindersEdit.class).putExtra("recordid", "0")).setup().get();
		edit.onButtonOpen(new View(edit));
		ShadowActivity.IntentForResult open = shadowOf(edit).getNextStartedActivityForResult();
		assertNotNull(open);
		// Built from the exact intent the open button produced, as the system would start it.
		Activity reopened = Robolectric.buildActivity(CertificateGasSafetyRecord.class, open.intent).setup().get();
		assertTrue(findValue(reopened, "Zz reminded") > 0);
		click(reopened, R.id.nextbutton);
		// Page 2's value shows that the whole saved certificate was opened, not just its first
		// page.
		assertTrue(findValue(reopened, "Zz client") >= 0);
	}
}
