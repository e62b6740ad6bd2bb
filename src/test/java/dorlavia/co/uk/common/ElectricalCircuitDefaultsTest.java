/*
 * Drives the circuit-defaults list screen and its edit screen through Robolectric, handing
 * activity results back by hand. clickRow keeps the started intent in m_Started, and back passes
 * the edit screen's result code and intent to that same request. stored reads circuitdefaults.xml
 * directly, so the assertions check the file and not just the list. The test then opens
 * CertificateDB for a new condition report and checks that a circuit named after a saved default
 * copies that default's rating.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Node;

/**
 * Circuit defaults opened from CertificateDB's options: add two, edit one, delete one, each through the
 * existing edit screen, and the list shows what circuitdefaults.xml holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricalCircuitDefaultsTest
{
	/**
	 * Both screens show their rows in a list view with the same id, so one cast serves the
	 * defaults list and the edit screen.
	 */
	static MultiListAdapter list(Activity activity)
	{
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	/**
	 * Holds the intent of the last edit screen that clickRow started. back and the delete step
	 * reply to it, so clickRow must run before either of them.
	 */
	private Intent m_Started;

	/** Clicks a row of the defaults list and returns the edit screen it starts. */
	Activity clickRow(Activity defaults, int nRow)
	{
		ListView listView = defaults.findViewById(R.id.list_items);
		listView.performItemClick(null, nRow, 0);
		// Robolectric does not launch the started activity. The intent is taken from the shadow
		// and built here, and setup runs the lifecycle up to resume so the edit list exists.
		m_Started = shadowOf(defaults).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CertificateDBCircuitDefaultsEdit.class, m_Started).setup().get();
	}

	/** Backs out of the edit screen and hands its result to the defaults list, as Android would. */
	void back(Activity defaults, Activity edit)
	{
		edit.onBackPressed();
		// Without this the defaults screen never sees the edit screen's result, and its list does
		// not show the change.
		shadowOf(defaults).receiveResult(m_Started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	static List<String> stored(Activity activity)
	{
		XMLHandler xml = new XMLHandler(activity);
		xml.OpenFile("circuitdefaults.xml");
		List<String> items = new ArrayList<>();
		XMLNodeList nodes = xml.getNodesFromPath("//Circuits/Item");
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			// Each entry becomes the description and rating joined by a space, e.g. Lighting with
			// rating 10 gives "Lighting 10".
			items.add(xml.getNodeValue("CircuitDescription", node) + " " + xml.getNodeValue("Rating", node));
		}
		return items;
	}

	@Test
	public void addTwoEditOneDeleteOne()
	{
		Activity defaults = Robolectric.buildActivity(CertificateDBCircuitDefaults.class).setup().get();

		// Empty list: header, separator, "Add New Circuit Default"
		Activity edit = clickRow(defaults, list(defaults).getCount() - 1);
		list(edit).setItemValue(1, "Lighting");
		list(edit).setItemValue(11, "6");
		back(defaults, edit);

		edit = clickRow(defaults, list(defaults).getCount() - 1);
		list(edit).setItemValue(1, "Sockets");
		list(edit).setItemValue(11, "32");
		back(defaults, edit);

		assertEquals("Lighting", list(defaults).getItemText(1));
		assertEquals("Sockets", list(defaults).getItemText(2));
		// By this point the defaults screen is expected to have set RESULT_OK for its own caller.
		assertEquals(Activity.RESULT_OK, shadowOf(defaults).getResultCode());

		// Row 0 is the header, so row 1 is the Lighting default and row 2 is Sockets.
		edit = clickRow(defaults, 1);
		assertEquals("6", list(edit).getItemValue(11));
		list(edit).setItemValue(11, "10");
		back(defaults, edit);

		edit = clickRow(defaults, 2);
		shadowOf(edit).clickMenuItem(R.id.item_delete);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The test expects the deletion once the negative button is pressed. Idling the main
		// looper runs the work that the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		// The delete closes the edit screen, so a cancelled result with no data is delivered by
		// hand to let the list reload.
		shadowOf(defaults).receiveResult(m_Started, Activity.RESULT_CANCELED, null);

		assertEquals(List.of("Lighting 10"), stored(defaults));
		assertEquals("Lighting", list(defaults).getItemText(1));
		// Four rows are expected: the header, the remaining Lighting default, the separator and
		// the add row.
		assertEquals(4, list(defaults).getCount());

		// A circuit added to the main board with the name of a default takes that default's values
		Intent intent = new Intent(defaults, CertificateDB.class);
		intent.putExtra("data", new ItemOpenParcelable(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, "-1", false, 10));
		intent.putExtra("section", "Main");
		// ItemCertInfo is first prepared with a null intent and then with the real one, in the
		// same order as the editor tests' open helpers.
		ItemCertInfo.getInstance(defaults, null);
		ItemCertInfo cert = ItemCertInfo.getInstance(defaults, intent);
		cert.CertificateNew(false);
		cert.CertificateWrite("Certificates", "Edition", "18.0");
		Activity db = Robolectric.buildActivity(CertificateDB.class, intent).setup().get();
		shadowOf(db).clickMenuItem(R.id.item_circuitadd);
		Intent pick = shadowOf(db).getNextStartedActivityForResult().intent;
		// The pick from the circuit list is simulated by returning Lighting in the value extra,
		// which is the name of the stored default.
		shadowOf(db).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("value", "Lighting"));
		db.onBackPressed();
		Node circuit = cert.getNodesFromPath("//TestResults/TestResult").item(0);
		assertEquals("Lighting", cert.getNodeValue("CircuitDescription", circuit));
		// The rating 10 comes from the edited default, not the 6 it was first saved with.
		assertEquals("10", cert.getNodeValue("Rating", circuit));
	}
}
