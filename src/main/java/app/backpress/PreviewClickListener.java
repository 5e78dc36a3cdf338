/*
 * View click handler for the preview screen. Kind 0 opens the signing screen for the current
 * contract and finishes the preview. Kind 1 asks for confirmation before leaving; its only
 * listener finishes the activity, and the second listener is passed as null. Any other kind shows
 * a snackbar saying the contract is already signed. PreviewResultObserver chooses kind 0 or 2 for
 * the sign button from isSigned.
 */
package app.backpress;

import com.erp.orders.R;
import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.contracts.ui.ActivitySignContract;

import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class PreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityPreviewContract contract;

    public PreviewClickListener(ActivityPreviewContract activityPreviewContract, int i) {
        this.kind = i;
        this.contract = activityPreviewContract;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivityPreviewContract activityPreviewContract = this.contract;
        switch (i) {
            case 0:
                Bundle bundle = new Bundle(1);
                // contractId is the value ContractChoiceListener stored when the user picked a
                // contract; the Bundle's initial capacity matches its single entry.
                bundle.putInt("contractId", activityPreviewContract.contractId);
                Intent intent = new Intent(activityPreviewContract, (Class<?>) ActivitySignContract.class);
                intent.putExtras(bundle);
                activityPreviewContract.startActivity(intent);
                // Finishing here means the preview is later recreated from scratch by
                // NavigateToPreviewListener rather than resumed.
                activityPreviewContract.finish();
                return;
            case 1:
                ContractsCommonUi.showExitConfirmationDialog(activityPreviewContract, activityPreviewContract.getString(R.string.preview_exit_confirm), new FinishOnClickListener(activityPreviewContract, 0), null);
                return;
            default:
                Snackbar.make(activityPreviewContract.findViewById(android.R.id.content), activityPreviewContract.getString(R.string.contract_already_signed), 0).show();
                return;
        }
    }
}
