/*
 * Draws the cell in the filter row and works out every visual setting from the most specific
 * source available. For most settings it checks the column first, then the level, then the grid,
 * and finally a fixed default. The protected overrides supply grid-line, padding, border and icon
 * values to the base FlexDataGridCell. refreshCell lets the base class refresh first and then sets
 * the renderer's "enabled" property to match the grid's interactivity. destroy empties a
 * filter-control renderer before the inherited teardown runs.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.controls.interfaces.filters.ISelectFilterControl;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;

/**
 * The Flex data grid filter cell class is responsible for rendering the cell that appears in the row below the column header row and spans the length of the grid,
 * when filtering is enabled
 * for a specific column. Depending on the type of filter being created ( as specified by the filterControl property found on the column object), the appropriate renderer control
 * is displayed in the cell.<br/>
 * <br/>
 * The user may also specify an actual custom component as a renderer using the filterControl property.
 */
public class FlexDataGridFilterCell extends FlexDataGridCell {

    /**
     * filterChange event
     */
    public static final String FILTER_CHANGE = "filterChange";

    protected String getPrefix() {
        return "filter";
    }

    /**
     * roll over color of filter cells.
     *
     * @return Object
     */
    public Object getRolloverColor() {
        // This only checks whether a column exists. A column whose filterRollOverColors is null
        // yields null here; it does not fall back to the level.
        if (getColumn() != null)
            return (getColumn().filterRollOverColors);
        else
            return (getLevel().filterRollOverColors);
    }

    /**
     * roll over text color of the filter cells
     * @return
     */
    public Object getRolloverTextColor() {
        // This uses the plain color property, not a filter-specific one. As with the rollover
        // color, the level is used only when there is no column at all.
        if (getColumn() != null)
            return (getColumn().color);
        else
            return (getLevel().color);
    }

    /**
     * @return Boolean
     * 
     */
    public Boolean getDrawTopBorder() {
        // Resolved through the column, then the level, then the grid, with false as the default.
        Object filterTopBorder = this.getfilterDrawTopBorder();
        // The border is drawn in two cases. The first is a nested level (depth above 1) whose grid
        // turns horizontal grid lines off. For example, depth 2 with grid horizontalGridLines
        // false gives true whatever filterDrawTopBorder says. The second is when the resolved
        // filterDrawTopBorder equals Boolean.TRUE. A null level skips the first case.
        return (getLevel()!=null && getLevel().getNestDepth() > 1 && !this.getLevel().getGrid().horizontalGridLines)
                || (filterTopBorder != null && filterTopBorder.equals(Boolean.TRUE));
    }

    
    /**
     * background colors of the filter cell
     *
     * @return Object
     */
    public Object getBackgroundColors() {
        // Priority order: grid skin, current colors, column filterColors, level filterColors, grid
        // filterColors. The grid branch returns grid.filterColors even when that is null, so the
        // white pair is reached only when there is no level or no grid.
        Object gridSkinValue = CellUtils.getBackgroundColorFromGrid(this);
        if (gridSkinValue != null) return gridSkinValue;

        if (this.getCurrentBackgroundColors() != null)
            return (this.getCurrentBackgroundColors());

        // default to the column filter background colors if any.
        if (this.getColumn() != null &&
                this.getColumn().filterColors != null)
            return (this.getColumn().filterColors);

        // then filter level properties if any
        if (this.getLevel() != null && this.getLevel().filterColors != null)
            return (this.getLevel().filterColors);

        // then grid properties if any
        if (this.getLevel() != null && this.getLevel().getGrid() != null)
            return (this.getLevel().getGrid().filterColors);

        // then default to white
        return new Integer[]{0xFFFFFF, 0xFFFFFF};

    }

    /**
     * text color.
     *
     * @return Object
     */
    public Object getTextColors() {
        // A grid skin color wins. Otherwise the current text colors are used, else opaque black in
        // ARGB form.
        Object gridSkinValue = CellUtils.getTextColorFromGrid(this);
        if (gridSkinValue != null) return gridSkinValue;
        return (this.getCurrentTextColors() != null ? this.getCurrentTextColors() : 0xFF000000);
    }


