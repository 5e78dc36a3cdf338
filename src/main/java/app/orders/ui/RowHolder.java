/*
 * No view lookup happens here: the constructor only hands the row view to RecyclerView.ViewHolder.
 * Every field stays null until the code that inflates a row assigns the views of its type, so code
 * reading a field must know the row's type first.
 */
package app.orders.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of OrdersListAdapter: section headers and sales, receipt, soaction and answer rows. Only the
 * views of the inflated row type are set; the others stay null.
 */
public final class RowHolder extends RecyclerView.ViewHolder {
    public TextView statusView;
    public TextView sectionHeaderText;
    public TextView sectionValuesText;
    public TextView sectionQuantity1Text;
    public TextView sectionQuantity2Text;
    public TextView sectionCashText;
    public TextView sectionCreditCardsText;
    public TextView sectionSecuritiesText;
    public TextView sectionTotalsText;
    public ImageView expandImage;
    public TextView customerCodeText;
    public TextView customerNameText;
    public TextView customerAddressText;
    public TextView orderNumberText;
    public TextView orderTotalText;
    public TextView quantity1Text;
    public TextView quantity2Text;
    public TextView commentsText;
    public TextView startTimeText;
    public TextView durationText;
    public Button viewTypeButton;
    public Button actionTypeButton;
    public Button projectButton;
    public LinearLayout answersLayout;
    public TextView projectNameText;

    /**
     * itemView must not be null, because RecyclerView.ViewHolder rejects a null view with an
     * exception.
     */
    public RowHolder(View itemView) {
        super(itemView);
    }
}
