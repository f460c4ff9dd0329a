// Stand-in for the custom-tabs helper library (saschpe.android.customtabs), which no reachable
// registry serves: a small working replacement of the members the app calls, on AndroidX browser.
package saschpe.android.customtabs;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

public class CustomTabsHelper {
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /** Asks the browser to keep the app's process alive while the tab is open, by binding this service. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        intent.putExtra(EXTRA_KEEP_ALIVE, new Intent(context, KeepAliveService.class));
    }

    /** Opens the page in a browser that offers custom tabs, or in the fallback when there is none. */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     WebViewFallback fallback) {
        List<ResolveInfo> browsers = activity.getPackageManager().queryIntentServices(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0);
        if (browsers.isEmpty()) {
            fallback.openUri(activity, uri);
        } else {
            // Takes the first match; the library prefers the default browser or Chrome.
            customTabsIntent.intent.setPackage(browsers.get(0).serviceInfo.packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public static class KeepAliveService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return new Binder();
        }
    }
}
