package com.prirorio.nestedtreedatagrid;

import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridColumnGroupCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Represents a collection of columns. Any grouping of columns is not reflected in the data.
 * This is a data structure that is used to neatly group columns (for complicated headers).
 *
 */
public class FlexDataGridColumnGroup {
	
	/**
	 * This default factory is shared by every group until setColumnGroupCellRenderer replaces it.
	 */
	private static IFactory columnGroupCellFactory = new ClassFactory(FlexDataGridColumnGroupCell.class);

	private FlexDataGridColumnGroup parentGroup;
	private FlexDataGridColumn startColumn;
	private FlexDataGridColumn endColumn;
	private String headerText;
	private FlexDataGridColumnLevel level;
	private IFactory columnGroupRenderer;
	private FlexDataGridColumn collapseStateColumn;
	
	private IFactory columnGroupCellRenderer = columnGroupCellFactory;
	
	
	private List<FlexDataGridColumnGroup> columnGroups = new ArrayList<FlexDataGridColumnGroup>();
	/**
	 * These cache getColumnAtExtremity results. invalidateCalculations clears them upward and
	 * invalidateCalculationsDown clears them downward.
	 */
	private FlexDataGridColumn cachedStartColumn = null;
	private FlexDataGridColumn cachedEndColumn = null;


	private List<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
	/**
	 * -1 means not calculated. getCalculatedHeight then falls back to the level row height, or to
	 * 25 when there is no level.
	 */
	private float calculatedHeight = -1;

	
	/**
	 * Set to true if cell is to be wordwrapped.
	 */	
	public Boolean headerWordWrap = false;
	/**
	 * left, right,center.
	 * Can be used to align this header to a predefined location. 
	 */	
	public String columnGroupAlign = "left";
	/**
	 * Depth in relation to other column groups
	 */
	private int depth = 0;
	private int y = 0;
	/**
	 * will the expand arrow be shown in this column.
	 */
	private Boolean enableExpandCollapse = false;
	private Function expandCollapsePositionFunction = new Function(this,"defaultPositionFunction");
	/**
	 * what will the tooltip be for the expand buttons. The header text will be appended to this text
	 */
	public String expandTooltip = "Expand";
	public String collapseTooltip = "Collapse";
	public Function expandCollapseTooltipFunction = new Function(this, "defaultExpandCollapseTooltipFunction");
	
	/**
	 * While this is empty, getGroupedColumns returns the direct columns instead.
	 */
	private List<?> groupedColumns = new ArrayList<Object>();
	public Boolean useLastColumnAsCollapseStateColumn = true;
	/**
	 * Returns "" when expand/collapse is off. Otherwise, for header text "Region", it gives
	 * "Expand Region" while closed and "Collapse Region" while open.
	 */
	public String defaultExpandCollapseTooltipFunction(IFlexDataGridCell cell){
		if(! this.getEnableExpandCollapse()) return "";
		return (isClosed()?this.expandTooltip:collapseTooltip) +" "+getHeaderText();
	}
	/**
	 * The x of the expand/collapse icon inside the group's header cell: at the right end, inset by
	 * the icon, which is as wide as the cell is high.
	 */
	public float defaultPositionFunction(IFlexDataGridCell cell){
		return Math.max(0, cell.getSpecifiedWidth() - cell.getSpecifiedHeight());
	}
	public FlexDataGridColumnGroup(){ 
		
	}
	
	/**
	 * Start and end columns are mapped by position: the index in the old level's printable columns
	 * picks the column at the same index in the new level. Sub-groups are cloned recursively.
	 */
	public FlexDataGridColumnGroup clone(FlexDataGridColumnLevel newLevel)
	{
		FlexDataGridColumnGroup retObj=new FlexDataGridColumnGroup();
		FlexDataGridColumnLevel prevLevel = this.getLevel();

		if(this.startColumn!=null)
		{
			int i = prevLevel.getPrintableColumns(null,true).indexOf(this.startColumn);  
			retObj.setStartColumn((FlexDataGridColumn) newLevel.getPrintableColumns(null,true).get(i));							
		}
		if(this.endColumn!=null)
		{
			int i = prevLevel.getPrintableColumns(null,false).indexOf(this.endColumn); 
			retObj.setEndColumn((FlexDataGridColumn)newLevel.getPrintableColumns(null,true).get(i));			
		}
        for(FlexDataGridColumnGroup grp:this.getColumnGroups())
        {
            retObj.getColumnGroups().add(grp.clone(newLevel));
        }
        
        
        // The same list object is handed over, so the clone and this group share it. For a
        // non-empty list, setColumns replaces the start and end columns mapped above with the
        // list's first and last entries.
        retObj.setColumns(this.columns);	
        retObj.setHeaderText(this.getHeaderText());
        // setLevel runs last so that it also reaches the cloned sub-groups.
        retObj.setLevel(newLevel);
       
        return retObj;
        
	}

