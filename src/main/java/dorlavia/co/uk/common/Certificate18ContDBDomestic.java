package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Certificate18ContDBDomestic extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{

	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int DB_RETURN_VALUE = 102;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	public static final int EMAIL_RETURN_VALUE = 120;

	private ItemCertInfo	    m_CertInfo;

	private MultiListView	    m_ListView;
	private MultiListAdapter	    m_ListAdapter;

	private String			    m_szSearchDB = "";

	/*****************************************************************************************/
	/* MAIN CREATE */
	/*****************************************************************************************/


	@SuppressWarnings("MagicConstant")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// An instance already open is reused without reopening it.
		if (!m_CertInfo.IsOpen())
		{
			m_CertInfo.CertificateOpen();
		}
		setTitle(m_CertInfo.GetCertificateName());

		final Certificate18ContDBDomestic context = this;
		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener() {

			@Override
			public void onItemGetList(List<String> list)
			{
				/** Create handle to list's XML data */
				XMLHandler pXMLSearchList = new XMLHandler(context);
				/** Parse list's XML file into tree */
				pXMLSearchList.OpenFile("listscustom.xml");

				/* Add all stored distribution board searches */
				XMLNodeList nodes = pXMLSearchList.getNodesFromPath("//DB_Search/Item");
				for (int nIndex = 0; nIndex < nodes.getLength(); nIndex++)
				{
					NodeList childNodes = nodes.item(nIndex).getChildNodes();
					// Items with no child nodes are skipped, so empty search entries never reach
					// the list.
					if (childNodes.getLength() > 0)
					{
						// Only the first child's value is used, so an item whose text is split
						// over several child nodes contributes only its first piece.
						String szUser = childNodes.item(0).getNodeValue();

						/* Insert into list */
						int nListIndex = 0;
						// Keeps the list sorted case-insensitively by inserting after every entry
						// that compares equal or lower, so each name goes after its equals and
						// duplicates are kept in the order they are read.
						while ((nListIndex < list.size()) && (list.get(nListIndex).compareToIgnoreCase(szUser) <= 0))
						{
							nListIndex++;
						}
						list.add(nListIndex, szUser);
					}
				}
			}
		});

		m_ListView = (MultiListView) findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);

		// If certificate has just been created then check for startup values and create if exist
		if ((Common.m_tStartup != null) && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}

	/*****************************************************************************************/
	/* MENU */
	/*****************************************************************************************/


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.certificate_default, menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Handle presses on buttons
		if (item.getItemId() == R.id.item_export)
		{
			onButtonExport();
			return (true);
		}
		if (item.getItemId() == R.id.item_email)
		{
			onButtonEmail();
			return (true);
		}
		if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions(null);
			return (true);
		}

		// Activate the default onOptionsItemSelected behavior
		return super.onOptionsItemSelected(item);
	}

	/*****************************************************************************************/
	/* ACTIVITY */
	/*****************************************************************************************/


	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK; returning from a board editor reloads the list to
		// show its changes.
		if (((requestCode == DB_RETURN_VALUE) && (resultCode == -1))) // Database Return
		{
			onPageLoad();
		}
		else if (((requestCode == EMAIL_RETURN_VALUE) && (resultCode == -1))) // Email Return
		{
			// The emailed date is recorded only when the email activity reports success.
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// Route activity results to the list adapter
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, data) == true)
		{}
	}

	/*****************************************************************************************/
	/* LISTENERS */
	/*****************************************************************************************/


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	// Listener function for standard list items being clicked (defined by the OnItemClickListener instance)
	public void onItemClick(AdapterView<?> parent, View v, int nPositionMain, long id)
	{
		// Check if list wants to forward the click event to an applicable button
		m_ListAdapter.onItemClick(parent, v, nPositionMain, id);
		// Page index 1 is the distribution boards page; only there does a row click open a board
		// editor.
		if (m_CertInfo.GetPageCurrent() == 1) // Buttons
		{
			// The click is forwarded for every row on this page, including section headers and the
			// search row.
			onPage2_ButtonDB(nPositionMain);
		}
	}

	// Listener function for update of settings value
	public void onItemUpdated(int nDataIndex, String szValue)
	{
		// Distribution boards page
		if ((m_CertInfo.GetPageCurrent() == 1) && (nDataIndex == 1)) // Search distribution boards
		{
			// Update search value and reload page (use handler to remove frame buffer delays in response)
			m_szSearchDB = szValue;
			final Certificate18ContDBDomestic context = this;
			// The reload is delayed 50 ms so the keyboard and edit field can settle before the
			// list is rebuilt under them.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					m_ListAdapter.hideKeyboards(m_ListView);
					Common.UpdateSearchList("DB", m_szSearchDB, context);
					m_ListAdapter.removeAll();
					// Rebuilds the page from the captured value; m_szSearchDB holds the same text
					// so later page loads keep the filter.
					onPage2_Load(szValue);
					m_ListView.setAdapter(m_ListAdapter);
					m_ListAdapter.refresh();
				}
			}, 50);
		}
	}

	// Listener function for draggable items being dragged (defined by the OnItemDragDropListener instance)
	public boolean onItemDragStart(int position)
	{
		// Distribution boards page
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			// Allow move for board items, but not add item
			int nAddIndex = 0;
			// Scans for the first item of type 6, which on this page is the first board row (the
			// main board when it matches the search); with no such item the scan stops at the item
			// count and nothing qualifies.
			while ((nAddIndex < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nAddIndex) != 6))
				nAddIndex++;
			// Drag is allowed strictly after the first board and before the last two rows (the
			// empty section header and the add row), so the first listed board and the add row
			// stay put. With 7 items and the first board at 3, positions 4 and 5 can be dragged.
			if ((position > nAddIndex) && (position < m_ListAdapter.getCount() - 2))
				return (true);
		}

		// Default
		return (false);
	}

	// Listener function for draggable items being moved (defined by the OnItemDragDropListener instance)
	public boolean onItemDragMoveItems(int from, int to)
	{
		// Distribution boards page
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			// Return whether move allowed based on position
			int nAddIndex = 0;
			while ((nAddIndex < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nAddIndex) != 6))
				nAddIndex++;
			// The drop target must fall in the same window used for drag start, so a board can
			// never be dropped above the first board or into the trailing header and add rows.
			return ((to > nAddIndex) && (to < m_ListAdapter.getCount() - 2));
		}

		// Default
		return (false);
	}

	// Listener function for draggable items being moved (defined by the OnItemDragDropListener instance)
	public void onItemDragMoved(int from, int to)
	{
		// Distribution boards page
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			// Store new item position for all items
			int nPosition = 0;
			// Positions are numbered only over type 6 rows other than "Main", in list order, so
			// continuation boards get 0, 1, 2... and the main board never gets a position. The
			// last row is skipped.
			for (int nIndex = 0; nIndex < m_ListAdapter.getCount() - 1; nIndex++) // -1 to ignore last add item
			{
				if ((m_ListAdapter.getItemType(nIndex) == 6) && (!m_ListAdapter.getItemData(nIndex).equals("Main")))
				{
					m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(nIndex), "Positions", Integer.toString(nPosition));
					nPosition++;
				}
			}
		}
	}

	// Listener function for determining allowable item deletion (defined by the OnItemDragDropListener instance)
	public boolean onItemDeleteAllowed(int nPositionMain)
	{
		// Distribution boards page
		if (m_CertInfo.GetPageCurrent() == 1)
		{
			// Allow delete for board items, but not add item
			int nAddIndex = 0;
			while ((nAddIndex < m_ListAdapter.getCount()) && (m_ListAdapter.getItemType(nAddIndex) != 6)) nAddIndex++;
			// Same window as dragging: count minus 3 equals count minus 2 exclusive, so the first
			// listed board and the trailing header and add rows can never be deleted.
			if ((nPositionMain > nAddIndex) && (nPositionMain <= m_ListAdapter.getCount() - 3))
				return (true);
		}

		// Default
		return (false);
	}

	// Listener function for deleting draggable items (defined by the OnItemDragDropListener instance)
	public void onItemDeleted(int nPositionMain)
	{
		// Continuation
		String szContinuation = m_ListAdapter.getItemData(nPositionMain);

		// Delete test results
		Node nodeTestResults = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szContinuation + "_TestResults");
		if (nodeTestResults != null)
			nodeTestResults.getParentNode().removeChild(nodeTestResults);

		// Delete main info
		Node nodeMain = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szContinuation + "_Main");
		if (nodeMain != null)
			nodeMain.getParentNode().removeChild(nodeMain);

		// Delete continuation
		Node nodeContinuation = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + szContinuation);
		// The continuation node is removed from the document root, so this assumes it is a direct
		// child of the root.
		if (nodeContinuation != null)
			m_CertInfo.m_pXMLDoc.getRoot().removeChild(nodeContinuation);

		// Update continuation position values and reload list
		XMLNodeList nodesContinuation = m_CertInfo.CertificateGetContinuations(true);
		for (int nIndex = 0; nIndex < nodesContinuation.getLength(); nIndex++)
		{
			Node node = nodesContinuation.item(nIndex);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(nIndex), node);
		}
		onPageLoad();
	}

	/*****************************************************************************************/
	/* CALLBACK METHODS */
	/*****************************************************************************************/


	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The page is saved and the file closed whenever the activity state is saved, so edits
		// survive the activity being destroyed.
		if (onUpdateXML(true) == false) return;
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
		// Saves and closes the certificate before leaving.
		if (onUpdateXML(true) == false) return;
		super.onBackPressed();
	}

	// If button back has been clicked then reload previous certificate page
	public void onButtonBack(View v)
	{
		// Check if first page is loaded then do nothing
		if (m_CertInfo.GetPageFirst()) return;

		// Save current page and load previous page
		m_ListAdapter.hideKeyboards(v);
		// Saves the current page without closing the file before switching pages.
		if (onUpdateXML(false) == false) return;
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}

	// If button next has been clicked then reload next certificate page
	public void onButtonNext(View v)
	{
		// Check if last page is loaded then do nothing
		if (m_CertInfo.GetPageLast()) return;

		// Save current page and load next page
		m_ListAdapter.hideKeyboards(v);
		if (onUpdateXML(false) == false) return;
		m_CertInfo.SetPageNext();
		onPageLoad();
	}

	// Function to show certificate options
	public void onButtonOptions(View v)
	{
		// Save current page
		if (onUpdateXML(false) == false) return;

		// Create custom dialog for options (converted to a list view)
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView listItems = (ListView) contentView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

		// Get options list for this certificate's type and status
		m_CertInfo.GetListOptions(mListAdapter);

		// Add all options and create dialog
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Options");
		b.setView(contentView);
		final AlertDialog d = b.create();

		// Populate list and assign listener
		listItems.setAdapter(mListAdapter);
		listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mListAdapter.onItemClick(parent, view, position, id, d) == true) return;
				d.dismiss();

				// Start selected option
				int newType = mListAdapter.getItemData(position);
				if (newType == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport();
				}
				else if (newType == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else if (newType == ItemCertInfo.MENU_SAVETO_DROPBOX || newType == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE ||
						 newType == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
					onButtonSaveToCloud(newType);
				}
				else if (newType == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else if (newType == ItemCertInfo.MENU_ATTACHMENTS)
				{
					onButtonAttachments();
				}
				else if (newType == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else if (newType == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else if (newType >= ItemCertInfo.MENU_SAVEAS_FIRST && newType <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					onButtonSaveAs(newType);
				}
				else if (newType >= ItemCertInfo.MENU_STATUS_FIRST && newType <= ItemCertInfo.MENU_STATUS_LAST)
				{
					onButtonStatus(newType);
				}
				else if (newType >= ItemCertInfo.MENU_AUTOFILL_FIRST && newType <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					onButtonAutoFill(newType);
				}
				else if (newType == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else if (newType >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && newType <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
				{
					onButtonContinuationAdd(newType);
				}
				else if (newType == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					onButtonContinuationRemove();
				}
			}
		});
		d.show();
	}

	// If button exporttoshared has been clicked then export the current certificate
	public void onButtonExport()
	{
		// Save current page
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) return;

		CertificateSharedExportProgress fileexporttask = new CertificateSharedExportProgress(this);
		fileexporttask.addFile(m_CertInfo);
		fileexporttask.execute();
	}

	// If button email has been clicked then email the current certificate
	public void onButtonEmail()
	{
		// Save current page
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;

		CertificatePDFProgress emailtask = new CertificatePDFProgress(this);
		emailtask.addFile(m_CertInfo);
		emailtask.execute("");
	}

	// If a save to cloud option has been clicked then save the current certificate to that service
	public void onButtonSaveToCloud(int newType)
	{
		// Save current page
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;

		CertificatePDFProgress emailtask = new CertificatePDFProgress(this);
		emailtask.addFile(m_CertInfo);
		if (newType == ItemCertInfo.MENU_SAVETO_DROPBOX)
			emailtask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if (newType == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			emailtask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			emailtask.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		emailtask.execute("");
	}

	// If button validate has been clicked then check through current certificate
	public void onButtonValidate()
	{
		// Save current page
		m_ListAdapter.hideKeyboards(m_ListView);
		// The save result is not checked here, so validation goes ahead whatever is returned.
		onUpdateXML(false);

		// Store current page and then look for any empty entries
		int nPageSearch = m_CertInfo.m_nPageCurrent;
		boolean found = false;
		// Pages from 1 up to m_nPageCountMain minus 1 are checked, so page 0 and continuation
		// pages at or beyond that count are never validated.
		for (int nPage = 1; nPage < m_CertInfo.m_nPageCountMain; nPage++)
		{
			m_CertInfo.m_nPageCurrent = nPage;
			onPageLoad();
			for (int nIndex = 0; nIndex < m_ListAdapter.getCount(); nIndex++)
			{
				if (m_ListAdapter.getItemRequired(nIndex))
				{
					if (m_ListAdapter.getItemEmpty(nIndex))
					{
						m_ListAdapter.setItemValidating(nIndex, true);
						// Later empty required items on the same page are still flagged but do not
						// move the selection.
						if (found) continue;
						// Scrolls to one row above the first empty required item so its header or
						// label stays visible; at index 0 it selects the item itself.
						if (nIndex > 0)
							m_ListView.setSelection(nIndex - 1);
						else
							m_ListView.setSelection(nIndex);
						found = true;
						continue;
					}
				}
			}
			// Stops on the first page with a missing item and leaves that page displayed.
			if (found) break;
		}

		// Message if not found
		if (found == false)
		{
			m_CertInfo.m_nPageCurrent = nPageSearch;
			onPageLoad();
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("The current certificate has been successfully validated.");
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int button)
				{
					dialog.cancel();
				}
			});
			dialog.setCancelable(true);
			dialog.create().show();
			return;
		}
	}

	// If button attachments has been clicked then show current certificate attachments
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class);
		Bundle extras = getIntent().getExtras();
		intent.putExtra("data", (Parcelable) extras.getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}

	// If button notes has been clicked then show current certificate notes
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class);
		Bundle extras = getIntent().getExtras();
		intent.putExtra("data", (Parcelable) extras.getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}

	// If button delete has been clicked then delete the current certificate
	public void onButtonDelete()
	{
		// Check if allow deletion to recycle bin
		m_ListAdapter.hideKeyboards(m_ListView);
		String szValue = Common.ReadSetting("Settings", "Delete", "security.xml", this);
		// Only the exact value "0" denies deletion; any other value, including an empty one,
		// allows it.
		if (szValue.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Message if allowed by the security setting
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate)
			dialog.setMessage("Are you sure you want to delete the current template?");
		else
			dialog.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and the negative "Yes", so "Yes" is the one that
		// deletes.
		dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int button)
			{
				dialog.cancel();
			}
		});
		dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int button)
			{
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		dialog.setCancelable(true);
		dialog.create().show();
	}

	// If button saveas has been clicked then save as the current certificate
	public void onButtonSaveAs(final int nMenuId)
	{
		// Check if save as is allowed
		m_ListAdapter.hideKeyboards(m_ListView);
		String szValue = Common.ReadSetting("Settings", "SaveAs", "security.xml", this);
		// Only the exact value "0" denies Save As.
		if (szValue.equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		// Save as dialog
		String szTitle = "Save as New Certificate";
		String szLabel = "";
		String szCertNumber = "";
		boolean bTemplate = false;
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szTitle = "Save as New Certificate";
			szLabel = "You can enter your new certificate information below.";
			szCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szTitle = "Save as Template";
			szLabel = "You can enter your new template information below.";
			bTemplate = true;
		}
		ControlDialogSaveAs.with(this).setTitle(szTitle).setLabel(szLabel).setCertNumber(szCertNumber).setTemplate(bTemplate).setTestResults(true).setPositiveButton("Save",
																																							   new ControlDialogSaveAsListener()
																																							   {
																																								   public void onClick(DialogInterface dialog, String selectedItemInfo, String szCertNumber)
																																								   {
																																									   // The next certificate number is advanced only for a
																																									   // certificate, never for a template, and only when a
																																									   // number was entered.
																																									   if ((nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE) && (!szCertNumber.equals("")))
																																									   {
																																										   m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
																																									   }
																																									   onPage1_SaveAs(nMenuId, selectedItemInfo, szCertNumber);
																																								   }
																																							   }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			// do something when the Cancel button is clicked
			public void onClick(DialogInterface dialog, int whichButton)
			{
			}
		})
		  .build().show();
	}

	// If button status has been clicked then save current status to certificate properties
	public void onButtonStatus(int newType)
	{
		// Save current page
		if (onUpdateXML(false) == false) return;

		// Update status menu
		m_CertInfo.UpdateOptionsMenuStatus(newType);
	}

	// If button autofill has been clicked then fill in current autofill items to entire certificate properties
	public void onButtonAutoFill(int newType)
	{
		// Save current page
		if (onUpdateXML(false) == false) return;

		// Update autofill menu
		m_CertInfo.UpdateOptionsMenuAutoFill(newType, m_ListAdapter);
	}

	// If button reminder has been clicked then open the add reminder page for the certificate
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);

		// Save current page
		onUpdateXML(true);

		Intent intent = new Intent(this, RemindersAdd.class);
		Bundle extras = getIntent().getExtras();
		intent.putExtra("data", (Parcelable) extras.getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}

	// If button continuationadd has been clicked then add a page to the certificate
	public void onButtonContinuationAdd(int newType)
	{
		// Save current page and add continuation
		if (onUpdateXML(false) == false) return;
		m_CertInfo.CertificateContinuation_Add(newType);
		// Jumps to the newly added continuation page, which is the last page.
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	// If button continuationremove has been clicked then remove a page from the certificate
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.app_name);
		dialog.setMessage("Are you sure you want to delete the current continuation page?");
		dialog.setPositiveButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int button)
			{
				dialog.cancel();
			}
		});
		dialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int button)
			{
				m_CertInfo.CertificateContinuation_Remove();
				// After removal the view returns to the first page, since the removed page no
				// longer exists.
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		dialog.setCancelable(true);
		dialog.create().show();
	}

	/*****************************************************************************************/
	/* CALLBACK OPTIONS METHODS */
	/*****************************************************************************************/

	public void onItemButtonClicked(int nDataIndex)
	{
		// Default
		return;
	}

	/*****************************************************************************************/
	/* PAGE METHODS */
	/*****************************************************************************************/


	// Load list controls for page number
	@SuppressWarnings("MagicConstant")
	public void onPageLoad()
	{
		// Load current page controls
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();
		if (m_CertInfo.GetPageCurrent() == 0)
			onPage1_Load();
		else if (m_CertInfo.GetPageCurrent() == 1)
			onPage2_Load(m_szSearchDB);
		else
			onPage3_LoadContinuation();
		m_ListView.setAdapter(m_ListAdapter);

		// Check if navigation buttons available for use now
		Button btn = (Button) findViewById(R.id.backbutton);
		if (m_CertInfo.GetPageFirst())
			btn.setEnabled(false);
		else
			btn.setEnabled(true);
		btn = (Button) findViewById(R.id.nextbutton);
		if (m_CertInfo.GetPageLast())
			btn.setEnabled(false);
		else
			btn.setEnabled(true);
	}

	// Load list controls for page 1 assuming XML data parsed
	public void onPage1_Load()
	{
		// Section label
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		// Read certificate name (new)
		String szValue;
		// An empty document root means this certificate is not yet saved, so default name and
		// number values are shown instead of values read from the file.
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNameNew(false);
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szValue);

		// Read certificate number (next)
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
			szValue = m_CertInfo.GetCertificateNumber();
		else
			szValue = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szValue);
	}

	// Save list controls for page 1 assuming XML data parsed
	public void onPage1_Save()
	{
		// Check if need to create a new certificate document
		if (m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			// These defaults are written only the first time the document is created.
			m_CertInfo.CertificateWrite("Certificates", "Edition", "18.0");
			m_CertInfo.CertificateWrite("Main", "Table", "ContDBDomestic");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateWrite("Main", "DBDesignation", "D.B. 1");
			m_CertInfo.CertificateWrite("Main", "TypeOfWiring", "N/A");
			// Item 2 is the number row, after the header at 0 and the name row at 1. A non-empty
			// number is stored as the next certificate number.
			if (!m_ListAdapter.getItemValue(2).equals("")) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		// Write certificate name (new)
		String szValue = m_ListAdapter.getItemValue(1);
		// An empty name is replaced with a generated new name.
		if (m_ListAdapter.getItemValue(1).equals(""))
			szValue = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szValue);

		// Write certificate number (next)
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}

	// Save the certificate as a new certificate or template with the given name and number
	public void onPage1_SaveAs(int nMenuId, String selectedItemInfo, String szCertNumber)
	{
		m_CertInfo.CertificateSaveAs();

		// Write certificate name (new)
		m_CertInfo.CertificateWrite("Certificates", "Name", selectedItemInfo);

		// Write certificate number (next)
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);

		// Set template flag
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else
			m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		// Only page 0 shows the name and number, so only that page needs reloading.
		if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();

		// Update intent for saved as certificate
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}

	// Load list controls for page 2 assuming XML data parsed
	public void onPage2_Load(String _searchDB)
	{
		// Convert to lower case for search
		String szSearch = _searchDB.toLowerCase(Locale.ENGLISH).trim();

		// Add section and sub-section header
		m_ListAdapter.addItemSectionHeader("Distribution Boards");
		m_ListAdapter.addItemSearch("Search Distribution Boards", _searchDB);

		// Add result sub-section header
		int nEntriesFound = 0;
		// The placeholder at index 2 is added only when searching; it is overwritten below with
		// the real count.
		if (szSearch.equals("") == false) m_ListAdapter.addItemStaticB("Found: 0 Distribution Boards.", false);

		// Get main db information
		String szLocation = m_CertInfo.CertificateRead("Main", "DBLocation");
		String szNumberofWays = "Location: " + szLocation;

		// Update number of ways
		XMLNodeList nodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//TestResults/TestResult");
		// The way count is the number of TestResult nodes and is shown only when above zero.
		if (nodes.getLength() > 0) szNumberofWays += "\nNumber of ways: " + nodes.getLength();

		// Read number of attachments and observations for main db
		int nAttachments = m_CertInfo.GetAttachmentsCount("0");
		if (nAttachments != 0) szNumberofWays += "\nAttachments: " + nAttachments;
		int nObservations = m_CertInfo.GetObservationsCount("Main", true);
		if (nObservations != 0) szNumberofWays += "\nObservations: " + nObservations;

		// Add item if matches search criteria
		int nItemIndex;
		String szValue = m_CertInfo.CertificateRead("Main", "DBDesignation");
		boolean bItem = false;
		// An empty search matches every board; otherwise the designation or the location must
		// contain the search text.
		if ((szSearch.equals("") || ((szValue.toLowerCase(Locale.ENGLISH).contains(szSearch) || (szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch)))))) bItem = true;
		if (bItem)
		{
			nItemIndex = m_ListAdapter.addItemArrowWithIcon(szValue, szNumberofWays, R.drawable.icon_listitemedit1);
			m_ListAdapter.setItemData(nItemIndex, "Main");
			nEntriesFound++;
		}

		// Loop through all continuation test results nodes
		XMLNodeList nodesContinuations = m_CertInfo.CertificateGetContinuations(true);
		for (int nIndex = 0; nIndex < nodesContinuations.getLength(); nIndex++)
		{
			// Get continuation node
			Node nodeContinuation = nodesContinuations.item(nIndex);

			// Get continuation main info
			szLocation = m_CertInfo.CertificateRead(nodeContinuation.getNodeName() + "_Main", "DBLocation");
			szNumberofWays = "Location: " + szLocation;
			nodes = m_CertInfo.m_pXMLDoc.getNodesFromPath("//" + nodeContinuation.getNodeName() + "_TestResults/TestResult");
			if (nodes.getLength() > 0) szNumberofWays += "\nNumber of ways: " + nodes.getLength();

			// Read number of attachments
			String szDateCreated = m_CertInfo.CertificateRead(nodeContinuation.getNodeName(), "DateCreated");
			nAttachments = m_CertInfo.GetAttachmentsCount(szDateCreated);
			if (nAttachments != 0) szNumberofWays += "\nAttachments: " + nAttachments;
			nObservations = m_CertInfo.GetObservationsCount(nodeContinuation.getNodeName(), true);
			if (nObservations != 0) szNumberofWays += "\nObservations: " + nObservations;

			// Add item if matches search criteria
			szValue = m_CertInfo.CertificateRead(nodeContinuation.getNodeName() + "_Main", "DBDesignation");
			bItem = false;
			if ((szSearch.equals("") || ((szValue.toLowerCase(Locale.ENGLISH).contains(szSearch) || (szLocation.toLowerCase(Locale.ENGLISH).contains(szSearch)))))) bItem = true;
			if (bItem)
			{
				nItemIndex = m_ListAdapter.addItemArrowWithIcon(szValue, szNumberofWays, R.drawable.icon_listitemedit1);
				m_ListAdapter.setItemData(nItemIndex, nodeContinuation.getNodeName());
				nEntriesFound++;
			}
		}

		// Update number of items in original item
		if (nEntriesFound > 1) m_ListAdapter.getItem(0).setText("Distribution Boards" + " (" + nEntriesFound + ")");

		// Update number of entries found
		if (szSearch.equals("") == false)
		{
			if (nEntriesFound == 1)
				m_ListAdapter.setItemText(2, "Found: 1 Distribution Board matching " + "\"" + _searchDB + "\"" + ".");
			else
				m_ListAdapter.setItemText(2, "Found: " + nEntriesFound + " Distribution Boards matching " + "\"" + _searchDB + "\"" + ".");
		}

		// Section label
		m_ListAdapter.addItemSectionHeader("");
		nItemIndex = m_ListAdapter.addItemArrowWithIcon("Add New D.B.", "", R.drawable.icon_listitemadd);
		// The add row is always last, which the drag, delete and click logic depend on.
		m_ListAdapter.setItemData(nItemIndex, "");
	}

	// If button clicked then go to db page for entry
	public void onPage2_ButtonDB(int nPositionMain)
	{
		// Load associated section
		Intent intent = new Intent(this, CertificateDB.class);
		Bundle extras = getIntent().getExtras();
		intent.putExtra("data", (Parcelable) extras.getParcelable("data"));
		// The last row is the "Add New D.B." entry; it opens the editor with an empty section and
		// clears the search so the new board shows once the page reloads.
		if (nPositionMain == m_ListAdapter.getCount() - 1)
		{
			m_szSearchDB = "";
			intent.putExtra("section", "");
		}
		else
		{
			intent.putExtra("section", m_ListAdapter.getItemData(nPositionMain));
		}
		startActivityForResult(intent, DB_RETURN_VALUE);
	}

	// Nothing to save for the distribution boards page
	public void onPage2_Save()
	{}

	// Load list controls for continuation page assuming XML data parsed
	public void onPage3_LoadContinuation()
	{
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	// Save list controls for continuation page assuming XML data parsed
	public void onPage3_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}

	// Save changes on current page to xml document which was previously parsed
	public boolean onUpdateXML(boolean bSave)
	{
		// Page 0 is the certificate info page, 1 the boards page, and any higher index a
		// continuation page.
		if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
		else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
		else onPage3_SaveContinuation();

		// If parameter passed in to save certificate, then save and close the file
		if (bSave)
		{
			// Saving also closes the file, so callers passing true must reopen it before further
			// edits.
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}

		// Default
		return (true);
	}
}
