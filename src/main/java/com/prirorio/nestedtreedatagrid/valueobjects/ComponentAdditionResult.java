/*
 * Bundles an added cell's info with vertical and horizontal spill flags.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

public class ComponentAdditionResult {
	public ComponentInfo componentInfo;
	public Boolean verticalSpill=false;
	public Boolean horizontalSpill=false;
}
