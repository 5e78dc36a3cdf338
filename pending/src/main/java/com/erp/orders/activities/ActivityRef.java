/*
 * Holds one ActivityFindocsList reference in a public final field.
 */
package com.erp.orders.activities;

public final class ActivityRef {

    public final ActivityFindocsList activity;

    public ActivityRef(ActivityFindocsList activity) {
        this.activity = activity;
    }
}
