/*
 * Renders one grid level as HTML: writeHeader opens a table and writes the header row, writeRecord
 * writes one row per item, and writeFooter adds an optional footer row and always closes the
 * table, so each header call needs a matching footer call. Cell text comes from column labels and
 * footer values, is passed through escapeHtml, and is prefixed by getSpaces using &nbsp;. When
 * nestDepth is above zero, rows start with an empty spacer cell nestDepth * nestIndent wide, for
 * example depth 2 with indent 10 gives width 20. Header rows always get the spacer; data and
 * footer rows get it only when reusePreviousLevelColumns is false.
 */
package com.prirorio.export.exporters;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

public class HtmlExporter extends Exporter {
    /**
     * Returns the header cells without the surrounding tr. colIdx counts only included columns, so
     * getColumnHeader sees a dense index: if the second of three columns is excluded, the third
     * column gets index 1.
     */
    private String buildColumnHeaders(FlexDataGrid controller) {
        String headers = "";
        int colIdx = 0;
        if (nestDepth > 0)
            headers += "<th width='" + (nestDepth * nestIndent) + "'></th>";
        for (FlexDataGridColumn column : controller.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            headers += "<th>" + getColumnHeader(column, colIdx) + "</th>\r\n";
            colIdx++;
        }
        return headers;
    }

    /**
     * Null becomes an empty cell. The ampersand is replaced first so that the entities added by
     * the later replacements are not escaped again; for example a<b becomes a&lt;b, not
     * a&amp;lt;b.
     */
    protected String escapeHtml(String input) {
        if (input != null) {
            input = input.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        } else {
            input = "";
        }
        return input;
    }

    @Override
    public String getContentType() {
        return "text/html";
    }

    @Override
    public String getExtension() {
        return "html";
    }

    @Override
    public String getName() {
        return "Html";
    }

    @Override
    public String writeFooter(FlexDataGrid controller, Object o) {
        String retVal = "";
        if (exportOptions.includeFooters) {
            retVal = "<tr>\r\n";
            if (nestDepth > 0 && !reusePreviousLevelColumns)
                retVal = "<tr>\r\n<td width='" + (nestDepth * nestIndent) + "'></td>";
            for (FlexDataGridColumn column : controller.getExportableColumns()) {
                if (!isIncludedInExport(column)) continue;
                retVal += "<td>" + getSpaces(column, "&nbsp;") + escapeHtml(column.calculateFooterValue(o, null)) + "</td>\r\n";
            }
            retVal += "</tr>\r\n";
        }
        // The closing table tag is returned even when footers are turned off.
        return retVal + "</table>\r\n";
    }

    @Override
    public String writeHeader(FlexDataGrid controller) {
        // nested levels are wrapped in a row that spans the parent level's columns
        String retVal = nestDepth > 0
                ? "<tr><td colspan='" + (controller.currentExportLevel.getParentLevel().getExportableColumns(null, false, exportOptions).size() + 1) + "'>"
                : "";
        // The width attribute is written only when options exist and tableWidth is not zero.
        retVal += "<table " + (exportOptions != null && exportOptions.tableWidth != 0 ? "width='" + exportOptions.tableWidth + "'" : "") + "><tr>";
        retVal += buildColumnHeaders(controller);
        retVal += "</tr>\r\n";
        if (nestDepth > 0)
            retVal += "</td></tr>";
        return retVal;
    }


    @Override
    public String writeRecord(FlexDataGrid controller, Object item) {
        String record = "";
        if (nestDepth > 0 && !reusePreviousLevelColumns)
            record = "<tr>\r\n<td width='" + (nestDepth * nestIndent) + "'></td>";
        else
            record = "<tr>\r\n";
        for (FlexDataGridColumn column : controller.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            record += "<td>" + getSpaces(column, "&nbsp;") + escapeHtml(column.itemToLabel(item, null)) + "</td>\r\n";
        }
        record += "</tr>\r\n";
        return record;
    }
}
