/*
 * Fills a grid with address book entries, sorted alphabetically or filtered by search text, on a
 * background task behind a spinner. onPreExecute clears the grid and sets the activity title from
 * the view. doInBackground lays out header, count row, optional "(none)" row and separators.
 * doInBackgroundLocal then inserts entries from addressbook.xml, plus device postal contacts when
 * allowed, at positions found by scanning those separators. onPostExecute reselects the row
 * matching the remembered name and address, refreshes the grid and scrolls to the selection.
 * Search and selection fields must be set before execute, because only the constructor and those
 * fields feed the run.
 */
package dorlavia.co.uk.common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import org.w3c.dom.Node;

public class AddressBookProgressLocal extends AsyncTask<String, String, String>
{
	/**
	 * Picks which entries are shown and the title suffix. It is compared against
	 * AddressBook.VIEW_LOCAL_ALL, VIEW_LOCAL_CLIENT and VIEW_LOCAL_INSTALLATION.
	 */
	private int m_nView;
	/**
	 * Name and address of the row to reselect in onPostExecute. A name of "-1" skips the
	 * reselection.
	 */
	String m_szName = "";
	String m_szAddress = "";
	/**
	 * When true, the "(none)" row is left out of the list when no search is active.
	 */
	boolean m_bHideNone = false;
	/**
	 * Raw search text. It is shown back in the header and count row, and matched after lowercasing
	 * and trimming.
	 */
	String m_szSearchText = "";
	Context m_Context;
    private Grid2ViewRecycler m_ListGrid;    
	private ProgressDialog m_ProgressDialog;
	
	public AddressBookProgressLocal(Context Context, int nView, Grid2ViewRecycler ListGrid)
	{
		m_Context = Context;
		m_nView = nView;
		m_ListGrid = ListGrid;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		m_ProgressDialog = new ProgressDialog(m_Context);
		m_ProgressDialog.setMessage("Loading. Please wait...");
        m_ProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_ProgressDialog.setCancelable(false);
		m_ProgressDialog.show();
		
		// Clearing here, before doInBackground, ensures the rows added next start at index 0.
		m_ListGrid.removeAll();
		
        String szTitle = "Address Book";
        
        // Other view values, such as the all-entries view, keep the plain "Address Book" title.
        if (m_nView == AddressBook.VIEW_LOCAL_CLIENT)
        	szTitle = szTitle + " - Clients";
        else if (m_nView == AddressBook.VIEW_LOCAL_INSTALLATION)
        	szTitle = szTitle + " - Installations";        
                
        ((Activity) m_Context).setTitle(szTitle);		
	}
	
	@Override
	protected String doInBackground(String... values)
	{
		// Lowercased with the English locale and trimmed. It is compared against names and info
		// text lowercased the same way, so matching ignores case.
		String szSearchText = m_szSearchText.toLowerCase(Locale.ENGLISH).trim();
    	
    	// The header takes index 0. The count row added next for a search is index 1, which
    	// setItemText updates after the count is known.
    	m_ListGrid.addItemHeaderWithSearch("Select below to use a contact from the address book.", 
    						  			   "Search Address Book", 
    						  			   m_szSearchText);
    	
    	if (szSearchText.equals("") == false)
    		m_ListGrid.addItemStaticB("Found: 0 Addresses.", false);
    	
    	// "(none)" sits before the separators, so entry insertion, which searches for separators,
    	// never lands above it.
    	if ((szSearchText.equals("") == true) && (m_bHideNone == false))
    		m_ListGrid.addItemIcon("(none)", "", R.drawable.icon_item_setting_contact);
       	
		if (m_szSearchText.equals(""))
		{
	        String szLetter;
	        
	        // Adds 26 separators from 'A', which is 64 + 1, to 'Z', which is 64 + 26, then
	        // "Miscellaneous" last.
	        for (int i = 1; i < 27; i++)
	        {
	        	szLetter = Character.toString((char) (64 + i));
	        	m_ListGrid.addItemSeparator(szLetter);
	        }
	        
	        m_ListGrid.addItemSeparator("Miscellaneous");
	    }
	    else
	    {
	    	m_ListGrid.addItemSeparator("Search Results");
	    }   
	    
	    // Returns how many rows were inserted, from the XML file and device contacts together.
	    int iCount = doInBackgroundLocal(szSearchText);
	    
    	if (szSearchText.equals("") == false)
    	{
    		// For example, 3 matches for "smith" gives: Found: 3 Addresses matching "smith".
    		if (iCount == 1)
    			m_ListGrid.setItemText(1, "Found: 1 Address matching \"" + m_szSearchText + "\".");
    		else
    			m_ListGrid.setItemText(1, "Found: " + iCount + " Addresses matching \"" + m_szSearchText + "\".");
    	}	
        
        // "0" gives small icons and "1" large, "2" or an unset value gives the list view, "3"
        // gives the first tile view, and any other value the second tile view.
        String	szView = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", m_Context);
        
        if (szView.equals("0") == true)
        	m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        else if (szView.equals("1") == true)
        	m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        else if ((szView.equals("2") == true) ||
        		 (szView.equals("") == true))
        	m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        else if (szView.equals("3") == true)
        	m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        else
        	m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
		
		return null;
	}
	
