/*
 * Shows a property-rate map page in a WebView and hides the progress bar once a page finishes. A
 * banner ad is added to banner_container in onCreate, then loaded on resume only when Connectivity
 * reports a connection. An interstitial is requested at start and shown on back press if it has
 * loaded; dismissing it or clicking it finishes the activity. Both ads are destroyed in onDestroy.
 */
package development.GSquare.saathbaara;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PropertyActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Attached once in onCreate; visibility and loading are decided again on each resume.
     */
    AdView bannerAdView;

    /**
     * Loaded once per activity; the listener below finishes the activity after the ad is dismissed
     * or clicked.
     */
    private InterstitialAd interstitialAd;
    InterstitialAdListener interstitialListener;

    /**
     * The client is set before loadUrl so navigations stay in this WebView and the first
     * onPageFinished hides the progress bar.
     */
    private void load(String url) {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(url);
    }

    /**
     * INVISIBLE, unlike GONE, keeps the bar's layout space.
     */
    public void hideProgressDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Finishes at once when no interstitial is ready; otherwise the ad's dismiss or click callback
     * does the finishing.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        // Binding after setContentView fills mWebView and mProgressBar, which load needs below.
        ButterKnife.bind(this);

        // Banner Ad
        bannerAdView = new AdView(this, "YOUR_PROPERTY_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        // This needs banner_container in activity_property to be a LinearLayout.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        // Interstitial Ad
        interstitialAd = new InterstitialAd(this, "YOUR_PROPERTY_INTERSTITIAL_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialListener =  new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                finish();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Loading runs asynchronously, so whether back press shows the ad depends on how far this
        // request got.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

        load("https://igrmaharashtra.gov.in/eASR/frmMap.aspx");

    }

    /**
     * The banner and the interstitial are released before super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume, so going offline hides the banner and coming back online reloads
        // it on the next resume.
        if (Connectivity.isConnected(this)) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps link navigation inside this WebView and hides the progress bar when a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here stops the system from opening it in
            // another app.
            view.loadUrl(url);
            return true;
        }

        /**
         * Fires for each finished page; the bar is only ever hidden here, never shown again in
         * this activity.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressDialog();
        }
    }
}
