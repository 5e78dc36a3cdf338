/*
 * Pushes cart state from LiveData into the cart fragment's views, with one observer instance per
 * value and the constructor's type code choosing which value it handles. Most codes toggle the
 * enabled state or visibility of a button or layout, or set a text. The richer cases rebuild the
 * cart list adapter while keeping its scroll position, show or dismiss a blocking message dialog,
 * prompt to cancel an order in progress, and drive a values dialog. That values dialog needs a
 * fixed call order: a value flagged to open a new dialog builds it and stores its fields on the
 * fragment, and later values write into those stored fields.
 */
package com.erp.orders.fragments;

import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.R;
import com.erp.orders.entity.SaleVat;
import com.erp.orders.entity.dialog.SaleValuesAnal;

import java.util.List;

public final class SaleValuesObserver implements androidx.lifecycle.Observer {
    /**
     * Codes 0 to 11 pick the cases below; any other value falls to the default branch, which
     * enables the credit button.
     */
    public final int type;
    public final OrdersCartFragment owner;

    public SaleValuesObserver(OrdersCartFragment ordersCartFragment, int i) {
        this.type = i;
        this.owner = ordersCartFragment;
    }

    // The type selects which cart value this observer reflects on screen
    @Override
    public final void onChanged(Object obj) {
        AlertDialog.Builder alertDialogBuilder;
        // Each case casts the value to the type it expects; cases 7, 8, 10, 11 and the default
        // unbox a Boolean, so they need a non-null value.
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                this.owner.binding.btnSubmit.setEnabled(bool);
                break;
            case 1:
                List list = (List) obj;
                // A null list leaves the current adapter and its rows in place.
                if (list != null) {
                    OrdersCartFragment ordersCartFragment = this.owner;
                    CartActionClickListener cartActionClickListener = new CartActionClickListener(ordersCartFragment, 1);
                    SaleLinesAdapter saleLinesAdapter = new SaleLinesAdapter(ordersCartFragment, ordersCartFragment.getContext(), list, ordersCartFragment.keyNames, ordersCartFragment.viewIds, cartActionClickListener);
                    // Setting a new adapter sends the list back to the top, so the first visible
                    // row and its pixel offset are saved first: with row 5 first and its top at
                    // -20 under 8 px padding, the list is restored to row 5 at -28.
                    int firstVisiblePosition = ordersCartFragment.binding.cartList.getFirstVisiblePosition();
                    View childAt = ordersCartFragment.binding.cartList.getChildAt(0);
                    int top = childAt != null ? childAt.getTop() - ordersCartFragment.binding.cartList.getPaddingTop() : 0;
                    ordersCartFragment.binding.cartList.setAdapter(saleLinesAdapter);
                    ordersCartFragment.binding.cartList.setSelectionFromTop(firstVisiblePosition, top);
                    break;
                }
                break;
            case 2:
                String str = (String) obj;
                // A null or empty string means no message, which only dismisses a dialog that is
                // showing.
                if (!TextUtils.isEmpty(str)) {
                    // Any dialog already showing is dismissed before the reference is replaced, so
                    // only one message dialog stays on screen.
                    if (this.owner.cartListener != null && this.owner.cartListener.isShowing()) {
                        this.owner.cartListener.dismiss();
                    }
                    this.owner.cartListener = new AlertDialog.Builder(this.owner.getContext()).create();
                    // Feature 1 is Window.FEATURE_NO_TITLE, requested before show() because window
                    // features must be set before the content is created.
                    this.owner.cartListener.requestWindowFeature(1);
                    // Not cancelable, so the user cannot close it; it goes away only when a later
                    // empty value dismisses it or a new message replaces it.
                    this.owner.cartListener.setCancelable(false);
                    View viewInflate = View.inflate(this.owner.getContext(), R.layout.layout_order_listener, null);
                    this.owner.cartListener.setTitle(R.string.app_name);
                    this.owner.cartListener.setView(viewInflate);
                    this.owner.cartListener.show();
                    TextView textView = (TextView) viewInflate.findViewById(R.id.txtTitle);
                    textView.setText(str);
                    break;
                } else {
                    Dialog dialog = this.owner.cartListener;
                    if (dialog != null && dialog.isShowing()) {
                        this.owner.cartListener.dismiss();
                        break;
                    }
                }
                break;
            case 3:
                Boolean bool2 = (Boolean) obj;
                this.owner.binding.btnVivaRefund.setEnabled(bool2);
                break;
            case 4:
                String str2 = (String) obj;
                this.owner.binding.price.setText(TextUtils.isEmpty(str2) ? "0.00" : str2);
                break;
            case 5:
                SaleValuesAnal saleValuesAnal = (SaleValuesAnal) obj;
                if (saleValuesAnal != null) {
                    // A flagged value builds a new dialog; any other value only refreshes the
                    // fields of the dialog built earlier.
                    if (saleValuesAnal.isOpenNewDialog()) {
                        AlertDialog alertDialog2B = new AlertDialog.Builder(this.owner.getActivity()).create();
                        Rect rect = new Rect();
                        this.owner.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        alertDialog2B.setView(View.inflate(this.owner.getContext(), R.layout.layout_cart_values, null));
                        alertDialog2B.show();
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(alertDialog2B.getWindow().getAttributes());
                        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the dialog spans the screen
                        // width; gravity 48 is Gravity.TOP, which pins it to the top edge.
                        layoutParams.width = -1;
                        layoutParams.height = -2;
                        alertDialog2B.getWindow().setAttributes(layoutParams);
                        alertDialog2B.getWindow().setGravity(48);
                        // These fields are kept on the fragment so the refresh branch below can
                        // write into them after this dialog is open.
                        this.owner.priceEdit = (EditText) alertDialog2B.findViewById(R.id.txtEp);
                        this.owner.discountEdit = (EditText) alertDialog2B.findViewById(R.id.txtFpa);
                        this.owner.amountEdit = (EditText) alertDialog2B.findViewById(R.id.txtNet);
                        this.owner.quantityEdit = (EditText) alertDialog2B.findViewById(R.id.txtRbt);
                        this.owner.buttonLayout = (LinearLayout) alertDialog2B.findViewById(R.id.ll_special);
                        EditText editText2 = (EditText) alertDialog2B.findViewById(R.id.txtRbtPercentage);
                        TextView textView2 = (EditText) alertDialog2B.findViewById(R.id.ntTotQty1);
                        TextView textView3 = (EditText) alertDialog2B.findViewById(R.id.ntTotQty2);
                        TextView textView4 = (EditText) alertDialog2B.findViewById(R.id.txtExtraFees);
                        this.owner.noteEdit = (EditText) alertDialog2B.findViewById(R.id.etNote);
                        editText2.setSelectAllOnFocus(true);
                        editText2.setEnabled(saleValuesAnal.isCanEditDisc1prc());
                        // Raw input type 3 is InputType.TYPE_CLASS_PHONE, which brings up a
                        // numeric keypad.
                        editText2.setRawInputType(3);
                        // The watcher is attached before setText, so filling in the starting value
                        // also fires it.
                        editText2.addTextChangedListener(new ConfigurableTextWatcher(this.owner, 2));
                        editText2.setText(saleValuesAnal.getDisc1prc());
                        textView2.setText(saleValuesAnal.getTotalQty1());
                        textView3.setText(saleValuesAnal.getTotalQty2());
                        textView4.setText(saleValuesAnal.getEfkVal());
                        this.owner.noteEdit.setText(saleValuesAnal.getExpnVal());
                        this.owner.noteEdit.setOnClickListener(new CartActionClickListener(this.owner, 0));
                        alertDialog2B.setOnDismissListener(new CartDismissClearListener(this.owner));
                    } else {
                        // This branch writes into the fields stored when the dialog was built, so
                        // a dialog-opening value must have arrived first.
                        this.owner.amountEdit.setText(saleValuesAnal.getSumamnt());
                        this.owner.discountEdit.setText(saleValuesAnal.getVatamnt());
                        this.owner.priceEdit.setText(saleValuesAnal.getNetamnt());
                        this.owner.quantityEdit.setText(saleValuesAnal.getDisc1val());
                        this.owner.noteEdit.setText(saleValuesAnal.getExpnVal());
                        // Old rows are cleared first so that repeated updates replace the VAT rows
                        // instead of appending more.
                        this.owner.buttonLayout.removeAllViews();
                        // Unit 1 is COMPLEX_UNIT_DIP: 8 dp becomes 16 px on a display with density
                        // 2.0, and is used as the padding of every cell.
                        int iApplyDimension = (int) TypedValue.applyDimension(1, 8.0f, this.owner.requireContext().getResources().getDisplayMetrics());
                        MyFormatter numberFormatter = new MyFormatter();
                        // One row per VAT rate: taxable amount, percentage, VAT value
                        for (SaleVat saleVat : saleValuesAnal.getSaleVats()) {
                            LinearLayout linearLayout = new LinearLayout(this.owner.requireContext());
                            // Orientation 0 is horizontal, so each VAT line's three cells sit side
                            // by side across the full width.
                            linearLayout.setOrientation(0);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            linearLayout.setPadding(12, 4, 12, 4);
                            EditText editText3 = new EditText(this.owner.requireContext());
                            editText3.setText(numberFormatter.round(saleVat.getEkpiptomenoPoso(), "value", 0));
                            // Zero width with weights 0.32, 0.37 and 0.32 shares the row among the
                            // three cells in that ratio.
                            editText3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.32f));
                            // Unit 0 is COMPLEX_UNIT_PX, matching the pixel size read from the
                            // dimension resource.
                            editText3.setTextSize(0, this.owner.requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_button_text_size));
                            // 8388613 is Gravity.END, which aligns the numbers to the trailing
                            // edge.
                            editText3.setGravity(8388613);
                            editText3.setPaddingRelative(iApplyDimension, iApplyDimension, iApplyDimension, iApplyDimension);
                            // Input type 0 plus no focus makes the cell display-only.
                            editText3.setInputType(0);
                            editText3.setFocusable(false);
                            linearLayout.addView(editText3);
                            EditText editText4 = new EditText(this.owner.requireContext());
                            editText4.setText(saleVat.getPercnt() + " %");
                            editText4.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.37f));
                            editText4.setTextSize(0, this.owner.requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_button_text_size));
                            editText4.setGravity(8388613);
                            editText4.setPaddingRelative(iApplyDimension, iApplyDimension, iApplyDimension, iApplyDimension);
                            editText4.setInputType(0);
                            editText4.setFocusable(false);
                            linearLayout.addView(editText4);
                            EditText editText5 = new EditText(this.owner.requireContext());
                            editText5.setText(numberFormatter.round(saleVat.getVatVal(), "value", 0));
                            editText5.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.32f));
                            editText5.setTextSize(0, this.owner.requireContext().getResources().getDimensionPixelSize(R.dimen.bottom_button_text_size));
                            editText5.setGravity(8388613);
                            editText5.setPaddingRelative(iApplyDimension, iApplyDimension, iApplyDimension, iApplyDimension);
                            editText5.setInputType(0);
                            editText5.setFocusable(false);
                            linearLayout.addView(editText5);
                            this.owner.buttonLayout.addView(linearLayout);
                        }
                        break;
                    }
                }
                break;
            case 6:
                Integer num = (Integer) obj;
                // Only a non-negative number prompts, and only while no card payment is pending;
                // null or negative values do nothing.
                if (num != null && num.intValue() >= 0 && !this.owner.vivaPaymentPending) {
                    alertDialogBuilder = new AlertDialog.Builder(this.owner.getActivity());
                    alertDialogBuilder.setMessage("Υπάρχει παραγγελία σε εξέλιξη!!!. Θέλετε να ακυρωθεί;");
                    alertDialogBuilder.setCancelable(false);
                    // Yes is handled by the fragment's dialog listener with code 0; No only closes
                    // the prompt.
                    alertDialogBuilder.setPositiveButton(this.owner.getString(R.string.str_yes), new CartDialogClickListener(this.owner, 0));
                    alertDialogBuilder.setNegativeButton(this.owner.getString(R.string.str_no), null);
                    alertDialogBuilder.show();
                    break;
                }
                break;
            case 7:
                Boolean bool3 = (Boolean) obj;
                // True shows the layout; false removes it from the layout pass with GONE.
                this.owner.binding.buttonsLayout.setVisibility(bool3.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 8:
                Boolean bool4 = (Boolean) obj;
                this.owner.binding.valuesLayout.setVisibility(bool4.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 9:
                Boolean bool5 = (Boolean) obj;
                MenuItem menuItem = this.owner.cartMenuItem;
                // Before the menu has been created the item is null, and the value is skipped.
                if (menuItem != null) {
                    menuItem.setVisible(bool5);
                    break;
                }
                break;
            case 10:
                Boolean bool6 = (Boolean) obj;
                this.owner.binding.btnVivaRefund.setVisibility(bool6.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 11:
                Boolean bool7 = (Boolean) obj;
                this.owner.confirmButton.setVisibility(bool7.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            default:
                // The default branch handles every code not listed above and sets the credit
                // button's enabled state from the value.
                Boolean bool8 = (Boolean) obj;
                this.owner.binding.btnCredit.setEnabled(bool8);
                break;
        }
    }
}
