package development.GSquare.saathbaara;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need of the host: starting an activity as Android does, and time passing.
 */
final class Host {
    static final String SITE = "https://bhulekh.mahabhumi.gov.in/";

    private Host() {
    }

    /** Starts the activity with the region extras that the launcher (or the host) hands it. */
    static <T extends Activity> T start(Class<T> activity, String rid, String rname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("rid", rid).putExtra("rname", rname);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static SiteWebView site(WebView webView) {
        return Shadow.extract(webView);
    }

    /**
     * Ends a test as the process would go on: the shared loading dialog closes and the main
     * looper runs what is due, such as ButterKnife re-enabling clicks.
     */
    static void end() {
        SathBaraLoadingDialog.cancelLoading();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the activity posted for the next half second. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
