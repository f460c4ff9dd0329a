/*
 * Home screen with a list of car and motoring sites, one button handler each, which open in the
 * app's WebviewScreen or in a Custom Tab. onCreate builds one shared Intent to WebviewScreen,
 * subscribes to the "OFFERS" topic and loads an interstitial ad. Handlers then overwrite that
 * Intent's "webname" and "ad" extras before starting it. Some handlers first show the interstitial
 * if it has loaded. Its listener, set again on each such call, opens the site once the ad closes
 * and loads the next ad. onStart requests a native ad for the template view, and back must be
 * pressed twice within two seconds to leave.
 */
package com.pelviria.usedcars;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.messaging.FirebaseMessaging;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by every handler; putExtra replaces earlier values under the same key, so each launch
     * carries the URL and flag from the latest handler.
     */
    Intent intent;
    /**
     * url is read by the runolx ad listener when the ad closes, not when the listener is created.
     */
    String signal,url;
    private InterstitialAd interstitialAd;
    /**
     * Set by the first back press and cleared 2000 ms later; the screen closes only on a press
     * made while it is true.
     */
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        intent=new Intent(this,WebviewScreen.class);
        // Lets messages sent to the "OFFERS" topic reach this device, where
        // FirebaseMessagingService handles them.
        FirebaseMessaging.getInstance().subscribeToTopic("OFFERS");

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstital_ad_unit_id));
        // Loaded early so an ad may be ready by the first press; the handlers that use it open the
        // site directly if it is not ready.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void runolx(View view) {
        signal="no";
        url="https://www.olx.co.za/cars-bakkies_c378";
        intent.putExtra("webname","https://www.olx.co.za/cars-bakkies_c378");
        intent.putExtra("ad",signal);
        // The interstitial is shared, so whichever handler set the listener last decides what
        // happens when the ad closes.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ChromeCustomTab(url);
                // An interstitial can be shown only once, so a fresh one is requested after each
                // close.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // If no ad has loaded yet or the load failed, the site opens at once with no ad.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            ChromeCustomTab(url);
        }
    }

    public void runcarsza(View view) {
        url="https://www.cars.co.za/";
        signal="no";
        intent.putExtra("webname","https://www.cars.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runautotrader(View view) {
        signal="no";
        url="https://www.autotrader.co.za/";
        intent.putExtra("webname","https://www.autotrader.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runsmd(View view) {
        signal="no";
        url="https://www.smd.co.za/";
        intent.putExtra("webname","https://www.smd.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void rungumtree(View view) {
        url="https://www.gumtree.co.za/c/cars-bakkies-for-sale";
        // Opens straight in a Custom Tab, without touching the shared Intent or the interstitial.
        ChromeCustomTab("https://www.gumtree.co.za/c/cars-bakkies-for-sale");
    }

    public void runiprize(View view) {
        signal="no";
        url="https://iprice.my/";
        intent.putExtra("webname","https://iprice.my/");
        intent.putExtra("ad",signal);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(intent);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            startActivity(intent);
        }

    }

    public void runtrovit(View view) {
        // "ad" is "yes" for some sites and "no" for others; it travels to WebviewScreen together
        // with the URL.
        signal="yes";
        url="https://car.trovit.co.za/";
        intent.putExtra("webname","https://car.trovit.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runbusinesstech(View view) {
        signal="yes";
        url="https://businesstech.co.za/news/motoring/";
        intent.putExtra("webname","https://businesstech.co.za/news/motoring/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runmywheels(View view) {
        signal="no";
        url="https://www.mywheels.co.za/";
        intent.putExtra("webname","https://www.mywheels.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runwebuy(View view) {
        signal="no";
        url="https://www.webuycars.co.za";
        intent.putExtra("ad","no");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runjunk(View view) {
        signal="yes";
        url="https://www.junkmail.co.za/cars/";
        intent.putExtra("ad","yes");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runiol(View view) {
        signal="no";
        url="https://www.iol.co.za/motoring";
        intent.putExtra("ad","no");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runwheels(View view) {
        signal="yes";
        url="https://www.wheels24.co.za//";
        intent.putExtra("ad","yes");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runtips(View view) {
        signal="no";
        url="https://www.standardbank.co.za/southafrica/personal/learn/tips-for-buying-a-used-vehicle/";
        intent.putExtra("ad","no");
        intent.putExtra("webname",url);
        startActivity(intent);

    }

    public void runtoyota(View view) {
        url="https://www.toyota.co.za/";
        signal="yes";
        intent.putExtra("ad","yes");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runthesouthafrican(View view) {
        url="https://www.thesouthafrican.com/motoring/";
        signal="no";
        intent.putExtra("ad","no");
        intent.putExtra("webname",url);
        startActivity(intent);
    }

    public void runimperial(View view) {
        signal="yes";
        url="https://www.imperialselect.co.za/cars/used/";
        intent.putExtra("ad","yes");
        intent.putExtra("webname",url);
        // The extras stay on the shared Intent until the next handler overwrites them, while this
        // site opens in a Custom Tab.
        ChromeCustomTab(url);
    }

    public void runimoto(View view) {
        signal="no";
        url="https://www.imotoonline.co.za/imoto-deals/used-cars/";
        intent.putExtra("webname","https://www.imotoonline.co.za/imoto-deals/used-cars/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runusedcarsouth(View view) {
        signal="no";
        url="http://www.usedcarsouthafrica.com/";
        intent.putExtra("webname","http://www.usedcarsouthafrica.com/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runhyndai(View view) {
        signal="no";
        url="https://www.hyundai.co.za/";
        intent.putExtra("webname","https://www.hyundai.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runcarmag(View view) {
        signal="no";
        url="https://www.carmag.co.za/";
        intent.putExtra("webname","https://www.carmag.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runcarshop(View view) {
        signal="no";
        url="https://www.carshop.co.za/";
        intent.putExtra("webname","https://www.carshop.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runautopedi(View view) {
        signal="no";
        url="https://www.autopedigree.co.za/";
        intent.putExtra("webname","https://www.autopedigree.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runcarfind(View view) {
        signal="yes";
        url="https://www.carfind.co.za/";
        intent.putExtra("webname","https://www.carfind.co.za/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runyoubeli(View view) {
        signal="no";
        url="https://www.youbeli.com/";
        intent.putExtra("webname","https://www.youbeli.com/");
        intent.putExtra("ad",signal);
        startActivity(intent);
    }

    public void runautomark(View view) {
        signal="yes";
        url="https://www.automark.co.za/";
        intent.putExtra("webname","https://www.automark.co.za/");
        intent.putExtra("ad",signal);
        // Same flow as runiprize: show the ad if it is ready and start WebviewScreen when it
        // closes, otherwise start WebviewScreen directly.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(intent);
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so a new native ad is requested each
        // time the screen becomes visible.
        loadNativeAd();
    }

    public void loadNativeAd(){
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        AdLoader.Builder builder=new AdLoader.Builder(this,"ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle nativeTemplateStyle=new NativeTemplateStyle.Builder().build();
                // Only a successful load changes the view: the ad is bound to my_template with the
                // default template style.
                TemplateView templateView=findViewById(R.id.my_template);
                templateView.setStyles(nativeTemplateStyle);
                templateView.setNativeAd(unifiedNativeAd);
            }
        });
        AdLoader adLoader=builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce){
          super.onBackPressed();
          return;
        }

        doubleBackToExitPressedOnce=true;
        // Assumes the default toast view is a LinearLayout whose first child is the TextView,
        // which then gets 18sp text in the bundled bold font.
        Toast toast= Toast.makeText(this,"Please click BACK again to exit",Toast.LENGTH_SHORT);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/Lato_Bold.ttf");
        LinearLayout linearLayout=(LinearLayout)toast.getView();
        TextView textView=(TextView)  linearLayout.getChildAt(0);
        textView.setTextSize(18);
        textView.setTypeface(typeface);
        toast.show();
        // After 2000 ms the flag resets, so two presses further apart just show the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        },2000);

    }

    /**
     * Common tab style: a share menu item, the primary colour on the toolbar, the page title shown
     * and the back drawable as the close-button bitmap.
     */
    private CustomTabsIntent.Builder getDefaultCustomTabsIntentBuilder(){
        Bitmap bitmap=getBitmapFromVectorDrawable(R.drawable.back);
        return new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                .setShowTitle(true)
                .setCloseButtonIcon(bitmap);
    }
    private void ChromeCustomTab(String url){
        final CustomTabsIntent.Builder builder=getDefaultCustomTabsIntentBuilder();
        CustomTabsIntent customTabsIntent= builder.setStartAnimations(MainActivity.this,R.anim.slide_enter,R.anim.slide_enter)
                .setExitAnimations(MainActivity.this,R.anim.slide_exit,R.anim.slide_exit).build();
        // The keep-alive extra and WebViewFallback come from the customtabs helper library; the
        // fallback is used when no browser that supports Custom Tabs is available.
        CustomTabsHelper.addKeepAliveExtra(this,customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(this,
                customTabsIntent,
                Uri.parse(url),
                new WebViewFallback());
    }

    /**
     * The close button takes a bitmap, so the drawable is drawn onto an ARGB_8888 bitmap at its
     * intrinsic size; for example, a 24 by 24 pixel drawable gives a 24 by 24 bitmap. Returns null
     * when the resource cannot be loaded.
     */
    private Bitmap getBitmapFromVectorDrawable(int drawableId) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);
        if (drawable == null) {
            return null;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the drawable is wrapped for compatibility, and mutate keeps later
            // changes off the shared resource state.
            drawable = DrawableCompat.wrap(drawable).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawables start with empty bounds, so without this call draw would paint nothing onto
        // the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
