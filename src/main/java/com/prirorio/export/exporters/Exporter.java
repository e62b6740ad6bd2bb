/*
 * Base for the exporters: subclasses build text through writeHeader, writeRecord and writeFooter
 * and the startDocument and endDocument methods, while this class holds shared nesting state,
 * gathered records and options. uploadForEcho finishes a run by sending AFTER_EXPORT, so listeners
 * can replace the text, and then copying the text to the clipboard or saving it. saveFile writes
 * to the app's private files directory, then emails the file or opens it in a viewer, and offers
 * email when no viewer starts. Static helpers build column headers and read files into strings.
 */
package com.prirorio.export.exporters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.prirorio.export.ExportEvent;
import com.prirorio.export.ExportOptions;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnGroup;
import com.prirorio.utils.Constants;
import com.prirorio.utils.UIUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Exporter {

    public ArrayList<Object> allRecords = new ArrayList<Object>();

    /**
     * Number of nesting levels of the rows being written; CsvExporter adds that many blank cells,
     * and getSpaces multiplies it by nestIndent.
     */
    public int nestDepth = 0;

    /**
     * When true, nested rows reuse the parent columns: the CSV padding cells are skipped and
     * getSpaces indents instead.
     */
    public boolean reusePreviousLevelColumns = false;

    public int nestIndent = 15;

    public ExportOptions exportOptions;

    /**
     * Every line, including the last, is followed by a newline, so CRLF endings become LF and a
     * final newline is added; closing the reader also closes the stream.
     */
    public static String convertStreamToString(InputStream is) throws
            IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    public static String getColumnHeader(FlexDataGridColumn c, int index) {
        return getColumnHeaderUltimate(c, index);
    }

    /**
     * The label comes from the header text, then the data field, then Column N with N = index + 1,
     * so index 0 gives Column 1. If a FlexDataGridColumnGroup among the grid's grouped columns
     * holds the column, the first such group's header is prefixed with a dash, as in Sales - Q1.
     */
    public static String getColumnHeaderUltimate(FlexDataGridColumn c, int index) {
        String hdr = "";
        FlexDataGrid grid = c.getLevel().getGrid();

        if (c.getHeaderText() != null && !c.getHeaderText().isEmpty()) {
            hdr = c.getHeaderText();
        } else if (c.getDataField() != null && !c.getDataField().isEmpty()) {
            hdr = c.getDataField();
        } else {
            hdr = "Column " + (index + 1);
        }

        if (grid != null) {
            List<?> groupedColumns = grid.getGroupedColumns();
            for (int j = 0; j < groupedColumns.size(); j++) {
                if (groupedColumns.get(j) instanceof FlexDataGridColumnGroup) {
                    FlexDataGridColumnGroup group = (FlexDataGridColumnGroup) groupedColumns.get(j);
                    if (group.getAllColumns(null).indexOf(c) >= 0) {
                        return group.getHeaderText() + " - " + hdr;
                    }

                }
            }
        }


        return hdr;
    }

    public static String getStringFromFile(String filePath) throws IOException {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Attaches the file from the app's private files directory by file URI and lets the user pick
     * a sending app through a chooser; the address, subject and body come from Constants.
     */
    public void emailFile(String fileName) {

        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Constants.EMAIL_FROM});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, Constants.EMAIL_SUBJECT);
        i.putExtra(android.content.Intent.EXTRA_TEXT, Constants.EMAIL_BODY);
        i.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(exportOptions.grid.getContext().getFileStreamPath(fileName)));

        exportOptions.grid.getContext().startActivity(Intent.createChooser(i, Constants.EMAIL_INTENT_TITLE));

    }

    public void endDocument(FlexDataGrid grid) {
    }

    public String getContentType() {
        return "";
    }

    public String getExtension() {
        return "";
    }

    public String getName() {
        return "";
    }

    /**
     * Returns an empty string unless reusePreviousLevelColumns is on and data has an
     * enableHierarchicalNestIndent property that is not Boolean.FALSE. Otherwise style is repeated
     * nestIndent * nestDepth times; for example, 15 * 2 gives 30 copies.
     */
    protected String getSpaces(Object data, String style) {
        boolean hierarchical = this.reusePreviousLevelColumns;
        String spaces = "";
        if (!hierarchical) {
            return "";
        }
        if (!UIUtils.hasOwnProperty(data, "enableHierarchicalNestIndent")) {
            return "";
        }
        if (Boolean.FALSE.equals(UIUtils.getPropertyValue(data, "enableHierarchicalNestIndent"))) {
            return "";
        }
        for (int i = 0; i < (nestIndent * nestDepth); i++) {
            spaces += style;
        }
        return spaces;
    }

    /**
     * True when there are no options, when columnsToExport is empty, or when one of its entries
     * has a name equal to the column's unique identifier.
     */
    protected boolean isIncludedInExport(FlexDataGridColumn c) {
        return this.exportOptions == null || this.exportOptions.columnsToExport.size() == 0 || UIUtils.doesArrayContainValue(this.exportOptions.columnsToExport, "name", c.getUniqueIdentifier()) != null;
    }

    /**
     * Reads this.exportOptions, not the options passed to uploadForEcho, so the field must be set
     * and must have a grid.
     */
    protected void saveFile(Object text, String fileName) {
        FileOutputStream fos;

        try {
            // MODE_PRIVATE replaces any earlier file of the same name in the app's files
            // directory.
            fos = this.exportOptions.grid.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter writer = new OutputStreamWriter(fos);
            writer.write(text.toString());
            writer.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            UIUtils.showMessage("Unable to write file!", "", exportOptions.grid.getContext());
            // On a write failure the user sees a message, and neither email nor a viewer is
            // attempted.
            return;
        }
        if (this.exportOptions.email == true) {
            emailFile(fileName);
        } else {
            File storedFile = this.exportOptions.grid.getContext().getFileStreamPath(fileName);
            try {
                Uri path = Uri.fromFile(storedFile);

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, path);
                intent.setDataAndType(path, getContentType());

                this.exportOptions.grid.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e("Exception", "Launch failed: " + e.toString());
                final String finFileName = fileName;
                new AlertDialog.Builder(this.exportOptions.grid.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(Constants.CONFIRM)
                        .setMessage(Constants.CANNOT_LAUNCH_ACTIVITY)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                emailFile(finFileName);
                            }

                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }

        }

    }

    public void startDocument(FlexDataGrid grid) {
    }

    /**
     * text must be a String or null, because it is cast. AFTER_EXPORT listeners may replace
     * evt.textWritten, and that replacement is what gets delivered.
     */
    public void uploadForEcho(Object text, ExportOptions exportOptions) {
        if (exportOptions.grid != null) {
            ExportEvent evt = new ExportEvent(ExportEvent.AFTER_EXPORT, false, false);
            evt.exportOptions = exportOptions;
            evt.textWritten = (String) text;
            exportOptions.grid.dispatchEvent(evt);
            if (evt.textWritten != text)
                text = evt.textWritten;
        }
        // The clipboard takes precedence over file output; with both copyToClipboard and
        // enableLocalFilePersistence off, the text is not delivered anywhere.
        if (exportOptions.copyToClipboard) {
            UIUtils.pasteToClipBoard((String) text, exportOptions.grid.getContext());
        } else if (exportOptions.enableLocalFilePersistence)
            saveFile(text, exportOptions.exportFileName + "." + getExtension());
    }

    /**
     * The base write methods return empty strings, so an Exporter used directly produces no text.
     */
    public String writeFooter(FlexDataGrid grid, Object item) {
        return ""; //nothing to do here
    }

    public String writeHeader(FlexDataGrid grid) {
        return "";
    }

    public String writeRecord(FlexDataGrid grid, Object item) {
        return "";
    }
}
