/*
 * Edits one electrical installation certificate, which is held as an XML document inside an
 * ItemCertInfo, as a series of pages shown in a single MultiListAdapter list. Each page has a load
 * method that reads certificate fields into list rows and a save method that writes those rows
 * back by fixed row position. onPageLoad and onUpdateXML pick the pair to run from the current
 * page number, and pages above 8 are continuation sheets. Page changes and the options menu call
 * onUpdateXML first, so edits reach the XML before the list is rebuilt. Check-box groups on
 * several pages share m_nLastSelected to keep ticks exclusive and to clear a group on a repeat
 * click.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import android.content.DialogInterface;
import android.widget.Button;
import android.text.InputType;
import android.content.Context;
import java.util.Locale;

/**
 * The activity is the list's click listener, the drag-and-drop listener for board rows and the
 * listener the adapter calls when a field value changes. Every one of these callbacks first
 * branches on the current page number, because the same row position means a different field on
 * each page.
 */
@SuppressWarnings("ConstantConditions")
public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener {

	// Activity request codes
	public static final int ATTACHMENTS_RETURN_VALUE = 101;

	/**
	 * Request code for CertificateDB. onPage7_ButtonDB passes the literal 102, and a RESULT_OK
	 * return reloads the current page so board edits show in the list.
	 */
	public static final int DB_RETURN_VALUE = 102;

	/**
	 * Request code for CertificateNotes. onButtonNotes passes the same value as a literal.
	 */
	public static final int NOTES_RETURN_VALUE = 103;

	/**
	 * Request code for RemindersAdd. onButtonReminder passes the same value as a literal.
	 */
	public static final int REMINDER_RETURN_VALUE = 104;

	/**
	 * Request code for the advanced declaration screen started by onPage9_ButtonAdvanced. A
	 * RESULT_OK return reloads the page.
	 */
	public static final int ADV_RETURN_VALUE = 105;

	/**
	 * A RESULT_OK return for this request code stores the e-mailed date in the certificate's
	 * Certificates section.
	 */
	public static final int EMAIL_RETURN_VALUE = 120;


	/**
	 * Option ids for the section auto-fill dialog on the inspection page. onPage6_ButtonAutoFill
	 * maps the tick, cross, LIM and N/A ids to the values "1", "4", "LIM" and "N/A".
	 */
	public static int MENU_AUTOFILL_TICK = 1;

	public static int MENU_AUTOFILL_CROSS = 2;

	public static int MENU_AUTOFILL_LIM = 3;

	public static int MENU_AUTOFILL_NA = 4;

	/**
	 * Option id that clears every value in a section of the inspection page after a confirmation
	 * dialog, instead of filling it.
	 */
	public static int MENU_CLEARSECTION = 9;


	/**
	 * Request code for the distribution board schedules screen. onActivityResult has no branch of
	 * its own for it, so its result only reaches the adapter's handler.
	 */
	public static final int DBSCHEDULES_RETURN_VALUE = 106;


	/**
	 * The certificate being edited. It holds the XML document, the current page number and the
	 * page count, and every load and save method reads or writes through it.
	 */
	private ItemCertInfo m_CertInfo;

	/**
	 * Holds the rows of the current page. Save methods read values back by row index, so the order
	 * of add calls in each load method fixes the indexes its save method uses.
	 */
	private MultiListAdapter m_ListAdapter;

	/**
	 * The list view the adapter is attached to. onPageLoad detaches and reattaches the adapter
	 * around every rebuild.
	 */
	private MultiListView m_ListView;

	/**
	 * The row position of the last check box handled by any page button handler. If the same row
	 * is clicked again and now reads "0", the handler clears its whole group instead of setting
	 * the other rows.
	 */
	private int m_nLastSelected = 0;

	/**
	 * The distribution board filter text. It is kept across page reloads so page 6 is rebuilt with
	 * the same search, and it is cleared when "Add New D.B." is chosen.
	 */
	private String m_szSearchDB = "";


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before findViewById can return the list view further down.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		Certificate18ElectricalInstallation context = this;
		// Gets the certificate described by the launching intent. It is opened only if it is not
		// already open, so the XML is not read a second time.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
		// The window title shows the certificate's name as stored, before any page is loaded.
		setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this, this);
		// Called when the adapter needs auto-complete suggestions. It merges the custom
		// distribution board search history into the list the adapter supplies.
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> result)
			{
				// The custom lists file is read again on every call, so newly saved search terms
				// appear without restarting the screen.
				XMLHandler xml = new XMLHandler(context);
				xml.OpenFile("listscustom.xml");
				XMLNodeList nlItems = xml.getNodesFromPath("//DB_Search/Item");
				// Each entry is inserted in front of the first existing suggestion that sorts
				// after it, ignoring case. For example, "b" goes into ["a", "c"] at index 1 and
				// gives ["a", "b", "c"]. Nothing is deduplicated, and the order of the incoming
				// list is assumed to already be sorted.
				for (int nItem = 0; nItem < nlItems.getLength(); nItem++)
				{
					NodeList nlValue = nlItems.item(nItem).getChildNodes();
					// Items with no child text node are skipped, because item(0) would be null.
					if (nlValue.getLength() > 0)
					{
						String value = nlValue.item(0).getNodeValue();
						int n2 = 0;
						while (n2 < result.size())
						{
							if (result.get(n2).compareToIgnoreCase(value) > 0)
							{
								break;
							}
							n2++;
						}
						result.add(n2, value);
					}
				}
			}
		});
		// The list is set up to report row clicks and drag-and-drop events to this activity, with
		// at most one row selected at a time.
		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// When startup data is present, page 1 is built and saved first so the certificate exists
		// before the startup values are applied. onPage1_Save reads rows 1 and 2 of the adapter,
		// so onPage1_Load must run before it.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
		// Builds the current page from the XML. This also replaces the temporary page 1 rows used
		// in the startup step.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Export saves and closes the certificate. E-mail saves it and keeps it open. Options
		// saves it and then shows the options dialog.
		if (item.getItemId() == R.id.item_export)
		{
			onButtonExport();
			return true;
		}
		else
		if (item.getItemId() == R.id.item_email)
		{
			onButtonEmail();
			return true;
		}
		else
		if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Board edits and advanced declaration edits were written to the certificate by the other
		// screen, so the list is rebuilt from the XML only when that screen reports RESULT_OK.
		if (requestCode == DB_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				onPageLoad();
			}
		}
		else
		if (requestCode == ADV_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				onPageLoad();
			}
		}
		else
		if (requestCode == EMAIL_RETURN_VALUE)
		{
			if (resultCode == RESULT_OK)
			{
				// Stores the date only when the e-mail screen returned RESULT_OK.
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD()); // Store the date we emailed
			}
		}
		// The adapter handles results from its own pickers and lists. When it returns false, the
		// result was not for one of its fields and page-specific handling stops here.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
		{
			return;
		}
		// On page 0 a result for the selected "Templates" combo row loads that template, unless
		// the returned value is empty.
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					if (!data.getStringExtra("value").equals(""))
					{
						onPage1_SelchangeTemplate(data.getStringExtra("value")); // New template selected
					}
				}
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 7)
		{
			if ((data.getStringExtra("listid") != null) && (data.getStringExtra("listid").equals("NextInspection")))
			{
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
			}
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Open keyboards are hidden when the device turns between landscape and portrait, if the
		// activity receives configuration changes here instead of being recreated.
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			// Hide the keyboard when the orientation changes
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter toggles the clicked row first. The page handlers below therefore read the
		// new value of the row that was clicked, and a repeat click that leaves the row at "0"
		// clears the group.
		m_ListAdapter.onItemClick(parent, view, position, id);
		if (m_CertInfo.GetPageCurrent() == 2) // Details Of The Installation
		{
			// On page 2 (Details Of The Installation), rows 2 to 4 are the three installation type
			// check boxes built by onPage3_Load.
			if ((position == 2) || (position == 3) || (position == 4)) // System Type Buttons
			{
				onPage3_ButtonSystem(position);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 3) // Supply Characteristics
		{
			// On page 3 (Supply Characteristics), rows 2 to 6 are the earthing arrangement boxes.
			// A change to them can change the loop impedance warning.
			if ((position == 2) || (position == 3) || (position == 4) || (position == 5) || (position == 6)) // System Type Buttons
			{
				onPage4_ButtonSystemType(position);
				onPage4_UpdateWarningEarthFaultLoop();
			}
			else
			if ((position == 8) || (position == 14))
			{
				onPage4_ButtonACDC(position);
			}
			else
			if ((position == 9) || (position == 10) || (position == 11) || (position == 12) || (position == 13) || (position == 15) || (position == 16) || (position == 17)) // Conductor Buttons
			{
				onPage4_ButtonConductors(position);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 4) // Particulars Of The Installation
		{
			// On page 4 (Particulars), rows 2 and 3 are the two means-of-earthing boxes.
			if ((position == 2) || (position == 3)) // Earthing
			{
				onPage5_ButtonEarthing(position);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 5) // Inspection Schedule
		{
			// On page 5 (Inspection Schedule) every click is passed on. onPage6_ButtonAutoFill
			// returns at once unless the row is of item type 2.
			onPage6_ButtonAutoFill(position);
		}
		else
		if (m_CertInfo.GetPageCurrent() == 6) // Distribution Boards
		{
			// On page 6 (Distribution Boards) every click opens CertificateDB. onPage7_ButtonDB
			// treats the last row as a new board and any other row as the section named in that
			// row's data.
			onPage7_ButtonDB(position);
		}
		else
		if (m_CertInfo.GetPageCurrent() == 8) // Declaration
		{
			// On page 8 (Declaration) the last row is the "click here" arrow that opens the
			// advanced declaration screen.
			if (position == m_ListAdapter.getCount() - 1) // Advanced
			{
				onPage9_ButtonAdvanced();
			}
		}
	}


	@Override
	public void onItemUpdated(int id, String value)
	{
		// The id is the position of the changed row on the current page, as the page 3 and page 6
		// branches use it.
		if (m_CertInfo.GetPageCurrent() == 3) // Supply Characteristics
		{
			// Row 25 is the external earth fault loop impedance Ze. Its warning is recomputed
			// whenever the value changes.
			if (id == 25) // Loop impedance
			{
				onPage4_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else
				if (id== 28) // BS EN
			{
				// Row 28 is the BS(EN) combo. Picking a value fills in the Type and short-circuit
				// capacity rows.
				onPage4_SelchangeBSEN(value);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 6) // Distribution Boards
		{
			// Row 1 on the board page is the search field, and value is the new filter text.
			if (id == 1) // Filter text
			{
				// Stored at once, so any onPageLoad that runs before the delayed rebuild also
				// applies the new filter.
				m_szSearchDB = value;
				Certificate18ElectricalInstallation context = this;
				// The rebuild is posted 50 ms later, so the list is not cleared and rebuilt inside
				// the adapter callback that reported the change.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
                    {
						m_ListAdapter.hideKeyboards(m_ListView);
						// Adds the search term to the custom DB search list that the auto-complete
						// listener reads.
						Common.UpdateSearchList("DB", m_szSearchDB, context);
                        // Clears and refills the board rows using the filter captured in value,
                        // then reattaches the adapter so the list view shows the new rows.
                        m_ListAdapter.removeAll();
						onPage7_Load(value);
                        m_ListView.setAdapter(m_ListAdapter);
                        m_ListAdapter.refresh();
					}
                }, 50);
			}
		}
	}


	@Override
	public boolean onItemDragStart(int dragIndex)
	{
		// Only board rows on page 6 can be dragged. The scan finds the first row of item type 6.
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			int n = 0;
			while (n < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(n) == 6)
				{
					break;
				}
				n++;
			}
			// Dragging is allowed strictly after that first type 6 row and before the last two
			// rows, which are the empty section header and "Add New D.B.". For example, with the
			// first type 6 row at 2 and 7 rows in the list, only rows 3 and 4 can be dragged.
			if ((dragIndex > n) && (dragIndex < m_ListAdapter.getCount() - 2))
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean onItemDragMoveItems(int dragIndex, int dropIndex)
	{
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			int n = 0;
			while (n < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(n) == 6)
				{
					break;
				}
				n++;
			}
			// A drop target must lie in the same window as a drag start, so a board cannot be
			// dropped above the first type 6 row or among the last two rows.
			if ((dropIndex > n) && (dropIndex < m_ListAdapter.getCount() - 2))
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public void onItemDragMoved(int dragIndex, int dropIndex)
	{
		// After a move the boards are renumbered in their new list order.
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			int nPosition = 0;
			// The loop stops before the last row, "Add New D.B.". Each type 6 row other than
			// "Main" gets its Positions value counted from 0, using the row's data as the section
			// name. For example, continuations in rows 3 and 4 get positions 0 and 1.
			for (int n = 0; n < m_ListAdapter.getCount() - 1; n++)
			{
				if (m_ListAdapter.getItemType(n) == 6)
				{
					if (!m_ListAdapter.getItemData(n).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(n), "Positions", Integer.toString(nPosition));
						nPosition++;
					}
				}
			}
		}
	}


	@Override
	public boolean onItemDeleteAllowed(int deleteIndex)
	{
		// Delete is allowed on the same range as dragging. For example, with the first type 6 row
		// at 2 and 7 rows in the list, only rows 3 and 4 can be deleted.
		if (m_CertInfo.GetPageCurrent() == 6) // Distribution Boards
		{
			int n = 0;
			while (n < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(n) == 6)
				{
					break;
				}
				n++;
			}
			if ((deleteIndex > n) && (deleteIndex <= m_ListAdapter.getCount() - 3))
			{
				return true;
			}
		}
		return false;
	}


	@Override
	public void onItemDeleted(int position)
	{
		// The row's data is the continuation's section name, which is also the XML element name
		// under the root.
		String strSection = m_ListAdapter.getItemData(position);
		// The test results node is removed first, then the "_Main" values node, then the section
		// itself. A node that is missing is skipped.
		Node pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + strSection + "_TestResults");
		if (pNode != null)
		{
			pNode.getParentNode().removeChild(pNode); // Remove test result values
		}
		pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + strSection + "_Main");
		if (pNode != null)
		{
			pNode.getParentNode().removeChild(pNode); // Remove values
		}
		pNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + strSection);
		if (pNode != null)
		{
			// The section node is removed directly from the document root, so it must be a direct
			// child of the root.
			m_CertInfo.m_pXMLDoc.getRoot().removeChild(pNode); // Remove section
		}
		// Now set all positions correctly
		XMLNodeList nlContinuations = m_CertInfo.CertificateGetContinuations(true);
		for (int nElement = 0; nElement < nlContinuations.getLength(); nElement++)
		{
			Node pParent = nlContinuations.item(nElement);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nElement), pParent);
		}
		// Refresh
		onPageLoad();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saving the state saves the current page and then saves and closes the certificate,
		// because onUpdateXML is called with bClose true.
		super.onSaveInstanceState(outState);
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
		{
			return;
		}
	}

	
	@Override
	protected void onStop()
	{
		super.onStop();
	}


	@Override
	public void onBackPressed()
	{
		// The current page is saved and the certificate saved and closed before the activity is
		// left.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(true))
		{
			return;
		}
		super.onBackPressed();
	}


	/**
	 * Does nothing on the first page. Otherwise the current page is saved first, because
	 * onPageLoad clears the adapter and any unsaved rows would be lost.
	 */
	public void onButtonBack(View view)
	{
		if (m_CertInfo.GetPageFirst())
		{
			return;
		}
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false))
		{
			return;
		}
		// The page number changes only after the save, so onUpdateXML still picks the save method
		// of the page being left.
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}


	/**
	 * Mirrors onButtonBack: it returns on the last page, and otherwise saves and then moves one
	 * page forward.
	 */
	public void onButtonNext(View view)
	{
		if (m_CertInfo.GetPageLast())
		{
			return;
		}
		m_ListAdapter.hideKeyboards(view);
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.SetPageNext();
		onPageLoad();
	}


	public void onButtonJump(View v)
	{
		// Get the options list
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewMenu = inflater.inflate(R.layout.dialog_options, null);
		final ListView listView = viewMenu.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
		// The fixed entries carry their page number as data, from 0 to 8.
		optionsAdapter.addItem("Certificate Info", 0);
		optionsAdapter.addItem("Client and Installation Address", 1);
		optionsAdapter.addItem("Details Of The Installation", 2);
		optionsAdapter.addItem("Supply Characteristics", 3);
		optionsAdapter.addItem("Particulars Of The Installation", 4);
		optionsAdapter.addItem("Inspection Schedule", 5);
		optionsAdapter.addItem("Distribution Boards", 6);
		optionsAdapter.addItem("Miscellaneous", 7);
		optionsAdapter.addItem("Declaration", 8);
		// ItemCertInfo appends entries for the boards and continuation pages, whose data are the
		// JUMP_TO_DBMAIN and JUMP_TO_DBCONTINUATION ids.
		m_CertInfo.GetListJumptTo(optionsAdapter);
		// Ticks the entry whose data equals the current page number.
		for (int n = 0; n < optionsAdapter.getCount(); n++)
		{
			if (optionsAdapter.getItemData(n) == m_CertInfo.GetPageCurrent())
			{
				optionsAdapter.setItemChecked(n, true);
				break;
			}
		}
		// Create alert dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Jump To");
		alertDialog.setView(viewMenu);
		// Display dialog
		final AlertDialog dialog = alertDialog.create();
		listView.setAdapter(optionsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// When the adapter handles the click itself, such as a check box that opens its
				// own dialog, the dialog stays open.
				if (optionsAdapter.onItemClick(parent, view, position, id, dialog))
				{
					return; // Check box which requires popup dialog
				}
				dialog.dismiss(); // Destroy dialog before continuing
				// Not just toggle so continue
				if (!onUpdateXML(false))
				{
					return;
				}
				// The current page has already been saved by onUpdateXML at this point, so jumping
				// does not lose edits.
				int nData = optionsAdapter.getItemData(position);
				if ((nData == ItemCertInfo.JUMP_TO_DBMAIN) || (nData == ItemCertInfo.JUMP_TO_DBCONTINUATION))
				{
					// For a main board entry, the page number is taken as the entry's position
					// minus one, and the board's row is assumed to be row 2 of the board page.
					int nSearch = position - 1;
					int nPositionButtonDB = 2;
					if (nData == ItemCertInfo.JUMP_TO_DBCONTINUATION) // We have selected a continuation sheet so find the main
					{
						// For a continuation, the scan goes back to the nearest main board entry.
						// The page comes from that entry, and the row is 2 plus the distance
						// between the two entries. For example, a main entry at 7 and a
						// continuation at 9 give page 6 and row 4.
						for (int n = nSearch; n > -1; n--)
						{
							if (optionsAdapter.getItemData(n) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								nSearch = n - 1;
								nPositionButtonDB = 2 + (position - n);
								break;
							}
						}
					}
					m_CertInfo.SetPageCurrent(nSearch);
					onPageLoad();
					// Simulates a click on the board's row so CertificateDB opens for it.
					onPage7_ButtonDB(nPositionButtonDB);  // Click on the selected board's button
				}
				else
				{
					// Any other entry's data is the page number itself.
					m_CertInfo.SetPageCurrent(nData);
					onPageLoad();
				}
			}
		});
		dialog.show();
	}


	public void onButtonOptions(View v)
	{
		// The options dialog is only shown after the current page has been saved.
		if (!onUpdateXML(false))
		{
			return;
		}
        // Get the options list
        LayoutInflater inflater = LayoutInflater.from(this);
		View viewMenu = inflater.inflate(R.layout.dialog_options, null);
		final ListView listView = viewMenu.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
		// ItemCertInfo fills the list, so the ids handled below depend on what it added.
		m_CertInfo.GetListOptions(optionsAdapter);
		// Create alert dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Options");
		alertDialog.setView(viewMenu);
		// Display dialog
		final AlertDialog dialog = alertDialog.create();
		listView.setAdapter(optionsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
				// Check box options handle themselves inside the adapter. Any other option closes
				// the dialog and is dispatched by its data id.
				if (optionsAdapter.onItemClick(parent, view, position, id, dialog))
				{
					return; // Check box which requires popup dialog
				}
				dialog.dismiss(); // Destroy dialog before continuing
				// Not just toggle so continue
				int nData = optionsAdapter.getItemData(position);
				if (nData == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport();
				}
				else
				if (nData == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else
				if ((nData == ItemCertInfo.MENU_SAVETO_DROPBOX) || (nData == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) || (nData == ItemCertInfo.MENU_SAVETO_ONEDRIVE))
				{
					onButtonSaveToCloud(nData);
				}
				else
				if (nData == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else
				if (nData == ItemCertInfo.MENU_ATTACHMENTS)
				{
					onButtonAttachments();
				}
				else
				if (nData == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else
				if (nData == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else
				if ((nData >= ItemCertInfo.MENU_SAVEAS_FIRST) && (nData <= ItemCertInfo.MENU_SAVEAS_LAST))
				{
					onButtonSaveAs(nData);
				}
				else
				if ((nData == ItemCertInfo.MENU_SAVEAS_17THEDITION) || (nData == ItemCertInfo.MENU_SAVEAS_18THEDITION))
				{
					onButtonSaveAs17thor18thEdition();
				}
				else
				if ((nData >= ItemCertInfo.MENU_STATUS_FIRST) && (nData <= ItemCertInfo.MENU_STATUS_LAST))
				{
					onButtonStatus(nData);
				}
				else
				if ((nData >= ItemCertInfo.MENU_AUTOFILL_FIRST) && (nData <= ItemCertInfo.MENU_AUTOFILL_LAST))
				{
					onButtonAutoFill(nData);
				}
				else
				if (nData == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else
				if ((nData >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST) && (nData <= ItemCertInfo.MENU_CONTINUATIONADD_LAST))
				{
					onButtonContinuationAdd(nData);
				}
				else
				if (nData == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					onButtonContinuationRemove();
				}
				else
				if (nData == ItemCertInfo.MENU_EMAILSCHEDULE)
				{
					onButtonDBSchedules();
				}
			}
		});
		dialog.show();
	}


	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves and closes the certificate before exporting, so the exporter works from the
		// file as saved.
		if (!onUpdateXML(true))
		{
			return;
		}
		CertificateSharedExportProgress exporter = new CertificateSharedExportProgress(this);
		exporter.addFile(m_CertInfo);
		exporter.execute();
	}


    public void onButtonEmail()
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
		{
			return;
		}
        // The page is saved but the certificate stays open. The PDF helper is run with an empty
        // argument and its default action.
        CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
        certificatePDFProgress.addFile(m_CertInfo);
        certificatePDFProgress.execute("");
    }


	public void onButtonSaveToCloud(int nSaveTo)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (!onUpdateXML(false))
		{
			return;
		}
		CertificatePDFProgress certificatePDFProgress = new CertificatePDFProgress(this);
		certificatePDFProgress.addFile(m_CertInfo);
		// The menu id is turned into the PDF helper's action. Any id other than Dropbox or Google
		// Drive selects OneDrive.
		if (nSaveTo == ItemCertInfo.MENU_SAVETO_DROPBOX)
		{
			certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		}
		else
		if (nSaveTo == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
		{
			certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		}
		else
		{
			certificatePDFProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		certificatePDFProgress.execute("");
	}


	public void onButtonDBSchedules()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent userIntent = new Intent(this, CertificateDBSchedules.class);
		// Passes on the parcelable "data" extra that identifies the certificate, so the schedules
		// screen opens the same one.
		Bundle extras = getIntent().getExtras();
		Parcelable data = extras.getParcelable("data");
		userIntent.putExtra("data", data);
		startActivityForResult(userIntent, DBSCHEDULES_RETURN_VALUE);
	}


// Standard Control Operations
	public void onButtonValidate()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Update XML
			this.onUpdateXML(false);

		// Validate all fields in the certificate, starting from page 2
			int nPageCurrent = this.m_CertInfo.m_nPageCurrent;
			// Set on the first empty required row found. The scroll position is then set only for
			// that first error.
			boolean bValidationError = false;
						
			// Pages from 1 up to m_nPageCountMain minus one are loaded and checked one at a time.
			// Page 0 and the continuation pages are not checked.
			for ( int i = 1; i < this.m_CertInfo.m_nPageCountMain; i++ )
			{
				// Load page
					this.m_CertInfo.m_nPageCurrent = i;
					// Each page is rebuilt from the XML. That is why the current page was saved
					// first, since otherwise its unsaved edits would be checked as empty.
					this.onPageLoad();
				
				// Validate
					for ( int j = 0; j < this.m_ListAdapter.getCount(); j++ )
					{
						// A row fails when it is marked required and is empty. It is marked as
						// validating so the adapter can highlight it.
						if ( this.m_ListAdapter.getItemRequired(j) )
						{
							if ( this.m_ListAdapter.getItemEmpty(j) )
							{
								// Show validation error
									this.m_ListAdapter.setItemValidating(j, true);
								
								// Set scrolling position
									if ( bValidationError == false )
									{
										// Scrolls to one row above the first error so the field's
										// heading shows as well. A first error at row 0 scrolls to
										// row 0.
										if ( j > 0 )
											this.m_ListView.setSelection(j - 1);
										else
											this.m_ListView.setSelection(j);
									}
								
								// Flag Error
									bValidationError = true;
							}
						}
					}
					
				// Break from loop
					if ( bValidationError )
						break;
			}

		// Display success message
			if ( bValidationError == false )
			{
				// Reset initial page
					this.m_CertInfo.m_nPageCurrent = nPageCurrent;
					// On success the page that was open before validation is shown again. After an
					// error the list stays on the failing page, and later pages are not checked.
					this.onPageLoad();

				// Display message
					AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
					// The success message has one OK button that just closes it.
					alertDialog.setTitle(R.string.app_name);
					alertDialog.setMessage(("The current certificate has been successfully validated."));
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
							   {
									@Override
									public void onClick(DialogInterface dialog, int which) { 
										dialog.cancel();
									}
								});
					alertDialog.setCancelable(true);
					alertDialog.create().show();
			}
	}

	public void onButtonAttachments()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			// Opens the attachments screen for the same certificate with request code 101. The
			// current page is not saved first.
			Intent intent = new Intent(this, CertificateAttachments.class);
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 101);
	}

	public void onButtonNotes()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			// Opens the notes screen with request code 103. As with attachments, the current page
			// is not saved first.
			Intent intent = new Intent(this, CertificateNotes.class);
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 103);
	}

	public void onButtonDelete()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Check security settings
			if ( Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0") )
			{
				// Deleting is blocked when the Delete setting in security.xml reads "0".
				Common.SetSecurityError("Permission denied.", this);
				return;
			}
		
		// Confirm delete
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
	
			// The question names a template or a certificate according to m_bTemplate.
			if ( this.m_CertInfo.m_bTemplate )
				alertDialog.setMessage(("Are you sure you want to delete the current template?"));
			else
				alertDialog.setMessage(("Are you sure you want to delete the current certificate?"));
			// "No" sits on the positive button and "Yes" on the negative one, so the destructive
			// action is the one under the negative button.
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Moves the certificate to the recycle bin and closes the screen
								// without saving the current page.
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateDeleteToRecycleBin();
								finish();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}

	public void onButtonSaveAs(final int nMenuId)
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Check security settings
			if ( Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0") )
			{
				// Blocked when the SaveAs setting in security.xml reads "0".
				Common.SetSecurityError("Permission denied.", this);
				return;
			}

		// Determine dialog label
			String szInformation;
			// The defaults are for saving as a new certificate. The branches below change the
			// number, title, text and template flag for each option.
			String szCertificateNumber = "";
			String szTitle = "Save as New Certificate";
			boolean bTemplate = false;
			// Saving as a certificate offers this certificate type's next number. Saving as a
			// template offers no number and sets the template flag.
			if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber();
				szInformation = "You can enter your new certificate information below.";
			}
			else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
			{
				szCertificateNumber = "";
				szTitle = "Save as Template";
				szInformation = "You can enter your new template information below.";
				bTemplate = true;
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
			{
				// For a conversion, the number offered is the next number of the opposite type. A
				// domestic certificate is paired with the domestic condition report, and an
				// installation certificate with the installation condition report.
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				szInformation = "You can enter your new Domestic Electrical Installation Condition Report information below.";
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE);
				szInformation = "You can enter your new Domestic Electrical Installation Certificate information below.";
			}
			else if ( this.m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
			{
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT);
				szInformation = "You can enter your new Electrical Installation Condition Report information below.";
			}
			else
			{
				// The last branch covers the condition report of the non-domestic pair. It offers
				// an installation certificate number.
				szCertificateNumber = this.m_CertInfo.GetCertificateNumber(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE);
				szInformation = "You can enter your new Electrical Installation Certificate information below.";
			}
			
			
			// The dialog returns the name and number the user typed. Test results are included, as
			// setTestResults(true) requests.
			ControlDialogSaveAs.with(this)
			  .setTitle(szTitle)
			  .setLabel(szInformation)
			  .setCertNumber(szCertificateNumber)
			  .setTemplate(bTemplate)
			  .setTestResults(true)
			  .setPositiveButton("Save", new ControlDialogSaveAsListener() {
				  // A non-empty number is first stored as the next number for the target
				  // certificate type, except for templates. The four conversion ids then go to
				  // onPage1_SaveAsConvert and every other option goes to onPage1_SaveAsNew.
				  @Override
				  public void onClick(DialogInterface dialog, String szCertificateName, String szCertificateNumber)
				  {
					  // Set certificate number
					  if ( nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE )
					  {
						  if ( !szCertificateNumber.equals("") )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(szCertificateNumber.toString());
					  }
					  else if ( nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE )
					  {
						  // No code required
					  }
					  else if ( szCertificateNumber.equals("") == false )
					  {
						  // The number is stored against the opposite type, the same pairing used
						  // to suggest it.
						  if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertificateNumber.toString());
						  else if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.DOM_ELECTRICAL_INSTALLATION_CONDITION_REPORT )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.DOM_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertificateNumber.toString());
						  else if ( Certificate18ElectricalInstallation.this.m_CertInfo.m_dwCertificateId == Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE )
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT, szCertificateNumber.toString());
						  else
							  Certificate18ElectricalInstallation.this.m_CertInfo.SetCertificateNumberNext(Common.IND_ELECTRICAL_INSTALLATION_CERTIFICATE, szCertificateNumber.toString());
					  }
					  
					  // Update page based upon option selected
					  if ( nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEIC2DOMEICR || nMenuId == ItemCertInfo.MENU_SAVEAS_DOMEICR2DOMEIC || nMenuId == ItemCertInfo.MENU_SAVEAS_EIC2EICR || nMenuId == ItemCertInfo.MENU_SAVEAS_EICR2EIC )
						  Certificate18ElectricalInstallation.this.onPage1_SaveAsConvert(szCertificateName, szCertificateNumber);
					  else
						  Certificate18ElectricalInstallation.this.onPage1_SaveAsNew(nMenuId, szCertificateName, szCertificateNumber);
				  }
			  })
			  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  // Cancel closes the dialog and changes nothing.
				  @Override
				  public void onClick(DialogInterface dialog, int id) {
				      // No code required
				  }
			  }).build().show();
	}

	public void onButtonSaveAs17thor18thEdition() 
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);
	
		// Confirm decision
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
			
			// The question is the same whichever of the two edition options was chosen.
			alertDialog.setMessage(("Are you sure you want to convert the current certificate to the 17th Edition?"));
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			// "Yes" sits on the negative button. It saves the page, sets the Edition field to
			// "17.3", saves the certificate and closes the screen, leaving the next opening to the
			// activity for that edition.
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    // Update XML
								Certificate18ElectricalInstallation.this.onUpdateXML(false);
	
								// Save information
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateWrite("Certificates", "Edition", "17.3");
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateSave();
								
								// Close certificate
								finish();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}

	/**
	 * The page is saved before the status update because UpdateOptionsMenuStatus works on the
	 * certificate data.
	 */
	public void onButtonStatus(final int nStatus)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Update certificate status
			this.m_CertInfo.UpdateOptionsMenuStatus(nStatus);
	}

	/**
	 * Saves the page, then lets ItemCertInfo fill fields. The adapter is passed in so the rows on
	 * screen can be updated as well.
	 */
	public void onButtonAutoFill(final int nAutoFill)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Auto-fill certificate fields
			this.m_CertInfo.UpdateOptionsMenuAutoFill(nAutoFill, this.m_ListAdapter);
	}

	/**
	 * onUpdateXML(true) saves and closes the certificate before RemindersAdd opens. Its return
	 * value is not checked here.
	 */
	public void onButtonReminder()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Update XML
			this.onUpdateXML(true);
	
		// Startup Activity using current certificate's intent information
			Bundle bundle = this.getIntent().getExtras();
			Intent intent = new Intent(this, RemindersAdd.class);
			intent.putExtra("data", (Parcelable) bundle.getParcelable("data"));
			this.startActivityForResult(intent, 104);
	}

	/**
	 * After the continuation is added, the screen moves to the last page, where the new sheet
	 * appears, and rebuilds the list for it.
	 */
	public void onButtonContinuationAdd(int nContinuation)
	{
		// Update XML
			if ( !this.onUpdateXML(false) )
				return;

		// Create continuation page
			this.m_CertInfo.CertificateContinuation_Add(nContinuation);
			this.m_CertInfo.SetPageLast();

		// Reload page
			this.onPageLoad();
	}

	/**
	 * Removal is confirmed first and does not save the current page. "Yes" is the negative button.
	 */
	public void onButtonContinuationRemove()
	{
		// Validate User Interface Objects
			this.m_ListAdapter.hideKeyboards(this.m_ListView);

		// Confirm decision
			AlertDialog.Builder alertDialog = new AlertDialog.Builder((android.content.Context) this);
			alertDialog.setTitle(R.string.app_name);
	
			alertDialog.setMessage(("Are you sure you want to delete the current continuation page?"));
			alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) { 
								dialog.cancel();
							}
						});
			alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener()
					   {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// After the current continuation is removed, the screen goes back
								// to the first page, because the removed page no longer exists.
								Certificate18ElectricalInstallation.this.m_CertInfo.CertificateContinuation_Remove();
								Certificate18ElectricalInstallation.this.m_CertInfo.SetPageFirst();
								Certificate18ElectricalInstallation.this.onPageLoad();
							}
						});
			alertDialog.setCancelable(true);
			alertDialog.create().show();
	}


