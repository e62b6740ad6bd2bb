/*
 * Shows a sort dialog with four rows, each made of a "sort by" label, a ComboBox and an
 * ascending/descending radio pair. onCreate inflates the layout named by
 * Constants.SORT_POPUP_LAYOUT, finds every view by resource name through getResourceId and sets
 * the label texts from Constants. The views are kept in public fields, and no choices, selections
 * or listeners are set on them here. Listener registration and event dispatch are forwarded to the
 * activity's own EventDispatcher.
 */
package com.prirorio.screens;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirorio.controls.ComboBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

/**
 * This activity shows a list of sort options to the user.
 * 
 */
public class SortActivity extends Activity implements IEventDispatcher {

	/**
	 * Row 2, for example, uses sort2TextView, comboBox2, radioGroup2, ascending_rb2 and
	 * descending_rb2; all four rows follow the same numbering.
	 */
	public TextView titleTextView, sort1TextView, sort2TextView, sort3TextView, sort4TextView;
	public ComboBox comboBox1, comboBox2, comboBox3, comboBox4;
	public RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4;
	public RadioButton ascending_rb1, ascending_rb2, ascending_rb3, ascending_rb4;
	public RadioButton descending_rb1, descending_rb2, descending_rb3, descending_rb4;
	public int layoutResID;

	/**
	 * Looks up an identifier by type and name through UIUtils, using the application context and
	 * this package's name; every view in onCreate is found this way.
	 */
	private int getResourceId(String itemType, String itemName)
	{
		return UIUtils.getResId(itemType, itemName, this.getApplicationContext(), this.getPackageName());
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    

		// Set the proper Layout
		this.setContentView(Constants.SORT_POPUP_LAYOUT); 
		
		// The layout is set first because findViewById searches the content view that was just
		// inflated.
		titleTextView = (TextView) findViewById(this.getResourceId("id", ".sortdialog_titletextview"));
		sort1TextView = (TextView) findViewById(this.getResourceId("id", ".sortdialog_textview1"));
		sort2TextView = (TextView) findViewById(this.getResourceId("id", ".sortdialog_textview2"));
		sort3TextView = (TextView) findViewById(this.getResourceId("id", ".sortdialog_textview3"));
		sort4TextView = (TextView) findViewById(this.getResourceId("id", ".sortdialog_textview4"));
		// The results are cast to the library's ComboBox, so the layout has to declare that type
		// at these identifiers.
		comboBox1 = (ComboBox) findViewById(this.getResourceId("id", ".sortdialog_combobox1"));
		comboBox2 = (ComboBox) findViewById(this.getResourceId("id", ".sortdialog_combobox2"));
		comboBox3 = (ComboBox) findViewById(this.getResourceId("id", ".sortdialog_combobox3"));
		comboBox4 = (ComboBox) findViewById(this.getResourceId("id", ".sortdialog_combobox4"));
		ascending_rb1 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_ascending_rb1"));
		ascending_rb2 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_ascending_rb2"));
		ascending_rb3 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_ascending_rb3"));
		ascending_rb4 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_ascending_rb4"));
		descending_rb1 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_descending_rb1"));
		descending_rb2 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_descending_rb2"));
		descending_rb3 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_descending_rb3"));
		descending_rb4 = (RadioButton) findViewById(this.getResourceId("id", ".sortdialog_descending_rb4"));
		// No radio button is checked and no combo box is filled here; the texts set below are the
		// only state this method gives the views.
		radioGroup1 = (RadioGroup) findViewById(this.getResourceId("id", ".sortdialog_radiogroup1"));
		radioGroup2 = (RadioGroup) findViewById(this.getResourceId("id", ".sortdialog_radiogroup2"));
		radioGroup3 = (RadioGroup) findViewById(this.getResourceId("id", ".sortdialog_radiogroup3"));
		radioGroup4 = (RadioGroup) findViewById(this.getResourceId("id", ".sortdialog_radiogroup4"));
		
		// Set the texts
		titleTextView.setText(Constants.MCS_LBL_HEADER_TEXT);
		// All four rows share the same "sort by" label, and every ascending and descending button
		// gets the same pair of labels.
		sort1TextView.setText(Constants.MCS_LBL_SORT_BY_TEXT);
		sort2TextView.setText(Constants.MCS_LBL_SORT_BY_TEXT);
		sort3TextView.setText(Constants.MCS_LBL_SORT_BY_TEXT);
		sort4TextView.setText(Constants.MCS_LBL_SORT_BY_TEXT);
		ascending_rb1.setText(Constants.MCS_RBN_ASCENDING_LABEL);
		ascending_rb2.setText(Constants.MCS_RBN_ASCENDING_LABEL);
		ascending_rb3.setText(Constants.MCS_RBN_ASCENDING_LABEL);
		ascending_rb4.setText(Constants.MCS_RBN_ASCENDING_LABEL);
		descending_rb1.setText(Constants.MCS_RBN_DESCENDING_LABEL);
		descending_rb2.setText(Constants.MCS_RBN_DESCENDING_LABEL);
		descending_rb3.setText(Constants.MCS_RBN_DESCENDING_LABEL);
		descending_rb4.setText(Constants.MCS_RBN_DESCENDING_LABEL);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		
		super.setContentView(layoutResID);
	}
	/**
	 * Adds a event listener
	 * 
	 */
	@Override
	public void addEventListener(String type, EventCallback listener) {
	// Listeners are stored in this activity's dispatcher and are reached only by events passed to
	// dispatchEvent.
	dispatcher.addEventListener(type, listener);
				
	}
	/**
	 * Removes a event listener
	 * 
	 */
	@Override
	public EventCallback removeEventListener(String type, EventCallback listener) {
			return	dispatcher.removeEventListener(type, listener);
				
	}
	/**
	 * Each activity instance owns a separate dispatcher created with the object.
	 */
	protected EventDispatcher dispatcher=new EventDispatcher();
	/**
	 * Dispatches an event
	 * 
	 */
	@Override
	public boolean dispatchEvent(Event e) {
		// A missing target is filled with this activity before dispatch, so listeners see a
		// source; a preset target is kept.
		if(e.target==null)e.target=this;
		return dispatcher.dispatchEvent(e);
	}
}
