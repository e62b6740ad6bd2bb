/*
 * Drives a paged editor for one periodic lighting inspection certificate, which ItemCertInfo holds
 * as an XML document. Each page index has a load method and a save method. The load method fills
 * the shared MultiListAdapter with rows read from the document. The save method reads those rows
 * back by fixed row index and writes them into the document. onPageLoad and onUpdateXML choose the
 * pair from GetPageCurrent, and any index above 9 is handled as a continuation page. Navigation,
 * menu actions and most option handlers first save the visible page through onUpdateXML, then
 * change page or act on the document. Page index 3 lists deviations and adds search, drag
 * reordering and deletion, all kept in step through each deviation's Positions value.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The activity is its own list click, drag-drop and item-updated listener, so MultiListView and
 * MultiListAdapter call back into the handlers below. The drag and delete handlers only act while
 * the current page index is 3.
 */
public class CertificateLightingPeriodic extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
//Activity Result Values
	public static final int ATTACHMENTS_RETURN_VALUE	= 101;
	/**
	 * Request codes for the child activities started below. Only DEVIATION_RETURN_VALUE and
	 * EMAIL_RETURN_VALUE get their own branch in onActivityResult. Every result, whatever its
	 * code, is then offered to the adapter.
	 */
	public static final int NOTES_RETURN_VALUE			= 102;
	public static final int DEVIATION_RETURN_VALUE		= 103;
	public static final int REMINDER_RETURN_VALUE		= 104;
	public static final int EMAIL_RETURN_VALUE			= 120;

//Misc
	private String		m_szSearchDeviations	= "";

//Important
	private ItemCertInfo 		m_CertInfo;		// certificate info
	/**
	 * Holds the rows of the visible page only. onPageLoad empties and refills it, so the fixed row
	 * indices used by the save methods are valid only for the page that was loaded last.
	 */
	private MultiListAdapter	m_ListAdapter;	// list adapter
	/**
	 * Detached from the adapter while rows are rebuilt and reattached afterwards, as onPageLoad
	 * and the search refresh both do.
	 */
	private MultiListView		m_ListView;		// list view
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_default);

		// The certificate is resolved from the launching intent. It is reopened when closed,
		// because onUpdateXML(true) closes it after every persisting save.
		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		if(!m_CertInfo.IsOpen())m_CertInfo.CertificateOpen();
		setTitle(m_CertInfo.GetCertificateName());

		// Captures the activity, because inside the anonymous listener "this" would refer to the
		// listener rather than the Context XMLHandler needs.
		final CertificateLightingPeriodic context = this;
		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			public void onItemGetList(List<String> szValues)
			{
				// listscustom.xml is re-read on every request, so edits to the custom deviation
				// list appear without restarting the screen.
				XMLHandler pXMLDoc = new XMLHandler(context);
				pXMLDoc.OpenFile("listscustom.xml");
				XMLNodeList pXMLListGlossary = pXMLDoc.getNodesFromPath("//Deviation_Search/Item");
				for(int i = 0; i < pXMLListGlossary.getLength(); i++)
				{
					// Only the first child node of each Item is used as the suggestion text. Items
					// with no children are skipped.
					NodeList pXMLList = pXMLListGlossary.item(i).getChildNodes();
					if(pXMLList.getLength() > 0)
					{
						String szValue = pXMLList.item(0).getNodeValue();
						int nIndex = 0;

						// Performs an ordered insert. It walks to the first existing entry that
						// compares greater, ignoring case, and inserts before it, so a list sorted
						// beforehand stays sorted. Example: ["alpha", "gamma"] plus "Beta" stops
						// at index 1 and gives ["alpha", "Beta", "gamma"]. A value equal to an
						// existing entry compares as 0, so it goes after that entry rather than
						// replacing it.
						for(; nIndex < szValues.size(); nIndex++)
							if(szValues.get(nIndex).compareToIgnoreCase(szValue) > 0)break;
						szValues.add(nIndex, szValue);
					}
				}
			}
		});

		m_ListView = findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
		// Single choice mode lets a clicked row stay marked as selected, which onActivityResult
		// reads back through getSelectedIndex.
		m_ListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		// With startup data, page 1 must be loaded before it is saved, because onPage1_Save reads
		// rows 1 and 2 that only the load creates. When the document has no root yet, that save
		// also creates the certificate, so UpdateCertificateFromStartupData has a document to
		// write into.
		if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
		{
			onPage1_Load();
			onPage1_Save();
			m_CertInfo.UpdateCertificateFromStartupData();
		}

		// Runs after any startup-data save so the displayed page reflects the values just written.
		onPageLoad();
		m_CertInfo.UpdateToolbarBottom(this);
	}
	
//Menu	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
        getMenuInflater().inflate(R.menu.certificate_default, menu);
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
		// The export, email and options menu items call the same handlers as the Options dialog.
		// onButtonOptions is given a null view because it never reads its argument.
		if(item.getItemId() == R.id.item_export)
		{
			onButtonExport();
			return true;
		}

		if(item.getItemId() == R.id.item_email)
		{
			onButtonEmail();
			return true;
		}

		if(item.getItemId() == R.id.item_options)
		{
			onButtonOptions(null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
//Activity Results
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// A deviation editor returning OK means the deviation list on page index 3 must be rebuilt
		// to show the change.
		if(requestCode == DEVIATION_RETURN_VALUE && resultCode == Activity.RESULT_OK)
		{
			final String	szXMLIndex	= intent.getStringExtra("xmlindex");
			// Read before onPageLoad, because rebuilding the adapter resets the list and loses the
			// scroll position.
			final int		nSelectedItem = m_ListView.getLastVisiblePosition();
			onPageLoad();
			// Scrolling is posted 100 ms later so the list has laid out the reattached adapter
			// before it is asked to move.
			m_ListView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// An xmlindex of "-1" means the editor was opened from "Add New Deviation", so
					// the list scrolls to its last row. Otherwise it returns to the row that was
					// last visible before the reload.
					if(!szXMLIndex.equals("-1"))
						m_ListView.smoothScrollToPosition(nSelectedItem);
					else
						m_ListView.smoothScrollToPosition(m_ListAdapter.getCount() - 1);
				}
			}, 100);
		}
		else if(requestCode == EMAIL_RETURN_VALUE && resultCode == Activity.RESULT_OK)
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());

		// The adapter gets every result so it can apply list or combo selections to its own rows.
		// A false return ends handling here, and a true return means the intent carries the
		// "value" and "listid" extras read below.
		if(!m_ListAdapter.onActivityResult(requestCode, resultCode, intent))return;
		
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			// On page index 0, a non-empty choice from the "Templates" combo replaces the
			// certificate content with that template.
			if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && !intent.getStringExtra("value").equals(""))
				onPage1_SelchangeTemplate(intent.getStringExtra("value"));
		}
		else if(m_CertInfo.GetPageCurrent() == 10)
		{
			// getStringExtra returns null when the extra is absent, so the list id is checked
			// before equals is called on it.
			if(intent.getStringExtra("listid") != null)
			{
				if(intent.getStringExtra("listid").equals("NextInspection"))
					m_CertInfo.UpdateAutomaticReminder(intent.getStringExtra("value"));
			}
		}
	}	
	
