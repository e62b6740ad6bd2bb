/*
 * Tracks which list items are checked and draws a TriStateCheckBox into each row. selectRow,
 * selectAll and addSelectedItem fill selectedObjects. When selectedKeyField is set, isItemSelected
 * reads selectedKeys instead, and getItemKey maps items to keys through that field.
 * checkRowSelectable, together with rowDisabledFunction, decides which rows may be selected.
 * applyBehavior finds or adds the checkbox in a cell and sets its state from isItemSelected.
 */
package com.prirorio.turbo.listview.behaviors.checkbox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.Function;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.turbo.listview.TurboListView;
import com.prirorio.turbo.listview.behaviors.BehaviorBase;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxBehavior extends BehaviorBase {




    private List<Object> selectedObjects=new ArrayList<Object>();
    /**
     * Replaced only as a whole through setSelectedKeys(List<Object>); isItemSelected consults it
     * whenever selectedKeyField is set.
     */
    private List<Object> selectedKeys=new ArrayList<Object>();
    /**
     * A property expression resolved with UIUtils.resolveExpression. When it is null or blank,
     * getItemKey treats items as their own keys.
     */
    private String selectedKeyField =null;
    private boolean enableTriStateCheckbox=true;
    private boolean enableSelectionBubble=true;
    private boolean enableSelectionCascade=true;
    private Function rowDisabledFunction;
    private Function rowSelectableFunction;
    private String selectableField;
    private String selectionMode= TurboListView.SELECTION_MODE_MULTIPLE_ROWS;
    private Object cachedSelectedKey;
    public CheckBoxBehavior(ListView listView) {
        super(listView);
    }

    /**
     * Fixed at 1, so selectAll always clears the selection first, and getItemKey appends "|1" when
     * nest info is requested.
     */
    public int getNestDepth() {
        return 1;
    }

    public String getSelectedKeyField() {
        return selectedKeyField;
    }

    public void setSelectedKeyField(String selectedKeyField) {
        this.selectedKeyField = selectedKeyField;
    }

    public List<Object> getSelectedKeys() {
        return selectedKeys;
    }

    public void setSelectedKeys(List<Object> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }

    public boolean getEnableSelectionCascade() {
        return enableSelectionCascade;
    }

    public void setEnableSelectionCascade(boolean enableSelectionCascade) {
        this.enableSelectionCascade = enableSelectionCascade;
    }

    public List<Object> getSelectedObjects() {
        return selectedObjects;
    }

    public void setSelectedObjects(List<Object> selectedObjects) {
        this.selectedObjects = selectedObjects;
    }

    public Function getRowDisabledFunction() {
        return rowDisabledFunction;
    }

    public void setRowDisabledFunction(Function rowDisabledFunction) {
        this.rowDisabledFunction = rowDisabledFunction;
    }

    public Function getRowSelectableFunction() {
        return rowSelectableFunction;
    }

    public void setRowSelectableFunction(Function rowSelectableFunction) {
        this.rowSelectableFunction = rowSelectableFunction;
    }

    public String getSelectableField() {
        return selectableField;
    }

    public void setSelectableField(String selectableField) {
        this.selectableField = selectableField;
    }

    public String getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(String selectionMode) {
        // Any value that is not the same String instance as the current mode clears the selection
        // before it is stored.
        if(this.selectionMode !=selectionMode) {
            this.clearSelection(false);
        }
        this.selectionMode = selectionMode;
    }

    /**
     * Empties selectedObjects and resets cachedSelectedKey; selectedKeys is left as it is.
     */
    public void clearSelection(boolean dontClearCache) {
        cachedSelectedKey =null;
        if (this.getSelectedObjects().size() > 0) {
            this.getSelectedObjects().clear();
        }


    }




    /**
     * Example: with items A and B, only A selected and B selectable, areAllSelected fails on B and
     * areAnySelected finds A, so the result is "middle".
     */
    public String getSelectedKeysState(List<?> items) {

        if (items.size() == 0) return "unchecked";
        if (this.areAllSelected(items, false)) return "checked";
        if (this.areAnySelected(items, false)) return "middle";

        return "unchecked";
    }


    /**
     * Rebuilds selectedObjects through selectAll. After the selection is cleared, each filtered
     * root item whose key is in the given list is added; the overload below matches the items
     * themselves instead.
     */
    public void setSelectedKeys(List<?> keys, boolean noRefresh) {
        selectAll(true, true, null, keys, true, noRefresh);
    }

    public void setSelectedObjects(List<?> keys, boolean noRefresh) {
        selectAll(true, true, null, keys, false, noRefresh);
    }

    /**
     * True when every item is either selected or not selectable, so an empty list, or one holding
     * only unselectable rows, gives true.
     */
    public boolean areAllSelected(List<?> items, boolean dontMapKeys) {
        for (Object item : items) {
            if (!this.existsInCursor(item) && this.checkRowSelectable(null, item)) return false;
        }
        return true;
    }
    /**
     * Compares by reference against selectedObjects only, so an equal but distinct object does not
     * count.
     */
    public boolean areAnySelected(List<?> items, boolean dontMapKeys) {
        for (Object item : items) {
            for (Object selItem : this.getSelectedObjects()) {
                if (item == selItem) return true;
            }
        }
        return false;
    }


    public List<?> getChildren(Object parent, boolean useWorkingCopy, boolean applyFilterSort, boolean sortToEnd) {
        List ret = new ArrayList();
        return ret;
    }

    public Integer getChildrenLength(Object parent, boolean useWorkingCopy, boolean applyFilterSort, boolean sortToEnd) {
        return 0;
    }



    public void setEnableTriStateCheckBox(boolean val) {
        this.enableTriStateCheckbox = val;
    }

    public void addSelectedItem(Object item) {
        if (this.getSelectedObjects().indexOf(item) == -1) {
            cachedSelectedKey =null;
            this.getSelectedObjects().add(item);
        }

    }


    /**
     * Removes the selected item by updating the the selectedObjects array.
     *
     * @param item the object to be removed from the collection
     */

    public void removeSelectedItem(Object item) {
        // When the item itself is not stored, the key field finds a stored object with the same
        // key. For example, with key field id, passing a fresh copy of a row with id 4 removes the
        // stored row whose id is 4. The key field must be non-null here.
        if (this.getSelectedKeyField().length() > 0 && this.getSelectedObjects().indexOf(item) == -1) {
            //if we are finding by key, find the object that matches the key.
            Object selVal = UIUtils.resolveExpression(item, this.getSelectedKeyField());
            for (Object o : this.getSelectedObjects()) {
                if (selVal.equals(UIUtils.resolveExpression(o, this.getSelectedKeyField()))) {
                    item = o;
                    break;
                }
            }

        }

        int i = this.getSelectedObjects().indexOf(item);
        if (i >= 0) {
            this.getSelectedObjects().remove(i);
            cachedSelectedKey =null;
        }

    }



    public boolean getEnableTriStateCheckbox() {
        return (enableTriStateCheckbox);
    }



    public boolean getEnableSelectionBubble() {
        return enableSelectionBubble;
    }

    public void setEnableSelectionBubble(boolean value) {
        enableSelectionBubble = value;
    }

    /**
     * Adds the selected objects, or their keys, to the given list.
     *
     * @param list array that will hold the selected objects
     * @param deep whether to add the keys of the selected objects instead of the objects
     * @param byIndex unused
     */

    public void getSelectedObjects(List<Object> list, boolean deep, boolean byIndex) {


        // Appends to the caller's list. With deep set, each entry is the key from getItemKey, for
        // example the id value when selectedKeyField names id.
        for (Object selectedObject : this.getSelectedObjects()) {
            Object selKey = selectedObject;
            if (deep) //if we are fetching all selections, might as well get it by key.
            {
                selKey = getItemKey(selKey, false);
            }
            list.add(selKey);
        }

    }



    public Object getValue(Object o) {
        return o;
    }

    /**
     * With setNestInfo and a key field, an item with id 7 and key field id gives "7|1". Without
     * setNestInfo, the resolved key is returned as it is. With no usable key field, the item
     * itself serves as its key.
     */
    public Object getItemKey(Object item,boolean setNestInfo){
        if(setNestInfo && getSelectedKeyField() != null && !selectedKeyField.trim().isEmpty())
            return getValue(UIUtils.resolveExpression(item, this.getSelectedKeyField())) + "|" + getNestDepth() ;
        if(selectedKeyField != null && !selectedKeyField.trim().isEmpty())
            return getValue(UIUtils.resolveExpression(item, this.getSelectedKeyField()));
        return item;
    }

    /**
     * Compares whether the key or object is equal to the current item.
     *
     * @param keyOrObj the object or key being compared
     * @param current  the current object which may have the key
     * @param byKey    whether to compare by key
     * @return whether the key or object matches the current item
     */
    public boolean isItemEqual(Object keyOrObj, Object current, boolean byKey) {
        // current must be non-null. When comparing by key, current goes through getItemKey without
        // nest info, so keyOrObj has to be a plain key value.
        return (!byKey && current.equals(keyOrObj)) || (byKey && getItemKey(current,false).equals(keyOrObj));
    }

    protected void bubbleSelection(Object item) {

    }

    protected boolean existsInCursor(Object item) {
        return this.isItemSelected(item, false);
    }

    public void onCheckChange(FlexDataGridEvent rievent) {
        TriStateCheckBox cb = (TriStateCheckBox) rievent.target;
        cb.getTag();
    }

    @Override
    public void applyBehavior(final View cell, Boolean reuseCachedCells, Object item) {
        // cell must be a ViewGroup, since the checkbox is looked for among, or added to, its
        // direct children.
        ViewGroup cellContainer=(ViewGroup)cell;
        //get the child.
        TriStateCheckBox sCheckBox=null;


        //reuse cached cells
        if(reuseCachedCells){
            // For a recycled cell, the earlier checkbox is searched for. If none is found,
            // sCheckBox stays null and the cell is left untouched.
            for(int i=0;i<cellContainer.getChildCount();i++){
                View findCheckboxChild=cellContainer.getChildAt(i);
                if(findCheckboxChild instanceof TriStateCheckBox){
                    sCheckBox=(TriStateCheckBox)findCheckboxChild;
                    break;
                }
            }

        }
        else{
            sCheckBox = new TriStateCheckBox(this.getListView().getContext());
            sCheckBox.addEventListener("change",new Function(this,"onCheckChange"));
            cellContainer.addView(sCheckBox);
        }


        if(sCheckBox!=null) {

            // The tag is refreshed on every call because recycled cells show different items.
            sCheckBox.setTag(item);


            if (this.getEnableTriStateCheckbox())
                sCheckBox.setSelectedState(this.isItemSelected(item, true) ? "checked" : "unchecked");
            else
                sCheckBox.setSelected(this.isItemSelected(item, true));
        }


    }

    /**
     * With a key field, the item's resolved key is looked up in selectedKeys, which
     * addSelectedItem does not fill. Without a key field, selectedObjects is searched with equals.
     */
    public boolean isItemSelected(Object item, boolean byIndex) {
        //if we are finding by key, find the object that matches the key.
        if (this.getSelectedKeyField() != null && !this.getSelectedKeyField().isEmpty()) {
            Object key;

            key = (UIUtils.resolveExpression(item, this.getSelectedKeyField()));
            return this.getSelectedKeys().indexOf(key) != -1 ;
        }
        return this.getSelectedObjects().indexOf(item) != -1;


    }

    public boolean checkRowSelectable(IFlexDataGridCell cell, Object item) {
        // Precedence runs as follows: rowSelectableFunction if set, otherwise the negated
        // rowDisabledFunction, otherwise selectableField when the item has that property. Any
        // other row counts as selectable. Only the first rule found is consulted.
        boolean selectable = true;
        if (this.rowSelectableFunction != null) {
            selectable = (Boolean) this.rowSelectableFunction.execute(cell, item);
        } else if (this.rowDisabledFunction != null) {
            selectable = !(Boolean) this.rowDisabledFunction.execute(cell, item);
        } else if (this.selectableField != null && this.selectableField.length() > 0) {
            if (UIUtils.hasOwnProperty(item, this.selectableField))
                selectable = (Boolean) UIUtils.resolveExpression(item, this.selectableField);
        }
        return selectable;
    }

    public Boolean selectAll(Boolean shallow, Boolean callRefresh, List<?> rootVisibleArray, List<?> forceSelectionKeyObjects, Boolean useSelectedKeys, Boolean dontRefresh) {
        boolean ret = false;
        TurboListView grid=(TurboListView)this.getListView();
          int  nestDepth = this.getNestDepth();
          if (nestDepth == 1) {
              this.clearSelection(false);
          }

          if (shallow) { //top level only
            // Without an explicit row list, the adapter's items are taken and, because client mode
            // is always on at depth 1, filtered with the list view's root filter.
            if (rootVisibleArray == null) {
              rootVisibleArray = grid.getRootFlat();
              if (this.getNestDepth() == 1 && grid.getIsClientFilterPageSortMode()) {//in client mode and looking at the root level..
                  rootVisibleArray = ExtendedUIUtils.filterArray(rootVisibleArray, grid.getRootFilter(), null, new FlexDataGridColumnLevel(), false);
              }
            }



            for (Object t : rootVisibleArray) {
                //disabled functions are the opposite of selectable.
                boolean selectable =  this.getRowDisabledFunction() != null ? !(Boolean)(( this.getRowDisabledFunction()).execute(null, t)) : true;
                // rowDisabledFunction is checked separately above because checkRowSelectable skips
                // it whenever rowSelectableFunction is set, so a row must pass both checks.
                if (selectable) selectable = this.checkRowSelectable(null, t);
                // Example: with forced keys [2], key field id and useSelectedKeys true, rows with
                // ids 1, 2 and 3 that are all selectable leave only the id 2 row added, and the
                // method returns true.
                if (forceSelectionKeyObjects != null && selectable) selectable = forceSelectionKeyObjects.indexOf(useSelectedKeys ? this.getItemKey(t, false) : t) >= 0;
                if (selectable) {
                  ret = true;
                  this.addSelectedItem(t);
                }
            }
          }

          return ret;
    }

    public void selectRow(Object item, boolean noRemove, boolean ctrlKey, boolean altKey, boolean shiftKey, Object selectedIndex) {
        TurboListView grid=(TurboListView)this.getListView();
        this.cachedSelectedKey=null;
        // The disabled check comes first for the same reason as in selectAll.
        if (this.getRowDisabledFunction() != null && (Boolean) this.getRowDisabledFunction().execute(null, item))
            return;
        if (!this.checkRowSelectable(null, item))
            return;
        // grid.clearSelection acts on the list view's own CheckBoxBehavior, so it clears this
        // instance only when this is the one the list view holds.
        if (this.getSelectionMode().equals(TurboListView.SELECTION_MODE_SINGLE_ROW)) {
            //clear all selections in single row mode
            grid.clearSelection();
        }

        // true adds the row; false removes it, matching by key when a key field is set.
        if (noRemove) {
            this.addSelectedItem(item);
        } else {
            this.removeSelectedItem(item);
        }

    }

}
