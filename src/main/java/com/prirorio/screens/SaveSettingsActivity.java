/*
 * Presents a screen where the user picks which parts of the current FlexDataGrid's state to keep
 * as saved preferences, clears them, or cancels. onCreate finds the views by resource name through
 * getResourceId, labels them from Constants and wires the three buttons. It then takes the grid
 * from the static FlexDataGrid.currentGrid and clears that field. Saving turns the checked boxes
 * into a comma-separated list of keys for the grid to persist, clearing calls the grid's
 * clearPreferences, and each of the three buttons ends with onBackPressed to close the screen.
 * Listener registration and event dispatch go to the activity's own EventDispatcher.
 */
package com.prirorio.screens;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;

/**
 * This activity show the options to save columns and grid settings.
 * 
 */
public class SaveSettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener, IEventDispatcher {

	public int layoutResID;
	// grid settings binding variables
	FlexDataGrid dataGrid;
	boolean filtersEnabled;
	boolean filtersEnabledSnapshot;
	boolean namesMatchPreferences;
	String preferenceName ;

	CheckBox orderOfColumnsCheckBox, filterCriteriaCheckBox,
			visibilityOfColumnsCheckBox, sortSettingsCheckBox,
			widthOfColumnsCheckBox, scrollPositionsCheckBox,
			filterFooterVisibilityCheckBox, recordsPerPageCheckBox,
			printSettingsCheckBox;

	Button clearPreferencesButton, savePreferencesButton, cancelButton;

	TextView titleTextView;
	
	/**
	 * Resolves a resource identifier from its type and name at run time through UIUtils, using the
	 * application context and this package's name; every view in onCreate is found this way, e.g.
	 * "flxs_savesettings_cancel_btn".
	 */
	private int getResourceId(String itemType, String itemName) {
		return UIUtils.getResId(itemType, itemName, this
				.getApplicationContext(), this.getPackageName());
	}
	
	
	/**
	 * Removes the grid's stored preferences and then leaves the screen; dataGrid is only assigned
	 * in onCreate, so this depends on onCreate having run.
	 */
	final void clearPreferencesAndClose() {
		dataGrid.clearPreferences();
		this.onBackPressed();
	}
	/**
	 * Adds an event listeners  to dispatcher.
	 *
	 */
	@Override
	public void addEventListener(String type, EventCallback listener) {
		// Listeners are kept by this activity's own dispatcher, so they are reached only by events
		// sent through dispatchEvent here.
		dispatcher.addEventListener(type, listener);
				}
	/**
	 * Removes an event listener from dispatcher.
	 *
	 */
	@Override
	public EventCallback removeEventListener(String type, EventCallback listener) {
			return	dispatcher.removeEventListener(type, listener);
				}
	@Override
	protected void onDestroy() {
		// Drops the references to the check boxes before the base class finishes tearing down the
		// activity.
		orderOfColumnsCheckBox=null;
		filterCriteriaCheckBox=null;
		visibilityOfColumnsCheckBox=null;
		sortSettingsCheckBox=null;
		widthOfColumnsCheckBox=null;
		scrollPositionsCheckBox=null;
		filterFooterVisibilityCheckBox=null;
		recordsPerPageCheckBox=null;
		printSettingsCheckBox=null;
		super.onDestroy();
	}
	
