package development.GSquare.saathbaara;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app, shared by the activities and their callbacks.
 */
public class SathBaraLoadingDialog {
    static ProgressDialog dialog;

    /**
     * Shows the dialog with msg. While one is showing, no second one is stacked on it.
     */
    public static void showLoadingDialog(Context context, String msg) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showLoadingMsg(Context context, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setMessage(msg);
        }
    }

    public static void cancelLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
