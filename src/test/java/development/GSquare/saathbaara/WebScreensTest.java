/*
 * Drives NakshaActivity, PropertyActivity and PlayActivity under Robolectric through its WebView
 * and ConnectivityManager shadows. showsItsPage is a shared check that each web screen runs with
 * its expected URL. The banner test changes the shadowed network between pause and resume to check
 * that the banner reacts on resume.
 */
package development.GSquare.saathbaara;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map and property-rate pages, and the banner screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /** The page loads, the bar hides when it finishes, links stay inside, back finishes. */
    void showsItsPage(Class<? extends AppCompatActivity> screen, String url) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        // The address must match exactly, scheme and path included.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // No page really loads under the shadow, so the test calls the screen's client itself to
        // end the load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        // The bar is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // Returning true means the screen handles the link itself, loading it into the same
        // WebView, as the next line checks.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "?link"));
        assertEquals(url + "?link", shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nakshaShowsTheMapSite() {
        showsItsPage(NakshaActivity.class, "http://mahabhunakasha.mahabhumi.gov.in/bhunaksha/27/index.jsp");
    }

    @Test
    public void propertyShowsThePropertyRateSite() {
        showsItsPage(PropertyActivity.class, "https://igrmaharashtra.gov.in/eASR/frmMap.aspx");
    }

    @Test
    public void bannersShowOnlyWhenConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is captured once so that each screen starts connected, because the
        // previous pass left it null.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(NakshaActivity.class, PropertyActivity.class, PlayActivity.class)) {
            shadowOf(cm).setActiveNetworkInfo(connected);
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(screen).setup();
            LinearLayout container = controller.get().findViewById(R.id.banner_container);
            // The banner is taken to be the last child added to the container.
            View banner = container.getChildAt(container.getChildCount() - 1);
            assertTrue(banner instanceof AdView);
            assertEquals(View.VISIBLE, banner.getVisibility());

            controller.pause();
            shadowOf(cm).setActiveNetworkInfo(null);
            // The banner is visible after setup, so it can only turn GONE here if the screen
            // checks the network again when it resumes.
            controller.resume();
            // The screen's name is the failure message, so a failure shows which screen broke.
            assertEquals(screen.getSimpleName(), View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void playBackCloses() {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}
