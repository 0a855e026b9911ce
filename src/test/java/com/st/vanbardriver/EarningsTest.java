/*
 * Checks the earnings, one-day, one-weekday and history screens against ride records written under
 * /node-client/BookRide, with rider names under /node-client/TableUser. Most tests call rides()
 * first. It makes a driver and five rides that differ in owner, state and booking date. Each test
 * then opens a screen and waits for its views to fill before it asserts. The fields now and
 * eightDaysAgo are shared, so the expected totals and the weekday choice come from the same clock
 * as the seeded dates. The last test points Global.baseUrl at an unreachable port, then at a local
 * server that answers 500, then at an unknown path, and checks each screen's alert.
 */
package com.st.vanbardriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.st.vanbardriver.HistoryMap.DailyEarning;
import com.st.vanbardriver.HistoryMap.Earning;
import com.st.vanbardriver.HistoryMap.HistoryList;
import com.st.vanbardriver.HistoryMap.WeeklyEarning;
import com.st.vanbardriver.Utils.Global;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/** J15 to J18: earnings, today's and one weekday's rides, ride history; the server errors. */
public class EarningsTest extends AppTestBase {
    /**
     * Set by rides() to the driver whose rides should be counted; the other rides use another id
     * or a state other than "5".
     */
    private String uid;
    /**
     * The clock used for today's rides and for the weekday index in
     * weekdayListsOnlyThisWeeksRides.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * Moved back eight days in rides(); its year decides whether the $40 ride counts in the year
     * total.
     */
    private final Calendar eightDaysAgo = Calendar.getInstance();

