package com.prirorio.nestedtreedatagrid.valueobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected and the excluded (unselected under select all) objects of one column level.
 */
public class LevelSelectionInfo {
	public int levelNestDepth;
	public List<Object> selectedObjects = new ArrayList<Object>();
	public List<Object> excludedObjects = new ArrayList<Object>();

	/**
	 * Keeps a copy, so later selection changes on the level do not alter this snapshot.
	 */
	public void setSelectedObjects(List<Object> value) {
		selectedObjects = new ArrayList<Object>(value);
	}
}