	/**
	 * Hides every column except the collapse state column, which defaults to the start column.
	 * Measurements are reset so each column is measured again, then the level caches are
	 * invalidated and the grid is redrawn.
	 */
	public void closeColumns(){
		if(this.collapseStateColumn == null) this.collapseStateColumn =  getStartColumn();
		for (FlexDataGridColumn col : getAllColumns(null)){			 
			col.setVisibleInternal(col==collapseStateColumn);
			col.calcualtedMeasurements = new HashMap<>();
		}
		if(collapseStateColumn.getLevel()!=null) 
		{
			collapseStateColumn.getLevel().invalidateCache();
			collapseStateColumn.getLevel()._wxInvalid = true;
			collapseStateColumn.getLevel().getGrid().reDraw();
		}
	}
	/**
	 * gets all columns under this group, and under sub levels of this group, in a single flattened list
	 * @param retCol
	 * @return List<FlexDataGridColumn> of columns
	 */
	public List<FlexDataGridColumn> getAllColumns(List<FlexDataGridColumn> retCol){
		// The list is shared through the recursion. A column met twice is kept once, with this
		// group's own columns first and then sub-groups depth first.
		if(retCol==null) retCol = new ArrayList<FlexDataGridColumn>();
		for(FlexDataGridColumn col:this.columns)
		{
			if(retCol.indexOf(col)==-1)  retCol.add(col);
		}		
		for (FlexDataGridColumnGroup grp: this.getColumnGroups())
		{
			grp.getAllColumns(retCol);
		}
		return retCol;
	}

	/**
	 * returns the calcualted height of this column group, or the row height of the level
	 * if no height has been calculated
	 * @return the calculated height
	 */
	public float getCalculatedHeight(){
		float returnVal = calculatedHeight;
		if(returnVal==-1)
		{
			returnVal=(getLevel()!=null)?getLevel().getRowHeight():25.0f;
		}
		return returnVal;
	}
	/**
	 * returns the data items represented by this column grouping. Since these are really columns
	 * instead of data, we just return the columns within this group.
	 * @return List<?>. Actually a List<FlexDataGridColumn>.
	 */
	public List<?> getChildren() {
		return  getAllColumns(null);
	}
	
	public FlexDataGridColumn getCollapseStateColumn() {
		return collapseStateColumn;
	}
	/**
	 * Returns the column either at the start (left most) or end (right most) extremity. This 
	 * method will scan down the columns in this column group, and return the column that is the left
	 * most or right most column (taking the columns indeces into account). It will be used to figure out the x and y
	 * of the column group.
	 * @param start
	 * @return
	 */
	public FlexDataGridColumn getColumnAtExtremity(Boolean start) {
		FlexDataGridColumn retCol=null;

		// A null result is stored but fails these checks, so it is searched again on every call.
		if(start && cachedStartColumn!=null) return cachedStartColumn;
		if(!start && cachedEndColumn!=null) return cachedEndColumn;

		// A group holding only sub-groups takes the lowest (start) or highest (end) colIndex among
		// their extremities. For example, sub-groups yielding colIndex 3 and 7 give 3 as start and
		// 7 as end. A group with direct columns uses only those columns and skips hidden ones.
		if(getColumnGroups().size()>0 && getColumns().size()==0)
		{

			for(FlexDataGridColumnGroup grp:getColumnGroups())
			{
				FlexDataGridColumn tempCol = grp.getColumnAtExtremity(start);
				if(retCol==null && tempCol!=null ) retCol=tempCol;
				if(tempCol!=null)
				{
					if(start && retCol.getColIndex()>tempCol.getColIndex()) retCol=tempCol;
					if(!start && retCol.getColIndex()<tempCol.getColIndex()) retCol=tempCol;
				}
			}
		}
		else
		{
			if(start)
			{
				for(FlexDataGridColumn col:this.columns)
				{
					if(col.getVisible()) {
						retCol=col; 
						break;
					}
				}


			}else if(!start){
				List<FlexDataGridColumn> l = UIUtils.copyOfRange(this.columns, 0,this.columns.size());
				Collections.reverse(l);
				for(FlexDataGridColumn col:l)
				{
					if(col.getVisible()) {
						retCol=col; 
						break;
					}
				}  
			}           
		}
		if(start) cachedStartColumn=retCol; else cachedEndColumn=retCol;
		return retCol;
	}
	/**
	 * separate renderer to handle the n Level column headers.
	 * @return
	 */
	public IFactory getColumnGroupCellRenderer() {
		return columnGroupCellRenderer;
	}
	
