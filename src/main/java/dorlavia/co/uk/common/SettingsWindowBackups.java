/*
 * Offers backup and restore of certificates and shows when the last backup was made. The list has
 * fixed rows: header 0, section 1, Backup 2, section 3, last-backup text 4 and Restore 5; clicks
 * and status updates depend on these positions. Validation and backup run through
 * SettingsWindowBackupsProgress, which is given m_Handler. The handler rewrites row 4 from
 * webbackups.xml on MSG_VALIDATE_DONE, or from the message data on MSG_BACKUP_DONE. Both actions
 * first need an active account and a security.xml permission other than "0".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SettingsWindowBackups extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Values of msg.what that m_Handler acts on; any other value is ignored.
	 */
	public static final int MSG_VALIDATE_DONE = 1;
	public static final int MSG_BACKUP_DONE = 3;
	
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// m_Context is set first because m_Handler's validate branch opens webbackups.xml with it.
		m_Context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_backuprestore);
		
		String szSecurityError;
		
		m_ListAdapter = new MultiListAdapter(this);
		m_ListAdapter.addItemTableHeader("You can use the options below to backup and restore all your certificates stored on your device.");
		m_ListAdapter.addItemSectionHeader("Backup");
		m_ListAdapter.addItemArrow("Backup My Certificates", "You can select this option to backup all your certificates and reports stored on your device to Dorlavia secure servers.");
		m_ListAdapter.addItemSectionHeader("Restore");
		m_ListAdapter.addItemStatic("The last backup was done on: Not Checked");
		m_ListAdapter.addItemArrow("Restore Backup", "You can select this option to restore an existing backup to your device.");
		
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
		
		// Validation starts only for an active account; otherwise row 4 keeps "Not Checked".
		if (Common.GetAccountActive(this))
		{
			SettingsWindowBackupsProgress mProgress = new SettingsWindowBackupsProgress(m_Handler, this, SettingsWindowBackupsProgress.PROGRESS_VALIDATE);
			mProgress.execute();
		}
		
		szSecurityError = Common.ReadSetting("Settings", "SettingsBackupRestore", "security.xml", this);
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
		
		// Index 2 is Backup and index 5 is Restore; other rows get only the adapter's own click
		// handling.
		if (index == 2)
			onButtonBackup();
		else if (index == 5)
			onButtonRestore();
	}
	
	public void onButtonBackup()
	{
		if (!Common.GetAccountActive(this))
		{
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle(R.string.app_name);
			dlgAlert.setMessage("You must first activate your account to backup your certificates.");
			dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int which)
	            {
					dialog.cancel();
				}
			});
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		}
		else
		{
			// An AccountBackup value of "0" blocks the backup and records a "Permission denied."
			// security error instead of asking.
			if (Common.ReadSetting("Settings", "AccountBackup", "security.xml", this).equals("0"))
				Common.SetSecurityError("Permission denied.", this);
			else
			{
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
				dlgAlert.setTitle(R.string.app_name);
				dlgAlert.setMessage("Are you sure you want to backup your certificates?");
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
						onButtonBackup2();
					}
				});
				// Not cancelable. Yes, the negative button, starts the backup task, whose result
				// later arrives as MSG_BACKUP_DONE.
				dlgAlert.setCancelable(false);
				dlgAlert.create().show();
			}
		}
	}
	
	public void onButtonBackup2()
	{
		SettingsWindowBackupsProgress mProgress = new SettingsWindowBackupsProgress(m_Handler, this, SettingsWindowBackupsProgress.PROGRESS_BACKUP);
		mProgress.execute();
	}

	public void onButtonRestore()
	{
		if (!Common.GetAccountActive(this))
		{
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setTitle(R.string.app_name);
			dlgAlert.setMessage("You must first activate your account to restore your certificates.");
			dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener()
	        {
				@Override
				public void onClick(DialogInterface dialog, int which)
	            {
					dialog.cancel();
				}
			});
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();
		}
		else
		{
			// Restore uses the same checks with AccountRestore and, when allowed, continues in
			// SettingsWindowBackupsList.
			if (Common.ReadSetting("Settings", "AccountRestore", "security.xml", this).equals("0"))
				Common.SetSecurityError("Permission denied.", this);
			else
				startActivity(new Intent(this, SettingsWindowBackupsList.class));
		}
	}

	private Context m_Context;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread's looper, where the adapter may be updated.
     */
    private final Handler m_Handler = new Handler()
	{
        @Override
        public void handleMessage(Message msg)
        {
        	String szRetCode;
        	String szResult;
        	String szNodeDateCreated;
        	String szDateCreated;
        	
        	if (msg.what == MSG_VALIDATE_DONE)
			{
        		XMLHandler xmlHandler = new XMLHandler(m_Context);
        		xmlHandler.OpenFile("webbackups.xml");
        		
				szRetCode = xmlHandler.getNodeValueFromPath("//Data/Result");
				
				// Only a Result of exactly "RETCODE=1" counts as success; anything else shows
				// "Error connecting". On success, an empty Item list shows "Never"; otherwise the
				// first Item's DateCreated is shown.
				if (szRetCode.equals("RETCODE=1"))
				{
					XMLNodeList xml_nodes = xmlHandler.getNodesFromPath("//Items/Item");
        			
        			if (xml_nodes.getLength() == 0)
						m_ListAdapter.setItemText(4, "The last backup was done on: Never");
					else
					{
						Node nodWebBackup = xml_nodes.item(0);
						szDateCreated = xmlHandler.getNodeValue("DateCreated", nodWebBackup);
						szResult = GetDateFormatted(szDateCreated);
						// "at " goes in at index 11, right after the "dd/MM/yyyy " part, giving
						// "dd/MM/yyyy at HH:mm". When parsing fails the raw text is used, and it
						// must then be at least 11 characters long for the insert to succeed.
						szResult = new StringBuilder(szResult).insert(11, "at ").toString();
						
						m_ListAdapter.setItemText(4, "The last backup was done on: " + szResult);
					}
				}
				else
					m_ListAdapter.setItemText(4, "The last backup was done on: Error connecting");
				
				m_ListAdapter.refresh();
			}
        	else if (msg.what == MSG_BACKUP_DONE)
        	{
        		// The backup result arrives as the "str1" string in the message data. Text
        		// starting with "Error" is shown as it is; anything else is formatted like the
        		// validate branch.
        		szDateCreated = msg.getData().getString("str1");
        		if (szDateCreated.startsWith("Error"))
        			szResult = szDateCreated;
        		else
        		{	
					szNodeDateCreated = GetDateFormatted(szDateCreated);
					szResult = new StringBuilder(szNodeDateCreated).insert(11, "at ").toString();
        		}
				
				m_ListAdapter.setItemText(4, "The last backup was done on: " + szResult);
				m_ListAdapter.refresh();
        	}
		}
	};
	
	public String GetDateFormatted(String szDate)
	{
		String szResult;
		
		szResult = szDate;
		try
		{
			// Parses "yyyy-MM-dd HH:mm:ss" and rewrites it as "dd/MM/yyyy HH:mm", dropping the
			// seconds. On a ParseException the input is returned unchanged.
			Date dateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(szDate);
			szResult = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(dateFmt);
		}
		catch (ParseException e)
		{
			
		}
		
		return szResult;
	}
}
