package app.checks;

import android.app.Application;
import android.content.Context;

/**
 * Application base: instance holds the running application from the start of onCreate on.
 */
public abstract class CheckBase extends Application {
    public static CheckBase instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
