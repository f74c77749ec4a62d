package app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows a spinner that the user cannot dismiss and returns it, or null when there is no screen
     * that can show it (no context, or an Activity that is finishing).
     */
    public static ProgressDialog showProgressDialog(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