//Notifications
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Any orientation change closes open soft keyboards over the list rows.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			m_ListAdapter.hideKeyboards(m_ListView);
	}

//Controls Notifications
	public void onItemClick(AdapterView<?> parent, View v, final int position, long id) 
	{
		// The adapter handles its own row behaviour first. Then, on page index 3, every clicked
		// row is treated as a deviation to open.
		m_ListAdapter.onItemClick(parent, v, position, id);
		if(m_CertInfo.GetPageCurrent() == 3)
			onPage4_ButtonDeviation(position);
	}
	
	public void onItemButtonClicked(int index)
	{
	}
	
	public void onItemUpdated(int index, final String szValue)
	{
		// On page index 3, row 1 is the search row added by onPage4_Load, so this path runs only
		// when the search text changes.
		if(m_CertInfo.GetPageCurrent() == 3 && index == 1)
		{
			// Kept in the field so that later calls to onPageLoad rebuild page index 3 with the
			// same filter.
			m_szSearchDeviations = szValue;

			final CertificateLightingPeriodic context = this;
			// The rebuild runs 50 ms later on the main looper rather than inside the adapter's
			// update callback, which is still handling the search row that removeAll is about to
			// discard.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					m_ListAdapter.hideKeyboards(m_ListView);
					// Records the search term in the "Deviation" search list before the page is
					// redrawn with it.
					Common.UpdateSearchList("Deviation", m_szSearchDeviations, context);
					m_ListAdapter.removeAll();
					onPage4_Load(szValue);
					// The adapter is reattached before refresh so the list view redraws from the
					// rebuilt rows.
					m_ListView.setAdapter(m_ListAdapter);
					m_ListAdapter.refresh();
				}
			}, 50);
		}
	}
	
	public boolean onItemDragStart(int nIndexFrom)
	{
		// A row may be dragged only if it lies between the first row of item type 6 and the two
		// trailing rows, which are the blank header and "Add New Deviation". Example: the first
		// type-6 row is at 2 and the count is 9, so rows 2 to 6 may be dragged and rows 7 and 8
		// may not. When no row has type 6, nIndexFirst equals the count and nothing may be
		// dragged.
		if(m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndexFirst = 0;
			for(; nIndexFirst < m_ListAdapter.getCount(); nIndexFirst++)
				if(m_ListAdapter.getItemType(nIndexFirst) == 6)break;
			if(nIndexFrom >= nIndexFirst && nIndexFrom < m_ListAdapter.getCount() - 2)return true;
			else return false;
		}
		return false;
	}
	
	public boolean onItemDragMoveItems(int nIndexFrom, int nIndexCurrent)
	{
		// Applies the same range rule to the row currently under the drag, so a deviation cannot
		// be dropped onto the header, search or trailing rows.
		if(m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndexFirst = 0;
			for(; nIndexFirst < m_ListAdapter.getCount(); nIndexFirst++)
				if(m_ListAdapter.getItemType(nIndexFirst) == 6)break;
			if(nIndexCurrent >= nIndexFirst && nIndexCurrent < m_ListAdapter.getCount() - 2)return true;
			else return false;
		}
		return false;
	}
	
	public void onItemDragMoved(int nIndexFrom, int nIndexCurrent)
	{
		// After a drop, each deviation's Positions value is rewritten to match on-screen order.
		// Rows from 1 to count-3 are visited, and those with no attached object are skipped
		// without advancing the counter. Example: rows showing XML indices 2, 0 and 1 give
		// deviation 2 Positions 0, deviation 0 Positions 1 and deviation 1 Positions 2.
		if(m_CertInfo.GetPageCurrent() == 3)
		{
			XMLNodeList	pXMLList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			int			nPosition = 0;
			for(int nIndex = 1; nIndex  < m_ListAdapter.getCount() - 2; nIndex++)
			{
				ItemDeviation pSelected = (ItemDeviation)m_ListAdapter.getItemObject(nIndex);
				// szXMLIndex is the position of the deviation in the list it was loaded from, and
				// it selects the node in the //Deviations/Deviation node list.
				if(pSelected == null || Common.StringToInt(pSelected.szXMLIndex) > pXMLList.getLength())continue;
				Node pXMLDeviation = pXMLList.item(Common.StringToInt(pSelected.szXMLIndex));
				if(pXMLDeviation != null)
					m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nPosition), pXMLDeviation);
				nPosition++;
			}
		}
	}
	
	public boolean onItemDeleteAllowed(int nIndex)
	{
		// Deletion uses the same window as dragging: from the first type-6 row up to count-3
		// inclusive, which equals "below count-2".
		if(m_CertInfo.GetPageCurrent() == 3)
		{
			int nIndexFirst = 0;
			for(; nIndexFirst < m_ListAdapter.getCount(); nIndexFirst++)
				if(m_ListAdapter.getItemType(nIndexFirst) == 6)break;
			if(nIndex >= nIndexFirst && nIndex <= m_ListAdapter.getCount() - 3)return true;
			else return false;
		}
		return false;
	}
	
	public void onItemDeleted(int nIndex)
	{
		// Removes the deviation node named by the row's XML index. The remaining deviations are
		// then renumbered 0..n-1 in the order CertificateGetDeviations returns them, so Positions
		// has no gap. Example: four deviations with the second deleted leaves three, numbered 0, 1
		// and 2. The page is then rebuilt.
		ItemDeviation pItem = (ItemDeviation)m_ListAdapter.getItemObject(nIndex);
		Node pXMLNode = m_CertInfo.CertificateGetDeviation("Main", pItem.szXMLIndex, false);
		if(pXMLNode != null)pXMLNode.getParentNode().removeChild(pXMLNode);
		XMLNodeList	pXMLList = m_CertInfo.CertificateGetDeviations();
		for(int i = 0; i < pXMLList.getLength(); i++)
		{
			pXMLNode = pXMLList.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), pXMLNode);
		}
		onPageLoad();
	}
	
//Save Stage
	@Override
	protected void onSaveInstanceState(Bundle savedState) 
	{
		// Saves the visible page, then persists and closes the certificate through
		// onUpdateXML(true).
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true))return;
	}	

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// Back persists and closes the certificate before the activity finishes. onCreate reopens
		// it if the screen is created again.
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(true))return;
		
		super.onBackPressed();
	}
	
