/*
 * Event passed between the grid and a persistence listener; it names the preference key and the
 * serialized preference text used to save, load or clear preferences.
 */
package com.prirorio.grids.events;

import com.prirorio.controls.core.Event;

/**
 * 
 * Event that carries preference data between the grid and the listener
 * that handles the actual persistence.
 * 
 * 
 */
public class PreferencePersistenceEvent extends Event {
	public static final String PERSIST_PREFERENCES = "persistPreferences";
	public static final String PREFERENCES_LOADING = "preferencesLoading";
	public static final String LOAD_PREFERENCES = "loadPreferences";
	public static final String CLEAR_PREFERENCES = "clearPreferences";
	
	public String preferenceKey;
	public String preferenceXml;
	public boolean isDefault;
	public String preferenceName;
	public String customData;
	
	/**
	 * Only the key and text are set here. isDefault stays false and preferenceName and customData
	 * stay null until assigned.
	 */
	public PreferencePersistenceEvent(String type, String sPreferenceKey,String prefXml ,Boolean bubbles, Boolean cancelable) {
		super(type, bubbles, cancelable);
		this.preferenceKey = sPreferenceKey;
		this.preferenceXml = prefXml;
	}

}
