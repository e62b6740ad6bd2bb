/*
 * Shows a settings list for saving certificates to OneDrive, with two yes/no options and an
 * account row that switches between linking and unlinking. addListItems builds the rows from
 * settings.xml, onBackPressed writes the two options back, and taps on row 6 go to onButtonLink or
 * onButtonUnlink. Those check a permission in security.xml, then sign in or out through the
 * OneDrive SDK. Their callbacks store or clear the client in m_Client, update the OneDriveAccount
 * setting and rebuild the list. The client lives only in memory, so the saved setting can say
 * linked while m_Client is null.
 */
package dorlavia.co.uk.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;

import java.util.concurrent.atomic.AtomicReference;

public class SettingsWindowExportOneDrive extends AppCompatActivity implements AdapterView.OnItemClickListener {
        
    private MultiListAdapter 				m_ListAdapter;
    private ListView 						m_ListView;
    
    /**
     * Holds the signed-in client between link and unlink; null means this activity instance has no
     * client. The login callback sets it and the logout callback clears it.
     */
    private final AtomicReference<IOneDriveClient> m_Client = new AtomicReference<>();
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settingswindow_savetocloudedit);
		m_ListAdapter = new MultiListAdapter(this);
        
        addListItems();
            
        m_ListView = (ListView)findViewById(R.id.list_items);
	    m_ListView.setAdapter(m_ListAdapter);
    	m_ListView.setOnItemClickListener(this);      
    }

    /**
     * Rebuilds every row from scratch, so it can run again after linking or unlinking. Rows land
     * at positions set by the order of adding: 0 table header, 1 "General", 2 and 3 the two
     * checks, 4 "Account Status", 5 the status text and 6 the link/unlink row. onBackPressed and
     * onItemClick rely on these indices.
     */
    public void addListItems() {
        String szSetting;
        String szData;

        m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("You can select below to link your OneDrive (Personal) account to the software to upload your certificates as PDF.");

        
        m_ListAdapter.addItemSectionHeader("General");
            szSetting = Common.ReadSetting("Settings", "DropboxFolders", "settings.xml", SettingsWindowExportOneDrive.this);
            // Any stored value other than "0", including an empty one, shows the check as on.
            if (szSetting.equals("0")) {
                szData = "0";
            } else {
                szData = "1";
            }
            m_ListAdapter.addItemCheckSimple("Save files within separate folders", szData, 0);

            szSetting = Common.ReadSetting("Settings", "DropboxOverwrite", "settings.xml", SettingsWindowExportOneDrive.this);
            if (szSetting.equals("0")) {
                szData = "0";
            } else {
                szData = "1";
            }
            m_ListAdapter.addItemCheckSimple("Overwrite files if they exist", szData, 0);

        m_ListAdapter.addItemSectionHeader("Account Status");
            szSetting = Common.ReadSetting("Settings", "OneDriveAccount", "settings.xml", SettingsWindowExportOneDrive.this);
            if (szSetting.equals("1")) {
                m_ListAdapter.addItemEditRight("Account Status:", "Successfully Linked");
                // Row 5 only displays the status, so it is disabled. Row 6 carries "2", which
                // onItemClick reads as unlink.
                m_ListAdapter.setItemEnabled(5, false);
                m_ListAdapter.addItemArrow("Unlink My Account", "");
                m_ListAdapter.setItemData(6, "2");
            } else {
                m_ListAdapter.addItemEditRight("Account Status:", "Not Linked");
                m_ListAdapter.setItemEnabled(5, false);
                m_ListAdapter.addItemArrow("Link My Account", "");
                // Data "1" on row 6 makes the next tap link the account.
                m_ListAdapter.setItemData(6, "1");
            }
    }

    protected void onResume() {
        super.onResume();
        
   }
    
    public void onBackPressed() {
		// Saves the two checks by their row positions 2 and 3. In this class, only the back key
		// path writes them.
		Common.WriteSetting("Settings", "DropboxFolders", m_ListAdapter.getItemValue(2), "settings.xml", SettingsWindowExportOneDrive.this);
		Common.WriteSetting("Settings", "DropboxOverwrite", m_ListAdapter.getItemValue(3), "settings.xml", SettingsWindowExportOneDrive.this);
		super.onBackPressed();        
    }
	    
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The adapter handles the tap first, then only row 6 triggers an account action, chosen by
		// its stored data.
		m_ListAdapter.onItemClick(l, v, position, id);
        if (position == 6) {
    		if (m_ListAdapter.getItemData(position).equals("1")) {
    			onButtonLink();
    		} else {
    			onButtonUnlink();
    		}
        }		
	}
	
    public void onButtonLink() {
        String szSecurity;
        
        szSecurity = Common.ReadSetting("Settings", "SettingsOneDrive", "security.xml", SettingsWindowExportOneDrive.this);
        // A permission value of "0" in security.xml blocks linking and reports an error instead.
        if (szSecurity.equals("0")) {
            Common.SetSecurityError("Permission denied.", SettingsWindowExportOneDrive.this);
            return;
        }
    	
    	// Starts a sign-in only when no client is held, so a tap while a client exists does
    	// nothing.
    	if (m_Client.get() == null) {
            final DefaultCallback<IOneDriveClient> callback = new DefaultCallback<IOneDriveClient>(this) {
                @Override
                public void success(final IOneDriveClient result) {
                	// Keeps the client, marks the account linked and rebuilds the list, so row 6
                	// becomes the unlink action.
                	m_Client.set(result);
            		Common.WriteSetting("Settings", "OneDriveAccount", "1", "settings.xml", SettingsWindowExportOneDrive.this.getBaseContext());
                    addListItems();
                    m_ListAdapter.refresh();
                }

                @Override
                public void failure(final ClientException ex) {
                	Toast.makeText(getBaseContext(), "Connection Error: " + ex.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }                
            };

            final IClientConfig config = createConfig();
            new OneDriveClient
            .Builder()
            .fromConfig(config)
            .loginAndBuildClient(this, callback);

        }            
    }
    
    /**
     * Builds the SDK configuration with a Microsoft account authenticator that requests read/write
     * and offline access scopes, and sets the SDK logger to Debug.
     */
    private IClientConfig createConfig() {
        final IClientConfig config = DefaultClientConfig.createWithAuthenticator(
                new MSAAuthenticator() {
                	
                	@Override
                    public String[] getScopes() {
                        return new String[] {"onedrive.readwrite", "wl.offline_access"};
                    }                    

                    @Override
                    public String getClientId() {
                        return "YOUR_ONEDRIVE_CLIENT_ID";
                    }
                   
                }
                );
    
	    config.getLogger().setLoggingLevel(LoggerLevel.Debug);

	    return config;
	}
	
    public void onButtonUnlink() {
        String szSecurity;
        
        szSecurity = Common.ReadSetting("Settings", "SettingsOneDrive", "security.xml", SettingsWindowExportOneDrive.this);
        if (szSecurity.equals("0")) {
            Common.SetSecurityError("Permission denied.", SettingsWindowExportOneDrive.this);
            return;
        }
		
        // With a held client, the flag is reset only after the SDK logout succeeds. On failure a
        // toast shows and the account stays marked linked.
        if(m_Client.get() != null) {
	        m_Client.get().getAuthenticator().logout(new ICallback<Void>() {
	
	            @Override
	            public void success(final Void result) {
	            	m_Client.set(null);
	        		Common.WriteSetting("Settings", "OneDriveAccount", "0", "settings.xml", SettingsWindowExportOneDrive.this.getBaseContext());
	                addListItems();
	                m_ListAdapter.refresh();
	            }
	
	            @Override
	            public void failure(final ClientException ex) {
           			Toast.makeText(getBaseContext(), "Logout Error: " + ex, Toast.LENGTH_LONG).show();
	            }
	        });

        } else {
    		// With no client in memory, as in a freshly created instance, unlinking only clears
    		// the stored flag and rebuilds the list.
    		Common.WriteSetting("Settings", "OneDriveAccount", "0", "settings.xml", SettingsWindowExportOneDrive.this);
            addListItems();
            m_ListAdapter.refresh();        
        }
    }
}
