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

/**
 * Certificate screen that shows one page of the certificate at a time in a single list. Each page
 * is loaded by onPageLoad, and its edits are saved back through onUpdateXML before the page
 * changes or the data is handed on.
 */
@SuppressWarnings("ConstantConditions")
public class Certificate18ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	// Activity request codes
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int DB_RETURN_VALUE = 102;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	public static final int ADV_RETURN_VALUE = 105;
	public static final int EMAIL_RETURN_VALUE = 120;

	public static int MENU_AUTOFILL_TICK = 1;
	public static int MENU_AUTOFILL_CROSS = 2;
	public static int MENU_AUTOFILL_LIM = 3;
	public static int MENU_AUTOFILL_NA = 4;
	public static int MENU_CLEARSECTION = 9;

	public static final int DBSCHEDULES_RETURN_VALUE = 106;

	private ItemCertInfo m_CertInfo;
	private MultiListAdapter m_ListAdapter;
	private MultiListView m_ListView;
	private int m_nLastSelected = 0;
	private String m_szSearchDB = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);
		Certificate18ElectricalInstallation context = this;
		// The certificate is opened only if it is not already open, so a recreated activity reuses
		// the open document.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
		setTitle(m_CertInfo.GetCertificateName());
		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> result)
			{
				// Merges the custom "DB_Search" items into the suggestion list. Each value goes in
				// before the first entry that compares greater, ignoring case, so a list that is
				// already sorted stays sorted. For example, adding "beta" to [Alpha, Gamma] gives
				// [Alpha, beta, Gamma]. Duplicates are kept.
				XMLHandler xml = new XMLHandler(context);
				xml.OpenFile("listscustom.xml");
				XMLNodeList nlItems = xml.getNodesFromPath("//DB_Search/Item");
				for (int nItem = 0; nItem < nlItems.getLength(); nItem++)
				{
					NodeList nlValue = nlItems.item(nItem).getChildNodes();
					// Items with no child node have no text, so they are skipped.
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
		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// With startup data, page 1 is loaded and saved first so its fields exist before the
		// certificate is updated from that data. The current page is then loaded again.
		if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}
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
				m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD()); // Store the date we emailed
			}
		}
		// A false result from the adapter means it did not handle this result, so no page-specific
		// follow-up runs.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
		{
			return;
		}
		if (m_CertInfo.GetPageCurrent() == 0)
		{
			if (m_ListAdapter.getSelectedIndex() != -1)
			{
				if (m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
				{
					// An empty value means no template was picked, and the current one is left as
					// it is.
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
		if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT))
		{
			// Hide the keyboard when the orientation changes
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
		if (m_CertInfo.GetPageCurrent() == 2) // Details Of The Installation
		{
			// Positions are fixed row indexes of the page layout. They must match the rows built
			// by that page's load routine.
			if ((position == 2) || (position == 3) || (position == 4)) // System Type Buttons
			{
				onPage3_ButtonSystem(position);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 3) // Supply Characteristics
		{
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
			if ((position == 2) || (position == 3)) // Earthing
			{
				onPage5_ButtonEarthing(position);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 5) // Inspection Schedule
		{
			onPage6_ButtonAutoFill(position);
		}
		else
		if (m_CertInfo.GetPageCurrent() == 6) // Distribution Boards
		{
			onPage7_ButtonDB(position);
		}
		else
		if (m_CertInfo.GetPageCurrent() == 8) // Declaration
		{
			// Advanced is always the last row of the Declaration page.
			if (position == m_ListAdapter.getCount() - 1) // Advanced
			{
				onPage9_ButtonAdvanced();
			}
		}
	}

	@Override
	public void onItemUpdated(int id, String value)
	{
		if (m_CertInfo.GetPageCurrent() == 3) // Supply Characteristics
		{
			if (id == 25) // Loop impedance
			{
				onPage4_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else
				if (id== 28) // BS EN
			{
				onPage4_SelchangeBSEN(value);
			}
		}
		else
		if (m_CertInfo.GetPageCurrent() == 6) // Distribution Boards
		{
			// The reload is posted 50 ms later, so the keyboard is hidden and the list rebuilt
			// outside the current update callback. The filter value is kept in m_szSearchDB before
			// that.
			if (id == 1) // Filter text
			{
				m_szSearchDB = value;
				Certificate18ElectricalInstallation context = this;
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
                    {
						m_ListAdapter.hideKeyboards(m_ListView);
						Common.UpdateSearchList("DB", m_szSearchDB, context);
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
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// n is the index of the first row of type 6, or the row count if there is none, in
			// which case nothing can be dragged. Only rows after it and before the last two rows
			// may move. For example, with 10 rows and n = 3, rows 4 to 7 are allowed.
			int n = 0;
			while (n < m_ListAdapter.getCount())
			{
				if (m_ListAdapter.getItemType(n) == 6)
				{
					break;
				}
				n++;
			}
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
			// The drop target obeys the same bounds as the drag start, so a board can never land
			// before the first type-6 row or among the last two rows.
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
		if (m_CertInfo.GetPageCurrent() == 6)
		{
			// Positions are renumbered from 0 in list order. The "Main" board is skipped, and the
			// final row is never checked.
			int nPosition = 0;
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
			// deleteIndex <= count - 3 is the same bound as the drag check, < count - 2.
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
		// The test results and values nodes are removed before the section itself. The section
		// node is removed from the root. Any node that is missing is skipped.
		String strSection = m_ListAdapter.getItemData(position);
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
		super.onSaveInstanceState(outState);
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves the page's edits into the XML whenever the activity state is saved.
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
		m_ListAdapter.hideKeyboards(m_ListView);
		// If saving fails, the activity stays open so the edits are not lost.
		if (!onUpdateXML(true))
		{
			return;
		}
		super.onBackPressed();
	}

	public void onButtonBack(View view)
	{
		// There is no page before the first, so nothing is saved or changed.
		if (m_CertInfo.GetPageFirst())
		{
			return;
		}
		m_ListAdapter.hideKeyboards(view);
		// Page edits are written before the page index changes. If they were not, they would be
		// lost on the reload.
		if (!onUpdateXML(false))
		{
			return;
		}
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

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
		optionsAdapter.addItem("Certificate Info", 0);
		optionsAdapter.addItem("Client and Installation Address", 1);
		optionsAdapter.addItem("Details Of The Installation", 2);
		optionsAdapter.addItem("Supply Characteristics", 3);
		optionsAdapter.addItem("Particulars Of The Installation", 4);
		optionsAdapter.addItem("Inspection Schedule", 5);
		optionsAdapter.addItem("Distribution Boards", 6);
		optionsAdapter.addItem("Miscellaneous", 7);
		optionsAdapter.addItem("Declaration", 8);
		m_CertInfo.GetListJumptTo(optionsAdapter);
		for (int n = 0; n < optionsAdapter.getCount(); n++)
		{
			// Ticks the entry for the current page, if the list has one.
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
				int nData = optionsAdapter.getItemData(position);
				// The board entries come after the page entries. For a main board, the page is its
				// position minus 1 and the board button is row 2. For a continuation, the search
				// runs back to its main board at n, the page is n - 1, and the button is 2 +
				// (position - n). For example, a main board at position 7 with a continuation at
				// position 9 gives page 6 and button 4.
				if ((nData == ItemCertInfo.JUMP_TO_DBMAIN) || (nData == ItemCertInfo.JUMP_TO_DBCONTINUATION))
				{
					int nSearch = position - 1;
					int nPositionButtonDB = 2;
					if (nData == ItemCertInfo.JUMP_TO_DBCONTINUATION) // We have selected a continuation sheet so find the main
					{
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
					onPage7_ButtonDB(nPositionButtonDB);  // Click on the selected board's button
				}
				else
				{
					m_CertInfo.SetPageCurrent(nData);
					onPageLoad();
				}
			}
		});
		dialog.show();
	}

	public void onButtonOptions(View v)
	{
		// Edits are saved before the options are built, so every action below works on current
		// data.
		if (!onUpdateXML(false))
		{
			return;
		}
        // Get the options list
        LayoutInflater inflater = LayoutInflater.from(this);
		View viewMenu = inflater.inflate(R.layout.dialog_options, null);
		final ListView listView = viewMenu.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter optionsAdapter = new ControlDialogOptionsAdapter(this);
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
		// Export passes true to onUpdateXML while the email and cloud actions pass false. The flag
		// chosen for each caller must be kept.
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
		// Any value other than Dropbox or Google Drive falls through to OneDrive.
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
		Bundle extras = getIntent().getExtras();
		// Passes the same "data" parcel this activity was started with on to the schedules screen.
		Parcelable data = extras.getParcelable("data");
		userIntent.putExtra("data", data);
		startActivityForResult(userIntent, DBSCHEDULES_RETURN_VALUE);
	}

}
