/*
 * Reuses HtmlExporter's output unchanged and only relabels it as a Word document, with its own
 * content type, extension and name.
 */
package com.prirorio.export.exporters;

public class DocExporter extends HtmlExporter {
    public DocExporter() {
        super();
    }

    @Override
    public String getContentType() {
        return ("application/msword");
    }

    @Override
    public String getExtension() {
        return ("doc");
    }

    @Override
    public String getName() {
        return ("Word");
    }
}
