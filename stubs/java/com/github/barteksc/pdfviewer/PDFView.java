// Stand-in for the PDF viewer library's com.github.barteksc.pdfviewer.PDFView (whose native renderer does not load
// on this host). It opens the file with iText's PdfReader to learn its pages, draws the current page with
// Android's PdfRenderer where that is available (a blank sheet of the page's shape where not) and writes
// "Page n of N" under it. A swipe in the scroll direction turns the page; a double tap zooms in and out.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
	private final Paint m_Paint = new Paint();
	private final GestureDetector m_Gestures;
	private final List<Rectangle> m_PageSizes = new ArrayList<>();
	private File m_File;
	/**
	 * Zero-based, as the library's getCurrentPage is; onDraw adds one for the "Page n of N" text
	 * and jumpTo adds one for the scroll handle.
	 */
	private int m_nCurrentPage = 0;
	private boolean m_bSwipeHorizontal = false;
	private boolean m_bDoubletap = true;
	private boolean m_bAnnotations = false;
	private int m_nSpacing = 0;
	private FitPolicy m_FitPolicy = FitPolicy.WIDTH;
	private ScrollHandle m_ScrollHandle;
	private float m_fZoom = 1f;
	private Bitmap m_Bitmap;
	private int m_nBitmapPage = -1;

	public PDFView(Context context, AttributeSet set) {
		super(context, set);
		m_Gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				float fVelocity = m_bSwipeHorizontal ? velocityX : velocityY;
				// The library scrolls through its pages in one continuous strip; this stub shows a
				// single page, so a fling of any length turns exactly one page, and jumpTo clamps
				// it at the first and last.
				jumpTo(m_nCurrentPage + (fVelocity < 0 ? 1 : -1));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (!m_bDoubletap)
					return false;
				// The library's double tap steps through its minimum, middle and maximum zoom;
				// this stub only toggles between fitted size and twice that.
				m_fZoom = m_fZoom == 1f ? 2f : 1f;
				invalidate();
				return true;
			}
		});
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public int getPageCount() {
		return m_PageSizes.size();
	}

	public int getCurrentPage() {
		return m_nCurrentPage;
	}

	public void jumpTo(int page) {
		m_nCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
		if (m_ScrollHandle != null)
			m_ScrollHandle.setPageNum(m_nCurrentPage + 1);
		invalidate();
	}

	public class Configurator {
		private final File m_ConfigFile;
		private boolean m_bConfigSwipeHorizontal = false;
		private boolean m_bConfigDoubletap = true;
		private int m_nDefaultPage = 0;
		private boolean m_bConfigAnnotations = false;
		private String m_szPassword = null;
		private ScrollHandle m_ConfigScrollHandle = null;
		private boolean m_bAntialiasing = true;
		private int m_nConfigSpacing = 0;
		private FitPolicy m_ConfigFitPolicy = FitPolicy.WIDTH;

		private Configurator(File file) {
			m_ConfigFile = file;
		}

		public Configurator swipeHorizontal(boolean swipeHorizontal) {
			m_bConfigSwipeHorizontal = swipeHorizontal;
			return this;
		}

		public Configurator enableDoubletap(boolean enableDoubletap) {
			m_bConfigDoubletap = enableDoubletap;
			return this;
		}

		public Configurator defaultPage(int defaultPage) {
			m_nDefaultPage = defaultPage;
			return this;
		}

		public Configurator enableAnnotationRendering(boolean annotationRendering) {
			m_bConfigAnnotations = annotationRendering;
			return this;
		}

		public Configurator password(String password) {
			m_szPassword = password;
			return this;
		}

		public Configurator scrollHandle(ScrollHandle scrollHandle) {
			m_ConfigScrollHandle = scrollHandle;
			return this;
		}

		public Configurator enableAntialiasing(boolean antialiasing) {
			m_bAntialiasing = antialiasing;
			return this;
		}

		/** Space around the page, in dp. */
		public Configurator spacing(int spacing) {
			// The library puts this gap between pages; with one page shown, the stub uses it as a
			// margin on every side, converted to pixels in load().
			m_nConfigSpacing = spacing;
			return this;
		}

		public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
			m_ConfigFitPolicy = pageFitPolicy;
			return this;
		}

		/**
		 * The library's load() decodes the document in the background and reports through its load
		 * callbacks; this stub reads the page sizes on the calling thread, so getPageCount is
		 * ready when load() returns. A file that cannot be opened leaves zero pages and a blank
		 * view.
		 */
		public void load() {
			m_File = m_ConfigFile;
			m_bSwipeHorizontal = m_bConfigSwipeHorizontal;
			m_bDoubletap = m_bConfigDoubletap;
			m_bAnnotations = m_bConfigAnnotations;
			m_ScrollHandle = m_ConfigScrollHandle;
			m_Paint.setAntiAlias(m_bAntialiasing);
			m_Paint.setFilterBitmap(m_bAntialiasing);
			m_nSpacing = Math.round(m_nConfigSpacing * getResources().getDisplayMetrics().density);
			m_FitPolicy = m_ConfigFitPolicy;
			m_fZoom = 1f;
			m_Bitmap = null;
			m_nBitmapPage = -1;
			m_PageSizes.clear();
			try {
				PdfReader reader = new PdfReader(m_File.getPath(), m_szPassword == null ? null : m_szPassword.getBytes());
				for (int i = 1; i <= reader.getNumberOfPages(); i++)
					m_PageSizes.add(reader.getPageSizeWithRotation(i));
				reader.close();
			} catch (IOException e) {
				Log.e("PDFView", "Cannot open " + m_File + ": " + e);
			}
			jumpTo(m_nDefaultPage);
		}
	}

	/** Where the current page goes: fitted by the policy inside the spacing, zoomed about the centre. */
	private RectF pageRect(Rectangle size) {
		float fWidth = getWidth() - 2 * m_nSpacing, fHeight = getHeight() - 2 * m_nSpacing - m_Paint.getTextSize() * 2;
		float fScaleWidth = fWidth / size.getWidth(), fScaleHeight = fHeight / size.getHeight();
		float fScale = m_FitPolicy == FitPolicy.WIDTH ? fScaleWidth : m_FitPolicy == FitPolicy.HEIGHT ? fScaleHeight : Math.min(fScaleWidth, fScaleHeight);
		fScale *= m_fZoom;
		float w = size.getWidth() * fScale, h = size.getHeight() * fScale;
		float left = (getWidth() - w) / 2, top = m_nSpacing + (fHeight - h) / 2;
		return new RectF(left, top, left + w, top + h);
	}

	private Bitmap renderPage(RectF rect) {
		if (m_Bitmap != null && m_nBitmapPage == m_nCurrentPage && m_Bitmap.getWidth() == Math.round(rect.width()))
			return m_Bitmap;
		try {
			PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(m_File, ParcelFileDescriptor.MODE_READ_ONLY));
			PdfRenderer.Page page = renderer.openPage(m_nCurrentPage);
			Bitmap bitmap = Bitmap.createBitmap(Math.round(rect.width()), Math.round(rect.height()), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, m_bAnnotations ? PdfRenderer.Page.RENDER_MODE_FOR_PRINT : PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			page.close();
			renderer.close();
			m_Bitmap = bitmap;
			m_nBitmapPage = m_nCurrentPage;
			return bitmap;
		} catch (IOException | RuntimeException | LinkageError e) {
			Log.w("PDFView", "PdfRenderer cannot draw page " + (m_nCurrentPage + 1) + ": " + e);
			return null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getPageCount() == 0 || getWidth() == 0)
			return;
		RectF rect = pageRect(m_PageSizes.get(m_nCurrentPage));
		Bitmap bitmap = renderPage(rect);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, rect, m_Paint);
		} else {
			m_Paint.setColor(Color.WHITE);
			canvas.drawRect(rect, m_Paint);
		}
		m_Paint.setColor(Color.BLACK);
		m_Paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Page " + (m_nCurrentPage + 1) + " of " + getPageCount(), getWidth() / 2f, getHeight() - m_nSpacing - m_Paint.getTextSize() / 2, m_Paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return m_Gestures.onTouchEvent(event);
	}
}
