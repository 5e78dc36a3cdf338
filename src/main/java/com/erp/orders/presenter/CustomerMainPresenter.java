/*
 * Backs the customer main screen. It builds day-based page titles and SQL visit-day filters from a
 * start date, loads the main-screen queries from the local database, and starts sync requests:
 * full download, send, route trades and one WMS document. Those requests report back through
 * activity methods such as handleSyncResult. init must run first, because it sets activity,
 * parentActivity, dateFormat, today and the filters that the other methods use. Visit days carry a
 * cyclic week index worked out from the salesVisitWeekNum setting and the calendar week of the
 * year. Each sync request keeps the screen on until its callback clears the flag.
 */
package com.erp.orders.presenter;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;


import app.checks.CleanupTask;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.network.SyncTask;

import database.OrdersDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CustomerMainPresenter {

    /**
     * parentActivity owns the navigation menu and receives the search futures, while activity
     * receives sync results and window flags. init sets both.
     */
    public CustomerMainActivity parentActivity;
    public CustomerMainActivity activity;
    public SimpleDateFormat dateFormat;
    public boolean[] selectedFlags;
    public String today;

    /**
     * Two-digit code of initialDate's day in the visit cycle, from getWeekNumberText; for example
     * "10" for a Wednesday in cycle week 2.
     */
    public String currentWeek;
    /**
     * Six LIKE clauses on trdbranch.visitDays for the days at offsets -3, -2, -1, +1, +2 and +3
     * from initialDate, in that order; initialDate itself has no entry here.
     */
    public ArrayList<String> visitDayFilters;
    /**
     * After resetPoints it holds four points, each starting at (0,0).
     */
    public ArrayList<PointF> pointsList;
    public ArrayList<ScreenQuery> screenQueries;

    /**
     * Finds the great-circle destination reached from start after distanceMeters along bearingDeg
     * (0 is north, clockwise), on a sphere of mean Earth radius. x is read as latitude and y as
     * longitude, in degrees. For example, from (0,0), 111195 m at bearing 90 gives an angular
     * distance of one degree, so lat2 = asin(0) = 0 and lon2 = atan2(sin d, cos d) = d, which
     * gives about (0, 1).
     */
    public static PointF destinationPoint(PointF start, double distanceMeters, double bearingDeg) {
        final double EARTH_RADIUS_METERS = 6_371_000.0;

        double lat1 = Math.toRadians(start.x);
        double lon1 = Math.toRadians(start.y);
        double angularDistance = distanceMeters / EARTH_RADIUS_METERS;
        double bearing = Math.toRadians(bearingDeg);

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angularDistance)
                + Math.cos(lat1) * Math.sin(angularDistance) * Math.cos(bearing));

        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(lat1),
                Math.cos(angularDistance) - Math.sin(lat1) * Math.sin(lat2));

        // Wrap longitude around the antimeridian
        lon2 = ((lon2 + Math.PI) % (2 * Math.PI) + 2 * Math.PI) % (2 * Math.PI) - Math.PI;

        // Keeps the input order, latitude in x and longitude in y, after narrowing to float.
        return new PointF((float) Math.toDegrees(lat2), (float) Math.toDegrees(lon2));
    }

    /**
     * Maps week of year W to a position from 1 to N in an N-week visit cycle, which works out to
     * ((W-1) mod N)+1. With N=4 and W=6, i=4 gives 9/4 with a fraction, then i=3 gives 8/4 with
     * none, so the result is 4-3+1=2. With N=4 and W=4 the result is 4. A setting of 0 or less
     * skips the loop and returns 0.
     */
    public static int getVisitWeekIndex(Calendar calendar) {
        int visitWeekNum = new SettingsManager().getSalesVisitWeekNum();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);

        for (int i = visitWeekNum; i > 0; i--) {
            // The floating-point division followed by % 1.0 is a test of whether W-1+i divides
            // evenly by N.
            if ((currentWeek - 1.0 + i) / visitWeekNum % 1.0 == 0.0) {
                return visitWeekNum - i + 1;
            }
        }
        return 0;
    }

    /**
     * Builds a label for the day dayOffset days from timestamp: a short day name, then the cycle
     * week index in parentheses, then day and month as dd/MM.
     */
    public static String formatDayLabel(long timestamp, int dayOffset) {
        Calendar calendar = Calendar.getInstance(Locale.ROOT);
        // With Monday as the first day of the week, WEEK_OF_YEAR changes at Monday, and
        // getVisitWeekIndex reads that value.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DATE, dayOffset);

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday 1 through Saturday 7, so the
        // array starts on Sunday.
        String[] dayNames = {"Κυρ", "Δευ", "Τρι", "Τετ", "Πεμ", "Παρ", "Σαβ"};
        String dayName = dayNames[dayOfWeek - 1];

        int visitWeekIndex = getVisitWeekIndex(calendar);
        String dateStr = new SimpleDateFormat("dd/MM", Locale.getDefault()).format(calendar.getTimeInMillis());

        return dayName + " (" + visitWeekIndex + ") " + dateStr;
    }

    /**
     * Code for a day within the visit cycle: the weekday number, Monday 1 to Sunday 7, plus 7 for
     * each earlier cycle week, padded to two digits. Wednesday (3) in cycle week 2 gives 3+7=10,
     * and Monday in week 1 gives "01". These codes are what the visitDays filters in init search
     * for.
     */
    public static String getWeekNumberText(long timestamp, int dayOffset) {
        Calendar calendar = Calendar.getInstance(Locale.ROOT);
        calendar.setTimeInMillis(timestamp);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.DATE, dayOffset);

        int visitWeekIndex = getVisitWeekIndex(calendar);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar's Sunday (1) becomes 0 after the subtraction, so it is moved to 7 to close the
        // week, not open it.
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        int weekNumber = dayOfWeek + (visitWeekIndex - 1) * 7;

        return weekNumber < 10 ? ("0" + weekNumber) : String.valueOf(weekNumber);
    }

    public void loadFindoc(int action, String findocId) {
        // getwmsfindoc puts the document on the CRM state; it then opens as an existing one.
        SyncInterface callback = new SyncInterface() {
            @Override
            public void onAsyncCancel(SyncResult result) {
                // Failure passes code 9 with the server's message, as sendAll and loadRouteTrades
                // do.
                activity.handleSyncResult(9, 0, result.getMessage());
            }

            @Override
            public void onAsyncSuccess(SyncResult result) {
                activity.openWmsFindoc(false);
            }
        };

        new SyncTask(activity, "getwmsfindoc", false, false, true, callback, null
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"findocId", findocId});
    }

    /**
     * Does nothing while application.syncInProgress is set, so a second full download cannot start
     * on top of a running one.
     */
    public void loadAll(OrdersApplication application) {
        if (!application.syncInProgress) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // A finished download restarts the screen (status 1 shows the success message); a newer
            // app version (1005) opens the installation screen.
            SyncInterface callback = new SyncInterface() {
                @Override
                public void onAsyncCancel(SyncResult result) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (result.getStatus() == 1005) activity.handleSyncResult(8, 0, null);
                    else activity.handleSyncResult(5, 0, null);
                }

                @Override
                public void onAsyncSuccess(SyncResult result) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    activity.handleSyncResult(5, 1, null);
                }
            };
            // CleanupTask(6) runs on its own single-thread executor. Nothing waits for it, so it
            // runs alongside the download rather than before it. shutdown still lets the submitted
            // task finish and then frees the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new CleanupTask(6));
            executor.shutdown();
            new SyncTask(activity, "getAll", false, false, true, callback, null
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Downloads the trades of one route, sent as the "route" parameter. Success refreshes the
     * fragments in place instead of restarting the screen as loadAll does.
     */
    public void loadRouteTrades(int routeCode) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SyncInterface callback = new SyncInterface() {
            @Override
            public void onAsyncCancel(SyncResult result) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.handleSyncResult(9, 0, result.getMessage());
            }

            @Override
            public void onAsyncSuccess(SyncResult result) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.refreshFragments();
            }
        };
        new SyncTask(activity, "trdtrn", true, false, true, callback, null
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"route", String.valueOf(routeCode)});
    }

    /**
     * Whole days from date1 to today, rounded to the nearest whole day. A date two days earlier gives 2, and
     * a later date gives a negative count. An unparsable date gives 0, the same as today.
     */
    public int daysBetween(String date1) {
        long deltaDays = 0L;
        try {
            // Before init, dateFormat is null; the NullPointerException is caught below and 0 is
            // returned.
            Date current = dateFormat.parse(today);
            Date target = dateFormat.parse(date1);

            long diffInMillis = current.getTime() - target.getTime();
            // Rounding absorbs a daylight-saving hour: 47 or 49 hours between the two midnights
            // still count as 2 days.
            deltaDays = Math.round(diffInMillis / (double) (1000L * 60 * 60 * 24));
        } catch (Exception ignored) { }

        return (int) deltaDays;
    }

    /**
     * Runs SearchResultsSupplier on CompletableFuture's default async executor. Only failures
     * while scheduling are caught here; they show a dialog and return a future already completed
     * with an empty list. Errors inside the supplier complete the returned future exceptionally
     * instead.
     */
    public CompletableFuture queryAsync(int page, String searchTerm) {
        try {
            return CompletableFuture.supplyAsync(new SearchResultsSupplier(this, page, searchTerm));
        } catch (Exception exception) {
            DialogUtils.showMessage(activity, "", exception.toString());
            return CompletableFuture.completedFuture(new ArrayList<>());
        }
    }

    /** A code typed or scanned on the main screen searches the page for it, as the search field does. */
    public void submitBarcode(int page, String barcode) {
        // Nothing happens until init has set parentActivity.
        if (parentActivity != null) parentActivity.passFutureToPage(queryAsync(page, barcode), page, true);
    }

    /**
     * Reads the main-screen query rows (type ApiConfig.mainScreenQueryType, empty second argument)
     * and closes the database right after. Calling it again replaces the list and clears every
     * flag.
     */
    public void loadScreenQueries() {
        screenQueries = OrdersDatabase.getInstance()
                .awaitInstance()
                .getItemQueries(ApiConfig.mainScreenQueryType, "");
        OrdersDatabase.getInstance().close();
        // One flag per page, ready before any page's query runs: a GPS page's query sets its own.
        selectedFlags = new boolean[screenQueries.size()];
    }

    /**
     * Title for the page at position. Queries are loaded on first use, and a position past the end
     * gives an empty title.
     */
    public String getScreenTitle(long timestamp, int position) {
        if (screenQueries == null || screenQueries.size() == 0) {
            loadScreenQueries();
        }

        String title = position < screenQueries.size() ? screenQueries.get(position).getTitle() : "";
        String whereFields = position < screenQueries.size() ? screenQueries.get(position).getWhereFields() : "";

        // The "-1" and "+1" markers are checked before the plain marker, because the plain text is
        // a prefix of both and would otherwise match them too.
        if (whereFields.contains("#salesVisitTodayRoute-1")) {
            title = formatDayLabel(timestamp, -1);
        } else if (whereFields.contains("#salesVisitTodayRoute+1")) {
            title = formatDayLabel(timestamp, 1);
        } else if (whereFields.contains("#salesVisitTodayRoute")) {
            title = formatDayLabel(timestamp, 0);
        }
        return title;
    }

    /**
     * Clearing first also empties the old list for anyone still holding it. A fresh list of four
     * (0,0) points then replaces it.
     */
    public void resetPoints() {
        if (pointsList != null) {
            pointsList.clear();
        }
        pointsList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pointsList.add(new PointF(0, 0));
        }
    }

    /**
     * Must run before the other instance methods. today comes from the device clock, not from
     * initialDate, while currentWeek and the filters come from initialDate.
     */
    public void init(CustomerMainActivity parent, CustomerMainActivity activity, long initialDate) {

        parentActivity = parent;
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        this.today = dateFormat.format(calendar.getTime());

        currentWeek = getWeekNumberText(initialDate, 0);
        visitDayFilters = new ArrayList<>();

        // Each clause matches a branch whose visitDays text contains that day's code, for example
        // "10" for a Wednesday in cycle week 2.
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, -3) + "%' ");
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, -2) + "%' ");
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, -1) + "%' ");
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, 1) + "%' ");
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, 2) + "%' ");
        visitDayFilters.add(" trdbranch.visitDays like '%" + getWeekNumberText(initialDate, 3) + "%' ");
    }

    /**
     * Runs the database's deferred cleanup and waits for it on the calling thread before sending.
     * The database is closed even if the wait throws, and any error is swallowed so the send still
     * starts.
     */
    public void sendAll() {
        try {
            CompletableFuture status = OrdersDatabase.getInstance()
                    .awaitInstance()
                    .runDeferredCleanup();
            try {
                status.join();
            } finally {
                OrdersDatabase.getInstance().close();
            }
        } catch (Exception ignored) { }

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SyncInterface callback = new SyncInterface() {
            @Override
            public void onAsyncCancel(SyncResult result) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.handleSyncResult(9, 0, result.getMessage());
            }

            @Override
            public void onAsyncSuccess(SyncResult result) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // 1008: nothing to send; 1007: some records failed, the result holds their errors.
                activity.handleSyncResult(6, 1, result.getStatus() == 1008 ? "Δεν υπάρχουν δεδομένα για αποστολή."
                        : result.getStatus() == 1007 ? result.getMessage() : activity.getString(R.string.dataSendSuccessful));
            }
        };
        // Takes no parameters: the server request covers whatever is pending locally.
        new SyncTask(activity, "sendAll", false, false, true, callback, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
