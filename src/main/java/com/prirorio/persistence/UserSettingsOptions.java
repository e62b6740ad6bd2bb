package com.prirorio.persistence;

import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.grids.dependencies.IPersistable;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

public class UserSettingsOptions {
	public IPersistable persistable;
	/**
	 * silentFailure determines if there is a failure persisting the preferences, should the
	 * system display an alert.
	 */
	public boolean silentFailure=false;
	/**
	 * allowClearOnCorruption - when loading preferences, is something wrong the preferences, perhaps they were saved when a new
	 * column was added and we are loading them with an old data grid, the preferences might be corrupt. If allowClearOnCorruption
	 * is set to true, the user will be given a prompt asking if they wish to clear their settings inorder to allow themselves to 
	 * continue working. 
	 */
	public boolean allowClearOnCorruption=true; 

	/**
	 * String to show when there is an error or exeption when loading the preferences for the grid.
	 * If the exception is compound, the message can read any or all of the messages that is causing 
	 * application error. The __ERRORMESSAGE__ token in the showErrorMessageWhenCorrupt string will get replaced
	 * by the string representation of the error messages, so that you can put something generic like 
	 * Error occurred while applying preferences: __ERRORMESSAGE__
	 */
	public String showErrorMessageWhenCorrupt="Error occurred while applying preferences: __ERRORMESSAGE__. Do you wish to clear preferences?";
	/**
	 * content sensitive user preferences. Since some of the preferences in the grid require a lot of strings, if you wish to
	 * save space, you can set this to true. 
	 */
	public boolean useCompactPreferences=true;
	/**
	 * 
	 * Delimiters for compact preferences
	 */
	public String prefDelimiter="~|";
	/**
	 * Each of these delimiters is a two-character token ending in "|", and each is distinct from
	 * the others, so no delimiter is a prefix of another when compact preferences are split.
	 */
	public String prefColDelimiter="@|";
	public String prefColPrefDelimiter="&|";
	public String prefCustomDataDelimiter="#|";
	public String multiPrefDelimiter="$|";
	public String multiPrefGridPrefPropDelimiter="*|";
	public String multiPrefPrefPropDelimiter="%|";
	/**
	 * the custom renderer to use to render the save settings popup
	 */
	public IFactory saveSettingsPopupRenderer=new ClassFactory("SaveSettingsPopup");
	/**
	 * the custom renderer to use to render the open settings popup
	 */
	public IFactory openSettingsPopupRenderer=new ClassFactory("OpenSettingsPopup");
	/**
	 * the custom renderer to use to render the settings popup
	 */
	public IFactory settingsPopupRenderer=new ClassFactory("SettingsPopup");
	/**
	 * if this is set to true, should the user change the locked configuration, the locked preferences should not 
	 * override where the user has changed them.  
	 */
	public boolean userWidthsOverrideFitToContent=false;
	
	/**
	 * Defaults to false, so lock modes are left out of persisted settings unless a caller turns
	 * this on.
	 */
	public boolean persistLockModes=false;
	
	/**
	 * Static method to create a object with defaults.
	 */
	public static UserSettingsOptions create(IPersistable grid){
		// Fields keep their declared defaults; only the persistable target is supplied by the
		// caller.
		UserSettingsOptions settings=new UserSettingsOptions();
		settings.persistable=grid;
		// Already the field default; setting it here keeps create() returning compact preferences
		// even if that default changes.
		settings.useCompactPreferences=true;
		return settings;
	}
	public UserSettingsOptions(){
		
	}
	/**
	 * Helper Method to get the grid out of this object, whatever was persisted. 
	 */
	public FlexDataGrid getGrid(){
		// Unchecked cast: throws ClassCastException if persistable is any other IPersistable than
		// a FlexDataGrid, and returns null when persistable is null.
		return (FlexDataGrid)persistable;
	}
	

}
