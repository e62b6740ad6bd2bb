/*
 * Shows one editable setting in a MultiListAdapter list: how many months old a shared certificate
 * must be before it is archived automatically. The value is read from settings.xml when the screen
 * is created and checked against a range. It is written back only when the user presses back. A
 * security.xml flag of "0" makes the screen read-only: every row is disabled and the options menu,
 * whose only entry resets the value to 12, is not created.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowSharedCertificates extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private MultiListAdapter    m_ListAdapter;
    private ListView            m_ListView;
    /**
     * Id given to the Restore Defaults entry in the options dialog and compared with the clicked
     * entry's stored data.
     */
    private int MENU_ITEM_RESET = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_sharedcertificates);

        m_ListAdapter = new MultiListAdapter(this);

        m_ListAdapter.addItemTableHeader("You can change shared certificate defaults within the software below.");

        m_ListAdapter.addItemSectionHeader("Certificate Defaults");

        String  szMonths = Common.ReadSetting("Settings", "SharedArchiveMonths", "settings.xml", this);
        // A missing or out-of-range value falls back to 12. The accepted range is 1 to 48
        // inclusive, so a stored "60" or "0" is shown as 12, while "6" is kept.
        if (   szMonths.equals("") == true
            || Common.StringToInt(szMonths) < 1
            || Common.StringToInt(szMonths) > 48) szMonths = "12";
        m_ListAdapter.addItemComboRight( "Automatically archive shared certificates older than (months):",
                                          szMonths,
                                          "SharedArchiveMonths" );

        m_ListView = (ListView) findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);

        m_ListView.setOnItemClickListener(this);

        String  szSecure = Common.ReadSetting("Settings", "SettingsSharedCertificates", "security.xml", this);
        // A value of "0" locks the screen. Every row added above is disabled, so the combo cannot
        // be changed, but pressing back still saves whatever value it shows.
        if (   szSecure.equals("0") == true )
        {
            for( int n = 0 ; n < m_ListAdapter.getCount() ; n++ )
                m_ListAdapter.setItemEnabled(n, false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        m_ListAdapter.onItemClick(parent,v,position,id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode)
        {
            default:
            {
                // Every request code is handed to the list adapter; whether it returns true or
                // false, the switch ends the same way.
                if( m_ListAdapter.onActivityResult(requestCode,resultCode,intent) == true )
                {
                    break;
                }

                break;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Position 2 is the combo row because onCreate adds the table header and the section
        // header before it. Adding rows ahead of it would shift this index and the one used in
        // onButtonReset.
        String szMonths = m_ListAdapter.getItemValue(2);
        // Saving happens only here, when back is pressed, not at the moment the combo value
        // changes.
        Common.WriteSetting("Settings", "SharedArchiveMonths", szMonths, "settings.xml", this);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        String  szSecure = Common.ReadSetting("Settings", "SettingsSharedCertificates", "security.xml", this);
        // With the lock flag at "0" no options menu is created, so Restore Defaults cannot be
        // reached.
        if (   szSecure.equals("0") == true )
        {
            return false;
        }

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.settings_advanced, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if( item.getItemId() == R.id.item_options )
        {
            onButtonOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onButtonOptions()
    {
        LayoutInflater  li = LayoutInflater.from(this);
        View             v = li.inflate( R.layout.dialog_options, null );
        ListView        vl = (ListView) v.findViewById( R.id.list_items );
        ControlDialogOptionsAdapter  adapter = new ControlDialogOptionsAdapter( this );

        adapter.addItem( "Restore Defaults", MENU_ITEM_RESET );

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle( "Options" );
        adb.setView(v);

        final AlertDialog dialog = adb.create();

        vl.setAdapter( adapter );
        vl.setOnItemClickListener( new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) {
                    // If the options adapter handles the click itself, it returns true and the
                    // dialog stays open. Otherwise the dialog closes and the entry's stored id
                    // chooses the action.
                    if( adapter.onItemClick(adapterView, view, nPosition, id, dialog) == true) return;
                    dialog.dismiss();
                    int nID = (int)adapter.getItemData( nPosition );
                    if( nID == MENU_ITEM_RESET )
                    {
                        onButtonReset();
                    }
                }
            }
        );

        dialog.show();
    }

    public void onButtonReset()
    {
        // Open keyboards on the list are hidden before the row value is replaced.
        m_ListAdapter.hideKeyboards( m_ListView );

        // Only the displayed row changes here; settings.xml receives the 12 when back is pressed.
        m_ListAdapter.setItemValue( 2, "12" );

        m_ListAdapter.refresh();
    }

}
