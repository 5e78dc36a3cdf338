/*
 * Restores sensor-driven rotation on the list activity once a print task ends, undoing the lock
 * that printFindocs sets. Completion and cancellation act alike, and every kind makes the same
 * call, so kind does not change the outcome.
 */
package com.erp.orders.presenter;

import android.content.pm.ActivityInfo;

import com.erp.orders.misc.TaskCallback;

public final class OrientationCallback implements TaskCallback {
    public final int kind;
    public final FindocsListPresenter findocsListPresenter;

    public OrientationCallback(FindocsListPresenter findocsListPresenter, int kind) {
        this.kind = kind;
        this.findocsListPresenter = findocsListPresenter;
    }

    @Override
    public void onCancelled() {
        switch (kind) {
            case 0:
                findocsListPresenter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
            default:
                findocsListPresenter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
        }
    }

    @Override
    public void onCompleted() {
        switch (kind) {
            case 0:
                findocsListPresenter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
            default:
                findocsListPresenter.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                return;
        }
    }

}
