/*
 * A RecyclerView adapter with two modes. In mode 1 it shows stock-balance rows; in any other mode
 * it shows storage-place rows. The mode picks both the list that is counted and bound and the row
 * layout that is inflated, and getFilter passes ListFilter a kind that matches. Each new holder is
 * given the current values of both binding fields and keeps them. The holder sends taps on a row
 * to rowBinder.
 */
package app.orders.ui;

import com.erp.orders.R;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import com.erp.orders.databinding.WmsTransloadMtrplaceBalanceDialogRowBinding;
import com.erp.orders.databinding.WmsTransloadMtrplaceToRowBinding;
import app.tasks.Helpers;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.MtrplaceToRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public final class MtrplaceAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Both binding fields are overwritten each time a holder is created. Every holder keeps the
     * pair it was handed, so these fields only describe the most recent row inflated.
     */
    public WmsTransloadMtrplaceBalanceDialogRowBinding balanceViewBinding;
    public final int mode;
    /**
     * This is the place list that is counted and bound outside mode 1; if it is set to null,
     * getItemCount reports zero.
     */
    public List placeRows = new ArrayList();
    public WmsTransloadMtrplaceToRowBinding placeViewBinding;
    /**
     * The holder calls this with the tapped row object, so it must be set before the first click.
     */
    public Consumer rowBinder;
    public List balanceRows = new ArrayList();
    public List allPlaceRows = new ArrayList();
    public List allBalanceRows = new ArrayList();

    public MtrplaceAdapter(int i) {
        mode = i;
    }

    @Override
    public final int getItemCount() {
        // Mode 1 counts balanceRows and every other mode counts placeRows, and a null list counts
        // as zero.
        if (mode == 1) {
            List list = balanceRows;
            return list != null ? list.size() : 0;
        }
        List list2 = placeRows;
        return list2 != null ? list2.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MtrplaceViewHolder holder = (MtrplaceViewHolder) viewHolder;
        WmsTransloadMtrplaceToRowBinding barcodeHeaderBinding = holder.placeViews;
        int viewType = holder.viewType;
        String str = "";
        if (mode == 1) {
            MtrplaceBalanceRow mtrplaceBalanceRow = (MtrplaceBalanceRow) balanceRows.get(i);
            // The holder's balance binding is valid here because onCreateViewHolder inflates the
            // balance layout whenever the mode is 1.
            WmsTransloadMtrplaceBalanceDialogRowBinding activityBinding = holder.balanceViews;
            (viewType == R.layout.wms_transload_mtrplace_balance_dialog_row ? activityBinding.tvTransBalanceMtrlName : null).setText(mtrplaceBalanceRow.getMtrlName());
            (viewType == R.layout.wms_transload_mtrplace_balance_dialog_row ? activityBinding.tvTransBalanceMtrlCode : null).setText("Κωδ.Είδους: " + mtrplaceBalanceRow.getMtrlCode());
            // Lot details are appended only for a real lot (id above zero). Display fields "A" and
            // "B" give "A - B", while "" and "B" give "B". The "   - " separator goes in only when
            // that text is non-empty, and concatPair then combines the two parts.
            String str2 = "Παρτίδα: " + mtrplaceBalanceRow.getMtrlotCode();
            if (mtrplaceBalanceRow.getMtrlotObj().getMtrlot() > 0) {
                String displayFld1 = mtrplaceBalanceRow.getMtrlotObj().getDisplayFld1();
                if (!TextUtils.isEmpty(mtrplaceBalanceRow.getMtrlotObj().getDisplayFld2())) {
                    displayFld1 = new StringBuilder(new StringBuilder(displayFld1).append(!TextUtils.isEmpty(mtrplaceBalanceRow.getMtrlotObj().getDisplayFld1()) ? " - " : "").toString()).append(mtrplaceBalanceRow.getMtrlotObj().getDisplayFld2()).toString();
                }
                str2 = Helpers.concatPair(new StringBuilder(str2).append(!TextUtils.isEmpty(displayFld1) ? "   - " : str).toString(), displayFld1);
            }
            (viewType == R.layout.wms_transload_mtrplace_balance_dialog_row ? activityBinding.tvTransBalanceMtrlotCode : null).setText(str2);
            // The precision goes into the format string itself: 2 decimal places give "%.2f", so a
            // balance of 3.456 prints as 3.46.
            int decimalPlaces = mtrplaceBalanceRow.getDecimalPlaces();
            double balance = mtrplaceBalanceRow.getBalance();
            Locale locale = Locale.ROOT;
            (viewType == R.layout.wms_transload_mtrplace_balance_dialog_row ? activityBinding.tvTransBalanceQty : null).setText(String.format("Απόθεμα θέσης: %." + decimalPlaces + "f", new Object[]{Double.valueOf(balance)}));
            return;
        }
        MtrplaceToRow mtrplaceToRow = (MtrplaceToRow) placeRows.get(i);
        (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceCode : null).setText(mtrplaceToRow.getMtrplaceCode());
        // Place type 1 and place type 2 each get a label; any other type leaves the type text
        // empty.
        if (mtrplaceToRow.getMtrplaceType() == 1) {
            str = "Άμεσης Συλλογής";
        } else if (mtrplaceToRow.getMtrplaceType() == 2) {
            str = "Μακροχρόνιας Αποθήκευσης";
        }
        (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceType : null).setText(str);
        // Mode 3 hides the quantity and the remaining capacity with INVISIBLE (4), which keeps
        // their space in the layout, and returns before any balance is computed.
        if (mode == 3) {
            TextView textView = null;
            TextView textView2 = viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceQty : null;
            textView2.setVisibility(4);
            if (viewType == R.layout.wms_transload_mtrplace_to_row) {
                textView = barcodeHeaderBinding.tvTransloadMtrplaceRemainingCapacity;
            }
            textView.setVisibility(4);
            return;
        }
        double balance = mtrplaceToRow.getBalance();
        // Remaining capacity is the maximum minus the current balance: 100 and 30 give 70.0. Zero
        // or less shows "F" instead.
        double maxStorageCapacity = mtrplaceToRow.getMaxStorageCapacity() - balance;
        // String.valueOf on a double always shows a fraction part, so a balance of 30 displays as
        // "30.0".
        String valueOf = String.valueOf(balance);
        (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceQty : null).setText(valueOf);
        (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.divider : null).setVisibility(0);
        if (maxStorageCapacity > 0.0d) {
            (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceRemainingCapacity : null).setText(String.valueOf(maxStorageCapacity));
            return;
        }
        (viewType == R.layout.wms_transload_mtrplace_to_row ? barcodeHeaderBinding.tvTransloadMtrplaceRemainingCapacity : null).setText("F");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout follows the mode alone, so the view type argument is not consulted.
        int layoutId = this.mode == 1 ? R.layout.wms_transload_mtrplace_balance_dialog_row : R.layout.wms_transload_mtrplace_to_row;
        if (layoutId == R.layout.wms_transload_mtrplace_balance_dialog_row) {
            View balanceView = Helpers.inflateView(viewGroup, R.layout.wms_transload_mtrplace_balance_dialog_row, viewGroup, false);
            // missingId always holds the id being checked, so the exception names the first
            // required view that is not found. The guideline is checked for presence but not kept.
            int missingId = R.id.guideline_0280;
            if (((Guideline) ViewBindings.findChildViewById(balanceView, R.id.guideline_0280)) != null) {
                missingId = R.id.tv_05a9;
                TextView textView = (TextView) ViewBindings.findChildViewById(balanceView, R.id.tv_05a9);
                if (textView != null) {
                    missingId = R.id.tv_05aa;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(balanceView, R.id.tv_05aa);
                    if (textView2 != null) {
                        missingId = R.id.tv_05ab;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(balanceView, R.id.tv_05ab);
                        if (textView3 != null) {
                            missingId = R.id.tv_05ac;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(balanceView, R.id.tv_05ac);
                            if (textView4 != null) {
                                balanceViewBinding = new WmsTransloadMtrplaceBalanceDialogRowBinding((ConstraintLayout) balanceView, textView, textView2, textView3, textView4);
                                // The place binding passed along here is whatever was last
                                // created, possibly null; in mode 1 the holder only reads the
                                // balance binding.
                                return new MtrplaceViewHolder(this, (ConstraintLayout) balanceView, layoutId, balanceViewBinding, placeViewBinding);
                            }
                        }
                    }
                }
            }
            // A missing child view ends creation with a NullPointerException that names the view's
            // resource.
            String resourceName = balanceView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View placeView = Helpers.inflateView(viewGroup, R.layout.wms_transload_mtrplace_to_row, viewGroup, false);
        int missingId = R.id.tv_0170;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(placeView, R.id.tv_0170);
        if (textView5 != null) {
            missingId = R.id.guideline_0280;
            if (((Guideline) ViewBindings.findChildViewById(placeView, R.id.guideline_0280)) != null) {
                missingId = R.id.tv_05ae;
                TextView textView6 = (TextView) ViewBindings.findChildViewById(placeView, R.id.tv_05ae);
                if (textView6 != null) {
                    missingId = R.id.tv_05af;
                    TextView textView7 = (TextView) ViewBindings.findChildViewById(placeView, R.id.tv_05af);
                    if (textView7 != null) {
                        missingId = R.id.tv_05b0;
                        TextView textView8 = (TextView) ViewBindings.findChildViewById(placeView, R.id.tv_05b0);
                        if (textView8 != null) {
                            missingId = R.id.tv_05b1;
                            TextView textView9 = (TextView) ViewBindings.findChildViewById(placeView, R.id.tv_05b1);
                            if (textView9 != null) {
                                placeViewBinding = new WmsTransloadMtrplaceToRowBinding((ConstraintLayout) placeView, textView5, textView6, textView7, textView8, textView9);
                                // In the other modes the new place binding is passed along with
                                // whatever balance binding was last created; binding reads only
                                // the place binding.
                                return new MtrplaceViewHolder(this, (ConstraintLayout) placeView, layoutId, balanceViewBinding, placeViewBinding);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = placeView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final Filter getFilter() {
        // Filter kind 0 goes with balance mode and kind 1 with every other mode.
        return new ListFilter(this, this.mode == 1 ? 0 : 1);
    }
}
