/*
 * Callback that receives the entered name and number when the save-as dialog's OK is accepted.
 */
package dorlavia.co.uk.common;

import android.content.DialogInterface;

public interface ControlDialogSaveAsListener {
    void onClick(DialogInterface dialog,String szCertName, String szCertNumber);
}
