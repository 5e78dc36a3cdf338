/*
 * One click listener class that runs one of four behaviours chosen by action, with host, item and
 * extra holding objects of different types that each case casts to what it needs. Action 1 drops
 * an emptied WMS line from the activity's list and closes a dialog, and action 2 checks a typed
 * mirror number against the activity's mirrorMtrplace. Action 3 checks for a nine-character entry,
 * then starts a background lookup behind a progress dialog. Any other action toggles an item in
 * the current customer's favorites table and updates its star icon. Passing the wrong object type
 * for an action fails with a ClassCastException on click.
 */
package app.orders.ui;

import androidx.lifecycle.ViewModelProvider;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.NewCustomer;
import com.erp.orders.activities.OrderTaskRunner;
import com.erp.orders.adapters.WmsListRecyclerViewAdapter;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.viewmodels.ItemViewModel;

import database.OrdersDatabase;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public final class ActionClickListener2
implements View.OnClickListener {
    // Selects which click behaviour this listener runs
    public final int action;
    public final Object item;
    public final Object extra;
    public final Object host;

    /**
     * Shortcut for the favorites toggle: action 4 reaches the default case, which expects item to
     * be the activity, extra the Mtrl and host the star TextView.
     */
    public ActionClickListener2(FragmentActivity fragmentActivity, Mtrl mtrl, TextView textView) {
        this.action = 4;
        this.item = fragmentActivity;
        this.extra = mtrl;
        this.host = textView;
    }

    /**
     * Callers must pass objects matching the case that action selects, since each case casts
     * without checks.
     */
    public ActionClickListener2(Object host, Object item, Object extra, int action) {
        this.action = action;
        this.host = host;
        this.item = item;
        this.extra = extra;
    }

    /**
     * Parses text as an int and compares it with a long, so "0042" matches 42; text with letters,
     * or a number outside the int range, throws NumberFormatException and counts as no match.
     */
    private static boolean matchesMirror(String text, long expected) {
        try {
            return Integer.parseInt(text) == expected;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1: {
                AlertDialog dialog = (AlertDialog) this.extra;
                WmsLine wmsLine = (WmsLine) this.item;
                // A line without its own mtrl and without sale lines is dropped from the list
                if (wmsLine.getMtrlId() < 1 && wmsLine.getMtrlines().isEmpty()) {
                    WmsListRecyclerViewAdapter lineAdapter = ((ActivityWms) this.host).lineAdapter;
                    int foundIndex = -1;
                    for (int index = 0; index < lineAdapter.getData().size(); index++) {
                        WmsLine otherLine = (WmsLine) lineAdapter.getData().get(index);
                        // Matching is by mtrl id and lot code, not by identity, so the first line
                        // in the data with the same mtrl and an empty or equal lot code is the one
                        // removed.
                        if (wmsLine.getMtrl().getMtrl() == otherLine.getMtrl().getMtrl() && (TextUtils.isEmpty(otherLine.getMtrlotCode()) || !TextUtils.isEmpty(otherLine.getMtrlotCode()) && wmsLine.getMtrlotCode().equals(otherLine.getMtrlotCode()))) {
                            foundIndex = index;
                            break;
                        }
                    }
                    if (foundIndex >= 0) {
                        lineAdapter.getData().remove(foundIndex);
                        lineAdapter.notifyDataSetChanged();
                    }
                }
                // The dialog is closed whether or not a line was removed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            // host is the WMS activity, item the input field, extra the dialog, which stays open
            // until the trimmed number equals mirrorMtrplace; non-numeric text counts as a
            // mismatch.
            case 2: {
                ActivityWms activityWms = (ActivityWms) this.host;
                String mirror = ((EditText) this.item).getText().toString().trim();
                if (TextUtils.isEmpty(mirror)) {
                    DialogUtils.showToast(1, activityWms, "\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03c3\u03c5\u03bc\u03c0\u03bb\u03b7\u03c1\u03ce\u03c3\u03b5\u03b9 mirror.");
                } else if (!matchesMirror(mirror, activityWms.mirrorMtrplace)) {
                    DialogUtils.showToast(1, activityWms, "\u03a4\u03bf mirror \u03c0\u03bf\u03c5 \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03b9\u03c3\u03ac\u03b3\u03b5\u03b9 \u03b4\u03b5\u03bd \u03c3\u03c5\u03bc\u03c6\u03c9\u03bd\u03b5\u03af \u03bc\u03b5 \u03b1\u03c5\u03c4\u03cc \u03c4\u03c9\u03bd \u03b8\u03ad\u03c3\u03b5\u03c9\u03bd \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd.");
                } else {
                    // Success uses toast type 0 and closes the dialog; both failures use type 1
                    // and leave it open.
                    DialogUtils.showToast(0, activityWms, "Mirror OK");
                    ((AlertDialog) this.extra).dismiss();
                }
                return;
            }
            case 3: {
                NewCustomer customer = (NewCustomer) this.host;
                String afm = ((EditText) this.item).getText().toString();
                // Unlike the mirror case the text is not trimmed, and the length counts
                // characters, so any nine characters pass.
                if (TextUtils.isEmpty(afm)) {
                    DialogUtils.showToast(0, customer, "\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03b9\u03c3\u03ac\u03b3\u03b5\u03b9 \u0391.\u03a6.\u039c.");
                } else if (afm.length() != 9) {
                    DialogUtils.showToast(0, customer, "\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03b9\u03c3\u03ac\u03b3\u03b5\u03b9 \u03ad\u03b3\u03ba\u03c5\u03c1\u03bf \u0391.\u03a6.\u039c.");
                } else {
                    // Runs the clear-screen button's click handler before the lookup starts.
                    customer.binding.fabClearScreen.performClick();
                    AlertDialog progressDialog = new AlertDialog.Builder(customer).create();
                    progressDialog.requestWindowFeature(1);
                    // The user cannot close the progress dialog; it is handed to OrderTaskRunner
                    // together with the activity.
                    progressDialog.setCancelable(false);
                    View dialogView = View.inflate(customer, R.layout.simple_alert_dialog_holder, null);
                    progressDialog.setTitle(R.string.dataDownload);
                    progressDialog.setView(dialogView);
                    progressDialog.show();
                    ((TextView) dialogView.findViewById(R.id.card1Title)).setText("\u0393\u03af\u03bd\u03b5\u03c4\u03b1\u03b9 \u03b5\u03cd\u03c1\u03b5\u03c3\u03b7 \u03c4\u03c9\u03bd \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd \u03c4\u03bf\u03c5 \u03c0\u03b5\u03bb\u03ac\u03c4\u03b7 \u03bc\u03b5 \u0391.\u03a6.\u039c.");
                    // SERIAL_EXECUTOR runs tasks one at a time in submission order, so lookups
                    // started by repeated clicks queue up rather than overlap.
                    new OrderTaskRunner(customer, progressDialog).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{afm});
                    ((AlertDialog) this.extra).dismiss();
                }
                return;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.item;
                ItemViewModel itemViewModel = (ItemViewModel) new ViewModelProvider(activity).get(ItemViewModel.class);
                Mtrl mtrl = (Mtrl) this.extra;
                // The database is opened here and closed again after the single favorites change.
                OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
                SoactionController controller = new SoactionController((OrdersApplication) itemViewModel.getApplication());
                // Toggles the item in the customer's favorites
                if (mtrl.isFavorite()) {
                    // Deletes every favorites row for this customer, branch and item, so
                    // duplicates go together.
                    database.deleteRows("favorites", " trdr = " + controller.getCustomer().getTrdr().getTrdr() + " and trdbranch = " + controller.getCustomer().getTrdbranch().getTrdbranch() + " and mtrl = " + mtrl.getMtrl());
                } else {
                    ContentValues values = new ContentValues();
                    values.put("trdr", (Integer) controller.getCustomer().getTrdr().getTrdr());
                    values.put("trdbranch", (Integer) controller.getCustomer().getTrdbranch().getTrdbranch());
                    values.put("mtrl", (Integer) mtrl.getMtrl());
                    // Rows record when they were added, as day/month/year with 24-hour time.
                    values.put("timestamp", OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss"));
                    database.insertRow(values, "favorites");
                }
                OrdersDatabase.getInstance().close();
                // The flag flips only after the table change, so the drawable below shows the new
                // state: an item that was not a favorite gets a row inserted and ic_stars_on.
                mtrl.setFavorite(!mtrl.isFavorite());
                itemViewModel.updateMtrlFlags(mtrl);
                ((TextView) this.host).setBackground(mtrl.isFavorite() ? ContextCompat.getDrawable(activity, R.drawable.ic_stars_on) : ContextCompat.getDrawable(activity, R.drawable.ic_stars_off));
                return;
            }
        }
    }
}
