/*
 * Static helpers that grid cells use to resolve colors and styles, draw backgrounds and grid
 * lines, size renderers and refresh their content. drawBackground clears the cell's dirty flag and
 * fills with the cell's background colors. It then sets the text color and calls drawBorders,
 * which hands off to the cell's own drawRightBorder. refreshCell sets the dirty flag again so that
 * the next drawBackground repaints. One static Paint is shared by all the drawing methods.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.nestedtreedatagrid.FlexDataGridCheckBoxColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCellRenderer;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.UIUtils;

import java.util.Locale;

public class CellUtils {
    /**
     * Settings persist between calls, so each drawing method sets style and color, plus stroke
     * width for lines, before drawing.
     */
    static Paint paint = new Paint();

    /**
     * Capitalizes the first letter of the property if the prefix is
     * not empty and is not null
     */
    public static String capitalizeFirstLetterIfPrefix(String st,
                                                       String property) {
        // Example: prefix "is" with property "selected" yields "Selected"; a null or zero-length
        // prefix returns the property unchanged.
        if (st != null && st.length() > 0) {
            return doCap(property);
        } else {
            return property;
        }
    }

    /**
     * This will do the actual work of capitalizing just the first letter of a
     * string
     */
    public static String doCap(String st) {
        // Requires st to have at least one character, because substring(0, 1) throws otherwise;
        // only the first character is upper-cased, with the default locale, so "color" becomes
        // "Color".
        return st.substring(0, 1).toUpperCase(Locale.getDefault()) + st.substring(1);
    }

    public static void drawBackground(IFlexDataGridCell cell, Canvas canvas) {
        //only redraw when the background is marked dirty
        if (!cell.getBackgroundDirty()) return;
        // Cleared before drawing, so later draws do nothing until something sets the flag true
        // again, as refreshCell does.
        cell.setBackgroundDirty(false);
        FlexDataGridColumn column = cell.getColumn();
        FlexDataGridColumnLevel level = cell.getLevel();
        if (level == null) return;//not attached to a level yet
        // A cell without a level returns above with the flag already cleared and draws no borders
        // either.
        Object func = null;

        if (column != null && column.getCellCustomDrawFunction() != null)
            func = column.getCellCustomDrawFunction().execute(cell);
        // The level's function runs after the column's and replaces its result; a FALSE from
        // whichever ran last skips the fill and text color, but borders are still drawn.
        if (level.getCellCustomBackgroundDrawFunction() != null)
            func = level.getCellCustomBackgroundDrawFunction().execute(cell);

        // Any other result, including null or true, continues with the default fill.
        if (!Boolean.FALSE.equals(func)) {
            Object c = cell.getBackgroundColors();
            // An Integer[] is drawn as a gradient; any other value is cast to Integer, so it must
            // be a single color int.
            if (c instanceof Integer[]) {
                ExtendedUIUtils.gradientFill((ExtendedView) cell, (Integer[]) c, 0, 0, canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((Integer) c);
                canvas.drawRect(0, 0, cell.getSpecifiedWidth(), cell.getSpecifiedHeight(), paint);
            }
            Object tc = cell.getTextColors();
            // The text color is applied only when the renderer is a TextView.
            if (tc != null && cell.getRenderer() instanceof TextView) {
                ((TextView) cell.getRenderer()).setTextColor((Integer) tc);
            }
        }
        drawBorders(cell, canvas);
    }

    public static void drawBorders(IFlexDataGridCell cell, Canvas canvas) {
        FlexDataGridColumnLevel level = cell.getLevel();
        FlexDataGridColumn column = cell.getColumn();
        // When horizontal lines are on, the bottom line moves up one pixel so it stays inside the
        // cell, e.g. a height of 30 draws at y=29.
        float subtr = (cell.hasHorizontalGridLines() ? 1 : 0);
        boolean hasErrors = level.getGrid().hasErrors;

        // A FALSE from either border function skips every border, including the right one; the
        // column's function is checked before the level's.
        if (column != null && column.getCellBorderFunction() != null) {
            Object func = column.getCellBorderFunction().execute(cell);
            if (Boolean.FALSE.equals(func)) return;
        }
        if (level.getCellBorderFunction() != null) {
            Object func = level.getCellBorderFunction().execute(cell);
            if (Boolean.FALSE.equals(func)) return;
        }

        //draw the bottom grid line.
        if (cell.hasHorizontalGridLines()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor((Integer) cell.getHorizontalGridLineColor());
            // The thickness is parsed from its string form, so an Integer or another number type
            // both work here.
            paint.setStrokeWidth(Float.parseFloat(cell.getHorizontalGridLineThickness().toString()));
            canvas.drawLine(0, cell.getSpecifiedHeight() - subtr, cell.getSpecifiedWidth(), cell.getSpecifiedHeight() - subtr, paint);
        }
        Boolean hasTop = cell.getDrawTopBorder();
        // The top border is drawn only when the flag is explicitly TRUE; null means no top border.
        if (hasTop != null && hasTop) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor((Integer) cell.getHorizontalGridLineColor());
            paint.setStrokeWidth(Float.parseFloat(cell.getHorizontalGridLineThickness().toString()));
            canvas.drawLine(0, 0, cell.getSpecifiedWidth(), 0, paint);
        }

        // Delegates to the cell's own drawRightBorder, passing its specified width and height.
        cell.drawRightBorder(cell.getSpecifiedWidth(), cell.getSpecifiedHeight(), canvas);
    }

    public static void drawRightBorder(IFlexDataGridCell cell, Canvas canvas) {
        // Pager cells, the last unlocked column and the last right-locked column get no right
        // border.
        if (cell instanceof FlexDataGridPagerCell) return;
        if (cell.getColumn() != null && (cell.getColumn().getIsLastUnLocked() || cell.getColumn().getIsLastrightLocked()))
            return;
        // Both thicknesses are cast to Integer when their lines are enabled; bottomLineThickness
        // only shortens a group cell's left line.
        int rightLineThickness = (cell.hasVerticalGridLines() ? (Integer) cell.getVerticalGridLineThickness() : 0);
        int bottomLineThickness = (cell.hasHorizontalGridLines() ? (Integer) cell.getHorizontalGridLineThickness() : 0);
        FlexDataGridColumnGroupCell cellAsGroupCell = null;
        if (cell instanceof FlexDataGridColumnGroupCell) cellAsGroupCell = (FlexDataGridColumnGroupCell) cell;
        FlexDataGridPaddingCell cellAsPaddingCell = null;
        if (cell instanceof FlexDataGridPaddingCell) cellAsPaddingCell = (FlexDataGridPaddingCell) cell;

        // Group cells marked as background cells draw no vertical lines at all.
        if (cellAsGroupCell != null && cellAsGroupCell.isBackGroundCell) return;

        if (cell.hasVerticalGridLines()) {
            paint.setStrokeWidth(Float.parseFloat(cell.getVerticalGridLineThickness().toString()));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor((Integer) cell.getVerticalGridLineColor());
            // A padding cell adds a left line only when it is a scrollbar pad; it still reaches
            // the standard right line below.
            if (cellAsPaddingCell != null) {
                if (cellAsPaddingCell.getScrollBarPad())
                    canvas.drawLine(0, 0, 0, cell.getSpecifiedHeight(), paint);
            } else if (cellAsGroupCell != null) {
                Boolean drawAlways = true;
                FlexDataGridColumn startColumn = cellAsGroupCell.getColumnGroup() != null ? cellAsGroupCell.getColumnGroup().getStartColumn() : null;
                // Looks up the visible column just before the group's first column; if that column
                // ends its own group, the left line is skipped. Example: with groups A (columns
                // 0-1) and B (columns 2-3), column 1 ends A, so B draws no left line.
                if (startColumn != null && startColumn.getColIndex() > 0) {
                    FlexDataGridColumn prevColumn = (FlexDataGridColumn) startColumn.getLevel().getVisibleColumns(null).get(startColumn.getColIndex() - 1);
                    if (prevColumn != null && prevColumn.getColumnGroup() != null && prevColumn.getColumnGroup().getEndColumn() == prevColumn) {
                        drawAlways = false;
                    }
                }
                if (drawAlways) {
                    // left border, unless the previous column already ends a group
                    canvas.drawLine(-1, 0, -1, cell.getSpecifiedHeight() - bottomLineThickness, paint);
                }
                // A group that ends at the last unlocked or last right-locked column skips the
                // right line, like the per-column check at the top.
                if (cellAsGroupCell.getColumnGroup().getEndColumn().getIsLastUnLocked() || cellAsGroupCell.getColumnGroup().getEndColumn().getIsLastrightLocked())
                    return;
            }
            // The line is inset by its thickness, e.g. width 100 and thickness 1 draws at x=99.
            canvas.drawLine(cell.getSpecifiedWidth() - rightLineThickness, 0, cell.getSpecifiedWidth() - rightLineThickness, cell.getSpecifiedHeight(), paint);
        }
    }

    public static String getBackGroundColorString(IFlexDataGridCell cell) {
        return "";
    }
    //This will get a background color from the grid.
    public static Object getBackgroundColorFromGrid(IFlexDataGridCell cell) {
        if (cell.getLevel().getGrid().getCellBackgroundColorFunction() != null)
            return cell.getLevel().getGrid().getCellBackgroundColorFunction().execute(cell);
        return null;
    }

    /**
     * Returns the first match in priority order: filler row, disabled color, column function,
     * level row function, validation error, edit-row highlight, the cell's current colors, row
     * selection, cell selection, column background, then alternating colors. The result may be one
     * Integer or an Integer[] gradient.
     */
    public static Object getBackgroundColors(IFlexDataGridCell cell) {
        RowInfo info = cell.getRowInfo();
        FlexDataGridColumnLevel level = cell.getLevel();
        FlexDataGridColumn column = cell.getColumn();
        Object ovr = null;
        // Even rows use index 0 of the alternating colors and odd rows index 1, e.g. rowIndex 3
        // gives index 1.
        Boolean rowEven = (info.rowPositionInfo.rowIndex % 2) == 0;
        if (info != null && info.getIsFillRow()) {
            if (level.getGrid().getEnableFillerRows()) {
                // Filler rows continue the stripe when filler rows are enabled, otherwise they
                // take the grid's plain background.
                ovr = ((Integer[]) cell.getStyleValue("alternatingItemColors"))[rowEven ? 0 : 1];
            } else {
                ovr = level.getGrid().backgroundColor;
            }
            return ovr;
        }
        if (!cell.isEnabled()) {
            Object disBackgroundColor = cell.getStyleValue("selectionDisabledColor");
            // When no disabled color is set, a disabled cell falls through to the normal rules.
            if (disBackgroundColor != "null" && disBackgroundColor != null) {
                return disBackgroundColor;
            }
        }
        //ordered iterating over the options
        if (column != null && column.getCellBackgroundColorFunction() != null) {
            ovr = column.getCellBackgroundColorFunction().execute(cell);
            // A null from a color function means no choice and defers to the later rules.
            if (ovr != null) return ovr;
        }
        if (level.getRowBackgroundColorFunction() != null) {
            ovr = level.getRowBackgroundColorFunction().execute(cell);

            if (ovr != null) return ovr;
        }
        if (level.getGrid().hasErrors && level.getGrid().getError(info.getData()) != null) {
            return cell.getStyleValue("errorBackgroundColor");
        }
        // Highlights every cell of the row being edited, matched by RowInfo identity; a null
        // editItemColors style falls through.
        if (level.getGrid().enableEditRowHighlight && level.getGrid().getBodyContainer().getCurrentEditCell() != null && level.getGrid().getBodyContainer().getCurrentEditCell().getRowInfo() == cell.getRowInfo()) {

            Integer[] editRowColors = (Integer[]) cell.getStyleValue("editItemColors");
            if (editRowColors != null)
                return editRowColors;
        }
        // Colors set directly on the cell override the selection, column and alternating colors
        // below.
        if (cell.getCurrentBackgroundColors() != null) {
            return cell.getCurrentBackgroundColors();
        }
        if (level.getGrid().hasErrors && level.getGrid().getError(info.getData()) != null) {
            return cell.getStyleValue("errorBackgroundColor");
        }
        // Row selection colors the row only in row selection mode; otherwise the per-cell
        // selection check below decides.
        if (level.isItemSelected(info.getData(), true) && level.getGrid().getIsRowSelectionMode()) {
            return cell.getStyleValue("selectionColor");
        }
        if (column != null && level.isCellSelected(info.getData(), column) != null) {
            return cell.getStyleValue("selectionColor");
        }
        // Only a column with an explicit backgroundColor style uses the column's color.
        if (column != null && ((FlexDataGridColumn) column).getStyle("backgroundColor") != null) {
            return ((FlexDataGridColumn) column).backgroundColor;
        }
        return ((Integer[]) cell.getStyleValue("alternatingItemColors"))[rowEven ? 0 : 1];
    }

    public static Object getRolloverColor(IFlexDataGridCell cell, String type) {
        // Filler rows return the plain "color" style whatever type is asked for; otherwise the
        // column's style wins over the cell's.
        if (cell.getRowInfo() != null && cell.getRowInfo().getIsFillRow()) {
            return cell.getStyleValue("color");
        } else {
            if (cell.getColumn() != null)
                return cell.getColumn().getStyleValue(type);

            return cell.getStyleValue(type);

        }
    }

    public static Object getStyleValue(IFlexDataGridCell cell, String type) {
        // Cells with no column read the style from their level instead.
        return cell.getColumn() != null ? cell.getColumn().getStyleValue(type) : cell.getLevel().getStyleValue(type);
    }

    //This will get a text color from the grid.
    public static Object getTextColorFromGrid(IFlexDataGridCell cell) {
        if (cell.getLevel().getGrid().getCellTextColorFunction() != null)
            return cell.getLevel().getGrid().getCellTextColorFunction().execute(cell);
        return null;
    }

    /**
     * Works like getBackgroundColors, in this order: filler row, the cell's current text colors,
     * disabled color, column function, row function, edit row, selection, column text color, then
     * alternating text colors. Unlike the background, the edit-row color applies even without
     * enableEditRowHighlight, and row selection changes the text color whatever the selection
     * mode.
     */
    public static Object getTextColors(IFlexDataGridCell cell) {
        RowInfo info = cell.getRowInfo();
        FlexDataGridColumnLevel level = cell.getLevel();
        FlexDataGridColumn column = cell.getColumn();
        Object returnVal = null;

        if (info != null && info.getIsFillRow()) {
            return cell.getStyleValue("color");
        }
        if (cell.getCurrentTextColors() != null) {
            return cell.getCurrentTextColors();
        }
        if (!cell.isEnabled()) {
            Object disTextColor = cell.getStyleValue("textDisabledColor");
            if (disTextColor != null) {
                return disTextColor;
            }
        }

        if (column != null && column.getCellTextColorFunction() != null) {
            returnVal = column.getCellTextColorFunction().execute(cell);

            if (returnVal != null) return returnVal;
        }

        if (level.getRowTextColorFunction() != null) {
            returnVal = level.getRowTextColorFunction().execute(cell);

            if (returnVal != null) return returnVal;
        }
        if (level.getGrid().getBodyContainer().getCurrentEditCell() != null && level.getGrid().getBodyContainer().getCurrentEditCell().getRowInfo() == cell.getRowInfo()) {

            Object editTextColor = cell.getStyleValue("editTextColor");
            if (editTextColor != null)
                return editTextColor;
        }

        // The parity of rowIndex picks alternatingTextColors[0] for even rows and [1] for odd
        // rows.
        Boolean rowEven = (info.rowPositionInfo.rowIndex % 2 == 0);


        if (level.isItemSelected(info.getData(), true)) {
            return cell.getStyleValue("textSelectedColor");
        }
        if (column != null && level.isCellSelected(info.getData(), column) != null) {
            return cell.getStyleValue("textSelectedColor");
        }
        if (column != null && column.columnTextColor != null) {
            return column.columnTextColor;
        }
        return ((Integer[]) cell.getStyleValue("alternatingTextColors"))[rowEven ? 0 : 1];
    }

    /**
     * Sets the checkbox renderer from the selection state. The casts require a TriStateCheckBox
     * renderer and a FlexDataGridCheckBoxColumn.
     */
    public static void initializeCheckBoxRenderer(IFlexDataGridCell cell, FlexDataGridColumnLevel level) {

        TriStateCheckBox chk = (TriStateCheckBox) cell.getRenderer();
        FlexDataGridCheckBoxColumn ch = (FlexDataGridCheckBoxColumn) cell.getColumn();
        if (chk != null && ch != null) {

            chk.enableDelayChange = false;
            // Radio mode is used when the column asks for it or the level allows only a single
            // selection.
            chk.setRadioButtonMode(ch.radioButtonMode || level.enableSingleSelect);
            // Without selection exclusion the state comes from the level's selection; with it, the
            // level returns the state string directly.
            if (!level.getGrid().enableSelectionExclusion) {
                if (level.getGrid().getEnableTriStateCheckbox()) {

                    // An unselected row shows "middle" when any child at the next level is
                    // selected, or "checked" if that level is single-select; with no selected
                    // children it shows "unchecked".
                    if (!level.isItemSelected(cell.getRowInfo().getData(), true)) {
                        if (level.getNextLevel() != null && level.getNextLevel().areAnySelected(level.getChildren(cell.getRowInfo().getData(), false, false, false), true)) {
                            if (level.getNextLevel() != null && !level.getNextLevel().enableSingleSelect)
                                chk.setSelectedState("middle");
                            else
                                chk.setSelectedState("checked");
                        } else {
                            chk.setSelectedState("unchecked");
                        }
                    } else {
                        chk.setSelectedState("checked");

                    }
                } else {

                    // Two-state mode maps the row's selection straight to a boolean.
                    chk.setSelected(level.isItemSelected(cell.getRowInfo().getData(), true));

                }

            } else {

                String currentViewIndex = level.getCheckBoxStateBasedOnExclusion(cell.getRowInfo().getData(), true, true);

                chk.setSelectedState(currentViewIndex);

            }
            if (ch.getEnableLabelAndCheckBox()) {

            }
        }
    }

    public static void refreshCell(IFlexDataGridCell cell) {
        // The dirty flag is set first, so filler rows, which return early with no text, still
        // repaint.
        cell.setBackgroundDirty(true);
        RowInfo info = cell.getRowInfo();
        if (info.getIsFillRow()) {
            return;
        }

        FlexDataGridColumn col = cell.getColumn();
        if (col != null) {
            // The text comes from the column's itemToLabel for this row's data item.
            String itemLabel = col.itemToLabel(info.getData(), cell);
            cell.setText(itemLabel);
        }

        View renderer = cell.getRenderer();
        if (renderer instanceof IFlexDataGridCellRenderer) {
            ((IFlexDataGridCellRenderer) renderer).setColumn(col);
        }

        // Renderers in checkbox columns skip this; other renderers that have a data property
        // receive the row's item through UIUtils.
        if (!(col instanceof FlexDataGridCheckBoxColumn) && UIUtils.hasOwnProperty(renderer, "data"))
            UIUtils.setPropertyValue(renderer, "data", info.getData());
    }

    /**
     * Shrinks the renderer by the grid line thickness so the lines drawn at the right and bottom
     * edges stay visible. Example: a 100x30 cell with 1px lines gets a 99x29 renderer. Only
     * renderers that are data cells subtract the thickness.
     */
    public static void setRendererSize(View renderer, float width, float height) {
        IFlexDataGridCell cellAsCell = null;
        if (renderer instanceof IFlexDataGridDataCell) cellAsCell = (IFlexDataGridCell) renderer;
        int rightLineThickness = (cellAsCell != null && cellAsCell.hasVerticalGridLines() ? (Integer) cellAsCell.getVerticalGridLineThickness() : 0);
        int bottomLineThickness = (cellAsCell != null && cellAsCell.hasHorizontalGridLines() ? (Integer) cellAsCell.getHorizontalGridLineThickness() : 0);
        // IExtendedView renderers take an actual size; any other renderer must already have
        // LayoutParams to update.
        if (renderer instanceof IExtendedView) {
            ((IExtendedView) renderer).setActualSize(width - rightLineThickness, height - bottomLineThickness);
        } else {
            ViewGroup.LayoutParams p = renderer.getLayoutParams();
            // The size is truncated to an int after the subtraction.
            p.width = (int) (width - rightLineThickness);
            p.height = (int) (height - bottomLineThickness);
            renderer.setLayoutParams(p);
        }
    }
}
