/*
 * Contract for a busy indicator backed by an Android View, with a label, start position, specified
 * height, visibility, styling by name and value, start and stop of the spin, and validateNow.
 */
package com.prirorio.controls.interfaces;

import android.view.View;

public interface ISpinner {

    public String getLabel();

    public float getSpecifiedHeight();

    public View getSpinner();

    public float getStartX();

    public float getStartY();

    public boolean getVisible();

    public void setLabel(String myLabel);

    public void setStartX(float mStartX);

    public void setStartY(float mStartY);

    public void setStyle(String style, Object value);

    public void startSpin();

    public void stopSpin();

    public void validateNow();

}
