/*
 * Lets the user choose which of a grid's columns are shown and in what order, and set footer
 * visibility, filter visibility and page size. onCreate takes the grid from
 * FlexDataGrid.currentGrid and builds one SettingsColumnItem per settings column. The Move and
 * name-tap handlers change only the in-memory list and redraw it. apply writes the list and the
 * other settings back to the grid and closes. The activity is also an IEventDispatcher, forwarding
 * to its own EventDispatcher.
 */
package com.prirorio.screens;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The column chooser: one check box per column the grid offers in its settings (checked when the
 * column is visible), Move Up/Move Down for the selected column, show footers, show filters and
 * records per page. Apply shows the checked columns in the chosen order.
 */
public class SettingsActivity extends Activity implements IEventDispatcher {

	/**
	 * Set once in onCreate from the static handoff; every later method uses it without a null
	 * check, so FlexDataGrid.currentGrid must be set before this activity starts.
	 */
	FlexDataGrid dataGrid;
	/**
	 * Working copy of the columns in display order; apply writes this order back, not the grid's.
	 */
	List<SettingsColumnItem> columnItems = new ArrayList<SettingsColumnItem>();
	/**
	 * Row picked for moving; it stays null until a name is tapped, and while it is null both move
	 * buttons do nothing.
	 */
	SettingsColumnItem selectedItem;

	LinearLayout columnsContainer;
	CheckBox showFootersCheckBox, showFiltersCheckBox;
	EditText recordsPerPageEditText;
	Button moveUpButton, moveDownButton, applyButton, cancelButton;
	TextView titleTextView, recordsPerPageTextView;

