// Stand-in for the colour-picker library's com.flask.colorpicker.builder.ColorPickerClickListener: the dialog's
// positive button, told the chosen colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
	void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
