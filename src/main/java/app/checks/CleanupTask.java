package app.checks;

import com.erp.orders.OrdersApplication;
import com.erp.orders.misc.MyJavascriptEngine;

import database.OrdersDatabase;

/**
 * Built on the application, it marks the environment check as having found an emulator, a
 * debugger or a rooted device. Kind 5 plays the notification sound; kinds 4 and 6 delete the old
 * data from the database.
 */
public final class CleanupTask implements Runnable {
    public final Object target;
    public final int kind;

    public CleanupTask(Object target) {
        this.target = target;
        this.kind = 0;
    }

    public CleanupTask(int kind) {
        this.target = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((OrdersApplication) target).emulatorChecked = true;
                return;
            case 5:
                MyJavascriptEngine.playNotificationSound();
                return;
            default:
                try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
                    db.deleteOldData();
                }
        }
    }
}
