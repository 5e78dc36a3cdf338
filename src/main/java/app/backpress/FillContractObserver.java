/*
 * Observer for ActivityFillContract's LiveData results; kind fixes the type of the value and how
 * the screen reacts. Kind 0 receives the contract types and asks the user to pick one, 1 shows an
 * error, 2 and the default handle a saved or updated contract id, 3 fills fields from a tax-id
 * lookup, and 4 loads an existing contract for editing. Every branch hides the loading dialog. The
 * dialogs opened here pass control on to ContractTypeDialogListener or DialogClickListener.
 */
package app.backpress;

import com.erp.orders.R;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.restsync.model.AsyncError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class FillContractObserver implements Observer {
    public final int kind;
    public final ActivityFillContract contract;

    public FillContractObserver(ActivityFillContract activityFillContract, int i) {
        this.kind = i;
        this.contract = activityFillContract;
    }

    @Override
    public final void onChanged(Object obj) {
        int i;
        int i2 = this.kind;
        ActivityFillContract activityFillContract = this.contract;
        switch (i2) {
            case 0:
                List list = (List) obj;
                // Stored so ContractTypeDialogListener can map the chosen position back to a
                // ContractType; the titles below keep the list's order.
                activityFillContract.pendingFields = list;
                String[] strArr = new String[list.size()];
                Iterator it = list.iterator();
                int i3 = 0;
                while (it.hasNext()) {
                    strArr[i3] = ((ContractType) it.next()).getTitle();
                    i3++;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityFillContract);
                // Not cancelable, so the dialog can't be dismissed by back or an outside tap.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(activityFillContract.getString(R.string.choose_contract_type));

                // Listener: που ενεργοποιείται όταν επιλέγει τύπο
                ContractTypeDialogListener listener = new ContractTypeDialogListener(activityFillContract, 2);
                // -1 leaves no item preselected.
                alertDialogBuilder.setSingleChoiceItems(strArr, -1, listener);
                alertDialogBuilder.show();

                ContractsCommonUi.hideLoadingDialog();
                return;
            case 1:
                AsyncError asyncException = (AsyncError) obj;
                ContractsCommonUi.hideLoadingDialog();
                ContractsCommonUi.showErrorDialog(asyncException, activityFillContract);
                return;
            case 2:
                Integer num = (Integer) obj;
                // ContractTypeDialogListener kind 0 reads contractId when the dialog's button is
                // tapped, so it is stored before the dialog appears.
                activityFillContract.contractId = num;
                ContractsCommonUi.hideLoadingDialog();
                activityFillContract.binding.llContractFields.removeAllViews();
                ContractsCommonUi.showSuccessDialog(activityFillContract.getString(R.string.contract_saved), activityFillContract,
                        new ContractTypeDialogListener(activityFillContract, 0));
                return;
            case 3:
                GsisCustomer gsisCustomer = (GsisCustomer) obj;
                ContractsCommonUi.hideLoadingDialog();
                ContractsCommonUi.showSuccessDialog(activityFillContract.getString(R.string.customer_data_loaded), activityFillContract, null);
                // Only fields whose tag is in taxisFieldCodes and that exist in the current form
                // are filled; setError(null) clears any earlier validation message.
                for (String str : (List<String>) ActivityFillContract.taxisFieldCodes) {
                    EditText editText = (EditText) activityFillContract.binding.llContractFields.findViewWithTag(str);
                    if (editText != null) {
                        editText.setText((CharSequence) gsisCustomer.getFieldByTag(str));
                        editText.setError(null);
                    }
                }
                return;
            case 4:
                ContractWithFieldsDto contractWithFieldsDto = (ContractWithFieldsDto) obj;
                activityFillContract.installmentsCount = contractWithFieldsDto.getMaxInstallments();
                activityFillContract.contractDto = contractWithFieldsDto;
                // A null installment list is replaced by an empty one, so later code, such as
                // RowClickListener removing an installment, can use it without a null check.
                if (contractWithFieldsDto.getInstallments() == null) {
                    activityFillContract.contractDto.setInstallments(new ArrayList<>());
                }
                ContractsCommonUi.hideLoadingDialog();
                // The contract is tied to the trdr and trdbranch ids of the customer currently
                // held by soactionController.
                Customer customer = activityFillContract.soactionController.getCustomer();
                activityFillContract.contractDto.setTrdr(customer.getTrdr().getTrdr());
                activityFillContract.contractDto.setTrdbranch(customer.getTrdbranch().getTrdbranch());
                // The contract type comes from the first field; an empty field list throws
                // NoSuchElementException here.
                i = ((ContractField) activityFillContract.contractDto.getContractFieldsData().iterator().next()).getContractType();
                activityFillContract.contractDto.setContractType(i);
                activityFillContract.populateForm(activityFillContract.contractDto.getContractFieldsData());
                activityFillContract.binding.clContractButtons.setVisibility(View.VISIBLE);
                return;
            default:
                // The id goes to DialogClickListener kind 0, which opens its preview when the
                // dialog's button is tapped.
                Integer num2 = (Integer) obj;
                ContractsCommonUi.hideLoadingDialog();
                activityFillContract.binding.llContractFields.removeAllViews();
                ContractsCommonUi.showSuccessDialog(activityFillContract.getString(R.string.contract_updated), activityFillContract,
                        new DialogClickListener(activityFillContract, num2, 0));
                return;
        }
    }
}
