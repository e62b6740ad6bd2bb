package com.prirorio.controls.core;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * The content pane of an ExtendedHorizontalScrollView. Children are placed by their absolute x/y,
 * and the pane measures at least as large as the area its children cover, so the scroll view can
 * scroll over all of them.
 */
public class ExtendedScrollViewContainer extends ExtendedView {

	public ExtendedScrollViewContainer(Context context) {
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
