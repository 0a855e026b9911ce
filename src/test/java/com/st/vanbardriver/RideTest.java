/*
 * Exercises the home screen, push handling, and the ride and fare screens. push() broadcasts an
 * intent with the FCM receive action, then idles the main looper so the receiver and everything it
 * posts run before the test asserts. requestRide seeds a booking and pushes it; the receiver's
 * static fields, Global.noticheck and the posted notification are then checked. inTheBackground
 * makes the shadow ActivityManager report the app's process as cached, and the pushes that follow
 * must only notify or update stored state without starting a screen.
 */
package com.st.vanbardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.st.vanbardriver.Activities.EditProfile;
import com.st.vanbardriver.Activities.HelpScreen;
import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Activities.LoginScreen;
import com.st.vanbardriver.HistoryMap.Earning;
import com.st.vanbardriver.HistoryMap.HistoryList;
import com.st.vanbardriver.RideClasses.AlertRideCancel;
import com.st.vanbardriver.RideClasses.FareScreen;
import com.st.vanbardriver.RideClasses.StartRide;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;
import com.st.vanbardriver.service.FirebaseDataReceiver;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J10 to J14: home, pushes, the ride and its fare. */
public class RideTest extends AppTestBase {

    /**
     * The action is the one FCM messages arrive with, and the package category lets the app's
     * receiver match the broadcast. Idling runs the queued work, such as activity starts and
     * notifications.
     */
    private void push(Intent message) {
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ride request pushed for a booking that the rider made at this pickup. */
    private void requestRide(String rideId, String sourceLat, String sourceLong) {
        // Values are strings, as the pushed JSON carries them. State "0" is a new request for
        // vehicle type "1".
        Map<String, Object> booking = new HashMap<>();
        booking.put("source_lat", sourceLat);
        booking.put("source_long", sourceLong);
        booking.put("destination_lat", "43.6532");
        booking.put("destination_long", "-79.3832");
        booking.put("ride_state", "0");
        booking.put("rider_id", "rider1");
        booking.put("vehicle_type", "1");
        set("/node-client/BookRide/" + rideId, booking);
        // The ride id is the extra's key, and the booking's JSON is its value.
        push(new Intent().putExtra(rideId, new org.json.JSONObject(booking).toString()));
    }

    /**
     * Every notification posted so far, read through the Robolectric shadow.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void homeOpensEachScreen() {
        driver("Ann", true);
        HomeScreen home = start(HomeScreen.class, null);
        // No request panel shows before a push.
        assertFalse(shown(home, R.id.ll_request));
        // entries[i] must open screens.get(i); the two lists stay in the same order.
        int[] entries = {R.id.tv_earning, R.id.tv_history, R.id.tv_profile, R.id.tv_help};
        List<Class<? extends Activity>> screens = List.of(Earning.class, HistoryList.class, EditProfile.class, HelpScreen.class);
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            started(screens.get(i));
        }
    }

    @Test
    public void rideRequestPushOpensHomeWithTheRequest() {
        driver("Ann", true);
        // The pickup is at the device's position, and the home screen later shows this address for
        // it.
        deviceAt(43.6426, -79.3871, "290 Bremner Blvd, Toronto");
        requestRide("-Nride1", "43.6426", "-79.3871");
        // The receiver keeps the request in static fields, which later screens read.
        assertEquals("-Nride1", FirebaseDataReceiver.ride_id);
        assertEquals("-79.3871", FirebaseDataReceiver.source_long);
        assertEquals("rider1", FirebaseDataReceiver.rider_id);
        // "true" while a request waits; accepting it sets "false".
        assertEquals("true", Global.noticheck);
        assertEquals("You have a request", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // In the foreground, the push also opens the home screen with the request panel.
        HomeScreen home = next(HomeScreen.class);
        assertTrue(shown(home, R.id.ll_request));
        assertEquals("290 Bremner Blvd, Toronto", text(home, R.id.tv_pickup));
        click(home, R.id.btn_accept);
        assertEquals("false", Global.noticheck);
        started(StartRide.class);
    }

    private AlertRideCancel alertFor(String title, String body) {
        // A push that carries notification title and body extras, as a console message does. It
        // must post exactly one notification and open the alert screen.
        push(new Intent().putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body));
        assertEquals(1, notifications().size());
        return next(AlertRideCancel.class);
    }

    @Test
    public void cancelledRideAndTipAlertsReturnHome() {
        AlertRideCancel alert = alertFor("ride cancelled by rider", null);
        // A cancellation shows its title, while the tip alert below shows its body in the same
        // view.
        assertEquals("ride cancelled by rider", text(alert, R.id.tv_title));
        click(alert, R.id.btn_ok);
        started(HomeScreen.class);

        alert = alertFor("tip payed", "Your rider tipped $5");
        assertEquals("Your rider tipped $5", text(alert, R.id.tv_title));
        click(alert, R.id.btn_ok);
        started(HomeScreen.class);
    }

    @Test
    public void logoutPushEndsTheSession() {
        driver("Ann", true);
        AlertRideCancel alert = alertFor("logout", null);
        click(alert, R.id.btn_ok);
        // Logout marks the session "loggedout" and returns to sign-in.
        assertEquals("loggedout", SharedPref.get_savedAccess(alert));
        assertTrue(shown(next(LoginScreen.class), R.id.btn_login));
    }

    private void inTheBackground() {
        // IMPORTANCE_CACHED puts the app's only listed process out of the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        process.pkgList = new String[]{app.getPackageName()};
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void rideRequestInTheBackgroundIsOnlyANotification() {
        inTheBackground();
        requestRide("-Nride3", "43.6426", "-79.3871");
        assertEquals("true", Global.noticheck);
        Notification posted = notifications().get(0);
        assertEquals("You have a ride request", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification would open the home screen; nothing is started directly.
        assertEquals(HomeScreen.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutPushInTheBackgroundOnlyEndsTheSession() {
        SharedPref.set_savedAccess(app, "loggedin");
        inTheBackground();
        push(new Intent().putExtra("gcm.notification.title", "logout"));
        // Reads the session straight from the default shared preferences under "savedAccess",
        // because no screen exists here.
        assertEquals("loggedout", android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("savedAccess", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rideMapCentresOnTheDriverAndTakesTheDestination() {
        deviceAt(43.6426, -79.3871, "290 Bremner Blvd, Toronto");
        // setup() runs the activity through create, start and resume.
        ActivityController<StartRide> screen = Robolectric.buildActivity(StartRide.class).setup();
        StartRide ride = screen.get();
        // A one-element array lets the callback hand the map out of the lambda.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) ride.findViewById(R.id.mapview)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        // The camera is centred on the device's position, to within 1e-9 degrees.
        assertEquals(43.6426, map[0].getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(-79.3871, map[0].getCameraPosition().target.getLongitude(), 1e-9);
        assertTrue(map[0].isMyLocationEnabled());

        click(ride, R.id.ll_destination);
        // The picker request is taken before the activity is recreated, so the result goes to the
        // new instance.
        ShadowActivity.IntentForResult picker = shadowOf(ride).getNextStartedActivityForResult();
        // The screen is recreated, as on rotation, while the picker is open.
        ride = screen.recreate().get();
        shadowOf(ride).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Union Station").putExtra("latitude", 43.6453).putExtra("longitude", -79.3806));
        assertEquals("Union Station", text(ride, R.id.tv_destination));
        // The button reads START RIDE until pressed, then COMPLETE RIDE.
        assertEquals("START RIDE", text(ride, R.id.btn_start));
        click(ride, R.id.btn_start);
        assertEquals("COMPLETE RIDE", text(ride, R.id.btn_start));
    }

    @Test
    public void completedRideShowsItsFareThenHome() {
        String uid = driver("Ann", true).getUid();
        // Gives the pickup coordinates a name for the fare screen's source.
        addressAt(43.6400, -79.3871, "290 Bremner Blvd, Toronto");
        requestRide("-Nride2", "43.6400", "-79.3871");
        click(next(HomeScreen.class), R.id.btn_accept);
        // Dropped off 0.009 degrees north: 1.00 km on the Earth's mean radius.
        deviceAt(43.6490, -79.3871, "1 Yonge St, Toronto");
        StartRide ride = next(StartRide.class);
        click(ride, R.id.btn_start);
        // The second press completes the ride and opens the fare screen.
        click(ride, R.id.btn_start);
        FareScreen fare = next(FareScreen.class);
        // 0.009 × π / 180 × 6371 km is about 1.0007 km, shown as "1.00 km".
        assertEquals("1.00 km", text(fare, R.id.tv_distance));
        assertEquals("$5.25", text(fare, R.id.tv_tripfare));
        // 5.25 × 0.13 = 0.6825, which rounds to $0.68; $5.25 + $0.68 = $5.93.
        assertEquals("$0.68", text(fare, R.id.tv_hst));
        assertEquals("$5.93", text(fare, R.id.tv_total_fare));
        assertEquals("290 Bremner Blvd, Toronto", text(fare, R.id.tv_source));
        assertEquals("1 Yonge St, Toronto", text(fare, R.id.tv_destination));
        // Completion stores state "5", this driver's id and the total as the number 5.93.
        assertEquals("5", db("/node-client/BookRide/-Nride2/ride_state").getValue());
        assertEquals(uid, db("/node-client/BookRide/-Nride2/driver_id").getValue());
        assertEquals(5.93, db("/node-client/BookRide/-Nride2/totalFare").getValue());
        click(fare, R.id.btn_done);
        started(HomeScreen.class);
    }

    @Test
    public void completingAnUnknownRideShowsTheServersMessage() {
        driver("Ann", true);
        deviceAt(43.6490, -79.3871, "1 Yonge St, Toronto");
        // The ride id points at no booking, so completing it makes the server reply with an error
        // that the alert shows.
        FirebaseDataReceiver.ride_id = "-Nmissing";
        StartRide ride = start(StartRide.class, null);
        click(ride, R.id.btn_start);
        click(ride, R.id.btn_start);
        assertAlert("No such ride: -Nmissing");
    }
}
