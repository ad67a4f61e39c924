/*
 * Checks whether the device has an active, connected network, and shows short toasts, one of them
 * a fixed message for having no internet.
 */
package development.GSquare.saathbaara;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network state and the short messages shown to the user.
 */
public class Connectivity {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case reads as not
        // connected instead of failing on isConnected.
        return info != null && info.isConnected();
    }

    public static void showmsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void nointernet(Context context) {
        showmsg(context, "इंटरनेट कनेक्शन उपलब्ध नाही");
    }
}
