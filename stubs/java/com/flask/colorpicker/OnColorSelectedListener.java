// Stand-in for the colour-picker library's com.flask.colorpicker.OnColorSelectedListener: hears each colour the
// user touches on the wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
