package com.prirorio.grids.filters;

import com.prirorio.export.ExportOptions;

/**
 * The filter sent with a print/export data request: the grid's current filter plus the options
 * of the print or export that needs the data.
 */
public class PrintExportFilter extends Filter {
	public ExportOptions printExportOptions;
}
