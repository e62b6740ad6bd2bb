/*
 * Draws the footer cell at the bottom of the grid and resolves its styling column first, then
 * level, then grid, then a fixed default. refreshCell rebuilds the text whenever the column
 * defines a footer label, label function or operation. At the top level it takes the grid's flat
 * root data through the root filter. At nested levels it takes the parent level's children of this
 * row's data. The chosen data goes through calculateValue, which stores it in dataProvider and
 * sets the text from column.calculateFooterValue. Columns with no footer definition get empty
 * text.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;

/**
 * The Flex data grid footer cell class is responsible for rendering the cell that appears at the bottom of the grid,
 * when a column specifies a footer operation or a footer label.
 */
public class FlexDataGridFooterCell extends FlexDataGridCell {
    /**
     * String names for the footer aggregate operations: average, max, min, sum and count.
     */
    public static final String AVERAGE = "average";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String SUM = "sum";
    public static final String COUNT = "count";
    /**
     * Holds the data most recently handed to calculateValue. It is replaced on each refresh that
     * computes a footer.
     */
    public Object dataProvider;

    protected String getPrefix() {
        return "footer";
    }

    /**
     * roll over color of footer cells.
     *
     * @return Object
     */
    public Object getRolloverColor() {
        // Unlike the filter cell, this falls back to the next level whenever a value is null. It
        // returns 0xFFFFFF only when there is no level or no grid.
        if (this.getColumn() != null && this.getColumn().footerRollOverColors != null)
            return (this.getColumn().footerRollOverColors);
        else if (this.getLevel() != null && this.getLevel().footerRollOverColors != null)
            return (this.getLevel().footerRollOverColors);
        else if (this.getLevel() != null && this.getLevel().getGrid() != null)
            return (this.getLevel().getGrid().footerRollOverColors);
        else return 0xFFFFFF;
    }

    /**
     * @return Boolean
     *
     */
    public Boolean getDrawTopBorder() {
        // Uses the same column, level, grid chain as getfooterDrawTopBorder, typed as Boolean.
        // Unlike the filter cell, there is no special case for nested levels. The default is
        // false.
        return (getColumn() != null && this.getColumn().footerDrawTopBorder != null ? this.getColumn().footerDrawTopBorder : (getLevel() != null && this.getLevel().footerDrawTopBorder != null ? this.getLevel().footerDrawTopBorder : (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().footerDrawTopBorder : false)));
    }

    /**
     * style name of the footer cell.
     */
    private Object styleName;

    /**
     * Finds the footer FontInfo from the column, then the level, then the grid, or returns null.
     * This is separate from the styleName field that setStyleName stores.
     */
    private FontInfo getStyleNameFromColumn() {
        if (this.getColumn() != null && this.getColumn().footerStyleName != null)
            return this.getColumn().footerStyleName;
        else if (this.getLevel() != null && this.getLevel().footerStyleName != null)
            return this.getLevel().footerStyleName;
        else if (this.getLevel() != null && this.getLevel().getGrid().footerStyleName != null)
            return this.getLevel().getGrid().footerStyleName;
        else return null;

    }

    /**
     * background colors of the footer cell
     *
     * @return Object
     */
    public Object getBackgroundColors() {
        // Priority order: grid skin, current colors, column footerColors, level footerColors, grid
        // footerColors. The grid branch returns even when its footerColors is null, so the white
        // pair is reached only without a level or grid.
        Object gridSkinValue=CellUtils.getBackgroundColorFromGrid(this);
        if(gridSkinValue!=null) return gridSkinValue;
        if (this.getcurrentBackgroundColors() != null)
            return (this.getcurrentBackgroundColors());
        else {

            // default to the column footer background colors if any.
            if (this.getColumn() != null &&
                    this.getColumn().footerColors != null)
                return (this.getColumn().footerColors);

            // then footer level properties if any
            else if (this.getLevel() != null && this.getLevel().footerColors != null)
                return (this.getLevel().footerColors);

            // then grid properties if any
            else if (this.getLevel() != null && this.getLevel().getGrid() != null)
                return (this.getLevel().getGrid().footerColors);
        }

        // then default to white
        return new Integer[]{0xFFFFFF, 0xFFFFFF};

    }


