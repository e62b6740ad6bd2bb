/*
 * Contract for a component that hosts an ISpinner. It supplies the Android Context, its child
 * count and child reordering for the spinner view, style lookup by name, the spinner label and
 * parent, and showSpinner and hideSpinner.
 */
package com.prirorio.controls.interfaces;

import android.content.Context;
import android.view.View;

import com.prirorio.controls.core.IEventDispatcher;

public interface ISpinnerOwner extends IEventDispatcher {

    public Context getContext();

    public int getNumChildren();

    public boolean getShowSpinnerOnCreationComplete();

    public ISpinner getSpinner();

    public String getSpinnerLabel();

    public Object getSpinnerParent();

    public Object getStyle(String style);

    public boolean getUseElements();

    public void hideSpinner();

    public void setChildIndex(View spinner, int i);

    public void setSpinner(ISpinner spinnerImpl);

    public void setSpinnerLabel(String myLabel);

    public void showSpinner(String message);

}
