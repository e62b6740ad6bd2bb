/*
 * Wraps a TextView so it raises its own Event objects through a private EventDispatcher, turning
 * touch presses and releases into mouse-down, click and mouse-up events and, if enabled, following
 * each change event with a debounced delayed-change event. Size and position are kept as float
 * overrides, where a negative value means unset, and these are copied into the parent's layout
 * params whenever they are read. Geometry setters request a layout only when a value really
 * changes, and such requests are dropped while onMeasure runs. Every filter property is passed on
 * to one FilterControlImpl that is created on first use, and the container methods hold no
 * children.
 */
package com.prirorio.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.ExtendedTimerTask;
import com.prirorio.controls.interfaces.IDelayedChange;
import com.prirorio.controls.interfaces.filters.ITextFilterControl;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.grids.filters.FilterControlImpl;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.utils.UIUtils;

import java.util.Timer;

public class ExtendedTextView extends TextView implements IDelayedChange, ITextFilterControl {

	/**
	 * Holds the pending debounce timer, or null when no delayed change is scheduled; it is
	 * replaced on each change so only the latest one fires.
	 */
	Timer delayTimer;

	/**
	 * True only while onMeasure calls validateNow, so any requestLayout made during that call is
	 * ignored instead of asking for another layout pass.
	 */
	boolean measuring=false;

	/**
	 * Position and size overrides; any negative value means unset, so getLayoutParams keeps the
	 * parent's value and getSpecifiedWidth/Height fall back to the measured size.
	 */
	private float xPosition = -1;

	private float yPosition = -1;

	private float specifiedWidth = -1;


	private float specifiedHeight = -1;

	protected EventDispatcher dispatcher = new EventDispatcher();
    /**
     * Quiet time in milliseconds that must pass after the last change before the delayed-change
     * event fires.
     */
    public int delayDuration = 500;
    /**
     * When false, change events reach listeners with no delayed counterpart.
     */
    public boolean enableDelayChange = false;

	protected void intializeComponent(){}

	@Override
	public void validateNow() {

	}

	@Override
	public void addChild(View component) {


	}

