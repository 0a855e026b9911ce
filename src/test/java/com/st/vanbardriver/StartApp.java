/*
 * Starts the local API server on a port the system picks and points Global.baseUrl at it. It then
 * finds the launcher activity by asking the package manager for a MAIN/LAUNCHER intent, and runs
 * that activity through start-up under Robolectric. Last, it walks the activity's window views and
 * prints each visible text.
 */
package com.st.vanbardriver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import com.st.vanbardriver.Utils.Global;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: the manifest's launcher activity under Robolectric, with the API server
 * replacement running and the server setting pointed at it. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, and the port actually bound is read back from the server
        // address.
        HttpServer server = ApiServer.start(0);
        Global.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching activity; if the manifest declares none, get(0) throws and the
        // test fails.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // decor view holds the screen's views.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        System.out.println(launcher + " (API server at " + Global.baseUrl + ") shows:");
        print(screen.getWindow().getDecorView());
        server.stop(0);
    }

    private static void print(View view) {
        // A GONE or INVISIBLE view is skipped with its whole subtree, visible children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets instead; for example, an empty field
            // with hint Email prints "  [Email]", and one with no hint prints "  [null]".
            System.out.println(text.getText().length() > 0 ? "  " + text.getText() : "  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
