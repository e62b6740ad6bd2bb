/*
 * A label-less CheckBox bound to a SettingsColumnItem given as data. setData copies the item's
 * selected flag into the box and hides it for excluded items; toggling writes the new state back
 * to the item and recursively to all its descendants.
 */
package com.prirorio.screens;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

/**
 * Renderer with check boxes
 * 
 */
public class SettingsCheckBoxRenderer extends CheckBox {

	Object data;

	public SettingsCheckBoxRenderer(Context context) {
		super(context);
		// setData stores data before calling setChecked, so loading an item whose state differs
		// from the box fires this listener and pushes that state down to its children.
		this
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						((SettingsColumnItem) SettingsCheckBoxRenderer.this.data).selected = isChecked;
						if (((SettingsColumnItem) SettingsCheckBoxRenderer.this.data).children != null) {
							applySelectionToChildren(((SettingsColumnItem) SettingsCheckBoxRenderer.this.data).children);
						}
					}
				});
	}
	/**
	 * Applies a selection to children.
	 * 
	 * @param list
	 */
	final void applySelectionToChildren(List<?> list) {
		
		// Depth-first: every descendant at any depth receives the box's current checked state.
		for (SettingsColumnItem item : (List<SettingsColumnItem>) list) {
			item.selected = this.isChecked();
			if (item.children != null) {
				this.applySelectionToChildren(item.children);
			}
		}
	}

	public Object getData() {
		return data;
	}
	/**
	 * Sets data.
	 * @param data
	 */
	public void setData(Object data) {
		this.data = data;
		SettingsColumnItem item = (SettingsColumnItem) data;
		this.setChecked(item.selected);
		// INVISIBLE rather than GONE keeps the box's space in the layout for excluded items.
		this
				.setVisibility(item.excludedFromSettings ? View.INVISIBLE
						: View.VISIBLE);
	}
	/**
	 * Ignores the given text and always shows an empty label.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText("", type);
	}

}
