package com.prirorio.screens;

import java.util.List;

/**
 * This class provide basic information about a column, like name , check box etc.
 * 
 */
public class SettingsColumnItem {
	public String name = "";
	public boolean selected;
	public boolean excludedFromSettings;
	public String uniqueIdentifier = "";
	/**
	 * Typed as Object. The code shown never reads this field.
	 */
	public Object parent;
	public boolean draggable;
	/**
	 * Null means a leaf, and the renderer skips the child cascade for it.
	 */
	public List<SettingsColumnItem> children;
	public Object associatedItem;
}
