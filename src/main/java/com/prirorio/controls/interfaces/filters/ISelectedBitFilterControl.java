package com.prirorio.controls.interfaces.filters;

/**
 * A filter control whose criterion is a selected (true/false) bit.
 */
public interface ISelectedBitFilterControl extends IFilterControl {

    public boolean getSelected();

}
