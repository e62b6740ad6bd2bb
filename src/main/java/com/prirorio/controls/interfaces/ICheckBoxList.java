/*
 * Contract for a checkbox list: search and tri-state flags, selection state, item positions and
 * per-record tooltips.
 */
package com.prirorio.controls.interfaces;

import java.util.List;

public interface ICheckBoxList {

    public boolean getHasSearch();

    public boolean getIsAllSelected();

    public List<?> getSelectedItems();

    public String getTooltip(Object record);

    public boolean getUseTriState();

    public int indexOf(Object item);

    public boolean isItemSelected(Object record);

}
