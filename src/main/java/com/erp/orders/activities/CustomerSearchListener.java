package com.erp.orders.activities;

import com.erp.orders.R;
import android.content.Context;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.presenter.CustomerMainPresenter;

import java.util.concurrent.CompletableFuture;

import scanner.BarcodeInputListener;
import androidx.appcompat.widget.SearchView;

/**
 * Connects the search box and barcode input of the customer screen to its presenter, always for
 * the page the activity currently shows.
 */
public final class CustomerSearchListener implements BarcodeInputListener, SearchView.OnQueryTextListener {
   public final CustomerMainActivity activity;

   public CustomerSearchListener(CustomerMainActivity activity) {
      this.activity = activity;
   }

   /** Whether the page lists a customer for the camera's last read code. */
   public boolean found;

   @Override
   public void onProgress(String line) {
      // A code read by the camera goes into the search field as a typed one does; the page then
      // lists the customers found for it.
      this.activity.searchEditText.setText(line);
      found = this.activity.getPageFragment(this.activity.pageIndex).listView.getCount() > 0;
   }

   @Override
   public void onFinished(String text) {
      // The passed text is not shown; when no customer was found the message comes from a string
      // resource, with an empty title.
      if (!found) {
         DialogUtils.showMessage((Context)this.activity, "", this.activity.getString(R.string.customer_not_found));
      }
   }

   @Override
   public boolean onQueryTextChange(String query) {
      CustomerMainActivity activity = this.activity;
      CustomerMainPresenter presenter = activity.presenter;
      int pageIndex = activity.pageIndex;
      int previousPageIndex = activity.previousPageIndex;
      // fails fast when the presenter is missing
      presenter.getClass();
      // Three or more characters start an async query. An empty query clears the page with a null
      // future. Two characters do nothing.
      if (query.length() > 2) {
         CompletableFuture future = presenter.queryAsync(pageIndex, query);
         CustomerMainActivity parent = presenter.parentActivity;
         if (parent != null) {
            parent.passFutureToPage(future, pageIndex, true);
         }
      } else if (query.length() == 0) {
         CustomerMainActivity parent = presenter.parentActivity;
         if (parent != null) {
            parent.passFutureToPage((CompletableFuture)null, pageIndex, false);
         }
      } else if (query.length() == 1 && previousPageIndex != pageIndex) {
         try {
            CustomerMainActivity parent = presenter.parentActivity;
            if (parent != null) {
               parent.passFutureToPage((CompletableFuture)null, previousPageIndex, false);
            }
         } catch (Exception ignored) {
         }
      }
      return false;
   }

   @Override
   public boolean onQueryTextSubmit(String text) {
      CustomerMainActivity activity = this.activity;
      CustomerMainPresenter presenter = activity.presenter;
      int pageIndex = activity.pageIndex;
      presenter.loadFindoc(pageIndex, text);
      return false;
   }
}
