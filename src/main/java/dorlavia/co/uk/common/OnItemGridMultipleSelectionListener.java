/*
 * A callback interface that pairs a per-position boolean check and a checked-state report with
 * four methods matching the androidx ActionMode.Callback signatures, which take the ActionMode
 * with a Menu or MenuItem.
 */
package dorlavia.co.uk.common;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

public interface OnItemGridMultipleSelectionListener
{
    public boolean onItemIsCheckedAllowed(int nPosition);

    public void onItemCheckedStateChanged(ActionMode mode, int nPosition, boolean bChecked);

    public boolean onActionItemClicked(ActionMode mode, MenuItem item);

    public boolean onCreateActionMode(ActionMode mode, Menu menu);

    public boolean onPrepareActionMode(ActionMode mode, Menu menu);

    public void onDestroyActionMode(ActionMode mode);
}
