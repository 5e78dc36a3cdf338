/*
 * Row holder for the WMS list that keeps one binding per row layout and uses viewType, a layout
 * resource id, to pick which binding each getter reads. Six getters treat any unmatched viewType
 * as wms_item_row and return priceBinding's view. The others return null for a layout that lacks
 * the view or for an unknown viewType, so their results need a null check. For example, with
 * viewType wms_quantity_row, getUnitView and getNoteView return null while getCodeView returns
 * quantityBinding.codeView.
 */
package app.orders.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.printer.BalanceRowBinding;
import app.printer.WmsDetailRowBinding;
import app.printer.WmsItemRowBinding;
import app.printer.WmsQuantityRowBinding;
import com.erp.orders.R;
import recycler.BaseViewHolder;

public final class WmsRowHolder extends BaseViewHolder {
    public final BalanceRowBinding summaryBinding;
    public final WmsDetailRowBinding detailBinding;
    /**
     * Layout resource id compared against R.layout values by every getter; being final, it cannot
     * change after construction.
     */
    public final int viewType;
    /**
     * Binding of wms_item_row; the getters that fall back use it for any viewType not matched
     * earlier.
     */
    public final WmsItemRowBinding priceBinding;
    public final WmsQuantityRowBinding quantityBinding;

    public WmsRowHolder(CardView cardView, int viewType, WmsItemRowBinding wmsItemRowBinding, BalanceRowBinding balanceRowBinding, WmsQuantityRowBinding wmsQuantityRowBinding, WmsDetailRowBinding wmsDetailRowBinding) {
        super(cardView);
        this.viewType = viewType;
        this.priceBinding = wmsItemRowBinding;
        this.quantityBinding = wmsQuantityRowBinding;
        this.detailBinding = wmsDetailRowBinding;
        this.summaryBinding = balanceRowBinding;
    }

    /**
     * Every layout has a container, and an unknown viewType gets the item row's; the summary_row
     * cast assumes that view is a LinearLayout.
     */
    public final LinearLayout getContainerLayout() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.containerLayout;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.containerLayout;
        }
        if (n2 == R.layout.summary_row) {
            return (LinearLayout)this.summaryBinding.containerLayout;
        }
        return this.priceBinding.containerLayout;
    }

    /**
     * Falls back to priceBinding like getContainerLayout, so it has no null branch for an
     * unmatched type.
     */
    public final TextView getCodeView() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.codeView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.codeView;
        }
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.codeView;
        }
        return this.priceBinding.codeView;
    }

    /**
     * Same routing as getCodeView: quantity, detail and summary rows by id, the item row
     * otherwise.
     */
    public final TextView getCountView() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.countView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.countView;
        }
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.countView;
        }
        return this.priceBinding.countView;
    }

    /**
     * Unlike getCodeView, an id matching none of the four layouts yields null rather than the item
     * row's view.
     */
    public final TextView getDateView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.dateView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.dateView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.dateView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.dateView;
        }
        return null;
    }

    /**
     * Only summary_row and wms_item_row have a discount view; detail and quantity rows get null.
     */
    public final TextView getDiscountView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.discountView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.discountView;
        }
        return null;
    }

    /**
     * All four layouts have an icon; only an unknown viewType yields null.
     */
    public final ImageView getIconView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.iconView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.iconView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.iconView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.iconView;
        }
        return null;
    }

    /**
     * Checked in the same order as getIconView, with null for an unknown viewType.
     */
    public final ImageView getImageView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.imageView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.imageView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.imageView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.imageView;
        }
        return null;
    }

    /**
     * Returns the label of whichever of the four layouts matches, else null.
     */
    public final TextView getLabelView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.labelView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.labelView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.labelView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.labelView;
        }
        return null;
    }

    /**
     * Falls back to the item row's view; the summary_row field is cast to TextView.
     */
    public final TextView getNetView() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.netView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.netView;
        }
        if (n2 == R.layout.summary_row) {
            return (TextView)this.summaryBinding.netView;
        }
        return this.priceBinding.netView;
    }

    /**
     * Only summary and item rows carry a note; detail and quantity rows get null.
     */
    public final TextView getNoteView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.noteView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.noteView;
        }
        return null;
    }

    /**
     * Every layout has a price view, but an unknown viewType gets null, not
     * priceBinding.priceView.
     */
    public final TextView getPriceView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.priceView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.priceView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.priceView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.priceView;
        }
        return null;
    }

    /**
     * Has no null branch: unmatched types use the item row's quantity view.
     */
    public final TextView getQuantityView() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.quantityView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.quantityView;
        }
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.quantityView;
        }
        return this.priceBinding.quantityView;
    }

    /**
     * Status exists only on summary and item rows; other types get null.
     */
    public final TextView getStatusView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return this.summaryBinding.statusView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.statusView;
        }
        return null;
    }

    /**
     * Four-way lookup with null for unknown types; the summary_row thumb is cast to ImageView.
     */
    public final ImageView getThumbView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return (ImageView)this.summaryBinding.thumbView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.thumbView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.thumbView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.thumbView;
        }
        return null;
    }

    /**
     * Four-way lookup with null for unknown types; the summary_row subtotal is cast to TextView.
     */
    public final TextView getSubtotalView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return (TextView)this.summaryBinding.subtotalView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.subtotalView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.subtotalView;
        }
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.subtotalView;
        }
        return null;
    }

    /**
     * Like getNetView, the tax view falls back to the item row for any unmatched viewType.
     */
    public final TextView getTaxView() {
        int n2 = this.viewType;
        if (n2 == R.layout.wms_quantity_row) {
            return this.quantityBinding.taxView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.taxView;
        }
        if (n2 == R.layout.summary_row) {
            return (TextView)this.summaryBinding.taxView;
        }
        return this.priceBinding.taxView;
    }

    /**
     * wms_quantity_row has no unit view here, so it returns null along with unknown types.
     */
    public final TextView getUnitView() {
        int n2 = this.viewType;
        if (n2 == R.layout.summary_row) {
            return (TextView)this.summaryBinding.unitView;
        }
        if (n2 == R.layout.wms_item_row) {
            return this.priceBinding.unitView;
        }
        if (n2 == R.layout.wms_detail_row) {
            return this.detailBinding.unitView;
        }
        return null;
    }
}
