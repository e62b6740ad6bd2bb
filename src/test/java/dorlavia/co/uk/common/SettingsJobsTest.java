/*
 * Robolectric tests that drive the settings windows the way a user would: typing into list rows,
 * tapping rows, choosing in pick lists, clicking grid items, options-menu entries and dialog
 * buttons. Afterwards they read back settings.xml or another XML data file. Windows are built from
 * intents by open() or next(), and each action is followed by idling the main looper so that
 * posted work has run before any lookup or assertion. All reads and writes of stored data go
 * through m_Context, which setUp() rebuilds and resets to default settings before every test, so
 * tests share no stored state.
 */
package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Each settings window MainWindow3 opens: change a value the way a user does, leave, and find it stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SettingsJobsTest
{
	/**
	 * Bare activity used only as the Context for reading and writing the app's data files; the
	 * windows under test are built separately.
	 */
	private Activity m_Context;

	@Before
	public void setUp()
	{
		m_Context = Robolectric.buildActivity(Activity.class).get();
		// Runs before every test, so each test starts from the same stored settings and the
		// before-values captured in listWindowsSaveOnBack do not depend on test order.
		Common.SetupDefaultSettings(m_Context);
	}

	// --- what a user does on a settings list

	private static <T extends Activity> T open(Class<T> cls, String... extras)
	{
		// Extras come as name/value pairs: index n is the name and n + 1 the value, so open(X,
		// "recordid", "logo1.jpg", "type", "0") puts two extras; an odd count throws on the last
		// name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int n = 0; n < extras.length; n += 2)
			intent.putExtra(extras[n], extras[n + 1]);
		// setup() takes the activity through create, start and resume, and idling lets its list
		// fill before rows are looked up.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** The activity the screen started last, built from the intent it gave. */
	private static <T extends Activity> T next(Activity from, Class<T> cls)
	{
		// getNextStartedActivity removes the recorded intent, so each call checks the next window
		// started; if none was started the intent is null and getComponent() throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static ListView list(Activity activity)
	{
		return activity.findViewById(R.id.list_items);
	}

	/**
	 * Captions must match exactly. The first matching row wins, and an AssertionError naming the
	 * caption fails the test when none matches.
	 */
	private static int rowOf(Activity activity, String szCaption)
	{
		MultiListAdapter adapter = (MultiListAdapter) list(activity).getAdapter();
		for (int n = 0; n < adapter.getCount(); n++)
			if (adapter.getItemText(n).equals(szCaption))
				return n;
		throw new AssertionError("no row " + szCaption);
	}

	private static View row(ListView list, int nRow)
	{
		// ListView only holds views for rows on screen, so the row is scrolled into view first and
		// its child index is the position minus the first visible one (row 12 with row 10 at the
		// top is child 2).
		list.setSelection(nRow);
		shadowOf(getMainLooper()).idle();
		return list.getChildAt(nRow - list.getFirstVisiblePosition());
	}

	private static void type(Activity activity, String szCaption, String szValue)
	{
		int nRow = rowOf(activity, szCaption);
		// The editor inside a row is looked up by an id equal to the row's position, so this only
		// works where the window gives each row's EditText that id.
		EditText edit = row(list(activity), nRow).findViewById(nRow);
		edit.setText(szValue);
		// The Done action is sent as the keyboard would send it; the text is committed to the row,
		// but tests expect nothing stored until the window is left.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static void tap(Activity activity, String szCaption)
	{
		ListView list = list(activity);
		int nRow = rowOf(activity, szCaption);
		// Clicks through the list's item-click path with the row's view, position and id, as a
		// finger tap would.
		list.performItemClick(row(list, nRow), nRow, list.getItemIdAtPosition(nRow));
		shadowOf(getMainLooper()).idle();
	}

	/** A drop-down row: the pick list opens, the user types a value and presses Done. */
	private static void pick(Activity activity, String szCaption, String szValue)
	{
		tap(activity, szCaption);
		// The tap must have started the pick list for a result; that request's intent builds the
		// picker and also goes back with the answer.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		MultiListDropdownsItems picker = Robolectric.buildActivity(MultiListDropdownsItems.class, intent).setup().get();
		((EditText) picker.findViewById(R.id.editText1)).setText(szValue);
		picker.findViewById(R.id.donebutton).performClick();
		// Hands the picker's result code and data to the settings window as onActivityResult
		// would, matched by the request intent.
		shadowOf(activity).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(getMainLooper()).idle();
	}

	private static void gridClick(Activity activity, String szText)
	{
		Grid2ViewRecycler grid = activity.findViewById(R.id.gridview);
		for (int n = 0; n < grid.getItemCount(); n++)
			if (szText.equals(grid.getItemText(n)))
			{
				// Scrolling first lays the row out, so a view holder exists for it at that adapter
				// position.
				grid.scrollToPosition(n);
				shadowOf(getMainLooper()).idle();
				grid.findViewHolderForAdapterPosition(n).itemView.performClick();
				shadowOf(getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no grid row " + szText);
	}

	/** Options menu, then its entries by the start of their text. */
	private static void option(Activity activity, String... path)
	{
		shadowOf(activity).clickMenuItem(R.id.item_options);
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_items);
		for (String szText : path)
		{
			// The adapter is fetched again on each step because a click can change what the list
			// offers, as when a status is picked after "Default Status".
			ControlDialogOptionsAdapter adapter = (ControlDialogOptionsAdapter) options.getAdapter();
			int nPos = -1;
			for (int n = 0; n < adapter.getCount() && nPos == -1; n++)
				if (((ItemMenu) adapter.getItem(n)).getText().startsWith(szText))
					nPos = n;
			assertNotEquals("no option " + szText, -1, nPos);
			// No row view is passed; the position doubles as the id.
			options.performItemClick(null, nPos, nPos);
		}
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * nWhich is a Dialog.BUTTON_* constant. The latest dialog may be an AppCompat or a framework
	 * AlertDialog, so both are handled; any other dialog type throws ClassCastException.
	 */
	private static void answer(int nWhich)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof androidx.appcompat.app.AlertDialog)
			((androidx.appcompat.app.AlertDialog) dialog).getButton(nWhich).performClick();
		else
			((android.app.AlertDialog) dialog).getButton(nWhich).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private String setting(String szKey)
	{
		// Reads a key from the Settings section of settings.xml; patTestsNeedOneTest expects ""
		// for a key no window has written.
		return Common.ReadSetting("Settings", szKey, "settings.xml", m_Context);
	}

	private String nodeValue(String szFile, String szPath)
	{
		// The file is opened afresh on each call, so the value reflects what is on disk at that
		// moment.
		XMLHandler xml = new XMLHandler(m_Context);
		xml.OpenFile(szFile);
		return xml.getNodeValueFromPath(szPath);
	}

	// --- jobs

	/** The plain lists: defaults (electrical, gas, PAT), names, numbers, e-mail, printing, PAT tests, shared certificates. */
	@Test
	public void listWindowsSaveOnBack()
	{
		Object[][] cases = {
			// window, row caption, typed value (null: tap the row), setting, value expected
			{ SettingsWindowDefaults.class, "Insulation resistance default value (MΩ):", ">299", "InsulationResistance", ">299" },
			{ SettingsWindowDefaults.class, "Show Insulation Resistance readings with 4 columns", null, "DBInsRes4Columns", "1" },
			{ SettingsWindowDefaultsGas.class, "Insulation resistance default test voltage (V):", "250", "DefaultTestVoltage", "250" },
			{ SettingsWindowDefaultsPAT.class, "Insulation resistance default value (MΩ):", "200", "InsulationResistance", "200" },
			{ SettingsWindowNames.class, "Manually enter a certificate name each time", null, "CertNameAutomatic", "0" },
			{ SettingsWindowEmail.class, "E-mail To:", "office@example.com", "EmailTo", "office@example.com" },
			{ SettingsWindowEmail.class, "E-mail Message:", "Please find attached.", "EmailMessage", "Please find attached." },
			{ SettingsWindowPrinter.class, "Page Header:", "Test Electrical Ltd", "PrintHeader", "Test Electrical Ltd" },
			{ SettingsWindowPATTests.class, "Flash Test", null, "PATFlash", "0" },
		};
		// Each case opens a fresh window, so one case's edits cannot leak into the next through an
		// open activity.
		for (Object[] c : cases)
		{
			@SuppressWarnings("unchecked")
			Activity window = open((Class<? extends Activity>) c[0]);
			// Captured first to prove that the edit alone stores nothing.
			String szBefore = setting((String) c[3]);
			if (c[2] == null)
				tap(window, (String) c[1]);
			else
				type(window, (String) c[1], (String) c[2]);
			assertEquals("not saved before leaving: " + c[1], szBefore, setting((String) c[3]));
			// Leaving the window is what stores the value; the window must also be finishing
			// afterwards.
			window.onBackPressed();
			assertEquals(c[1].toString(), c[4], setting((String) c[3]));
			assertTrue(window.isFinishing());
		}

		// a drop-down row: the archive age of shared certificates
		SettingsWindowSharedCertificates shared = open(SettingsWindowSharedCertificates.class);
		// The pick list is typed into rather than chosen from, so "6" is stored as typed.
		pick(shared, "Automatically archive shared certificates older than (months):", "6");
		shared.onBackPressed();
		assertEquals("6", setting("SharedArchiveMonths"));

		// numbers: one number for all certificates, then that number
		SettingsWindowNumbers numbers = open(SettingsWindowNumbers.class);
		// The single-number option is turned on first; the number typed next is expected under
		// CertNumberId1.
		tap(numbers, "Use one number for all certificates");
		type(numbers, "Certificate Number:", "1001");
		numbers.onBackPressed();
		assertEquals("1", setting("CertNumberSingle"));
		assertEquals("1001", setting("CertNumberId1"));
	}

	/** Printing: a heading style from its list, a colour from the wheel, and the print mode. */
	@Test
	public void printingStyleColourAndMode()
	{
		SettingsWindowPrinter window = open(SettingsWindowPrinter.class);
		tap(window, "Heading Style:");
		ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Choosing the fifth entry, index 4, stores "4" at once, without leaving the window.
		choices.performItemClick(choices.getChildAt(4), 4, 4);
		shadowOf(getMainLooper()).idle();
		assertEquals("4", setting("PrintHeadingStyle"));

		tap(window, "Print Heading Colour #1:");
		android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		View wheel = findWheel(picker.getWindow().getDecorView());
		// Touching the exact centre of the wheel gives a colour with no hue, so the check below
		// does not depend on the wheel's size.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long nDown = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap, not a drag.
		wheel.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + 50, MotionEvent.ACTION_UP, x, y, 0));
		answer(Dialog.BUTTON_POSITIVE);

		tap(window, "Print Black and White");
		window.onBackPressed();
		assertEquals("1", setting("PrintMode"));
		// The colour is stored as three space-separated parts; the test needs exactly three and
		// all equal.
		String[] sz = setting("PrintColourHeading1").split(" ");
		assertEquals(3, sz.length);
		assertTrue(sz[0].equals(sz[1]) && sz[1].equals(sz[2]));	// the wheel's centre has no hue
	}

	/**
	 * Depth-first search of the dialog's view tree for the colour picker view; returns the first
	 * found or null, in which case the caller's getWidth() throws.
	 */
	private static View findWheel(View view)
	{
		if (view instanceof com.flask.colorpicker.ColorPickerView)
			return view;
		if (view instanceof android.view.ViewGroup)
			for (int n = 0; n < ((android.view.ViewGroup) view).getChildCount(); n++)
			{
				View found = findWheel(((android.view.ViewGroup) view).getChildAt(n));
				if (found != null)
					return found;
			}
		return null;
	}

	/** PAT tests: with every test unticked the window refuses to close and stores nothing. */
	@Test
	public void patTestsNeedOneTest()
	{
		SettingsWindowPATTests window = open(SettingsWindowPATTests.class);
		MultiListAdapter adapter = (MultiListAdapter) list(window).getAdapter();
		// Clicks every row of item type 40 whose value is "1", each once, by position. The value
		// is read as the loop reaches each row, after earlier clicks.
		for (int n = 0; n < adapter.getCount(); n++)
			if (adapter.getItemType(n) == 40 && adapter.getItemValue(n).equals("1"))
			{
				list(window).performItemClick(row(list(window), n), n, n);
				shadowOf(getMainLooper()).idle();
			}
		window.onBackPressed();
		// The window must still be open after Back.
		assertFalse(window.isFinishing());
		// The key was never written, so it still reads as empty.
		assertEquals("", setting("PATVisual"));
	}

	/** Organisations: add one through the edit window, change it from the list, delete it. */
	@Test
	public void organisationAddEditDelete()
	{
		SettingsWindowOrganisations window = open(SettingsWindowOrganisations.class);
		// The add menu item starts the edit window, which next() builds from the recorded intent.
		shadowOf(window).clickMenuItem(R.id.item_add);
		SettingsWindowOrganisationsEdit edit = next(window, SettingsWindowOrganisationsEdit.class);
		type(edit, "Name:", "Bright Sparks Ltd");
		type(edit, "Postcode:", "ZZ1 1AA");
		edit.onBackPressed();
		// Leaving the edit window stores the new organisation, found again by its name.
		assertEquals("ZZ1 1AA", Common.GetOrganisation("Bright Sparks Ltd", m_Context).szPostcode);

		// The list is reopened so its grid is built from the stored file and shows the new
		// organisation.
		window = open(SettingsWindowOrganisations.class);
		gridClick(window, "Bright Sparks Ltd");
		edit = next(window, SettingsWindowOrganisationsEdit.class);
		type(edit, "Telephone No:", "0123456789");
		edit.onBackPressed();
		assertEquals("0123456789", Common.GetOrganisation("Bright Sparks Ltd", m_Context).szTelephoneNo);

		// The edit window opens on an existing record through the "recordid" extra, set to the
		// organisation's name.
		edit = open(SettingsWindowOrganisationsEdit.class, "recordid", "Bright Sparks Ltd");
		shadowOf(edit).clickMenuItem(R.id.item_delete);
		answer(Dialog.BUTTON_NEGATIVE);		// "Yes"
		// With its only organisation deleted, company.xml has no Name node left, so the lookup
		// gives "".
		assertEquals("", nodeValue("company.xml", "//Organisations/Organisation/Name"));
	}

	/** Engineers: add one with a position and signature, then set the default design engineer. */
	@Test
	public void engineerAddWithSignatureAndDefaults() throws Exception
	{
		SettingsWindowEngineers window = open(SettingsWindowEngineers.class);
		shadowOf(window).clickMenuItem(R.id.item_add);
		SettingsWindowEngineersEdit edit = next(window, SettingsWindowEngineersEdit.class);
		type(edit, "Name:", "Sam Sparks");
		pick(edit, "Position:", "Electrician");
		// the signature row hands "-1.signature" to the capture screen, which writes it
		int nRow = rowOf(edit, "Signature:");
		// The click goes to the signature row's own view, found by its position id, not through
		// the list's item click.
		row(list(edit), nRow).findViewById(nRow).performClick();
		assertEquals("-1.signature", shadowOf(edit).getNextStartedActivityForResult().intent.getStringExtra("filename"));
		// No capture screen runs here, so the test makes the temporary file itself;
		// createNewFile() returning true shows it did not exist before.
		assertTrue(new File(Common.FileGetAppData(m_Context), "-1.signature").createNewFile());
		// Saving renames the signature file: the check below expects a file under the engineer's
		// name and none under the temporary one.
		edit.onBackPressed();
		ItemEngineer engineer = Common.GetEngineer("Sam Sparks", m_Context);
		assertEquals("Electrician", engineer.szPosition);
		assertTrue(Common.FileExists("Sam Sparks.signature", m_Context));
		assertFalse(Common.FileExists("-1.signature", m_Context));

		// The list window is still alive after the edit window finished, so its options menu can
		// be used.
		option(window, "Edit Defaults");
		SettingsWindowEngineersDefaults defaults = next(window, SettingsWindowEngineersDefaults.class);
		pick(defaults, "Design Engineer 1", "Sam Sparks");
		defaults.onBackPressed();
		assertEquals("Sam Sparks", setting("EngineerDefaultDesign1"));
	}

	/** Instruments: add one with its serial numbers. */
	@Test
	public void instrumentAdd()
	{
		SettingsWindowInstruments window = open(SettingsWindowInstruments.class);
		shadowOf(window).clickMenuItem(R.id.item_add);
		SettingsWindowInstrumentsEdit edit = next(window, SettingsWindowInstrumentsEdit.class);
		type(edit, "Name:", "Tester MFT");
		type(edit, "Multifunctional:", "MF-123");
		edit.onBackPressed();
		assertEquals("MF-123", Common.GetInstrument("Tester MFT", m_Context).szMultifunctional);
	}

	/** Gallery stand-in: answers the logo window's query for the picked image's file path. */
	public static class GalleryProvider extends ContentProvider
	{
		/**
		 * Set by the test before the provider is queried.
		 */
		static String s_szPath;
		@Override public boolean onCreate() { return true; }
		/**
		 * Every query returns one row holding s_szPath in the DATA column, whatever the URI or
		 * arguments.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { s_szPath });
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Logos: pick a company logo from the gallery, then move it to the top right. */
	@Test
	public void logoAddAndPosition() throws Exception
	{
		File image = new File(Common.FileGetAppData(m_Context), "picked.png");
		// Writes a real 64 by 32 PNG so the logo window has an image file to read; its width is
		// checked below.
		ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", image);
		GalleryProvider.s_szPath = image.getAbsolutePath();
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery.test");

		SettingsWindowLogos window = open(SettingsWindowLogos.class);
		option(window, "Add New Company Logo");
		Intent intent = shadowOf(window).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, intent.getAction());
		// Answers the pick request with a URI the registered provider resolves to the image's
		// path.
		shadowOf(window).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
		// The first logo is stored as logo1.jpg and its width, 64, is taken from the picked image.
		assertEquals("logo1.jpg", setting("Logo1"));
		assertEquals("64", nodeValue("logos.xml", "//Logos/Logo/Width"));

		// Opens the logo's edit window through the "recordid" and "type" extras.
		SettingsWindowLogosEdit edit = open(SettingsWindowLogosEdit.class, "recordid", "logo1.jpg", "type", "0");
		tap(edit, "Print Logo at Top Right");
		edit.onBackPressed();
		assertEquals("1", nodeValue("logos.xml", "//Logos/Logo/Position"));
	}

	/** Certificate list: tapping a type takes it off the New Certificate page. */
	@Test
	public void certificateListHidesAType()
	{
		SettingsWindowCertificates window = open(SettingsWindowCertificates.class);
		Grid2ViewRecycler grid = window.findViewById(R.id.gridview);
		int n = 0;
		// Skips grid items whose data is zero or negative; the first positive value is used as the
		// id in the setting key, so data 7 gives "CertificateId7".
		while (grid.getItemData(n) <= 0)
			n++;
		String szId = String.valueOf(grid.getItemData(n));
		// One click stores "0" and a second stores "1" again, so the tap toggles the setting.
		gridClick(window, grid.getItemText(n));
		assertEquals("0", setting("CertificateId" + szId));
		gridClick(window, grid.getItemText(n));
		assertEquals("1", setting("CertificateId" + szId));
	}

	/** Status list: add a status, make it the default, rename it. */
	@Test
	public void statusAddDefaultRename()
	{
		SettingsWindowStatus window = open(SettingsWindowStatus.class);
		shadowOf(window).clickMenuItem(R.id.item_add);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText("Awaiting Parts");
		answer(Dialog.BUTTON_POSITIVE);
		assertTrue(Common.GetStatusListItems(m_Context).contains("Awaiting Parts"));

		// First the "Default Status" entry, then the new status in the list it offers.
		option(window, "Default Status", "Awaiting Parts");
		assertEquals("Awaiting Parts", setting("CertificateStatus"));

		// Clicking a status in the grid opens the same text dialog, now to rename it.
		gridClick(window, "Awaiting Parts");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText("Awaiting Spares");
		answer(Dialog.BUTTON_POSITIVE);
		assertTrue(Common.GetStatusListItems(m_Context).contains("Awaiting Spares"));
		// The old name must be gone, showing a rename and not a second entry.
		assertFalse(Common.GetStatusListItems(m_Context).contains("Awaiting Parts"));
	}

	/** Drop-down lists: a list opens its items window; the option to add typed entries is stored. */
	@Test
	public void dropdownListsOpenAndAutoAdd()
	{
		SettingsWindowDropdowns window = open(SettingsWindowDropdowns.class);
		gridClick(window, "Circuit Designations");
		// The grid click starts the items window; the list it should show comes as the "listid"
		// extra.
		Intent intent = shadowOf(window).getNextStartedActivity();
		assertEquals("Circuits", intent.getStringExtra("listid"));

		String szBefore = setting("ListsAutoAppend");
		option(window, "Automatically add new items");
		// The option flips the stored flag: "0" becomes "1", anything else becomes "0".
		assertEquals(szBefore.equals("0") ? "1" : "0", setting("ListsAutoAppend"));
	}

	/** Advanced: reset all data keeps the account but drops companies and settings. */
	@Test
	public void advancedResetKeepsTheAccount()
	{
		// Account data is written first so the reset can be shown to keep it.
		StubsTestSupport.writeActivation(m_Context);
		Common.WriteSetting("Settings", "EmailTo", "office@example.com", "settings.xml", m_Context);
		ItemOrganisation org = new ItemOrganisation();
		org.szName = "Bright Sparks Ltd";
		// Adds an organisation so the reset has one to remove.
		Common.UpdateOrganisation("-1", org, m_Context);

		SettingsWindowAdvanced window = open(SettingsWindowAdvanced.class);
		tap(window, "Reset All Data");
		answer(Dialog.BUTTON_NEGATIVE);		// "Yes"
		// The setting written above reads as empty after the reset.
		assertEquals("", setting("EmailTo"));
		// Passes when company.xml is gone, or when it remains but the organisation lookup gives an
		// empty name.
		assertFalse(Common.FileExists("company.xml", m_Context) && !Common.GetOrganisation("Bright Sparks Ltd", m_Context).szName.equals(""));
		assertEquals(StubsTestSupport.EMAIL, setting("AccountEmail"));
		// lists.xml must exist after the reset.
		assertTrue(Common.FileExists("lists.xml", m_Context));
	}
}
