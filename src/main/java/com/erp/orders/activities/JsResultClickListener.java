/*
 * Resolves a WebView JavaScript dialog on a button press: mode 1 cancels the JsResult and every
 * other mode confirms it, so modes 0 and 2 act alike.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (mode) {
            case 0:
                result.confirm();
                break;

            case 1:
                result.cancel();
                break;

            default:
                result.confirm();
                break;
        }
    }
}
