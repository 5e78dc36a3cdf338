/*
 * Shows one of three row layouts in a RecyclerView, picked once by the listType passed to the
 * constructor: 2100 and 2101 show WmsFindoc rows from one list, and any other value inflates the
 * transload row, which is bound from a second list when listType is 2102. onCreateViewHolder
 * inflates a binding and hands it to ViewHolder, whose getters return a view only for layouts that
 * contain it, and bindViewHolderWmsFindocs skips any getter that returns null. Data arrives
 * through the two swap methods, and row taps go to the registered OnItemClickListener.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.databinding.WmsFindocListForPickRowBinding;
import com.erp.orders.databinding.WmsFindocListRowBinding;
import com.erp.orders.databinding.WmsTransloadListRowBinding;
import com.erp.orders.entity.Transload;
import com.erp.orders.entity.WmsFindoc;

import java.util.ArrayList;
import java.util.List;

public class WmsFindocListRVAdapter extends RecyclerView.Adapter<WmsFindocListRVAdapter.ViewHolder> {

    /**
     * Holds the rows for any listType other than 2102; the list given to swapFindocsData is stored
     * as is, and a null one gives an item count of zero.
     */
    private List<WmsFindoc> wmsFindocs;
    private List<Transload> transloads;
    private OnItemClickListener onItemClickListener;

    /**
     * Fixed for the adapter's life, so every row inflates and binds through the same branch.
     */
    private final int listType;
    /**
     * Read once from SharedPref here, so a changed setting shows only in adapters built
     * afterwards.
     */
    private final boolean showBranchName;

    /**
     * Each call to onCreateViewHolder overwrites one of these; since listType never changes, only
     * one of the three is ever assigned and the other two stay null when passed to ViewHolder.
     */
    private WmsFindocListRowBinding wmsFindocListRowBinding;
    private WmsFindocListForPickRowBinding wmsFindocListForPickRowBinding;
    private WmsTransloadListRowBinding wmsTransloadListRowBinding;

    public WmsFindocListRVAdapter(@NonNull Context context, int listType) {
        this.listType = listType;
        this.wmsFindocs = new ArrayList<>();
        this.transloads = new ArrayList<>();
        this.showBranchName = new SharedPref().isShowBranchNameInLists();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View row;
        int layout;

        // The layout id travels with the holder so its getters can tell which binding is
        // populated.
        if (this.listType == 2100) {
            wmsFindocListRowBinding = WmsFindocListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            row = wmsFindocListRowBinding.getRoot();
            layout = R.layout.wms_findoc_list_row;
        } else if (this.listType == 2101) {
            wmsFindocListForPickRowBinding = WmsFindocListForPickRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            row = wmsFindocListForPickRowBinding.getRoot();
            layout = R.layout.wms_findoc_list_for_pick_row;
        } else {
            wmsTransloadListRowBinding = WmsTransloadListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            row = wmsTransloadListRowBinding.getRoot();
            layout = R.layout.wms_transload_list_row;
        }

        return new ViewHolder(row, layout, wmsFindocListRowBinding, wmsFindocListForPickRowBinding, wmsTransloadListRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Tests the same listType as getItemCount, so positions index the list whose size was
        // reported.
        if (this.listType == 2102) {
            Transload transload = this.transloads.get(position);
            bindViewHolderTransloads(holder, transload);
        } else {
            bindViewHolderWmsFindocs(holder, this.wmsFindocs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (this.listType == 2102) {
            return this.transloads != null ? this.transloads.size() : 0;
        } else {
            return this.wmsFindocs != null ? this.wmsFindocs.size() : 0;
        }
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void swapFindocsData(List<WmsFindoc> wmsFindocs) {
        this.wmsFindocs = wmsFindocs;
        super.notifyDataSetChanged();
    }

    public void swapTransloadsData(List<Transload> transloads) {
        this.transloads = transloads;
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Static class ViewHolder for Views references
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Layout resource id chosen in onCreateViewHolder; each getter compares against it to pick
         * the populated binding.
         */
        private final int layout;
        private final WmsFindocListRowBinding findocListRowBinding;
        private final WmsFindocListForPickRowBinding findocListForPickRowBinding;
        private final WmsTransloadListRowBinding wmsTransloadListRowBinding;

        ViewHolder(View row, int layout, WmsFindocListRowBinding findocListRowBinding, WmsFindocListForPickRowBinding findocListForPickRowBinding,
                   WmsTransloadListRowBinding wmsTransloadListRowBinding) {
            super(row);
            this.findocListRowBinding = findocListRowBinding;
            this.findocListForPickRowBinding = findocListForPickRowBinding;
            this.wmsTransloadListRowBinding = wmsTransloadListRowBinding;
            this.layout = layout;
        }

        /**
         * Only the two findoc layouts contain this view; for the transload layout it returns null.
         */
        public TextView getTvWmsCustomer() {
            if (layout == R.layout.wms_findoc_list_row) {
                return findocListRowBinding.tvWmsCustomer;
            } else if (layout == R.layout.wms_findoc_list_for_pick_row) {
                return findocListForPickRowBinding.tvWmsCustomer;
            } else return null;
        }

        public TextView getTvWmsFincode() {
            if (layout == R.layout.wms_findoc_list_row) {
                return findocListRowBinding.tvWmsFincode;
            } else if (layout == R.layout.wms_findoc_list_for_pick_row) {
                return findocListForPickRowBinding.tvWmsFincode;
            } else return null;
        }

        /**
         * Date and branch name exist only in the pick row layout, so for 2100 rows these return
         * null and are skipped when binding.
         */
        public TextView getTvWmsListDate() {
            if (layout == R.layout.wms_findoc_list_for_pick_row) {
                return findocListForPickRowBinding.tvWmsListDate;
            } else return null;
        }

        public TextView getTvWmsBranchName() {
            if (layout == R.layout.wms_findoc_list_for_pick_row) {
                return findocListForPickRowBinding.tvWmsBranchName;
            } else return null;
        }

        /**
         * Only the transload row has these three views.
         */
        public TextView getTvWmsMtrlName() {
            if (layout == R.layout.wms_transload_list_row) {
                return wmsTransloadListRowBinding.tvWmsMtrlName;
            } else return null;
        }

        public TextView getTvWmsMoveFrom() {
            if (layout == R.layout.wms_transload_list_row) {
                return wmsTransloadListRowBinding.tvWmsMoveFrom;
            } else return null;
        }

        public TextView getTvWmsMoveTo() {
            if (layout == R.layout.wms_transload_list_row) {
                return wmsTransloadListRowBinding.tvWmsMoveTo;
            } else return null;
        }

    }

    /**
     * Called only when listType is 2102, so the transload getters here return views; the click
     * hands over the Transload captured at bind time.
     */
    private void bindViewHolderTransloads(ViewHolder viewHolder, final Transload transload) {

        viewHolder.getTvWmsMtrlName().setText(transload.getMtrl().getName());
        viewHolder.getTvWmsMoveFrom().setText("ΑΠΟ: " + transload.getSource().getCode());
        viewHolder.getTvWmsMoveTo().setText("ΠΡΟΣ: " + transload.getDestination().getCode());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTransloadRowClick(transload);
                }
            }
        });
    }

    // Method used to bind views with data
    private void bindViewHolderWmsFindocs(final ViewHolder viewHolder, final WmsFindoc wmsFindoc) {

        String fieldCustomer = "";
        // For listType 2100, a document with trdr 1 and at least one warehouse above 0 shows
        // warehouse names instead of a customer: whouse1 3 and whouse2 7 gives name1 + " - " +
        // name2, while with only one above 0 the two names are joined with no separator.
        if (this.listType == 2100) {
            if (wmsFindoc.getTrdr() == 1 && (wmsFindoc.getWhouse1().getWhouse() > 0 || wmsFindoc.getWhouse2().getWhouse() > 0)) {
                fieldCustomer = wmsFindoc.getWhouse1().getName();
                if (wmsFindoc.getWhouse1().getWhouse() > 0 && wmsFindoc.getWhouse2().getWhouse() > 0) fieldCustomer += " - ";
                fieldCustomer += wmsFindoc.getWhouse2().getName();
            } else {
                if (this.showBranchName && wmsFindoc.getCustomer().getTrdbranch().getTrdbranch() >= 1) {
                    // Μόνο αν έχει οριστεί στις ρυθμίσεις το πεδίο showBranchName ΚΑΙ έχει καθοριστεί υποκατάστημα στο Παραστατικό!
                    fieldCustomer = wmsFindoc.getCustomer().getTrdbranch().getName();
                } else {
                    fieldCustomer = wmsFindoc.getCustomer().getTrdr().getName();
                }
            }
        } else {
            // For 2101 the trader name is always used; the pick row shows the branch in its own
            // view below.
            fieldCustomer = wmsFindoc.getCustomer().getTrdr().getName();
        }
        // Each getter is checked for null because only some layouts have the view.
        if (viewHolder.getTvWmsCustomer() != null) viewHolder.getTvWmsCustomer().setText(fieldCustomer);

        if (viewHolder.getTvWmsFincode() != null) viewHolder.getTvWmsFincode().setText(wmsFindoc.getFincode());

        if (viewHolder.getTvWmsListDate() != null)viewHolder.getTvWmsListDate().setText(wmsFindoc.getTrndate());

        // This branch name is set regardless of the showBranchName setting.
        if (viewHolder.getTvWmsBranchName() != null) viewHolder.getTvWmsBranchName().setText(wmsFindoc.getCustomer().getTrdbranch().getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured during binding, so a tap
                // after swapFindocsData still reaches the current list entry; NO_POSITION means
                // the holder is no longer tied to an item, and the click is ignored.
                int position = viewHolder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onRowClick(wmsFindocs.get(position));
                }
            }
        });

    }

    // Public interface for handling click Events
    public interface OnItemClickListener {
        /**
         * onRowClick fires for findoc rows and onTransloadRowClick for transload rows; with no
         * listener set, taps do nothing.
         */
        void onRowClick(WmsFindoc wmsFindoc);
        void onTransloadRowClick(Transload transload);
    }

}
