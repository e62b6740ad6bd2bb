package com.prirorio.utils;

import android.content.Context;

import com.prirorio.screens.DatePickerActivity;
import com.prirorio.screens.ExportActivity;
import com.prirorio.screens.SaveSettingsActivity;
import com.prirorio.screens.SettingsActivity;
import com.prirorio.screens.SortActivity;

/**
 * Holds Constant Values. Also holds icons
 */
public class Constants {
	
	

	/** Resources icon */
	public static int iconPrevPage;
	/** Resources icon */
	public static int iconNextPage;  
	/** Resources icon */
	public static int iconFirstPage; 
	/** Resources icon */
	public static int iconLastPage; 
	/** Resources icon */
	public static int iconMultiColumnSort; 
	/** Resources icon */
	public static int iconExpandOne; 
	/** Resources icon */
	public static int iconCollapseOne;
	/** Resources icon */
	public static int iconExpandAll; 
	/** Resources icon */
	public static int iconCollapseAll; 
	/** Resources icon */
	public static int iconSettings; 
	/** Resources icon */
	public static int iconSaveSettings; 
	/** Resources icon */
	public static int iconOpenSettings;
	/** Resources icon */
	public static int iconFooterShowHide;
	/** Resources icon */
	public static int iconFilterShowHide;
	/** Resources icon */
	public static int iconFilterRun; 
	/** Resources icon */
	public static int iconFilterClear; 
	/** Resources icon */
	public static int iconPrint; 
	/** Resources icon */
	public static int iconPdf; 
	/** Resources icon */
	public static int iconExportWord; 
	/** Resources icon */
	public static int iconExportExcel;
	/** Resources icon */
	public static int iconSortAscending ;
	/** Resources icon */
	public static int iconSortDescending ;
	
	/** The settings popup grid xml resource */
	public static int SETTINGS_POPUP_GRID_XML ;


	/** The settings popup layout */
	public static int SETTINGS_POPUP_LAYOUT 	;
	/** The sort popup layout */
	public static int SORT_POPUP_LAYOUT 			;
	/** The export popup layout */
	public static int EXPORT_POPUP_LAYOUT 			;
	/** The save settings popup layout */

	public static int SAVE_SETTINGS_POPUP_LAYOUT 			;
	/** The print popup layout */

	public static int PRINT_POPUP_LAYOUT 			;
	/** The settings popup activity */
	public static Class<?> SETTINGS_POPUP_ACTIVITY = SettingsActivity.class;
	/** The save settings popup activity*/
	public static Class<?> SAVE_SETTINGS_POPUP_ACTIVITY = SaveSettingsActivity.class;
	/** The export popup activity*/
	public static Class<?> EXPORT_POPUP_ACTIVITY = ExportActivity.class;
	/** The print popup activity*/
	public static Class<?> PRINT_POPUP = null;
	/** The sort popup activity*/
	public static Class<?> SORT_POPUP_ACTIVITY = SortActivity.class;
	/** The default styles*/
	public static int defalutStyles;
	
	
	
	

	/** Drag format for rows */
	
	public static final CharSequence DRAG_FORMAT_ROW =	"ROW_DRAG";

	/**
	 * Drag format for column resize
	 */
	public static final CharSequence DRAG_FORMAT_COL_RESIZE =	"DRAG_FORMAT_COL_RESIZE";


	
	
	
	
		
	/** Click behavior set to none */
	public static final String CLICK_BEHAVIOR_NONE =	"none";
	/** Click behavior set to hoverPopup */
	public static final String CLICK_BEHAVIOR_HOVER_POPUP =	"hoverPopup";
	/** Click behavior set to clickPopup */
	public static final String CLICK_BEHAVIOR_CLICK_POPUP =	"clickPopup";
	/** Click behavior set to COMBINATION OF  hoverPopup, clickPopup */
	public static final String CLICK_BEHAVIOR_BOTH =	"clickAndHoverPopup";

