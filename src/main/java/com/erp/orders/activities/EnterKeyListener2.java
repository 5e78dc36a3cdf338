/*
 * Consumes each Enter key-down after playing a tone; Enter key-up and every other key return false
 * and go on to the view's default handling.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.View;

import com.erp.orders.misc.WmsGeneralFunctions;

// Consumes Enter key presses, playing a tone.
public final class EnterKeyListener2 implements View.OnKeyListener {

    @Override
    public
    boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
            WmsGeneralFunctions.generateAndPlayTone(2600.0);
            return true;
        }

        return false;
    }
}
