/*
 * Gives typed access to the order line dialog views. These are buttons for add, cancel, delete,
 * gifts, quantity steps and a more-info toggle; fields for price, quantity, discounts and
 * comments; packaging quantity inputs; and the labels and layouts for balances, totals and item
 * details. inflate builds the tree without a parent and passes its root to the private
 * constructor, which fills every field with findViewById in one pass. Unlike the bind methods of
 * the other bindings, nothing here is checked: a view id absent from the layout leaves its field
 * null with no exception, so callers must handle null on any field except root.
 */
package com.erp.orders.databinding;

import com.erp.orders.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout item_dialog (the order line dialog), as OrderLineDialog uses it. The raw ids are
 * the ones the recovered binding (app.printer.LayoutBinding, which held them under numbered names) looked up.
 */
public final class ItemDialogBinding implements ViewBinding {
  /**
   * Only this field is guaranteed non-null; it is the inflated item_dialog root.
   */
  @NonNull
  public final LinearLayout root;

  public final Button addButton;
  public final Button cancelButton;
  public final Button deleteButton;
  public final Button giftsButton;
  public final Button decreaseQtyButton;
  public final Button increaseQtyButton;
  public final Button moreInfoButton;
  public final CardView moreInfoLayout;
  public final EditText commentsEditText;
  public final EditText compStockQtyEditText;
  public final EditText discount1EditText;
  public final EditText discount2EditText;
  public final EditText discount3EditText;
  public final EditText priceEditText;
  public final EditText price2EditText;
  public final EditText qtyEditText;
  public final EditText qty2EditText;
  public final EditText masterCaseQtyEditText;
  public final EditText caseQtyEditText;
  public final EditText unitQtyEditText;
  public final EditText netDiscountEditText;
  public final ImageView casesIcon;
  public final ImageView layersImage;
  public final ImageView palletsImage;
  public final View balanceRowLayout;
  public final LinearLayout efkLayout;
  public final View caseRowLayout;
  public final View masterCaseRowLayout;
  public final View plainQtyLayout;
  public final TextView itemInfoText;
  public final View caseBalanceLayout;
  public final View caseBreakdownLayout;
  public final View caseQtyLayout;
  public final View weighedBalanceLayout;
  public final TextView efkValueText;
  public final TextView dateText;
  public final TextView nameText;
  public final TextView linevalText;
  public final TextView totalWithEfkText;
  public final TextView codeText;
  public final TextView mtrlotCodeText;
  public final TextView qty1UnitText;
  public final TextView qty2UnitText;
  public final TextView caseUnitText;
  public final TextView smashRuleText;
  public final TextView compStockQtyLabel;
  public final TextView discount2Label;
  public final TextView discount3Label;
  public final TextView layersText;
  public final TextView netDiscountLabel;
  public final TextView orderSuggestionText;
  public final TextView palletsText;
  public final TextView qty1Label;
  public final TextView weighedBalanceLabel;
  public final TextView weighedBalanceText;
  public final TextView caseBalanceText;
  public final TextView masterCaseBalanceText;
  public final TextView unitBalanceText;

