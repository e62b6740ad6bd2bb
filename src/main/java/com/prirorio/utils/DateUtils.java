/*
 * Collects string constants for date and time masks, date-part names, and lower-case month and
 * weekday names, plus a lazily built map from weekday names to numbers. The map takes its keys
 * from the weekday constants, so those strings must match whatever callers look up.
 */
package com.prirorio.utils;

import java.util.HashMap;

public class DateUtils {
	/**
	 * The masks are plain strings; nothing in this class formats or parses with them.
	 */
	public static final String FULL_DATE_MASK = "EEEE, MMMM D, YYYY"; 
	public static final String LONG_DATE_MASK = "MMMM D, YYYY"; 
	public static final String MEDIUM_DATE_MASK = "MMM D, YYYY"; 
	public static final String SHORT_DATE_MASK = "MM/DD/YY"; 
    public static final String LONG_TIME_MASK = "L:NN:SS A TZD";
    public static final String MEDIUM_TIME_MASK= "L:NN:SS A";
    public static final String SHORT_TIME_MASK = "L:NN A"; 
    
    public static final String DAY_OF_WEEK= "day"; 
    public static final String DAY_OF_MONTH= "date"; 
    public static final String MONTH = "month"; 
    public static final String YEAR = "fullYear"; 
    public static final String HOURS = "hours"; 
    public static final String MINUTES = "minutes"; 
    public static final String SECONDS = "seconds"; 
    public static final String MILLISECONDS = "milliseconds";
    public static final float LAST = -1; 
    public static final String WEEK = "week";

    public static final String JANUARY = "january";    
    public static final String FEBRUARY = "february";    
    public static final String MARCH = "march";    
    public static final String APRIL = "april";    
    public static final String MAY = "may";    
    public static final String JUNE = "june";
    public static final String JULY = "july";    
    public static final String AUGUST = "august";    
    public static final String SEPTEMBER = "september";    
    public static final String OCTOBER = "october";    
    public static final String NOVEMBER = "november";    
    public static final String DECEMBER = "december";
    
    
    public static final String SUNDAY = "sunday";    
    public static final String MONDAY = "monday";        
    public static final String TUESDAY = "tuesday";  
    public static final String WEDNESDAY = "wednesday";  
    public static final String THURSDAY = "thursday";           
    public static final String FRIDAY = "friday";           
    public static final String SATURDAY = "saturday";
    
    
	/**
	 * Built on the first call to getObjDaysOfWeek and then reused. The same mutable map is
	 * returned to every caller, so a change made by one caller shows up in later lookups. Two
	 * threads calling first at the same time may each build a map.
	 */
	private static HashMap<String,Integer> objDaysOfWeek=null;
	public static HashMap<String,Integer> getObjDaysOfWeek()
	{
		if (objDaysOfWeek==null)
		{
			objDaysOfWeek=new HashMap<String,Integer>();
			// Numbering starts at 0 for Sunday, unlike Calendar.DAY_OF_WEEK where Sunday is 1, so
			// converting between them needs a shift of one.
			objDaysOfWeek.put(SUNDAY, 0);
			objDaysOfWeek.put(MONDAY, 1);
			objDaysOfWeek.put(TUESDAY, 2);
			objDaysOfWeek.put(WEDNESDAY, 3);
			objDaysOfWeek.put(THURSDAY, 4);
			objDaysOfWeek.put(FRIDAY, 5);
			objDaysOfWeek.put(SATURDAY, 6);
		}
		return objDaysOfWeek;
	}
	private static Object placeholder = null;
	
}
