/*
 * Consumes every touch on the view it is attached to; both branches on kind return true, so the
 * kind value never changes the result.
 */
package com.erp.orders.activities;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int kind;

    

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int i = kind;
        if (i != 0) {
            return true;
        } else {
            return true;
        }
    }

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }
}
