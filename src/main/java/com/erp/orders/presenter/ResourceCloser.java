/*
 * Serves as a future's completion BiConsumer (result, error). It ignores both arguments, so the
 * database is closed whether the future succeeded or failed.
 */
package com.erp.orders.presenter;

import database.OrdersDatabase;

import java.util.function.BiConsumer;

public final class ResourceCloser implements BiConsumer {
    public final int kind;
    public final OrdersDatabase database;

    public ResourceCloser(OrdersDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public void accept(Object o, Object o2) {
        // Both variants release the database once the awaited future has completed
        switch (kind) {
            case 0:
                database.close();
                return;
            default:
                database.close();
                return;
        }
    }
}
