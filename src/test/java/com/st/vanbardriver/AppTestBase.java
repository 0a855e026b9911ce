/*
 * Base class for Robolectric screen tests, with a geocoder shadow installed for every subclass.
 * resetApp starts the shared ApiServer once per JVM on a free port, then before each test clears
 * the database and known addresses, resets the Global flags the screens read, and grants fine
 * location. The helpers drive the app: start builds a screen and idles the main looper, started
 * and next follow the intents the app fires, and click, tap, type, text and shown act on views.
 * driver creates a signed-in account with a TableUser record and saved session, and deviceAt and
 * addressAt give GPSService a position and an address.
 */
package com.st.vanbardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What every screen test needs: the API server replacement on this machine with the server setting
 * pointed at it, an empty database, a device with a position, and ways to follow the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.DeviceGeocoder.class)
public abstract class AppTestBase {
    /**
     * Static so one server serves every test in the JVM; only the setting pointing at it is
     * rewritten each time.
     */
    private static HttpServer server;
    /**
     * Keeps newEmail unique across tests, because resetApp does not clear FirebaseAuth accounts.
     */
    private static int accounts;
    protected Application app;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; the real one is read back from getAddress.
            server = ApiServer.start(0);
        }
        Global.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Writing null at the root empties the whole tree.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        DeviceGeocoder.ADDRESSES.clear();
        // Global values are statics and would otherwise carry over from one test to the next.
        Global.checkFbgm = Global.noticheck = "false";
        Global.driverVeh = Global.btncheck = "";
        // "nok" makes UploadDocuments start with no check marks and refuse Next.
        Global.driverLicence = Global.vehInsurance = Global.vehPermit = Global.vehRegistration = "nok";
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main thread until the condition holds: the servers answer on threads of their own. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 20-second limit, after which the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round advances the main looper clock by 50 ms and runs the tasks due, and the
            // sleep gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the posted work, such as database callbacks already due, before the screen is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent of the next screen that the app starts, which must be this one. */
    protected Intent started(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        // The one-element array carries the value out of the lambda; getNextStartedActivity
        // removes the intent it returns, so each call consumes one start.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails when the app started any other screen first.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The next screen that the app starts, started as the app does. */
    protected <T extends Activity> T next(Class<T> screen) {
        return start(screen, started(screen));
    }

    /** The screen that this entry of HomeScreen opens. */
    protected <T extends Activity> T fromHome(int entry, Class<T> screen) {
        // A null intent creates HomeScreen afresh, so its request panel follows Global.noticheck.
        click(start(HomeScreen.class, null), entry);
        return next(screen);
    }

    protected static void click(Activity activity, int id) {
        // performClick calls the listener directly, without a touch; tap goes through touch
        // dispatch instead.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of this view, given to the window as a touch is. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at (10, 20) measuring 100 by 40, the tap lands at (60, 40).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart make a click, well short of a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a popup with this message. */
    protected static void assertAlert(String message) {
        waitFor(() -> {
            // Only the latest dialog is checked; String.valueOf turns a missing message into
            // "null", which would not match a real message.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }

    protected static String newEmail() {
        return "driver" + (++accounts) + "@example.com";
    }

    /** A driver who signed up, with a TableUser record, signed in on this device. */
    protected FirebaseUser driver(String firstName, boolean verified) {
        String email = newEmail();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.createUserWithEmailAndPassword(email, "secret1").getResult().getUser();
        if (verified) {
            // Only verified drivers go through the verification steps; UploadDocuments' Next
            // chooses HomeScreen or LoginScreen by isEmailVerified.
            user.sendEmailVerification();
            auth.openVerificationLink(email);
        }
        Map<String, Object> record = new HashMap<>();
        record.put("first_name", firstName);
        record.put("last_name", "Driver");
        record.put("email", email);
        // The record holds the four fields EditProfile reads.
        record.put("mobile", "+15551234567");
        set("/node-client/TableUser/" + user.getUid(), record);
        // The same session values loadProfile saves, minus the user name, so LoginScreen goes
        // straight to HomeScreen.
        SharedPref.set_UserId(app, user.getUid());
        SharedPref.set_savedAccess(app, "loggedin");
        return user;
    }

    /** The device's Geocoder, which knows the addresses that a test gives it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Keys are positions rounded to four decimals: 43.65107, -79.347015 becomes
         * "43.6511,-79.3470", so positions this close share an address.
         */
        static final Map<String, Address> ADDRESSES = new HashMap<>();

        /**
         * Locale.US keeps the decimal point a dot whatever the default locale.
         */
        static String key(double latitude, double longitude) {
            return String.format(Locale.US, "%.4f,%.4f", latitude, longitude);
        }

        /**
         * maxResults is ignored; the answer holds at most one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = ADDRESSES.get(key(latitude, longitude));
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    protected static void addressAt(double latitude, double longitude, String address) {
        Address line = new Address(Locale.CANADA);
        line.setAddressLine(0, address);
        line.setCountryName("Canada");
        DeviceGeocoder.ADDRESSES.put(DeviceGeocoder.key(latitude, longitude), line);
    }

    /** The device is at this position, whose address Geocoder knows. */
    protected void deviceAt(double latitude, double longitude, String address) {
        // The GPS provider, which GPSService consults before the network provider.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        addressAt(latitude, longitude, address);
    }

    protected static void set(String path, Object value) {
        // The write is issued without waiting for it to complete.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    protected static DataSnapshot db(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path).getSnapshot();
    }
}