	/**
	 * Label to use for the text in the edit button
	 */
	public static String EDIT_SAVE_BUTTON_TEXT =	"Save";
	/**
	 * Label to use for the text in the edit button
	 */
	public static String EDIT_CANCEL_BUTTON_TEXT =	"Cancel";
	

	
	//Persistor keys for save settings
	/** Key for persistor */
	public static final String PERSIST_FILTER =	"filter";
	/** Key for persistor */
	public static final String PERSIST_SORT =	"sort";
	/** Key for persistor */
	public static final String PERSIST_COLUMN_ORDER =	"columnOrder";
	/** Key for persistor */
	public static final String PERSIST_COLUMN_VISIBILITY =	"columnVisiblity";
	/** Key for persistor */
	public static final String PERSIST_COLUMN_LOCKMODES =	"columnLockModes";
	/** Key for persistor */
	public static final String PERSIST_COLUMN_WIDTH =	"columnWidth";
	/** Key for persistor */
	public static final String PERSIST_VERTICAL_SCROLL =	"verticalScroll";
	/** Key for persistor */
	public static final String PERSIST_HORIZONTAL_SCROLL =	"horizontalScroll";
	/** Key for persistor */
	public static final String PERSIST_FOOTER_FILTER_VISIBILITY =	"footerFilterVisiblity";
	/** Key for persistor */
	public static final String PERSIST_PAGE_SIZE =	"pageSize";
	/** Key for persistor */
	public static final String PERSIST_PRINT_SETTINGS =	"printSettings";

	

	/** SelectedKeys Changed */
	public static final String SELECTED_KEYS_CHANGED =	"selectedKeysChanged";
	/** SelectAllChanged */
	public static final String SELECT_ALL_CHANGED ="selectAllChanged";
	
	/** Vertical */
	public static final String VERTICAL =	"VERTICAL";
	/** horizontal */
	public static final String HORIZONTAL =	"HORIZONTAL";
	

	
	/**
	 * Scroll policy value that turns scrolling off.
	 */

	public static final String SCROLL_POLICY_OFF = "off";
	
	

	
	/**Show filter above headers*/
	public static final String FILTER_ABOVE_HEADER =	"aboveHeader";
	
	/**Show filter below the headers*/
	public static final String FILTER_BELOW_HEADER =	"belowHeader";
	
	
//--------------------------------------------------------
//Labels
//--------------------------------------------------------

	/**
	 * Message to display if no application is available to generate the file that was just saved.
	 */
	public static String CANNOT_LAUNCH_ACTIVITY =	  "File was created, but no Application capable of launching the file was found. Would you like to email the file instead?";
	
	/** Sender address for emailed files */
	public static String EMAIL_FROM =	"info@mail.example";
	/** Subject for emailed files */
	public static String EMAIL_SUBJECT =	"File generated from Android Application";
	/** Body for emailed files */
	public static String EMAIL_BODY =	"Please see attached, file generated from Android Application";
	/** Title of the email chooser */
	public static String EMAIL_INTENT_TITLE =	"Send Email";

	
	/** Generic Label "Confirm" */
	public static String CONFIRM =	 "Confirm";

	
	/** Title of export activity */
	public static String EXP_ACTIVITY_TITLE =	"Export Data";
	
	//Save settings popup

	/** Title of save settings activity */
	public static String SAVESETTINGS_ACTIVITY_TITLE =	"Save Settings";

	
	/** Title of Settings activity */
	public static String SETTINGS_ACTIVITY_TITLE =	"Settings";

	/** Default Layout for the spinner drop down  */
	public static int SPINNER_DROPDOWN_ITEM_LAYOUT = android.R.layout.simple_spinner_dropdown_item;

	/** MultiSelectComboBox "Select All" Label */
	public static String MSCB_BTN_SELECT_ALL_LABEL =	 "Select All";
	/** MultiSelectComboBox "Clear All" Label */
	public static String MSCB_BTN_CLEAR_ALL_LABEL =	 "Clear All";
	
	/** MultiSelectComboBox "Ok" Label */
	public static String MSCB_BTN_OK_ALL_LABEL =	 "OK";
	
	
	/** MultiSelectComboBox "Cancel" Label */
	public static String MSCB_BTN_CANCEL_LABEL=	 "Cancel";
	
	//Multiple Column Sort Popup
	
