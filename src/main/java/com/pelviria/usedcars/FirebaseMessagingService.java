/*
 * Receives push messages and turns a notification payload into a system notification.
 * onMessageReceived first reads the data payload and keeps its "main_picture" value in a field. If
 * a notification part is present, it passes the title, body and click action to sendNotification.
 * The click action picks the activity the notification opens. Every notification is posted under
 * one fixed id.
 */
package com.pelviria.usedcars;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Kept to 23 characters, the longest log tag that older Android versions accept.
     */
    private static final String TAG = "FirebaseMessagingServic";
    /**
     * Holds the last "main_picture" value read; a message without that key leaves the earlier
     * value in place.
     */
    String extra_information;
    Bitmap bitmap;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Check if message contains a data payload.(Handle Data payload here)
        if (remoteMessage.getData().size()>0){
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            try {
                // The data map is wrapped as JSON so getString can read it; getString throws
                // JSONException when the key is absent, which ends in the catch below.
                JSONObject jsonobject=new JSONObject(remoteMessage.getData());
                extra_information=jsonobject.getString("main_picture");
                Log.d(TAG, "onMessageReceived: " +
                        "\nExtra Information: " + extra_information);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Check if message contains a notification payload.
        if (remoteMessage.getNotification()!=null){
            String message_title=remoteMessage.getNotification().getTitle();
            String message_body=remoteMessage.getNotification().getBody();
            String message_click_action=remoteMessage.getNotification().getClickAction();
            Log.d(TAG, "Message Notification Title: "+message_title);
            Log.d(TAG, "Message Notification Body: "+message_body);
            Log.d(TAG, "Message Notification click_action: "+message_click_action);
            // Title and body may be null and are passed on as they are; a null click action leads
            // to the splash screen.
            sendNotification(message_title,message_body,message_click_action);
        }
    }

    /**
     * Builds a notification that opens MainActivity for click action "LULU" and Splash_Screen for
     * any other value, null included.
     */
    private void sendNotification(String messageTitle,String messageBody,String messageClickAction) {
        // Click action "LULU" opens the main screen, anything else the splash screen
        int signal=-1;
        // Needed because a switch on a null String throws NullPointerException.
        if (messageClickAction!=null) {
            switch (messageClickAction){
                case "LULU":
                    signal=0;
            }
        }
        Intent intent;
        if (signal==0){
            intent=new Intent(this,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else{
            intent=new Intent(this,Splash_Screen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent= PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this);
        // The two branches differ only in the small icon: the status-bar drawable on Lollipop and
        // later, the launcher icon before it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_name);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(messageTitle);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.setContentTitle(messageTitle);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notification replaces the one already shown instead of
        // adding another.
        notificationManager.notify(0,notificationBuilder.build());
    }

    /**
     * Nothing is done when the server reports that pending messages were dropped.
     */
    @Override
    public void onDeletedMessages() {

    }
}
