/*
 * Both kinds open ActivityPreviewContract and then finish the signing activity, so Back does not
 * return to the signature screen. SignResultObserver uses kind 0 after a successful signing, and
 * SignClickListener uses kind 1 when the user confirms cancelling the signature.
 */
package app.backpress;

import android.content.DialogInterface;
import android.content.Intent;

import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.contracts.ui.ActivitySignContract;

public final class NavigateToPreviewListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivitySignContract contract;

    public NavigateToPreviewListener(ActivitySignContract activitySignContract, int i) {
        this.kind = i;
        this.contract = activitySignContract;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        ActivitySignContract activitySignContract = this.contract;
        switch (kind) {
            case 0:
                // The intent carries no contractId extra, unlike the one PreviewClickListener
                // builds for the signing screen.
                activitySignContract.startActivity(new Intent(activitySignContract, (Class<?>) ActivityPreviewContract.class));
                activitySignContract.finish();
                return;
            default:
                activitySignContract.startActivity(new Intent(activitySignContract, (Class<?>) ActivityPreviewContract.class));
                activitySignContract.finish();
                return;
        }
    }
}
