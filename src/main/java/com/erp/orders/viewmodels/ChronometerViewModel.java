/*
 * Runs a chronometer whose start time survives view model recreation through SavedStateHandle, and
 * drives a once-per-second ChronometerTickTask on a Timer thread until the view model is cleared.
 */
package com.erp.orders.viewmodels;

import android.os.SystemClock;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Timer;

import dorvolin.ChronometerTickTask;

public class ChronometerViewModel extends ViewModel {

    public final long initialTime;
    public long elapsedMilis;
    public final Timer timer;

    public ChronometerViewModel(SavedStateHandle savedStateHandle) {
        // Both keys must be present to restore. If either is missing, the clock restarts from now
        // and elapsedMilis stays 0.
        if (savedStateHandle.get("initialTime") == null || savedStateHandle.get("elapsedMilis") == null) {
            initialTime = SystemClock.elapsedRealtime();
            savedStateHandle.set("initialTime", initialTime);
        } else {
            initialTime = (long) savedStateHandle.get("initialTime");
            elapsedMilis = (long) savedStateHandle.get("elapsedMilis");
        }
        timer = new Timer();
        // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's own background
        // thread, which onCleared stops.
        timer.scheduleAtFixedRate(new ChronometerTickTask(this, savedStateHandle), 1000, 1000);
    }

    @Override
    public final void onCleared() {
        timer.cancel();
    }

}
