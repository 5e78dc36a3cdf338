/*
 * Runs when the contract chooser dialog is cancelled and asks whether to leave the preview. One
 * button finishes the activity through FinishOnClickListener kind 1. The other reopens the chooser
 * with the same list through ContractChoiceListener kind 0.
 */
package app.backpress;

import com.erp.orders.R;
import android.content.DialogInterface;

import com.erp.orders.contracts.ui.ActivityPreviewContract;

import java.util.List;

import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class PreviewCancelListener implements DialogInterface.OnCancelListener {
    public final ActivityPreviewContract contract;
    public final List contracts;

    public PreviewCancelListener(ActivityPreviewContract activityPreviewContract, List list) {
        this.contract = activityPreviewContract;
        this.contracts = list;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        ActivityPreviewContract activityPreviewContract = this.contract;
        ContractsCommonUi.showExitConfirmationDialog(activityPreviewContract, activityPreviewContract.getString(R.string.preview_exit_no_contract), new FinishOnClickListener(activityPreviewContract, 1), new ContractChoiceListener(activityPreviewContract, this.contracts, 0));
    }
}