    /**
     * text color.
     *
     * @return Object
     */
    public Object getTextColors() {
        // A grid skin color takes precedence over everything else.
        Object gridSkinValue=CellUtils.getTextColorFromGrid(this);
        if(gridSkinValue!=null) return gridSkinValue;

        // Current text colors override any style-based color.
        if (this.getCurrentTextColors() != null)
            return (this.getCurrentTextColors());

        // When a footer FontInfo is found, its textColor is returned as is, even if it is null.
        // Opaque black is used only when no FontInfo exists.
        FontInfo fi = this.getStyleNameFromColumn();
        if (fi != null)
            return fi.textColor;

        return 0xFF000000;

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
     * Horizontal lines follow the general horizontalGridLines chain shared with other rows. The
     * default is true.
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
     * Vertical lines use the footer-prefixed properties, with true as the default.
     */
    @Override
    protected Boolean getHasVerticalGridLinesValue() {
        Boolean gridValue;
        if (this.getColumn() != null && this.getColumn().footerVerticalGridLines != null) {
            gridValue = this.getColumn().footerVerticalGridLines;
        } else if (this.getLevel() != null && this.getLevel().footerVerticalGridLines != null) {
            gridValue = this.getLevel().footerVerticalGridLines;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().footerVerticalGridLines;
        } else {
            gridValue = true;
        }
        return gridValue;
    }

    /**
     * General horizontal line color chain, with 0 as the default.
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
     * Only the grid-level thickness is converted with intValue(). The default is 1.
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
     * Footer-prefixed vertical line color, with 0 as the default.
     */
    @Override
    protected Object getVerticalGridLineColorValue() {
        Object gridValue;
        if (this.getColumn() != null && this.getColumn().footerVerticalGridLineColor != null) {
            gridValue = this.getColumn().footerVerticalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().footerVerticalGridLineColor != null) {
            gridValue = this.getLevel().footerVerticalGridLineColor;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().footerVerticalGridLineColor;
        } else {
            gridValue = 0;
        }
        return gridValue;
    }

    /**
     * Footer-prefixed vertical thickness. The grid value is converted to int and the default is 1.
     */
    @Override
    protected Object getVerticalGridLineThicknessValue() {
        if (this.getColumn() != null && this.getColumn().footerVerticalGridLineThickness != null) {
            return this.getColumn().footerVerticalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().footerVerticalGridLineThickness != null) {
            return this.getLevel().footerVerticalGridLineThickness;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            return this.getLevel().getGrid().footerVerticalGridLineThickness.intValue();
        } else {
            return 1;
        }
    }

    /**
     * Same resolution as getDrawTopBorder, but returned as Object.
     */
    protected Object getfooterDrawTopBorder() {
        Object gridValue;
        if (this.getColumn() != null && this.getColumn().footerDrawTopBorder != null) {
            gridValue = this.getColumn().footerDrawTopBorder;
        } else if (this.getLevel() != null && this.getLevel().footerDrawTopBorder != null) {
            gridValue = this.getLevel().footerDrawTopBorder;
        } else if (this.getLevel() != null && this.getLevel().getGrid() != null) {
            gridValue = this.getLevel().getGrid().footerDrawTopBorder;
        } else {
            gridValue = false;
        }
        return gridValue;
    }


    /**
     * Standard view constructors that pass their arguments on to the base cell.
     */
    public FlexDataGridFooterCell(Context context) {
        super(context);
    }

    public FlexDataGridFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexDataGridFooterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getBottomPadding() {
        // Each padding getter uses the chain column footer padding, then level, then grid, then 2.
        // For example, with no level at all, every side gets 2.
        return (this.getColumn() != null && this.getColumn().footerPaddingBottom !=null ? this.getColumn().footerPaddingBottom.intValue() : (this.getLevel() != null && this.getLevel().footerPaddingBottom !=null ? this.getLevel().footerPaddingBottom.intValue() :  (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().footerPaddingBottom.intValue() : 2)));
    }


    @Override
    protected int getLeftPadding() {
        // Left padding uses the same chain with footerPaddingLeft.
        return (this.getColumn() != null && this.getColumn().footerPaddingLeft !=null ? this.getColumn().footerPaddingLeft.intValue() : (this.getLevel() != null && this.getLevel().footerPaddingLeft!=null ? this.getLevel().footerPaddingLeft.intValue() : (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().footerPaddingLeft.intValue() : 2)));
    }


    @Override
    protected int getRightPadding() {
        // Right padding uses the same chain with footerPaddingRight.
        return (this.getColumn() != null && this.getColumn().footerPaddingRight !=null ? this.getColumn().footerPaddingRight.intValue() : (this.getLevel() != null && this.getLevel().footerPaddingRight!=null ? this.getLevel().footerPaddingRight.intValue() : (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().footerPaddingRight.intValue() : 2)));
    }


    @Override
    protected int getTopPadding() {
        // Top padding uses the same chain with footerPaddingTop.
        return (this.getColumn() != null && this.getColumn().footerPaddingTop !=null ? this.getColumn().footerPaddingTop.intValue() : (this.getLevel() != null && this.getLevel().footerPaddingTop!=null ? this.getLevel().footerPaddingTop.intValue() :  (this.getLevel() != null && this.getLevel().getGrid() != null ? this.getLevel().getGrid().footerPaddingTop.intValue() : 2)));
    }

    @Override
    public void move(float x, float y) {
        // Behaves exactly as the inherited move.
        super.move(x, y);
    }

    @Override
    public void setActualSize(float width, float height) {
        // Behaves exactly as the inherited setActualSize.
        super.setActualSize(width, height);
    }

    /**
     * Stores the given data and shows the column's footer value calculated from it.
     *
     * @param dp array object to perform calculation on
     */
    public void calculateValue(Object dp) {
        // Assigned before calculateFooterValue runs, so the cell passed to it already carries this
        // data. A column must be set before this is called.
        this.dataProvider = dp;
        this.setText(this.getColumn().calculateFooterValue(dp, this));
    }

    @Override
    public void refreshCell() {
        super.refreshCell();
        // A footer is computed only when the column has at least one of the four footer
        // definitions. Otherwise the text is cleared.
        if (this.getColumn() != null && (this.getColumn().getFooterLabelFunction() != null || this.getColumn().getFooterLabelFunction2() != null || this.getColumn().getFooterOperation() != null || this.getColumn().getFooterLabel() != null)) {
            // Depth 1 is the top level, so its data is the grid's whole flat root list run through
            // the root filter. Deeper levels use the parent level's children of this row's data
            // instead.
            if (this.getLevel().getNestDepth() == 1) {
                this.calculateValue(ExtendedUIUtils.filterArray
                        (
                                this.getLevel().getGrid().getRootFlat(),
                                this.getLevel().getGrid().getRootFilter(),
                                this.getLevel().getGrid(),
                                this.getLevel(),
                                false));
            } else
                this.calculateValue(this.getLevel().getParentLevel().getChildren(this.getRowInfo().getData(), true, false, true));

        } else {
            // Clearing the text stops a previous footer value from staying visible after the
            // column loses its footer definition.
            this.setText("");
        }
    }

    /**
     * Only stores the value; the footer text color comes from getStyleNameFromColumn, not from
     * this field.
     */
    public void setStyleName(Object styleName) {
        this.styleName = styleName;
    }

    public Object getStyleName() {
        return styleName;
    }

    /**
     * Passes the visibility straight to the inherited setVisible.
     */
    public void setVisible(Boolean visible) {
        super.setVisible(visible);
    }

}
