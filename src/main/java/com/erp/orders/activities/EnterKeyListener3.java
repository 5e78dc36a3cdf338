/*
 * Plays a tone with value 2600.0 on the key down of Enter and consumes that event; key up events
 * and all other keys return false and pass through.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.View;

import com.erp.orders.misc.WmsGeneralFunctions;

public final class EnterKeyListener3 implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int keycode = event.getKeyCode();
            if (keycode != KeyEvent.KEYCODE_ENTER) return false;

            WmsGeneralFunctions.generateAndPlayTone(2600.0);
            return true;
        }
        return false;
    }

    public EnterKeyListener3() {
    }
}
