/*
 * Handles any uncaught exception: it logs the stack trace, reports it to Sentry, starts
 * CustomerMainActivity in a fresh task with a "crash" extra, then ends the process.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.CustomerMainActivity;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private  final Context context;

    public MyExceptionHandler(Context context)
    {
        this.context = context;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {

        Log.e("==========>>>>>>>>>>>>",Log.getStackTraceString(throwable));

        ErrorLogging.sendError(throwable);

        // restart the main activity in a fresh task, flagged as a crash restart
        Intent intent = new Intent(OrdersApplication.getContext(), CustomerMainActivity.class);
        intent.putExtra("crash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_ACTIVITY_NEW_TASK lets the stored context start the activity even when that context
        // is not an activity.
        context.startActivity(intent);

        // The process exits right after requesting the restart, so the crashed process does not
        // keep running.
        Runtime.getRuntime().exit(0);
    }
}
