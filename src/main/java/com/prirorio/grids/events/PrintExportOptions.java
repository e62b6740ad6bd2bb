package com.prirorio.grids.events;

import android.view.View;

/**
 * 
 * Settings for printing and exporting.
 *
 */
public class PrintExportOptions {
	
	/**
	 * Flag to indicate that all pages need to be printed
	 */
	public static final String PRINT_EXPORT_ALL_PAGES = "All Pages";
	/**
	 * Flag to indicate that the current page needs to be printed
	 */
	public static final String PRINT_EXPORT_CURRENT_PAGE = "Current Page";
	/**
	 * Flag to indicate that pages between pageFrom and pageTo need to be printed
	 */
	public static final String PRINT_EXPORT_SELECTED_PAGES = "Selected Pages";
	/**
	 * Flag to indicate that the selected records need to be printed
	 */
	public static final String PRINT_EXPORT_SELECTED_RECORDS = "Selected Records";

	/*
	* the print option selected.
	*/
	public String printExportOption = PRINT_EXPORT_CURRENT_PAGE;
	/*
	* the page number to start printing from if selected pages is specified.
	*/
	public float pageFrom = -1;
	/*
	* the page number to print to if selected pages is specified.
	*/
	public float pageTo = -1;
	/**
	 * These flags are read by the print and export dialogs.
	 */
	public boolean showColumnPicker = true;
	public boolean showWarningMessage = true;
	public boolean hideHiddenColumns = false;
	
	public boolean excludeHiddenColumns = false;
	/// <summary>
	/// Message to show in the save message.
	/// </summary>
	public String saveFileMessage = "File generated. Download?";
	/**
	 * The view that anchors the print/export popup.
	 */
	public View popupParent;

	
}