	/**
	 * if this column is just a header, and requires a custom View, that is specified here.
	 * @return
	 */
	public IFactory getColumnGroupRenderer() {
		return columnGroupRenderer;
	}
	
	/**
	 * Returns the immediate children that are column groups. Sub columns that are in turn groups are nested
	 * within the column groups.
	 * @return List<FlexDataGridColumnGroup>
	 */
	public List<FlexDataGridColumnGroup> getColumnGroups() {
		return columnGroups;
	}
	/**
	 * if this Column Group has any immediate children that are columns, they are returned within this list.
	 * @return List<FlexDataGridColumn>
	 */
	public List<FlexDataGridColumn> getColumns() {
		return UIUtils.copyOfRange(this.columns, 0,this.columns.size(), FlexDataGridColumn.class);

	}
	public int getDepth() {
		return depth;
	}
	public Boolean getEnableExpandCollapse() {
		return enableExpandCollapse;
	}
	public FlexDataGridColumn getEndColumn() {
		if(cachedEndColumn!=null) return cachedEndColumn;
		return getColumnAtExtremity(false);
	}
	/**
	 * Returns the position function for this group memeber.
	 * 
	 * @return Function
	 */
	public Function getExpandCollapsePositionFunction() {
		return expandCollapsePositionFunction;
	}
    public List<?> getGroupedColumns() {
    	if(groupedColumns.size()==0 ) return this.getColumns();
        return groupedColumns;
    }
    public IFactory getHeaderRenderer() {
		return this.columnGroupRenderer;
	}
    /**
     * @return the headerText
     */
    public String getHeaderText() {
            return headerText;
    } 
    public Boolean getIsColumnOnly() {
			return (getColumnGroups().size()==0) && (this.columns.size()>0);
	 }
    
    public FlexDataGridColumnLevel getLevel() {
            return level;
    }
    /**
     * @return the parentGroup
     */
    public FlexDataGridColumnGroup getParentGroup() {
            return parentGroup;
    }
    /**
     * returns the root level group. All sub groups have to have a root. 
     * The root group may be the same as this group.
     * @return
     */
    public FlexDataGridColumnGroup getRootGroup(){
    	// Walks parent links up to the group that has no parent.
    	if(parentGroup!=null) return parentGroup.getRootGroup();
    	return this;
    }
    
    public float getSpecifiedHeight(){
            return getCalculatedHeight();
    }
    public FlexDataGridColumn getStartColumn() {
            if(cachedStartColumn!=null) return cachedStartColumn;
            return getColumnAtExtremity(true);
    }
    public Float[] getWX() {
            // Returns {width, x}. It is {-1, -1} without a start column, and only the start
            // column's width when the end column is missing or hidden. Example: start x=100, end
            // x=300 with width 80 gives {280, 100}.
            if(this.getStartColumn()==null) return new Float[]{-1.0f,-1.0f};
			if(this.getEndColumn()==null || !this.getEndColumn().getVisible()) return new Float[]{
					(float) this.getStartColumn().getSpecifiedWidth(),	
					this.getStartColumn().getX()};
            return new Float[]{
					this.getEndColumn().getX()+this.getEndColumn().getSpecifiedWidth()-this.getStartColumn().getX(),
					this.getStartColumn().getX()};
    }
	/**
	 *
	 * @return the total width
	 */
	public float getWidth()
	{

		return UIUtils.sum(getAllColumns(null),"width");
	}

