// Stand-in for the colour-picker library's com.flask.colorpicker.ColorPickerView: a colour wheel (hue round the
// circle, saturation out from the centre in `density` steps) at the lightness set by the slider; a touch picks
// the colour under the finger and tells the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

	/**
	 * The library's WHEEL_TYPE also has FLOWER; this stub offers only CIRCLE, so any other wheel
	 * type cannot be named here.
	 */
	public enum WHEEL_TYPE {
		CIRCLE
	}

	private final List<OnColorSelectedListener> m_Listeners = new ArrayList<>();
	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_nDensity = 10;
	private float m_fHue = 0f;
	private float m_fSaturation = 0f;
	private float m_fLightness = 1f;

	public ColorPickerView(Context context) {
		super(context);
	}

	public void setInitialColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		m_fHue = hsv[0];
		m_fSaturation = hsv[1];
		m_fLightness = hsv[2];
		invalidate();
	}

	public void setDensity(int nDensity) {
		m_nDensity = Math.max(2, nDensity);
	}

	public float getLightness() {
		return m_fLightness;
	}

	public void setLightness(float fLightness) {
		m_fLightness = fLightness;
		invalidate();
		notifyListeners();
	}

	public void addOnColorSelectedListener(OnColorSelectedListener listener) {
		m_Listeners.add(listener);
	}

	public int getSelectedColor() {
		return Color.HSVToColor(new float[]{m_fHue, m_fSaturation, m_fLightness});
	}

	private void notifyListeners() {
		for (OnColorSelectedListener listener : m_Listeners)
			listener.onColorSelected(getSelectedColor());
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f - getPaddingLeft();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nSize = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(nSize, nSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		float fRadius = radius();
		if (fRadius <= 0)
			return false;
		float fDistance = Math.min(1f, (float)Math.hypot(dx, dy) / fRadius);
		m_fSaturation = Math.round(fDistance * (m_nDensity - 1)) / (float)(m_nDensity - 1);
		m_fHue = (float)((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP)
			notifyListeners();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, fRadius = radius();
		if (fRadius <= 0)
			return;
		Shader hue = new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null);
		Shader white = new RadialGradient(cx, cy, fRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
		m_Paint.setShader(new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER));
		m_Paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, fRadius, m_Paint);
		m_Paint.setShader(null);
		m_Paint.setColor(Color.argb(Math.round((1 - m_fLightness) * 255), 0, 0, 0));
		canvas.drawCircle(cx, cy, fRadius, m_Paint);
		double angle = Math.toRadians(m_fHue);
		float x = cx + (float)Math.cos(angle) * m_fSaturation * fRadius;
		float y = cy + (float)Math.sin(angle) * m_fSaturation * fRadius;
		m_Paint.setColor(getSelectedColor());
		canvas.drawCircle(x, y, fRadius / 10, m_Paint);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setColor(m_fLightness > 0.5f ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(x, y, fRadius / 10, m_Paint);
	}
}
