package app.backpress;

import androidx.lifecycle.Observer;

import com.erp.orders.contracts.ui.ActivitySignContract;
import com.erp.orders.misc.ErrorDialogs;
import com.erp.orders.restsync.model.AsyncError;

import app.db.DialogUtils;
import watchers.FieldTextWatcher;

/**
 * Kind 0 expects an Integer and kind 1 an AsyncError, both with an ActivitySignContract target.
 * Any other kind passes the value on to a FieldTextWatcher target.
 */
public final class SignResultObserver implements Observer {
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
                // The Integer is never read. The dialog's button returns to a new preview screen.
                Integer num = (Integer) obj;
                DialogUtils.dismissProgress();
                DialogUtils.showMessageDialog("Το συμβόλαιο υπογράφηκε με επιτυχία", activitySignContract, new NavigateToPreviewListener(activitySignContract, 0));
                return;
            case 1:
                ActivitySignContract signContract = (ActivitySignContract) target;
                AsyncError asyncError = (AsyncError) obj;
                DialogUtils.dismissProgress();
                ErrorDialogs.showErrorDialog(asyncError, signContract);
                return;
            default:
                ((FieldTextWatcher) target).onValue(obj);
                return;
        }
    }
}
