package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each settings window saves what it edits when the user leaves it.
 */
public class StartSettingsTest extends StartTestBase
{
	/**
	 * Window, its extras, the row edited (by its label), the value entered, then where it is kept:
	 * file and setting name (or path in the file; null: the setting named by the row), and the
	 * value expected there when it is not the value entered.
	 */
	static final Object[][] WINDOWS = {
		{SettingsWindowNames.class, new String[]{}, "Automatically generate a certificate name", "0", "settings.xml", "CertNameAutomatic", null},
		{SettingsWindowNumbers.class, new String[]{}, "Gas Safety Record", "GSR-100", "settings.xml", "CertNumberId" + Common.GAS_SAFETY_RECORD, null},
		{SettingsWindowSharedCertificates.class, new String[]{}, "Automatically archive shared certificates older than (months):", "24", "settings.xml", "SharedArchiveMonths", null},
		{SettingsWindowDefaults.class, new String[]{}, "Insulation resistance default value (MΩ):", "> 500", "settings.xml", "InsulationResistance", null},
		{SettingsWindowDefaultsGas.class, new String[]{}, "Print failed or dangerous appliances in red", "1", "settings.xml", "PrintWarnings1", null},
		{SettingsWindowDefaultsPAT.class, new String[]{}, "Print failed appliances in red", "1", "settings.xml", "PrintWarnings1", null},
		{SettingsWindowEmail.class, new String[]{}, "E-mail To:", "office@example.com", "settings.xml", "EmailTo", null},
		{SettingsWindowEngineersDefaults.class, new String[]{}, "Design Engineer 1", "Sam Spark", "settings.xml", "EngineerDefaultDesign1", null},
		{SettingsWindowPrinter.class, new String[]{}, "Page Header:", "Spark Ltd", "settings.xml", "PrintHeader", null},
		{SettingsWindowPATTests.class, new String[]{}, "Flash Test", "0", "settings.xml", null, null},
		{SettingsWindowOrganisationsEdit.class, new String[]{"recordid", "-1"}, "Name:", "Spark Ltd", "company.xml", "//Organisations/Organisation/Name", null},
		{SettingsWindowInstrumentsEdit.class, new String[]{"recordid", "-1"}, "Name:", "Megger MFT1741", "company.xml", "//Instruments/Instrument/Name", null},
		{SettingsWindowLogosEdit.class, new String[]{"recordid", "acme.png", "type", "0"}, "Use This Logo", "1", "settings.xml", "Logo1", "acme.png"},
	};

	Activity open(Class<? extends Activity> window, String... extras)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), window);
		for(int n = 0; n < extras.length; n += 2)
			intent.putExtra(extras[n], extras[n + 1]);
		return Robolectric.buildActivity(window, intent).setup().get();
	}

	static MultiListAdapter list(Activity activity)
	{
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	static int row(MultiListAdapter list, String szLabel)
	{
		for(int n = 0; n < list.getCount(); n++)
			if(list.getItemText(n).equals(szLabel))
				return n;
		throw new AssertionError("no row " + szLabel);
	}

	static String saved(String szFile, String szKey)
	{
		if(!szKey.startsWith("//"))
			return Common.ReadSetting("Settings", szKey, szFile, RuntimeEnvironment.getApplication());
		XMLHandler xml = new XMLHandler(RuntimeEnvironment.getApplication());
		xml.OpenFile(szFile);
		return xml.getNodeValueFromPath(szKey);
	}

	/** The text of the newest prompt, then OK. */
	void prompt(String szText)
	{
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText(szText);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void eachSettingsWindowSavesWhatItEdits()
	{
		for(Object[] window : WINDOWS)
		{
			@SuppressWarnings("unchecked")
			Activity activity = open((Class<? extends Activity>) window[0], (String[]) window[1]);
			MultiListAdapter list = list(activity);
			int nRow = row(list, (String) window[2]);
			list.setItemValue(nRow, (String) window[3]);
			String szKey = window[5] != null ? (String) window[5] : list.getItem(nRow).getItemData();

			activity.onBackPressed();

			String szExpected = window[6] != null ? (String) window[6] : (String) window[3];
			assertEquals(((Class<?>) window[0]).getSimpleName(), szExpected, saved((String) window[4], szKey));
			assertTrue(((Class<?>) window[0]).getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void newEngineerIsSavedWithItsSignature()
	{
		Activity edit = open(SettingsWindowEngineersEdit.class, "recordid", "-1");
		MultiListAdapter list = list(edit);
		list.setItemValue(0, "Sam Spark");
		clickRow((ListView) edit.findViewById(R.id.list_items), row(list, "Signature:"));
		list.onButtonSignature(null);
		ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
		Activity capture = Robolectric.buildActivity(MultiListSignatureCapture.class, request.intent).setup().get();
		View pad = capture.findViewById(R.id.signature);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 20, 0));
		((MultiListSignatureCapture) capture).onButtonSave(null);
		shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, new Intent());

		edit.onBackPressed();

		assertEquals("Sam Spark", saved("company.xml", "//Engineers/Engineer/Name"));
		assertTrue(new File(Common.FileGetAppData(edit), "Sam Spark.signature").exists());
		assertFalse(new File(Common.FileGetAppData(edit), "-1.signature").exists());
	}

	@Test
	public void certificatesListHidesTheTappedType()
	{
		Activity window = open(SettingsWindowCertificates.class);
		Grid2ViewRecycler grid = window.findViewById(R.id.gridview);

		rowView(grid, row(grid, "Gas Safety Record")).performClick();

		assertEquals("0", Common.ReadSetting("Settings", "CertificateId" + Common.GAS_SAFETY_RECORD, "settings.xml", window));
	}

	@Test
	public void statusListAddsACustomStatus()
	{
		Activity window = open(SettingsWindowStatus.class);

		shadowOf(window).clickMenuItem(R.id.item_add);
		prompt("Quoted");

		assertTrue(Common.GetStatusListItems(window).contains("Quoted"));
		assertTrue(rows((Grid2ViewRecycler) window.findViewById(R.id.gridview)).contains("Quoted"));
	}

	@Test
	public void dropdownListAddsAnItem()
	{
		Activity lists = open(SettingsWindowDropdowns.class);
		Grid2ViewRecycler grid = lists.findViewById(R.id.gridview);
		rowView(grid, row(grid, "Extent of the Installation")).performClick();
		Intent intent = shadowOf(lists).getNextStartedActivity();
		Activity items = Robolectric.buildActivity(SettingsWindowDropdownsItems.class, intent).setup().get();

		shadowOf(items).clickMenuItem(R.id.item_add);
		prompt("Site Foreman");

		XMLHandler custom = new XMLHandler(items);
		custom.OpenFile("listscustom.xml");
		assertTrue(custom.getXMLString().contains("Site Foreman"));
	}

	@Test
	public void advancedResetRestoresTheDefaults()
	{
		Common.WriteSetting("Settings", "EmailTo", "office@example.com", "settings.xml", RuntimeEnvironment.getApplication());
		Activity window = open(SettingsWindowAdvanced.class);

		clickRow((ListView) window.findViewById(R.id.list_items), 1);
		answer(DialogInterface.BUTTON_NEGATIVE);

		assertEquals("", Common.ReadSetting("Settings", "EmailTo", "settings.xml", window));
		assertTrue(new File(Common.FileGetAppData(window), "lists.xml").exists());
	}
}
