package com.erp.orders.presenter;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.fragments.CustomerInfoFragment;
import com.erp.orders.network.SyncTask;

public final class CustomerShowPresenter {
    public CustomerInfoFragment fragment;
    public SoactionController soactionController;
    public FragmentActivity activity;

    /**
     * activity must be set before this call. The request has no parameters, and results arrive
     * through CustomerShowPresenter$1.
     */
    public void loadData() {
        CustomerShowPresenter$1 endpointRequestCallback = new CustomerShowPresenter$1(this);
        new SyncTask(
                this.activity, "prcrdata", false, false, true, endpointRequestCallback, null
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
