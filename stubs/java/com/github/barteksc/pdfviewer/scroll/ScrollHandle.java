// Stand-in for the PDF viewer library's com.github.barteksc.pdfviewer.scroll.ScrollHandle: a handle beside the
// pages that is told the page number shown.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
	void setPageNum(int pageNum);
}
