package com.prirorio.nestedtreedatagrid.cells;

import android.content.Context;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;

import java.util.List;

/**
 * The expand/collapse cell of a header row: it shows whether the level's rows are open, and a
 * click opens or closes all of them.
 */
public class FlexDataGridExpandCollapseHeaderCell extends FlexDataGridExpandCollapseCell {

	public FlexDataGridExpandCollapseHeaderCell(Context context) {
		super(context);
	}

	/**
	 * The items of this header's level: the top level's rows, or the children of the row the
	 * nested header belongs to.
	 */
	private List<?> getLevelItems() {
		FlexDataGridColumnLevel level = getLevel();
		if (level.getNestDepth() == 1) return level.getGrid().getRootFlat();
		return level.getParentLevel().getChildren(getRowInfo().getData(), false, false, false);
	}

	@Override
	public void refreshCell() {
		super.refreshCell();
		boolean open = false;
		for (Object item : getLevelItems()) {
			if (getLevel().isItemOpen(item)) {
				open = true;
				break;
			}
		}
		setOpen(open);
		setHasChildren(true);
		ExpandCollapseIcon.drawIcon(expandCollapseIcon);
	}

	@Override
	public void doClick() {
		FlexDataGrid grid = getLevel().getGrid();
		if (!grid.allowInteractivity) return;
		if (getLevel().getNestDepth() == 1) {
			if (getOpen())
				grid.collapseAll();
			else
				grid.expandAll();
		} else {
			boolean open = !getOpen();
			for (Object item : getLevelItems()) {
				if (open)
					grid.getBodyContainer().addOpenItem(item, null);
				else
					grid.getBodyContainer().removeOpenItem(item, null);
			}
			grid.rebuildBody(false);
		}
		refreshCell();
	}
}
