/*
 * Dialog click handler for ActivityFillContract whose action depends on kind. Kind 0 opens the
 * preview of the current contractId, kind 1 closes the activity, and any other kind treats the
 * click as a choice in the contract-type list. That choice indexes pendingFields, which
 * FillContractObserver fills, in the same order as the dialog's titles, before the dialog is
 * shown.
 */
package app.backpress;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.contracts.ui.ActivityFillContract;

import app.tasks.TaskRunner;

import java.util.Objects;

public final class ContractTypeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityFillContract contract;

    public ContractTypeDialogListener(ActivityFillContract activityFillContract, int i) {
        this.kind = i;
        this.contract = activityFillContract;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        ActivityFillContract activityFillContract = this.contract;
        switch (i2) {
            case 0:
                // This kind is used by the saved-contract dialog, so contractId must already be
                // set when the button is tapped.
                activityFillContract.openPreview(activityFillContract.contractId);
                return;
            case 1:
                activityFillContract.finish();
                return;
            default:
                ((ConstraintLayout) activityFillContract.binding.clContractButtons).setVisibility(View.VISIBLE);
                // i is the position of the tapped item in the single-choice list.
                ContractType contractType = (ContractType) activityFillContract.pendingFields.get(i);
                androidx.appcompat.app.ActionBar supportActionBar = activityFillContract.getSupportActionBar();
                // Throws if the activity has no action bar.
                Objects.requireNonNull(supportActionBar);
                supportActionBar.setTitle(contractType.getTitle());
                activityFillContract.installmentsCount = contractType.getMaxInstallments();
                activityFillContract.contractDto.setContractType(contractType.getContractTypeId());
                ((LinearLayout) activityFillContract.binding.llContractFields).removeAllViews();
                activityFillContract.populateForm(contractType.getContractFields());
                Handler handler = activityFillContract.uiHandler;
                Objects.requireNonNull(dialogInterface);
                // A TaskRunner built with the dialog and 15 is posted to the UI handler to run
                // after 500 ms.
                handler.postDelayed(new TaskRunner(dialogInterface, 15), 500L);
                return;
        }
    }
}
