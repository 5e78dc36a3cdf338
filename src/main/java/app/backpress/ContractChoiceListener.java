/*
 * Click handler for dialogs on the contract preview screen. Kind 0 ignores the clicked index and
 * reopens the contract chooser with the same list. Any other kind treats the index as a position
 * in the list. It records that contract's id and its signed and approved flags on the activity,
 * shows a loading dialog and starts the download with the device id.
 */
package app.backpress;

import com.erp.orders.R;
import android.content.DialogInterface;

import com.erp.orders.contracts.model.dtos.response.ContractResponseDto;
import com.erp.orders.contracts.ui.ActivityPreviewContract;

import java.util.List;

import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class ContractChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityPreviewContract contract;
    public final List contracts;

    public ContractChoiceListener(ActivityPreviewContract activityPreviewContract, List list, int i) {
        this.kind = i;
        this.contract = activityPreviewContract;
        this.contracts = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        List list = this.contracts;
        ActivityPreviewContract activityPreviewContract = this.contract;
        switch (kind) {
            case 0:
                activityPreviewContract.showContractChooser(list);
                return;
            default:
                // The clicked index must be a valid position in contracts, so the list must be in
                // the same order as the chooser's items.
                ContractResponseDto contractResponseDto = (ContractResponseDto) list.get(i);
                // PreviewResultObserver reads these fields when the PDF bytes arrive, so they must
                // be set before the download starts.
                activityPreviewContract.contractId = contractResponseDto.getContract();
                activityPreviewContract.isSigned = contractResponseDto.isSigned();
                activityPreviewContract.isApproved = contractResponseDto.isApproved();
                ContractsCommonUi.showLoadingDialog(activityPreviewContract.getString(R.string.downloading_contract), activityPreviewContract);
                activityPreviewContract.viewModel.downloadContract2(contractResponseDto.getContract(), activityPreviewContract.sessionHelper.getDeviceId(), false);
                // Close the chooser shortly after the download has started
                activityPreviewContract.mainHandler.postDelayed(dialogInterface::dismiss, 500L);
                return;
        }
    }
}
