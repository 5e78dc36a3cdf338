/*
 * Splits the view at width/2 on finger down: a touch left of the middle clicks previous, and a
 * touch right of it clicks next. With width 400, x 150 gives previous, x 250 gives next, and x 200
 * gives neither, though that event is still consumed. Other actions return false.
 */
package com.erp.orders.activities;

import android.view.MotionEvent;
import android.view.View;

public final class SplitTouchListener implements View.OnTouchListener {
    public final RoutesActivity activity;
    public final int width;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (((int) event.getX()) < this.width / 2) {
                activity.previousButton.performClick();
            } else if (((int) event.getX()) > this.width / 2) {
                activity.nextButton.performClick();
            }
            return true;
        }
        return false;
    }

    public SplitTouchListener(RoutesActivity activity, int width) {
        this.activity = activity;
        this.width = width;
    }
}
