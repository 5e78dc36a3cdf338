/*
 * Adapter that fills one mtrlot_view row per Mtrlot with its code, expiry date and two display
 * fields. Rows are inflated only when no recycled view is offered. Their four text views are
 * cached in a MtrlotViewHolder set as the view's tag.
 */
package app.orders.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.tasks.Helpers;
import com.erp.orders.R;
import com.erp.orders.entity.Mtrlot;

import java.util.ArrayList;

public final class MtrlotAdapter extends ArrayAdapter {
    /**
     * getView reads items from this list by position, so it must stay in step with the adapter's
     * count.
     */
    public final ArrayList mtrlots;

    public MtrlotAdapter(Context context, ArrayList arrayList) {
        super(context, R.layout.mtrlot_view, arrayList);
        this.mtrlots = arrayList;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = Helpers.inflateView(parent, R.layout.mtrlot_view, parent, false);
            MtrlotViewHolder newHolder = new MtrlotViewHolder();
            newHolder.codeView = (TextView)view.findViewById(R.id.mtrlotCode);
            newHolder.expDateView = (TextView)view.findViewById(R.id.mtrlotExpiryDate);
            newHolder.displayFld1View = (TextView)view.findViewById(R.id.displayFld1);
            newHolder.displayFld2View = (TextView)view.findViewById(R.id.displayFld2);
            view.setTag(newHolder);
        }
        Mtrlot mtrlot = (Mtrlot) this.mtrlots.get(position);
        // A recycled view already carries its holder as tag, so no view lookups repeat for it.
        MtrlotViewHolder mtrlotViewHolder = (MtrlotViewHolder)view.getTag();
        mtrlotViewHolder.codeView.setText(mtrlot.getCode());
        mtrlotViewHolder.expDateView.setText(mtrlot.getMtrlotExpDate());
        mtrlotViewHolder.displayFld1View.setText(mtrlot.getDisplayFld1());
        mtrlotViewHolder.displayFld2View.setText(mtrlot.getDisplayFld2());
        return view;
    }
}