	/** MultiColumnSort "Title" Label */
	public static String MCS_LBL_TITLE_TEXT =	  "Multi Column Sort";
	
	/** MultiColumnSort "Header Text" Label */
	public static String MCS_LBL_HEADER_TEXT =	  "Please specify the sort order and direction of the columns you wish to sort by:";

	/** MultiColumnSort "Sort By" Label */
	public static String MCS_LBL_SORT_BY_TEXT =	  "Sort By:";
	/** MultiColumnSort "Sort Ascending" Label */
	public static String MCS_RBN_ASCENDING_LABEL =	  "Ascending";
	/** MultiColumnSort "Sort Descending" Label */
	public static String MCS_RBN_DESCENDING_LABEL =	  "Descending";
	
	/** MultiColumnSort "Clear All" Label */
	public static String MCS_BTN_CLEAR_ALL_LABEL =	  "Clear All";
	/** MultiColumnSort "Apply" Label */
	public static String MCS_BTN_APPLY_LABEL =	  "Apply";
	/** MultiColumnSort "Cancel" Label */
	public static String MCS_BTN_CANCEL_LABEL =	  "Cancel";
 
 //Pager tooltips
	/** Pager "Export To Word" Label */
	public static String PGR_BTN_WORD_TOOLTIP =	 "Export to Word";
	/** Pager "Export To Excel" Label */
	public static String PGR_BTN_EXCEL_TOOLTIP =	 "Export to Excel";
	/** Pager "PDF" Label */
	public static String PGR_BTN_PDF_TOOLTIP =	 "Print to PDF";
	/** Pager "Print" Label */
	public static String PGR_BTN_PRINT_TOOLTIP =	 "Print";
	/** Pager "Clear Filter" Label */
	public static String PGR_BTN_CLEAR_FILTER_TOOLTIP =	 "Clear Filter";
	/** Pager "Run Filter" Label */
	public static String PGR_BTN_RUN_FILTER_TOOLTIP =	 "Run Filter";
	/** Pager "Show/Hide Filter" Label */
	public static String PGR_BTN_FILTER_TOOLTIP =	 "Show/Hide Filter";
	/** Pager "Show/Hide Footer" Label */
	public static String PGR_BTN_FOOTER_TOOLTIP =	 "Show/Hide Footer";
	/** Pager "Save" Label */
	public static String PGR_BTN_SAVE_PREFS_TOOLTIP =	 "Save Preferences";
	/** Pager "Open Preferences" Label */
	public static String PGR_BTN_OPEN_PREFS_TOOLTIP =	 "Open Preferences";
	/** Pager "Preferences" Label */
	public static String PGR_BTN_PREFERENCES_TOOLTIP =	 "Preferences";
	/** Pager "Collapse All" Label */
	public static String PGR_BTN_COLLAPSE_ALL_TOOLTIP =	 "Collapse All";
	/** Pager "Expand All" Label */
	public static String PGR_BTN_EXP_ALL_TOOLTIP =	 "Expand All";
	/** Pager "Expand One Level Up" Label */
	public static String PGR_BTN_EXP_ONE_UP_TOOLTIP =	 "Expand One Level Up";
	/** Pager "Expand One Level Down" Label */
	public static String PGR_BTN_EXP_ONE_DOWN_TOOLTIP =	 "Expand One Level Down";
	/** Pager "Multiple Column Sort" Label */
	public static String PGR_BTN_MCS_TOOLTIP =	 "Multiple Column Sort";
	/** Pager "First Page" Label */
	public static String PGR_BTN_FIRST_PAGE_TOOLTIP =	 "First Page";
	/** Pager "Previous Page" Label */
	public static String PGR_BTN_PREV_PAGE_TOOLTIP =	 "Previous Page";
	/** Pager "Next Page" Label */
	public static String PGR_BTN_NEXT_PAGE_TOOLTIP =	 "Next Page";
	/** Pager "Last Page" Label */
	public static String PGR_BTN_LAST_PAGE_TOOLTIP =	 "Last Page";

