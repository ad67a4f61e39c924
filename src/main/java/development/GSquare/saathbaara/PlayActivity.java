/*
 * Shows the activity_play layout with a banner ad in banner_container. The banner is created once
 * in onCreate, is loaded or hidden on each resume depending on Connectivity, and is destroyed
 * before the activity. Back press simply finishes; there is no interstitial.
 */
package development.GSquare.saathbaara;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class PlayActivity extends AppCompatActivity {

    AdView bannerAdView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);

        // Banner Ad
        bannerAdView = new AdView(this, "YOUR_PLAY_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so the banner reloads each time the activity returns while
        // connected.
        if (Connectivity.isConnected(this)) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.loadAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }
}
