/*
 * Makes the customer at the chosen 1-based seek bar position current on RoutesActivity and
 * refreshes the screen for it, writing straight into the activity's fields. It resets the search
 * and scan flags, starts the customer in the soaction controller and sets the finish button from
 * today's order count. It then reads the customer row from trdr and, when the route entry has a
 * branch, the branch details. Text fields take branch values first and customer values otherwise.
 * Stored coordinates set the connected flag, and the route's bus distributions are listed with
 * their summed amount.
 */
package com.erp.orders.activities;

import android.database.Cursor;
import android.view.View;
import android.widget.SeekBar;

import com.erp.orders.R;
import com.erp.orders.model.BusDistribution;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.orders.ui.InventoryAdapter;
import database.OrdersDatabase;
import app.db.RouteQueries;

public final class RoutesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RoutesActivity activity;

    public RoutesSeekBarListener(RoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        RoutesActivity act = this.activity;
        int progressValue = progress;
        // Ensure progress is at least 1
        if (progressValue < 1) {
            act.customersSeekBar.setProgress(1);
            progressValue = 1;
        }
        // Decrement to get zero-based index
        act.currentIndex = progressValue - 1;
        // Bail out if no customers or index out of bounds
        if (act.routeCustomers.isEmpty() || act.currentIndex > act.routeCustomers.size()) {
            return;
        }
        // Update UI for selected item
        act.showMenuItem();
        act.setButtonsEnabled(false);
        act.isSearching = false;
        act.scanPending = false;
        // Initialize the selected customer
        act.soactionController.initCustomer(
                Integer.parseInt((String) act.routeCustomers.get(act.currentIndex).get("TRDR")),
                Integer.parseInt((String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH"))
        );
        // startFromRouting runs only after initCustomer has taken the TRDR and TRDBRANCH strings
        // through Integer.parseInt, so a null or non-numeric value throws before this line.
        act.soactionController.startFromRouting();
        act.checkEntryFinished();
        // entryFinished is read right after checkEntryFinished runs, so the sending state reflects
        // whatever that check leaves in the field.
        act.setSendingState(act.entryFinished);
        // Check if orders exist for this customer
        String orderTrdr = (String) act.routeCustomers.get(act.currentIndex).get("TRDR");
        String orderBranch = (String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH");
        int orderCount = 0;
        try {
            // Any exception from the count leaves orderCount at 0, which shows the finish button
            // as if no orders existed.
            orderCount = RouteQueries.countTodayOrders(orderTrdr, orderBranch);
        } catch (Exception ex) {
            // ignore
        }
        // Show finish button if no orders were found
        int visibility = (orderCount > 0 || act.isSearching) ? View.GONE : View.VISIBLE;
        // isSearching was cleared above, so here orderCount alone decides: 2 orders hide the
        // button, 0 shows it.
        act.finishButton.setVisibility(visibility);
        // Load customer details
        String trdr = (String) act.routeCustomers.get(act.currentIndex).get("TRDR");
        // Slots are filled in an order that differs from the SELECT list. Of the 18, only slots 0
        // (lbal), 2 (phone1), 4 (address) and 17 (city) are read later in this method.
        String[] customerData = new String[18];
        String query =
                "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal , " +
                        "afm, phone1, phone2, address, cast(pbal as VARCHAR) as pbal , " +
                        "cast((ifnull(dbal, 0) + ifnull(tbal, 0)) as VARCHAR) as dbal , " +
                        "irsdata, trdrfld1, trdrfld2, trdrfld3 , trdrfld4, trdrfld5, " +
                        "email, plafon, city , ifnull((select name from payment where payment.payment = trdr.payment), '') as payment , " +
                        "ifnull((select name from shipment where shipment.shipment = trdr.shipment), '') as shipment from trdr where trdr = ?";
        // lbal and dbal each add tbal, with ifnull turning a missing value into 0, so lbal 100
        // with tbal null sums to 100. The payment and shipment names fall back to an empty string
        // when no lookup row exists.
        Cursor cursor = OrdersDatabase.getInstance().open().db.rawQuery(query, new String[]{String.valueOf(trdr)});
        if (cursor != null) {
            // On an empty result, moveToFirst leaves the cursor after the last row, the loop is
            // skipped and every slot stays null, which later triggers the early return through
            // slot 0. With several rows, the last row's values remain.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                customerData[0] = cursor.getString(cursor.getColumnIndex("lbal"));
                customerData[1] = cursor.getString(cursor.getColumnIndex("afm"));
                customerData[2] = cursor.getString(cursor.getColumnIndex("phone1"));
                customerData[3] = cursor.getString(cursor.getColumnIndex("phone2"));
                customerData[4] = cursor.getString(cursor.getColumnIndex("address"));
                customerData[5] = cursor.getString(cursor.getColumnIndex("pbal"));
                customerData[6] = cursor.getString(cursor.getColumnIndex("trdrFld1"));
                customerData[7] = cursor.getString(cursor.getColumnIndex("trdrFld2"));
                customerData[8] = cursor.getString(cursor.getColumnIndex("trdrFld3"));
                customerData[9] = cursor.getString(cursor.getColumnIndex("trdrFld4"));
                customerData[10] = cursor.getString(cursor.getColumnIndex("trdrFld5"));
                customerData[11] = cursor.getString(cursor.getColumnIndex("irsdata"));
                customerData[12] = cursor.getString(cursor.getColumnIndex("payment"));
                customerData[13] = cursor.getString(cursor.getColumnIndex("shipment"));
                customerData[14] = cursor.getString(cursor.getColumnIndex("email"));
                customerData[15] = cursor.getString(cursor.getColumnIndex("plafon"));
                customerData[16] = cursor.getString(cursor.getColumnIndex("dbal"));
                customerData[17] = cursor.getString(cursor.getColumnIndex("city"));
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Close database connection
        OrdersDatabase.getInstance().close();
        // Load branch details if available
        String[] branchData = new String[0];
        // routeCustomers was already checked as non-empty at the top, so the branch lookup depends
        // on TRDBRANCH being non-null, non-empty and not "0".
        if (!act.routeCustomers.isEmpty() &&
                act.routeCustomers.get(act.currentIndex).get("TRDBRANCH") != null &&
                !((String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH")).equalsIgnoreCase("") &&
                !((String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH")).equalsIgnoreCase("0")) {
            branchData = RouteQueries.loadBranchDetails((String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH"));
            // This flag, together with a non-empty branchData, is what lets the method get past
            // the check below.
            act.hasPendingUpdate = true;
        }
        // Combine data sources prioritizing branch overrides when available
        if (!act.hasPendingUpdate || customerData[0] == null || branchData.length == 0 || act.routeCustomers.isEmpty()) {
            // Nothing below runs unless hasPendingUpdate is set, the branch was looked up and the
            // customer data has a first value.
            return;
        }
        // Update UI text fields with customer info
        act.statusLayout.setText((CharSequence) act.routeCustomers.get(act.currentIndex).get("NAME"));
        // Shows the 1-based position and the route length: index 4 of 12 customers reads as 5 of
        // 12.
        act.progressText.setText("Βρίσκεστε στον " + (act.currentIndex + 1) + "o πελάτη από " + act.routeCustomers.size());
        // Note field
        if (act.hasPendingUpdate && branchData[2] != null && !branchData[2].equalsIgnoreCase("")) {
            act.noteField.setText(branchData[2]);
            // Quantity field
            if ("0".equalsIgnoreCase(branchData[9])) {
                act.quantityField.setText("");
            } else {
                act.quantityField.setText(branchData[9]);
            }
        } else {
            // Without a usable branch note (slot 2 null or empty), the customer's address fills
            // noteField.
            act.noteField.setText(customerData[4]);
            if ("0".equalsIgnoreCase(customerData[17])) {
                act.quantityField.setText("");
            } else {
                act.quantityField.setText(customerData[17]);
            }
        }
        // filterInput field
        if (act.hasPendingUpdate && branchData[0] != null && !branchData[0].isEmpty() && !branchData[0].equals("0")) {
            // Branch slot 0 is used unless it is null, empty or "0"; otherwise customer phone1 is used.
            act.filterInput.setText(branchData[0]);
        } else {
            act.filterInput.setText(customerData[2]);
        }
        // Load coordinates and update connection status
        ArrayList<String> suppressCoords = RouteQueries.loadCoordinates(
                (String) act.routeCustomers.get(act.currentIndex).get("TRDR"),
                (String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH")
        );
        // Coordinates count only when the helper returns at least two values and both parse to
        // more than 1. For example, ["0", "23.7"] fails and falls back to the soaction query.
        if (suppressCoords.size() > 1 && Double.parseDouble(suppressCoords.get(0)) > 1 &&
                Double.parseDouble(suppressCoords.get(1)) > 1) {
            if (act.hintText != null) act.hintText.setText("");
            act.isConnected = true;
        } else {
            String customerTrdr = (String) act.routeCustomers.get(act.currentIndex).get("TRDR");
            String customerBranch = (String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH");
            ArrayList<String> coords = new ArrayList<>();
            // The fallback takes the newest soaction row (highest soaction value) for this
            // customer and branch whose coordinates are both above 1, the same threshold as the
            // check above.
            String sqlCoords = "select latitude, longitude from soaction where trdr = ?" +
                    " and trdbranch = ? and latitude > 1 and longitude > 1 order by soaction desc limit 1";
            Cursor cursor2 = OrdersDatabase.getInstance().open().db.rawQuery(sqlCoords,
                    new String[]{String.valueOf(customerTrdr), String.valueOf(customerBranch)});
            if (cursor2 != null) {
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    coords.add(cursor2.getString(cursor2.getColumnIndex("latitude")));
                    coords.add(cursor2.getString(cursor2.getColumnIndex("longitude")));
                    cursor2.moveToNext();
                }
                cursor2.close();
            }
            OrdersDatabase.getInstance().close();
            // One matching row adds two entries, so a non-empty list means a usable latitude and
            // longitude were found. Otherwise hintText shows a message and isConnected is cleared.
            if (!coords.isEmpty()) {
                if (act.hintText != null) act.hintText.setText("");
                act.isConnected = true;
            } else {
                if (act.hintText != null) act.hintText.setText("Ο πελάτης δεν έχει συντεταγμένες");
                act.isConnected = false;
            }
        }
        // Scroll to top of content
        act.scrollView.fullScroll(View.FOCUS_UP);
        // Update title
        act.updateTitle();
        // hasPendingUpdate is always true at this point, because the early return above stops the
        // method otherwise.
        act.loadCustomerDetails(
                (String) act.routeCustomers.get(act.currentIndex).get("TRDR"),
                (String) act.routeCustomers.get(act.currentIndex).get("TRDBRANCH"),
                act.hasPendingUpdate, false);
        // Load and display bus distributions
        String ccccbtabletrouteValue = (String) act.routeCustomers.get(act.currentIndex).get("CCCCBTABLETROUTE");
        ArrayList<BusDistribution> distributions = new ArrayList<>();
        // Render bus distributions into a list adapter and show its total
        final String busDistSql =
                "select * from busdistribution where ccccbtabletrouteId = ?";
        // The try-with-resources closes both the cursor and the database when the block ends, so
        // no explicit close follows as it does for the queries above.
        try (OrdersDatabase db = OrdersDatabase.getInstance().open();
             Cursor c = db.db.rawQuery(busDistSql, new String[]{String.valueOf(ccccbtabletrouteValue)})) {
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // The amount is read as a double and converted with BigDecimal.valueOf, which
                    // uses the double's shortest decimal string, so 10.005 stays 10.005 rather
                    // than its binary expansion.
                    distributions.add(new BusDistribution(
                            c.getInt(c.getColumnIndex("busDistribution")),
                            c.getInt(c.getColumnIndex("ccccbtabletrouteId")),
                            BigDecimal.valueOf(c.getDouble(c.getColumnIndex("amount"))),
                            c.getInt(c.getColumnIndex("busunitId")),
                            c.getInt(c.getColumnIndex("bankAccountId")),
                            c.getString(c.getColumnIndex("displayText"))));

                    c.moveToNext();
                }
            }
        }
        // The adapter is replaced on every progress change, even when no distributions were found.
        RoutesResultConsumer consumer = new RoutesResultConsumer(this.activity, 1);
        InventoryAdapter detailsAdapter = new InventoryAdapter(this.activity, act.routeCustomers, distributions, consumer);
        act.recyclerView.setAdapter(detailsAdapter);
        if (!distributions.isEmpty()) {
            // Sum amounts and update total label
            BigDecimal total = distributions.stream()
                    .map(BusDistribution::getAmount)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // The amounts 10.005 and 2.1 sum to 12.105, which HALF_UP rounds to two places as
            // "12.11".
            String formGeneralFunctions = total.setScale(2, RoundingMode.HALF_UP).toString();
            String labelText = activity.getString(R.string.totalAmount) + " (" +
                    activity.getString(R.string.paymentCounterTitle) + " " + formGeneralFunctions + " €)";
            act.statusLabel.setText(labelText);
            act.contentLayout.setVisibility(View.VISIBLE);
        } else {
            // Hide content if no distributions found
            act.contentLayout.setVisibility(View.GONE);
        }
    }


// Unused SeekBar callbacks
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No-op
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // No-op
    }
}
