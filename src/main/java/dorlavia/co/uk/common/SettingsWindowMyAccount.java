/*
 * Shows and edits the user's account and licence details in a settings list, and starts
 * activation, un-activation and purchase actions from it. addListItems rebuilds the whole list
 * from stored settings, and onCreate, and later the handler on MSG_DOWNLOAD_DONE, call it. Taps
 * are routed by each row's item data: 1 activates or refreshes, 2 un-activates and 3 opens the
 * renewal page. The activation and un-activation tasks get the shared handler, so the list is
 * rebuilt when they post their done message. Purchase choices open web pages from string
 * resources, either from the options menu dialog or from a warning row.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsWindowMyAccount extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * Item data codes for the options dialog rows, matched in its click listener to pick which
     * purchase page to open.
     */
    public int MENU_ITEM_PURCHASEMAIN = 1;
    public int MENU_ITEM_PURCHASERENEWAL = 2;
    public int MENU_ITEM_PURCHASEADDITIONAL = 3;

    private MultiListAdapter m_ListAdapter;
    private ListView m_ListView;


    public static final int MSG_DOWNLOAD_DONE = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * progress tasks can post MSG_DOWNLOAD_DONE and have the list rebuilt on that thread.
     */
    private final Handler m_Handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case MSG_DOWNLOAD_DONE:
                {
                    // Rebuilds every row, so the status, masking and buttons reflect whatever the
                    // finished task stored.
                    addListItems();
                    break;
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingswindow_myaccount);

        // Create the adapter instance.
        m_ListAdapter = new MultiListAdapter(this);

        // Get the controls
        m_ListView = (ListView)findViewById(R.id.list_items);
        // The activity itself gets row taps, which onItemClick dispatches by the row's item data.
        m_ListView.setOnItemClickListener(this);

        // Builds the first view of the list from the saved settings.
        addListItems();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View listItem, int itemPosition, long itemId)
    {
        // The item data matches the codes set in addListItems. "1" serves both "Activate My
        // Account" and "Refresh My Account", since onButtonActivate handles both cases. Rows with
        // no matching data do nothing.
        MultiListItem item = (MultiListItem)m_ListAdapter.getItem(itemPosition);
        if (item.getItemData().equals("1") == true)
        {
            onButtonActivate();
        }
        else if (item.getItemData().equals("2") == true)
        {
            onButtonUnactivate();
        }
        else if (item.getItemData().equals("3") == true)
        {
            onButtonPurchaseRenewal();
        }
    }


    /**
     * Positions 2, 3 and 4 are the Name, E-mail and Serial No rows, in the order addListItems adds
     * them after the table and section headers.
     */
    public void onButtonActivate()
    {
        // Hide any keyboards.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Perform the activation.
        if (m_ListAdapter.getItemEnabled(2) == false)
        {
            // A disabled Name row means addListItems found the account active, so this is a
            // refresh and runs the task without checking or saving the fields again.
            SettingsWindowMyAccountActivateProgress task = new SettingsWindowMyAccountActivateProgress(m_Handler, this);
            task.execute();
        }
        else
        {
            // Each field is checked and then saved before the next is read. If a later check
            // fails, the earlier fields stay saved and the task does not run.
            String sName = m_ListAdapter.getItemValue(2).trim();
            if (sName.equals("") == true)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(R.string.app_name);
                alert.setMessage("You must enter a valid name to continue.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    // Close the dialog window.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                alert.setCancelable(true);
                alert.create().show();
                return;
            }

            // Write our account details.
            Common.WriteSetting("Settings", "AccountName", sName, "settings.xml", this);
            String sEmail = m_ListAdapter.getItemValue(3).trim();
            // Only a non-empty value holding both "@" and "." passes. "a@b" fails, but "a.b@c"
            // passes.
            if ((sEmail.equals("") == true) || (sEmail.indexOf("@") == -1) || (sEmail.indexOf(".") == -1))
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(R.string.app_name);
                alert.setMessage("You must enter a valid e-mail address to continue.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    // Close the dialog window.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                alert.setCancelable(true);
                alert.create().show();
                return;
            }

            // Write our account details.
            Common.WriteSetting("Settings", "AccountEmail", sEmail, "settings.xml", this);
            String sSerialNo = m_ListAdapter.getItemValue(4).trim();
            // The prefix needed depends on which product the checks report: "EG-", "EP-" or "EC-".
            // If none of the three checks is true, any serial, even an empty one, passes.
            if (((Common.IsGas(this) == true) && (sSerialNo.startsWith("EG-") == false)) ||
                ((Common.IsPAT(this) == true) && (sSerialNo.startsWith("EP-") == false)) ||
                ((Common.IsCert(this) == true) && (sSerialNo.startsWith("EC-") == false)))
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(R.string.app_name);
                alert.setMessage("You must enter a valid serial number to continue.");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    // Close the dialog window.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                alert.setCancelable(true);
                alert.create().show();
                return;
            }

            // Write our account details.
            Common.WriteSetting("Settings", "AccountSerialNo", sSerialNo, "settings.xml", this);

            // Perform the activation.
            SettingsWindowMyAccountActivateProgress task = new SettingsWindowMyAccountActivateProgress(m_Handler, this);
            task.execute();
        }
    }


    public void onButtonUnactivate()
    {
        // The un-activate permission comes from security.xml rather than settings.xml, and a value
        // of "0" blocks the action with a security error.
        String sSecurity;

        // Hide any keyboards.
        m_ListAdapter.hideKeyboards(m_ListView);

        // Make sure the user can un-activate the account.
        sSecurity = Common.ReadSetting("Settings", "AccountUnactivate", "security.xml", this);
        if (sSecurity.equals("0") == true)
        {
            Common.SetSecurityError("Permission denied.", this);
            return;
        }

        // Now ask the user if they should continue.
        final Context context = this;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.app_name);
        alert.setMessage("Are you sure you want to un-activate your software?");
        // The button labels are swapped against their roles: the positive button reads "No" and
        // only closes the dialog, while the negative button reads "Yes" and starts the task.
        alert.setPositiveButton("No", new DialogInterface.OnClickListener()
        {
            // Close the dialog window.
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Yes", new DialogInterface.OnClickListener()
        {
            // Perform the un-activation.
            public void onClick(DialogInterface dialog, int id)
            {
                SettingsWindowMyAccountUnactivateProgress task = new SettingsWindowMyAccountUnactivateProgress(m_Handler, context);
                task.execute();
            }
        });
        // Not cancelable, so the dialog ends only by one of its two buttons.
        alert.setCancelable(false);
        alert.create().show();
    }


    public void onButtonPurchaseMain()
    {
        // Each purchase method opens its URL with ACTION_VIEW, which leaves the page to whatever
        // app on the device handles it.
        Intent i;

        // Open the web-page to purchase the software.
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url_purchasemain)));
        startActivity(i);
    }


    public void onButtonPurchaseRenewal()
    {
        Intent i;

        // Open the web-page to renew the customer care package.
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url_purchasecare)));
        startActivity(i);
    }


    public void onButtonPurchaseAdditional()
    {
        Intent i;

        // Open the web-page to purchase additional licenses.
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_url_purchaselicenses)));
        startActivity(i);
    }


    /**
     * Builds a list dialog whose rows depend on activation. An active account gets renewal and
     * additional-license rows, any other gets a single purchase row.
     */
    public void onButtonOptions()
    {
        // Create the dialog builder.
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.dialog_options, null);
        final ControlDialogOptionsAdapter mListAdapter;

        // Get the listview.
        final ListView listView = (ListView)dialogView.findViewById(R.id.list_items);

        // Create the adapter.
        mListAdapter = new ControlDialogOptionsAdapter(this);

        // Add the items.
        if (Common.GetAccountActive(this) == true)
        {
            // Customer care package.
            mListAdapter.addItem("Renew Customer Care Package", MENU_ITEM_PURCHASERENEWAL);
            mListAdapter.addItem("Purchase Additional License", MENU_ITEM_PURCHASEADDITIONAL);
        }
        else
        {
            // No care package, they must purchase the software.
            mListAdapter.addItem("Purchase " + getResources().getString(R.string.app_name), MENU_ITEM_PURCHASEMAIN);
        }

        // Create the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Options");
        alert.setView(dialogView);
        // The dialog is created before the listener is attached so the listener can dismiss it.
        final AlertDialog dialog = alert.create();

        // Assign our list view.
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int iData;

                // Perform the base functionality.
                if (mListAdapter.onItemClick(parent, view, position, id, dialog) == true)
                {
                    return;
                }

                // Now get the context of the item selected.
                dialog.dismiss();
                // Maps the row's stored code back to one of the MENU_ITEM constants. Any other
                // code just closes the dialog.
                iData = mListAdapter.getItemData(position);
                if (iData == MENU_ITEM_PURCHASEMAIN)
                {
                    onButtonPurchaseMain();
                }
                else if (iData == MENU_ITEM_PURCHASERENEWAL)
                {
                    onButtonPurchaseRenewal();
                }
                else if (iData == MENU_ITEM_PURCHASEADDITIONAL)
                {
                    onButtonPurchaseAdditional();
                }
            }
        });

        // Show the dialog.
        dialog.show();
    }


    /**
     * Always starts from an empty list, so calling it again after a task finishes leaves no
     * duplicate rows.
     */
    public void addListItems()
    {
        int iIndex;
        int iValue;
        long lDaysRemaining;
        String sLicenseNo;
        String sLicenseNoEx;
        String sDeviceID;

        // Clear our list.
        m_ListView.setAdapter(null);
        m_ListAdapter.removeAll();

        // Add the sections.
        m_ListAdapter.addItemTableHeader("You can enter your E-mail address and Serial Number below to activate your account to send and receive certificates.");
        m_ListAdapter.addItemSectionHeader("Account Info");
        m_ListAdapter.addItemEditLeft("Name:", Common.ReadSetting("Settings", "AccountName", "settings.xml", this), 120, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        m_ListAdapter.addItemEditLeft("E-mail:", Common.ReadSetting("Settings", "AccountEmail", "settings.xml", this), 120, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        m_ListAdapter.addItemEditLeft("Serial No:", Common.ReadSetting("Settings", "AccountSerialNo", "settings.xml", this), 120, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        m_ListAdapter.addItemSectionHeader("Account Status");
        // When active, the three account fields are locked, which is the state onButtonActivate
        // reads to tell a refresh from an activation.
        if (Common.GetAccountActive(this) == true)
        {
            // Lock the account fields once activated.
            m_ListAdapter.setItemEnabled(2, false);
            m_ListAdapter.setItemEnabled(3, false);
            m_ListAdapter.setItemEnabled(4, false);
            // With AccountVisible set to "0" in security.xml, the e-mail and serial rows show
            // asterisks in place of the stored values. The Name row is never masked.
            if (Common.ReadSetting("Settings", "AccountVisible", "security.xml", this).equals("0") == true)
            {
                m_ListAdapter.setItemValue(3, "***************");
                m_ListAdapter.setItemValue(4, "***************");
            }

            // Active account.
            iIndex = m_ListAdapter.addItemEditLeft("Status:", "Successfully Activated!", 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            iIndex = m_ListAdapter.addItemEditLeft("Support:", (Common.GetAccountExpired(this) == true ? "Expired on " : "Expires on ") + Common.ReadSetting("Settings", "AccountExpires", "settings.xml", this), 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            if (Common.GetAccountExpired(this) == false)
            {
                // still have some time ahead of us.
                lDaysRemaining = Common.GetAccountDaysRemaining(this);
                // The warning shows only with fewer than 90 days left. For example, 45 gives
                // "expires in 45 days", while 120 adds no warning row.
                if (lDaysRemaining < 90)
                {
                    // Show a 3-month warning.
                    iIndex = m_ListAdapter.addItemStatic("Your Customer Care Package expires in " + lDaysRemaining + " days. You must renew your Customer Care Package to import and export and E-mail certificates.");
                }
            }
            else
            {
                // The account has expired.
                iIndex = m_ListAdapter.addItemStatic("Your Customer Care Package has expired. You must renew your Customer Care Package to import and export and E-mail certificates.");
            }

            // Tags the row added last with data 3, so onItemClick opens the renewal page when it
            // is tapped.
            m_ListAdapter.setItemData(iIndex, 3);
            sLicenseNo = Common.ReadSetting("Settings", "AccountDateActivated", "settings.xml", this);
            // Drops the last three characters of the stored activation date for display. The value
            // needs at least three characters, or substring throws.
            sLicenseNo = sLicenseNo.substring(0, sLicenseNo.length() - 3);
            iIndex = m_ListAdapter.addItemEditLeft("Activated:", sLicenseNo, 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            iIndex = m_ListAdapter.addItemEditLeft("Version:", Common.GetAppVersion(this), 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            sLicenseNo = Common.ReadSetting("Settings", "AccountLicenseNo", "settings.xml", this);
            iIndex = m_ListAdapter.addItemEditLeft("License No:", sLicenseNo, 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            sLicenseNoEx = "";
            if (sLicenseNo.equals("") == false)
            {
                // Pads the licence number to at least three digits. "7" becomes "007", while
                // "1234" stays "1234".
                sLicenseNoEx = String.format("%03d", Common.StringToInt(sLicenseNo));
            }

            // Device ID.
            sDeviceID = Common.GetDeviceId(this);
            // Only the part after the last hyphen is kept. "abc-def-42" becomes "42", and an id
            // with no hyphen is shown whole.
            iValue = sDeviceID.lastIndexOf("-");
            if (iValue != -1)
            {
                sDeviceID = sDeviceID.substring(iValue + 1);
            }

            // Show it to the user.
            sLicenseNoEx = (sLicenseNoEx.equals("") == false) ? (sLicenseNoEx + "-" + sDeviceID) : sDeviceID;
            iIndex = m_ListAdapter.addItemEditLeft("Device ID:", sLicenseNoEx, 120);
            m_ListAdapter.setItemEnabled(iIndex, false);

            // Activation section.
            iIndex = m_ListAdapter.addItemArrowWithIcon("Refresh My Account", "Click here to refresh your account information.", R.drawable.icon_item_setting_myaccountrefresh);
            // Data 1 here makes the refresh row run onButtonActivate, which skips validation
            // because the fields are disabled.
            m_ListAdapter.setItemData(iIndex, 1);

            // Transfer section.
            m_ListAdapter.addItemSectionHeader("Account Transfer");
            iIndex = m_ListAdapter.addItemArrowWithIcon("Un-activate My Account", "Click here if you want to un-activate your software to transfer over to a new device.", R.drawable.icon_item_setting_myaccountunactivate);
            // Data 2 routes the tap to onButtonUnactivate, which still checks the security setting
            // and asks for confirmation.
            m_ListAdapter.setItemData(iIndex, 2);
        }
        else
        {
            // Un-activated account.
            iIndex = m_ListAdapter.addItemEditLeft("Status:", "Not yet activated.", 120);
            m_ListAdapter.setItemEnabled(iIndex, false);
            iIndex = m_ListAdapter.addItemArrowWithIcon("Activate My Account", "Click here to activate your software to begin E-mailing and sending certificates.", R.drawable.icon_item_setting_myaccountactivate);
            // On an inactive account the same code 1 runs full validation of name, e-mail and
            // serial before activating.
            m_ListAdapter.setItemData(iIndex, 1);
        }

        // Assign the adapter to the view.
        m_ListView.setAdapter(m_ListAdapter);

        // Refreshes the list adapter.
        m_ListAdapter.refresh();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.settings_myaccount, menu);
        // Returning true shows the inflated menu, whose options item opens the purchase dialog.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the options item is handled here. Any other item goes to the base class.
        if (item.getItemId() == R.id.item_options)
        {
            // Run the options dialog.
            this.onButtonOptions();
            return true;
        }

        // Falls back to the framework for items this activity does not handle.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Always show the options menu.
        return true;
    }
}
