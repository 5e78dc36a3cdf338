package app.orders.ui;

import com.erp.orders.R;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tasks.Helpers;
import com.erp.orders.databinding.WmsSimpleRowBinding;
import com.erp.orders.entity.Mtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 lists Mtrl rows; the menuPresenter field holds the most recently created row binding.
 * (Mode 1, Material's navigation menu adapter, is kept out of the build.)
 */
public final class MenuListAdapter extends RecyclerView.Adapter {
    public Object checkedItem;
    public final int mode;
    public Object menuPresenter;
    public boolean updating;
    public ArrayList items;

    /**
     * Mode 0 constructor. Here updating decides whether each row shows the code line under the
     * name.
     */
    public MenuListAdapter(boolean updating) {
        super();
        this.mode = 0;
        this.updating = updating;
        items = new ArrayList();
    }

    /**
     * Mode 0 accepts a null list, for example after setItems(null), and reports zero rows. Other
     * modes assume items is never null.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                ArrayList<Mtrl> mainItems = items;
                return mainItems != null ? mainItems.size() : 0;
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        int viewType;
        switch (this.mode) {
            default:
                // Mode 0: tapping the name sends code 2 and this row's Mtrl to ListClickListener.
                SimpleRowHolder simpleRowHolder = (SimpleRowHolder) baseViewHolder;
                Mtrl mtrl = (Mtrl) items.get(position);
                WmsSimpleRowBinding barcodeRowBinding = simpleRowHolder.binding;
                ((TextView) barcodeRowBinding.nameText).setText(mtrl.getName());
                TextView nameText = (TextView) barcodeRowBinding.nameText;
                TextView textView = (TextView) barcodeRowBinding.codeText;
                ListClickListener userClickListener = new ListClickListener(this, 2, mtrl);
                nameText.setOnClickListener(userClickListener);
                // When the code is off it is hidden with GONE rather than cleared. A recycled row
                // then shows no stale code and takes no space for it.
                if (updating) {
                    textView.setText(mtrl.getCode());
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View wms;
        // Mode 0 requires both text views in the inflated row; bind throws naming a missing one.
        wms = Helpers.inflateView(viewGroup, R.layout.wms_simple_row, (ViewGroup) viewGroup, false);
        // The binding is stored in menuPresenter and replaced on every row created in mode 0.
        this.menuPresenter = WmsSimpleRowBinding.bind(wms);
        return new SimpleRowHolder((WmsSimpleRowBinding) this.menuPresenter);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and it must be an ArrayList or null.
     * Later changes to that list show up at the next refresh.
     */
    public void setItems(List list) {
        items = (ArrayList) list;
        this.notifyDataSetChanged();
    }

}
