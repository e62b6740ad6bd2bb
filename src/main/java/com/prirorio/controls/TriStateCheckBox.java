/*
 * A tri-state checkbox drawn as an image: two booleans, middle and selected, encode three states,
 * with middle taking precedence, and the drawable is picked from them on every draw. A touch-down
 * runs clickHandler, which moves to the next state through setSelected or setMiddle. Those setters
 * dispatch change and VALUE_COMMIT events through one EventDispatcher, and dispatchEvent can also
 * schedule a debounced delayed-change event on a Timer. Filter settings are forwarded to a lazily
 * created FilterControlImpl. Float size and position fields, -1 when unset, are copied into
 * AbsoluteLayout or FrameLayout parameters when the layout params are read.
 */
package com.prirorio.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.ExtendedTimerTask;
import com.prirorio.controls.interfaces.IDelayedChange;
import com.prirorio.controls.interfaces.filters.ITriStateCheckBoxFilterControl;
import com.prirorio.grids.dependencies.IDataGridFilterColumn;
import com.prirorio.grids.filters.FilterControlImpl;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.utils.UIUtils;

import java.util.Timer;

public class TriStateCheckBox extends ImageView implements IDelayedChange, ITriStateCheckBoxFilterControl {
	public static final String STATE_CHECKED = "checked";
	public static final String STATE_UNCHECKED = "unchecked";
	public static final String STATE_MIDDLE = "middle";
	protected EventDispatcher dispatcher =new EventDispatcher();
	/**
	 * Milliseconds between the last change event and the delayed-change event; used only while
	 * enableDelayChange is true.
	 */
	public int delayDuration=500;
	public boolean enableDelayChange=false;
	/**
	 * Holds the pending debounce timer, or null when none is waiting.
	 */
	Timer delayTimer;
	protected FilterControlImpl _filterControlInterface;

	/**
	 * Created on first use and then reused, so every filter getter and setter below shares one
	 * FilterControlImpl.
	 */
	private FilterControlImpl getFilterControlInterface(){
		if(_filterControlInterface==null){
			_filterControlInterface=new FilterControlImpl(this);
		}
		return _filterControlInterface;
	}
	public TriStateCheckBox(Context context) {
		super(context);
		// Field initializers have already run here, so the first image is the middle-state one
		// (middle true, selected false).
		setCheckboxImage();
	}

