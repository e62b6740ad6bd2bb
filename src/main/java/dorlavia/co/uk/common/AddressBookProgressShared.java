/*
 * Fetches or edits the shared address book in the background behind a non-cancelable spinner, and
 * fills a Grid2ViewRecycler with the results. Callers queue new, updated and deleted entries
 * through the additem methods before executing. If all three queues are empty, the task downloads
 * the whole list and rebuilds the grid; otherwise it posts one XML batch and patches the grid from
 * the per-item replies. Either path stores an error title and message in shared fields, which
 * onPostExecute turns into a dialog before reselecting a row and refreshing the options menu.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The progress and result type parameters carry nothing: every doInBackground path returns null
 * and onProgressUpdate is empty.
 */
public class AddressBookProgressShared extends AsyncTask<String,String,String> 
{
    /**
     * Must be an Activity, because onPreExecute casts it to set the title; when new entries are
     * queued it must also be an AddressBook, which is cast to run the scroll on the UI thread.
     */
    Context m_Context;

    /**
     * An AddressBook view constant: it picks the title suffix, is passed to every getHttp call,
     * and sets the Type written into outgoing XML.
     */
    private int m_nView;
    private ProgressDialog m_ProgressDialog; 
    /**
     * The grid that is both filled and searched here; rows whose view type is 1 are section
     * separators.
     */
    private Grid2ViewRecycler m_ListGrid;
    /**
     * With m_szAddress, identifies the row that onPostExecute reselects; the value "-1" skips
     * reselection.
     */
    String m_szName = "";
    String m_szAddress = "";
    /**
     * When true, the "(none)" row is left out of an unfiltered list.
     */
    boolean m_bHideNone = false;
    /**
     * The raw search text. A lowercased, trimmed copy drives matching, while the raw text picks
     * the separator layout, so whitespace-only text matches every entry yet still produces the
     * single "Search Results" separator.
     */
    String m_szSearchText = "";

    public AddressBookProgressShared(Context context, int nView, Grid2ViewRecycler listGrid) 
    {
        m_Context = context;
        m_nView = nView;

        m_ListGrid = listGrid;
    }

    /**
     * A non-empty m_szTitle is the only error signal that onPostExecute checks.
     */
    String m_szTitle = "";
    String m_szMessage = ""; 
    
    /**
     * The three queues select the mode; m_szListDelete holds server IDs (szXMLIndex values), not
     * whole items.
     */
    ArrayList<ItemAddressBook> m_szListNew = new ArrayList<ItemAddressBook>();      
    ArrayList<ItemAddressBook> m_szListUpdated = new ArrayList<ItemAddressBook>();      
    ArrayList<String> m_szListDelete = new ArrayList<String>();      

	/**
	 * Queue before execute(): onPreExecute, doInBackground and onPostExecute each test whether the
	 * queues are empty, and they must all agree.
	 */
	public void additemNew(ItemAddressBook item)
	{
		m_szListNew.add(item);
	}

	public void additemUpdated(ItemAddressBook item)
	{
		m_szListUpdated.add(item);
	}

	public void additemDelete(String szItem)
	{
		m_szListDelete.add(szItem);
	}

