/*
 * Connects a WebView in MyWebBrowser to native dialogs and a progress bar. JavaScript alerts and
 * confirms appear as non-cancelable AlertDialogs whose buttons resolve the JsResult through
 * JsResultClickListener, and page load progress drives the bar.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressChromeClient extends WebChromeClient {

    public final ProgressBar progressBar;
    public final MyWebBrowser browser;

    public ProgressChromeClient(MyWebBrowser browser, ProgressBar progressBar) {
        super();
        this.browser = browser;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(browser);


            builder.setMessage(message);

            builder.setPositiveButton("OK", new JsResultClickListener(result, 0));

            builder.setCancelable(false);

            builder.create().show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the alert is confirmed at once, so the page
            // is not left waiting.
            result.confirm();
        }

        // Returning true tells the WebView the app handles the dialog, so the JsResult must be
        // resolved by a button or the catch.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(browser);


        builder.setMessage(message);

        builder.setPositiveButton("OK", new JsResultClickListener(result, 2));

        // Cancel uses mode 1 and rejects the confirm, while OK uses mode 2, which confirms.
        builder.setNegativeButton("ΑΚΥΡΟ", new JsResultClickListener(result, 1));

        builder.setCancelable(false);

        builder.create().show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        progressBar.setProgress(newProgress);

        if (newProgress == 100) {
            // The bar is hidden at 100, and nothing here shows it again for later loads.
            progressBar.setVisibility(View.GONE);
        }
    }
}
