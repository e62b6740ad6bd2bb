package com.prirorio.controls.interfaces.filters;

import com.prirorio.grids.filters.FilterExpression;

/**
 * A filter control that builds its own filter expression; null means no criterion.
 */
public interface IDynamicFilterControl extends IFilterControl {

    public FilterExpression getFilterExpression();

}
