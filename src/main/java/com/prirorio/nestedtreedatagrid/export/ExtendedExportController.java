/*
 * Exports a nested tree grid level by level. doExport either requests server data or passes the
 * grid's print data through runExport to runNestedExport, which writes the header, each top record
 * via the recursive writeRecord, and the top footer, then ends and uploads the document.
 * allRecords on the exporter holds the top records during a run so getTotalRecords can count rows,
 * and setExportLevel keeps the exporter's depth and the grid's current export level on the level
 * being written.
 */
package com.prirorio.nestedtreedatagrid.export;

import com.prirorio.export.ExportController;
import com.prirorio.export.ExportOptions;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExtendedExportController extends ExportController{

	/**
	 * Created when the class loads and shared by every caller of instance().
	 */
	private static ExtendedExportController shared = new ExtendedExportController();
	private float defaultTableWidth=1000;
	
	/**
	 * Counts export rows: one per record, one more when the next level has its own columns, plus
	 * the rows of open children (or of all children with exportCollapsedRows). Example: two
	 * records with three open children each, next level not reusing columns, give 2 × (1 + 1 + 3)
	 * = 10.
	 */
	private int countNestedRecords(List<Object> records,FlexDataGridColumnLevel level){
		FlexDataGrid grid = (FlexDataGrid)level.getGrid();
		List<Object> printRecords;
		int count=0;
		for(Object record:records){
			count++;//count ourselves.
			if(level.getNextLevel()!=null){
				//we always want a blank row here.
				if(!level.getNextLevel().getReusePreviousLevelColumns()){
					count++;		
				}
				if(getExportOptions().exportCollapsedRows || level.isItemOpen(record)) {
					printRecords =(List<Object> )level.getChildren(record,true, false,true);
				}else{
					printRecords = new ArrayList<Object>();
				}
				if(grid.getLength(printRecords)>0) {
				    count+=countNestedRecords((List<Object>)printRecords,level.getNextLevel());					
				}
			}
		}
		return count;
	}
	public static ExtendedExportController instance(){
    	return shared;    	
    }  
	
	@Override
	protected void doExport(){
    	ExportOptions ctrl = getExportOptions();    	   
    	FlexDataGrid grid = this.getGrid();    	
	    // Server mode with all or selected pages needs a data request before anything is written.
	    if(grid.getFilterPageSortMode().equals("server") && 
			 (ctrl.printExportOption.equals("All Pages") || ctrl.printExportOption.equals("Selected Pages") )){
	    	 dispatchDataRequest();
	    }else{
	    	runExport((List<Object>)grid.getDataForPrintExport(ctrl), false);
	    }    	    	
	}
	
	@Override
	public int getTotalRecords(Exporter exporter){
		FlexDataGrid grid = this.getGrid(); 
		// Reads allRecords, which runNestedExport fills for the length of a run and clears at its
		// end.
		return countNestedRecords(exporter.allRecords,grid.getColumnLevel());
	}
	
	@Override
	protected void runExport(List<Object> records,boolean singleFile){
	    runNestedExport(records,null);
	}	
	protected void runNestedExport(List<Object> records,FlexDataGridColumnLevel level){
	    FlexDataGrid grid = this.getGrid();
        if(level==null){level = grid.getColumnLevel();}
        ExportOptions ctrl = getExportOptions();
        ctrl.exporter.exportOptions = ctrl;
        for(Object record:records){
        	ctrl.exporter.allRecords.add(record);
        }
        //set up the table width
        if(ctrl.tableWidth==0){ctrl.tableWidth=defaultTableWidth;}
        ctrl.exporter.startDocument(grid);   
        String headerRecord = ctrl.exporter.writeHeader(getGrid());
	    String exportString = headerRecord;
        String footerRecord="";                    
        for (Iterator<Object> iter = records.iterator(); iter.hasNext();) {
            Object record = iter.next();
            exportString+=writeRecord(record,level);
        }
        
        // writeRecord leaves the export level at the deepest level it visited, so it is reset to
        // this level before the footer is written.
        setExportLevel(level);
        if(level.getEnableFooters() && ctrl.includeFooters) { footerRecord = ctrl.exporter.writeFooter(getGrid(),records);
        exportString+=footerRecord;
        }
        ctrl.exporter.endDocument(grid);   
        ctrl.exporter.uploadForEcho(exportString, ctrl);
        setExportLevel(null);  
        ctrl.exporter.allRecords.clear();
	}	
	
	protected void setExportLevel(FlexDataGridColumnLevel currentExportLevel) {
		FlexDataGrid flexDataGrid = this.getGrid();
		// Level depth starts at 1 and the exporter's at 0, so depth 1 becomes 0; null resets depth
		// to 0 and reuse to false.
		this.getExportOptions().exporter.nestDepth = (currentExportLevel != null) ? (currentExportLevel.getNestDepth()-1) : 0; // 0 index it.
		this.getExportOptions().exporter.reusePreviousLevelColumns = (currentExportLevel != null) ?currentExportLevel.getReusePreviousLevelColumns() : false;
		flexDataGrid.currentExportLevel = currentExportLevel;
	}
	

	/**
	 * Returns the record row, then, if the record has printable children, the child header
	 * (skipped when the child level reuses columns), the child rows and the child footer.
	 */
	public String writeRecord(Object record,FlexDataGridColumnLevel level){
		FlexDataGrid flexDataGrid = this.getGrid();
		ExportOptions ctrl = getExportOptions();
		this.setExportLevel(level);
		String footerRecord = "";
		String retstring = "";
		retstring += ctrl.exporter.writeRecord(getGrid(), record);

		if (level.getNextLevel() != null) {				
			this.setExportLevel(level.getNextLevel());	
			List<Object> printRecords;
			if(getExportOptions().exportCollapsedRows || level.isItemOpen(record)) {
				printRecords =(List<Object> )level.getChildren(record,true, false,true);
			}else{
				printRecords = new ArrayList<Object>();
			}
			if(flexDataGrid.getLength(printRecords)>0) {				
				if(!flexDataGrid.currentExportLevel.getReusePreviousLevelColumns())retstring+=ctrl.exporter.writeHeader(flexDataGrid);
				if(level.getNextLevel().getEnableFooters() && ctrl.includeFooters) {
					// Built before the children are written because each recursive call moves the
					// current export level.
					footerRecord = ctrl.exporter.writeFooter(flexDataGrid, printRecords);
				}
				for(Iterator<Object> iter = printRecords.iterator();iter.hasNext();){
					Object childRecord = iter.next();
					retstring+=this.writeRecord(childRecord,level.getNextLevel());
				}						
				retstring+=footerRecord;
			}
		}
		return retstring;
	}	
}
