/*
 * Builds a FlexDataGrid in a plain Activity with 12 boards and drives it the way a user would:
 * header taps, pager toolbar buttons, the filter row, and the export, column, save-settings and
 * date-picker screens the grid starts. Each of those screens is built by Robolectric from the grid
 * activity's next started Intent and then clicked. idle() runs queued main-thread work, so each
 * assertion sees the redrawn body. column() and cell() read the texts and cells the containers
 * actually rendered. m_Activity is replaced on every grid() call, so file and preference lookups
 * go through the newest grid's activity.
 */
package com.prirorio.nestedtreedatagrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirorio.controls.ComboBox;
import com.prirorio.controls.DateComboBox;
import com.prirorio.controls.TextInput;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridFilterCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridHeaderCell;
import com.prirorio.nestedtreedatagrid.pager.PagerControlAS;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.screens.DatePickerActivity;
import com.prirorio.screens.ExportActivity;
import com.prirorio.screens.SaveSettingsActivity;
import com.prirorio.screens.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** What the grid library offers a caller who switches it on: toolbar, filter row, nested levels, export, settings, date filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h800dp")
public class GridLibraryFeaturesTest
{
	/**
	 * Fields are public and are read by data field name; children is the list the nested level
	 * shows, through setChildrenField.
	 */
	public static class Board
	{
		public String name;
		public int ways;
		public Date tested;
		public List<Board> children = new ArrayList<Board>();
		/**
		 * tested is set to noon on the given day of one fixed month, so a day-range filter that
		 * includes its end days keeps that board.
		 */
		Board(String name, int ways, int day) { this.name = name; this.ways = ways; Calendar c = Calendar.getInstance(); c.set(2026, 0, day, 12, 0, 0); tested = c.getTime(); }
	}

	private Activity m_Activity;

	/** A grid of 12 boards (DB-L … DB-A), each with two sub-boards, 5 to a page. */
	private FlexDataGrid grid(String szFilterControl)
	{
		// Every call makes a new activity, which is how the test "reopens" the grid while app
		// preferences and files stay.
		m_Activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlexDataGrid grid = new FlexDataGrid(m_Activity);
		// A fixed 1000 by 700 size gives the grid room to lay out its rows in the test.
		m_Activity.setContentView(grid, new FrameLayout.LayoutParams(1000, 700));
		ArrayList<Object> columns = new ArrayList<Object>();
		columns.add(column("name", "Board", "TextInput"));
		columns.add(column("ways", "Ways", ""));
		// Only the tested column takes the caller's filter control, so the date-filter test can
		// switch just that one.
		columns.add(column("tested", "Tested", szFilterControl));
		grid.getColumnLevel().setGroupedColumns(columns);
		grid.getColumnLevel().setChildrenField("children");
		FlexDataGridColumnLevel subBoards = new FlexDataGridColumnLevel();
		ArrayList<Object> subColumns = new ArrayList<Object>();
		subColumns.add(column("name", "Sub-board", ""));
		subBoards.setGroupedColumns(subColumns);
		// The next level has only a name column, so an opened board shows a "Sub-board" header row
		// and its two children.
		grid.getColumnLevel().setNextLevel(subBoards);
		grid.setEnableFilters(true);
		grid.setEnablePaging(true);
		grid.setEnableExport(true);
		grid.setEnablePreferencePersistence(true);
		grid.setEnableDrillDown(true);
		grid.setPreferencePersistenceKey("boards");
		grid.setPageSize(5);
		ArrayList<Board> boards = new ArrayList<Board>();
		for (int i = 0; i < 12; i++)
		{
			// Letters run backwards from L: i 0 gives DB-L with 4 ways on day 1, and i 11 gives
			// DB-A with 15 ways on day 12, so the first page before sorting is DB-L to DB-H.
			Board board = new Board("DB-" + (char) ('L' - i), 4 + i, 1 + i);
			board.children.add(new Board("SB" + i + "a", 2, 1));
			board.children.add(new Board("SB" + i + "b", 3, 1));
			boards.add(board);
		}
		grid.setDataProvider(boards);
		// Without this idle the body would still be empty when the caller first reads it.
		idle();
		return grid;
	}

	private static FlexDataGridColumn column(String szField, String szHeader, String szFilterControl)
	{
		FlexDataGridColumn column = new FlexDataGridColumn();
		column.setDataField(szField);
		column.setHeaderText(szHeader);
		// The same width of 200 for each column keeps all three within the 1000 wide grid.
		column.setWidth(200);
		column.setFilterControl(szFilterControl);
		return column;
	}

