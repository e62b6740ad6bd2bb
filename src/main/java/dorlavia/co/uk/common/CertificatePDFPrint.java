package dorlavia.co.uk.common;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Prints the PDF given as the intent data (CertificatePDFView passes temp/certificate1.pdf) through
 * Android's print framework. The optional "title" extra names the print job; without it the app name
 * is used. The screen closes when the print framework has finished with the document.
 */
public class CertificatePDFPrint extends AppCompatActivity
{
	private Uri m_uriFile;
	private String m_szTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_uriFile = getIntent().getData();
		m_szTitle = getIntent().getStringExtra("title");
		if ( m_szTitle == null || m_szTitle.equals("") )
		{
			m_szTitle = getString(R.string.app_name);
		}

		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		printManager.print(m_szTitle, new PrintDocumentAdapterFile(), null);
	}

	/**
	 * Streams the PDF file unchanged to the print framework; the page count is left for the
	 * framework to find out.
	 */
	private class PrintDocumentAdapterFile extends PrintDocumentAdapter
	{
		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
			if ( cancellationSignal.isCanceled() )
			{
				callback.onLayoutCancelled();
				return;
			}

			PrintDocumentInfo info = new PrintDocumentInfo.Builder(m_szTitle + ".pdf")
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
					.build();
			callback.onLayoutFinished(info, true);
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = getContentResolver().openInputStream(m_uriFile);
				out = new FileOutputStream(destination.getFileDescriptor());

				byte[] buffer = new byte[16384];
				int nRead;
				while ( (nRead = in.read(buffer)) > 0 )
				{
					if ( cancellationSignal.isCanceled() )
					{
						callback.onWriteCancelled();
						return;
					}
					out.write(buffer, 0, nRead);
				}
				callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
			}
			catch ( Exception e ) {
				callback.onWriteFailed(e.toString());
			}
			finally {
				try {
					if ( in != null ) in.close();
					if ( out != null ) out.close();
				}
				catch ( Exception e ) {
				}
			}
		}

		@Override
		public void onFinish() {
			finish();
		}
	}
}
