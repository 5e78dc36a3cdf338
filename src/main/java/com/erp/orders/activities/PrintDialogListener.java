package com.erp.orders.activities;

import android.content.DialogInterface;

import java.util.List;

/**
 * "Συνέχεια" of the dialog that lists the documents that may not be printed: prints the printable
 * ones that were passed in (kind 0).
 */
public final class PrintDialogListener implements DialogInterface.OnClickListener {
    public final ActivityFindocsList activity;
    public final int kind;
    public final List<List<String>> rows;

    public PrintDialogListener(ActivityFindocsList activity, int kind, List<List<String>> rows) {
        this.activity = activity;
        this.kind = kind;
        this.rows = rows;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.printFindocs(rows);
    }
}
