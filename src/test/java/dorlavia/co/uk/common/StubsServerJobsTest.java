/*
 * Runs the app's server jobs against StandInServer. setUp starts the server on a fresh
 * TemporaryFolder and gives a plain host Activity a device id, and tearDown stops the server, so
 * no test sees another's server data. The jobs are created directly or through their screens,
 * started with execute and awaited with waitForTask. Outcomes are then read from the XML files the
 * jobs leave in the app data folder, from settings, from dialog titles, or from result intents.
 */
package dorlavia.co.uk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The jobs that talk to the app's server, against the stand-in server: activation (refused), shared
 * certificates, web backups, the shared address book, postcode lookup and problem reports.
 */
@RunWith(RobolectricTestRunner.class)
public class StubsServerJobsTest
{
	/**
	 * JUnit creates this folder empty before each test and deletes it afterwards, which gives each
	 * test its own server store.
	 */
	@Rule
	public TemporaryFolder m_ServerData = new TemporaryFolder();

	Activity m_Host;
	final List<Message> m_Messages = new ArrayList<>();
	/**
	 * Each message is copied because Android recycles a Message once handleMessage returns, which
	 * would empty a stored reference.
	 */
	final Handler m_Handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			Message copy = new Message();
			copy.copyFrom(msg);
			m_Messages.add(copy);
		}
	};

	@Before
	public void setUp() throws Exception
	{
		StubsTestSupport.startServer(m_ServerData.getRoot(), true);
		// The plain Activity only serves as the Context and host that the jobs and files need.
		m_Host = Robolectric.buildActivity(Activity.class).setup().get();
		StubsTestSupport.giveDeviceId(m_Host);
	}

	@After
	public void tearDown()
	{
		StandInServer.stop();
	}

	static void waitForTask() throws Exception
	{
		StubsTestSupport.waitForTask();
	}

	String lastDialogTitle()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	File appData(String szName)
	{
		return new File(Common.FileGetAppData(m_Host), szName);
	}

	void writeCertificate(String szRecordId, String szName) throws Exception
	{
		appData("certificates").mkdirs();
		appData("templates").mkdirs();
		// The file holds the minimum certificate XML. CertNumber is the id from index 10 onward,
		// which is the last four characters of a 14-character id.
		Files.write(appData("certificates/" + szRecordId + ".certificate").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data><Certificates>"
			+ "<DateCreated>" + szRecordId + "</DateCreated><Name>" + szName + "</Name><CertNumber>" + szRecordId.substring(10) + "</CertNumber>"
			+ "<ClientName>Test Client</ClientName><Template>0</Template></Certificates></Data>").getBytes("UTF-8"));
	}

	/**
	 * Opens the named XML file through XMLHandler and counts the nodes that match the XPath.
	 */
	int count(String szFile, String szPath)
	{
		XMLHandler xml = new XMLHandler(m_Host);
		xml.OpenFile(szFile);
		return xml.getNodesFromPath(szPath).getLength();
	}

	@Test
	public void activateIsRefusedAndSaysSo() throws Exception
	{
		Common.WriteSetting("Settings", "AccountName", "Test Engineer", "settings.xml", m_Host);
		Common.WriteSetting("Settings", "AccountEmail", StubsTestSupport.EMAIL, "settings.xml", m_Host);
		Common.WriteSetting("Settings", "AccountSerialNo", StubsTestSupport.SERIAL, "settings.xml", m_Host);
		SettingsWindowMyAccount account = Robolectric.buildActivity(SettingsWindowMyAccount.class).setup().get();

		shadowOf((ListView) account.findViewById(R.id.list_items)).performItemClick(7);	// Activate My Account
		waitForTask();

		// The server refuses the activation, and the title reports this as error 4 while
		// AccountActivated stays "0".
		assertEquals("Activation Error 4", lastDialogTitle());
		assertEquals("0", Common.ReadSetting("Settings", "AccountActivated", "settings.xml", account));
		assertFalse(Common.GetAccountActive(account));
	}

	@Test
	public void sharedCertificatesExportListImportDelete() throws Exception
	{
		StubsTestSupport.writeActivation(m_Host);
		writeCertificate("20261201100001", "Certificate One");
		writeCertificate("20261201100002", "Certificate Two");

		CertificateSharedExportProgress export = new CertificateSharedExportProgress(m_Host);
		export.addFile("20261201100001", false);
		export.addFile("20261201100002", false);
		export.execute();
		waitForTask();
		ItemCertInfo info = new ItemCertInfo(m_Host);
		info.CertificateOpen("20261201100002", false);
		// A non-empty DateExported shows that the export also wrote back into the local
		// certificate file.
		assertFalse(info.CertificateRead("Certificates", "DateExported").equals(""));

		new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_ALL, m_Host).execute();
		waitForTask();
		// The list job writes the server's file list to importfiles.xml, and both exported
		// certificates should be in it.
		assertEquals(2, count("importfiles.xml", "//Data/Files/Item"));

		// The local copy is deleted so that finding it again proves the download restored it.
		appData("certificates/20261201100001.certificate").delete();
		CertificateSharedImportProgress download = new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_DOWNLOAD_FILE, m_Host);
		download.addFile("20261201100001", false);
		download.execute();
		waitForTask();
		info.CertificateOpen("20261201100001", false);
		assertEquals("Certificate One", info.CertificateRead("Certificates", "Name"));
		assertFalse(info.CertificateRead("Certificates", "DateImported").equals(""));

		CertificateSharedImportProgress delete = new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_DELETE_FILE1, m_Host);
		// Only the second certificate is deleted, so the fresh list should drop from two items to
		// one.
		delete.addFileDelete("20261201100002", false);
		delete.execute();
		waitForTask();
		new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_ALL, m_Host).execute();
		waitForTask();
		assertEquals(1, count("importfiles.xml", "//Data/Files/Item"));
	}

	@Test
	public void backupListRestore() throws Exception
	{
		StubsTestSupport.writeActivation(m_Host);
		writeCertificate("20261201100003", "Backed Up");

		new SettingsWindowBackupsProgress(m_Handler, m_Host, SettingsWindowBackupsProgress.PROGRESS_BACKUP).execute();
		waitForTask();
		// PROGRESS_VALIDATE is what writes webbackups.xml, so the count is taken only after it
		// runs.
		new SettingsWindowBackupsProgress(m_Handler, m_Host, SettingsWindowBackupsProgress.PROGRESS_VALIDATE).execute();
		waitForTask();
		assertEquals(1, count("webbackups.xml", "//Items/Item"));

		XMLHandler list = new XMLHandler(m_Host);
		list.OpenFile("webbackups.xml");
		appData("certificates/20261201100003.certificate").delete();
		SettingsWindowBackupsProgress restore = new SettingsWindowBackupsProgress(m_Handler, m_Host, SettingsWindowBackupsProgress.PROGRESS_RESTORE);
		// The restore targets the RecordID of the first backup listed in webbackups.xml.
		restore.m_szRecordID = list.getNodeValue("RecordID", list.getNodesFromPath("//Items/Item").item(0));
		restore.execute();
		waitForTask();
		assertTrue(appData("certificates/20261201100003.certificate").exists());
	}

	@Test
	public void postcodeLookupFindsTheFileAddressesOnly() throws Exception
	{
		StubsTestSupport.writeActivation(m_Host);
		AddressBookLookup lookup = Robolectric.buildActivity(AddressBookLookup.class, new Intent().putExtra("postcode", "")).setup().get();

		lookup.onItemGridUpdated(0, "ZZ9 9ZZ");
		waitForTask();
		// A postcode the server does not know ends in a dialog titled Postcode Lookup.
		assertEquals("Postcode Lookup", lastDialogTitle());

		// The lowercase entry still finds the addresses, and the returned postcode comes back in
		// capitals.
		lookup.onItemGridUpdated(0, "zz1 1aa");
		waitForTask();
		assertEquals(3, count("postcodes.xml", "//Addresses/Address"));

		Grid2ViewRecycler grid = (Grid2ViewRecycler) lookup.findViewById(R.id.gridview);
		// The last grid item is the address that the result intent is expected to carry.
		lookup.onItemGridClicked(grid.getItemCount() - 1);
		waitForTask();
		Intent result = shadowOf(lookup).getResultIntent();
		assertEquals("Flat 3, Test House", result.getStringExtra("name"));
		assertEquals("ZZ1 1AA", result.getStringExtra("postcode"));
	}

	@Test
	public void expiredLicenceOnTheServerMarksTheAccountExpired() throws Exception
	{
		StubsTestSupport.writeActivation(m_Host);
		// The licence written here has an expiry in the past. Any later server job, such as the
		// list request below, makes the app store AccountExpired as "1".
		Files.write(new File(m_ServerData.getRoot(), "licences.properties").toPath(), (StubsTestSupport.EMAIL + "=" + StubsTestSupport.SERIAL + ",2020-01-31\n").getBytes("UTF-8"));

		new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_ALL, m_Host).execute();
		waitForTask();

		assertEquals("1", Common.ReadSetting("Settings", "AccountExpired", "settings.xml", m_Host));
		assertTrue(Common.GetAccountExpired(m_Host));
	}

	/** Runs AddressBookEdit as AddressBook started it, lets the user type a name, and hands its result back. */
	void editContact(AddressBook book, String szName) throws Exception
	{
		// This takes the intent that AddressBook started for a result, so the reply below matches
		// its request.
		Intent intent = shadowOf(book).getNextStartedActivityForResult().intent;
		AddressBookEdit edit = Robolectric.buildActivity(AddressBookEdit.class, intent).setup().get();
		ListView list = (ListView) edit.findViewById(R.id.list_items);
		// A null name deletes the contact; any other name is typed into the first list item and
		// saved by going back.
		if (szName == null)
		{
			edit.onButtonDelete();
			ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();	// "Yes"
			shadowOf(Looper.getMainLooper()).idle();
		}
		else
		{
			((MultiListItem) list.getAdapter().getItem(0)).setValue(szName);
			edit.onBackPressed();
		}
		// receiveResult delivers the editor's result to AddressBook. waitForTask then lets the
		// upload that follows it finish.
		shadowOf(book).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		waitForTask();
	}

	/**
	 * Keeps only the grid items whose object is an ItemAddressBook, skipping any other rows.
	 */
	List<ItemAddressBook> contacts(AddressBook book)
	{
		Grid2ViewRecycler grid = (Grid2ViewRecycler) book.findViewById(R.id.gridview);
		List<ItemAddressBook> list = new ArrayList<>();
		for (int i = 0; i < grid.getItemCount(); i++)
			if (grid.getItemObject(i) instanceof ItemAddressBook)
				list.add((ItemAddressBook) grid.getItemObject(i));
		return list;
	}

	@Test
	public void sharedAddressAddListUpdateDelete() throws Exception
	{
		StubsTestSupport.writeActivation(m_Host);
		AddressBook book = Robolectric.buildActivity(AddressBook.class).setup().get();
		// This menu item fetches the shared address list from the server. It is clicked again
		// after each edit so the list reflects the server.
		shadowOf(book).clickMenuItem(R.id.item_addressbook_sharedclient);
		waitForTask();

		shadowOf(book).clickMenuItem(R.id.item_add);
		editContact(book, "Jane Client");
		shadowOf(book).clickMenuItem(R.id.item_addressbook_sharedclient);	// list again from the server
		waitForTask();
		assertEquals("Jane Client", contacts(book).get(0).szName);

		book.onButtonEdit(contacts(book).get(0));
		editContact(book, "Jane Client-Smith");
		shadowOf(book).clickMenuItem(R.id.item_addressbook_sharedclient);
		waitForTask();
		assertEquals("Jane Client-Smith", contacts(book).get(0).szName);

		book.onButtonEdit(contacts(book).get(0));
		editContact(book, null);
		shadowOf(book).clickMenuItem(R.id.item_addressbook_sharedclient);
		waitForTask();
		assertTrue(contacts(book).isEmpty());
	}

	@Test
	public void submittedProblemGetsATicketInTheHistory() throws Exception
	{
		// The form's fields are pre-filled in the settings, so sending needs no typing on the
		// screen.
		Common.WriteSetting("Settings", "ProblemName", "Test Engineer", "settings.xml", m_Host);
		Common.WriteSetting("Settings", "ProblemEmail", StubsTestSupport.EMAIL, "settings.xml", m_Host);
		Common.WriteSetting("Settings", "ProblemMessage", "The PDF has no logo.", "settings.xml", m_Host);
		SettingsWindowSubmitProblem problem = Robolectric.buildActivity(SettingsWindowSubmitProblem.class).setup().get();

		shadowOf(problem).clickMenuItem(R.id.item_send);
		waitForTask();

		XMLHandler settings = new XMLHandler(problem);
		settings.OpenFile("settings.xml");
		// The server's ticket number is stored as the first TicketHistory item, and the uploaded
		// files are kept under a folder named after that ticket.
		assertEquals("100001", settings.getNodeValue("TicketNo", settings.getNodesFromPath("//TicketHistory/Item").item(0)));
		assertTrue(new File(m_ServerData.getRoot(), "submitproblem/100001/upload.zip").exists());
	}
}
