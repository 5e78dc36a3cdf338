/*
 * Shows a full-screen dialog that cannot be cancelled, in which the user types the signer's name
 * and draws a signature for the listed documents. The name field offers autocomplete from author
 * names cached for the current customer and branch, both taken from SoactionController. Save
 * checks that the name is present and at least 8 characters after trimming, that the pad is not
 * empty and that its SVG is at least 1500 characters long. It then writes the signature onto a
 * white background in the app's external pictures folder, under a name built from the salesman,
 * fiscal year and fincode, caches any new author name, calls onSaveSignature and closes the
 * dialog. The dialog closes only through a successful save.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.SoactionFindoc;
import com.erp.orders.interfaces.SignaturePadInterface;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class MySignaturePad {


    /**
     * Public entry point; it hands every argument straight to openSignaturePad.
     */
    public static void showSignaturePad(Context context, SignaturePadInterface signaturePadInterface,
                                        int fiscal_year, String fincode, List<SoactionFindoc> listFindocs) {

        openSignaturePad(context, signaturePadInterface, fiscal_year, fincode, listFindocs);

    }

    private static void openSignaturePad(Context context, SignaturePadInterface signaturePadInterface,
                                         int fiscal_year, String fincode, List<SoactionFindoc> listFindocs) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View v = View.inflate(context, R.layout.my_signature_pad, null);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Back presses and outside taps do not close the dialog, and the only other button clears
        // the pad, so only a successful save dismisses it.
        dialog.setCancelable(false);
        dialog.setView(v);
        // show() must come before the findViewById calls below, because the dialog's content is
        // not installed until then.
        dialog.show();

        SignaturePad mSignaturePad = dialog.findViewById(R.id.signature_pad);

        SoactionController soactionController = new SoactionController(context);
        // The customer and branch ids key the cached author names, both when they are loaded here
        // and when a new name is saved below.
        int trdr = soactionController.getCustomer().getTrdr().getTrdr();
        int branch = soactionController.getCustomer().getTrdbranch().getTrdbranch();

        AutoCompleteTextView etSignatureAuthor = dialog.findViewById(R.id.etPersonName);
        // The database is opened for this single read and closed straight after.
        final String[] cacheArray = MyDB.getInstance().open().getBranchCachedSignatureAuthors(trdr, branch);
        MyDB.getInstance().close();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, cacheArray);
        etSignatureAuthor.setAdapter(adapter);


        Button btSave = dialog.findViewById(R.id.btSave);
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only name passes this check but fails the trimmed length check
                // below.
                if (etSignatureAuthor.getText().length() == 0) {
                    MyDialog.showToast(context,
                            "Δεν έχετε συμπληρώσει επωνυμία.", Toast.LENGTH_SHORT);
                    return;
                }
                // The length check counts trimmed text, matching the stored author. For
                // example, "  abcdef  " is checked and saved as "abcdef".
                if (etSignatureAuthor.getText().toString().trim().length() < 8) {
                    MyDialog.showToast(context,
                            "Η επωνυμία είναι πολύ μικρή. " +
                                    "Συμπληρώστε όνομα και επίθετο.", Toast.LENGTH_LONG);
                    return;
                }
                if (mSignaturePad.isEmpty()) {
                    MyDialog.showToast(context,
                            "Δεν έχετε συμπληρώσει υπογραφή.", Toast.LENGTH_LONG);
                    return;
                }

                String svg = mSignaturePad.getSignatureSvg();

                // A very short stroke yields short SVG text and is rejected as too small.
                if (svg.length() < 1500) {
                    MyDialog.showToast(context,
                            "Το μέγεθος της υπογραφής είναι πολύ μικρό.", Toast.LENGTH_LONG);
                    return;
                }

                // The transparent bitmap is later painted onto white by saveBitmapToJPG.
                Bitmap bitmap = mSignaturePad.getTransparentSignatureBitmap();

                // If writing the file fails, the dialog stays open and onSaveSignature is not called.
                if (!saveSignature(context, bitmap, fiscal_year, fincode)) {
                    MyDialog.showToast(context,
                            "Η αποθήκευση της υπογραφής απέτυχε.", Toast.LENGTH_LONG);
                    return;
                }
                String author = etSignatureAuthor.getText().toString().trim();
                // The match is exact against the names loaded when the dialog opened, so a name
                // that differs only in letter case is stored as new.
                if (!Arrays.asList(cacheArray).contains(author)){
                    MyDB.getInstance().open().saveSignatureAuthor(trdr, branch, author);
                    MyDB.getInstance().close();
                }
                // The callback runs only after the file and the cache are written, and the dialog
                // closes last.
                if (signaturePadInterface != null) {
                    signaturePadInterface.onSaveSignature(author);
                }
                dialog.dismiss();
            }
        });

        Button btClear = dialog.findViewById(R.id.btClear);
        btClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        StringBuilder idBuilder = new StringBuilder();
        for (SoactionFindoc findoc : listFindocs) {
            // Each document adds "lektiko-fincode, ", so documents A-1 and B-2 produce "A-1, B-2,
            // ".
            idBuilder.append(findoc.getLektiko()).append("-").append(findoc.getFincode()).append(", ");
        }
        // With an empty document list, a fixed phrase is shown instead.
        if (idBuilder.length() == 0) {
            idBuilder.append("που παραδόθηκαν στον πελάτη");
        }

        TextView tvFindocList = dialog.findViewById(R.id.tvSavedFindocList);
        tvFindocList.setText(idBuilder.toString());
    }

    /**
     * Returns false instead of throwing; any exception from creating the folder, opening the file
     * or writing it is caught here.
     */
    private static boolean saveSignature(Context context, Bitmap bitmap, int fiscal_year, String fincode) {
        try {
            File file = new File(getParentFolder(context), getSignatureFileName(fiscal_year, fincode));
            saveBitmapToJPG(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static File getParentFolder(Context context) {
        File appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + Constants.CRM_SIGNATURES_FOLDER);

        // The result of mkdirs is not checked; if the folder is missing, opening the file stream
        // throws, and saveSignature catches that.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        return appDir;
    }

    private static void saveBitmapToJPG(Bitmap bitmap, File newFile) throws IOException {
        // A fresh opaque copy the same size, filled with white first, so transparent pixels become
        // white in the saved image.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(newFile);
        // Bitmap.compress ignores the quality argument for PNG, which is lossless.
        newBitmap.compress(Bitmap.CompressFormat.PNG, 95, stream);
        stream.close();
    }

    /**
     * Public so other code can rebuild the same file name; salesman 7, fiscal_year 5 and fincode
     * "A12" give "7_5_A12.jpg".
     */
    public static String getSignatureFileName(int fiscal_year, String fincode) {
        SharedPref sharedPref = new SharedPref();
        return sharedPref.getSalesman() + "_" + fiscal_year + "_" + fincode + ".jpg";
    }
}
