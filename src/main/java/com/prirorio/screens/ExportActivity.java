/*
 * Shows the export options popup for a grid and writes the user's choices into the ExportOptions
 * held by the ExtendedExportController singleton. onCreate binds the views by resource name, then
 * takes the grid from the static FlexDataGrid.currentGrid, clears that slot, and loads the
 * options. After that, choosing a radio button sets the page scope and choosing in the combo box
 * sets the exporter. Export and Email set the email flag, let the controller run its close step,
 * and finish; Cancel just finishes. The grid, the options and the views must all be set before the
 * user does anything, because the listeners use them directly.
 */
package com.prirorio.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.prirorio.controls.ComboBox;
import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.EventCallback;
import com.prirorio.controls.core.EventDispatcher;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IEventDispatcher;
import com.prirorio.export.ExportOptions;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.events.CloseEvent;
import com.prirorio.nestedtreedatagrid.export.ExtendedExportController;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends Activity implements IEventDispatcher {

	/**
	 * Taken from the grid in setGrid: whether paging is on, the page count, and how many rows are
	 * selected.
	 */
	boolean pagingEnabled;
	FlexDataGrid grid;
	ExportOptions exportOptions;
	int totalPages;
	int selectedCount;
	/**
	 * Resource id of layout.
	 */
	public int layoutResID;

	RadioButton allPagesRadio;
	RadioButton currentPageRadio;
	RadioButton selectedRecordsRadio;
	RadioButton specifyPagesRadio;
	//exportFormatComboBox Combo Box to select export format
	ComboBox exportFormatComboBox;

	RadioGroup radioGroup;
	TextView exportFormatLabel;
	TextView toLabel;
	Button okButton;
	Button cancelButton;
	Button emailButton;


	final int getResourceId(String type,String name){
		return UIUtils.getResId(type,name,getApplicationContext(),getPackageName());
	}
	/**
	 * Drops the references to the views when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		allPagesRadio=null;
		currentPageRadio=null;
		selectedRecordsRadio=null;
		specifyPagesRadio=null;
		exportFormatComboBox=null;
		radioGroup=null;
		exportFormatLabel=null;
		toLabel=null;
		exportFormatComboBox=null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(Constants.EXPORT_POPUP_LAYOUT);
		this.setTitle(Constants.EXP_ACTIVITY_TITLE);
		allPagesRadio = (RadioButton)this.findViewById(this.getResourceId("id", "flxs_exportpopup_allpages_rb"));
		currentPageRadio = (RadioButton)this.findViewById(this.getResourceId("id", "flxs_exportpopup_currentpage_rb"));
		selectedRecordsRadio = (RadioButton)this.findViewById(this.getResourceId("id", "flxs_exportpopup_selectedrecords_rb"));
		specifyPagesRadio = (RadioButton)this.findViewById(this.getResourceId("id", "flxs_exportpopup_specifypages_rb"));
		exportFormatLabel = (TextView)this.findViewById(this.getResourceId("id", "flxs_exportpopup_exportformat_tv"));
		toLabel = (TextView)this.findViewById(this.getResourceId("id", "flxs_exportpopup_to_tv"));
		radioGroup = (RadioGroup)this.findViewById(this.getResourceId("id", "flxs_exportpopup_radiogroup"));
		exportFormatComboBox = (ComboBox)this.findViewById(this.getResourceId("id", "flxs_exportpopup_combobox"));		
		okButton = (Button)this.findViewById(this.getResourceId("id", "flxs_exportpopup_ok_btn"));
		cancelButton = (Button)this.findViewById(this.getResourceId("id", "flxs_exportpopup_cancel_btn"));
		emailButton = (Button)this.findViewById(this.getResourceId("id", "flxs_exportpopup_email_btn"));
		cancelButton.setText(Constants.EXP_BTN_CANCEL_LABEL);
		okButton.setText(Constants.EXP_BTN_EXPORT_LABEL);
		emailButton.setText(Constants.EXP_BTN_EMAIL_LABEL);
		allPagesRadio.setText(Constants.EXP_RBN_ALL_PAGES_LABEL);
		currentPageRadio.setText(Constants.EXP_RBN_CURRENT_PAGE_LABEL);
		selectedRecordsRadio.setText(Constants.EXP_RBN_SELECT_RECORD_LABEL);
		specifyPagesRadio.setText(Constants.EXP_RBN_SELECT_PGS_LABEL);
		exportFormatLabel.setText(Constants.EXP_LBL_EXPORT_FORMAT_TEXT);
		toLabel.setText(Constants.EXP_LBL_TO_TEXT);	
		// initView must run after the combo box has been found, since it adds the listener to it.
		initView();
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener(){

			@Override

			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The checked id is compared to each radio's resource id; any id that matches none
				// of the first three, in practice the selected-records button, becomes "Selected
				// Records".
				exportOptions.printExportOption = checkedId == getResourceId("id", "flxs_exportpopup_currentpage_rb") ?"Current Page"
						:checkedId == getResourceId("id", "flxs_exportpopup_allpages_rb")?"All Pages"
						:checkedId == getResourceId("id", "flxs_exportpopup_specifypages_rb")?"Selected Pages"
						:"Selected Records";
			}

		});	
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// The email flag is set before onExportOptionsClose so the controller knows
				// whether to export or to email.
				exportOptions.email=false;
				ExtendedExportController.instance().onExportOptionsClose();
				finish(); 
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}

		});
		emailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				exportOptions.email=true;
				ExtendedExportController.instance().onExportOptionsClose();
				finish(); 

			}
		});

		// FlexDataGrid.currentGrid must hold a grid at this point because setGrid calls its
		// methods; it is then cleared so the next popup does not use a stale grid.
		setGrid(FlexDataGrid.currentGrid);
		FlexDataGrid.currentGrid=null;
		// This comes last because it fills the combo box that initView has already wired up.
		setExportOptions(ExtendedExportController.instance().getExportOptions());
		
	}

	public void setGrid(FlexDataGrid grid) {
		pagingEnabled=grid.getEnablePaging();
		// Integer division: 100 records with a page size of 20 give 5 pages, and a page size of 0
		// or less gives 1.
		totalPages = grid.getPageSize().intValue()>0?(grid.getTotalRecords().intValue() / grid.getPageSize().intValue()):1;
		// A null selection counts as 0 selected rows.
		selectedCount = grid.getSelectedObjects()!=null?grid.getSelectedObjects().size():0;
		this.grid=grid;
	}
	protected EventDispatcher dispatcher=new EventDispatcher();
	/**
	 * onBackPressed finishes the activity by default.
	 */
	public void buttonPressCancel(final Object event){

		new CloseEvent(CloseEvent.CLOSE(),false,false).detail =CloseEvent.OK();
		onBackPressed();
	}
	public void onCbxExportFormatChange(Event event) {
		// The item at the combo box's selected index is cast to Exporter; this works because
		// setExportOptions fills the list with exporters in their original order.
		exportOptions.exporter = (Exporter) exportFormatComboBox.getDataProvider().get(exportFormatComboBox.getSelectedIndex());
	}
	public void initView()
	{
		exportFormatComboBox.addEventListener(Event.EVENT_CHANGE, new Function(this, "onCbxExportFormatChange"));
	}
	public void addEvents(){
	}

	public void removeEvents(){
	}

	/**
	 * Clears the selection on all four radio buttons, then selects the given checkbox, between
	 * calls to removeEvents and addEvents.
	 */
	public void methodCalled(TriStateCheckBox checkBox)
	{
		removeEvents();
		selectedRecordsRadio.setSelected(false);
		specifyPagesRadio.setSelected(false);
		allPagesRadio.setSelected(false);
		currentPageRadio.setSelected(false);
		checkBox.setSelected(true);
		addEvents();
	}
	public void addEventListener(String type, EventCallback listener) {
		dispatcher.addEventListener(type,listener);
	}
	public EventCallback removeEventListener(String type,EventCallback listener)
	{
		return	dispatcher.removeEventListener(type, listener);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchEvent(Event event) {
		if(event.target==null) event.target=this;
		return dispatcher.dispatchEvent(event);
	}

	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}
	public void setExportOptions(ExportOptions options) {
		this.exportOptions=options;
		List<Object> listExporters = new ArrayList<Object>();
		// The exporters are copied into a List<Object> in the same order, so combo index i refers
		// to the i-th exporter.
		for(Exporter exp:this.exportOptions.exporters) { 
			listExporters.add(exp);
		}

		// No "all" entry is added, so the indexes are not shifted by one; each exporter's name is
		// used as both its label and its data field.
		exportFormatComboBox.setAddAllItem(false);
		exportFormatComboBox.setLabelField("name");
		exportFormatComboBox.setDataField("name");
		exportFormatComboBox.setDataProvider(listExporters);

	}
}
