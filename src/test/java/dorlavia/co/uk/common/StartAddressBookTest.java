/*
 * Tests the address book's index bar by writing addressbook.xml directly, opening the address book
 * with the extras the settings page uses, and touching the bar at a computed point. The test then
 * checks that the list has scrolled so that the touched letter's row is the first one visible.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The address book's A-Z index bar (add, edit, search and pick are in AddressBookJobsTest).
 */
public class StartAddressBookTest extends StartTestBase
{
	/** Two saved contacts, as AddressBookEdit writes them, and any others named. */
	void seedContacts(String... others) throws Exception
	{
		// Extra contacts carry only a name, a type and a first address line.
		String szOthers = "";
		for(String szName : others)
			szOthers += "<Address><Name>" + szName + "</Name><AddressType>0</AddressType><Address1>3 Any Street</Address1></Address>";
		String szXml = "<AddressBook>" + szOthers
			+ "<Address><Name>Ada Lovelace</Name><AddressType>0</AddressType><Address1>1 Engine Street</Address1><Address2></Address2><Address3>London</Address3><Postcode>N1 1AA</Postcode><TelephoneNo>0123</TelephoneNo><Email></Email></Address>"
			+ "<Address><Name>Charles Babbage</Name><AddressType>0</AddressType><Address1>2 Difference Road</Address1><Address2></Address2><Address3>London</Address3><Postcode>N2 2BB</Postcode><TelephoneNo></TelephoneNo><Email></Email></Address>"
			+ "</AddressBook>";
		// Replaces any existing addressbook.xml with the seeded contacts.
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






	@Test
	public void indexBarScrollsToTheTouchedLetter() throws Exception
	{
		// 52 names, two for each letter: n % 26 picks the letter, so n = 22 and n = 48 both begin
		// with W, which gives enough rows for the list to scroll.
		String[] others = new String[52];
		for(int n = 0; n < others.length; n++)
			others[n] = (char) ('A' + n % 26) + "contact " + n;
		seedContacts(others);
		AddressBook book = fromSettings();
		Grid2ViewFastScroll grid = book.findViewById(R.id.gridview);
		float fDensity = book.getResources().getDisplayMetrics().density;

		// The bar holds A to Z and Miscellaneous ("M") in equal parts of its height; W is the 23rd.
		float fTop = (grid.mIndexbarMargin + grid.mPreviewPadding) * fDensity;
		// The bar's height less its top and bottom margins, in pixels, split into equal sections.
		float fSection = (grid.getHeight() - 2 * fTop) / 27;
		// The horizontal centre of the bar, measured from the grid's right edge and converted from
		// dp to pixels.
		float x = grid.getWidth() - (grid.mIndexbarMargin + grid.mIndexbarWidth / 2) * fDensity;
		// 22.5 sections down is the middle of the section at index 22, so the touch lands on W,
		// away from any section boundary.
		float y = fTop + fSection * 22.5f;
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
		idle();

		// The W row must be the first one visible after the touch.
		assertEquals(row(grid, "W"), ((androidx.recyclerview.widget.LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
	}
}
