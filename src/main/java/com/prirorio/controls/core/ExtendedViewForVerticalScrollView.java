package com.prirorio.controls.core;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * The content pane of an ExtendedVerticalScrollView. Children are placed by their absolute x/y.
 * The owner sets the pane's height to the full scrollable height (rows that are not on screen
 * have no views); the pane never measures smaller than the area its children cover.
 */
public class ExtendedViewForVerticalScrollView extends ExtendedView {

	public ExtendedViewForVerticalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int right = 0;
		int bottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof AbsoluteLayout.LayoutParams)) continue;
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
			right = Math.max(right, lp.x + lp.width);
			bottom = Math.max(bottom, lp.y + lp.height);
		}
		setMeasuredDimension(Math.max(getMeasuredWidth(), right), Math.max(getMeasuredHeight(), bottom));
	}
}
