/*
 * Observer for the preview screen whose kind says what value it receives. Kind 0 gets an
 * AsyncError, kind 1 a contract list, kind 2 the PDF bytes, and any other kind a success message.
 * Each branch hides the loading dialog first. For kind 2 it sets up the sign button and send menu
 * item from isSigned and isApproved, which ContractChoiceListener set before starting the
 * download. It then renders the bytes and reveals the edit buttons.
 */
package app.backpress;

import com.erp.orders.R;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.restsync.model.AsyncError;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.List;

import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class PreviewResultObserver implements Observer {
    public final int kind;
    public final ActivityPreviewContract contract;

    public PreviewResultObserver(ActivityPreviewContract activityPreviewContract, int i) {
        this.kind = i;
        this.contract = activityPreviewContract;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        ActivityPreviewContract activityPreviewContract = this.contract;
        switch (i) {
            case 0:
                AsyncError asyncError = (AsyncError) obj;
                ContractsCommonUi.hideLoadingDialog();
                ContractsCommonUi.showErrorDialog(asyncError, activityPreviewContract);
                return;
            case 1:
                List list = (List) obj;
                ContractsCommonUi.hideLoadingDialog();
                // Hiding the loading dialog first means the chooser is not left behind a spinner.
                activityPreviewContract.showContractChooser(list);
                return;
            case 2:
                byte[] bytes = (byte[]) obj;
                ContractsCommonUi.hideLoadingDialog();
                Button button = activityPreviewContract.binding.btSignContract;
                // A signed contract gets a distinct background and a kind 2 listener that only
                // shows a snackbar; an unsigned one gets kind 0, which opens the signing screen.
                if (activityPreviewContract.isSigned) {
                    button.setBackgroundColor(ContextCompat.getColor(activityPreviewContract, R.color.contract_signed_bg));
                    button.setOnClickListener(new PreviewClickListener(activityPreviewContract, 2));
                } else {
                    button.setOnClickListener(new PreviewClickListener(activityPreviewContract, 0));
                }
                // The item is looked up in the toolbar's own view tree, because it sits in the
                // toolbar's action menu and not in the main layout.
                View menuItem = (ActionMenuItemView) activityPreviewContract.toolbarBinding.getRoot().findViewById(R.id.btSendContract);
                // The item is hidden only for a signed contract that is not yet approved.
                if (activityPreviewContract.isSigned && !activityPreviewContract.isApproved) {
                    menuItem.setVisibility(View.GONE);
                } else {
                    menuItem.setVisibility(View.VISIBLE);
                }
                // Configure the viewer and load the contract PDF from memory
                PDFView pdfView = activityPreviewContract.binding.pdfView;
                // The document scrolls vertically, opens at page 0 and accepts swipe and
                // double-tap gestures.
                pdfView.fromBytes(bytes).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).load();
                // The edit button container stays hidden until a contract has been loaded into the
                // viewer.
                activityPreviewContract.binding.clEditContractButtons.setVisibility(View.VISIBLE);
                return;
            default:
                String str = (String) obj;
                ContractsCommonUi.hideLoadingDialog();
                // A null listener is passed, so the success dialog carries no follow-up action
                // from here.
                ContractsCommonUi.showSuccessDialog(str, activityPreviewContract, null);
                return;
        }
    }
}
