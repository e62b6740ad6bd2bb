package com.prirorio.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;

import com.prirorio.controls.core.Event;
import com.prirorio.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The default text filter control: an editable ExtendedTextView that dispatches a change on every
 * edit (and, through enableDelayChange, one delayed change once typing pauses). With a data
 * provider, typing the start of one of its values completes the text to that value.
 */
public class TextInput extends ExtendedTextView {
	/**
	 * When true, a tap on the compound drawable (the filter icon) clears the text.
	 */
	public boolean clearTextOnIconClick;
	private List<?> dataProvider = new ArrayList<Object>();
	private boolean completing = false;

	public TextInput(Context context) {
		super(context);
	}

	@Override
	protected void intializeComponent() {
		setInputType(InputType.TYPE_CLASS_TEXT);
		setSingleLine(true);
		setFocusableInTouchMode(true);
		enableDelayChange = true;
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (completing) return;
				// Only typing at the end (a grown text) completes; deleting never does.
				String typed = s.toString();
				if (typed.length() > 0) {
					String match = null;
					for (Object value : dataProvider) {
						String text = UIUtils.toString(value);
						if (text != null && text.length() > typed.length() && text.toLowerCase().startsWith(typed.toLowerCase())) {
							if (match != null && !match.equals(text)) {
								match = null;
								break;
							}
							match = text;
						}
					}
					if (match != null && getSelectionEnd() == typed.length()) {
						completing = true;
						s.append(match.substring(typed.length()));
						Selection.setSelection(s, typed.length(), match.length());
						completing = false;
					}
				}
				dispatchEvent(new Event(Event.EVENT_CHANGE));
			}
		});
	}

	/**
	 * The values offered to complete the typed text.
	 */
	public void setDataProvider(List<?> value) {
		dataProvider = value != null ? value : new ArrayList<Object>();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clearTextOnIconClick && event.getAction() == MotionEvent.ACTION_UP) {
			Drawable[] drawables = getCompoundDrawables();
			if (drawables[2] != null && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()
					|| drawables[0] != null && event.getX() <= getPaddingLeft() + drawables[0].getBounds().width()) {
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
