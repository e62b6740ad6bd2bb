package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Opened by MultiListAdapter.onButtonSignature for a signature row. The "filename" extra is the
 * row's value, a path relative to Common.FileGetAppData (e.g. certificates/<date>.signature).
 * Save writes what was drawn there as a PNG (an empty pad removes the file, so no signature is
 * shown or printed) and returns RESULT_OK; Clear empties the pad; Cancel returns RESULT_CANCELED.
 */
public class MultiListSignatureCapture extends AppCompatActivity
{
	private String m_szFileName;
	private SignatureView m_SignatureView;

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multilist_signaturecapture);

		m_szFileName = getIntent().getExtras().getString("filename");
		m_SignatureView = (SignatureView) findViewById(R.id.signature);
	}

	public void onButtonSave(View v)	{
		File file = new File(Common.FileGetAppData(this), m_szFileName);

		if (m_SignatureView.isEmpty())	{
			file.delete();
		}
		else	{
			file.getParentFile().mkdirs();
			try	{
				FileOutputStream out = new FileOutputStream(file);
				m_SignatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			catch (Exception e)	{
				Common.DebugPrint("ERROR saving signature: " + e.getMessage());
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
		}

		setResult(RESULT_OK);
		finish();
	}

	public void onButtonClear(View v)	{
		m_SignatureView.clear();
	}

	public void onButtonCancel(View v)	{
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * The pad: every finger stroke is added to one path, drawn in black on white.
	 */
	public static class SignatureView extends View
	{
		private Path m_Path = new Path();
		private Paint m_Paint = new Paint();

		public SignatureView(Context context, AttributeSet attrs)	{
			super(context, attrs);
			m_Paint.setAntiAlias(true);
			m_Paint.setColor(Color.BLACK);
			m_Paint.setStyle(Paint.Style.STROKE);
			m_Paint.setStrokeJoin(Paint.Join.ROUND);
			m_Paint.setStrokeCap(Paint.Cap.ROUND);
			m_Paint.setStrokeWidth(Common.GetDipToPixels(3, context));
		}

		@Override
		protected void onDraw(Canvas canvas)	{
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(m_Path, m_Paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)	{
			switch (event.getActionMasked())	{
				case MotionEvent.ACTION_DOWN:
					m_Path.moveTo(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					for (int n = 0; n < event.getHistorySize(); n++)
						m_Path.lineTo(event.getHistoricalX(n), event.getHistoricalY(n));
					m_Path.lineTo(event.getX(), event.getY());
					break;
				default:
					return false;
			}
			invalidate();
			return true;
		}

		public boolean isEmpty()	{
			return m_Path.isEmpty();
		}

		public void clear()	{
			m_Path.reset();
			invalidate();
		}

		public Bitmap getBitmap()	{
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			return bitmap;
		}
	}
}
