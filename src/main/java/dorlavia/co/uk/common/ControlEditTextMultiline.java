/*
 * EditText whose input connection clears IME_FLAG_NO_ENTER_ACTION from the editor options. The
 * keyboard may then show its action key rather than a plain newline key, even for a multi-line
 * field.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ControlEditTextMultiline extends EditText {
    private boolean bProcess = false;

    public ControlEditTextMultiline(Context context) {
        super(context);
    }

    public ControlEditTextMultiline(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlEditTextMultiline(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic= super.onCreateInputConnection(outAttrs);
        // The flag is cleared after super has filled outAttrs, since super would otherwise set the
        // options again.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return ic;
    }
}
