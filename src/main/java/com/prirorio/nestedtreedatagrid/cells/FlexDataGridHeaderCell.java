package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;

import com.prirorio.controls.ExtendedImageView;
import com.prirorio.controls.ExtendedTextView;
import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridCheckBoxColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.FontInfo;
import com.prirorio.utils.UIUtils;

import java.util.List;

/**
 *  The header cell represents a cell in the header of the grid.
 *
 */
public class FlexDataGridHeaderCell extends
        FlexDataGridCell {

    private ExtendedImageView sortIcon;
    private ExtendedTextView sortLabel;

    /**
     * Boolean to indicate if this column is in resize mode.
     */
    public Boolean resizing = false;

    /**
     * Boolean to indicate if this column was in resize mode perviously
     */
    public Boolean resizingPrevious = false;


    /**
     * Boolean that defines sort order of this column.
     */
    public Boolean sortAscending = false;

    public Boolean sortable = true;

    private float headerOffset = 0;

    private Object styleName;
    /**
     * Retrieves the appropriate style name - either from the column, level or grid (in that order )
     *
     * @return The appropriate style
     */
    private FontInfo getStyleNameFromColumn() {
        if (getColumn() != null && getColumn().headerStyleName != null) return  getColumn().headerStyleName;
        if (getLevel() != null && getLevel().headerStyleName != null) return getLevel().headerStyleName;
        if (getLevel() != null && getLevel().getGrid().headerStyleName != null) return getLevel().getGrid().headerStyleName;
        return null;
    }
    /**
     * Constructor.
     *
     * @param context
     */
    public FlexDataGridHeaderCell(Context context) {
        super(context);
    }

    public FlexDataGridHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexDataGridHeaderCell(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the icon to indicate sort order.
     */
    public void createSortIcon(View flexDispGrid) {
        if (sortIcon != null)
            destroySortIcon();
        // A column explicitly marked unsortable gets no icon; a null column falls through and
        // still gets one.
        FlexDataGridColumn c = getColumn();
        if (c != null && !c.sortable) {
            return;
        }
        FlexDataGrid grid = (FlexDataGrid) getLevel().getGrid();
        ExtendedTextView tv = null;
        // With multi-column sort on, a numeric label showing this column's position in the sort
        // order is shown beside the icon.
        if (getLevel().getEnableMultiColumnSort()) {

            tv = new ExtendedTextView(getContext());
            tv.addEventListener(Event.EVENT_CLICK, new Function(this, "onSortLabelClick"));
            tv.setText(getLevel().getSortIndex(getColumn(), true, false).toString());
        }
        // Locked columns draw their icon in the locked header instead of the passed-in container,
        // so the icon scrolls with the locked header.
        if (getIsLocked()) {
            if (getIsLeftLocked()) {
                flexDispGrid = grid.getLeftLockedHeader();
            } else {
                flexDispGrid = grid.getRightLockedHeader();
            }
        }

        IExtendedView parent = (IExtendedView) flexDispGrid;
        View sort;

        // Adding is skipped when the icon's parent is the grid itself; any other parent, including
        // none, gets it added to the chosen header.
        if (sortAscending) {
            sort = getLevel().createAscendingSortIcon();

            //check if sort is already added
            if (sort.getParent() != grid) {

                UIUtils.addChild((ViewManager) parent, sort);
                if (getLevel().getEnableMultiColumnSort()) {
                    UIUtils.addChild((ViewManager) parent, tv);
                }
            }
        } else {
            sort = getLevel().createDescendingSortIcon();
            if (sort.getParent() != grid) {//check if sort is already added
                UIUtils.addChild((ViewManager) parent, sort);
                if (getLevel().getEnableMultiColumnSort()) {
                    UIUtils.addChild((ViewManager) parent, tv);
                }
            }
        }


        // Icon and label are stored even when no add happened, so a later destroySortIcon can
        // still detach them.
        setIcon(sort);
        if (getLevel().getEnableMultiColumnSort()) {
            setSortLabel(tv);
        }
        // Runs last because placement needs the icon attached to a parent; placeSortIcon returns
        // early otherwise.
        placeSortIcon();
    }

    /**
     * Clean up.
     */
    public void destroy() {
        // Icon removal runs both before and after the superclass teardown, so an icon created
        // during that teardown is still released.
        destroySortIcon();
        setX(0);
        super.destroy();
        resizing = false;
        resizingPrevious = false;
        sortAscending = false;
        // sortable ends false here, so a reused cell must have it set again before use.
        sortable = false;
        destroySortIcon();
    }

    /**
     * Destroys the sort icon
     */
    public void destroySortIcon() {
        // Each view is detached from whatever parent holds it, which may be a locked header rather
        // than this cell's container.
        if (getIcon() != null) {
            if (((View) getIcon()).getParent() != null) {
                UIUtils.removeChild((ViewManager) ((View) getIcon()).getParent(), (View) getIcon());
            }
        }
        if (getSortLabel() != null) {
            if (getSortLabel().getParent() != null) {
                UIUtils.removeChild((ViewManager) getSortLabel().getParent(), getSortLabel());
                // The listener is removed with a newly built Function; whether this matches the
                // one added in createSortIcon depends on Function equality.
                getSortLabel().removeEventListener(Event.EVENT_CLICK, new Function(this, "onSortLabelClick"));
            }
        }
        // Both references are cleared even when the views had no parent, so getIsSorted reports
        // false afterwards.
        setSortLabel(null);
        setIcon(null);
    }


    /**
     * Hook for drawing the separator for split headers; draws nothing here.
     */
    protected void drawSortSeparator() {
    }

    /**
     * Gets the colors to apply to the background of this header cell.
     *
     * @return an array of header colors
     */
    public Object getBackgroundColors() {

        // Lookup order: grid-supplied color, then the cell's current colors, then column, level,
        // grid header colors, then a two-entry white default.
        Object bkgColor = CellUtils.getBackgroundColorFromGrid(this);
        if (bkgColor != null) return bkgColor;
        if (getcurrentBackgroundColors() != null) return getcurrentBackgroundColors();

        if (getColumn() != null && getColumn().headerColors != null) {
            return getColumn().headerColors;
        } else if (getLevel() != null && getLevel().headerColors != null) {
            return getLevel().headerColors;
        } else if (getLevel() != null && getLevel().getGrid() != null) {
            return getLevel().getGrid().headerColors;
        }
        return new Integer[]{0xFFFFFF, 0xFFFFFF};
    }

    /**
     * Returns the bottom padding.
     *
     * @return The integer bottom padding amount.
     */
    protected int getBottomPadding() {
        // The column value wins, then the level, then the grid; the literal 2 applies only when
        // there is no level or grid. The same fallback order holds for the other padding and
        // grid-line getters below.
        return (getColumn() != null && getColumn().headerPaddingBottom != null) ? getColumn().headerPaddingBottom.intValue()
                : (getLevel() != null && getLevel().headerPaddingBottom != null) ? getLevel().headerPaddingBottom.intValue()
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerPaddingBottom : 2;
    }

    /**
     * Returns true if the header should have a top border.
     *
     * @return true if the header should draw a top border
     */
    public Boolean getDrawTopBorder() {
        Object val = getheaderDrawTopBorder();
        // Nested levels (depth above 1) get a top border automatically when the grid has no
        // horizontal lines and the level has no filter row; otherwise only the configured flag
        // counts.
        return (getLevel() != null && getLevel().getNestDepth() > 1 && !getLevel().getGrid().horizontalGridLines && getLevel().getFilterRowHeight() == 0)
                || ((val != null) && (val.equals(true)));
    }

    /**
     * Returns the value of the column's hasHorizontalHeaderGridLines property,
     * if set. Otherwise, returns the grid's headerHasHorizontalGridLines value.
     *
     * @return Returns Boolean value
     */
    protected Boolean getHasHorizontalGridLinesValue() {
        return (getColumn() != null && getColumn().horizontalGridLines != null) ? getColumn().horizontalGridLines
                : (getLevel() != null && getLevel().horizontalGridLines != null) ? getLevel().horizontalGridLines
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().horizontalGridLines : true;
    }

    /**
     * Returns the value of the column's hasVertical GridLines property, if set.
     * Otherwise, returns the grid's headerHasVerticalGridLines value.
     *
     * @return Returns Boolean value
     */
    protected Boolean getHasVerticalGridLinesValue() {
        return (getColumn() != null && getColumn().headerVerticalGridLines != null) ? getColumn().headerVerticalGridLines
                : (getLevel() != null && getLevel().headerVerticalGridLines != null) ? getLevel().headerVerticalGridLines
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerVerticalGridLines : true;
    }

    /**
     * Returns the color of the column's horizontal grid line, if set.
     * Otherwise, returns the grid's headerHorizontal GridLineColor value.
     *
     * @return Returns Number value (may be null)
     */
    protected Object getHorizontalGridLineColorValue() {
        return (getColumn() != null && getColumn().horizontalGridLineColor != null) ? getColumn().horizontalGridLineColor
                : (getLevel() != null && getLevel().horizontalGridLineColor != null) ? getLevel().horizontalGridLineColor
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().horizontalGridLineColor : 0x000000;
    }

    /**
     * Returns the thickness of the column's horizontal grid line, if set.
     * Otherwise, returns the grid's headerHorizontal GridLineThickness value.
     *
     * @return Returns Number value (may be null)
     */
    protected Object getHorizontalGridLineThicknessValue() {
        return (getColumn() != null && getColumn().horizontalGridLineThickness != null) ? getColumn().horizontalGridLineThickness
                : (getLevel() != null && getLevel().horizontalGridLineThickness != null) ? getLevel().horizontalGridLineThickness
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().horizontalGridLineThickness : 1;
    }

    /**
     * Returns the sort icon.
     *
     * @return The sort icon component.
     */
    protected IExtendedView getIcon() {
        return sortIcon;
    }

    /**
     * Gets a value indicating is this header cell has a sort icon.
     *
     * @return Returns true if this header cell has a sort icon.
     */
    public Boolean getIsSorted() {
        // Sorted state is inferred purely from whether an icon currently exists.
        return getIcon() != null;
    }

    /**
     * Returns the left padding.
     *
     * @return The integer left padding amount.
     */
    protected int getLeftPadding() {
        return (getColumn() != null && getColumn().headerPaddingLeft != null) ? getColumn().headerPaddingLeft.intValue()
                : (getLevel() != null && getLevel().headerPaddingLeft != null) ? getLevel().headerPaddingLeft.intValue()
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerPaddingLeft : 2;
    }

    /**
     * Returns the prefix to use when looking up component-specific styles.
     *
     * @return A String prefix value
     */
    protected String getPrefix() {
        return "header";
    }

    /**
     * Returns the right padding.
     *
     * @return The integer right padding amount.
     */
    protected int getRightPadding() {
        return (getColumn() != null && getColumn().headerPaddingRight != null) ? getColumn().headerPaddingRight.intValue()
                : (getLevel() != null && getLevel().headerPaddingRight != null) ? getLevel().headerPaddingRight.intValue()
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerPaddingRight : 2;
    }

    /**
     * Returns the colors to apply to the drop shadow when the mouse its over
     * this header cell.
     *
     * @return an array of rollover colors
     */
    public Object getRolloverColor() {
        return (getColumn() != null && getColumn().headerRollOverColors != null) ? getColumn().headerRollOverColors
                : (getLevel() != null && getLevel().headerRollOverColors != null) ? getLevel().headerRollOverColors
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerRollOverColors : 0xFFFFFF;
    }

    protected ExtendedTextView getSortLabel() {
        return sortLabel;
    }

    public Object getStyleName() {
        return styleName;
    }

    /**
     * Returns the text color.
     *
     * @return The header cell text color.
     */
    public Object getTextColors() {
        Object gridLv = CellUtils.getTextColorFromGrid(this);
        if (gridLv != null) return gridLv;
        if (getCurrentTextColors() != null) return getCurrentTextColors();
        FontInfo fi = getStyleNameFromColumn();
        return fi != null ? fi.textColor : Color.BLACK;
    }

    /**
     * Returns the top padding.
     *
     * @return The integer top padding amount.
     */
    protected int getTopPadding() {
        return (getColumn() != null && getColumn().headerPaddingTop != null) ? getColumn().headerPaddingTop.intValue()
                : (getLevel() != null && getLevel().headerPaddingTop != null) ? getLevel().headerPaddingTop.intValue()
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerPaddingTop : 2;
    }

    /**
     * Returns the color of the column's vertical grid line, if set. Otherwise,
     * returns the grid's headerVertical GridLineColor value.
     *
     * @return Returns Number value (may be null)
     */
    protected Object getVerticalGridLineColorValue() {
        return (getColumn() != null && getColumn().headerVerticalGridLineColor != null) ? getColumn().headerVerticalGridLineColor
                : (getLevel() != null && getLevel().headerVerticalGridLineColor != null) ? getLevel().headerVerticalGridLineColor
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerVerticalGridLineColor : 0x000000;
    }

    /**
     * Returns the thickness of the column's vertical grid line, if set.
     * Otherwise, returns the grid's headerVertical GridLineThickness value.
     *
     * @return Returns Number value (may be null)
     */
    protected Object getVerticalGridLineThicknessValue() {
        return (getColumn() != null && getColumn().headerVerticalGridLineThickness != null) ? getColumn().headerVerticalGridLineThickness
                : (getLevel() != null && getLevel().headerVerticalGridLineThickness != null) ? getLevel().headerVerticalGridLineThickness
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerVerticalGridLineThickness
                : 1;
    }

    /**
     * Gets a value indicating whether a top border should be drawn.
     *
     * @return Returns true if a top border should be drawn.
     */
    protected Object getheaderDrawTopBorder() {
        return (getColumn() != null && getColumn().headerDrawTopBorder != null) ? getColumn().headerDrawTopBorder
                : (getLevel() != null && getLevel().headerDrawTopBorder != null) ? getLevel().headerDrawTopBorder
                : (getLevel() != null && getLevel().getGrid() != null) ? getLevel().getGrid().headerDrawTopBorder : false;
    }

    /**
     * Initializes the checkbox renderer.
     *
     * @param component
     *            Initializes the checkBox rederer.
     */
    public void initializeCheckBoxRenderer(View component) {
        // The check is on the cell's renderer, but the cast is on the passed component; callers
        // must pass the renderer itself.
        if (!(getRenderer() instanceof TriStateCheckBox))
            return;
        TriStateCheckBox checkBox = (TriStateCheckBox) component;

        // The cast throws if a checkbox renderer sits on a column that is not a
        // FlexDataGridCheckBoxColumn.
        FlexDataGridCheckBoxColumn cColumn = (FlexDataGridCheckBoxColumn) getColumn();
        boolean enableLabelAndCheckBox = false;
        if (cColumn != null) {
            enableLabelAndCheckBox = cColumn.getEnableLabelAndCheckBox();
        }

        // Nested headers take their state from the parent level's row; in single-select mode they
        // become disabled radio buttons.
        if (getLevel().getNestDepth() != 1) {
            CellUtils.initializeCheckBoxRenderer(this, getLevel()
                    .getParentLevel());
            if (getLevel().enableSingleSelect) {
                checkBox.setRadioButtonMode(true);
                checkBox.setEnabled(false);
            }
            return;
        }

        // if we reached here, then we are at the root level!
        checkBox.setRadioButtonMode(cColumn.radioButtonMode);
        checkBox.enableDelayChange = false;
        if (!cColumn.radioButtonMode && cColumn.allowSelectAll) {
            checkBox.setEnabled(true);
            List allChildren = getLevel().getGrid().getRootFlat();
            List applicableRows = allChildren;

            // In client filter/page/sort mode only rows passing the root filter count toward the
            // select-all state.
            if (getLevel().getGrid().getIsClientFilterPageSortMode()) {
                applicableRows = ExtendedUIUtils.filterArray(allChildren,
                        getLevel().getGrid().getRootFilter(), getLevel().getGrid(), getLevel(), false);
            } else {
                applicableRows = allChildren;
            }
            checkBox.setSelectedState(getLevel().getSelectedKeysState(applicableRows));
            // A partially selected state is shown even when no visible row is selected, if
            // selections exist elsewhere.
            if (checkBox.getSelectedState().equals("unchecked")) {
                if (getLevel().getGrid().enableSelectionExclusion) {
                    if (getLevel().getGrid().getSelectionInfo().getHasAnySelections())
                        checkBox.setSelectedState("middle");
                } else {
                    if (getLevel().getGrid().getSelectedObjects().size() > 0)
                        checkBox.setSelectedState("middle");
                }
            }
        }else{
            checkBox.setEnabled(false);
        }
    }

    public void initializeComponent() {
        super.initializeComponent();
        addEventListener(Event.EVENT_CLICK, new Function(this, "onHeaderClick"));
        addEventListener("EVENT_MOUSE_MOVE", new Function(this, "onMouseMove"));
    }

    public void move(float xpos, float ypos) {
        super.move(xpos, ypos);
        if (getColumn() != null) {
            getColumn().setX(xpos);
        }
        placeSortIcon();
    }

    public void onCheckChange(Event e) {
        if (!(e.target instanceof TriStateCheckBox))
            return;
        TriStateCheckBox source = (TriStateCheckBox) e.target;
        // The root header toggles the whole level; nested headers select the parent row and then
        // each of its children.
        if (getLevel().getNestDepth() == 1) {
            getLevel().selectAll(source.getSelected(), true, null,
                    null, false, false);
            getLevel()
                    .getGrid()
                    .dispatchEvent(
                            new FlexDataGridEvent(
                                    "selectAllCheckBoxChanged",
                                    getLevel().getGrid(), getLevel(),
                                    getColumn(), this, null, e, false, false)
                    );
        } else {
            // With selection exclusion, one selectRow call is made with cascade flags on and
            // children are not walked here.
            if (getLevel().getGrid().enableSelectionExclusion){
                getLevel().getParentLevel().selectRow(getRowInfo().getData(), source.getSelected(), true, true, true, null);
            }else {
                if (!source.getSelected()) {
                    getLevel().getParentLevel().selectRow(
                            getRowInfo().getData(), false, false, false, false, null);
                } else {
                    getLevel().getParentLevel().selectRow(
                            getRowInfo().getData(), true, false, false, false, null);
                }

                selectLevel(
                        getLevel(),
                        getLevel().getParentLevel().getChildren(
                                getRowInfo().getData(), false, false, false),
                        source.getSelected());
            }
        }

        // This event fires from the cell on every path, in addition to the grid-level event at the
        // root.
        this.dispatchEvent(new FlexDataGridEvent(
                "selectAllCheckBoxChanged", getLevel().getGrid(), getLevel(), getColumn(), this, null, null, false, false));
    }

    public void onHeaderClick(Event e) {
        if (getLevel() != null)
            dispatchEvent(new FlexDataGridEvent(
                    "headerClicked", getLevel().getGrid(),
                    getLevel(), getColumn(), this, null, e, false, false));
    }

    public void onMouseMove(Event me) {
        if (getLevel() != null && getLevel().getGrid().getEnableMultiColumnSort()) {
            // Touching the sort label or icon cancels any column resize in progress so the press
            // acts as a sort click.
            if (me.target == this.getSortLabel() || me.target == this.getIcon()) {
                (getLevel().getGrid().getHeaderContainer()).killResize();
            }
        }
    }

    public void onSortLabelClick(Event e) {
    }

    public Point placeComponent(View component, float width,
                                float height, Boolean hAlignCenter) {
        // Placement is skipped while detached, since positions are taken relative to the parent.
        if (getParent() == null)
            return null;
        return super.placeComponent(component, width, height, hAlignCenter);
    }

    public void placeSortIcon() {
        if (getIcon() == null || getIcon().getParent() == null)
            return;
        // Example: width 120 and row height 30 put the 16×16 icon at x = cellX + 104, with its top
        // at the cell's mid-height.
        int iconWidth = 16;
        // getColumn is required here when no width was specified.
        int s = getSpecifiedWidth() > 0 ? getSpecifiedWidth() : getColumn().getWidth();
        int h = getSpecifiedHeight();
        int rendHeight;
        if (h == 0)
            rendHeight = getLevel().getGrid().getRowHeight().intValue();
        else
            rendHeight = h;
        Point pos = new Point((int) (s - iconWidth),
                rendHeight / 2);

        // The y value is converted into the icon's parent coordinates because the icon may live in
        // a locked header.
        Point gPoint =
                ((ExtendedView) getIcon().getParent()).globalToLocal(localToGlobal(pos));
        sortIcon.setActualSize(iconWidth, iconWidth);
        sortIcon.move(this.getXPosition() + s - iconWidth, (float) gPoint.y);
        placeComponent(getRenderer(), this.getSpecifiedWidth(), getSpecifiedHeight(), true);
    }

    public void refreshCell() {
        super.refreshCell();
        if (!(getColumn() instanceof FlexDataGridCheckBoxColumn) && UIUtils.hasOwnProperty(getRenderer(), "data")
                && getColumn().getHeaderRenderer() != null) {
            UIUtils.setPropertyValue(getRenderer(), "data", getRowInfo());
        }
        // The icon is rebuilt on every refresh while the column is sorted so it reflects the
        // current direction.
        FilterSort s = getLevel().hasSort(getColumn());
        if (s != null) {
            sortAscending = s.isAscending;
            destroySortIcon();
            createSortIcon((View) getParent());
        }
    }

    /**
     * Selects or deselects a level of cells recursively.
     *
     * @param parentLevel
     *            The level of the parent cells.
     * @param children
     *            The children of the parent cells
     * @param val
     *            The value to set the selected field to.
     */
    protected void selectLevel(FlexDataGridColumnLevel parentLevel,
                               List children, Boolean val) {

        for (Object child : children) {
            parentLevel.selectRow(child, val, true, true, true, null);
        }

    }


    /**
     * Sets the size of the cell and repositions the sort icon.
     *
     * @param w
     * @param h
     */
    public void setActualSize(float w, float h) {
        super.setActualSize(w, h);
        placeSortIcon();
    }

    public void setColumn(FlexDataGridColumn value) {
        super.setColumn(value);
    }

    protected void setIcon(View value) {
        sortIcon = (ExtendedImageView) value;
    }

    public void setRendererSize(View component, float width, float height) {
        int offset = 0;
        // Split headers reserve the separator width; otherwise the icon width is reserved, so the
        // renderer text never runs under the icon.
        if (getLevel() != null && getLevel().getGrid().getEnableSplitHeader()) {
            offset = getLevel().getGrid().headerSortSeparatorRight;
            width -= offset;
        } else if (getIcon() != null) {
            offset = getIcon().getSpecifiedWidth();
            width -= offset;
        }
        super.setRendererSize(component, width, height);
    }

    protected void setSortLabel(ExtendedTextView value) {
        sortLabel = value;
    }

    public void setStyleName(Object columnStyleName) {
        styleName = columnStyleName;
    }

    /**
     * Column x is kept in step with the cell position, as in move.
     */
    public void setXPosition(float value) {
        super.setXPosition(value);
        if (getColumn() != null) {
            getColumn().setX(value);
        }
    }
}
