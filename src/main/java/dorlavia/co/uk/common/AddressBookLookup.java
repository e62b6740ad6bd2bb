/*
 * Activity for finding a full address from a postcode and returning it to the caller. The grid
 * shows a search header, prefilled from the intent or the last saved postcode, followed by one row
 * per Address entry in postcodes.xml, each tagged with its ID. Submitting a postcode runs
 * AddressBookLookupProgress1 against the grid. Clicking a result saves the postcode setting and
 * runs AddressBookLookupProgress2 with m_Handler. That handler, on MSG_LOOKUP_DONE, returns the
 * address fields and finishes.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

public class AddressBookLookup extends AppCompatActivity implements OnItemGridListener 
{
  private Grid2ViewRecycler m_ListGrid;
  /**
   * Set only in onItemGridUpdated, so clicking a result before any search in this session saves an
   * empty postcode setting.
   */
  private String m_szPostcode = "";
  /**
   * Message code the handler acts on; any other what value is ignored.
   */
  public static final int MSG_LOOKUP_DONE = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.addressbook_lookup);

    XMLHandler xmlPostcodes;
    xmlPostcodes = new XMLHandler(this);

    String szPostcode = getIntent().getExtras().getString("postcode");
    // An empty postcode extra falls back to the last postcode saved by onItemGridClicked.
    if (szPostcode.equals(""))
    {
      // Read the last postcode
      szPostcode = Common.ReadSetting("Settings", "PostcodeLookup", "settings.xml", this);
    } 

    m_ListGrid = (Grid2ViewRecycler)findViewById(R.id.gridview);

    m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
    m_ListGrid.setHasFixedSize(true);

    m_ListGrid.setOnItemClickListener(this);
    
    m_ListGrid.addItemHeaderWithSearch("You can enter a postcode below and use the search option to lookup the full address.", "Enter a postcode here", szPostcode);
    m_ListGrid.addItemSeparator("Results");
    
    boolean bAddresses = false;
    xmlPostcodes.OpenFile("postcodes.xml");
    XMLNodeList xmlPostcodeList = xmlPostcodes.getNodesFromPath("//Addresses/Address");
    for(int nAddresses=0; nAddresses<xmlPostcodeList.getLength(); nAddresses++)
    {
      Node xmlAddress = xmlPostcodeList.item(nAddresses);

      String szAddressId = xmlPostcodes.getNodeValue("ID", xmlAddress);
      String szAddressData = xmlPostcodes.getNodeValue("Data", xmlAddress);

      // addItemIcon returns the new row's position, which is used to attach the ItemData carrying
      // the address ID.
      int nLastItem = m_ListGrid.addItemIcon(szAddressData, "", R.drawable.icon_item_setting_contact);

      ItemData item = new ItemData();
      item.szItemData = szAddressId;
      m_ListGrid.setItemObject(nLastItem, item);

      bAddresses = true;
    }

    // Shown only when postcodes.xml yielded no Address nodes, so the Results section is never left
    // blank.
    if (bAddresses == false)
       m_ListGrid.addItemStaticB("No addresses found, try searching again by entering a postcode above.", false);

    String szStyle = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
    // Style codes map as follows: "0" small, "1" large, "2" or empty list, "3" tile 1, and any
    // other value tile 2.
    if (szStyle.equals("0"))
      m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
    else if (szStyle.equals("1"))
      m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
    else if (szStyle.equals("2") || szStyle.equals(""))
  	  m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
    else if (szStyle.equals("3"))
      m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
    else
      m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);

    // Called last, after all items and the view style are set.
    m_ListGrid.setAdapter2();
  }

  @Override
  public void onItemGridClicked(int nPosition) 
  {
    // Save postcode setting
    Common.WriteSetting("Settings", "PostcodeLookup", m_szPostcode, "settings.xml", this);

	// The address ID stored when the list was built is what the second lookup receives.
	ItemData itemObject = (ItemData)m_ListGrid.getItemObject(nPosition);

	AddressBookLookupProgress2 progress = new AddressBookLookupProgress2(m_Handler, this);
	progress.setData(itemObject.szItemData);
  	progress.execute();
  }

  @Override
  public void onItemGridDoubleClicked(int nPosition) 
  {
    // None
  }

  @Override
  public void onItemGridUpdated(int nField, String szValue) 
  {
    // The value is the postcode
    m_ListGrid.hideKeyboards(m_ListGrid);

    // Store the postcode
    m_szPostcode = szValue;
    // An empty postcode only shows an alert and returns; no lookup starts.
    if (m_szPostcode.equals(""))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);  
      builder.setTitle(R.string.app_name);  
      builder.setMessage("You must enter a valid postcode first to search.");  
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
      return;
    }

    // Look up the addresses for the postcode
    AddressBookLookupProgress1 progress = new AddressBookLookupProgress1(this, m_ListGrid);
    progress.setData(m_szPostcode);
    progress.execute();
  }

  /**
   * Receives the outcome of AddressBookLookupProgress2, which is given this handler. Only
   * MSG_LOOKUP_DONE carrying a data bundle ends the activity.
   */
  private final Handler m_Handler = new Handler() 
  {
    @Override
    public void handleMessage(Message msg) 
    {
      if (msg.what == MSG_LOOKUP_DONE && msg.getData() != null)
      {
        // Return to the list screen
        Intent output = new Intent();
        // These extra names match what AddressBookEdit reads. Telephone and e-mail are not
        // returned, so the caller keeps its own values for those.
        output.putExtra("name", msg.getData().getString("AddressName"));
        output.putExtra("address1", msg.getData().getString("AddressLine1"));
        output.putExtra("address2", msg.getData().getString("AddressLine2"));
        output.putExtra("address3", msg.getData().getString("AddressLine3"));
        output.putExtra("postcode", msg.getData().getString("AddressPostcode"));
  
        setResult(RESULT_OK, output);  
        finish(); 
      }
    }
  };
}
