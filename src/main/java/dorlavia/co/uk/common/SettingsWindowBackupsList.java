/*
 * Lists backup records read from webbackups.xml and lets the user restore or delete one. onCreate
 * sets up the grid and starts a validate task. That task reports back through m_Handler, which
 * rebuilds the list in onUpdateList. A swipe or the options dialog starts a delete task with the
 * row's RecordID, and when MSG_DELETE_DONE arrives the handler removes the row with that id.
 * Restore starts from the menu's download item or the options dialog. It is gated by the
 * AccountRestore setting and uses whichever row is selected, so grid clicks invalidate the options
 * menu.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Node;

public class SettingsWindowBackupsList extends AppCompatActivity implements OnItemGridListener {

    /**
     * Message codes that m_Handler dispatches on: MSG_VALIDATE_DONE rebuilds the whole list, and
     * MSG_DELETE_DONE removes one row.
     */
    public static final int MSG_VALIDATE_DONE = 1;
    public static final int MSG_DELETE_DONE = 2;

    private Grid2ViewRecycler m_ListGrid;
    /**
     * These ids are stored as item data in the options dialog adapter and compared in its click
     * listener; they are separate from the R.id values of the action bar menu.
     */
    private int MENU_ITEM_DOWNLOAD = 1;
    private int MENU_ITEM_DELETE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_backuprestorelist);
        m_ListGrid = (Grid2ViewRecycler) findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);
        final SettingsWindowBackupsList context = this;
        // The confirmation passes the swiped row's stored RecordID, not its position, so the
        // handler later finds the row by id.
        m_ListGrid.setSwipeListener(new OnItemGridSwipeListener() {
            @Override
            public void onSwiped(final int nPosition) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Are you sure you want to delete the selected item?");
                // Declining calls refreshItem on the swiped position so the row is redrawn rather
                // than left swiped away.
                builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        m_ListGrid.refreshItem(nPosition);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ItemData objItem = (ItemData) m_ListGrid.getItemObject(nPosition);
                        SettingsWindowBackupsProgress mTask = new SettingsWindowBackupsProgress(m_Handler, context, SettingsWindowBackupsProgress.PROGRESS_DELETE);
                        mTask.m_szRecordID = objItem.szItemData;
                        mTask.execute();
                    }
                });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            @Override
            public boolean onSwipeAllowed(int nPosition) {
                return true;
            }
        });
        // The task is started after m_ListGrid is assigned, because the validate reply calls
        // onUpdateList, which uses the grid.
        SettingsWindowBackupsProgress mTask = new SettingsWindowBackupsProgress(m_Handler, this, SettingsWindowBackupsProgress.PROGRESS_VALIDATE);
        mTask.execute();
    }


    /**
     * The Handler is built while the activity is constructed on the main thread, so it binds to
     * the main looper and handleMessage can touch views directly.
     */
    private final Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VALIDATE_DONE) {
                onUpdateList();
            }
            else if (msg.what == MSG_DELETE_DONE) {
                // The deleted RecordID comes back in the message bundle under "str1". Only the
                // first matching row is removed, and if none matches nothing is removed, but the
                // menu is still invalidated.
                String szRecordID = msg.getData().getString("str1");
                int i;
                // Skip the header and the first separator
                for (i=2; i<m_ListGrid.getItemCount(); i++) {
                    ItemData objData = (ItemData)m_ListGrid.getItemObject(i);
                    if (objData.szItemData.equals(szRecordID)) {
                        m_ListGrid.removeItem(i, true);
                        break;
                    }
                }
                // This re-runs onPrepareOptionsMenu, so the download item is dropped if no row is
                // selected any more.
                invalidateOptionsMenu();
            }
        }
    };


    /**
     * Rebuilds the grid from scratch as a header, a "Recent Backups" separator, then one icon row
     * per //Items/Item node. For example, seven nodes give a header, a separator, five rows, an
     * "Older Backups" separator and two rows.
     */
    public void onUpdateList()
    {
        int i;
        int nCount;
        String szNodeValue;
        String szFileName;
        String szDateCreated;

        XMLHandler XMLFile = new XMLHandler(this);
        m_ListGrid.removeAll();
        m_ListGrid.addItemHeader("You can use the options below to restore a backup of your certificates to your device.");
        m_ListGrid.addItemSeparator("Recent Backups");
        XMLFile.OpenFile("webbackups.xml");
        XMLNodeList nodes = XMLFile.getNodesFromPath("//Items/Item");
        nCount = 0;
        for (i=0; i<nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // The separator goes in before the sixth node (index 5), so only the first five count
            // as recent; with five or fewer nodes it never appears.
            if (i == 5) m_ListGrid.addItemSeparator("Older Backups");
            szDateCreated = "Date created: " + GetDateFormatted(XMLFile.getNodeValue("DateCreated", node));
            szFileName = XMLFile.getNodeValue("FileName", node);
            int nIndex = m_ListGrid.addItemIcon(szFileName, szDateCreated, R.drawable.icon_item_setting_backupandrestore);
            ItemData objData = new ItemData();
            objData.szItemData = XMLFile.getNodeValue("RecordID", node);
            // The RecordID is attached to the row here; the swipe, restore and delete paths read
            // it back from the row object.
            m_ListGrid.setItemObject(nIndex, objData);
            nCount++;
        }
        // nCount ends equal to the number of nodes, so this placeholder appears only when the file
        // yields no items.
        if (nCount == 0) {
            m_ListGrid.addItemStaticB("No Backups Found!", false);
        }
        // The CertificatesIcon setting picks the layout: "0" small, "1" large, "2" or empty list,
        // "3" tile 1, and any other value tile 2.
        szNodeValue = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
        if (szNodeValue.equals("0")) m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        else if (szNodeValue.equals("1")) m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        else if (szNodeValue.equals("2") || szNodeValue.equals("")) m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        else if (szNodeValue.equals("3")) m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        else m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        // The adapter is set last, after every row and the view mode are in place.
        m_ListGrid.setAdapter2();
    }

    /**
     * An AccountRestore value of "0" stops with a security error before any dialog is shown; any
     * other value, including empty, goes on to the confirmation.
     */
    public void onButtonRestore()
    {
        final SettingsWindowBackupsList context = this;
        final String szAccountRestore = Common.ReadSetting("Settings", "AccountRestore", "security.xml", this);
        if (szAccountRestore.equals("0")) {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to restore the selected backup to your device?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is read when Yes is pressed, not when the dialog opened. A value
                // of -1 means nothing is selected, and no task starts.
                int nIndex = m_ListGrid.getSelectedIndex();
                if (nIndex == -1) return;
                ItemData objData = (ItemData) m_ListGrid.getItemObject(nIndex);
                SettingsWindowBackupsProgress mTask = new SettingsWindowBackupsProgress(m_Handler, context, SettingsWindowBackupsProgress.PROGRESS_RESTORE);
                mTask.m_szRecordID = objData.szItemData;
                mTask.execute();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Follows the same confirmation flow as onButtonRestore, but without the AccountRestore check,
     * and runs a delete task whose reply removes the row.
     */
    public void onButtonDelete()
    {
        final SettingsWindowBackupsList context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("Are you sure you want to delete the selected backup?");
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int nIndex = m_ListGrid.getSelectedIndex();
                if (nIndex == -1) return;
                ItemData objData = (ItemData) m_ListGrid.getItemObject(nIndex);
                SettingsWindowBackupsProgress mTask = new SettingsWindowBackupsProgress(m_Handler, context, SettingsWindowBackupsProgress.PROGRESS_DELETE);
                mTask.m_szRecordID = objData.szItemData;
                mTask.execute();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onButtonOptions()
    {
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
        LayoutInflater myInflater = LayoutInflater.from(this);
        View view = myInflater.inflate(R.layout.dialog_options, null);
        final ListView listView = (ListView) view.findViewById(R.id.list_items);
        mListAdapter.addItem("Download", MENU_ITEM_DOWNLOAD);
        // Entries are disabled by position, 0 and 1 in the order they were added, so the two
        // addItem calls must keep this order.
        if (m_ListGrid.getSelectedIndex() == -1) mListAdapter.setItemEnabled(0, false);
        mListAdapter.addItem("Delete", MENU_ITEM_DELETE);
        if (m_ListGrid.getSelectedIndex() == -1) mListAdapter.setItemEnabled(1, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // If the adapter's own onItemClick returns true, the click stops there and the
                // dialog stays open; otherwise the dialog closes and the chosen id is dispatched.
                if (mListAdapter.onItemClick(parent, itemView, position, id, dialog)) return;
                dialog.dismiss();
                int nMenuItem = mListAdapter.getItemData(position);
                // "Download" leads into the restore flow, with the same permission check and
                // confirmation as the menu item.
                if (nMenuItem == MENU_ITEM_DOWNLOAD) onButtonRestore();
                else if (nMenuItem == MENU_ITEM_DELETE) onButtonDelete();
            }
        });
        dialog.show();
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" value to "dd/MM/yyyy HH:mm", dropping the seconds; text
     * that fails to parse is returned unchanged.
     */
    public String GetDateFormatted(String szValue)
    {
        try {
            // Locale.ENGLISH keeps parsing and formatting the same whatever the device locale.
            Date dNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(szValue);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            szValue = outputFormat.format(dNow);
            return szValue;
        }
        catch (ParseException ex) {
            return szValue;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_backupslist, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt after each invalidateOptionsMenu, so the download item comes back
        // once a row is selected again.
        if (m_ListGrid.getSelectedIndex() == -1) {
            menu.removeItem(R.id.item_download);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // item_download runs the restore flow and item_options opens the options dialog; any other
        // item goes to the superclass.
        if(item.getItemId() == R.id.item_download) {
            onButtonRestore();
            return true;
        }
        if(item.getItemId() == R.id.item_options) {
            onButtonOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemGridUpdated(int i, String s) {

    }

    @Override
    public void onItemGridClicked(int i) {
        // A click changes the grid selection, so the menu is re-prepared to show or hide the
        // download item.
        invalidateOptionsMenu();
    }

    @Override
    public void onItemGridDoubleClicked(int i) {

    }
}