	//Pager stuff	
	/** Go To "GoTo Page:" Label */
	public static String PGR_LBL_GOTO_PAGE_TEXT =	 "Go to Page:";
	/** Pager "Items" Label. This appears in the text that reads "Items x to y of total items" */
	public static String PGR_ITEMS =	"Items";
	/** Pager "to" Label. This appears in the text that reads "Items x to y of total items" */
	public static String PGR_TO =	"to";
	/** Pager "of" Label. This appears in the text that reads "Items x to y of total items" */
	public static String PGR_OF =	"of";
	/** Pager "Page" Label. This appears in the text that reads "Page x Of y" */
	public static String PGR_PAGE =	"Page";
	/** String value that appears in the Pager when one or more records are selected  */
	public static String SELECTED_RECORDS =	"Selected Records";
	/** String value that appears in the Pager when no records are selected  */
	public static String NONE_SELECTED =	"None Selected";	
	
	//Export Popup
	/** Export "Title" Label */
	public static String EXP_LBL_TITLE_TEXT =	 "Export Options";
	/** Export "Current Page" Label */
	public static String EXP_RBN_CURRENT_PAGE_LABEL =	 "Current Page";
	/** Export "All Pages" Label */
	public static String EXP_RBN_ALL_PAGES_LABEL =	 "All Pages";
	/** Export "Specify Pages" Label */
	public static String EXP_RBN_SELECT_PGS_LABEL =	 "Specify Pages";
	/** Export "Selected Record" Label */
	public static String EXP_RBN_SELECT_RECORD_LABEL =	 "Seleted Records";
	/** Export "Export Format" Label */
	public static String EXP_LBL_EXPORT_FORMAT_TEXT =	 "Export Format:";
	/** Export "Columns to Export" Label */
	public static String EXP_LBL_COLS_TO_EXPORT_TEXT =	 "Columns To Export:";
	/** Export "To" Label */
	public static String EXP_LBL_TO_TEXT =	 "to";
	/** Export "Export Button" Label */
	public static String EXP_BTN_EXPORT_LABEL =	 "Export";
	/** Export "Email Button" Label */
	public static String EXP_BTN_EMAIL_LABEL=	 "Email";
	/** Export "Cancel Button" Label */
	public static String EXP_BTN_CANCEL_LABEL =	 "Cancel";
	/** Export "Not able to save file" Label */
	public static String EXP_UNABLE_TO_SAVE =	"Unable to save file: ";
	/**
	 * Message shown when the local file persistence option is used with an unsupported player
	 * version. Like the other labels here, it is a mutable public static, so an application can
	 * replace it before the grid reads it.
	 */
	public static String EXP_FP_10 =	"You are using enableLocalFilePersistence with a version of Flash Player lower than 10. Either use enableLocalFilePersistence=off, or upgrade your Flash Player version.";
	
	
	
// Print Popup
	/** Print "Title" Label */
	public static String PRT_LBL_TITLE_TEXT =	"Print Options";
	/** Print "Print Options" Label */
	public static String PRT_LBL_PRT_OPTIONS_TEXT =	"Print Options:";
	/** Print "Current Page" Label */
	public static String PRT_RBN_CURRENT_PAGE_LABEL =	"Current Page";
	/** Print "All Pages" Label */
	public static String PRT_RBN_ALL_PAGES_LABEL =	"All Pages";
	/** Print "Specify Pages" Label */
	public static String PRT_RBN_SELECT_PGS_LABEL =	"Specify Pages";
	/** Print "Preview before Print" Label */
	public static String PRT_CB_PRVW_PRINT_LABEL =	"Preview Before Print";
	/** Print "Columns To Print" Label */
	public static String PRT_LBL_COLS_TO_PRINT_TEXT =	"Columns to Print:";
	/** Print "Print" Label */
	public static String PRT_BTN_PRINT_LABEL =	"Print";
	/** Print "Cancel" Label */
	public static String PRT_BTN_CANCEL_LABEL =	"Cancel";

//Print Preview popuup
	/** Print Preview "Page Size" Label */
	public static String PPRV_LBL_PG_SIZE_TEXT =	"Page Size:";
	/** Print Preview "Layout" Label */
	public static String PPRV_LBL_LAYOUT_TEXT =	"Layout:";
	/** Print Preview "Columns" Label */
	public static String PPRV_LBL_COLS_TEXT =	"Columns:";
	/** Print Preview "Page Header" Label */
	public static String PPRV_CB_PAGE_HDR_LABEL =	"Page Header";
	/** Print Preview "Page Footer" Label */
	public static String PPRV_CB_PAGE_FTR_LABEL =	"Page Footer";
	/** Print Preview "Report Header" Label */
	public static String PPRV_CB_RPT_HDR_LABEL =	"Report Header";
	/** Print Preview "Report Footer" Label */
	public static String PPRV_CB_RPT_FTR_LABEL =	"Report Footer";
	/** Print Preview "Print" Label */
	public static String PPRV_BTN_PRT_LABEL =	"Print";
	/** Print Preview "Cancel" Label */
	public static String PPRV_BTN_CANCEL_LABEL =	"Cancel";
	/**
	 *  Print Preview "Changing Page Size or Layout only updates the Preview" Label */
	public static String PPRV_LBL_SETTINGS_1_TEXT=	"Note: Changing Page Size or Layout will only update the Preview, not the actual Print.";
	/** Print Preview "Please set the Page size/Layout" Label */
	public static String PPRV_LBL_SETTINGS_2_TEXT =	"Please set the Page Size/Layout on Printer Settings via the Print Dialog Box that will be shown when you print.";
	/** Print Preview "Print" Label */
	public static String PPRV_BTN_PRT_1_LABEL =	"Print";
	/** Print Preview "Cancel" Label */
	public static String PPRV_BTN_CANCEL_1_LABEL =	"Cancel";
	/** Print Preview "Title" Label */
	public static String PPRV_LBL_TITLE_TEXT =	"Print Preview";

