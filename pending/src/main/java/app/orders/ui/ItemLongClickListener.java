/*
 * Handles a long press on a WMS line by either showing the item's images or opening a balance
 * analysis screen for it, depending on the action fixed at construction. Both paths need the
 * adapter's presenter to reach the activity; without one nothing is shown. The press is always
 * reported as handled.
 */
package app.orders.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.WmsScanCallback;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.fragments.BalanceAnalysisFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;

public final class ItemLongClickListener implements View.OnLongClickListener {
    // 0 shows the item's images, any other value opens the balance analysis
    public final int action;
    public final WmsLineAdapter adapter;
    public final WmsLine wmsLine;

    public ItemLongClickListener(WmsLineAdapter wmsLineAdapter, WmsLine wmsLine, int action) {
        this.action = action;
        this.adapter = wmsLineAdapter;
        this.wmsLine = wmsLine;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0: {
                WmsScanCallback presenter = this.adapter.presenter;
                // With no presenter there is no activity to show a dialog or toast on, so the
                // press is consumed with no visible effect.
                if (presenter != null) {
                    ActivityWms activityWms = presenter.activity;
                    if (this.wmsLine.getMtrl().hasImages()) {
                        Mtrl mtrl = this.wmsLine.getMtrl();
                        OrdersHelper.showMtrlImageDialog(activityWms, mtrl);
                    } else {
                        // Items without images get a toast of type 0 instead of an empty image
                        // dialog.
                        DialogUtils.showToast(0, activityWms, "\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ba\u03b1\u03c4\u03b1\u03c7\u03c9\u03c1\u03b7\u03bc\u03ad\u03bd\u03b7 \u03b5\u03b9\u03ba\u03cc\u03bd\u03b1 \u03b3\u03b9\u03b1 \u03c4\u03bf \u03b5\u03af\u03b4\u03bf\u03c2.");
                    }
                }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
            default: {
                WmsScanCallback presenter = this.adapter.presenter;
                if (presenter != null) {
                    FragmentManager fragmentManager = presenter.activity.getSupportFragmentManager();
                    BackStackRecord transaction = new BackStackRecord(fragmentManager);
                    // The fragment receives only the item's mtrl id, stored under the key "mtrl".
                    int mtrl = this.wmsLine.getMtrl().getMtrl();
                    Fragment fragment = new BalanceAnalysisFragment();
                    Bundle bundle = new Bundle(1);
                    bundle.putInt("mtrl", mtrl);
                    fragment.setArguments(bundle);
                    // The fragment is added into the activity's root content view, over whatever
                    // is shown there, with no tag; the commit does not allow state loss.
                    transaction.doAddOp(android.R.id.content, fragment, null, 1);
                    transaction.commitInternal(false);
                }
                return true;
            }
        }
    }
}
