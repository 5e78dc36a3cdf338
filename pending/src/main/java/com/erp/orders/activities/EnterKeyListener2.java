package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.View;

import com.erp.orders.misc.AppUtils;

// Consumes Enter key presses, playing a tone.
public final class EnterKeyListener2 implements View.OnKeyListener {

    @Override
    public
    boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only key-down Enter is consumed, with a tone. Key-up Enter and all other keys return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
            AppUtils.playTone(2600);
            return true;
        }

        return false;
    }
}