	//Column Stuff	
	/** Column header "Sort Ascending" Label */
	public static String COL_HEADER_SORT_ASCENDING =	"Sort Ascending";
	/** Column header "Sort Ascending Tooltip" Label */
	public static String COL_HEADER_SORT_ASCENDING_TOOLTIP =	"Sort Ascending";
	/** Column header "Sort Descending" Label */
	public static String COL_HEADER_SORT_DESCENDING =	"Sort Descending";
	/** Column header "Sort Descending Tooltip" Label */
	public static String COL_HEADER_SORT_DESCENDING_TOOLTIP =	"Sort Descending";
	/** Column header "Add Column To Sort" Label */
	public static String COL_HEADER_ADD_TO_SORT =	"Add Column To Sort";
	/** Column header "Add Column To Sort Tooltip" Label */
	public static String COL_HEADER_ADD_TO_SORT_TOOLTIP =	"Add this column to the list of columns for multi column sort.";
	/** Column header "Remove Column From Sort" Label */
	public static String COL_HEADER_REMOVE_FROM_SORT =	"Remove Column From Sort";
	/** Column header "Remove Column From Sort Tooltip" Label */
	public static String COL_HEADER_REMOVE_FROM_SORT_TOOLTIP =	"Remove this column from the list of columns for multi column sort.";
	/** Column header "Swap Column Sort Order" Label */
	public static String COL_HEADER_SWAP_SORT_ORDER =	"Swap Column Sort Order";
	/** Column header "Swap Column Sort Order  Tooltip" Label */
	public static String COL_HEADER_SWAP_SORT_ORDER_TOOLTIP =	"Change the sort direction of this column in the multi column sort.";
	/** Column header "Sort Settings" Label */
	public static String COL_HEADER_SORT_SETTINGS =	"Sort Settings";
	/** Column header "Sort Settings Tooltip" Label */
	public static String COL_HEADER_SORT_SETTINGS_TOOLTIP =	"Open the multi column sort settings popup.";
	/** Column header "Clear All Sorts" Label */
	public static String COL_HEADER_REMOVE_SORT =	"Clear All Sorts";
	/** Column header "Clear All Sorts Tooltip" Label */
	public static String COL_HEADER_REMOVE_SORT_TOOLTIP =	"Clear All Sorts.";
	/** Column header "Clear Column Filter" Label */
	public static String COL_HEADER_CLEAR_FILTER =	"Clear Column Filter";
	/** Column header "Clear Column Filter Tooltip" Label */
	public static String COL_HEADER_CLEAR_FILTER_TOOLTIP =	"Removes the filter for this column.";
	/** Column header "Hide Column" Label */
	public static String COL_HEADER_HIDE_COLUMN =	"Hide Column";
	/** Column header "Hide Column Tooltip" Label */
	public static String COL_HEADER_HIDE_COLUMN_TOOLTIP =	"Hide this column from view. You can bring it back by clicking on the settings button or by clicking on the Show/Hide columns menu.";
	/** Column header "Show/Hide Column" Label */
	public static String COL_HEADER_SHOW_HIDE_COLUMNS =	"Show/Hide Columns";
	/** Column header "Show/HideColumn Tooltip" Label */
	public static String COL_HEADER_SHOW_HIDE_COLUMNS_TOOLTIP =	"Open the Column Settings Popup.";
	/** Column header "Size Column to fit" Label */
	public static String COL_HEADER_SIZE_COL_TO_FIT =	"Size Column To Fit";
	/** Column header "Size Column to fit Tooltip" Label */
	public static String COL_HEADER_SIZE_COL_TO_FIT_TOOLTIP =	"Size this column so that the data within it fits without being clipped";
	/** Column header "Size All Column to fit" Label */
	public static String COL_HEADER_SIZE_ALL_COLS_TO_FIT =	"Size All Columns To Fit";
	/** Column header "Size All Column to fit Tooltip" Label */
	public static String COL_HEADER_SIZE_ALL_COLS_TO_FIT_TOOLTIP =	"Size all columns so that the data within them fits without being clipped";
	/** Column header "Left Lock Column" Label */
	public static String COL_HEADER_LEFT_LOCK_COLUMN =	"Left Lock Column";
	/** Column header "Left Lock Column Tooltip" Label */
	public static String COL_HEADER_LEFT_LOCK_COLUMN_TOOLTIP =	"Lock the column on the left so it does not scroll out of view";
	
