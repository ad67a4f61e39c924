package development.GSquare.saathbaara;

import android.print.PrintDocumentAdapter;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Plays the site's part for the tests: it keeps every URL and script the app gives a WebView, so
 * a test can answer each evaluateJavascript callback in turn, and it hands out the print adapter
 * that the host's print engine would.
 */
@Implements(WebView.class)
public class SiteWebView extends ShadowWebView {
    static PrintDocumentAdapter printAdapter;
    final List<String> urls = new ArrayList<>();
    final List<String> scripts = new ArrayList<>();
    private final List<String> pendingScripts = new ArrayList<>();
    private final List<ValueCallback<String>> pendingCallbacks = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        urls.add(url);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        if (callback != null) {
            pendingScripts.add(script);
            pendingCallbacks.add(callback);
        }
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return printAdapter;
    }

    /**
     * Answers the oldest waiting callback whose script contains part with the page's JSON value.
     */
    void answer(String part, String value) {
        for (int i = 0; i < pendingScripts.size(); i++) {
            if (pendingScripts.get(i).contains(part)) {
                pendingScripts.remove(i);
                pendingCallbacks.remove(i).onReceiveValue(value);
                return;
            }
        }
        assertNotNull("no script waits with " + part + " in " + pendingScripts, null);
    }

    boolean loaded(String part) {
        for (String url : urls) {
            if (url.contains(part)) return true;
        }
        return false;
    }
}
