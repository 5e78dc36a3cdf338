package com.erp.orders.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.orders.ui.FindocMenuListener;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Trdbranch;
import com.erp.orders.fragments.CustomerInfoFragment;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

public final class CustomerShowPresenter {
    public CustomerInfoFragment fragment;
    public SoactionController soactionController;
    public FragmentActivity activity;

    /**
     * activity must be set before this call. The request has no parameters; when it ends the
     * customer card is shown again, or the reason it failed.
     */
    public void loadData() {
        SyncInterface endpointRequestCallback = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult result) {
                fragment.refreshCustomerInfo();
            }

            @Override
            public void onAsyncCancel(SyncResult result) {
                fragment.showMessage(result.getMessage());
            }
        };
        new SyncTask(
                this.activity, "prcrdata", false, false, true, endpointRequestCallback, null
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens navigation to the customer's branch by its coordinates, with the app the navigate
     * setting names (as the CRM list does), or by its address in Google's when the branch has none.
     */
    public void showCustomerOnMap() {
        Trdbranch branch = soactionController.getCustomer().getTrdbranch();
        boolean hasPoint = branch != null && !TextUtils.isEmpty(branch.getLatitude()) && !TextUtils.isEmpty(branch.getLongitude())
                && Double.parseDouble(branch.getLatitude()) > 1 && Double.parseDouble(branch.getLongitude()) > 1;
        try {
            if (hasPoint) {
                FindocMenuListener.navigate(activity, branch.getLatitude(), branch.getLongitude());
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="
                        + Uri.encode(fragment.addressField.getText() + " " + fragment.city.getText()))));
            }
        } catch (Exception e) {
            fragment.showMessage("Δεν βρέθηκε εφαρμογή πλοήγησης.");
        }
    }
}
