package com.prirorio.controls.interfaces.filters;

/**
 * A filter control that decides itself whether an item matches.
 */
public interface ICustomMatchFilterControl extends IFilterControl {

    public boolean isMatch(Object item);

}
