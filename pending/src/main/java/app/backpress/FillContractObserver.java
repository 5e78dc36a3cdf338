package app.backpress;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.B_2;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.DialogHelper;

/**
 * LiveData observer for ActivityFillContract. kind fixes the payload type: a contract type list,
 * AsyncError, Integer, GsisCustomer, ContractWithFieldsDto, or an Integer for the default branch.
 */
public final class FillContractObserver implements B_2 {
    public final int kind;
    public final ActivityFillContract contract;

    public FillContractObserver(ActivityFillContract activityFillContract, int i) {
        this.kind = i;
        this.contract = activityFillContract;
    }

    @Override // androidx.lifecycle.B_2
    public final void a(Object obj) {
        int i;
        int i2 = this.kind;
        ActivityFillContract activityFillContract = this.contract;
        switch (i2) {
            case 0:
                List list = (List) obj;
                // Kept on the activity so that ContractTypeDialogListener can index it with the
                // clicked position. strArr holds the titles in the same order.
                activityFillContract.pendingFields = list;
                activityFillContract.viewModel.getClass();
                String[] strArr = new String[list.size()];
                Iterator it = list.iterator();
                int i3 = 0;
                while (it.hasNext()) {
                    strArr[i3] = ((ContractType) it.next()).getTitle();
                    i3++;
                }
                dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(activityFillContract);
                appcompat.AlertParams alertParams = (appcompat.AlertParams) alertDialogBuilder.params;
                // The dialog cannot be dismissed without choosing a type. checkedItem -1 starts it
                // with no item selected.
                alertParams.cancelable = false;
                alertParams.title = activityFillContract.getString(2131820682);

                // Listener: που ενεργοποιείται όταν επιλέγει τύπο
                ContractTypeDialogListener listener = new ContractTypeDialogListener(activityFillContract, 2);
                alertParams.items = strArr;
                alertParams.onClickListener = listener;
                alertParams.checkedItem = -1;
                alertParams.isSingleChoice = true;
                alertDialogBuilder.show();

                DialogHelper.hideProgress();
                return;
            case 1:
                AsyncError asyncException = (AsyncError) obj;
                List list2 = ActivityFillContract.taxisFieldCodes;
                activityFillContract.getClass();
                DialogHelper.hideProgress();
                DialogUtils.showError(asyncException, activityFillContract);
                return;
            case 2:
                Integer num = (Integer) obj;
                List list3 = ActivityFillContract.taxisFieldCodes;
                // Stored before the dialog because ContractTypeDialogListener kind 0 opens the
                // preview using activityFillContract.contractId.
                activityFillContract.contractId = num;
                DialogHelper.hideProgress();
                ((LinearLayout) activityFillContract.binding.fieldsLayout).removeAllViews();
                DialogHelper.showInfo(activityFillContract.getString(2131820723), activityFillContract,
                        new ContractTypeDialogListener(activityFillContract, 0));
                return;
            case 3:
                GsisCustomer gsisCustomer = (GsisCustomer) obj;
                List list4 = ActivityFillContract.taxisFieldCodes;
                activityFillContract.getClass();
                DialogHelper.hideProgress();
                DialogHelper.showInfo(activityFillContract.getString(2131820691), activityFillContract, null);
                // Only fields tagged with a taxisFieldCodes entry are filled. Codes with no
                // matching view in the layout are skipped.
                for (String str : (List<String>) ActivityFillContract.taxisFieldCodes) {
                    EditText editText = (EditText) ((LinearLayout) activityFillContract.binding.fieldsLayout).findViewWithTag(str);
                    if (editText != null) {
                        editText.setText((CharSequence) gsisCustomer.getFieldByTag(str));
                        // Clears any earlier validation error now that the field holds the
                        // looked-up value.
                        editText.setError(null);
                    }
                }
                return;
            case 4:
                ContractWithFieldsDto contractWithFieldsDto = (ContractWithFieldsDto) obj;
                activityFillContract.mode = contractWithFieldsDto.getMaxInstallments();
                activityFillContract.contractDto = contractWithFieldsDto;
                // A null installment list is replaced with an empty one, so later code can add and
                // remove rows without a null check.
                if (contractWithFieldsDto.getInstallments() == null) {
                    activityFillContract.contractDto.setInstallments(new ArrayList<>());
                }
                DialogHelper.hideProgress();
                Customer customer = activityFillContract.soactionController.getCustomer();
                // The contract is bound to the customer currently held by soactionController,
                // overriding what the DTO carried.
                activityFillContract.contractDto.setTrdr(customer.getTrdr().getTrdr());
                activityFillContract.contractDto.setTrdbranch(customer.getTrdbranch().getTrdbranch());
                // The contract type comes from the first field, so contractFieldsData must not be
                // empty. Otherwise next() throws NoSuchElementException.
                i = ((ContractField) activityFillContract.contractDto.getContractFieldsData().iterator().next()).getContractType();
                activityFillContract.contractDto.setContractType(i);
                activityFillContract.populateForm(activityFillContract.contractDto.getContractFieldsData());
                ((ConstraintLayout) activityFillContract.binding.contentLayout).setVisibility(View.VISIBLE);
                return;
            default:
                Integer num2 = (Integer) obj;
                List list5 = ActivityFillContract.taxisFieldCodes;
                DialogHelper.hideProgress();
                ((LinearLayout) activityFillContract.binding.fieldsLayout).removeAllViews();
                // The Integer payload is handed to DialogClickListener kind 0, which opens the
                // preview for that id.
                DialogHelper.showInfo(activityFillContract.getString(2131820724), activityFillContract,
                        new DialogClickListener(activityFillContract, num2, 0));
                return;
        }
    }
}
