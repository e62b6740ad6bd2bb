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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Certificate17ElectricalInstallation extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener, OnItemUpdatedListener
{
	public static final int ADV_RETURN_VALUE = 105;
	public static final int ATTACHMENTS_RETURN_VALUE = 101;
	public static final int DBSCHEDULES_RETURN_VALUE = 106;
	public static final int DB_RETURN_VALUE = 102;
	public static final int EMAIL_RETURN_VALUE = 120;
	public static final int NOTES_RETURN_VALUE = 103;
	public static final int REMINDER_RETURN_VALUE = 104;

	private MultiListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo;
	private int m_nLastSelected = 0;

	
    @Override
	public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.certificate_default);

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());
		// Opens the certificate only when it is not already open, so an existing instance is
		// reused as it stands.
		if(m_CertInfo.IsOpen() == false)
			m_CertInfo.CertificateOpen();

		setTitle(m_CertInfo.GetCertificateName() + " (17th Ed)");
		
		final Certificate17ElectricalInstallation context = this;
		m_ListAdapter = new MultiListAdapter(this, this);
		m_ListAdapter.setAutoCompleteListener(new OnItemAutoCompleteListener()
		{
			@Override
			public void onItemGetList(List<String> stringList)
			{
                XMLHandler hXML = new XMLHandler(context);
				hXML.OpenFile("listscustom.xml");
				XMLNodeList nodeList1 = hXML.getNodesFromPath("//DB_Search/Item");

				for(int i = 0; i < nodeList1.getLength(); i++)
				{
					NodeList nodeList2 = nodeList1.item(i).getChildNodes();
					if(nodeList2.getLength() > 0)
					{
						String sz = nodeList2.item(0).getNodeValue();
						int nIndex = 0;
						// Walks past every entry that sorts at or before the new string, ignoring
						// case, so the list stays in ascending order and an equal string lands
						// after the ones already present.
						while(nIndex < stringList.size() && stringList.get(nIndex).compareToIgnoreCase(sz) <= 0)
							nIndex++;

						stringList.add(nIndex, sz);
					}
				}
			}
		});
		
		m_ListView = (MultiListView)findViewById(R.id.list_items);
		m_ListView.setOnItemClickListener(this);
		m_ListView.setDragDropListener(this);
        m_ListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

		// Startup data is applied by loading and saving page 1 once before the certificate is
		// updated from that data.
		if(Common.m_tStartup != null && Common.m_tStartup.bGotStartupData)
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
		getMenuInflater().inflate(R.menu.certificate_default, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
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
		
		return(super.onOptionsItemSelected(item));
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		
		// resultCode -1 is Activity.RESULT_OK. The page reloads only when the board or advanced
		// screen reports a change.
		if(requestCode == DB_RETURN_VALUE && resultCode == -1)
			onPageLoad();
		else if(requestCode == ADV_RETURN_VALUE && resultCode == -1)
			onPageLoad();
		else if(requestCode == EMAIL_RETURN_VALUE && resultCode == -1)
			m_CertInfo.CertificateWrite("Certificates", "DateEmailed", Common.GetDateUpdatedOLD());
		
		// When the adapter does not handle the result, this returns early and the page checks
		// below are skipped. A false return also means data is never read there.
		if(m_ListAdapter.onActivityResult(requestCode, resultCode, data) == false)
			return;
		
		if(m_CertInfo.GetPageCurrent() == 0)
		{
			if(m_ListAdapter.getSelectedIndex() != -1 && m_ListAdapter.getItemList(m_ListAdapter.getSelectedIndex()).equals("Templates"))
			{
				// A Templates selection with an empty value leaves the template unchanged.
				if(!data.getStringExtra("value").equals(""))
				{
				    onPage1_SelchangeTemplate(data.getStringExtra("value"));
				}
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 8)
		{
			if(data.getStringExtra("listid") != null && data.getStringExtra("listid").equals("NextInspection"))
				m_CertInfo.UpdateAutomaticReminder(data.getStringExtra("value"));
		}
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        	m_ListAdapter.hideKeyboards(m_ListView);
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
		
		if(m_CertInfo.GetPageCurrent() == 2)
		{
			// List positions here are fixed row indices of each page's layout, so they must change
			// whenever the rows are reordered.
			if(position == 2 || position == 3 || position == 4)
				onPage3_ButtonSystem(position);
		}
		else if(m_CertInfo.GetPageCurrent() == 3)
		{
			if(position == 2 || position == 3 || position == 4 || position == 5 || position == 6)
			{
				onPage4_ButtonSystemType(position);
				onPage4_UpdateWarningEarthFaultLoop();
			}
			else if(position == 8 || position == 14)
			{
				onPage4_ButtonACDC(position);
			}
			else if(position == 9 || position == 10 || position == 11 || position == 12 || position == 13 || position == 15 || position == 16 || position == 17)
			{
				onPage4_ButtonConductors(position);
			}
		}
		else if(m_CertInfo.GetPageCurrent() == 4)
		{
			if(position == 2 || position == 3)
				onPage5_ButtonEarthing(position);
		}	
		else if(m_CertInfo.GetPageCurrent() == 7)
			onPage8_ButtonDB(position);
		else if(m_CertInfo.GetPageCurrent() == 9)
		{
			// Only the final row of this page opens the advanced screen.
			if(position == m_ListAdapter.getCount() - 1)
				onPage10_ButtonAdvanced();
		}
	}

	@Override
	public void onItemUpdated(int nID, String sz)
	{
		if(m_CertInfo.GetPageCurrent() == 3)
		{	
			if(nID == 25)
			{
				onPage4_UpdateWarningEarthFaultLoop();
				m_ListAdapter.refresh();
			}
			else if(nID == 28)
			{
				onPage4_SelchangeBSEN(sz);
			}	
		}
		else if(m_CertInfo.GetPageCurrent() == 7)
		{	
			if(nID == 1)
			{
				// Keeps the search text in a field so the delayed runnable sees the latest value.
				m_szSearchDB = sz;
			    Handler mHandler = new Handler();
			    // Waits 50 ms before reloading the page, so the keyboard is hidden and the list is
			    // rebuilt after the current update returns.
			    mHandler.postDelayed(new Runnable()
			    {
					@Override
					public void run()
					{
						m_ListAdapter.hideKeyboards(m_ListView);
						Common.UpdateSearchList("DB", m_szSearchDB, Certificate17ElectricalInstallation.this);
			    		// The list is cleared and the adapter set again before refreshing, so the
			    		// rows left on screen come from the new search.
			    		m_ListAdapter.removeAll();
						onPage8_Load(sz);
			    		m_ListView.setAdapter(m_ListAdapter);
						m_ListAdapter.refresh();
			    	}
			    }, 50);
			}
		}
	}
	
	private String m_szSearchDB = "";
	
	@Override
	public boolean onItemDragStart(int position)
	{
		int i = 0;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			// Finds the first row of type 6. Only rows after it and before the last two rows may
			// be dragged; when no such row exists, i equals the count and nothing can be dragged.
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;
			
			if(position > i && position < m_ListAdapter.getCount() - 2)
				return(true);
		}
		
		return(false);
	}
	
	@Override
	public boolean onItemDragMoveItems(int from, int to)
	{
		int i;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			i = 0;
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;
			
			// Uses the same limits as the drag start, so a row can only be dropped inside the
			// movable range and never onto the first type 6 row or the last two rows.
			if(to > i && to < m_ListAdapter.getCount() - 2)
				return(true);
		}
		
		return(false);
	}
	
	@Override
	public void onItemDragMoved(int from, int to)
	{
		if(m_CertInfo.GetPageCurrent() == 7)
		{
			// Renumbers the boards in their list order from zero, skipping "Main", so the stored
			// Positions follow the order left by the drag. The last row is never visited.
			for(int i = 0, n = 0; i < m_ListAdapter.getCount() - 1; i++)
			{
				if(m_ListAdapter.getItemType(i) == 6)
				{
					if(!m_ListAdapter.getItemData(i).equals("Main"))
					{
						m_CertInfo.CertificateWrite(m_ListAdapter.getItemData(i), "Positions", Integer.toString(n));
						n++;
					}
				}
			}
		}
	}
	
	@Override
	public boolean onItemDeleteAllowed(int position)
	{
		int i = 0;

		if(m_CertInfo.GetPageCurrent() == 7)
		{
			while(i < m_ListAdapter.getCount() && m_ListAdapter.getItemType(i) != 6)
				i++;

			// Deletion allows one more row at the end than dragging does: up to count - 3
			// inclusive, against count - 2 exclusive for a drag.
			if(position > i && position <= m_ListAdapter.getCount() - 3)
				return(true);
		}
		
		return(false);
	}
	
	@Override
	public void onItemDeleted(int position)
	{
		String sz = m_ListAdapter.getItemData(position);
		// Removes the board's test results, its main node and then the board node itself. Each
		// lookup may return null, and each removal is skipped when it does.
		Node nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz + "_TestResults");
		if(nodeSystem1 != null)
			(nodeSystem1.getParentNode()).removeChild(nodeSystem1);
		nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz + "_Main");
		if(nodeSystem1 != null)
			(nodeSystem1.getParentNode()).removeChild(nodeSystem1);
		nodeSystem1 = m_CertInfo.m_pXMLDoc.getNodeFromPath("//" + sz);
		if(nodeSystem1 != null)
			(m_CertInfo.m_pXMLDoc.getRoot()).removeChild(nodeSystem1);
		
		// After a delete, the remaining continuations are renumbered from zero so their Positions
		// stay contiguous.
		XMLNodeList nodeListContinuations = m_CertInfo.CertificateGetContinuations(true);	
		for(int i = 0; i < nodeListContinuations.getLength(); i++)
		{
			Node node = nodeListContinuations.item(i);
			m_CertInfo.m_pXMLDoc.setNodeValue("Positions", String.valueOf(i), node);
		}
		
		onPageLoad();
	}
	
	// -------------------------------------------------------------------
	// save instance state
	// -------------------------------------------------------------------
	
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
		m_ListAdapter.hideKeyboards(m_ListView);
		// Stores the current page into the certificate before state is saved.
		if(onUpdateXML(true) == false)
			return;
    } 
	
	// -------------------------------------------------------------------
	// stop
	// -------------------------------------------------------------------
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
	
	// -------------------------------------------------------------------
	// buttons
	// -------------------------------------------------------------------
    
    @Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// When the page cannot be stored, the back press is absorbed and the screen stays open.
		if(onUpdateXML(true) == false)
			return;

		super.onBackPressed();
	}
	
	public void onButtonBack(View view)
	{
		// On the first page, Back does nothing and the page is not stored.
		if(m_CertInfo.GetPageFirst() == true)
			return;

		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false) == false)
			return;
			
		m_CertInfo.SetPagePrevious();
		onPageLoad();
	}
	
	public void onButtonNext(View view)
	{
		// On the last page, Next does nothing and the page is not stored.
		if(m_CertInfo.GetPageLast() == true)
			return;
	
		m_ListAdapter.hideKeyboards(view);
		if(onUpdateXML(false) == false)
			return;

		m_CertInfo.SetPageNext();
		onPageLoad();
	}
	
	public void onButtonJump(View view)
	{
		View m_Dialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView ListView2 = (ListView)m_Dialog.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter ListAdapter2 = new ControlDialogOptionsAdapter(this);
		ListAdapter2.addItem("Certificate Info", 0); // index 0
		ListAdapter2.addItem("Client and Installation Address", 1); // index 1
		ListAdapter2.addItem("Details Of The Installation", 2); // index 2
		ListAdapter2.addItem("Supply Characteristics", 3); // index 3
		ListAdapter2.addItem("Particulars Of The Installation", 4); // index 4
		ListAdapter2.addItem("Inspection Schedule", 5); // index 5
		ListAdapter2.addItem("Tests Schedule", 6); // index 6
		ListAdapter2.addItem("Distribution Boards", 7); // index 7
		ListAdapter2.addItem("Miscellaneous", 8); // index 8
		ListAdapter2.addItem("Declaration", 9); // index 9
		m_CertInfo.GetListJumptTo(ListAdapter2);
		
		for(int i = 0; i < ListAdapter2.getCount(); i++)
		{
			// Checks the row whose data equals the current page number.
			if(ListAdapter2.getItemData(i) == m_CertInfo.GetPageCurrent())
			{
				ListAdapter2.setItemChecked(i, true);
				break;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Jump To");
		builder.setView(m_Dialog);
		AlertDialog dialog = builder.create();
		ListView2.setAdapter(ListAdapter2);
		ListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// When the adapter handles the click itself, the dialog stays open and no jump
				// happens.
				if(ListAdapter2.onItemClick(parent, view, position, id, dialog) == true)
					return;
				dialog.dismiss();
				
				// The current page is stored before jumping; when storing fails, the jump is
				// dropped, although the dialog has already been dismissed.
				if(onUpdateXML(false) == false)
					return;

				int nData = ListAdapter2.getItemData(position);
				
				if(nData == ItemCertInfo.JUMP_TO_DBMAIN || nData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
				{
					// Steps back from the clicked entry so the continuation search starts at the
					// entry above it; when a main board is found, the page becomes the entry
					// before that board.
					position--;
					int nItem = 2;
					if(nData == ItemCertInfo.JUMP_TO_DBCONTINUATION)
						for(int i = position; i > -1; i--)
							if(ListAdapter2.getItemData(i) == ItemCertInfo.JUMP_TO_DBMAIN)
							{
								// item offset from the main board, counted from the clicked entry
								nItem = 2 + (position + 1 - i);
								// The page index is taken from the entry just before the main
								// board, so the jump lands on the page that lists the boards
								// before the board is opened.
								position = i - 1;
								break;
							}

					m_CertInfo.SetPageCurrent(position);
					onPageLoad();
					onPage8_ButtonDB(nItem);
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
	
	public void onButtonOptions(View view)
	{
		if(onUpdateXML(false) == false)
			return;

		View m_Dialog = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView ListView2 = (ListView)m_Dialog.findViewById(R.id.list_items);
		ControlDialogOptionsAdapter ListAdapter2 = new ControlDialogOptionsAdapter(this);
		m_CertInfo.GetListOptions(ListAdapter2);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(m_Dialog);
		AlertDialog dialog = builder.create();
		ListView2.setAdapter(ListAdapter2);
		ListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if(ListAdapter2.onItemClick(parent, view, position, id, dialog) == true)
					return;
				
				dialog.dismiss();
				
				int i = ListAdapter2.getItemData(position);
				if(i == ItemCertInfo.MENU_EXPORTSHARED)
					onButtonExport();
				else if(i == ItemCertInfo.MENU_EMAIL)
					onButtonEmail();
				else if(i == ItemCertInfo.MENU_SAVETO_DROPBOX || i == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE || i == ItemCertInfo.MENU_SAVETO_ONEDRIVE)
					onButtonSaveToCloud(i);
				else if(i == ItemCertInfo.MENU_VALIDATE)
					onButtonValidate();
				else if(i == ItemCertInfo.MENU_ATTACHMENTS)
					onButtonAttachments();
				else if(i == ItemCertInfo.MENU_NOTES)
					onButtonNotes();	
				else if(i == ItemCertInfo.MENU_DELETE)
					onButtonDelete();
				else if(i >= ItemCertInfo.MENU_SAVEAS_FIRST && i <= ItemCertInfo.MENU_SAVEAS_LAST)
					onButtonSaveAs(i);
				else if(i == ItemCertInfo.MENU_SAVEAS_17THEDITION || i == ItemCertInfo.MENU_SAVEAS_18THEDITION)
					onButtonSaveAs17thor18thEdition();
				else if(i >= ItemCertInfo.MENU_STATUS_FIRST && i <= ItemCertInfo.MENU_STATUS_LAST)
					onButtonStatus(i);
				else if(i >= ItemCertInfo.MENU_AUTOFILL_FIRST && i <= ItemCertInfo.MENU_AUTOFILL_LAST)
					onButtonAutoFill(i);
				else if(i == ItemCertInfo.MENU_REMINDER)
					onButtonReminder();
				else if(i >= ItemCertInfo.MENU_CONTINUATIONADD_FIRST && i <= ItemCertInfo.MENU_CONTINUATIONADD_LAST)
					onButtonContinuationAdd(i);
				else if(i == ItemCertInfo.MENU_CONTINUATIONREMOVE)
					onButtonContinuationRemove();
				else if(i == ItemCertInfo.MENU_EMAILSCHEDULE)
					onButtonDBSchedules();
			}
		});
		dialog.show();
	}
	
	public void onButtonExport()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Export passes true to onUpdateXML, while email and cloud saving pass false.
		if(onUpdateXML(true) == false)
			return;
		
		CertificateSharedExportProgress exportProgress = new CertificateSharedExportProgress(this);
		exportProgress.addFile(m_CertInfo);
		exportProgress.execute(new String[0]);
	}
	
	public void onButtonEmail()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
		pdfProgress.addFile(m_CertInfo);
		pdfProgress.execute("");
	}
	
	public void onButtonSaveToCloud(int nWhich)
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		if(onUpdateXML(false) == false)
			return;
		
		CertificatePDFProgress pdfProgress = new CertificatePDFProgress(this);
		pdfProgress.addFile(m_CertInfo);
		// Any value other than the Dropbox or Google Drive codes is sent to OneDrive.
		if(nWhich == ItemCertInfo.MENU_SAVETO_DROPBOX)
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_DROPBOX;
		else if(nWhich == ItemCertInfo.MENU_SAVETO_GOOGLEDRIVE)
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_GOOGLEDRIVE;
		else 
			pdfProgress.m_nAction = CertificatePDFProgress.ACTION_SAVETO_ONEDRIVE;
		pdfProgress.execute("");
	}
	
	public void onButtonDBSchedules()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		
		Intent intent = new Intent(this, CertificateDBSchedules.class);
		// Forwards this activity's "data" parcelable to the schedules screen. Without extras in
		// the launching intent, getExtras() returns null.
		intent.putExtra("data", (Parcelable)getIntent().getExtras().getParcelable("data"));
		startActivityForResult(intent, DBSCHEDULES_RETURN_VALUE);
	}
	
}
