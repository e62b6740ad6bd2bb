package com.prirorio.grids.dependencies;

import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.controls.interfaces.IPDFPrinter;

/**
 * 
 * Interface which indicates that the implementation will allow for printing.
 * 
 */
public interface IPrintable {


	/**
	 * Whether printing is enabled.
	 */
	 boolean getEnablePrint() ;
 
	/**
	 * Whether printing is enabled.
	 */
	 void setEnablePrint(boolean value) ;

	

	/**
	 * The PDF printer to use.
	 */
	 IPDFPrinter getPdfPrinter() ;
	
	/**
	 * The PDF printer to use.
	 */
	 void setPdfPrinter(IPDFPrinter pdfPrinter) ;

	/**
	 * Factory for the component that renders the printed output.
	 */
	IFactory createPrintComponentFactory();
	
	/**
	 * The document the print component is attached to.
	 */
	Object getParentDocument();
	
}
