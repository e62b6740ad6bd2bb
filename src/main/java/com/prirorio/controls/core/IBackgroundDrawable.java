package com.prirorio.controls.core;

/**
 * A view whose background (row fills, grid lines) is drawn for the section its scroll view shows.
 */
public interface IBackgroundDrawable {
	ExtendedVerticalScrollView getSectionToDraw();
}
