/*
 * Keeps the driver's account data and document values across app restarts as string entries in the
 * app's default SharedPreferences file. Each value has a setter that writes one fixed key and
 * commits it, and a getter that reads the same key. A pair works only while both sides spell the
 * key identically, so renaming a key in one method alone makes the getter return its empty
 * default. Nothing is cached in memory, so every getter reads the preferences again and sees
 * whatever the last commit stored.
 */
package com.st.vanbardriver.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SharedPref {
    /**
     * commit() writes to disk synchronously on the calling thread, so the value can be read back
     * as soon as this returns; its boolean result is not checked, so a failed write goes
     * unnoticed.
     */
    public static void set_deviceToken(Activity activity, String deviceToken) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("deviceToken", deviceToken);
        edit.commit();
    }
    /**
     * Returns the empty string, not null, when no token has been stored yet, so callers test for
     * "" rather than null.
     */
    public static String get_deviceToken(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("deviceToken", "");
    }
    /**
     * Takes a Context while its getter takes an Activity, so code without an Activity can write
     * this value but cannot read it back through this class.
     */
    public static void set_savedAccess(Context activity, String savedAccess) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("savedAccess", savedAccess);
        edit.commit();
    }
    public static String get_savedAccess(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("savedAccess", "");
    }
    /**
     * Stored under the short key "id", which get_UserId must read; a user who never logged in
     * yields "".
     */
    public static void set_UserId(Context activity, String userId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("id", userId);
        edit.commit();
    }
    public static String get_UserId(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("id", "");
    }
    public static void set_Username(Context activity, String username) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("username", username);
        edit.commit();
    }
    public static String get_Username(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("username", "");
    }
    public static void set_email(Context activity, String email) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("email", email);
        edit.commit();
    }
    public static String get_email(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("email", "");
    }
    /**
     * The key here is "phn", and the secondary number below is kept under "mobile2", so the two
     * never overwrite each other.
     */
    public static void set_phn(Context activity, String phone) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("phn", phone);
        edit.commit();
    }
    public static String get_phn(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("phn", "");
    }
    /**
     * As with every setter here, passing null to putString removes the key under the
     * SharedPreferences editor contract, so the matching getter falls back to "".
     */
    public static void set_AuthCode(Context activity, String authcode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("authcode", authcode);
        edit.commit();
    }
    public static String get_AuthCode(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("authcode", "");
    }
    public static void set_mobileSec(Context activity, String mobile2) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("mobile2", mobile2);
        edit.commit();
    }
    public static String get_mobileSec(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("mobile2", "");
    }
    /**
     * Each setter from here down stores whatever string it is given under its own key; the
     * parameter is named image in all of them, but only the key decides where the value lands.
     */
    public static void set_Image(Context activity, String image) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("image", image);
        edit.commit();
    }
    public static String get_Image(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("image", "");
    }
    public static void set_licence(Context activity, String image) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("licence", image);
        edit.commit();
    }
    public static String get_licence(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("licence", "");
    }
    public static void set_insurance(Context activity, String image) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("insurance", image);
        edit.commit();
    }
    public static String get_insurance(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("insurance", "");
    }
    public static void set_permit(Context activity, String image) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("permit", image);
        edit.commit();
    }
    public static String get_permit(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("permit", "");
    }
    /**
     * Uses the shortened key "regis", which get_regis must match exactly.
     */
    public static void set_regis(Context activity, String image) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Editor edit = prefs.edit();
        edit.putString("regis", image);
        edit.commit();
    }
    public static String get_regis(Context activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("regis", "");
    }
}