	/** Column header "Right Lock Column" Label */
	public static String COL_HEADER_RIGHT_LOCK_COLUMN=	"Right Lock Column";
	/** Column header "Right Lock Column Tooltip" Label */
	public static String COL_HEADER_RIGHT_LOCK_COLUMN_TOOLTIP =	"Lock the column on the right so it does not scroll out of view";
	/** Column header "Unlock Column" Label */
	public static String COL_HEADER_UNLOCK_COLUMN =	"Unlock Column";
	/** Column header "Unlock Column Tooltip" Label */
	public static String COL_HEADER_UNLOCK_COLUMN_TOOLTIP =	"Unlock this column";
	
	//Save settings popup
	/** SaveSettings Popup "Title" Label */
	public static String SAVESETTINGS_LBL_TEXT_TITLE =	"The Preferences you specify below will be retained when this grid is loaded in the future:";

	/** SaveSettings Popup "Order Of Columns" Label */
	public static String SAVESETTINGS_CBX_ORDER_OF_COLUMNS =	"Order of Columns";
	/** SaveSettings Popup "Filter Criteria" Label */
	public static String SAVESETTINGS_CBX_FILTER_CRITERIA =	"Filter Criteria";
	/** SaveSettings Popup "Visibilty of Columns" Label */
	public static String SAVESETTINGS_CBX_VISIBILITY_OF_COLUMNS =	"Visibility of Columns";
	/** SaveSettings Popup "Sort Settings" Label */
	public static String SAVESETTINGS_CBX_SORT_SETTINGS =	"Sort Settings";
	/** SaveSettings Popup "Widths of Columns" Label */
	public static String SAVESETTINGS_CBX_WIDTHS_OF_COLUMNS =	"Widths of Columns";
	/** SaveSettings Popup "Scroll Positions" Label */
	public static String SAVESETTINGS_CBX_SCROLL_POSITIONS =	"Scroll Positions";
	/** SaveSettings Popup "Filter and Footer Visiblity" Label */
	public static String SAVESETTINGS_CBX_FILTER_AND_FOOTERVISIBILITY =	"Filter & Footer Visibility";
	/** SaveSettings Popup "Records Per Page" Label */
	public static String SAVESETTINGS_CBX_RECORDS_PER_PAGE =	"Records Per Page";
	/** SaveSettings Popup "Print Settings Saved" Label */
	public static String SAVESETTINGS_CBX_PRINT_SETTINGS =	"Print Settings";
	/** SaveSettings Popup "Clear Preferences" Label */
	public static String SAVESETTINGS_BTN_CLEAR_SAVED_PREFERENCES =	"Clear Saved Preferences";
	/** SaveSettings Popup "Save Preferences" Label */
	public static String SAVESETTINGS_BTN_SAVE_PREFERENCES =	"Save Preferences";
	/** SaveSettings Popup "Cancel" Label */
	public static String SAVESETTINGS_BTN_CANCEL =	"Cancel";
	
