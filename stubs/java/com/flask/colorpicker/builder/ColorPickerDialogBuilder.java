// Stand-in for the colour-picker library's com.flask.colorpicker.builder.ColorPickerDialogBuilder: an AlertDialog
// holding a ColorPickerView (and, with lightnessSliderOnly, a lightness slider) whose positive button hands the
// chosen colour to its listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
	private final AlertDialog.Builder m_Builder;
	private final LinearLayout m_Layout;
	private final ColorPickerView m_ColorPickerView;
	private boolean m_bLightnessSlider = false;

	private ColorPickerDialogBuilder(Context context) {
		m_Builder = new AlertDialog.Builder(context);
		m_Layout = new LinearLayout(context);
		m_Layout.setOrientation(LinearLayout.VERTICAL);
		int nPadding = Math.round(16 * context.getResources().getDisplayMetrics().density);
		m_Layout.setPadding(nPadding, nPadding, nPadding, 0);
		m_ColorPickerView = new ColorPickerView(context);
		m_Layout.addView(m_ColorPickerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_Builder.setView(m_Layout);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		m_Builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int initialColor) {
		m_ColorPickerView.setInitialColor(initialColor);
		return this;
	}

	/** The stand-in draws one kind of wheel, a circle. */
	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		m_ColorPickerView.setDensity(density);
		return this;
	}

	public ColorPickerDialogBuilder lightnessSliderOnly() {
		m_bLightnessSlider = true;
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
		m_ColorPickerView.addOnColorSelectedListener(onColorSelectedListener);
		return this;
	}

	/**
	 * The library hands the listener the picker's whole colour array, from its getAllColors();
	 * this stub passes a one-element array that holds only the selected colour.
	 */
	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
		m_Builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int nColor = m_ColorPickerView.getSelectedColor();
				onClickListener.onClick(dialog, nColor, new Integer[]{nColor});
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
		m_Builder.setNegativeButton(text, onClickListener);
		return this;
	}

	public AlertDialog build() {
		// The library adds its own LightnessSlider view here; this stub uses a plain SeekBar from
		// 0 to 100, which changes the wheel's lightness only when the user moves it.
		if (m_bLightnessSlider) {
			SeekBar slider = new SeekBar(m_Layout.getContext());
			slider.setMax(100);
			slider.setProgress(Math.round(m_ColorPickerView.getLightness() * 100));
			slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser)
						m_ColorPickerView.setLightness(progress / 100f);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			m_Layout.addView(slider);
		}
		return m_Builder.create();
	}
}
