/*
 * Draws a vertical 2-pixel line down the left edge, from the top to the specified height, in the
 * chosen color; with no color set only the base drawing runs.
 */
package com.prirorio.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.prirorio.controls.core.ExtendedView;

public class LineView extends ExtendedView {
    public LineView(Context context) {
		super(context);

	}
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Null skips drawing the line.
	 */
	public Integer color;
	public Integer thickness;
    private Paint strokePaint = new Paint();
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
		if(color!=null){

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(2f);
            canvas.drawLine(0,0, 0, this.getSpecifiedHeight(), strokePaint);
		}
   }
}
