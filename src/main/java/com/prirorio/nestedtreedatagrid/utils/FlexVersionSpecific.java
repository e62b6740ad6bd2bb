package com.prirorio.nestedtreedatagrid.utils;

import android.view.View;

import com.prirorio.controls.ExtendedTextView;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.interfaces.IFactory;

/**
 * The default renderer factories of the grid's cells. Text renderers are ExtendedTextViews; the
 * plain component renderer is an empty View, which leaves touches to the cell around it.
 */
public class FlexVersionSpecific {
	public static IFactory uiComponentFactory = new ClassFactory(View.class);
	public static IFactory textFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory labelFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory wrapTextFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory iconLabelFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory expandCollapseLabelFieldFactory = new ClassFactory(ExtendedTextView.class);
}