// Page Loading / Saving
	public void onPageLoad()
	{
		// Detach adapter from list so it can be modified
			this.m_ListView.setAdapter(null);
		
		// Remove all items from list
			this.m_ListAdapter.removeAll();
		
		// Display appropriate page
			if ( this.m_CertInfo.GetPageCurrent() == 0 )
				this.onPage1_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 1 )
				this.onPage2_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 2 )
				this.onPage3_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 3 )
				this.onPage4_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 4 )
				this.onPage5_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 5 )
				this.onPage6_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 6 )
			{
				// The board page is built with the stored filter, so a search survives page
				// changes and returns from CertificateDB.
				this.onPage7_Load(this.m_szSearchDB);
			}
			else if ( this.m_CertInfo.GetPageCurrent() == 7 )
				this.onPage8_Load();
			else if ( this.m_CertInfo.GetPageCurrent() == 8 )
				this.onPage9_Load();
			else
				this.onPage10_LoadContinuation();
		
		// Reattach adapter to list
			this.m_ListView.setAdapter(this.m_ListAdapter);
		
		// Disable "Back" button if we are on the first page
			Button pButtonBack = (Button) this.findViewById(R.id.backbutton);
			// The Back and Next buttons are enabled from the page position held by ItemCertInfo,
			// and are refreshed on every page load.
			if ( this.m_CertInfo.GetPageFirst() )
				pButtonBack.setEnabled(false);
			else
				pButtonBack.setEnabled(true);

		// Disable "Next" button if we are on the last page
			Button pButtonNext = (Button) this.findViewById(R.id.nextbutton);
			if ( this.m_CertInfo.GetPageLast() )
				pButtonNext.setEnabled(false);
			else
				pButtonNext.setEnabled(true);
	}

	/**
	 * Rows are 0 header, 1 reference, 2 number and, for a new certificate with templates, 3
	 * template.
	 */
	public void onPage1_Load()
	{
		this.m_ListAdapter.addItemSectionHeader("Certificate Info");
		
		String szCertificateName = "";
		// A document without a root element is a certificate that has not been written yet. It
		// gets a suggested name and number instead of stored values.
		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			szCertificateName = this.m_CertInfo.GetCertificateNameNew(false);
		else
			szCertificateName = this.m_CertInfo.CertificateRead("Certificates", "Name");
		this.m_ListAdapter.addItemEditMulti("Certificate Reference:", szCertificateName);

		String szCertificateNumber = "";
		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			szCertificateNumber = this.m_CertInfo.GetCertificateNumber();
		else
			szCertificateNumber = this.m_CertInfo.CertificateRead("Certificates", "CertNumber");
		this.m_ListAdapter.addItemEditRight("Certificate Number:", szCertificateNumber);

		if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
		{
			// The template combo is offered only for a new certificate and only when a template
			// exists. Its data is the certificate type id, which the adapter can use to list
			// matching templates.
			if ( this.m_CertInfo.GetTemplateFound() )
			{
				this.m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
				this.m_ListAdapter.setItemData(3, this.m_CertInfo.m_dwCertificateId);
			}
		}
	}

	/**
	 * On the first save of a new certificate, the XML is created and seeded with defaults. Later
	 * saves only update the name and number.
	 */
	public void onPage1_Save()
	{
		// Populate certificate with initial information
			if ( this.m_CertInfo.m_pXMLDoc.getRoot() == null )
			{
				// Default xml fields
					this.m_CertInfo.CertificateNew(true);
					// The defaults are read back by the pages. For example, Phases "2" expands to
					// "21222" in onPage4_Load, which ticks "1-phase (3 wire)", and Phases2 "12222"
					// ticks "a.c.".
					this.m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
					this.m_CertInfo.CertificateWrite("Main", "Table", "ElectricalInstallation");
					this.m_CertInfo.CertificateWrite("Main", "ID", "-1");
					this.m_CertInfo.CertificateWrite("Main", "Extent", "None");
					this.m_CertInfo.CertificateWrite("Main", "Phases", "2");
					this.m_CertInfo.CertificateWrite("Main", "Phases2", "12222");
					this.m_CertInfo.CertificateWrite("Main", "NomVoltageU", "400");
					this.m_CertInfo.CertificateWrite("Main", "NomVoltageU0", "230");
					this.m_CertInfo.CertificateWrite("Main", "NomFrequency", "50");
					this.m_CertInfo.CertificateWrite("Main", "NoSupplies", "1");
					this.m_CertInfo.CertificateWrite("Main", "MethodProtection", "ADS");
					this.m_CertInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "VoltageRating", "240");
					this.m_CertInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDTime", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
					this.m_CertInfo.CertificateWrite("Main", "BondingOther", "N/A");
					// Sets item text and outcome to N/A for the three free-text rows of section 13
					// of the inspection schedule.
					this.m_CertInfo.CertificateSetInspectionByPos2("1300", "N/A", "N/A", "");
					this.m_CertInfo.CertificateSetInspectionByPos2("1301", "N/A", "N/A", "");
					this.m_CertInfo.CertificateSetInspectionByPos2("1302", "N/A", "N/A", "");
					this.m_CertInfo.CertificateWrite("Main", "NextInspection", "10 Years");
					this.m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
					this.m_CertInfo.CertificateWrite("Main", "MainBoard", "1");
					this.m_CertInfo.CertificateWrite("Main", "DBSupply", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBType", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRating", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBPhases", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDType", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DBRCDl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "ConfirmSupply", "2");
					this.m_CertInfo.CertificateWrite("Main", "RCDZs", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDAtl", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "RCDAt5l", "N/A");
					this.m_CertInfo.CertificateWrite("Main", "DesignDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "ConsDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "InspDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "AllDetails", "None");
					this.m_CertInfo.CertificateWrite("Main", "DetailsExceptions", "None");
					this.m_CertInfo.CertificateWrite("Main", "RiskAssessment", "2");
					
					// Organisation
					this.m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID1");

					// Engineers
					this.m_CertInfo.CertificateSetDefaultEngineer("Name1", "AllNameID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name2", "AllNameID2", "EngineerDefaultAllQS");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");

					// Signature
					this.m_CertInfo.CertificateSetDefaultSignature("Signature1", "AllSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature2", "AllSignatureID2", "EngineerDefaultAllQS");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");

					// Test Equipment
					this.m_CertInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

					// Design, construction and inspection
					this.m_CertInfo.CertificateSetDefaultEngineer("Name4", "DesignNameID1", "EngineerDefaultDesign1");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature4", "DesignSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name5", "DesignNameID2", "EngineerDefaultDesign2");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature5", "DesignSignatureID2", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name6", "ConsNameID", "EngineerDefaultConstruction");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature6", "ConsSignatureID", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name7", "InspNameID1", "EngineerDefaultInspection");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature7", "InspSignatureID1", "EngineerDefaultAll");
					this.m_CertInfo.CertificateSetDefaultEngineer("Name8", "InspNameID2", "EngineerDefaultInspectionQS");
					this.m_CertInfo.CertificateSetDefaultSignature("Signature8", "InspSignatureID2", "EngineerDefaultAll");
				
				// Store optional certificate number
					if ( !this.m_ListAdapter.getItemValue(2).equals("") )
						this.m_CertInfo.SetCertificateNumberNext(this.m_ListAdapter.getItemValue(2));
						
				// Update certificate intent information
					this.m_CertInfo.CertificateUpdateIntent(this.getIntent());
			}
			
		// Update certificate name, using a new default name if none was entered
			String szCertificateName = this.m_ListAdapter.getItemValue(1);
			// An empty reference is replaced by a newly generated default name. A number typed on
			// the first save is also stored as the type's next number, which happens inside the
			// block above.
			if ( szCertificateName.equals("") )
				szCertificateName = this.m_CertInfo.GetCertificateNameNew(true);
			this.m_CertInfo.CertificateWrite("Certificates", "Name", szCertificateName);
			// Row 2 is stored even when empty, so clearing the field clears the stored number.
			this.m_CertInfo.CertificateWrite("Certificates", "CertNumber", this.m_ListAdapter.getItemValue(2));
	}


    public void onPage1_SelchangeTemplate(String certName) {
        // The template's content replaces the certificate. The name and number typed on page 1 are
        // then written back so the template does not overwrite them.
        m_CertInfo.CertificateSaveFromTemplate(certName);
        // Copy Certificate Name and Number
        m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
        // A non-empty number is also stored as the next number for this certificate type.
        if (!m_ListAdapter.getItemValue(2).equals("")) {
            m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        }
        // Reloads page 1 so the template combo disappears, because the document now has a root.
        onPageLoad();
    }


    public void onPage1_SaveAsNew(int intent, String certName, String certNumber) {
        // ItemCertInfo makes a new copy of the certificate. Only the name, number and template
        // flag are set here.
        m_CertInfo.CertificateSaveAs();
        m_CertInfo.CertificateWrite("Certificates", "Name", certName);
        m_CertInfo.CertificateWrite("Certificates", "CertNumber", certNumber);
        // Template is "1" only for the save-as-template option.
        if (intent == ItemCertInfo.MENU_SAVEAS_TEMPLATE) {
            m_CertInfo.CertificateWrite("Certificates", "Template", "1");
        }
        else {
            m_CertInfo.CertificateWrite("Certificates", "Template", "0");
        }
        // Only page 0 shows the name and number, so only that page needs a reload.
        if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
        // Updates the launching intent so later screens started with its "data" extra refer to the
        // new copy.
        m_CertInfo.CertificateUpdateIntent(getIntent());
    }


    public void onPage1_SaveAsConvert(String certName, String certNumber) {
        // Builds a separate certificate with the condition report layout, fills it from this one
        // and saves it. This certificate is left as it is, apart from whatever happened before
        // this method.
        ItemCertInfo certInfo = new ItemCertInfo(this);
        certInfo.CertificateNew(false);
        certInfo.CertificateWrite("File", "FormatVersion", "1.0");
        certInfo.CertificateWrite("Certificates", "PDA", "1");
        certInfo.CertificateWrite("Certificates", "ID", "-1");
        certInfo.CertificateWrite("Certificates", "Enabled", "1");
        // The new file's type id is written as the non-domestic condition report for every
        // conversion option routed here.
        certInfo.CertificateWrite("Certificates", "CertificateListID", String.valueOf(Common.IND_ELECTRICAL_INSTALLATION_CONDITION_REPORT));
        certInfo.CertificateWrite("Certificates", "Name", certName);
        certInfo.CertificateWrite("Certificates", "CertNumber", certNumber);
        certInfo.CertificateWrite("Certificates", "DateCreated", Common.GetDateCreated());
        certInfo.CertificateWrite("Certificates", "DateUpdated", Common.GetDateUpdatedDB());
        certInfo.CertificateWrite("Certificates", "TimeUpdated", Common.GetTimeUpdatedDB());
        certInfo.CertificateWrite("Certificates", "Sample", "0");
        certInfo.CertificateWrite("Certificates", "Template", "0");
        certInfo.CertificateWrite("Certificates", "MultiSig", "0");
        // The new certificate's status comes from the CertificateStatus setting in settings.xml.
        certInfo.CertificateWrite("Certificates", "Status", Common.ReadSetting("Settings", "CertificateStatus", "settings.xml", this));
        certInfo.CertificateWrite("Certificates", "Edition", "18.0");
        // The Main section is marked with the condition report table name. Defaults are written
        // first and then overwritten below by values copied from this certificate.
        certInfo.CertificateWrite("Main", "Table", "ElectricalCondition");
        certInfo.CertificateWrite("Main", "ID", "-1");
        certInfo.CertificateWrite("Main", "Extent", "None");
        certInfo.CertificateWrite("Main", "Premises", "2");
        certInfo.CertificateWrite("Main", "Observations", "12");
        certInfo.CertificateWrite("Main", "LiveConductors", "21222122222");
        certInfo.CertificateWrite("Main", "LiveConductors2", "N/A");
        certInfo.CertificateWrite("Main", "NominalVoltage1", "240");
        certInfo.CertificateWrite("Main", "NominalVoltage2", "230");
        certInfo.CertificateWrite("Main", "NominalFrequency", "50");
        certInfo.CertificateWrite("Main", "NoSupplies", "1");
        certInfo.CertificateWrite("Main", "MethodProtection", "ADS");
        certInfo.CertificateWrite("Main", "SupplyMaterial", "Copper");
        certInfo.CertificateWrite("Main", "VoltageRating", "240");
        certInfo.CertificateWrite("Main", "RCDCurrent", "N/A");
        certInfo.CertificateWrite("Main", "RCDRatedTime", "N/A");
        certInfo.CertificateWrite("Main", "RCDTime", "N/A");
        certInfo.CertificateWrite("Main", "ConductorMaterial", "Copper");
        certInfo.CertificateWrite("Main", "BondingMaterial", "Copper");
        certInfo.CertificateWrite("Main", "BondingOther", "N/A");
        certInfo.CertificateWrite("Main", "NextInspection", "10 Years");
        certInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
        certInfo.CertificateWrite("Main", "MainBoard", "1");
        certInfo.CertificateWrite("Main", "DBSupply", "N/A");
        certInfo.CertificateWrite("Main", "DBType", "N/A");
        certInfo.CertificateWrite("Main", "DBRating", "N/A");
        certInfo.CertificateWrite("Main", "DBPhases", "N/A");
        certInfo.CertificateWrite("Main", "DBNomVoltage", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDType", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDPoles", "N/A");
        certInfo.CertificateWrite("Main", "DBRCDl", "N/A");
        certInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
        certInfo.CertificateWrite("Main", "ConfirmSupply", "2");
        certInfo.CertificateWrite("Main", "RCDZs", "N/A");
        certInfo.CertificateWrite("Main", "RCDl", "N/A");
        certInfo.CertificateWrite("Main", "RCDAtl", "N/A");
        certInfo.CertificateWrite("Main", "RCDAt5l", "N/A");

        // The condition report uses different field keys for the organisation and signatures
        // (OrganisationID, NameID1, SignatureID1) from the installation certificate's AllNameID1
        // and similar keys.
        certInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
        certInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "EngineerDefaultAll");
        certInfo.CertificateSetDefaultEngineer("Name2", "NameID2", "EngineerDefaultAllQS");
        certInfo.CertificateSetDefaultEngineer("Name3", "TestedByID", "EngineerDefaultInspection");
        certInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "EngineerDefaultAll");
        certInfo.CertificateSetDefaultSignature("Signature2", "SignatureID2", "EngineerDefaultAllQS");
        certInfo.CertificateSetDefaultSignature("Signature3", "TestedSignatureID", "EngineerDefaultInspection");
        certInfo.CertificateSetDefaultInstrument("TestInstruments", "TestInstrumentId");

        // Default each inspection item to N/A
        for (int i = 100; i < 106; i++) {
            // Each inspection item in the listed ranges is set to outcome N/A. For example, the
            // 500 range covers codes 500 to 523.
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 200; i < 202; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 300; i < 309; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 400; i < 405; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 500; i < 524; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 600; i < 626; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 700; i < 727; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 800; i < 817; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 900; i < 910; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 1000; i < 1008; i++) {
            certInfo.CertificateSetInspectionByPos(Integer.toString(i), "N/A", "");
        }
        for (int i = 1100; i < 1103; i++) {
            // Codes 1100 to 1102 carry an item text as well, so they use the four-argument form.
            certInfo.CertificateSetInspectionByPos2(Integer.toString(i), "N/A", "N/A", "");
        }

        // Copy Client & Install Address
        m_CertInfo.CertificateCopyAddress(certInfo);

        // Extent
        certInfo.CertificateWrite("Main", "Extent", m_CertInfo.CertificateRead("Main", "Extent"));
        // The extent and a second extent field are copied under the same keys.
        certInfo.CertificateWrite("Main", "Extent2", m_CertInfo.CertificateRead("Main", "Extent2"));

        // Signatures and Organisation
        certInfo.CertificateWrite("Main", "NameID1", m_CertInfo.CertificateRead("Main", "AllNameID1"));
        // The first and second signatories, their signatures and dates, and the organisation are
        // moved from the All* keys to the condition report keys.
        certInfo.CertificateWrite("Main", "SignatureID1", m_CertInfo.CertificateRead("Main", "AllSignatureID1"));
        certInfo.CertificateWrite("Main", "DateSign1", m_CertInfo.CertificateRead("Main", "AllDate1"));
        certInfo.CertificateWrite("Main", "NameID2", m_CertInfo.CertificateRead("Main", "AllNameID2"));
        certInfo.CertificateWrite("Main", "SignatureID2", m_CertInfo.CertificateRead("Main", "AllSignatureID2"));
        certInfo.CertificateWrite("Main", "DateSign2", m_CertInfo.CertificateRead("Main", "AllDate2"));
        certInfo.CertificateWrite("Main", "OrganisationID", m_CertInfo.CertificateRead("Main", "OrganisationID1"));

        // System Details
        String systemType;
        // A single-digit system type is expanded to a five-character string with "1" in its
        // position. For example, "3" becomes "22122". Any other stored value is copied unchanged.
        systemType = m_CertInfo.CertificateRead("Main", "SystemType");
        if (systemType.equals("1")) systemType = "12222";
        else if (systemType.equals("2")) systemType = "21222";
        else if (systemType.equals("3")) systemType = "22122";
        else if (systemType.equals("4")) systemType = "22212";
        else if (systemType.equals("5")) systemType = "22221";
        certInfo.CertificateWrite("Main", "SystemType", systemType);

        String phases;
        // Phases expands the same way and then has Phases2 appended. For example, Phases "2" with
        // Phases2 "12222" gives LiveConductors "2122212222".
        phases = m_CertInfo.CertificateRead("Main", "Phases");
        if (phases.equals("1")) phases = "12222";
        else if (phases.equals("2")) phases = "21222";
        else if (phases.equals("3")) phases = "22122";
        else if (phases.equals("4")) phases = "22212";
        else if (phases.equals("5")) phases = "22221";
        phases += m_CertInfo.CertificateRead("Main", "Phases2");
        certInfo.CertificateWrite("Main", "LiveConductors", phases);

        certInfo.CertificateWrite("Main", "SupplyPolarity", m_CertInfo.CertificateRead("Main", "SupplyPolarity"));
        // Several keys are renamed, such as NomVoltageU to NominalVoltage1, FaultCurrent to
        // ProspectiveCurrent and FaultLoop to ExternalImpedance.
        certInfo.CertificateWrite("Main", "NominalVoltage1", m_CertInfo.CertificateRead("Main", "NomVoltageU"));
        certInfo.CertificateWrite("Main", "NominalVoltage2", m_CertInfo.CertificateRead("Main", "NomVoltageU0"));
        certInfo.CertificateWrite("Main", "NominalFrequency", m_CertInfo.CertificateRead("Main", "NomFrequency"));
        certInfo.CertificateWrite("Main", "ProspectiveCurrent", m_CertInfo.CertificateRead("Main", "FaultCurrent"));
        certInfo.CertificateWrite("Main", "ExternalImpedance", m_CertInfo.CertificateRead("Main", "FaultLoop"));
        certInfo.CertificateWrite("Main", "NoSupplies", m_CertInfo.CertificateRead("Main", "NoSupplies"));

        // Installation Details
        certInfo.CertificateWrite("Main", "BSEN", m_CertInfo.CertificateRead("Main", "BSEN"));
        certInfo.CertificateWrite("Main", "BSType", m_CertInfo.CertificateRead("Main", "BSType"));
        // NominalRating becomes RatedCurrent and ShortCircuit becomes ShortCircuitCapacity.
        certInfo.CertificateWrite("Main", "RatedCurrent", m_CertInfo.CertificateRead("Main", "NominalRating"));
        certInfo.CertificateWrite("Main", "ShortCircuitCapacity", m_CertInfo.CertificateRead("Main", "ShortCircuit"));
        String earthMeans;
        // Means of earthing "1" becomes "12" and "2" becomes "21", the two-box form used on the
        // condition report. Other values pass through unchanged.
        earthMeans = m_CertInfo.CertificateRead("Main", "EarthMeans");
        if (earthMeans.equals("1")) earthMeans = "12";
        else if (earthMeans.equals("2")) earthMeans = "21";
        certInfo.CertificateWrite("Main", "EarthMeans", earthMeans);
        certInfo.CertificateWrite("Main", "EarthType", m_CertInfo.CertificateRead("Main", "EarthType"));
        certInfo.CertificateWrite("Main", "EarthElectrode", m_CertInfo.CertificateRead("Main", "EarthElectrode"));
        certInfo.CertificateWrite("Main", "EarthLocation", m_CertInfo.CertificateRead("Main", "EarthLocation"));
        certInfo.CertificateWrite("Main", "EarthMeasurement", m_CertInfo.CertificateRead("Main", "EarthMeasurement"));
        certInfo.CertificateWrite("Main", "MaxDemand", m_CertInfo.CertificateRead("Main", "MaxDemand"));
        certInfo.CertificateWrite("Main", "MaxDemandType", m_CertInfo.CertificateRead("Main", "MaxDemandType"));

        certInfo.CertificateWrite("Main", "MethodProtection", m_CertInfo.CertificateRead("Main", "MethodProtection"));
        // Main switch keys are renamed: SwitchTypeBS to SwitchBSEN and Poles to SwitchPoles.
        certInfo.CertificateWrite("Main", "SwitchBSEN", m_CertInfo.CertificateRead("Main", "SwitchTypeBS"));
        certInfo.CertificateWrite("Main", "SwitchPoles", m_CertInfo.CertificateRead("Main", "Poles"));
        certInfo.CertificateWrite("Main", "SupplyMaterial", m_CertInfo.CertificateRead("Main", "SupplyMaterial"));
        certInfo.CertificateWrite("Main", "Supplycsa", m_CertInfo.CertificateRead("Main", "Supplycsa"));
        certInfo.CertificateWrite("Main", "VoltageRating", m_CertInfo.CertificateRead("Main", "VoltageRating"));
        certInfo.CertificateWrite("Main", "CurrentRating", m_CertInfo.CertificateRead("Main", "CurrentRating"));
        certInfo.CertificateWrite("Main", "FuseDeviceRating", m_CertInfo.CertificateRead("Main", "FuseDeviceRating"));
        certInfo.CertificateWrite("Main","RCDCurrent", m_CertInfo.CertificateRead("Main","RCDCurrent"));
        certInfo.CertificateWrite("Main","RCDRatedTime", m_CertInfo.CertificateRead("Main","RCDRatedTime"));
        certInfo.CertificateWrite("Main","RCDTime", m_CertInfo.CertificateRead("Main","RCDTime"));
        certInfo.CertificateWrite("Main","ConductorMaterial", m_CertInfo.CertificateRead("Main","ConductorMaterial"));
        certInfo.CertificateWrite("Main","Conductorcsa", m_CertInfo.CertificateRead("Main","Conductorcsa"));
        certInfo.CertificateWrite("Main","ConductorContinuity", m_CertInfo.CertificateRead("Main","ConductorContinuity"));
        certInfo.CertificateWrite("Main","BondingMaterial", m_CertInfo.CertificateRead("Main","BondingMaterial"));
        certInfo.CertificateWrite("Main","Bondingcsa", m_CertInfo.CertificateRead("Main","Bondingcsa"));
        certInfo.CertificateWrite("Main","BondingContinuity", m_CertInfo.CertificateRead("Main","BondingContinuity"));
        // The bonding string keeps the five-character order built by onPage5_Save under the new
        // key BondingService.
        certInfo.CertificateWrite("Main","BondingService", m_CertInfo.CertificateRead("Main","ExtraneousBonding"));
        certInfo.CertificateWrite("Main","DBLocation", m_CertInfo.CertificateRead("Main","DBLocation"));
        certInfo.CertificateWrite("Main","DBDesignation", m_CertInfo.CertificateRead("Main","DBDesignation"));
        certInfo.CertificateWrite("Main","MainBoard", m_CertInfo.CertificateRead("Main","MainBoard"));
        certInfo.CertificateWrite("Main","DBSupply", m_CertInfo.CertificateRead("Main","DBSupply"));
        certInfo.CertificateWrite("Main","DBType", m_CertInfo.CertificateRead("Main","DBType"));
        certInfo.CertificateWrite("Main","DBType", m_CertInfo.CertificateRead("Main","DBType"));
        certInfo.CertificateWrite("Main","DBRating", m_CertInfo.CertificateRead("Main","DBRating"));
        certInfo.CertificateWrite("Main","DBPhases", m_CertInfo.CertificateRead("Main","DBPhases"));
        certInfo.CertificateWrite("Main","DBNomVoltage", m_CertInfo.CertificateRead("Main","DBNomVoltage"));
        certInfo.CertificateWrite("Main","DBRCDType", m_CertInfo.CertificateRead("Main","DBRCDType"));
        certInfo.CertificateWrite("Main","DBRCDPoles", m_CertInfo.CertificateRead("Main","DBRCDPoles"));
        certInfo.CertificateWrite("Main","DBRCDl", m_CertInfo.CertificateRead("Main","DBRCDl"));
        certInfo.CertificateWrite("Main","TypeOfWiring", m_CertInfo.CertificateRead("Main","TypeOfWiring"));
        certInfo.CertificateWrite("Main","ConfirmSupply", m_CertInfo.CertificateRead("Main","ConfirmSupply"));
        certInfo.CertificateWrite("Main","RCDZs", m_CertInfo.CertificateRead("Main","RCDZs"));
        certInfo.CertificateWrite("Main","RCDl", m_CertInfo.CertificateRead("Main","RCDl"));
        certInfo.CertificateWrite("Main","RCDAtl", m_CertInfo.CertificateRead("Main","RCDAtl"));
        certInfo.CertificateWrite("Main","RCDAt5l", m_CertInfo.CertificateRead("Main","RCDAt5l"));

        // Test instrument and tester details are copied under the same keys.
        certInfo.CertificateWrite("Main","TestInstrumentId", m_CertInfo.CertificateRead("Main","TestInstrumentId"));
        certInfo.CertificateWrite("Main", "TestedSignatureID", m_CertInfo.CertificateRead("Main","TestedSignatureID"));
        certInfo.CertificateWrite("Main", "TestedByID", m_CertInfo.CertificateRead("Main","TestedByID"));
        certInfo.CertificateWrite("Main", "TestedDate", m_CertInfo.CertificateRead("Main", "TestedDate"));

        // Test results and continuation sheets are copied by ItemCertInfo into the new certificate
        // before it is saved.
        m_CertInfo.CertificateCopyTestResults(certInfo);
        m_CertInfo.CertificateCopyContinuations(certInfo);
        certInfo.CertificateSave();
        // Closes this screen once the converted certificate has been saved.
        finish();
    }


    public void onPage2_Load() {
        // Address Details
        m_ListAdapter.addItemSectionHeader("Client Address");
        String clientName = m_CertInfo.CertificateRead("Certificates", "ClientName");
        // Rows are 0 header, 1 name, 2 to 4 address lines and 5 postcode, and the installation
        // address repeats this at 6 to 11. The name and first address rows carry a list key
        // ("client", "installation" or "postcodelookup") that the adapter uses for pickers.
        m_ListAdapter.addItemEditLeftWithList("Name:", clientName, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress1 = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:",  clientAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress2 = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
        m_ListAdapter.addItemEditLeft("", clientAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientAddress3 = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
        m_ListAdapter.addItemEditLeft("", clientAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String clientPostCode = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", clientPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        m_ListAdapter.addItemSectionHeader("Installation Address");
        String installationName = m_CertInfo.CertificateRead("Certificates", "InstallationName");
        m_ListAdapter.addItemEditLeftWithList("Name:", installationName, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress1 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", installationAddress1, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress2 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
        m_ListAdapter.addItemEditLeft("", installationAddress2, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationAddress3 = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
        m_ListAdapter.addItemEditLeft("", installationAddress3, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        String installationPostCode = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
        m_ListAdapter.addItemEditLeft("Postcode:", installationPostCode, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        // Only the client name, first address line and postcode are required. onButtonValidate
        // checks these flags.
        m_ListAdapter.setAllRequired(false);
        m_ListAdapter.setItemRequired(1, true);
        m_ListAdapter.setItemRequired(2, true);
        m_ListAdapter.setItemRequired(5, true);

    }


    public void onPage2_Save()
    {
        // The client and installation are stored as free text, so their record ids are reset to
        // -1.
        m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
        m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");

        m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
        // Adds the client address to the address book. The last argument is "0" for the client and
        // "1" for the installation.
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);

        m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2", m_ListAdapter.getItemValue(9));
        m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode", m_ListAdapter.getItemValue(11));
        Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }


    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Details Of The Installation");

        // The stored install type can be a single index from "0" to "2", which is expanded here,
        // or the three-character string onPage3_Save writes, which passes through unchanged.
        String strInstallType = m_CertInfo.CertificateRead("Main", "InstallType");
        if(strInstallType.equals("0"))
            strInstallType = "122";
        else if(strInstallType.equals("1"))
            strInstallType = "212";
        else if(strInstallType.equals("2"))
            strInstallType = "221";

        // Rows are 0 header, 1 caption, 2 to 4 the three install type boxes and 5 the extent text.
        m_ListAdapter.addItemStaticB("The system is:");
        m_ListAdapter.addItemCheckTickNA("New installation", strInstallType, 0);
        m_ListAdapter.addItemCheckTickNA("Addition to an existing installation", strInstallType, 1);
        m_ListAdapter.addItemCheckTickNA("Alteration to an existing installation", strInstallType, 2);

        String strExtents = m_CertInfo.CertificateRead("Main", "Extent");
        // The extent row has a quick list, so saved phrases can be picked.
        m_ListAdapter.addItemEditMultiWithList("Extent of the installation work covered by this certificate:", strExtents, "Extents", R.drawable.icon_listitem_quicklist);
    }


    public void onPage3_Save()
    {
        // The three box values are joined in row order. For example, new installation ticked with
        // the others set gives "122".
        String strInstallTypes = m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3);
        strInstallTypes += m_ListAdapter.getItemValue(4);
        m_CertInfo.CertificateWrite("Main", "InstallType", strInstallTypes);
        m_CertInfo.CertificateWrite("Main", "Extent", m_ListAdapter.getItemValue(5));

        // The extent text is added to the "Extents" quick list.
        Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(5), this);
    }


    public void onPage3_ButtonSystem(int nSelected)
    {
        // Clicking a box sets the other two to "2" unless they already read "1". More than one box
        // can therefore stay ticked, as addition and alteration can both be.
        if(nSelected == 2)
        {
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else if(nSelected == 3)
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(4).equals("1"))
                m_ListAdapter.setItemValue(4, "2");
        }
        else
        {
            if (!m_ListAdapter.getItemValue(2).equals("1"))
                m_ListAdapter.setItemValue(2, "2");
            if (!m_ListAdapter.getItemValue(3).equals("1"))
                m_ListAdapter.setItemValue(3, "2");
        }

        // A second click on the same box that leaves it at "0" sets all three boxes to "0".
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
        }

        m_ListAdapter.refresh();
        // Stored after the check, so the next click compares against this row.
        m_nLastSelected = nSelected;
    }


    public void onPage4_Load()
    {
        m_ListAdapter.addItemSectionHeader("Supply Characteristics");

        // A stored index from "1" to "5" becomes a five-character string with "1" at that box.
        // Anything else shows every box as "0".
        String strSystemType = m_CertInfo.CertificateRead("Main", "SystemType");
        if(strSystemType.equals("1"))
            strSystemType = "12222";
        else if(strSystemType.equals("2"))
            strSystemType = "21222";
        else if(strSystemType.equals("3"))
            strSystemType = "22122";
        else if(strSystemType.equals("4"))
            strSystemType = "22212";
        else if(strSystemType.equals("5"))
            strSystemType = "22221";
        else
            strSystemType  = "00000";


        m_ListAdapter.addItemStaticB("Earthing Arrangements");
        m_ListAdapter.addItemCheckTickNA("TN-S", strSystemType, 0);
        m_ListAdapter.addItemCheckTickNA("TN-C-S", strSystemType, 1);
        m_ListAdapter.addItemCheckTickNA("TN-C", strSystemType, 2);
        m_ListAdapter.addItemCheckTickNA("TT", strSystemType, 3);
        m_ListAdapter.addItemCheckTickNA("IT", strSystemType, 4);

        m_ListAdapter.addItemStaticB("Number and Type of Live Conductors");

        // Phases holds either an index from "1" to "5" or free text typed into "Other".
        String strPhases = m_CertInfo.CertificateRead("Main", "Phases");
        // Keep the stored text; it is the "Other" value when no phase box was ticked
        String strOtherPhases = strPhases;
        if(strPhases.equals("1"))
            strPhases = "12222";
        else if(strPhases.equals("2"))
            strPhases = "21222";
        else if(strPhases.equals("3"))
            strPhases = "22122";
        else if(strPhases.equals("4"))
            strPhases = "22212";
        else if(strPhases.equals("5"))
            strPhases = "22221";
        else
            strPhases = "00000";

        // Phases2 drives the a.c., d.c., 2 pole, 3 pole and Other boxes through character
        // positions 0 to 4, in that order. The phase boxes use the expanded Phases string.
        String strConductorType = m_CertInfo.CertificateRead("Main", "Phases2");
        m_ListAdapter.addItemCheckTickNA("a.c.", strConductorType, 0);
        // Resulting rows are 8 a.c., 9 to 13 the phases, 14 d.c., 15 2 pole, 16 3 pole, 17 Other
        // and 18 the Other text.
        m_ListAdapter.addItemCheckTickNA("1-phase (2 wire)", strPhases, 0);
        m_ListAdapter.addItemCheckTickNA("1-phase (3 wire)", strPhases, 1);
        m_ListAdapter.addItemCheckTickNA("2-phase (3 wire)", strPhases, 2);
        m_ListAdapter.addItemCheckTickNA("3-phase (3 wire)", strPhases, 3);
        m_ListAdapter.addItemCheckTickNA("3-phase (4 wire)", strPhases, 4);
        m_ListAdapter.addItemCheckTickNA("d.c.", strConductorType, 1);
        m_ListAdapter.addItemCheckTickNA("2 pole", strConductorType, 2);
        m_ListAdapter.addItemCheckTickNA("3 pole", strConductorType, 3);
        m_ListAdapter.addItemCheckTickNA("Other", strConductorType, 4);

        // The Other text shows N/A when a phase box is ticked, and otherwise the stored Phases
        // text.
        if(strPhases.equals("12222") || strPhases.equals("21222") || strPhases.equals("22122") || strPhases.equals("22212") || strPhases.equals("22221"))
            m_ListAdapter.addItemEditRight("Other:", "N/A");
        else
            m_ListAdapter.addItemEditRight("Other:", strOtherPhases);

        String strPolarity = m_CertInfo.CertificateRead("Main", "SupplyPolarity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Confirmation of supply polarity", strPolarity, 0);

        m_ListAdapter.addItemStaticB("Nature of Supply Parameters");
        String strNominalVoltageU1 = m_CertInfo.CertificateRead("Main", "NomVoltageU");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U (V):", strNominalVoltageU1);
        String strNominalVoltageU2 = m_CertInfo.CertificateRead("Main", "NomVoltageU0");
        m_ListAdapter.addItemEditRight("Nominal Voltage(s) U0 (V):", strNominalVoltageU2);
        String strNominalFrequency = m_CertInfo.CertificateRead("Main", "NomFrequency");
        m_ListAdapter.addItemEditRight("Nominal frequency, f (Hz):", strNominalFrequency);
        String strFaultCurrent = m_CertInfo.CertificateRead("Main", "FaultCurrent");
        m_ListAdapter.addItemEditRight("Prospective fault current, lpf (kA):", strFaultCurrent);
        String strFaultLoop = m_CertInfo.CertificateRead("Main", "FaultLoop");
        // Loop impedance lands on row 25, the row onItemUpdated and the warning check use.
        m_ListAdapter.addItemEditRight("External earth fault loop impedance, Ze (" + '\u2126' + "):", strFaultLoop);

        String strNoSupplies = m_CertInfo.CertificateRead("Main", "NoSupplies");
        // Rows continue with 26 number of supplies, then the supply device rows 28 BS(EN), 29
        // Type, 30 rated current and 31 short-circuit capacity.
        m_ListAdapter.addItemComboRight("Number of supplies:", strNoSupplies, "NumberList1");

        m_ListAdapter.addItemStaticB("Supply Protective Device");
        String strBSEN = m_CertInfo.CertificateRead("Main", "BSEN");
        m_ListAdapter.addItemComboRight("BS(EN):", strBSEN, "BSENPimarySupply");
        String strBSType = m_CertInfo.CertificateRead("Main", "BSType");
        m_ListAdapter.addItemComboRight("Type:", strBSType, "BSENType");
        String strNominalRating = m_CertInfo.CertificateRead("Main", "NominalRating");
        m_ListAdapter.addItemComboRight("Rated current (A):", strNominalRating, "Rating");
        String strShortCircuit = m_CertInfo.CertificateRead("Main", "ShortCircuit");
        m_ListAdapter.addItemEditRight("Short-circuit capacity (kA):", strShortCircuit);
    }


    public void onPage4_Save()
    {
        // The first ticked earthing box, checked in row order 2 to 6, is stored as its index "1"
        // to "5". No tick stores "0".
        if(m_ListAdapter.getItemValue(2).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "1");
        else if(m_ListAdapter.getItemValue(3).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "2");
        else if(m_ListAdapter.getItemValue(4).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "3");
        else if(m_ListAdapter.getItemValue(5).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "4");
        else if(m_ListAdapter.getItemValue(6).equals("1"))
            m_CertInfo.CertificateWrite("Main", "SystemType", "5");
        else
            m_CertInfo.CertificateWrite("Main", "SystemType", "0");

        // The first ticked phase box stores its index. With none ticked, the Other text from row
        // 18 is stored as the phase value.
        if(m_ListAdapter.getItemValue(9).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "1");
        else if(m_ListAdapter.getItemValue(10).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "2");
        else if(m_ListAdapter.getItemValue(11).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "3");
        else if(m_ListAdapter.getItemValue(12).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "4");
        else if(m_ListAdapter.getItemValue(13).equals("1"))
            m_CertInfo.CertificateWrite("Main", "Phases", "5");
        else
            m_CertInfo.CertificateWrite("Main", "Phases", m_ListAdapter.getItemValue(18));

        // The a.c., d.c., 2 pole, 3 pole and Other values are joined in that order, which matches
        // the positions onPage4_Load reads. For example, a.c. ticked with the rest set gives
        // "12222".
        String strPhases2 = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(14);
        strPhases2 += m_ListAdapter.getItemValue(15);
        strPhases2 += m_ListAdapter.getItemValue(16);
        strPhases2 += m_ListAdapter.getItemValue(17);
        m_CertInfo.CertificateWrite("Main", "Phases2", strPhases2);

        m_CertInfo.CertificateWrite("Main", "SupplyPolarity", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite("Main", "NomVoltageU", m_ListAdapter.getItemValue(21));
        m_CertInfo.CertificateWrite("Main", "NomVoltageU0", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite("Main", "NomFrequency", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite("Main", "FaultCurrent", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite("Main", "FaultLoop", m_ListAdapter.getItemValue(25));
        m_CertInfo.CertificateWrite("Main", "NoSupplies", m_ListAdapter.getItemValue(26));
        // A leading "BS " and then a leading "EN " are removed. For example, "BS EN 60898" becomes
        // "60898".
        String strBSEN = m_ListAdapter.getItemValue(28);
        if (!strBSEN.equals("")) {
            if (strBSEN.startsWith("BS "))
                strBSEN = strBSEN.substring(3);
            if (strBSEN.startsWith("EN "))
                strBSEN = strBSEN.substring(3);
        }
        m_CertInfo.CertificateWrite("Main", "BSEN", strBSEN);
        m_CertInfo.CertificateWrite("Main", "BSType", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite("Main", "NominalRating", m_ListAdapter.getItemValue(30));
        m_CertInfo.CertificateWrite("Main", "ShortCircuit", m_ListAdapter.getItemValue(31));
    }


    public void onPage4_ButtonSystemType(int nSelected)
    {
        // The earthing boxes are strictly exclusive: the other four are always set to "2",
        // whatever they held.
        if(nSelected == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 3) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 4) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(5, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else if(nSelected == 5) {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(6, "2");
        } else {
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(4, "2");
            m_ListAdapter.setItemValue(5, "2");
        }
        // A repeat click that leaves the box at "0" sets all five boxes to "0".
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(4, "0");
            m_ListAdapter.setItemValue(5, "0");
            m_ListAdapter.setItemValue(6, "0");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }


    public void onPage4_ButtonACDC(int nSelected)
    {
        // Choosing a.c. sets every phase, d.c. and pole box to "2" and the Other text to N/A.
        if(nSelected == 8)
        {
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        else if(nSelected == 14)
        {
            // Choosing d.c. sets a.c., the phases and the pole boxes to "2" and the Other text to
            // N/A.
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
        }
        // A repeat click that leaves the box at "0" clears all ten conductor boxes and empties the
        // Other text.
        if(m_nLastSelected == nSelected && m_ListAdapter.getItemValue(nSelected).equals("0"))
        {
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
            m_ListAdapter.setItemValue(18, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nSelected;
    }



    //--------------------------------------------------------------------------
    //
    // onPage4_ButtonConductors()
    //
    // Description: Page 4 of the electrical installation form. Page4 button
    //              clicked.
    // Parameters:  nPosition - list position of the clicked item
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage4_ButtonConductors(int nPosition) {
        // A phase row ticks a.c., resets the d.c. group and the Other text, and sets the other
        // four phase rows to "2".
        if (nPosition == 9 ||nPosition == 10 || nPosition == 11 || nPosition == 12 || nPosition == 13) {
            m_ListAdapter.setItemValue(8, "1");
            m_ListAdapter.setItemValue(14, "2");
            m_ListAdapter.setItemValue(15, "2");
            m_ListAdapter.setItemValue(16, "2");
            m_ListAdapter.setItemValue(17, "2");
            m_ListAdapter.setItemValue(18, "N/A");
            if (nPosition == 9) {
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 10) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 11) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(12, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 12) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(13, "2");
            } else if (nPosition == 13) {
                m_ListAdapter.setItemValue(9, "2");
                m_ListAdapter.setItemValue(10, "2");
                m_ListAdapter.setItemValue(11, "2");
                m_ListAdapter.setItemValue(12, "2");
            }
        } else if (nPosition == 15 || nPosition == 16 || nPosition == 17) {
            // A d.c. option row resets a.c. and the phases and ticks d.c. The other two d.c.
            // options are then set to "2".
            m_ListAdapter.setItemValue(8, "2");
            m_ListAdapter.setItemValue(9, "2");
            m_ListAdapter.setItemValue(10, "2");
            m_ListAdapter.setItemValue(11, "2");
            m_ListAdapter.setItemValue(12, "2");
            m_ListAdapter.setItemValue(13, "2");
            m_ListAdapter.setItemValue(14, "1");
            if (nPosition == 15) {
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            } else if (nPosition == 16) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(17, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
            // Row 17 is handled after the else-if chain, but it still sets rows 15 and 16 to "2".
            if (nPosition == 17) {
                m_ListAdapter.setItemValue(15, "2");
                m_ListAdapter.setItemValue(16, "2");
                m_ListAdapter.setItemValue(18, "N/A");
            }
        }
        // As in the other handlers, a repeat click that leaves the row at "0" clears the whole
        // conductor section.
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0")) {
            m_ListAdapter.setItemValue(8, "0");
            m_ListAdapter.setItemValue(9, "0");
            m_ListAdapter.setItemValue(10, "0");
            m_ListAdapter.setItemValue(11, "0");
            m_ListAdapter.setItemValue(12, "0");
            m_ListAdapter.setItemValue(13, "0");
            m_ListAdapter.setItemValue(14, "0");
            m_ListAdapter.setItemValue(15, "0");
            m_ListAdapter.setItemValue(16, "0");
            m_ListAdapter.setItemValue(17, "0");
            m_ListAdapter.setItemValue(18, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }



    //--------------------------------------------------------------------------
    //
    // onPage4_UpdateWarningEarthFaultLoop()
    //
    // Description: Check for warning of high earth fault loop impedance.
    // Parameters:  None
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage4_UpdateWarningEarthFaultLoop() {
        // Only TN-S, TN-C-S and TT are passed on. With TN-C or IT ticked, or no box ticked, the
        // system type stays SYSTEMTYPE_NONE.
        int nSystemType = Common.SYSTEMTYPE_NONE;
        if (m_ListAdapter.getItemValue(2).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNS;
        }
        else if (m_ListAdapter.getItemValue(3).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TNCS;
        }
        else if (m_ListAdapter.getItemValue(5).equals("1")) {
            nSystemType = Common.SYSTEMTYPE_TT;
        }
        // Common decides from the system type and the Ze text whether row 25 shows its warning.
        if (Common.GetWarningEarthFaultLoop(nSystemType, m_ListAdapter.getItemValue(25))) {
            m_ListAdapter.setItemWarning(25, true);
        }
        else {
            m_ListAdapter.setItemWarning(25, false);
        }
    }



    //--------------------------------------------------------------------------
    //
    // onPage4_SelchangeBSEN()
    //
    //--------------------------------------------------------------------------
    public void onPage4_SelchangeBSEN(String strValue) {
        String strBsen;
        String strType;
        // A value such as "60898 - Type B" is split at " - Type ", which is eight characters long,
        // into the standard "60898" and the type "B".
        int nPos = strValue.indexOf(" - Type ");
        if (nPos != -1) {
            strBsen = strValue.substring(0, nPos);
            strType = strValue.substring(nPos + 8);
        }
        else  if (strValue.equalsIgnoreCase("N/A")) {
            // N/A, LIM and "---" are copied into both fields. Any other value leaves the type
            // empty.
            strBsen = strValue;
            strType = "N/A";
        }
        else if (strValue.equalsIgnoreCase("LIM")) {
            strBsen = strValue;
            strType = "LIM";
        }
        else if (strValue.equalsIgnoreCase("---")) {
            strBsen = strValue;
            strType = "---";
        }
        else {
            strBsen = strValue;
            strType = "";
        }
        m_ListAdapter.setItemValue(28, strBsen);
        m_ListAdapter.setItemValue(29, strType);
        // The short-circuit capacity is looked up from the standard, type and certificate type,
        // and written to row 31.
        String strShortCircuit = Common.GetShortCircuitCapacity(strBsen, strType, m_CertInfo.m_dwCertificateId);
        m_ListAdapter.setItemValue(31, strShortCircuit);
        m_ListAdapter.refresh();
    }



    //--------------------------------------------------------------------------
    //
    // onPage5_Load()
    //
    // Description: Page 5 of the electrical installation form.
    // Parameters:  None
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage5_Load() {
        m_ListAdapter.addItemSectionHeader("Particulars Of The Installation");
        String strEarthMeans = m_CertInfo.CertificateRead( "Main", "EarthMeans");
        String strEarthingDistributors;
        // Means of earthing "1" ticks the distributor's facility and "2" ticks the earth
        // electrode. Any other value leaves both boxes at "0".
        if (strEarthMeans.equals("1")) {
            strEarthingDistributors ="12";
        }
        else if (strEarthMeans.equals("2")) {
            strEarthingDistributors ="21";
        }
        else {
            strEarthingDistributors ="00";
        }
        m_ListAdapter.addItemStaticB("Means of Earthing");
        m_ListAdapter.addItemCheckTickNA("Distributor's facility", strEarthingDistributors, 0);
        m_ListAdapter.addItemCheckTickNA("Installation earth electrode", strEarthingDistributors, 1);
        m_ListAdapter.addItemStaticB("Details of Installation Earth Electrode (where applicable)");
        String strEarthType = m_CertInfo.CertificateRead( "Main", "EarthType");
        // Rows continue with 5 type, 6 location, 7 resistance and 8 method of measurement.
        m_ListAdapter.addItemComboRight("Type:", strEarthType, "ElectrodeType");
        String strEarthLocation = m_CertInfo.CertificateRead( "Main", "EarthLocation");
        m_ListAdapter.addItemComboRight("Location:", strEarthLocation,"AppLocation");
        String strEarthResistance = m_CertInfo.CertificateRead( "Main", "EarthElectrode");
        m_ListAdapter.addItemEditRight("Resistance to Earth (\u2126):", strEarthResistance);
        String strEarthMeasurement = m_CertInfo.CertificateRead( "Main", "EarthMeasurement");
        // On tablets the combo keeps its value on the right. On phones a bottom-style combo is
        // used, since the label is long.
        if (Common.IsTablet(this)) {
            m_ListAdapter.addItemComboRight("Method of measurement:", strEarthMeasurement, "ElectrodeMeasure");
        }
        else {
            m_ListAdapter.addItemComboBottom("Method of measurement:", strEarthMeasurement, "ElectrodeMeasure");
        }
        m_ListAdapter.addItemSectionHeader("");
        String strMaxDemand = m_CertInfo.CertificateRead( "Main", "MaxDemand");
        m_ListAdapter.addItemEditRight("Maximum demand (Load):", strMaxDemand);
        String strMaxDemandUnits = m_CertInfo.CertificateRead( "Main", "MaxDemandType");
        m_ListAdapter.addItemComboRight("Maximum demand units:", strMaxDemandUnits, "MaxDemand");
        String strMethodProtection = m_CertInfo.CertificateRead( "Main", "MethodProtection");
        if (Common.IsTablet(this)) {
            m_ListAdapter.addItemComboRight("Protective measures against electric shock:", strMethodProtection, "MethodProtection");
        }
        else {
            m_ListAdapter.addItemComboBottom("Protective measures against electric shock:", strMethodProtection, "MethodProtection");
        }
        m_ListAdapter.addItemStaticB("Main Switch or Circuit-Breaker");
        String strSwitchTypeBS = m_CertInfo.CertificateRead( "Main", "SwitchTypeBS");
        // The stored switch type "standard - type" is turned into the list form "standard - Type
        // type" and then matched against the "BSEN" list. For example, "60947 - A" becomes "60947
        // - Type A".
        if (!strSwitchTypeBS.equals("")) {
            int nPos = strSwitchTypeBS.indexOf(" - ");
            if (nPos != -1) {
                strSwitchTypeBS = strSwitchTypeBS.substring(0, nPos) + " - Type " + strSwitchTypeBS.substring(nPos + 3);
            }
            strSwitchTypeBS = Common.FindListItem("BSEN", strSwitchTypeBS, "", this);
        }
        m_ListAdapter.addItemComboRight("Type BS(EN):", strSwitchTypeBS, "BSENMainSwitch");
        String strPoles = m_CertInfo.CertificateRead( "Main", "Poles");
        m_ListAdapter.addItemComboRight("No of poles:", strPoles, "NumberList1");
        String strCurrentRating = m_CertInfo.CertificateRead( "Main", "CurrentRating");
        m_ListAdapter.addItemEditRight("Current rating (A):", strCurrentRating);
        String strDeviceRating = m_CertInfo.CertificateRead( "Main", "FuseDeviceRating");
        m_ListAdapter.addItemEditRight("Fuse/device rating or setting (A):", strDeviceRating);
        String strVoltageRating = m_CertInfo.CertificateRead( "Main", "VoltageRating");
        m_ListAdapter.addItemEditRight("Voltage rating (V):", strVoltageRating);
        String strSupplyMat = m_CertInfo.CertificateRead( "Main", "SupplyMaterial");
        m_ListAdapter.addItemComboRight("Supply conductors material:", strSupplyMat, "ConductorMaterial");
        String strSupplyCsa = m_CertInfo.CertificateRead( "Main", "Supplycsa");
        m_ListAdapter.addItemEditRight("Supply conductor csa (mm2):", strSupplyCsa);
        m_ListAdapter.addItemStaticB("If RCD main switch:");
        String strCurrent = m_CertInfo.CertificateRead( "Main", "RCDCurrent");
        m_ListAdapter.addItemEditRight("Rated residual operating current (ln) (mA):", strCurrent);
        String strRated = m_CertInfo.CertificateRead( "Main", "RCDRatedTime");
        m_ListAdapter.addItemEditRight("Rated time delay (ms):", strRated);
        String strMeasured = m_CertInfo.CertificateRead( "Main", "RCDTime");
        m_ListAdapter.addItemEditRight("Measured operating time (at ln) (ms):", strMeasured);
        m_ListAdapter.addItemStaticB("Earthing and Protective Bonding Conductors");
        m_ListAdapter.addItemStaticB("Earthing Conductor");
        String strEarthingMat = m_CertInfo.CertificateRead( "Main", "ConductorMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", strEarthingMat, "ConductorMaterial");
        String strEarthingCsa = m_CertInfo.CertificateRead( "Main", "Conductorcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strEarthingCsa);
        String strEarthingContinuity = m_CertInfo.CertificateRead( "Main", "ConductorContinuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strEarthingContinuity, 0);
        m_ListAdapter.addItemStaticB("Main Protective Bonding Conductors");
        String strBondingMat = m_CertInfo.CertificateRead( "Main", "BondingMaterial");
        m_ListAdapter.addItemComboRight("Conductor material:", strBondingMat, "ConductorMaterial");
        String strBondingCsa = m_CertInfo.CertificateRead( "Main", "Bondingcsa");
        m_ListAdapter.addItemEditRight("Conductor csa (mm2):", strBondingCsa);
        String strBondingContinuity = m_CertInfo.CertificateRead( "Main", "BondingContinuity");
        m_ListAdapter.addItemCheckTickCrossLIMNA("Connection/continuity verified", strBondingContinuity, 0);
        m_ListAdapter.addItemStaticB("Bonding of extraneous-conductive parts");
        String strExtraneous = m_CertInfo.CertificateRead( "Main", "ExtraneousBonding");
        // Row order is water, gas, oil, lightning, structural steel, but the oil box reads
        // character 3 and lightning reads character 2. The bonding string is therefore ordered
        // water, gas, lightning, oil, steel.
        m_ListAdapter.addItemCheckTickCrossLIMNA("To water installation pipes", strExtraneous, 0);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To gas installation pipes", strExtraneous, 1);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To oil installation pipes", strExtraneous, 3);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To lightning protection", strExtraneous, 2);
        m_ListAdapter.addItemCheckTickCrossLIMNA("To structural steel", strExtraneous, 4);
        String strOther = m_CertInfo.CertificateRead( "Main", "BondingOther");
        m_ListAdapter.addItemEditRight("To other service(s):", strOther);
    }



    //--------------------------------------------------------------------------
    //
    // onPage5_Save()
    //
    //--------------------------------------------------------------------------
    public void onPage5_Save() {
        // Row 2 ticked stores "1", row 3 ticked stores "2", and neither stores "0".
        if (m_ListAdapter.getItemValue(2).equals("1")) {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "1");
        }
        else if (m_ListAdapter.getItemValue(3).equals("1")) {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "2");
        }
        else {
            m_CertInfo.CertificateWrite( "Main", "EarthMeans", "0");
        }
        m_CertInfo.CertificateWrite( "Main", "EarthType", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite( "Main", "EarthLocation", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite( "Main", "EarthElectrode", m_ListAdapter.getItemValue(7));
        m_CertInfo.CertificateWrite( "Main", "EarthMeasurement", m_ListAdapter.getItemValue(8));
        m_CertInfo.CertificateWrite( "Main", "MaxDemand", m_ListAdapter.getItemValue(10));
        m_CertInfo.CertificateWrite( "Main", "MaxDemandType", m_ListAdapter.getItemValue(11));
        m_CertInfo.CertificateWrite( "Main", "MethodProtection", m_ListAdapter.getItemValue(12));
        // "BS ", "EN " and " Type" are removed wherever they appear. For example, "BS EN 60947 -
        // Type A" becomes "60947 - A", the form onPage5_Load expects.
        String strBSEM = m_ListAdapter.getItemValue(14);
        if (!strBSEM.equals("")) {
            strBSEM = strBSEM.replace("BS ", "");
            strBSEM = strBSEM.replace("EN ", "");
            strBSEM = strBSEM.replace(" Type", "");
        }
        m_CertInfo.CertificateWrite( "Main", "SwitchTypeBS", strBSEM);
        m_CertInfo.CertificateWrite( "Main", "Poles", m_ListAdapter.getItemValue(15));
        m_CertInfo.CertificateWrite( "Main", "CurrentRating", m_ListAdapter.getItemValue(16));
        m_CertInfo.CertificateWrite( "Main", "FuseDeviceRating",m_ListAdapter.getItemValue(17));
        m_CertInfo.CertificateWrite( "Main", "VoltageRating", m_ListAdapter.getItemValue(18));
        m_CertInfo.CertificateWrite( "Main", "SupplyMaterial", m_ListAdapter.getItemValue(19));
        m_CertInfo.CertificateWrite( "Main", "Supplycsa", m_ListAdapter.getItemValue(20));
        m_CertInfo.CertificateWrite( "Main", "RCDCurrent", m_ListAdapter.getItemValue(22));
        m_CertInfo.CertificateWrite( "Main", "RCDRatedTime", m_ListAdapter.getItemValue(23));
        m_CertInfo.CertificateWrite( "Main", "RCDTime", m_ListAdapter.getItemValue(24));
        m_CertInfo.CertificateWrite( "Main", "ConductorMaterial", m_ListAdapter.getItemValue(27));
        m_CertInfo.CertificateWrite( "Main", "Conductorcsa", m_ListAdapter.getItemValue(28));
        m_CertInfo.CertificateWrite( "Main", "ConductorContinuity", m_ListAdapter.getItemValue(29));
        m_CertInfo.CertificateWrite( "Main", "BondingMaterial", m_ListAdapter.getItemValue(31));
        m_CertInfo.CertificateWrite( "Main", "Bondingcsa", m_ListAdapter.getItemValue(32));
        m_CertInfo.CertificateWrite( "Main", "BondingContinuity", m_ListAdapter.getItemValue(33));
        // Rows 35 to 39 are water, gas, oil, lightning and steel. They are joined as 35, 36, 38,
        // 37, 39 so the string keeps the order onPage5_Load reads.
        String strExtraneous = m_ListAdapter.getItemValue(35) + m_ListAdapter.getItemValue(36);
        strExtraneous += m_ListAdapter.getItemValue(38);
        strExtraneous += m_ListAdapter.getItemValue(37);
        strExtraneous += m_ListAdapter.getItemValue(39);
        m_CertInfo.CertificateWrite( "Main", "ExtraneousBonding", strExtraneous);
        // Row 40 is the free-text other services field.
        m_CertInfo.CertificateWrite( "Main", "BondingOther", m_ListAdapter.getItemValue(40));
    }



    //--------------------------------------------------------------------------
    //
    // onPage5_ButtonEarthing()
    //
    // Description: Earthing means check boxes handler.
    // Parameters:  nPosition - list position of the clicked item
    // Return:      None
    //
    //--------------------------------------------------------------------------
    public void onPage5_ButtonEarthing(int nPosition) {
        // The distributor's facility sets the electrode box to "2" and fills the four electrode
        // detail rows with N/A.
        if (nPosition == 2) {
            m_ListAdapter.setItemValue(3, "2");
            m_ListAdapter.setItemValue(5, "N/A");
            m_ListAdapter.setItemValue(6, "N/A");
            m_ListAdapter.setItemValue(7, "N/A");
            m_ListAdapter.setItemValue(8, "N/A");
        }
        else if (nPosition == 3) {
            // The electrode empties the detail rows so they can be filled in, and sets the
            // distributor box to "2".
            m_ListAdapter.setItemValue(2, "2");
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }
        // A repeat click that leaves the box at "0" clears both boxes and the detail rows.
        if (m_nLastSelected == nPosition && m_ListAdapter.getItemValue(nPosition).equals("0")) {
            m_ListAdapter.setItemValue(2, "0");
            m_ListAdapter.setItemValue(3, "0");
            m_ListAdapter.setItemValue(5, "");
            m_ListAdapter.setItemValue(6, "");
            m_ListAdapter.setItemValue(7, "");
            m_ListAdapter.setItemValue(8, "");
        }
        m_ListAdapter.refresh();
        m_nLastSelected = nPosition;
    }

    
    public void onPage6_Load()
    {
        int nPos;
        
        m_ListAdapter.addItemSectionHeader("INSPECTION SCHEDULE");

        m_ListAdapter.addItemStaticB("1.0 EXTERNAL CONDITION OF INTAKE EQUIPMENT (VISUAL INSPECTION ONLY)");
        // Each inspection row keeps its schedule code as row data, and the code is the key into
        // the certificate's inspection items. Codes do not follow the printed numbers; for
        // example, item 8.18.1 uses code 817.
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.1 Service cable", "");
        m_ListAdapter.setItemData(nPos,"100");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.2 Service head", "");
        m_ListAdapter.setItemData(nPos,"101");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.3 Earthing arrangement", "");
        m_ListAdapter.setItemData(nPos,"102");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.4 Meter tails", "");
        m_ListAdapter.setItemData(nPos,"103");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.5 Metering equipment", "");
        m_ListAdapter.setItemData(nPos,"104");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("1.6 Isolator (where present)", "");
        m_ListAdapter.setItemData(nPos,"105");

        m_ListAdapter.addItemStaticB("2.0 PARALLEL OR SWITCHED ALTERNATIVE SOURCES OF SUPPLY");
        // Sub-headings are static rows without data, so the load and save loops skip them.
        m_ListAdapter.addItemStaticB("2.1 - Presence of adequate arrangements where generator to operate as a switched alternative (551.6):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.1.1 Dedicated earthing arrangement independent of that of the public supply (551.4.3.2.1)", "");
        m_ListAdapter.setItemData(nPos,"200");
        m_ListAdapter.addItemStaticB("2.2 - Presence of adequate arrangements where generator to operate in parallel with the public supply system (551.7):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.1 Correct connection of generator in parallel (551.7.2)", "");
        m_ListAdapter.setItemData(nPos,"201");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.2 Compatibility of characteristics of means of generation (551.7.3)", "");
        m_ListAdapter.setItemData(nPos,"202");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.3 Means to provide automatic disconnection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.4)", "");
        m_ListAdapter.setItemData(nPos,"203");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.4 Means to prevent connection of generator in the event of loss of public supply system or voltage or frequency deviation beyond declared values (551.7.5)", "");
        m_ListAdapter.setItemData(nPos,"204");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("2.2.5 Means to isolate generator from the public supply system (551.7.6)", "");
        m_ListAdapter.setItemData(nPos,"205");

        m_ListAdapter.addItemStaticB("3.0 AUTOMATIC DISCONNECTION OF SUPPLY");
        m_ListAdapter.addItemStaticB("3.1 - Presence and adequacy of protective earthing/bonding arrangements (411.3; Chapter 54):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.1 Distributor's earthing arrangement (542.1.2.1; 542.1.2.2), or installation earth electrode arrangement (542.1.2.3)", "");
        m_ListAdapter.setItemData(nPos,"300");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.2 Earthing conductor and connections (Section 526; 542.3; 542.3.2; 543.1.1)", "");
        m_ListAdapter.setItemData(nPos,"301");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.3 Main protective bonding conductors and connections (Section 526; 544.1; 544.1.2)", "");
        m_ListAdapter.setItemData(nPos,"302");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.1.4 Earthing/bonding labels at all appropriate locations (514.13)", "");
        m_ListAdapter.setItemData(nPos,"303");
        m_ListAdapter.addItemStaticB("3.2 - Accessibility of:");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.1 Earthing conductor connections", "");
        m_ListAdapter.setItemData(nPos,"304");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.2.2 All protective bonding connections (543.3.2)", "");
        m_ListAdapter.setItemData(nPos,"305");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("3.3 FELV – requirements satisfied (411.7; 411.7.1)", "");
        m_ListAdapter.setItemData(nPos,"306");

        m_ListAdapter.addItemStaticB("4.0 BASIC AND FAULT PROTECTION (where used, confirmation that the requirements are satisfied)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.1 SELV (Section 414)", "");
        m_ListAdapter.setItemData(nPos,"400");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.2 PELV (Section 414)", "");
        m_ListAdapter.setItemData(nPos,"401");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.3 Double insulation (Section 412)", "");
        m_ListAdapter.setItemData(nPos,"402");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("4.4 Reinforced insulation (Section 412)", "");
        m_ListAdapter.setItemData(nPos,"403");

        m_ListAdapter.addItemStaticB("5.0 BASIC PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.1 Insulation of live parts (416.1)", "");
        m_ListAdapter.setItemData(nPos,"500");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.2 Barriers or enclosures (416.2; 416.2.1)", "");
        m_ListAdapter.setItemData(nPos,"501");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.3 Obstacles (Section 417; 417.2.1; 417.2.2)", "");
        m_ListAdapter.setItemData(nPos,"502");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("5.4 Placing out of reach (Section 417; 417.3)", "");
        m_ListAdapter.setItemData(nPos,"503");

        m_ListAdapter.addItemStaticB("6.0 FAULT PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.1 Non-conducting location (418.1)", "");
        m_ListAdapter.setItemData(nPos,"600");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.2 Earth-free local equipotential bonding (418.2)", "");
        m_ListAdapter.setItemData(nPos,"601");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("6.3 Electrical separation (Section 413; 418.3)", "");
        m_ListAdapter.setItemData(nPos,"602");

        m_ListAdapter.addItemStaticB("7.0 ADDITIONAL PROTECTION");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 RCDs not exceeding 30mA as specified (415.1)", "");
        m_ListAdapter.setItemData(nPos,"700");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("7.1 Supplementary bonding (Section 415; 415.2)", "");
        m_ListAdapter.setItemData(nPos,"701");

        m_ListAdapter.addItemStaticB("8.0 DISTRIBUTION EQUIPMENT");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.1 Security of fixing (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"800");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.2 Insulation of live parts not damaged during erection (416.1)", "");
        m_ListAdapter.setItemData(nPos,"801");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.3 Adequacy/security of barriers (416.2)", "");
        m_ListAdapter.setItemData(nPos,"802");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.4 Suitability of enclosures for IP and fire ratings (416.2; 421.1.6; 421.1.201; 526.5)", "");
        m_ListAdapter.setItemData(nPos,"803");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.5 Enclosures not damaged during installation (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"804");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.6 Presence and effectiveness of obstacles (417.2)", "");
        m_ListAdapter.setItemData(nPos,"805");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.7 Components are suitable according to manufacturers assembly instructions or literature (536.4.203)", "");
        m_ListAdapter.setItemData(nPos,"806");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.8 Presence of main switch(es), linked where required (462.1.201)", "");
        m_ListAdapter.setItemData(nPos,"807");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.9 Operation of main switch(es) (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"808");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.10 Manual operation of circuit-breakers and RCDs to prove functionality (643.10)", "");
        m_ListAdapter.setItemData(nPos,"809");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.11 Confirmation that integral test button/switch causes RCD(s) to trip when operated (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"810");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.12 RCD(s) provided for fault protection, where specified (411.4.204; 411.5.2; 531.2)", "");
        m_ListAdapter.setItemData(nPos,"811");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.13 RCD(s) provided for additional protection, where specified (415.1)", "");
        m_ListAdapter.setItemData(nPos,"812");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.14 Confirmation overvoltage protection (SPDs) provided where specified (534.4.1.1)", "");
        m_ListAdapter.setItemData(nPos,"813");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.15 Presence of RCD six-monthly test notice at or near the origin (514.12.2)", "");
        m_ListAdapter.setItemData(nPos,"814");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.16 Presence of diagrams, charts or schedules at or near each distribution board, where required (514.9.1)", "");
        m_ListAdapter.setItemData(nPos,"815");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.17 Presence of non-standard (mixed) cable colour warning notice at or near the appropriate distribution board, where required (514.14)", "");
        m_ListAdapter.setItemData(nPos,"816");
        m_ListAdapter.addItemStaticB("8.18 - Presence of alternative supply warning notice at or near (514.15):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.1 The origin", "");
        m_ListAdapter.setItemData(nPos,"817");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.2 The meter position, if remote from origin", "");
        m_ListAdapter.setItemData(nPos,"818");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.3 The distribution board to which the alternative/additional sources are connected", "");
        m_ListAdapter.setItemData(nPos,"819");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.18.4 All points of isolation of ALL sources of supply", "");
        m_ListAdapter.setItemData(nPos,"820");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.19 Presence of next inspection recommendation label (514.12.1)", "");
        m_ListAdapter.setItemData(nPos,"821");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.20 Presence of other required labelling (Section 514)", "");
        m_ListAdapter.setItemData(nPos,"822");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.21 Selection of protective device(s) and base(s); correct type and rating (411.3.2; 411.4, .5, .6; Sections 432, 433, 434)", "");
        m_ListAdapter.setItemData(nPos,"823");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.22 Single-pole protective devices in line conductors only (132.14.1; 530.3.3; 643.6)", "");
        m_ListAdapter.setItemData(nPos,"824");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.23 Protection against mechanical damage where cables enter equipment (522.8.1; 522.8.5; 522.8.11)", "");
        m_ListAdapter.setItemData(nPos,"825");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.24 Protection against electromagnetic effects where cables enter ferromagnetic enclosures (521.5.1)", "");
        m_ListAdapter.setItemData(nPos,"826");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("8.25 Confirmation that ALL conductor connections, including connections to busbars, are correctly located in terminals and are tight and secure (526.1)", "");
        m_ListAdapter.setItemData(nPos,"827");

        m_ListAdapter.addItemStaticB("9.0 CIRCUITS");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.1 Identification of conductors (514.3.1)", "");
        m_ListAdapter.setItemData(nPos,"900");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.2 Cables correctly supported throughout (522.8.5; 521.10.202)", "");
        m_ListAdapter.setItemData(nPos,"901");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.3 Examination of cables for signs of mechanical damage during installation (522.6.1; 522.8.1; 522.8.3)", "");
        m_ListAdapter.setItemData(nPos,"902");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.4 Examination of insulation of live parts, not damaged during erection (522.6.1; 522.8.1)", "");
        m_ListAdapter.setItemData(nPos,"903");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.5 Non-sheathed cables protected by enclosure in conduit, ducting or trunking (521.10.1)", "");
        m_ListAdapter.setItemData(nPos,"904");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.6 Suitability of containment systems (including flexible conduit) (Section 522)", "");
        m_ListAdapter.setItemData(nPos,"905");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.7 Correct temperature rating of cable insulation (522.1.1; Table 52.1)", "");
        m_ListAdapter.setItemData(nPos,"906");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.8 Adequacy of cables for current-carrying capacity with regard for the type and nature of installation (Section 523)", "");
        m_ListAdapter.setItemData(nPos,"907");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.9 Adequacy of protective devices: type and fault current rating for fault protection (434.5)", "");
        m_ListAdapter.setItemData(nPos,"908");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.10 Presence and adequacy of circuit protective conductors (411.3.1; 543.1)", "");
        m_ListAdapter.setItemData(nPos,"909");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.11 Coordination between conductors and overload protective devices (433.1; 533.2.1)", "");
        m_ListAdapter.setItemData(nPos,"910");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.12 Wiring systems and cable installation methods/practices with regard to the type and nature of installation and external influences (Section 522)", "");
        m_ListAdapter.setItemData(nPos,"911");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.13 Cables concealed under floors, above ceilings, in walls/partitions, adequately protected against damage (522.6.201, 522.6.202, 522.6.203, 522.6.204)", "");
        m_ListAdapter.setItemData(nPos,"912");
        m_ListAdapter.addItemStaticB("9.14 - Provision of additional protection by RCDs having rated residual operating current (In) not exceeding 30mA:");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.1 For all socket-outlets of rating (32A) or less, unless exempt (411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"913");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.2 Supplies for mobile equipment not exceeding 32A rating for use outdoors (411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"914");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.3 For cables concealed in walls at a depth of less than 50mm (522.6.202, .203)", "");
        m_ListAdapter.setItemData(nPos,"915");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.4 For cables concealed in walls/partitions containing metal parts regardless of depth (522.6.202; .203)", "");
        m_ListAdapter.setItemData(nPos,"916");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.14.5 Circuits supplying luminaires within domestic (household) premises (411.3.4)", "");
        m_ListAdapter.setItemData(nPos,"917");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.15 Provision of fire barriers, sealing arrangements so as to minimize the spread of fire (Section 527)", "");
        m_ListAdapter.setItemData(nPos,"918");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.16 Band II cables segregated/separated from Band I cables (528.1)", "");
        m_ListAdapter.setItemData(nPos,"919");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.17 Cables segregated/separated from non-electrical services (528.3)", "");
        m_ListAdapter.setItemData(nPos,"920");
        m_ListAdapter.addItemStaticB("9.18 - Termination of cables at enclosures (Section 526):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.1 Connections under no undue strain (522.8.5; 526.6)", "");
        m_ListAdapter.setItemData(nPos,"921");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.2 No basic insulation of a conductor visible outside enclosure (526.8)", "");
        m_ListAdapter.setItemData(nPos,"922");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.3 Connections of live conductors adequately enclosed (526.5)", "");
        m_ListAdapter.setItemData(nPos,"923");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.18.4 Adequately connected at point of entry to enclosure (glands, bushes etc.) (522.8.5)", "");
        m_ListAdapter.setItemData(nPos,"924");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.19 Suitability of circuit accessories for external influences (512.2)", "");
        m_ListAdapter.setItemData(nPos,"925");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.20 Circuit accessories not damaged during erection (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"926");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.21 Single-pole devices for switching or protection in line conductors only (132.14.1, 530.3.3; 643.6)", "");
        m_ListAdapter.setItemData(nPos,"927");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("9.22 Adequacy of connections, including cpcs, within accessories and at fixed and stationary equipment (Section 526)", "");
        m_ListAdapter.setItemData(nPos,"928");

        m_ListAdapter.addItemStaticB("10.0 ISOLATION AND SWITCHING");
        m_ListAdapter.addItemStaticB("10.1 - Isolators (462; 537.2):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.1 Presence and location of appropriate devices (Section 462; 537.2.7)", "");
        m_ListAdapter.setItemData(nPos,"1000");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.2 Capable of being secured in the OFF position (537.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1001");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.3 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1002");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.4 The installation, circuit or part thereof that will be isolated clearly identified by location and/or durable marking (537.2.7)", "");
        m_ListAdapter.setItemData(nPos,"1003");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.1.5 Warning notice posted in situation where live parts cannot be isolated by the operation of a single device (514.11.1; 537.1.2)", "");
        m_ListAdapter.setItemData(nPos,"1004");
        m_ListAdapter.addItemStaticB("10.2 - Switching off for mechanical maintenance (Section 464; 537.3.2):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.1 Presence of appropriate devices (464.1; 537.3.2)", "");
        m_ListAdapter.setItemData(nPos,"1005");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.2 Acceptable location - state if local or remote from equipment in question (537.3.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1006");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.3 Capable of being secured in the OFF position (464.2)", "");
        m_ListAdapter.setItemData(nPos,"1007");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.4 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1008");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.2.5 The circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.2.3; 537.3.2.4)", "");
        m_ListAdapter.setItemData(nPos,"1009");
        m_ListAdapter.addItemStaticB("10.3 - Emergency switching/stopping (Section 465; 537.3.3; 537.4):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.1 Presence of appropriate devices (465.1; 537.3.3; 537.4)", "");
        m_ListAdapter.setItemData(nPos,"1010");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.2 Readily accessible for operation where danger might occur (537.3.3.6)", "");
        m_ListAdapter.setItemData(nPos,"1011");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.3 Correct operation verified (functional check) (643.10)", "");
        m_ListAdapter.setItemData(nPos,"1012");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.3.4 The installation, circuit or part thereof to be disconnected clearly identified by location and/or durable marking (537.3.3.6)", "");
        m_ListAdapter.setItemData(nPos,"1013");
        m_ListAdapter.addItemStaticB("10.4 - Functional switching (463.1; 537.3.1):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.1 Presence of appropriate devices (537.3.1.1; 537.3.1.2)", "");
        m_ListAdapter.setItemData(nPos,"1014");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("10.4.2 Correct operation verified (functional check) (537.3.1.1; 537.3.1.2; 643.10)", "");
        m_ListAdapter.setItemData(nPos,"1015");

        m_ListAdapter.addItemStaticB("11.0 CURRENT-USING EQUIPMENT (PERMANENTLY CONNECTED)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.1 Suitability of equipment in terms of IP and fire ratings (416.2; 421.1; 421.1.201; 526.5)", "");
        m_ListAdapter.setItemData(nPos,"1100");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.2 Enclosure not damaged/deteriorated during installation so as to impair safety (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"1101");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.3 Suitability for the environment and external influences (512.2)", "");
        m_ListAdapter.setItemData(nPos,"1102");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.4 Security of fixing (134.1.1)", "");
        m_ListAdapter.setItemData(nPos,"1103");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.5 Cable entry holes in ceilings above luminaires, sized or sealed so as to restrict the spread of fire (527.2)", "");
        m_ListAdapter.setItemData(nPos,"1104");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.6 Provision of undervoltage protection, where specified (Section 445)", "");
        m_ListAdapter.setItemData(nPos,"1105");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.7 Provision of overload protection, where specified (Section 433; 552.1)", "");
        m_ListAdapter.setItemData(nPos,"1106");
        m_ListAdapter.addItemStaticB("11.8 - Recessed luminaires (downlighters):");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.1 Correct type of lamps fitted (559.3.1)", "");
        m_ListAdapter.setItemData(nPos,"1107");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.8.2 Installed to minimize build-up of heat (421.1.2; 559.4.1)", "");
        m_ListAdapter.setItemData(nPos,"1108");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("11.9 Adequacy of working space/accessibility to equipment (132.12; 513.1)", "");
        m_ListAdapter.setItemData(nPos,"1109");

        m_ListAdapter.addItemStaticB("12.0 LOCATION(S) CONTAINING A BATH OR SHOWER (SECTION 701)");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.1 Additional protection for all low voltage (LV) circuits by RCD not exceeding 30mA (701.411.3.3)", "");
        m_ListAdapter.setItemData(nPos,"1200");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.2 Where used as a protective measure, requirements for SELV or PELV met (701.414.4.5)", "");
        m_ListAdapter.setItemData(nPos,"1201");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.3 Shaver sockets comply with BS EN 61558-2-5 formerly BS 3535 (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1202");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.4 Presence of supplementary bonding conductors, unless not required by BS 7671:2018 (701.415.2)", "");
        m_ListAdapter.setItemData(nPos,"1203");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.5 Low voltage (e.g. 230 volt) socket-outlets sited at least 3m from zone 1 (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1204");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.6 Suitability of equipment for external influences for installed location in terms of IP rating (701.512.2)", "");
        m_ListAdapter.setItemData(nPos,"1205");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.7 Suitability of accessories and controlgear etc. for a particular zone (701.512.3)", "");
        m_ListAdapter.setItemData(nPos,"1206");
        nPos = m_ListAdapter.addItemTextTickCrossLIMNA("12.8 Suitability of current-using equipment for particular position within the location (701.55)", "");
        m_ListAdapter.setItemData(nPos,"1207");

        m_ListAdapter.addItemStaticB("13.0 OTHER PART 7 SPECIAL INSTALLATIONS OR LOCATIONS");
        m_ListAdapter.addItemStatic("List all other special installations or locations present, if any (Record separately the results of particular inspections applied)");
        // The three section 13 entries are free-text rows. Each has its code and is followed by an
        // outcome row that has no data.
        nPos = m_ListAdapter.addItemEditMulti("13.1", "");
        m_ListAdapter.setItemData(nPos,"1300");
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
        nPos = m_ListAdapter.addItemEditMulti("13.2", "");
        m_ListAdapter.setItemData(nPos,"1301");
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");
        nPos = m_ListAdapter.addItemEditMulti("13.3", "");
        m_ListAdapter.setItemData(nPos,"1302");
        m_ListAdapter.addItemTextTickC1C2C3FILIMNVNA("Outcome", "");

        // Once every row exists, each row with data gets its stored outcome from the certificate.
        for ( int i = 0; i < m_ListAdapter.getCount(); i++ ) {
            String nData = m_ListAdapter.getItemData(i);
            if ( !nData.equals("") ) {
                ItemInspection inspectionItem = m_CertInfo.CertificateGetInspectionByPos(nData);

              // Free-text rows 13.x keep their text here and their outcome on the following row
              if (nData.equals("1300") || nData.equals("1301") || nData.equals("1302")) {
                // For a section 13 row, the row holds the item text and the next row gets the
                // outcome.
                m_ListAdapter.setItemValue(i, inspectionItem.szItem);
                m_ListAdapter.setItemValue(i + 1, inspectionItem.szOutcome);
              }
              else
                m_ListAdapter.setItemValue(i, inspectionItem.szOutcome);
            }
        }
    }


	public void onPage6_Save ()
	{
		// Rows without data, such as headings and the section 13 outcome rows, are skipped.
		for (int iLoop = 0; iLoop < m_ListAdapter.getCount (); iLoop++) {
			if ( ! m_ListAdapter.getItemData (iLoop).equals ("")) {
				// Section 13 items store the row's text and the outcome from the row below it. An
				// empty string fills the middle argument.
				if (m_ListAdapter.getItemData (iLoop).equals ("1300") || m_ListAdapter.getItemData (iLoop).equals ("1301") || m_ListAdapter.getItemData (iLoop).equals ("1302")) {
					m_CertInfo.CertificateSetInspectionByPos2 (m_ListAdapter.getItemData (iLoop),
															   m_ListAdapter.getItemValue (iLoop), "",
															   m_ListAdapter.getItemValue (iLoop + 1));
				} else {
					// Every other item stores an empty item text and its row value as the outcome.
					m_CertInfo.CertificateSetInspectionByPos (m_ListAdapter.getItemData (iLoop), "",
															  m_ListAdapter.getItemValue (iLoop));
				}
			}
		}
	}


	public void onPage6_ButtonAutoFill (int nPosition)
	{
		// Only rows of item type 2 open the auto-fill dialog. Clicks on any other row are ignored.
		if (m_ListAdapter.getItemType (nPosition) != 2) return;

		LayoutInflater pInflater = LayoutInflater.from (this);

		View pDialog = pInflater.inflate (R.layout.dialog_options, null);
		ListView pListItems = pDialog.findViewById (R.id.list_items);

		final ControlDialogOptionsAdapter pListAdapter = new ControlDialogOptionsAdapter (this);

		pListAdapter.addItem ("Auto Fill section Tick", MENU_AUTOFILL_TICK);
		pListAdapter.addItem ("Auto Fill column Cross", MENU_AUTOFILL_CROSS);
		pListAdapter.addItem ("Auto Fill section LIM", MENU_AUTOFILL_LIM);
		pListAdapter.addItem ("Auto Fill section N/A", MENU_AUTOFILL_NA);
		pListAdapter.addItem ("Clear Section", MENU_CLEARSECTION);

		AlertDialog.Builder pBuilder = new AlertDialog.Builder (this);

		pBuilder.setTitle ("Auto Fill Section");
		pBuilder.setView (pDialog);

		AlertDialog dlg = pBuilder.create ();

		pListItems.setAdapter (pListAdapter);
		final AlertDialog dialog = dlg;
		final Context activity = this;
		pListItems.setOnItemClickListener (new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{
				// Once the adapter has dealt with a toggle, the dialog stays open. Any other
				// choice closes it before the section is changed.
				if (pListAdapter.onItemClick (parent, view, position, id, dialog)) return;
				dialog.dismiss ();

				int nOptionID = pListAdapter.getItemData (position);

				if (nOptionID != MENU_CLEARSECTION) {
					String szValue;
					// Tick writes "1", Cross writes "4" and LIM writes "LIM". Any other option
					// writes "N/A".
					if (nOptionID == MENU_AUTOFILL_TICK) szValue = "1";
					else if (nOptionID == MENU_AUTOFILL_CROSS) szValue = "4";
					else if (nOptionID == MENU_AUTOFILL_LIM) szValue = "LIM";
					else szValue = "N/A";

					// The section runs from the row after the clicked one to the next type 2 row.
					// When the very next row is also type 2 it is skipped rather than ending the
					// section, so a heading followed directly by a sub-heading still fills the
					// rows below the sub-heading.
					for (int pos = nPosition + 1; pos < m_ListAdapter.getCount (); pos++) {
						if (pos == nPosition + 1 && m_ListAdapter.getItemType (pos) == 2) continue;
						if (m_ListAdapter.getItemType (pos) == 2) break;

						// Auto-fill only writes to rows that are empty or "0", so existing answers
						// are kept.
						if (m_ListAdapter.getItemValue (pos).equals ("") ||
								m_ListAdapter.getItemValue (pos).equals ("0"))
							m_ListAdapter.setItemValue (pos, szValue);
					}

					m_ListAdapter.refresh ();
				} else {
					// Clearing asks for confirmation first. "No" is the positive button and "Yes"
					// the negative one.
					AlertDialog.Builder builder = new AlertDialog.Builder (activity);

					builder.setTitle (R.string.app_name);
					builder.setMessage ("Are you sure you want to clear the current section?");
					builder.setPositiveButton ("No", new DialogInterface.OnClickListener () {
						@Override
						public void onClick (DialogInterface dialog, int which)
						{
							dialog.cancel ();
						}
					});
					builder.setNegativeButton ("Yes", new DialogInterface.OnClickListener () {
						@Override
						public void onClick (DialogInterface dialog, int which)
						{
							// Clearing walks the same section range and sets every row to "",
							// including any free-text rows it covers.
							for (int pos = nPosition + 1; pos < m_ListAdapter.getCount (); pos++) {
								if (pos == nPosition + 1 && m_ListAdapter.getItemType (pos) == 2) continue;
								if (m_ListAdapter.getItemType (pos) == 2) break;

								m_ListAdapter.setItemValue (pos, "");
							}

							m_ListAdapter.refresh ();
						}
					});
					builder.setCancelable (true);

					builder.create ().show ();
				}
			}
		});
		dialog.show ();
	}


	public void onPage7_Load (String szSearchText)
	{
		// The search is lower-cased in the English locale and trimmed. The original text is kept
		// for display and for the search row.
		String szSearch = szSearchText.toLowerCase (Locale.ENGLISH).trim ();

		m_ListAdapter.addItemSectionHeader ("Distribution Boards");
		m_ListAdapter.addItemSearch ("Search Distribution Boards", szSearchText);
		// While filtering, a placeholder row is added at index 2. Its text is set once the matches
		// are counted.
		if ( ! szSearch.equals ("")) m_ListAdapter.addItemStaticB ("Found: 0 Distribution Boards.", false);

		//main
		int nPos, nCount;
		// The main board's location is kept on its own for matching, while szInfo builds the
		// multi-line summary shown under the designation.
		String szInfo = m_CertInfo.CertificateRead ("Main", "DBLocation");
		String szLocation = szInfo;

		szInfo = "Location: " + szInfo;

		// The number of ways is the count of TestResult nodes in the main test results and appears
		// only when there is at least one.
		XMLNodeList pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath ("//TestResults/TestResult");

		if (pTestResults.getLength () > 0)
			szInfo += "\nNumber of ways: " + pTestResults.getLength ();

		// The main board's attachments are counted under id "0". Attachment and observation lines
		// appear only when their count is not zero.
		int nCountObservations = m_CertInfo.GetAttachmentsCount ("0");

		if (nCountObservations != 0) szInfo += "\nAttachments: " + nCountObservations;
		nCountObservations = m_CertInfo.GetObservationsCount ("Main", true);
		if (nCountObservations != 0) szInfo += "\nObservations: " + nCountObservations;

		String szDesignation = m_CertInfo.CertificateRead ("Main", "DBDesignation");
		boolean bMatched = false;

		nCount = 0;

		// A board matches when its designation or location contains the lower-cased search. With
		// no search, every board matches.
		if ( ! szSearch.equals ("")) {
			if (szDesignation.toLowerCase (Locale.ENGLISH).contains (szSearch) ||
					szLocation.toLowerCase (Locale.ENGLISH).contains (szSearch))
				bMatched = true;
		} else bMatched = true;

		if (bMatched) {
			nPos = m_ListAdapter.addItemArrowWithIcon (szDesignation, szInfo,
													   R.drawable.icon_listitemedit1);
			// The data "Main" tells onPage7_ButtonDB and onItemDragMoved which section this row
			// is.
			m_ListAdapter.setItemData (nPos, "Main");

			nCount++;
		}

		//continuations
		XMLNodeList pNodes = m_CertInfo.CertificateGetContinuations (true);

		// Continuations come from CertificateGetContinuations(true). Their fields live in a
		// "<name>_Main" section, and their test results in "<name>_TestResults".
		for (int iLoop = 0; iLoop < pNodes.getLength (); iLoop++) {
			Node pNode = pNodes.item (iLoop);

			szInfo = m_CertInfo.CertificateRead (pNode.getNodeName () + "_Main", "DBLocation");
			szLocation = szInfo;

			szInfo = "Location: " + szInfo;

			pTestResults = m_CertInfo.m_pXMLDoc.getNodesFromPath ("//" + pNode.getNodeName () +
					"_TestResults/TestResult");

			if (pTestResults.getLength () > 0)
				szInfo += "\nNumber of ways: " + pTestResults.getLength ();

			// A continuation's attachments are counted under its DateCreated value, which serves
			// as its attachment id.
			String szAttachmentID = m_CertInfo.CertificateRead (pNode.getNodeName (), "DateCreated");

			nCountObservations = m_CertInfo.GetAttachmentsCount (szAttachmentID);
			if (nCountObservations != 0) szInfo += "\nAttachments: " + nCountObservations;
			nCountObservations = m_CertInfo.GetObservationsCount (pNode.getNodeName (), true);
			if (nCountObservations != 0) szInfo += "\nObservations: " + nCountObservations;

			szDesignation = m_CertInfo.CertificateRead (pNode.getNodeName () + "_Main", "DBDesignation");
			bMatched = false;

			if ( ! szSearch.equals ("")) {
				if (szDesignation.toLowerCase (Locale.ENGLISH).contains (szSearch) ||
						szLocation.toLowerCase (Locale.ENGLISH).contains (szSearch))
					bMatched = true;
			} else bMatched = true;

			if (bMatched) {
				nPos = m_ListAdapter.addItemArrowWithIcon (szDesignation, szInfo,
														   R.drawable.icon_listitemedit1);
				// The node name is stored as the row data, and onItemDeleted uses it to find the
				// XML to remove.
				m_ListAdapter.setItemData (nPos, pNode.getNodeName ());

				nCount++;
			}
		}

		// The header count is shown only when more than one board is listed.
		if (nCount > 1) m_ListAdapter.getItem (0).setText ("Distribution Boards (" + nCount + ")");

		// The placeholder row 2 now gets its text, using the singular form for exactly one match.
		// For example, two matches for "kit" give "Found: 2 Distribution Boards matching "kit".".
		if ( ! szSearch.equals ("")) {
			if (nCount == 1)
				m_ListAdapter.setItemText (2, "Found: 1 Distribution Board matching \"" +
						szSearchText + "\".");
			else
				m_ListAdapter.setItemText (2, "Found: " + nCount + " Distribution Boards matching \"" +
						szSearchText + "\".");
		}

		m_ListAdapter.addItemSectionHeader ("");
		nPos = m_ListAdapter.addItemArrowWithIcon ("Add New D.B.", "",
												   R.drawable.icon_listitemadd);
		// The last row, "Add New D.B.", has empty data. onPage7_ButtonDB, the drag window and the
		// delete window all rely on it being last.
		m_ListAdapter.setItemData (nPos, "");
	}


	public void onPage7_ButtonDB (int nPosition)
	{
		Intent pActivity = new Intent (this, CertificateDB.class);

		// The certificate's "data" extra is passed on so CertificateDB edits the same certificate.
		pActivity.putExtra ("data", (Parcelable) getIntent ().getExtras ().getParcelable ("data"));
		// the last row is "Add New D.B."
		if (nPosition == m_ListAdapter.getCount () - 1) {
			// A new board clears the filter, so the new board is not hidden when the list reloads.
			// The empty section tells CertificateDB to create one.
			m_szSearchDB = "";
			pActivity.putExtra ("section", "");
		} else pActivity.putExtra ("section", m_ListAdapter.getItemData (nPosition));

		// Request code 102 is DB_RETURN_VALUE, which makes onActivityResult reload this page on
		// RESULT_OK.
		startActivityForResult (pActivity, 102);
	}


	public void onPage8_Load ()
	{
		//misc
		m_ListAdapter.addItemSectionHeader ("Miscellaneous");

		m_ListAdapter.addItemStaticB ("Comments On Existing Installation");
		String szCommentsExisting = m_CertInfo.CertificateRead ("Main", "CommentsExisting");

		m_ListAdapter.addItemEditMultiWithList ("Comments on existing installation (In the case of an " +
														"addition or alteration see Regulation 644.1.2):",
												szCommentsExisting, "ConditionInstallation",
												R.drawable.icon_listitem_quicklist);

		m_ListAdapter.addItemStaticB ("Next Inspection");
		String szNextInspection = m_CertInfo.CertificateRead ("Main", "NextInspection");

		// Rows are 0 header, 1 caption, 2 comments, 3 caption and 4 next inspection interval.
		// onActivityResult ties the "NextInspection" list to the automatic reminder.
		m_ListAdapter.addItemComboBottom ("I/We, the designer(s), RECOMMEND that this installation is further " +
												  "inspected and tested after an interval of not more than:",
										  szNextInspection, "NextInspection");
	}


	public void onPage8_Save ()
	{
		// Reads rows 2 and 4 as laid out by onPage8_Load and adds the comments to their quick
		// list.
		m_CertInfo.CertificateWrite ("Main", "CommentsExisting", m_ListAdapter.getItemValue (2));
		m_CertInfo.CertificateWrite ("Main", "NextInspection", m_ListAdapter.getItemValue (4));

		Common.UpdateQuickList ("ConditionInstallation", m_ListAdapter.getItemValue (2), this);
	}


	public void onPage9_Load ()
	{
		int nPos;

		//signature
		m_ListAdapter.addItemSectionHeader ("Details Of Departures");

		// Rows are 1 departures, 2 permitted exceptions and 3 risk assessment, followed by the
		// organisation rows 5 to 11 and the first signatory rows 13 to 15.
		String szAllDetails = m_CertInfo.CertificateRead ("Main", "AllDetails");

		m_ListAdapter.addItemEditMultiWithList ("Details of departures from BS 7671, as amended (Regulations 120.3, 133.5):",
				szAllDetails, "Departures", R.drawable.icon_listitem_quicklist);

		String szDetailsExceptions = m_CertInfo.CertificateRead ("Main", "DetailsExceptions");

		m_ListAdapter.addItemEditMultiWithList ("Details of permitted exceptions (Regulations 411.3.3):",
												szDetailsExceptions, "DetailsExceptions",
												R.drawable.icon_listitem_quicklist);

		String szRiskAssessment = m_CertInfo.CertificateRead ("Main", "RiskAssessment");

		m_ListAdapter.addItemCheckTickNA ("Risk assessment attached", szRiskAssessment, 0);

		m_ListAdapter.addItemSectionHeader ("Declaration");

		ItemOrganisation pRecord = m_CertInfo.GetOrganisation ("OrganisationID1");

		// The organisation is shown from the record the certificate links under OrganisationID1.
		m_ListAdapter.addItemComboLeft ("Trading Title:", pRecord.szName, "Organisations", 140);
		m_ListAdapter.addItemEditLeft ("Address:", pRecord.szAddress1, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		nPos = m_ListAdapter.addItemEditLeft ("", pRecord.szAddress2, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// The second and third address lines are not required, so validation skips them.
		m_ListAdapter.setItemRequired (nPos, false);
		nPos = m_ListAdapter.addItemEditLeft ("", pRecord.szAddress3, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired (nPos, false);
		m_ListAdapter.addItemEditLeft ("Postcode:", pRecord.szPostcode, 140,
				InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		m_ListAdapter.addItemEditLeft ("Telephone No:", pRecord.szTelephoneNo, 140,
				InputType.TYPE_CLASS_NUMBER);
		m_ListAdapter.addItemEditLeft ("Registration No:", pRecord.szRegNo, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		m_ListAdapter.addItemStaticB ("For the DESIGN, CONSTRUCTION and the INSPECTION AND TESTING of the " +
											  "installation:");

		ItemEngineer pEngineer = m_CertInfo.GetEngineer ("AllNameID1");

		m_ListAdapter.addItemComboLeft ("Engineer:", pEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft ("Position:", pEngineer.szPosition, "Position", 140);
		String szDate = m_CertInfo.CertificateRead ("Main", "AllDate1");

		// Stored dates are shown in UK form. onPage9_Save converts them back with GetDateUS.
		m_ListAdapter.addItemDateLeft ("Date Signed:", Common.GetDateUK (szDate), 140);

		// With multi-signature on, a second signatory is shown at rows 17 to 19. Either way the
		// "click here" arrow is the last row, as onItemClick expects.
		if (Common.IsMultiSignature (this)) {
			m_ListAdapter.addItemStaticB ("Report reviewed and confirmed by:");

			pEngineer = m_CertInfo.GetEngineer ("AllNameID2");

			m_ListAdapter.addItemComboLeft ("Engineer:", pEngineer.szName, "Engineers", 140);
			m_ListAdapter.addItemComboLeft ("Position:", pEngineer.szPosition, "Position", 140);

			szDate = m_CertInfo.CertificateRead ("Main", "AllDate2");

			m_ListAdapter.addItemDateLeft ("Date Signed:", Common.GetDateUK (szDate), 140);
		}

		m_ListAdapter.addItemSectionHeader ("Additional Options");

		m_ListAdapter.addItemArrow ("To select different Organisations and Engineers for the Design, " +
											"Construction, and Inspection and Testing, click here.", "");
	}


	public void onPage9_Save ()
	{
		// The single departures text in row 1 is written to the DesignDetails, ConsDetails,
		// InspDetails and AllDetails keys alike.
		m_CertInfo.CertificateWrite ("Main", "DesignDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "ConsDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "InspDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "AllDetails", m_ListAdapter.getItemValue (1));
		m_CertInfo.CertificateWrite ("Main", "DetailsExceptions", m_ListAdapter.getItemValue (2));
		m_CertInfo.CertificateWrite ("Main", "RiskAssessment", m_ListAdapter.getItemValue (3));

		// The organisation is saved inline in an Organisation1 section, and its id is set to -1,
		// so the values typed on the page are what the certificate keeps.
		m_CertInfo.CertificateWrite ("Main", "OrganisationID1", "-1");
		m_CertInfo.CertificateWrite ("Organisation1", "Field", "OrganisationID1");
		m_CertInfo.CertificateWrite ("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite ("Organisation1", "Visible", "1");

		// The organisation rows are read in order from row 5: name, three address lines, postcode,
		// telephone and registration number.
		int nPos = 5;

		m_CertInfo.CertificateWrite ("Organisation1", "Name", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address1", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address2", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Address3", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "PostCode", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "Telephone", m_ListAdapter.getItemValue (nPos++));
		m_CertInfo.CertificateWrite ("Organisation1", "RegistrationNo",
				m_ListAdapter.getItemValue (nPos++));

		// All signatory and signature ids are reset to -1, and the engineers and signatures are
		// set again from the names and positions on the page.
		m_CertInfo.CertificateWrite ("Main", "AllNameID1", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllNameID2", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllSignatureID1", "-1");
		m_CertInfo.CertificateWrite ("Main", "AllSignatureID2", "-1");
		m_CertInfo.CertificateSetEngineer ("AllNameID1", m_ListAdapter.getItemValue (13),
										   m_ListAdapter.getItemValue (14), "-1");
		m_CertInfo.CertificateSetSignature ("AllSignatureID1", m_ListAdapter.getItemValue (13),
											m_ListAdapter.getItemValue (14));
		// The date is converted from the UK form shown on the page to the US form that is stored.
		m_CertInfo.CertificateWrite ("Main", "AllDate1",
				Common.GetDateUS (m_ListAdapter.getItemValue (15)));

		// With multi-signature on, the second signatory comes from rows 17 to 19.
		if (Common.IsMultiSignature (this)) {
			m_CertInfo.CertificateSetEngineer ("AllNameID2", m_ListAdapter.getItemValue (17),
											   m_ListAdapter.getItemValue (18), "-1");
			m_CertInfo.CertificateSetSignature ("AllSignatureID2", m_ListAdapter.getItemValue (17),
												m_ListAdapter.getItemValue (18));
			m_CertInfo.CertificateWrite ("Main", "AllDate2",
					Common.GetDateUS (m_ListAdapter.getItemValue (19)));
		} else {
			// With multi-signature off, the second signatory slots copy the first signatory's
			// name, position and date.
			m_CertInfo.CertificateSetEngineer ("AllNameID2", m_ListAdapter.getItemValue (13),
											   m_ListAdapter.getItemValue (14), "-1");
			m_CertInfo.CertificateSetSignature ("AllSignatureID2", m_ListAdapter.getItemValue (13),
												m_ListAdapter.getItemValue (14));
			m_CertInfo.CertificateWrite ("Main", "AllDate2",
					Common.GetDateUS (m_ListAdapter.getItemValue (15)));
		}

		// Both free-text fields are added to their quick lists for later reuse.
		Common.UpdateQuickList ("Departures", m_ListAdapter.getItemValue (1), this);
		Common.UpdateQuickList ("DetailsExceptions", m_ListAdapter.getItemValue (2), this);
	}



	public void onPage9_ButtonAdvanced ()
	{
		// The page is saved first, so the advanced screen reads the current declaration values.
		if ( ! onUpdateXML (false)) return;

		// Request code 105 is ADV_RETURN_VALUE, which reloads the page on RESULT_OK.
		Intent pActivity = new Intent (this, Certificate17ElectricalInstallationAdvanced.class);

		pActivity.putExtra ("data", (Parcelable) getIntent ().getExtras ().getParcelable ("data"));
		startActivityForResult (pActivity, 105);
	}


	public void onPage10_LoadContinuation ()
	{
		// Any page number above 8 is a continuation sheet. Its rows are built by ItemCertInfo.
		m_CertInfo.CertificateContinuation_Load (m_ListAdapter);
	}


	public void onPage10_SaveContinuation ()
	{
		// The continuation rows are saved by ItemCertInfo, which laid them out.
		m_CertInfo.CertificateContinuation_Save (m_ListAdapter);
	}


	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		return true;
	}


	public boolean onUpdateXML (boolean bClose)
	{
		// The save method is chosen from the current page number in the same way onPageLoad
		// chooses the load method, so the page number must not change between a load and its save.
		if (m_CertInfo.GetPageCurrent () == 0) onPage1_Save ();
		else if (m_CertInfo.GetPageCurrent () == 1) onPage2_Save ();
		else if (m_CertInfo.GetPageCurrent () == 2) onPage3_Save ();
		else if (m_CertInfo.GetPageCurrent () == 3) onPage4_Save ();
		else if (m_CertInfo.GetPageCurrent () == 4) onPage5_Save ();
		else if (m_CertInfo.GetPageCurrent () == 5) onPage6_Save ();
		else if (m_CertInfo.GetPageCurrent () == 6) onPage7_Save ();
		else if (m_CertInfo.GetPageCurrent () == 7) onPage8_Save ();
		else if (m_CertInfo.GetPageCurrent () == 8) onPage9_Save ();
		else onPage10_SaveContinuation ();

		// With bClose set, the certificate is also saved to storage and closed. Back, export,
		// reminders and instance-state saving use this.
		if (bClose) {
			m_CertInfo.CertificateSave ();
			m_CertInfo.CertificateClose ();
		}

		// Returns true in every path shown, so callers that stop on false never stop here.
		return true;
	}


	@Override
	public void onItemButtonClicked (int nPosition)
	{
	}


	/**
	 * The board page only holds the search row and rows that open CertificateDB, so saving it
	 * writes nothing to the certificate.
	 */
	public void onPage7_Save ()
	{
	}
}