    /**
     * @see FlexDataGridDataCell#initializeCheckBoxRenderer
     *
     * @param r
     */
    public void initializeCheckBoxRenderer(View r){
        //do nothing, checkbox is non interactive.

    }


    /**
     * Horizontal lines read the general horizontalGridLines properties, not filter-prefixed ones.
     * So the filter row follows the same setting as other rows. The default is true when there is
     * no level or grid.
     */
    @Override
    protected Boolean getHasHorizontalGridLinesValue() {
        Boolean gridValue;
        if (this.getColumn() != null && this.getColumn().horizontalGridLines != null) {
            gridValue = this.getColumn().horizontalGridLines;
        } else if (this.getLevel() != null && this.getLevel().horizontalGridLines != null) {
            gridValue = this.getLevel().horizontalGridLines;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().horizontalGridLines;
        } else {
            gridValue = true;
        }
        return gridValue;
    }

    /**
     * Vertical lines use the filter-prefixed properties, so they can differ from data rows. The
     * default is true.
     */
    @Override
    protected Boolean getHasVerticalGridLinesValue() {
        Boolean gridValue;
        if (this.getColumn() != null && this.getColumn().filterVerticalGridLines != null) {
            gridValue = this.getColumn().filterVerticalGridLines;
        } else if (this.getLevel() != null && this.getLevel().filterVerticalGridLines != null) {
            gridValue = this.getLevel().filterVerticalGridLines;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().filterVerticalGridLines;
        } else {
            gridValue = true;
        }
        return gridValue;
    }

    /**
     * Uses the general horizontal line color chain. The default is 0 when there is no level or
     * grid.
     */
    @Override
    protected Object getHorizontalGridLineColorValue() {
        Object gridValue;
        if (this.getColumn() != null && this.getColumn().horizontalGridLineColor != null) {
            gridValue = this.getColumn().horizontalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().horizontalGridLineColor != null) {
            gridValue = this.getLevel().horizontalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().horizontalGridLineColor;
        } else {
            gridValue = 0;
        }
        return gridValue;
    }

    /**
     * The grid value is converted with intValue(). Column and level values are returned as stored.
     * The default thickness is 1.
     */
    @Override
    protected Object getHorizontalGridLineThicknessValue() {
        if (this.getColumn() != null && this.getColumn().horizontalGridLineThickness != null) {
            return this.getColumn().horizontalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().horizontalGridLineThickness != null) {
            return this.getLevel().horizontalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            return this.getLevel().getGrid().horizontalGridLineThickness.intValue();
        } else {
            return 1;
        }
    }

    /**
     * Filter-prefixed vertical line color, resolved column, then level, then grid, with 0 as the
     * default.
     */
    @Override
    protected Object getVerticalGridLineColorValue() {
        Object gridValue;
        if (this.getColumn() != null && this.getColumn().filterVerticalGridLineColor != null) {
            gridValue = this.getColumn().filterVerticalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().filterVerticalGridLineColor != null) {
            gridValue = this.getLevel().filterVerticalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().filterVerticalGridLineColor;
        } else {
            gridValue = 0;
        }
        return gridValue;
    }

    /**
     * Same chain as the horizontal thickness, but with filter-prefixed properties. Only the grid
     * value is converted to int.
     */
    @Override
    protected Object getVerticalGridLineThicknessValue() {
        if (this.getColumn() != null && this.getColumn().filterVerticalGridLineThickness != null) {
            return this.getColumn().filterVerticalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().filterVerticalGridLineThickness != null) {
            return this.getLevel().filterVerticalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            return this.getLevel().getGrid().filterVerticalGridLineThickness.intValue();
        } else {
            return 1;
        }
    }

    /**
     * Filter cells never show an icon, whatever the selection state.
     */
    @Override
    protected Object getIconUrl(Boolean isSelected) {
        return null;
    }