	@Test
	public void sortFilterPageAndOpenNestedRows() throws Exception
	{
		FlexDataGrid grid = grid("");
		// The data provider order, cut to the first page of 5.
		assertEquals("[DB-L, DB-K, DB-J, DB-I, DB-H]", column(grid, "name").toString());

		// One tap on the Board header sorts by name ascending, so DB-A to DB-E fill page 1.
		tap((View) cell(grid.getHeaderContainer(), "Board"));
		assertEquals("[DB-A, DB-B, DB-C, DB-D, DB-E]", column(grid, "name").toString());

		PagerControlAS pager = (PagerControlAS) grid.getPagerContainer().getPager();
		pager.BTN_NEXT_PAGE.performClick();
		idle();
		// Page 2 holds the sixth to tenth names, DB-F to DB-J.
		assertEquals("[DB-F, DB-G, DB-H, DB-I, DB-J]", column(grid, "name").toString());

		// The expand cell is searched for in the first row only, so the board opened is DB-F.
		for (ComponentInfo info : grid.getBodyContainer().rows.get(0).cells)
			if (info.component instanceof FlexDataGridExpandCollapseCell) { tap((View) info.component); break; }
		// DB-F is i 6, so its children are SB6a and SB6b; the nested header row shows the header
		// text, and column() lists it because its column's data field is also name.
		assertEquals("[DB-F, Sub-board, SB6a, SB6b, DB-G, DB-H, DB-I, DB-J]", column(grid, "name").toString());
		pager.BTN_COLLAPSE_ALL.performClick();
		idle();
		assertEquals("[DB-F, DB-G, DB-H, DB-I, DB-J]", column(grid, "name").toString());

		// With null, cell() returns the first filter cell that has a column, which is Board, the
		// column given a TextInput.
		TextInput filter = (TextInput) ((FlexDataGridFilterCell) cell(grid.getFilterContainer(), null)).getRenderer();
		filter.setText("DB-C");
		Thread.sleep(700);	// the filter waits for typing to pause
		idle();
		assertEquals("[DB-C]", column(grid, "name").toString());
	}

	@Test
	public void exportsEachFormatThroughTheExportScreen() throws Exception
	{
		FlexDataGrid grid = grid("");
		export(grid, 0);
		// Before useExcelExporter is switched on, format 0 writes CSV with every value quoted;
		// after it, format 0 is Excel, so the same index gives a different file.
		assertTrue(exported("csv").contains("\"DB-L\",\"4\""));
		grid.excelOptions.useExcelExporter = true;
		String[][] formats = { { "Excel", "xls", "<Data ss:Type=\"String\">DB-L</Data>" }, { "Word", "doc", "<td>DB-L</td>" }, { "Html", "html", "<td>DB-L</td>" },
			{ "Text", "txt", "DB-L\t4" }, { "XML", "xml", "<Cell name=\"Board\">DB-L</Cell>" } };
		for (int i = 0; i < formats.length; i++)
		{
			assertEquals(formats[i][0], export(grid, i));
			String text = exported(formats[i][1]);
			assertTrue(formats[i][0] + ": " + text, text.contains(formats[i][2]));
			// Page 1 is DB-L to DB-H, so DB-F appearing would mean more than the current page was
			// exported.
			assertFalse(text.contains("DB-F"));	// only the current page
		}
	}

	/** Opens the export screen from the toolbar, picks the format at nFormat and exports; gives the format's name. */
	private String export(FlexDataGrid grid, int nFormat)
	{
		((PagerControlAS) grid.getPagerContainer().getPager()).BTN_EXCEL.performClick();
		// Robolectric does not start the screen by itself; it is built from the Intent the toolbar
		// click recorded.
		ExportActivity screen = Robolectric.buildActivity(ExportActivity.class, shadowOf(m_Activity).getNextStartedActivity()).setup().get();
		ComboBox combo = (ComboBox) screen.findViewById(id(screen, "flxs_exportpopup_combobox"));
		combo.setSelection(nFormat);
		idle();
		screen.findViewById(id(screen, "flxs_exportpopup_ok_btn")).performClick();
		// The name comes from the combo's own list at the same index, so the caller can check the
		// pick against the expected format.
		return ((Exporter) combo.getDataProvider().get(nFormat)).getName();
	}

	private String exported(String szExtension) throws Exception
	{
		// Every exporter is read back from download.<extension> in the app's private files,
		// decoded as UTF-8.
		return new String(Files.readAllBytes(m_Activity.getFileStreamPath("download." + szExtension).toPath()), "UTF-8");
	}

