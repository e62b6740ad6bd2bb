/*
 * Renders one grid level as tab-separated plain text, with one CRLF-terminated line each for the
 * header, every record and the optional footer. Cell text comes unescaped from column headers,
 * labels and footer values. Any column rejected by isIncludedInExport is skipped.
 */
package com.prirorio.export.exporters;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

public class TxtExporter extends Exporter {
    private String buildColumnHeaders(FlexDataGrid controller) {
        String headers = "";
        // colIdx counts only included columns, so getColumnHeader gets dense indexes. Unlike
        // records, the header line keeps its trailing tab.
        int colIdx = 0;
        for (FlexDataGridColumn column : controller.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            headers += getColumnHeader(column, colIdx) + "\t";
            colIdx++;
        }
        return headers;
    }


    @Override
    public String getContentType() {
        return "text/plain";
    }

    @Override
    public String getExtension() {
        return "txt";
    }

    @Override
    public String getName() {
        return "Text";
    }

    @Override
    public String writeFooter(FlexDataGrid controller, Object o) {
        String record = "";
        // With footers turned off this returns an empty string, without even a line break.
        if (exportOptions.includeFooters) {
            for (FlexDataGridColumn column : controller.getExportableColumns()) {
                if (!isIncludedInExport(column)) continue;
                record += column.calculateFooterValue(o, null) + "\t";
            }
            if (record.length() > 0) record = record.substring(0, record.length() - 1);
            record += "\r\n";
        }
        return record;
    }

    @Override
    public String writeHeader(FlexDataGrid controller) {
        return buildColumnHeaders(controller) + "\r\n";
    }

    @Override
    public String writeRecord(FlexDataGrid controller, Object item) {
        String record = "";
        for (FlexDataGridColumn column : controller.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            record += column.itemToLabel(item, null) + "\t";
        }
        // Drops the trailing tab, so values A and B give A\tB. The length check keeps substring
        // from failing when no column is included, which leaves just the line break.
        if (record.length() > 0) record = record.substring(0, record.length() - 1);
        record += "\r\n";
        return record;
    }
}