	/**
	 * Inserts matching entries into the grid already laid out by doInBackground and returns how
	 * many were added. Positions depend on the separator rows being present.
	 */
	protected int doInBackgroundLocal(String szSearchText)
	{       
        XMLHandler			Handler2;       
        XMLNodeList			NodeList;
        Node				Node;
    	int					j = 0;

        Handler2 = new XMLHandler(m_Context);
        
        // Entries are read from addressbook.xml. Each Address node's position i is kept in
        // szXMLIndex, so it still points at the same node even when earlier nodes were skipped.
        Handler2.OpenFile("addressbook.xml");
        
        NodeList = Handler2.getNodesFromPath("//Address");
        
    	for (int i = 0; i < NodeList.getLength(); i++)
        {
            Node = NodeList.item(i);
            
            if (m_nView != AddressBook.VIEW_LOCAL_ALL)
            {
	            String szAddressType = Handler2.getNodeValue("AddressType", Node);
	            
	            // The client view keeps only AddressType "0" and the installation view only "1". A
	            // missing or other type is skipped in both.
	            if (((m_nView == AddressBook.VIEW_LOCAL_CLIENT) && (szAddressType.equals("0") == false)) ||
		    		((m_nView == AddressBook.VIEW_LOCAL_INSTALLATION) && (szAddressType.equals("1") == false)))
		    			continue;
    		}
            
            ItemAddressBook Item = new ItemAddressBook();
            
            Item.szName      = Handler2.getNodeValue("Name", Node);
            
            // Entries without a name are skipped, which also keeps the first-letter lookup below
            // from reading an empty string.
            if (Item.szName.equals("") == true)
            	continue;
            
            Item.szAddress1     = Handler2.getNodeValue("Address1", Node);
            Item.szAddress2     = Handler2.getNodeValue("Address2", Node);
            Item.szAddress3     = Handler2.getNodeValue("Address3", Node);
            Item.szPostcode     = Handler2.getNodeValue("Postcode", Node);
            Item.szTelephoneNo  = Handler2.getNodeValue("TelephoneNo", Node);
            Item.szEmail        = Handler2.getNodeValue("Email", Node);
            Item.szXMLIndex     = Integer.toString(i);
            
            String szAddress = Item.getInfo();

            // Without a search every entry is listed. Otherwise the lowercased name or the getInfo
            // text must contain the search text.
            if ((szSearchText.equals("") == true) ||
        	    (Item.szName.toLowerCase(Locale.ENGLISH).contains(szSearchText) == true) ||
        	    (szAddress.toLowerCase(Locale.ENGLISH).contains(szSearchText) == true))
            {	 
            	int  iStart = 1;
            	char cLetter;
            	
            	// The uppercased first character of the name selects the section.
            	cLetter = Item.szName.toUpperCase(Locale.ENGLISH).substring(0, 1).charAt(0);
    			
            	// Insert after the entry with the first letter, ordered by name within that group
            	for (; iStart < m_ListGrid.getItemCount(); iStart++)
            	{
           			// For a letter A to Z, this finds the row of view type 1 whose text is that
           			// letter. Any other first character needs a row whose text is that character.
           			// If none exists, iStart runs to the end and the entry is appended after
           			// "Miscellaneous"; during a search, with no letter rows, every entry is
           			// appended after "Search Results" in file order.
           			if ((((cLetter >= 'A') && (cLetter <= 'Z')) ?
            			  (m_ListGrid.getItemViewType(iStart) == 1) :
            			  ((m_ListGrid.getItemText(iStart).equals("Miscellaneous") == false) ||
            			   (m_ListGrid.getItemViewType(iStart) == 1))) &&
            				m_ListGrid.getItemText(iStart).equals(cLetter + ""))
                    {
            			// Moves past the letter row until the next type 1 row or the first name
            			// that sorts after this one, ignoring case. For example, with "Baker" and
            			// "Brown" under "B", "Bell" stops at "Brown" and is inserted before it.
            			for (iStart++; iStart < m_ListGrid.getItemCount(); iStart++)
                        {
                        	if ((m_ListGrid.getItemViewType(iStart)		   == 1) ||
                        		(m_ListGrid.getItemText(iStart).compareToIgnoreCase(Item.szName) > 0))
                        	{                        		
                        		break;                        	
                        	}
               			}
                       
                       	break;
                    }
            	}	    

                // The returned index is used for the object, since the position is fixed only by
                // insertItemIcon.
                int iIndex = m_ListGrid.insertItemIcon(iStart, Item.szName, szAddress, R.drawable.icon_item_setting_contact);
                
                m_ListGrid.setItemObject(iIndex, Item);
	            
	            j++;
            }
        }
    	
    	// Device contacts are added only if READ_CONTACTS is granted and the AddressBookSystem
    	// setting is "1". They skip the search and view filters and are counted in j too.
    	if (ContextCompat.checkSelfPermission(m_Context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        {
        	String szAddressBookSystem = Common.ReadSetting("Settings", "AddressBookSystem", "settings.xml", m_Context);

		    if (szAddressBookSystem.equals("1") == true)
		    {
				ContentResolver ContentResolver = m_Context.getContentResolver();
				
				// Queries postal address rows from the contacts provider with all columns, no
				// filter and default order.
				Cursor CursorAddress = ContentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, null, null, null);
				
				while (CursorAddress.moveToNext()) 
				{
					int	nColumn;
					String szAddress = "Address: ";
					
					// Rows without a display name column are skipped.
					nColumn = CursorAddress.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					
					if (nColumn == -1)
						continue;
					
					ItemAddressBook Item = new ItemAddressBook();					
					Item.szName  = CursorAddress.getString(nColumn);													
					
					nColumn = CursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
					
					if (nColumn != -1)
					{
						// A null formatted address skips the contact. If the column is missing,
						// the entry keeps the bare "Address: " text.
						if (CursorAddress.getString(nColumn) == null)
							continue;
						
						// Up to four lines fill Address1, Address2, Address3 and Postcode in
						// order. For a value "L1\nL2\nL3\nL4" the shown text becomes "Address: L1,
						// L2, L3, L4".
						String[] szLines = CursorAddress.getString(nColumn).split("\n");
						
						if (szLines.length >= 1)
							Item.szAddress1 = szLines[0];
						
						if (szLines.length >= 2)
							Item.szAddress2 = szLines[1];					
						
						if (szLines.length >= 3)
					    	Item.szAddress3 = szLines[2];	
						
						if (szLines.length >= 4)
					    	Item.szPostcode = szLines[3];						
						
						szAddress = "Address: " + CursorAddress.getString(nColumn);
						
						szAddress = szAddress.replaceAll("\n", ", ");
					}
					
	            	// Placed by the same separator search as the XML entries, so both sources are
	            	// sorted together by name.
	            	int  iStart = 1;
	            	char cLetter;
	            	
	            	cLetter = Item.szName.toUpperCase(Locale.ENGLISH).substring(0, 1).charAt(0);
	    			
	            	// Insert after the entry with the first letter, ordered by name within that group
	            	for (; iStart < m_ListGrid.getItemCount(); iStart++)
	            	{
	           			if ((((cLetter >= 'A') && (cLetter <= 'Z')) ?
	            			  (m_ListGrid.getItemViewType(iStart) == 1) :
	            			  ((m_ListGrid.getItemText(iStart).equals("Miscellaneous") == false) ||
	            			   (m_ListGrid.getItemViewType(iStart) == 1))) &&
	            				m_ListGrid.getItemText(iStart).equals(cLetter + ""))
	                    {
	            			for (iStart++; iStart < m_ListGrid.getItemCount(); iStart++)
	                        {
	                        	if ((m_ListGrid.getItemViewType(iStart)		   == 1) ||
	                        		(m_ListGrid.getItemText(iStart).compareToIgnoreCase(Item.szName) > 0))
	                        	{                        		
	                        		break;                        	
	                        	}
	               			}
	                       
	                       	break;
	                    }
	            	}	    
	
	                int iIndex = m_ListGrid.insertItemIcon(iStart, Item.szName, szAddress, R.drawable.icon_item_setting_contact);
	                
	                m_ListGrid.setItemObject(iIndex, Item);
		            
		            j++;
				}		
				
				// The cursor is closed only after every row has been read.
				CursorAddress.close();
		    }
    	}
        
        return j;
	}
	
	protected void onProgressUpdate(String... values)
	{
	}
	
	@Override
	protected void onPostExecute(final String result)
	{	
		m_ProgressDialog.cancel();
		
		// The first row whose text and info both match is selected. Later duplicates stay
		// unselected.
		if (m_szName.equals("-1") == false)
		{
			for (int i = 0; i < m_ListGrid.getItemCount(); i++)
			{
				if ((m_ListGrid.getItemText(i).equals(m_szName)) == true &&
					m_ListGrid.getItemInfo(i).equals(m_szAddress) == true)
				{
					m_ListGrid.setItemSelected(i, true);
					
					break;
				}
			}	
		}
		
		((Activity) m_Context).invalidateOptionsMenu();		
		
		// The adapter is refreshed after the selection and menu are updated, so the new state is
		// shown at once.
		m_ListGrid.setAdapter2();
		
		// The scroll runs 100 ms later, after the refreshed grid has been posted. -1 from
		// getSelectedIndex means nothing is selected, so no scroll is done.
		m_ListGrid.postDelayed(new Runnable() 
		{
		    @Override
		    public void run() 
		    {
		        int iItem = m_ListGrid.getSelectedIndex();
		        
		        if (iItem != -1)
		        	m_ListGrid.scrollToPosition(iItem);
		    }
		}, 100L);		
	}
}
