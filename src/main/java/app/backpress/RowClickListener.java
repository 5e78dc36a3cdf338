/*
 * Click handler with two uses, chosen by the constructor. Kind 0 deletes an installment card in
 * ActivityFillContract, and kind 1 adds a barcode with a quantity to a material in
 * ActivityWmsTransload. The two kinds share the fields, so each field's meaning depends on kind,
 * and onClick casts them back to the types each constructor took.
 */
package app.backpress;

import com.erp.orders.R;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.activities.ActivityWmsTransload;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.util.List;


public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Kind 0: the EditText passed to distributeAmount. Kind 1: the barcode input.
     */
    public final EditText amountField;
    /**
     * Kind 0: the installment card. Kind 1: the quantity input.
     */
    public final View view;
    /**
     * Kind 0: the LinearLayout that holds the cards. Kind 1: the Mtrl.
     */
    public final Object data;
    /**
     * Kind 0: the ContractInstallment. Kind 1: the AlertDialog passed on to addMtrlBarcode.
     */
    public final Object item;

    public RowClickListener(ActivityWmsTransload activityWmsTransload, EditText editText, EditText editText2, Mtrl mtrl, AlertDialog alertDialog2) {
        this.kind = 1;
        this.activity = activityWmsTransload;
        this.amountField = editText;
        this.view = editText2;
        this.data = mtrl;
        this.item = alertDialog2;
    }

    public RowClickListener(ActivityFillContract activityFillContract, CardView cardView, LinearLayout linearLayout, EditText editText, ContractInstallment contractInstallment) {
        this.kind = 0;
        this.activity = activityFillContract;
        this.view = cardView;
        this.data = linearLayout;
        this.amountField = editText;
        this.item = contractInstallment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.item;
        Object obj2 = this.data;
        View view2 = this.view;
        EditText editText = this.amountField;
        AppCompatActivity appCompatActivity = this.activity;
        boolean z = true;
        switch (i) {
            case 0:
                ActivityFillContract activityFillContract = (ActivityFillContract) appCompatActivity;
                CardView cardView = (CardView) view2;
                LinearLayout linearLayout = (LinearLayout) obj2;
                ContractInstallment contractInstallment = (ContractInstallment) obj;
                // Removal is refused when this count is 1. For example, 6 children give 2 and the
                // card is removed, while 5 children give 1 and only the snackbar appears.
                int childCount = linearLayout.getChildCount() - 4;
                if (childCount != 1) {
                    z = false;
                }
                if (z) {
                    Snackbar.make(activityFillContract.binding.llContractFields, activityFillContract.getString(R.string.contract_last_installment), 0).show();
                    return;
                }
                // The card leaves the layout before distributeAmount runs, so that call sees the
                // layout without it; the matching installment then leaves the DTO's list.
                linearLayout.removeView(cardView);
                ViewModelFillContract viewModelFillContract = activityFillContract.viewModel;
                ContractWithFieldsDto contractWithFieldsDto = activityFillContract.contractDto;
                ViewModelFillContract.distributeAmount(contractWithFieldsDto, editText, linearLayout);
                activityFillContract.contractDto.getInstallments().remove(contractInstallment);
                return;
            default:
                ActivityWmsTransload activityWmsTransload = (ActivityWmsTransload) appCompatActivity;
                EditText editText2 = (EditText) view2;
                Mtrl mtrl = (Mtrl) obj2;
                AlertDialog alertDialog2 = (AlertDialog) obj;

                String obj3 = editText.getText().toString();
                // An empty barcode stops here with a toast, and nothing is added.
                if (TextUtils.isEmpty(obj3)) {
                    DialogUtils.showToast(1, activityWmsTransload, "Δεν έχετε συμπληρώσει barcode");
                } else {
                    double d = 0.0d;
                    try {
                        // Any parse failure, such as empty or non-numeric text, leaves the
                        // quantity at 0.
                        d = Double.parseDouble(editText2.getText().toString());
                    } catch (Exception unused) {
                    }

                    // Only the stripped barcode is passed on; the raw text is used just for the
                    // emptiness check.
                    WmsGeneralFunctions.addMtrlBarcode(mtrl,
                            WmsGeneralFunctions.stripBarcodeSeparators(obj3),
                            d, activityWmsTransload, alertDialog2);
                }
        }
    }
}
