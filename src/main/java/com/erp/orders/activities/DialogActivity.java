/*
 * Shows one non-cancelable alert built from the message and title extras of the launching intent,
 * with a single OK button. onCreate builds and shows the dialog, and attaches the dismiss listener
 * only after show. onPause dismisses the dialog, so it does not stay up once the activity stops
 * being in front.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.R;


// This activity is used for displaying information dialog

public class DialogActivity extends AppCompatActivity {
    /**
     * Stays null when the intent carries no message, because onCreate returns before building the
     * dialog.
     */
    public AlertDialog dialog;
    public static final int NONE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle bundle = getIntent().getExtras();
        String title = "";
        String message = "";
        if (bundle != null) {
            message = bundle.getString("message", "");
            title = bundle.getString("title", "");
            bundle.remove("message");
            bundle.remove("title");
        }

        // A missing or empty message creates no dialog; an empty title is still accepted.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(DialogActivity.this);
        dialog = builder.create();
        dialog.setCancelable(false);

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok), new DialogButtonClickListener(DialogActivity.this, 2));
        dialog.show();

        dialog.setOnDismissListener(new DialogDismissFinisher(DialogActivity.this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Passing 0 for both animations turns off the transition, so only the dialog appears to
        // open.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);

        // Runs on every pause; when no dialog was built, dialog is null and the exception thrown
        // here is ignored.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            //ignore
        }
    }
}
