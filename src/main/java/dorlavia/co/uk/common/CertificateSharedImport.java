/*
 * Lists the account's shared certificates for the chosen view or search, and imports or deletes
 * the selected one. onCreate calls onButtonRefresh, which starts a CertificateSharedImportProgress
 * task that reports back through m_Handler. Delete reports remove rows and download reports
 * confirm the import; every other report makes addListItems rebuild the grid from importfiles.xml.
 * m_nView and m_szSearchText are the shared state that decides which list is requested and which
 * download or delete variant is sent. The options menu reflects the current selection, so each
 * change to the selection or the list calls invalidateOptionsMenu.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

/**
 * Lists the shared certificates of the account (from importfiles.xml, written by
 * CertificateSharedImportProgress), with views, search, import and delete of the selected entry.
 */
public class CertificateSharedImport extends AppCompatActivity implements OnItemGridListener
{
	/**
	 * List type of each view menu item, in the order of VIEW_ITEMS.
	 */
	static final int[] VIEW_TYPES = {CertificateSharedImportProgress.HTTP_GET_FILE_LIST_ALL, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_RECENT,
		CertificateSharedImportProgress.HTTP_GET_FILE_LIST_ARCHIVES, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_TEMPLATES,
		CertificateSharedImportProgress.HTTP_GET_FILE_LIST_DELETED};
	/**
	 * Must keep the same length and order as VIEW_TYPES, because both menu loops index the two
	 * arrays with one counter.
	 */
	static final int[] VIEW_ITEMS = {R.id.item_view_all, R.id.item_view_recent, R.id.item_view_archives, R.id.item_view_templates, R.id.item_view_recyclebin};

	private Grid2ViewRecycler m_ListGrid;
	/**
	 * Import and delete compare this with the deleted list type to choose their recycle-bin
	 * variants.
	 */
	int m_nView = CertificateSharedImportProgress.HTTP_GET_FILE_LIST_RECENT;
	/**
	 * Empty means no search. Any other text makes onButtonRefresh ask for search results instead
	 * of m_nView, and choosing a view clears it.
	 */
	String m_szSearchText = "";

	/**
	 * Reports of the task: a list type reloads the list, a delete names the removed record id and
	 * a download says "1" once anything was imported.
	 */
	private Handler m_Handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The payload, whose meaning depends on msg.what: a record id for deletes, a flag for
			// downloads.
			String szValue = msg.getData().getString("str1");

