/*
 * Activity that edits one address book contact as a list of editable rows filled from the intent
 * extras. Leaving with Back takes one of three paths. A new record with an empty name is
 * discarded. An existing record with an empty name is blocked by an alert. Otherwise the row
 * values are packed into an ItemAddressBook, optionally saved through Common.UpdateAddressBook2,
 * and returned as result extras. A delete menu appears only for existing records. It removes the
 * matching Address node from addressbook.xml when the contact is local, and reports the deletion
 * by returning name "-1".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class AddressBookEdit extends AppCompatActivity implements
		AdapterView.OnItemClickListener 
{
  private ListView m_ListView;
  private MultiListAdapter m_ListAdapter;
  /**
   * The value "-1" marks a new contact. Any other value is treated as a zero-based index into the
   * //Address node list when deleting.
   */
  String m_szRecordId;
  /**
   * Defaults to true when the extra is absent. When false, neither saving nor deleting touches
   * stored data; only the result intent is produced.
   */
  boolean m_bLocalAddress;
  
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.addressbook_edit);
    // Callers must supply extras containing "recordid", because the equals check below
    // dereferences it directly.
    m_szRecordId = getIntent().getExtras().getString("recordid");
    m_bLocalAddress = getIntent().getExtras().getBoolean("localaddress", true);

    if (!m_szRecordId.equals("-1"))
    {
      setTitle("Edit Contact");
    }
 
    m_ListAdapter = new MultiListAdapter(this);
    
    // Row order is significant: rows 0 to 5 are name through telephone, row 6 is the section
    // header and row 7 is e-mail. onBackPressed reads values by these positions, so inserting a
    // row shifts every later index.
    m_ListAdapter.addItemEditLeft("Name:", getIntent().getExtras().getString("name"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.addItemEditLeft("Address 1:", getIntent().getExtras().getString("address1"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.addItemEditLeft("Address 2:", getIntent().getExtras().getString("address2"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.addItemEditLeft("Address 3:", getIntent().getExtras().getString("address3"), 140, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    m_ListAdapter.addItemEditLeft("Postcode:", getIntent().getExtras().getString("postcode"), 140, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    m_ListAdapter.addItemEditLeft("Telephone No:", getIntent().getExtras().getString("telephone"), 140, InputType.TYPE_CLASS_NUMBER);
    
    m_ListAdapter.addItemSectionHeader("Additional Information");
    
    m_ListAdapter.addItemEditLeft("E-mail:", getIntent().getExtras().getString("email"), 140, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    m_ListView = (ListView)findViewById(R.id.list_items);
    m_ListView.setAdapter(m_ListAdapter);
    m_ListView.setOnItemClickListener(this);
  }

  @Override
  public void onBackPressed() 
  { 
    // Only used to choose the "1" or "0" flag passed to UpdateAddressBook2. It defaults to 0 when
    // the extra is missing.
    int nView = getIntent().getExtras().getInt("view", 0);

    // The name row decides the path. A new record with no name closes without setting a result, so
    // the caller sees a cancelled activity.
    if (m_szRecordId.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
    {
      // Don't save
      super.onBackPressed(); 
    }
    else if (!m_szRecordId.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
    {
      // No super.onBackPressed on this path, so the activity stays open until a name is entered.
      AlertDialog.Builder builder = new AlertDialog.Builder(this);  
      builder.setTitle(R.string.app_name);  
      builder.setMessage("You must enter a valid contact name to continue.");  
      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
      {  
        @Override
        public void onClick(DialogInterface dialog, int which) 
        {  
          dialog.cancel();
        }  
      });
      builder.setCancelable(true);
      builder.create().show();  
    }
    else
    {
    	ItemAddressBook addressBook = new ItemAddressBook();

    	addressBook.szXMLIndex = m_szRecordId;
    	addressBook.szName = m_ListAdapter.getItem(0).getValue();
    	addressBook.szAddress1 = m_ListAdapter.getItem(1).getValue();
    	addressBook.szAddress2 = m_ListAdapter.getItem(2).getValue();
    	addressBook.szAddress3 = m_ListAdapter.getItem(3).getValue();
    	addressBook.szPostcode = m_ListAdapter.getItem(4).getValue();
    	addressBook.szTelephoneNo = m_ListAdapter.getItem(5).getValue();
    	// Index 7, not 6, because position 6 holds the "Additional Information" header.
    	addressBook.szEmail = m_ListAdapter.getItem(7).getValue();

      if (m_bLocalAddress)
      {
    	  // The flag is "1" only when the caller's view equals VIEW_LOCAL_INSTALLATION; every
    	  // other view, including the default 0, writes "0".
    	  if (nView == AddressBook.VIEW_LOCAL_INSTALLATION)
    		  Common.UpdateAddressBook2(addressBook, "1", this);
    	  else
    		  Common.UpdateAddressBook2(addressBook, "0", this);
      }

      // Return to the list screen
      Intent output = new Intent();
      // The record id is returned unchanged, so a newly created contact comes back with "-1".
      output.putExtra("recordid", addressBook.szXMLIndex);
      output.putExtra("name", addressBook.szName);
      output.putExtra("address1", addressBook.szAddress1);
      output.putExtra("address2", addressBook.szAddress2);
      output.putExtra("address3", addressBook.szAddress3);
      output.putExtra("postcode", addressBook.szPostcode);
      output.putExtra("telephone", addressBook.szTelephoneNo);
      output.putExtra("email", addressBook.szEmail);

      // The result must be set before super.onBackPressed finishes the activity, or the caller
      // would not receive it.
      setResult(RESULT_OK, output);  
      super.onBackPressed(); 
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
  { 
    m_ListAdapter.onItemClick(parent, view, position, id);
  }

  /**
   * The dialog maps "No" to the positive button and "Yes" to the negative one; only the "Yes"
   * handler deletes.
   */
  public void onButtonDelete()
  {
    final AddressBookEdit context = this;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);  
    builder.setTitle(R.string.app_name);  
    builder.setMessage("Are you sure you want to delete the selected contact?");  
    builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
    {  
      @Override
      public void onClick(DialogInterface dialog, int which) 
      {  
        dialog.cancel();
      }  
    });
    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
    {  
      @Override
      public void onClick(DialogInterface dialog, int which) 
      {
    	  if (m_bLocalAddress)
    	  {
    		  XMLHandler xmlAddressBook = new XMLHandler((Context) context);
    		  xmlAddressBook.OpenFile("addressbook.xml");
    		  XMLNodeList xmlAddressList = xmlAddressBook.getNodesFromPath("//Address");
    	      // If the id is not below the node count, nothing is removed. The file is still saved
    	      // and the deletion result is still returned.
    	      if (Common.StringToInt(m_szRecordId) < xmlAddressList.getLength())
    	      { 
    	        Node xmlAddress = xmlAddressList.item(Common.StringToInt(m_szRecordId));
    	        xmlAddress.getParentNode().removeChild(xmlAddress);
    	      }
    	      xmlAddressBook.SaveFile();
    	  }

          // Return to the list screen
          Intent output = new Intent();
          output.putExtra("recordid", m_szRecordId);
          // The name "-1" tells the caller this record was deleted rather than edited.
          output.putExtra("name", "-1");

          setResult(RESULT_OK, output);  
          finish(); 
      }  
    });
    builder.setCancelable(true);
    builder.create().show();  
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    // Returning false means new contacts get no options menu, so delete is offered only for
    // existing records.
    if (m_szRecordId.equals("-1"))
      return(false);

    getMenuInflater().inflate(R.menu.addressbook_item, menu);

    // Display menu
    return(true);
  }

  @Override 
  public boolean onPrepareOptionsMenu (Menu menu) 
  {
    return(true); 
  }

  @Override 
  public boolean onOptionsItemSelected(MenuItem item) 
  {
    switch(item.getItemId())
    {
      // Delete is the only item handled here; others go to the superclass.
      case R.id.item_delete:
        onButtonDelete();  
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
