/*
 * Extends SimpleAdapter so that each bound row is tinted by the text in its approveScale field.
 * The parent class fills that field from the row's data map before the color is chosen.
 */
package com.erp.orders.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import com.erp.orders.R;

import java.util.List;


/* Адаптер, който оцветява в зелено редовете със стойност "3" */
public final class HighlightingSimpleAdapter extends SimpleAdapter {
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        view = super.getView(position, convertView, parent);
        View materialIcon = view.findViewById(R.id.materialIcon);
        View shopLayout = view.findViewById(R.id.shopLayout);

        // Only the exact text "3" gives a translucent green (alpha 50 of 255) on both the icon and
        // the shop layout; "03" or " 3" do not match.
        if (((EditText) view.findViewById(R.id.approveScale)).getText().toString().equals("3")) {
            materialIcon.setBackgroundColor(Color.argb(50, 41, 212, 62));
            shopLayout.setBackgroundColor(Color.argb(50, 41, 212, 62));
        } else {
            // -1 is opaque white. It is set explicitly because a recycled row view would otherwise
            // keep an earlier row's green.
            materialIcon.setBackgroundColor(-1);
            shopLayout.setBackgroundColor(-1);
        }

        return view;
    }

    public HighlightingSimpleAdapter(Context context, List data, int layout, String[] from, int[] to) {
        super(context, data, layout, from, to);
    }
}
