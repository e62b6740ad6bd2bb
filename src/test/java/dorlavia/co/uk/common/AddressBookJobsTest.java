/*
 * Tests the address book through its screens under Robolectric. addEditSearch adds two contacts
 * through AddressBookEdit, edits one, checks addressbook.xml, and searches. pickIntoAForm stores a
 * contact, opens a gas safety record form, and fills its client rows by picking the contact and
 * its installation rows by copying from the client. Each screen started for a result is built from
 * the Intent its starter recorded, and its result is handed back by hand with receiveResult. Form
 * rows are reached by list position, with row n holding a view whose id is n.
 */
package dorlavia.co.uk.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The local address book: add, edit and search contacts, and pick one into a certificate's client rows. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobsTest
{
	private Activity m_Context;

	@Before
	public void setUp()
	{
		// Not set up, only created: it serves as the Context for settings, files and intents.
		m_Context = Robolectric.buildActivity(Activity.class).get();
		// Default settings and a device id are written before any screen reads them.
		Common.SetupDefaultSettings(m_Context);
		StubsTestSupport.giveDeviceId(m_Context);
	}

	private static View row(ListView list, int nRow)
	{
		list.setSelection(nRow);
		shadowOf(getMainLooper()).idle();
		// setSelection and idle bring row nRow on screen; its child index is its position minus
		// the first visible position.
		return list.getChildAt(nRow - list.getFirstVisiblePosition());
	}

	private static void type(Activity activity, int nRow, String szValue)
	{
		// Within a row, the EditText's id equals the row's position.
		EditText edit = row((ListView) activity.findViewById(R.id.list_items), nRow).findViewById(nRow);
		edit.setText(szValue);
		// The DONE action is sent as the keyboard would send it after typing.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static List<String> names(AddressBook book)
	{
		Grid2ViewRecycler grid = book.findViewById(R.id.gridview);
		List<String> list = new ArrayList<>();
		// Only ItemAddressBook entries are counted; other grid items are skipped.
		for (int n = 0; n < grid.getItemCount(); n++)
			if (grid.getItemObject(n) instanceof ItemAddressBook)
				list.add(((ItemAddressBook) grid.getItemObject(n)).szName);
		return list;
	}

	private static void clickContact(AddressBook book, String szName) throws Exception
	{
		// Waits until the name is shown, since the grid may not be filled yet when the screen
		// opens.
		StubsTestSupport.waitFor(() -> names(book).contains(szName));
		Grid2ViewRecycler grid = book.findViewById(R.id.gridview);
		for (int n = 0; n < grid.getItemCount(); n++)
			if (grid.getItemObject(n) instanceof ItemAddressBook && ((ItemAddressBook) grid.getItemObject(n)).szName.equals(szName))
			{
				// Scrolling and idling first makes sure a view holder is bound for position n
				// before it is clicked.
				grid.scrollToPosition(n);
				shadowOf(getMainLooper()).idle();
				grid.findViewHolderForAdapterPosition(n).itemView.performClick();
				shadowOf(getMainLooper()).idle();
				return;
			}
	}

	/** AddressBookEdit as the address book starts it: the user types into rows, then leaves. */
	private static void edit(AddressBook book, String... rowsAndValues) throws Exception
	{
		// AddressBookEdit is built from the Intent the book last started for a result, as the book
		// would have started it.
		Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
		AddressBookEdit edit = Robolectric.buildActivity(AddressBookEdit.class, intent).setup().get();
		// Arguments come in pairs: a row number, then the text typed into that row.
		for (int n = 0; n < rowsAndValues.length; n += 2)
			type(edit, Integer.parseInt(rowsAndValues[n]), rowsAndValues[n + 1]);
		edit.onBackPressed();
		// The edit screen's result code and Intent are handed to the book as if the screen had
		// returned them.
		shadowOf(book).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		shadowOf(getMainLooper()).idle();
	}

	private String stored(int nAddress, String szField)
	{
		XMLHandler xml = new XMLHandler(m_Context);
		xml.OpenFile("addressbook.xml");
		// nAddress counts Address elements in file order, so 0 is the first contact added.
		return xml.getNodeValue(szField, xml.getNodesFromPath("//Address").item(nAddress));
	}

	@Test
	public void addEditSearch() throws Exception
	{
		// from the settings page, as MainWindow3 opens it
		Intent intent = new Intent(m_Context, AddressBook.class).putExtra("name", "").putExtra("type", "0").putExtra("hidenone", true);
		AddressBook book = Robolectric.buildActivity(AddressBook.class, intent).setup().get();

		shadowOf(book).clickMenuItem(R.id.item_add);
		// Rows 0, 1 and 4 are the name, first address line and postcode; row 4 is stored as
		// Postcode.
		edit(book, "0", "Jane Client", "1", "1 High Street", "4", "ZZ1 1AA");
		shadowOf(book).clickMenuItem(R.id.item_add);
		edit(book, "0", "Bob Builder", "1", "2 Low Road", "4", "ZZ2 2BB");
		assertEquals("Jane Client", stored(0, "Name"));
		assertEquals("ZZ1 1AA", stored(0, "Postcode"));
		StubsTestSupport.waitFor(() -> names(book).size() == 2);

		clickContact(book, "Jane Client");
		// Row 5 is stored as TelephoneNo; editing changes the first entry in place, and the second
		// entry is left as it was.
		edit(book, "5", "0123 456789");
		assertEquals("0123 456789", stored(0, "TelephoneNo"));
		assertEquals("Bob Builder", stored(1, "Name"));

		// The lowercase search text matches the second contact's first address line, so the list
		// narrows to one.
		book.onItemGridUpdated(0, "low road");
		StubsTestSupport.waitFor(() -> names(book).size() == 1);
		assertEquals("Bob Builder", names(book).get(0));
	}

	/** The icon of a row of list "client" or "installation" in a form opens the address book for a result. */
	private static Intent tapAddressIcon(Activity form, int nRow)
	{
		ViewGroup view = (ViewGroup) row((ListView) form.findViewById(R.id.list_items), nRow);
		ImageView icon = null;
		List<View> stack = new ArrayList<>();
		stack.add(view);
		while (!stack.isEmpty())
		{
			View v = stack.remove(0);
			// A breadth-first walk over the row's views; the icon is the ImageView whose id is the
			// row number.
			if (v instanceof ImageView && v.getId() == nRow)
				icon = (ImageView) v;
			if (v instanceof ViewGroup)
				for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++)
					stack.add(((ViewGroup) v).getChildAt(n));
		}
		icon.performClick();
		Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(AddressBook.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static AddressBook pickFor(Activity form, Intent intent)
	{
		ActivityController<AddressBook> controller = Robolectric.buildActivity(AddressBook.class, intent);
		// The calling activity is set before setup, so the book opens as a picker started by the
		// form.
		shadowOf(controller.get()).setCallingActivity(new ComponentName(form, form.getClass()));
		return controller.setup().get();
	}

	@Test
	public void pickIntoAForm() throws Exception
	{
		ItemAddressBook contact = new ItemAddressBook();
		contact.szName = "Jane Client";
		contact.szAddress1 = "1 High Street";
		contact.szAddress2 = "Testville";
		contact.szPostcode = "ZZ1 1AA";
		contact.szTelephoneNo = "0123 456789";
		Common.UpdateAddressBook2(contact, "0", m_Context);

		// a new gas safety record, on the page with the client and installation rows
		ItemCertInfo.getInstance(m_Context, null);
		Intent start = new Intent(m_Context, CertificateGasSafetyRecord.class);
		start.putExtra("data", new ItemOpenParcelable(Common.GAS_SAFETY_RECORD, "-1", false, Common.GetPageCount(Common.GAS_SAFETY_RECORD, "18.0")));
		Activity form = Robolectric.buildActivity(CertificateGasSafetyRecord.class, start).setup().get();
		MultiListAdapter adapter = (MultiListAdapter) ((ListView) form.findViewById(R.id.list_items)).getAdapter();
		int nClient = -1, nInstallation = -1;
		// The form is paged forward up to 5 times until the client row shows; the adapter is read
		// again after each page turn.
		for (int nPage = 0; nPage < 5 && nClient == -1; nPage++)
		{
			for (int n = 0; n < adapter.getCount(); n++)
			{
				if (adapter.getItemList(n).equals("client"))
					nClient = n;
				if (adapter.getItemList(n).equals("installation"))
					nInstallation = n;
			}
			if (nClient == -1)
			{
				form.findViewById(R.id.nextbutton).performClick();
				shadowOf(getMainLooper()).idle();
				adapter = (MultiListAdapter) ((ListView) form.findViewById(R.id.list_items)).getAdapter();
			}
		}
		// The installation rows come after the client rows on the same page.
		assertTrue(nClient >= 0 && nInstallation > nClient);

		// client: pick the contact
		Intent intent = tapAddressIcon(form, nClient);
		// The type extra tells the book which block it fills: "0" for client and "1" for
		// installation.
		assertEquals("0", intent.getStringExtra("type"));
		AddressBook book = pickFor(form, intent);
		clickContact(book, "Jane Client");
		// Picking a contact closes the book at once.
		assertTrue(book.isFinishing());
		shadowOf(form).receiveResult(intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		shadowOf(getMainLooper()).idle();
		assertEquals("Jane Client", adapter.getItemValue(nClient));
		assertEquals("1 High Street", adapter.getItemValue(nClient + 1));
		assertEquals("Testville", adapter.getItemValue(nClient + 2));
		// The contact fills consecutive rows from the client row: +0 name, +1 and +2 address
		// lines, +4 postcode, +5 telephone.
		assertEquals("ZZ1 1AA", adapter.getItemValue(nClient + 4));
		assertEquals("0123 456789", adapter.getItemValue(nClient + 5));

		// installation: copy from the client
		intent = tapAddressIcon(form, nInstallation);
		assertEquals("1", intent.getStringExtra("type"));
		book = pickFor(form, intent);
		// Copy from client needs no pick: the result carries the client's values, which land in
		// the installation rows.
		shadowOf(book).clickMenuItem(R.id.item_copyfromclient);
		shadowOf(form).receiveResult(intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		shadowOf(getMainLooper()).idle();
		assertEquals("Jane Client", adapter.getItemValue(nInstallation));
		assertEquals("1 High Street", adapter.getItemValue(nInstallation + 1));
		assertEquals("ZZ1 1AA", adapter.getItemValue(nInstallation + 4));
	}
}
