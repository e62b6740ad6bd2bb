/*
 * Builds and runs a toolbar strip for a FlexDataGrid that holds the paging state (total records,
 * page size and a zero-based page index) and lays out paging, drill-down, preference, footer,
 * filter and export controls from left to right. Layout is deferred: updateDisplayList calls
 * reBuild once, the first time a grid is present, and reBuild reads the grid's enable flags to
 * choose which controls to create, advancing contentWidth as an x cursor. Button clicks and combo
 * selections change pageIndex and then go through onPageChanged, which syncs the combo and
 * dispatches a "pageChange" event. The dispatchEvent override catches that event,
 * "pageIndexChanged" and "reset", and refreshes the label, the button enabled states and the
 * container widths. setTotalRecords marks the page dropdown dirty, and the next display update
 * rebuilds its items.
 */
package com.prirorio.nestedtreedatagrid.pager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorio.controls.ComboBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.FlexDataGridHeaderContainer;
import com.prirorio.nestedtreedatagrid.events.ExtendedFilterPageSortChangeEvent;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager control that keeps paging arithmetic in its own fields and forwards expand, filter,
 * footer, settings and export actions to the nested grid it is given.
 */
public class PagerControlAS extends ExtendedView implements IExtendedPager {

    /**
     * Static, so one value is shared by every pager instance. Each button takes this width, and
     * the layout cursor then moves on by this width plus a 15 px gap.
     */
    public static int buttonWidth = 70;
    /**
     * Also static, and reBuild overwrites it with the pager's specified height, so the last pager
     * built sets it for every instance. It is used as the page combo's height.
     */
    public static int buttonHeight = 70;

    private FlexDataGrid grid;
    private FlexDataGridColumnLevel level;
    private  RowInfo rowInfo;
    private int nestDepth;
    public TextView lblPaging;
    public TextView lblGotoPage;
    public ImageView BTN_FIRST_PAGE;
    public ImageView BTN_PREV_PAGE;
    public ImageView BTN_NEXT_PAGE;
    public ImageView BTN_LAST_PAGE;
    public ImageView BTN_EXP_ONE_DOWN;
    public ImageView BTN_EXP_ONE_UP;
    public ImageView BTN_EXP_ALL;
    public ImageView BTN_COLLAPSE_ALL;
    public ImageView BTN_MCS;
    public ImageView BTN_PREFERENCES;
    public ImageView BTN_OPEN_PREFS;
    public ImageView BTN_SAVE_PREFS;
    public ImageView BTN_FILTER;
    public ImageView BTN_RUN_FILTER;
    public ImageView BTN_CLEAR_FILTER;
    public ImageView BTN_FOOTER;
    public ImageView BTN_PRINT;
    public ImageView BTN_PDF;
    public ImageView BTN_EXCEL;
    public ImageView BTN_WORD;
    /**
     * Running x position while reBuild places controls. Once the build finishes it holds the total
     * width used, which setSizes compares with the pager container's width.
     */
    private float contentWidth;
    private int totalRecords =0;
    private int pageSize=  50;
    /**
     * Zero-based, while the dropdown and label show pages starting from 1.
     */
    private int pageIndex = 0;
    /**
     * Set by setTotalRecords when the record count changes, and cleared in updateDisplayList once
     * the combo's items are rebuilt.
     */
    private Boolean dropdownDirty = false;
    /**
     * Set at the start of reBuild so that updateDisplayList builds the controls only on its first
     * pass with a grid.
     */
    private Boolean built = false;
    public ComboBox cbxPage;
    public IFactory separatorFactory = null;
    /**
     * When false, onPageChanged skips its "pageChange" event. setPageIndex still sends
     * "pageIndexChanged", and reset and setTotalRecords still send "reset".
     */
    private Boolean dispatchEvents = true;
    private Boolean actionsWidthInvalid = false;
    public FlexDataGrid getNestedGrid(){
        return grid;
    }
    public PagerControlAS(Context context) {
        super(context);
    }

