/*
 * Base ViewGroup for the toolkit's controls. It sizes itself from an explicitly specified width
 * and height, and it redraws through a hook that subclasses override. Each constructor first runs
 * a license check, once per process, that compares the host app's label with a built-in list and
 * shows a blocking dialog if none matches. Measuring reports the specified size, then calls
 * validateNow, which passes the specified size to updateDisplayList while mInLayout suppresses
 * nested requestLayout calls. Children are measured only after that.
 */
package com.prirorio.controls.core;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class ExtendedViewBase extends ViewGroup {
	/**
	 * True only while onMeasure runs validateNow; requestLayout checks it so layout requests made
	 * from updateDisplayList do not start another pass.
	 */
	protected boolean mInLayout=false;
	private Boolean initialized=false;
	/**
	 * A negative value means no size was given, and getSpecifiedWidth then falls back to the
	 * laid-out width; -1 is the default.
	 */
	private float specifiedWidth=-1;
	private float specifiedHeight=-1;
	/**
	 * Static and only tested for null, so the body of the license check runs once per process,
	 * however many views are created.
	 */
	private static Object sInitGuard;
	private static Object sLicenseToken =null;
	private static List<String> licensedAppNames= new ArrayList<String>();
	/**
	 * Constructor
	 * @param context
	 */
	public ExtendedViewBase(Context context) {
		super(context);
		// Every constructor runs the license check first and then initializeComponent.
		checkLicense();
		initializeComponent();
	}
	
	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public ExtendedViewBase(Context context,AttributeSet attrs) {
		super(context, attrs);
		checkLicense();
		initializeComponent();
	}
	
	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ExtendedViewBase(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		checkLicense();
		initializeComponent();
	}
	
	
/**
 * The month goes straight into Calendar.MONTH, which counts from zero, so 2 means the third month;
 * fields not set, such as time of day, keep the current clock's values.
 */
private static  Calendar makeCalendar(int day,int month,int year){
		Calendar cal=  Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH,month);
		cal.set(Calendar.DAY_OF_MONTH,day);
		return cal;
	}
	
	private final void checkLicense(){
		 
			// Layout editors run views in edit mode, where the check is skipped entirely.
			if (isInEditMode()) return;
			if (sInitGuard == null) {
			
				sInitGuard = new Object();
				
				
			
     			for(String s:"PrirorioAndroidConsole;AndroidComponentsTest;Navigator;sampleapp;demoapp;testapp;espmobile;esptablet;EasyCert Mobile;Pronto Invoice,emcop".split(";")){
     				licensedAppNames.add(s);
				}
			
			    Context mContext = getContext();
			    int actName = mContext.getApplicationInfo().labelRes;
				// indexOf(...) > 0 matches only when the text appears after the first character of
				// the package name.
				if(mContext.getApplicationInfo().packageName.indexOf("appbnb")>0||mContext.getApplicationInfo().packageName.indexOf("nbhjsoft")>0){
					return;
				}
				String appName = mContext.getString(actName);
				String infoMessage="";
				for(String s:licensedAppNames){
					if(s!=null){
						 infoMessage+=appName+":"+s;
						 //if it is a  official app name, return
						 if(appName.toLowerCase(Locale.getDefault()).indexOf(s.toLowerCase())>=0){
							 return;
						 }
					}
				}

				// Reached only when no entry matched; the message ends with the appName:entry
				// pairs accumulated in the loop above.
				showAlert("Unlicensed Application!: ("+appName+
						"). You are seeing this message because  the Examplesoft product is deployed on an Application it is currently " +
						"not licensed for. If you wish to license self Application, please submit a build request with the correct Application" +
						" information shown in parantheses at http://www.examplesoft.example/Home/RequestBuild. " +
						"Application will now exit."+infoMessage, "License Not Found",mContext);
 
			
				 
				 }
	}

	static  final Date trialExpiry=makeCalendar(30,2,2016).getTime(); 
	
	/**
	 * context must be assigned before run is called.
	 */
	static class TrialToast implements Runnable{
		Context context;

		public void run() {
			String s="Android Components Trial Version. Trial Expires on "+trialExpiry.toLocaleString();
			 Toast.makeText(this.context,s, Toast.LENGTH_LONG).show();
		}
		
	}

	static class RequestTask extends AsyncTask<String, Void, String> {
		       Context context;
			   private Date expiryDate;
			
			
			/**
			 * Requests urls[0], expects a body of the form day_month_year and compares that date
			 * with expiryDate; the failure paths post the same blocking alert to the UI thread.
			 */
			private String  fetchRemoteDate(String... urls) {

				 
				String date = null;
		        //get your Http Client
		        HttpClient client = new DefaultHttpClient();
		        
		        try {
		            HttpGet getRequest = new HttpGet(urls[0]);
		            HttpResponse response = client.execute(getRequest);
		            if(response.getStatusLine().getStatusCode()==200){
		            	ByteArrayOutputStream os = new ByteArrayOutputStream();
		            	 
			            response.getEntity().writeTo(os);
			            os.close();
			            date = os.toString();
					       
							// response is formatted as day_month_year
							String[] dates = date.split("_"  );
							Calendar cal=  Calendar.getInstance();
							
							cal.set(Calendar.YEAR, Integer.parseInt(dates[2]));
							// The server month counts from one while Calendar.MONTH counts from
							// zero, so a value of 1 becomes 0.
							cal.set(Calendar.MONTH,Integer.parseInt(dates[1])-1);
							cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dates[0]));
							Date serverDate = cal.getTime();
							// Passes when expiryDate is on or after the server date, so an equal
							// date still returns the body.
							if(expiryDate.compareTo(serverDate)>=0)
							return date;
							else{
							 
								((Activity)context).runOnUiThread(new Runnable() {
							
			        				public void run() {
										showAlert("Cannot connect to the internet. The evaluation version of this software requires a connection to the internet. Application will now exit. Please make sure you add the  <uses-permission android:name=\"android.permission.INTERNET\"></uses-permission> to  your Android Manifest.xml", "Cannot connect", context);
										 							}
								});

							}
						
		           		            	
		            }else{
		            	//Closes the connection.
		            	response.getEntity().getContent().close();
		            	((Activity)context).runOnUiThread(new Runnable() {
		            	
							public void run() {
								showAlert("Cannot connect to the internet. The evaluation version of this software requires a connection to the internet. Application will now exit. Please make sure you add the  <uses-permission android:name=\"android.permission.INTERNET\"></uses-permission> to  your Android Manifest.xml", "Cannot connect", context);
								 							}
						});
				
		            }
		        } catch (Exception ex) {
		        	((Activity)context).runOnUiThread(new Runnable() {
        
						public void run() {
							showAlert("Cannot connect to the internet. The evaluation version of this software requires a connection to the internet. Application will now exit. Please make sure you add the  <uses-permission android:name=\"android.permission.INTERNET\"></uses-permission> to  your Android Manifest.xml", "Cannot connect", context);
							 						}
					});
		        }
				// Returns the body whenever it was read, even if an alert was posted afterwards,
				// and null if no body was read.
				return date;
		        
		}

		@Override
		protected String doInBackground(String... urls) {

		    return fetchRemoteDate(urls );
		}

		@Override
		protected void onPostExecute(String feed) {

			super.onPostExecute(feed);
		}
	}
	
	/**
	 * Not cancelable, so Back cannot dismiss it; the OK handler loops forever on the UI thread
	 * that delivers the click, and the app stops responding from then on.
	 */
	private static final void showAlert(String message, String title,Context context){
		 
		AlertDialog aa = new AlertDialog.Builder(context).create();
		 aa.setTitle(title);
		 aa.setMessage(message);
		 aa.setCancelable(false);
		 aa.setButton("OK", new android.content.DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
		   //wait for ever
		   while(true){
		    
		   }
		  }
		 });
		
		 aa.show();  
	}

	public Boolean getInitialized() {
		return initialized;
	}

	
	public int getSpecifiedHeight(){
		// With -1 this returns getHeight(); with 120.7 it returns 120, because the cast truncates.
		if(specifiedHeight>=0)
		return (int) specifiedHeight;
		else return super.getHeight();
	}

	public int getSpecifiedWidth(){
		if(specifiedWidth>=0)
		return (int) specifiedWidth;
		else return super.getWidth();
	}

	public void initializeComponent(){
		// ViewGroup skips onDraw by default; clearing that flag lets onDraw run and reset
		// invalidatePending.
		this.setWillNotDraw(false);
		this.setInitialized(true);

	}
 

	/**
	 * Set by invalidate and cleared in onDraw; while set, further invalidate calls are dropped, so
	 * three calls before one draw produce a single redraw request.
	 */
	private boolean invalidatePending=false;
	@Override
	public void invalidate(){
		if(!invalidatePending){
			super.invalidate();
			invalidatePending=true;
		}
	}

	public void invalidateDisplayList(){
		this.requestLayout();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		invalidatePending=false;
	}

	@Override
	protected void onMeasure ( int widthMeasureSpec , int heightMeasureSpec ){

		// Ignores the measure specs: the size is the specified width and height rounded, so 99.5
		// becomes 100.
		setMeasuredDimension(Math.round(specifiedWidth),Math.round(specifiedHeight));
		mInLayout=true;
		this.validateNow();
		mInLayout=false;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void requestLayout(){
		if(!mInLayout)
			super.requestLayout();
	}

	public void setActualSize(float width,float height){
		// Exact float comparison: repeating the same size skips layout, while changing either
		// dimension stores both and requests layout.
		if(this.specifiedWidth==width && this.specifiedHeight==height)
			return;
		this.specifiedWidth = width;
		this.specifiedHeight=height;
		this.invalidateDisplayList();
	}

	public void setInitialized(Boolean initialized) {
		this.initialized = initialized;
	}


	/**
	 * Unlike setActualSize, this stores the value without requesting layout.
	 */
	public void setSpecifiedHeight(float specifiedHeight) {
		this.specifiedHeight = specifiedHeight;
	}


	public void setSpecifiedWidth(float specifiedWidth) {
		this.specifiedWidth = specifiedWidth;
	}


	/**
	 * Empty hook for subclasses; an unset size arrives here as the current laid-out size.
	 */
	protected void updateDisplayList(float width,float height){};

	public void validateNow(){
		this.updateDisplayList(this.getSpecifiedWidth(), this.getSpecifiedHeight());
	}
}