	//Settings popup
	/** Settings Popup "Columns To Show" Label */
	public static String SETTINGS_LBL_TEXT_TITLE =	"Columns To Show";
	/** Settings Popup "Show Footers" Label */
	public static String SETTINGS_CBX_SHOW_FOOTERS =	"Show Footers";
	/** Settings Popup "Show Filters" Label */
	public static String SETTINGS_CBX_SHOW_FILTER =	"Show Filters";
	/** Settings Popup "Records Per Page" Label */
	public static String SETTINGS_LBL_RECORDS_PER_PAGE =	"Records Per Page : ";
	/** Settings Popup "Apply" Label */
	public static String SETTINGS_BTN_APPLY =	"Apply";
	/** Settings Popup "Cancel" Label */
	public static String SETTINGS_BTN_CANCEL =	"Cancel";
	/** Settings Popup "Move Up" Label */
	public static String SETTINGS_BTN_MOVE_UP="Move Up";
	/** Settings Popup "Move Down" Label */
	public static String SETTINGS_BTN_MOVE_DOWN="Move Down";




	/** Line delimiter used in exports. */
	public static String NEW_LINE	=	"\r\n";
		
		
	/**
	 * Set to true only as the last step of initialize, so a true value means every resource id
	 * assigned there has been resolved. Until then the icon, layout and raw resource fields keep
	 * Java's default of 0, so code that reads them should check this flag or call initialize
	 * first.
	 */
	public static boolean initialized=false;
	/**
	 * Labels and the activity class for the date range picker. They are public and not final, so
	 * an application can replace them for localization before the picker is shown.
	 */
	public static String DATE_PICKER_TITLE="Choose Start And End Date";
	public static String DATE_PICKER_OK="OK";
	/**
	 * The pattern letters follow the java.text.SimpleDateFormat conventions. For example, the 5th
	 * of March 2024 formats as "Mar-05-2024" in an English locale. MMM is the locale's short month
	 * name, so the output changes with the device locale.
	 */
	public static String DATE_FORMAT="MMM-dd-yyyy";
	public static String DATE_PICKER_CANCEL="Cancel";
	/**
	 * Activity launched for date range selection. It can be pointed at another Activity subclass,
	 * which must still work with whatever layout and labels the grid supplies.
	 */
	public static Class<?> DATE_PICKER_ACTIVITY=DatePickerActivity.class;
	/**
	 * Prompt shown while the end date of the range is being chosen. The start date prompt is on
	 * the next line.
	 */
	public static String DATE_PICKER_CHOOSE_END_DATE="Chose End Date";
	public static String DATE_PICKER_CHOOSE_START_DATE="Chose Start Date";
	