			if((msg.what == CertificateSharedImportProgress.HTTP_DELETE_FILE1) || (msg.what == CertificateSharedImportProgress.HTTP_DELETE_FILE2))
			{
				// Walks backwards so that removing a row does not shift rows not yet checked. It
				// stops before index 0, the search header that addListItems always adds first.
				// Every row with a matching id is removed, including duplicates.
				for(int nIndex = m_ListGrid.getItemCount() - 1; nIndex > 0; nIndex--)
				{
					ItemImport item = (ItemImport) m_ListGrid.getItemObject(nIndex);
					// The null check skips rows that carry no attached object.
					if((item != null) && item.szDateCreated.equals(szValue))
						m_ListGrid.removeItem(nIndex, true);
				}
			}
			else if((msg.what == CertificateSharedImportProgress.HTTP_DOWNLOAD_FILE) || (msg.what == CertificateSharedImportProgress.HTTP_DOWNLOAD_FILEDELETED))
			{
				// Only "1" shows the dialog; any other value stays silent.
				if(szValue.equals("1"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(CertificateSharedImport.this);
					builder.setTitle(R.string.app_name);
					builder.setMessage("The selected certificate has been imported into My Certificates.");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});
					builder.setCancelable(true);
					builder.create().show();
				}
			}
			else
				addListItems();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_sharedimport);

		m_ListGrid = findViewById(R.id.gridview);
		m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
		m_ListGrid.setHasFixedSize(true);
		m_ListGrid.setOnItemClickListener(this);

		// The first list appears only after the task reports back through m_Handler.
		onButtonRefresh();
	}

	/**
	 * Asks the server for the list of the current view, or for the search results.
	 */
	public void onButtonRefresh()
	{
		if(m_szSearchText.equals(""))
			new CertificateSharedImportProgress(m_Handler, m_nView, this).execute();
		else
			new CertificateSharedImportProgress(m_Handler, CertificateSharedImportProgress.HTTP_GET_FILE_LIST_SEARCHRESULTS, m_szSearchText, this).execute();
	}

	/**
	 * Fills the grid from importfiles.xml: folders (archives) first, then the certificates.
	 */
	public void addListItems()
	{
		// The header is added right after clearing, so it is always row 0. The delete loop and the
		// empty-list check below both rely on that.
		m_ListGrid.removeAll();
		m_ListGrid.addItemHeaderWithSearch("Select a shared certificate below, then Import to copy it into My Certificates.", "Search Shared Certificates", m_szSearchText);

		XMLHandler xml = new XMLHandler(this);
		xml.OpenFile("importfiles.xml");

		XMLNodeList nodeList = xml.getNodesFromPath("//Data/Folders/Item");
		for(int nCount = 0; nCount < nodeList.getLength(); nCount++)
		{
			Node node = nodeList.item(nCount);
			ItemImport item = new ItemImport();
			// szDateCreated holds the RecordID, the key that import and delete send and that the
			// handler matches.
			item.szDateCreated = xml.getNodeValue("RecordID", node);
			item.bFolder = true;
			// addItemIcon returns the new row's index, which setItemObject uses to attach the item
			// to that row.
			int nIndex = m_ListGrid.addItemIcon(xml.getNodeValue("Name", node), "Archive", R.drawable.icon_certificatetemplate);
			m_ListGrid.setItemObject(nIndex, item);
		}

		nodeList = xml.getNodesFromPath("//Data/Files/Item");
		for(int nCount = 0; nCount < nodeList.getLength(); nCount++)
		{
			Node node = nodeList.item(nCount);
			ItemImport item = new ItemImport();
			item.szDateCreated = xml.getNodeValue("RecordID", node);
			// Only "1" marks a template; any other value, including empty, counts as a
			// certificate.
			item.bTemplate = xml.getNodeValue("Template", node).equals("1");

			String szName = xml.getNodeValue("CertificateName", node);
			String szNumber = xml.getNodeValue("CertificateNumber", node);
			// For example, name "Boiler" with number "42" shows as "Boiler (42)". An empty number
			// leaves the name alone.
			if(!szNumber.equals(""))
				szName = szName + " (" + szNumber + ")";

			int nIndex = m_ListGrid.addItemIcon(szName, "Updated: " + xml.getNodeValue("DateUpdated", node),
				item.bTemplate ? R.drawable.icon_certificatetemplate : R.drawable.icon_certificateimportshared);
			m_ListGrid.setItemObject(nIndex, item);
		}

		// A count of 1 means only the header was added, with no folders and no files.
		if(m_ListGrid.getItemCount() == 1)
			m_ListGrid.addItemStaticB("No shared certificates found.", false);

		m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
		m_ListGrid.setAdapter2();
		// Makes onPrepareOptionsMenu re-read the selection against the rebuilt rows.
		invalidateOptionsMenu();
	}

	@Override
	public void onItemGridClicked(int nIndex)
	{
		// A click only selects the row; the menu acts on it.
		invalidateOptionsMenu();
	}

	@Override
	public void onItemGridDoubleClicked(int nIndex)
	{
		// A double click imports at once; onButtonImport ignores folders.
		onButtonImport();
	}

	@Override
	public void onItemGridUpdated(int nIndex, String szSearchText)
	{
		// A committed search asks the server again rather than filtering the rows already shown.
		m_ListGrid.hideKeyboards(m_ListGrid);
		m_szSearchText = szSearchText;
		onButtonRefresh();
	}

	ItemImport getSelectedItem()
	{
		// -1 means no row is selected, so null is returned, which hides Import and Delete.
		int nIndex = m_ListGrid.getSelectedIndex();

		if(nIndex == -1)
			return null;

		return (ItemImport) m_ListGrid.getItemObject(nIndex);
	}

	public void onButtonImport()
	{
		ItemImport item = getSelectedItem();

		// Folders cannot be imported; only Delete applies to them.
		if((item == null) || item.bFolder)
			return;

		// In the recycle-bin view, for example, the deleted-file download is sent instead of the
		// normal one.
		int nType = (m_nView == CertificateSharedImportProgress.HTTP_GET_FILE_LIST_DELETED) ?
			CertificateSharedImportProgress.HTTP_DOWNLOAD_FILEDELETED : CertificateSharedImportProgress.HTTP_DOWNLOAD_FILE;

		CertificateSharedImportProgress progress = new CertificateSharedImportProgress(m_Handler, nType, this);
		progress.addFile(item.szDateCreated, item.bTemplate);
		progress.execute();
	}

	/**
	 * Deleting from the recycle bin removes the certificate for good; elsewhere it goes to the
	 * recycle bin of the shared certificates.
	 */
	public void onButtonDelete()
	{
		// Final so the Yes listener can use the item that was selected when the dialog opened.
		final ItemImport item = getSelectedItem();

		if(item == null)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the selected shared certificate?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// m_nView is read when Yes is tapped, not when the dialog opened.
				int nType = (m_nView == CertificateSharedImportProgress.HTTP_GET_FILE_LIST_DELETED) ?
					CertificateSharedImportProgress.HTTP_DELETE_FILE2 : CertificateSharedImportProgress.HTTP_DELETE_FILE1;

				CertificateSharedImportProgress progress = new CertificateSharedImportProgress(m_Handler, nType, CertificateSharedImport.this);
				// Folders can be deleted too, so the flag tells the task which kind of record this
				// is.
				progress.addFileDelete(item.szDateCreated, item.bFolder);
				progress.execute();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.certificate_sharedimport, menu);
		return(true);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		ItemImport item = getSelectedItem();

		// Import shows only for a selected certificate; Delete shows for any selected row, folders
		// included.
		menu.findItem(R.id.item_download).setVisible((item != null) && !item.bFolder);
		menu.findItem(R.id.item_delete).setVisible(item != null);

		// During a search the tick still marks m_nView, the view that the search text will return
		// to.
		for(int nView = 0; nView < VIEW_TYPES.length; nView++)
		{
			if(VIEW_TYPES[nView] == m_nView)
				menu.findItem(VIEW_ITEMS[nView]).setChecked(true);
		}

		return(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int nId = item.getItemId();

		// A view item resets the search and reloads; other ids fall through to the checks below.
		for(int nView = 0; nView < VIEW_ITEMS.length; nView++)
		{
			if(VIEW_ITEMS[nView] == nId)
			{
				m_nView = VIEW_TYPES[nView];
				m_szSearchText = "";
				onButtonRefresh();
				return(true);
			}
		}

		if(nId == R.id.item_download)
			onButtonImport();
		else if(nId == R.id.item_delete)
			onButtonDelete();
		else
			return(super.onOptionsItemSelected(item));

		return(true);
	}
}
