/*
 * Drives the circuit schedule of CertificateDB end to end under Robolectric. A certificate file
 * with three circuits is written to app data, the screen is opened on it, and the grid is checked
 * and then worked through touch and drag events. Edits, the copy-down and the drag all change the
 * activity's circuit list. Leaving the screen writes them back, which the test proves by reloading
 * the certificate through ItemCertInfo. The helpers find grid cells by row and column index, and
 * turn gestures into dispatched MotionEvents and DragEvents, then run the main looper so posted
 * work completes before each assertion.
 */
package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridContainerBase;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The distribution board's circuit schedule: CertificateDB shows its circuits in the grid; a cell is edited, a value copied down, the column menu opened, a row dragged, and all is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h600dp")
public class GridCircuitScheduleTest
{
	@Test
	public void circuitsShowUnderGroupedHeadersAndEditsAreSaved() throws Exception
	{
		Activity context = Robolectric.buildActivity(Activity.class).get();
		File file = new File(Common.FileGetAppData(context), "certificates/20260101120000.certificate");
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		// Three circuits in file order 1, 2, 3; the third has an empty MaximumZs, so the copy-down
		// below has an empty cell to fill.
		writer.write("<Data><File><FormatVersion>3.1</FormatVersion></File><Main><DBDesignation>DB1</DBDesignation></Main><TestResults>"
			+ "<TestResult><CircuitNumber>1</CircuitNumber><CircuitDescription>Lights</CircuitDescription><MaximumZs>2.73</MaximumZs></TestResult>"
			+ "<TestResult><CircuitNumber>2</CircuitNumber><CircuitDescription>Sockets</CircuitDescription><MaximumZs>1.37</MaximumZs></TestResult>"
			+ "<TestResult><CircuitNumber>3</CircuitNumber><CircuitDescription>Cooker</CircuitDescription><MaximumZs></MaximumZs></TestResult>"
			+ "</TestResults></Data>");
		writer.close();

		ItemCertInfo.getInstance(context, null);	// no certificate left open by an earlier test
		Intent intent = new Intent(context, CertificateDB.class);
		intent.putExtra("data", new ItemOpenParcelable(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, "20260101120000", false, 0));
		intent.putExtra("section", "Main");
		// The intent's data names the certificate by the file's base name; CertificateDB loads it
		// during setup, and idle() then runs anything it posted.
		CertificateDB activity = Robolectric.buildActivity(CertificateDB.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		FlexDataGrid grid = (FlexDataGrid) activity.findViewById(R.id.list_items);

		List<String> headers = texts(grid.getHeaderContainer(), -1);
		assertTrue(headers.contains("Circuit impedances (Ohms)"));
		assertTrue(headers.contains("Maximum Zs\nPermitted\n(\u2126)"));
		// With a limit of 1 the helper keeps columns 0 and 1, so each body row yields its number
		// and description, in row order.
		assertEquals("[1, Lights, 2, Sockets, 3, Cooker]", texts(grid.getBodyContainer(), 1).toString());

		// Row 1 is the second circuit, so column 13 holding 1.37 shows that this column carries
		// the file's MaximumZs values.
		IFlexDataGridCell cell = cellAt(grid, 1, 13);
		assertEquals("1.37", cell.getText());
		tap((View) cell);
		// The tap opens an edit prompt whose EditText is found by walking the dialog's view tree;
		// OK stores the new text, which the grid shows once the looper has run.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText value = find((ViewGroup) prompt.getWindow().getDecorView(), EditText.class);
		value.setText("1.44");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("1.44", cellAt(grid, 1, 13).getText());

		// a long press offers the copy menu; copying down fills the empty cell below
		press((View) cellAt(grid, 1, 13), 1000);
		// Holding for 1000 ms lets the long-press fire before the finger lifts; the menu is the
		// newest dialog, and its item 0 is the copy action.
		ListView menu = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("Copy Value Down", ((ItemMenu) menu.getAdapter().getItem(0)).getText());
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		shadowOf(getMainLooper()).idle();
		// Index 2 is the third circuit, whose empty value is filled from the edited cell above it.
		assertEquals("1.44", activity.m_szListCircuits.get(2).szMaximumZs);

		// a header tap offers the column menu
		tap((View) headerAt(grid, 13));
		menu = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The recalculate action is expected as the column menu's last entry. Dismissing the menu
		// keeps it from being found as the latest dialog later.
		assertEquals("Recalculate Maximum Zs Values", ((ItemMenu) menu.getAdapter().getItem(menu.getAdapter().getCount() - 1)).getText());
		ShadowDialog.getLatestDialog().dismiss();

		// dragging the cooker circuit's number above the lights circuit moves it to the top
		press((View) cellAt(grid, 2, 0), 1000);
		// The row is lifted by a long press on its number cell. A drag start, a move and a drop
		// are then all sent to the first row's number cell at y 2, near its top edge.
		View target = (View) cellAt(grid, 0, 0);
		target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 2));
		target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, 2));
		target.dispatchDragEvent(drag(DragEvent.ACTION_DROP, 2));
		shadowOf(getMainLooper()).idle();
		// Circuit 3 now leads, and the other two keep their relative order.
		assertEquals("[3, Cooker, 1, Lights, 2, Sockets]", texts(grid.getBodyContainer(), 1).toString());

		// Leaving the screen saves; getInstance with the intent then loads the certificate again
		// from the file.
		activity.onBackPressed();
		ItemCertInfo certificate = ItemCertInfo.getInstance(context, intent);
		// The nodes keep file order, so item 2 is still the cooker circuit. The move is stored as
		// Positions values, 0 for the cooker and 1 for the lights, not by reordering nodes.
		XMLNodeList circuits = certificate.getNodesFromPath("//TestResults/TestResult");
		assertEquals("1.44", certificate.getNodeValue("MaximumZs", circuits.item(1)));
		assertEquals("1.44", certificate.getNodeValue("MaximumZs", circuits.item(2)));
		assertEquals("2.73", certificate.getNodeValue("MaximumZs", circuits.item(0)));
		assertEquals("0", certificate.getNodeValue("Positions", circuits.item(2)));
		assertEquals("1", certificate.getNodeValue("Positions", circuits.item(0)));
	}

	/**
	 * Builds a drag event at x 10 and the given y. Its clip description carries the grid's
	 * row-drag label with a plain-text MIME type, and its local state and clip data are null.
	 */
	private static DragEvent drag(int nAction, float y)
	{
		ClipDescription description = new ClipDescription(Constants.DRAG_FORMAT_ROW, new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN });
		return DragEvent.obtain(nAction, 10, y, 0, 0, 0, null, description, null, null, null, false);
	}

	private static IFlexDataGridCell headerAt(FlexDataGrid grid, int nColumn)
	{
		// Only header rows are searched for a cell whose column index matches; cells without a
		// column are skipped, and no match fails the test.
		for (RowInfo row : grid.getHeaderContainer().rows)
			for (ComponentInfo info : row.cells)
				if (row.getIsHeaderRow() && info.component.getColumn() != null && info.component.getColumn().getIndex() == nColumn)
					return info.component;
		throw new AssertionError("no header " + nColumn);
	}

	private static void press(View view, long nMillis)
	{
		// Down and up at (10, 10) share one down time. The clock is advanced between them so the
		// long-press callback can run, then pending work is drained.
		long nDown = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(nMillis));
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + nMillis, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(getMainLooper()).idle();
	}

	/** The texts of a container's cells; with nColumns > 0 only that many per row (the locked circuit no and description). */
	private static List<String> texts(FlexDataGridContainerBase container, int nColumns)
	{
		// Columns are compared by index, so a limit of 1 keeps indices 0 and 1, while a negative
		// limit keeps every column.
		List<String> texts = new ArrayList<String>();
		for (RowInfo row : container.rows)
			for (ComponentInfo info : row.cells)
				if (info.component.getColumn() != null && (nColumns < 0 || info.component.getColumn().getIndex() <= nColumns))
					texts.add(info.component.getText());
		return texts;
	}

	private static IFlexDataGridCell cellAt(FlexDataGrid grid, int nRow, int nColumn)
	{
		// Matches the row index the grid records for each body row together with the column's
		// index; no match fails the test.
		for (RowInfo row : grid.getBodyContainer().rows)
			for (ComponentInfo info : row.cells)
				if (row.rowPositionInfo.rowIndex == nRow && info.component.getColumn() != null && info.component.getColumn().getIndex() == nColumn)
					return info.component;
		throw new AssertionError("no cell " + nRow + "," + nColumn);
	}

	private static void tap(View view)
	{
		// Taps at the horizontal centre with 50 ms from down to up, then advances the clock 600 ms
		// so handlers the tap posts with a delay run before the caller looks for a dialog.
		long nDown = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, 10, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static <T extends View> T find(ViewGroup group, Class<T> type)
	{
		// Depth-first search that returns the first view of the given type, checking each child
		// before descending into it; returns null if none is found.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) return find((ViewGroup) child, type);
		}
		return null;
	}
}
