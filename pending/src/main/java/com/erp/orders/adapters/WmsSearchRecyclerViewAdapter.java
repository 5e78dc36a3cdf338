/*
 * Lists Mtrl items for a search screen: swapData replaces the list and redraws, onBindViewHolder
 * writes each item's name and optional code into its row binding, and a tap on the name goes to
 * the OnItemClickListener set by the caller. Whether codes appear is fixed by the constructor
 * flag.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.databinding.WmsSearchItemsBinding;
import com.erp.orders.entity.Mtrl;

import java.util.ArrayList;
import java.util.List;

public class WmsSearchRecyclerViewAdapter extends RecyclerView.Adapter<WmsSearchRecyclerViewAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    private List<Mtrl> mtrls;

    private boolean wmsShowLineMtrlCode;
    /**
     * Last binding inflated; each ViewHolder keeps its own, and binding reads only the holder's
     * copy.
     */
    private WmsSearchItemsBinding binding;

    public WmsSearchRecyclerViewAdapter(@NonNull Context context, boolean wmsShowLineMtrlCode) {
        this.wmsShowLineMtrlCode = wmsShowLineMtrlCode;
        this.mtrls = new ArrayList<>();
    }

    @NonNull
    @Override
    public WmsSearchRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        binding = WmsSearchItemsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull WmsSearchRecyclerViewAdapter.ViewHolder holder, int position) {

        final Mtrl mtrl = mtrls.get(position);
        
        holder.getBinding().tvWmsSearchItemName.setText(mtrl.getName());
        // Only the name text reacts to taps, not the whole row; the listener field is read at
        // click time, so one set after binding still applies.
        holder.getBinding().tvWmsSearchItemName.setOnClickListener(v -> {
            if (WmsSearchRecyclerViewAdapter.this.onItemClickListener != null) {
                onItemClickListener.onItemClick(mtrl);
            }
        });

        // Visibility is set in both branches so the code view does not depend on the layout's
        // default; GONE also removes its space.
        if (this.wmsShowLineMtrlCode) {
            holder.getBinding().tvWmsSearchItemCode.setText(mtrl.getCode());
            holder.getBinding().tvWmsSearchItemCode.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().tvWmsSearchItemCode.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        return this.mtrls != null ? this.mtrls.size() : 0;

    }

    /**
     * Stores the given list itself and redraws all rows; a null list gives zero items.
     */
    public void swapData(List<Mtrl> mtrls) {
        this.mtrls = mtrls;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final WmsSearchItemsBinding binding;

        ViewHolder(WmsSearchItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public WmsSearchItemsBinding getBinding() {
            return binding;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(Mtrl mtrl);
    }

}