    @Override
    protected void onPreExecute() 
    {
        super.onPreExecute();

        // The spinner cannot be dismissed by the user; only onPostExecute cancels it.
        m_ProgressDialog = new ProgressDialog(m_Context);
        m_ProgressDialog.setMessage("Updating. Please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
        m_ProgressDialog.show();    

  		// A full fetch rebuilds the grid from nothing, while an update keeps the existing rows so
  		// replies can be patched into them.
  		if ((m_szListNew.size() == 0) && (m_szListUpdated.size() == 0) && (m_szListDelete.size() == 0))
  			m_ListGrid.removeAll();

        String szTitle = "Shared Address Book";

		// Any other view value leaves the title without a suffix.
		if (m_nView == AddressBook.VIEW_SHARED_CLIENT)
        	szTitle += " - Clients";
		else if (m_nView == AddressBook.VIEW_SHARED_INSTALLATION) 
        	szTitle += " - Installations";

        ((Activity)m_Context).setTitle(szTitle);
    }

    @Override
    protected String doInBackground(String... param) 
    {
        // Empty queues mean a plain fetch; any queued change sends an update batch instead.
        if ((m_szListNew.size() == 0) && (m_szListUpdated.size() == 0) && (m_szListDelete.size() == 0))
            return doInBackground_GetList(param);
        else
            return doInBackground_Update(param);
    }

    protected String doInBackground_GetList(String... param) 
    {
        int nIndex = 0;
        int nCount = 0;

        String szFind = m_szSearchText.toLowerCase(Locale.ENGLISH).trim();
        // The header row sits at index 0 and, when searching, the "Found" row at index 1; the
        // count written after the loop relies on these positions.
        m_ListGrid.addItemHeaderWithSearch("Select below to use a contact from the shared address book.", "Search Shared Address Book", m_szSearchText);
  		if (!szFind.equals(""))
  			m_ListGrid.addItemStaticB("Found: 0 Addresses.", false);

        if ((szFind.equals("") && (m_bHideNone == false)))
	        m_ListGrid.addItemIcon("(none)", "", R.drawable.icon_item_setting_contact);

        if (m_szSearchText.equals("") == true)
        {
            // Adds separators "A" to "Z": i + 64 runs from 65 to 90, so i = 1 gives 'A'.
            // Twenty-six letters plus "Miscellaneous" make 27 separators, and entries are later
            // slotted under them.
            for (int i= 1; i < 27; i++)
            {
                String szHeader = Character.toString((char) (i + 64));

                m_ListGrid.addItemSeparator(szHeader);
            }

            m_ListGrid.addItemSeparator("Miscellaneous");
        }
        else
            m_ListGrid.addItemSeparator("Search Results");

        // Without activation the grid keeps only its header and separators, and onPostExecute
        // replaces them with the message.
        if (Common.GetAccountActive(m_Context) == false)
        {
            m_szTitle = "Shared Address Error 1";
            m_szMessage = "Your software is not yet activated. You must first activate your account to use the shared address book.";
            return null;
        }
        else
        {
            ItemHttpAddressBook http = new ItemHttpAddressBook(m_Context);
            if (http.getHttp(m_nView))
            {
                XMLNodeList nodesNew = http.m_Xml.getNodesFromPath("//Data/Addresses/Item");
                for (int i = 0; i < nodesNew.getLength(); i++)
                {
                    Node node = nodesNew.item(i);
                    ItemAddressBook item = new ItemAddressBook();

                    item.szName = http.m_Xml.getNodeValue("Name", node);

                    // Nameless entries are skipped, which also keeps substring(0,1) below from
                    // failing on an empty name.
                    if (!item.szName.equals(""))
                    {
                        item.szAddress1 = http.m_Xml.getNodeValue("Address1", node);
                        item.szAddress2 = http.m_Xml.getNodeValue("Address2", node);
                        item.szAddress3 = http.m_Xml.getNodeValue("Address3", node);
                        item.szPostcode = http.m_Xml.getNodeValue("Postcode", node);
                        item.szTelephoneNo = http.m_Xml.getNodeValue("TelephoneNo", node);
                        item.szEmail = http.m_Xml.getNodeValue("Email", node);
                        item.szXMLIndex = http.m_Xml.getNodeValue("ID", node);

                        // This text is both the row's info line and the second field searched; the
                        // telephone is added only when IsGas reports true.
                        String szText = "Address: " + item.szAddress1;

                        if (!item.szAddress2.equals(""))
                            szText += ", " + item.szAddress2;

                        if (!item.szAddress3.equals(""))
                            szText += ", " + item.szAddress3;

                        if (!item.szPostcode.equals(""))
                            szText += ", " + item.szPostcode;

                        if ((Common.IsGas(m_Context) == true) && (!item.szTelephoneNo.equals("")))
                            szText += "\nTelephone No: " + item.szTelephoneNo;

                        // If no search text or the search text is entered in the item text?
                        boolean bAdd = true;
                        // Matching is a case-insensitive substring test on the name or on the
                        // built address text.
                        if (!szFind.equals(""))
                        {
                            bAdd = false;

                            if ((item.szName.toLowerCase(Locale.ENGLISH).contains(szFind)))
                                bAdd = true;
                            else if ((szText.toLowerCase(Locale.ENGLISH).contains(szFind)))
                                bAdd = true;
                        }

                        if (bAdd)
                        {
                            // The section key is the upper-cased first character, e.g. "smith"
                            // gives "S".
                            String szHeader = item.szName.toUpperCase(Locale.ENGLISH).substring(0,1);

                            // View type 1 marks a separator row
                            nIndex = 1;
                            while  (nIndex < m_ListGrid.getItemCount())
                            {
                                if ((szHeader.charAt(0) >= 'A') && (szHeader.charAt(0) <= 'Z'))
                                {
                                    if ((m_ListGrid.getItemViewType(nIndex) == 1) && (m_ListGrid.getItemText(nIndex).equals(szHeader)))
                                    {
                                        while ((++nIndex < m_ListGrid.getItemCount()) && (m_ListGrid.getItemViewType(nIndex) != 1))
                                        {
                                            if (m_ListGrid.getItemText(nIndex).compareToIgnoreCase(item.szName) > 0)
                                                break;
                                        }

                                        break;
                                    }
                                }
                                else
                                {
                                    // A one-character key never equals "Miscellaneous", so unless
                                    // some row's text is exactly that character, the scan runs to
                                    // the end and the entry is appended after the last separator,
                                    // in server order. While searching, no letter separator
                                    // exists, so every match is appended this way as well.
                                    if ((m_ListGrid.getItemText(nIndex).equals(szHeader)) && !((m_ListGrid.getItemText(nIndex).equals("Miscellaneous")) && (m_ListGrid.getItemViewType(nIndex) != 1)))
                                    {
                                        while ((++nIndex < m_ListGrid.getItemCount()) && (m_ListGrid.getItemViewType(nIndex) != 1))
                                        {
                                            if (m_ListGrid.getItemText(nIndex).compareToIgnoreCase(item.szName) > 0)
                                                break;
                                        }

                                        break;
                                    }
                                }

                                nIndex++;
                            }

                            // The index is taken from insertItemIcon's return value, and the item
                            // is attached to the row so later updates and removals can find it by
                            // szXMLIndex.
                            nIndex = m_ListGrid.insertItemIcon(nIndex, item.szName, szText, R.drawable.icon_item_setting_contact);

                            m_ListGrid.setItemObject(nIndex, item);
                            nCount++;
                        }
                    }
                }

  				// This rewrites the "Found" row at index 1, e.g. nCount 3 gives "Found: 3
  				// Addresses matching \"x\".".
  				if (!szFind.equals(""))
  				{
  					if (nCount == 1)	    
  			            m_ListGrid.setItemText(1, "Found: 1 Address matching \"" + m_szSearchText + "\".");
  					else
  			            m_ListGrid.setItemText(1, "Found: " + nCount + " Addresses matching \"" + m_szSearchText + "\".");
  				}
                else if (nCount == 0)
                {
                    // No items found, add a message
                    for (int i = m_ListGrid.getItemCount() - 1; i > 0; i--)
                        m_ListGrid.removeItem(i, false);

                    // This runs only without search text: every row except the header at index 0
                    // was removed above, leaving just this message.
                    m_ListGrid.addItemStaticB("No shared contacts found. Click the button above to add a new shared contact.", false);
                }
            }
            else
            {
                m_szTitle = http.m_szTitle;
                m_szMessage = http.m_szMessage;
                return null;
            }
        }

        String szConfig;

        // Reached only after a successful fetch. "0" gives small icons, "1" large icons, "2" or an
        // empty value a list, "3" the first tile style, and any other value the second.
        szConfig = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", m_Context);

        if (szConfig.equals("0"))
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        else if (szConfig.equals("1"))
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        else if (szConfig.equals("2") || szConfig.equals(""))
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        else if (szConfig.equals("3"))
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        else
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);

        return null;
    }

