package dorlavia.co.uk.common;

import android.content.DialogInterface;

/**
 * Gives the prompt's confirm button the entered text instead of a button index.
 */
public interface ControlDialogPromptListener {

    /**
     * Called with the entered text when the prompt is confirmed.
     *
     * @param alert    The dialog that contains the prompt
     * @param szValue  The entered text
     */
    void onClick(DialogInterface alert, String szValue);
}
