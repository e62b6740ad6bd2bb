package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Reminders: added from a certificate, listed from the main menu, edited, deleted, and the
 * certificate opened from one.
 */
public class StartRemindersTest extends StartTestBase
{
	String m_szDateCreated;

	/** A certificate with one reminder, as RemindersAdd leaves them. */
	void seedReminder() throws Exception
	{
		m_szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		String szXml = "<Reminders><Reminder><CertificateListID>" + Common.GAS_SAFETY_RECORD + "</CertificateListID><CertificateRecordID>" + m_szDateCreated
			+ "</CertificateRecordID><Subject>Call back</Subject><DateStart>20260301</DateStart><Message>Boiler service</Message></Reminder></Reminders>";
		FileOutputStream out = new FileOutputStream(new File(Common.FileGetAppData(RuntimeEnvironment.getApplication()), "reminders.xml"));
		out.write(szXml.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	String reminder(String szField)
	{
		XMLHandler xml = new XMLHandler(RuntimeEnvironment.getApplication());
		xml.OpenFile("reminders.xml");
		return xml.getNodeValueFromPath("//Reminders/Reminder/" + szField);
	}

	Activity edit()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindersEdit.class).putExtra("recordid", "0");
		return Robolectric.buildActivity(RemindersEdit.class, intent).setup().get();
	}

	MultiListAdapter list(Activity activity)
	{
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	static Button button(View view, String szText)
	{
		if((view instanceof Button) && ((Button) view).getText().toString().equals(szText))
			return (Button) view;
		if(view instanceof ViewGroup)
			for(int n = 0; n < ((ViewGroup) view).getChildCount(); n++)
			{
				Button button = button(((ViewGroup) view).getChildAt(n), szText);
				if(button != null)
					return button;
			}
		return null;
	}

	@Test
	public void addReminderToACertificate()
	{
		String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		ItemCertInfo.getInstance(RuntimeEnvironment.getApplication(), null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindersAdd.class);
		intent.putExtra("data", new ItemOpenParcelable(Common.GAS_SAFETY_RECORD, szDateCreated, false, Common.GetPageCount(Common.GAS_SAFETY_RECORD, "")));
		Activity add = Robolectric.buildActivity(RemindersAdd.class, intent).setup().get();

		assertEquals("Alpha House", list(add).getItemValue(2));
		list(add).setItemValue(3, "01/03/2026");
		list(add).setItemValue(4, "Boiler service");
		add.onBackPressed();

		assertEquals(szDateCreated, reminder("CertificateRecordID"));
		assertEquals("Alpha House", reminder("Subject"));
		assertEquals("20260301", reminder("DateStart"));
		assertEquals("Boiler service", reminder("Message"));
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
		assertEquals("Call back", list(view).getItemText(2));
	}

	@Test
	public void tapOnAReminderEditsIt() throws Exception
	{
		seedReminder();
		Activity view = Robolectric.buildActivity(RemindersView.class).setup().get();
		clickRow((ListView) view.findViewById(R.id.list_items), 2);
		Intent intent = shadowOf(view).getNextStartedActivity();
		assertEquals(RemindersEdit.class.getName(), intent.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(RemindersEdit.class, intent).setup().get();

		list(edit).setItemValue(2, "Call Mrs Smith");
		edit.onBackPressed();

		assertEquals("Call Mrs Smith", reminder("Subject"));
		assertEquals("Boiler service", reminder("Message"));
	}

	@Test
	public void deleteRemovesTheReminder() throws Exception
	{
		seedReminder();
		Activity edit = edit();

		shadowOf(edit).clickMenuItem(R.id.item_delete);
		answer(DialogInterface.BUTTON_NEGATIVE);

		XMLHandler xml = new XMLHandler(edit);
		xml.OpenFile("reminders.xml");
		assertEquals(0, xml.getNodesFromPath("//Reminders/Reminder").getLength());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void openButtonOpensTheReminderCertificate() throws Exception
	{
		seedReminder();
		Activity edit = edit();

		button(edit.getWindow().getDecorView(), "Open").performClick();

		Intent intent = shadowOf(edit).getNextStartedActivity();
		assertEquals(CertificateGasSafetyRecord.class.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(CertificateGasSafetyRecord.class, intent).setup().get();
		assertEquals("Alpha House", ItemCertInfo.getInstance(screen, intent).CertificateRead("Certificates", "Name"));
	}
}
