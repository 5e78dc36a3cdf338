package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.TransloadType;

/* Потребителски интерфейс за преместване - слушател на събития */
public final class TransloadDestinationActionListener implements TextView.OnEditorActionListener
{

    public final ActivityWmsTransload activity;

    public TransloadDestinationActionListener(ActivityWmsTransload activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionCode, KeyEvent keyEvent) {
        ActivityWmsTransload act = this.activity;

        // Matches IME Next or an Enter key-down event; the key-up is ignored. Returning false lets
        // the default editor handling run as well.
        if (actionCode == EditorInfo.IME_ACTION_NEXT ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {

            WmsGeneralFunctions.generateAndPlayTone(2600.0);
            act.showSoftKeyboard();
            // Only SSCC transloads submit automatically, by clicking the action button.
            if (act.transloadType == TransloadType.SSCC_TRANSLOAD) {
                act.getActionButton().performClick();
            }
        }
        return false;
    }
}
