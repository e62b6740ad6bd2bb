/*
 * Round-trips values through Common's settings file and XMLHandler under Robolectric, and checks
 * the date helpers' string conversions. setUp marks external storage as mounted before taking the
 * application context, so the file helpers see a store they can write to. The XML test uses three
 * handlers on one file, so each save is confirmed by a fresh open and not by a handler's in-memory
 * tree.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Calendar;

/** Common's settings file, its date helpers and XMLHandler, the base every screen stores through. */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingsTest
{
	private Context m_Context;

	@Before
	public void setUp()
	{
		// This must be set before any file call, because the settings and XML tests depend on
		// storage being reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		m_Context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void settingsAreWrittenAndReadBack()
	{
		// Reading before any write is expected to give an empty string. A key that was never
		// written, in a file that does exist, gives the same result (checked below).
		assertEquals("", Common.ReadSetting("Settings", "EmailTo", "settings.xml", m_Context));

		Common.WriteSetting("Settings", "EmailTo", "office@example.com", "settings.xml", m_Context);
		Common.WriteSetting("Settings", "EmailCC", "boss@example.com", "settings.xml", m_Context);
		// Writing EmailTo a second time must replace the first value and not add a duplicate, so
		// the read below expects the latest value.
		Common.WriteSetting("Settings", "EmailTo", "site@example.com", "settings.xml", m_Context);

		assertTrue(Common.FileExists("settings.xml", m_Context));
		assertEquals("site@example.com", Common.ReadSetting("Settings", "EmailTo", "settings.xml", m_Context));
		assertEquals("boss@example.com", Common.ReadSetting("Settings", "EmailCC", "settings.xml", m_Context));
		assertEquals("", Common.ReadSetting("Settings", "EmailBCC", "settings.xml", m_Context));
	}

	@Test
	public void datesConvertBetweenStoredAndShownForms()
	{
		// The stored form is yyyyMMdd and the shown form is dd/MM/yyyy. Input that does not parse
		// is expected back unchanged in both directions.
		assertEquals("05/03/2021", Common.GetDateUK("20210305"));
		assertEquals("20210305", Common.GetDateUS("05/03/2021"));
		assertEquals("not a date", Common.GetDateUK("not a date"));
		assertEquals("not a date", Common.GetDateUS("not a date"));
		// An empty input is expected to give a ten-character result, which is the length of a
		// dd/MM/yyyy string, and not an empty string.
		assertEquals(10, Common.GetDateUK("").length());

		int nYear = Calendar.getInstance().get(Calendar.YEAR);
		// The pattern yyyy plus 5 years is expected to give the current calendar year plus 5, as a
		// four-digit string.
		assertEquals(String.valueOf(nYear + 5), Common.GetDateAddYears("yyyy", 5));
	}

	@Test
	public void xmlFilesKeepNodesAcrossSaveAndOpen()
	{
		XMLHandler xml = new XMLHandler(m_Context);
		// Without the second argument, opening a missing file fails. Passing true lets the open
		// succeed for the same file, and addRoot then fills it.
		assertFalse(xml.OpenFile("reminders.xml"));
		assertTrue(xml.OpenFile("reminders.xml", true));
		xml.addRoot("Reminders");
		for(String szName : new String[]{"Boiler", "Board", "Alarm"}){
			org.w3c.dom.Element item = xml.createElement("Reminder");
			xml.getRoot().appendChild(item);
			xml.setNodeValue("Name", szName, item);
		}
		assertTrue(xml.SaveFile());

		XMLHandler again = new XMLHandler(m_Context);
		assertTrue(again.OpenFile("reminders.xml"));
		// A separate handler reads the file back, so the count of 3 and the order (Board at index
		// 1) prove what SaveFile wrote.
		XMLNodeList list = again.getNodesFromPath("//Reminders/Reminder");
		assertEquals(3, list.getLength());
		assertEquals("Board", again.getNodeValue("Name", list.item(1)));

		// Removing the first Reminder and saving leaves two. A path lookup of Name then returns
		// the first one left, which is Board.
		again.RemoveChild(list.item(0));
		again.SaveFile();
		XMLHandler third = new XMLHandler(m_Context);
		third.OpenFile("reminders.xml");
		assertEquals(2, third.getNodesFromPath("//Reminders/Reminder").getLength());
		assertEquals("Board", third.getNodeValueFromPath("//Reminders/Reminder/Name"));
	}
}