//Buttons
	public void onButtonBack(View v) 
	{
		// There is nothing before the first page, so no save is done either.
		if(m_CertInfo.GetPageFirst())return;

		m_ListAdapter.hideKeyboards(v);
		// The visible page is written into the document but not persisted, and only then does the
		// page index move.
		if(!onUpdateXML(false))return;
		
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	
	public void onButtonNext(View v) 
	{
		// Mirrors onButtonBack: nothing happens on the last page, otherwise the page is saved and
		// the index advanced.
		if(m_CertInfo.GetPageLast())return;

		m_ListAdapter.hideKeyboards(v);
		if(!onUpdateXML(false))return;
		
		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	public void onButtonJump(View v) 
	{		
		View 					Dialogue 	= LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView 				ListView 	= (ListView)Dialogue.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter ListAdapter = new ControlDialogOptionsAdapter(this);

		// The list position becomes the page index in SetPageCurrent, so these ten titles must
		// stay in the same order as the dispatch in onPageLoad and onUpdateXML.
		ListAdapter.addItem("Certificate Info");
		ListAdapter.addItem("Client and Installation Address");
		ListAdapter.addItem("Details Of The Installation");
		ListAdapter.addItem("Details Of Deviations");
		ListAdapter.addItem("Purpose Of The System");
		ListAdapter.addItem("Categories Of Operation");
		ListAdapter.addItem("Results Of Inspection And Testing");
		ListAdapter.addItem("Instruments");
		ListAdapter.addItem("Related Reference Documents");
		ListAdapter.addItem("Declaration");

		// GetListJumptTo may append further entries after the ten fixed pages, and their positions
		// continue the page numbering.
		m_CertInfo.GetListJumptTo(ListAdapter);
		// The current page's entry is shown checked.
		ListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(Dialogue);
		final AlertDialog	dialog		= builder.create();
		ListView.setAdapter(ListAdapter);
		ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// When the options adapter handles the click itself and returns true, the dialog
				// stays open and no page change happens.
				if(ListAdapter.onItemClick(parent, view, position, id, dialog))return;
				dialog.dismiss();

				// The page being left is saved into the document before the index changes,
				// otherwise its edits would be lost when onPageLoad rebuilds the adapter.
				if (!onUpdateXML(false)) return;
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
			}
		});
		dialog.show();
	}
	
	public void onButtonOptions(View v) 
	{		
		// Saved before the menu is built so that every option acts on the values currently on
		// screen.
		if(!onUpdateXML(false))return;

		View 					Dialogue 	= LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView 				ListView 	= (ListView)Dialogue.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter ListAdapter = new ControlDialogOptionsAdapter(this);
		// GetListOptions fills the entries, each carrying an ItemCertInfo menu id as its item
		// data.
		m_CertInfo.GetListOptions(ListAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(Dialogue);
		final AlertDialog	dialog	= builder.create();
		ListView.setAdapter(ListAdapter);
		ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(ListAdapter.onItemClick(parent, view, position, id, dialog))return;
				dialog.dismiss();

				// Dispatches on the menu id stored with the chosen entry. The save-as, status,
				// auto-fill and continuation-add cases each cover a FIRST..LAST range and pass the
				// exact id on, so the handler can tell the members of each range apart.
				int nID = ListAdapter.getItemData(position);
				if(nID == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if(nID == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if(nID == ItemCertInfo.MENU_SAVETO_DROPBOX || nID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nID == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(nID);
				else if(nID == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if(nID == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if(nID == ItemCertInfo.MENU_NOTES)
					onButtonNotes();
				else if(nID == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if(nID >= ItemCertInfo.MENU_SAVEAS_FIRST && nID <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(nID);
				else if(nID >= ItemCertInfo.MENU_STATUS_FIRST && nID <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(nID);
				else if(nID >= ItemCertInfo.MENU_AUTOFILL_FIRST && nID <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(nID);
				else if(nID == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if(nID >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nID <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(nID);
				else if(nID == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
				else if(nID == ItemCertInfo.MENU_COPYITEMS)
					onButtonDevationsCopy();
				else if(nID == ItemCertInfo.MENU_PASTEITEMS || nID == ItemCertInfo.MENU_PASTEASNEWITEMS)
					onButtonDevationsPaste(nID);
				else if(nID == ItemCertInfo.MENU_DELETEITEMS)
					onButtonDevationsDeleteAll();
			}
		});
		dialog.show();
	}
	
//Options
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export persists and closes the certificate first, so the export task reads the saved
		// file.
		if(!onUpdateXML(true))return;

		CertificateSharedExportProgress progress = new CertificateSharedExportProgress(this);
		progress.addFile(m_CertInfo);
		// Runs the export task for the single certificate added above, with no extra arguments.
		progress.execute(new String[0]);
	}

	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Email saves the page into the document without persisting or closing it, then builds a
		// PDF through CertificatePDFProgress.
		if(!onUpdateXML(false))return;

		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);
		progress.execute("");
	}
	
	public void onButtonSaveToCloud(int nID)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(!onUpdateXML(false))return;

		CertificatePDFProgress progress = new CertificatePDFProgress(this);
		progress.addFile(m_CertInfo);
		// The final else branch sets OneDrive for any id that is not Dropbox or Google Drive. The
		// options dispatch only calls this handler with those three cloud ids.
		if(nID == ItemCertInfo.MENU_SAVETO_DROPBOX)
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if(nID == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else
			progress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		progress.execute("");
	}
	
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The return value is ignored here, and the certificate stays open so each page can be
		// reloaded below.
		onUpdateXML(false);
		// Remembered so the original page can be restored when nothing is missing.
		int 		nPageCurrent	= m_CertInfo.m_nPageCurrent;
		boolean		bFound			= false;
		// Checks pages 1 to m_nPageCountMain-1, so page 0 and any continuation pages are not
		// validated.
		for(int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
			m_CertInfo.m_nPageCurrent = i;
			// Each page is loaded into the adapter so its required and empty flags can be tested
			// row by row.
			onPageLoad();
			for(int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				if(m_ListAdapter.getItemRequired(j) && m_ListAdapter.getItemEmpty(j))
				{
					// Every required empty row on the page is marked, but only the first one found
					// moves the selection.
					m_ListAdapter.setItemValidating(j, true);
					if(!bFound)
					{
						// Selects the row above the first missing field so it appears with one row
						// of context. At row 0 the row itself is selected.
						if(j > 0)m_ListView.setSelection(j - 1);
						else m_ListView.setSelection(j);
					}
					bFound = true;
				}
			}
			// Stops at the first page with any missing field. That page stays displayed and
			// m_nPageCurrent keeps pointing to it.
			if(bFound)break;
		}
		if(!bFound)
		{
			// With nothing missing, the page the user started on is reloaded before the success
			// message.
			m_CertInfo.m_nPageCurrent = nPageCurrent;
			onPageLoad();
			
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.app_name);
			alertDialog.setMessage("The current certificate has been successfully validated.");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			alertDialog.setCancelable(true);
			AlertDialog dialog = alertDialog.create();
			dialog.show();
		}		
	}
	
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent	intent = new Intent(this, CertificateAttachments.class);
		// Passes on the "data" parcelable from the launching intent, so the attachments screen
		// works on the same certificate.
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE);
	}
	
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent	intent = new Intent(this, CertificateNotes.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE);
	}
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Deletion is refused when the "Delete" setting in security.xml reads "0".
		if(Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.app_name);
		if(m_CertInfo.m_bTemplate)alertDialog.setMessage("Are you sure you want to delete the current template?");
		else alertDialog.setMessage("Are you sure you want to delete the current certificate?");
		// The positive button is labelled "No" and only cancels. The negative button, labelled
		// "Yes", sends the certificate to the recycle bin and finishes the activity.
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{				
			public void onClick(DialogInterface dialog, int which) 
			{
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		alertDialog.setCancelable(true);
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
	
	public void onButtonSaveAs(final int nMenuID)
	{	
		m_ListAdapter.hideKeyboards(m_ListView);
		// Save-as is refused when the "SaveAs" setting in security.xml reads "0".
		if(Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}
		
		String szTitle = "Save as New Certificate";
		String szMessage = "";
		String szNumber = "";
		boolean	bTemplate = false;
		if(nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			// A new certificate copy starts with the current certificate number in the dialog.
			szNumber = m_CertInfo.GetCertificateNumber();
			szMessage = "You can enter your new certificate information below.";
		}
		else if(nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			bTemplate = true;
			szTitle = "Save as Template";
			// szMessage is still "" at this point, so the number field for a template starts
			// blank.
			szNumber = szMessage;
			szMessage = "You can enter your new template information below.";
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szTitle)
				.setLabel(szMessage)
				.setCertNumber(szNumber)
				.setTemplate(bTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener()
				{
					@Override
					public void onClick(DialogInterface dialog, String szName, String szCertNumber)
					{
						// A non-empty number entered for a certificate also advances the stored
						// next certificate number.
						if(nMenuID == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals(""))
							m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
						onPage1_SaveAs(nMenuID, szName, szCertNumber);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.build()
				.show();
	}

	public void onButtonStatus(int nMenuID)
	{
		// The visible page is saved first so the status change applies to current values.
		if(!onUpdateXML(false))return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuID);
	}

	public void onButtonAutoFill(int nMenuID)
	{
		if(!onUpdateXML(false))return;
		// Auto-fill receives the adapter, so it can work with the rows of the visible page.
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuID, m_ListAdapter);
	}

	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Persists and closes the certificate before the reminder screen opens, and ignores the
		// return value.
		onUpdateXML(true);
		Intent	intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}

	public void onButtonContinuationAdd(int nMenuID)
	{
		if(!onUpdateXML(false))return;
		// After a continuation page is added, the editor jumps to the last page, where the new
		// page is expected to appear.
		m_CertInfo.CertificateContinuation_Add(nMenuID);
		m_CertInfo.SetPageLast();
		onPageLoad();
	}

	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage("Are you sure you want to delete the current continuation page?");
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{				
			public void onClick(DialogInterface dialog, int which) 
			{
				m_CertInfo.CertificateContinuation_Remove();
				// After removal the editor returns to the first page, since the continuation page
				// that was showing no longer exists.
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		alertDialog.setCancelable(true);
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
	
	public void onButtonDevationsCopy()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// ItemCopyDeviations is a static clipboard shared by every screen that reads it. The flag
		// marks it as filled even when the certificate has no deviations, in which case the list
		// stays empty.
		ItemCopyDeviations.bGotData = true;
		// Empties the clipboard list so only this certificate's deviations remain in it.
		ItemCopyDeviations.szItems.removeAll(ItemCopyDeviations.szItems);
		XMLNodeList pXMLList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
		for(int i = 0; i < pXMLList.getLength(); i++)
		{
			Node pXMLNode = pXMLList.item(i);
			ItemCopyDeviation Item = new ItemCopyDeviation();
			// Only Positions, Declaration, RequirementNo and Description are copied, all as
			// strings.
			Item.szPosition = m_CertInfo.m_pXMLDoc.getNodeValue("Positions", pXMLNode);
			Item.szDeclaration = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pXMLNode);
			Item.szRequirementNo = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pXMLNode);
			Item.szDescription = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pXMLNode);
			ItemCopyDeviations.szItems.add(Item);
		}
	}
	
	public void onButtonDevationsPaste(int nMenuID)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Nothing is pasted until a copy has been made.
		if(!ItemCopyDeviations.bGotData)return;

		int nPosition = 0;
		// "Paste" replaces every existing deviation by removing the whole Deviations element.
		// Copied positions are then kept as they are.
		if(nMenuID == ItemCertInfo.MENU_PASTEITEMS)
		{
			Node pXMLNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
			if(pXMLNode != null)pXMLNode.getParentNode().removeChild(pXMLNode);
		}
		else
		{
			XMLNodeList	pXMLList = m_CertInfo.m_pXMLDoc.getNodesFromPath("//Deviations/Deviation");
			// "Paste as new" appends, so copied positions are shifted by the number of deviations
			// already present.
			nPosition = pXMLList.getLength();
		}
		for(int i = 0; i < ItemCopyDeviations.szItems.size(); i++)
		{
			ItemCopyDeviation Item = ItemCopyDeviations.szItems.get(i);
			
			// Asks for a deviation with XML index "-1" and the create flag set, and fills the node
			// that comes back.
			Node pXMLNode = m_CertInfo.CertificateGetDeviation("Main", "-1", true);
			if(nMenuID == ItemCertInfo.MENU_PASTEITEMS)
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Item.szPosition, pXMLNode);
			else
				m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(Common.StringToInt(Item.szPosition) + nPosition), pXMLNode);
			
			m_CertInfo.m_pXMLDoc.setNodeValue("Declaration", Item.szDeclaration, pXMLNode);
			m_CertInfo.m_pXMLDoc.setNodeValue("RequirementNo", Item.szRequirementNo, pXMLNode);
			m_CertInfo.m_pXMLDoc.setNodeValue("Description", Item.szDescription, pXMLNode);
			
		}
		onPageLoad();
	}
	
	public void onButtonDevationsDeleteAll()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(R.string.app_name);
		alertDialog.setMessage("Are you sure you want to delete all deviations?");
		alertDialog.setPositiveButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
		{				
			public void onClick(DialogInterface dialog, int which) 
			{
				m_ListAdapter.hideKeyboards(m_ListView);
				// Removes the whole Deviations element, so every deviation goes at once. The page
				// is rebuilt afterwards.
				Node pXMLNode = m_CertInfo.m_pXMLDoc.getNodeFromPath("//Deviations");
				if(pXMLNode != null)pXMLNode.getParentNode().removeChild(pXMLNode);
				onPageLoad();
			}
		});
		alertDialog.setCancelable(true);
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
	
