/*
 * Extends Grid2ViewRecycler with a Grid2ViewFastScrollBar drawn over the list and given the first
 * chance at touches. The bar is created only by the two constructors that take attributes; the
 * one-argument constructor leaves it null, and every override checks for null so the view then
 * behaves as a plain Grid2ViewRecycler. The adapter and size changes are passed on to the bar
 * after the superclass handles them.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class Grid2ViewFastScroll extends Grid2ViewRecycler {

    /**
     * Null when the view was built with the one-argument constructor.
     */
    private Grid2ViewFastScrollBar mScroller = null;
    private GestureDetector mGestureDetector = null;

    /**
     * No shown code changes it, so touch routing to the bar is always on.
     */
    private boolean mEnabled = true;

    // index bar
    public int setIndexTextSize = 14;
    public float mIndexbarWidth = 25f;
    public float mIndexbarMargin = 5f;
    public int mPreviewPadding = 5;
    public int mIndexBarCornerRadius = 5;
    public float mIndexBarTransparentValue = (float) 0.6;
    public int mIndexbarBackgroudColor = Color.BLACK;
    public int mIndexbarTextColor = Color.WHITE;
    public int mIndexbarHighLateTextColor = Color.BLACK;

    public Grid2ViewFastScroll(Context context) {
        super(context);
    }
    public Grid2ViewFastScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public Grid2ViewFastScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Creates the fast scroll bar.
     */
    private void init(Context context, AttributeSet attrs) {
        // The attributes are not read; the bar gets this view as its host.
        mScroller = new Grid2ViewFastScrollBar(context, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing the bar after the list keeps it above the items.
        super.draw(canvas);
        if(mScroller != null)
            mScroller.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mEnabled) {
            if(mScroller != null) {
                // When the bar consumes the event the list does not scroll for it.
                if (mScroller.onTouchEvent(ev)) {
                    return true;
                }
            }

            // Created on the first touch and fed every event afterwards; its result is not used.
            if(mGestureDetector == null) {
                mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                });
            }
            mGestureDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mEnabled) {
            if(mScroller != null) {
                // Intercepting every event inside the bar area keeps it from child views, so it
                // arrives at onTouchEvent and then the bar.
                if (mScroller.contains(ev.getX(), ev.getY()))
                    return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // The bar gets the adapter only after the superclass has it.
        if(mScroller != null)
            mScroller.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size to the bar so it can lay itself out.
        if(mScroller != null)
            mScroller.onSizeChanged(w, h, oldw, oldh);
    }
}
