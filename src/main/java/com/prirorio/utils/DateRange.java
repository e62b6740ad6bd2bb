/*
 * Turns a named period such as today, last month or next quarter into start and end calendars
 * measured from the current clock, with bounds at 00:00:00 and 23:59:59 (or :00:00 and :59:59 for
 * hour ranges). The constructor chooses a branch by comparing the name against the public
 * constants. Fixed periods build fresh calendars from the current year, month, day and hour, while
 * rolling periods shift the default start back from now. Quarter bounds come from two static
 * helpers that wrap out-of-range quarter numbers into the neighbouring year. Names that are not
 * built in are looked up in a static registry filled by registerDateRange.
 */
package com.prirorio.utils;

import com.prirorio.controls.core.Function;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class DateRange {

	public static String DATE_RANGE_CUSTOM = "Custom";
	public static String DATE_RANGE_YESTERDAY = "Yesterday";
	public static String DATE_RANGE_TOMORROW = "Tomorrow";
	public static String DATE_RANGE_TODAY = "Today";
	public static String DATE_RANGE_THISWEEK = "This Week";
	public static String DATE_RANGE_LASTWEEK = "Last Week";
	public static String DATE_RANGE_NEXTWEEK = "Next Week";
	
	public static String DATE_RANGE_NEXT_2_WEEKS = "Next 2 Weeks";
	public static String DATE_RANGE_LAST_7_DAYS = "Last 7 Days";
	
	public static String DATE_RANGE_THISMONTH = "This Month";
	public static String DATE_RANGE_LASTMONTH = "Last Month";
	public static String DATE_RANGE_NEXTMONTH = "Next Month";
	
	public static String DATE_RANGE_THISHOUR = "This Hour";
	public static String DATE_RANGE_NEXTHOUR = "Next Hour";
	public static String DATE_RANGE_LASTHOUR = "Last Hour";
	
	public static String DATE_RANGE_THISQUARTER = "This Quarter";
	public static String DATE_RANGE_LASTQUARTER = "Last Quarter";
	public static String DATE_RANGE_NEXTQUARTER = "Next Quarter";
	
	
	public static String DATE_RANGE_THISYEAR = "This Year";
	public static String DATE_RANGE_LASTYEAR = "Last Year";
	public static String DATE_RANGE_NEXTYEAR = "Next Year";
	
	public static String DATE_RANGE_IN_THE_PAST = "In the Past";
	public static String DATE_RANGE_IN_THE_FUTURE = "In the Future";
	public static String DATE_RANGE_LAST_SIXTY_MINTUES = "Last 60 Minutes";
	public static String DATE_RANGE_LAST_12_HOURS = "Last 12 Hours";
	public static String DATE_RANGE_LAST_24_HOURS = "Last 24 Hours";
	
	/**
	 * Shared by every instance; registerDateRange fills it, and the constructor consults it only
	 * after every built-in name has failed to match.
	 */
	public static HashMap<String,Function> customDateRanges=new HashMap<String, Function>();
	
	/**
	 * Defaults to the moment of construction. The rolling ranges shift this value back instead of
	 * building a new calendar, and a custom function that sets neither field leaves both at this
	 * moment.
	 */
	public Calendar startDate=new GregorianCalendar();
	public Calendar endDate=new GregorianCalendar();
	/**
	 * Stays empty until the constructor finishes, so a custom range function sees an empty type
	 * while it runs.
	 */
	public String dateRangeType="";
	public Boolean showTimePicker=false;
	/**
	 * A null type throws NullPointerException at the first equals. Because built-in names are
	 * tested before the registry, a registered key equal to a built-in name is never reached.
	 */
	public DateRange(String type, Calendar start, Calendar end) {
		GregorianCalendar now=new GregorianCalendar();
		
		// Keeps the caller's calendar objects themselves, so later changes to them move this
		// range.
		if (type.equals(DATE_RANGE_CUSTOM))
		{
			this.startDate = start;
			this.endDate = end;
		}
		else if (type.equals(DATE_RANGE_IN_THE_PAST))
		{
			this.startDate = new GregorianCalendar(1900, 1, 1, 0, 0, 0);
			// Ends at the last second of the current hour rather than at the current instant.
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 59, 59);
		}
		else if (type.equals(DATE_RANGE_IN_THE_FUTURE))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 0, 0);
			this.endDate = new GregorianCalendar(2100, 1, 1, 0, 0, 0);
		}
		else if (type.equals(DATE_RANGE_THISHOUR))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 0, 0);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 59, 59);
		}
		else if (type.equals(DATE_RANGE_LAST_SIXTY_MINTUES))
		{
			//60 min
			this.startDate.add(GregorianCalendar.MINUTE,-60);
			// endDate is a new calendar read just after startDate's default, so at 14:35 the range
			// runs from 13:35 to 14:35; the 12- and 24-hour branches follow the same pattern.
			this.endDate=new GregorianCalendar();
		}
		else if (type.equals(DATE_RANGE_LAST_12_HOURS))
		{
			// 720 min
			this.startDate.add(GregorianCalendar.HOUR_OF_DAY, -12);
			this.endDate=new GregorianCalendar();
		}
		else if (type.equals(DATE_RANGE_LAST_24_HOURS))
		{
			// 1440 min
			this.startDate.add(GregorianCalendar.HOUR_OF_DAY,-24);
			this.endDate=new GregorianCalendar();
			
		}
		else if (type.equals(DATE_RANGE_LAST_7_DAYS))
		{ 
			// Goes back seven calendar days and keeps the current time of day, so Wednesday 10:00
			// starts the previous Wednesday at 10:00.
			this.startDate.add(GregorianCalendar.DAY_OF_YEAR, -7);
			this.endDate=new GregorianCalendar();
			
		}
		else if (type.equals(DATE_RANGE_LASTHOUR))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 0, 0);
			// add carries across midnight: at 00:20 the last hour runs from 23:00:00 to 23:59:59
			// of the previous day.
			this.startDate.add(GregorianCalendar.HOUR,-1);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 59, 59);
			this.endDate.add(GregorianCalendar.HOUR,-1);
		}
		
		else if (type.equals(DATE_RANGE_NEXTHOUR))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 0, 0);
			this.startDate.add(GregorianCalendar.HOUR,1);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), now.get( GregorianCalendar.HOUR_OF_DAY), 59, 59);
			this.endDate.add(GregorianCalendar.HOUR,1);
		}
		else if (type.equals(DATE_RANGE_TODAY))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 0, 0, 0);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 23, 59, 59);
		}
		else if (type.equals(DATE_RANGE_YESTERDAY))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 0, 0, 0);
			// Shifts today's midnight-to-23:59:59 bounds back 24 hours. Adding through the
			// calendar rolls month and year, so on March 1 the range covers the last day of
			// February.
			this.startDate.add(GregorianCalendar.HOUR,-24);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 23, 59, 59);
			this.endDate.add(GregorianCalendar.HOUR,-24);
		}
		else if (type.equals(DATE_RANGE_TOMORROW))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get(  GregorianCalendar.DATE), 0, 0, 0);
			this.startDate.add(GregorianCalendar.HOUR,24);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 23, 59, 59);
			this.endDate.add(GregorianCalendar.HOUR,24);
		}
		else if (type.equals(DATE_RANGE_THISWEEK) || type.equals(DATE_RANGE_LASTWEEK) 
				|| type.equals(DATE_RANGE_NEXTWEEK) || type.equals(DATE_RANGE_NEXT_2_WEEKS))
		{
			GregorianCalendar weekStart=new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), now.get( GregorianCalendar.DATE), 0, 0, 0);
			this.startDate=weekStart;
			// weekStart and startDate are the same object. It moves back to the locale's first day
			// of the week: with Sunday as the first day (1) and today Wednesday (4), it adds 1-4 =
			// -3 days.
			startDate.add(GregorianCalendar.DAY_OF_WEEK,weekStart.getFirstDayOfWeek()-weekStart.get(GregorianCalendar.DAY_OF_WEEK));
			// Cloned so that the end adjustments below do not also move startDate; the end falls
			// six days later at 23:59:59.
			endDate=(Calendar)startDate.clone();
			endDate.add(GregorianCalendar.DAY_OF_YEAR,6);
			endDate.set(GregorianCalendar.HOUR_OF_DAY,23);
			endDate.set(GregorianCalendar.MINUTE,59);
			endDate.set(GregorianCalendar.SECOND,59);
			
			if (type.equals(DATE_RANGE_LASTWEEK))
			{
				startDate.add(GregorianCalendar.WEEK_OF_YEAR, -1);
				endDate.add(GregorianCalendar.WEEK_OF_YEAR, -1);
			}
			else if (type.equals(DATE_RANGE_NEXTWEEK))
			{
				startDate.add(GregorianCalendar.WEEK_OF_YEAR,1);
				endDate.add(GregorianCalendar.WEEK_OF_YEAR,1);
			}
			else if (type.equals(DATE_RANGE_NEXT_2_WEEKS))
			{
				startDate.add(GregorianCalendar.WEEK_OF_YEAR,1);
				// The start moves one week and the end two, so the range spans next week and the
				// week after. A current week of Sun 5 to Sat 11 becomes Sun 12 to Sat 25.
				endDate.add(GregorianCalendar.WEEK_OF_YEAR,2);
			}
		}
		else if (type.equals(DATE_RANGE_THISMONTH) || type.equals(DATE_RANGE_LASTMONTH) || type.equals(DATE_RANGE_NEXTMONTH))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), 1, 0, 0, 0);
			// Day 0 of the next month normalizes to the last day of this month. In March (month 2)
			// this asks for day 0 of April and gets March 31. In December, month 12 rolls into the
			// next year and day 0 lands back on December 31.
			this.endDate=new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH) + 1, 0, 23, 59, 59);
			if (type.equals(DATE_RANGE_LASTMONTH))
			{
				// In January, month -1 normalizes to December of the previous year, and day 0 of
				// month 0 on the next line becomes December 31.
				this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH)-1 , 1, 0, 0, 0);
				this.endDate=new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH), 0, 23, 59, 59);
			}
			else if (type.equals(DATE_RANGE_NEXTMONTH))
			{
				this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH)+1 , 1, 0, 0, 0);
				this.endDate=new GregorianCalendar(now.get( GregorianCalendar.YEAR), now.get( GregorianCalendar.MONTH)+2, 0, 23, 59, 59);
			}
		}
		else if (type.equals(DATE_RANGE_THISQUARTER) || type.equals(DATE_RANGE_LASTQUARTER) || type.equals(DATE_RANGE_NEXTQUARTER))
		{
			// Months are zero-based, so August (7) gives 7/3+1 = 3.
			int quarter=(now.get( GregorianCalendar.MONTH) / 3) + 1;
			this.startDate=getStartOfQuarter(now.get( GregorianCalendar.YEAR), quarter);
			this.endDate=getEndOfQuarter(now.get( GregorianCalendar.YEAR), quarter);
			if (type.equals(DATE_RANGE_LASTQUARTER))
			{
				// quarter-1 may be 0 here and quarter+1 may be 5 below; the helpers turn these
				// into the last or first quarter of the adjacent year.
				this.startDate=getStartOfQuarter(now.get( GregorianCalendar.YEAR), quarter-1);
				this.endDate=getEndOfQuarter(now.get( GregorianCalendar.YEAR), quarter-1);
			}
			else if (type.equals(DATE_RANGE_NEXTQUARTER))
			{
				this.startDate=getStartOfQuarter(now.get( GregorianCalendar.YEAR), quarter+1);
				this.endDate=getEndOfQuarter(now.get( GregorianCalendar.YEAR), quarter+1);
			}
		}
		else if (type.equals(DATE_RANGE_THISYEAR) || type.equals(DATE_RANGE_LASTYEAR) || type.equals(DATE_RANGE_NEXTYEAR))
		{
			this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), 0, 1, 0, 0, 0);
			this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR), 11, 31, 23, 59, 59);
			if (type.equals(DATE_RANGE_LASTYEAR))
			{
				this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR)-1, 0, 1, 0, 0, 0);
				this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR)-1, 11, 31, 23, 59, 59);
			}
			else if (type.equals(DATE_RANGE_NEXTYEAR))
			{
				this.startDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR)+1, 0, 1, 0, 0, 0);
				this.endDate = new GregorianCalendar(now.get( GregorianCalendar.YEAR)+1, 11, 31, 23, 59, 59);
			}
		}
		else if (customDateRanges.containsKey(type)) 
		{
			// The registered function is handed this partly built range, whose bounds still
			// default to now; dateRangeType is assigned only after it returns.
			customDateRanges.get(type).execute(this);
		}
		else
		{
			// Unknown names throw, so dateRangeType is set only for names that matched.
			throw new RuntimeException("Invalid date range type" + type);
		}
		dateRangeType = type;
	}
	
	public static Calendar getEndOfQuarter(int year, int quarter)
	{
		// Any quarter at or below zero becomes quarter 4 of the previous year, and any above four
		// becomes quarter 1 of the next year.
		if (quarter <= 0)
		{
			quarter=4;
			year--;
		}
		if (quarter > 4)
		{
			quarter=1;
			year++;
		}
		
		if (quarter == 1)
		{
			// Reads March's day count from the calendar; the other quarters end on the fixed dates
			// June 30, September 30 and December 31, all at 23:59:59.
			GregorianCalendar march=new GregorianCalendar(year, 2, 1);
			return new GregorianCalendar(year, 2, march.getActualMaximum( GregorianCalendar.DATE),23,59,59);
		}
		else if (quarter == 2)
			return new GregorianCalendar(year, 5, 30, 23, 59, 59);
		else if (quarter == 3)
			return new GregorianCalendar(year, 8, 30, 23, 59, 59);
		else
			return new GregorianCalendar(year, 11, 31, 23, 59, 59);
	}
	
	/**
	 * Returns midnight on the first day of the quarter's first month (zero-based months 0, 3, 6 or
	 * 9), after the same wrapping of out-of-range quarters as getEndOfQuarter.
	 */
	public static Calendar getStartOfQuarter(int year, int quarter)
	{

		if (quarter <= 0)
		{
			quarter=4;
			year--;
		}
		if (quarter > 4)
		{
			quarter=1;
			year++;
		}
		
		if (quarter == 1)
			return new GregorianCalendar( year, 0, 1, 0, 0, 0);
		else if (quarter == 2)
			return new GregorianCalendar(year, 3, 1, 0, 0, 0);
		else if (quarter == 3)
			return new GregorianCalendar(year, 6, 1, 0, 0, 0);
		else
			return new GregorianCalendar(year, 9, 1, 0, 0, 0);
	}
	
	/**
	 * register your custom date range.
	 * @param key the name of the date range
	 * @param range the function to execute. make sure you set the startDate and endDate in the dateRange object.
	 */
	public static void registerDateRange(String key, Function range)
	{
		// A later registration under the same key replaces the earlier function, and it applies to
		// every DateRange built afterwards.
		customDateRanges.put(key, range);
	}
	
	
}
