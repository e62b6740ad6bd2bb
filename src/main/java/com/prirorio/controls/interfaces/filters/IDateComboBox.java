package com.prirorio.controls.interfaces.filters;

import java.util.List;

/**
 * A date range picker; the options are the names of the ranges it offers.
 */
public interface IDateComboBox {

    public void setDateRangeOptions(List<String> options);

}
