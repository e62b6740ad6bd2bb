/*
 * Turns grid rows into CSV text: one header line, one line per record and an optional footer line,
 * each ended by CRLF. Nested levels are shifted right by one blank cell per nestDepth unless
 * reusePreviousLevelColumns is set. Only columns that pass isIncludedInExport are written.
 */
package com.prirorio.export.exporters;

import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

public class CsvExporter extends Exporter {

    /**
     * Header cells are not quoted and each is followed by a comma, so unlike record lines the
     * header keeps a trailing comma.
     */
    private String buildHeaderRow(FlexDataGrid grid) {
        String retval = "";
        for (int i = 0; i < nestDepth; i++) {
            retval += " ,";
        }
        int count = 0;
        for (FlexDataGridColumn c : grid.getExportableColumns()) {
            if (this.isIncludedInExport(c)) {
                String header = Exporter.getColumnHeader(c, count);
                retval += this.escapeCsvValue(header) + ",";
                count++;
            }
        }
        // pad a header row that starts with "ID"
        if (retval.indexOf("ID") == 0) {
            retval = " " + retval;
        }

        return retval;
    }

    /**
     * Turns a quote followed by a newline into a bare quote, doubles every remaining quote and
     * deletes all commas; for example, a,"b" becomes a""b"". A null value yields an empty string.
     */
    private static String escapeCsvValue(String value) {
        if (value != null) {
            return (value.replace("\"\n", "\"").replaceAll("\"", "\"\"").replaceAll(",", ""));
        } else {
            return "";
        }
    }

    @Override
    public String getContentType() {
        return "text/csv";
    }

    @Override
    public String getExtension() {
        return "csv";
    }

    @Override
    public String getName() {
        return "Excel";
    }

    @Override
    public String writeFooter(FlexDataGrid grid, Object item) {
        String retval = "";
        // exportOptions must be set, because it is read without a null check. With includeFooters
        // false the method returns an empty string and no line is written.
        if (exportOptions.includeFooters) {
            for (FlexDataGridColumn c : grid.getExportableColumns()) {
                if (this.isIncludedInExport(c)) {
                	String footerVal = c.calculateFooterValue(item, null);
                    retval += "\"" + getSpaces(c,null) + this.escapeCsvValue(footerVal) + "\",";
                }
            }
            // Drops the trailing comma; footer lines get no nesting padding, unlike records.
            if (retval.length() > 0) {
                retval = retval.substring(0, retval.length() - 1);
            }
            retval += "\r\n";
            return retval;
        }
        return "";
    }

    @Override
    public String writeHeader(FlexDataGrid grid) {
        String retval = buildHeaderRow(grid) + "\r\n";
        return retval;
    }

    @Override
    public String writeRecord(FlexDataGrid grid, Object item) {
        String retval = "";
        // With reusePreviousLevelColumns set, the padding cells are left out, so child rows start
        // in the first column.
        if (!reusePreviousLevelColumns) {
            for (int i = 0; i < nestDepth; i++) {
                retval += " ,";
            }
        }
        for (FlexDataGridColumn c : grid.getExportableColumns()) {
            if (this.isIncludedInExport(c)) {
                String label = c.itemToLabel(item, null);
                retval += "\"" + getSpaces(c,null) + this.escapeCsvValue(label) + "\",";
            }
        }
        // Removes the trailing comma left by the column loop; when neither a column nor padding is
        // written, the line is just CRLF.
        if (retval.length() > 0) {
            retval = retval.substring(0, retval.length() - 1);
        }
        retval += "\r\n";
        return retval;
    }


}
