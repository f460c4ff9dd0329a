// Stand-in for Firebase Cloud Messaging's message, made from the extras that the host delivers
// (their layout is at the top of FirebaseMessagingService).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String PREFIX = "notification.";
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    RemoteMessage(Bundle extras) {
        if (extras == null) return;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof String)) continue;
            if (key.startsWith(PREFIX)) {
                if (notification == null) notification = new Notification(extras);
            } else {
                // Every other String extra goes into data with no reserved keys dropped, unlike
                // Firebase, whose getData leaves out keys such as those starting with google. or
                // gcm.
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title, body, clickAction;

        Notification(Bundle extras) {
            title = extras.getString(PREFIX + "title");
            body = extras.getString(PREFIX + "body");
            clickAction = extras.getString(PREFIX + "click_action");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
