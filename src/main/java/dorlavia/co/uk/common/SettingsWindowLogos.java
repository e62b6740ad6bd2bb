/*
 * Lists company and organisation logos from logos.xml in a grid, and lets the user add one from an
 * image picker, open one for editing or swipe one away to delete it. addListItems rebuilds the
 * grid on every onResume and tags each logo row with item data 0 (company) or 1 (organisation).
 * The swipe and click handlers combine that type with the row text, minus any " (Current)" suffix,
 * to find the Logo element and file. onActivityResult stores a picked image as a JPEG, appends a
 * Logo element and makes it the current Logo1 or Logo2. Adding, editing and deleting are blocked
 * when SettingsLogos in security.xml is "0".
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SettingsWindowLogos extends AppCompatActivity implements OnItemGridListener {

    /**
     * Request codes for the image picker. onActivityResult uses them to tell a company pick (Type
     * 0, Logo1) from an organisation pick (Type 1, Logo2).
     */
    final int RETURN_VALUE_COMPANY = 1;
    final int RETURN_VALUE_ORGANISATION = 2;
    private Grid2ViewRecycler m_ListGrid;

    /**
     * Ids given to the options dialog rows and compared in its click handler to choose the add
     * action.
     */
    private int MENU_ITEM_ADDCOMPANY = 1;
    private int MENU_ITEM_ADDORGANISATION = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_logos);

        m_ListGrid = (Grid2ViewRecycler)findViewById(R.id.gridview);
        m_ListGrid.addItemDecoration(new Grid2MarginDecoration(this));
        m_ListGrid.setHasFixedSize(true);
        m_ListGrid.setOnItemClickListener(this);

        final Context self = this;

        // on swipe to remove
        m_ListGrid.setSwipeListener(new OnItemGridSwipeListener() {
            @Override
            public boolean onSwipeAllowed(int nPosition) {
                return true;
            }

            @Override
            public void onSwiped(int nPosition) {

                // Without permission the swiped row is redrawn in place by refreshItem instead of
                // being removed, and no message is shown.
                if (Common.ReadSetting("Settings", "SettingsLogos", "security.xml", self).equals("0"))
                {
                    // update list
                    m_ListGrid.refreshItem(nPosition);

                    return;
                }

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(self);
                builder.setTitle(R.string.app_name);
                builder.setMessage("Are you sure you want to delete the selected item?");
                // Declining also refreshes the row so the swiped item reappears. The dialog is not
                // cancelable, so one of its two buttons always runs.
                DialogInterface.OnClickListener dialogClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // update list
                        m_ListGrid.refreshItem(nPosition);

                        dialog.cancel();
                    }
                };
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row text may carry the " (Current)" marker added in addListItems, so
                        // it is stripped to get the file name. The item data gives the type as "0"
                        // or "1".
                        String szName = m_ListGrid.getItemText(nPosition).replace(" (Current)", "");
                        String szType = String.valueOf(m_ListGrid.getItemData(nPosition));

                        // remove from file
                        XMLHandler xml = new XMLHandler(self);
                        xml.OpenFile("logos.xml");

                        // retrieve logos
                        XMLNodeList nodes = xml.getNodesFromPath("//Logos/Logo");

                        // Only the first Logo element matching both Type and File is removed
                        // before the loop breaks.
                        for (int nNode = 0; nNode < nodes.getLength(); nNode++)
                        {
                            Node node = nodes.item(nNode);

                            // get type and name
                            String szXMLValue = xml.getNodeValue("Type", node);
                            String szXMLValue2 = xml.getNodeValue("File", node);

                            if (szXMLValue.equals(szType))
                            {
                                if (szXMLValue2.equals(szName))
                                {
                                    node.getParentNode().removeChild(node);
                                    break;
                                }
                            }
                        }
                        xml.SaveFile();

                        // remove file
                        if (Common.FileExists(szName, self))
                        {
                            Common.FileDelete(szName, self);
                        }

                        // clear the setting, if it is the current logo
                        if (szType.equals("0"))
                        {
                            if (Common.ReadSetting("Settings", "Logo1", "settings.xml", self).equalsIgnoreCase(szName))
                                Common.WriteSetting("Settings", "Logo1", "", "settings.xml", self);
                        }
                        else
                        {
                            if (Common.ReadSetting("Settings", "Logo2", "settings.xml", self).equalsIgnoreCase(szName))
                                Common.WriteSetting("Settings", "Logo2", "", "settings.xml", self);
                        }

                        // The row leaves the grid only after the XML, the file and the settings
                        // have been updated.
                        m_ListGrid.removeItem(nPosition, true);
                    }
                };
                builder.setPositiveButton("No", dialogClickListener2);
                builder.setNegativeButton("Yes", dialogClickListener);
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the grid on each resume, including after returning from the picker or
        // SettingsWindowLogosEdit. onActivityResult runs before onResume, so a new logo is already
        // in logos.xml when the list is read.
        addListItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only picker results for either logo type that come back with RESULT_OK are handled; a
        // cancelled pick falls through untouched.
        if ((requestCode == RETURN_VALUE_COMPANY || requestCode == RETURN_VALUE_ORGANISATION) && resultCode == RESULT_OK)
        {
            // get real image path
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(intent.getData(), filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
            // An image that cannot be decoded shows an error and stops before any file, XML or
            // setting changes.
            if (bitmap == null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("There was an error opening the selected image, please try again.");
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                builder.setPositiveButton("OK", dialogClickListener);
                builder.setCancelable(true);
                builder.create().show();

                return;
            }

            // save image
            String szFile = "logo.jpg";
            // Tries logo1.jpg up to logo99.jpg and keeps the first name with no existing file. The
            // loop always assigns at least once, so "logo.jpg" is never used. If all 99 names
            // exist, szFile is left as logo99.jpg.
            for (int nName = 1; nName < 100; nName++)
            {
                szFile = "logo" + nName + ".jpg";

                if (!Common.FileExists(szFile, this))
                {
                    break;
                }
            }
            try
            {
                // The bitmap is re-encoded as JPEG at quality 100 whatever the picked format, then
                // written to the app data folder under the chosen name. IOException is caught and
                // the XML entry below is still added.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File fileNew = new File(Common.FileGetAppData(this), szFile);

                fileNew.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(fileNew);
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.close();
            }
            catch (IOException ex)
            {
            }

            XMLHandler xml = new XMLHandler(this);
            xml.OpenFile("logos.xml", true);

            // A Logos root is created when the file has none, so the appended Logo is found by the
            // //Logos/Logo path.
            if (xml.getRoot() == null)
            {
                xml.addRoot("Logos");
            }

            Element newNode = xml.createElement("Logo");

            // add logo
            if (requestCode == RETURN_VALUE_COMPANY)
            {
                xml.setNodeValue("Type", "0", newNode);
            }
            else
            {
                xml.setNodeValue("Type", "1", newNode);
            }
            xml.setNodeValue("File", szFile, newNode);
            // Placement values start at zero and AspectRatio at "1". Width and Height and their
            // originals all start at the bitmap's pixel size; an 800 by 600 image stores 800 and
            // 600 in both pairs.
            xml.setNodeValue("Position", "0", newNode);
            xml.setNodeValue("Left", "0", newNode);
            xml.setNodeValue("Top", "0", newNode);
            xml.setNodeValue("CustomSize", "0", newNode);
            xml.setNodeValue("AspectRatio", "1", newNode);
            xml.setNodeValue("Width", Integer.toString(bitmap.getWidth()) , newNode);
            xml.setNodeValue("Height", Integer.toString(bitmap.getHeight()), newNode);
            xml.setNodeValue("WidthOriginal", Integer.toString(bitmap.getWidth()), newNode);
            xml.setNodeValue("HeightOriginal", Integer.toString(bitmap.getHeight()), newNode);

            xml.getRoot().appendChild(newNode);
            xml.SaveFile();

            // The new logo becomes the current one of its type straight away.
            if (requestCode == RETURN_VALUE_COMPANY)
                Common.WriteSetting("Settings", "Logo1", szFile, "settings.xml", this);
            else
                Common.WriteSetting("Settings", "Logo2", szFile, "settings.xml", this);
        }
    }

    /**
     * Builds two sorted sections: a header at index 0, the company separator at 1, company logos
     * from 2, then the organisation separator and its logos, then a closing note. The first pass
     * skips Type "1" elements and the second skips Type "0".
     */
    public void addListItems()
    {
        m_ListGrid.removeAll();
        m_ListGrid.addItemHeader("You can select below to edit your logo images used on your certificates.");

        m_ListGrid.addItemSeparator("Company Logo");

        // retrieve logos
        XMLHandler xml = new XMLHandler(this);
        xml.OpenFile("logos.xml");

        int nLogoItem = 0;

        // retrieve logos
        XMLNodeList nodes = xml.getNodesFromPath("//Logos/Logo");

        for (int nNode = 0; nNode < nodes.getLength(); nNode++)
        {
            Node node = nodes.item(nNode);

            // get type (company first)
            String szXMLValue = xml.getNodeValue("Type", node);

            if (szXMLValue.equals("1"))
                continue;

            // get name
            String szXMLValue2 = xml.getNodeValue("File", node);

            // The current marker is added only when more than one logo of this type exists, so a
            // single company logo is shown plain even if it is Logo1. The outer length check just
            // skips the count when there is only one Logo overall.
            if (nodes.getLength() > 1)
            {
                // mark the current logo, only if there is more than one of this type
                int nCompany = 0;

                for (int nNode2 = 0; nNode2 < nodes.getLength(); nNode2++) {

                    Node node2 = nodes.item(nNode2);

                    // get type
                    String szXMLValue3 = xml.getNodeValue("Type", node2);

                    if (szXMLValue3.equals("0"))
                    {
                        nCompany++;
                    }
                }
                if (nCompany > 1)
                {
                    // The Logo1 setting is compared with the file name exactly.
                    if (Common.ReadSetting("Settings", "Logo1", "settings.xml", this).equals(szXMLValue2))
                        szXMLValue2 = szXMLValue2 + " (Current)";
                }
            }

            // find insert position
            int nPos = m_ListGrid.getItemCount();

            for (int nItem = 2; nItem < m_ListGrid.getItemCount(); nItem++)
            {
                if (m_ListGrid.getItemText(nItem).compareToIgnoreCase(szXMLValue2) > 0)
                {
                    nPos = nItem;
                    break;
                }
            }

            // The current logo gets the default icon. insertItemIcon returns the new row's index
            // so its item data can be set to 0, the company type.
            if (szXMLValue2.endsWith(" (Current)"))
                nLogoItem = m_ListGrid.insertItemIcon(nPos, szXMLValue2, "", R.drawable.icon_item_setting_logodefault);
            else
                nLogoItem = m_ListGrid.insertItemIcon(nPos, szXMLValue2, "", R.drawable.icon_item_setting_logo);

            m_ListGrid.setItemData(nLogoItem, 0);
        }

        m_ListGrid.addItemSeparator("Organisation Logo");

        // Organisation rows start after their separator, so the sort scan below begins here and
        // never compares against company rows.
        int nFirstItem = m_ListGrid.getItemCount();

        // retrieve logos
        for (int nNode = 0; nNode < nodes.getLength(); nNode++)
        {
            Node node = nodes.item(nNode);

            // get type
            String szXMLValue = xml.getNodeValue("Type", node);

            if (szXMLValue.equals("0"))
                continue;

            // get name
            String szXMLValue2 = xml.getNodeValue("File", node);

            if (nodes.getLength() > 1)
            {
                // mark the current logo, only if there is more than one of this type
                int nCompany = 0;

                for (int nNode2 = 0; nNode2 < nodes.getLength(); nNode2++) {

                    Node node2 = nodes.item(nNode2);

                    // get type
                    String szXMLValue3 = xml.getNodeValue("Type", node2);

                    if (szXMLValue3.equals("1"))
                    {
                        nCompany++;
                    }
                }
                if (nCompany > 1) {
                    if (Common.ReadSetting("Settings", "Logo2", "settings.xml", this).equals(szXMLValue2))
                        szXMLValue2 = szXMLValue2 + " (Current)";
                }
            }

            // find insert position
            int nPos = m_ListGrid.getItemCount();

            for (int nItem = nFirstItem; nItem < m_ListGrid.getItemCount(); nItem++)
            {
                if (m_ListGrid.getItemText(nItem).compareToIgnoreCase(szXMLValue2) > 0)
                {
                    nPos = nItem;
                    break;
                }
            }

            if (szXMLValue2.endsWith(" (Current)"))
                nLogoItem = m_ListGrid.insertItemIcon(nPos, szXMLValue2, "", R.drawable.icon_item_setting_logodefault);
            else
                nLogoItem = m_ListGrid.insertItemIcon(nPos, szXMLValue2, "", R.drawable.icon_item_setting_logo);

            // Item data 1 marks an organisation logo for the click and swipe handlers.
            m_ListGrid.setItemData(nLogoItem, 1);
        }

        m_ListGrid.addItemSeparator2();
        m_ListGrid.addItemStaticB("Note: You can upload your logo image files to your device by loading your desktop software and then selecting the Mobile menu > " + getResources().getString(R.string.app_name) + " for Android. This will then start the setup wizard and allow you to upload your logo files.", false);

        // change layout
        String szView = Common.ReadSetting("Settings", "CertificatesIcon", "settings.xml", this);
        if (szView.equals("0"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_SMALLICON);
        }
        else if (szView.equals("1"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LARGEICON);
        }
        else if (szView.equals("2") || szView.equals(""))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_LISTICON);
        }
        else if (szView.equals("3"))
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON1);
        }
        else
        {
            m_ListGrid.setView(m_ListGrid.VIEW_TILEICON2);
        }

        // The adapter is attached only after every row has been added.
        m_ListGrid.setAdapter2();
    }


    @Override
    public void onItemGridClicked(int nItem)
    {
        // Without permission a security error is shown and the editor is not opened.
        if (Common.ReadSetting("Settings", "SettingsLogos", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // get name
        String szName = m_ListGrid.getItemText(nItem).replace(" (Current)", "");

        Intent i = new Intent(this, SettingsWindowLogosEdit.class);
        i.putExtra("recordid", szName);
        i.putExtra("type", String.valueOf(m_ListGrid.getItemData(nItem)));
        startActivity(i);
    }

    @Override
    public void onItemGridDoubleClicked(int nItem) {
    }

    @Override
    public void onItemGridUpdated(int nItem, String szText) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_logos_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.item_options) {
            onButtonOptions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onButtonOptions()
    {
        // Shows a dialog of add options. Each row carries a MENU_ITEM id that the click handler
        // maps to one of the two add actions.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.list_items);
        final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);

        mListAdapter.addItem("Add New Company Logo", MENU_ITEM_ADDCOMPANY);
        mListAdapter.addItem("Add New Organisation Logo", MENU_ITEM_ADDORGANISATION);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Options");
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // If the adapter handles the click itself, the dialog stays open and no add action
                // runs.
                if (mListAdapter.onItemClick(parent, v, position, id, dialog))
                    return;

                dialog.dismiss();

                int nItemID = mListAdapter.getItemData(position);

                if (nItemID == MENU_ITEM_ADDCOMPANY) {
                    onButtonAddCompany();
                }
                else if (nItemID == MENU_ITEM_ADDORGANISATION) {
                    onButtonAddOrganisation();
                }
            }
        });
        dialog.show();
    }

    void onButtonAddCompany()
    {
        if (Common.ReadSetting("Settings", "SettingsLogos", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Opens an image picker; its result returns to onActivityResult under the company request
        // code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RETURN_VALUE_COMPANY);
    }

    void onButtonAddOrganisation()
    {
        if (Common.ReadSetting("Settings", "SettingsLogos", "security.xml", this).equals("0"))
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Opens an image picker; its result returns to onActivityResult under the organisation
        // request code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RETURN_VALUE_ORGANISATION);
    }
}
