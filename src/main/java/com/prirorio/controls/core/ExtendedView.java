/*
 * View group that places children at absolute coordinates taken from their AbsoluteLayout params,
 * and exposes them through the framework's child, event and sizing API. Events go through a lazily
 * created EventDispatcher, and raw touches go to a GestureDetector whose listener turns them into
 * framework events. The position fields and the base class's specified size are pushed into the
 * layout params the parent reads. Layout requests are collapsed, so at most one is pending and
 * none is raised while onLayout runs.
 */
package com.prirorio.controls.core;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridCell;
import com.prirorio.utils.UIUtils;

public class ExtendedView extends ExtendedViewBase implements IExtendedView  {

    public ExtendedView(Context context) {
        super(context);
    }

    public ExtendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends with default params of 100x25 at (1,1). The final true stops addViewInLayout from
     * requesting layout. A child that overrides getLayoutParams, as this class does, replaces
     * these values with its own explicit ones.
     */
    public void addChild(View child) {
        this.addViewInLayout(child, this.getChildCount(),
             new AbsoluteLayout.LayoutParams(100, 25,1,1), true);
    }

    @Override
    public void addEventListener(String event, EventCallback listener) {
        this.getDispatcher().addEventListener(event, listener);
    }

    @Override
    public EventCallback removeEventListener(String event, EventCallback listener) {
        return this.getDispatcher().removeEventListener(event, listener);
    }

    @Override
    public boolean dispatchEvent(Event event) {
        if(event.target==null)event.target=this;
        return this.getDispatcher().dispatchEvent(event);
    }

    private EventDispatcher eventDispatcher;

    /**
     * Created on first use; setDispatcher can swap in another instance, for example to share one
     * dispatcher between views.
     */
    public EventDispatcher getDispatcher(){
        if(eventDispatcher==null){
            eventDispatcher= new EventDispatcher();
        }
        return eventDispatcher;

    }

    public void setDispatcher(EventDispatcher what){
        eventDispatcher=what;
    }


    public void setStyle(String style, Object value){
        UIUtils.setPropertyValue(this, style, value);
    }
    public Object getStyle(String style){

        return UIUtils.getPropertyValue(this, style);
    }

    public void layoutChildren() {
        UIUtils.layoutChildren(this);
    }

    public void invalidateDisplayList() {
        requestLayout();
    }

    @Override
    public boolean performClick()
    {
        Event e=new Event(Event.EVENT_CLICK);
        dispatchEvent(e);

        return super.performClick();
    }

    public void removeChild(View v){
        // Grid cells have their bounds reset before removal.
        if(v instanceof FlexDataGridCell){
            FlexDataGridCell cellView = (FlexDataGridCell) v;

            cellView.resetBounds();
        }
        removeView(v);
    }

    @Override
    public int getNumChildren() {
        return this.getChildCount();
    }


    public void removeChildAt(int index){
        // Goes through removeChild, so grid cells removed by index get the same bounds reset.
        removeChild(this.getChildAt(index));
    }

    public void setChildIndex(View v,int index){
    }
    /**
     * Defaults to 0, unlike the -1 used in ExtendedVerticalScrollView, so getLayoutParams writes x
     * and y unless a negative value was set.
     */
    private float xPosition=0;
    private float yPosition=0;

    public float getXPosition() {
        return xPosition;
    }
    public void move(float x, float y) {
        this.setXPosition(x);
        this.setYPosition(y);
    }
    public void setXPosition(float xPosition) {
        if(this.xPosition == xPosition)return;
        this.xPosition = xPosition;
        invalidateDisplayList();
    }



    public float getYPosition() {
        return yPosition;
    }

    public void setYPosition(float yPosition) {
        if(this.yPosition == yPosition)return;
        this.yPosition = yPosition;
        invalidateDisplayList();

    }


    @Override
    public void initializeComponent(){
        super.initializeComponent();
     }

    @Override
    public boolean isInLayout() {
        return mInLayout;
    }

    /**
     * Set once a request has been forwarded and cleared at the start of onLayout. Further requests
     * are swallowed while it is set.
     */
    public boolean mLayoutRequested;

    @Override
    public void requestLayout() {
        // For example, five setters called in a row forward only the first request, giving a
        // single layout pass.
        if(!mInLayout && !mLayoutRequested){
            super.requestLayout();
            mLayoutRequested=true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayout=true;
        mLayoutRequested=false;
        int count = this.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);

            if (child.getVisibility() != GONE) {

                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();

                int childLeft = lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            }
        }
        mInLayout=false;
    }

    GestureDetector.SimpleOnGestureListener gestureListener= new ExtendedView$1(this);

    GestureDetector gestureDetector = new GestureDetector(gestureListener);


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);

    }

    public void setHeight(float height) {
        // Compares the int specified height with a float. For example, 120.0f equals 120 and
        // returns early, while 120.5f goes on to store the new height.
        if(this.getSpecifiedHeight() == height)return;
        this.setSpecifiedHeight(height);
        invalidateDisplayList();
    }

    public void setWidth(float width) {
        if(this.getSpecifiedWidth() == width)return;
        this.setSpecifiedWidth(width);
        invalidateDisplayList();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
         ViewGroup.LayoutParams params = super.getLayoutParams();
        // FlexDataGrid instances get their params back unchanged.
        if(this instanceof  FlexDataGrid)return params;
        if (params instanceof AbsoluteLayout.LayoutParams) {
            // Changes the parent's params object in place, each value only when it is zero or
            // more.
            AbsoluteLayout.LayoutParams newParams = (AbsoluteLayout.LayoutParams) params;

            if(getSpecifiedHeight() >=0){
                newParams.height=Math.round(getSpecifiedHeight());
            }
            if(getSpecifiedWidth() >=0){
                newParams.width=Math.round(getSpecifiedWidth());
            }

            if(xPosition >=0){
                newParams.x=Math.round(xPosition);
            }
            if(yPosition >=0){
                newParams.y=Math.round(yPosition);
            }
            return newParams;

        }
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams) params;
            params = newParams;
            if(getSpecifiedHeight() >=0){
                newParams.height=Math.round(getSpecifiedHeight());
            }
            if(getSpecifiedWidth() >=0){
                newParams.width=Math.round(getSpecifiedWidth());
            }

        }
        return params;
    }

    public Point localToGlobal(Point pixel) {
        // Converts between this view's coordinates and the root view's, in both directions.
        return UIUtils.convertPointToView(pixel, this,getRootView());
    }
    @Override
    public Point globalToLocal(Point pixel) {
        return UIUtils.convertPointToView(pixel, getRootView(), this);
    }

    public Boolean owns(View view){
        return UIUtils.owns(this, view);
    }

    public Boolean getVisible() {
        return this.getVisibility() == VISIBLE;
    }

    public void setVisible(Boolean value) {
        // Uses INVISIBLE, not GONE, so the view keeps its space when hidden.
        this.setVisibility(value?VISIBLE:INVISIBLE);
    }
}
