/*
 * Contract for a holder of IFilterControl instances that registers and unregisters them and
 * reports the controls and their FilterExpression arguments.
 */
package com.prirorio.controls.interfaces.filters;

import com.prirorio.grids.filters.FilterExpression;

import java.util.List;

public interface IFilterControlContainer {

    public List<FilterExpression> getFilterArguments();

    public List<IFilterControl> getFilterControls();

    public void registerIFilterControl(IFilterControl filterControl);

    public void unRegisterIFilterControl(IFilterControl filterControl);
}
