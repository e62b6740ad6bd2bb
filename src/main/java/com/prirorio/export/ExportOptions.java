/*
 * Holds the settings one export run reads: the exporter list and the selected exporter, output and
 * delivery flags, and the column lists that ExportController fills and exporters consult.
 */
package com.prirorio.export;

import android.view.View;

import com.prirorio.controls.core.ClassFactory;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.export.exporters.CsvExporter;
import com.prirorio.export.exporters.DocExporter;
import com.prirorio.export.exporters.Exporter;
import com.prirorio.export.exporters.HtmlExporter;
import com.prirorio.export.exporters.TxtExporter;
import com.prirorio.export.exporters.XmlExporter;
import com.prirorio.grids.events.PrintExportOptions;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ExportOptions extends PrintExportOptions {
    /**
     * These are indices into the default exporters list built in the constructor, so they must
     * follow its order: CSV 0, DOC 1, HTML 2, TXT 3. XmlExporter sits at 4 with no constant.
     */
    public static final int DOC_EXPORT = 1;
    public static final int TXT_EXPORT = 3;
    public static final int CSV_EXPORT = 0;
    public static final int HTML_EXPORT = 2;

    public String echoUrl = "http://www.echo-service.example/Home/Echo";
    public ArrayList<Exporter> exporters;
    public boolean email;
    public Object printExportParameters;
    public IFactory exportOptionsRenderer;
    public Exporter exporter;
    public boolean useSaveFileMessage = false;
    public boolean modalWindows;
    public boolean enableLocalFilePersistence = true;
    public FlexDataGrid grid;
    /**
     * Checked first in Exporter.uploadForEcho; when true the text goes to the clipboard and no
     * file is written, whatever enableLocalFilePersistence says.
     */
    public boolean copyToClipboard = false;
    /**
     * Joined with the exporter's extension by a dot, for example download.csv for CsvExporter.
     */
    public String exportFileName = "download";
    public float tableWidth = 0;
    public boolean exportAllRecords = false;
    public boolean useExcelExporter = false;
    /**
     * Filled by ExportController with one map per exportable column, with keys name (the unique
     * identifier) and label (the header text).
     */
    public ArrayList<HashMap<String, String>> availableColumns;
    /**
     * Empty means every column is exported. Otherwise Exporter.isIncludedInExport keeps a column
     * only when an entry's name matches its unique identifier.
     */
    public ArrayList<Object> columnsToExport;
    public View exportOptionsView;
    public boolean exportCollapsedRows = false;
    public boolean includeFooters = true;

    public ExportOptions() {
        availableColumns = new ArrayList<HashMap<String, String>>();
        columnsToExport = new ArrayList<Object>();
        exporters = new ArrayList<Exporter>(Arrays.asList(new CsvExporter(), new DocExporter(), new HtmlExporter(), new TxtExporter(), new XmlExporter()));
        exportOptionsRenderer = new ClassFactory("ExportOptionsView");
        // This is a separate CsvExporter instance from the one in exporters; create() replaces it
        // with the list entry.
        exporter = new CsvExporter();
    }

    public static ExportOptions create() {
        return create(ExportOptions.CSV_EXPORT);
    }

    /**
     * Reads the list directly, so an index outside 0 to 4 throws IndexOutOfBoundsException.
     */
    public static ExportOptions create(int exporter) {
        ExportOptions e = new ExportOptions();
        e.exporter = e.exporters.get(exporter);
        return e;
    }

    public String getExporterName() {
        return exporter.getName();
    }

 }