  /**
   * Private, so instances come only from inflate, which guarantees root is a LinearLayout built
   * from item_dialog.
   */
  private ItemDialogBinding(@NonNull LinearLayout root) {
    this.root = root;
    // Field and id names differ throughout; for example, addButton reads btItemDialogAddToCart.
    // Renaming an id in the layout must be mirrored here, and because the lookup is unchecked, a
    // stale id shows up only later as a null field.
    this.addButton = root.findViewById(R.id.btItemDialogAddToCart);
    this.cancelButton = root.findViewById(R.id.btItemDialogCancel);
    this.deleteButton = root.findViewById(R.id.btItemDialogDelete);
    this.giftsButton = root.findViewById(R.id.btItemDialogGift);
    this.decreaseQtyButton = root.findViewById(R.id.btMinusQty);
    this.increaseQtyButton = root.findViewById(R.id.btPlusQty);
    this.moreInfoButton = root.findViewById(R.id.btToggleCard);
    // moreInfoLayout is a CardView while its toggle, moreInfoButton, is a Button. Both are looked
    // up separately from the same root, so either may be null without the other.
    this.moreInfoLayout = root.findViewById(R.id.cardView);
    this.commentsEditText = root.findViewById(R.id.etItemDialogComments);
    this.compStockQtyEditText = root.findViewById(R.id.etItemDialogCompStockQty);
    this.discount1EditText = root.findViewById(R.id.etItemDialogDiscount);
    this.discount2EditText = root.findViewById(R.id.etItemDialogDiscount2);
    this.discount3EditText = root.findViewById(R.id.etItemDialogDiscount3);
    this.priceEditText = root.findViewById(R.id.etItemDialogPriceR);
    this.price2EditText = root.findViewById(R.id.etItemDialogPriceR2);
    this.qtyEditText = root.findViewById(R.id.etItemDialogQty);
    this.qty2EditText = root.findViewById(R.id.etItemDialogQty2);
    // findViewById is generic, so each assignment casts to the field type. A view whose class does
    // not match throws ClassCastException here, while an absent id simply yields null.
    this.masterCaseQtyEditText = root.findViewById(R.id.view_01da);
    this.caseQtyEditText = root.findViewById(R.id.view_01db);
    this.unitQtyEditText = root.findViewById(R.id.view_01f0);
    this.netDiscountEditText = root.findViewById(R.id.view_0211);
    this.casesIcon = root.findViewById(R.id.view_02a9);
    this.layersImage = root.findViewById(R.id.view_02ab);
    this.palletsImage = root.findViewById(R.id.view_02ac);
    // balanceRowLayout and the other View-typed fields accept any widget class, so their
    // assignments never throw. Only fields with a concrete type such as Button or EditText can
    // fail the cast.
    this.balanceRowLayout = root.findViewById(R.id.view_02c9);
    this.efkLayout = root.findViewById(R.id.lEfk);
    this.caseRowLayout = root.findViewById(R.id.tv3);
    this.masterCaseRowLayout = root.findViewById(R.id.tv4);
    this.plainQtyLayout = root.findViewById(R.id.tv5);
    this.itemInfoText = root.findViewById(R.id.tvAggr);
    this.caseBalanceLayout = root.findViewById(R.id.ll_02ff);
    this.caseBreakdownLayout = root.findViewById(R.id.ll_0300);
    this.caseQtyLayout = root.findViewById(R.id.ll_0301);
    this.weighedBalanceLayout = root.findViewById(R.id.tvCurrentNetamnt);
    this.efkValueText = root.findViewById(R.id.tvEfkval);
    this.dateText = root.findViewById(R.id.tvItemDelDate);
    this.nameText = root.findViewById(R.id.tvItemDialogName);
    this.linevalText = root.findViewById(R.id.tvItemDialogTotalPrice);
    this.totalWithEfkText = root.findViewById(R.id.tvLineValWithEfk);
    this.codeText = root.findViewById(R.id.tvMtrlCode);
    this.mtrlotCodeText = root.findViewById(R.id.tvMtrlotCode);
    this.qty1UnitText = root.findViewById(R.id.tvPPU1);
    this.qty2UnitText = root.findViewById(R.id.tvPPU2);
    this.caseUnitText = root.findViewById(R.id.tvQnt);
    this.smashRuleText = root.findViewById(R.id.tvSmashRule);
    this.compStockQtyLabel = root.findViewById(R.id.view_054a);
    this.discount2Label = root.findViewById(R.id.view_0553);
    this.discount3Label = root.findViewById(R.id.view_0554);
    this.layersText = root.findViewById(R.id.view_0559);
    this.netDiscountLabel = root.findViewById(R.id.view_055b);
    this.orderSuggestionText = root.findViewById(R.id.view_0560);
    this.palletsText = root.findViewById(R.id.view_0562);
    this.qty1Label = root.findViewById(R.id.view_0563);
    this.weighedBalanceLabel = root.findViewById(R.id.view_0564);
    this.weighedBalanceText = root.findViewById(R.id.view_0565);
    this.caseBalanceText = root.findViewById(R.id.caseView);
    this.masterCaseBalanceText = root.findViewById(R.id.masterCaseView);
    this.unitBalanceText = root.findViewById(R.id.unitView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that all fields were searched under.
    return root;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not applied, because they need a
    // parent to be read against. The cast requires the layout root to be a LinearLayout and throws
    // ClassCastException otherwise.
    return new ItemDialogBinding((LinearLayout) inflater.inflate(R.layout.item_dialog, null, false));
  }
}
