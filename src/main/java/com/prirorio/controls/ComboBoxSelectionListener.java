/*
 * Turns Spinner selections of a ComboBox into its EVENT_CHANGE events, queuing the selected value
 * on the combo box and skipping repeats, the initial selection and rebuilds of the "All" entry.
 */
package com.prirorio.controls;

import android.view.View;
import android.widget.AdapterView;

import com.prirorio.controls.core.Event;
import com.prirorio.utils.UIUtils;

class ComboBoxSelectionListener implements AdapterView.OnItemSelectedListener{

    final ComboBox comboBox;

    ComboBoxSelectionListener(ComboBox cb){

        comboBox=cb;
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

        // Callbacks for the already recorded position are ignored. Starting from -1, a first
        // callback at 0 is recorded without an event; a later move to 2 dispatches one, and a
        // repeat at 2 does nothing.
        if(comboBox.getLastDipatchedSelectedIndex()!=position ) {
            // ignore the first valid index, if we have already selected something, this is to suppress the change event on initialization/data binding etc
            Boolean isInitial = comboBox.lastDispatchedSelectedIndex == -1 && position == 0;
            comboBox.lastDispatchedSelectedIndex = position;
            if(isInitial) return;

            Event evt = new Event(Event.EVENT_CHANGE);

            Object selectionValue = comboBox.getSelectedItem();
            // With the String adapter built by setDataProvider the else branch runs, handing the
            // label to setSelectedValue, which throws if dataField is empty.
            if(!(selectionValue instanceof String))
            {
                if(!UIUtils.nullOrEmpty(comboBox.getDataField())) {
                    selectionValue = UIUtils.getPropertyValue(selectionValue, comboBox.getDataField());
                    comboBox.setSelectedValue(selectionValue);
                }
            }else
            {
                comboBox.setSelectedValue(selectionValue);
            }
            if(!comboBox.addingAllItem)
                comboBox.dispatchEvent(evt);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

}
