/*
 * Builds an Excel SpreadsheetML workbook as text. writeHeader, writeRecord and writeFooter each
 * return one Row line. uploadForEcho wraps the joined rows in the Workbook, Worksheet and Table
 * elements before passing them to the base exporter. Every row starts with indent(), then has one
 * cell for each column that isIncludedInExport accepts, in getExportableColumns order, so cells
 * line up by column across rows.
 */
package com.prirorio.export.exporters;

import com.prirorio.export.ExportOptions;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

/**
 * Writes an Excel (SpreadsheetML) workbook with one worksheet: a header row, one row per record
 * and the footer row. Nested rows are indented by empty leading cells; numbers are written as
 * numbers.
 */
public class ExcelExporter extends Exporter {

    /**
     * The ampersand is replaced first, so the entities added by the later replacements are not
     * escaped a second time; null becomes an empty string.
     */
    private String escapeXml(String input) {
        if (input == null) return "";
        return input.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The Data type depends on whether Double.parseDouble accepts the text: "12.5" becomes a
     * Number cell, "abc" a String cell, and null or empty text an empty String cell.
     */
    private String cell(String value) {
        String type = "String";
        if (value != null && value.length() > 0) {
            try {
                Double.parseDouble(value);
                type = "Number";
            } catch (NumberFormatException e) {
                type = "String";
            }
        }
        return "<Cell><Data ss:Type=\"" + type + "\">" + escapeXml(value) + "</Data></Cell>";
    }

    /**
     * Adds one empty cell per nest level to shift nested rows right, so nestDepth 2 gives
     * "<Cell/><Cell/>". With reusePreviousLevelColumns no cells are added.
     */
    private String indent() {
        String cells = "";
        if (!reusePreviousLevelColumns) {
            for (int i = 0; i < nestDepth; i++) cells += "<Cell/>";
        }
        return cells;
    }

    @Override
    public String getContentType() {
        return "application/vnd.ms-excel";
    }

    @Override
    public String getExtension() {
        return "xls";
    }

    @Override
    public String getName() {
        return "Excel";
    }

    @Override
    public String writeHeader(FlexDataGrid grid) {
        String row = "<Row>" + indent();
        // Only included columns are counted, so getColumnHeader gets each column's position among
        // the exported ones; header cells are always typed String.
        int colIdx = 0;
        for (FlexDataGridColumn column : grid.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            row += "<Cell><Data ss:Type=\"String\">" + escapeXml(getColumnHeader(column, colIdx)) + "</Data></Cell>";
            colIdx++;
        }
        return row + "</Row>\r\n";
    }

    @Override
    public String writeRecord(FlexDataGrid grid, Object item) {
        String row = "<Row>" + indent();
        for (FlexDataGridColumn column : grid.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            row += cell(column.itemToLabel(item, null));
        }
        return row + "</Row>\r\n";
    }

    @Override
    public String writeFooter(FlexDataGrid grid, Object item) {
        // When the export options exclude footers, the footer adds nothing to the sheet.
        if (!exportOptions.includeFooters) return "";
        String row = "<Row>" + indent();
        for (FlexDataGridColumn column : grid.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            row += cell(column.calculateFooterValue(item, null));
        }
        return row + "</Row>\r\n";
    }

    @Override
    public void uploadForEcho(Object text, ExportOptions exportOptions) {
        super.uploadForEcho("<?xml version=\"1.0\"?>\r\n<?mso-application progid=\"Excel.Sheet\"?>\r\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\r\n"
                + "<Worksheet ss:Name=\"Sheet1\"><Table>\r\n" + text + "</Table></Worksheet>\r\n</Workbook>\r\n", exportOptions);
    }
}
