package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridContainerBase;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;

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

/** The distribution board's circuit schedule: CertificateDB shows its circuits in the grid, a cell is edited and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h600dp")
public class GridCircuitScheduleTest
{
	@Test
	public void circuitsShowUnderGroupedHeadersAndAnEditIsSaved() throws Exception
	{
		Activity context = Robolectric.buildActivity(Activity.class).get();
		File file = new File(Common.FileGetAppData(context), "certificates/20260101120000.certificate");
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write("<Data><File><FormatVersion>3.1</FormatVersion></File><Main><DBDesignation>DB1</DBDesignation></Main><TestResults>"
			+ "<TestResult><CircuitNumber>1</CircuitNumber><CircuitDescription>Lights</CircuitDescription><MaximumZs>2.73</MaximumZs></TestResult>"
			+ "<TestResult><CircuitNumber>2</CircuitNumber><CircuitDescription>Sockets</CircuitDescription><MaximumZs>1.37</MaximumZs></TestResult>"
			+ "<TestResult><CircuitNumber>3</CircuitNumber><CircuitDescription>Cooker</CircuitDescription><MaximumZs>0.87</MaximumZs></TestResult>"
			+ "</TestResults></Data>");
		writer.close();

		ItemCertInfo.getInstance(context, null);	// no certificate left open by an earlier test
		Intent intent = new Intent(context, CertificateDB.class);
		intent.putExtra("data", new ItemOpenParcelable(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, "20260101120000", false, 0));
		intent.putExtra("section", "Main");
		CertificateDB activity = Robolectric.buildActivity(CertificateDB.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		FlexDataGrid grid = (FlexDataGrid) activity.findViewById(R.id.list_items);

		List<String> headers = texts(grid.getHeaderContainer(), -1);
		assertTrue(headers.contains("Circuit impedances (Ohms)"));
		assertTrue(headers.contains("Maximum Zs\nPermitted\n(\u2126)"));
		assertEquals("[1, Lights, 2, Sockets, 3, Cooker]", texts(grid.getBodyContainer(), 1).toString());

		IFlexDataGridCell cell = cellAt(grid, 1, 13);
		assertEquals("1.37", cell.getText());
		tap((View) cell);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText value = find((ViewGroup) prompt.getWindow().getDecorView());
		value.setText("1.44");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("1.44", cellAt(grid, 1, 13).getText());

		activity.onBackPressed();
		ItemCertInfo certificate = ItemCertInfo.getInstance(context, intent);
		assertEquals("1.44", certificate.getNodeValue("MaximumZs", certificate.getNodesFromPath("//TestResults/TestResult").item(1)));
		assertEquals("2.73", certificate.getNodeValue("MaximumZs", certificate.getNodesFromPath("//TestResults/TestResult").item(0)));
	}

	/** The texts of a container's cells; with nColumns > 0 only that many per row (the locked circuit no and description). */
	private static List<String> texts(FlexDataGridContainerBase container, int nColumns)
	{
		List<String> texts = new ArrayList<String>();
		for (RowInfo row : container.rows)
			for (ComponentInfo info : row.cells)
				if (info.component.getColumn() != null && (nColumns < 0 || info.component.getColumn().getIndex() <= nColumns))
					texts.add(info.component.getText());
		return texts;
	}

	private static IFlexDataGridCell cellAt(FlexDataGrid grid, int nRow, int nColumn)
	{
		for (RowInfo row : grid.getBodyContainer().rows)
			for (ComponentInfo info : row.cells)
				if (row.rowPositionInfo.rowIndex == nRow && info.component.getColumn() != null && info.component.getColumn().getIndex() == nColumn)
					return info.component;
		throw new AssertionError("no cell " + nRow + "," + nColumn);
	}

	private static void tap(View view)
	{
		long nDown = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(nDown, nDown + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static EditText find(ViewGroup group)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (child instanceof EditText) return (EditText) child;
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
		}
		return null;
	}
}
