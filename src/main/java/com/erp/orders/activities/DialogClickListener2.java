/*
 * A dialog button listener whose action is picked by mode, with target cast to the class that mode
 * expects, so a target of another class throws ClassCastException when the button is pressed. Mode
 * 0 starts a background sync for a WMS document list, and mode 1 prints a receipt for the findocs
 * list. Modes 2 to 5 hand off to the back, subdomain, customer-load and browser-cancel actions of
 * their activities, and any other mode closes a RoutesActivity task. The static formatDate helper
 * does not use the listener's fields.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.ReceiptPrinter;
import com.erp.orders.model.mapper.GetWmsTransloadList;
import com.erp.orders.network.SyncTask;
import com.erp.orders.presenter.FindocsListPresenter;
import com.erp.orders.presenter.OrientationCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * A stored date ("yyyy-MM-dd", optionally followed by a time) as the date fields show it,
     * "dd-MM-yyyy". Text in any other form is returned unchanged.
     */
    public static String formatDate(String date) {
        try {
            // parse reads a date from the start of the text and ignores what follows. Null or
            // unparsable input throws, and the catch returns the input as given, so null in gives
            // null out.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (mode) {

            case 0:

                ActivityWmsFindocList list = (ActivityWmsFindocList) target;

                int type = list.listType;

                ActivityWmsFindocList.SyncTaskCompletionListener listener = list.new SyncTaskCompletionListener(type);

                // List type 2101 syncs through getwmsfindoclist with no mapper, and any other type
                // uses getwmsTransloadList with a GetWmsTransloadList mapper. Both report to an
                // inner completion listener built for this list's type.
                if (type == 2101) {

                    new SyncTask(list, "getwmsfindoclist", false, false,
                            true, listener, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    GetWmsTransloadList mapper = new GetWmsTransloadList();

                    new SyncTask(list, "getwmsTransloadList", false, false,
                            true, listener, mapper).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                break;

            case 1:

                FindocsListPresenter presenter = ((ActivityFindocsList) target).presenter;

                try {
                    ActivityFindocsList activity = presenter.hostActivity;
                    // Fixes the requested orientation to the one the screen has now, portrait or
                    // landscape, before the print starts.
                    activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    OrientationCallback printlistener = new OrientationCallback(presenter, 1);

                    SettingsManager settings = new SettingsManager();

                    List<List<String>> receiptRows = new ArrayList<>();

                    List<String> receiptRow = new ArrayList<>();
                    receiptRow.add("0");
                    receiptRow.add(String.valueOf(settings.getReceiptListForm()));
                    receiptRow.add("");

                    receiptRows.add(receiptRow);

                    // Formatting today as dd/MM/yyyy and parsing it back drops the time of day,
                    // and adding zero days leaves it unchanged, so printingDate is today's date in
                    // dd/MM/yyyy. If the parse fails, the calendar keeps the current time.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);

                    String date = dateFormat.format(new Date());

                    Calendar calendar = Calendar.getInstance();

                    try {
                        calendar.setTime(dateFormat.parse(date));
                    } catch (Exception e) {
                    }

                    calendar.add(Calendar.DATE, 0);

                    String printingDate = dateFormat.format(calendar.getTime());

                    new ReceiptPrinter(activity, receiptRows, 4, printlistener, printingDate).startPrintTask();
                } catch (Exception e) {
                    // Any exception while building or starting the print task shows a fixed
                    // message on the presenter's activity instead of propagating.
                    presenter.activity.showMessage("Παρουσιάστηκε κάποιο πρόβλημα στην εκτύπωση!!!");
                }

                break;

            case 2:

                ActivityWms.callSuperBackPressed((ActivityWms) target);

                break;

            case 3:

                CustomerMenuClickListener listener1 = (CustomerMenuClickListener) target;

                CustomerMainActivity.showSubdomainDialog(listener1.activity);

                break;

            case 4:

                ((CustomerMove) target).loadCustomerSync();

                break;

            case 5:

                Activity thisActivity = ((MyWebBrowser) target);

                thisActivity.setResult(Activity.RESULT_CANCELED);

                thisActivity.finish();

                break;

            default:

                // Every mode outside 0 to 5 lands here, so the target must be a RoutesActivity.
                // finishAffinity, finishAndRemoveTask and finish are called in that order.
                thisActivity = (RoutesActivity) target;

                thisActivity.finishAffinity();

                thisActivity.finishAndRemoveTask();

                thisActivity.finish();

                break;
        }
    }
}
