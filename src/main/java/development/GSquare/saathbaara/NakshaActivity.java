/*
 * Shows a government map page in a WebView, with a progress bar that hides when a page finishes
 * loading. A banner ad is attached in onCreate and is loaded or hidden on each resume, depending
 * on Connectivity. An interstitial is requested once at start. Back press shows the interstitial
 * if it has loaded, and its dismissal or a click on it finishes the activity. Both ads are
 * destroyed before the activity.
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

public class NakshaActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Created in onCreate and added to banner_container; onResume shows and loads it only when
     * Connectivity reports a connection, and otherwise hides it.
     */
    AdView bannerAdView;


    /**
     * Requested once in onCreate; its listener, not the back press itself, finishes the activity
     * when it is shown.
     */
    private InterstitialAd interstitialAd;
    InterstitialAdListener interstitialListener;

    /**
     * MyWebViewClient is set before loadUrl so the first page's onPageFinished reaches
     * hideProgressDialog, and later link navigations stay in this WebView.
     */
    private void load(String url) {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(url);
    }

    /**
     * Unlike GONE, INVISIBLE keeps the bar's space in the layout.
     */
    public void hideProgressDialog() {
        mProgressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * If the interstitial has not loaded yet, or its load failed, the back press just finishes;
     * otherwise finishing waits for the dismiss or click callback.
     */
    @Override
    public void onBackPressed() {
        // To show ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_naksha);
        // Must run after setContentView so mWebView and mProgressBar resolve, since load below
        // uses them.
        ButterKnife.bind(this);

        // Banner Ad
        bannerAdView = new AdView(this, "YOUR_NAKSHA_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        // This needs banner_container in activity_naksha to be a LinearLayout.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        // Interstitial Ad
        interstitialAd = new InterstitialAd(this, "YOUR_NAKSHA_INTERSTITIAL_PLACEMENT_ID");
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

        // The request is asynchronous, so at the first back press the ad may or may not be ready.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());

        load("http://mahabhunakasha.mahabhumi.gov.in/bhunaksha/27/index.jsp");


    }

    /**
     * The banner and the interstitial are destroyed before super.onDestroy(), while the activity
     * is still a valid context.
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
        // Checked on every resume, so a banner hidden while offline is shown and reloaded once the
        // activity resumes with a connection.
        if (Connectivity.isConnected(this)) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true after loadUrl keeps each link navigation inside this WebView instead of
     * passing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Runs for every finished page, including later navigations; nothing in this activity
         * shows the bar again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressDialog();
        }
    }
}
