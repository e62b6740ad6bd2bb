/*
 * Shows a 24-hour time picker and passes the chosen hour and minute, or -1 and -1 on cancel, to
 * TimeDialogFragmentListener.updateChangedTime. Setup goes into static fields that are shared by
 * all instances and overwritten by each newInstance call.
 */
package dorlavia.co.uk.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

public class MultiListDialogTime extends DialogFragment {

	static TimeDialogFragmentListener m_Listener;
	static boolean m_bCanceled;
	static Context m_Context;
	static int m_nHour;
	static int m_nMinute;
	
	public static MultiListDialogTime newInstance(Context context, TimeDialogFragmentListener listener, 
												  int nHour, int nMinute, boolean bClearButton) {

		MultiListDialogTime frag = new MultiListDialogTime();
		m_Context = context;
		m_Listener = listener;
		// Reset so that a cancel from the previous dialog is not reported again.
		m_bCanceled = false;
		m_nHour = nHour;
		m_nMinute = nMinute;

		Bundle args = new Bundle();
        args.putString("title", "Set Time");
        frag.setArguments(args);
		return frag;
	}

	@Override
	   public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The final true argument puts the picker in 24-hour mode, so hours run from 0 to 23.
		final TimePickerDialog timePicker = new TimePickerDialog(m_Context, mTimeSetListener, m_nHour, 
																		 m_nMinute, true);
		
		// The stock negative button is replaced so that cancelling still reaches the listener. The
		// flag is set first, which makes mTimeSetListener report -1, -1.
		timePicker.setButton(Dialog.BUTTON_NEGATIVE, getActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int whichButton) {
		    	  m_bCanceled = true;
		    	  // A null view is passed here; mTimeSetListener never reads its view argument.
		    	  mTimeSetListener.onTimeSet(null, -1, -1);
		      }
		});
		
		return timePicker;
    }
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
	    @Override
        public void onTimeSet(TimePicker view, int nHour, int nMinute) {
	    	m_nHour = nHour;
	    	m_nMinute = nMinute;
	    	// When the flag is set, -1, -1 is reported, whatever values were passed in.
	    	if(m_bCanceled) {
	    		m_Listener.updateChangedTime(-1, -1);
	    	}
	    	else {
	    		m_Listener.updateChangedTime(nHour, nMinute);
	    	}
	    }
	};
	
	public interface TimeDialogFragmentListener {
		void updateChangedTime(int nHour, int nMinute);
	}
}
