/*
 * Fills a dialog list with lot rows, each showing code, expiry date and two display fields of a
 * Mtrlot. getView inflates a row only when no recycled view is supplied, caches its four TextViews
 * in a ViewHolder stored as the view's tag, and then writes the entry at the given position into
 * them.
 */
package com.erp.orders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.erp.orders.R;
import com.erp.orders.entity.Mtrlot;

import java.util.List;

public class WmsMtrlotArrayAdapter extends ArrayAdapter<Mtrlot> {

    /**
     * Same list passed to ArrayAdapter, so the positions the base class reports index this list.
     */
    private final List<Mtrlot> mtrlots;

    public WmsMtrlotArrayAdapter(@NonNull Context context, @NonNull List<Mtrlot> mtrlots) {
        super(context, R.layout.wms_mtrlot_dialog_row, mtrlots);
        this.mtrlots = mtrlots;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = convertView;

        // A recycled row already holds its ViewHolder in the tag, so lookups by id happen once per
        // inflated row.
        if (row == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            row = layoutInflater.inflate(R.layout.wms_mtrlot_dialog_row, parent, false);

            WmsMtrlotArrayAdapter.ViewHolder holder = new WmsMtrlotArrayAdapter.ViewHolder();

            holder.tvWmsMtrlotCode = row.findViewById(R.id.tvWmsMtrlotCode);
            holder.tvMtrlotExpDate = row.findViewById(R.id.tvWmsMtrlotExpDate);
            holder.tvWmsMtrlotDisplayFld1 = row.findViewById(R.id.tvWmsMtrlotDisplayFld1);
            holder.tvWmsMtrlotDisplayFld2 = row.findViewById(R.id.tvWmsMtrlotDisplayFld2);
            row.setTag(holder);
        }

        Mtrlot currentMtrlot = mtrlots.get(position);

        // Read from the tag in both cases, since the new-row branch stored it above.
        WmsMtrlotArrayAdapter.ViewHolder holder = (WmsMtrlotArrayAdapter.ViewHolder) row.getTag();
        holder.tvWmsMtrlotCode.setText(currentMtrlot.getCode());
        holder.tvMtrlotExpDate.setText(currentMtrlot.getMtrlotExpDate());
        holder.tvWmsMtrlotDisplayFld1.setText(currentMtrlot.getDisplayFld1());
        holder.tvWmsMtrlotDisplayFld2.setText(currentMtrlot.getDisplayFld2());

        return row;
    }

    static class ViewHolder {
        TextView tvWmsMtrlotCode;
        TextView tvMtrlotExpDate;
        TextView tvWmsMtrlotDisplayFld1;
        TextView tvWmsMtrlotDisplayFld2;
    }

}