    /**
     * Writes one booking map under BookRide/key and the rider's first name under
     * TableUser/rider+key, so rider_id links the two records. Every ride gets the same destination
     * coordinates, which addressAt in rides() names.
     */
    private void ride(String key, String driver, String state, Calendar booked, double fare, String riderName) {
        Map<String, Object> ride = new HashMap<>();
        ride.put("driver_id", driver);
        ride.put("ride_state", state);
        // Locale.US keeps the digits and the yyyy-MM-dd HH:mm:ss layout fixed whatever the default
        // locale is.
        ride.put("booking_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(booked.getTime()));
        ride.put("totalFare", fare);
        ride.put("rider_id", "rider" + key);
        ride.put("source_lat", "43.6426");
        ride.put("source_long", "-79.3871");
        ride.put("destination_lat", "43.6453");
        ride.put("destination_long", "-79.3806");
        set("/node-client/BookRide/" + key, ride);
        set("/node-client/TableUser/rider" + key + "/first_name", riderName);
    }

    /** The driver's completed rides of today, eight days ago and last year, and rides that are not theirs. */
    private void rides() {
        uid = driver("Ann", true).getUid();
        // JUnit 4 builds a new instance for each test, so this shift is applied once per test.
        eightDaysAgo.add(Calendar.DAY_OF_MONTH, -8);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Only -N5 (today, state "5", this driver) counts for today and this week. -N2 adds to the
        // year total only when eight days ago is in this year. -N1 is last year, -N3 belongs to
        // someone else and -N4 has state "3".
        ride("-N1", uid, "5", lastYear, 80, "Tom");
        ride("-N2", uid, "5", eightDaysAgo, 40, "Sam");
        ride("-N3", "someoneElse", "5", now, 160, "Ona");
        ride("-N4", uid, "3", now, 320, "Pat");
        ride("-N5", uid, "5", now, 10.5, "Rita");
        // Names the shared destination, which the daily list row shows.
        addressAt(43.6453, -79.3806, "Union Station, Toronto");
    }

    @Test
    public void earningsSumTheDriversCompletedRides() {
        rides();
        Earning earning = fromHome(R.id.tv_earning, Earning.class);
        // Totals arrive asynchronously; an empty daily text means they are not loaded yet.
        waitFor(() -> !text(earning, R.id.tv_daily).isEmpty());
        // For example, if today is January 5, eight days ago is December 28 of last year, so the
        // year shows $10.5; on any other date it shows 10.5 + 40 = $50.5.
        boolean sameYear = eightDaysAgo.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        assertEquals("$10.5", text(earning, R.id.tv_daily));
        // Eight days back always falls before the current seven-day week, so only the $10.5 ride
        // counts here.
        assertEquals("$10.5", text(earning, R.id.tv_week));
        assertEquals(sameYear ? "$50.5" : "$10.5", text(earning, R.id.tv_year));
        // Each row of the earnings screen opens its own detail screen.
        click(earning, R.id.ll_dEarn);
        started(DailyEarning.class);
        click(earning, R.id.ll_week);
        started(WeeklyEarning.class);
    }

    @Test
    public void todaysRidesListTheirFares() {
        rides();
        click(fromHome(R.id.tv_earning, Earning.class), R.id.ll_dEarn);
        DailyEarning daily = next(DailyEarning.class);
        ListView list = daily.findViewById(R.id.earning_list);
        // The adapter is set only once the day's rides have loaded.
        waitFor(() -> list.getAdapter() != null);
        // One row, for -N5 alone.
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("$10.5", ((TextView) row.findViewById(R.id.tv_fare)).getText().toString());
        assertEquals("Union Station, Toronto", ((TextView) row.findViewById(R.id.tv_destination)).getText().toString());
    }

    @Test
    public void noRideTodayShowsNoRides() {
        driver("Ann", true);
        // No rides are seeded, so the list is hidden and the no-ride text shows.
        DailyEarning daily = start(DailyEarning.class, null);
        waitFor(() -> shown(daily, R.id.tv_noride));
        assertFalse(shown(daily, R.id.earning_list));
    }

    @Test
    public void weekdayListsOnlyThisWeeksRides() {
        rides();
        click(fromHome(R.id.tv_earning, Earning.class), R.id.ll_week);
        WeeklyEarning weekly = next(WeeklyEarning.class);
        Spinner days = weekly.findViewById(R.id.day_spinner);
        ListView list = weekly.findViewById(R.id.earning_list);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 to 6 with Sunday at
        // spinner position 0; a Wednesday (4) gives 3.
        int today = now.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Waits for the first load, which may show either a list or the no-ride text, before
        // changing the selection.
        waitFor(() -> list.getAdapter() != null || shown(weekly, R.id.tv_noride));
        days.setSelection(today);
        waitFor(() -> list.getAdapter() != null && shown(weekly, R.id.earning_list));
        // Only the $10.5 ride falls on today's weekday this week.
        assertEquals(1, list.getAdapter().getCount());
        // Eight days ago was this weekday's eve, last week.
        days.setSelection((today + 6) % 7);
        // For a Sunday, (0 + 6) % 7 = 6 selects Saturday. The $40 ride is on that day but a week
        // earlier, so the no-ride text shows.
        waitFor(() -> shown(weekly, R.id.tv_noride));
    }

    @Test
    public void historyShowsEachRideWithItsRiderNewestFirst() {
        rides();
        HistoryList history = fromHome(R.id.tv_history, HistoryList.class);
        ListView list = history.findViewById(R.id.history_list);
        // Three rows are expected: -N1, -N2 and -N5. The rider names fill in after the rows, so
        // the wait also needs first_name on the last item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && ((java.util.HashMap<?, ?>) list.getAdapter().getItem(2)).containsKey("first_name"));
        // Newest first: Rita today, Sam eight days ago, Tom last year.
        String[] riders = {"Rita", "Sam", "Tom"};
        for (int i = 0; i < riders.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(riders[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }

    @Test
    public void earningScreensShowServerErrors() throws Exception {
        driver("Ann", true);
        // The working server URL, reused below with an unknown path appended.
        String server = Global.baseUrl;
        // Nothing listens on port 1 of the loopback, so the connection is refused and the screen
        // shows its no-internet alert.
        Global.baseUrl = "http://127.0.0.1:1";
        start(Earning.class, null);
        assertAlert("No internet Access, Check your internet connection.");

        // Port 0 lets the system choose a free port, read back below; a backlog of 0 takes the
        // system default.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        Global.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
        start(WeeklyEarning.class, null);
        assertAlert("Please Try Again");
        // A delay of 0 stops the server at once.
        failing.stop(0);

        // The extra /v0 leads to a path the server does not know; its error names that path, and
        // the alert repeats it.
        Global.baseUrl = server + "/v0";
        start(DailyEarning.class, null);
        assertAlert("No such endpoint: /v0/todaysEarningHistory");
    }
}
