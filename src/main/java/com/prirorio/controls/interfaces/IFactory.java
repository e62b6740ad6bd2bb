package com.prirorio.controls.interfaces;

import android.content.Context;

/**
 * Makes new instances, for example cell renderers and filter controls.
 */
public interface IFactory {
	Object newInstance();

	Object newInstance(Context context);
}
