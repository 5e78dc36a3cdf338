/*
 * Listener for a flow's start, item clicks, cancellation and completion.
 */
package com.erp.orders.controller;

import android.view.View;

public interface SoactionCallback {
   void onStart();

   void onCancel();

   void onItemClick(View clickView, int position);

   void onDone();
}
