/*
 * Collects four document images, with four parallel arrays indexed 0 to 3 tying each row to its
 * check mark, database field and alert name. The index doubles as the picker's request code, so
 * onActivityResult maps a result back to its document. A picked image's URI goes to SharedPref,
 * its Global flag becomes "ok" and its TableUser field is set to 1. Next checks the Global flags
 * in order, then opens HomeScreen for a verified email or LoginScreen otherwise. The flags live in
 * Global statics, so picks persist across new instances of this screen within the process.
 */
package com.st.vanbardriver.VehicleInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Activities.LoginScreen;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;

/**
 * The four documents a driver provides, each an image picked with the system picker: driver
 * licence, vehicle insurance, permit and vehicle registration. Next needs all four.
 */
public class UploadDocuments extends Activity implements View.OnClickListener {
    /**
     * The four arrays and the cases of onActivityResult must keep the same order.
     */
    private static final int[] ROWS = {R.id.ll_licence, R.id.ll_insurance, R.id.ll_permit, R.id.ll_regis};
    private static final int[] CHECKS = {R.id.iv_licence, R.id.iv_insurance, R.id.iv_permit, R.id.iv_regis};
    // The flags in TableUser/<uid>, and the names in the alerts, in the order of the rows.
    private static final String[] FIELDS = {"licence", "insurance", "permit", "vehregistration"};
    private static final String[] NAMES = {"driver licence", "vehicle insurance", "permit", "vehicle registration"};
    AlertMessage alert = new AlertMessage();
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_documents);
        auth = FirebaseAuth.getInstance();
        for (int i = 0; i < ROWS.length; i++) {
            findViewById(ROWS[i]).setOnClickListener(this);
            // Check marks come from the Global flags at creation, so picks made earlier in the
            // process show at once.
            findViewById(CHECKS[i]).setVisibility(flags()[i].equals("ok") ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Built afresh on each call so it reflects flags changed by onActivityResult.
     */
    private String[] flags() {
        return new String[]{Global.driverLicence, Global.vehInsurance, Global.vehPermit, Global.vehRegistration};
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < ROWS.length; i++) {
            if (view.getId() == ROWS[i]) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                // The row index is the request code: the licence row asks with 0, registration
                // with 3.
                startActivityForResult(pick, i);
            }
        }
        if (view.getId() == R.id.btn_next) {
            for (int i = 0; i < ROWS.length; i++) {
                // Stops at the first document missing: with licence and permit both missing, only
                // "Please upload driver licence" shows.
                if (!flags()[i].equals("ok")) {
                    alert.showErrorPopup(this, "Alert", "Please upload " + NAMES[i]);
                    return;
                }
            }
            // Needs a signed-in user.
            Intent in = new Intent(this, auth.getCurrentUser().isEmailVerified() ? HomeScreen.class : LoginScreen.class);
            startActivity(in);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a result without a URI leaves every flag, preference and check
        // mark as it was.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Only the content URI is stored, not the image itself.
        String image = data.getData().toString();
        switch (requestCode) {
            case 0:
                SharedPref.set_licence(this, image);
                Global.driverLicence = "ok";
                break;
            case 1:
                SharedPref.set_insurance(this, image);
                Global.vehInsurance = "ok";
                break;
            case 2:
                SharedPref.set_permit(this, image);
                Global.vehPermit = "ok";
                break;
            case 3:
                SharedPref.set_regis(this, image);
                Global.vehRegistration = "ok";
                break;
            default:
                // Any other code returns here, before it could index FIELDS or CHECKS.
                return;
        }
        // The database flag is the number 1, while the local flags use "ok".
        FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser")
                .child(auth.getCurrentUser().getUid()).child(FIELDS[requestCode]).setValue(1);
        findViewById(CHECKS[requestCode]).setVisibility(View.VISIBLE);
    }
}
