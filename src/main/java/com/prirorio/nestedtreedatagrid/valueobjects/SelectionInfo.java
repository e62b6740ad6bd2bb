/*
 * Describes a grid selection as a select-all flag plus per-level lists of selected and excluded
 * objects.
 */
package com.prirorio.nestedtreedatagrid.valueobjects;

import java.util.ArrayList;

public class SelectionInfo {
	public Boolean isSelectAll;
	public ArrayList<LevelSelectionInfo> levelSelections=new ArrayList<LevelSelectionInfo>();
	
    /**
     * True as soon as any level has a selected or excluded object; an empty level list gives
     * false.
     */
    public Boolean getHasAnySelections()
    {
    	for( LevelSelectionInfo info : levelSelections)
    	{
    		if(info.selectedObjects.size()>0)return true;
    		if(info.excludedObjects.size()>0)return true;
    	}
    	
    	return false;
    }
	/**
	 * Prints one line per level with its depth and the two list sizes.
	 */
	public String toString(){
		String ret= "IsSelectAll:" + this.isSelectAll+ 	"\n";
		for( LevelSelectionInfo info : levelSelections) {
			ret+= "" +
				   ", Level Depth:" + info.levelNestDepth + 
			       ", Selected Objects:" + info.selectedObjects.size() + 
			       ", Excluded Objects:" + info.excludedObjects.size() + 
				   "\n";
		}
		return ret;
	}
}
