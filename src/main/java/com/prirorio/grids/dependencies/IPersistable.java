package com.prirorio.grids.dependencies;

import android.content.Context;

import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.persistence.GridPreferencesInfo;
import com.prirorio.persistence.PreferenceInfo;

/**
 * 
 * Interface which indicates that the implementation supports persisting and loading
 * user preferences.
 * 
 */
public interface IPersistable extends IEventDispatcher {

	// ///////////////////////////////////////////////////////
	// Attributes
	// ///////////////////////////////////////////////////////

	/**
	 * A string to uniquely identify the grid when storing preferences.
	 */
	String getPreferencePersistenceKey();	

	/**
	 * A flag which indicates whether the preferences should be loaded automatically.
	 */
	boolean getAutoLoadPreferences() ;	

	/**
	 * The suppressPersistence flag on the setter lets callers apply preferences without saving
	 * them again.
	 */
	GridPreferencesInfo getGridPreferencesInfo();
	
	void setGridPreferencesInfo(GridPreferencesInfo gridPreferencesInfo, boolean suppressPersistence);
	


	
	// ///////////////////////////////////////////////////////
	// Methods 
	// ///////////////////////////////////////////////////////


	/**
	 * Loads the preferences for the grid.
	 */
	 void loadPreferences() ;

	/**
	 * Saves the current preferences.
	 * 
	 * @param name The (optional) name of this saved preference
	 * @param isDefault If this preference is the default one.
	 * 
	 */
	 void persistPreferences(String name, boolean isDefault) ;

	/**
	 * Clears the saved preferences.
	 */
	 void clearPreferences();

	
	// ///////////////////////////////////////////////////////
	// Properties
	// ///////////////////////////////////////////////////////

	

	/**
	 * A string representing the serialized preferences.
	 */
	 String getPreferences() ;

	/**
	 * A string representing the serialized preferences.
	 */ 
	 void setPreferences(String preferences) ;
	/**
	 * A string representing the serialized preferences to persist.
	 */
	 String getPreferencesToPersist() ;
	/**
	 * A string representing the serialized preferences to persist.
	 */
	 void setPreferencesToPersist(String preferencesToPersist) ;



	/**
	 * A string representing the serialized print options.
	 */
	 String getPersistedPrintOptionsString();
	/**
	 * A string representing the serialized print options.
	 */
	 void setPersistedPrintOptionsString(String lastPrintOptionsString) ;

	/**
	 * A flag which indicates whether the preferences have been set.
	 */
	 boolean getPreferencesSet() ;

	/**
	 * A flag which indicates whether the preferences have been set.
	 */
	 void setPreferencesSet(boolean preferenceSet) ;

	 /**
	  * Whether the compact preference format is used when serializing.
	  */
	 boolean getUseCompactPreferences() ;




	/** 
	 * A string representing the last used print options.
	 */
	 String getLastPrintOptionsString();
	
	/** 
	 * A string representing the last used print options.
	 */
	 void setLastPrintOptionsString(String lastPrintOptionsString) ;
	// ///////////////////////////////////////////////////////
	// Preference Handling 
	// ///////////////////////////////////////////////////////

	void setCurrentPreferenceInfo(PreferenceInfo currentPreferenceInfo, boolean suppressPersistence);

	/**
	 * The named preference currently applied. Its setter takes the same suppressPersistence flag
	 * as setGridPreferencesInfo.
	 */
	PreferenceInfo getCurrentPreferenceInfo() ;

	/**
	 * If true, more than one named preference can be stored.
	 */
	 boolean getEnableMultiplePreferences() ;



	 /**
	  * Function that supplies the options for the user settings UI.
	  */
	 Function getUserSettingsOptionsFunction();

	/**
	 * Whether preference persistence is enabled.
	 */
	 boolean getEnablePreferencePersistence() ;
	/**
	 * The mode in which preferences are persisted.
	 */
	 String getPreferencePersistenceMode() ;

	
	
	// ///////////////////////////////////////////////////////
	// For android specific purposes
	// ///////////////////////////////////////////////////////

	/**
	 * The context used for storing the preferences.
	 * @return the context
	 */
	Context getContext();

}
