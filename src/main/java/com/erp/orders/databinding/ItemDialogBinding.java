package com.erp.orders.databinding;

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

  private ItemDialogBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.addButton = root.findViewById(2131230869);
    this.cancelButton = root.findViewById(2131230870);
    this.deleteButton = root.findViewById(2131230871);
    this.giftsButton = root.findViewById(2131230872);
    this.decreaseQtyButton = root.findViewById(2131230880);
    this.increaseQtyButton = root.findViewById(2131230887);
    this.moreInfoButton = root.findViewById(2131230917);
    this.moreInfoLayout = root.findViewById(2131230951);
    this.commentsEditText = root.findViewById(2131231148);
    this.compStockQtyEditText = root.findViewById(2131231186);
    this.discount1EditText = root.findViewById(2131231187);
    this.discount2EditText = root.findViewById(2131231188);
    this.discount3EditText = root.findViewById(2131231189);
    this.priceEditText = root.findViewById(2131231190);
    this.price2EditText = root.findViewById(2131231191);
    this.qtyEditText = root.findViewById(2131231192);
    this.qty2EditText = root.findViewById(2131231193);
    this.masterCaseQtyEditText = root.findViewById(2131231194);
    this.caseQtyEditText = root.findViewById(2131231195);
    this.unitQtyEditText = root.findViewById(2131231216);
    this.netDiscountEditText = root.findViewById(2131231249);
    this.casesIcon = root.findViewById(2131231401);
    this.layersImage = root.findViewById(2131231403);
    this.palletsImage = root.findViewById(2131231404);
    this.balanceRowLayout = root.findViewById(2131231433);
    this.efkLayout = root.findViewById(2131231434);
    this.caseRowLayout = root.findViewById(2131231435);
    this.masterCaseRowLayout = root.findViewById(2131231476);
    this.plainQtyLayout = root.findViewById(2131231479);
    this.itemInfoText = root.findViewById(2131231486);
    this.caseBalanceLayout = root.findViewById(2131231487);
    this.caseBreakdownLayout = root.findViewById(2131231488);
    this.caseQtyLayout = root.findViewById(2131231489);
    this.weighedBalanceLayout = root.findViewById(2131231496);
    this.efkValueText = root.findViewById(2131231760);
    this.dateText = root.findViewById(2131231764);
    this.nameText = root.findViewById(2131231778);
    this.linevalText = root.findViewById(2131232007);
    this.totalWithEfkText = root.findViewById(2131232008);
    this.codeText = root.findViewById(2131232009);
    this.mtrlotCodeText = root.findViewById(2131232010);
    this.qty1UnitText = root.findViewById(2131232011);
    this.qty2UnitText = root.findViewById(2131232012);
    this.caseUnitText = root.findViewById(2131232055);
    this.smashRuleText = root.findViewById(2131232073);
    this.compStockQtyLabel = root.findViewById(2131232074);
    this.discount2Label = root.findViewById(2131232083);
    this.discount3Label = root.findViewById(2131232084);
    this.layersText = root.findViewById(2131232089);
    this.netDiscountLabel = root.findViewById(2131232091);
    this.orderSuggestionText = root.findViewById(2131232096);
    this.palletsText = root.findViewById(2131232098);
    this.qty1Label = root.findViewById(2131232099);
    this.weighedBalanceLabel = root.findViewById(2131232100);
    this.weighedBalanceText = root.findViewById(2131232101);
    this.caseBalanceText = root.findViewById(2131232113);
    this.masterCaseBalanceText = root.findViewById(2131232116);
    this.unitBalanceText = root.findViewById(2131232117);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return new ItemDialogBinding((LinearLayout) inflater.inflate(2131427425, null, false));
  }
}
