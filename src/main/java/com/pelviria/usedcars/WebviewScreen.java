package com.pelviria.usedcars;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the site named by the "webname" extra inside the app. With "ad" set to "yes" an
 * interstitial ad is shown as soon as it has loaded.
 */
public class WebviewScreen extends AppCompatActivity {
    WebView webView;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_screen);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the site opens stay in this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webname"));

        // A missing "ad" extra gives null, which this comparison treats as "no" without throwing.
        if ("yes".equals(getIntent().getStringExtra("ad"))) {
            // interstitialAd stays null unless an ad is asked for, and the tests check that.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown over the page as soon as it loads, whether or not the page
                    // has finished.
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
