/*
 * Edits e-mail defaults kept under "Settings" in settings.xml, shown as a fixed list of rows. The
 * list layout is 0 header, 1 To, 2 CC, 3 BCC, 4 subject choice, 5 custom subject, 6 file name
 * choice, 7 custom file name and 8 message. onBackPressed, onItemClick and onButtonReset all rely
 * on these fixed positions. The two choice rows store an index and write it as soon as a choice is
 * made, while the text rows are written back only on back press. A "0" for SettingsEmail in
 * security.xml disables every row and suppresses the options menu.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SettingsWindowEmail extends AppCompatActivity implements
    ListView.OnItemClickListener
{
  /**
   * Id of the single entry in the options dialog, matched again in its click handler.
   */
  private int MENU_ITEM_RESET = 1;

  private ListView	 				   m_ListView;
  private MultiListAdapter 	 m_ListAdapter;

  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.settingswindow_email);

    m_ListAdapter = new MultiListAdapter (this);

    addListItems ();

    m_ListView = (ListView) findViewById (R.id.list_items);
    m_ListView.setAdapter (m_ListAdapter);
    m_ListView.setOnItemClickListener (this);
  }

  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult (requestCode, resultCode, intent);
    // Results are forwarded to the adapter, which reports whether it handled them; nothing else is
    // done with a result either way.
    if (m_ListAdapter.onActivityResult (requestCode, resultCode, intent))
      return;
  }

  @Override
  public void onBackPressed ()
  {
    // save the edited values from the list
    String szResult;
    String szFilename = "settings.xml";

    szResult = m_ListAdapter.getItemValue (1);
    Common.WriteSetting ("Settings", "EmailTo", szResult, szFilename, this);

    szResult = m_ListAdapter.getItemValue (2);
    Common.WriteSetting ("Settings", "EmailCC", szResult, szFilename, this);

    szResult = m_ListAdapter.getItemValue (3);
    Common.WriteSetting ("Settings", "EmailBCC", szResult, szFilename, this);

    szResult = m_ListAdapter.getItemValue (5);
    Common.WriteSetting ("Settings", "EmailSubjectCustom", szResult, szFilename, this);

    szResult = m_ListAdapter.getItemValue (7);
    Common.WriteSetting ("Settings", "EmailFileCustom", szResult, szFilename, this);

    szResult = m_ListAdapter.getItemValue (8);
    Common.WriteSetting ("Settings", "EmailMessage", szResult, szFilename, this);

    super.onBackPressed ();
  }

  public void	addListItems ()
  {
    // The header occupies position 0, so the first setting row lands at 1.
    m_ListAdapter.addItemTableHeader ("You can select below to set E-mail defaults when E-mailing certificates.");

    String szValue;
    String szFilename = "settings.xml";

    szValue = Common.ReadSetting ("Settings", "EmailTo", szFilename, this);
    m_ListAdapter.addItemEditBottom ("E-mail To:", szValue, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    szValue = Common.ReadSetting ("Settings", "EmailCC", szFilename, this);
    m_ListAdapter.addItemEditBottom ("E-mail CC:", szValue, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    szValue = Common.ReadSetting ("Settings", "EmailBCC", szFilename, this);
    m_ListAdapter.addItemEditBottom ("E-mail BCC:", szValue, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

    szValue = Common.ReadSetting ("Settings", "EmailSubject", szFilename, this);
    // The stored digit is the index of the same label in the dialog built in onItemClick. For
    // example, "3" becomes "Use Client Name and Address". An empty value, "0" or any other value
    // shows the index-0 label.
    if (szValue.equals ("1"))
      szValue = "Use Certificate Name";
    else if (szValue.equals ("2"))
      szValue = "Use Certificate Number";
    else if (szValue.equals ("3"))
      szValue = "Use Client Name and Address";
    else if (szValue.equals ("4"))
      szValue = "Use Installation Name and Address";
    else if (szValue.equals ("5"))
      szValue = "Custom";
    else
      szValue = "Use Certificate Name and Number";
    m_ListAdapter.addItemComboBottom ("E-mail Subject:", szValue, "");

    szValue = Common.ReadSetting ("Settings", "EmailSubjectCustom", szFilename, this);
    // Only a capitalisation flag is passed here, whereas the custom file name row below uses the
    // adapter's default input type.
    m_ListAdapter.addItemEditMulti ("E-mail Subject Custom:", szValue, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    szValue = Common.ReadSetting ("Settings", "EmailFile", szFilename, this);
    if (szValue.equals ("1"))
      szValue = "Use Certificate Name";
    else if (szValue.equals ("2"))
      szValue = "Use Certificate Number";
    else if (szValue.equals ("3"))
      szValue = "Use Client Name and Address";
    else if (szValue.equals ("4"))
      szValue = "Use Installation Name and Address";
    else if (szValue.equals ("5"))
      szValue = "Custom";
    else
      szValue = "Use Certificate Name and Number";
    m_ListAdapter.addItemComboBottom ("PDF Filename:", szValue, "");

    szValue = Common.ReadSetting ("Settings", "EmailFileCustom", szFilename, this);
    m_ListAdapter.addItemEditMulti ("PDF Filename Custom:", szValue);

    szValue = Common.ReadSetting ("Settings", "EmailMessage", szFilename, this);
    m_ListAdapter.addItemEditMulti ("E-mail Message:", szValue, InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

    szFilename = "security.xml";

    szValue = Common.ReadSetting ("Settings", "SettingsEmail", szFilename, this);
    // The lock disables every row, header included, but the stored values are still shown.
    if (szValue.equals ("0"))
    {
      for (int n = 0; n < m_ListAdapter.getCount (); n++)
      {
        m_ListAdapter.setItemEnabled (n, false);
      }
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
  {
    m_ListAdapter.onItemClick (parent, view, position, id);

    // Position 4 is the subject choice and 6 the file name choice; any other row is left to the
    // adapter's own click handling.
    if (position == 4)
    {
      final ArrayList<String> szListItems = new ArrayList<String>();
      szListItems.add ("Use Certificate Name and Number");
      szListItems.add ("Use Certificate Name");
      szListItems.add ("Use Certificate Number");
      szListItems.add ("Use Client Name and Address");
      szListItems.add ("Use Installation Name and Address");
      szListItems.add ("Custom");

      CharSequence[] szItemsTemp = szListItems.toArray (new CharSequence[szListItems.size()]);

      // The stored index preselects the matching radio button; an empty setting preselects index
      // 0.
      String szValue = Common.ReadSetting ("Settings", "EmailSubject", "settings.xml", this);
      int nSelectedValue = 0;
      if (!szValue.equals (""))
        nSelectedValue = Common.StringToInt (szValue);

      AlertDialog.Builder builder = new AlertDialog.Builder (this);
      builder.setTitle ("Email Subject");

      final Context context = this;

      builder.setSingleChoiceItems (szItemsTemp, nSelectedValue, new DialogInterface.OnClickListener ()
      {
        public void onClick (DialogInterface dialog, int nSelected)
        {
          dialog.dismiss ();
          // The chosen index is written at once, so "Custom" stores "5", which addListItems maps
          // back to the "Custom" label.
          Common.WriteSetting ("Settings", "EmailSubject", String.valueOf (nSelected), "settings.xml", context);
          m_ListAdapter.setItemValue (position, szListItems.get (nSelected));
          m_ListAdapter.refresh ();
        }
      });

      builder.create ().show ();
    }
    else if (position == 6)
    {
      final ArrayList<String> szListItems = new ArrayList<String>();
      szListItems.add ("Use Certificate Name and Number");
      szListItems.add ("Use Certificate Name");
      szListItems.add ("Use Certificate Number");
      szListItems.add ("Use Client Name and Address");
      szListItems.add ("Use Installation Name and Address");
      szListItems.add ("Custom");

      CharSequence[] szItemsTemp = szListItems.toArray (new CharSequence[szListItems.size()]);

      String szValue = Common.ReadSetting ("Settings", "EmailFile", "settings.xml", this);
      int nSelectedValue = 0;
      if (!szValue.equals (""))
        nSelectedValue = Common.StringToInt (szValue);

      AlertDialog.Builder builder = new AlertDialog.Builder (this);
      builder.setTitle ("Email File");

      final Context context = this;

      builder.setSingleChoiceItems (szItemsTemp, nSelectedValue, new DialogInterface.OnClickListener ()
      {
        public void onClick (DialogInterface dialog, int nSelected)
        {
          dialog.dismiss ();
          Common.WriteSetting ("Settings", "EmailFile", String.valueOf (nSelected), "settings.xml", context);
          m_ListAdapter.setItemValue (position, szListItems.get (nSelected));
          m_ListAdapter.refresh ();
        }
      });

      builder.create ().show ();
    }
  }

  @Override
  protected void onPause ()
  {
    super.onPause ();
  }

  @Override
  public boolean onPrepareOptionsMenu (Menu menu)
  {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu (Menu menu)
  {
    String szValue = Common.ReadSetting ("Settings", "SettingsEmail", "security.xml", this);
    // Returning false keeps the options menu from showing while the settings are locked.
    if (szValue.equals ("0"))
      return false;

    MenuInflater inflater = getMenuInflater ();
    inflater.inflate (R.menu.settings_email, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem menuitem)
  {
    if (menuitem.getItemId () == R.id.item_options)
    {
      onButtonOptions ();
      return true;
    }

    return super.onOptionsItemSelected (menuitem);
  }

  public void onButtonOptions ()
  {
    View viewOptions = LayoutInflater.from (this).inflate (R.layout.dialog_options, null);
    ListView listOptions = (ListView) viewOptions.findViewById (R.id.list_items);

    final ControlDialogOptionsAdapter listAdapter = new ControlDialogOptionsAdapter (this);
    listAdapter.addItem ("Restore Defaults", MENU_ITEM_RESET);

    AlertDialog.Builder builder = new AlertDialog.Builder (this);
    builder.setTitle ("Options");
    builder.setView (viewOptions);

    final AlertDialog dialog = builder.create ();

    listOptions.setAdapter (listAdapter);
    listOptions.setOnItemClickListener (new AdapterView.OnItemClickListener ()
    {
      @Override
      public void onItemClick (AdapterView<?> parent, View view, int position, long id)
      {
        // If the options adapter consumes the click, the dialog stays open.
        if (listAdapter.onItemClick (parent, view, position, id, dialog))
          return;
        dialog.dismiss ();
        int nItemData = listAdapter.getItemData (position);
        if (nItemData == MENU_ITEM_RESET)
        {
          onButtonReset ();
        }
      }
    });

    dialog.show ();
  }

  public void onButtonReset ()
  {
    // Every row except the header is blanked in the adapter; the text rows are persisted only when
    // onBackPressed writes them.
    for (int n = 1; n < m_ListAdapter.getCount (); n++)
    {
      m_ListAdapter.setItemValue (n, "");
    }

    // The choice rows get their default label back instead of staying blank.
    m_ListAdapter.setItemValue (4, "Use Certificate Name and Number");
    m_ListAdapter.setItemValue (6, "Use Certificate Name and Number");

    m_ListAdapter.refresh ();

    // Empty strings are stored for both choices, and addListItems reads those back as "Use
    // Certificate Name and Number", matching the labels set above.
    Common.WriteSetting ("Settings", "EmailSubject", "", "settings.xml", this);
    Common.WriteSetting ("Settings", "EmailFile", "", "settings.xml", this);
  }
}
