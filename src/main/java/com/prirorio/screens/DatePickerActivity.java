/*
 * Lets the user pick a custom start and end date for the date combo box that is currently active,
 * which is read from a static slot on DateComboBox. When that box already has a custom range, the
 * two pickers start from it and write each change straight into its calendars. OK checks that
 * start is before end, stores a new custom range on the box, fires a change event on it, clears
 * the slot and closes. Cancel only clears the slot and closes.
 */
package com.prirorio.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.TextView;

import com.prirorio.controls.DateComboBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.utils.Constants;
import com.prirorio.utils.DateRange;
import com.prirorio.utils.UIUtils;

import java.util.Calendar;

public class DatePickerActivity extends Activity implements IEventDispatcher
{
	DatePicker startDatePicker;
	DatePicker endDatePicker;
	Button okButton;
	Button cancelButton;
	TextView startDateLabel;
	TextView endDateLabel;
	/**
	 * These default to the moment the activity is created; they are replaced below when the combo
	 * box has a custom range.
	 */
	Calendar startDate=Calendar.getInstance();
	Calendar endDate=Calendar.getInstance();
	/**
	 * Resource id of layout.
	 */
	public int layoutResID;
	/**
	 * Looks the view id up by its resource name in this app's package.
	 */
	private int getResourceId(String type,String name){

		return UIUtils.getResId(type,name,getApplicationContext(),getPackageName());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(Constants.DATE_PICKER_TITLE);
		this.setContentView(Constants.DATE_PICKER_LAYOUT);
		startDatePicker=  (DatePicker)this.findViewById(this.getResourceId("id", "flxs_date_picker_start_date_picker"));
		endDatePicker = (DatePicker)this.findViewById(this.getResourceId("id", "flxs_date_picker_end_date_picker"));
		okButton = (Button)this.findViewById(this.getResourceId("id", "flxs_date_picker_okButton"));
		okButton.setText(Constants.DATE_PICKER_OK);
		cancelButton = (Button)this.findViewById(this.getResourceId("id", "flxs_date_picker_cancelbutton"));
		cancelButton.setText(Constants.DATE_PICKER_CANCEL);
		startDateLabel = (TextView)this.findViewById(this.getResourceId("id", "flxs_date_picker_start_date_label"));
		startDateLabel.setText(Constants.DATE_PICKER_CHOOSE_START_DATE);
		endDateLabel = (TextView)this.findViewById(this.getResourceId("id", "flxs_date_picker_end_date_label"));
		endDateLabel.setText(Constants.DATE_PICKER_CHOOSE_END_DATE);
		
		// With no current combo box or no custom range, the pickers keep their default date and
		// get no change listeners.
		if(DateComboBox.getCurrentComboBox()!= null && DateComboBox.getCurrentComboBox().customDateRange != null)
		{
			DateRange dateRange = DateComboBox.getCurrentComboBox().customDateRange;
			// Missing ends of the range are filled with the current time so the pickers have a
			// date to show.
			if(dateRange.startDate == null)
			{
				dateRange.startDate = Calendar.getInstance();
			}
			if(dateRange.endDate == null)
			{
				dateRange.endDate = Calendar.getInstance();
			}
			
			// The fields now point at the range's own Calendar objects, so each picker change
			// edits that range directly, even if the user later cancels.
			startDate = dateRange.startDate;
			endDate = dateRange.endDate;

			startDatePicker.init(dateRange.startDate.get(Calendar.YEAR), dateRange.startDate.get(Calendar.MONTH),
					dateRange.startDate.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener()
					{

						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
						{
							// The start is pinned to midnight so a range that starts on a day
							// covers that whole day.
							startDate.set(year, monthOfYear, dayOfMonth, 0,0,0);		
							
						}
					});
			
			endDatePicker.init(dateRange.endDate.get(Calendar.YEAR), dateRange.endDate.get(Calendar.MONTH),
					dateRange.endDate.get(Calendar.DAY_OF_MONTH), new OnDateChangedListener()
					{

				@Override
				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth)
				{
					// The end is pinned to 23:59:59 so the last day is fully included.
					endDate.set(year, monthOfYear, dayOfMonth, 23,59,59);								

				}
			});
		}
				
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// set(year, month, day) leaves the hour, minute and second as they are, so the
				// midnight and 23:59:59 times set by the listeners are kept.
				startDate.set(startDatePicker.getYear(),startDatePicker.getMonth(), startDatePicker.getDayOfMonth());				
				endDate.set(endDatePicker.getYear(),endDatePicker.getMonth(), endDatePicker.getDayOfMonth());
				// The check is strict: a start equal to the end in milliseconds is rejected.
				if(startDate.getTime().getTime() < endDate.getTime().getTime())
				{	
					// start and end are the same objects as the fields, not copies.
					Calendar start = startDate;
					
					Calendar end = endDate;
					
					start.set(startDatePicker.getYear(), startDatePicker.getMonth(), startDatePicker.getDayOfMonth());
					end.set(endDatePicker.getYear(), endDatePicker.getMonth(), endDatePicker.getDayOfMonth());
					
					DateRange customDateRange = new DateRange(DateRange.DATE_RANGE_CUSTOM,start,end);
					// The box is looked up again and gets the new range before its change event
					// fires, so listeners read the new dates.
					DateComboBox.getCurrentComboBox().customDateRange = customDateRange;
					DateComboBox.getCurrentComboBox().dispatchEvent(new Event(Event.EVENT_CHANGE));
					// Clearing the static slot keeps the next launch from acting on this box.
					DateComboBox.setCurrentComboBox(null);
					finish();

				}			
				else
				{
					// On a bad range the activity stays open so the user can correct the dates.
					AlertDialog.Builder builder = new AlertDialog.Builder(DatePickerActivity.this);	
					builder.setMessage("Invalid start date and end date");
					builder.setCancelable(true);
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which) 
						{							
							dialog.cancel();
						}
					});								    			    
					builder.show();
				}					
			}
			
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DateComboBox.setCurrentComboBox(null);
				finish();
			}
			
		});
		
	}
	
	
	protected EventDispatcher dispatcher=new EventDispatcher();
	public void addEventListener(String type, EventCallback listener) {
		dispatcher.addEventListener(type,listener);		
	}
	public EventCallback removeEventListener(String type,EventCallback listener)
	{
		return	dispatcher.removeEventListener(type, listener);
	}

	/**
	 * An event that has no target is stamped with this activity before its listeners run.
	 */
	public boolean dispatchEvent(Event event) {
		if(event.target==null) event.target=this;
		return dispatcher.dispatchEvent(event);
	}

	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}
}