//Loads
	public void onPageLoad()
	{
		// The list is detached before the adapter is emptied and refilled, and reattached once the
		// new page's rows are complete.
		m_ListView.setAdapter(null);
		m_ListAdapter.removeAll();

		// Page indices 0 to 9 map to onPage1_Load to onPage10_Load. Any other index loads a
		// continuation page.
		if(m_CertInfo.GetPageCurrent() == 0)onPage1_Load();
		else if(m_CertInfo.GetPageCurrent() == 1)onPage2_Load();
		else if(m_CertInfo.GetPageCurrent() == 2)onPage3_Load();
		else if(m_CertInfo.GetPageCurrent() == 3)onPage4_Load(m_szSearchDeviations);
		else if(m_CertInfo.GetPageCurrent() == 4)onPage5_Load();
		else if(m_CertInfo.GetPageCurrent() == 5)onPage6_Load();
		else if(m_CertInfo.GetPageCurrent() == 6)onPage7_Load();
		else if(m_CertInfo.GetPageCurrent() == 7)onPage8_Load();
		else if(m_CertInfo.GetPageCurrent() == 8)onPage9_Load();
		else if(m_CertInfo.GetPageCurrent() == 9)onPage10_Load();
		else onPage11_LoadContinuation();
		
		m_ListView.setAdapter(m_ListAdapter);
		Button Button = (Button)findViewById(R.id.backbutton);
		// Back is disabled on the first page and Next on the last, matching the early returns in
		// onButtonBack and onButtonNext.
		if(m_CertInfo.GetPageFirst())Button.setEnabled(false);
		else Button.setEnabled(true);	
		Button = (Button)findViewById(R.id.nextbutton);
		if(m_CertInfo.GetPageLast())Button.setEnabled(false);
		else Button.setEnabled(true);
	}

	public void onPage1_Load()
	{
		m_ListAdapter.addItemSectionHeader("Certificate Info");

		String szName;
		// A document with no root is a certificate not created yet, so a generated name and the
		// next number are offered instead of stored values.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)szName = m_CertInfo.GetCertificateNameNew(false);
		else szName = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szName);

		String szCertNumber;
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)szCertNumber = m_CertInfo.GetCertificateNumber();
		else szCertNumber = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szCertNumber);

		// The template combo appears only for a new certificate when templates exist. As the
		// fourth row it has index 3, which setItemData addresses.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound())
		{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
	}
	
	public void onPage1_Save()
	{
		// The first save of a new certificate creates the document and writes its defaults before
		// the page values.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "LightingPeriodicInspection");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			// The 23 characters give one digit per result question on page index 6, whose load
			// reads indices 0 to 22.
			m_CertInfo.CertificateWrite("Main", "ResultsInspection", "00000000000000000000000");
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
			m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
			m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
			// A non-empty number typed on the page advances the stored next certificate number.
			if(!m_ListAdapter.getItemValue(2).equals(""))
				m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
			// Updates the launching intent once the certificate exists, so later reads of
			// getIntent see the new record.
			m_CertInfo.CertificateUpdateIntent(getIntent());
		}

		String szName = m_ListAdapter.getItemValue(1);
		// An empty reference is replaced with a generated name, so the certificate is never stored
		// without one.
		if(szName.equals(""))szName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
	}
	
	public void onPage1_SelchangeTemplate(String szFilename)
	{
		// The template content replaces the document first. The name and number typed on page 1
		// are then written back so they survive the template load.
		m_CertInfo.CertificateSaveFromTemplate(szFilename);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if(!m_ListAdapter.getItemValue(2).equals(""))
			m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
		
		onPageLoad();
	}
	
	public void onPage1_SaveAs(int nMenuID, String szName, String szCertNumber)
	{
		// The copy is made first, and the new name, number and template flag are written into it.
		// Template is "1" only for the template menu id.
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		if(nMenuID == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
			m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else m_CertInfo.CertificateWrite("Certificates", "Template", "0");

		// Page 1 is reloaded only when it is showing, so its fields show the new name and number.
		if(m_CertInfo.GetPageCurrent() == 0)onPageLoad();
		m_CertInfo.CertificateUpdateIntent(getIntent());
	}
	
	public void onPage2_Load()
	{
		// Row layout: 0 client header, 1 to 5 client name, three address lines and postcode, 6
		// installation header, 7 to 11 the same fields. onPage2_Save reads these indices.
		m_ListAdapter.addItemSectionHeader("Client Address");
		String szValue;
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "client", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		m_ListAdapter.addItemSectionHeader("Installation Address");
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szValue, 120, "installation", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
		m_ListAdapter.addItemEditLeftWithList("Address:", szValue, 120, "postcodelookup", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Only client name, first address line and postcode are required, and onButtonValidate
		// checks these flags.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
	}

	public void onPage2_Save()
	{
		// Client and installation IDs are reset to "-1", so the typed text is what the certificate
		// stores.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
		m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
		m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress2", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Certificates", "ClientAddress3", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Certificates", "ClientPostCode", m_ListAdapter.getItemValue(5));
		// Both addresses are also stored in the address book. The second-to-last argument is "0"
		// for the client and "1" for the installation.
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
		String szDetails = m_CertInfo.CertificateRead("Main", "Details1");
		// Row 1 is the only input on this page and is read back by onPage3_Save.
		m_ListAdapter.addItemEditMultiWithList("Extent of the installation covered by this certificate:", szDetails, "Extents", R.drawable.icon_listitem_quicklist);	
	}
	
	public void onPage3_Save()
	{
		m_CertInfo.CertificateWrite("Main", "Details1", m_ListAdapter.getItemValue(1));
		// The text is also added to the "Extents" quick list offered by the row's list button.
		Common.UpdateQuickList("Extents", m_ListAdapter.getItemValue(1), this);
	}

	public void onPage4_Load(String szSearch)
	{
		// The filter is lower-cased with a fixed English locale and trimmed. Matching below uses
		// the same locale, so case folding does not depend on the device language.
		String szFilter = szSearch.toLowerCase(Locale.ENGLISH).trim();

		m_ListAdapter.addItemSectionHeader("Details Of Deviations");
		m_ListAdapter.addItemSearch("Search Deviations", szSearch);
		// Adds a placeholder at row 2 only when filtering. Its text is replaced once the matches
		// are counted.
		if(!szFilter.equals(""))m_ListAdapter.addItemStaticB("Found: 0 Deviations.", false);

		int		nFound		= 0;
		XMLNodeList	pXMLList = m_CertInfo.CertificateGetDeviations();
		for(int i = 0; i < pXMLList.getLength(); i++)
		{
			Node pXMLDeviation = pXMLList.item(i);
			String szDeclaration = "Declaration: ";
			String szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Declaration", pXMLDeviation);
			// Empty fields leave the bare label, so every row shows both lines, and the filter is
			// matched against the same text the user sees.
			if(!szValue.equals(""))szDeclaration = "Declaration: " + szValue;
			
			String szClause = "Clause number: ";
			szValue = m_CertInfo.m_pXMLDoc.getNodeValue("RequirementNo", pXMLDeviation);
			if(!szValue.equals(""))szClause = "Clause number: " + szValue;
			
			szClause += "\nDetails of Deviation: ";
			szValue = m_CertInfo.m_pXMLDoc.getNodeValue("Description", pXMLDeviation);
			if(!szValue.equals(""))szClause += szValue;
			
			boolean	bAdd = true;
			if(!szFilter.equals(""))
				if(!szDeclaration.toLowerCase(Locale.ENGLISH).contains(szFilter) && !szClause.toLowerCase(Locale.ENGLISH).contains(szFilter))bAdd = false;
			if(bAdd)
			{
				int nItem = m_ListAdapter.addItemArrowWithIcon(szDeclaration, szClause, R.drawable.icon_listitemedit2);
				ItemDeviation Item = new ItemDeviation();
				// The stored index is the deviation's position in the CertificateGetDeviations
				// list, not its row on screen. Drag, delete and the editor all look the deviation
				// up by this value.
				Item.szXMLIndex = Integer.toString(i);
				m_ListAdapter.setItemObject(nItem, Item);
				nFound++;
			}
		}
		// The header shows a count only when more than one deviation is listed.
		if(nFound > 1)m_ListAdapter.getItem(0).setText("Details Of Deviations (" + nFound + ")");
		
		// Example: the search "emergency" with one match gives "Found: 1 Deviation matching
		// "emergency".". Any other count uses the plural form.
		if(!szFilter.equals(""))
			if(nFound == 1)m_ListAdapter.setItemText(2, "Found: 1 Deviation matching \"" + szSearch + "\".");
			else m_ListAdapter.setItemText(2, "Found: " + nFound + " Deviations matching \"" + szSearch + "\".");

		// These two rows always end the page. The "count-1" and "count-2" bounds in the drag and
		// delete handlers keep them out of reach.
		m_ListAdapter.addItemSectionHeader("");		
		int nItem = m_ListAdapter.addItemArrowWithIcon("Add New Deviation", "", R.drawable.icon_listitemadd);
		ItemDeviation Item = new ItemDeviation();
		// "-1" tells the editor to create a deviation, and onActivityResult scrolls to the end
		// when it sees that value.
		Item.szXMLIndex = "-1";
		m_ListAdapter.setItemObject(nItem, Item);
	}
	
	public void onPage4_Save(){}

	public void onPage4_ButtonDeviation(int nItem)
	{
		// Opening "Add New Deviation" clears the filter, so the new deviation is listed when the
		// page is rebuilt.
		if(nItem == m_ListAdapter.getCount() - 1)m_szSearchDeviations = "";
		
		ItemDeviation pItem = (ItemDeviation)m_ListAdapter.getItemObject(nItem);
		Intent	intent = new Intent(this, CertificateLightingDeviation.class);
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		// Record id, section and XML index let the deviation editor find the same node in this
		// certificate.
		intent.putExtra("recordid", m_CertInfo.m_szRecordId);
		intent.putExtra("section", "Main");
		intent.putExtra("xmlindex", pItem.szXMLIndex);
		startActivityForResult(intent, DEVIATION_RETURN_VALUE);

	}
	
	public void onPage5_Load()
	{
		m_ListAdapter.addItemSectionHeader("Purpose Of The System");
		String szValue = m_CertInfo.CertificateRead("Main", "PurposeInstalled");
		// Each tick row reads its own character of the stored string at the index passed, 0 to 5
		// here and 0 to 3 for the arrangement rows.
		m_ListAdapter.addItemCheckTickNA("Emergency escape lighting", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Emergency safety lighting", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("Open area lighting", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("Standby lighting", szValue, 3);
		m_ListAdapter.addItemCheckTickNA("Partial standby lighting", szValue, 4);
		m_ListAdapter.addItemCheckTickNA("High risk task area lighting", szValue, 5);

		m_ListAdapter.addItemSectionHeader("Installation Arrangement");
		szValue = m_CertInfo.CertificateRead("Main", "Arrangement");
		m_ListAdapter.addItemCheckTickNA("Self-contained emergency luminaire", szValue, 0);
		m_ListAdapter.addItemCheckTickNA("Central battery system", szValue, 1);
		m_ListAdapter.addItemCheckTickNA("Combined emergency luminaire", szValue, 2);
		m_ListAdapter.addItemCheckTickNA("Standby generator system", szValue, 3);
	}
	
	public void onPage5_Save()
	{
		// Rows 1 to 6 and rows 8 to 11 are joined in row order, so each character lands at the
		// index its row read on load. Row 7 is the arrangement header.
		String szValue = m_ListAdapter.getItemValue(1) + m_ListAdapter.getItemValue(2) + m_ListAdapter.getItemValue(3) + m_ListAdapter.getItemValue(4) + m_ListAdapter.getItemValue(5) + m_ListAdapter.getItemValue(6);
		m_CertInfo.CertificateWrite("Main", "PurposeInstalled", szValue);
		
		szValue = m_ListAdapter.getItemValue(8) + m_ListAdapter.getItemValue(9) + m_ListAdapter.getItemValue(10) + m_ListAdapter.getItemValue(11);
		m_CertInfo.CertificateWrite("Main", "Arrangement", szValue);
	}
	
	public void onPage6_Load()
	{
		m_ListAdapter.addItemSectionHeader("Categories Of Operation");
		// Rows 1 to 8 are two sets of type, mode, facilities and duration combos, and each reads
		// its choices from the named list.
		String szValue = m_CertInfo.CertificateRead("Main", "CategoryType1");
		m_ListAdapter.addItemComboRight("Type:", szValue, "LightingPeriodicType");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryMode1");
		m_ListAdapter.addItemComboRight("Mode:", szValue, "LightingPeriodicMode");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryFacilities1");
		m_ListAdapter.addItemComboRight("Facilities:", szValue, "LightingPeriodicFacilities");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryDuration1");
		m_ListAdapter.addItemComboRight("Duration:", szValue, "LightingPeriodicDuration");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryType2");
		m_ListAdapter.addItemComboRight("Type:", szValue, "LightingPeriodicType");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryMode2");
		m_ListAdapter.addItemComboRight("Mode:", szValue, "LightingPeriodicMode");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryFacilities2");
		m_ListAdapter.addItemComboRight("Facilities:", szValue, "LightingPeriodicFacilities");
		szValue = m_CertInfo.CertificateRead("Main", "CategoryDuration2");
		m_ListAdapter.addItemComboRight("Duration:", szValue, "LightingPeriodicDuration");
	}
	
	public void onPage6_Save()
	{
		m_CertInfo.CertificateWrite("Main", "CategoryType1", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Main", "CategoryMode1", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "CategoryFacilities1", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "CategoryDuration1", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Main", "CategoryType2", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "CategoryMode2", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Main", "CategoryFacilities2", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Main", "CategoryDuration2", m_ListAdapter.getItemValue(8));
	}

	public void onPage7_Load()
	{
		m_ListAdapter.addItemSectionHeader("Results Of Inspection And Testing");
		String szValue = m_CertInfo.CertificateRead("Main", "ResultsInspection");

		// Each question adds a label row and a check row, so question k is at row 2k+2. The 23
		// checks sit at the even rows 2 to 46.
		m_ListAdapter.addItemStaticB("4.2");
		String szResult = "0";
		// A stored digit maps to a check value: '1' to "6", '2' to "7", '3' to "2", and anything
		// else to "0". The stored string must have at least 23 characters, as the default written
		// by onPage1_Save has.
		if(szValue.charAt(0) == '1')szResult = "6";
		else if(szValue.charAt(0) == '2')szResult = "7";
		else if(szValue.charAt(0) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Plans are available and correct", szResult, 0);

		m_ListAdapter.addItemStaticB("5.2.5; 5.2.6");
		szResult = "0";
		if(szValue.charAt(1) == '1')szResult = "6";
		else if(szValue.charAt(1) == '2')szResult = "7";
		else if(szValue.charAt(1) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Adequate illumination is provided under test conditions, for safe movement on escape routes and open areas (This can be checked by visual inspection and checking that the illumination from the luminaires is not obscured and that minimum design spacings have been met)", szResult, 0);

		m_ListAdapter.addItemStaticB("4.2; 5.2.8");
		szResult = "0";
		if(szValue.charAt(2) == '1')szResult = "6";
		else if(szValue.charAt(2) == '2')szResult = "7";
		else if(szValue.charAt(2) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Luminaires correctly positioned and oriented as shown on the plans", szResult, 0);

		m_ListAdapter.addItemStaticB("11");
		szResult = "0";
		if(szValue.charAt(3) == '1')szResult = "6";
		else if(szValue.charAt(3) == '2')szResult = "7";
		else if(szValue.charAt(3) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Original design still valid", szResult, 0);

		m_ListAdapter.addItemStaticB("5.3.3");
		szResult = "0";
		if(szValue.charAt(4) == '1')szResult = "6";
		else if(szValue.charAt(4) == '2')szResult = "7";
		else if(szValue.charAt(4) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("All escape route safety signs and other safety signs, such as fire fighting equipment location signs visible with the normal lighting extinguished", szResult, 0);

		m_ListAdapter.addItemStaticB("5.2.8");
		szResult = "0";
		if(szValue.charAt(5) == '1')szResult = "6";
		else if(szValue.charAt(5) == '2')szResult = "7";
		else if(szValue.charAt(5) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Correct application and siting of emergency escape lighting", szResult, 0);

		m_ListAdapter.addItemStaticB("7.4");
		szResult = "0";
		if(szValue.charAt(6) == '1')szResult = "6";
		else if(szValue.charAt(6) == '2')szResult = "7";
		else if(szValue.charAt(6) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Luminaires conform to BS EN 60598-2-22", szResult, 0);

		m_ListAdapter.addItemStaticB("6.7");
		szResult = "0";
		if(szValue.charAt(7) == '1')szResult = "6";
		else if(szValue.charAt(7) == '2')szResult = "7";
		else if(szValue.charAt(7) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Luminaires have an appropriate Ingress Protection rating for their location", szResult, 0);

		m_ListAdapter.addItemStaticB("8");
		szResult = "0";
		if(szValue.charAt(8) == '1')szResult = "6";
		else if(szValue.charAt(8) == '2')szResult = "7";
		else if(szValue.charAt(8) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Wiring systems comply with the requirements of BS 7671", szResult, 0);

		m_ListAdapter.addItemStaticB("8.2");
		szResult = "0";
		if(szValue.charAt(9) == '1')szResult = "6";
		else if(szValue.charAt(9) == '2')szResult = "7";
		else if(szValue.charAt(9) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Fire protection of central wiring systems satisfactory (including cable supports)", szResult, 0);

		m_ListAdapter.addItemStaticB("8.2.6");
		szResult = "0";
		if(szValue.charAt(10) == '1')szResult = "6";
		else if(szValue.charAt(10) == '2')szResult = "7";
		else if(szValue.charAt(10) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Emergency escape lighting circuits correctly segregated from other supplies", szResult, 0);

		m_ListAdapter.addItemStaticB("8.2.12");
		szResult = "0";
		if(szValue.charAt(11) == '1')szResult = "6";
		else if(szValue.charAt(11) == '2')szResult = "7";
		else if(szValue.charAt(11) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Wiring to emergency lighting supply power sources in a fixed installation,where a specialist plug and socket arrangement is used, is protected against unauthorised interference", szResult, 0);

		m_ListAdapter.addItemStaticB("8.3.3");
		szResult = "0";
		if(szValue.charAt(12) == '1')szResult = "6";
		else if(szValue.charAt(12) == '2')szResult = "7";
		else if(szValue.charAt(12) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("A sufficient number of suitably located test facilities are provided", szResult, 0);

		m_ListAdapter.addItemStaticB("8.3.5");
		szResult = "0";
		if(szValue.charAt(13) == '1')szResult = "6";
		else if(szValue.charAt(13) == '2')szResult = "7";
		else if(szValue.charAt(13) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Central power system output voltage range is compatible with the supply voltage range of the luminaires, taking into account supply cable voltage drop", szResult, 0);

		m_ListAdapter.addItemStaticB("10.6");
		szResult = "0";
		if(szValue.charAt(14) == '1')szResult = "6";
		else if(szValue.charAt(14) == '2')szResult = "7";
		else if(szValue.charAt(14) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Instructions for operation and maintenance are available", szResult, 0);

		m_ListAdapter.addItemStaticB("11");
		szResult = "0";
		if(szValue.charAt(15) == '1')szResult = "6";
		else if(szValue.charAt(15) == '2')szResult = "7";
		else if(szValue.charAt(15) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Test records in the log book complete and satisfactory", szResult, 0);

		m_ListAdapter.addItemStaticB("10.6; 10.7; 11");
		szResult = "0";
		if(szValue.charAt(16) == '1')szResult = "6";
		else if(szValue.charAt(16) == '2')szResult = "7";
		else if(szValue.charAt(16) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Instructions together with a suitable log book showing a satisfactory commissioning test available for use by the building occupier", szResult, 0);

		m_ListAdapter.addItemStaticB("12");
		szResult = "0";
		if(szValue.charAt(17) == '1')szResult = "6";
		else if(szValue.charAt(17) == '2')szResult = "7";
		else if(szValue.charAt(17) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Luminaires tested and found to operate for their full rated duration", szResult, 0);

		m_ListAdapter.addItemStaticB("12");
		szResult = "0";
		if(szValue.charAt(18) == '1')szResult = "6";
		else if(szValue.charAt(18) == '2')szResult = "7";
		else if(szValue.charAt(18) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Luminaires clean and undamaged with lamps in good condition", szResult, 0);

		m_ListAdapter.addItemStaticB("10.7; 13");
		szResult = "0";
		if(szValue.charAt(19) == '1')szResult = "6";
		else if(szValue.charAt(19) == '2')szResult = "7";
		else if(szValue.charAt(19) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Building occupier and their staff trained on suitable maintenance, testing and operating procedures, or a current maintenance contract is in place", szResult, 0);

		m_ListAdapter.addItemStaticB("13.3.2");
		szResult = "0";
		if(szValue.charAt(20) == '1')szResult = "6";
		else if(szValue.charAt(20) == '2')szResult = "7";
		else if(szValue.charAt(20) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Evidence of servicing of Central Battery System (in line with manufacturer's procedures); in-house or current maintenance contract is in place", szResult, 0);

		m_ListAdapter.addItemStaticB("13.3.3");
		szResult = "0";
		if(szValue.charAt(21) == '1')szResult = "6";
		else if(szValue.charAt(21) == '2')szResult = "7";
		else if(szValue.charAt(21) == '3')szResult = "2";
		m_ListAdapter.addItemCheckYesNoNA("Evidence of servicing of Standby Generator System (in line with manufacturer's procedures); in-house or current maintenance contract is in place", szResult, 0);

		m_ListAdapter.addItemStaticB("12");
		szResult = "0";
		if(szValue.charAt(22) == '1')szResult = "6";
		else if(szValue.charAt(22) == '2')szResult = "7";
		else if(szValue.charAt(22) == '3')szResult = "2";
		// The last question reads character 22, so the string written by onPage7_Save must keep
		// all 23 digits in question order.
		m_ListAdapter.addItemCheckYesNoNA("After test, each luminaire charging indicator operates correctly", szResult, 0);
	}
	
	public void onPage7_Save()
	{
		// Reads the even rows 2 to 46 in order and maps each check value back: "6" to '1', "7" to
		// '2', "2" to '3', and anything else to '0'. Example: values "6", "0", "2" for the first
		// three questions start the string with "103".
		String szResult = "";

		if(m_ListAdapter.getItemValue(2).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(2).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(2).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(4).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(4).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(4).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(6).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(6).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(6).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(8).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(8).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(8).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(10).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(10).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(10).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(12).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(12).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(12).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(14).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(14).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(14).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(16).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(16).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(16).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(18).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(18).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(18).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(20).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(20).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(20).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(22).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(22).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(22).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(24).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(24).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(24).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(26).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(26).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(26).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(28).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(28).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(28).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(30).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(30).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(30).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(32).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(32).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(32).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(34).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(34).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(34).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(36).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(36).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(36).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(38).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(38).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(38).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(40).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(40).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(40).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(42).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(42).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(42).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(44).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(44).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(44).equals("2"))szResult += "3";
		else szResult += "0";

		if(m_ListAdapter.getItemValue(46).equals("6"))szResult += "1";
		else if(m_ListAdapter.getItemValue(46).equals("7"))szResult += "2";
		else if(m_ListAdapter.getItemValue(46).equals("2"))szResult += "3";
		else szResult += "0";

		// Always 23 characters, one per question, so onPage7_Load can index it directly next time.
		m_CertInfo.CertificateWrite("Main", "ResultsInspection", szResult);
	}
	
	public void onPage8_Load()
	{
		m_ListAdapter.addItemSectionHeader("Instruments");
		// Row layout: 0 header, 1 label, 2 and 3 first model and serial, 4 label, 5 and 6 second
		// model and serial, 7 note. onPage8_Save reads rows 2, 3, 5 and 6.
		m_ListAdapter.addItemStaticB("Instrument 1 (Light Meter)");
		String szValue = m_CertInfo.CertificateRead("Main", "Instrument1Model");
		m_ListAdapter.addItemEditRight("Model:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "Instrument1Serial");
		m_ListAdapter.addItemEditRight("Serial Number:", szValue);

		m_ListAdapter.addItemStaticB("Instrument 2 (If Any)");
		szValue = m_CertInfo.CertificateRead("Main", "Instrument2Model");
		m_ListAdapter.addItemEditRight("Model:", szValue);
		szValue = m_CertInfo.CertificateRead("Main", "Instrument2Serial");
		m_ListAdapter.addItemEditRight("Serial Number:", szValue);
		m_ListAdapter.addItemStatic("Where item 2 is carried out by measurement, details of instruments MUST be recorded.");
	}
	
	public void onPage8_Save()
	{
		m_CertInfo.CertificateWrite("Main", "Instrument1Model", m_ListAdapter.getItemValue(2));
		m_CertInfo.CertificateWrite("Main", "Instrument1Serial", m_ListAdapter.getItemValue(3));
		m_CertInfo.CertificateWrite("Main", "Instrument2Model", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Main", "Instrument2Serial", m_ListAdapter.getItemValue(6));
	}
	
	public void onPage9_Load()
	{
		m_ListAdapter.addItemSectionHeader("Related Reference Documents");
		String szValue = m_CertInfo.CertificateRead("Main", "OtherDocs");
		// Row 1 holds the document list and is read back by onPage9_Save.
		m_ListAdapter.addItemEditMultiWithList("Related reference documents and certificate numbers:", szValue, "RelatedDocs", R.drawable.icon_listitem_quicklist);
	}
	
	public void onPage9_Save()
	{
		m_CertInfo.CertificateWrite("Main", "OtherDocs", m_ListAdapter.getItemValue(1));
		// The text is also added to the "RelatedDocs" quick list.
		Common.UpdateQuickList("RelatedDocs", m_ListAdapter.getItemValue(1), this);
	}

	public void onPage10_Load()
	{
		m_ListAdapter.addItemSectionHeader("Next Inpsection");
		String szValue = m_CertInfo.CertificateRead("Main", "NextInspection");
		// Row layout: 1 next inspection, 3 declaration header, 4 to 10 organisation fields, 12
		// engineer, 13 position, 14 date. onPage10_Save reads these indices.
		m_ListAdapter.addItemComboBottom("We RECOMMEND that this installation is further inspected and tested after an interval of not more than:", szValue, "NextInspection");
		m_ListAdapter.addItemStatic("Enter interval in accordance with Clause 7.2 of BS EN 50172: 2004  / BS 5266-8: 2004.");

		m_ListAdapter.addItemSectionHeader("Declaration");
		szValue = m_CertInfo.CertificateRead("Organisation1", "Name");
		m_ListAdapter.addItemComboLeft("Trading Title:", szValue, "Organisations", 140);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address1");
		m_ListAdapter.addItemEditLeft("Address:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address2");
		int nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		m_ListAdapter.setItemRequired(nItem, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Address3");
		nItem = m_ListAdapter.addItemEditLeft("", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.setItemRequired(nItem, false);
		m_ListAdapter.setItemRequired(nItem, false);
		szValue = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		szValue = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szValue, 140, InputType.TYPE_CLASS_NUMBER);
		szValue = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szValue, 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.addItemStaticB("The extent of liability of the signatory is limited to the work described above as the subject of this certificate.");
		ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
		m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);
		m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
		szValue = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is shown in UK form. onPage10_Save converts it back with GetDateUS
		// before writing.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szValue), 140);
	}
	
	public void onPage10_Save()
	{
		m_CertInfo.CertificateWrite("Main", "NextInspection", m_ListAdapter.getItemValue(1));
		// Organisation, engineer and signature IDs are reset to "-1", so the typed details are
		// what the certificate keeps.
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
		m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
		m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
		m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(4));
		m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(5));
		m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(6));
		m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(7));
		m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(8));
		m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(9));
		m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(10));
		m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
		m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
		// Engineer name and position both come from rows 12 and 13, and the signature is set from
		// the same two values.
		m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13), "-1");
		m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(12), m_ListAdapter.getItemValue(13));
		m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(14)));
	}
	
	public void onPage11_LoadContinuation()
	{
		// Continuation pages build and read their own rows in ItemCertInfo, using the same
		// adapter.
		m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}

	public void onPage11_SaveContinuation()
	{
		m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
	}
	
	public boolean onUpdateXML(boolean bValidate)
	{
		// Saves the visible page with the method paired to its loader, so the page index must not
		// change between load and save.
		if(m_CertInfo.GetPageCurrent() == 0)onPage1_Save();
		else if(m_CertInfo.GetPageCurrent() == 1)onPage2_Save();
		else if(m_CertInfo.GetPageCurrent() == 2)onPage3_Save();
		else if(m_CertInfo.GetPageCurrent() == 3)onPage4_Save();
		else if(m_CertInfo.GetPageCurrent() == 4)onPage5_Save();
		else if(m_CertInfo.GetPageCurrent() == 5)onPage6_Save();
		else if(m_CertInfo.GetPageCurrent() == 6)onPage7_Save();
		else if(m_CertInfo.GetPageCurrent() == 7)onPage8_Save();
		else if(m_CertInfo.GetPageCurrent() == 8)onPage9_Save();
		else if(m_CertInfo.GetPageCurrent() == 9)onPage10_Save();
		else onPage11_SaveContinuation();

		// When asked, the document is persisted and the certificate closed. Callers that pass true
		// therefore leave it closed until onCreate reopens it.
		if(bValidate)
		{
			m_CertInfo.CertificateSave();
			m_CertInfo.CertificateClose();
		}
		// Returns true on every path, so the callers' "if(!onUpdateXML(...))return;" checks always
		// go on.
		return true;
	}
}
