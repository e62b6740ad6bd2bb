package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The address book: add and edit contacts, search them, and pick one into a certificate's form.
 */
public class StartAddressBookTest extends StartTestBase
{
	/** Two saved contacts, as AddressBookEdit writes them, and any others named. */
	void seedContacts(String... others) throws Exception
	{
		String szOthers = "";
		for(String szName : others)
			szOthers += "<Address><Name>" + szName + "</Name><AddressType>0</AddressType><Address1>3 Any Street</Address1></Address>";
		String szXml = "<AddressBook>" + szOthers
			+ "<Address><Name>Ada Lovelace</Name><AddressType>0</AddressType><Address1>1 Engine Street</Address1><Address2></Address2><Address3>London</Address3><Postcode>N1 1AA</Postcode><TelephoneNo>0123</TelephoneNo><Email></Email></Address>"
			+ "<Address><Name>Charles Babbage</Name><AddressType>0</AddressType><Address1>2 Difference Road</Address1><Address2></Address2><Address3>London</Address3><Postcode>N2 2BB</Postcode><TelephoneNo></TelephoneNo><Email></Email></Address>"
			+ "</AddressBook>";
		FileOutputStream out = new FileOutputStream(new File(Common.FileGetAppData(RuntimeEnvironment.getApplication()), "addressbook.xml"));
		out.write(szXml.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	/** The address book as the settings page opens it. */
	AddressBook fromSettings()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressBook.class);
		intent.putExtra("name", "");
		intent.putExtra("type", "0");
		intent.putExtra("hidenone", true);
		AddressBook book = Robolectric.buildActivity(AddressBook.class, intent).setup().get();
		idle();
		return book;
	}

	/** Runs the AddressBookEdit the book started and hands its result back. */
	void editAndReturn(AddressBook book, String szName)
	{
		ShadowActivity.IntentForResult request = shadowOf(book).getNextStartedActivityForResult();
		assertEquals(AddressBookEdit.class.getName(), request.intent.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(AddressBookEdit.class, request.intent).setup().get();
		MultiListAdapter list = (MultiListAdapter) ((ListView) edit.findViewById(R.id.list_items)).getAdapter();
		list.setItemValue(0, szName);
		list.setItemValue(1, "1 Engine Street");
		edit.onBackPressed();
		shadowOf(book).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		idle();
	}

	static String contacts()
	{
		XMLHandler xml = new XMLHandler(RuntimeEnvironment.getApplication());
		xml.OpenFile("addressbook.xml");
		return xml.getXMLString();
	}

	@Test
	public void addContactFromTheSettingsPage()
	{
		AddressBook book = fromSettings();

		book.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.item_add));
		editAndReturn(book, "Ada Lovelace");

