/*
 * Click handler for an error dialog about a Tpd upload. It closes the dialog and replaces the
 * Tpd's S1 router response with an error response built from its current one and the document id.
 * It then resends through the WMS activity and flags the lines whose serial numbers the error
 * lists; parts[2] carries those serial numbers.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.erp.orders.controller.RouterResponseUtils;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Tpd;
import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;

import java.util.Arrays;
import java.util.Iterator;

public final class TpdErrorClickListener implements View.OnClickListener {
   public final ActivityWms activity;
   public final ResultCallback callback;
   public final AlertDialog dialog;
   public final String[] parts;
   public final Tpd tpd;
   public final WmsFindoc findoc;

   public TpdErrorClickListener(ActivityWms activity, AlertDialog dialog, Tpd tpd, WmsFindoc findoc, ResultCallback callback, String[] parts) {
      this.activity = activity;
      this.dialog = dialog;
      this.tpd = tpd;
      this.findoc = findoc;
      this.callback = callback;
      this.parts = parts;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog dialog = this.dialog;
      if (dialog.isShowing()) {
         dialog.dismiss();
      }

      Tpd tpd = this.tpd;
      TpdRouterResponse response = tpd.getTpdRouterResponse();
      WmsFindoc findoc = this.findoc;
      // Built from the response read before this call and from the findoc id of the held document.
      tpd.setTpdRouterResponseS1(RouterResponseUtils.buildErrorResponse(response, findoc.getFindoc()));
      // Only HTTP code 299 keeps the document in the upload; any other code passes null to
      // uploadFindoc.
      if (tpd.getTpdRouterResponse().getHttpCode() != 299) {
         findoc = null;
      }

      ActivityWms activity = this.activity;
      activity.uploadFindoc(findoc, tpd, this.callback);
      // serial numbers reported as failing
      String[] serialNumbers = this.parts[2].split("~~~~");
      // For example, "A~~~~B" yields A and B. Every SaleMtrlines of every line whose snCode equals
      // one of them gets the error flag, and the others keep theirs.
      Iterator lineIterator = activity.lineAdapter.getData().iterator();

      while(lineIterator.hasNext()) {
         WmsLine line = (WmsLine)lineIterator.next();
         Iterator mtrlinesIterator = line.getMtrlines().iterator();

         while(mtrlinesIterator.hasNext()) {
            SaleMtrlines mtrlines = (SaleMtrlines)mtrlinesIterator.next();
            if (Arrays.asList(serialNumbers).contains(mtrlines.getSnCode())) {
               mtrlines.setErrorUI(true);
            }
         }
      }

      // Redraws the list so the flagged lines show their error state.
      activity.lineAdapter.notifyDataSetChanged();
   }
}
