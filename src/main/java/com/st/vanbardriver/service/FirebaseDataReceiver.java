/*
 * Receives push messages as a broadcast and turns them into driver alerts. Each extra whose key
 * contains a hyphen is treated as a ride request: the key becomes ride_id, and its JSON value is
 * unpacked into the public static ride fields that other classes read. The notification title then
 * selects a ride-cancelled, logout or tip alert. When isAppIsInBackground reports false, an alert
 * starts its screen at once and posts a notification that is cleared 1.5 s later. Otherwise, ride
 * requests get a lasting notification and logout is recorded in shared preferences.
 */
package com.st.vanbardriver.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.R;
import com.st.vanbardriver.RideClasses.AlertRideCancel;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;
import com.st.vanbardriver.util.NotificationUtils;

import org.json.JSONObject;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver
{
    /**
     * Static, so the last received ride request stays readable from other classes after this
     * receiver instance is gone; each new request overwrites it.
     */
    public static String ride_id;
    Object value;
    Context context;
    private final String TAG = "FirebaseDataReceiver";
    public static String source_long,source_lat,destination_lat,destination_long,ride_state,rider_id,vehicleType,
            title,body;

    /**
     * Every notification posted here uses this id, so each new one replaces the previous one
     * instead of stacking.
     */
    public static final int NOTIFICATION_ID = 0;
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    /**
     * Vibration timings in milliseconds: no delay, vibrate for 100, then pause for 1000.
     */
    long[] pattern = {0,100,1000};

    Notification mNotification = null;

    @Override
    public void onReceive(Context ctx, Intent intent)
    {
        Log.e(TAG, "I'm in!!!");
        context = ctx;
        if (intent.getExtras() != null)
        {
            // Every key is visited, so a broadcast carrying several hyphenated keys handles each
            // one as a request, and ride_id ends as the last one in the bundle's iteration order;
            // keys without a hyphen, such as the title and body keys, are only logged.
            for (String key : intent.getExtras().keySet())
            {
                value = intent.getExtras().get(key);
                Log.e(TAG, "Key: " + key + " Value: " + value);

                if (key.contains("-")) {

                    ride_id = key;
                    sendAllNotification(value);
                }
            }

            // Title and body are read after the loop, so a message carrying both a ride request
            // and a title produces both alerts.
            title = intent.getExtras().getString("gcm.notification.title");
            body = intent.getExtras().getString("gcm.notification.body");

            Log.e("--title cancel", "" + title);

            // data-only messages carry no notification title
            if (title == null) {
                return;
            }

            // The cancel and logout titles match in any letter case, while the tip title must
            // match exactly; any other title ends the method with no alert.
            if(title.equalsIgnoreCase("ride cancelled by rider")){

                // In the foreground, the alert screen is opened directly and the notification only
                // sounds and vibrates briefly; in the background, a cancellation shows nothing.
                if(!(NotificationUtils.isAppIsInBackground(context)))
                {
                    mNotification = new Notification.Builder(context)
                            .setContentText("ride cancelled by rider")
                            .setAutoCancel(true)
                            .setContentTitle("Vanbr Driver")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setSound(soundUri)
                            .setVibrate(pattern)
                            .build();

                    Intent notificationIntent = new Intent(context,
                            AlertRideCancel.class);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes any activities above an
                    // existing instance of the alert screen in that task.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(notificationIntent);
                    // With request code 0 and no flags, a matching earlier pending intent is
                    // reused as it is.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, 0);

                    mNotification.contentIntent = contentIntent;
                    final NotificationManager notificationManager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTIFICATION_ID, mNotification);
                    // The handler is created on the thread running onReceive, which is the main
                    // thread; 1500 ms later cancelAll removes every notification of the app, not
                    // only this one.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            notificationManager.cancelAll();
                        }
                    }, 1500);
                }
            }
            else if(title.equalsIgnoreCase("logout")){

                if(!(NotificationUtils.isAppIsInBackground(context)))
                {

                    mNotification = new Notification.Builder(context)
                            .setContentText("Session Expired!! user logged out")
                            .setAutoCancel(true)
                            .setContentTitle("Vanbr Driver")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setSound(soundUri)
                            .setVibrate(pattern)
                            .build();

                    Intent notificationIntent = new Intent(context,
                            AlertRideCancel.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Logout opens the same alert screen as a cancellation; only the notification
                    // text differs.
                    context.startActivity(notificationIntent);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, 0);

                    mNotification.contentIntent = contentIntent;
                    final NotificationManager notificationManager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTIFICATION_ID, mNotification);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            notificationManager.cancelAll();
                        }
                    }, 1500);

                }else {
                    // In the background nothing is shown; the logout is only recorded by storing
                    // "loggedout" as the saved access value.
                    SharedPref.set_savedAccess(context, "loggedout");
                }

            }else if(title.equals("tip payed")){

                if(!(NotificationUtils.isAppIsInBackground(context)))
                {

                    mNotification = new Notification.Builder(context)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setContentTitle("Vanbr Driver")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setSound(soundUri)
                            .setVibrate(pattern)
                            .build();

                    Intent notificationIntent = new Intent(context,
                            AlertRideCancel.class);
                    // Unlike the other alerts, the tip alert sets only NEW_TASK, and its text is
                    // the message body, which may be null.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(notificationIntent);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            notificationIntent, 0);

                    mNotification.contentIntent = contentIntent;
                    final NotificationManager notificationManager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(NOTIFICATION_ID, mNotification);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            notificationManager.cancelAll();
                        }
                    }, 1500);
                }
            }

        }
    }

    /**
     * Parses one ride request and alerts the driver; the notification is shown even when parsing
     * fails.
     */
    private void sendAllNotification(Object request)
    {

        Log.e("---bbbbbb", request.toString());

        try
        {
            // getString throws if a key is missing. The fields read before that key then hold new
            // values, while the rest keep the previous request's values. For example, a payload
            // without rider_id updates the four coordinates and ride_state but leaves rider_id and
            // vehicleType stale.
            JSONObject requestObj = new JSONObject(request.toString());

            source_long = requestObj.getString("source_long");
            source_lat = requestObj.getString("source_lat");
            destination_lat = requestObj.getString("destination_lat");
            destination_long = requestObj.getString("destination_long");
            ride_state = requestObj.getString("ride_state");
            rider_id = requestObj.getString("rider_id");
            vehicleType = requestObj.getString("vehicle_type");

            Log.e("<<source_long", source_long);
            Log.e("<<source_lat", source_lat);
            Log.e("<<destination_lat", destination_lat);
            Log.e("<<destination_long", destination_long);
            Log.e("<<ride_state", ride_state);
            Log.e("<<rider_id", rider_id);

            // Reached only after all seven values were read, so a parse failure leaves
            // Global.noticheck as it was.
            Global.noticheck = "true";

            if (ride_state.equals("0"))
            {
                Global.noticheck = "true";
            }
        }
        catch (Exception e1)
        {
            Log.e("----printNoti Excep", e1.toString());
        }

        if(!(NotificationUtils.isAppIsInBackground(context)))
        {

            mNotification = new Notification.Builder(context)
                    .setContentText("You have a request")
                    .setAutoCancel(true)
                    .setContentTitle("Vanbr Driver")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setSound(soundUri)
                    .setVibrate(pattern)
                    .build();

            Intent notificationIntent = new Intent(context,
                    HomeScreen.class);
            // CLEAR_TASK together with NEW_TASK replaces the whole task with a new home screen,
            // closing whatever screen the driver was on.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(notificationIntent);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);

            mNotification.contentIntent = contentIntent;
            final NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, mNotification);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    notificationManager.cancelAll();
                }
            }, 1500);

        }
        else
        {
            // In the background, the notification stays until tapped, since nothing schedules its
            // removal, and it plays the default sound.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle("Vanbr Driver")
                    .setContentText("You have a ride request")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("You have a ride request"));

            Intent showIntent = new Intent(context, HomeScreen.class);
            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 1 keeps this pending intent apart from the foreground ones with code 0;
            // FLAG_CANCEL_CURRENT cancels any earlier one, so only the newest notification's
            // intent works.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, showIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            mBuilder.setAutoCancel(true);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, mBuilder.build());

        }

    }

}
