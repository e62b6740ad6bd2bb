/*
 * Drives the reminder screens under Robolectric against a real gas safety record saved in setUp,
 * checking both the screens' adapters and reminders.xml after each step. setUp resets the shared
 * certificate instance, saves a certificate named "Boiler Check" and keeps its DateCreated, the
 * key that links a reminder to its certificate. The first test takes one reminder through add,
 * list, edit, open and delete in that order, each step reusing the intent or file state the step
 * before left. The second creates two more certificates with reminders and removes one by a
 * horizontal swipe across a list row.
 */
package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Reminders: set one on a certificate, see it in the list, change it, open its certificate, delete it. */
@RunWith(RobolectricTestRunner.class)
public class RemindersJobsTest
{
	/**
	 * Built but never taken through its lifecycle; it serves only as the Context for settings,
	 * files and certificates.
	 */
	private Activity m_Context;
	/**
	 * DateCreated of the certificate saved in setUp; it is passed as the record id in intents and
	 * is what a reminder stores in CertificateRecordID.
	 */
	private String m_szDateCreated;

	/** A saved gas safety record, as its editor leaves it. */
	@Before
	public void setUp()
	{
		m_Context = Robolectric.buildActivity(Activity.class).get();
		Common.SetupDefaultSettings(m_Context);
		StubsTestSupport.giveDeviceId(m_Context);
		// Passing null clears whatever certificate the shared instance holds, so the next call
		// starts from an empty document.
		ItemCertInfo.getInstance(m_Context, null);
		// Record id "-1" asks for a new certificate rather than opening a saved one.
		ItemCertInfo cert = ItemCertInfo.getInstance(m_Context, data("-1"));
		cert.CertificateNew(false);
		// This name is what the add screen later offers as the reminder's subject.
		cert.CertificateWrite("Certificates", "Name", "Boiler Check");
		cert.CertificateSave();
		// Read only after CertificateSave, since the saved value is the one reminders and filelist
		// refer to.
		m_szDateCreated = cert.CertificateRead("Certificates", "DateCreated");
	}

	/**
	 * Wraps a gas safety record id in an ItemOpenParcelable under the "data" extra that the
	 * screens read; false and 0 are the template flag and the page count.
	 */
	private Intent data(String szRecordId)
	{
		return new Intent().putExtra("data", new ItemOpenParcelable(Common.GAS_SAFETY_RECORD, szRecordId, false, 0));
	}

	/**
	 * Scrolls to the row and idles the looper so the row is laid out. It then maps the adapter
	 * position to a child index by subtracting the first visible position, so row 2 with position
	 * 1 first on screen gives child 1.
	 */
	private static View row(ListView list, int nRow)
	{
		list.setSelection(nRow);
		shadowOf(getMainLooper()).idle();
		return list.getChildAt(nRow - list.getFirstVisiblePosition());
	}