	/** Resolves the icon, layout and raw resource ids from the given package. */
	public static void  initialize(Context ctx, String packageName )
	{

		// The raw and drawable ids are looked up by name at run time in the package passed in, not
		// through generated R constants. Renaming or removing a flxs_ resource therefore raises no
		// compile error and only shows up when this lookup runs.
		defalutStyles =  UIUtils.getResId("raw","flxs_default_styles",ctx, packageName);

		// Raw resource holding the grid definition used by the column settings popup. It is
		// resolved by name like every other id in this method.
		SETTINGS_POPUP_GRID_XML  =  UIUtils.getResId("raw","flxs_column_settings_grid",ctx, packageName);


		// Each pager icon is tied to one drawable name. The field name and the resource name do
		// not always match: iconFilterRun uses flxs_filter and iconExportExcel uses flxs_export.
		// Keep those pairs as they are when renaming resources.
		iconPrevPage =  UIUtils.getResId("drawable","flxs_prevpage",ctx, packageName);
		iconNextPage =  UIUtils.getResId("drawable","flxs_nextpage",ctx, packageName);
		iconFirstPage =  UIUtils.getResId("drawable","flxs_firstpage",ctx, packageName);
		iconLastPage =  UIUtils.getResId("drawable","flxs_lastpage",ctx, packageName);
		// The multi column sort button icon comes from flxs_sort. The per-column sort direction
		// arrows are resolved separately further down.
		iconMultiColumnSort =  UIUtils.getResId("drawable","flxs_sort",ctx, packageName);
		iconExpandOne =  UIUtils.getResId("drawable","flxs_expandone",ctx, packageName);
		iconCollapseOne =  UIUtils.getResId("drawable","flxs_collapseone",ctx, packageName);
		iconExpandAll =  UIUtils.getResId("drawable","flxs_expandall",ctx, packageName);
		iconCollapseAll =  UIUtils.getResId("drawable","flxs_collapseall",ctx, packageName);
		iconSettings =  UIUtils.getResId("drawable","flxs_settings",ctx, packageName);
		iconSaveSettings =  UIUtils.getResId("drawable","flxs_savesettings",ctx, packageName);
		iconOpenSettings =  UIUtils.getResId("drawable","flxs_opensettings",ctx, packageName);
		iconFooterShowHide =  UIUtils.getResId("drawable","flxs_footershowhide",ctx, packageName);
		iconFilterShowHide =  UIUtils.getResId("drawable","flxs_filtershowhide",ctx, packageName);
		// flxs_filter is the run filter icon, and flxs_clearfilter is the clear filter icon on the
		// next line.
		iconFilterRun =  UIUtils.getResId("drawable","flxs_filter",ctx, packageName);
		iconFilterClear =  UIUtils.getResId("drawable","flxs_clearfilter",ctx, packageName);
		iconPrint =  UIUtils.getResId("drawable","flxs_print",ctx, packageName);
		iconPdf =  UIUtils.getResId("drawable","flxs_pdf",ctx, packageName);
		iconExportWord =  UIUtils.getResId("drawable","flxs_word",ctx, packageName);
		// The Excel export icon comes from the drawable named flxs_export, not from a name
		// containing excel.
		iconExportExcel =  UIUtils.getResId("drawable","flxs_export",ctx, packageName);
		// The ascending and descending sort arrows use two separate drawables, flxs_sortarrow and
		// flxs_sortarrowdesc.
		iconSortAscending =  UIUtils.getResId("drawable","flxs_sortarrow",ctx, packageName);
		iconSortDescending =  UIUtils.getResId("drawable","flxs_sortarrowdesc",ctx, packageName);
		
		// Layouts for the popups whose activity classes are held in the *_POPUP_ACTIVITY fields
		// above. Only the settings, save settings, export and sort layouts are resolved here.
		SETTINGS_POPUP_LAYOUT = UIUtils.getResId("layout","flxs_settings_dialog",ctx, packageName);
		SAVE_SETTINGS_POPUP_LAYOUT = UIUtils.getResId("layout","flxs_save_settings_dialog",ctx, packageName);
		EXPORT_POPUP_LAYOUT = UIUtils.getResId("layout","flxs_export_dialog",ctx, packageName);
		SORT_POPUP_LAYOUT = UIUtils.getResId("layout","flxs_sort_dialog",ctx, packageName);
		
		// DATE_PICKER_LAYOUT is declared after this method. That is legal for a static field,
		// because it is only assigned here at call time and not read during class initialization.
		DATE_PICKER_LAYOUT =UIUtils.getResId("layout","flxs_date_picker_dialog",ctx, packageName);
		
		
		// Keep this assignment after all the lookups. If a lookup throws first, the flag stays
		// false.
		initialized=true;
		
	}
	/**
	 *  The layout to use for the date picker popup 
	 */
	public static   int DATE_PICKER_LAYOUT;

}
