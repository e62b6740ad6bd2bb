/*
 * Shows one custom dropdown list from listscustom.xml and lets the user add, edit and delete its
 * entries. The list's element name and display title arrive as intent extras. onAddItems rebuilds
 * the adapter from the file each time: a section header at position 0, then each Item's first
 * child text, inserted in case-insensitive order. Edits and additions go through
 * Common.UpdateList. Deletions remove the matching text node through XMLHandler and save the file,
 * then drop the adapter row. A modal multi-choice action mode handles bulk selection and deletion,
 * and every selection path skips the header row.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SettingsWindowDropdownsItems extends AppCompatActivity implements
    AdapterView.OnItemClickListener,
    OnItemDragDropListener
{
  /**
   * Option ids handed to ControlDialogOptionsAdapter and matched again in the click handlers; they
   * only need to differ from each other within one dialog.
   */
  private int MENU_ITEM_SELECTALL		 		= 1;
  private int MENU_ITEM_UNSELECTALL 		= 2;
  private int MENU_ITEM_SCROLLTOP		 		= 3;
  private int MENU_ITEM_SCROLLBOTTOM 		= 4;

  /**
   * Used as the element name in the path "//" + id + "/Item" and passed to Common.UpdateList, so
   * it must be a valid element name in listscustom.xml.
   */
  private String		m_szListId;
  private String		m_szListName;

  private MultiListView		 			            m_ListView;
  private MultiListAdapter 			          m_ListAdapter;

  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate (savedInstanceState);
    setContentView (R.layout.settingswindow_dropdownsitems);

    // The launching intent must carry an extras bundle with both "listid" and "listname", because
    // getExtras() is dereferenced directly.
    m_szListId = getIntent().getExtras().getString ("listid");
    m_szListName = getIntent().getExtras().getString ("listname");

    // The adapter is created and filled before it is attached to the view, so the first layout
    // already has its rows.
    m_ListAdapter = new MultiListAdapter (this);
    onAddItems ();

    m_ListView = (MultiListView) findViewById (R.id.list_items);
    m_ListView.setAdapter (m_ListAdapter);
    m_ListView.setOnItemClickListener (this);
    m_ListView.setDragDropListener (this);
    m_ListView.setFastScrollEnabled (true);
    // In modal mode a long press starts an action mode, and every check change after that goes
    // through the listener below.
    m_ListView.setChoiceMode (ListView.CHOICE_MODE_MULTIPLE_MODAL);
    m_ListView.setMultiChoiceModeListener (new AbsListView.MultiChoiceModeListener ()
    {
      // Counts checked rows other than the header; it is reset when the action mode is created and
      // shown as the mode's title.
      private int m_nSelectedCount = 0;

      @Override
      public boolean onPrepareActionMode (ActionMode actionmode, Menu menu)
      {
        m_ListAdapter.setHighlightSelected (true);

        // Returning false tells the framework the menu was not changed here.
        return false;
      }

      @Override
      public void onDestroyActionMode (ActionMode actionmode)
      {
        // Runs on every exit from the action mode, including the actionmode.finish() call after a
        // bulk delete, so selection flags never outlive the mode.
        m_ListAdapter.clearSelectedItems ();
        m_ListAdapter.refresh ();
        m_ListAdapter.setHighlightSelected (false);
      }

      @Override
      public boolean onCreateActionMode (ActionMode actionmode, Menu menu)
      {
        m_nSelectedCount = 0;

        MenuInflater inflater = getMenuInflater ();
        inflater.inflate (R.menu.settings_dropdowns_context, menu);

        return true;
      }

      @Override
      public boolean onActionItemClicked (ActionMode actionmode, MenuItem menuitem)
      {
        if (menuitem.getItemId () == R.id.item_delete)
          onButtonCABDelete (actionmode);
        else if (menuitem.getItemId () == R.id.item_options)
          onButtonCABOptions (actionmode);

        // The handlers finish the mode themselves where needed; the delete path calls finish only
        // after the user confirms.
        return false;
      }

      @Override
      public void onItemCheckedStateChanged (ActionMode actionmode, int nPosition, long id, boolean bChecked)
      {
        if (bChecked)
        {
          // Position 0 is the header and is never counted. For example, checking rows 2 and 3
          // shows "2 selected", and also checking the header leaves it at 2.
          if (nPosition > 0)
          {
            m_nSelectedCount++;
            m_ListAdapter.setItemSelected2 (nPosition, true);
          }
        }
        else
        {
          if (nPosition > 0)
          {
            m_nSelectedCount--;
            m_ListAdapter.setItemSelected2 (nPosition, false);
          }
        }

        actionmode.setTitle (m_nSelectedCount + " selected");
      }
    });
  }

  @Override
  protected void onResume ()
  {
    super.onResume ();

    // onCreate already filled the list, so on first start the file is read twice; onAddItems
    // clears the adapter first, so rows are not duplicated.
    onAddItems ();
    m_ListAdapter.refresh ();
  }

  public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
  {
    MultiListItem item = m_ListAdapter.getItem (position);

    m_ListAdapter.onItemClick (parent, view, position, id);

    // The original text is captured before the prompt so that UpdateList can locate the entry to
    // replace after the user changes it.
    final String szValueOriginal = item.getText ();
    final Context context = this;

    ControlDialogPrompt.with (this)
    .setTitle (R.string.app_name)
    .setLabel ("Edit item:")
    .setValue (item.getText ())
    .setPositiveButton ("OK", new ControlDialogPromptListener ()
    {
      public void onClick (DialogInterface dialog, String szValue)
      {
        Common.UpdateList (m_szListId, szValueOriginal, szValue, context);
        // The row is updated in place and not re-sorted, so an edited entry keeps its position
        // until the next onAddItems.
        m_ListAdapter.setItemText (position, szValue);
        m_ListAdapter.refresh ();
      }
    })
    .setNegativeButton ("Cancel", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int which)
      {

      }
    })
    .build ().show ();
  }

  @Override
  public boolean onItemDragStart (int position)
  {
    return false;
  }

  @Override
  public boolean onItemDragMoveItems (int from, int to)
  {
    return false;
  }

  @Override
  public void onItemDragMoved (int from, int to)
  {
  }

  @Override
  public boolean onItemDeleteAllowed (int position)
  {
    // Every row except the header at position 0 may be deleted.
    return (position != 0);
  }

  @Override
  public void onItemDeleted (int position)
  {
    // The item is read before removeItem, because removal shifts the positions of later rows.
    MultiListItem item = m_ListAdapter.getItem (position);

    XMLHandler xmlHandler = new XMLHandler (this);
    xmlHandler.OpenFile ("listscustom.xml");

    // Only the first Item whose first child's value equals the text is affected, so with
    // duplicates just one entry is removed. Its text node is taken out while the Item element
    // stays, and onAddItems skips Item elements with no children.
    XMLNodeList nodelist = xmlHandler.getNodesFromPath ("//" + m_szListId + "/Item");
    for (int n = 0; n < nodelist.getLength (); n++)
    {
      Node nodeItem = nodelist.item (n);
      NodeList nodelistValue = nodeItem.getChildNodes ();
      if (nodelistValue.getLength () > 0)
      {
        Node value = nodelistValue.item (0);
        if (value.getNodeValue ().equals (item.getText ()))
        {
          Node parent = value.getParentNode ();
          parent.removeChild (value);
          break;
        }
      }
    }

    // The file is saved before the adapter changes, so the row disappears only after it has been
    // persisted.
    xmlHandler.SaveFile ();

    m_ListAdapter.removeItem (position);
    m_ListAdapter.refresh ();
  }

  public void	onButtonCABDelete (final ActionMode actionmode)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder (this);

    builder.setTitle (R.string.app_name);
    builder.setMessage ("Are you sure you want to delete the selected items?");
    // The "No" label sits on the positive button and "Yes" on the negative one; only the "Yes"
    // handler performs the deletion.
    builder.setPositiveButton ("No", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int which)
      {
        dialog.cancel ();
      }
    });

    final Context context = this;

    builder.setNegativeButton ("Yes", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int which)
      {
        XMLHandler xmlHandler = new XMLHandler (context);
        xmlHandler.OpenFile ("listscustom.xml");

        // Walking backwards keeps unvisited indexes valid after removeItem. For example, with rows
        // 2 and 4 selected, row 4 is removed first and row 2 is still at index 2.
        for (int n = m_ListAdapter.getCount () - 1; n > -1; n--)
        {
          if (m_ListAdapter.getItemSelected (n))
          {
            // The node list is fetched again for each selected row; Items emptied earlier in this
            // pass have no children and so are skipped.
            XMLNodeList nodelist = xmlHandler.getNodesFromPath ("//" + m_szListId + "/Item");
            for (int i = 0; i < nodelist.getLength (); i++)
            {
              Node nodeItem = nodelist.item (i);
              NodeList nodelistValue = nodeItem.getChildNodes ();
              if (nodelistValue.getLength () > 0)
              {
                Node value = nodelistValue.item (0);
                if (value.getNodeValue ().equals (m_ListAdapter.getItemText (n)))
                {
                  Node parent = value.getParentNode ();
                  parent.removeChild (value);
                  break;
                }
              }
            }

            m_ListAdapter.removeItem (n);
          }
        }

        // One save follows all removals, so a confirmed bulk delete writes the file once.
        xmlHandler.SaveFile ();

        // Finishing the mode runs onDestroyActionMode, which clears the selection flags on the
        // rows that remain.
        actionmode.finish ();

        m_ListAdapter.refresh ();
      }
    });

    builder.setCancelable (true);
    builder.create ().show ();
  }

  public void	onButtonCABOptions (final ActionMode actionmode)
  {
    View viewOptions = LayoutInflater.from (this).inflate (R.layout.dialog_options, null);
    ListView listOptions = (ListView) viewOptions.findViewById (R.id.list_items);

    final ControlDialogOptionsAdapter listAdapter = new ControlDialogOptionsAdapter (this);
    listAdapter.addItem ("Select All", MENU_ITEM_SELECTALL);
    listAdapter.addItem ("Unselect All", MENU_ITEM_UNSELECTALL);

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
        // If the options adapter consumes the click itself, the dialog stays open and nothing else
        // runs.
        if (listAdapter.onItemClick (parent, view, position, id, dialog))
          return;
        dialog.dismiss ();

        int nItemData = listAdapter.getItemData (position);
        if (nItemData == MENU_ITEM_SELECTALL)
        {
          onButtonCABSelectAll (actionmode);
        }
        else if (nItemData == MENU_ITEM_UNSELECTALL)
        {
          onButtonCABUnselectAll (actionmode);
        }
      }
    });

    dialog.show ();
  }

  public void	onButtonCABSelectAll (ActionMode actionmode)
  {
    int nSelectCount = 0;

    // Starting at 1 skips the header, so the title becomes getCount() - 1. For example, a header
    // plus 5 items shows "5 selected". Selection is set on the adapter items directly, not through
    // the ListView's checked state.
    for (int n = 1; n < m_ListAdapter.getCount (); n++)
    {
      MultiListItem item = m_ListAdapter.getItem (n);
      item.setSelected (true);
      nSelectCount++;
    }

    m_ListAdapter.refresh ();

    actionmode.setTitle (nSelectCount + " selected");
  }

  public void	onButtonCABUnselectAll (ActionMode actionmode)
  {
    for (int n = 1; n < m_ListAdapter.getCount (); n++)
    {
      MultiListItem item = m_ListAdapter.getItem (n);
      item.setSelected (false);
    }

    m_ListAdapter.refresh ();

    actionmode.setTitle ("0 selected");
  }

  public void onButtonAdd ()
  {
    final Context context = this;

    ControlDialogPrompt.with (this)
    .setTitle (R.string.app_name)
    .setLabel ("Add new item:")
    .setPositiveButton ("OK", new ControlDialogPromptListener ()
    {
      public void onClick (DialogInterface dialog, String szValue)
      {
        // A new entry passes "-1" where an edit passes the original text. The list is then rebuilt
        // so the new value is sorted into place.
        Common.UpdateList (m_szListId, "-1", szValue, context);

        onAddItems ();
        m_ListAdapter.refresh ();
      }
    })
    .setNegativeButton ("Cancel", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int which)
      {
      }
    })
    .build ().show ();
  }

  public void onButtonOptions ()
  {
    View viewOptions = LayoutInflater.from (this).inflate (R.layout.dialog_options, null);
    ListView listOptions = (ListView) viewOptions.findViewById (R.id.list_items);

    final ControlDialogOptionsAdapter listAdapter = new ControlDialogOptionsAdapter (this);
    listAdapter.addItem ("Select All", MENU_ITEM_SELECTALL);
    listAdapter.addItem ("Unselect All", MENU_ITEM_UNSELECTALL);
    listAdapter.addItem ("Scroll To Top", MENU_ITEM_SCROLLTOP);
    listAdapter.addItem ("Scroll To Bottom", MENU_ITEM_SCROLLBOTTOM);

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
        if (listAdapter.onItemClick (parent, view, position, id, dialog))
          return;
        dialog.dismiss ();

        int nItemData = listAdapter.getItemData (position);
        if (nItemData == MENU_ITEM_SELECTALL)
        {
          onButtonSelectAll ();
        }
        else if (nItemData == MENU_ITEM_SCROLLTOP)
        {
          onButtonScrollTop ();
        }
        else if (nItemData == MENU_ITEM_SCROLLBOTTOM)
        {
          onButtonScrollBottom ();
        }
      }
    });

    dialog.show ();
  }

  /**
   * Only rows whose adapter type is 5 are checked. setItemChecked goes through the ListView, so in
   * modal mode it fires onItemCheckedStateChanged for each of them.
   */
  public void onButtonSelectAll ()
  {
    int nCount =  m_ListAdapter.getCount ();
    for (int n = 0; n < nCount; n++)
    {
      int nItemType = m_ListAdapter.getItemType (n);
      if (nItemType == 5)
        m_ListView.setItemChecked (n, true);
    }
  }

  public void onButtonScrollTop ()
  {
    m_ListView.setSelection (0);
  }

  public void onButtonScrollBottom ()
  {
    // The header guarantees at least one row, so the index is never negative.
    m_ListView.setSelection (m_ListView.getCount () - 1);
  }

  /**
   * Rebuilds the list from scratch, so it is safe to call repeatedly; any earlier selection flags
   * are lost with the removed rows.
   */
  public void onAddItems ()
  {
    m_ListAdapter.removeAll ();
    m_ListAdapter.addItemSectionHeader (m_szListName);

    XMLHandler xmlHandler = new XMLHandler (this);
    xmlHandler.OpenFile ("listscustom.xml");

    XMLNodeList nodelist = xmlHandler.getNodesFromPath ("//" + m_szListId + "/Item");
    for (int n = 0; n < nodelist.getLength (); n++)
    {
      Node nodeItem = nodelist.item (n);
      NodeList nodelistValue = nodeItem.getChildNodes ();
      if (nodelistValue.getLength () > 0)
      {
        Node value = nodelistValue.item (0);

        // keep the list sorted alphabetically, ignoring case
        int nPosition1 = 1;
        // This is a linear insertion sort. For example, with "apple" at 1 and "Cherry" at 2,
        // "banana" stops at 2 because "Cherry" compares greater. An equal value does not break the
        // loop, so a duplicate lands after its match.
        while (nPosition1 < m_ListAdapter.getCount ())
        {
          if (m_ListAdapter.getItemText (nPosition1).compareToIgnoreCase (value.getNodeValue ()) > 0)
            break;
          nPosition1++;
        }

        // The value is the first child's node value, normally the Item's text.
        m_ListAdapter.insertItemStaticB (nPosition1, value.getNodeValue ());
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu (Menu menu)
  {
    MenuInflater inflater = getMenuInflater ();
    inflater.inflate (R.menu.settings_dropdowns_items, menu);
    // Returning true lets the add and options items be shown.
    return true;
  }

  @Override
  public boolean	onPrepareOptionsMenu (Menu menu)
  {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem menuitem)
  {
    if (menuitem.getItemId () == R.id.item_add)
    {
      onButtonAdd ();
      return true;
    }
    else if (menuitem.getItemId () == R.id.item_options)
    {
      onButtonOptions ();
      return true;
    }

    return super.onOptionsItemSelected (menuitem);
  }
}
