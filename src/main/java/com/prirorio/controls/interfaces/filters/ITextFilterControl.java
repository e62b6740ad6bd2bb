package com.prirorio.controls.interfaces.filters;

/**
 * A filter control whose criterion is the text typed into it.
 */
public interface ITextFilterControl extends IFilterControl {

    public String getTextValue();

}
