package com.prirorio.nestedtreedatagrid.utils;

import com.prirorio.controls.ExtendedTextView;
import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.interfaces.IFactory;


/**
 * The default renderer factories of the grid's cells. Text renderers are ExtendedTextViews; the
 * plain component renderer is an empty ExtendedView.
 */
public class FlexVersionSpecific {
	public static IFactory uiComponentFactory = new ClassFactory(ExtendedView.class);
	public static IFactory textFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory labelFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory wrapTextFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory iconLabelFieldFactory = new ClassFactory(ExtendedTextView.class);
	public static IFactory expandCollapseLabelFieldFactory = new ClassFactory(ExtendedTextView.class);
}
