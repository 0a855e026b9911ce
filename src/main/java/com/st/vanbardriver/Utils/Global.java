package com.st.vanbardriver.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Global {
    public static double azimuth = 0, destinationLAT, destinationLNG;
    public static String driverLicence= "nok";
    public static String vehInsurance= "nok";
    public static String vehPermit= "nok";
    public static String vehRegistration = "nok";
    public static String checkFbgm="false";
    public static String noticheck="false";
    public static String valCheck;
    public static String success="";
    public static String driverVeh="";
    public static String vehTypeName;
    public static String addVeh="nok";
    public static String finalFare="";
    public static String finalDist="";
    public static String points="";
    public static String vanbrFee="";
    public static String tax="";
    public static String btncheck ="",brand ="",model ="",year ="",color="",selectedAutoView;
    public static String[] place_id;
    public static String destinationName;
    // The API server that the screens call; runs and tests point it at a server on this machine.
    public static String baseUrl = "http://203.0.113.10:3003";
    private static RequestQueue requestQueue;

    /** The one request queue that the screens' API calls share, made on first use. */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

}