    /**
     * Sends every queued change in one request and applies each item's result to the grid on its
     * own.
     */
    protected String doInBackground_Update(String... param) 
    {
        if (Common.GetAccountActive(m_Context) == false)
        {
            m_szTitle = "Shared Address Error 1";
            m_szMessage = "Your software is not yet activated. You must first activate your account to use the shared address book.";
            return null;
        }
        else
        {
            // Builds a Data root with an AddressesAdd, AddressesUpdate or AddressesRemove section,
            // each added only when its queue is not empty.
            XMLHandler xml = new XMLHandler(m_Context);

            xml.New();

            xml.addRoot("Data");

            Element ItemRoot;

            if (m_szListNew.size() != 0)
            {
                ItemRoot = xml.createElement("AddressesAdd");
                xml.getRoot().appendChild(ItemRoot);

                for (int i = 0; i < m_szListNew.size(); i++)
                {
                    ItemAddressBook item = m_szListNew.get(i);

                    Element Node = xml.createElement("Item");
                    ItemRoot.appendChild(Node);

					// Type is "2" for the installation view and "1" for every other view.
					if (m_nView == AddressBook.VIEW_SHARED_INSTALLATION)
						xml.setNodeValue("Type", "2", Node);
					else
						xml.setNodeValue("Type", "1", Node);
                    xml.setNodeValue("Name", item.szName, Node);
                    xml.setNodeValue("Address1", item.szAddress1, Node);
                    xml.setNodeValue("Address2", item.szAddress2, Node);
                    xml.setNodeValue("Address3", item.szAddress3, Node);
                    xml.setNodeValue("Postcode", item.szPostcode, Node);
                    xml.setNodeValue("TelephoneNo", item.szTelephoneNo, Node);
                    xml.setNodeValue("Email", item.szEmail, Node);
                }
            }

            if (m_szListUpdated.size() != 0)
            {
                ItemRoot = xml.createElement("AddressesUpdate");
                xml.getRoot().appendChild(ItemRoot);

                for (int i = 0; i < m_szListUpdated.size(); i++)
                {
                    ItemAddressBook item = m_szListUpdated.get(i);

                    Element Node = xml.createElement("Item");
                    ItemRoot.appendChild(Node);

                    // Updates carry the server ID so the server knows which entry to change.
                    xml.setNodeValue("ID", item.szXMLIndex, Node);
					if (m_nView == AddressBook.VIEW_SHARED_INSTALLATION)
						xml.setNodeValue("Type", "2", Node);
					else
						xml.setNodeValue("Type", "1", Node);
                    xml.setNodeValue("Name", item.szName, Node);
                    xml.setNodeValue("Address1", item.szAddress1, Node);
                    xml.setNodeValue("Address2", item.szAddress2, Node);
                    xml.setNodeValue("Address3", item.szAddress3, Node);
                    xml.setNodeValue("Postcode", item.szPostcode, Node);
                    xml.setNodeValue("TelephoneNo", item.szTelephoneNo, Node);
                    xml.setNodeValue("Email", item.szEmail, Node);
                }
            }

            if (m_szListDelete.size() != 0)
            {
                ItemRoot = xml.createElement("AddressesRemove");
                xml.getRoot().appendChild(ItemRoot);

                for (int i = 0; i < m_szListDelete.size(); i++)
                {
                    // A removal sends only the ID.
                    String szIndex = m_szListDelete.get(i);

                    Element Node = xml.createElement("Item");
                    ItemRoot.appendChild(Node);
                    xml.setNodeValue("ID", szIndex, Node);
                }
            }

            ItemHttpAddressBook http = new ItemHttpAddressBook(m_Context);

            // The XML must be attached before getHttp, which sends it and parses the reply into
            // http.m_Xml.
            http.setXMLData(xml.getXMLString());

            if (http.getHttp(m_nView))
            {
                XMLNodeList nodesNew = http.m_Xml.getNodesFromPath("//Data/AddressesAdd/Item");
                for (int i = 0; i < nodesNew.getLength(); i++)
                {
                    Node node = nodesNew.item(i);

                    String szResult = http.m_Xml.getNodeValue("Result", node);
                    // Only a Result of "RETCODE=1" counts as success; anything else, including a
                    // missing Result, shows an error dialog for that item.
                    if (szResult.equals("RETCODE=1"))
                    {
                        ItemAddressBook item = new ItemAddressBook();

                        item.szName = http.m_Xml.getNodeValue("Name", node);

                        if (!item.szName.equals(""))
                        {
                            item.szXMLIndex = http.m_Xml.getNodeValue("ID", node);
                            item.szName = http.m_Xml.getNodeValue("Name", node);
                            item.szAddress1 = http.m_Xml.getNodeValue("Address1", node);
                            item.szAddress2 = http.m_Xml.getNodeValue("Address2", node);
                            item.szAddress3 = http.m_Xml.getNodeValue("Address3", node);
                            item.szPostcode = http.m_Xml.getNodeValue("Postcode", node);
                            item.szTelephoneNo = http.m_Xml.getNodeValue("TelephoneNo", node);
                            item.szEmail = http.m_Xml.getNodeValue("Email", node);

                            // New entries are slotted into the grid with the same separator scan
                            // as the fetch path, but their info line comes from getInfo() rather
                            // than the text built there.
                            String szHeader = item.szName.toUpperCase(Locale.ENGLISH).substring(0,1);

                            // View type 1 marks a separator row
                            int nIndex = 1;
                            while  (nIndex < m_ListGrid.getItemCount())
                            {
                                if ((szHeader.charAt(0) >= 'A') && (szHeader.charAt(0) <= 'Z'))
                                {
                                    if ((m_ListGrid.getItemViewType(nIndex) == 1) && (m_ListGrid.getItemText(nIndex).equals(szHeader)))
                                    {
                                        while ((++nIndex < m_ListGrid.getItemCount()) && (m_ListGrid.getItemViewType(nIndex) != 1))
                                        {
                                            if (m_ListGrid.getItemText(nIndex).compareToIgnoreCase(item.szName) > 0)
                                                break;
                                        }

                                        break;
                                    }
                                }
                                else
                                {
                                    if ((m_ListGrid.getItemText(nIndex).equals(szHeader)) && !((m_ListGrid.getItemText(nIndex).equals("Miscellaneous")) && (m_ListGrid.getItemViewType(nIndex) != 1)))
                                    {
                                        while ((++nIndex < m_ListGrid.getItemCount()) && (m_ListGrid.getItemViewType(nIndex) != 1))
                                        {
                                            if (m_ListGrid.getItemText(nIndex).compareToIgnoreCase(item.szName) > 0)
                                                break;
                                        }

                                        break;
                                    }
                                }

                                nIndex++;
                            }

                            nIndex = m_ListGrid.insertItemIcon(nIndex, item.szName, item.getInfo(), R.drawable.icon_item_setting_contact);
                            m_ListGrid.setItemObject(nIndex, item);
                            
                            // Selection is cleared before each insert, so after several adds only
                            // the last one stays selected.
                            m_ListGrid.clearSelectedItems();
                            m_ListGrid.setItemSelected(nIndex, true);

							// Copied into a final local so the Runnable can capture it; the scroll
							// is posted to the UI thread of the AddressBook.
							final int index = nIndex;
                            ((AddressBook)m_Context).runOnUiThread(new Runnable() 
							{
							     public void run() 
							     {
							     	m_ListGrid.scrollToPosition(index);
							     }
							});
                        }
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("There was an error adding the selected contact, please try again.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int id) 
                            {
                                dialog.cancel();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }

                // Each reply is matched to a grid row by a linear scan on szXMLIndex. Rows without
                // an attached item, such as headers and separators, are skipped, and only the
                // first match is changed. The row keeps its position even when the new name starts
                // with another letter.
                XMLNodeList nodesUpdate = http.m_Xml.getNodesFromPath("//Data/AddressesUpdate/Item");
                for (int i = 0; i < nodesUpdate.getLength(); i++)
                {
                    Node node = nodesUpdate.item(i);
                    String szIndex = http.m_Xml.getNodeValue("ID", node);

                    String szResult = http.m_Xml.getNodeValue("Result", node);
                    if (szResult.equals("RETCODE=1"))
                    {
                        for (int j = 0; j < m_ListGrid.getItemCount(); j++)
                        {
                            ItemAddressBook item2 = (ItemAddressBook) m_ListGrid.getItemObject(j);

                            if (item2 != null)
                            {
                                if (item2.szXMLIndex.equals(szIndex))
                                {
                                    item2.szName = http.m_Xml.getNodeValue("Name", node);
                                    item2.szAddress1 = http.m_Xml.getNodeValue("Address1", node);
                                    item2.szAddress2 = http.m_Xml.getNodeValue("Address2", node);
                                    item2.szAddress3 = http.m_Xml.getNodeValue("Address3", node);
                                    item2.szPostcode = http.m_Xml.getNodeValue("Postcode", node);
                                    item2.szTelephoneNo = http.m_Xml.getNodeValue("TelephoneNo", node);
                                    item2.szEmail = http.m_Xml.getNodeValue("Email", node);

                                    m_ListGrid.setItemText(j, item2.szName);
                                    m_ListGrid.setItemInfo(j, item2.getInfo());
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("There was an error updating the selected contact, please try again.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int id) 
                            {
                                dialog.cancel();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }

                // A successful removal deletes the first row whose attached item has that ID; if
                // no row matches, the grid is unchanged.
                XMLNodeList nodesRemove = http.m_Xml.getNodesFromPath("//Data/AddressesRemove/Item");
                for (int i = 0; i < nodesRemove.getLength(); i++)
                {
                    Node node = nodesRemove.item(i);
                    String szIndex = http.m_Xml.getNodeValue("ID", node);

                    String szResult = http.m_Xml.getNodeValue("Result", node);
                    if (szResult.equals("RETCODE=1"))
                    {
                        for (int j = 0; j < m_ListGrid.getItemCount(); j++)
                        {
                            ItemAddressBook item2 = (ItemAddressBook) m_ListGrid.getItemObject(j);

                            if (item2 != null)
                            {
                                if (item2.szXMLIndex.equals(szIndex))
                                {
                                    m_ListGrid.removeItem(j, true);
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("There was an error removing the selected contact, please try again.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int id) 
                            {
                                dialog.cancel();
                            }
                        });
                        builder.setCancelable(true);
                        builder.create().show();
                    }
                }
            }
            else
            {
                // A failed request leaves the grid untouched and passes the HTTP helper's error
                // text to onPostExecute.
                m_szTitle = http.m_szTitle;
                m_szMessage = http.m_szMessage;
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) 
    { 
    } 

    @Override
    protected void onPostExecute(final String result) 
    {
        // The spinner closes before any error dialog appears.
        m_ProgressDialog.cancel();    

        if (!m_szTitle.equals(""))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
            builder.setTitle(m_szTitle);
            builder.setMessage(m_szMessage);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int id) 
                {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        }

  		// Selects the first row whose text and info both match. On a fetched list the info is the
  		// "Address: ..." text built above, so m_szAddress must use that same form.
  		if (!m_szName .equals("-1"))
  		{
            for (int j = 0; j < m_ListGrid.getItemCount(); j++)
            {
            	if (m_ListGrid.getItemText(j).equals(m_szName) && m_ListGrid.getItemInfo(j).equals(m_szAddress))
            	{
                    m_ListGrid.setItemSelected(j, true);
                    break;
            	}
            }
	    }

		// The list path also swaps the rows below the header for the error message, then attaches
		// the adapter.
		if ((m_szListNew.size() == 0) && (m_szListUpdated.size() == 0) && (m_szListDelete.size() == 0))
		{
  			if (!m_szTitle.equals(""))
  			{
	            for (int i = m_ListGrid.getItemCount() - 1; i > 0; i--)
	                m_ListGrid.removeItem(i, false);
  				
               	m_ListGrid.addItemStaticB(m_szMessage, false);
  			}
            		
	        m_ListGrid.setAdapter2();

       		// The scroll waits 100 ms, presumably so the new adapter has laid out its rows first;
       		// -1 means no row is selected and nothing scrolls.
       		m_ListGrid.postDelayed(new Runnable() 
            {
            	@Override
                public void run() 
                {
                	int nSelected = m_ListGrid.getSelectedIndex();
                    if (nSelected != -1)
                    	m_ListGrid.scrollToPosition(nSelected);
                }
            },100);
		}

        ((Activity)m_Context).invalidateOptionsMenu();
    }
}
