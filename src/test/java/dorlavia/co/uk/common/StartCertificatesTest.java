/*
 * Tests of the certificate list on the main screen. Each test seeds certificate files through the
 * base class, starts the main activity, acts on the list through search, the menu, touches,
 * dialogs or the filter window, and then checks the rows shown or the values stored in the
 * certificates and settings. With no certificates the list still holds one row, so a single
 * matching certificate gives two rows.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * My Certificates: search, filter, the menu's view, sort and info, the recycle bin, multi-select
 * with a status, clearing the status icons and rebuilding the list.
 */
public class StartCertificatesTest extends StartTestBase
{
	void search(Grid2ViewRecycler grid, String szText)
	{
		// The search field is the EditText with id value in the grid's row 0; the search action is
		// sent as the keyboard's Search key would send it.
		EditText value = rowView(grid, 0).findViewById(R.id.value);
		value.setText(szText);
		value.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** A finger dragged from the right edge of the row to the left edge. */
	void swipeLeft(Grid2ViewRecycler grid, int nRow)
	{
		View view = rowView(grid, nRow);
		float y = view.getTop() + view.getHeight() / 2f;
		// Starts 5 px inside the row's right edge, then moves a tenth of the row's width every 10
		// ms. A 1000 px row is crossed in ten steps to x - 1000, where the finger lifts.
		float x = view.getRight() - 5;
		long nDown = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, x, y, 0));
		for(int nStep = 1; nStep <= 10; nStep++)
			grid.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + nStep * 10, MotionEvent.ACTION_MOVE, x - nStep * view.getWidth() / 10f, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + 110, MotionEvent.ACTION_UP, x - view.getWidth(), y, 0));
		// Runs a second of main-looper time so the swipe's follow-up work completes before the
		// dialog is answered.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void searchListsOnlyMatchingCertificates() throws Exception
	{
		seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		seed(Common.GAS_SAFETY_RECORD, "Beta Road", "");
		Grid2ViewRecycler grid = certificates(start());

		search(grid, "beta");

		assertEquals(1, rows(grid).size() - 1);
		assertTrue(rows(grid).get(0).startsWith("Beta Road"));
		// The search is kept in the search history.
		XMLHandler custom = new XMLHandler(m_Context);
		custom.OpenFile("listscustom.xml");
		assertEquals("beta", custom.getNodeValueFromPath("//Certificate_Search/Item"));
	}

	@Test
	public void filterByStatusShowsOnlyThatStatus()
	{
		seed(Common.GAS_SAFETY_RECORD, "Alpha House", "Completed");
		seed(Common.GAS_SAFETY_RECORD, "Beta Road", "Void");
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);

		menu(main, R.id.item_filter);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainWindow2.FILTER_RETURN_VALUE, request.requestCode);
		Activity filter = Robolectric.buildActivity(MainWindow2Filter.class, request.intent).setup().get();
		// Clicks row 8 of the filter window's list, which opens the status choice dialog.
		clickRow((ListView) filter.findViewById(R.id.list_items), 8);
		// The dialog offers the statuses after "None".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Common.GetStatusListItems(filter).indexOf("Void") - 1);
		filter.onBackPressed();
		// The main window gets a cancelled result with no data, so the filtering checked below
		// cannot come from the result intent.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		idle();

		assertEquals(1, rows(grid).size() - 1);
		assertTrue(rows(grid).get(0).startsWith("Beta Road"));
	}

	@Test
	public void menuWritesTheViewSortAndInfoSettings()
	{
		seed(Common.GAS_SAFETY_RECORD, "Alpha House", "Completed");
		seed(Common.GAS_SAFETY_RECORD, "Beta Road", "Void");
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);

		menu(main, R.id.item_sortby_name);
		menu(main, R.id.item_sortorder_descending);
		// Sorted by name, descending: the certificate with the later name is first.
		assertTrue(rows(grid).get(0).startsWith("Beta Road"));
		assertTrue(rows(grid).get(1).startsWith("Alpha House"));

		menu(main, R.id.item_info_status);
		assertEquals("4", Common.ReadSetting("Settings", "CertificatesInfo", "settings.xml", main));
		// With the status chosen as info, the row's info text includes that certificate's status.
		assertTrue(grid.getItemInfo(row(grid, "Beta Road")).contains("Void"));

		menu(main, R.id.item_icon_large);
		assertEquals("1", Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", main));
		// The large-icon view lays the grid out in two columns.
		assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		menu(main, R.id.item_statusicon);
		assertEquals("0", Common.ReadSetting("Settings", "CertificatesStatusIcon", "settings.xml", main));

		menu(main, R.id.item_view_templates);
		assertEquals("2", Common.ReadSetting("Settings", "CertificatesView", "settings.xml", main));
		// The templates view shows none of the seeded certificates, only the one fixed row.
		assertEquals(1, rows(grid).size());
	}

	@Test
	public void swipeMovesACertificateToTheRecycleBin()
	{
		String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);

		swipeLeft(grid, row(grid, "Alpha House"));
		// The negative button confirms the move to the recycle bin.
		answer(DialogInterface.BUTTON_NEGATIVE);

		// Enabled is "0" for the recycled certificate, and the main list keeps only its fixed row.
		assertEquals("0", read(szDateCreated, "Enabled"));
		assertEquals(1, rows(grid).size());
		menu(main, R.id.item_view_recyclebin);
		assertTrue(rows(grid).get(0).startsWith("Alpha House"));
	}

	@Test
	public void tapInTheRecycleBinRestoresTheCertificate()
	{
		String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		ItemCertInfo certInfo = new ItemCertInfo(org.robolectric.RuntimeEnvironment.getApplication());
		certInfo.CertificateOpen(szDateCreated, false);
		certInfo.CertificateDeleteToRecycleBin();
		// The certificate is recycled directly and the list starts in view "3", the recycle bin
		// view the tap below acts in.
		Common.WriteSetting("Settings", "CertificatesView", "3", "settings.xml", certInfo.m_Context);
		Grid2ViewRecycler grid = certificates(start());

		rowView(grid, row(grid, "Alpha House")).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);

		// After confirming, the certificate is enabled again and leaves the recycle bin list.
		assertEquals("1", read(szDateCreated, "Enabled"));
		assertEquals(1, rows(grid).size());
	}

	@Test
	public void emptyRecycleBinDeletesItsCertificates()
	{
		String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		String szKept = seed(Common.GAS_SAFETY_RECORD, "Beta Road", "");
		ItemCertInfo certInfo = new ItemCertInfo(org.robolectric.RuntimeEnvironment.getApplication());
		certInfo.CertificateOpen(szDateCreated, false);
		certInfo.CertificateDeleteToRecycleBin();
		Common.WriteSetting("Settings", "CertificatesView", "3", "settings.xml", certInfo.m_Context);
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);

		// The recycle bin list has its own "Empty Recycle Bin" row.
		rowView(grid, row(grid, "Empty Recycle Bin")).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);

		// Only the recycled certificate's file is deleted; the other certificate's file stays.
		assertFalse(new File(Common.FileGetAppData(main), "certificates/" + szDateCreated + ".certificate").exists());
		assertTrue(new File(Common.FileGetAppData(main), "certificates/" + szKept + ".certificate").exists());
		assertEquals(1, rows(grid).size());
	}

	@Test
	public void multiSelectSetsTheStatusOfEachSelected() throws Exception
	{
		String szFirst = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		String szSecond = seed(Common.GAS_SAFETY_RECORD, "Beta Road", "");
		String szOther = seed(Common.GAS_SAFETY_RECORD, "Gamma Lane", "");
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);

		// A long click starts multi-select, and a plain click then adds a second certificate to
		// the selection.
		rowView(grid, row(grid, "Alpha House")).performLongClick();
		idle();
		rowView(grid, row(grid, "Beta Road")).performClick();
		idle();
		// The action bar's Options, then Set Status and the status.
		cab(grid, R.id.item_options);
		// Picks Set Status in the options list, then the status.
		option("Set Status", "Completed");

		assertEquals("Completed", read(szFirst, "Status"));
		assertEquals("Completed", read(szSecond, "Status"));
		// The certificate left unselected keeps its empty status.
		assertEquals("", read(szOther, "Status"));
	}

	@Test
	public void clearStatusIconsEmptiesTheActionDates()
	{
		String szDateCreated = seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		ItemCertInfo certInfo = new ItemCertInfo(org.robolectric.RuntimeEnvironment.getApplication());
		certInfo.CertificateOpen(szDateCreated, false);
		certInfo.CertificateWrite("Certificates", "DateEmailed", "2026-01-02");
		certInfo.CertificateWrite("Certificates", "DateExported", "2026-01-03");
		// The dates are saved to the certificate file before the list is opened.
		certInfo.CertificateSave();
		MainActivity main = start();
		certificates(main);

		// Clearing the status icons empties both stored dates.
		menu(main, R.id.item_clearstatus);

		assertEquals("", read(szDateCreated, "DateEmailed"));
		assertEquals("", read(szDateCreated, "DateExported"));
	}

	@Test
	public void rebuildListMakesTheListFromTheFiles()
	{
		seed(Common.GAS_SAFETY_RECORD, "Alpha House", "");
		MainActivity main = start();
		Grid2ViewRecycler grid = certificates(main);
		Common.FileDelete("filelist.xml", main);
		// With filelist.xml deleted, a refresh shows no certificates, only the fixed row.
		main.m_Window2.onButtonRefresh();
		assertEquals(1, rows(grid).size());

		// Rebuilding reads the certificate files again, so the seeded certificate returns and a
		// success message is shown.
		menu(main, R.id.item_rebuild);

		assertTrue(rows(grid).get(0).startsWith("Alpha House"));
		assertEquals("Your certificates list has been successfully rebuilt.", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}
}
