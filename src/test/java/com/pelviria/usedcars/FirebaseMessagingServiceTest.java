/*
 * Checks how the app's FirebaseMessagingService turns a delivered message into a notification.
 * Each test builds an Intent of extras in the messaging stub's layout. deliver starts the service
 * with it and reads back the posted notification, and opens reads which activity a tap on that
 * notification would start. Click action LULU leads to MainActivity; another click action, or
 * none, leads to Splash_Screen.
 */
package com.pelviria.usedcars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    /** Delivers a message as the messaging host does and returns the notification it posts. */
    private static Notification deliver(Intent message) {
        // The stub's onStartCommand ignores any other action, so without this setAction no message
        // would reach onMessageReceived.
        Robolectric.buildService(FirebaseMessagingService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Within one test the count includes earlier deliveries. So the second deliver in
        // otherOrNoClickActionOpensSplash passes only if its notification replaces the first, as
        // one posted under the same id and tag does.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static String opens(Notification notification) {
        // Robolectric's PendingIntent shadow keeps the Intent it was made from, and that Intent's
        // component is the screen a tap opens.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void luluNotificationOpensHome() {
        Notification notification = deliver(new Intent().putExtra("notification.title", "New offers")
                .putExtra("notification.body", "Cars under R100k").putExtra("notification.click_action", "LULU"));
        assertEquals("New offers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cars under R100k", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), opens(notification));
    }

    @Test
    public void otherOrNoClickActionOpensSplash() {
        // "KtLU" has the same hash as "LULU".
        assertEquals(Splash_Screen.class.getName(), opens(deliver(new Intent().putExtra("notification.click_action", "KtLU"))));
        assertEquals(Splash_Screen.class.getName(), opens(deliver(new Intent().putExtra("notification.title", "Hi"))));
    }

    @Test
    public void dataWithoutMainPictureStillNotifies() {
        // offer is a data value, and the message's only notification extra is the title. The
        // notification must still post with that title.
        Notification notification = deliver(new Intent().putExtra("offer", "12").putExtra("notification.title", "Deal"));
        assertEquals("Deal", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
