/*
 * Drives paged loading of document lists keyed by an integer sosource, keeping per-sosource maps
 * for fetching, refresh and error flags and for page and total counts. loadFindocs marks a
 * sosource as loading, runs FindocSectionsSupplier off the calling thread and passes its output to
 * FindocPageConsumer, which gets this view model to reach the maps. Observers get results from
 * getResultLiveData, keyed by sosource and then section.
 */
package com.erp.orders.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import dorvolin.FindocPageConsumer;
import dorvolin.FindocSectionsSupplier;

public class FindocListViewModel extends AndroidViewModel {

    final public HashMap<Integer, HashMap<Integer, MutableLiveData>> resultCache;
    final public HashMap<Integer, String> pageCounts;
    final public HashMap<Integer, String> totalCounts;
    final public HashMap<Integer, Boolean> fetchingFlags;
    final public HashMap<Integer, Boolean> refreshedFlags;
    final public HashMap<Integer, Integer> errorFlags;

    public boolean orientationLocked = false;

    public int selectedIndex = -999;

    public FindocListViewModel(Application application) {
        super(application);

        resultCache = new HashMap<>();
        pageCounts = new HashMap<>();
        totalCounts = new HashMap<>();
        fetchingFlags = new HashMap<>();
        refreshedFlags = new HashMap<>();
        errorFlags = new HashMap<>();
    }

    /**
     * Parses a yyyyMMdd string, moves it six months back and formats it the same way. Calendar
     * clamps the day, so a 31st lands on the last day of the target month. Input that cannot be
     * parsed is returned unchanged, because a parse error and a null result are both caught.
     */
    public static String shiftDateBackSixMonths(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            Calendar cal = Calendar.getInstance();
            cal.setTime(Objects.requireNonNull(sdf.parse(dateStr)));

            cal.add(Calendar.MONTH, -6);
            return sdf.format(cal.getTime());
        } catch (Exception ignored) {
        }
        return dateStr;
    }

    /**
     * Creates both map levels on first use, so repeated calls with the same pair return the same
     * LiveData instance that observers hold.
     */
    public final MutableLiveData getResultLiveData(int sosource, int section) {
        return resultCache.computeIfAbsent(sosource, k -> new HashMap<>())
                .computeIfAbsent(section, k -> new MutableLiveData());
    }

    public final CompletableFuture loadFindocs(int page, String textQuery, String dateQuery, int sosource, boolean replaceResults, boolean parallel, int section, int sosourceRange, String fprms) {
        setLoading(sosource, true);
        // supplyAsync without an executor runs the supplier on the default async pool, and the
        // consumer runs after it completes.
        return CompletableFuture.supplyAsync(new FindocSectionsSupplier(this, page, textQuery, dateQuery, section, sosourceRange, fprms, parallel))
                .thenAccept(new FindocPageConsumer(this, page, sosource, replaceResults, textQuery));
    }

    public final void setRefreshed(int sosource, boolean isRefreshed) {
        refreshedFlags.put(sosource, isRefreshed);
    }

    public final void setLoading(int sosource, boolean isLoading) {
        fetchingFlags.put(sosource, isLoading);
    }
}
