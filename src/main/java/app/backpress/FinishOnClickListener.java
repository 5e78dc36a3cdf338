/*
 * Dialog button handler. Kinds 0 and 1 finish the ActivityPreviewContract held as target. Any
 * other kind dismisses the dialog and clears the tag of a TextView target.
 */
package app.backpress;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.erp.orders.contracts.ui.ActivityPreviewContract;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Both Activity and TextView implement KeyEvent.Callback, so one field can hold either; the
     * cast in onClick must match kind or it throws.
     */
    public final KeyEvent.Callback target;

    public FinishOnClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.target;
        Activity activity;
        switch (kind) {
            case 0:
                activity = (Activity) ((ActivityPreviewContract) callback);
                activity.finish();
                return;
            case 1:
                activity = (Activity) ((ActivityPreviewContract) callback);
                activity.finish();
                return;
            default:
                dialogInterface.dismiss();
                ((TextView) callback).setTag(null);
                return;
        }
    }
}
