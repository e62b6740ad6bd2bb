/*
 * Holds separate drag and drop flags for a list view; turning either flag on also enables the
 * behavior through setEnabled, while applyBehavior leaves each row view untouched.
 */
package com.prirorio.turbo.listview.behaviors.dragdrop;

import android.view.View;
import android.widget.ListView;

import com.prirorio.turbo.listview.behaviors.BehaviorBase;

public class DragDropBehavior extends BehaviorBase {
	private boolean enableDrag=false;
	private boolean enableDrop=false;
	public DragDropBehavior(ListView grid) {
		super(grid);
		
	}
	@Override
	public void applyBehavior(View c, Boolean isAlternate, Object data) {
		
		
	}

	
	
	public Boolean getEnableDrag() {
		return enableDrag;
	}
	
	public Boolean getEnableDrop() {
		return enableDrop;
	}
	/**
	 * Setting false never disables the behavior, and a null argument throws NullPointerException
	 * when it is unboxed into the boolean field.
	 */
	public void setEnableDrag(Boolean enableDrag) {
		this.enableDrag = enableDrag;
		if(enableDrag) this.setEnabled(true);
	}
	public void setEnableDrop(Boolean enableDrop) {
		this.enableDrop = enableDrop;
		if(enableDrop) this.setEnabled(true);
	}

	
}