	@Test
	public void columnChooserHidesAColumnAndSettingsAreSavedAndCleared() throws Exception
	{
		FlexDataGrid grid = grid("");
		PagerControlAS pager = (PagerControlAS) grid.getPagerContainer().getPager();
		pager.BTN_PREFERENCES.performClick();
		SettingsActivity chooser = Robolectric.buildActivity(SettingsActivity.class, shadowOf(m_Activity).getNextStartedActivity()).setup().get();
		ViewGroup rows = (ViewGroup) chooser.findViewById(id(chooser, "flxs_settings_columns_ll"));
		// One row for each top-level column; within a row, child 0 is the check box and child 1
		// the header label.
		assertEquals(3, rows.getChildCount());
		assertEquals("Ways", ((TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getText().toString());
		((CheckBox) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).setChecked(false);
		chooser.findViewById(id(chooser, "flxs_settings_apply_btn")).performClick();
		idle();
		assertFalse(grid.getColumnByDataField("ways").getVisible());
		// After Apply the column is hidden and its header cell is gone too.
		assertEquals(null, cell(grid.getHeaderContainer(), "Ways"));

		pager.BTN_SAVE_PREFS.performClick();
		SaveSettingsActivity save = Robolectric.buildActivity(SaveSettingsActivity.class, shadowOf(m_Activity).getNextStartedActivity()).setup().get();
		((CheckBox) save.findViewById(id(save, "flxs_savesettings_visibilityofcolumns_cb"))).setChecked(true);
		save.findViewById(id(save, "flxs_savesettings_savepreferences_btn")).performClick();
		// Settings land in the SharedPreferences file named by the persistence key, under
		// "preferences".
		String saved = m_Activity.getSharedPreferences("boards", 0).getString("preferences", "");
		assertTrue(saved, saved.length() > 0);

		FlexDataGrid reopened = grid("");
		// A new grid starts with every column visible; the hidden column comes back only through
		// loadPreferences.
		reopened.loadPreferences();
		idle();
		assertFalse(reopened.getColumnByDataField("ways").getVisible());

		((PagerControlAS) reopened.getPagerContainer().getPager()).BTN_SAVE_PREFS.performClick();
		save = Robolectric.buildActivity(SaveSettingsActivity.class, shadowOf(m_Activity).getNextStartedActivity()).setup().get();
		save.findViewById(id(save, "flxs_savesettings_clearsavedpreference_btn")).performClick();
		// Clearing leaves an empty string, and a grid built afterwards shows the column again
		// after loading.
		assertEquals("", m_Activity.getSharedPreferences("boards", 0).getString("preferences", ""));
		FlexDataGrid cleared = grid("");
		cleared.loadPreferences();
		assertTrue(cleared.getColumnByDataField("ways").getVisible());
	}

	@Test
	public void dateFilterTakesACustomRangeFromThePicker() throws Exception
	{
		FlexDataGrid grid = grid("DateComboBox");
		DateComboBox dates = (DateComboBox) ((FlexDataGridFilterCell) cell(grid.getFilterContainer(), "tested")).getRenderer();
		// The last entry of the date list opens the picker for a custom range.
		dates.setSelection(dates.getDataProvider().size() - 1);	// Custom
		idle();
		DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, shadowOf(m_Activity).getNextStartedActivity()).setup().get();
		((DatePicker) picker.findViewById(id(picker, "flxs_date_picker_start_date_picker"))).updateDate(2026, 0, 3);
		((DatePicker) picker.findViewById(id(picker, "flxs_date_picker_end_date_picker"))).updateDate(2026, 0, 5);
		picker.findViewById(id(picker, "flxs_date_picker_okButton")).performClick();
		idle();
		// Days 3 to 5 are boards i 2, 3 and 4, that is DB-J, DB-I and DB-H, shown in provider
		// order; the range keeps both end days.
		assertEquals("[DB-J, DB-I, DB-H]", column(grid, "name").toString());
	}

	private static void idle()
	{
		// Runs every task now due on the main looper, without moving its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int id(Activity screen, String szName)
	{
		// The library's screens are looked up by resource name, resolved in the screen's own
		// package.
		return screen.getResources().getIdentifier(szName, "id", screen.getPackageName());
	}

	/** The texts of the body's cells of one field (a nested header row shows the header text). */
	private static List<String> column(FlexDataGrid grid, String szField)
	{
		List<String> texts = new ArrayList<String>();
		for (RowInfo row : grid.getBodyContainer().rows)
			for (ComponentInfo info : row.cells)
				if (info.component.getColumn() != null && szField.equals(info.component.getColumn().getDataField()))
					texts.add(info.component.getText());
		return texts;
	}

	/** The cell of a chrome row whose column has this header text (or data field); null when there is none. */
	private static com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell cell(FlexDataGridContainerBase container, String szColumn)
	{
		// Chrome rows (header, filter) are searched in order, and the first cell whose column
		// matches by header text or data field wins.
		for (RowInfo row : container.rows)
			for (ComponentInfo info : row.cells)
				if (info.component.getColumn() != null && (szColumn == null || szColumn.equals(info.component.getColumn().getHeaderText()) || szColumn.equals(info.component.getColumn().getDataField())))
					return info.component;
		return null;
	}

	private static void tap(View view)
	{
		long nDown = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, 10, 0));
		// Advancing the main looper's clock by 600 ms also runs work the tap posted with a delay
		// up to that long.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}
}
