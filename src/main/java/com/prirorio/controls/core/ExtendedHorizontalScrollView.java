/*
 * Horizontal scroll view that hosts one ExtendedScrollViewContainer and routes child management to
 * it. It stores explicit size and position values, which getLayoutParams writes into the parent's
 * layout params. Setting a size or position requests layout only when the value changes. onMeasure
 * then runs validateNow, which passes the specified size to updateDisplayList while requestLayout
 * is suppressed. Touch down, touch up, click and each scroll change are dispatched as events
 * through an internal EventDispatcher. After the finger lifts, a task polls the scroll offset
 * every 100 ms until it stops moving, then dispatches a THUMB_POSITION scroll event.
 */
package com.prirorio.controls.core;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.prirorio.utils.UIUtils;

public class ExtendedHorizontalScrollView extends HorizontalScrollView implements IExtendedView  {

	private String verticalScrollPolicy = "auto";
	private float verticalScrollPosition = 0;
	private float maxVerticalScrollPosition = 1000;
	private float horizontalScrollPosition = 0;
	private float maxHorizontalScrollPosition = 1000;
	private String horizontalScrollPolicy = "auto";
	@Override
	public Point globalToLocal(Point globalPt) {
		// Maps a point from the space of the first child of the view found under
		// android.R.id.content into this view's space; localToGlobal does the reverse.
		return UIUtils.convertPointToView(globalPt, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), this);
		
	}
	/**
	 * True only while onMeasure runs validateNow, so requestLayout calls made during that pass are
	 * dropped.
	 */
	boolean measuring = false;
	protected IExtendedView container;
	protected EventDispatcher dispatcher = new EventDispatcher();
	/**
	 * A value of -1 marks a size or position as unset. getLayoutParams then leaves the parent's
	 * value alone, and getSpecifiedWidth and getSpecifiedHeight fall back to the measured size.
	 */
	private float xPosition = -1;
	private float yPosition = -1;
	private float actualWidth = -1;
	private float actualHeight = -1;
	private Boolean initialized = false;
	
	public ExtendedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeComponent();
	}

	public ExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeComponent();
	}

	public ExtendedHorizontalScrollView(Context context) {
		super(context);
		initializeComponent();
	}
	
	
	public void initializeComponent() {
		this.setWillNotDraw(false);
		this.setInitialized(true);
		// The container is created here, so every child-management method relies on a constructor
		// having run.
		initializeScrollView();
		
		setupScrollerTask();
	}
	protected void initializeScrollView() {
		container = new ExtendedScrollViewContainer(getContext());
		// addViewInLayout attaches the container without requesting a layout, and the 1000 by 1000
		// frame params give it its starting size.
		this.addViewInLayout((View) container, 0, new FrameLayout.LayoutParams(1000,1000));
	}
	@Override
	public void invalidateDisplayList() {
		this.requestLayout();
	}
	@Override
	public void layoutChildren() {	
		UIUtils.layoutChildren(this);	
	}
	public Point localToGlobal(Point localPt) {
		return UIUtils.convertPointToView(localPt, this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0)
				);		
	}
	
	@Override
	public void move(float x, float y) {
		this.setXPosition(x);
		this.setYPosition(y);

	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		this.measuring = true;
		// Runs after super.onMeasure, so the measured width and height are available as the
		// fallback in getSpecifiedWidth and getSpecifiedHeight.
		this.validateNow();
		measuring = false;

	}
	
	int lastScrollX;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		//dispatch a scroll event.
		ScrollEvent se = new ScrollEvent(Event.EVENT_SCROLL);
		// Positive as scrollX grows: scrolling from 40 to 55 gives a delta of 15.
		se.delta = l - oldl;
		se.detail = ScrollEvent.THUMB_TRACK;
		se.direction = "HORIZONTAL";
		dispatchEvent(se);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With the policy set to off, the touch is neither scrolled nor reported as mouse events,
		// and returning false lets the parent handle it. Any other value, auto included, scrolls.
		if(horizontalScrollPolicy.equals("off"))return false;
		Event e = null;
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			e = new Event(Event.EVENT_MOUSE_DOWN);
			dispatchEvent(e);
		}else if(ev.getAction() == MotionEvent.ACTION_UP) {
			e = new Event(Event.EVENT_MOUSE_UP);
			dispatchEvent(e);
		}
		// The OnTouchListener set in setupScrollerTask has already run by this point and returned
		// false, so both lift detection and normal scrolling happen.
		return super.onTouchEvent(ev);
	}
	
	public Boolean owns(View child) {
		return UIUtils.owns(this, child);
		
		
	}
	
	@Override
	public boolean performClick() {
		Event e = new Event(Event.EVENT_CLICK);
		dispatchEvent(e);
		return super.performClick();
	}
	@Override
	public void removeAllViews() {
		// Children live in the container, so removal goes there and the container itself stays
		// attached.
		container.removeAllViews();		
	}
	@Override
	public void removeChild(View child) {
		container.removeChild(child);
	}
	@Override
	public void removeChildAt(int idx) {
		container.removeChildAt(idx);
	}
	@Override
	public void removeView(View child) {
		((ViewGroup) container).removeView(child);
	}
	@Override
	public void requestLayout() {
		if(!this.measuring)
			super.requestLayout();
	}

	
	@Override
	public void setActualSize(float actualWidth, float actualHeight) {
		// Uses exact float comparison, so an equal pair skips the layout request.
		if(this.actualWidth == actualWidth && this.actualHeight == actualHeight){
			return;
		}else{
			this.actualWidth = actualWidth;
			this.actualHeight = actualHeight;
			this.invalidateDisplayList();
		}	}
	public void setChildIndex(View object, int i) {		
	}
	@Override
	public void setHeight(float h) {
		if(this.actualHeight == h){
			return;
		}else{
			this.actualHeight = h;
			this.invalidateDisplayList();
		}
	}
	public void setHorizontalScrollPolicy(String horizontalScrollPolicy) {
		// Only the value off changes behaviour, in onTouchEvent.
		this.horizontalScrollPolicy = horizontalScrollPolicy;
	}
	public void setHorizontalScrollPosition(float horizontalScrollPosition) {
		// The check uses the cached value, refreshed only here and in getHorizontalScrollPosition,
		// not getScrollX. The float is truncated when scrolling, so 12.9 scrolls to 12.
		if(this.horizontalScrollPosition != horizontalScrollPosition){
			this.horizontalScrollPosition = horizontalScrollPosition;
			this.scrollTo((int)horizontalScrollPosition, 0);
		}
	}
	public void setInitialized(Boolean initialized) {
		this.initialized = initialized;		
	}
	public void setMaxHorizontalScrollPosition(float maxVerticalScrollPosition) {
		this.maxHorizontalScrollPosition = maxVerticalScrollPosition;
	}
	public void setMaxVerticalScrollPosition(float maxVerticalScrollPosition) {
		this.maxVerticalScrollPosition = maxVerticalScrollPosition;
	}

	/**
	 * Notified once scrolling has come to rest after a touch.
	 */
	public interface OnScrollStoppedHandler {
		void onScrollStopped();
	}

	ExtendedHorizontalScrollView.OnScrollStoppedHandler scrollStoppedHandler;

	/**
	 * Polling interval, in milliseconds, for detecting that scrolling has stopped.
	 */
	int scrollStopDelay = 100;

	Runnable scrollerTask;



	public void setOnScrollStoppedListener(ExtendedHorizontalScrollView.OnScrollStoppedHandler listener){

		scrollStoppedHandler = listener;

	}
	

	public void setupScrollerTask(){
		final ExtendedHorizontalScrollView self = this;
		scrollerTask = new Runnable(){ 
			   public void run(){ 
			     int newPosition = getScrollX();
			     // Example: lifting at 300 with the next poll at 340 gives -40, so 340 is stored
			     // and another poll is posted. A following poll at 340 gives 0 and reports the
			     // stop.
			     int scrollDelta = lastScrollX - newPosition;
			     if(scrollDelta == 0 ){//scrolling has stopped
			    	if(scrollStoppedHandler != null){
			    		scrollStoppedHandler.onScrollStopped();
			    	}	
			     }else{
			    	 lastScrollX = getScrollX(); 
			    	 // Reposting the same task keeps polling until two consecutive reads match,
			    	 // which covers a fling that continues after the finger lifts.
			    	 self.postDelayed(scrollerTask, scrollStopDelay );
			     }
			    } 
			};
		self.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					startScrollerTask();
				}
				// Returning false leaves the event to onTouchEvent and normal scrolling.
				return false;
			}
		});
		// The default handler is installed here, so a later setOnScrollStoppedListener call
		// replaces it and the THUMB_POSITION event is then no longer dispatched.
		this.setOnScrollStoppedListener(new OnScrollStoppedHandler(){

			@Override
			public void onScrollStopped() {
				ScrollEvent se = new ScrollEvent(Event.EVENT_SCROLL);
				se.direction = "HORIZONTAL";
				se.detail = ScrollEvent.THUMB_POSITION;
				self.dispatchEvent(se);
			}
			
		});
	}

	public void startScrollerTask(){

		// Sets the baseline for the first comparison; if the view has not moved after 100 ms, the
		// stop is reported at once.
		lastScrollX = getScrollX(); 

		postDelayed(scrollerTask, scrollStopDelay);

	}
	public void setStyle(String styleName, Object style) {
		UIUtils.setPropertyValue(this, styleName, style);		
	}

	public void setVerticalScrollPolicy(String verticalScrollPolicy) {
		 this.verticalScrollPolicy = verticalScrollPolicy;
	}

	public void setVerticalScrollPosition(float verticalScrollPosition) {
		 this.verticalScrollPosition = verticalScrollPosition;
	}
	
	@Override
	public void setVisible(Boolean visible) {
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		this.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
	}

	@Override
	public void setWidth(float w) {
		if(this.actualWidth == w){
			return;
		}else{
			this.actualWidth = w;
			this.invalidateDisplayList();
		}

	}

	
	@Override
	public void setXPosition(float xPosition) {
		if(this.xPosition == xPosition){
			return;
		}else{
			this.xPosition = xPosition;
			this.invalidateDisplayList();
		}

	}
	@Override
	public void setYPosition(float yPosition) {
		if(this.yPosition == yPosition){
			return;
		}else{
			this.yPosition = yPosition;
			this.invalidateDisplayList();
		}

	}
	protected void updateDisplayList(float unscaledWidth, float unscaledHeight){
		//nothing by default
	}
	
	public String getHorizontalScrollPolicy() {
		return horizontalScrollPolicy;
	}
	public float getHorizontalScrollPosition() {
		// Refreshed from the live offset on each read, which also updates the value that
		// setHorizontalScrollPosition compares against.
		this.horizontalScrollPosition = this.getScrollX();
		return horizontalScrollPosition;
	}
	public Boolean getInitialized() {
		return initialized;
	}
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams lp =super.getLayoutParams();
		// AbsoluteLayout params receive size and position, FrameLayout params only size, and any
		// other type is returned untouched. Values are rounded, so 99.5 becomes 100.
		if(lp instanceof AbsoluteLayout.LayoutParams){
			AbsoluteLayout.LayoutParams albp = ((AbsoluteLayout.LayoutParams)lp);
			if(actualHeight >=0 )albp.height=Math.round(actualHeight);
			if(actualWidth >=0 )albp.width=Math.round(actualWidth);
			if(xPosition >=0 )albp.x=Math.round(xPosition);
			if(yPosition >=0 )albp.y=Math.round(yPosition);
			return albp;
		}else if (lp instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams albp = ((FrameLayout.LayoutParams)lp);
			if(actualHeight >=0 )albp.height=Math.round(actualHeight);
			if(actualWidth >=0 )albp.width=Math.round(actualWidth);
			lp =albp;
		}
		return lp;
	}
	public float getMaxHorizontalScrollPosition() {
		return maxHorizontalScrollPosition;
	}
	public float getMaxVerticalScrollPosition() {
		return maxVerticalScrollPosition;
	}
	@Override
	public int getNumChildren() {
		// Counts the container's children, not this view's single direct child.
		return container.getChildCount();
	}
	@Override
	public int getSpecifiedHeight() {
		// The cast truncates, so 120.7 gives 120, while getLayoutParams rounds the same value to
		// 121.
		return actualHeight >= 0 ? (int) actualHeight: super.getHeight();
	}
	@Override
	public int getSpecifiedWidth() {
		return actualWidth >= 0 ? (int) actualWidth : super.getWidth();
	}
	public Object getStyle(String styleName) {
		return UIUtils.getPropertyValue(this, styleName);
	}
	public String getVerticalScrollPolicy() {
		return verticalScrollPolicy;
	}
	public float getVerticalScrollPosition() {
		this.verticalScrollPosition = this.getScrollY();
		 return verticalScrollPosition;
	}
	@Override
	public Boolean getVisible() {
		return this.getVisibility() == View.VISIBLE;
	}
	@Override
	public float getXPosition() {
		return xPosition;
	}
	@Override
	public float getYPosition() {
		return yPosition;
	}
	@Override
	public void validateNow() {
		// Subclasses override updateDisplayList; the default does nothing.
		this.updateDisplayList(getSpecifiedWidth(), getSpecifiedHeight());
	}
	@Override
	public void addEventListener(String type, EventCallback callback) {
		// Listeners are stored in the inner dispatcher and invoked by reflection by method name,
		// so the named method must be public on its target.
		dispatcher.addEventListener(type, callback);
	}
	@Override
	public EventCallback removeEventListener(String type,
			EventCallback callback) {
		return dispatcher.removeEventListener(type, callback);
	}
	@Override
	public boolean dispatchEvent(Event event) {
		if(event.target == null){
			event.target = this;
		}
		// The inner dispatcher sets currentTarget to itself when it is null, so listeners see this
		// view as target but the dispatcher as currentTarget. The result is that dispatcher's
		// return value, which is false.
		return dispatcher.dispatchEvent(event);
	}

	public View getContainerChild(int index){
		return container.getChildAt(index);
	}
	
	@Override
	public void addChild(View view) {
		// Added views go into the container, so they scroll with it and count in getNumChildren.
		container.addChild(view);	
	}	
	
	
}
