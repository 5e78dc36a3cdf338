/*
 * Keeps an editable list of barcode strings in a RecyclerView: addRow appends, updateRow replaces
 * one entry, and the delete view on each row removes it. After an add or delete the adapter
 * redraws all rows and reports the new row count to onDatasetChanged; a long press on a barcode
 * reports its position and text to onLongClick.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.databinding.WmsTotalBarcodeRowBinding;

import java.util.ArrayList;
import java.util.List;

public class WmsTotalBarcodeAdapter extends RecyclerView.Adapter<WmsTotalBarcodeAdapter.ViewHolder> {

    private OnTotalBarcodeRowClick onTotalBarcodeRowClick;

    private WmsTotalBarcodeRowBinding binding;

    private List<String> totalBarcodes;
    private Context context;

    public WmsTotalBarcodeAdapter(Context context) {
        this.context = context;
        this.totalBarcodes = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = WmsTotalBarcodeRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final String barcode = totalBarcodes.get(position);
        holder.getBinding().tvtotalBarcode.setText(barcode);
        // Returning false leaves the long press unconsumed.
        holder.getBinding().tvtotalBarcode.setOnLongClickListener(v -> {
            if (onTotalBarcodeRowClick != null) {
                // position is the index captured at bind time; the full redraw after each add or
                // delete rebinds the rows, so these captured indices stay current.
                onTotalBarcodeRowClick.onLongClick(position, barcode);
            }
            return false;
        });

        holder.getBinding().tvDelete.setOnClickListener(v -> deleteRow(position));
    }

    @Override
    public int getItemCount() {
        return totalBarcodes != null ? totalBarcodes.size() : 0;
    }

    public void addRow(String barcode) {
        this.totalBarcodes.add(barcode);
        super.notifyDataSetChanged();

        if (onTotalBarcodeRowClick != null) {
            onTotalBarcodeRowClick.onDatasetChanged(totalBarcodes.size());
        }
    }

    public void updateRow(int position, String barcode) {
        // Out-of-range positions, including negatives, are ignored instead of throwing; only that
        // row is redrawn and onDatasetChanged is not called, since the count is unchanged.
        if (position < 0 || position >= totalBarcodes.size()) return;

        totalBarcodes.set(position, barcode);
        super.notifyItemChanged(position);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip the notify
     * calls.
     */
    public List<String> getData() {
        return totalBarcodes == null ? new ArrayList<>() : totalBarcodes;
    }

    /**
     * Exact match via equals; addRow itself does not reject duplicates, so this is how a caller
     * can check first.
     */
    public boolean barcodeExists(String barcode) {
        return totalBarcodes != null && totalBarcodes.size() > 0 && totalBarcodes.contains(barcode);
    }

    public void setOnTotalBarcodeRowClick(OnTotalBarcodeRowClick onTotalBarcodeRowClick) {
        this.onTotalBarcodeRowClick = onTotalBarcodeRowClick;
    }

    /**
     * remove(int) removes by index, not by value, so duplicate barcodes elsewhere in the list
     * stay.
     */
    private void deleteRow(int position) {
        totalBarcodes.remove(position);
        super.notifyDataSetChanged();

        if (onTotalBarcodeRowClick != null) {
            onTotalBarcodeRowClick.onDatasetChanged(totalBarcodes.size());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final WmsTotalBarcodeRowBinding binding;

        ViewHolder(WmsTotalBarcodeRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private WmsTotalBarcodeRowBinding getBinding() {
            return binding;
        }

    }

    public interface OnTotalBarcodeRowClick {
        void onLongClick(int position, String barcode);
        void onDatasetChanged(int rowsCount);
    }
}