	final void savePreferences() {
		
		// Collects one key per checked box, in the fixed order of the checks below rather than the
		// order the user ticked them.
		ArrayList<String> preferencesList = new ArrayList<String>();
		
		if(orderOfColumnsCheckBox.isChecked()){
			preferencesList.add("columnOrder");
		}
		
		if(visibilityOfColumnsCheckBox.isChecked()){
			preferencesList.add("columnVisiblity");
		}
		
		if(widthOfColumnsCheckBox.isChecked()){
			preferencesList.add("columnWidth");
		}
		
		if(filterCriteriaCheckBox.isChecked()){
			preferencesList.add("filter");
		}
		
		if(sortSettingsCheckBox.isChecked()){
			preferencesList.add("sort");
		}
		
		if(filterFooterVisibilityCheckBox.isChecked()){
			preferencesList.add("footerFilterVisiblity");
		}
		
		if(recordsPerPageCheckBox.isChecked()){
			preferencesList.add("pageSize");
		}
		
		if(printSettingsCheckBox.isChecked()){
			preferencesList.add("printSettings");
		}
		
		// The scroll-position box maps to two keys; for example, ticking only order of columns and
		// scroll positions yields columnOrder, verticalScroll, horizontalScroll in that order.
		if(scrollPositionsCheckBox.isChecked()){
			preferencesList.add("verticalScroll");
			preferencesList.add("horizontalScroll");
		}
		
		// The selection has to be handed to the grid before persistPreferences runs, because the
		// persist call itself receives only the name "Default" and the flag true.
		dataGrid.setPreferencesToPersist(TextUtils.join(",", preferencesList));
		dataGrid.persistPreferences("Default", true);
		if (dataGrid.getPreferencePersistenceMode()!="server") {
		UIUtils.showMessage("Preferences Saved!","",dataGrid.getContext());
		}
		// The screen closes after saving whether or not the message was shown.
		this.onBackPressed();
		
	}

