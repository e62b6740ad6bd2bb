package com.prirorio.controls.interfaces.filters;

import java.util.List;

/**
 * A filter control that picks several items of its data provider.
 */
public interface IMultiSelectFilterControl extends ISelectFilterControl {

    public List<Object> getSelectedItems();

}
