/*
 * Click handler that opens one of four dialogs for an OrderLineDialog, chosen by mode. Mode 0
 * shows a calendar for picking a date, starting from the date in the owner's date field; mode 1
 * shows a calculator whose keys accumulate into owner.accumulatedAmount and write the total into
 * the quantity field; mode 2 lists every row of the mtrunit table for choosing a unit; any other
 * mode lists the price rules named in the current line's prcruleData. Each branch reads its inputs
 * from the owner, and modes 2 and above open and close OrdersDatabase around their queries.
 */
package com.erp.orders.misc;

import com.erp.orders.R;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.DialogClickListener3;
import com.erp.orders.fragments.CalendarDateListener;

import database.OrdersDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DialogOpenListener implements View.OnClickListener {
    /**
     * 0 date picker, 1 calculator, 2 unit list; every other value falls to the price-rule branch.
     */
    public final int mode;
    public final OrderLineDialog owner;

    public DialogOpenListener(OrderLineDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    OrderLineDialog owner = this.owner;
                    Activity activity = owner.activity;
                    // Without editAllowed the click does nothing.
                    if (owner.editAllowed) {
                        View content = View.inflate(activity, R.layout.receipt_date_dialog, null);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setView(content);
                        dialogBuilder.setCancelable(true);
                        // The dialog is shown before its window attributes are copied, given width
                        // and height values and written back.
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                        layoutParams.width = -1;
                        layoutParams.height = -2;
                        dialog.getWindow().setAttributes(layoutParams);
                        ((TextView) dialog.findViewById(R.id.dateTitle))
                                .setText(OrdersApplication.appContext.getResources().getString(R.string.deldateSt));
                        CalendarView calendarView = (CalendarView) dialog.findViewById(R.id.dpDate);
                        // earliest selectable date is today at midnight
                        Calendar today = Calendar.getInstance();
                        today.set(11, 0);
                        today.set(12, 0);
                        today.set(13, 0);
                        today.set(14, 0);
                        long minDate = today.getTimeInMillis();
                        // Throws NullPointerException if the layout has no dpDate calendar.
                        Objects.requireNonNull(calendarView);
                        calendarView.setMinDate(minDate);
                        // Date selections are handed to CalendarDateListener along with the owner
                        // and mode 1.
                        calendarView.setOnDateChangeListener(new CalendarDateListener(owner, 1));
                        // The date field text is expected as day/month/year; e.g. parts "05", "04"
                        // and a four-digit year give day 5 and month index 3 below. Fewer than
                        // three parts, including empty text, fall back to today's date in the same
                        // pattern.
                        String[] dateParts = owner.binding.dateText.getText().toString().split("/");
                        if (dateParts.length < 3) {
                            // Locale.ROOT keeps the formatted digits ASCII, so Integer.parseInt
                            // can read them.
                            dateParts = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()).split("/");
                        }
                        Calendar selected = Calendar.getInstance();
                        // Calendar months are zero-based, hence the - 1. Parts that are not whole
                        // numbers make parseInt throw NumberFormatException.
                        selected.set(Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]) - 1,
                                Integer.parseInt(dateParts[0]), 0, 0, 0);
                        calendarView.setDate(selected.getTimeInMillis());
                    }
                    return;
                }
            case 1:
                {
                    OrderLineDialog owner = this.owner;
                    // Each opening resets the calculator: total 0, pending operator "+",
                    // hasExpression cleared.
                    owner.accumulatedAmount = 0.0;
                    owner.setOperator("+");
                    owner.hasExpression = false;
                    Activity activity = owner.activity;
                    // The builder gets the CustomTheme wrapper so the dialog takes that theme,
                    // while the content view is inflated from the plain activity.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.CustomTheme);
                    View content = View.inflate(activity, R.layout.item_calculator, null);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(wrapper);
                    dialogBuilder.setView(content);
                    // Not cancelable, so back presses and outside taps do not close it; the keys
                    // below do.
                    dialogBuilder.setCancelable(false);
                    // Kept on the owner so the key handler can dismiss the open dialog later.
                    owner.pendingDialog = dialogBuilder.create();
                    owner.pendingDialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(owner.pendingDialog.getWindow().getAttributes());
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    owner.pendingDialog.getWindow().setAttributes(layoutParams);
                    owner.pendingDialog.getWindow().setGravity(17);
                    owner.pendingDialog.getWindow().setSoftInputMode(5);
                    // Stored on the owner rather than kept locally, so code holding only the owner
                    // can use these views.
                    owner.inputField = (EditText) owner.pendingDialog.findViewById(R.id.inputField);
                    owner.inputField.setRawInputType(3);
                    owner.expressionView = (TextView) owner.pendingDialog.findViewById(R.id.resultText);
                    View firstKey = (Button) owner.pendingDialog.findViewById(R.id.bt_007a);
                    View secondKey = (Button) owner.pendingDialog.findViewById(R.id.bt_009f);
                    View thirdKey = (Button) owner.pendingDialog.findViewById(R.id.btOk);
                    View fourthKey = (Button) owner.pendingDialog.findViewById(R.id.bt_0080);
                    // All four keys share one handler: add, subtract, OK (the pending number is added
                    // and the total goes to the quantity field) and cancel.
                    View.OnClickListener handler = key -> {
                        int id = key.getId();
                        if (id == R.id.bt_007a) {
                            OrderLineDialog.applyOperator(owner, "+");
                        } else if (id == R.id.bt_009f) {
                            OrderLineDialog.applyOperator(owner, "-");
                        } else if (id == R.id.btOk) {
                            OrderLineDialog.applyOperator(owner, "+");
                            // Rounding uses the decimal count of the item's first unit; setting
                            // the text also fires any watchers on the quantity field.
                            owner.binding.qtyEditText.setText(new MyFormatter().round(owner.accumulatedAmount,
                                    owner.currentLine.getMtrl().getMtrunit1().getQdecimals(), 0));
                            owner.pendingDialog.dismiss();
                        } else {
                            // Any other id, i.e. the fourth key, closes without changing the
                            // quantity.
                            owner.pendingDialog.dismiss();
                        }
                    };
                    firstKey.setOnClickListener(handler);
                    secondKey.setOnClickListener(handler);
                    thirdKey.setOnClickListener(handler);
                    fourthKey.setOnClickListener(handler);
                    // inputField is freshly inflated on every opening, so the watcher is never
                    // added twice to the same view.
                    owner.inputField.addTextChangedListener(owner.secondaryWatcher);
                    return;
                }
            case 2:
                {
                    OrderLineDialog owner = this.owner;
                    Activity activity = owner.activity;
                    // Opens the database for the query; it is closed again before the dialog
                    // appears, so rows are copied into lists first.
                    OrdersDatabase ordersDb = OrdersDatabase.getInstance().open();
                    ordersDb.getClass();
                    ArrayList units = new ArrayList<>();
                    // Each mtrunit row becomes a list of [mtrunit, shortcut, name].
                    Cursor cursor = ordersDb.db.rawQuery("select * from mtrunit", null);
                    // A null cursor leaves the list empty and the dialog then shows no choices.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ArrayList row = new ArrayList<>();
                            row.add(cursor.getString(cursor.getColumnIndex("mtrunit")));
                            row.add(cursor.getString(cursor.getColumnIndex("shortcut")));
                            row.add(cursor.getString(cursor.getColumnIndex("name")));
                            units.add(row);
                            cursor.moveToNext();
                        }
                        cursor.close();
                    }
                    OrdersDatabase.getInstance().close();
                    ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);
                    // Only names are shown; adapter position i matches units index i, so
                    // DialogClickListener3, given mode 5 and the full rows, can map a tapped
                    // position back to its row.
                    for (int i = 0; i < units.size(); i++) {
                        adapter.add((String) ((List) units.get(i)).get(2));
                    }
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle("\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u039c\u03bf\u03bd\u03ac\u03b4\u03b1\u03c2 \u03a4\u03b9\u03bc\u03bf\u03bb\u03cc\u03b3\u03b7\u03c3\u03b7\u03c2");
                    dialogBuilder.setAdapter(adapter, new DialogClickListener3(owner, 5, units));
                    dialogBuilder.create().show();
                    return;
                }
            default:
                {
                    OrderLineDialog owner = this.owner;
                    Context context = owner.activity;
                    OrdersDatabase ordersDb = OrdersDatabase.getInstance().open();
                    // prcruleData holds entries separated by "~", each with fields separated by
                    // "|"; an entry counts only when it has more than two fields, and its first
                    // field, trimmed, is the rule id.
                    String prcruleData = owner.currentLine.getPrcruleData();
                    ordersDb.getClass();
                    ArrayList rules = new ArrayList<>();
                    // Empty data skips the query and ends in the no-rules message.
                    if (!prcruleData.equals("")) {
                        // Ids are bound as "?" arguments rather than pasted into the SQL text.
                        StringBuilder query = new StringBuilder("select prcrule.prcrule as prcrule, prcrule.name as name from prcrule where prcrule in (");
                        String[] entries = prcruleData.split("~");
                        // split yields an empty array when the text holds only separators, e.g.
                        // "~~".
                        if (entries.length < 1) {
                            rules = new ArrayList<>();
                        } else {
                            List<String> queryArgs = new ArrayList<>();
                            for (String entry : entries) {
                                String[] fields = entry.split("\\|");
                                if (fields.length > 2) {
                                    query.append("?");
                                    query.append(",");
                                    queryArgs.add(fields[0].trim());
                                }
                            }
                            // drop the trailing separator and close the list
                            StringBuilder finalQuery = new StringBuilder(query.substring(0, query.length() - 1) + ")");
                            // With no arguments the query is skipped and the cursor stays null.
                            Cursor cursor = queryArgs.isEmpty() ? null : ordersDb.db.rawQuery(finalQuery.toString(),
                                    queryArgs.toArray(new String[0]));
                            if (cursor != null) {
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    // Each found rule becomes "id | name".
                                    rules.add(cursor.getString(cursor.getColumnIndex("prcrule")) + " | "
                                            + cursor.getString(cursor.getColumnIndex("name")));
                                    cursor.moveToNext();
                                }
                                cursor.close();
                            }
                            // When the database finds none of the ids, the entries' own first two
                            // fields are shown instead, untrimmed and each already ending in a
                            // newline.
                            if (rules.isEmpty()) {
                                for (String entry : entries) {
                                    String[] fields = entry.split("\\|");
                                    if (fields.length > 2) {
                                        rules.add(fields[0] + " | " + fields[1] + "\n");
                                    }
                                }
                            }
                        }
                    }
                    // Closed on all normal paths before any dialog opens.
                    OrdersDatabase.getInstance().close();
                    if (rules.isEmpty()) {
                        DialogUtils.showMessage(context, "",
                                "\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03c3\u03c5\u03bc\u03c6\u03c9\u03bd\u03af\u03b1 \u03b5\u03af\u03b4\u03bf\u03c5\u03c2.");
                    } else {
                        // Every rule gets a newline appended, so fallback lines, which already end
                        // in one, are separated by blank lines.
                        StringBuilder text = new StringBuilder();
                        Iterator iterator = rules.iterator();
                        while (iterator.hasNext()) {
                            text.append((String) iterator.next());
                            text.append("\n");
                        }
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setTitle("\u03a3\u03c5\u03bc\u03c6\u03c9\u03bd\u03af\u03b1 \u03b5\u03af\u03b4\u03bf\u03c5\u03c2");
                        dialogBuilder.setMessage(text.toString());
                        dialogBuilder.setCancelable(true);
                        // The negative button has no listener; pressing it just closes the dialog.
                        dialogBuilder.setNegativeButton(context.getString(R.string.ok), null);
                        dialogBuilder.show();
                    }
                    return;
                }
        }
    }
}
