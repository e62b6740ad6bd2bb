/*
 * Edits one engineer record as a list of editable rows, or creates one when the "recordid" extra
 * is "-1". onCreate fills the rows from the stored engineer, onBackPressed checks the name and
 * writes the rows back through Common.UpdateEngineer, and the options menu offers deletion from
 * company.xml. The record ID is matched against each engineer's Name, and the signature is kept in
 * a file named after it, so saving under a new name moves that file. Row positions shift by one
 * when the gas field is shown, and the save code depends on that order.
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

public class SettingsWindowEngineersEdit extends AppCompatActivity
		implements AdapterView.OnItemClickListener
{
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ItemEngineer theItem = new ItemEngineer();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_engineersedit);		

	   String szRecordID = getIntent().getExtras().getString("recordid");
		if (!szRecordID.equals("-1"))
			setTitle("Edit Engineer");

		m_ListAdapter = new MultiListAdapter(this);

		// An existing record is loaded by its ID; a new one keeps the blank engineer but with
		// Default set to "1", so its checkbox starts ticked.
		if (!szRecordID.equals("-1"))
			theItem = Common.GetEngineer(szRecordID,this);
		else
			theItem.szDefault = "1";

		// Row order is fixed: Name 0, Position 1, then Gas ID at 2 only when Common.IsGas is true,
		// then Signature and Default. With gas the Default row is 4, without it 3, which is why
		// onBackPressed reads different indices.
		m_ListAdapter.addItemEditLeft("Name:",theItem.szName,120,InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		m_ListAdapter.addItemComboLeft("Position:",theItem.szPosition,"Position",120);
		if (Common.IsGas(this))
			m_ListAdapter.addItemEditLeft("Gas ID No:",theItem.szGasIDNo,120);
		// A new engineer's signature is stored as "-1.signature" until the record is saved under
		// its name.
		m_ListAdapter.addItemSignature("Signature:",szRecordID+".signature");
		m_ListAdapter.addItemCheckSimple("Default:",theItem.szDefault,0);

		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);

		// When the SettingsEngineer security value is "0", every row except the last is disabled;
		// with the five gas rows, rows 0 to 3 are locked and the Default checkbox stays usable.
		if(Common.ReadSetting("Settings","SettingsEngineer","security.xml",this).equals("0")) {
			for (int i = 0; i < m_ListAdapter.getCount() - 1; i++)
				m_ListAdapter.setItemEnabled(i, false);
		}
	}

	@Override
	protected void onPause()
	{
        super.onPause();
	}

	@Override
	public void onActivityResult(int nRequestCode, int nResultCode, Intent data)
	{
        super.onActivityResult(nRequestCode,nResultCode,data);

		if (!m_ListAdapter.onActivityResult(nRequestCode,nResultCode,data)) {

		}
	}

	@Override
	public void onBackPressed()
    {
	   String szRecordID = getIntent().getExtras().getString("recordid");

		m_ListAdapter.hideKeyboards(m_ListView);

		// A new record left with an empty name is discarded: its temporary signature is removed
		// and nothing is saved.
		if (szRecordID.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
		{
			if (Common.FileExists(("-1.signature"), this))
				 Common.FileDelete(("-1.signature"), this);

			super.onBackPressed();
			return;
		}

		// An existing record cannot be saved without a name; the dialog appears and the screen
		// stays open.
		if (!szRecordID.equals("-1") && m_ListAdapter.getItem(0).getValue().equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.app_name);
			builder.setMessage("You must enter a valid engineer name to continue.");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			builder.setCancelable(true);
			builder.create().show();
			return;
		}

		// The gas build passes the Gas ID from row 2 and Default from row 4; otherwise the Gas ID
		// is "-1" and Default comes from row 3.
		if (Common.IsGas(this))
		{
			Common.UpdateEngineer(szRecordID,
								  m_ListAdapter.getItem(0).getValue(),
								  m_ListAdapter.getItem(1).getValue(),
								  m_ListAdapter.getItem(2).getValue(),
								  m_ListAdapter.getItem(4).getValue(),
								  this);
		}
		else
		{
			Common.UpdateEngineer(szRecordID,
								  m_ListAdapter.getItem(0).getValue(),
								  m_ListAdapter.getItem(1).getValue(),
								  "-1",
								  m_ListAdapter.getItem(3).getValue(),
								  this);
		}

		// When the name differs from the record ID the signature file follows it: for a new record
		// named "Smith", "-1.signature" is copied to "Smith.signature" and then deleted.
		if (!(szRecordID.equals(m_ListAdapter.getItem(0).getValue())))
		{
			if (Common.FileExists((szRecordID+".signature"), this))
			{
				 Common.FileCopy ((Common.FileGetAppData(this)+"/"+szRecordID+".signature"),
								  (Common.FileGetAppData(this)+"/"+m_ListAdapter.getItem(0).getValue()+".signature"),
								  this);
				 Common.FileDelete((szRecordID+".signature"), this);
			}
		}

		// Any temporary signature still present is removed before leaving.
		if (Common.FileExists(("-1.signature"), this))
			 Common.FileDelete(("-1.signature"), this);

        super.onBackPressed();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent,view,position,id);
	}
	
	/**
	 * The buttons are swapped: the positive button is labelled "No" and only closes the dialog,
	 * while the negative "Yes" performs the deletion.
	 */
	public void onButtonDelete() 
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);

	    builder.setTitle(R.string.app_name);
	    builder.setMessage("Are you sure you want to delete the selected engineer?");
	    builder.setPositiveButton("No", new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int id)
	        {
	        	dialog.cancel();
	        }
	    });
	    // Needed because inside the listener "this" refers to the listener, not the activity.
	    final Context activity = this;
	    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int id) 
	        {
		 	    String szRecordID = getIntent().getExtras().getString("recordid");

		    	XMLHandler theXmlCompany = new XMLHandler(activity);
		    	theXmlCompany.OpenFile("company.xml");
		        // Only the first engineer whose Name equals the record ID is removed; the file is
		        // saved even when no match is found.
		        XMLNodeList theNodes = theXmlCompany.getNodesFromPath("//Engineers/Engineer");

				for (int i=0; i < theNodes.getLength(); i++)
			    {
			        Node theNode =  theNodes.item(i);
			        String szName = theXmlCompany.getNodeValue("Name",theNode);
			        
			        if (szName.equals(szRecordID))
			        {
				        theNode.getParentNode().removeChild(theNode);
						break;
			        }
			    }	    	    
		    	theXmlCompany.SaveFile();

				if (Common.FileExists((szRecordID+".signature"), activity))
					 Common.FileDelete((szRecordID+".signature"), activity);

				// Closes the editor without going through onBackPressed, so no save is attempted.
				finish();
	        }
	    });
	    builder.setCancelable(true);
	    builder.create().show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        // No menu, and so no delete option, when the security value is "0" or the record is new.
        if (Common.ReadSetting("Settings","SettingsEngineer","security.xml",this).equals("0"))
            return false;

	   String szRecordID = getIntent().getExtras().getString("recordid");
	   if (szRecordID.equals("-1"))
			return false;

		getMenuInflater().inflate(R.menu.settings_engineer_item, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == R.id.item_delete)
		{
			onButtonDelete();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Returning true lets the menu built in onCreateOptionsMenu be shown as it is.
        return true;
    }
}
