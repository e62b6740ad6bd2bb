/*
 * Builds a "save as" AlertDialog that asks for a certificate or template name and, for
 * certificates, a number. Callers chain the setters and call build() last: the setters only store
 * values or pass them to the shared AlertDialog.Builder, while build() inflates the layout, fills
 * the fields from the stored strings and wires the listeners. When OK is tapped with a non-empty
 * name, the dialog hides the keyboard and saves the test-results checkbox state as a setting if
 * that checkbox is shown. It then hands the name and number to the ControlDialogSaveAsListener and
 * dismisses itself.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ControlDialogSaveAs {
    private AlertDialog.Builder m_builder;
    private AlertDialog m_dialog;

    private String m_szLabel = "";
    private String m_szCertName = "";
    private String m_szCertNumber = "";
    /**
     * Receives the name and number on OK. It must be set through setPositiveButton before OK is
     * tapped, because the OK handler calls it without a null check.
     */
    ControlDialogSaveAsListener m_onClickListener;
    private EditText m_editCertName;
    private EditText m_editCertNumber;
    private CheckBox m_checkTestResults;
    /**
     * Template mode takes precedence over test-results mode. With both true, build() uses the
     * template layout, shows no number field or checkbox, and reports an empty number.
     */
    private boolean m_bTemplate = false;
    private boolean m_bTestResults = false;

    public ControlDialogSaveAs(Context context) {
        m_builder = new AlertDialog.Builder(context);
    }
    public static ControlDialogSaveAs with(Context context) {
        return new ControlDialogSaveAs(context);
    }

    public ControlDialogSaveAs setTitle(int id) {
        m_builder.setTitle(id);
        return this;
    }

    public ControlDialogSaveAs setTitle(String title) {
        m_builder.setTitle(title);
        return this;
    }
    public ControlDialogSaveAs setLabel(String label) {
        m_szLabel = label;
        return this;
    }
    public ControlDialogSaveAs setTemplate(boolean bValue) {
        m_bTemplate = bValue;
        return this;
    }
    public ControlDialogSaveAs setTestResults(boolean bValue) {
        m_bTestResults = bValue;
        return this;
    }
    public ControlDialogSaveAs setCertName(String name) {
        m_szCertName = name;
        return this;
    }
    public ControlDialogSaveAs setCertNumber(String number) {
        m_szCertNumber = number;
        return this;
    }

    /**
     * The button is added with a null listener only so that it exists. The real handler replaces
     * its click listener in the show listener inside build(), which lets an empty name keep the
     * dialog open.
     */
    public ControlDialogSaveAs setPositiveButton(CharSequence text, final ControlDialogSaveAsListener listener) {
        m_onClickListener = listener;
        m_builder.setPositiveButton(text, null);
        return this;
    }

    /**
     * The wrapper hides the keyboard and then calls the caller's listener with 0 as the button
     * index, not the index it received. It reads m_editCertName, which is only set once build()
     * has run.
     */
    public ControlDialogSaveAs setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        m_builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(m_editCertName.getWindowToken(),0);
                listener.onClick(dialog,0);
            }
        });
        return this;
    }

    public AlertDialog build() {
        final Context context = m_builder.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View customView;

        // Chooses one of three layouts. Each must contain textInfo and textName; the two
        // certificate layouts also need textNumber, and the results layout also needs checkBox.
        if (m_bTemplate) {
            customView = inflater.inflate(R.layout.dialog_saveas_template, null);
        } else if (m_bTestResults) {
            customView = inflater.inflate(R.layout.dialog_saveas_certificatewithresults, null);
        } else {
            customView = inflater.inflate(R.layout.dialog_saveas_certificate, null);
        }

        TextView textView = (TextView) customView.findViewById(R.id.textInfo);
        textView.setText(m_szLabel);

        m_builder.setView(customView);
        m_editCertName = (EditText) customView.findViewById(R.id.textName);
        m_editCertName.setText(m_szCertName);
        // Gaining focus forces the soft keyboard open; the requestFocus call in the show listener
        // triggers this when the dialog appears.
        m_editCertName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

        });
        if (!m_bTemplate) {
            m_editCertNumber= (EditText) customView.findViewById(R.id.textNumber);
            m_editCertNumber.setText(m_szCertNumber);
            if (m_bTestResults) {
                m_checkTestResults = (CheckBox) customView.findViewById(R.id.checkBox);
                // Any stored value other than "0" starts the checkbox ticked, so only an explicit
                // "0" leaves it clear.
                String sValue =  Common.ReadSetting("Settings", "SaveTestResults", "settings.xml",m_builder.getContext());
                if (!sValue.equals("0")) {
                    m_checkTestResults.setChecked(true);
                }
            }
        }
        // Cancelling skips both button handlers, so the keyboard is hidden here as well.
        m_builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }
        });

        // The show listener is set on the created dialog rather than on the builder, so creation
        // has to come first.
        m_dialog = m_builder.create();

        // Enter is consumed only when the name field has focus and holds text, and then it just
        // hides the keyboard without saving. With an empty name the key falls through to default
        // handling.
        m_editCertName.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean bHandled = false;

                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (m_editCertName.isFocused())
                        && (m_editCertName.getText().length() != 0)) {
                    InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m_editCertName.getWindowToken(), 0);
                    bHandled = true;
                }
                return bHandled;
            }
        });

        m_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the positive button only once the dialog is showing, which is
                // why its click listener is replaced here and not in setPositiveButton.
                Button clickOK = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                clickOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only an exactly empty name is rejected, so a name made of spaces passes.
                        // The warning is a separate alert, and the return leaves the save dialog
                        // open for correction.
                        if (m_editCertName.getText().toString().equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_builder.getContext());
                            builder.setTitle(R.string.app_name);
                            builder.setMessage("You must enter a valid certificate name to continue.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.setCancelable(true);
                            AlertDialog alert = builder.create();
                            alert.show();
                            return;
                        }

                        InputMethodManager imm = (InputMethodManager) m_builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(m_editCertName.getWindowToken(), 0);
                        // The checkbox choice is written back as "1" or "0", so the next build()
                        // in test-results mode starts with the same state.
                        if ((!m_bTemplate) && (m_bTestResults)) {
                            if (m_checkTestResults.isChecked()) {
                                Common.WriteSetting("Settings", "SaveTestResults", "1", "settings.xml", m_builder.getContext());
                            } else {
                                Common.WriteSetting("Settings", "SaveTestResults", "0", "settings.xml", m_builder.getContext());
                            }
                        }
                        if (m_bTemplate) {
                            m_onClickListener.onClick(m_dialog, m_editCertName.getText().toString(),"");
                        } else {
                            m_onClickListener.onClick(m_dialog, m_editCertName.getText().toString(),m_editCertNumber.getText().toString());
                        }
                        // Dismissal is done by hand because the replaced click listener no longer
                        // triggers AlertDialog's automatic dismissal.
                        m_dialog.dismiss();
                    }
                });
                m_editCertName.requestFocus();
            }
        });

       return m_dialog;
    }

}
