package com.erp.orders.activities;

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
            F1.a_2 builder = new F1.a_2(browser);

            f.g params = (f.g) builder.e;

            params.f = message;

            builder.n("OK", new JsResultClickListener(result, 0));

            params.m = false;

            builder.b().show();
        } catch (Exception e) {
        }

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

        F1.a_2 builder = new F1.a_2(browser);

        f.g params = (f.g) builder.e;

        params.f = message;

        // OK confirms the JsResult and the other button cancels it, so every path answers it once.
        builder.n("OK", new JsResultClickListener(result, 2));

        builder.l("ΑΚΥΡΟ", new JsResultClickListener(result, 1));

        params.m = false;

        builder.b().show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        progressBar.setProgress(newProgress);

        // Nothing here makes the bar visible again after it is hidden at 100.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
