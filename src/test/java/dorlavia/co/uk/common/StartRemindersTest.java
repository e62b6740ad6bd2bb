/*
 * Seeds one saved certificate and a reminders.xml whose single reminder points at it. The test
 * then opens the reminders screen from the main menu and reads the subject it lists.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Reminders listed from the main menu (add, edit, delete and open are in RemindersJobsTest).
 */
public class StartRemindersTest extends StartTestBase
{
	/**
	 * This holds the record id that seed returns. The reminder reuses it as CertificateRecordID so
	 * that it refers to a certificate that exists.
	 */
	String m_szDateCreated;

	/** A certificate with one reminder, as RemindersAdd leaves them. */
	void seedReminder() throws Exception
	{
		m_szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		String szXml = "<Reminders><Reminder><CertificateListID>" + Common.GAS_SAFETY_RECORD + "</CertificateListID><CertificateRecordID>" + m_szDateCreated
			+ "</CertificateRecordID><Subject>Call back</Subject><DateStart>20260301</DateStart><Message>Boiler service</Message></Reminder></Reminders>";
		// This overwrites any reminders.xml outright, leaving exactly one Reminder element.
		FileOutputStream out = new FileOutputStream(new File(Common.FileGetAppData(RuntimeEnvironment.getApplication()), "reminders.xml"));
		out.write(szXml.getBytes(StandardCharsets.UTF_8));
		out.close();
	}



	MultiListAdapter list(Activity activity)
	{
		// The cast assumes that the list_items adapter of the given screen is a MultiListAdapter.
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}



	@Test
	public void mainMenuListsTheReminders() throws Exception
	{
		seedReminder();
		MainActivity main = start();

		menu(main, R.id.item_reminders);

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RemindersView.class.getName(), intent.getComponent().getClassName());
		Activity view = Robolectric.buildActivity(RemindersView.class, intent).setup().get();
		// The test expects the subject at adapter position 2; it does not check the positions
		// before it.
		assertEquals("Call back", list(view).getItemText(2));
	}



}
