/*
 * A filter control whose choices come from a data provider list, with field names for each item's
 * data and label.
 */
package com.prirorio.controls.interfaces.filters;

import java.util.List;

public interface ISelectFilterControl extends IFilterControl {

    public String getDataField();

    public List<?> getDataProvider();

    public String getLabelField();

    public void setDataField(String dataField);

    public void setDataProvider(List<?> dataProvider);

    public void setLabelField(String labelField);

}
