/*
 * Shows a date picker and reports the outcome through
 * DateDialogFragmentListener.updateChangedDate. A real choice arrives as year, month and day,
 * Cancel as -1, -1, -1 and N/A as -2, -2, -2. newInstance writes the setup into static fields that
 * onCreateDialog and the set listener read later. Those fields are shared, so only the most
 * recently configured dialog's values are in effect.
 */
package dorlavia.co.uk.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

public class MultiListDialogDate extends DialogFragment {

	/**
	 * Static fields are shared by every instance, and each newInstance call overwrites them.
	 */
	static DateDialogFragmentListener m_Listener;
	static boolean m_bButtonCancel;
	static boolean m_bButtonNA;
	static boolean m_bClearButton;
	static Context m_Context;
	static int m_nYear;
	static int m_nMonth;
	static int m_nDay;
	
	public static MultiListDialogDate newInstance(Context context, DateDialogFragmentListener listener, 
												  int nYear, int nMonth, int nDay, boolean bClearButton) {

		MultiListDialogDate frag = new MultiListDialogDate();
		m_Context = context;
		m_Listener = listener;
		// Both flags are reset so that a choice from the previous dialog does not change this
		// one's result.
		m_bButtonCancel = false;
		m_bButtonNA = false;
		m_bClearButton = bClearButton;
		m_nYear = nYear;
		m_nMonth = nMonth;
		m_nDay = nDay;
		
		Bundle args = new Bundle();
        args.putString("title", "Set Date");
        frag.setArguments(args);
		return frag;
	}

	@Override
	   public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final DatePickerDialog picker = new DatePickerDialog(m_Context, mDateSetListener, m_nYear, m_nMonth, m_nDay);
		// Without the clear option, the picker keeps its stock buttons.
		if(m_bClearButton) {
			// The button labelled "OK" passes the picker's current date to mDateSetListener. Both
			// flags are still false there, so the real date is reported.
			picker.setButton(Dialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
			  @Override
			  public void onClick(DialogInterface dialog, int which) {
				  DatePicker  datePicker = picker.getDatePicker(); 
				  mDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			  }
			});
			// The flag is set before the call so that mDateSetListener reports -2, -2, -2 whatever
			// values it is passed.
			picker.setButton(Dialog.BUTTON_NEUTRAL, "N/A", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  m_bButtonNA = true;
					  DatePicker  datePicker = picker.getDatePicker();
					  mDateSetListener.onDateSet(datePicker, -2, -2, -2);
				  }
			});
			// The button labelled "Cancel" sets its flag first so that mDateSetListener reports
			// -1, -1, -1.
			picker.setButton(Dialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  m_bButtonCancel = true;
					  DatePicker  datePicker = picker.getDatePicker();
					  mDateSetListener.onDateSet(datePicker, -1, -1, -1);
				  }
			});
		}
		return picker;
	   }
	
	/**
	 * Stores the values passed in back into the static fields, then reports to the listener. The
	 * flags override the values.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
	    @Override
        public void onDateSet(DatePicker view, int nYear, int nMonth, int nDay) {
	    	m_nYear = nYear;
	    	m_nMonth = nMonth;
	    	m_nDay = nDay;
    		// Cancel is tested before N/A, so if both flags were set the result would be -1, -1,
    		// -1.
    		if(m_bButtonCancel) {
    			m_Listener.updateChangedDate(-1, -1, -1);
    		}
    		else if(m_bButtonNA) {
    			m_Listener.updateChangedDate(-2, -2, -2);
    		}
    		else {
    			m_Listener.updateChangedDate(nYear, nMonth, nDay);
    		}
	    }
	};
	
	public interface DateDialogFragmentListener {
		void updateChangedDate(int nYear, int nMonth, int nDay);
	}
}
