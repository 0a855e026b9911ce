/*
 * Walks the sign-up path from launch through sign-in, registration, Google sign-in, vehicle type
 * and details, to document upload. Each form test submits with a field missing or wrong and checks
 * the alert for the first failing rule, then fixes it and goes on, which fixes the order in which
 * the screens check their fields. Outcomes are read from the next screen started, from SharedPref,
 * from static fields on Global and from database paths through db(). The skip and documents tests
 * show the second argument of driver deciding whether the flow moves on or goes back to sign-in.
 */
package com.st.vanbardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Activities.LoginScreen;
import com.st.vanbardriver.Activities.RegisterScreen;
import com.st.vanbardriver.Adapter.VehicleAdapter;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;
import com.st.vanbardriver.VehicleInfo.AddVehicleDetail;
import com.st.vanbardriver.VehicleInfo.SelectVehicle;
import com.st.vanbardriver.VehicleInfo.UploadDocuments;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J1 to J7: start, sign in, register, Google sign-in, vehicle type, vehicle details, documents. */
public class SignUpTest extends AppTestBase {

    @Test
    public void launcherGoesHomeWithASavedSession() {
        // The launcher entry resolves to the sign-in screen; with a saved session, that screen
        // goes straight on to home.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(LoginScreen.class.getName(),
                app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        driver("Ann", true);
        start(LoginScreen.class, null);
        next(HomeScreen.class);
    }

