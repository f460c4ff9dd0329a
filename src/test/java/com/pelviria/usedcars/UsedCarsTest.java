/*
 * Exercises the app's screens under Robolectric with stub ad, messaging and custom-tab classes:
 * the splash timer, MainActivity's site buttons, interstitial gating, custom tabs against the
 * WebView fallback, the native ad slot, double-back exit and WebviewScreen. Stub ad loads finish
 * only when the main looper runs posted tasks. Custom tabs find a browser only after one is
 * registered with the shadow package manager. Tests share home, tap and assertWebScreen.
 */
package com.pelviria.usedcars;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import saschpe.android.customtabs.WebViewFallback;

@RunWith(RobolectricTestRunner.class)
public class UsedCarsTest {
    private static final String GUMTREE = "https://www.gumtree.co.za/c/cars-bakkies-for-sale";

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the first view whose text contains the word, ignoring case. found.get(0) throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void assertWebScreen(Intent started, String webname, String ad) {
        assertEquals(WebviewScreen.class.getName(), started.getComponent().getClassName());
        assertEquals(webname, started.getStringExtra("webname"));
        assertEquals(ad, started.getStringExtra("ad"));
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).create().get();
        // At 2999 ms, one short of the delay, nothing has started and the splash is not finishing.
        // The next 1 ms reaches 3000 and fires the posted start.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash that is backed out of and destroyed must start nothing once its 3000 ms
        // have passed.
        ActivityController<Splash_Screen> left = Robolectric.buildActivity(Splash_Screen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void everySiteButtonOpensSomething() {
        MainActivity home = home();
        ViewGroup sites = (ViewGroup) home.findViewById(R.id.my_template).getParent();
        // The loop below starts at index 1, skipping the first child. It clicks the other 26, each
        // read as a TextView for the failure message.
        assertEquals(27, sites.getChildCount());
        for (int i = 1; i < sites.getChildCount(); i++) {
            sites.getChildAt(i).performClick();
            // Idling lets any posted ad load finish between clicks. getNextStartedActivity also
            // removes the start it returns, so each click must start its own activity.
            shadowOf(getMainLooper()).idle();
            assertNotNull(((TextView) sites.getChildAt(i)).getText().toString(), shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void siteButtonOpensWebScreen() {
        MainActivity home = home();
        tap(home, "cars.co.za");
        assertWebScreen(shadowOf(home).getNextStartedActivity(), "https://www.cars.co.za/", "no");
    }

    @Test
    public void readyInterstitialShowsBeforeWebScreen() {
        MainActivity home = home();
        // The field is private, so it is read by reflection. isLoaded is true only because setup
        // already ran the stub's posted load.
        InterstitialAd ad = ReflectionHelpers.getField(home, "interstitialAd");
        assertTrue(ad.isLoaded());
        tap(home, "automark");
        // The stub's show clears loaded and closes the ad at once, yet the web screen still starts
        // with ad set to yes.
        assertFalse(ad.isLoaded());
        assertWebScreen(shadowOf(home).getNextStartedActivity(), "https://www.automark.co.za/", "yes");
        // The next ad is still loading: the web screen opens at once.
        tap(home, "automark");
        assertWebScreen(shadowOf(home).getNextStartedActivity(), "https://www.automark.co.za/", "yes");
        // Running the posted reload makes the ad ready again.
        shadowOf(getMainLooper()).idle();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void customTabOpensInBrowserOrFallback() {
        MainActivity home = home();
        tap(home, "gumtree");
        // With no service answering the custom tabs connection action, the helper starts
        // WebViewFallback's activity with the URL as the intent's data.
        Intent fallback = shadowOf(home).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewFallback.WebViewActivity.class, fallback).setup().get();
        // The fallback screen's WebView is the only child of android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(GUMTREE, shadowOf(webView).getLastLoadedUrl());

        ShadowPackageManager packageManager = shadowOf(home.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.TabsService");
        // Registering a service with the custom tabs connection filter lets queryIntentServices
        // find a browser. The next tap then launches a VIEW intent pinned to that package.
        packageManager.addServiceIfNotPresent(browser);
        packageManager.addIntentFilterForService(browser, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        tap(home, "gumtree");
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals("org.example.browser", tab.getPackage());
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(GUMTREE, tab.getDataString());
        // The toolbar color extra must carry the app's colorPrimary resource.
        assertEquals(home.getResources().getColor(R.color.colorPrimary), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void homeShowsNativeAd() {
        ViewGroup template = home().findViewById(R.id.my_template);
        // The native template stub replaces its children with a single Ad TextView when
        // setNativeAd runs. That happens once setup's looper run delivers the stub's posted native
        // load.
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Waiting the full 2000 ms lets the first press expire. The next press therefore shows the
        // toast again instead of exiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        // A third press right after the second falls within the window and finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void webScreenLoadsSiteAndShowsAdOnlyWhenAsked() {
        for (String ad : new String[] {"yes", "no"}) {
            Intent intent = new Intent().putExtra("webname", GUMTREE).putExtra("ad", ad);
            WebviewScreen screen = Robolectric.buildActivity(WebviewScreen.class, intent).setup().get();
            assertEquals(GUMTREE, shadowOf(screen.webView).getLastLoadedUrl());
            // With yes the ad exists but is not loaded, because onAdLoaded's show used it up
            // during setup. With no the field stays null.
            assertEquals(ad.equals("yes"), screen.interstitialAd != null && !screen.interstitialAd.isLoaded());
        }
    }
}