    /**
     * Resolves filterDrawTopBorder for getDrawTopBorder, which treats only an exact Boolean.TRUE
     * as set.
     */
    protected Object getfilterDrawTopBorder() {
        Object gridValue;
        if (this.getColumn() != null && this.getColumn().filterDrawTopBorder != null) {
            gridValue = this.getColumn().filterDrawTopBorder;
        } else if (this.getLevel() != null && this.getLevel().filterDrawTopBorder != null) {
            gridValue = this.getLevel().filterDrawTopBorder;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().filterDrawTopBorder;
        } else {
            gridValue = false;
        }
        return gridValue;
    }


    @Override
    protected int getBottomPadding() {
        // Each padding getter uses the chain column, then level, then grid, then 2. For example, a
        // column filterPaddingBottom of null with a level value of 4 yields 4.
        return (this.getColumn() != null && this.getColumn().filterPaddingBottom !=null ? this.getColumn().filterPaddingBottom.intValue() : (this.getLevel() != null && this.getLevel().filterPaddingBottom !=null ? this.getLevel().filterPaddingBottom.intValue() :  (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().filterPaddingBottom.intValue() : 2)));
    }


    @Override
    protected int getLeftPadding() {
        // Left padding uses the same column, level, grid, then 2 chain with filterPaddingLeft.
        return (this.getColumn() != null && this.getColumn().filterPaddingLeft !=null ? this.getColumn().filterPaddingLeft.intValue() : (this.getLevel() != null && this.getLevel().filterPaddingLeft!=null ? this.getLevel().filterPaddingLeft.intValue() : (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().filterPaddingLeft.intValue() : 2)));
    }


    @Override
    protected int getRightPadding() {
        // Right padding follows the same chain with filterPaddingRight.
        return (this.getColumn() != null && this.getColumn().filterPaddingRight !=null ? this.getColumn().filterPaddingRight.intValue() : (this.getLevel() != null && this.getLevel().filterPaddingRight!=null ? this.getLevel().filterPaddingRight.intValue() : (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().filterPaddingRight.intValue() : 2)));
    }


    @Override
    protected int getTopPadding() {
        // Top padding follows the same chain with filterPaddingTop.
        return (this.getColumn() != null && this.getColumn().filterPaddingTop !=null ? this.getColumn().filterPaddingTop.intValue() : (this.getLevel() != null && this.getLevel().filterPaddingTop!=null ? this.getLevel().filterPaddingTop.intValue() :  (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().filterPaddingTop.intValue() : 2)));
    }

    @Override
    public void setYPosition(float yPosition) {
        // Positions the cell by passing the value straight to the inherited setY.
        super.setY(yPosition);
    }

    public void refreshCell() {
        // The base refresh runs first, so the renderer's enabled state is set last and is not
        // overwritten by it.
        super.refreshCell();
        // The property is set only when the renderer exposes "enabled". When it does, the level
        // and grid must be non-null, because allowInteractivity is read without checks.
        if(UIUtils.hasOwnProperty(this.getRenderer(),"enabled")){
            UIUtils.setPropertyValue(this.getRenderer(),"enabled",Boolean.valueOf(this.getLevel().getGrid().allowInteractivity));
        }
    }

    /**
     * Standard view constructors; each one only passes its arguments on to the base cell.
     */
    public FlexDataGridFilterCell(Context context) {
        super(context);
    }

    public FlexDataGridFilterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexDataGridFilterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void destroy() {
        // A filter-control renderer is cleared, and a select filter is also given an empty data
        // provider. Both happen before super.destroy() runs.
        if (this.getRenderer() instanceof IFilterControl) {
            IFilterControl custom = (IFilterControl) this.getRenderer();
            if (custom != null) custom.clear();
            if (this.getRenderer() instanceof ISelectFilterControl) {
                ((ISelectFilterControl) this.getRenderer()).setDataProvider(new ArrayList<>());
            }
        }
        super.destroy();
    }
}
