/*
 * Works out a status code once, caches it in a static field and returns it on later calls. The
 * static cache is shared by every instance. The constructor only hands its arguments to f_2, and
 * this.a is read as the context.
 */
package app.signin;

import T2.b_2;
import T2.e_2;
import T2.f_2;

import android.app.Activity;
import android.content.Context;

public final class PlayServicesChecker extends f_2 {
    /**
     * 1 means not yet computed; checkAvailability() replaces it with 2, 3 or 4 and never sets it
     * back.
     */
    public static int cachedStatus = 1;

    // The status is computed once and shared by all instances
    public final synchronized int checkAvailability() {
        if (PlayServicesChecker.cachedStatus == 1) {
            Context context = this.a;
            S2.d_2 apiAvailability = S2.c_2.d;
            int statusCode = apiAvailability.c(context, 12451000);
            // A 0 status code gives 4. Otherwise, 3 is chosen only when b(...) returns null and
            // the package check returns nonzero, and 2 in every other case.
            if (statusCode == 0) {
                PlayServicesChecker.cachedStatus = 4;
            } else if ((apiAvailability.b(statusCode, context, null) == null) && (g3.d_2.a(context, "com.google.android.gms.auth.api.fallback") != 0)) {
                PlayServicesChecker.cachedStatus = 3;
            } else {
                PlayServicesChecker.cachedStatus = 2;
            }
        }
        return PlayServicesChecker.cachedStatus;
    }

    public PlayServicesChecker(Context context, Activity activity, io.sentry.internal.debugmeta.c_2 uncaughtExceptionHandler, b_2 configValue, e_2 listener) {
        super(context, activity, uncaughtExceptionHandler, configValue, listener);
    }
}
