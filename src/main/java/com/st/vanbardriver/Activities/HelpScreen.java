/*
 * Shows driver help as a topic list and a detail panel that take turns on screen. Tapping one of
 * two topics hides the list, shows the panel and fills tv_detail with fixed text for that topic.
 * The back arrow and the system back key both run onBackPressed. It returns from the panel to the
 * list, or closes the activity when the list is showing. The visibility of ll_detail is the only
 * state that decides which of these happens.
 */
package com.st.vanbardriver.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class HelpScreen extends Activity implements View.OnClickListener {


    @Bind(R.id.tv_detail) TypefaceTextView tv_detail;
    @Bind(R.id.ll_view)  LinearLayout ll_view;
    @Bind(R.id.tv_ride)  TypefaceTextView tv_ride;
    @Bind(R.id.ll_detail) LinearLayout ll_detail;
    @Bind(R.id.iv_back)   ImageView iv_back;
    @Bind(R.id.tv_safe)  TypefaceTextView tv_safe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
        // Binding must come before the listener calls below, because the fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        tv_ride.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_safe.setOnClickListener(this);
        // Starting with the panel INVISIBLE means back closes the screen until a topic is opened.
        ll_detail.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.tv_ride:
                // Both topics hide the list with INVISIBLE rather than GONE, so the list keeps its
                // space in the layout while the panel shows.
                ll_view.setVisibility(View.INVISIBLE);
                ll_detail.setVisibility(View.VISIBLE);
                tv_detail.setText("Request\n" +
                        "Tap each ride option to see wait time, Vehicle size, and price. " +
                        "Then enter your pickup location and tap request\u2014your driver will arrive in minutes." +
                        "\n\nRide\n"+"Your ride comes to you. You\u2019ll see your " +
                        "driver\u2019s contact information and vehicle details in the app, so you know you\u2019re getting in the right car." +
                        "\n\nArrive and go\n"+"We automatically charge your chosen method of payment. No cash needed.");
                break;


            case R.id.tv_safe:
                ll_view.setVisibility(View.INVISIBLE);
                ll_detail.setVisibility(View.VISIBLE);
                tv_detail.setText("No anonymous pickups\n" +
                        "All riders must create an account and provide " +
                        "their name and phone number before they can request a ride. So when you accept a request, you\u2019ll know " +
                        "who you\u2019re picking up and so will we.\n\n"+"In-app navigation\n"+"When riders enter their destination, you will automatically " +
                        "receive turn-by-turn directions in the app, so you can focus on getting there safely.\n\n"+"No change, no hassle\n"+"Fares automatically charge " +
                        "the rider\u2019s payment method on file.\n\n"+"Driver feedback\n"+"You rate your rider after every trip. We review those ratings to ensure that everyone you " +
                        "pick up is as respectful as you are. Riders reported to violate our terms of service may be prevented from using VanBR.\n\n"+"24/7 support\nOur support team is always "+
                        "ready to respond to any questions you may have about your driving experience.");
                break;

            case R.id.iv_back:
                // The arrow uses the same back logic, so it steps out of an open topic before it
                // leaves the screen.
                onBackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Only VISIBLE and INVISIBLE are ever set on ll_detail here. If it were GONE, neither
        // branch would match and back would do nothing.
        if(ll_detail.getVisibility()==View.VISIBLE){
            ll_view.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.INVISIBLE);
        }else if(ll_detail.getVisibility()==View.INVISIBLE){
            finish();
        }
    }
}
