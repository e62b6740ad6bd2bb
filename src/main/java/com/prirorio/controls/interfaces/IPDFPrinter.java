package com.prirorio.controls.interfaces;

/**
 * Writes a printable component to PDF.
 */
public interface IPDFPrinter {
}
