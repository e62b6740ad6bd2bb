/*
 * Links or unlinks a Dropbox account and holds two upload options. addListItems builds seven rows:
 * a header, the "General" section, the folders and overwrite checkboxes at 2 and 3, the "Account
 * Status" section, the read-only status at 5 and an action row at 6 whose data "1" means link and
 * "2" unlink. Linking starts the Dropbox OAuth flow; onResume picks up the returned token, stores
 * it in the "prefs" shared preferences, builds a client and marks DropboxAccount as "1". The
 * checkbox values are written to settings.xml only on back.
 */
package dorlavia.co.uk.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.Auth;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;

public class SettingsWindowExportDropbox extends AppCompatActivity
		implements AdapterView.OnItemClickListener
{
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

	/**
	 * Clears and rebuilds every row, so it can be called again after the link state changes; the
	 * fixed indices used elsewhere depend on this order.
	 */
	public void addListItems()
	{
		m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("You can select below to link your Dropbox account to the software to upload your certificates as PDF.");

		m_ListAdapter.addItemSectionHeader("General");
        String szDropboxFolders = Common.ReadSetting("Settings", "DropboxFolders", "settings.xml", this);
        // Any value other than "0", including an empty or missing setting, is shown as checked.
        if (!szDropboxFolders.equals("0"))
            szDropboxFolders = "1";
        m_ListAdapter.addItemCheckSimple("Save files within separate folders",szDropboxFolders,0);
        String szDropboxOverwrite = Common.ReadSetting("Settings", "DropboxOverwrite", "settings.xml", this);
        if (!szDropboxOverwrite.equals("0"))
            szDropboxOverwrite = "1";
        m_ListAdapter.addItemCheckSimple("Overwrite files if they exist",szDropboxOverwrite,0);

		m_ListAdapter.addItemSectionHeader("Account Status");

        String szDropboxLinked = Common.ReadSetting("Settings", "DropboxAccount", "settings.xml", this);
        if (szDropboxLinked.equals("1"))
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

		SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		String accessToken = prefs.getString("access-token", null);
		// With no saved token, the result of a just-finished authentication is taken; if that is
		// null too, the rows stay as onCreate built them.
		if (accessToken == null)
		{
			accessToken = Auth.getOAuth2Token();
			if (accessToken == null)
				return;
				
            // The token is stored so later visits skip the authentication step.
            prefs.edit().putString("access-token", accessToken).apply();
            initAndLoadData(accessToken);

            Common.WriteSetting("Settings","DropboxAccount","1","settings.xml",this);
            addListItems();
            m_ListAdapter.refresh();
		}
		else
		{
            initAndLoadData(accessToken);
            addListItems();
            m_ListAdapter.refresh();
		}
	}

	@Override
	public void onBackPressed()
    {
        // Rows 2 and 3 are the two checkboxes; their values are saved only here.
        Common.WriteSetting("Settings","DropboxFolders",m_ListAdapter.getItemValue(2),"settings.xml",this);
        Common.WriteSetting("Settings","DropboxOverwrite",m_ListAdapter.getItemValue(3),"settings.xml",this);
        super.onBackPressed();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter handles the tap first; row 6 then runs link or unlink according to its data.
		m_ListAdapter.onItemClick(parent,view,position,id);

        if (position==6)
        {
            if (m_ListAdapter.getItemData(position).equals("1"))
                onButtonLink();
            else
                onButtonUnlink();
        }
	}

	public void onButtonLink() 
	{
        // A security value of "0" blocks both linking and unlinking.
        if(Common.ReadSetting("Settings","SettingsDropbox","security.xml",this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.",this);
            return;
        }

		// Opens the Dropbox sign-in; the token is read back in onResume when this activity returns
		// to the front.
		Auth.startOAuth2Authentication(this,getResources().getString(R.string.app_dropbox_app_key));
	}

    public void onButtonUnlink()
    {
        if(Common.ReadSetting("Settings","SettingsDropbox","security.xml",this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.",this);
            return;
        }

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clears every key in "prefs", not only the token, and commits synchronously before the
        // account setting is rewritten.
        editor.clear();
        editor.commit();

        Common.WriteSetting("Settings","DropboxAccount","0","settings.xml",this);
        addListItems();
        m_ListAdapter.refresh();
    }

    // Client for the Dropbox Core API, created once an access token is available.
    DbxClientV2 mDbxClient;
    /**
     * Only builds the client from the token with an OkHttp-based requestor; no request is sent
     * here.
     */
    private void initAndLoadData(String accessToken)
    {
        // Create Dropbox client
        DbxRequestConfig requestConfig = DbxRequestConfig.newBuilder("examples-v2-demo")
                .withHttpRequestor(new OkHttp3Requestor(OkHttp3Requestor.defaultOkHttpClient()))
                .build();
        mDbxClient = new DbxClientV2(requestConfig, accessToken);
    }
}
