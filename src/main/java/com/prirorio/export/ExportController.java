/*
 * Drives a grid export. It copies the grid's export parameters into an ExportOptions, lets
 * listeners adjust them through a BEFORE_EXPORT event, swaps spreadsheet exporters in for the CSV
 * entry when asked, and lists the grid's exportable columns as name and label maps. It then either
 * opens the column picker activity, handing it the grid through the static
 * FlexDataGrid.currentGrid, or goes straight to doExport. After the picker, onExportOptionsClose
 * leads back to doExport, and the grid and options in use are kept in fields set by
 * exportWithOptions.
 */
package com.prirorio.export;

import android.content.Intent;

import com.prirorio.controls.core.Event;
import com.prirorio.export.exporters.CsvExporter;
import com.prirorio.export.exporters.ExcelExporter;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExportController {

    private FlexDataGrid grid;

    public ExportController() {
    }


    private ExportOptions exportOptions;

    protected void dispatchDataRequest() {
    }

    protected void runExport(List<Object> dataReceived, boolean generatehtml) {

    }

    protected void doExport() {

    }

    protected void onPrintRequestDataRecieved(Event event) {
    }

    /**
     * A null exportOptions is replaced by a fresh ExportOptions, so callers can pass null to get
     * the defaults: CSV selected and five exporters listed.
     */
    public void export(FlexDataGrid grid, ExportOptions exportOptions) {

        if (exportOptions == null)
            exportOptions = new ExportOptions();
        // Both column lists are emptied before the event, so a columnsToExport list preset by the
        // caller is discarded; BEFORE_EXPORT listeners are the place to set it.
        exportOptions.availableColumns.clear();
        exportOptions.columnsToExport.clear();
        exportOptions.printExportParameters = grid.getPrintExportParameters();
        exportOptions.grid = grid;
        if (exportOptions.grid != null) {
            // This is dispatched before exportWithOptions runs, so any change a listener makes to
            // evt.exportOptions affects the exporter swap, the column list and the picker choice.
            ExportEvent evt = new ExportEvent(ExportEvent.BEFORE_EXPORT, false, false);
            evt.exportOptions = exportOptions;
            exportOptions.grid.dispatchEvent(evt);
        }

        exportWithOptions(grid, exportOptions);
    }

    /**
     * Entry point for callers that skip export(). It stores the grid and options in the fields and
     * rebuilds availableColumns, but leaves columnsToExport as it is.
     */
    public void exportWithOptions(FlexDataGrid currentGrid, ExportOptions options) {
        setExportOptions(options);
        setGrid(currentGrid);
        options.availableColumns.clear();
        if (options.useExcelExporter) {

            // Finds the first CsvExporter in the list; with the default list of Csv, Doc, Html,
            // Txt and Xml this gives excelInd 0.
            int excelInd = -1;
            for (Exporter e : options.exporters) {
                if (e instanceof CsvExporter) {
                    excelInd = options.exporters.indexOf(e);
                    break;
                }
            }
            if (excelInd > -1) {
                ArrayList<Exporter> addExport = new ArrayList<Exporter>();
                addExport.add(new ExcelExporter());
                UIUtils.splice(options.exporters, excelInd, 1, addExport);
                // The selected exporter follows the swap only if it was a CsvExporter, so a Word
                // or HTML choice stays unchanged.
                if (options.exporter instanceof CsvExporter) {
                    options.exporter = options.exporters.get(excelInd);
                }
            }
        }
        // A grid-supplied exporter goes in the same way, at the position of the first CsvExporter
        // still in the list. This step runs after the useExcelExporter step and so sees that
        // step's result.
        if (currentGrid.getNativeExcelExporter() != null) {
            int excelInd = -1;
            for (Exporter e : options.exporters) {
                if (e instanceof CsvExporter) {
                    excelInd = options.exporters.indexOf(e);
                    break;
                }
            }
            if (excelInd > -1) {
                ArrayList<Exporter> addExport = new ArrayList<Exporter>();
                addExport.add(currentGrid.getNativeExcelExporter());
                UIUtils.splice(options.exporters, excelInd, 1, addExport);
                if (options.exporter instanceof CsvExporter) {
                    options.exporter = options.exporters.get(excelInd);
                }
            }
        }

        // cnt counts only the listed columns, so getColumnHeader's fallback label numbers them
        // from 1 in list order; for example, the third unnamed column becomes Column 3.
        int cnt = 0;
        for (FlexDataGridColumn c : currentGrid.getExportableColumns(options)) {
            String hdr = Exporter.getColumnHeader(c, cnt);

            HashMap<String, String> itm = new HashMap<String, String>();
            itm.put("name", c.getUniqueIdentifier());
            itm.put("label", hdr);
            options.availableColumns.add(itm);
            cnt++;
        }
        if (options.hideHiddenColumns) {
            cnt = 0;
            for (FlexDataGridColumn c : currentGrid.getExportableColumns(options)) {
                if (c.getVisible()) {
                    String hdr = Exporter.getColumnHeader(c, cnt);
                    HashMap<String, String> itm = new HashMap<String, String>();
                    itm.put("name", c.getUniqueIdentifier());
                    itm.put("label", hdr);
                    options.availableColumns.add(itm);
                    cnt++;
                }
            }
        }

        //show options
        if (options.showColumnPicker) {
            // The grid is handed to the picker through the static FlexDataGrid.currentGrid rather
            // than the Intent, and a later export overwrites that slot.
            final Intent i = new Intent(currentGrid.getContext(), Constants.EXPORT_POPUP_ACTIVITY);

            FlexDataGrid.currentGrid = currentGrid;
            currentGrid.getContext().startActivity(i);
        } else
            doExport();
    }


    public ExportOptions getExportOptions() {
        return this.exportOptions;
    }

    public FlexDataGrid getGrid() {
        return grid;
    }

    /**
     * Counts the records the given exporter has gathered in allRecords, not the grid's rows.
     */
    public int getTotalRecords(Exporter exporter) {
        return exporter.allRecords.size();
    }

    /**
     * Resumes the export after the column picker closes, which completes the showColumnPicker
     * path.
     */
    public void onExportOptionsClose() {
        doExport();
    }

    /**
     * @param exportOptions The exportOptions to set.
     */
    public void setExportOptions(ExportOptions exportOptions) {
        this.exportOptions = exportOptions;
    }


    public void setGrid(FlexDataGrid grid) {
        this.grid = grid;
    }


}
