package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Submit Problem: the form is kept in the settings and sent, with the app's files, to the server,
 * which answers with a ticket number.
 */
public class StartSubmitProblemTest extends StartTestBase
{
	@Test
	public void problemIsSentAndItsTicketKept() throws Exception
	{
		File server = Files.createTempDirectory("standin").toFile();
		StandInServer.start(StandInServer.PORT, server);
		try
		{
			Activity window = Robolectric.buildActivity(SettingsWindowSubmitProblem.class).setup().get();
			MultiListAdapter list = (MultiListAdapter) ((ListView) window.findViewById(R.id.list_items)).getAdapter();
			list.setItemValue(1, "Sam Spark");
			list.setItemValue(3, "The PDF has no logo.");

			// Without an address to reply to nothing is sent.
			shadowOf(window).clickMenuItem(R.id.item_send);
			assertFalse(new File(server, "submitproblem").exists());

			list.setItemValue(2, "sam@example.com");
			shadowOf(window).clickMenuItem(R.id.item_send);
			idle();

			String szMessage = new String(Files.readAllBytes(new File(server, "submitproblem/100001/message.txt").toPath()), StandardCharsets.UTF_8);
			assertTrue(szMessage.contains("email: sam@example.com"));
			assertTrue(szMessage.contains("message: The PDF has no logo."));
			assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("100001"));
			assertEquals("Sam Spark", Common.ReadSetting("Settings", "ProblemName", "settings.xml", window));
			// The ticket is listed under the form, which starts empty again.
			assertTrue(list.getItemText(list.getCount() - 1).startsWith("Ticket 100001"));
			assertEquals("", list.getItemValue(3));
		}
		finally
		{
			StandInServer.stop();
		}
	}
}