	@Override
	public int getNumChildren() {
		return 0;
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public View getChildAt(int index) {
		return null;
	}

	@Override
	public void layoutChildren() {


	}

	@Override
	public void removeChildAt(int index) {

	}

	@Override
	public void removeChild(View component) {

	}

	@Override
	public void removeAllViews() {

	}


	@Override
	public boolean dispatchEvent(Event evt) {
		// An event without a target is given this view as its target before listeners see it.
		if(evt.target==null){
			evt.target=this;
		}
        // Each change cancels any pending timer and starts a new one, so with 500 ms and changes
        // at 0, 200 and 400 ms only one delayed-change fires, at about 900 ms; the change event
        // itself still goes to listeners at once below.
        if(enableDelayChange && evt.type.equals(Event.EVENT_CHANGE)){
            if(delayTimer!=null){
                delayTimer.cancel();
                delayTimer.purge();
                delayTimer = null;
            }
            if(delayTimer == null){
                delayTimer = new Timer();
                delayTimer.schedule(new ExtendedTimerTask(this){
                    @Override
                    public void run() {
                        // The parameter is the view handed to the task's constructor.
                        final ExtendedTextView tv = (ExtendedTextView) parameter;
                        // The listeners (a filter rebuilds the grid) touch views, so the delayed
                        // event is dispatched on the UI thread.
                        tv.post(new Runnable() {
                            @Override
                            public void run() {
                                tv.dispatchEvent(new Event(Event.EVENT_DELAYED_CHANGE));
                            }
                        });
                        // The task runs on the timer's own thread; clearing the field afterwards
                        // marks that no delayed change is pending.
                        tv.delayTimer.cancel();
                        tv.delayTimer.purge();
                        tv.delayTimer = null;
                    }
                }, delayDuration);
            }
        }
		return dispatcher.dispatchEvent(evt);
	}
	@Override
	public void addEventListener(String type, EventCallback listener) {
		dispatcher.addEventListener(type, listener);

	}

	@Override
	public EventCallback removeEventListener(String type,
			EventCallback listener) {

		return dispatcher.removeEventListener(type, listener);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Set around validateNow so layout requests it causes are swallowed by requestLayout
		// below.
		measuring=true;
		this.validateNow();
		measuring=false;
	}
	public ExtendedTextView(Context context) {
		super(context);
		this.intializeComponent();
	}
	public ExtendedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.intializeComponent();
	}
	public ExtendedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.intializeComponent();
	}

	@Override
	public void requestLayout() {
		// Ignored while measuring, so work done in validateNow cannot set off a new layout request
		// from inside the measure pass.
		if(!measuring)
			super.requestLayout();
	}
	public Boolean owns(View view){
		return UIUtils.owns(this, view);
	}
	public Point localToGlobal(Point pt){
		// Maps the point from this view's coordinates into those of the first child of the content
		// frame, through UIUtils.
		return UIUtils.convertPointToView(pt, this, ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0));
	}
	@Override
	public Point globalToLocal(Point pt){
		return UIUtils.convertPointToView(pt, ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0), this);
	}
	@Override
	public ViewGroup.LayoutParams getLayoutParams() {
		// Overrides are written into the params object on every read and rounded, so a
		// specifiedWidth of 120.6 becomes width 121; AbsoluteLayout params also get x and y,
		// FrameLayout params only size, and other kinds are returned unchanged.
		ViewGroup.LayoutParams styles =super.getLayoutParams();
		if(styles instanceof AbsoluteLayout.LayoutParams){
			AbsoluteLayout.LayoutParams abp = (AbsoluteLayout.LayoutParams)styles;
			if(this.specifiedHeight>=0){
				abp.height=Math.round(this.specifiedHeight);
			}
			if(this.specifiedWidth>=0){
				abp.width=Math.round(this.specifiedWidth);
			}
			if(this.xPosition>=0){
				abp.x=Math.round(this.xPosition);
			}
			if(this.yPosition>=0){
				abp.y=Math.round(this.yPosition);
			}
			return abp;
		}else if(styles instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams)styles;
			styles = fp;
			if(this.specifiedHeight>=0){
				fp.height=Math.round(this.specifiedHeight);
			}
			if(this.specifiedWidth>=0){
				fp.width=Math.round(this.specifiedWidth);
			}
		}
		return styles;
	}
	public Object getStyle(String name) {
		return UIUtils.getPropertyValue(this, name);
	}
	/**
	 * Sets the value of a style
	 *
	 * @param name  Name of the style property.
	 * @param value New value for the style.
	 */
	@Override
	public void setStyle(String name, Object value) {
		UIUtils.setPropertyValue(this, name, value);
	}
	@Override
	public int getSpecifiedHeight() {
		// The cast truncates, unlike the rounding in getLayoutParams: 120.6 reports 120 here.
		return specifiedHeight>=0?(int)specifiedHeight:super.getHeight();
	}
	@Override
	public int getSpecifiedWidth() {
		return specifiedWidth>=0?(int)specifiedWidth:super.getWidth();
	}
	@Override
	public void setActualSize(float w, float h) {
		// Equal values return early, so a repeated call requests no layout.
		if(this.specifiedWidth==w && this.specifiedHeight==h)return;
		this.specifiedWidth=w;
		this.specifiedHeight=h;
		invalidateDisplayList();
	}
	@Override
	public void invalidateDisplayList() {
		// Every geometry setter ends here, and the request is ignored while measuring.
		requestLayout();
	}
	@Override
	public String getTextValue() {
		return UIUtils.toString(getText());
	}
	@Override
	public void clear() {
		setText("");

	}
	@Override
	public void setValue(Object value) {
		// A null value leaves the current text unchanged instead of clearing it.
		if(value!=null)
			setText(value.toString());
	}
	@Override
	public Object getValue() {
		// Gives the same text string as getTextValue.
		return UIUtils.toString(getText());
	}
	@Override
	public float getXPosition() {
		return xPosition;
	}
	@Override
	public void setXPosition(float x) {
		if(this.xPosition==x)return;
		this.xPosition=x;
		invalidateDisplayList();

	}
	@Override
	public float getYPosition() {
		return yPosition;
	}
	@Override
	public void setYPosition(float y) {
		if(this.yPosition==y)return;
		this.yPosition=y;
		invalidateDisplayList();

	}
	@Override
	public void move(float x, float y) {
		// Each setter checks for change on its own, so moving both coordinates may request layout
		// twice.
		setXPosition(x);
		setYPosition(y);
	}
	@Override
	public void setWidth(float width) {
		if(this.specifiedWidth==width)return;
		this.specifiedWidth=width;
		invalidateDisplayList();
	}

	@Override
	public void setHeight(float height) {
		if(this.specifiedHeight==height)return;
		this.specifiedHeight=height;
		invalidateDisplayList();
	}
	@Override
	public void setVisible(Boolean visible) {
		// False hides the view but keeps its space, because it uses INVISIBLE rather than GONE.
		setVisibility(visible?View.VISIBLE:View.INVISIBLE);

	}
	@Override
	public Boolean getVisible() {
		return getVisibility()==View.VISIBLE;
	}
	@Override
	@SuppressWarnings("deprecation") 
	public boolean onTouchEvent( MotionEvent event)
	{
        Event se;
		// A press raises mouse-down and then click, both with view-local touch coordinates, so
		// click fires on press rather than release; a release raises mouse-up and other actions
		// raise nothing.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
            se = new Event(Event.EVENT_MOUSE_DOWN);
			se.localX=event.getX();
			se.localY=event.getY();
			dispatchEvent(se);

            se = new Event(Event.EVENT_CLICK);
			se.localX=event.getX();
			se.localY=event.getY();
			dispatchEvent(se);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
            se = new Event(Event.EVENT_MOUSE_UP);
			se.localX=event.getX();
			se.localY=event.getY();
			dispatchEvent(se);
		} 
		// The TextView still handles every touch, so its normal behaviour and return value are
		// kept.
		return super.onTouchEvent(event);
	}
	@Override
	public String getSearchField() {
		// Each filter getter and setter below goes through the same lazily made helper.
		return getFilterControlInterface().getSearchField();
	}

	@Override
	public void setSearchField(String searchField) {
		getFilterControlInterface().setSearchField(searchField);

	}

	@Override
	public String getFilterOperation() {
		return getFilterControlInterface().getFilterOperation();
	}

	@Override
	public void setFilterOperation(String filterOperation) {
		getFilterControlInterface().setFilterOperation(filterOperation);

	}

	@Override
	public String getFilterComparisionType() {
		return getFilterControlInterface().getFilterComparisionType();
	}

	@Override
	public void setFilterComparisionType(String filterComparisionType) {
		getFilterControlInterface().setFilterComparisionType(filterComparisionType);
	}

	@Override
	public String getFilterTriggerEvent() {
		return getFilterControlInterface().getFilterTriggerEvent();
	}

	@Override
	public void setFilterTriggerEvent(String filterTriggerEvent) {
		getFilterControlInterface().setFilterTriggerEvent(filterTriggerEvent);

	}

	@Override
	public FlexDataGrid getGrid() {
		return getFilterControlInterface().getGrid();
	}

	@Override
	public void setGrid(FlexDataGrid grid) {
		getFilterControlInterface().setGrid(grid);
	}


	@Override
	public IDataGridFilterColumn getGridColumn() {
		return getFilterControlInterface().getGridColumn();
	}

	@Override
	public void setGridColumn(IDataGridFilterColumn gridColumn) {
		getFilterControlInterface().setGridColumn(gridColumn);
	}


	@Override
	public boolean getAutoRegister() {
		return getFilterControlInterface().getAutoRegister();
	}

	@Override
	public void setAutoRegister(boolean autoRegister) {
		getFilterControlInterface().setAutoRegister(autoRegister);

	}

    protected FilterControlImpl _filterControlInterface;

	/**
	 * Created on first access and then reused, so filter settings made earlier are kept.
	 */
	private FilterControlImpl getFilterControlInterface() {
		if(_filterControlInterface==null){
			_filterControlInterface = new FilterControlImpl(this);
		}
		return _filterControlInterface;
	}
}
