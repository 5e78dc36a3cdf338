/*
 * Runs one deferred action chosen by type. Type 0 shows a Toast on the target Context, using value
 * as the text and position as the duration. Type 2 passes value as a list to the target
 * ItemViewModel's setScreenResults for screen position. Any other type does nothing.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.widget.Toast;

import com.erp.orders.viewmodels.ItemViewModel;

import java.util.ArrayList;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int position;
    public final Object value;

    public ActionRunnable(Object target, int position, Object newValue, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.value = newValue;
    }

    @Override
    public final void run() {
        switch(type){
            case 0:
                Toast.makeText((Context) target, (String) value, position).show();
                return;
            case 2:
                (((ItemViewModel) target)).setScreenResults(position, (ArrayList) value);
                return;
        }
    }

    /**
     * Sets the same fields with value before position; showToast uses this order.
     */
    public ActionRunnable(Object target, Object newValue, int position,  int type) {
        this.type = type;
        this.target =  target;
        this.value = newValue;
        this.position = position;
    }
}
