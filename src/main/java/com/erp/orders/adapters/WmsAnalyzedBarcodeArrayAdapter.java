/*
 * Fills a list of barcode rule rows, each showing title, item code, serial code and quantity; the
 * quantity is rounded to a decimal count fixed in the constructor from the item's first unit. Rows
 * use the view-holder pattern: a row is inflated only when no recycled view is given, and its
 * TextViews are cached in the view's tag.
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
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.MyFormatter;

import java.util.List;

public class WmsAnalyzedBarcodeArrayAdapter extends ArrayAdapter<BarcodeRule> {

    /**
     * Same list handed to ArrayAdapter, so getView reads the entries the base class counts.
     */
    private final List<BarcodeRule> barcodeRules;

    private final int decimals;
    private final MyFormatter formatter;

    public WmsAnalyzedBarcodeArrayAdapter(@NonNull Context context, @NonNull List<BarcodeRule> barcodeRules, @Nullable Mtrl mtrl) {
        super(context, R.layout.wms_analyzed_barcode_row, barcodeRules);
        this.barcodeRules = barcodeRules;
        this.formatter = new MyFormatter();

        // Falls back to 2 decimals when there is no item, no first unit, or a unit id of 0;
        // otherwise, for example, a unit with qdecimals 3 gives 3.
        if (mtrl == null || mtrl.getMtrunit1() == null || mtrl.getMtrunit1().getMtrunit() == 0) {
            this.decimals = 2;
        } else {
            this.decimals = mtrl.getMtrunit1().getQdecimals();
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = convertView;

        // Only freshly inflated rows get a new holder; recycled ones already carry one in their
        // tag, which is read below in both cases.
        if (row == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            row = layoutInflater.inflate(R.layout.wms_analyzed_barcode_row, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.tvWmsBarcodeRuleTitle = row.findViewById(R.id.tvWmsBarcodeRuleTitle);
            holder.tvWmsBarcodeRuleMtrlCode = row.findViewById(R.id.tvWmsBarcodeRuleMtrlCode);
            holder.tvWmsBarcodeRuleSnCode = row.findViewById(R.id.tvWmsBarcodeRuleSnCode);
            holder.tvWmsBarcodeRuleQty = row.findViewById(R.id.tvWmsBarcodeRuleQty);
            row.setTag(holder);
        }

        BarcodeRule currentBarcodeRule = barcodeRules.get(position);

        ViewHolder holder = (ViewHolder) row.getTag();

        holder.tvWmsBarcodeRuleTitle.setText(currentBarcodeRule.getTitle());
        holder.tvWmsBarcodeRuleMtrlCode.setText(currentBarcodeRule.getBarcodeMtrlCode());
        holder.tvWmsBarcodeRuleSnCode.setText(currentBarcodeRule.getBarcodeSnCode());
        // The decimal count from the constructor applies to every row.
        String qtyRoundedFormatted = formatter.round(currentBarcodeRule.getBarcodeQty(), decimals, 0);
        holder.tvWmsBarcodeRuleQty.setText(qtyRoundedFormatted);

        return row;
    }

    static class ViewHolder {
        TextView tvWmsBarcodeRuleTitle;
        TextView tvWmsBarcodeRuleMtrlCode;
        TextView tvWmsBarcodeRuleSnCode;
        TextView tvWmsBarcodeRuleQty;
    }
}