    @Test
    public void loggedOutSessionShowsTheForm() {
        driver("Ann", true);
        // With the session marked logged out, the form stays and nothing else starts.
        SharedPref.set_savedAccess(app, "loggedout");
        LoginScreen login = start(LoginScreen.class, null);
        assertTrue(shown(login, R.id.btn_login));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signInChecksTheFormThenSavesTheSession() {
        FirebaseUser user = driver("Ann", false);
        // Clears the saved session and user id, so the form shows even though a driver exists.
        SharedPref.set_savedAccess(app, "");
        SharedPref.set_UserId(app, "");
        LoginScreen login = start(LoginScreen.class, null);
        click(login, R.id.btn_login);
        assertAlert("Please enter email address");
        // An address without "@" fails the format rule.
        type(login, R.id.et_email, "driver.example.com");
        click(login, R.id.btn_login);
        assertAlert("Please enter valid email address");
        type(login, R.id.et_email, user.getEmail());
        click(login, R.id.btn_login);
        assertAlert("Please enter password");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password gets the generic message.
        assertAlert("Invalid email or password");

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        next(HomeScreen.class);
        // Signing in saves the uid, first name and "loggedin".
        assertEquals(user.getUid(), SharedPref.get_UserId(app));
        assertEquals("Ann", SharedPref.get_Username(app));
        assertEquals("loggedin", SharedPref.get_savedAccess(login));
    }

    @Test
    public void registerChecksFieldsInOrderThenCreatesTheAccount() {
        LoginScreen login = start(LoginScreen.class, null);
        click(login, R.id.tv_register);
        RegisterScreen register = next(RegisterScreen.class);
        // The password row shows for email sign-up; on the Google path it is hidden.
        assertTrue(shown(register, R.id.ll_pswrd1));
        click(register, R.id.btn_nextReg);
        assertAlert("Please enter first name");
        String email = newEmail();
        type(register, R.id.et_fname, "Ann");
        type(register, R.id.et_lname, "Lee");
        type(register, R.id.et_email, email);
        // Nine digits fail the ten-digit rule. The ten digits given next are stored with a +1
        // prefix: "5551234567" becomes "+15551234567".
        type(register, R.id.et_mobile, "555123456");
        click(register, R.id.btn_nextReg);
        assertAlert("Mobile number must be of 10 digits");
        type(register, R.id.et_mobile, "5551234567");
        // Three characters fail the six-character minimum.
        type(register, R.id.et_password, "abc");
        click(register, R.id.btn_nextReg);
        assertAlert("Please enter atleat 6 characters");

        type(register, R.id.et_password, "secret1");
        click(register, R.id.btn_nextReg);
        SelectVehicle select = next(SelectVehicle.class);
        assertEquals("register", select.getIntent().getStringExtra("class"));
        assertTrue(ShadowToast.showedToast("Verification email sent to " + email));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals(email, user.getEmail());
        DataSnapshot record = db("/node-client/TableUser/" + user.getUid());
        assertEquals("Lee", record.child("last_name").getValue());
        assertEquals("+15551234567", record.child("mobile").getValue());
        // The licence flag starts at 0 and comes back from the database as a Long.
        assertEquals(0L, record.child("licence").getValue());
        assertEquals(user.getUid(), SharedPref.get_UserId(app));
    }

    @Test
    public void registerAlertsForAnEmailAlreadyTaken() {
        // The email already belongs to a seeded driver.
        String email = driver("Ann", false).getEmail();
        RegisterScreen register = start(RegisterScreen.class, null);
        type(register, R.id.et_fname, "Ann");
        type(register, R.id.et_lname, "Lee");
        type(register, R.id.et_email, email);
        type(register, R.id.et_mobile, "5551234567");
        type(register, R.id.et_password, "secret2");
        click(register, R.id.btn_nextReg);
        assertAlert("This email is already registered in database");
    }

    /**
     * Clicks Google sign-in, takes the account chooser's request and answers it with the account
     * name and a display name. The chooser is also removed from the list of started activities.
     */
    private void chooseGoogleAccount(LoginScreen login, String email) {
        click(login, R.id.btn_google);
        ShadowActivity.IntentForResult chooser = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        shadowOf(login).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email).putExtra("displayName", "Ann Lee"));
    }

    @Test
    public void newGoogleAccountCompletesItsProfile() {
        String email = newEmail();
        chooseGoogleAccount(start(LoginScreen.class, null), email);
        RegisterScreen register = next(RegisterScreen.class);
        // Marks the Google path, on which the password row is hidden.
        assertEquals("true", Global.checkFbgm);
        assertFalse(shown(register, R.id.ll_pswrd));
        // The display name is split between the two name fields; below, the whole "Ann Lee" is
        // what gets stored as first_name.
        assertEquals("Ann", text(register, R.id.et_fname));
        assertEquals("Lee", text(register, R.id.et_lname));
        type(register, R.id.et_mobile, "5551234567");
        click(register, R.id.btn_nextReg);
        next(SelectVehicle.class);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Ann Lee", db("/node-client/TableUser/" + uid + "/first_name").getValue());
        assertEquals(email, db("/node-client/TableUser/" + uid + "/email").getValue());
        assertEquals(uid, SharedPref.get_UserId(app));

        // Now that it has its record, the same account signs straight in.
        chooseGoogleAccount(start(LoginScreen.class, null), email);
        next(HomeScreen.class);
    }

    @Test
    public void cancelledGoogleSignInAlerts() {
        LoginScreen login = start(LoginScreen.class, null);
        click(login, R.id.btn_google);
        // A cancelled result with no data gets the failure alert.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertAlert("Google sign in failed");
    }

    @Test
    public void vehicleTypeMustBeChosen() {
        // Started for sign-up, so Next leads on to the sign-up details.
        SelectVehicle select = start(SelectVehicle.class, new Intent().putExtra("class", "register"));
        click(select, R.id.btn_next);
        assertAlert("Please choose one vehicle");
        // G4 sets "0" and G6 sets "1", and only the chosen type's mark shows.
        click(select, R.id.ll_G4);
        assertEquals("0", Global.driverVeh);
        click(select, R.id.ll_G6);
        assertEquals("1", Global.driverVeh);
        assertTrue(shown(select, R.id.iv_g6));
        assertFalse(shown(select, R.id.iv_g4));
        click(select, R.id.btn_next);
        AddVehicleDetail add = next(AddVehicleDetail.class);

        // Back during sign-up keeps the sign-up flow: Next, not Save, after choosing again.
        click(add, R.id.iv_back);
        select = next(SelectVehicle.class);
        assertEquals("register", select.getIntent().getStringExtra("class"));
        click(select, R.id.btn_next);
        assertTrue(shown(next(AddVehicleDetail.class), R.id.btn_next));
    }

    @Test
    public void vehicleListMarksOnlyTheTappedType() {
        // Two vehicle types, G4 at position 0 and G6 at position 1.
        ArrayList<HashMap<String, String>> types = new ArrayList<>();
        for (String name : new String[]{"G4", "G6"}) {
            HashMap<String, String> type = new HashMap<>();
            type.put("type_name", name);
            types.add(type);
        }
        VehicleAdapter adapter = new VehicleAdapter(app, types);
        View g4 = adapter.getView(0, null, null);
        View g6 = adapter.getView(1, null, null);
        // Tapping G6 twice toggles it: the first tap sets "1" and shows its check, the second
        // clears the choice to "".
        g6.performClick();
        assertEquals("1", Global.driverVeh);
        assertEquals(View.VISIBLE, g6.findViewById(R.id.iv_check).getVisibility());
        g6.performClick();
        assertEquals("", Global.driverVeh);

        // G4 is chosen; its row, reused for G6, shows G6 unmarked.
        g4.performClick();
        assertEquals("0", Global.driverVeh);
        // Reusing G4's row as the convertView for position 1 must replace the name and hide the
        // check, even though G4 was chosen on that row.
        View reused = adapter.getView(1, g4, null);
        assertEquals("G6", ((TextView) reused.findViewById(R.id.tv_vehicleName)).getText().toString());
        assertEquals(View.GONE, reused.findViewById(R.id.iv_check).getVisibility());
    }

    private AddVehicleDetail fillVehicle() {
        // The first Next, with every field empty, fails on the brand.
        AddVehicleDetail add = start(AddVehicleDetail.class, new Intent().putExtra("class", "selectVehicle"));
        click(add, R.id.btn_next);
        assertAlert("Please enter brand");
        type(add, R.id.et_brand, "Ford");
        type(add, R.id.et_model, "Transit");
        type(add, R.id.et_year, "2019");
        type(add, R.id.et_color, "White");
        click(add, R.id.btn_next);
        return add;
    }

    @Test
    public void vehicleDetailsAreSavedThroughTheServer() {
        String uid = driver("Ann", false).getUid();
        // Set directly, because this test skips the vehicle chooser.
        Global.driverVeh = "1";
        fillVehicle();
        next(UploadDocuments.class);
        DataSnapshot vehicle = db("/node-client/Vehicles/" + uid);
        assertEquals("Transit", vehicle.child("model").getValue());
        assertEquals("1", vehicle.child("vehicleType").getValue());
        // The type is also copied onto the driver's record.
        assertEquals("1", db("/node-client/TableUser/" + uid + "/vehicleType").getValue());
    }

    @Test
    public void vehicleDetailsAlertWhenTheServerIsUnreachable() {
        driver("Ann", false);
        Global.driverVeh = "0";
        // Port 1 refuses connections, so saving gets the no-internet alert.
        Global.baseUrl = "http://127.0.0.1:1";
        fillVehicle();
        assertAlert("No internet Access, Check your internet connection.");
    }

    @Test
    public void skipGoesOnOnlyWithAVerifiedEmail() {
        driver("Ann", false);
        // Skip goes back to sign-in for Ann and on to documents for Bob.
        click(start(AddVehicleDetail.class, null), R.id.ll_skip);
        next(LoginScreen.class);
        driver("Bob", true);
        click(start(AddVehicleDetail.class, null), R.id.ll_skip);
        next(UploadDocuments.class);
    }

    @Test
    public void fourDocumentsThenHome() {
        String uid = driver("Ann", true).getUid();
        UploadDocuments upload = start(UploadDocuments.class, null);
        // Nothing is uploaded yet, so the licence is the first rule to fail.
        click(upload, R.id.btn_next);
        assertAlert("Please upload driver licence");
        int[] rows = {R.id.ll_licence, R.id.ll_insurance, R.id.ll_permit, R.id.ll_regis};
        for (int i = 0; i < rows.length; i++) {
            click(upload, rows[i]);
            ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
            // Removes the picker from the list of started activities as well.
            shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/" + i)));
            if (i == 1) {
                click(upload, R.id.btn_next);
                assertAlert("Please upload permit");
            }
        }
        // Licence and registration keep their URIs in SharedPref, insurance is marked in Global,
        // and registration is flagged 1 in the database.
        assertEquals("content://images/0", SharedPref.get_licence(app));
        assertEquals("content://images/3", SharedPref.get_regis(app));
        assertEquals("ok", Global.vehInsurance);
        assertEquals(1L, db("/node-client/TableUser/" + uid + "/vehregistration").getValue());
        assertTrue(shown(upload, R.id.iv_permit));
        click(upload, R.id.btn_next);
        next(HomeScreen.class);
    }

    @Test
    public void documentsOfAnUnverifiedEmailLeadToSignIn() {
        driver("Ann", false);
        // All four document flags are set to "ok", so Next passes the document checks, and Ann's
        // unverified email then sends the flow back to sign-in.
        Global.driverLicence = Global.vehInsurance = Global.vehPermit = Global.vehRegistration = "ok";
        click(start(UploadDocuments.class, null), R.id.btn_next);
        next(LoginScreen.class);
    }
}
