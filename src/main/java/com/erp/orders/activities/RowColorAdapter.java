/*
 * A SimpleAdapter whose row styling is fixed by the constructor used. The five-argument
 * constructor gives mode 0, which turns a row's label into link text when its count column is
 * non-zero. The LinList constructor gives mode 1, which colours columns 1 to 5 of each lingrid row
 * by the line's status. Both read cells by child index, so the row layout must keep its TextViews
 * as direct children at positions 1 to 5.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.misc.OrdersHelper;

import java.util.ArrayList;
import java.util.List;

// Adapter with two row styles, chosen by mode:
//   mode 0: appends the row's count to its label as styled text.
//   mode 1: colors each row by the line's status.
public final class RowColorAdapter extends SimpleAdapter {

    public final int mode;
    /**
     * The mode 0 constructor does not set this, yet mode 0 casts it to CustomerMove, so callers
     * must assign a CustomerMove here before any rows are drawn.
     */
    public AppCompatActivity activity;


    // Label styler (mode == 0).
    public RowColorAdapter(Context context, List data, int resource,
                           String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.mode = 0;
    }

    // Status-row painter (mode == 1).
    public RowColorAdapter(LinList activity, LinList context, ArrayList data, String[] from, int[] to) {
        // The LinList serves both as the adapter context and, through activity, as the source of
        // results used for colouring.
        super(context, data, R.layout.lingrid, from, to);
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
        case 0:
            View view = super.getView(position, convertView, parent);
            ViewGroup viewGroup = (ViewGroup)view;

            final TextView textView2 = (TextView)viewGroup.getChildAt(1);
            String count = ((TextView)viewGroup.getChildAt(5)).getText().toString();

            // Example: label "Milk" with count "3" becomes "{Milk|3}" for setLinkText; a count of
            // "" or "0" leaves the bound label as it is.
            if (!count.equals("") && !count.equals("0")) {

                String text = textView2.getText().toString();
                text = "{" + text + "|" + count + "}";

                OrdersHelper.setLinkText(textView2, text, (CustomerMove) activity);
            }

            return view;

        default:
            view = super.getView(position, convertView, parent);
            viewGroup = (ViewGroup)view;

            TextView textView3 = (TextView)viewGroup.getChildAt(1);
            TextView textView4 = (TextView)viewGroup.getChildAt(2);
            TextView textView5 = (TextView)viewGroup.getChildAt(3);
            TextView textView6 = (TextView)viewGroup.getChildAt(4);
            TextView textView7 = (TextView)viewGroup.getChildAt(5);

            // Empty text in column 3 paints the whole row grey; otherwise column 2 of results at
            // the same position decides, with "0" giving red and any other value green.
            if(!textView5.getText().toString().equals(""))
            {
                // results must be indexed like the adapter's data, because the row position is
                // used to look it up.
                if(((String) ((List) ((LinList) activity).results.get(position)).get(2)).equalsIgnoreCase("0"))
                {
                    textView3.setBackgroundColor(Color.rgb(236, 74, 50)); // red
                    textView4.setBackgroundColor(Color.rgb(236, 74, 50)); // red
                    textView5.setBackgroundColor(Color.rgb(236, 74, 50)); // red
                    textView6.setBackgroundColor(Color.rgb(236, 74, 50)); // red
                    textView7.setBackgroundColor(Color.rgb(236, 74, 50)); // red
                }
                else
                {
                    textView3.setBackgroundColor(Color.rgb(41, 212, 62));
                    textView4.setBackgroundColor(Color.rgb(41, 212, 62));
                    textView5.setBackgroundColor(Color.rgb(41, 212, 62));
                    textView6.setBackgroundColor(Color.rgb(41, 212, 62));
                    textView7.setBackgroundColor(Color.rgb(41, 212, 62));
                }
            }
            else
            {
                // Every branch sets all five backgrounds, so a recycled convertView never keeps
                // the colour of the row it showed before.
                textView3.setBackgroundColor(Color.rgb(160, 160, 160));
                textView4.setBackgroundColor(Color.rgb(160, 160, 160));
                textView5.setBackgroundColor(Color.rgb(160, 160, 160));
                textView6.setBackgroundColor(Color.rgb(160, 160, 160));
                textView7.setBackgroundColor(Color.rgb(160, 160, 160));
            }
            return view;
        }
    }
}
