/*
 * Replacement for the app's own API server, which is not available here: the endpoints that the
 * screens call, on the JDK's HttpServer. Form POSTs come in, JSON goes out, and the data lives in
 * the Realtime Database replacement, as the real server keeps it. Fares are this replacement's own:
 * a base fare, a rate per kilometre and 13 % HST on the fare.
 */
package apiserver;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApiServer {
    static final double BASE_FARE = 3.5, PER_KM = 1.75, HST = 0.13;
    static final String BOOKING_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Serves on 127.0.0.1 at the port, or at a free one for 0; the caller stops it.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::exchange);
        server.start();
        return server;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody()));
        } catch (Exception e) {
            Map<String, String> fail = new HashMap<>();
            fail.put("status", "FAIL");
            fail.put("message", e.getMessage());
            answer = new JSONObject(fail);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    static JSONObject answer(String endpoint, Map<String, String> form) throws Exception {
        JSONObject ok = new JSONObject().put("status", "OK");
        switch (endpoint) {
            case "/addVehicleDetails": {
                Map<String, Object> vehicle = new HashMap<>();
                for (String field : new String[]{"brand", "model", "color", "year", "vehicleType"}) {
                    vehicle.put(field, required(form, field));
                }
                ref("/node-client/Vehicles").child(required(form, "driver_uid")).setValue(vehicle);
                return ok.put("data", new JSONObject(vehicle));
            }
            case "/driverEarnHistory": {
                double day = 0, week = 0, year = 0;
                Calendar now = Calendar.getInstance();
                for (DataSnapshot ride : completedRides(required(form, "driver_id"))) {
                    Calendar booked = bookingTime(ride);
                    double fare = Double.parseDouble(String.valueOf(ride.child("totalFare").getValue()));
                    if (booked.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                        year += fare;
                        week += sameWeek(booked, now) ? fare : 0;
                        day += sameDay(booked, now) ? fare : 0;
                    }
                }
                return ok.put("earningsperday", day).put("earningperweek", week).put("earningperyear", year);
            }
            case "/todaysEarningHistory":
                return ok.put("rides", rides(required(form, "driver_id"), -1));
            case "/weeklyEarningHistory":
                return ok.put("rides", rides(required(form, "driver_id"), Integer.parseInt(required(form, "day_id"))));
            case "/completeRide":
                return ok.put("data", completeRide(required(form, "ride_id"), required(form, "driver_id"),
                        required(form, "destination_lat"), required(form, "destination_long")));
            default:
                throw new IllegalArgumentException("No such endpoint: " + endpoint);
        }
    }

    /**
     * The driver's completed rides (ride_state "5") in /node-client/BookRide.
     */
    private static List<DataSnapshot> completedRides(String driverId) {
        List<DataSnapshot> rides = new ArrayList<>();
        for (DataSnapshot ride : ref("/node-client/BookRide").getSnapshot().getChildren()) {
            if ("5".equals(ride.child("ride_state").getValue()) && driverId.equals(ride.child("driver_id").getValue())) {
                rides.add(ride);
            }
        }
        return rides;
    }

    private static Calendar bookingTime(DataSnapshot ride) throws ParseException {
        Calendar booked = Calendar.getInstance();
        booked.setTime(new SimpleDateFormat(BOOKING_TIME, Locale.US).parse(String.valueOf(ride.child("booking_time").getValue())));
        return booked;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Both fall in the same week, Sunday to Saturday.
     */
    private static boolean sameWeek(Calendar a, Calendar b) {
        return weekStart(a) == weekStart(b);
    }

    private static long weekStart(Calendar time) {
        Calendar start = (Calendar) time.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - time.get(Calendar.DAY_OF_WEEK));
        return start.getTimeInMillis();
    }

    /**
     * The driver's completed rides booked today (weekday -1), or this week on the weekday, 0 being
     * Sunday.
     */
    private static JSONArray rides(String driverId, int weekday) throws Exception {
        Calendar now = Calendar.getInstance();
        JSONArray rides = new JSONArray();
        for (DataSnapshot ride : completedRides(driverId)) {
            Calendar booked = bookingTime(ride);
            boolean wanted = weekday < 0
                    ? sameDay(booked, now)
                    : sameWeek(booked, now) && booked.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY == weekday;
            if (wanted) {
                JSONObject row = new JSONObject();
                for (String field : new String[]{"destination_lat", "destination_long", "totalFare", "booking_time"}) {
                    row.put(field, String.valueOf(ride.child(field).getValue()));
                }
                rides.put(row);
            }
        }
        return rides;
    }

    /**
     * Marks the booking completed by the driver at the drop-off, and prices the distance from its
     * pickup in a straight line.
     */
    private static JSONObject completeRide(String rideId, String driverId, String lat, String lng) throws Exception {
        DatabaseReference ride = ref("/node-client/BookRide").child(rideId);
        DataSnapshot booking = ride.getSnapshot();
        if (booking.getValue() == null) {
            throw new IllegalArgumentException("No such ride: " + rideId);
        }
        double km = distanceKm(Double.parseDouble(String.valueOf(booking.child("source_lat").getValue())),
                Double.parseDouble(String.valueOf(booking.child("source_long").getValue())),
                Double.parseDouble(lat), Double.parseDouble(lng));
        double fare = cents(BASE_FARE + PER_KM * km), tax = cents(fare * HST), total = cents(fare + tax);
        ride.child("ride_state").setValue("5");
        ride.child("driver_id").setValue(driverId);
        ride.child("destination_lat").setValue(lat);
        ride.child("destination_long").setValue(lng);
        ride.child("totalFare").setValue(total);
        return new JSONObject().put("distance", String.format(Locale.US, "%.2f", km))
                .put("fare", String.format(Locale.US, "%.2f", fare))
                .put("tax", String.format(Locale.US, "%.2f", tax))
                .put("totalFare", String.format(Locale.US, "%.2f", total));
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * Great-circle distance on a sphere of the Earth's mean radius.
     */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
