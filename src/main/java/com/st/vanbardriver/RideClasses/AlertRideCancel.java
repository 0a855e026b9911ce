/*
 * Full-screen message for the driver, built from FirebaseDataReceiver's shared title and body.
 * onCreate shows the body when the title is "tip payed" and the title otherwise, and the OK button
 * then routes by that text. A "ride cancelled by rider" or "tip payed" message returns to
 * HomeScreen in a fresh task. A "logout" message saves the logged-out state and opens LoginScreen.
 * Any other text leaves the screen open.
 */
package com.st.vanbardriver.RideClasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.Activities.LoginScreen;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.SharedPref;
import com.st.vanbardriver.Utils.TypefaceTextView;
import com.st.vanbardriver.service.FirebaseDataReceiver;

public class AlertRideCancel extends Activity implements View.OnClickListener {

    @Bind(R.id.btn_ok)
    TypefaceTextView btn_ok;
    @Bind(R.id.tv_title)
    TypefaceTextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_ride_cancel);
        ButterKnife.bind(this);

        // For a tip the title only marks the kind of message, so the body is the text shown; the
        // title must be non-null here or equals throws.
        if(FirebaseDataReceiver.title.equals("tip payed")){
            tv_title.setText(FirebaseDataReceiver.body);
        }else {
            tv_title.setText(FirebaseDataReceiver.title);
        }
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_ok :
                if(tv_title.getText().equals("ride cancelled by rider")){
                    Intent home = new Intent(this, HomeScreen.class);
                    // These three flags start HomeScreen in a task emptied of earlier activities,
                    // so Back from it cannot return to this alert or the ride screens.
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home);
                    finish();
                }else if(tv_title.getText().equals("logout")) {
                    // The logged-out state is saved before LoginScreen starts, so it reads as
                    // logged out from the first moment.
                    SharedPref.set_savedAccess(this, "loggedout");
                    Intent home = new Intent(this, LoginScreen.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home);
                    finish();
                }else if(FirebaseDataReceiver.title.equals("tip payed")){
                    Intent home = new Intent(this, HomeScreen.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(home);
                    finish();
                }
                break;
        }
    }

    /**
     * Left empty so Back does nothing; OK is the way out of a handled message.
     */
    @Override
    public void onBackPressed() {

    }
}
