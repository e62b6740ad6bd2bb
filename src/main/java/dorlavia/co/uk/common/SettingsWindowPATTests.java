/*
 * Lets the user choose which portable appliance tests are shown and in what order, with both
 * stored in settings.xml. addListItems builds two groups of check rows from the comma lists
 * PATTestOrder1 and PATTestOrder2, falling back to a built-in order when a list is empty, and tags
 * each row with its setting key. The drag callbacks limit which rows can move. onBackPressed
 * writes each row's on/off value under its key and rebuilds both order lists from the current row
 * positions. onButtonDefaults clears the orders and rebuilds the list, and changes reach
 * settings.xml only when the window is closed with Back.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as both the click listener and the drag-drop listener of its own list view.
 */
public class SettingsWindowPATTests extends AppCompatActivity implements AdapterView.OnItemClickListener, OnItemDragDropListener
{
    private MultiListAdapter            m_ListAdapter                   ;
    private MultiListView               m_ListView                      ;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settingswindow_pattests);

        // CREATE AN INSTANCE OF OUR LIST VIEW ADAPTER
        m_ListAdapter = new MultiListAdapter(this);

        // ADD THE LIST ITEMS
        addListItems();

        // APPLY THE ADAPTER TO THE LISTVIEW
        m_ListView = (MultiListView)findViewById(R.id.list_items);
        m_ListView.setAdapter(m_ListAdapter);
        m_ListView.setOnItemClickListener(SettingsWindowPATTests.this);
        m_ListView.setDragDropListener(this);

        // When SettingsPATTests in security.xml reads "0", every row, headers included, is
        // disabled.
        if(Common.ReadSetting("Settings", "SettingsPATTests", "security.xml", SettingsWindowPATTests.this).equals("0"))
        {
            for(int i = 0; i < m_ListAdapter.getCount(); i++)
                m_ListAdapter.setItemEnabled(i, false);
        }
    }

    /**
     * Leaves the rows in this layout: row 0 is the table header and row 1 the Test Results header,
     * followed by the first group, the Additional Tests header and then the second group.
     * onBackPressed and the drag checks rely on this layout, with the second group as the last two
     * rows.
     */
    public void addListItems()
    {
        String  szTestOrder;
        Integer nID         ;

        List<String> TestOrder1 = new ArrayList<>();

        // CLEAR ALL THE CURRENT ITEMS FROM THE LIST
        m_ListAdapter.removeAll();

        m_ListAdapter.addItemTableHeader("You can select below which portable appliance tests are displayed within the software. You can also reorder the tests by dragging and dropping.");
        m_ListAdapter.addItemSectionHeader("Test Results");

        // A saved order is a comma list ending in a comma, such as "PATLoad,PATVisual,". split
        // drops the trailing empty piece, giving two names.
        szTestOrder = Common.ReadSetting("Settings", "PATTestOrder1", "settings.xml", SettingsWindowPATTests.this);

        if( szTestOrder.equals(""))
        {
            TestOrder1.add("PATVisual")                 ;
            TestOrder1.add("PATPolarity")               ;
            TestOrder1.add("PATEarthContinuity")        ;
            TestOrder1.add("PATInsulation")             ;
            TestOrder1.add("PATLeakage")                ;
            TestOrder1.add("PATTouchLeakage")           ;
            TestOrder1.add("PATSubLeakage")             ;
            TestOrder1.add("PATFlash")                  ;
            TestOrder1.add("PATLoad")                   ;
            TestOrder1.add("PATClamp")                  ;
        }
        else
        {
            // Arrays.asList returns a fixed-size list, which is enough here because the list is
            // only read.
            TestOrder1 = Arrays.asList(szTestOrder.split(","));
        }

        for( int i = 0; i < TestOrder1.size(); i++ )
        {
            String  szTestName  = TestOrder1.get    ( i                         );
            // Each test's visibility is a setting of its own, named after its key. An empty value
            // means the test has never been saved, and it counts as on ("1").
            String  szResult    = Common.ReadSetting("Settings", szTestName, "settings.xml", SettingsWindowPATTests.this );

            if( szResult.equals(""))
                szResult        = "1";

            // Maps a key to its label; any key not matched here, including an unknown one, gets
            // "Clamp Test".
            String  szItemName  = szTestName.equals ( "PATVisual"           ) ? "Visual Test"         : szTestName.equals ( "PATPolarity"             ) ?   "Polarity Test"           :   szTestName.equals   ( "PATEarthContinuity"  )   ?   "Earth Continuity Test"  :   szTestName.equals   ( "PATInsulation"       )   ?   "Insulation Test"       :
                                    szTestName.equals ( "PATLeakage"            ) ? "Leakage Test"        : szTestName.equals ( "PATTouchLeakage"         ) ?   "Touch Leakage Test"      :   szTestName.equals   ( "PATSubLeakage"       )   ?   "Sub Leakage Test"       :
                                    szTestName.equals ( "PATFlash"              ) ? "Flash Test"          : szTestName.equals ( "PATLoad"                 ) ?   "Load Test"               :   "Clamp Test"    ;

            // The key is stored as item data so onBackPressed can write the value and order back
            // under the same name, whatever the label.
            nID     = m_ListAdapter.addItemCheckSimple(szItemName, szResult, 0  )       ;
            m_ListAdapter.setItemData(nID, szTestName);
        }

        List<String> TestOrder2 = new ArrayList<>();
        m_ListAdapter.addItemSectionHeader("Additional Tests");

        // The second group follows the same scheme, with only two built-in keys.
        szTestOrder = Common.ReadSetting("Settings", "PATTestOrder2", "settings.xml", SettingsWindowPATTests.this);

        if( szTestOrder.equals(""))
        {
            TestOrder2.add("PATMicrowaveLeakage")       ;
            TestOrder2.add("PATRCDTripTime")            ;
        }
        else
        {
            TestOrder2 = Arrays.asList(szTestOrder.split(","));
        }

        for( int i = 0; i < TestOrder2.size(); i++ )
        {
            String  szTestName  = TestOrder2.get    ( i                         );
            String  szResult    = Common.ReadSetting("Settings", szTestName, "settings.xml", SettingsWindowPATTests.this );

            if( szResult.equals(""))
                szResult        = "1";

            // Any key other than PATMicrowaveLeakage is labelled "RCD Trip Time Test".
            String  szItemName  = szTestName.equals ( "PATMicrowaveLeakage" )   ?   "Microwave Leakage Test"    :   "RCD Trip Time Test"    ;

            nID     = m_ListAdapter.addItemCheckSimple( szItemName, szResult, 0 );
            m_ListAdapter.setItemData( nID, szTestName );
        }
    }

    @Override
    public void onBackPressed()
    {
        String              szTestName  ;
        String              szResult    ;
        MultiListItem       itemObject  ;
        // Check rows (type 40) are counted from row 1. At least one must be "1"; otherwise an
        // alert shows and the window stays open with nothing written.
        int                 nCount  = 0 ;

        // ITEM TYPE 40 IS A CHECK BOX ITEM
        for( int i = 1; i < m_ListAdapter.getCount(); i++ )
            if( m_ListAdapter.getItem(i).getType() == 40 )
                if( m_ListAdapter.getItemValue(i).equals("1"))
                    ++nCount;

        if( nCount == 0 )
        {
            // YOU MUST SELECT AT LEAST ONE PAT TEST
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsWindowPATTests.this);
            alertDialogBuilder.setTitle         (R.string.app_name);
            alertDialogBuilder.setMessage       ("You must select at least one portable appliance test to continue.");
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog,int id)
                {
                    dialog.cancel();
                }
            });

            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();

            // SHOW THE DIALOG
            alertDialog.show();

            return;
        }

        // Saves every check row's value under its item data key.
        for( int i = 1; i < m_ListAdapter.getCount(); i++ )
        {
            itemObject  = m_ListAdapter.getItem ( i                         )   ;

            if(itemObject.getType() == 40)
                Common.WriteSetting("Settings", itemObject.getItemData(), itemObject.getValue(), "settings.xml", SettingsWindowPATTests.this );
        }

        szTestName  = "";
        szResult    = "";

        // The bound getCount() - 3 leaves out the Additional Tests header and the last two rows.
        // With the default 15-row layout, i runs from 1 to 11 and collects rows 2 to 11 as
        // "PATVisual,...,PATClamp,".
        for( int i = 1; i < m_ListAdapter.getCount() - 3; i++ )
        {
            itemObject  = m_ListAdapter.getItem ( i                         )   ;

            if(itemObject.getType() == 40)
                szTestName += itemObject.getItemData() + ",";
        }

        // WRITE OUT THE CURRENT TEST ORDER
        Common.WriteSetting("Settings", "PATTestOrder1", szTestName, "settings.xml", SettingsWindowPATTests.this );

        // Only the last two rows are read for the second order (rows 13 and 14 in the 15-row
        // example), so this group must hold exactly two rows for the split to hold.
        for( int i = m_ListAdapter.getCount() - 2; i < m_ListAdapter.getCount(); i++ )
        {
            itemObject  = m_ListAdapter.getItem ( i                         )   ;

            if(itemObject.getType() == 40)
                szResult   += itemObject.getItemData() + ",";
        }

        // WRITE OUT THE ADDITIONAL TEST ORDER
        Common.WriteSetting("Settings", "PATTestOrder2", szResult, "settings.xml", SettingsWindowPATTests.this );

        // RETURN CONTROL BACK TO THE CALLING WINDOW
        super.onBackPressed();
    }
    
    @Override
    public void onItemClick(AdapterView< ? > adapter, View fromView, int nPosition, long lParam)
    {
        m_ListAdapter.onItemClick(adapter, fromView, nPosition, lParam);
    }

    @Override
    public void onItemDragMoved(int nPosition, int nPosition2)
    {
        
    }

    /**
     * Rows can never be deleted through the drag list.
     */
    @Override
    public boolean onItemDeleteAllowed(int nPosition)
    {
        return false;
    }

    @Override
    public void onItemDeleted(int nPosition)
    {

    }

    /**
     * Only check rows can be picked up; headers return false.
     */
    @Override
    public boolean onItemDragStart(int nPosition)
    {
        MultiListItem itemObject  = m_ListAdapter.getItem ( nPosition                     )	;

        if(itemObject.getType() == 40)
            return true;

        return false;
    }

    /**
     * Returns true only when the target is a check row and the two positions fall on opposite
     * sides of the getCount() - 2 boundary. In the 15-row layout, a move from 13 to 5 gives true
     * and a move from 3 to 5 gives false.
     */
    @Override
    public boolean onItemDragMoveItems(int nPosition, int nPosition2)
    {
        MultiListItem   itemObject  = m_ListAdapter.getItem ( nPosition2                     )	;

        if(itemObject.getType() != 40)
            return false;

        if( nPosition >= m_ListAdapter.getCount() - 2 )
        {
            if( nPosition2 < m_ListAdapter.getCount() - 2 )
                return true;
        }
        else
        {
            if( nPosition2 >= m_ListAdapter.getCount() - 2 )
                return true;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Shows no menu at all when SettingsPATTests in security.xml reads "0".
        if(Common.ReadSetting("Settings", "SettingsPATTests", "security.xml", SettingsWindowPATTests.this).equals("0"))
            return false;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_portableappliancetests, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the defaults item is handled here; other ids go to the base class.
        if (id == R.id.item_defaults)
        {
            onButtonDefaults();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing both orders makes addListItems fall back to the built-in lists. The per-test values
     * in settings.xml are not cleared; instead each check row is set to "1" in the list and the
     * adapter is refreshed, so the reset is saved only when Back passes through onBackPressed.
     */
    public void onButtonDefaults()
    {
        Common.WriteSetting("Settings", "PATTestOrder1", "", "settings.xml", SettingsWindowPATTests.this );
        Common.WriteSetting("Settings", "PATTestOrder2", "", "settings.xml", SettingsWindowPATTests.this );

        addListItems();

        MultiListItem   itemObject  ;

        for( int i = 1; i < m_ListAdapter.getCount(); i++ )
        {
            itemObject  = m_ListAdapter.getItem ( i                         )   ;

            if(itemObject.getType() == 40)
                itemObject.setValue("1");
        }

        m_ListAdapter.refresh();
    }
}