	/**
	 * Every call in one gesture must pass the same nDown, or the list sees separate touches
	 * instead of one down, move, up sequence. The looper is idled after each event so work posted
	 * by the list runs before the next one.
	 */
	private static void touch(View view, long nDown, int nAction, float x, float y)
	{
		MotionEvent ev = MotionEvent.obtain(nDown, SystemClock.uptimeMillis(), nAction, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(getMainLooper()).idle();
	}

	private static void type(Activity activity, int nRow, String szValue)
	{
		// The row's EditText is looked up by an id equal to its row index, so the screen must give
		// each edit box its row number as view id.
		EditText edit = row((ListView) activity.findViewById(R.id.list_items), nRow).findViewById(nRow);
		edit.setText(szValue);
		// The done action is what commits the typed text to the screen; setText alone only changes
		// the box.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Reads reminders.xml from disk on every call and joins each reminder as
	 * "Subject|CertificateRecordID;". One reminder "Boiler Check" on certificate X gives "Boiler
	 * Check|X;", and no reminders give "".
	 */
	private String reminders()
	{
		XMLHandler xml = new XMLHandler(m_Context);
		xml.OpenFile("reminders.xml");
		XMLNodeList list = xml.getNodesFromPath("//Reminders/Reminder");
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < list.getLength(); n++)
			sb.append(xml.getNodeValue("Subject", list.item(n))).append('|').append(xml.getNodeValue("CertificateRecordID", list.item(n))).append(';');
		return sb.toString();
	}

	private String certificateReminderFlag()
	{
		// A separate ItemCertInfo, not the shared instance, so the flag comes from the saved file.
		ItemCertInfo cert = new ItemCertInfo(m_Context);
		cert.CertificateOpen(m_szDateCreated, false);
		return cert.CertificateRead("Certificates", "Reminder");
	}

	@Test
	public void addViewEditOpenDelete()
	{
		// add: the certificate's own reminder screen, subject from the certificate name
		RemindersAdd add = Robolectric.buildActivity(RemindersAdd.class, data(m_szDateCreated)).setup().get();
		MultiListAdapter adapter = (MultiListAdapter) ((ListView) add.findViewById(R.id.list_items)).getAdapter();
		// Row 2 is the subject, filled in from the certificate's Name.
		assertEquals("Boiler Check", adapter.getItemValue(2));
		type(add, 4, "Book the annual service.");
		// Leaving through back is what stores the reminder.
		add.onBackPressed();
		// Exactly one reminder exists, and it is tied to the certificate by its DateCreated.
		assertEquals("Boiler Check|" + m_szDateCreated + ";", reminders());
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// view: the list shows it; tapping it opens the edit screen
		RemindersView view = Robolectric.buildActivity(RemindersView.class).setup().get();
		ListView list = view.findViewById(R.id.list_items);
		MultiListAdapter viewAdapter = (MultiListAdapter) list.getAdapter();
		// The single reminder sits at position 2 of three rows.
		assertEquals(3, viewAdapter.getCount());
		assertEquals("Boiler Check", viewAdapter.getItemText(2));
		// Passes the laid-out row view, which the click handler receives as its view.
		list.performItemClick(row(list, 2), 2, 2);
		Intent intent = shadowOf(view).getNextStartedActivity();
		// The first stored reminder is addressed as record "0".
		assertEquals("0", intent.getStringExtra("recordid"));

		// edit: a new subject is stored on leaving, and the list shows it on return
		RemindersEdit edit = Robolectric.buildActivity(RemindersEdit.class, intent).setup().get();
		type(edit, 2, "Annual Service Due");
		edit.onBackPressed();
		assertEquals("Annual Service Due|" + m_szDateCreated + ";", reminders());
		// A new list screen is built so that it reads the file as it now stands.
		view = Robolectric.buildActivity(RemindersView.class).setup().get();
		assertEquals("Annual Service Due", ((MultiListAdapter) ((ListView) view.findViewById(R.id.list_items)).getAdapter()).getItemText(2));

		// open: the Open button starts the certificate's editor on its file
		edit = Robolectric.buildActivity(RemindersEdit.class, intent).setup().get();
		edit.onButtonOpen(null);
		Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(CertificateGasSafetyRecord.class.getName(), open.getComponent().getClassName());
		assertEquals(m_szDateCreated, ((ItemOpenParcelable) open.getParcelableExtra("data")).m_szRecordId);

		// delete: from the edit screen's menu, answered "Yes"; the certificate loses its flag
		shadowOf(edit).clickMenuItem(R.id.item_delete);
		// On this confirmation dialog the negative button carries the "Yes" answer.
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		// Lets the work the click posts finish before the file and the flag are checked.
		shadowOf(getMainLooper()).idle();
		assertEquals("", reminders());
		assertEquals("0", certificateReminderFlag());
		assertTrue(edit.isFinishing());
	}

	/** A swipe on a row of the list deletes that reminder only. */
	@Test
	public void swipeDeletesFromTheList()
	{
		for (String szSubject : new String[] { "First", "Second" })
		{
			// DateCreated names each certificate's file, so the clock must move between saves to
			// keep the two keys apart.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));	// a new DateCreated
			ItemCertInfo.getInstance(m_Context, null);
			ItemCertInfo cert = ItemCertInfo.getInstance(m_Context, data("-1"));
			cert.CertificateNew(false);
			cert.CertificateWrite("Certificates", "Name", szSubject);
			cert.CertificateSave();
			String szDate = cert.CertificateRead("Certificates", "DateCreated");
			// The add screen is set up and left at once, which stores a reminder with the default
			// subject.
			Robolectric.buildActivity(RemindersAdd.class, data(szDate)).setup().get().onBackPressed();
		}
		RemindersView view = Robolectric.buildActivity(RemindersView.class).setup().get();
		MultiListAdapter adapter = (MultiListAdapter) ((ListView) view.findViewById(R.id.list_items)).getAdapter();
		// Two reminders give four rows.
		assertEquals(4, adapter.getCount());
		ListView list = view.findViewById(R.id.list_items);
		View row = row(list, 2);
		// Vertical centre of the first reminder's row, so every event of the swipe stays on it.
		float y = row.getTop() + row.getHeight() / 2f;
		long nDown = SystemClock.uptimeMillis();
		// Down near the left edge, a move to the middle, then up 10 pixels short of the right
		// edge: a left-to-right swipe over nearly the whole width.
		touch(list, nDown, MotionEvent.ACTION_DOWN, 10, y);
		touch(list, nDown, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
		touch(list, nDown, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
		// Exactly one row is gone from the adapter.
		assertEquals(3, adapter.getCount());
		// One reminder is left on disk.
		assertEquals(1, reminders().split(";").length);
	}
}
