/*
 * Links or unlinks a Google Drive account through the Play services GoogleApiClient and shows the
 * same seven-row layout as the Dropbox screen, with the checkboxes stored under the Dropbox option
 * keys. The client is built on the first link or unlink tap and disconnected in onStop. The
 * m_bUnlink flag tells onConnected which action started the connection: unlink clears the default
 * account and reconnects, while link probes Drive on a background thread and marks
 * GoogleDriveAccount as "1" only when that probe succeeds. Connection failures are handed to Play
 * services for resolution or an error dialog.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;

public class SettingsWindowExportGoogleDrive extends AppCompatActivity
		implements AdapterView.OnItemClickListener,
					GoogleApiClient.ConnectionCallbacks,
					GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Used from the background thread, where "this" would be the Thread.
	 */
	Context m_Context = this;
	private MultiListAdapter m_ListAdapter;
	private ListView m_ListView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingswindow_savetocloudedit);		

		m_ListAdapter = new MultiListAdapter(this);		
		addListItems();
		m_ListView = (ListView)findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
	}
	
	@Override
    protected void onStop()
	{
        super.onStop();
        // Disconnects when the screen stops; onResume later refreshes the rows but does not
        // reconnect.
        if (mGoogleApiClient != null)
        	mGoogleApiClient.disconnect();
    }

	public void addListItems()
	{
		// Row order matches the Dropbox screen: checkboxes at 2 and 3, status at 5, and the action
		// row at 6 with data "1" for link and "2" for unlink.
		m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("You can select below to link your Google Drive account to the software to upload your certificates as PDF.");

        m_ListAdapter.addItemSectionHeader("General");
        String szDropboxFolders = Common.ReadSetting("Settings", "DropboxFolders", "settings.xml", this);
        // Any value but "0", including an empty setting, is shown checked.
        if (!szDropboxFolders.equals("0"))
            szDropboxFolders = "1";
        m_ListAdapter.addItemCheckSimple("Save files within separate folders",szDropboxFolders,0);
        String szDropboxOverwrite = Common.ReadSetting("Settings", "DropboxOverwrite", "settings.xml", this);
        if (!szDropboxOverwrite.equals("0"))
            szDropboxOverwrite = "1";
        m_ListAdapter.addItemCheckSimple("Overwrite files if they exist",szDropboxOverwrite,0);

        m_ListAdapter.addItemSectionHeader("Account Status");

		String szGoogleDriveLinked = Common.ReadSetting("Settings","GoogleDriveAccount","settings.xml",this); 
		if (szGoogleDriveLinked.equals("1"))
		{
			m_ListAdapter.addItemEditRight("Account Status:","Successfully Linked");
			m_ListAdapter.setItemEnabled(5,false);
			m_ListAdapter.addItemArrow("Unlink My Account","");
            m_ListAdapter.setItemData(6,"2");
		}
		else
		{
			m_ListAdapter.addItemEditRight("Account Status:","Not Linked");
			m_ListAdapter.setItemEnabled(5,false);
			m_ListAdapter.addItemArrow("Link My Account","");
            m_ListAdapter.setItemData(6,"1");
		}
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Rows are rebuilt only once a client exists, so the list picks up a link state written
		// while the screen was in the background.
		if (mGoogleApiClient != null)
		{
			addListItems();
			m_ListAdapter.refresh();
			if (mGoogleApiClient.isConnected())
			{
				Common.DebugPrint("onResume::connected");
			}
			else
			{
				Common.DebugPrint("onResume::not connected");
			}
		}		
	}

	@Override
	public void onBackPressed()
    {
        Common.WriteSetting("Settings","DropboxFolders",m_ListAdapter.getItemValue(2),"settings.xml",this);
        Common.WriteSetting("Settings","DropboxOverwrite",m_ListAdapter.getItemValue(3),"settings.xml",this);
        super.onBackPressed();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent,view,position,id);

        // After the adapter handles the tap, row 6 dispatches on its data.
        if (position==6)
        {
            if (m_ListAdapter.getItemData(position).equals("1"))
                onButtonLink();
            else
                onButtonUnlink();
        }
	}

	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request code passed to startResolutionForResult when a connection failure has a resolution.
	 */
	private static final int REQUEST_CODE_RESOLUTION = 1;
	public void onButtonLink() 
	{
        if(Common.ReadSetting("Settings","SettingsGoogleDrive","security.xml",this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.",this);
            return;
        }

		// Connect the client; onConnected confirms the link.
		if (mGoogleApiClient == null)
		{
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addApi(Drive.API)
					.addScope(Drive.SCOPE_FILE)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
		}
		// If the client is already connected or connecting this call does nothing, so onConnected
		// is not repeated.
		mGoogleApiClient.connect();
	}

	public void onButtonUnlink()
	{
        if(Common.ReadSetting("Settings","SettingsGoogleDrive","security.xml",this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.",this);
            return;
        }

        // Tells the next onConnected to take the unlink branch.
        m_bUnlink = true;

		// The stored state is set to "0" before any connection work, so the next rebuild shows
		// "Not Linked" whatever the client does.
		Common.WriteSetting("Settings","GoogleDriveAccount","0","settings.xml",this);
        if (mGoogleApiClient == null)
        {
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addApi(Drive.API)
					.addScope(Drive.SCOPE_FILE)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();
			mGoogleApiClient.connect();
        }
        else
        {
            // An existing client that is not connected only gets the setting change; a connected
            // one clears its account and reconnects, and since the flag stays set the resulting
            // onConnected takes the unlink branch.
            if (mGoogleApiClient.isConnected())
				mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
	}

	boolean m_bUnlink = false;
	
	@Override
	public void onConnected(Bundle connectionHint)
	{
		Common.DebugPrint("onConnected");
        if (m_bUnlink)
        {
            // The flag is cleared before reconnecting, so any later onConnected runs the link
            // branch.
            m_bUnlink = false;
			if (mGoogleApiClient.isConnected())
				mGoogleApiClient.clearDefaultAccountAndReconnect();
			addListItems();
			m_ListAdapter.refresh();
        }
        else
        {
			new Thread()
			{
				@Override
				public void run() 
				{
					// await() blocks until Drive answers, so it runs on its own thread; creating
					// new contents serves only as a check that the account has Drive access.
					DriveApi.DriveContentsResult result = Drive.DriveApi.newDriveContents(mGoogleApiClient).await();
					Common.DebugPrint("onResult"+result.getStatus().toString());
					if (result.getStatus().isSuccess())
					{
						Common.WriteSetting("Settings","GoogleDriveAccount","1","settings.xml",m_Context);
						// List changes must happen on the UI thread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								addListItems();
								m_ListAdapter.refresh();
							}
						});
					}
				};
			}.start();
        }
	}
	
	@Override
	public void onConnectionSuspended(int cause)
	{
		Common.DebugPrint("onConnectionSuspended");
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Common.DebugPrint("onConnectionFailed:"+result.getErrorCode());
		// Without a resolution, Play services shows its own error dialog and this attempt ends.
		if (!result.hasResolution())
		{
			// show the localized error dialog.
			GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
			return;
		}

		try
		{
			// Launches the resolution Play services supplies; its result comes back to this
			// activity with request code 1.
			result.startResolutionForResult(this, REQUEST_CODE_RESOLUTION);
		}
		catch (IntentSender.SendIntentException e)
		{
		}
	}
}
