/*
 * A filter control that also exposes untyped start and end bounds of a search range.
 */
package com.prirorio.controls.interfaces.filters;

public interface IRangeFilterControl extends IFilterControl {

    public Object getSearchRangeEnd();

    public Object getSearchRangeStart();

}
