/*
 * Declares the column settings that filtering and sorting code reads without needing a concrete
 * column class. These cover how the filter control is built and triggered, which operation and
 * comparison apply, where combo box values come from, how the column sorts and which field it
 * searches, along with popup and label helpers.
 */
package com.prirorio.grids.dependencies;

import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;

import java.util.List;

public interface IDataGridFilterColumn {
    Object showPopup(Object dataObject);

    String itemToLabelCommon(Object dataObject);

    String getClickBehavior();

    float getPercentWidth();

    String getSortFieldName();

    boolean getUseCurrentDataProviderForFilterComboBoxValues();

    String getLinkText();

    String getFilterComparisionType();

    List<String> getFilterDateRangeOptions();

    String getFilterOperation();

    Function getSortCompareFunction();

    String getHeaderText();

    float getFilterComboBoxWidth();

    String getFilterComboBoxDataField();

    String getFilterComboBoxLabelField();

    List<?> getFilterComboBoxDataProvider();

    boolean getFilterComboBoxBuildFromGrid();

    String getFilterTriggerEvent();

    IFactory getFilterRenderer();

    boolean getIsSortable();

    String getSearchField();

}
