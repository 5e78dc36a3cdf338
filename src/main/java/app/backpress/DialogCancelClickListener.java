/*
 * Handles a dialog button by closing the dialog and ignores which button was pressed. Kinds 0 and
 * 2 call cancel(), which unlike dismiss() also fires any OnCancelListener set on the dialog. Every
 * other kind only dismisses.
 */
package app.backpress;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelClickListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
