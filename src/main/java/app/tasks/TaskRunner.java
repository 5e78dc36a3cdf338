/*
 * Holds one small action per taskId, with target as the object that action works on: setting up
 * crash reporting for the application, dismissing a dialog, pruning unfinished order data from the
 * database, or asking an activity to rebuild its menu. run is a single switch, and an id with no
 * case returns without doing anything. Other classes in this package hand instances to the shared
 * executor.
 */
package app.tasks;

import android.content.Context;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.DeviceIdProvider;
import com.erp.orders.misc.MyExceptionHandler;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.pojos.MemoryDetailsPojo;

import database.OrdersDatabase;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.HashMap;
import java.util.Locale;

/**
 * Runs one of several small actions, picked by taskId. target must have the type that case casts it
 * to, or a ClassCastException is thrown.
 */
public final class TaskRunner implements Runnable {
    /**
     * Only 14, 15, 17 and 19 select an action.
     */
    public final int taskId;
    public final Object target;

    public TaskRunner(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 14: {
                // Reports the device and memory details, then installs the crash handler.
                OrdersApplication application = (OrdersApplication) this.target;
                Context appContext = OrdersApplication.appContext;
                String serialNumber = new DeviceIdProvider(application).getSerialNumber();
                SettingsManager settingsManager = new SettingsManager();
                User userInfo = new User();
                // The customer value is turned into text with String.valueOf and serves as both
                // user id and username.
                userInfo.setId(String.valueOf(settingsManager.getCustomer()));
                userInfo.setUsername(String.valueOf(settingsManager.getCustomer()));
                // Sentry reads this placeholder as a request to fill in the IP address itself.
                userInfo.setIpAddress("{{auto}}");
                MemoryDetailsPojo memory = OrdersHelper.getMemoryDetails(application.getApplicationContext());
                HashMap map = new HashMap<>();
                map.put("Prsn Name", settingsManager.getPrsnName());
                map.put("Device Name", settingsManager.getDeviceName());
                map.put("Sn", serialNumber);
                // Locale.ROOT keeps a dot as the decimal separator on any device, so 1536.5 is
                // written as "1536.500 MB" rather than "1536,500 MB".
                Locale locale = Locale.ROOT;
                map.put("Ram Total", String.format(locale, "%.3f MB", memory.totalRam()));
                map.put("Ram Available", String.format(locale, "%.3f MB", memory.availableRam()));
                map.put("Heap Max", String.format(locale, "%.3f MB", memory.maxHeap()));
                map.put("Heap Used", String.format(locale, "%.3f MB", memory.usedHeap()));
                // The scope keeps the user, the serial tag and the memory map, so events sent
                // after this carry them.
                Sentry.configureScope(scope -> {
                    scope.setUser(userInfo);
                    scope.setTag("Sn", serialNumber);
                    scope.setContexts("Device Details", map);
                });
                WmsGeneralFunctions.reportInfo("application", "Initialized");
                // This is the last step, after the initialized report, and it replaces the default
                // uncaught-exception handler for every thread.
                Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(application.getApplicationContext()));
                return;
            }
            case 15:
                ((DialogInterface) this.target).dismiss();
                return;
            case 17: {
                OrdersDatabase database = (OrdersDatabase) this.target;
                // The order of these deletes matters. Non-final lines go first, so a type 1
                // document whose lines were all non-final has none left when the next step removes
                // childless type 1 documents. For example, document 7 with two isFinal = 0 lines
                // loses both lines and is then deleted itself.
                database.db.delete("mtrlines", "isFinal = 0", null);
                database.db.delete("findoc", "(findoc.type = 1 and findoc not in (select findoc from mtrlines)) or (type = 1 and seriesNum < 1)", null);
                // Rows in mtrlines, giftMtrl and expanal are removed whenever their findoc is not
                // a remaining type 1 document, including rows of documents of other types.
                database.db.delete("mtrlines", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                database.db.delete("giftMtrl", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                database.db.delete("expanal", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                return;
            }
            case 19:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
        }
    }
}