    public int getY() {
            return y;
    }

    /**
     * Adds this group's height to every ancestor's. For example, 30 here plus a parent's 25 gives
     * 55.
     */
    public float getYPlusHeight(){
    	float fl=0;
    	FlexDataGridColumnGroup grp=this;
    	while(grp!=null) 
    	{
    		fl+=grp.getCalculatedHeight();
    		grp = grp.getParentGroup();
    	}
    	return fl;
            
    }

	/**
	 * Depth and y are set only while they are still 0, so the first non-zero values stay. Children
	 * get depth+1 and y plus this group's height, and take this level when they have none.
	 */
	public void initializeDepthY(int depth , int y)
    {
            if(this.y==0) this.y = y;
            if(this.depth==0) this.depth = depth;
            int n =depth+1;
            int m = (int)(y+this.getSpecifiedHeight());
            if(this.getColumnGroups().size()>0)
            {
                    for(FlexDataGridColumnGroup grp:this.getColumnGroups())
                    {
                            if(grp.getLevel()==null) grp.setLevel(this.getLevel());
                            grp.initializeDepthY(n, m);
                    }
            }
    }


    /**
     * Parent links are set top-down first. Only groups without sub-groups tag columns: level
     * columns from start through end get this group, and tagging runs to the last column if end is
     * never met. This requires a non-null level.
     */
    public void initializeGroup()
    {
            for(FlexDataGridColumnGroup grp:this.getColumnGroups())
            {
                    grp.setParentGroup(this);
                    grp.initializeGroup();
            }
            Boolean startFound = false;
            if(this.getColumnGroups().size()==0)
            {
                    for( FlexDataGridColumn col:this.getLevel().getColumns()){
                        if(col == this.getStartColumn()) //start found
                            startFound = true; //begin collating.
                        else if (col == this.getEndColumn()) //end found
                        {
                            col.setColumnGroup(this);
                            return;//no need to continue.
                        }
                        // This is checked on the first column, so when start equals end, only that
                        // column is tagged and the loop ends.
                        if(this.getStartColumn()==this.getEndColumn())
                        {
                            if(this.getStartColumn()!=null) this.getStartColumn().setColumnGroup(this);
                            return;
                        }

                        if(startFound) {
                            col.setColumnGroup(this);
                        }
                    }
            }
    }
    /**
     * notifies that recalcualtions (start and end columns) should be done
     */
    public void invalidateCalculations(){
            if(cachedEndColumn!=null || cachedStartColumn!=null)
            {
                    cachedStartColumn=null;cachedEndColumn=null;
                    if(this.parentGroup!=null) this.parentGroup.invalidateCalculations();
            }
    }
    /**
     * Invalidates calculations down the tree.
     */
    public void invalidateCalculationsDown(){
    	
    	this.cachedStartColumn=null;
    	this.cachedEndColumn=null;
		for(FlexDataGridColumnGroup grp:this.getColumnGroups()){
                grp.invalidateCalculationsDown();
		}
    }
    /**
     * A group is closed when no visible column other than the collapse state column exists. An
     * empty group is never closed. If no collapse state column is set, the first column becomes
     * it.
     */
    public Boolean isClosed() { 
    	List<FlexDataGridColumn> cols = getAllColumns(null);
    	if(cols.size()==0) return false;
    	if(collapseStateColumn == null) this.setCollapseStateColumn(cols.get(0));
		for(int i=0;i<cols.size();i++)
    	{
    	    if(cols.get(i).getVisible())
			{
                if(cols.get(i) != collapseStateColumn) return false;      
			}
    	}
    	
    	return true;
    }
    
    /**
     * Requires a non-null start column whose level is set. Shows every nested column, resets its
     * measurements and redraws the grid.
     */
    public void openColumns() {
		for (FlexDataGridColumn col : getAllColumns(null)){			 
			col.setVisibleInternal(true);
			col.calcualtedMeasurements = new HashMap<>();
		}
		this.getStartColumn().getLevel().invalidateCache();
		this.getStartColumn().getLevel()._wxInvalid = true;
		this.getStartColumn().getLevel().getGrid().reDraw();
	}
    
