package com.prirorio.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.utils.UIUtils;

public class ExtendedImageView extends ImageView implements IExtendedView{
	public void layoutChildren(){};
	public void addChild(View v){};
	public void removeAllViews(){};
	public void removeChild(View v){};
	public void removeChildAt(int v){};
	public View getChildAt(int index){return null;};
	  public int getNumChildren(){return 0;};
	 public int  getChildCount(){return 0;};
	public void validateNow(){};
	
	boolean measuring = false;
	
    private float xPosition = -1;
    private float yPosition = -1;

    private float width = -1;
    private float height = -1;


	public ExtendedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		intializeComponent();
	}
	public ExtendedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		intializeComponent();
	}
	public ExtendedImageView(Context context) {
		super(context);
		intializeComponent();
	}

    
	/**
	 * Indicates whether this component is visible.
	 * @return boolean
	 */
	public Boolean getVisible(){
		return this.getVisibility() == View.VISIBLE;
	}
	/**
	 * The specified width of the view, or its actual width if none was specified.
	 * @return int
	 */
	public int getSpecifiedWidth(){
		// A negative width means none was specified, so the laid-out width is used; the default is
		// -1.
		if(width>=0) return (int) width;
		return super.getWidth();
	}
	/**
	 * The specified height of the view, or its actual height if none was specified.
	 * @return int
	 */
	public int getSpecifiedHeight(){
		if(height>=0) return (int) height;
		return super.getHeight();
	}
	
	/**
	 * When overridden, performs the initialization of the child components for a component. Does nothing by default.
	 */
	protected void intializeComponent(){
		
	}
	
	/**
	 * Invalidates the previous dimensions and position of this component. The next time the component is drawn, its dimensions and position will be updated. 
	 */
	public void invalidateDisplayList(){
		this.requestLayout();
	}
	
	/**
	 * 	Move this component to a different position.
	 * @param x
	 * @param y
	 */
	public void move(float x, float y){
		this.setXPosition(x);
		this.setYPosition(y);
	}
	
	/**
	 * Attach an event callback to the named event.
	 * @param eventName
	 * @param callback
	 */
	public void addEventListener(String eventName, EventCallback callback){
		this.dispatcher.addEventListener(eventName, callback);
	}
	public EventCallback removeEventListener(String eventName, EventCallback callback){
		return this.dispatcher.removeEventListener(eventName, callback);
	}

	/**
	 * Dispatches an event into the event flow. If the event has no target, this component becomes the target. 
	 * @param event
	 * @return
	 */
	public boolean dispatchEvent(Event event){
		// An event with no target gets this view as its target before dispatch; a target already
		// set is kept.
		if(event.target==null)event.target = this;
		return this.dispatcher.dispatchEvent(event);
	}
	
	/**
	 * Ignores layout requests made while validateNow runs during measuring.
	 */
	@Override
	public void requestLayout() {
		// Layout requests are dropped while onMeasure runs validateNow, so changes made during
		// measuring cannot start another layout pass.
		if(!measuring)super.requestLayout();
	}
	/**
	 * This is a core method in the component life cycle.  This is the main entry point to measure the component.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The flag is raised only after the base measure is done and is cleared afterwards. If
		// validateNow throws, the flag stays set and later requestLayout calls are lost.
		measuring = true;
		validateNow();
		measuring = false;
	}

	/**
	 * Positions the origin of the component in the parent. The default values are -1, -1 (not set). 
	 */
	public float getXPosition() {
		return xPosition;
	}
	public void setXPosition(float position) {
		// Setting the same value again returns early and requests no relayout. Each setter here
		// follows this rule.
		if(this.xPosition==position) return;
		this.xPosition = position;
		invalidateDisplayList();
	}
	
	public float getYPosition() {
		return yPosition;
	}
	public void setYPosition(float position) {
		if(this.yPosition==position) return;
		this.yPosition = position;
		invalidateDisplayList();
	}
	
	/**
	 * Sets the height of this component.
	 */
	public void setHeight(float value) {
		if(this.height==value) return;
		this.height = value;
		invalidateDisplayList();
	}
	/**
	 * Sets the width of this component.
	 */
	public void setWidth(float value) {
		if(this.width==value) return;
		this.width = value;
		invalidateDisplayList();
	}
	
	
	/**
	 * Allows you to turn on the visiblity of a component while retaining its layout 
	 */
	public void setVisible(Boolean visible){
		// Hiding uses INVISIBLE, not GONE, so the view keeps its space in the layout.
		this.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * Sets the actual width and height of this component.
	 * @param width
	 * @param height
	 */
	public void setActualSize(float width, float height){
		if(this.width==width && this.height==height)return;
		this.width = width;
		this.height = height;
		invalidateDisplayList();
	}
	/**
	 * Returns the value of a custom style for this component. 
	 * @param propertyName
	 * @return object
	 */
	public Object getStyle(String propertyName){
		return UIUtils.getPropertyValue(this,propertyName);
	}
	
	/**
	 * 
	 * Sets the value of a custom style for this component. 
	 * @param propertyName
	 * @param value
	 */
	public void setStyle(String propertyName, Object value){
		UIUtils.setPropertyValue(this, propertyName,value);
	}
	
	
	public Point globalToLocal(Point point){
		// Global coordinates are taken relative to the first child of the content view found from
		// this view. If this view has no such ancestor, the lookup fails.
		return UIUtils.convertPointToView(point,((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), this);
	}
	public Point localToGlobal(Point point){
		return UIUtils.convertPointToView(point,this, ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0));
	}
	
	/**
	 * Dispatches mouse down and click events on touch down, and a mouse up event on touch up.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// A click is sent on touch down, right after mouse down and before any mouse up. A long
		// press or a drag still counts as a click.
		if(e.getAction()==MotionEvent.ACTION_DOWN){

			Event mouseDownEvent = new Event(Event.EVENT_MOUSE_DOWN);
			mouseDownEvent.localX=e.getX();
			mouseDownEvent.localY=e.getY();

			dispatchEvent(mouseDownEvent);
			
			Event clickEvent = new Event(Event.EVENT_CLICK);
			clickEvent.localX=e.getX();
			clickEvent.localY=e.getY();

			dispatchEvent(clickEvent);
		}else if(e.getAction()==MotionEvent.ACTION_UP){
			Event mouseUpEvent = new Event(Event.EVENT_MOUSE_UP);
			mouseUpEvent.localX=e.getX();
			mouseUpEvent.localY=e.getY();


			dispatchEvent(mouseUpEvent);
		}
		return super.onTouchEvent(e);
		
	}
    /**
     * The xy, width and height attributes of this element are applied as properties on the layoutParams
     * of the specified type.
     * for Absolute Layout it will return AbsoluteLayout.LayoutParams
     * for Frame Layout it will return FrameLayout.LayoutParams
     * for any other layout, it will return the layoutparams unchanged.
     */
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams lp = super.getLayoutParams();
		// Only values of 0 or more are copied into the layout params; -1 keeps the value already
		// in the params. Values are rounded to whole pixels.
		if(lp instanceof AbsoluteLayout.LayoutParams){
			AbsoluteLayout.LayoutParams alp = (android.widget.AbsoluteLayout.LayoutParams) lp;
			if(height>=0)alp.height=Math.round(height);
			if(width>=0)alp.width=Math.round(width);
			if(xPosition>=0)alp.x = Math.round(xPosition);
			if(yPosition>=0)alp.y = Math.round(yPosition);
			return alp;
		}else if(lp instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) lp;
			lp = flp;
			if(height>=0)  flp.height=Math.round(height);
			if(width>=0) flp.width=Math.round(width); 
		} 
		return lp; 
	}
	
	protected EventDispatcher dispatcher = new EventDispatcher();
}
