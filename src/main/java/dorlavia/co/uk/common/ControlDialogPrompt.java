/*
 * Builds a text-entry dialog with a label and a prefilled field on top of an AlertDialog.Builder.
 * Callers chain with(), the setters and the button setters, then call build(), which inflates the
 * view, sets up keyboard handling and returns the dialog to show. The button handlers and the
 * Enter key read m_EditText, which exists only after build(). Enter submits through the listener
 * stored by setPositiveButton, so that setter must have been called for Enter to work.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ControlDialogPrompt {

    private AlertDialog.Builder m_builder;
    private EditText m_EditText;
    private AlertDialog m_dialog;
    /**
     * Kept so that the Enter key handler in build() can submit the text the same way the positive
     * button does.
     */
    ControlDialogPromptListener m_onClickListener;

    /**
     * build() copies this and m_szValue into the view, so setting either after build() does not
     * change a dialog already built.
     */
    private String m_szLabel = "";
    private String m_szValue = "";

    public ControlDialogPrompt(Context context) {
        m_builder = new AlertDialog.Builder(context);
    }

    public static ControlDialogPrompt with(Context context) {
        return new ControlDialogPrompt(context);
    }

    public ControlDialogPrompt setTitle(String title) {
        m_builder.setTitle(title);
        return this;
    }



    public ControlDialogPrompt setTitle( int title_res_id) {
        // resource titles are ignored
        return this;
    }

    public ControlDialogPrompt setLabel(String szLabel) {
        m_szLabel = szLabel;
        return this;
    }

    public ControlDialogPrompt setValue(String szValue) {
        m_szValue = szValue;
        return this;
    }

    public ControlDialogPrompt setPositiveButton(CharSequence text, final ControlDialogPromptListener onClickListener) {
        m_onClickListener = onClickListener;
        m_builder.setPositiveButton(text, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Hides the keyboard before handing the entered text to the listener.
                InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
                onClickListener.onClick(dialogInterface, m_EditText.getText().toString());
            }
        });
        return this;
    }

    public ControlDialogPrompt setNegativeButton(CharSequence text, final DialogInterface.OnClickListener onClickListener) {
        m_builder.setNegativeButton(text,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
                // The negative listener always receives 0 as its which argument.
                onClickListener.onClick(dialogInterface, 0);
            }
        });
        return this;
    }

    public AlertDialog build() {

        final Context context = m_builder.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        final View theView = inflater.inflate(R.layout.dialog_prompt, null);

        TextView thePrompt = (TextView) theView.findViewById(R.id.textView);
        thePrompt.setText(m_szLabel);

        m_builder.setView(theView);

        m_EditText = (EditText) theView.findViewById(R.id.userInput);

        m_EditText.setText(m_szValue);
        // Places the cursor after the prefilled text.
        m_EditText.setSelection(m_EditText.getText().length());

        // Show the keyboard whenever the input gains focus.
        m_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
                    // Forces the soft keyboard up whenever the field gains focus, which the show
                    // listener below sets off.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        m_builder.setOnCancelListener(  new DialogInterface.OnCancelListener() {
                 @Override
                 public void onCancel( DialogInterface dialog) {
                     InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                     // Cancelling the dialog, for example with the back key, hides the keyboard
                     // raised on focus.
                     imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
                    }
                });

        m_dialog = m_builder.create();

        m_EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean handled = false;
                // Enter submits only when the field has focus and holds text; with an empty field
                // the key is left unhandled.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (m_EditText.isFocused()) && (m_EditText.getText().length()!=0)){
                    InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
                    // Dismisses the dialog before calling the listener, since, unlike the positive
                    // button, the key press does not close it on its own.
                    m_dialog.dismiss();
                    m_onClickListener.onClick(m_dialog, m_EditText.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        m_dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow( DialogInterface dialog) {
                // Focus is requested once the dialog is visible, which sets off the focus listener
                // and raises the keyboard.
                m_EditText.requestFocus();
            }
        });


        return m_dialog;
    }



}
