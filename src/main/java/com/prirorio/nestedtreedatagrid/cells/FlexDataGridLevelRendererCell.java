/*
 * Gives the tree's renderer-column cell its background, rollover and text colors and its
 * top-border flag, and on each refresh hands the row's data object to its renderer. Most values
 * come from styles named with the "renderer" prefix, not from column, level or grid header
 * settings. Background and text colors first take any non-null value from CellUtils, then fall
 * back.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;
import com.prirorio.utils.UIUtils;

/**
 * Cell class used by the renderer column (which is used to display the
 * expand/collapse buttons for a tree)
 *
 *
 */
public class FlexDataGridLevelRendererCell extends
        FlexDataGridCell implements IFixedWidth {
    /**
     * Constructor
     *
     * @param context
     */
    public FlexDataGridLevelRendererCell(Context context) {
        super(context);
    }

    public FlexDataGridLevelRendererCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexDataGridLevelRendererCell(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }


    public Object getBackgroundColors() {
        // A non-null grid-supplied color wins; only otherwise is the "rendererColors" style used.
        Object bkgColor = CellUtils.getBackgroundColorFromGrid(this);
        if (bkgColor != null) return bkgColor;
        return getStyleValue("rendererColors");
    }

    /**
     * Returns the boolean indicating if the cell has a top border
     *
     * @return a Boolean value
     */
    public Boolean getDrawTopBorder() {
        // The cast throws ClassCastException if the style holds a non-Boolean; a missing style
        // yields null.
        return (Boolean) getStyleValue("rendererDrawTopBorder");
    }

    protected String getPrefix() {
        return "renderer";
    }

    public Object getRolloverColor() {
        return getStyleValue("rendererRollOverColors");
    }

    public Object getTextColors() {
        Object gridLv = CellUtils.getTextColorFromGrid(this);
        if (gridLv != null) return gridLv;
        // The cell's current text colors come next, then black as the final default.
        if (getCurrentTextColors() != null) return getCurrentTextColors();
        return Color.BLACK;
    }

    public void refreshCell() {
        super.refreshCell();
        if (UIUtils.hasOwnProperty(getRenderer(), "data")) {
            // Unlike the header cell, which passes the row info itself, this passes the row's data
            // object, and only when the renderer declares its own "data" property.
            UIUtils.setPropertyValue(getRenderer(), "data", getRowInfo().getData());
        }

    }
}
