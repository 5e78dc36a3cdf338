/*
 * One object serves three callback interfaces for RoutesActivity. Start and done both show the
 * menu item and enable the buttons. The primary and secondary actions open screen 7 with mode 1
 * under the delivery title, or mode 0 under the pickup title. Mail results show a message, while
 * cancel and item click do nothing.
 */
package com.erp.orders.activities;

import android.view.View;

import app.mail.MailCallback;
import callbacks.RoutesDialogCallback;
import com.erp.orders.R;
import com.erp.orders.controller.SoactionCallback;

public final class RoutesCallbacks implements RoutesDialogCallback, SoactionCallback, MailCallback {
    public final RoutesActivity activity;

    

    @Override
    public void onStart() {
        activity.showMenuItem();
        activity.setButtonsEnabled(true);
    }

    @Override
    public void onPrimaryAction() {
        RoutesActivity.openScreen(activity, 7, 1, activity.getString(R.string.task_delivery_screen));
    }

    @Override
    public void onDone() {
        activity.showMenuItem();
        activity.setButtonsEnabled(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onSecondaryAction() {
        RoutesActivity.openScreen(activity, 7, 0, activity.getString(R.string.task_pickup_screen));
    }

    /** MailSend's end (drawer mail, TaskRunner 19), told on the sending thread. */
    @Override
    public void showInfoMessage() {
        activity.runOnUiThread(() -> RoutesActivity.showMessage(activity, activity.getString(R.string.email_sent)));
    }

    @Override
    public void showErrorMessage() {
        // The failure path mirrors the info path through runOnUiThread, showing the send-failed
        // string instead.
        activity.runOnUiThread(() -> RoutesActivity.showMessage(activity, activity.getString(R.string.email_send_failed)));
    }

    public RoutesCallbacks(RoutesActivity activity) {
        this.activity = activity;
    }
}
