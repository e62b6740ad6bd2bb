/*
 * Lists address book contacts in one of five views: local all, local client, local installation,
 * shared client or shared installation. A background task loads each list, and isShared chooses
 * which task class is used. Started for a result, a click returns the contact's fields to the
 * caller; otherwise a click opens AddressBookEdit. The edit's result either reloads a local list
 * or is queued as a delete, insert or update on a shared task. The view, search text, hide flag
 * and the caller's current name and address are kept in fields and handed to every new task.
 */
package dorlavia.co.uk.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Local or shared address book of clients and installations. Started for a result from a form's
 * address button it returns the picked contact (or "copyfromclient"); started from the settings
 * page a click opens the contact for editing.
 */
public class AddressBook extends AppCompatActivity implements OnItemGridListener
{
	/**
	 * The view values are also positions in VIEW_ITEMS and m_nView indexes that array, so they
	 * must stay 0 to 4 in this order.
	 */
	public static final int VIEW_LOCAL_ALL = 0;
	public static final int VIEW_LOCAL_CLIENT = 1;
	public static final int VIEW_LOCAL_INSTALLATION = 2;
	public static final int VIEW_SHARED_CLIENT = 3;
	public static final int VIEW_SHARED_INSTALLATION = 4;

	/**
	 * Request codes for AddressBookEdit and for the contacts permission; each result handler
	 * returns early on any other code.
	 */
	public static final int EDIT_RETURN_VALUE = 1;
	public static final int CONTACTS_PERMISSION = 2;

	/**
	 * Menu item of each view, in the order of the VIEW_ values.
	 */
	static final int[] VIEW_ITEMS = {R.id.item_addressbook_localall, R.id.item_addressbook_localclient, R.id.item_addressbook_localinstallation,
		R.id.item_addressbook_sharedclient, R.id.item_addressbook_sharedinstallation};

