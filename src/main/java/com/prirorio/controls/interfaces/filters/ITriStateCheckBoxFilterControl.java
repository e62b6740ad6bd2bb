/*
 * A filter control with a string selected state and a flag that lets the user pick the middle
 * state.
 */
package com.prirorio.controls.interfaces.filters;

public interface ITriStateCheckBoxFilterControl extends IFilterControl {

    public boolean getAllowUserToSelectMiddle();

    public String getSelectedState();

    public void setAllowUserToSelectMiddle(boolean allowUserToSelectMiddle);

    public void setSelectedState(String selectedState);

}
