package com.prirorio.controls;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.filters.IDateComboBox;
import com.prirorio.controls.interfaces.filters.IRangeFilterControl;
import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.utils.Constants;
import com.prirorio.utils.DateRange;
import com.prirorio.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Date Range Combo box allows the user to pick a pre-defined Date Range. common implementations include, Today, Last 7 Days, This Month, Last Month etc.
 * 
 */
public class DateComboBox extends ComboBox implements IDateComboBox,IRangeFilterControl{

	/**
	 * Date range options for this combo box
	 */
	private List<String> dateRangeOptions ;

	/**
	 * custom date range (pre-populated by serialization or by date picker dialog)
	 */
	public DateRange customDateRange = new DateRange(DateRange.DATE_RANGE_CUSTOM,null,null);


	
    // ------------------------------------ Constructor ---------------------
    public DateComboBox(final Context context) {
        super(context);
    }

    public DateComboBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DateComboBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
	public void clear(){
		this.customDateRange=null;
		super.clear();
	}
	private static DateComboBox currentComboBox;
	private boolean customDateChosen;
	  public static DateComboBox getCurrentComboBox() {
		return currentComboBox;
	}
	public static void setCurrentComboBox(DateComboBox currentComboBox) {
		DateComboBox.currentComboBox = currentComboBox;
	}
	/**
	 * This is a flag which tells us if the user has chosen the 'custom' options and picked in the date picker
	 * @return
	 */
	public boolean getCustomDateChosen(){
		return customDateChosen;
	}
	//single tap handler
	GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
  	       @Override
  	       public boolean onSingleTapConfirmed(MotionEvent e) {  	    	   
  	    	   Event clickEvent = new Event(Event.EVENT_CLICK);
 	     		clickEvent.localX=e.getX();
 	     		clickEvent.localY=e.getY();
 	     		onItemClick(clickEvent);
 	     		return super.onSingleTapConfirmed(e);
  	       }
  	    };
	GestureDetector gestureDetector = new GestureDetector( gestureListener);
	  
	/**
	 * returns the selected date range
	 */
    public DateRange getDateRange(){
    	// No selection or the "all" item means no date filter, so null is returned rather than a
    	// range.
    	if(this.getSelectedItem()==null || this.getSelectedValue().equals(Filter.ALL_ITEM))return null;
    	if(this.getSelectedValue().equals(DateRange.DATE_RANGE_CUSTOM)){
    		// A custom range counts only when both ends are set and differ; equal start and end
    		// times are treated as no range, and null is returned.
    		if(customDateRange.startDate==null || customDateRange.endDate==null|| customDateRange.startDate.getTime()==customDateRange.endDate.getTime())return null;
    		return customDateRange;
    	}else{
    		// Choosing any preset discards the custom dates, so a later switch back to custom
    		// starts with empty start and end.
    		this.customDateRange=new DateRange(DateRange.DATE_RANGE_CUSTOM,null,null);
    		return new DateRange((String) this.getValue(),null,null);
    	}
    	
    }
	/**
	 * @return Date Range Options
	 */
    public List<String> getDateRangeOptions() {
		return dateRangeOptions;
	}
    /**
     * @return latest date possible 
     */
    public Object getMaxValue(){
		// GregorianCalendar months start at 0, so 1 here is February: this returns 1 February
		// 2099.
		return new GregorianCalendar(2099,1,1).getTime();
	}
	
    /**
     * @return earliest date possible 
     */
	public Object getMinValue(){
		// As with the maximum, month 1 is February, so this returns 1 February 1970 in local time.
		return new GregorianCalendar(1970,1,1).getTime();
	}
	
	/**
	 * returns the end of the selected date range, or null if no date range is selected
	 */

	public Object getSearchRangeEnd() {
		if(this.getDateRange()!=null)return  this.getDateRange().endDate.getTime();
		return null;
	}
	
	/**
	 * 
	 * returns the start of the selected date range, or null if no date range is selected
	 */
	public Object getSearchRangeStart() {
		if(this.getDateRange()!=null)return  this.getDateRange().startDate.getTime();
		return null;
	}
	/**
	 * when the custom option is selected, returns the custom range as type__start__end,
	 * falling back to the default date range for missing dates
	 */
	public Object getValue() {
		if(DateRange.DATE_RANGE_CUSTOM.equals(getSelectedValue())){
			
			DateRange defaultDateRange = new DateRange(defaultDateRangeForDatePicker,null,null);
			// Serialized as custom__start__end, and missing ends are taken from
			// defaultDateRangeForDatePicker. setValue reads this same shape back, split on "__"
			// into exactly three parts.
			String x= DateRange.DATE_RANGE_CUSTOM+ "__"+(customDateRange.startDate!=null?customDateRange.startDate:defaultDateRange.startDate).toString()+"__"+ (customDateRange.endDate!=null?customDateRange.endDate.toString():defaultDateRange.endDate);
			
			return x;
		}
		return super.getValue();
	}
	public String dateFormatString = "DD-MMM-YYYY";
	public String defaultDateRangeForDatePicker = DateRange.DATE_RANGE_LAST_7_DAYS;
	public boolean showTimePicker = false;
	/**
	 * sets up the date range options, the date comparison type and the change listener
	 */
	protected void intializeComponent(){
		super.intializeComponent();
		this.setDateRangeOptions(Arrays.asList(new String[]{
				DateRange.DATE_RANGE_LAST_SIXTY_MINTUES,
				DateRange.DATE_RANGE_LAST_24_HOURS,
				DateRange.DATE_RANGE_LAST_7_DAYS,
				DateRange.DATE_RANGE_LASTHOUR,
				DateRange.DATE_RANGE_THISHOUR,
				DateRange.DATE_RANGE_NEXTHOUR,

				DateRange.DATE_RANGE_YESTERDAY,
				DateRange.DATE_RANGE_TODAY,
				DateRange.DATE_RANGE_TOMORROW,

				DateRange.DATE_RANGE_LASTWEEK,
				DateRange.DATE_RANGE_THISWEEK,
				DateRange.DATE_RANGE_NEXTWEEK,

				DateRange.DATE_RANGE_LASTMONTH,
				DateRange.DATE_RANGE_THISMONTH,
				DateRange.DATE_RANGE_NEXTMONTH,

				DateRange.DATE_RANGE_LASTQUARTER,
				DateRange.DATE_RANGE_THISQUARTER,
				DateRange.DATE_RANGE_NEXTQUARTER,

				DateRange.DATE_RANGE_LASTYEAR,
				DateRange.DATE_RANGE_THISYEAR,
				DateRange.DATE_RANGE_NEXTYEAR,

				DateRange.DATE_RANGE_IN_THE_PAST,
				DateRange.DATE_RANGE_IN_THE_FUTURE,
				DateRange.DATE_RANGE_CUSTOM
		}));
		this.setFilterComparisionType(FilterExpression.FILTER_COMPARISION_TYPE_DATE);
	
		// A change of selection runs the same handler as a tap, so picking the custom option
		// through either path opens the date picker.
		addEventListener(Event.EVENT_CHANGE, new Function(this,"onItemClick"));
	}

	
	private int previousIndex;
	protected void onDropdownOpen(){
		// Saves the index before the dropdown opens so revertToPrevious can undo a custom pick
		// when the picker is cancelled.
		previousIndex = this.getSelectedIndex();
	}
	public void onItemClick(Event data) {
		if(getSelectedValue()!=null && getSelectedValue().equals(DateRange.DATE_RANGE_CUSTOM)){
			// The static currentComboBox doubles as an "already open" guard: only one picker
			// activity is started at a time. It stays set until something calls
			// setCurrentComboBox(null), so later custom picks are ignored until then.
			if(currentComboBox==null){
				
				currentComboBox = this;
				getContext().startActivity(new Intent(getContext(),Constants.DATE_PICKER_ACTIVITY));
			}
			
		}else{
			setCustomDateChosen(false);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		Boolean result = super.onTouchEvent(event);
		// The gesture detector sees every touch after the base class, so single taps reach
		// onItemClick without changing the value the base handler returns.
		gestureDetector.onTouchEvent(event);
		return result;
	}
	@Override
	public boolean performClick() {
		boolean result = super.performClick();
		onDropdownOpen();
		return result;
	}
	public void revertToPrevious(){
		this.setSelectedIndex(previousIndex);
	}
	
	/**
	 * this toggles the flag that signals that a custom date range was picked in the date picker
	 * @param b
	 */
	public void setCustomDateChosen(boolean b) {
		this.customDateChosen=b;
		
		//bind custom date range to the custom date range place holder.
		//so that this option now displays as the custom exact date chosen by the user
		if(getSelectedValue()!=null && getSelectedValue().equals(DateRange.DATE_RANGE_CUSTOM)){
			 
			// The custom entry's label is rewritten only when the custom option is selected, both
			// dates exist, and the flag is being set to true. Clearing the flag leaves the old
			// label in place.
			if(customDateRange!=null && customDateRange.startDate!=null && customDateRange.endDate!=null && this.customDateChosen==true){
				Object objectToUpdate = UIUtils.doesArrayContainValue(getDataProvider(), getDataField(), DateRange.DATE_RANGE_CUSTOM);
				 
				if(objectToUpdate!=null){
					
					// The label becomes "start to end", each formatted with dateFormatString
					// through Android DateFormat, so the custom item shows the chosen dates.
					UIUtils.setPropertyValue(objectToUpdate, getLabelField(),DateFormat.format(dateFormatString, customDateRange.startDate) + " to " + DateFormat.format(dateFormatString, customDateRange.endDate));
				}
			}
		}
	}
	
	public void setDataProvider(List<?> dataProvider){
		 
		super.setDataProvider(dataProvider);
	}
	/**
	 * selects the option matching the type of the given date range
	 * @param dateRange
	 */
	public void setDateRange(DateRange dateRange){
		if(dateRange==null)return;
		for(Object o : this.getDataProvider()){
			// Only a type present in the data provider is selected; an unknown type leaves the
			// current selection unchanged.
			if(dateRange.dateRangeType.equals(UIUtils.getPropertyValue(o, this.getDataField()))){
				this.setSelectedValue(dateRange.dateRangeType);
				break;
			}
		}
	}
   
    /**
     * method to customize date range options
     * @param options
     */
    public void setDateRangeOptions(List<String> options){
    	this.dateRangeOptions=options;
		List<Object> dataproviderList = new ArrayList<Object>();
	 
		for(String str : options){
			// Each option becomes a NameValue whose name and value are the same string, so the
			// option text is both the label and the stored value.
			dataproviderList.add(new NameValue(str.toString(),str.toString()));
		}
		this.setDataProvider(dataproviderList);
    }
    public void setValue(Object value){
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString,Locale.ENGLISH);
    	 // Only strings that begin with the custom type are parsed as a range; anything else is
    	 // passed to the base combo box unchanged.
    	 if(value.toString().indexOf(DateRange.DATE_RANGE_CUSTOM)==0){
    			//custom value comes in as <custom type>__<start date>__<end date>
    			String [] splitted = value.toString().split("__");
    				// Only input that splits on "__" into exactly three parts is parsed; any other
    				// count falls back to the base setValue with the raw string.
    				if(splitted.length==3){
    					super.setValue(splitted[0]);
    					customDateRange.startDate= new GregorianCalendar();
        			try {
						customDateRange.startDate .setTime( sdf.parse(splitted[1].toString()));
					} catch (ParseException e) {
						// A date that does not match dateFormatString stops with a
						// ToolkitException. The custom type is already selected by then, and the
						// start date may already be replaced.
						throw new ToolkitException("Invalid date time specified for custom date range",e);
					}
        			customDateRange.endDate= new GregorianCalendar();
        			try {
        				customDateRange.endDate.setTime( sdf.parse(splitted[2].toString()));
					} catch (ParseException e) {
						throw new ToolkitException("Invalid date time specified for custom date range",e);
					}
        			setCustomDateChosen(true);
    				}else{
    					super.setValue(value);
    				}
    			
    			
    		}else{
    			super.setValue(value);
    		}
    	
    }
	
	
    
}