	private Grid2ViewRecycler m_ListGrid;
	int m_nView;
	/**
	 * Search filter from the grid; it starts empty and is carried into every reload.
	 */
	String m_szSearchText = "";
	/**
	 * The caller's current contact name and address, given to every loading task.
	 */
	String m_szName;
	String m_szAddress;
	/**
	 * From the "hidenone" extra, passed to every task.
	 */
	boolean m_bHideNone;
	boolean m_bPick;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook_view);

		m_ListGrid = findViewById(R.id.gridview);
		m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
		m_ListGrid.setHasFixedSize(true);
		m_ListGrid.setOnItemClickListener(this);

		// Only a caller waiting for a result (a form's address button) gets the picked contact back.
		m_bPick = (getCallingActivity() != null);
		m_bHideNone = getIntent().getBooleanExtra("hidenone", false);

		// Type "1" opens on local installations, other pickers open on local clients, and any
		// other start opens on all local contacts.
		if("1".equals(getIntent().getStringExtra("type")))
			m_nView = VIEW_LOCAL_INSTALLATION;
		else if(m_bPick)
			m_nView = VIEW_LOCAL_CLIENT;
		else
			m_nView = VIEW_LOCAL_ALL;

		// The current contact of the form is selected again once the list is loaded.
		ItemAddressBook item = getItemFromIntent(getIntent());
		m_szName = item.szName;
		m_szAddress = item.getInfo();

		addListItems();
	}

	/**
	 * Each extra is copied only when present, so absent ones keep ItemAddressBook's defaults; this
	 * is used both for the starting intent and for the edit result.
	 */
	static ItemAddressBook getItemFromIntent(Intent intent)
	{
		ItemAddressBook item = new ItemAddressBook();

		if(intent.getStringExtra("recordid") != null)
			item.szXMLIndex = intent.getStringExtra("recordid");
		if(intent.getStringExtra("name") != null)
			item.szName = intent.getStringExtra("name");
		if(intent.getStringExtra("address1") != null)
			item.szAddress1 = intent.getStringExtra("address1");
		if(intent.getStringExtra("address2") != null)
			item.szAddress2 = intent.getStringExtra("address2");
		if(intent.getStringExtra("address3") != null)
			item.szAddress3 = intent.getStringExtra("address3");
		if(intent.getStringExtra("postcode") != null)
			item.szPostcode = intent.getStringExtra("postcode");
		if(intent.getStringExtra("telephone") != null)
			item.szTelephoneNo = intent.getStringExtra("telephone");
		if(intent.getStringExtra("email") != null)
			item.szEmail = intent.getStringExtra("email");

		return item;
	}

	boolean isShared()
	{
		return (m_nView == VIEW_SHARED_CLIENT) || (m_nView == VIEW_SHARED_INSTALLATION);
	}

	public void addListItems()
	{
		// Both branches give the task the same inputs and differ only in class; each reload runs a
		// new task on the grid.
		if(isShared())
		{
			AddressBookProgressShared progress = new AddressBookProgressShared(this, m_nView, m_ListGrid);
			progress.m_szName = m_szName;
			progress.m_szAddress = m_szAddress;
			progress.m_bHideNone = m_bHideNone;
			progress.m_szSearchText = m_szSearchText;
			progress.execute();
		}
		else
		{
			AddressBookProgressLocal progress = new AddressBookProgressLocal(this, m_nView, m_ListGrid);
			progress.m_szName = m_szName;
			progress.m_szAddress = m_szAddress;
			progress.m_bHideNone = m_bHideNone;
			progress.m_szSearchText = m_szSearchText;
			progress.execute();
		}
	}

	@Override
	public void onItemGridClicked(int nIndex)
	{
		// Only icon-type items are handled; clicks on other item types return here.
		if(m_ListGrid.getItemViewType(nIndex) != Grid2ViewAdapter.ITEM_ICON)
			return;

		// "(none)" carries no contact and clears the form's fields.
		ItemAddressBook item = (ItemAddressBook) m_ListGrid.getItemObject(nIndex);
		if(item == null)
			item = new ItemAddressBook();

		// In pick mode any item is returned, including the empty one; otherwise only items with a
		// non-empty name open for editing.
		if(m_bPick)
			onButtonPick(item);
		else if(!item.szName.equals(""))
			onButtonEdit(item);
	}

	@Override
	public void onItemGridDoubleClicked(int nIndex)
	{
	}

	@Override
	public void onItemGridUpdated(int nIndex, String szSearchText)
	{
		// A search change hides the keyboard and reloads the current view with the new text.
		m_ListGrid.hideKeyboards(m_ListGrid);
		m_szSearchText = szSearchText;
		addListItems();
	}

	/**
	 * Hands the contact back to the form that opened the address book.
	 */
	public void onButtonPick(ItemAddressBook item)
	{
		// Name, address lines and postcode are always returned. Telephone is returned only when it
		// is non-empty, and email is never returned.
		Intent output = new Intent();
		output.putExtra("name", item.szName);
		output.putExtra("address1", item.szAddress1);
		output.putExtra("address2", item.szAddress2);
		output.putExtra("address3", item.szAddress3);
		output.putExtra("postcode", item.szPostcode);
		if(!item.szTelephoneNo.equals(""))
			output.putExtra("telephone", item.szTelephoneNo);
		setResult(RESULT_OK, output);
		finish();
	}

	public void onButtonCopyFromClient()
	{
		Intent output = new Intent();
		// Returns only the marker name "copyfromclient" and no address fields.
		output.putExtra("name", "copyfromclient");
		setResult(RESULT_OK, output);
		finish();
	}

	public void onButtonAdd()
	{
		onButtonEdit(new ItemAddressBook());
	}

	/**
	 * Opens the contact in AddressBookEdit; a new contact has the record id "-1".
	 */
	public void onButtonEdit(ItemAddressBook item)
	{
		Intent intent = new Intent(this, AddressBookEdit.class);
		// An empty record id is sent as "-1"; onActivityResult treats a returned id of "-1" as a
		// new contact.
		intent.putExtra("recordid", item.szXMLIndex.equals("") ? "-1" : item.szXMLIndex);
		// localaddress is the inverse of isShared, and the current view index is passed along with
		// it.
		intent.putExtra("localaddress", !isShared());
		intent.putExtra("view", m_nView);
		intent.putExtra("name", item.szName);
		intent.putExtra("address1", item.szAddress1);
		intent.putExtra("address2", item.szAddress2);
		intent.putExtra("address3", item.szAddress3);
		intent.putExtra("postcode", item.szPostcode);
		intent.putExtra("telephone", item.szTelephoneNo);
		intent.putExtra("email", item.szEmail);
		startActivityForResult(intent, EDIT_RETURN_VALUE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled edits and results for other request codes change nothing.
		if((requestCode != EDIT_RETURN_VALUE) || (resultCode != RESULT_OK))
			return;

		// Local contacts are already written by AddressBookEdit; shared ones go to the server.
		if(isShared())
		{
			ItemAddressBook item = getItemFromIntent(data);
			AddressBookProgressShared progress = new AddressBookProgressShared(this, m_nView, m_ListGrid);
			// The reload task gets "-1" as its current name instead of the caller's.
			progress.m_szName = "-1";
			progress.m_bHideNone = m_bHideNone;
			progress.m_szSearchText = m_szSearchText;

			// The name is tested first: a name of "-1" deletes by record id, then a record id of
			// "-1" inserts, and any other id updates. A deleted new record is therefore never
			// inserted.
			if(item.szName.equals("-1"))
				progress.additemDelete(item.szXMLIndex);
			else if(item.szXMLIndex.equals("-1"))
				progress.additemNew(item);
			else
				progress.additemUpdated(item);

			progress.execute();
		}
		else
			addListItems();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.addressbook_list, menu);
		return(true);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Only an installation being picked can be copied from the form's client.
		menu.findItem(R.id.item_copyfromclient).setVisible(m_bPick && "1".equals(getIntent().getStringExtra("type")));
		// Edit is shown only while a row is selected; -1 means none.
		menu.findItem(R.id.item_edit).setVisible(m_ListGrid.getSelectedIndex() != -1);
		menu.findItem(VIEW_ITEMS[m_nView]).setChecked(true);
		// The phone-contacts toggle appears only in local views and is ticked when the stored
		// setting is "1".
		menu.findItem(R.id.item_addressbook_system).setVisible(!isShared());
		menu.findItem(R.id.item_addressbook_system).setChecked(Common.ReadSetting("Settings", "AddressBookSystem", "settings.xml", this).equals("1"));
		return(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int nId = item.getItemId();

		// A view item sets m_nView to its index and reloads. For example, the third entry selects
		// 2, local installation.
		for(int nView = 0; nView < VIEW_ITEMS.length; nView++)
		{
			if(VIEW_ITEMS[nView] == nId)
			{
				m_nView = nView;
				addListItems();
				return(true);
			}
		}

		// The phone-contacts toggle passes the opposite of the stored setting: "1" hides the
		// phone's contacts, and any other value shows them.
		if(nId == R.id.item_add)
			onButtonAdd();
		else if(nId == R.id.item_edit)
		{
			Object object = m_ListGrid.getItemObject(m_ListGrid.getSelectedIndex());
			// A null object at the selected index opens nothing.
			if(object != null)
				onButtonEdit((ItemAddressBook) object);
		}
		else if(nId == R.id.item_copyfromclient)
			onButtonCopyFromClient();
		else if(nId == R.id.item_addressbook_system)
			onButtonSystemContacts(!Common.ReadSetting("Settings", "AddressBookSystem", "settings.xml", this).equals("1"));
		else
			return(super.onOptionsItemSelected(item));

		return(true);
	}

	/**
	 * Shows or hides the phone's contacts; showing them needs the contacts permission first.
	 */
	public void onButtonSystemContacts(boolean bShow)
	{
		// The setting is saved before the permission check, so it stays on while the request is
		// pending and after a denial.
		Common.WriteSetting("Settings", "AddressBookSystem", bShow ? "1" : "0", "settings.xml", this);

		if(bShow && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED))
		{
			// Here the list is not reloaded; onRequestPermissionsResult does it.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION);
			return;
		}

		addListItems();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The list reloads whatever the user answered, because grantResults are not examined.
		if(requestCode == CONTACTS_PERMISSION)
			addListItems();
	}
}
