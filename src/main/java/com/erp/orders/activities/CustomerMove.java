/*
 * Shows the movement ledger of one customer, or of one of its branches. onCreate checks the local
 * trdtrn table for rows of this customer. If there are any, it calls reloadData; if not,
 * loadCustomerSync chains sync tasks for trdtrn, then trdr, then trdbranch when there is a branch,
 * updates balances and then reloads. reloadData fills rows and balance, and buildRows turns them
 * into the items maps shown through RowColorAdapter. Every database use opens the shared instance
 * with awaitInstance and closes it afterwards.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.ReceiptPrinter;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;
import database.OrdersDatabase;
import com.erp.orders.misc.MyFormatter;

public class CustomerMove extends AppCompatActivity {

    public RowColorAdapter adapter;
    public Menu menu;
    public ContextThemeWrapper themedContext;
    public MyFormatter formatter;
    public ListView listView;
    public EditText nameField;
    public int customerId, branchId;
    public DialogUtils messageHelper;
    /**
     * Maps shown in the list and passed to the printer: the opening balance row first, one map per
     * movement, and the totals row last.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Movement rows from getCustomerMoves; buildRows reads index 0 date, 1 type, 2 charge, 3
     * credit and 5 s1Findoc as strings.
     */
    public ArrayList rows;
    /**
     * Previous balance as a string, possibly with a comma decimal separator; the running balance
     * in buildRows starts from it.
     */
    public String customerName, branchName = "", balance = "0.00";
    public OrdersDatabase db;
    public static final int PREFERENCE_RESULT_CODE = 0;
    /**
     * The keys in from pair by position with the view ids in to, so both arrays must keep the same
     * order and length.
     */
    public final String[] from = {"date", "type", "charge", "credit", "pbal", "s1Findoc"};
    public final int[] to = {R.id.tv_moves_date_cell, R.id.tv_moves_title_cell, R.id.et_customer_moves_charge, R.id.et_customer_moves_credit, R.id.et_customer_moves_pbal, R.id.tv_moves_s1Findoc};

    /**
     * True while branch movements are shown; printing then passes the branch id instead of "0".
     */
    public boolean brancMode;

    public final void showSnackbarError() {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(findViewById(android.R.id.content),
                "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση της καρτέλας του πελάτη. Ξανα" +
                        "δοκιμάστε να την ενημερώσετε!!!",
                0).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_move2);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        setTitle("ΚΑΡΤΕΛΑ ΚΙΝΗΣΗΣ ΠΕΛΑΤΗ");
        themedContext = new ContextThemeWrapper(this, R.style.MyAlertDialogShopTheme);
        rows = new ArrayList();
        formatter = new MyFormatter();
        messageHelper = new DialogUtils(this);
        brancMode = false;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras both ids stay 0, so the screen works in customer mode and customerName
        // stays null.
        if (extras != null) {
            customerId = extras.getInt("trdr", 0);
            branchId = extras.getInt("trdbranch", 0);
            customerName = extras.getString("customerName", "");
            branchName = extras.getString("branchName", "");
        }

        listView = findViewById(R.id.lv_customer_move);
        nameField = findViewById(R.id.et_customer_surname_name);
        // A branch id of 0 or less means customer level, so the customer name is shown instead of
        // the branch name.
        if (branchId <= 0)
            nameField.setText(customerName);
        else
            nameField.setText(branchName);

        // Ελέγχουμε αν υπάρχουν ήδη τοπικά κινήσεις για τον πελάτη.
        db = OrdersDatabase.getInstance().awaitInstance();
        // Any row means movements were already synced, so the network sync is skipped.
        Cursor cursor = db.db.rawQuery("select trdr from trdtrn where trdr = " + customerId, null);
        boolean isDataLoaded = cursor.getCount() > 0;
        cursor.close();
        // Closed before the reload or sync below, which open the instance again themselves.
        OrdersDatabase.getInstance().close();

        if (isDataLoaded == true)
            reloadData("general");
        else
            loadCustomerSync();
    }

    /**
     * Each sync task starts only in the success callback of the one before it, so the order is
     * always trdtrn, then trdr, then trdbranch when there is a branch. A cancel with status 1004
     * shows no error, and any other cancel status shows the error snackbar.
     */
    public final void loadCustomerSync()
    {

        SyncInterface customerMoveCallback = new SyncInterface() {

            @Override
            public void onAsyncSuccess(SyncResult result)
            {
                SyncInterface trdrCallback = new SyncInterface() {

                    @Override
                    public void onAsyncSuccess(SyncResult result)
                    {
                        if (branchId > 0) {
                            SyncInterface branchCallback = new SyncInterface() {

                                @Override
                                public void onAsyncSuccess(SyncResult result)
                                {
                                    messageHelper.showSnackbarOnContent(1,
                                            "Η λήψη κινήσεων πελάτη ολοκληρώθηκε.");

                                    OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
                                    // Branch mode first updates the customer balance with mode 0,
                                    // then the branch balance with mode 1.
                                    db.updateBalances(0, customerId, 0,
                                            false, true);
                                    db.updateBalances(1, customerId, branchId,
                                            false, true);
                                    OrdersDatabase.getInstance().close();
                                    reloadData("general");
                                }

                                @Override
                                public void onAsyncCancel(SyncResult result) {
                                    if (result.getStatus() != 1004)
                                        showSnackbarError();
                                }

                            };

                            new SyncTask(CustomerMove.this, "trdbranch", true, false,
                                    false, branchCallback, null)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            "trdbranch", String.valueOf(branchId));
                        } else {
                            messageHelper.showSnackbarOnContent(1,
                                    "Η λήψη κινήσεων πελάτη ολοκληρώθηκε.");
                            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
                            db.updateBalances(0, customerId, 0, false,
                                    true);
                            OrdersDatabase.getInstance().close();
                            reloadData("general");
                        }
                    }

                    @Override
                    public void onAsyncCancel(SyncResult result) {
                        if (result.getStatus() != 1004)
                            showSnackbarError();
                    }

                };

                new SyncTask(CustomerMove.this, "trdr", true, false,
                        false, trdrCallback, null)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                "trdr", String.valueOf(customerId));
            }

            @Override
            public void onAsyncCancel(SyncResult result) {
                if (result.getStatus() != 1004)
                    showSnackbarError();
            }

        };

        // First step of the chain: syncs the trdtrn movements filtered by trdr, the customer id.
        new SyncTask(this, "trdtrn", true, false,
                true, customerMoveCallback, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "trdr", String.valueOf(customerId));
    }

    /**
     * Builds the ledger with a running balance. Example: balance "100,50" becomes 100.5; a row
     * with charge "20" and credit "0" shows 120.5, then a row with charge "0" and credit "50"
     * shows 70.5. The last row sums every charge and every credit. A new adapter replaces the old
     * one on each call.
     */
    public final void buildRows()
    {
        double totalsSum = 0, creditsSum = 0;
        items.clear();
        HashMap balanceMap = new HashMap();

        balanceMap.put("type", getString(R.string.balance_prev));
        String customerBalance = formatter.round(balance, "value", 0);
        balanceMap.put("pbal", customerBalance);
        balanceMap.put("s1Findoc", "");
        items.add(balanceMap);

        // Commas become dots so that a balance like "100,50" parses as 100.5.
        double balanceTmp = Double.parseDouble(balance.replaceAll(",", "."));

        for (int i = 0; i < rows.size(); i++) {
            HashMap map = new HashMap();

            // Takes the part before the first space, which drops any time portion.
            String[] dates = ((String) ((List) rows.get(i)).get(0)).split(" ");

            // A yyyy-MM-dd date becomes dd/MM/yyyy; otherwise the first eight characters are read
            // as yyyyMMdd, so a shorter string throws, and reloadData catches it.
            if (dates[0].contains("-")) {
                dates = dates[0].split("-");
                map.put("date", dates[2] + "/" + dates[1] + "/" + dates[0]);
            } else {
                String year = dates[0].substring(0, 4);
                String month = dates[0].substring(4, 6);
                String day = dates[0].substring(6, 8);

                map.put("date", day + "/" + month + "/" + year);
            }

            map.put("type", (String) ((List) rows.get(i)).get(1));
            map.put("charge", formatter.round((String) ((List) rows.get(i)).get(2), "value", 0));
            totalsSum += Double.parseDouble((String) ((List) rows.get(i)).get(2));
            map.put("credit", formatter.round((String) ((List) rows.get(i)).get(3), "value", 0));
            creditsSum += Double.parseDouble((String) ((List) rows.get(i)).get(3));

            // A charge of exactly "0" is skipped; any other charge adds to the running balance,
            // and credits subtract from it below.
            if (!((String) ((List) rows.get(i)).get(2)).equalsIgnoreCase("0"))
                balanceTmp += Double.parseDouble(((String) ((List) rows.get(i)).get(2)).replaceAll(",", "."));

            if (!((String) ((List) rows.get(i)).get(3)).equalsIgnoreCase("0"))
                balanceTmp -= Double.parseDouble(((String) ((List) rows.get(i)).get(3)).replaceAll(",", "."));

            map.put("pbal", formatter.round(balanceTmp, "value", 0));
            map.put("s1Findoc", (String) ((List) rows.get(i)).get(5));
            items.add(map);
        }

        HashMap totalsMap = new HashMap();
        totalsMap.put("type", "ΣΥΝΟΛΑ");
        totalsMap.put("charge", formatter.round(totalsSum, "value", 0));
        totalsMap.put("credit", formatter.round(creditsSum, "value", 0));
        totalsMap.put("s1Findoc", "");
        items.add(totalsMap);

        RowColorAdapter newAdapter = new RowColorAdapter(this, this.items,
                R.layout.customer_move_row2, this.from, this.to);
        // Gives the adapter a reference back to this activity.
        newAdapter.activity = this;
        this.adapter = newAdapter;
        listView.setAdapter(adapter);

        // Goes back to the top after a rebuild; the post queues DelayedActionRunnable with mode 1
        // on the list's UI thread, to run after the new adapter.
        listView.smoothScrollToPosition(0);
        listView.post(new DelayedActionRunnable(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_move, menu);
        this.menu = menu;
        // Without a branch, menu items 0 and 1 are hidden.
        if (branchId <= 0) {
            this.menu.getItem(0).setVisible(false);
            this.menu.getItem(1).setVisible(false);
        }

        try {
            // If the last row is already visible, both item 5 and item 6 are hidden; otherwise
            // only item 5 is shown. Any exception hides both.
            if (listView.getLastVisiblePosition() + 1 == listView.getCount()) {
                this.menu.getItem(5).setVisible(false);
                this.menu.getItem(6).setVisible(false);
            } else {
                this.menu.getItem(5).setVisible(true);
                this.menu.getItem(6).setVisible(false);
            }
        } catch (Exception e) {
            this.menu.getItem(5).setVisible(false);
            this.menu.getItem(6).setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.scrollDown:
                // Jumps to the last row, the totals, and swaps the visibility of items 5 and 6;
                // scrollUp swaps them back.
                listView.setSelection(adapter.getCount() - 1);
                menu.getItem(5).setVisible(false);
                menu.getItem(6).setVisible(true);
                break;
            case R.id.scrollUp:
                listView.setSelection(0);
                menu.getItem(5).setVisible(true);
                menu.getItem(6).setVisible(false);
                break;
            case R.id.sendEmail:
                OrdersDatabase db;
                String alert_msg = "";
                String alert_style = "Email Πελάτη";
                db = OrdersDatabase.getInstance().awaitInstance();
                // Πρώτα το email του υποκαταστήματος, αλλιώς του πελάτη.
                if (branchId > 0) {
                    Cursor branchCursor = db.db.rawQuery("select email from trdbranch where trdr = "
                            + customerId + " and trdbranch = " + branchId, null);
                    if (branchCursor != null) {
                        branchCursor.moveToFirst();
                        while (!branchCursor.isAfterLast()) {
                            alert_msg = branchCursor.getString(0);
                            branchCursor.moveToNext();
                        }
                        branchCursor.close();
                    }
                }
                // Falls back to the customer email when there is no branch or the branch email is
                // empty.
                if (alert_msg.equals("")) {
                    Cursor customerCursor = db.db.rawQuery("select email from trdr where trdr = "
                            + customerId, null);
                    if (customerCursor != null) {
                        customerCursor.moveToFirst();
                        while (!customerCursor.isAfterLast()) {
                            alert_msg = customerCursor.getString(0);
                            customerCursor.moveToNext();
                        }
                        customerCursor.close();
                    }
                }
                OrdersDatabase.getInstance().close();

                EditText emailInput = new EditText(CustomerMove.this);
                emailInput.setInputType(InputType.TYPE_CLASS_TEXT);
                emailInput.setText(alert_msg);

                AlertDialog.Builder alert = new AlertDialog.Builder(CustomerMove.this);
                alert.setTitle(alert_style);
                alert.setView(emailInput);
                // The buttons get no listeners here; ScanDialogShowListener receives the dialog
                // and the input when the dialog is shown.
                alert.setPositiveButton("Οκ", null);
                alert.setNegativeButton("Ακύρωση", null);
                AlertDialog dialog = alert.create();
                dialog.setOnShowListener(new ScanDialogShowListener(this, dialog, emailInput));
                dialog.show();
                break;
            case R.id.printMoves:
                // The opening balance and totals rows are always present, so more than 2 items
                // means at least one movement.
                if (items != null && items.size() > 2) {
                    SettingsManager prefs = new SettingsManager();
                    int trdtrnForm = prefs.getTrdtrnForm();
                    ReceiptPrinter printerTask;

                    if (brancMode == true)
                        printerTask = new ReceiptPrinter(CustomerMove.this, String.valueOf(customerId), String.valueOf(branchId),
                                trdtrnForm, items);
                    else
                        printerTask = new ReceiptPrinter(CustomerMove.this, String.valueOf(customerId), "0", trdtrnForm, items);

                    printerTask.startPrintTask();
                } else
                    messageHelper.showSnackbarOnContent(1,
                            "Δεν υπάρχουν κινήσεις στην καρτέλα του πελάτη για εκτύπωση!!!");
                break;
            case R.id.refresh:
                // Refresh asks first; cancel does nothing, and OK goes to DialogClickListener2
                // with mode 4.
                AlertDialog.Builder refreshAlert = new AlertDialog.Builder(themedContext);
                String refreshMessage = getString(R.string.alert_upd_customer_moves);
                refreshAlert.setMessage(refreshMessage);
                refreshAlert.setCancelable(false);
                refreshAlert.setNegativeButton(getString(R.string.all_btn_cancel), null);
                refreshAlert.setPositiveButton(getString(R.string.all_btn_ok), new DialogClickListener2(this, 4));
                refreshAlert.show();
                break;
            case R.id.updByBranch:
                reloadData("branch");
                break;
            case R.id.updByCustomer:
                reloadData("general");
                break;
        }

        // The selection is passed on to the superclass after every case.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads movements and the previous balance in "general" or branch mode, then rebuilds the
     * list. A branch id of 0 or less forces general mode even when "branch" is requested. Any
     * exception, from the database or from parsing in buildRows, shows the error snackbar and
     * leaves the list as it was.
     */
    public final void reloadData(String mode) {
        try {
            if (mode.equals("general") || branchId <= 0) {
                brancMode = false;
                nameField.setText(customerName);

                db = OrdersDatabase.getInstance().awaitInstance();
                rows.clear();
                // The query result replaces the list object, and the previous balance comes from
                // the same open instance before it is closed.
                rows = db.getCustomerMoves(0, String.valueOf(customerId), "");
                balance = db.getCustomerPbal(String.valueOf(customerId));
                OrdersDatabase.getInstance().close();
            } else {
                brancMode = true;
                nameField.setText(branchName);

                db = OrdersDatabase.getInstance().awaitInstance();
                rows.clear();
                rows = db.getCustomerMoves(1, String.valueOf(customerId), String.valueOf(branchId));
                balance = db.getBranchPbal(String.valueOf(customerId), String.valueOf(branchId));
                OrdersDatabase.getInstance().close();
            }

            buildRows();
        } catch (Exception e) {
            showSnackbarError();
        }
    }

}
