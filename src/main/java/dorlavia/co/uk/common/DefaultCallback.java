/*
 * Base OneDrive SDK callback. Failures are logged and shown to the user in an alert with a Close
 * button, while success has to be supplied by a subclass.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

public class DefaultCallback<T> implements ICallback<T> {
    private static final String SUCCESS_MUST_BE_IMPLEMENTED = "Success must be implemented";
    private final Context mContext;

    public DefaultCallback(final Context context) {
        mContext = context;
    }

    @Override
    public void success(T t) {
        // Reaching this base version throws, so any subclass used for a call that can succeed
        // needs to override success.
        throw new RuntimeException(SUCCESS_MUST_BE_IMPLEMENTED);
    }

    @Override
    public void failure(ClientException error) {
        // A null error is ignored. Otherwise the message is logged under the runtime class's
        // simple name and shown in a dialog built on the stored context.
        if (error != null) {
            Log.e(getClass().getSimpleName(), error.getMessage());
            new AlertDialog.Builder(mContext)
                    .setTitle("OneDrive Error")
                    .setMessage(error.getMessage())
                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }
}
