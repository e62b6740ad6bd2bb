/*
 * Produces an XML export as text. writeRecord and writeFooter each return one line holding a Row
 * or Footer element whose level attribute is nestDepth, with cells filled by buildCells.
 * uploadForEcho wraps the joined lines in an XML declaration and a Rows root before passing them
 * to the base exporter.
 */
package com.prirorio.export.exporters;

import com.prirorio.export.ExportOptions;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;

/**
 * Writes one Row element per record, with one Cell element per exported column named by its
 * header. Rows of nested levels carry their depth; the whole export is wrapped in a Rows element.
 */
public class XmlExporter extends Exporter {

    /**
     * The ampersand goes first so later entities are not escaped twice; apostrophes are escaped as
     * well, and null becomes empty.
     */
    private String escapeXml(String input) {
        if (input == null) return "";
        return input.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * The footer flag takes the column's footer value instead of the item label; colIdx counts
     * only included columns, giving getColumnHeader each column's exported position.
     */
    private String buildCells(FlexDataGrid grid, Object item, boolean footer) {
        String cells = "";
        int colIdx = 0;
        for (FlexDataGridColumn column : grid.getExportableColumns()) {
            if (!isIncludedInExport(column)) continue;
            String value = footer ? column.calculateFooterValue(item, null) : column.itemToLabel(item, null);
            cells += "<Cell name=\"" + escapeXml(getColumnHeader(column, colIdx)) + "\">" + escapeXml(value) + "</Cell>";
            colIdx++;
        }
        return cells;
    }

    @Override
    public String getContentType() {
        return "text/xml";
    }

    @Override
    public String getExtension() {
        return "xml";
    }

    @Override
    public String getName() {
        return "XML";
    }

    @Override
    public String writeFooter(FlexDataGrid grid, Object item) {
        // Footers are left out entirely when the export options exclude them.
        if (!exportOptions.includeFooters) return "";
        return "<Footer level=\"" + nestDepth + "\">" + buildCells(grid, item, true) + "</Footer>\r\n";
    }

    @Override
    public String writeRecord(FlexDataGrid grid, Object item) {
        return "<Row level=\"" + nestDepth + "\">" + buildCells(grid, item, false) + "</Row>\r\n";
    }

    @Override
    public void uploadForEcho(Object text, ExportOptions exportOptions) {
        super.uploadForEcho("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<Rows>\r\n" + text + "</Rows>\r\n", exportOptions);
    }
}
