/*
 * Exercises the app's list screens and list rows through Robolectric: a settings pick list, a
 * board's observation list, the signature capture screen, and a form holding every
 * MultiListAdapter row kind. Gestures are fed as MotionEvents to the ListView, so long-press
 * dragging and swiping go through the list's own touch handling, and the main looper is drained
 * after each event. Persistence is checked by destroying or leaving an activity and building a
 * fresh one on the same intent. Results between activities are carried by hand: the test reads the
 * started intent, builds the target activity from it, and hands the result back where needed.
 */
package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics mode gives views real drawing, which the signature test relies on when it reads
 * pixel colours back from the saved PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsJobsTest
{
	// --- touch input, as a finger gives it to the list

	private static void touch(View view, long nDown, int nAction, float x, float y){
		// The event carries the gesture's shared down time and the current time, as a finger's
		// event stream does. It is recycled after dispatch, and the looper is drained so the list
		// reacts before the next event.
		MotionEvent ev = MotionEvent.obtain(nDown, SystemClock.uptimeMillis(), nAction, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(getMainLooper()).idle();
	}

	private static float rowY(ListView list, int nPosition){
		// Child views are numbered from the first visible position, so the row must be on screen
		// or getChildAt returns null; the result is the row's vertical centre.
		View row = list.getChildAt(nPosition - list.getFirstVisiblePosition());
		return row.getTop() + row.getHeight() / 2f;
	}

	private static void longPressDrag(ListView list, int nFrom, int nTo){
		float x = list.getWidth() / 2f;
		// The target's centre is taken before the gesture starts, since rows may move once a drag
		// begins.
		float yTo = rowY(list, nTo);
		long nDown = SystemClock.uptimeMillis();
		touch(list, nDown, MotionEvent.ACTION_DOWN, x, rowY(list, nFrom));
		// Waiting 50 ms past the system long-press timeout lets the list's long-press start the
		// drag before the finger moves.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		touch(list, nDown, MotionEvent.ACTION_MOVE, x, yTo);
		touch(list, nDown, MotionEvent.ACTION_UP, x, yTo);
	}

	private static void swipe(ListView list, int nPosition){
		// A left-to-right stroke across the row at its centre: down 10 px from the left edge, a
		// move to the middle, and up 10 px short of the right edge.
		float y = rowY(list, nPosition);
		long nDown = SystemClock.uptimeMillis();
		touch(list, nDown, MotionEvent.ACTION_DOWN, 10, y);
		touch(list, nDown, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
		touch(list, nDown, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
	}

	private static String[] texts(MultiListAdapter adapter){
		// One text per adapter position, in list order, with header rows included.
		String[] sz = new String[adapter.getCount()];
		for (int n = 0; n < sz.length; n++)
			sz[n] = adapter.getItemText(n);
		return sz;
	}

	private static MultiListAdapter adapterOf(Activity activity){
		return (MultiListAdapter) ((ListView) activity.findViewById(R.id.list_items)).getAdapter();
	}

	// --- jobs

	/** Settings > Dropdown lists > a list: add three entries, drag, swipe one away, reopen. */
	@Test
	public void pickListAddDragSwipeDeleteReopen(){
		// The extras name the stored list and its caption; the caption comes back as the list's
		// first row.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsWindowDropdownsItems.class);
		intent.putExtra("listid", "AppLocation");
		intent.putExtra("listname", "Appliance Locations");
		ActivityController<SettingsWindowDropdownsItems> controller = Robolectric.buildActivity(SettingsWindowDropdownsItems.class, intent).setup();
		SettingsWindowDropdownsItems activity = controller.get();

		for (String sz : new String[] { "Kitchen", "Office", "Garage" }){
			// Each entry goes through the add menu item, the input dialog and its positive button.
			// The looper is drained so the list refreshes before the next add.
			shadowOf(activity).clickMenuItem(R.id.item_add);
			androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.userInput)).setText(sz);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(getMainLooper()).idle();
		}
		ListView list = activity.findViewById(R.id.list_items);
		// Entries were added as Kitchen, Office, Garage but read back alphabetically after the
		// caption.
		assertArrayEquals(new String[] { "Appliance Locations", "Garage", "Kitchen", "Office" }, texts(adapterOf(activity)));

		// This list keeps its entries sorted (onItemDragStart refuses every row), so a drag leaves the order
		longPressDrag(list, 3, 1);
		assertArrayEquals(new String[] { "Appliance Locations", "Garage", "Kitchen", "Office" }, texts(adapterOf(activity)));

		swipe(list, 0);		// the header may not be deleted
		// Position 2 is Kitchen in [caption, Garage, Kitchen, Office], so that entry is the one
		// removed.
		swipe(list, 2);
		assertArrayEquals(new String[] { "Appliance Locations", "Garage", "Office" }, texts(adapterOf(activity)));
		// Running the lifecycle through destroy before building a new activity on the same intent
		// shows the change was stored and not just held by the adapter.
		controller.pause().stop().destroy();

		SettingsWindowDropdownsItems reopened = Robolectric.buildActivity(SettingsWindowDropdownsItems.class, intent).setup().get();
		assertArrayEquals(new String[] { "Appliance Locations", "Garage", "Office" }, texts(adapterOf(reopened)));
	}

	/** A board's observations: drag the third above the first, reopen and see the new order. */
	@Test
	public void observationsReorderByDragAndReopen() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		File file = new File(Common.FileGetAppData(context), "certificates/20260101120000.certificate");
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		// Three observations under DB_Observations with Positions 0, 1 and 2, in that order.
		writer.write("<Data><File><FormatVersion>3.1</FormatVersion></File><Main><DBDesignation>DB1</DBDesignation></Main><DB_Observations>"
			+ "<Item><Item>Socket loose</Item><Code>C2</Code><Positions>0</Positions></Item>"
			+ "<Item><Item>No RCD</Item><Code>C3</Code><Positions>1</Positions></Item>"
			+ "<Item><Item>Label missing</Item><Code>C3</Code><Positions>2</Positions></Item>"
			+ "</DB_Observations></Data>");
		writer.close();

		ItemCertInfo.getInstance(context, null);	// no certificate left open by an earlier test
		Intent intent = new Intent(context, CertificateDBObservations.class);
		intent.putExtra("data", new ItemOpenParcelable(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, "20260101120000", false, 0));
		intent.putExtra("section", "Main");
		CertificateDBObservations activity = Robolectric.buildActivity(CertificateDBObservations.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		MultiListAdapter adapter = adapterOf(activity);
		// Observation rows follow rows of other kinds. The first row of type 6 is taken as the
		// first observation, and the offsets below count from it.
		int nFirst = 0;
		while (adapter.getItemType(nFirst) != 6)
			nFirst++;
		assertEquals("Socket loose", adapter.getItemText(nFirst));

		// The third observation is dragged onto the first one's row.
		longPressDrag((ListView) activity.findViewById(R.id.list_items), nFirst + 2, nFirst);
		assertEquals("Label missing", adapter.getItemText(nFirst));

		CertificateDBObservations reopened = Robolectric.buildActivity(CertificateDBObservations.class, intent).setup().get();
		MultiListAdapter adapter2 = adapterOf(reopened);
		// A fresh activity reads the stored order: the dragged item comes first, and the other two
		// are shifted down one in their old order.
		assertEquals("Label missing", adapter2.getItemText(nFirst));
		assertEquals("Socket loose", adapter2.getItemText(nFirst + 1));
		assertEquals("No RCD", adapter2.getItemText(nFirst + 2));
	}

	/** A signature row opens the capture screen; a finger stroke is saved as a PNG the row then shows. */
	@Test
	public void signatureCapturedToPng() throws Exception {
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		Activity form = host.get();
		// A bare activity with the form layout hosts a single signature row, so only the adapter
		// handles it.
		form.setContentView(R.layout.certificate_defaultitem);
		MultiListAdapter adapter = new MultiListAdapter(form);
		adapter.addItemSignature("Signature:", "certificates/20260101120000.signature");
		ListView list = form.findViewById(R.id.list_items);
		list.setAdapter(adapter);
		shadowOf(getMainLooper()).idle();

		// The signature row's control with id 0 starts the capture screen for a result, and the
		// intent must carry the row's file name.
		list.getChildAt(0).findViewById(0).performClick();
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals("certificates/20260101120000.signature", intent.getStringExtra("filename"));

		// Robolectric does not start the capture screen by itself, so it is built from the
		// recorded intent.
		MultiListSignatureCapture capture = Robolectric.buildActivity(MultiListSignatureCapture.class, intent).setup().get();
		View pad = capture.findViewById(R.id.signature);
		long nDown = SystemClock.uptimeMillis();
		// One stroke on the pad, from (20, 20) through (120, 60) to (200, 30).
		touch(pad, nDown, MotionEvent.ACTION_DOWN, 20, 20);
		touch(pad, nDown, MotionEvent.ACTION_MOVE, 120, 60);
		touch(pad, nDown, MotionEvent.ACTION_UP, 200, 30);
		capture.findViewById(R.id.savebutton).performClick();

		// Saving ends the screen with RESULT_OK and writes the PNG under app data at the relative
		// name from the intent.
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		File file = new File(Common.FileGetAppData(form), "certificates/20260101120000.signature");
		BufferedImage image = ImageIO.read(file);
		// The image is as wide as the pad. Its bottom-right corner, away from the stroke, is
		// opaque white, and the stroke's start point is opaque black.
		assertEquals(pad.getWidth(), image.getWidth());
		assertEquals(0xFFFFFFFF, image.getRGB(pad.getWidth() - 1, pad.getHeight() - 1));
		assertEquals(0xFF000000, image.getRGB(20, 20));
	}

	/** Clear empties the pad, so Save removes the stored signature; Cancel keeps it and says so. */
	@Test
	public void signatureClearAndCancel() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		File file = new File(Common.FileGetAppData(context), "Engineer One.signature");
		// An existing file sits at the name the intent passes.
		file.createNewFile();
		Intent intent = new Intent(context, MultiListSignatureCapture.class).putExtra("filename", "Engineer One.signature");

		MultiListSignatureCapture capture = Robolectric.buildActivity(MultiListSignatureCapture.class, intent).setup().get();
		// Cancel with no drawing returns RESULT_CANCELED and leaves the file in place.
		capture.findViewById(R.id.cancelbutton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
		assertTrue(file.exists());

		// A second capture screen follows. After a stroke, Clear empties the pad, and Save on the
		// empty pad gives RESULT_OK and deletes the file.
		capture = Robolectric.buildActivity(MultiListSignatureCapture.class, intent).setup().get();
		View pad = capture.findViewById(R.id.signature);
		long nDown = SystemClock.uptimeMillis();
		touch(pad, nDown, MotionEvent.ACTION_DOWN, 20, 20);
		touch(pad, nDown, MotionEvent.ACTION_UP, 90, 40);
		capture.findViewById(R.id.clearbutton).performClick();
		capture.findViewById(R.id.savebutton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		assertFalse(file.exists());
	}

	/** A form of every row kind: each row shows its caption and takes a value the way a user gives it. */
	@Test
	public void formRowsShowAndTakeValues(){
		Activity form = Robolectric.buildActivity(Activity.class).setup().get();
		form.setContentView(R.layout.certificate_defaultitem);
		// Each add method returns the new row's position, which is kept for the rows driven later;
		// rows added without keeping it are only checked for their caption.
		final MultiListAdapter adapter = new MultiListAdapter(form);
		adapter.addItemTableHeader("Client");
		adapter.addItemSectionHeader("Details");
		adapter.addItemStatic("Read only");
		adapter.addItemArrow("Open", "More");
		int nEdit = adapter.addItemEditRight("Name:", "");
		int nEditList = adapter.addItemEditLeftWithList("Location:", "", -1, "AppLocation");
		int nEditBottom = adapter.addItemEditBottom("Address:", "");
		int nMulti = adapter.addItemEditMulti("Notes:", "");
		int nCombo = adapter.addItemComboRight("Status:", "", "AppType");
		int nComboBottom = adapter.addItemComboBottom("Make:", "", "AppMake");
		int nDate = adapter.addItemDateRight("Date:", "");
		int nCheck = adapter.addItemCheckSimple("Agreed", "0", -1);
		int nTick = adapter.addItemCheckTickNA("Inspected", "", -1);
		int nYesNo = adapter.addItemTextYesNoNA("Earthed", "");
		adapter.addItemZoom("Zoom:", "2", "");
		adapter.addItemColour("Colour:", "#FF0000");
		int nSearch = adapter.addItemSearch("Search", "");
		final ListView list = form.findViewById(R.id.list_items);
		list.setAdapter(adapter);
		// Row clicks reach the adapter only through this listener, and the click helper below
		// depends on it.
		list.setOnItemClickListener((parent, view, position, id) -> adapter.onItemClick(parent, view, position, id));
		shadowOf(getMainLooper()).idle();

		// Every row with a caption must show it in its text view; rows whose item text is empty
		// are skipped.
		for (int n = 0; n < adapter.getCount(); n++){
			if (!adapter.getItemText(n).equals(""))
				assertEquals(adapter.getItemText(n), ((TextView) row(list, n).findViewById(R.id.text)).getText().toString());
		}

		// typed values, stored on the keyboard's Done
		int[] nEdits = { nEdit, nEditList, nEditBottom, nMulti, nSearch };
		for (int nRow : nEdits){
			// The row's EditText has the row's position as its id, and Done on the keyboard stores
			// the typed text as the item value.
			EditText edit = (EditText) row(list, nRow).findViewById(nRow);
			edit.setText("Typed " + nRow);
			edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
			assertEquals("Typed " + nRow, adapter.getItemValue(nRow));
		}

		// picked from a list: the row opens the pick list, whose answer lands in the row
		for (int nRow : new int[] { nCombo, nComboBottom }){
			click(list, nRow);
			// The row starts the pick list for a result, keyed by the row's list name.
			Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
			assertEquals(adapter.getItemList(nRow), intent.getStringExtra("listid"));
			MultiListDropdownsItems picker = Robolectric.buildActivity(MultiListDropdownsItems.class, intent).setup().get();
			((EditText) picker.findViewById(R.id.editText1)).setText("Picked");
			picker.findViewById(R.id.donebutton).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
			// A result from the picker is not passed to the form here, so the picker's result
			// intent is handed to the adapter directly with the combo request code. The row's
			// second text then shows the value.
			adapter.onActivityResult(MultiListAdapter.COMBO_RETURN_VALUE, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
			shadowOf(getMainLooper()).idle();
			assertEquals("Picked", ((TextView) row(list, nRow).findViewById(R.id.text2)).getText().toString());
		}
		ViewGroup rowEditList = (ViewGroup) row(list, nEditList);
		// The edit row with a list has its list button as its last child; it opens the pick list
		// for the list given when the row was added.
		rowEditList.getChildAt(rowEditList.getChildCount() - 1).performClick();
		assertEquals("AppLocation", shadowOf(form).getNextStartedActivityForResult().intent.getStringExtra("listid"));

		// a date from the date dialog
		click(list, nDate);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Accepting the dialog takes the date it offers. The stored value is then two digits, two
		// digits and four digits, separated by slashes.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(adapter.getItemValue(nDate).matches("\\d\\d/\\d\\d/\\d{4}"));

		// states set by tapping the row
		click(list, nCheck);
		// One tap on each row sets its state: the simple check from "0" to "1", the empty tick row
		// to BST_TICK, and the empty yes/no row to Yes in its second text.
		assertEquals("1", adapter.getItemValue(nCheck));
		click(list, nTick);
		assertEquals(MultiListAdapter.BST_TICK, adapter.getItemValue(nTick));
		click(list, nYesNo);
		assertEquals("Yes", ((TextView) row(list, nYesNo).findViewById(R.id.text2)).getText().toString());
	}

	private static View row(ListView list, int nPosition){
		// setSelection scrolls the position into view and the looper lays the list out, so
		// getChildAt finds the row by its offset from the first visible position.
		list.setSelection(nPosition);
		shadowOf(getMainLooper()).idle();
		return list.getChildAt(nPosition - list.getFirstVisiblePosition());
	}

	private static void click(ListView list, int nPosition){
		// Goes through ListView's item-click path with the row's view and id, so the list's
		// OnItemClickListener receives the click.
		list.performItemClick(row(list, nPosition), nPosition, list.getItemIdAtPosition(nPosition));
		shadowOf(getMainLooper()).idle();
	}
}
