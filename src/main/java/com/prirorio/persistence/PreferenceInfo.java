package com.prirorio.persistence;

/**
 * Represents a persisted preference.
 */
public class PreferenceInfo {
	/**
	 * The name of this preference.
	 */
	public String name; 

	/**
	 * The actual serialized string that represents the preference. 
	 */
	public String preferences;

	/**
	 * true means that this is a system applied preference.
	 */
	public boolean isSystemPref =false;
	
	
}