    public void setCalculatedHeight(float calculatedHeight) {
        this.calculatedHeight = calculatedHeight;
    }
    /**
	 * Sets all the children of this hierarchial component
	 * @param list - the list of children.
	 */
	public void setChildren(List<FlexDataGridColumn> list){
		this.setColumns(list); 
	}
    public void setCollapseStateColumn(FlexDataGridColumn value) {
		this.collapseStateColumn = value;
	}
    /**
     * separate renderer to handle the n Level column headers.
     * @param columnGroupCellRenderer
     */
    public void setColumnGroupCellRenderer(IFactory columnGroupCellRenderer) {
           this.columnGroupCellRenderer = columnGroupCellRenderer;
    }
    /**
     * if this column is just a header, and requires a custom View, that is specified here.
     * @param columnGroupRenderer
     */
    public void setColumnGroupRenderer(IFactory columnGroupRenderer) {
            this.columnGroupRenderer = columnGroupRenderer;
    }
    public void setColumnGroups(
    		List<FlexDataGridColumnGroup> columnGroups) {
            this.columnGroups = columnGroups;
    }
    /**
     * This method sets the columns for this group. 
     * @param columns - the columns
     */
    public void setColumns(List<FlexDataGridColumn> columns){
            // Caches are invalidated before the swap so that ancestors recalculate as well. The
            // list is stored as given, and an empty list leaves the start, end and collapse
            // columns unchanged.
            this.invalidateCalculations();
            this.columns = columns;
            if(columns.size()>0){
            setStartColumn(this.columns.get(0));
            setEndColumn(this.columns.get(this.columns.size()-1));
            if(useLastColumnAsCollapseStateColumn) this.collapseStateColumn = this.getEndColumn();
            }
    }
    public void setEnableExpandCollapse(Boolean enableExpandCollapse) {
		this.enableExpandCollapse = enableExpandCollapse;
	}
    public void setEndColumn(FlexDataGridColumn endColumn) {
        this.endColumn = endColumn;
    }
    /**
	 * Sets the position function for this group memeber.
	 * @param value
	 */
	public void setExpandCollapsePositionFunction(Function value) {
		this.expandCollapsePositionFunction = value;
	}
    /**
     * Accepts a mix of columns and groups. A group adds all its nested columns to the flat list
     * and is kept as a sub-group. A plain column is assigned to this group. setColumns runs before
     * the sub-groups are replaced.
     */
    public void setGroupedColumns(List<?> cols) {
        this.groupedColumns = UIUtils.copyOfRange(cols, 0,cols.size(), Object.class);
        List<FlexDataGridColumn> columns = new ArrayList<FlexDataGridColumn>();
        List<FlexDataGridColumnGroup> colGroups = new ArrayList<FlexDataGridColumnGroup>(); 
        for(Object obj:cols){
                if(obj instanceof FlexDataGridColumnGroup){
                        FlexDataGridColumnGroup grp = (FlexDataGridColumnGroup)obj;
                        for(FlexDataGridColumn col:grp.getAllColumns(null)) columns.add(col);//convert to ArrayList
                        colGroups.add(grp);
                } else {
                        FlexDataGridColumn col = (FlexDataGridColumn) obj;
                        col.setColumnGroup(this);
                        columns.add(col);
                }
        }
        this.setColumns(columns);
        this.setColumnGroups(colGroups);

    }
    public void setHeaderRenderer(IFactory value) {
		this.columnGroupRenderer = value;
	}
    /**
     * @param headerText the headerText to set
     */
    public void setHeaderText(String headerText) {
            this.headerText = headerText;
    }
    /**
     * Pushes the level down to every current sub-group, recursively.
     */
    public void setLevel(FlexDataGridColumnLevel level) {
            this.level = level;
            for(FlexDataGridColumnGroup grp:this.getColumnGroups())
            {
                    grp.setLevel(level);
            }           
    }
    /**
     * @param parentGroup the parentGroup to set
     */
    public void setParentGroup(FlexDataGridColumnGroup parentGroup) {
            this.parentGroup = parentGroup;
    }
    public void setStartColumn(FlexDataGridColumn startColumn) {
        this.startColumn = startColumn;
    }     
}
