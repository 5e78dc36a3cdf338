package com.erp.orders.misc;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runs a deferred UI call by type. Types 0 to 3 expect a String target, and every other type
 * expects a Snackbar.
 */
public final class JsCallRunnable implements Runnable {
    public final int type;
    public final  Object target;
    public JsCallRunnable(Object target,int type) {
        this.type = type;
        this.target=target;
    }

    @Override
    public final void run() {

        switch(type){
            case 0:
                MyJavascriptEngine.launchBrowser((String) target);
                return;
            case 1:
                MyJavascriptEngine.showToastMessage((String) target);
                return;
            case 2:
                MyJavascriptEngine.showAlertMessage((String) target);
                return;
            case 3:
                MyJavascriptEngine.showErrorToast((String) target);
                return;
            default:
                ((Snackbar) target).show();
                return;
        }
    }


}
