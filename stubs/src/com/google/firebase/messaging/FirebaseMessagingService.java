// Stand-in for Firebase Cloud Messaging's service. The messaging host delivers a message by
// starting the service with an Intent of action com.google.firebase.MESSAGING_EVENT. Its extras:
// "notification.title", "notification.body" and "notification.click_action" make the notification
// part (a message with no "notification." extra has none); every other String extra is a data value.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            // Called on the main thread here, a background one in Firebase.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }
}
