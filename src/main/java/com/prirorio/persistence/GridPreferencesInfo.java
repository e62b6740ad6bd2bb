/*
 * Holds a grid's named saved preferences, the name of the default one and whether that default is
 * applied at load, and converts the set to and from one delimited string. toPreferenceString
 * writes a y/n flag, the default name and then each name and preference string pair, and
 * fromPreferenceString reads that layout back into this object and returns it.
 */
package com.prirorio.persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GridPreferencesInfo {
	/**
	 * Read by loadPreferences to decide whether the default entry is applied; only the exact text
	 * "y" parses back as true.
	 */
	public boolean loadDefaultPreferenceOnCreationComplete = true;
	public String defaultPreferenceName = "Default";
	public List<PreferenceInfo> savedPreferences = new ArrayList<PreferenceInfo>();
	
	public GridPreferencesInfo(){
		
	}
	public GridPreferencesInfo fromPreferenceString(UserSettingsOptions userSettings,String prefs){
		// A string with no grid delimiter, such as an empty one, gives one part and becomes a
		// single entry named with the current defaultPreferenceName.
		String[] prefInfo= prefs.split(Pattern.quote(userSettings.multiPrefGridPrefPropDelimiter));
		if(prefInfo != null && prefInfo.length == 1) {
			this.loadDefaultPreferenceOnCreationComplete=true;
			PreferenceInfo pi = new PreferenceInfo();
			pi.name = this.defaultPreferenceName;
			pi.preferences = prefInfo[0];
			this.savedPreferences.add(pi);
		}else{
			// Otherwise part 0 is the flag, part 1 the default name and part 2 the entries;
			// entries are added to the existing list, not replacing it.
			this.loadDefaultPreferenceOnCreationComplete=(prefInfo[0].equals("y")?true:false);
			this.defaultPreferenceName=prefInfo[1];
			String[] allPrefs =  prefInfo[2].split(userSettings.multiPrefDelimiter);
			for(String savedPref:allPrefs){
				if(savedPref == null) continue;
				PreferenceInfo pi = new PreferenceInfo();
				String[] savedPrefProps=savedPref.split(userSettings.multiPrefPrefPropDelimiter);
				pi.name = savedPrefProps[0];
				pi.preferences = savedPrefProps[1];
				this.savedPreferences.add(pi);
			}
		}
		return this;
	}
	public String toPreferenceString(UserSettingsOptions userSettings){
		String encodedPref="";
		encodedPref += (this.loadDefaultPreferenceOnCreationComplete?'y':'n')+userSettings.multiPrefGridPrefPropDelimiter;
		encodedPref += this.defaultPreferenceName+userSettings.multiPrefGridPrefPropDelimiter;
		
		for (PreferenceInfo savedPrefInfo:this.savedPreferences){
			encodedPref += savedPrefInfo.name+userSettings.multiPrefPrefPropDelimiter;
			encodedPref += savedPrefInfo.preferences+userSettings.multiPrefPrefPropDelimiter;
			encodedPref +=userSettings.multiPrefDelimiter;
		}
		
		return encodedPref;
	}
}