		assertTrue(contacts().contains("Ada Lovelace"));
		assertTrue(rows((Grid2ViewRecycler) book.findViewById(R.id.gridview)).contains("Ada Lovelace"));
	}

	@Test
	public void tapOnAContactEditsIt() throws Exception
	{
		seedContacts();
		AddressBook book = fromSettings();
		Grid2ViewRecycler grid = book.findViewById(R.id.gridview);

		rowView(grid, row(grid, "Ada Lovelace")).performClick();
		editAndReturn(book, "Ada King");

		assertTrue(contacts().contains("Ada King"));
		assertFalse(contacts().contains("Ada Lovelace"));
		assertTrue(rows(grid).contains("Ada King"));
	}

	@Test
	public void searchListsOnlyMatchingContacts() throws Exception
	{
		seedContacts();
		AddressBook book = fromSettings();
		Grid2ViewRecycler grid = book.findViewById(R.id.gridview);

		EditText value = rowView(grid, 0).findViewById(R.id.value);
		value.setText("babb");
		value.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();

		assertEquals(1, rows(grid).size());
		assertEquals("Charles Babbage", rows(grid).get(0));
	}

	@Test
	public void indexBarScrollsToTheTouchedLetter() throws Exception
	{
		String[] others = new String[52];
		for(int n = 0; n < others.length; n++)
			others[n] = (char) ('A' + n % 26) + "contact " + n;
		seedContacts(others);
		AddressBook book = fromSettings();
		Grid2ViewFastScroll grid = book.findViewById(R.id.gridview);
		float fDensity = book.getResources().getDisplayMetrics().density;

		// The bar holds A to Z and Miscellaneous ("M") in equal parts of its height; W is the 23rd.
		float fTop = (grid.mIndexbarMargin + grid.mPreviewPadding) * fDensity;
		float fSection = (grid.getHeight() - 2 * fTop) / 27;
		float x = grid.getWidth() - (grid.mIndexbarMargin + grid.mIndexbarWidth / 2) * fDensity;
		float y = fTop + fSection * 22.5f;
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
		idle();

		assertEquals(row(grid, "W"), ((androidx.recyclerview.widget.LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
	}

	Activity m_Screen;
	MultiListAdapter m_Form;
	ShadowActivity.IntentForResult m_Request;

	/** The second page of a new Gas Safety Record, with its client and installation addresses. */
	void openForm()
	{
		m_Screen = create(CertificateGasSafetyRecord.class, Common.GAS_SAFETY_RECORD);
		m_Screen.findViewById(R.id.nextbutton).performClick();
		idle();
		m_Form = (MultiListAdapter) ((ListView) m_Screen.findViewById(R.id.list_items)).getAdapter();
	}

	int form(String szList)
	{
		for(int n = 0; n < m_Form.getCount(); n++)
			if(m_Form.getItemList(n).equals(szList))
				return n;
		throw new AssertionError("no " + szList + " row");
	}

	/** The address button of the row: the book, started for its result. */
	AddressBook addressButton(int nRow)
	{
		clickRow((ListView) m_Screen.findViewById(R.id.list_items), nRow);
		m_Form.onButtonAddressBook(null);
		m_Request = shadowOf(m_Screen).getNextStartedActivityForResult();
		assertEquals(AddressBook.class.getName(), m_Request.intent.getComponent().getClassName());
		ActivityController<AddressBook> controller = Robolectric.buildActivity(AddressBook.class, m_Request.intent);
		shadowOf(controller.get()).setCallingActivity(new ComponentName(m_Screen, m_Screen.getClass()));
		AddressBook book = controller.setup().get();
		idle();
		return book;
	}

	void returned(AddressBook book)
	{
		assertTrue(book.isFinishing());
		shadowOf(m_Screen).receiveResult(m_Request.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
	}

	@Test
	public void pickedContactFillsTheCertificateForm() throws Exception
	{
		seedContacts();
		openForm();
		int nClient = form("client");
		AddressBook book = addressButton(nClient);
		Grid2ViewRecycler grid = book.findViewById(R.id.gridview);

		rowView(grid, row(grid, "Ada Lovelace")).performClick();
		returned(book);

		assertEquals("Ada Lovelace", m_Form.getItemValue(nClient));
		assertEquals("1 Engine Street", m_Form.getItemValue(nClient + 1));
		assertEquals("N1 1AA", m_Form.getItemValue(nClient + 4));
		assertEquals("0123", m_Form.getItemValue(nClient + 5));
	}

	@Test
	public void copyFromClientFillsTheInstallation()
	{
		openForm();
		int nInstallation = form("installation");
		m_Form.setItemValue(form("client"), "Ada Lovelace");
		m_Form.setItemValue(form("client") + 4, "N1 1AA");
		AddressBook book = addressButton(nInstallation);

		book.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.item_copyfromclient));
		returned(book);

		assertEquals("Ada Lovelace", m_Form.getItemValue(nInstallation));
		assertEquals("N1 1AA", m_Form.getItemValue(nInstallation + 4));
	}

	/** A new certificate screen, as MainWindow1 opens it. */
	Activity create(Class<? extends Activity> screen, int nType)
	{
		ItemCertInfo.getInstance(RuntimeEnvironment.getApplication(), null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("data", new ItemOpenParcelable(nType, "-1", false, Common.GetPageCount(nType, "18.0")));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
