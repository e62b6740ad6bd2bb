package com.prirorio.nestedtreedatagrid;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedVerticalScrollView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IBackgroundDrawable;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.ScrollEvent;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridCell;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridExpandCollapseCell;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.utils.KeyValuePairCollection;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.ItemLoadInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowPositionInfo;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scrolling body of the grid. Every row the data provider yields (data rows and, under open
 * items, the nested levels' header, filter, footer, pager or renderer rows) gets a
 * RowPositionInfo with its vertical position in calculateTotalHeight. Only the rows that overlap
 * the visible area have cells: as the body scrolls vertically, rows that leave the area are
 * removed (their cells go back to the renderer cache) and rows that enter it are built. The
 * unlocked cells live in an inner vertical scroll view; the locked cells live in the grid's
 * locked content panes, which follow its vertical position.
 */
public class FlexDataGridBodyContainer extends FlexDataGridContainerBase implements IBackgroundDrawable {
	/**
	 * Maps each nested item to its parent item; filled by calculateTotalHeight.
	 */
	public Map<Object, Object> parentMap = new HashMap<Object, Object>();
	/**
	 * One renderer per column used to measure variable row heights.
	 */
	public KeyValuePairCollection variableRowHeightRenderers = new KeyValuePairCollection();
	/**
	 * The left and right x of the horizontally visible part of the content; empty until set.
	 */
	public int[] visibleHorizontalRange = new int[0];

	/**
	 * Assigned from initializeScrollView, which runs in the base constructor, so it has no
	 * initializer here.
	 */
	private ExtendedVerticalScrollView verticalScroller;
	private ArrayList<Object> openItems = new ArrayList<Object>();
	private float calculatedTotalHeight = -1;
	private int firstVisibleIndex = -1;
	private int lastVisibleIndex = -1;

	public FlexDataGridBodyContainer(Context context, FlexDataGrid grid) {
		super(grid);
	}

	@Override
	protected void initializeScrollView() {
		verticalScroller = new ExtendedVerticalScrollView(this.getContext());
		this.container = verticalScroller;
		this.addViewInLayout(verticalScroller, 0, new FrameLayout.LayoutParams(1000, 1000));
		verticalScroller.addEventListener(Event.EVENT_SCROLL, new Function(this, "onVerticalScrollerScroll"));
	}

	/**
	 * Passes the inner scroll view's scroll events on as this container's own, so the grid sees
	 * the body scroll vertically.
	 */
	public void onVerticalScrollerScroll(ScrollEvent event) {
		this.dispatchEvent(event);
	}

	@Override
	public ExtendedVerticalScrollView getSectionToDraw() {
		return verticalScroller;
	}

	@Override
	public float getVerticalScrollPosition() {
		return verticalScroller.getVerticalScrollPosition();
	}

	@Override
	public void setVerticalScrollPosition(float verticalScrollPosition) {
		verticalScroller.setVerticalScrollPosition(verticalScrollPosition);
	}

	//#region open items
	public void addOpenItem(Object item, Object level) {
		if (!openItems.contains(item)) openItems.add(item);
		invalidateCalculatedHeight();
	}

	public void removeOpenItem(Object item, Object level) {
		openItems.remove(item);
		invalidateCalculatedHeight();
	}

	public void clearOpenItems() {
		openItems.clear();
		invalidateCalculatedHeight();
	}

	public ArrayList<Object> getOpenItems() {
		return openItems;
	}

	public void setOpenItems(ArrayList<Object> value) {
		openItems = value != null ? value : new ArrayList<Object>();
		invalidateCalculatedHeight();
	}

	/**
	 * Opens or closes the item of the expand/collapse cell (or icon column cell) that was clicked,
	 * then rebuilds the body.
	 */
	public void onExpandCollapse(Event event) {
		IFlexDataGridCell cell = (IFlexDataGridCell) event.target;
		if (cell.getRowInfo() == null || !cell.getRowInfo().getIsDataRow()) return;
		Object item = cell.getRowInfo().getData();
		FlexDataGridColumnLevel level = cell.getLevel();
		boolean open = !level.isItemOpen(item);
		if (open)
			addOpenItem(item, null);
		else
			removeOpenItem(item, null);
		this.grid.dispatchEvent(new FlexDataGridEvent(open ? FlexDataGridEvent.ITEM_OPEN : FlexDataGridEvent.ITEM_CLOSE,
				this.grid, level, null, cell, item, event, false, false));
		this.grid.rebuildBody(false);
	}
	//#endregion

	//#region row positions
	public List<?> getRootFlat() {
		List<?> dp = this.grid.getDataProvider();
		return dp != null ? dp : new ArrayList<Object>();
	}

	/**
	 * The top level items as the body shows them: in client mode filtered, paged and sorted as
	 * asked; otherwise the data provider as it is. Nested children are filtered, paged and sorted
	 * when they are read (FlexDataGrid.getChildren), so additionalFilterArguments adds nothing here.
	 */
	public Object getFilteredPagedSortedData(HashMap<Object, FlexDataGridColumnLevel> additionalFilterArguments,
			boolean doFilter, boolean doPage, boolean doSort, int[] pageIndices, boolean setTotalRecords) {
		List<?> items = getRootFlat();
		FlexDataGridColumnLevel level = this.grid.getColumnLevel();
		if (level.getIsClientFilterPageSortMode())
			items = filterPageSort(items, level, null, doFilter, doPage, doSort, pageIndices, setTotalRecords);
		return items;
	}

	public void invalidateCalculatedHeight() {
		calculatedTotalHeight = -1;
	}

	public float getCalculatedTotalHeight() {
		if (calculatedTotalHeight < 0) calculateTotalHeight();
		return calculatedTotalHeight;
	}

	/**
	 * Works out the position and height of every row the body can show, top to bottom.
	 */
	public void calculateTotalHeight() {
		List<RowPositionInfo> positions = new ArrayList<RowPositionInfo>();
		parentMap.clear();
		FlexDataGridColumnLevel level = this.grid.getColumnLevel();
		List<?> items = (List<?>) getFilteredPagedSortedData(null, true, true, true, null, this.grid.updateTotalRecords);
		float y = addLevelPositions(positions, items, level, null, 0);
		setItemVerticalPositions(positions);
		calculatedTotalHeight = y;
	}

	private float addLevelPositions(List<RowPositionInfo> positions, List<?> items, FlexDataGridColumnLevel level, Object parent, float y) {
		for (Object item : items) {
			if (parent != null) parentMap.put(item, parent);
			float h = this.grid.getRowHeight(item, level, RowPositionInfo.ROW_TYPE_DATA);
			positions.add(new RowPositionInfo(item, positions.size(), y, h, level, RowPositionInfo.ROW_TYPE_DATA));
			y += h;
			if (!level.isItemOpen(item)) continue;
			if (level.getNextLevelRenderer() != null) {
				h = level.getLevelRendererHeight();
				positions.add(new RowPositionInfo(item, positions.size(), y, h, level, RowPositionInfo.ROW_TYPE_RENDERER));
				y += h;
			} else if (level.getNextLevel() != null) {
				FlexDataGridColumnLevel next = level.getNextLevel();
				boolean client = next.getIsClientFilterPageSortMode();
				List<?> children = this.grid.getChildren(item, level, client, client, client);
				if (next.getFilterVisible() && next.getEnableFilters())
					y = addChromePosition(positions, item, next, RowPositionInfo.ROW_TYPE_FILTER, y);
				if (next.getHeaderVisible())
					y = addChromePosition(positions, item, next, RowPositionInfo.ROW_TYPE_HEADER, y);
				y = addLevelPositions(positions, children, next, item, y);
				if (next.getFooterVisible() && next.getEnableFooters())
					y = addChromePosition(positions, item, next, RowPositionInfo.ROW_TYPE_FOOTER, y);
				if (next.getPagerVisible() && next.getEnablePaging())
					y = addChromePosition(positions, item, next, RowPositionInfo.ROW_TYPE_PAGER, y);
			}
		}
		return y;
	}

	private float addChromePosition(List<RowPositionInfo> positions, Object parent, FlexDataGridColumnLevel level, int rowType, float y) {
		float h = level.getRowHeight(rowType);
		positions.add(new RowPositionInfo(parent, positions.size(), y, h, level, rowType));
		return y + h;
	}

	/**
	 * Binary search over the row positions; null when y is past the last row.
	 */
	public RowPositionInfo getItemAtPosition(float y) {
		int idx = indexAtPosition(y);
		return idx >= 0 ? getItemVerticalPositions().get(idx) : null;
	}

	private int indexAtPosition(float y) {
		List<RowPositionInfo> positions = getItemVerticalPositions();
		int lo = 0, hi = positions.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) / 2;
			RowPositionInfo rpi = positions.get(mid);
			if (y < rpi.verticalPosition)
				hi = mid - 1;
			else if (y >= rpi.getVerticalPositionPlusHeight())
				lo = mid + 1;
			else
				return mid;
		}
		return -1;
	}

	public int getColumnGroupDepth(RowInfo row) {
		return row.rowPositionInfo.rowIndex + 1;
	}
	//#endregion

	//#region building rows
	@Override
	public void createComponents(FlexDataGridColumnLevel level, int depth, Object currentItem) {
		// Working out the rows can move the pager, which scrolls this body; the rows that builds
		// are cleared with the rest below.
		if (calculatedTotalHeight < 0) calculateTotalHeight();
		super.createComponents(level, depth, currentItem);
		setScrollableBounds();
		float maxScroll = Math.max(0, calculatedTotalHeight - getSpecifiedHeight());
		if (getVerticalScrollPosition() > maxScroll) setVerticalScrollPosition(maxScroll);
		firstVisibleIndex = lastVisibleIndex = -1;
		setCurrentRowAtScrollPosition((int) getVerticalScrollPosition());
		addVisibleRows();
		this.grid.synchronizeLockedVerticalScroll();
	}

	/**
	 * Data rows are built here; every other kind of row is built by the base class.
	 */
	@Override
	protected void processRowPositionInfo(RowPositionInfo rowInfo, Boolean appending, RowInfo recycledRow, List<ComponentInfo> commentInfos) {
		if (rowInfo.rowType != RowPositionInfo.ROW_TYPE_DATA) {
			super.processRowPositionInfo(rowInfo, appending, recycledRow, commentInfos);
			return;
		}
		if (recycledRow != null) {
			// horizontal recycling of a data row: the row keeps its cells and gets the missing ones.
			this.grid.currentPoint.contentX = this.grid.currentPoint.leftLockedContentX = this.grid.currentPoint.rightLockedContentX = 0;
		}
		processDataRow(rowInfo, appending, recycledRow);
	}

	private void processDataRow(RowPositionInfo rowInfo, Boolean appending, RowInfo recycledRow) {
		FlexDataGridColumnLevel level = rowInfo.getLevel(this.grid);
		float rowHeight = rowInfo.rowHeight;
		RowInfo currentRow = recycledRow != null ? recycledRow : this.addRow((int) rowHeight, appending, rowInfo);
		if (recycledRow == null) {
			addPadding(level.getNestDepth(), currentRow, rowHeight, level, false, false, -1);
			if (this.grid.getEnableDefaultDisclosureIcon() && (level.getNextLevel() != null || level.getNextLevelRenderer() != null)) {
				FlexDataGridExpandCollapseCell cell = (FlexDataGridExpandCollapseCell) this.grid.rendererCache.popInstance(level.getExpandCollapseCellRenderer(), null);
				cell.setRowInfo(currentRow);
				cell.setLevel(level);
				cell.setActualSize(level.getMaxDisclosureCellWidth(), rowHeight);
				this.addEventListeners(this.addCell(cell, currentRow, null).componentInfo);
				cell.refreshCell();
			}
		} else if (!this.grid.getLockDisclosureCell()) {
			this.grid.currentPoint.contentX += level.getNestIndent() * (level.getNestDepth() - 1);
			if (level.getNextLevel() != null || level.getNextLevelRenderer() != null)
				this.grid.currentPoint.contentX += level.getMaxDisclosureCellWidth();
		}
		List<FlexDataGridColumn> columns = level.getVisibleColumns(new String[]{"none", "left"});
		this.grid.currentPoint.headerX = 0;
		for (FlexDataGridColumn column : columns) {
			boolean visible = this.isInVisibleHorizontalRange(this.grid.currentPoint.headerX, column.getSpecifiedWidth());
			if ((visible || column.getIsLocked()) && (recycledRow == null || !currentRow.columnCellExists(column)))
				processDataCell(level, column, currentRow, rowHeight);
			else if (!column.getIsLocked())
				this.grid.currentPoint.contentX += column.getSpecifiedWidth();
			if (!column.getIsLocked())
				this.grid.currentPoint.headerX += column.getSpecifiedWidth();
		}
		for (FlexDataGridColumn column : level.getVisibleColumns(new String[]{"right"})) {
			if (recycledRow == null || !currentRow.columnCellExists(column))
				processDataCell(level, column, currentRow, rowHeight);
		}
		if (!currentRow.rightLockedExists() && level.getNestDepth() > 1)
			this.addPadding(level.getNestDepth(), currentRow, rowHeight, level, true, false, -1);
		this.grid.placeRowComponents(currentRow);
	}

	private void processDataCell(FlexDataGridColumnLevel level, FlexDataGridColumn column, RowInfo currentRow, float rowHeight) {
		IFlexDataGridCell cell = (IFlexDataGridCell) this.grid.rendererCache.popInstance(column.getDataCellRenderer(), column.deriveRenderer(5));
		cell.setRendererFactory(column.deriveRenderer(5));
		cell.setRowInfo(currentRow);
		cell.setLevel(level);
		cell.setColumn(column);
		cell.setActualSize(column.getSpecifiedWidth(), rowHeight);
		cell.setWordWrap(column.getWordWrap());
		this.addEventListeners(this.addCell((IExtendedView) cell, currentRow, null).componentInfo);
		cell.refreshCell();
	}

	@Override
	protected ComponentInfo addEventListeners(ComponentInfo info) {
		super.addEventListeners(info);
		if (info.component instanceof FlexDataGridExpandCollapseCell
				|| (info.component != null && info.component.getColumn() != null && info.component.getColumn().enableExpandCollapseIcon))
			info.component.addEventListener(FlexDataGridExpandCollapseCell.EVENT_EXPAND_COLLAPSE, new Function(this, "onExpandCollapse"));
		return info;
	}

	@Override
	protected void removeEventListeners(ComponentInfo info) {
		super.removeEventListeners(info);
		if (info.component != null)
			info.component.removeEventListener(FlexDataGridExpandCollapseCell.EVENT_EXPAND_COLLAPSE, new Function(this, "onExpandCollapse"));
	}
	//#endregion

	//#region scrolling and recycling
	/**
	 * Works out which rows overlap the visible area at this scroll position. True when that range
	 * changed, meaning rows must be recycled.
	 */
	public boolean setCurrentRowAtScrollPosition(int scrollPos) {
		List<RowPositionInfo> positions = getItemVerticalPositions();
		int first = -1, last = -1;
		if (positions.size() > 0) {
			first = indexAtPosition(scrollPos);
			if (first < 0) first = scrollPos <= 0 ? 0 : positions.size() - 1;
			float bottom = scrollPos + Math.max(getSpecifiedHeight(), this.grid.getColumnLevel().getRowHeight());
			last = first;
			while (last + 1 < positions.size() && positions.get(last + 1).verticalPosition < bottom) last++;
		}
		boolean changed = first != firstVisibleIndex || last != lastVisibleIndex;
		firstVisibleIndex = first;
		lastVisibleIndex = last;
		return changed;
	}

	/**
	 * Removes the rows that left the visible range and builds the rows that entered it. Rows keep
	 * ascending y, so rows entering above are inserted rather than appended.
	 */
	public void recycle(FlexDataGridColumnLevel level, boolean scrollingDown, int delta, boolean recycleColumns) {
		List<RowPositionInfo> positions = getItemVerticalPositions();
		for (RowInfo row : new ArrayList<RowInfo>(rows)) {
			int idx = positions.indexOf(row.rowPositionInfo);
			if (idx < firstVisibleIndex || idx > lastVisibleIndex) {
				if (this.getInEdit() && this.getCurrentEditCell() != null && this.getCurrentEditCell().getRowInfo() == row)
					this.endEdit(this.getCurrentEditor(), null);
				removeComponents(row);
			}
		}
		addVisibleRows();
		if (recycleColumns && this.grid.getHasRowSpanOrColSpan()) this.snapToColumnWidths();
	}

	/**
	 * Builds the rows of the visible range that have no cells yet.
	 */
	private void addVisibleRows() {
		List<RowPositionInfo> positions = getItemVerticalPositions();
		for (int i = firstVisibleIndex; i >= 0 && i <= lastVisibleIndex; i++) {
			RowPositionInfo rpi = positions.get(i);
			boolean exists = false;
			for (RowInfo row : rows) {
				if (row.rowPositionInfo == rpi) {
					exists = true;
					break;
				}
			}
			if (!exists) processRowPositionInfo(rpi, false, null, null);
		}
	}

	/**
	 * Rows currently built for the visible area, top to bottom.
	 */
	public List<RowInfo> getOnScreenRows() {
		List<RowInfo> result = new ArrayList<RowInfo>();
		float top = getVerticalScrollPosition();
		float bottom = top + getSpecifiedHeight();
		for (RowInfo row : rows) {
			if (row.rowPositionInfo.getVerticalPositionPlusHeight() > top && row.rowPositionInfo.verticalPosition < bottom)
				result.add(row);
		}
		return result;
	}

	public void gotoVerticalPosition(float position) {
		float max = Math.max(0, getCalculatedTotalHeight() - getSpecifiedHeight());
		position = Math.max(0, Math.min(position, max));
		setVerticalScrollPosition(position);
		if (setCurrentRowAtScrollPosition((int) position))
			recycle(this.grid.getColumnLevel(), true, 0, true);
		this.grid.synchronizeLockedVerticalScroll();
	}

	public void gotoRow(int index) {
		List<RowPositionInfo> positions = getItemVerticalPositions();
		if (index < 0 || index >= positions.size()) return;
		gotoVerticalPosition(positions.get(index).verticalPosition);
	}

	/**
	 * Scrolls the row of an item (or of the item with this key) into view, opening its parents
	 * first when it is nested, and selects it when asked.
	 */
	public void gotoItem(Object item, boolean select, boolean isKey, FlexDataGridColumnLevel level, boolean scrollIntoView) {
		RowPositionInfo found = findPosition(item, isKey);
		if (found == null && !isKey && level != null && level.getNestDepth() > 1) {
			Object parent = parentOf(item, level);
			FlexDataGridColumnLevel parentLevel = level.getParentLevel();
			while (parent != null && parentLevel != null) {
				addOpenItem(parent, null);
				parent = parentOf(parent, parentLevel);
				parentLevel = parentLevel.getParentLevel();
			}
			this.grid.rebuildBody(false);
			found = findPosition(item, false);
		}
		if (found == null) return;
		if (scrollIntoView) {
			float top = getVerticalScrollPosition();
			if (found.verticalPosition < top)
				gotoVerticalPosition(found.verticalPosition);
			else if (found.getVerticalPositionPlusHeight() > top + getSpecifiedHeight())
				gotoVerticalPosition(found.getVerticalPositionPlusHeight() - getSpecifiedHeight());
		}
		if (select) {
			FlexDataGridColumnLevel rowLevel = found.getLevel(this.grid);
			this.grid.clearSelection();
			rowLevel.selectRow(found.rowData, true, true, true, true, null);
			this.grid.invalidateSelectionState();
		}
	}

	private Object parentOf(Object item, FlexDataGridColumnLevel level) {
		if (level.getParentField() != null && !level.getParentField().equals(""))
			return UIUtils.getPropertyValue(item, level.getParentField());
		return parentMap.get(item);
	}

	private RowPositionInfo findPosition(Object item, boolean isKey) {
		for (RowPositionInfo rpi : getItemVerticalPositions()) {
			if (!rpi.getIsDataRow()) continue;
			if (isKey) {
				FlexDataGridColumnLevel rowLevel = rpi.getLevel(this.grid);
				if (rowLevel.getSelectedKeyField().length() > 0
						&& item.equals(UIUtils.resolveExpression(rpi.rowData, rowLevel.getSelectedKeyField())))
					return rpi;
			} else if (rpi.rowData == item) {
				return rpi;
			}
		}
		return null;
	}
	//#endregion

	//#region sizes
	/**
	 * Sizes the inner scroll view to the body, and the scrollable content (here and in the locked
	 * panes) to the columns' width and the rows' total height.
	 */
	public void setScrollableBounds() {
		FlexDataGridColumnLevel level = this.grid.getColumnLevel();
		float contentWidth = Math.max(getSpecifiedWidth(), level.getSumOfColumnWidths(new String[]{"none"})
				+ (this.grid.getLockDisclosureCell() ? 0 : level.getDeepNestIndent()));
		float contentHeight = Math.max(getSpecifiedHeight(), getCalculatedTotalHeight());
		verticalScroller.setActualSize(contentWidth, getSpecifiedHeight());
		verticalScroller.getContainer().setActualSize(contentWidth, contentHeight);
		this.grid.getLeftLockedContent().getContainer().setActualSize(this.grid.getLeftLockedContent().getSpecifiedWidth(), contentHeight);
		this.grid.getRightLockedContent().getContainer().setActualSize(this.grid.getRightLockedContent().getSpecifiedWidth(), contentHeight);
		setMaxVerticalScrollPosition(Math.max(0, contentHeight - getSpecifiedHeight()));
		setMaxHorizontalScrollPosition(Math.max(0, contentWidth - getSpecifiedWidth()));
		setVisibleRange();
	}

	public void setVisibleRange() {
		int left = (int) getHorizontalScrollPosition();
		visibleHorizontalRange = new int[]{left, left + getSpecifiedWidth()};
	}

	/**
	 * Sizes the background that fills the area below the last row.
	 */
	public void setBackgroudFillerSize() {
		float height = getSpecifiedHeight() - getCalculatedTotalHeight();
		if (height < 0) height = 0;
		verticalScroller.getContainer().setActualSize(verticalScroller.getContainer().getSpecifiedWidth(),
				Math.max(getSpecifiedHeight(), getCalculatedTotalHeight()));
		verticalScroller.setMaxVerticalScrollPosition(Math.max(0, getCalculatedTotalHeight() - getSpecifiedHeight()));
		if (height > 0) verticalScroller.invalidate();
	}

	/**
	 * With height auto adjust, the grid grows (up to maxAutoAdjustHeight) so the body shows every
	 * row without scrolling.
	 */
	public void ensureAutoAdjustHeight() {
		float chrome = this.grid.getHeaderSectionHeight() + this.grid.getColumnLevel().getFooterRowHeight();
		float height = chrome + getCalculatedTotalHeight() + 2;
		Float max = this.grid.getMaxAutoAdjustHeight();
		if (max != null && max > 0 && height > max) height = max;
		if (this.grid.getSpecifiedHeight() != (int) height) {
			this.grid.setHeight(height);
			this.grid.invalidateDisplayList();
		}
	}

	/**
	 * Re-lays the columns of the built rows after a column width change.
	 */
	public void validateDisplayList() {
		setScrollableBounds();
		this.snapToColumnWidths();
		this.invalidateDisplayList();
	}

	/**
	 * After a column move the cells of the built rows are re-placed in the new column order.
	 */
	public void shiftColumns(FlexDataGridColumn sourceColumn, FlexDataGridColumn destColumn) {
		this.snapToColumnWidths();
	}

	@Override
	protected void updateDisplayList(float w, float h) {
		super.updateDisplayList(w, h);
		if (verticalScroller != null && this.grid != null && this.grid.getColumnLevel() != null && getSpecifiedHeight() > 0)
			setScrollableBounds();
	}
	//#endregion

	//#region collections
	/**
	 * Called when the data provider changes: forgets open items (when the grid asks for that),
	 * loaded children and parents of the old data.
	 */
	public void clearAllCollections() {
		if (this.grid.clearOpenItemsOnDataProviderChange) openItems.clear();
		parentMap.clear();
		setLoadedItems(new ArrayList<ItemLoadInfo>());
		invalidateCalculatedHeight();
	}

	public void clearVariableRowHeightRenderes() {
		for (Object key : variableRowHeightRenderers.getKeys()) {
			View renderer = (View) variableRowHeightRenderers.getValue(key);
			if (renderer.getParent() != null) this.grid.removeChild(renderer);
		}
		variableRowHeightRenderers = new KeyValuePairCollection();
	}

	/**
	 * Stores children that were loaded for an item (for example from a server) and shows them.
	 */
	public void setChildData(Object parentItem, List<?> childData, FlexDataGridColumnLevel parentColumnLevel, Integer relativeLevel, boolean cacheChildren) {
		if (cacheChildren)
			UIUtils.setPropertyValue(parentItem, parentColumnLevel.getChildrenField(), childData);
		ItemLoadInfo info = findLoadingInfo(parentItem, parentColumnLevel, false);
		if (info == null) {
			info = new ItemLoadInfo(parentItem, parentColumnLevel, true);
			getLoadedItems().add(info);
		}
		info.hasLoaded = true;
		for (Object child : childData) parentMap.put(child, parentItem);
		invalidateCalculatedHeight();
		this.grid.rebuildBody(false);
	}

	/**
	 * Highlights the built cells whose text equals the value.
	 */
	public void selectText(String value) {
		for (RowInfo row : rows) {
			for (ComponentInfo ci : row.cells) {
				IFlexDataGridCell cell = ci.component;
				if (cell instanceof FlexDataGridCell && cell.getRenderer() instanceof TextView
						&& value.equals(((TextView) cell.getRenderer()).getText().toString())) {
					highlightRow(cell, null, true, (Integer) cell.getStyleValue("selectionColor"));
				}
			}
		}
	}
	//#endregion
}
