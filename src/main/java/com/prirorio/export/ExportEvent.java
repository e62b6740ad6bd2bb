/*
 * Event carrying an ExportOptions. ExportController.export sends BEFORE_EXPORT, and
 * Exporter.uploadForEcho sends AFTER_EXPORT with the written text.
 */
package com.prirorio.export;

import com.prirorio.controls.core.Event;

public class ExportEvent extends Event {
	public static final String BEFORE_EXPORT = "beforeExport";
	public static final String AFTER_EXPORT = "afterExport";
	public String textWritten;
	public ExportOptions exportOptions;
	public ExportEvent(String t, Boolean b, Boolean c) {
		super(t, b, c);

	}
}
