/*
 * Replaces the default handling of uncaught exceptions: the stack trace is logged as text, the
 * throwable is passed to a reporting call, and then the customer main screen is started with a
 * "crash" extra before the process exits.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.CustomerMainActivity;

import io.sentry.G_2;
import io.sentry.android.core.P_2;
import io.sentry.t1_2;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String stringText = Log.getStackTraceString(throwable);
        P_2.b("==========>>>>>>>>>>>>", stringText);

        t1_2.b().s(throwable, new G_2());

        Intent intent2 = new Intent(OrdersApplication.q, CustomerMainActivity.class);
        intent2.putExtra("crash", true);
        intent2.addFlags(335577088);
        context.startActivity(intent2);

        // The process ends here, right after the start request, so no code runs on past the crash.
        Runtime.getRuntime().exit(0);
    }
}
