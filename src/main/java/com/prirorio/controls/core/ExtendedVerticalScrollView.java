/*
 * Vertically scrolling view that hosts one content view, created in initializeComponent, and
 * forwards child add and remove calls to it. It republishes touches, clicks and scroll changes as
 * framework Events through its own EventDispatcher. To detect when scrolling stops, a touch
 * listener starts a delayed task when the finger lifts, and the task reposts itself until two
 * samples of scrollY match. The stopped handler then sends a THUMB_POSITION scroll event, while
 * onScrollChanged sends THUMB_TRACK events along the way. Explicit size and position fields, with
 * -1 meaning unset, override the layout params, and queued rectangles and lines are painted in
 * onDraw.
 */
package com.prirorio.controls.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.prirorio.nestedtreedatagrid.FlexDataGridBodyContainer;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtendedVerticalScrollView extends ScrollView implements IBackgroundDrawable, IExtendedView {
    /**
     * Children go into contentView, not into the ScrollView itself, whose only direct child is
     * that content view.
     */
    public void addChild(View child) {
        this.contentView.addChild(child);
    }

    public interface OnScrollStoppedHandler{
        void onScrollStopped();
    }
    private ExtendedView contentView;
    /**
     * Assigned in setupScrollerTask. startScrollerTask posts it, and it keeps reposting itself
     * until two consecutive samples of scrollY are equal.
     */
    Runnable scrollerTask;
    ExtendedVerticalScrollView.OnScrollStoppedHandler scrollStoppedHandler;
    public void setOnScrollStoppedListener(ExtendedVerticalScrollView.OnScrollStoppedHandler listener){
        scrollStoppedHandler = listener;
    }

    /**
     * Scroll Y recorded at the previous sample. The scroller task reads it and overwrites it on
     * every run in which the offset is still changing.
     */
    int initialPosition;
    /**
     * Milliseconds between samples. For example, a fling lasting 350 ms is sampled about every 100
     * ms, and the stop is reported on the first run that finds scrollY unchanged.
     */
    int scrollStopDelay  = 100;
    /**
     * Records the baseline before posting, so the task's first comparison measures movement over
     * one delay period.
     */
    public void startScrollerTask(){
        initialPosition = getScrollY();
        this.postDelayed(scrollerTask, scrollStopDelay);
    }
    /**
     * Must run before startScrollerTask can be called, so that scrollerTask is set;
     * initializeComponent calls it. It replaces any touch listener or scroll-stopped handler set
     * earlier on this view.
     */
    public void setupScrollerTask(){
        scrollerTask = new ExtendedVerticalScrollView$1(this);
        this.setOnTouchListener(new ExtendedVerticalScrollView$2(this));
        this.setOnScrollStoppedListener(new ExtendedVerticalScrollView$3(this));
    }


    /**
     * Every constructor ends with initializeComponent, which creates the content view and wires up
     * the scroll-stop detection.
     */
    public ExtendedVerticalScrollView(Context context) {
        super(context);
        initializeComponent();
    }

    public ExtendedVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeComponent();
    }

    public ExtendedVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeComponent();
    }



    /**
     * The two policy strings are only stored and returned; nothing in this class reads them to
     * decide how to scroll.
     */
    private String verticalScrollPolicy= "auto";
    private float verticalScrollPosition= 0;
    /**
     * The maximum positions default to 1000 and are only stored and returned; they do not limit
     * scrollTo here.
     */
    private float maxVerticalScrollPosition= 1000;
    private float horizontalScrollPosition= 0;

    private float maxHorizontalScrollPosition= 1000;
    private String horizontalScrollPolicy="auto";
    /**
     * True only while onMeasure runs validateNow, so requestLayout drops any layout request raised
     * during that step.
     */
    boolean measuring=false;
    protected EventDispatcher dispatcher =new EventDispatcher();

    public String getHorizontalScrollPolicy() {
        return horizontalScrollPolicy;
    }

    public void setHorizontalScrollPolicy(String horizontalScrollPolicy) {
        this.horizontalScrollPolicy = horizontalScrollPolicy;
    }
    public float getHorizontalScrollPosition() {
        // Copies the live scrollX into the cached field as it returns it.
        // setHorizontalScrollPosition compares against this cached value, not the live offset.
        return horizontalScrollPosition=getScrollX();
    }

    public void setHorizontalScrollPosition(float horizontalScrollPosition) {
        if(this.horizontalScrollPosition!= horizontalScrollPosition){
            this.horizontalScrollPosition= horizontalScrollPosition;
            // Passes 0 as y, so setting a horizontal position also resets the vertical offset to
            // the top.
            scrollTo((int)this.horizontalScrollPosition, 0);
        }
    }

    public float getMaxHorizontalScrollPosition() {
        return maxHorizontalScrollPosition;
    }

    public void setMaxHorizontalScrollPosition(float maxHorizontalScrollPosition) {
        this.maxHorizontalScrollPosition = maxHorizontalScrollPosition;
    }


    public void setMaxVerticalScrollPosition(float maxVerticalScrollPosition) {
        this.maxVerticalScrollPosition = maxVerticalScrollPosition;
    }

    public float getVerticalScrollPosition() {
        return verticalScrollPosition=getScrollY();
    }
    /**
     * Skips scrollTo when the value equals the cached field, which holds the last value set or
     * read. For example, if the field is 0 and the user drags to 300 without the getter being
     * called, setting 0 does nothing. x is forced to 0.
     */
    public void setVerticalScrollPosition(float scrollPosition) {
        if(this.verticalScrollPosition!= scrollPosition){
            this.verticalScrollPosition= scrollPosition;
            scrollTo(0, (int) this.verticalScrollPosition);
        }
        this.verticalScrollPosition= scrollPosition;

    }

    public float getMaxVerticalScrollPosition() {
        return maxVerticalScrollPosition;
    }



    public String getVerticalScrollPolicy() {
        return verticalScrollPolicy;
    }

    public void setVerticalScrollPolicy(String verticalScrollPolicy) {
        this.verticalScrollPolicy = verticalScrollPolicy;
    }


    @Override
    protected void onScrollChanged( int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollEvent event= new ScrollEvent("EVENT_SCROLL");
        event.delta=t-oldt;
        event.direction= "VERTICAL";
        event.detail=ScrollEvent.THUMB_TRACK;
        dispatchEvent(event);
    }

    @Override
    public int getNumChildren() {
        return contentView.getChildCount();
    }

    @Override
    public ExtendedVerticalScrollView getSectionToDraw() {
        return this;
    }

    @Override
    public void addEventListener(String event, EventCallback listener) {
        dispatcher.addEventListener(event, listener);
    }

    @Override
    public EventCallback removeEventListener(String event, EventCallback listener) {
        return dispatcher.removeEventListener(event, listener);
    }

    @Override
    public boolean dispatchEvent(Event event) {
        if(event.target==null)event.target=this;
        return dispatcher.dispatchEvent(event);
    }

    public IExtendedView getContainer() {
        return contentView;
    }

    /**
     * Reports only down and up as events, not moves or cancels, then hands the touch to ScrollView
     * so dragging still scrolls. The touch listener from setupScrollerTask sees each event first
     * and returns false, so this method still runs.
     */
    public boolean onTouchEvent(MotionEvent e) {
        Event e1=null;
        if (e.getAction() == MotionEvent.ACTION_DOWN ) {
            e1= new Event(Event.EVENT_MOUSE_DOWN);
            dispatchEvent(e1);
        }else if ( e.getAction() == MotionEvent.ACTION_UP ) {
            e1= new Event(Event.EVENT_MOUSE_UP);
            dispatchEvent(e1);
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        if(getParent() instanceof FlexDataGridBodyContainer){
            FlexDataGridBodyContainer par=(FlexDataGridBodyContainer)getParent();
            int offset=Float.valueOf(par.getHorizontalScrollPosition()).intValue();
            scrollBar.setBounds((par.getSpecifiedWidth()-(r-l))+offset, t,par.getSpecifiedWidth()+offset, b);
            scrollBar.draw(canvas);
        }
    }

    public void setStyle(String style, Object value){
        UIUtils.setPropertyValue(this, style, value);
    }
    public Object getStyle(String style){

        return UIUtils.getPropertyValue(this, style);
    }

    public boolean performClick()
    {
        Event e=new Event(Event.EVENT_CLICK);
        dispatchEvent(e);

        return super.performClick();
    }

    public void removeChild(View v){
        contentView.removeChild(v);
    }
    public void removeChildAt(int index){
        contentView.removeChildAt(index);
    }

    @Override
    public void removeAllViews() {
        contentView.removeAllViews();
    }

    @Override
    public void removeView(View view) {
        contentView.removeView(view);
    }

    public void setChildIndex(View v,int index){
    }
    /**
     * Requests raised while measuring is true are dropped, which keeps validateNow inside
     * onMeasure from scheduling another layout pass.
     */
    public void requestLayout() {
        if(!measuring)super.requestLayout();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
        measuring=true;
        // Runs after super.onMeasure, with size taken from getSpecifiedWidth and
        // getSpecifiedHeight. When no explicit size is set, those return the last laid-out size,
        // not the new measurement.
        validateNow();
        measuring=false;
    }
    /**
     * -1 means unset. getLayoutParams and the size getters apply a value only when it is zero or
     * more.
     */
    private float xPosition=-1;
    private float yPosition=-1;
    private float width=-1;
    private float height=-1;


    public float getXPosition() {
        return xPosition;
    }
    public void move(float x, float y) {
        this.setXPosition(x);
        this.setYPosition(y);
    }
    public void setXPosition(float xPosition) {
        // Returning early on an unchanged value avoids a needless layout request.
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

    /**
     * Returns the explicit height when set, otherwise the laid-out height. After setHeight(240.7f)
     * this returns 240, by truncation, while getLayoutParams rounds to 241.
     */
    public int getSpecifiedHeight() {
        if(height >=0){
            return (int)height;
        }
        return super.getHeight();
    }

    public void setHeight(float height) {
        if(this.height == height) return;
        this.height = height;
        invalidateDisplayList();
    }

    public int getSpecifiedWidth() {
        if(width >=0){
            return (int)width;
        }
        return super.getWidth();
    }

    public void setWidth(float width) {
        if(this.width == width) return;
        this.width = width;
        invalidateDisplayList();
    }

    @Override
    public Boolean getVisible() {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void setVisible(Boolean value) {
        // Uses INVISIBLE, not GONE, so a hidden view still takes up its space in layout.
        this.setVisibility(value?VISIBLE:INVISIBLE);
    }

    public void layoutChildren() {
        UIUtils.layoutChildren(this);
    }

    /**
     * Only requests layout; it does not force a redraw.
     */
    public void invalidateDisplayList() {
        requestLayout();
    }

    public void setActualSize(float width, float height) {
        // Updates both dimensions with a single layout request, and skips the request when neither
        // changes.
        if(this.width == width && this.height == height)return;
        this.width=width;
        this.height=height;
        invalidateDisplayList();
    }
    /**
     * Empty hook for subclasses, called by validateNow with the current specified or laid-out
     * size.
     */
    protected void updateDisplayList(float width, float height) {

    }

    public void validateNow(){
        updateDisplayList(getSpecifiedWidth(), getSpecifiedHeight());
    }


    public void addRect(Float x, Float y, Float w, Float h, Integer color, Integer strokeWidth){
        // The four values become Rect(left, top, right, bottom), not a width and height, with
        // fractions truncated. For example, addRect(10, 20, 50, 60, ...) fills from (10,20) to
        // (50,60). The stroke width is stored, but onDraw does not use it for rectangles.
        rectangles.add(Arrays.asList(new Object[]{new Rect(x.intValue(),  y.intValue(),w.intValue(),  h.intValue()), color, strokeWidth}));
        invalidate();
    }
    public void addLine(Float x, Float y, Float w, Float h, Integer color, Integer strokeWidth){
        // onDraw uses the Rect's corners as the line's end points, drawing from (x,y) to (w,h).
        lines.add(Arrays.asList(new Object[]{new Rect(x.intValue(),  y.intValue(),w.intValue(),  h.intValue()), color, strokeWidth}));
        invalidate();
    }
    private Boolean initialized=false ;
    public void setInitialized(Boolean initialized){
        this.initialized=initialized;
    }
    public Boolean getInitialized(){
        return initialized;
    }

    /**
     * setWillNotDraw(false) makes sure onDraw runs, so queued rectangles and lines get painted.
     */
    public void initializeComponent(){
        this.setWillNotDraw(false);
        setInitialized(true);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(1000, 1000);

        contentView = new ExtendedViewForVerticalScrollView(this.getContext());
        // addViewInLayout attaches the content view, at index 0 with 1000x1000 frame params,
        // without triggering a layout request.
        this.addViewInLayout(contentView,0,params);
        contentView.move(0,0);
        setupScrollerTask();
    }

    public Point localToGlobal(Point pixel) {
        return UIUtils.convertPointToView(pixel, this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    public Boolean owns(View view){
        return UIUtils.owns(this, view);
    }

    @Override
    public Point globalToLocal(Point pixel) {
        return UIUtils.convertPointToView(pixel,((ViewGroup) findViewById(android.R.id.content)).getChildAt(0),   this);
    }

    /**
     * Writes the explicit size and position into the params object the parent holds, each only
     * when it is zero or more, so the parent sees them whenever it reads the params. FrameLayout
     * params receive the size only.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams params = super.getLayoutParams();
        if (params instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams newParams = (AbsoluteLayout.LayoutParams) params;

            if(height >=0){
                newParams.height=Math.round(height);
            }
            if(width >=0){
                newParams.width=Math.round(width);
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
            if(height >=0){
                newParams.height=Math.round(height);
            }
            if(width >=0){
                newParams.width=Math.round(width);
            }
        }
        return params;
    }
    /**
     * Paints after the ScrollView's own drawing: rectangles first, then lines, each with its
     * stored color. Lines also use their stored stroke width.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        for(List<Object> l: rectangles ){

            Rect drawLine = (Rect)l.get(0);
            Integer color = (Integer)l.get(1);
            rectanglePaint.setStyle( Paint.Style.FILL);
            rectanglePaint.setColor(color);
            canvas.drawRect(drawLine,   rectanglePaint);
        }

        for(List<Object> l: lines ){

            Rect drawLine = (Rect)l.get(0);
            Integer color = (Integer)l.get(1);
            Integer strokeWidth = (Integer)l.get(2);
            linePaint.setStyle( Paint.Style.STROKE);
            linePaint.setColor(color);
            linePaint.setStrokeWidth(strokeWidth);
            canvas.drawLine(drawLine.left, drawLine.top, drawLine.right, drawLine.bottom, linePaint);
        }
        invalidationSuppressed=false;
    }

    /**
     * Both Paints are shared and reconfigured for every entry drawn.
     */
    Paint linePaint = new Paint();
    Paint rectanglePaint = new Paint();
    /**
     * Each entry is a three-item list of Rect, color Integer and stroke width Integer, read back
     * by index in onDraw.
     */
    public List<List<Object>> lines = new ArrayList<List<Object>>();
    public List<List<Object>> rectangles = new ArrayList<List<Object>>();
    @Override
    public void invalidate(){
        if(!invalidationSuppressed)super.invalidate();
    }

    private boolean invalidationSuppressed = false;
}
