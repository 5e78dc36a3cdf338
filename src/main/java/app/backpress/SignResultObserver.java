package app.backpress;

import androidx.lifecycle.Observer;

import com.erp.orders.contracts.ui.ActivitySignContract;
import com.erp.orders.restsync.model.AsyncError;

import com.erp.orders.contracts.ui.ContractsCommonUi;

/**
 * Kind 0 expects an Integer and kind 1 an AsyncError, both with an ActivitySignContract target.
 */
public final class SignResultObserver implements Observer {
    /**
     * 0 treats the value as a signing success and 1 as an error; any other value makes onChanged
     * do nothing.
     */
    public final int kind;
    public final Object target;

    public SignResultObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ActivitySignContract activitySignContract = (ActivitySignContract) target;
                // The number is not used after the cast, but the cast still throws if the value is
                // not an Integer.
                Integer num = (Integer) obj;
                ContractsCommonUi.hideLoadingDialog();
                // Dismissing the success dialog through this listener opens the preview screen and
                // finishes the signing activity.
                ContractsCommonUi.showSuccessDialog("Το συμβόλαιο υπογράφηκε με επιτυχία", activitySignContract, new NavigateToPreviewListener(activitySignContract, 0));
                return;
            case 1:
                ActivitySignContract signContract = (ActivitySignContract) target;
                AsyncError asyncError = (AsyncError) obj;
                // Hiding first closes any loading dialog left open, such as the one
                // SignClickListener shows before uploading, so the error dialog is not shown
                // behind it.
                ContractsCommonUi.hideLoadingDialog();
                ContractsCommonUi.showErrorDialog(asyncError, signContract);
                return;
        }
    }
}
