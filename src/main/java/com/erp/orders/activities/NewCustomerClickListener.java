/*
 * Reacts to one of the new customer form's buttons, chosen by the mode fixed at construction. The
 * tax id lookup asks for the id in a number-only dialog, posts a SOAP request through Retrofit and
 * parses the XML reply with Simple XML. It then writes the result on the UI thread, matching
 * fields by dbname and finding each field's view by its S1 name tag.
 */
package com.erp.orders.activities;

import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.contracts.model.SoapRequestGenerator;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.NewCustomerField;
import com.erp.orders.network.SyncTask;

import org.simpleframework.xml.core.Persister;

import app.contracts.callbacks.GsisClient;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The new customer screen's buttons: 0 sends the form to the server (sync question "addcustomer",
 * NewCustomerController as its mapper, NewCustomerSyncCallback tells the result), 1 fills the form
 * from the VAT registry by the customer's tax id (ΑΦΜ), 2 empties the form.
 */
public final class NewCustomerClickListener implements View.OnClickListener {
    public final NewCustomer activity;
    public final int mode;

    public NewCustomerClickListener(NewCustomer activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // The container is handed over before the task is created, because the same
                // controller is passed to SyncTask.
                activity.controller.sendRootLayout(activity.fieldsContainer);
                new SyncTask(activity, "addcustomer", false, false, false, new NewCustomerSyncCallback(activity), activity.controller)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            case 1:
                // A new number-only input is built on each click, and the Οκ lambda captures it to
                // read the typed id.
                EditText afmInput = new EditText(activity);
                afmInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(activity)
                        .setTitle("Αναζήτηση με Α.Φ.Μ.")
                        .setView(afmInput)
                        .setPositiveButton("Οκ", (dialog, which) -> searchTaxId(afmInput.getText().toString().trim()))
                        .setNegativeButton("Ακύρωση", null)
                        .show();
                return;
            // Every mode other than 0 and 1 clears the form.
            default:
                // Each field's view is found by its S1 name tag and reset by its kind: text is
                // emptied, a check box unticked and a spinner set to its first entry. A view of
                // another kind, or no view at all, is left as it is.
                for (NewCustomerField field : activity.controller.getFields()) {
                    View input = activity.fieldsContainer.findViewWithTag(field.getS1name());
                    if (input instanceof EditText)
                        ((EditText) input).setText("");
                    else if (input instanceof CheckBox)
                        ((CheckBox) input).setChecked(false);
                    else if (input instanceof Spinner)
                        ((Spinner) input).setSelection(0);
                }
        }
    }

    /** Asks the VAT registry for the tax id and writes what it returns into the form's fields by their dbname. */
    public void searchTaxId(String taxId) {
        // An empty id stops here with a toast, before any request is made; the caller has already
        // trimmed it.
        if (TextUtils.isEmpty(taxId)) {
            DialogUtils.showToast(0, activity, "Συμπληρώστε το Α.Φ.Μ.");
            return;
        }
        RequestBody body = RequestBody.create(SoapRequestGenerator.generateFindByTaxIdRequest(taxId),
                MediaType.get("application/soap+xml; charset=utf-8"));
        // enqueue returns at once, and the reply arrives later in one of the two callbacks below.
        new GsisClient().service.getUserDetailFromTaxId(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // try-with-resources closes the body. A null body, for example on an error status,
                // or XML that cannot be read throws, and the exception is passed to onFailure, so
                // each of these failures shows the same toast.
                try (ResponseBody responseBody = response.body()) {
                    GsisCustomer customer = new Persister().read(GsisCustomer.class, responseBody.string());
                    // A reply with an error description, or one without an afm, counts as not
                    // found.
                    if (!TextUtils.isEmpty(customer.getError_descr()) || TextUtils.isEmpty(customer.getAfm())) {
                        activity.runOnUiThread(() -> DialogUtils.showToast(0, activity, "O Α.Φ.Μ. που δώσατε δεν βρέθηκε."));
                        return;
                    }
                    // Views are only written on the UI thread.
                    activity.runOnUiThread(() -> fill(customer));
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                activity.runOnUiThread(() -> DialogUtils.showToast(0, activity,
                        "Αδυναμία ανάκτησης στοιχείων χρήστη με βάση το ΑΦΜ " + taxId));
            }
        });
    }

    private void fill(GsisCustomer customer) {
        for (NewCustomerField field : activity.controller.getFields()) {
            String value;
            // A null dbname becomes an empty string and so falls to default; the match ignores
            // case.
            switch (field.getDbname() == null ? "" : field.getDbname().toLowerCase()) {
                case "afm": value = customer.getAfm(); break;
                case "name": value = customer.getName(); break;
                // Street and number are joined with a single space.
                case "address": value = customer.getPostal_address() + " " + customer.getPostal_address_no(); break;
                case "zip": value = customer.getZip(); break;
                case "city": value = customer.getCity(); break;
                case "irsdata": value = customer.getIrsdata(); break;
                default: continue;
            }
            View input = activity.fieldsContainer.findViewWithTag(field.getS1name());
            // Only text inputs are filled, and the value is trimmed first; a null value leaves the
            // field as it was.
            if (input instanceof EditText && value != null)
                ((EditText) input).setText(value.trim());
        }
    }
}
