/*
 * Shows an advanced settings list with a single Reset All Data row plus an options menu; both are
 * gated by the SettingsAdvanced value in security.xml. Reset All Data asks for confirmation, then
 * deletes several data files and rebuilds settings.xml with only the saved account fields. It then
 * recreates the default lists and settings. The options menu opens a dialog built on
 * ControlDialogOptionsAdapter whose only entry, Restore Defaults, is tagged MENU_ITEM_RESET;
 * choosing it hides keyboards and refreshes the list.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowAdvanced extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;

	/**
	 * Tag stored as the item data of the Restore Defaults entry, and compared with getItemData
	 * when an entry in the options dialog is clicked.
	 */
	private int MENU_ITEM_RESET = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_advanced);
		
		String szSecurityError;
		
		m_ListAdapter = new MultiListAdapter(this);
		m_ListAdapter.addItemTableHeader("You can change advanced settings within the software below.");
		m_ListAdapter.addItemArrow("Reset All Data", "Reset all settings back to factory defaults!");
		
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
		
		szSecurityError = Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this);
		// A SettingsAdvanced value of "0" disables every row, the header included; any other value
		// leaves them enabled. onCreateOptionsMenu checks the same value.
		if (szSecurityError.equals("0"))
        {
			for (int i = 0 ; i < m_ListAdapter.getCount() ; i++)
				m_ListAdapter.setItemEnabled(i, false);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int index, long id)
    {
		m_ListAdapter.onItemClick(adapter, v, index, id);
		
		// Index 1 is the Reset All Data row, because the table header sits at index 0.
		if (index == 1)
			onButtonResetFactory();	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	    super.onActivityResult(requestCode, resultCode, data);
	    if (!m_ListAdapter.onActivityResult(requestCode, resultCode, data))
        {
	    	
	    }
	}
	
	@Override
	public void onBackPressed()
    {
		super.onBackPressed();
	}
	
	public void onButtonResetFactory()
    {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setTitle(R.string.app_name);
		dlgAlert.setMessage("Are you sure you want to reset all settings back to factory defaults?");
		// The positive button is labelled No and only cancels; the negative button, labelled Yes,
		// performs the reset.
		dlgAlert.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
            {
				dialog.cancel();
			}
		});
		dlgAlert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which)
            {
				
				String szName;
				String szEmail;
				String szSerialNo;
				String szActivated;
				String szDeviceId;
				String szLastValidated;
				String szVersion;
				String szReminder;
				String szExpires;
				String szExpired;
				String szDateActivated;
				String szReactivate;
				
				// Each data file is deleted only if present, so the reset proceeds even when some
				// were never created.
				if (Common.FileExists("addressbook.xml", SettingsWindowAdvanced.this))
					Common.FileDelete("addressbook.xml", SettingsWindowAdvanced.this);
				if (Common.FileExists("company.xml", SettingsWindowAdvanced.this))
					Common.FileDelete("company.xml", SettingsWindowAdvanced.this);
				if (Common.FileExists("lists.xml", SettingsWindowAdvanced.this))
					Common.FileDelete("lists.xml", SettingsWindowAdvanced.this);
				if (Common.FileExists("listscustom.xml", SettingsWindowAdvanced.this))
					Common.FileDelete("listscustom.xml", SettingsWindowAdvanced.this);
				if (Common.FileExists("logos.xml", SettingsWindowAdvanced.this))
					Common.FileDelete("logos.xml", SettingsWindowAdvanced.this);
				
				// All twelve account values are read before settings.xml is deleted below; read
				// afterwards they would be gone.
				szName = Common.ReadSetting("Settings", "AccountName", "settings.xml", SettingsWindowAdvanced.this);
				szEmail = Common.ReadSetting("Settings", "AccountEmail", "settings.xml", SettingsWindowAdvanced.this);
				szSerialNo = Common.ReadSetting("Settings", "AccountSerialNo", "settings.xml", SettingsWindowAdvanced.this);
				szActivated = Common.ReadSetting("Settings", "AccountActivated", "settings.xml", SettingsWindowAdvanced.this);
				szDeviceId = Common.ReadSetting("Settings", "AccountDeviceId", "settings.xml", SettingsWindowAdvanced.this);
				szLastValidated = Common.ReadSetting("Settings", "AccountLastValidated", "settings.xml", SettingsWindowAdvanced.this);
				szVersion = Common.ReadSetting("Settings", "AccountVersion", "settings.xml", SettingsWindowAdvanced.this);
				szReminder = Common.ReadSetting("Settings", "AccountCCRReminder", "settings.xml", SettingsWindowAdvanced.this);
				szExpires = Common.ReadSetting("Settings", "AccountExpires", "settings.xml", SettingsWindowAdvanced.this);
				szExpired = Common.ReadSetting("Settings", "AccountExpired", "settings.xml", SettingsWindowAdvanced.this);
				szDateActivated = Common.ReadSetting("Settings", "AccountDateActivated", "settings.xml", SettingsWindowAdvanced.this);
				szReactivate = Common.ReadSetting("Settings", "AccountReactivate", "settings.xml", SettingsWindowAdvanced.this);
				
				Common.FileDelete("settings.xml", SettingsWindowAdvanced.this);
				
				// The saved account values are written into the new settings.xml only when a
				// non-empty email was read; otherwise none of them are restored.
				if (!szEmail.equals(""))
                {
					Common.WriteSetting("Settings", "AccountName", szName, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountEmail", szEmail, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountSerialNo", szSerialNo, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountActivated", szActivated, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountDeviceId", szDeviceId, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountLastValidated", szLastValidated, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountVersion", szVersion, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountCCRReminder", szReminder, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountExpires", szExpires, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountExpired", szExpired, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountDateActivated", szDateActivated, "settings.xml", SettingsWindowAdvanced.this);
					Common.WriteSetting("Settings", "AccountReactivate", szReactivate, "settings.xml", SettingsWindowAdvanced.this);
				}
				
				// These run last, after the files are deleted and the account values written back.
				Common.SetupDefaultLists(true, SettingsWindowAdvanced.this);
				Common.SetupDefaultListsCustom(true, SettingsWindowAdvanced.this);
				Common.SetupDefaultSettings(SettingsWindowAdvanced.this);
			
			}
		});
		// Not cancelable, so the dialog closes only through No or Yes.
		dlgAlert.setCancelable(false);
		dlgAlert.create().show();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		String szSecurityError;
		
		// When SettingsAdvanced is "0", no menu is inflated and false is returned, so no options
		// menu is shown.
		szSecurityError = Common.ReadSetting("Settings", "SettingsAdvanced", "security.xml", this);
		if (szSecurityError.equals("0"))
			return false;
		else
			getMenuInflater().inflate(R.menu.settings_advanced, menu);

		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
    {
		// Returns true without changes each time the menu is about to be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
        // item_options opens the options dialog; any other item is passed to the base class.
        if (item.getItemId() == R.id.item_options)
        {
        	onButtonOptions();
            return true;
        }
        else
        {
        	return super.onOptionsItemSelected(item);
        }
	}
	
	public void onButtonOptions() 
	{
		// The dialog's list comes from a layout inflated without a parent and then set as the
		// AlertDialog's view.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
		ListView listView = (ListView)view.findViewById(R.id.list_items);

		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        mListAdapter.addItem("Restore Defaults", MENU_ITEM_RESET);

		AlertDialog.Builder builder = new AlertDialog.Builder(SettingsWindowAdvanced.this);
		builder.setTitle("Options");
		builder.setView(view);
		final AlertDialog dialog = builder.create();

		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int index, long id)
            {
				// The adapter gets the first chance at the click and keeps the dialog open by
				// returning true. Otherwise the dialog is dismissed and the item's data tag
				// decides the action.
				if (mListAdapter.onItemClick(adapter, v, index, id, dialog))
					return;

				//Otherwise close the dialog
				dialog.dismiss();

                if (mListAdapter.getItemData(index) == MENU_ITEM_RESET)
                    onButtonReset();
			}
		});
		
		dialog.show();
	}

	public void onButtonReset()
	{
		// Restore Defaults only hides open keyboards and redraws the list; no stored files are
		// touched here.
		m_ListAdapter.hideKeyboards(m_ListView);
		m_ListAdapter.refresh();
	}
}
