/*
 * Adapts a list of BarcodeRule objects to rows showing title, material code, serial code and
 * quantity. Row views are reused through a RuleViewTag stored on each view. The quantity is
 * rounded with the half-up mode to a decimal count fixed at construction from the material's first
 * unit.
 */
package app.orders.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.tasks.Helpers;
import com.erp.orders.R;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.MyFormatter;

import java.util.ArrayList;

public final class BarcodeRuleAdapter extends ArrayAdapter {
    public final MyFormatter formatter;
    public final ArrayList<BarcodeRule> rules;

    public final int decimals;

    public BarcodeRuleAdapter(final Activity activity,
                              final ArrayList<BarcodeRule> rules,
                              final Mtrl material) {
        super(activity, R.layout.barcode_rule_row_layout, rules);

        this.rules = rules;
        formatter = new MyFormatter();
        // The unit's decimals are used only when the material, its first unit and a non-zero
        // getMtrunit() are all present; in every other case quantities are rounded to two
        // decimals.
        if (material != null && material.getMtrunit1() != null && material.getMtrunit1().getMtrunit() != 0) {
            decimals = material.getMtrunit1().getQdecimals();
        } else {
            decimals = 2;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row looks up its four text views; a recycled convertView already carries its
        // tag, so binding just sets text.
        if (convertView == null) {
            convertView = Helpers.inflateView(parent, R.layout.barcode_rule_row_layout, parent, false);

            RuleViewTag tag = new RuleViewTag();
            tag.titleView = convertView.findViewById(R.id.ruleTitleView);
            tag.mtrlCodeView = convertView.findViewById(R.id.barcodeMtrlCodeView);
            tag.snCodeView = convertView.findViewById(R.id.barcodeSncodeView);
            tag.quantityView = convertView.findViewById(R.id.barcodeQuantityView);

            convertView.setTag(tag);
        }

        final BarcodeRule rule = rules.get(position);
        final RuleViewTag tag = (RuleViewTag) convertView.getTag();
        tag.titleView.setText(rule.getTitle());
        tag.mtrlCodeView.setText(rule.getBarcodeMtrlCode());
        tag.snCodeView.setText(rule.getBarcodeSnCode());
        tag.quantityView.setText(formatter.round(rule.getBarcodeQty(), decimals, MyFormatter.HALF_UP));

        return convertView;
    }
}
