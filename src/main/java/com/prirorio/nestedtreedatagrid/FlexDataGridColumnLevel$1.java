/*
 * Comparator that orders objects by their natural order, so each compared object must implement
 * Comparable.
 */
package com.prirorio.nestedtreedatagrid;

import java.util.Comparator;

/** @hide  */
class FlexDataGridColumnLevel$1 implements Comparator<Object> {
	final FlexDataGridColumnLevel level;

	FlexDataGridColumnLevel$1(FlexDataGridColumnLevel flexDataGridColumnLevel) {
		this.level = flexDataGridColumnLevel;
	}

	public int compare(Object obj, Object obj2) {
		// Comparing objects that are not Comparable throws ClassCastException.
		return ((Comparable) obj).compareTo((Comparable) obj2);
	}
}
