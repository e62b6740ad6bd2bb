package com.prirorio.controls.interfaces.filters;

/**
 * A filter control that picks one item of its data provider.
 */
public interface ISingleSelectFilterControl extends ISelectFilterControl {

    public Object getSelectedItem();

}