    public PagerControlAS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerControlAS(Context context, AttributeSet attrs, Integer defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchEvent(Event event) {
        // Refreshes before handing on to the superclass, so listeners see the updated label and
        // buttons. setSizes reads getGrid().getPagerContainer(), so a grid must be set before any
        // of these events are dispatched.
        if (event.type.equals("pageIndexChanged") || event.type.equals("pageChange") || event.type.equals("reset")) {
            setPagingLabel();
            setPagingButtons();
            setSizes();
        }
        return super.dispatchEvent(event);
    }

    @Override
    public void initializeComponent(){
        // The handler is given by name as a string, so renaming onCreationComplete would break
        // this registration.
        addEventListener(Event.EVENT_CREATION_COMPLETE, new Function(this, "onCreationComplete"));
    }
    @Override
    public void initializePager() {

    }
    public void onCreationComplete(Event event){
    }
    protected void invalidateActionsWidth(Event event){
        // Sets the flag and asks for a new display pass.
        actionsWidthInvalid=true;
        invalidateDisplayList();
    }
    /**
     * Removes all existing children and lays every control out again. Each one is placed at
     * contentWidth, and the cursor then moves on by the control's width plus a 15 px gap. Worked
     * example: with a label measured at 200 px, the label sits at 15, First at 260, Previous at
     * 345, Next at 430 and Last at 515.
     */
    public void reBuild(){
        removeAllViews();
        built=true;
        final FlexDataGrid nestedGrid = getNestedGrid();
        contentWidth=15;
        // Taken before any control is placed, because the combo's height below depends on it.
        buttonHeight = getSpecifiedHeight();
        if(nestedGrid!=null){
            if (nestedGrid.getEnablePaging())
            {
                 lblPaging =  new TextView(getContext());
                addChild(lblPaging);
                setPagingLabel();
                // A measure spec of 0 is UNSPECIFIED mode, so the label measures to the natural
                // width of the text that setPagingLabel just set.
                lblPaging.measure(0,0);
                lblPaging.setHeight(getSpecifiedHeight());
                lblPaging.setWidth(lblPaging.getWidth()+30);
                // The placed width is the measured width plus 50, but the cursor moves on by the
                // measured width plus 45, so the label's box overlaps the first button's slot by 5
                // px.
                placeView(lblPaging,	contentWidth, 10,(int) (50 + lblPaging.getMeasuredWidth()));
                contentWidth+=lblPaging.getMeasuredWidth()+15+30;

                BTN_FIRST_PAGE =  new ImageView(getContext());
                setupImageView(BTN_FIRST_PAGE, "BTN_FIRST_PAGE", Constants.iconFirstPage, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onImgFirstClick();
                    }
                });
                placeView(BTN_FIRST_PAGE, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_PREV_PAGE =  new ImageView(getContext());
                setupImageView(BTN_PREV_PAGE, "BTN_PREV_PAGE", Constants.iconPrevPage, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onImgPreviousClick();
                    }
                });
                placeView(BTN_PREV_PAGE, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_NEXT_PAGE =  new ImageView(getContext());
                setupImageView(BTN_NEXT_PAGE, "BTN_NEXT_PAGE", Constants.iconNextPage, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onImgNextClick();
                    }
                });
                placeView(BTN_NEXT_PAGE, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_LAST_PAGE =  new ImageView(getContext());
                setupImageView(BTN_LAST_PAGE, "BTN_LAST_PAGE", Constants.iconLastPage, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onImgLastClick();
                    }
                });
                placeView(BTN_LAST_PAGE, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                // Sets the initial enabled state of the four navigation buttons from the current
                // index and page count.
                setPagingButtons();


                 lblGotoPage =  new TextView(getContext());
                lblGotoPage.setText(Constants.PGR_LBL_GOTO_PAGE_TEXT);
                addChild(lblGotoPage);

                lblGotoPage.measure(0,0);
                lblGotoPage.setWidth(lblGotoPage.getMeasuredWidth());
                // Drawn at y 10 like the paging label, while the buttons use 5.
                placeView(lblGotoPage, contentWidth, 10,(int) (lblGotoPage.getMeasuredWidth()));
                contentWidth+= lblGotoPage.getMeasuredWidth()+15;



                cbxPage =  new ComboBox(getContext());
                cbxPage.setAddAllItem(false);
                addChild(cbxPage);
                // Fills the combo with pages 1 to N and selects the current page, before the
                // change listener is attached below.
                setPageDropdown();
                cbxPage.setXPosition(contentWidth);
                cbxPage.setYPosition(1);
                cbxPage.setWidth(140);
                cbxPage.setHeight(buttonHeight);
                cbxPage.addEventListener(Event.EVENT_CHANGE, new Function(this,"onPageCbxChangeHandler"));
                // The width was just set to 140, so the cursor advances by 155.
                contentWidth+=cbxPage.getSpecifiedWidth() + 15;

            }
            nestedGrid.getEnableMultiColumnSort();
            if (nestedGrid.getEnableDrillDown())
            {
                BTN_EXP_ONE_DOWN =  new ImageView(getContext());
                setupImageView(BTN_EXP_ONE_DOWN, "BTN_EXP_ONE_DOWN", Constants.iconExpandOne, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getNestedGrid().expandDown();
                    }
                });
                placeView(BTN_EXP_ONE_DOWN, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_EXP_ONE_UP =  new ImageView(getContext());
                setupImageView(BTN_EXP_ONE_UP, "BTN_EXP_ONE_UP", Constants.iconCollapseOne, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getNestedGrid().expandUp();
                    }
                });
                placeView(BTN_EXP_ONE_UP, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_EXP_ALL =  new ImageView(getContext());
                setupImageView(BTN_EXP_ALL, "BTN_EXP_ALL", Constants.iconExpandAll, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getNestedGrid().expandAll();
                    }
                });
                placeView(BTN_EXP_ALL, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_COLLAPSE_ALL =  new ImageView(getContext());
                setupImageView(BTN_COLLAPSE_ALL, "BTN_COLLAPSE_ALL", Constants.iconCollapseAll, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        getNestedGrid().collapseAll();
                    }
                });
                placeView(BTN_COLLAPSE_ALL, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;
            }
            if (nestedGrid.getEnablePreferencePersistence())
            {
                BTN_PREFERENCES =  new ImageView(getContext());
                setupImageView(BTN_PREFERENCES, "BTN_PREFERENCES", Constants.iconSettings, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onShowSettingsPopup();
                    }
                });
                placeView(BTN_PREFERENCES, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;


                BTN_SAVE_PREFS =  new ImageView(getContext());
                setupImageView(BTN_SAVE_PREFS, "BTN_SAVE_PREFS", Constants.iconSaveSettings, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onSaveSettingsPopup();
                    }
                });
                placeView(BTN_SAVE_PREFS, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;


            }

            if (nestedGrid.getEnableFooters())
            {

                BTN_FOOTER =  new ImageView(getContext());
                setupImageView(BTN_FOOTER, "BTN_FOOTER", Constants.iconFooterShowHide, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onShowHideFooter();
                    }
                });
                placeView(BTN_FOOTER, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;
            }
            if (nestedGrid.getEnableFilters())
            {


                BTN_FILTER =  new ImageView(getContext());
                setupImageView(BTN_FILTER, "BTN_FILTER", Constants.iconFilterShowHide, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onShowHideFilter();
                    }
                });
                placeView(BTN_FILTER, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                 BTN_RUN_FILTER =  new ImageView(getContext());
                setupImageView(BTN_RUN_FILTER, "BTN_RUN_FILTER", Constants.iconFilterRun, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onProcessFilter();
                    }
                });
                placeView(BTN_RUN_FILTER, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;

                BTN_CLEAR_FILTER =  new ImageView(getContext());
                setupImageView(BTN_CLEAR_FILTER, "BTN_CLEAR_FILTER", Constants.iconFilterClear, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onClearFilter();
                    }
                });
                placeView(BTN_CLEAR_FILTER, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;
            }
            nestedGrid.getEnablePrint();
            if (nestedGrid.getEnableExport())
            {
                BTN_EXCEL =  new ImageView(getContext());
                setupImageView(BTN_EXCEL, "BTN_EXCEL", Constants.iconExportExcel, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onExcelExport();
                    }
                });
                placeView(BTN_EXCEL, contentWidth, 5, buttonWidth);
                contentWidth+=buttonWidth+15;
            }
            // move the action buttons to the right when there is spare width
            if(contentWidth<getSpecifiedWidth()){
                // Shifts only the action buttons in this list, and only those that are non-null
                // and visible, so the paging label, navigation buttons and combo stay at the left.
                // With a specified width of 1200 and a contentWidth of 900, they all move 300 px
                // right. contentWidth itself is not changed by the shift.
                shiftViews(new View[]{BTN_CLEAR_FILTER,BTN_COLLAPSE_ALL,BTN_EXCEL,
                        BTN_EXP_ALL,BTN_EXP_ONE_DOWN,BTN_EXP_ONE_UP,
                        BTN_FILTER,BTN_FOOTER,BTN_MCS,
                        BTN_OPEN_PREFS,BTN_PDF,BTN_PREFERENCES,
                        BTN_PRINT,BTN_PRINT,BTN_RUN_FILTER,
                        BTN_SAVE_PREFS,BTN_WORD
                }, getSpecifiedWidth() - contentWidth);
            }
            // Runs after all placement so that setSizes compares the final contentWidth.
            setSizes();
        }
    }
    public void onShowSettingsPopup(){
        // The grid is stored in the static FlexDataGrid.currentGrid before the activity starts, so
        // the grid is already published when the popup activity launches.
        Intent intent = new Intent(getContext(),Constants.SETTINGS_POPUP_ACTIVITY);
        FlexDataGrid.currentGrid  = getGrid();
        getContext().startActivity(intent);
    }
    public void onSaveSettingsPopup(){
        FlexDataGrid.currentGrid  = getGrid();
        getContext().startActivity(new Intent(getContext(),Constants.SAVE_SETTINGS_POPUP_ACTIVITY ));

    }
    public void onOpenSettingsPopup(){}
    public void onShowHideFilter(){
        // After flipping visibility, placeSections re-lays the grid's sections so the filter row's
        // space is added or removed.
        getNestedGrid().setFilterVisible(!(getNestedGrid().getFilterVisible()));
        getNestedGrid().placeSections();
    }
    public void onShowHideFooter(){
        getNestedGrid().setFooterVisible(!(getNestedGrid().getFooterVisible()));
        getNestedGrid().placeSections();
    }

    public void onClearFilter(){
        getNestedGrid().clearFilter();
    }
    public void onProcessFilter(){
        getNestedGrid().processFilter();
    }
    public void onPrint(){

    }
    public void onPdf(){

    }
    public void onExcelExport(){
        getNestedGrid().defaultExcelHandlerFunction();
    }
    public void onWordExport(){
        getNestedGrid().defaultWordHandlerFunction();
    }
    public void onImgFirstClick(){
        // The guard skips the event when the pager is already on the first page.
        if (pageIndex != 0) { pageIndex= 0; onPageChanged();}
    }
    public void onImgPreviousClick(){
        if (pageIndex>0) {pageIndex--;onPageChanged();}
    }
    public void onImgNextClick(){
        // Example: 120 records at 50 per page give 3 pages, so at index 2 this does nothing.
        if (pageIndex < getPageCount() -1) {pageIndex++; onPageChanged(); }
    }
    public void onImgLastClick(){
        // Jumps straight to the last index, and does nothing when already there or when there are
        // fewer than two pages.
        if (pageIndex < getPageCount() -1) {pageIndex= getPageCount()-1; onPageChanged();}
    }
    public void onPageCbxChangeHandler(Event event){
        onPageCbxChange();
    }
    public void onPageCbxChange(){
        // The combo's items are pages 1 to N in order, so its zero-based selected index maps
        // directly to pageIndex.
        if (pageIndex != cbxPage.getSelectedIndex()) { pageIndex = cbxPage.getSelectedIndex(); onPageChanged();}
    }

    /**
     * Every page-changing path in this class ends here. The combo is updated only when it differs,
     * which keeps it in step with button clicks. The "pageChange" event then passes through the
     * dispatchEvent override, which refreshes the label and buttons.
     */
    public void onPageChanged() {
        if(cbxPage!=null){
            if (cbxPage.getSelectedIndex() != pageIndex)
            {
                cbxPage.setSelectedIndex(pageIndex);
            }
        }
        if(dispatchEvents){
            dispatchEvent( new ExtendedFilterPageSortChangeEvent("pageChange",null,false,false));
        }
    }
    /**
     * Each item uses the 1-based page number as both name and value. Zero pages give an empty
     * list.
     */
    protected  void setPageDropdown() {
        List<NameValue> pgr= new ArrayList<NameValue>();

        for (int i = 1; i <= (getPageCount()); i++ )
        {
            pgr.add(new NameValue(Integer.toString(i), Integer.toString(i)));

        }
        cbxPage.setDataProvider(pgr);
        cbxPage.setSelectedIndex(getPageIndex());
    }
    public int getPageEnd() {
        // Example: index 2 with 50 per page gives 150, which is capped to 120 when only 120
        // records exist.
        int end= (pageIndex+1)*pageSize;
        return (end>totalRecords)?totalRecords:end;
    }

    public int getPageCount() {
        // Rounds up, so 120 records at 50 per page give 3 pages. A page size of zero or less gives
        // 0 pages, which avoids dividing by zero.
        return (int)(getPageSize()>0?Math.ceil((double) getTotalRecords()/getPageSize()):0);
    }

    protected void setPagingLabel(){
        if(lblPaging!=null){
            // The text is built from the Constants words with start, end and total, then the page
            // number (shown as 0 when there are no records) and the page count. It ends with a
            // separator before the controls that follow.
            lblPaging.setText(Constants.PGR_ITEMS+" "+getPageStart()+" "+Constants.PGR_TO+" "+getPageEnd()+" "
                    +Constants.PGR_OF+" "+getTotalRecords()+". "+Constants.PGR_PAGE+" "+Integer.toString((getTotalRecords()==0)?0:getPageIndex()+1)+" "
                    +Constants.PGR_OF+" "+getPageCount()+
                    " | ");
        }
    }


    /**
     * With 0 or 1 pages, Next and Last stay disabled, because the index can never be below
     * pageCount - 1.
     */
    protected void setPagingButtons(){
        if(BTN_FIRST_PAGE!=null)
            BTN_FIRST_PAGE.setEnabled(getPageIndex()>0);
        if(BTN_PREV_PAGE!=null)
            BTN_PREV_PAGE.setEnabled(getPageIndex()>0);
        if(BTN_NEXT_PAGE!=null)
            BTN_NEXT_PAGE.setEnabled(getPageIndex()<getPageCount()-1);
        if(BTN_LAST_PAGE!=null)
            BTN_LAST_PAGE.setEnabled(getPageIndex()<getPageCount()-1);
    }
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int val) {
        if(pageIndex!=val){
            pageIndex=val;
            onPageChanged();
            dispatchEvent(new Event("pageIndexChanged"));
        }
    }

    public int getPageStart() {
        // With no records, the label reads 0 to 0 instead of 1 to 0.
        if(totalRecords==0) return 0;
        // Example: index 2 with 50 per page gives 101.
        return pageIndex*pageSize+1;
    }

    @Override
    public void setPageSize(int val) {
        pageSize=val;
    }

    @Override
    public void reset() {
        pageIndex=0;
        cbxPage.setSelectedIndex(0);
        dispatchEvent(new Event("reset",true,false));
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Boolean getDispatchEvents() {
        return dispatchEvents;
    }

    @Override
    public void setDispatchEvents(Boolean val) {
        dispatchEvents=val;
    }

    @Override
    public int getTotalRecords() {
        return totalRecords;
    }

    @Override
    public void setTotalRecords(int val) {
        if(val!=getTotalRecords()){
            dropdownDirty = true;
            invalidateDisplayList();
        }

        totalRecords=val;
        setPageIndex(0);
        dispatchEvent(new Event("reset"));
    }

    @Override
    public void setGrid(FlexDataGrid val) {
        grid=val;

    }

    @Override
    public FlexDataGrid getGrid() {
        return grid;
    }

    @Override
    public FlexDataGridColumnLevel getLevel() {
        return level;
    }

    @Override
    public void setLevel(FlexDataGridColumnLevel val) {
        level =val;
        if(val!=null){
            nestDepth=val.getNestDepth();
        }

    }

    @Override
    public RowInfo getRowInfo() {
        return rowInfo;
    }

    @Override
    public void setRowInfo(RowInfo val) {
        rowInfo=val;
    }

    @Override
    public void setSizes() {
        FlexDataGridHeaderContainer pagerContainer;
        if(this.contentWidth>getGrid().getPagerContainer().getSpecifiedWidth()){
            applyWidth(this.contentWidth+100,this);
            ExtendedView parent =(ExtendedView) this.getParent();
            applyWidth(this.contentWidth+100,parent);
            ExtendedView p1 = (ExtendedView) parent.getParent();
            applyWidth(this.contentWidth+100,p1);
            pagerContainer = getGrid().getPagerContainer();
            pagerContainer.setHorizontalScrollPolicy("auto");
        } else{
            pagerContainer = getGrid().getPagerContainer();
            pagerContainer.setHorizontalScrollPolicy("off");
        }
    }

    /**
     * Sets both the view's own width and its layout params width, truncating the float, so layout
     * params must already exist on the view.
     */
    private static void applyWidth(float width, ExtendedView view){
        view.setWidth(width);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = new Float(width).intValue();
        view.setLayoutParams(lp);
    }

    /**
     * The view is added as a child first, so it belongs to this pager before its image and click
     * listener are set.
     */
    protected void setupImageView(ImageView v, String id, Integer resid, View.OnClickListener clickListener){
        addChild(v);
        v.setImageResource(resid);
        v.setOnClickListener(clickListener);
    }
    /**
     * The height is the specified height minus y at the top and bottom. For example, a height of
     * 70 with y 5 gives 60. A view without layout params is only positioned.
     */
    private void placeView(View view, float x,int y, int width  ){
        view.setX(x);
        view.setY(y);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams!=null){
            layoutParams.width = width;
            layoutParams.height = getSpecifiedHeight() -(y*2);
            view.setLayoutParams(layoutParams);
        }
    }
    private static void shiftViews(View[] views, float shift){
        for(View v: views){
            if(v!=null && v.getVisibility() == View.VISIBLE) v.setX(v.getX()+ shift);
        }
    }
    @Override
    protected void updateDisplayList(float unscaledWidth, float unscaledHeight){
        super.updateDisplayList(unscaledWidth, unscaledHeight);
        final FlexDataGrid nestedGrid = getNestedGrid();
        if(!built&& nestedGrid!=null){
            nestedGrid.traceEvent("building pager");
            reBuild();
            nestedGrid.traceEvent("done building pager");
        }
        if (dropdownDirty && cbxPage != null)
        {
            dropdownDirty = false;
            setPageDropdown();

            //adjust styleNames
            if(grid.pagerStyleName!=null){
                grid.pagerStyleName.initializeTextView(lblPaging);
                grid.pagerStyleName.initializeTextView(lblGotoPage);

            }
        }
    }
}
