/*
 * Click handler for the signing screen's buttons. Kind 0 asks for confirmation before leaving, and
 * confirming goes back to the preview through NavigateToPreviewListener kind 1. Kind 1 writes the
 * drawn signature to signature.png in the app's external files directory and shows a loading
 * dialog. It then calls uploadSignature with the contract id, the file and the device id. Any
 * other kind clears the pad.
 */
package app.backpress;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.erp.orders.contracts.ui.ActivitySignContract;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.erp.orders.contracts.ui.ContractsCommonUi;

import io.sentry.instrumentation.file.SentryFileOutputStream;

public final class SignClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivitySignContract contract;

    public SignClickListener(ActivitySignContract activitySignContract, int i) {
        this.kind = i;
        this.contract = activitySignContract;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivitySignContract activitySignContract = this.contract;
        switch (i) {
            case 0:
                // No second listener is given, so only the confirming choice acts.
                ContractsCommonUi.showExitConfirmationDialog(activitySignContract, "Είστε σίγουροι ότι θέλετε να ακυρώσετε την υπογραφή;", new NavigateToPreviewListener(activitySignContract, 1), null);
                return;
            case 1:
                // The pen settings are applied before the bitmap is taken.
                activitySignContract.signaturePad.setPenColor(Color.BLACK);
                activitySignContract.signaturePad.setMinWidth(5.0f);
                activitySignContract.signaturePad.setMaxWidth(10.0f);
                Bitmap signatureBitmap = activitySignContract.signaturePad.getSignatureBitmap();
                // If the pad returns no bitmap, the click does nothing and gives no feedback.
                if (signatureBitmap != null) {
                    try {
                        // The same file name is used every time, so each submission overwrites the
                        // previous signature file.
                        File file = new File(activitySignContract.getExternalFilesDir(null), "signature.png");
                        // The plain stream is wrapped in Sentry's file output instrumentation;
                        // writes go through the wrapper.
                        FileOutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                        try {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                        } finally {
                            // The stream is closed even if compress or flush throws, and that
                            // exception still reaches the IOException handler.
                            stream.close();
                        }
                        // The upload starts only after the file has been fully written and closed.
                        ContractsCommonUi.showLoadingDialog("Το συμβόλαιο υποβάλλεται προς υπογραφή", activitySignContract);
                        activitySignContract.viewModel.uploadSignature(activitySignContract.contractId, file, activitySignContract.sessionHelper.getDeviceId(), false);
                        return;
                    } catch (IOException e) {
                        // On a write failure the stack trace is printed, no dialog is shown and no
                        // upload is started.
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                SignaturePad signaturePad = activitySignContract.signaturePad;
                signaturePad.clear();
                return;
        }
    }
}
