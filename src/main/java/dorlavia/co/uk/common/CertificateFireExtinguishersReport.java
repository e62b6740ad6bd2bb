/*
 * Runs an Android screen that edits one fire-extinguisher certificate as a series of list pages,
 * all drawn into a single MultiListAdapter. onPageLoad clears the list and calls the load method
 * for the current page index, which reads values through ItemCertInfo; onUpdateXML calls the
 * matching save method, which reads the rows back by fixed position and writes them, and can also
 * save and close the certificate. Back, next, jump and continuation-add save the current page
 * before changing the page index and rebuilding. Page index 2 lists extinguisher XML nodes, and
 * its click, drag and delete handlers keep each node's "Positions" value in step with the row
 * order.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class CertificateFireExtinguishersReport extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener 
{
	/**
	 * Single list view that is reused for every page; onPageLoad detaches and reattaches the
	 * adapter each time the page changes.
	 */
	private MultiListView m_ListView;
	/**
	 * Rows for the current page only; each save method reads rows by fixed index, so the order of
	 * rows in a load method and the indexes in its save method must stay in step.
	 */
	private MultiListAdapter m_ListAdapter;
	/**
	 * Certificate state shared by all handlers: the XML document, the current page index and the
	 * page count.
	 */
	private ItemCertInfo m_CertInfo; 
	
	/**
	 * Request codes for startActivityForResult; only OBSERVATION_RETURN_VALUE and
	 * EMAIL_RETURN_VALUE are handled directly in onActivityResult, and every result is also passed
	 * on to the adapter.
	 */
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int OBSERVATION_RETURN_VALUE = 102;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;
	public static final int EMAIL_RETURN_VALUE = 120;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_default);

        // The certificate is found from this activity's launch intent and opened here if it isn't
        // open yet, so the later reads have a document to work on.
        m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
        if (m_CertInfo.IsOpen() == false) m_CertInfo.CertificateOpen();
        setTitle(m_CertInfo.GetCertificateName());
        
        m_ListAdapter = new MultiListAdapter(this);
		        
        m_ListView = (MultiListView) findViewById(R.id.list_items);
        m_ListView.setOnItemClickListener(this);
        m_ListView.setDragDropListener(this);
		m_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // With startup data present, page 0 is built and saved first so that a new certificate
        // node exists in the XML before the startup values are applied; onPageLoad below then
        // clears those rows and builds the current page.
        if (Common.m_tStartup != null && Common.m_tStartup.bGotStartupData == true)
        {
        	onPage1_Load();
        	onPage1_Save();
        	m_CertInfo.UpdateCertificateFromStartupData();
        }
        
        onPageLoad();
        // Runs after the first page load so the bottom toolbar reflects the loaded certificate.
        m_CertInfo.UpdateToolbarBottom(CertificateFireExtinguishersReport.this);
	}
    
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
    	// Export, email and options from the action bar go to the same handlers as the options
    	// dialog.
    	if (item.getItemId() == R.id.item_export)
    	{
			onButtonExport();
    		return true;
    	}
    	else if (item.getItemId() == R.id.item_email)
    	{
			onButtonEmail();
    		return true;
    	}
    	else if (item.getItemId() == R.id.item_options)
    	{
			onButtonOptions(null);
    		return true;
		}

    	return super.onOptionsItemSelected(item);
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{ 
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (requestCode == OBSERVATION_RETURN_VALUE && resultCode == RESULT_OK) 
		{
			// The extinguisher editor's reply; a value of -1 makes the list scroll to its end,
			// where newly added rows appear, and any other value keeps the earlier scroll place.
			int nXMLIndex = intent.getIntExtra("xmlindex", -1);
			// Read before onPageLoad rebuilds the adapter, because the rebuild resets the list's
			// scroll position.
			int nSelectedItem = m_ListView.getLastVisiblePosition();
			onPageLoad();
			// The delay gives the rebuilt list time to lay out before scrolling; nXMLIndex and
			// nSelectedItem are effectively final locals, so the Runnable can capture them.
			m_ListView.postDelayed(new Runnable() {
				public void run() {
					if (nXMLIndex != -1)
					{
						m_ListView.smoothScrollToPosition(nSelectedItem);
					}
					else
					{
						m_ListView.smoothScrollToPosition(m_ListAdapter.getCount()-1);
					}
				}
			}, 100);
		}
		else if (requestCode == EMAIL_RETURN_VALUE && resultCode == RESULT_OK)
		{
			// Marks the certificate as emailed only when the email activity reports RESULT_OK.
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		}

		// The adapter handles list-picker results for its own rows; a false return stops the
		// page-specific follow-ups below.
		if (m_ListAdapter.onActivityResult(requestCode, resultCode, intent) == false) return;
        
        if (m_CertInfo.GetPageCurrent() == 0)
        {
			// On page 0, a non-empty pick for the row whose list id is "Templates" loads that
			// template into the certificate.
			if (m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates") && !intent.getStringExtra("value").equals(""))
			{
				onPage1_SelchangeTemplate(intent.getStringExtra("value"));
			}
		}
		else if (m_CertInfo.GetPageCurrent() == 4)
		{
			// On page 4, a new value for the "NextInspection" list refreshes the automatic
			// reminder; the null check skips results that carry no list id.
			if (intent.getStringExtra("listid") != null && intent.getStringExtra("listid").equals("NextInspection")) m_CertInfo.UpdateAutomaticReminder(intent.getStringExtra("value")); 
		}
	}
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Closes any soft keyboard the list's edit rows opened, on either orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || 
			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		m_ListAdapter.onItemClick(parent, view, position, id);

		// Page index 2 holds the extinguisher rows, so a click there also opens the extinguisher
		// editor for that row.
		if (m_CertInfo.GetPageCurrent() == 2) onPage3_ButtonAppliance(position);
	}
    
	@Override
	public boolean onItemDragStart(int nItemIndex) 
	{
		// Only extinguisher rows can be dragged: row 0 is the section header and the last two rows
		// are the blank header and the "Add New" row. With 3 extinguishers the count is 1 + 3 + 2
		// = 6, so rows 1 to 3 pass and rows 0, 4 and 5 are refused.
		if (m_CertInfo.m_nPageCurrent != 2) return false;
		if (nItemIndex == 0 || nItemIndex >= m_ListAdapter.getCount()-2) return false;
		return true;
	}
    
	@Override
	public boolean onItemDragMoveItems(int nSelectedIndex, int nItemIndex) 
	{
		// The same row rules as onItemDragStart, applied to the row being dropped onto.
		if (m_CertInfo.m_nPageCurrent != 2) return false;
		if (nItemIndex == 0 || nItemIndex >= m_ListAdapter.getCount()-2) return false;
		return true;
	}

	@Override
	public void onItemDragMoved(int nSelectedIndex, int nItemIndex) 
	{
		if (m_CertInfo.m_nPageCurrent != 2) return;
		
		// After a move, walks the extinguisher rows in their new display order. Each row's
		// szXMLIndex still gives its node's old index; that node gets a new "Positions" value
		// equal to its display place, and the row's index is then changed to that place. Example:
		// rows holding nodes 0, 1, 2 dragged to show 2, 0, 1 give node 2 Position 0, node 0
		// Position 1 and node 1 Position 2, and the rows' indexes become 0, 1, 2.
		XMLNodeList pNodes = m_CertInfo.CertificateGetFireExtinguishers();
		int nIndex = 0;
		for (int i = 1; i < m_ListAdapter.getCount()-2; i++)
		{
			ItemExtinguisher pItem = (ItemExtinguisher)(m_ListAdapter.getItemObject(i));
			// Rows whose stored index is above the node count are skipped and don't advance
			// nIndex; a value is written only when a node is found.
			if (Common.StringToInt(pItem.szXMLIndex) <= pNodes.getLength())
			{
				Node pNodeCurrent = pNodes.item(Common.StringToInt(pItem.szXMLIndex));
				if (pNodeCurrent != null) m_CertInfo.m_pXMLDoc.setNodeValue("Positions", Integer.toString(nIndex), pNodeCurrent);
				pItem.szXMLIndex = Integer.toString(nIndex);
				nIndex++;
			}
		}
	}
	
	@Override
	public boolean onItemDeleteAllowed(int nItemIndex)
	{
		// Delete follows the drag rules: only on page index 2, never on the header at row 0, the
		// blank header second from last, or the "Add New" row at the end.
		if (m_CertInfo.GetPageCurrent() != 2) return false;
		if (nItemIndex == 0) return false;
		if (nItemIndex == m_ListAdapter.getCount()-1) return false;
		if (nItemIndex == m_ListAdapter.getCount()-2) return false;
		return true;
	}
    
	@Override
	public void onItemDeleted(int nItemIndex) 
	{
		ItemExtinguisher pItem = (ItemExtinguisher)(m_ListAdapter.getItemObject(nItemIndex));
		// Removes the row's XML node through its parent, using the node index stored in the row.
		Node pNode = m_CertInfo.CertificateGetFireExtinguisher(pItem.szXMLIndex, false);
		if (pNode != null) pNode.getParentNode().removeChild(pNode);
		
		// Renumbers "Positions" 0 to n-1 over the nodes that remain so no gap is left where the
		// deleted node was. The page is then rebuilt, which gives each row a fresh szXMLIndex.
		XMLNodeList pNodes = m_CertInfo.CertificateGetFireExtinguishers();
		for (int i = 0; i < pNodes.getLength(); i++)
		{
			Node pNodeCurrent = pNodes.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), pNodeCurrent);
		}
        
        onPageLoad();
	}
	
	@Override 
	protected void onSaveInstanceState(Bundle outState)
	{
		// Saves the current page and also writes and closes the certificate, because
		// onUpdateXML(true) saves and closes.
		m_ListAdapter.hideKeyboards(m_ListView);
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
		// Leaving by the back key saves and closes the certificate before the activity finishes.
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(true) == false) return;
		super.onBackPressed();
    }
    
	public void onButtonBack(View view)
	{
		// Does nothing on the first page; otherwise it saves the page without closing the
		// certificate, moves back one page and rebuilds the list.
		if (m_CertInfo.GetPageFirst() == true) return;
		m_ListAdapter.hideKeyboards(view);
		if (onUpdateXML(false) == false) return;
		m_CertInfo.SetPagePrevious();
        onPageLoad();
	}
	
	public void onButtonNext(View view)
	{
		// Same as onButtonBack, but moves forward and does nothing on the last page.
		if (m_CertInfo.GetPageLast() == true) return;
		m_ListAdapter.hideKeyboards(view);
		if (onUpdateXML(false) == false) return;
		m_CertInfo.SetPageNext();
        onPageLoad();
	}
	
	public void onButtonJump(View view)
	{
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView listView = (ListView) dialogView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
						 
        // The list position is used directly as the page index, so these five titles must stay in
        // the order of the page indexes 0 to 4 used by onPageLoad; GetListJumptTo appends further
        // entries after them.
        mListAdapter.addItem("Certificate Info");
        mListAdapter.addItem("Client and Installation Address");
        mListAdapter.addItem("Portable Fire Extinguishers");
        mListAdapter.addItem("Additional Comments");
        mListAdapter.addItem("Declaration");
        m_CertInfo.GetListJumptTo(mListAdapter);
	    
	    // Ticks the entry for the page now shown.
	    mListAdapter.setItemChecked(m_CertInfo.GetPageCurrent(), true);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		listView.setAdapter(mListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
			{
				// The adapter can take the click itself, for example for a special entry, and then
				// no page change happens.
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true) return;
				dialog.dismiss();
				
				// The page being left is saved before the index changes, so edits on it are kept.
				if (onUpdateXML(false) == false) return;
				m_CertInfo.SetPageCurrent(position);
				onPageLoad();
			}
		});
		
		dialog.show();
	}
	
	public void onButtonOptions(View view)
	{
		// Saves first so that whichever action is picked works on the values now on screen.
		if (onUpdateXML(false) == false) return;
		
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		final ListView listView = (ListView) dialogView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		
		m_CertInfo.GetListOptions(mListAdapter);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		listView.setAdapter(mListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
			{
				if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true) return;
				dialog.dismiss();
				
				// Each entry's data is an ItemCertInfo menu id. Single ids match exactly, and
				// save-as, status, autofill and continuation-add match by ranges, whose bounds are
				// defined in ItemCertInfo.
				int nMenuId = mListAdapter.getItemData(position);
				if (nMenuId == ItemCertInfo.MENU_EXPORTSHARED)
				{
					onButtonExport();
				}
				else if (nMenuId == ItemCertInfo.MENU_EMAIL)
				{
					onButtonEmail();
				}
				else if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX || nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || nMenuId == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
				{
					onButtonSaveToCloud(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_VALIDATE)
				{
					onButtonValidate();
				}
				else if (nMenuId == ItemCertInfo.MENU_ATTACHMENTS)
				{
					onButtonAttachments();
				}
				else if (nMenuId == ItemCertInfo.MENU_NOTES)
				{
					onButtonNotes();
				}
				else if (nMenuId == ItemCertInfo.MENU_DELETE)
				{
					onButtonDelete();
				}
				else if (nMenuId >= ItemCertInfo.MENU_SAVEAS_FIRST && nMenuId <= ItemCertInfo.MENU_SAVEAS_LAST)
				{
					onButtonSaveAs(nMenuId);
				}
				else if (nMenuId >= ItemCertInfo.MENU_STATUS_FIRST && nMenuId <= ItemCertInfo.MENU_STATUS_LAST)
				{
					onButtonStatus(nMenuId);
				}
				else if (nMenuId >= ItemCertInfo.MENU_AUTOFILL_FIRST && nMenuId <= ItemCertInfo.MENU_AUTOFILL_LAST)
				{
					onButtonAutoFill(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_REMINDER)
				{
					onButtonReminder();
				}
				else if (nMenuId >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && nMenuId <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
				{
					onButtonContinuationAdd(nMenuId);
				}
				else if (nMenuId == ItemCertInfo.MENU_CONTINUATIONREMOVE)
				{
					onButtonContinuationRemove();
				}
			}
		});
		
		dialog.show();
	}
	
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export saves and also closes the certificate, while email and cloud saving below only
		// save the page.
		if (onUpdateXML(true) == false) return;
		CertificateSharedExportProgress pProgress =  new CertificateSharedExportProgress(this);
		pProgress.addFile(m_CertInfo);
		pProgress.execute();
	}
	
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;
		
		CertificatePDFProgress pProgress =  new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo);
		// Builds the PDF in the background; the email step depends on CertificatePDFProgress, and
		// a RESULT_OK reply to EMAIL_RETURN_VALUE records the date emailed.
		pProgress.execute("");
	}
	
	public void onButtonSaveToCloud(int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if (onUpdateXML(false) == false) return;

		CertificatePDFProgress pProgress =  new CertificatePDFProgress(this);
		pProgress.addFile(m_CertInfo); 
		
		// Any id other than the Dropbox and Google Drive ids is treated as OneDrive; the options
		// dialog only calls this with one of the three cloud ids.
		if (nMenuId == ItemCertInfo.MENU_SAVETO_DROPBOX) 
		{
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE) 
		{
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		}
		else 
		{
			pProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		}
		
		pProgress.execute("");
	}
	
	public void onButtonValidate()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// The save result isn't checked here, so validation always goes on.
		onUpdateXML(false);

		boolean bErrors = false;
		int nPageNumber = m_CertInfo.m_nPageCurrent;
		// Loads each page from 1 to m_nPageCountMain - 1 into the list in turn (page 0 is skipped)
		// and flags rows that are required but empty. It stops after the first page that has an
		// error, leaving that page on screen as the current page.
		for (int i = 1; i < m_CertInfo.m_nPageCountMain; i++)
		{
			m_CertInfo.m_nPageCurrent = i;
			onPageLoad();
			for (int j = 0; j < m_ListAdapter.getCount(); j++)
			{
				if (m_ListAdapter.getItemRequired(j) == true && m_ListAdapter.getItemEmpty(j) == true)
				{
					m_ListAdapter.setItemValidating(j, true);
					if (bErrors == false)
					{
						// Selects the row just above the first error so the error shows with the
						// row before it; for example, an error at row 5 selects row 4, and an
						// error at row 0 selects row 0.
						if (j > 0) m_ListView.setSelection(j-1);
						else m_ListView.setSelection(j);
					}
					bErrors = true;
				}
			}
			
			if (bErrors == true) break;
		}
		
		// Only with no errors does the original page come back, followed by a confirmation dialog.
		if (bErrors == false)
		{
			m_CertInfo.m_nPageCurrent = nPageNumber;
			onPageLoad();
					
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage("The current certificate has been successfully validated.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	public void onButtonAttachments()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateAttachments.class); 
		// Attachments, notes and reminders get the same "data" parcelable this activity was
		// started with, so they work on the same certificate.
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, ATTACHMENTS_RETURN_VALUE); 
	}
	
	public void onButtonNotes()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		Intent intent = new Intent(this, CertificateNotes.class); 
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, NOTES_RETURN_VALUE); 
	}
	
	public void onButtonDelete()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// A stored value of "0" for the Delete setting in security.xml blocks deleting; any other
		// value lets the confirmation dialog show.
		if (Common.ReadSetting("Settings", "Delete", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		if (m_CertInfo.m_bTemplate == true)
		{
			builder.setMessage("Are you sure you want to delete the current template?");
		}
		else
		{
			builder.setMessage("Are you sure you want to delete the current certificate?");
		}
		// The positive button is labelled "No" and the negative button "Yes", so confirming the
		// delete runs the negative listener.
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Moves the certificate to the recycle bin and closes this screen.
				m_CertInfo.CertificateDeleteToRecycleBin();
				finish();
			}
		});
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void onButtonSaveAs(final int nMenuId)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Permission check like the one in onButtonDelete, using the SaveAs setting.
		if (Common.ReadSetting("Settings", "SaveAs", "security.xml", this).equals("0"))
		{
			Common.SetSecurityError("Permission denied.", this);
			return;
		}

		String szDialogTitle = "Save as New Certificate";
		String szDialogLabel = "";
		String szDialogCertNumber = "";
		boolean bDialogTemplate = false;

		// For a new certificate the current number is offered as the default; for a template no
		// number is given and the dialog is set to template mode.
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE)
		{
			szDialogTitle = "Save as New Certificate";
			szDialogLabel = "You can enter your new certificate information below.";
			szDialogCertNumber = m_CertInfo.GetCertificateNumber();
		}
		else if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE)
		{
			szDialogTitle = "Save as Template";
			szDialogLabel = "You can enter your new template information below.";
			bDialogTemplate = true;
		}

		ControlDialogSaveAs.with(this)
				.setTitle(szDialogTitle)
				.setLabel(szDialogLabel)
				.setCertNumber(szDialogCertNumber)
				.setTemplate(bDialogTemplate)
				.setPositiveButton("Save", new ControlDialogSaveAsListener() {
					@Override
					public void onClick(DialogInterface dialog, String szCertName, String szCertNumber) {
						// A non-empty number typed for a new certificate becomes the next
						// certificate number before the copy is made.
						if (nMenuId == ItemCertInfo.MENU_SAVEAS_CERTIFICATE && !szCertNumber.equals("")) m_CertInfo.SetCertificateNumberNext(szCertNumber.toString());
						onPage1_SaveAs(nMenuId, szCertName, szCertNumber);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { }
				})
				.build().show();
	}
	
	public void onButtonStatus(int nMenuId)
	{
		// Saves first so the status or autofill change works on the values now on screen.
		if (onUpdateXML(false) == false) return;
		m_CertInfo.UpdateOptionsMenuStatus(nMenuId);
	}
	
	public void onButtonAutoFill(int nMenuId)
	{
		if (onUpdateXML(false) == false) return;
		m_CertInfo.UpdateOptionsMenuAutoFill(nMenuId, m_ListAdapter);
	}
	
	public void onButtonReminder()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Saves and closes before opening the reminder screen; the result isn't checked.
		onUpdateXML(true);
		Intent intent = new Intent(this, RemindersAdd.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, REMINDER_RETURN_VALUE);
	}
	
	public void onButtonContinuationAdd(int nMenuId)
	{
		if (onUpdateXML(false) == false) return;

		// Adds the continuation page and moves to the last page, where the new page is shown.
		m_CertInfo.CertificateContinuation_Add(nMenuId);
		m_CertInfo.SetPageLast();
        onPageLoad();
	}
	
	public void onButtonContinuationRemove()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the current continuation page?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Removes the current continuation page and goes back to the first page; this
				// handler doesn't save the page before removing it.
				m_CertInfo.CertificateContinuation_Remove();
				m_CertInfo.SetPageFirst();
				onPageLoad();
			}
		});
		builder.setCancelable(true);
		AlertDialog alert = builder.create();
		alert.show();
	}
    
    public void onPageLoad()
    {
		// Detaching the adapter before clearing it, and attaching it again after the rows are
		// added, makes the list redraw for the new page.
		m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();
        
        // Page indexes 0 to 4 are the fixed pages; any other index is a continuation page, so
        // onUpdateXML must keep the same order.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Load();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Load();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Load();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Load();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Load();
        else onPage6_LoadContinuation();
        
        m_ListView.setAdapter(m_ListAdapter);
		Button pButtonBack = (Button) findViewById(R.id.backbutton);
        // Back and Next are turned on or off from the first and last page checks after every
        // rebuild.
        if (m_CertInfo.GetPageFirst() == true) pButtonBack.setEnabled(false);
        else pButtonBack.setEnabled(true); 
		Button pButtonNext = (Button) findViewById(R.id.nextbutton);
        if (m_CertInfo.GetPageLast() == true) pButtonNext.setEnabled(false);
        else pButtonNext.setEnabled(true);
    }
        
    public void onPage1_Load()
    {
		m_ListAdapter.addItemSectionHeader("Certificate Info"); 
        
        String szText;
		// A null root means the certificate hasn't been written to XML yet, so generated defaults
		// are shown instead of stored values. Rows: 0 header, 1 reference, 2 number and, only for
		// a new certificate that has templates, 3 the template picker.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null) szText = m_CertInfo.GetCertificateNameNew(false);
		else szText = m_CertInfo.CertificateRead("Certificates", "Name");
		m_ListAdapter.addItemEditMulti("Certificate Reference:", szText);
		
        if(m_CertInfo.m_pXMLDoc.getRoot() == null) szText = m_CertInfo.GetCertificateNumber();
		else szText = m_CertInfo.CertificateRead("Certificates", "CertNumber");
		m_ListAdapter.addItemEditRight("Certificate Number:", szText);

		if(m_CertInfo.m_pXMLDoc.getRoot() == null && m_CertInfo.GetTemplateFound() == true) 
		{
			m_ListAdapter.addItemComboBottom("Certificate Template:", "", "Templates");
			// Stores the certificate id as data on the template row at index 3.
			m_ListAdapter.setItemData(3, m_CertInfo.m_dwCertificateId);
		}
    }

    public void onPage1_Save()
    {
		// The first save of a new certificate creates its XML, sets its table and IDs, applies the
		// default organisation, engineer and signature, and updates the launch intent so later
		// screens that get "data" find the created certificate.
		if(m_CertInfo.m_pXMLDoc.getRoot() == null)
		{
			m_CertInfo.CertificateNew(true);
			m_CertInfo.CertificateWrite("Main", "Table", "FireExtinguishers");
			m_CertInfo.CertificateWrite("Main", "ID", "-1");
			m_CertInfo.CertificateSetDefaultOrganisation("Organisation1", "OrganisationID");
    		m_CertInfo.CertificateSetDefaultEngineer("Name1", "NameID1", "");
    		m_CertInfo.CertificateSetDefaultSignature("Signature1", "SignatureID1", "");
    		// A typed certificate number becomes the next number.
    		if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
    		m_CertInfo.CertificateUpdateIntent(getIntent());
		}
		
		String szName = m_ListAdapter.getItemValue(1);
		// A blank reference is replaced with a newly generated name rather than being stored
		// empty.
		if (szName.equals("") == true) szName = m_CertInfo.GetCertificateNameNew(true);
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
    }
    
   	public void onPage1_SelchangeTemplate(String szValue)
	{
		// After the template's content is loaded, the name and number typed on this page are
		// written again so the template's own values don't replace them, and the page is rebuilt.
		m_CertInfo.CertificateSaveFromTemplate(szValue);
		m_CertInfo.CertificateWrite("Certificates", "Name", m_ListAdapter.getItemValue(1));
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", m_ListAdapter.getItemValue(2));
		if (m_ListAdapter.getItemValue(2).equals("") == false) m_CertInfo.SetCertificateNumberNext(m_ListAdapter.getItemValue(2));
        onPageLoad();
	}
   	
    public void onPage1_SaveAs(int nMenuId, String szName, String szCertNumber)
    {
		// Copies the certificate, then gives the copy the new name, number and template flag ("1"
		// for a template, "0" otherwise).
		m_CertInfo.CertificateSaveAs();
		m_CertInfo.CertificateWrite("Certificates", "Name", szName);
		m_CertInfo.CertificateWrite("Certificates", "CertNumber", szCertNumber);
		if (nMenuId == ItemCertInfo.MENU_SAVEAS_TEMPLATE) m_CertInfo.CertificateWrite("Certificates", "Template", "1");
		else m_CertInfo.CertificateWrite("Certificates", "Template", "0");
		// Rebuilds only when page 0 is shown, because only that page shows the name and number.
		if (m_CertInfo.GetPageCurrent() == 0) onPageLoad();
		m_CertInfo.CertificateUpdateIntent(getIntent());
    }
    
    public void onPage2_Load()
    {
    	// Rows: 0 client header, 1 name, 2 to 4 address lines, 5 postcode, 6 installation header,
    	// 7 name, 8 to 10 address lines, 11 postcode. onPage2_Save reads these indexes.
    	int nDataType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		String szText;
		
		m_ListAdapter.addItemSectionHeader("Client Address");
        
        szText = m_CertInfo.CertificateRead("Certificates", "ClientName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szText, 120, "client", nDataType);
        
        szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText, 120, "postcodelookup", nDataType);
        
		szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress2");
		m_ListAdapter.addItemEditLeft("", szText, 120, nDataType);

		szText = m_CertInfo.CertificateRead("Certificates", "ClientAddress3");
		m_ListAdapter.addItemEditLeft("", szText, 120, nDataType);
        
		szText = m_CertInfo.CertificateRead("Certificates", "ClientPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szText, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			  		        
		m_ListAdapter.addItemSectionHeader("Installation Address");
		
        szText = m_CertInfo.CertificateRead("Certificates", "InstallationName");
		m_ListAdapter.addItemEditLeftWithList("Name:", szText, 120, "installation", nDataType);
        
        szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress1");
        m_ListAdapter.addItemEditLeftWithList("Address:", szText, 120, "postcodelookup", nDataType);
        
		szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress2");
		m_ListAdapter.addItemEditLeft("", szText, 120, nDataType);

		szText = m_CertInfo.CertificateRead("Certificates", "InstallationAddress3");
		m_ListAdapter.addItemEditLeft("", szText, 120, nDataType);
        
		szText = m_CertInfo.CertificateRead("Certificates", "InstallationPostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szText, 120, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		// Only the client name, first address line and postcode are required; validation flags
		// only those rows on this page.
		m_ListAdapter.setAllRequired(false);
		m_ListAdapter.setItemRequired(1, true);
		m_ListAdapter.setItemRequired(2, true);
		m_ListAdapter.setItemRequired(5, true);
    }
    
    public void onPage2_Save()
    {
		// The client and installation links are set to -1 whenever this page is saved.
		m_CertInfo.CertificateWrite("Main", "ClientID", "-1");
    	m_CertInfo.CertificateWrite("Main", "InstallationID", "-1");
    	
    	m_CertInfo.CertificateWrite("Certificates", "ClientName", m_ListAdapter.getItemValue(1));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress1", m_ListAdapter.getItemValue(2));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress2",m_ListAdapter.getItemValue(3));
    	m_CertInfo.CertificateWrite("Certificates", "ClientAddress3",m_ListAdapter.getItemValue(4));
    	m_CertInfo.CertificateWrite("Certificates", "ClientPostCode",m_ListAdapter.getItemValue(5));	
    	
    	// Both address blocks are sent to the address book with the same call, and only the final
    	// flag differs: "0" here and "1" for the installation block below.
    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(1), m_ListAdapter.getItemValue(2), m_ListAdapter.getItemValue(3), m_ListAdapter.getItemValue(4), m_ListAdapter.getItemValue(5), "-1", "0", this);
    	
    	m_CertInfo.CertificateWrite("Certificates", "InstallationName", m_ListAdapter.getItemValue(7));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress1", m_ListAdapter.getItemValue(8));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress2",m_ListAdapter.getItemValue(9));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationAddress3",m_ListAdapter.getItemValue(10));
    	m_CertInfo.CertificateWrite("Certificates", "InstallationPostCode",m_ListAdapter.getItemValue(11));	

    	Common.UpdateAddressBook(-1, m_ListAdapter.getItemValue(7), m_ListAdapter.getItemValue(8), m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), m_ListAdapter.getItemValue(11), "-1", "1", this);
    }
    
    public void onPage3_Load()
    {
        m_ListAdapter.addItemSectionHeader("Portable Fire Extinguishers");
        
        // One row per extinguisher node. For example, Item "3", Location "Kitchen" and Make "Acme"
        // give "3. Kitchen - Acme", and Type "DP" gives the second line "DP - Dry Powder".
        XMLNodeList pNodes = m_CertInfo.CertificateGetFireExtinguishers();
		for (int i = 0; i < pNodes.getLength(); i++)
		{
			Node pNode = pNodes.item(i);
			String szNumber = m_CertInfo.m_pXMLDoc.getNodeValue("Item", pNode);
			String szLabel1 = szNumber + ". ";
			String szLabel2 = "";
			
			String szText;
			
			szText = m_CertInfo.m_pXMLDoc.getNodeValue("Location", pNode);
			if (!szText.equals("")) szLabel1 = szLabel1 + szText;

			szText = m_CertInfo.m_pXMLDoc.getNodeValue("Make", pNode); 
			if (!szText.equals("")) szLabel1 = szLabel1 + " - " + szText;
			
			szText = m_CertInfo.m_pXMLDoc.getNodeValue("Type", pNode);
			if (!szText.equals("")) 
			{
				// Known type codes are expanded into full names; any other code is shown as it is.
				if (szText.equals("Co2")) szLabel2 = "Co2 - Carbon Dioxide";
				else if (szText.equals("DP")) szLabel2 = "DP - Dry Powder";
				else if (szText.equals("F")) szLabel2 = "F - Foam";
				else if (szText.equals("FB")) szLabel2 = "FB - Fire Blanket";
				else if (szText.equals("W")) szLabel2 = "W - Water";
				else if (szText.equals("WM")) szLabel2 = "WM - Water Mist";
				else if (szText.equals("WC")) szLabel2 = "WC - Wet Chemical";
				else szLabel2 = szText;
			}
				
			int nRow = m_ListAdapter.addItemArrowWithIcon(szLabel1, szLabel2, R.drawable.icon_listitemedit2);
			ItemExtinguisher pItem = new ItemExtinguisher();
			// The row remembers the index of its node in this list, which the click, drag and
			// delete handlers use to find that node.
			pItem.szXMLIndex = Integer.toString(i);
			pItem.szNumber = szNumber;
        	m_ListAdapter.setItemObject(nRow, pItem);
		}

		// The list always ends with a blank header and the "Add New" row, which is why the drag
		// and delete checks exclude the last two rows.
		m_ListAdapter.addItemSectionHeader("");
		int nRow = m_ListAdapter.addItemArrowWithIcon("Add New Fire Extinguisher", "", R.drawable.icon_listitemadd);
		ItemExtinguisher pItem = new ItemExtinguisher();
		// "-1" marks the "Add New" row for the extinguisher editor.
		pItem.szXMLIndex = "-1";
		pItem.szNumber = "-1";
    	m_ListAdapter.setItemObject(nRow, pItem);
    }
    
    public void onPage3_ButtonAppliance(int nItemIndex)
	{
		ItemExtinguisher pItem = (ItemExtinguisher)(m_ListAdapter.getItemObject(nItemIndex));
		
		Intent intent = new Intent(this, CertificateFireExtinguishersItem.class);
		intent.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data")); 
		intent.putExtra("xmlindex", pItem.szXMLIndex);
		// For "Add New" with at least one extinguisher (count above 3), the row at count - 3 is
		// the last extinguisher, and its number is passed to Common.GetNextNumber. For example, a
		// count of 6 uses row 3. Existing rows and an empty list send "1".
		if (pItem.szXMLIndex.equals("-1") && m_ListAdapter.getCount() > 3)
		{
			intent.putExtra("nextnumber", Common.GetNextNumber(((ItemExtinguisher)(m_ListAdapter.getItemObject(m_ListAdapter.getCount()-3))).szNumber));
		}
		else
		{
			intent.putExtra("nextnumber", "1");
		}
		startActivityForResult(intent, OBSERVATION_RETURN_VALUE);
	}
    
    /**
     * Nothing is saved here because the extinguisher rows only show values; the order and
     * deletions are written by the drag and delete handlers.
     */
    public void onPage3_Save()
    {
    	
    }
    
    public void onPage4_Load()
    {
		m_ListAdapter.addItemSectionHeader("Additional Comments");
        
        String szText = m_CertInfo.CertificateRead("Main", "Comments");
		// Row 1 holds the comments, and onPage4_Save reads that row.
		m_ListAdapter.addItemEditMultiWithList("Additional Comments:", szText, "Comments", R.drawable.icon_listitem_quicklist);
    }
    
    public void onPage4_Save()
    {
    	m_CertInfo.CertificateWrite("Main", "Comments", m_ListAdapter.getItemValue(1));
    }
    
    public void onPage5_Load()
    {
        // Rows: 0 header, 1 trading title, 2 to 4 address lines, 5 postcode, 6 telephone, 7
        // registration number, 8 static text, 9 engineer, 10 position, 11 date signed.
        // onPage5_Save reads these indexes.
        int nDataType = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		String szText;
        
        m_ListAdapter.addItemSectionHeader("Declaration");
        
        szText = m_CertInfo.CertificateRead("Organisation1", "Name");
        m_ListAdapter.addItemComboLeft("Trading Title:", szText, "Organisations", 140);
		
        szText = m_CertInfo.CertificateRead("Organisation1", "Address1");
        m_ListAdapter.addItemEditLeft("Address:", szText, 140, nDataType);
		  		
        szText = m_CertInfo.CertificateRead("Organisation1", "Address2");
        int nRow = m_ListAdapter.addItemEditLeft("", szText, 140, nDataType);
		// The second and third address lines are made not required using the row indexes that the
		// add calls return.
		m_ListAdapter.setItemRequired(nRow, false);
		
        szText = m_CertInfo.CertificateRead("Organisation1", "Address3");
        nRow = m_ListAdapter.addItemEditLeft("", szText, 140, nDataType);
		m_ListAdapter.setItemRequired(nRow, false);
		
        szText = m_CertInfo.CertificateRead("Organisation1", "PostCode");
		m_ListAdapter.addItemEditLeft("Postcode:", szText, 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
        szText = m_CertInfo.CertificateRead("Organisation1", "Telephone");
		m_ListAdapter.addItemEditLeft("Telephone No:", szText, 140, InputType.TYPE_CLASS_NUMBER);
		
        szText = m_CertInfo.CertificateRead("Organisation1", "RegistrationNo");
		m_ListAdapter.addItemEditLeft("Registration No:", szText, 140, nDataType);
		
		m_ListAdapter.addItemStaticB("For the Testing and Inspection of the Portable Fire Extinguishers:");
        
		ItemEngineer pEngineer = m_CertInfo.GetEngineer("NameID1");
        m_ListAdapter.addItemComboLeft("Engineer:", pEngineer.szName, "Engineers", 140);

        m_ListAdapter.addItemComboLeft("Position:", pEngineer.szPosition, "Position", 140);
		
        szText = m_CertInfo.CertificateRead("Main", "DateSign1");
		// The stored date is turned into UK format for display; onPage5_Save turns it back with
		// GetDateUS.
		m_ListAdapter.addItemDateLeft("Date Signed:", Common.GetDateUK(szText), 140);
    }
    
    public void onPage5_Save()
    {
		// Saving marks the organisation block as enabled and visible, and sets the organisation ID
		// to -1.
		m_CertInfo.CertificateWrite("Main", "OrganisationID", "-1");
        
        m_CertInfo.CertificateWrite("Organisation1", "Field", "OrganisationID");
        m_CertInfo.CertificateWrite("Organisation1", "Enabled", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Visible", "1");
        m_CertInfo.CertificateWrite("Organisation1", "Name", m_ListAdapter.getItemValue(1));
        m_CertInfo.CertificateWrite("Organisation1", "Address1", m_ListAdapter.getItemValue(2));
        m_CertInfo.CertificateWrite("Organisation1", "Address2", m_ListAdapter.getItemValue(3));
        m_CertInfo.CertificateWrite("Organisation1", "Address3", m_ListAdapter.getItemValue(4));
        m_CertInfo.CertificateWrite("Organisation1", "PostCode", m_ListAdapter.getItemValue(5));
        m_CertInfo.CertificateWrite("Organisation1", "Telephone", m_ListAdapter.getItemValue(6));
        m_CertInfo.CertificateWrite("Organisation1", "RegistrationNo", m_ListAdapter.getItemValue(7));		
        
    	m_CertInfo.CertificateWrite("Main", "NameID1", "-1");
    	m_CertInfo.CertificateWrite("Main", "SignatureID1", "-1");
    	
    	// The engineer and the signature are both set from the engineer and position rows (9 and
    	// 10).
    	m_CertInfo.CertificateSetEngineer("NameID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10), "-1");
    	m_CertInfo.CertificateSetSignature("SignatureID1", m_ListAdapter.getItemValue(9), m_ListAdapter.getItemValue(10));
    	
    	m_CertInfo.CertificateWrite("Main", "DateSign1", Common.GetDateUS(m_ListAdapter.getItemValue(11)));
    }
    
	public void onPage6_LoadContinuation()
	{
    	m_CertInfo.CertificateContinuation_Load(m_ListAdapter);
	}
    
    public void onPage6_SaveContinuation()
    {
    	m_CertInfo.CertificateContinuation_Save(m_ListAdapter);
    }
    
	public boolean onUpdateXML(boolean bValidate)
    {
        // Uses the same page-index order as onPageLoad so the save that runs matches the rows on
        // screen. A true bValidate also saves and closes the certificate. Returns true on every
        // path shown here.
        if (m_CertInfo.GetPageCurrent() == 0) onPage1_Save();
        else if (m_CertInfo.GetPageCurrent() == 1) onPage2_Save();
        else if (m_CertInfo.GetPageCurrent() == 2) onPage3_Save();
        else if (m_CertInfo.GetPageCurrent() == 3) onPage4_Save();
        else if (m_CertInfo.GetPageCurrent() == 4) onPage5_Save();
        else onPage6_SaveContinuation();
       
        if (bValidate == true)
        {
        	m_CertInfo.CertificateSave();
        	m_CertInfo.CertificateClose();
        }
        
        return true;
    }
}
