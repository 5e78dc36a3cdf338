/*
 * Runs a deferred fragment action that carries a payload whose class depends on the kind. Kind 0
 * expects a FindocListFragment and a CompletableFuture, and cancels that future as a sync timeout.
 * Any other kind expects a FragmentJobsMain and a Sale, and starts a payment for the sale's amount
 * through the fragment's helper.
 */
package com.erp.orders.fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.entity.Sale;

import java.util.concurrent.CompletableFuture;

public final class FragmentTaskRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final Object payload;

    public FragmentTaskRunnable(Fragment fragment, Object obj, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FindocListFragment findocListFragment = (FindocListFragment) this.fragment;
                CompletableFuture completableFuture = (CompletableFuture) this.payload;
                // A future that has already completed, whether normally, exceptionally or by
                // cancellation, is left alone, so the timeout has no effect after completion.
                if (completableFuture.isDone()) {
                    return;
                }
                // After cancel(true), isCancelled returns true, which lets FindocCompletionHandler
                // skip its own dialog dismiss.
                completableFuture.cancel(true);
                findocListFragment.dismissDialog();
                Toast.makeText(findocListFragment.requireContext(), R.string.sync_timeout, Toast.LENGTH_SHORT).show();
                return;
            default:
                FragmentJobsMain fragmentJobsMain = (FragmentJobsMain) this.fragment;
                // The sale's getSumamnt value is passed along with a fixed result URI string, so
                // both the amount and the return address come only from here.
                fragmentJobsMain.vivaHelper.launchSalePayment(((Sale) this.payload).getSumamnt(), "viva-payment-invoice://invoice-result");
                return;
        }
    }
}