	/**
	 * Closes the screen without calling anything on the grid.
	 */
	final void cancel() {
		this.onBackPressed();
	}
	/**
	 * Checked changes need no handling here.
	 *
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		
	}
	/**
	 * Creates an activity.
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Constants.SAVE_SETTINGS_POPUP_LAYOUT);

		this.setTitle(Constants.SAVESETTINGS_ACTIVITY_TITLE);

		titleTextView = (TextView) findViewById(this.getResourceId("id",
				"flxs_savesettings_titletextView"));

		// Checkboxes
		orderOfColumnsCheckBox = (CheckBox) findViewById(this.getResourceId(
				"id", "flxs_savesettings_orderofcolumns_cb"));
		filterCriteriaCheckBox = (CheckBox) findViewById(this.getResourceId(
				"id", "flxs_savesettings_filtercriteria_cb"));
		visibilityOfColumnsCheckBox = (CheckBox) findViewById(this
				.getResourceId("id",
						"flxs_savesettings_visibilityofcolumns_cb"));
		sortSettingsCheckBox = (CheckBox) findViewById(this.getResourceId("id",
				"flxs_savesettings_sortsettings_cb"));
		widthOfColumnsCheckBox = (CheckBox) findViewById(this.getResourceId(
				"id", "flxs_savesettings_widthofcolumns_cb"));
		scrollPositionsCheckBox = (CheckBox) findViewById(this.getResourceId(
				"id", "flxs_savesettings_scrollpositions_cb"));
		filterFooterVisibilityCheckBox = (CheckBox) findViewById(this
				.getResourceId("id",
						"flxs_savesettings_filterfootervisibility_cb"));
		recordsPerPageCheckBox = (CheckBox) findViewById(this.getResourceId(
				"id", "flxs_savesettings_recordsperpage_cb"));
		printSettingsCheckBox = (CheckBox) findViewById(this.getResourceId("id",
				"flxs_savesettings_printsettings_cb"));

		// Buttons
		clearPreferencesButton = (Button) findViewById(this.getResourceId("id",
				"flxs_savesettings_clearsavedpreference_btn"));
		savePreferencesButton = (Button) findViewById(this.getResourceId("id",
				"flxs_savesettings_savepreferences_btn"));
		cancelButton = (Button) findViewById(this.getResourceId("id",
				"flxs_savesettings_cancel_btn"));

		// Set Text
		titleTextView.setText(Constants.SAVESETTINGS_LBL_TEXT_TITLE);
		orderOfColumnsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_ORDER_OF_COLUMNS);
		filterCriteriaCheckBox
				.setText(Constants.SAVESETTINGS_CBX_FILTER_CRITERIA);
		visibilityOfColumnsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_VISIBILITY_OF_COLUMNS);
		orderOfColumnsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_ORDER_OF_COLUMNS);
		sortSettingsCheckBox.setText(Constants.SAVESETTINGS_CBX_SORT_SETTINGS);
		widthOfColumnsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_WIDTHS_OF_COLUMNS);
		scrollPositionsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_SCROLL_POSITIONS);
		filterFooterVisibilityCheckBox
				.setText(Constants.SAVESETTINGS_CBX_FILTER_AND_FOOTERVISIBILITY);
		recordsPerPageCheckBox
				.setText(Constants.SAVESETTINGS_CBX_RECORDS_PER_PAGE);
		printSettingsCheckBox
				.setText(Constants.SAVESETTINGS_CBX_PRINT_SETTINGS);

		clearPreferencesButton
				.setText(Constants.SAVESETTINGS_BTN_CLEAR_SAVED_PREFERENCES);
		savePreferencesButton
				.setText(Constants.SAVESETTINGS_BTN_SAVE_PREFERENCES);
		cancelButton.setText(Constants.SAVESETTINGS_BTN_CANCEL);

		// Each check box reports to onCheckedChanged, which does nothing, so the boxes are only
		// read when save is pressed.
		orderOfColumnsCheckBox.setOnCheckedChangeListener(this);
		filterCriteriaCheckBox.setOnCheckedChangeListener(this);
		visibilityOfColumnsCheckBox.setOnCheckedChangeListener(this);
		sortSettingsCheckBox.setOnCheckedChangeListener(this);
		widthOfColumnsCheckBox.setOnCheckedChangeListener(this);
		scrollPositionsCheckBox.setOnCheckedChangeListener(this);
		filterFooterVisibilityCheckBox.setOnCheckedChangeListener(this);
		recordsPerPageCheckBox.setOnCheckedChangeListener(this);
		printSettingsCheckBox.setOnCheckedChangeListener(this);

		// Each button calls one of the package-level actions above, and each of those actions
		// closes the activity through onBackPressed.
		clearPreferencesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearPreferencesAndClose();
			}
		});
		

		savePreferencesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				savePreferences();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		// Init Grid Settings
		dataGrid = FlexDataGrid.currentGrid;
		// dataGrid was just taken from the static FlexDataGrid.currentGrid, which has to be set
		// before this activity starts because dataGrid is used right away; the filter flag is read
		// into two separate fields.
		filtersEnabled = dataGrid.getEnableFilters();
		filtersEnabledSnapshot = dataGrid.getEnableFilters();
		// Falls back to the name "Default" when the grid has no current preference info.
		preferenceName = dataGrid.getCurrentPreferenceInfo() != null ? dataGrid
				.getCurrentPreferenceInfo().name : "Default";
		namesMatchPreferences = dataGrid.getCurrentPreferenceInfo() != null
				&& dataGrid.getCurrentPreferenceInfo().name == dataGrid
						.getCurrentPreferenceInfo().preferences;
		// The grid is handed over through the static field and cleared once captured, so the field
		// stops holding it after this screen has taken it.
		FlexDataGrid.currentGrid = null;

	}

	/**
	 * Sets the content view from a layout resource ID.
	 * 
	 * @param layoutResID
	 */
	@Override
	public void setContentView(int layoutResID) {

		super.setContentView(layoutResID);
	}
	/**
	 * Created together with the instance, so it exists before any listener is added.
	 */
	protected EventDispatcher dispatcher=new EventDispatcher();
/**
 * Dispatches an event.
 * @return
 */
	@Override
	public boolean dispatchEvent(Event e) {
		// An event with no target is stamped with this activity as its source before being passed
		// on; a target already set is left unchanged.
		if(e.target==null)e.target=this;
		return dispatcher.dispatchEvent(e);
	}
}
