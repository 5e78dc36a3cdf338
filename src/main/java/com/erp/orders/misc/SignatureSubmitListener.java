/*
 * Handles the submit button of a signature dialog. It checks the signer name and the drawn
 * signature, writes the signature as a PNG on a white background under the app's external pictures
 * folder, and caches a new signer name for the customer and branch. It then sets the author and
 * label on the controller and closes the dialog. A failed check or save shows a toast and returns,
 * with the dialog still open and nothing stored.
 */
package com.erp.orders.misc;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.erp.orders.controller.SoactionController;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import androidx.appcompat.app.AlertDialog;
import database.OrdersDatabase;
import io.sentry.instrumentation.file.SentryFileOutputStream;

public final class SignatureSubmitListener implements View.OnClickListener {
    public final AutoCompleteTextView nameInput;
    public final Context context;
    public final SignaturePad signaturePad;
    public final int documentId;
    public final String documentType;
    public final String[] existingAuthors;
    public final int trdr;
    public final int trdbranch;
    public final SoactionController controller;
    public final String label;
    public final AlertDialog dialog;

    public SignatureSubmitListener(final AutoCompleteTextView nameInput, final Context context, final SignaturePad signaturePad, final int documentId, final String documentType, final String[] existingAuthors, final int trdr, final int trdbranch, final SoactionController controller, final String label, final AlertDialog dialog) {
        this.nameInput = nameInput;
        this.context = context;
        this.signaturePad = signaturePad;
        this.documentId = documentId;
        this.documentType = documentType;
        this.existingAuthors = existingAuthors;
        this.trdr = trdr;
        this.trdbranch = trdbranch;
        this.controller = controller;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Length is measured on the trimmed text, the name that is stored.
        if (nameInput.getText().length() == 0) {
            DialogUtils.showToast(Toast.LENGTH_SHORT, context, "Δεν έχετε συμπληρώσει επωνυμία.");
            return;
        } else if (nameInput.getText().toString().trim().length() < 8) {
            DialogUtils.showToast(Toast.LENGTH_LONG, context, "Η επωνυμία είναι πολύ μικρή. Συμπληρώστε όνομα και επίθετο.");
            return;
        }
        if (signaturePad.isEmpty()) {
            DialogUtils.showToast(Toast.LENGTH_LONG, context, "Δεν έχετε συμπληρώσει υπογραφή.");
            return;
        }
        final String svg = signaturePad.getSignatureSvg();

        // An SVG string shorter than 1500 characters is treated as too small a signature.
        if (svg.length() < 1500) {
            DialogUtils.showToast(Toast.LENGTH_LONG, context, "Το μέγεθος της υπογραφής είναι πολύ μικρό.");
            return;
        }
        Bitmap transparentBitmap = signaturePad.getTransparentSignatureBitmap();

        try {
            // The folder is created on demand; if mkdirs fails, the write below throws and ends in
            // the catch.
            String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + ApiConfig.signaturesPath;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name depends only on the document id and type, so a new signature for the same
            // document overwrites the earlier file.
            File file = new File(dir, WmsGeneralFunctions.buildSalesmanImageName(documentId, documentType));

            // The pad's bitmap is transparent, so it is drawn over an opaque white bitmap of the
            // same size before saving.
            Bitmap finalBitmap = Bitmap.createBitmap(transparentBitmap.getWidth(), transparentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            // Ζωγράφισε πρώτα λευκό background
            canvas.drawColor(Color.WHITE);

            // Ζωγράφισε τώρα την υπογραφή
            canvas.drawBitmap(transparentBitmap, 0, 0, null);

            final OutputStream stream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
            // PNG is lossless, so the quality value has no effect; the stream is wrapped by
            // Sentry's file instrumentation.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 95, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(Toast.LENGTH_LONG, context, "Αποτυχία αποθήκευσης της υπογραφής.");
            return;
        }
        final String trim = nameInput.getText().toString().trim();
        // A name matching an offered author exactly, case included, skips the insert; a new one is
        // stored for this trdr and trdbranch, replacing any row its constraints conflict with.
        if (!Arrays.asList(existingAuthors).contains(trim)) {
            final OrdersDatabase instance = OrdersDatabase.getInstance().awaitInstance();
            ContentValues values = new ContentValues();
            values.put("trdr", trdr);
            values.put("trdbranch", trdbranch);
            values.put("author", trim);
            instance.db.insertWithOnConflict("signatureAuthorsCache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            OrdersDatabase.getInstance().close();
        }

        // Author and label are set only after the file is saved, and the dialog closes last, so
        // every earlier return leaves it open.
        SoactionController.setSignatureAuthor(controller, trim);
        SoactionController.setSignatureLabel(controller, label);
        dialog.dismiss();
    }
}