	public TriStateCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCheckboxImage();
	}
	public TriStateCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCheckboxImage();
	}
	/**
	 * The child-management methods do nothing or report no children, since this view holds no
	 * children.
	 */
	@Override
	public void addChild(View child) {
	}

	public void addEventListener(String type, EventCallback callback) {
		dispatcher.addEventListener(type, callback);
	}

	public void clear() {
		setSelectedState(STATE_MIDDLE);
	}

	protected void clickHandler(Event event) {
		if (!isEnabled())
			return;
		
		// With middle allowed, clicks cycle middle → checked → unchecked → middle.
		if (getAllowUserToSelectMiddle()) {
			if (getMiddle()) {
				// if middle selected then going to checked
				if (!getSelected()) {
					// Middle is cleared directly rather than through setMiddle, so only
					// setSelected's single change and VALUE_COMMIT pair is dispatched.
					this.middle = false;
					setSelected(true);
				}
				// else going to unchecked
				else {
					// Reached when both flags are true, which setSelected can produce because it
					// leaves middle alone; setMiddle(false) clears both, giving unchecked.
					setMiddle(false);
				}
			} else {
				// if checked go to unchecked without middle state
				// if unchecked go to middle state
				if (!getSelected()) {
					setMiddle(true);
				}
				else {
					setSelected(false);
				}
			}
		} else {
			// Without middle, the flag is cleared silently and selected toggles, so from the
			// starting middle state the first click gives checked.
			this.middle = false;
			if (getSelected()) {
				setSelected(false);
			} else {
				setSelected(true);
			}
		}

		invalidate();
	}


	public boolean dispatchEvent(final Event e) {
		// Events built without a target get this control as their target.
		if (e.target == null)
			e.target = this;
		// Debounce: each change cancels any pending timer and starts a new one, so with
		// delayDuration 500, changes at 0 ms and 300 ms produce one delayed change at about 800
		// ms.
		if (enableDelayChange && e.type.equals(Event.EVENT_CHANGE)) {

			if (delayTimer != null) {
				delayTimer.cancel();
				delayTimer.purge();
				delayTimer = null;
			}
			if (delayTimer == null) {
				delayTimer = new Timer();
				delayTimer.schedule(new ExtendedTimerTask(this) {
					@Override
					public void run() {
						// Runs on the Timer's own thread; the task's parameter is cast back to
						// this control.
						TriStateCheckBox d = (TriStateCheckBox) parameter;
						d.dispatchEvent(new Event(
								Event.EVENT_DELAYED_CHANGE));
						// Clearing the timer after it fires leaves no pending timer for the next
						// change to cancel.
						d.delayTimer.cancel();
						d.delayTimer.purge();
						d.delayTimer = null;
					}
				}, delayDuration);
			}

		}
		// The original event is dispatched at once, whether or not a delayed change was scheduled.
		return this.dispatcher.dispatchEvent(e);
	}

	/**
	 * A value of -1 means unset; getLayoutParams and the getSpecified methods then fall back to
	 * the framework's values.
	 */
	private float xPosition= -1, yPosition=-1,width=-1,height=-1;
	public boolean getAllowUserToSelectMiddle() {
		return allowUserToSelectMiddle;
	}

	public boolean getAutoRegister() {
		return getFilterControlInterface().getAutoRegister();
	}

	public View getChildAt(int index) {
		return null;
	}

	public int getChildCount() {
		return 0;
	}


	public String getFilterComparisionType() {
		return getFilterControlInterface().getFilterComparisionType();
	}

	public String getFilterOperation() {
		return getFilterControlInterface().getFilterOperation();
	}

	public String getFilterTriggerEvent() {
		return getFilterControlInterface().getFilterTriggerEvent();
	}

	public FlexDataGrid getGrid() {
		return getFilterControlInterface().getGrid();
	}

	public IDataGridFilterColumn getGridColumn() {
		return getFilterControlInterface().getGridColumn();
	}

	/**
	 * Explicit values overwrite the params object returned by super; a width of 23.6 becomes 24.
	 * Params of other types are returned unchanged.
	 */
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams params = super.getLayoutParams();
		if (params instanceof AbsoluteLayout.LayoutParams) {
			AbsoluteLayout.LayoutParams absoluteLayout = (AbsoluteLayout.LayoutParams) params;
			if (height >= 0)
				absoluteLayout.height = Math.round(height);
			if (width >= 0)
				absoluteLayout.width = Math.round(width);
			if (xPosition >= 0)
				absoluteLayout.x = Math.round(xPosition);
			if (yPosition >= 0)
				absoluteLayout.y = Math.round(yPosition);
			return absoluteLayout;
		} else if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
			if (height >= 0)
				frameLayoutParams.height = Math.round(height);
			if (width >= 0)
				frameLayoutParams.width = Math.round(width);
			return frameLayoutParams;

		}

		return params;

	}

	/**
	 * A new control starts in the middle state.
	 */
	private boolean middle = true, selected = false;

	public boolean getMiddle() {
		return this.middle;
	}

	public int getNumChildren() {
		return 0;
	}

	private boolean radioButtonMode = false;

	public boolean getRadioButtonMode() {
		return this.radioButtonMode;
	}

	public String getSearchField() {
		return getFilterControlInterface().getSearchField();
	}

	public boolean getSelected() {
		return this.selected;
	}



	/**
	 * Middle is tested first, so middle with selected both true still reports middle.
	 */
	public String getSelectedState() {
		if (getMiddle())
			return STATE_MIDDLE;
		if (getSelected())
			return STATE_CHECKED;
		return STATE_UNCHECKED;

	}

	
	
	/**
	 * The cast truncates, so 23.6 gives 23, whereas getLayoutParams rounds the same value to 24.
	 */
	public int getSpecifiedHeight() {
		if(height>=0)return (int)height;
		return super.getHeight();
	}

	public int getSpecifiedWidth() {
		if(width>=0)return (int)width;
		return super.getWidth();
	}

	public Object getStyle(String styleProp) {
		return UIUtils.getPropertyValue(this, styleProp);
	}

	public Object getValue() {
		return this.getSelectedState();
	}

	public Boolean getVisible() {
		// Zero is View.VISIBLE; invisible and gone both report false.
		return this.getVisibility() == 0;
	}

	public float getXPosition() {
		return this.xPosition;
	}

	public float getYPosition() {
		return this.yPosition;
	}


		
	

	/**
	 * Always true here, so the guard in clickHandler never returns early.
	 */
	public boolean isEnabled() {
		return true;
	}

	public void layoutChildren() {
	}

	public void move(float xPos, float yPos) {
		this.setXPosition(xPos);
		this.setYPosition(yPos);
	}

	private boolean explicitlySet;
	private boolean allowUserToSelectMiddle = false;
	@Override
	protected void onDraw(Canvas canvas) {
		// The image is chosen again on every draw, so state changes that only call invalidate, and
		// radio-mode changes, show up on the next draw.
		this.setCheckboxImage();
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// While the flag is set, requestLayout calls made from validateNow are ignored.
		this.measuring=true;
		this.validateNow();
		this.measuring=false;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The state advances on press, not release, and the click event is dispatched after
		// clickHandler's change events, so listeners see the new state.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			this.clickHandler(null);
			this.dispatchEvent(new Event(Event.EVENT_CLICK));
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			
		}
	    return super.onTouchEvent(event);
	}

	public Point globalToLocal(Point point) {
		// Converts from the coordinates of the first child of the view found by the content id
		// into this view's coordinates; localToGlobal does the reverse.
		return UIUtils.convertPointToView(point,  ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), this);
	}

	public Point localToGlobal(Point point) {
		return UIUtils.convertPointToView(point,  this, ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
	}

	public void invalidateDisplayList() {
		this.requestLayout();
	}

	public Boolean owns(View o) {
		return UIUtils.owns(this,o);
	}

	public void removeAllViews() {
	}

	public void removeChild(View child) {
	}

	public void removeChildAt(int index) {
	}

	public EventCallback removeEventListener(String type, EventCallback callback) {
		return this.dispatcher.removeEventListener(type, callback);
	}

	boolean measuring = false;
	@Override
	public void requestLayout() {
		if(!measuring)
		super.requestLayout();
	}
	public void setActualSize(float newWidth, float newHeight) {
		// Exact float comparison; the relayout is skipped only when both sizes are unchanged.
		if (width == newWidth && height == newHeight)
			return;
		width = newWidth;
		height = newHeight;
		this.invalidateDisplayList();
	}

	public void setAllowUserToSelectMiddle(boolean allow) {
		allowUserToSelectMiddle = allow;
	}

	public void setAutoRegister(boolean autoRegister) {
		getFilterControlInterface().setAutoRegister(autoRegister);
	}
	
	/**
	 * Radio mode has no middle image, so the middle state shows the unselected radio drawable.
	 */
	public void setCheckboxImage(){
		try {
			String drawableName;
			boolean isRadioMode = getRadioButtonMode();

			if(getSelectedState().equals(STATE_CHECKED)){
				drawableName = isRadioMode ? "flxs_radio_button_selected" :  "flxs_grey_checked_checkbox";
			} else if(getSelectedState().equals(STATE_UNCHECKED)){
				drawableName = isRadioMode ?  "flxs_radio_button_unselected" : "flxs_grey_unchecked_checkbox";
			} else {
				drawableName = isRadioMode ?  "flxs_radio_button_unselected" : "flxs_grey_partially_selected_checkbox";
			}

			// The drawable id is looked up by name at run time; any failure is logged and the
			// previous image stays.
			this.setImageResource(UIUtils.getResId("drawable", drawableName,  this.getContext().getApplicationContext(),this.getContext().getPackageName()));
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
	}
	

	
	@Override
	public void setFilterComparisionType(String filterComparisionType) {
		getFilterControlInterface().setFilterComparisionType(filterComparisionType);
		
	}

	@Override
	public void setFilterOperation(String filterOperation) {
		getFilterControlInterface().setFilterOperation(filterOperation);
	}

	@Override
	public void setFilterTriggerEvent(String filterTriggerEvent) {
		getFilterControlInterface().setFilterTriggerEvent(filterTriggerEvent);
		
	}

	@Override
	public void setGrid(FlexDataGrid grid) {
		getFilterControlInterface().setGrid(grid);
	}

	@Override
	public void setGridColumn(IDataGridFilterColumn gridColumn) {
		getFilterControlInterface().setGridColumn(gridColumn);
	}

	public void setHeight(float value) {
		if (height == value)
			return;
		height = value;
		this.invalidateDisplayList();
	}

	/**
	 * Any change clears selected, so setMiddle(true) from checked yields middle with selected
	 * false. Events fire only when middle actually changes.
	 */
	public void setMiddle(boolean middle) {
		explicitlySet = true;
		if (this.middle != middle) {
			this.selected=false;
			this.middle = middle;
			invalidate();
			// With delay enabled, this change event also restarts the debounce timer.
			dispatchEvent(new Event(Event.EVENT_CHANGE));
			dispatchEvent(new Event("VALUE_COMMIT"));
		}
	}

	public void setRadioButtonMode(boolean radioButtonMode_) {
		this.radioButtonMode = radioButtonMode_;
	}

	public void setSearchField(String searchField) {
		getFilterControlInterface().setSearchField(searchField);	
	}

	/**
	 * Middle is left unchanged, so while middle is true, getSelectedState keeps reporting middle
	 * even after setSelected(true).
	 */
	public void setSelected(boolean sel) {
		explicitlySet = true;
		if (selected != sel) {
			selected = sel;
			invalidate();
			dispatchEvent(new Event(Event.EVENT_CHANGE));
			dispatchEvent(new Event("VALUE_COMMIT"));
		}
	}

	/**
	 * Both flags are set directly and no events are dispatched. An unknown string leaves the flags
	 * as they were but still redraws, and null throws NullPointerException.
	 */
	public void setSelectedState(String state) {
		explicitlySet = true;
		if (state.equals(STATE_MIDDLE)) {
			middle = true;
			selected = false;
		} else if (state.equals(STATE_CHECKED)) {
			selected = true;
			middle = false;
		} else if (state.equals(STATE_UNCHECKED)) {
			selected = false;
			middle = false;
		}
		invalidate();
		setCheckboxImage();
	}

	public void setStyle(String styleProp, Object newValue) {
		UIUtils.setPropertyValue(this, styleProp, newValue);
	}

	public void setValue(Object newValue) {
		// A value that is not a String throws ClassCastException; getValue returns the same state
		// strings.
		this.setSelectedState((String) newValue);
	}

	
	public void setVisible(Boolean newVisible) {
		// Four is View.INVISIBLE, so a hidden control keeps its layout space; a null argument
		// throws when unboxed.
		this.setVisibility(newVisible?0:4);	
	}
	public void setWidth(float value) {
		if (width == value)
			return;
		width = value;
		this.invalidateDisplayList();
	}

	public void setXPosition(float value) {
		if (xPosition == value)
			return;
		xPosition = value;
		this.invalidateDisplayList();
	}

	public void setYPosition(float value) {
		if (yPosition == value)
			return;
		yPosition = value;
		this.invalidateDisplayList();
	}


	/**
	 * Empty hook, called from onMeasure while measuring is set.
	 */
	public void validateNow() {
	}

}