	/**
	 * Resolves ids by name in this app's package through UIUtils.getResId, so the settings layout
	 * must define views with exactly the names used below.
	 */
	private int getResourceId(String itemType, String itemName) {
		return UIUtils.getResId(itemType, itemName, this
				.getApplicationContext(), this.getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Constants.SETTINGS_POPUP_LAYOUT);
		this.setTitle(Constants.SETTINGS_ACTIVITY_TITLE);

		titleTextView = (TextView) findViewById(getResourceId("id", "flxs_settings_titletextview"));
		columnsContainer = (LinearLayout) findViewById(getResourceId("id", "flxs_settings_columns_ll"));
		showFootersCheckBox = (CheckBox) findViewById(getResourceId("id", "flxs_settings_showfooters_cb"));
		showFiltersCheckBox = (CheckBox) findViewById(getResourceId("id", "flxs_settings_showfilters_cb"));
		recordsPerPageTextView = (TextView) findViewById(getResourceId("id", "flxs_settings_recordsperpage_tv"));
		recordsPerPageEditText = (EditText) findViewById(getResourceId("id", "flxs_settings_recordsperpage_et"));
		moveUpButton = (Button) findViewById(getResourceId("id", "flxs_settings_moveup_btn"));
		moveDownButton = (Button) findViewById(getResourceId("id", "flxs_settings_movedown_btn"));
		applyButton = (Button) findViewById(getResourceId("id", "flxs_settings_apply_btn"));
		cancelButton = (Button) findViewById(getResourceId("id", "flxs_settings_cancel_btn"));

		titleTextView.setText(Constants.SETTINGS_LBL_TEXT_TITLE);
		showFootersCheckBox.setText(Constants.SETTINGS_CBX_SHOW_FOOTERS);
		showFiltersCheckBox.setText(Constants.SETTINGS_CBX_SHOW_FILTER);
		recordsPerPageTextView.setText(Constants.SETTINGS_LBL_RECORDS_PER_PAGE);
		moveUpButton.setText(Constants.SETTINGS_BTN_MOVE_UP);
		moveDownButton.setText(Constants.SETTINGS_BTN_MOVE_DOWN);
		applyButton.setText(Constants.SETTINGS_BTN_APPLY);
		cancelButton.setText(Constants.SETTINGS_BTN_CANCEL);

		// The grid is handed over through the static field, which is cleared once read.
		dataGrid = FlexDataGrid.currentGrid;
		FlexDataGrid.currentGrid = null;

		for (FlexDataGridColumn col : dataGrid.getSettingsColumns()) {
			SettingsColumnItem item = new SettingsColumnItem();
			// The row label is the header text, or the data field when the header is null or
			// empty; associatedItem keeps the column itself for apply.
			item.name = col.getHeaderText() != null && col.getHeaderText().length() > 0 ? col.getHeaderText() : col.getDataField();
			item.uniqueIdentifier = col.getUniqueIdentifier();
			item.selected = col.getVisible();
			item.excludedFromSettings = col.getExcludeFromSettings();
			item.draggable = col.getDraggable();
			item.associatedItem = col;
			columnItems.add(item);
		}
		showFootersCheckBox.setChecked(dataGrid.getFooterVisible());
		showFiltersCheckBox.setChecked(dataGrid.getFilterVisible());
		// The page size is shown as a decimal string, for example 20 as "20", which apply parses
		// back.
		recordsPerPageEditText.setText(String.valueOf(dataGrid.getPageSize()));
		showColumnItems();

		moveUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveSelected(-1);
			}
		});
		moveDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveSelected(1);
			}
		});
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * One row per column: its check box and its name; tapping the name selects the row for moving.
	 */
	final void showColumnItems() {
		// The rows are rebuilt from scratch on every change, so the highlight and order shown
		// follow columnItems.
		columnsContainer.removeAllViews();
		for (final SettingsColumnItem item : columnItems) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			SettingsCheckBoxRenderer checkBox = new SettingsCheckBoxRenderer(this);
			checkBox.setData(item);
			TextView label = new TextView(this);
			label.setText(item.name);
			// Only the selected row's name is shaded; the comparison is by identity.
			label.setBackgroundColor(item == selectedItem ? Color.LTGRAY : Color.TRANSPARENT);
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Redrawing is needed because the highlight is set only while rows are built.
					selectedItem = item;
					showColumnItems();
				}
			});
			row.addView(checkBox);
			row.addView(label);
			columnsContainer.addView(row);
		}
	}

	/**
	 * Moves the selected column one place up (-1) or down (1) in the list; columns that are not
	 * draggable stay where they are.
	 */
	final void moveSelected(int direction) {
		if (selectedItem == null || !selectedItem.draggable) return;
		int index = columnItems.indexOf(selectedItem);
		// With [A, B, C] and B selected, -1 gives target 0; moving A up (target -1) or C down
		// (target 3) is out of range and does nothing.
		int target = index + direction;
		if (target < 0 || target >= columnItems.size()) return;
		// target is computed before removal, yet remove-then-insert lands right both ways: B down
		// from [A, B, C] gives [A, C] then [A, C, B]; B up gives [B, A, C].
		columnItems.remove(index);
		columnItems.add(target, selectedItem);
		showColumnItems();
	}

	/**
	 * Applies the order, the visibility, the footer and filter visibility and the page size, then
	 * closes.
	 */
	final void apply() {
		// Each entry is a map holding the column's unique identifier under "name".
		ArrayList<Object> columnsToShow = new ArrayList<Object>();
		FlexDataGridColumn previous = null;
		for (SettingsColumnItem item : columnItems) {
			FlexDataGridColumn col = (FlexDataGridColumn) item.associatedItem;
			// Reorders the grid's columns to follow the list. With list [B, A] and level order [A,
			// B], at A the previous entry is B, and indexOf(A)=0 < indexOf(B)=1, so shiftColumns
			// moves A relative to B. A previous column from another level gives -1, so no shift
			// happens.
			if (previous != null && col.getLevel().getColumns().indexOf(col) < col.getLevel().getColumns().indexOf(previous)) {
				col.getLevel().shiftColumns(col, previous, true);
			}
			previous = col;
			// Visibility follows the check box independently of order; unchecked columns are left
			// out of the list.
			if (item.selected) {
				HashMap<String, String> itm = new HashMap<String, String>();
				itm.put("name", item.uniqueIdentifier);
				columnsToShow.add(itm);
			}
		}
		dataGrid.showColumns(columnsToShow);
		dataGrid.setFooterVisible(showFootersCheckBox.isChecked());
		dataGrid.setFilterVisible(showFiltersCheckBox.isChecked());
		// The page size is parsed after the columns, footers and filters are already applied. For
		// input such as "" or "ten", the message shows, reDraw is skipped and the activity stays
		// open. Surrounding spaces are trimmed, so " 25 " gives 25.
		try {
			dataGrid.setPageSize(Integer.parseInt(recordsPerPageEditText.getText().toString().trim()));
		} catch (NumberFormatException e) {
			UIUtils.showMessage("Records Per Page must be a number", "", this);
			return;
		}
		// One redraw after all changes, then the activity closes the same way Cancel does.
		dataGrid.reDraw();
		this.onBackPressed();
	}

	protected EventDispatcher dispatcher = new EventDispatcher();

	@Override
	public void addEventListener(String type, EventCallback listener) {
		dispatcher.addEventListener(type, listener);
	}

	@Override
	public EventCallback removeEventListener(String type, EventCallback listener) {
		return dispatcher.removeEventListener(type, listener);
	}

	@Override
	public boolean dispatchEvent(Event e) {
		// Events without a target are stamped with this activity before dispatch.
		if (e.target == null) e.target = this;
		return dispatcher.dispatchEvent(e);
	}
}
