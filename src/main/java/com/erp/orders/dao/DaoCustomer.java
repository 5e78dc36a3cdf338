/*
 * Loads customer records from the local orders database and answers two lookups on related tables.
 * A customer is built from a trdr row and an optional trdbranch row. The two rows are fetched by
 * two background tasks running in parallel, and both are joined before the Customer is made. Each
 * trdr row read also pulls its price-rule lists through getAggPrcRule. Each method that queries
 * opens OrdersDatabase through its singleton and closes it when done. The remaining methods return
 * the action type of a soaction and the age in days of the oldest unsent record.
 */
package com.erp.orders.dao;

import android.database.Cursor;

import database.OrdersDatabase;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Trdbranch;
import com.erp.orders.entity.Trdr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Holds no fields, so instances share nothing but the OrdersDatabase singleton, and any instance
 * can serve any call.
 */
public class DaoCustomer {

    //customer
    public Customer getCustomerById(int trdrId, int trdRbranch){
        // Both lookups are started before either is joined, so the trdr and trdbranch queries run
        // at the same time on the default async executor of CompletableFuture.
        CompletableFuture<Trdr> trdrCompletableFuture = this.getTrdrById(trdrId);
        CompletableFuture<Trdbranch> trdbranchCompletableFuture = this.getTrdbranchById(trdrId, trdRbranch);

        // join blocks the calling thread until each task finishes, and an exception thrown inside
        // a task surfaces here as an unchecked CompletionException.
        Trdr trdr = trdrCompletableFuture.join();
        Trdbranch trdbranch = trdbranchCompletableFuture.join();

        return new Customer(trdr, trdbranch);
    }

    //trdr
    private CompletableFuture<Trdr> getTrdrById(int trdrId) {
        // Left joins keep the trdr row even when its payment or shipment code has no match, and
        // then paymentName or shipmentName come back NULL. trdrId is an int, so the concatenated
        // text is always a number.
        String sql = "select trdr.*, payment.name as paymentName, shipment.name as shipmentName from " +
                "trdr left join payment on trdr.payment = payment.payment " +
                "left join shipment on trdr.shipment = shipment.shipment " +
                "where trdr = " + trdrId;

        return CompletableFuture.supplyAsync(() -> {
            Trdr trdr;

            try (OrdersDatabase db = OrdersDatabase.getInstance().open();
                 Cursor cursor = db.rawQuery(sql)){
                // The Trdr is created before the null check, so a missing cursor or zero rows
                // yields a Trdr with default field values rather than null.
                trdr = new Trdr();
                if (cursor != null) {
                    // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    // Every row writes into the same Trdr, so if more than one row matches, the
                    // last one read wins.
                    while (!cursor.isAfterLast()) {
                        trdr.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")));
                        trdr.setSodtype(cursor.getInt(cursor.getColumnIndex("sodtype")));
                        trdr.setCode(cursor.getString(cursor.getColumnIndex("code")));
                        trdr.setName(cursor.getString(cursor.getColumnIndex("name")));
                        trdr.setAfm(cursor.getString(cursor.getColumnIndex("afm")));
                        trdr.setPhone1(cursor.getString(cursor.getColumnIndex("phone1")));
                        trdr.setPhone2(cursor.getString(cursor.getColumnIndex("phone2")));
                        trdr.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                        trdr.setCity(cursor.getString(cursor.getColumnIndex("city")));
                        trdr.setIrsdata(cursor.getString(cursor.getColumnIndex("irsdata")));
                        trdr.setJobtypetrd(cursor.getString(cursor.getColumnIndex("jobtypetrd")));
                        trdr.setZip(cursor.getString(cursor.getColumnIndex("zip")));
                        trdr.setSocarrier(cursor.getInt(cursor.getColumnIndex("socarrier")));
                        trdr.setLbal(cursor.getDouble(cursor.getColumnIndex("lbal")));
                        trdr.setPbal(cursor.getDouble(cursor.getColumnIndex("pbal")));
                        trdr.setTbal(cursor.getDouble(cursor.getColumnIndex("tbal")));
                        trdr.setDbal(cursor.getDouble(cursor.getColumnIndex("dbal")));
                        trdr.setPlafon(cursor.getDouble(cursor.getColumnIndex("plafon")));
                        trdr.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                        trdr.setTrdrgroup(cursor.getInt(cursor.getColumnIndex("trdrGroup")));
                        trdr.setTrdpgroup(cursor.getInt(cursor.getColumnIndex("trdpgroup")));
                        trdr.setDepart(cursor.getInt(cursor.getColumnIndex("depart")));
                        trdr.setPrcagg(cursor.getInt(cursor.getColumnIndex("prcagg")));
                        trdr.setTrdcategory(cursor.getInt(cursor.getColumnIndex("trdcategory")));
                        trdr.setTrdbusiness(cursor.getInt(cursor.getColumnIndex("trdbusiness")));
                        trdr.setJobtype(cursor.getInt(cursor.getColumnIndex("jobtype")));
                        trdr.setPrccategory(cursor.getInt(cursor.getColumnIndex("prccategory")));
                        trdr.setAreas(cursor.getInt(cursor.getColumnIndex("areas")));
                        trdr.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")));
                        trdr.setVatsts(cursor.getInt(cursor.getColumnIndex("vatsts")));
                        trdr.setPriceZone(cursor.getString(cursor.getColumnIndex("priceZone")));
                        trdr.setTrdrFld1(cursor.getString(cursor.getColumnIndex("trdrFld1")));
                        trdr.setTrdrFld2(cursor.getString(cursor.getColumnIndex("trdrFld2")));
                        trdr.setTrdrFld3(cursor.getString(cursor.getColumnIndex("trdrFld3")));
                        trdr.setTrdrFld4(cursor.getString(cursor.getColumnIndex("trdrFld4")));
                        trdr.setTrdrFld5(cursor.getString(cursor.getColumnIndex("trdrFld5")));
                        trdr.setTrdrFld6(cursor.getString(cursor.getColumnIndex("trdrFld6")));
                        trdr.setTrdrFld7(cursor.getString(cursor.getColumnIndex("trdrFld7")));
                        trdr.setTrdrFld8(cursor.getString(cursor.getColumnIndex("trdrFld8")));
                        trdr.setTrdrFld9(cursor.getString(cursor.getColumnIndex("trdrFld9")));
                        trdr.setTrdrFld10(cursor.getString(cursor.getColumnIndex("trdrFld10")));
                        trdr.setUtbl01(cursor.getInt(cursor.getColumnIndex("utbl01")));
                        trdr.setUtbl02(cursor.getInt(cursor.getColumnIndex("utbl02")));
                        trdr.setUtbl03(cursor.getInt(cursor.getColumnIndex("utbl03")));
                        trdr.setUtbl04(cursor.getInt(cursor.getColumnIndex("utbl04")));
                        trdr.setUtbl05(cursor.getInt(cursor.getColumnIndex("utbl05")));
                        // Payment and Shipment are rebuilt from the code on the trdr row plus the
                        // joined name, which may be null after the left join.
                        trdr.setPayment(new Payment(cursor.getInt(cursor.getColumnIndex("payment")), cursor.getString(cursor.getColumnIndex("paymentName"))));
                        trdr.setShipment(new Shipment(cursor.getInt(cursor.getColumnIndex("shipment")), cursor.getString(cursor.getColumnIndex("shipmentName"))));
                        // Price rules are loaded once for each row read, in the same worker
                        // thread, through a separate OrdersDatabase open and close.
                        trdr.setPrcrules(getAggPrcRule(String.valueOf(trdr.getPrcagg())));

                        // Without this advance isAfterLast never turns true and the loop would not
                        // end.
                        cursor.moveToNext();
                    }
                }
            }
            // Returned after try-with-resources has closed the cursor and the database, so the
            // caller gets only the filled object.
            return trdr;
        });
    }

    /**
     * trdbranch
     */
    private CompletableFuture<Trdbranch> getTrdbranchById(int trdrId, int trdBranch) {
        return CompletableFuture.supplyAsync(() -> {
            Trdbranch trdbranch = new Trdbranch();
            // A branch id of zero or below means no branch. No query runs, and an empty Trdbranch
            // is returned, which getCustomerById still pairs with the trdr.
            if (trdBranch > 0) {
                // Both the branch id and the customer id must match, so a branch belonging to
                // another customer yields no row and an empty Trdbranch.
                String sql = "select trdbranch.*, payment.name as paymentName, shipment.name as shipmentName from trdbranch " +
                        "left join payment on trdbranch.payment = payment.payment " +
                        "left join shipment on trdbranch.shipment = shipment.shipment " +
                        "where trdbranch = " + trdBranch + " and trdr = " + trdrId;

                try (OrdersDatabase db = OrdersDatabase.getInstance().open();
                     Cursor cursor = db.rawQuery(sql)) {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            trdbranch.setTrdbranch(cursor.getInt(cursor.getColumnIndex("trdbranch")));
                            trdbranch.setCode(cursor.getString(cursor.getColumnIndex("code")));
                            trdbranch.setName(cursor.getString(cursor.getColumnIndex("name")));
                            trdbranch.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                            trdbranch.setIrsdata(cursor.getString(cursor.getColumnIndex("irsdata")));
                            trdbranch.setCity(cursor.getString(cursor.getColumnIndex("city")));
                            trdbranch.setZip(cursor.getString(cursor.getColumnIndex("zip")));
                            trdbranch.setPhone1(cursor.getString(cursor.getColumnIndex("phone1")));
                            trdbranch.setPhone2(cursor.getString(cursor.getColumnIndex("phone2")));
                            trdbranch.setSocarrier(cursor.getInt(cursor.getColumnIndex("socarrier")));
                            trdbranch.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                            trdbranch.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                            trdbranch.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                            trdbranch.setLbal(cursor.getDouble(cursor.getColumnIndex("lbal")));
                            trdbranch.setPbal(cursor.getDouble(cursor.getColumnIndex("pbal")));
                            trdbranch.setTbal(cursor.getDouble(cursor.getColumnIndex("tbal")));
                            trdbranch.setDbal(cursor.getDouble(cursor.getColumnIndex("dbal")));
                            // The value of the fid column is stored through setCcccbfid.
                            trdbranch.setCcccbfid(cursor.getString(cursor.getColumnIndex("fid")));
                            trdbranch.setVatsts(cursor.getInt(cursor.getColumnIndex("vatsts")));
                            trdbranch.setTrdbranchFld1(cursor.getString(cursor.getColumnIndex("trdbranchFld1")));
                            trdbranch.setTrdbranchFld2(cursor.getString(cursor.getColumnIndex("trdbranchFld2")));
                            trdbranch.setTrdbranchFld3(cursor.getString(cursor.getColumnIndex("trdbranchFld3")));
                            trdbranch.setTrdbranchFld4(cursor.getString(cursor.getColumnIndex("trdbranchFld4")));
                            trdbranch.setTrdbranchFld5(cursor.getString(cursor.getColumnIndex("trdbranchFld5")));
                            trdbranch.setTrdbranchFld6(cursor.getString(cursor.getColumnIndex("trdbranchFld6")));
                            trdbranch.setTrdbranchFld7(cursor.getString(cursor.getColumnIndex("trdbranchFld7")));
                            trdbranch.setTrdbranchFld8(cursor.getString(cursor.getColumnIndex("trdbranchFld8")));
                            trdbranch.setTrdbranchFld9(cursor.getString(cursor.getColumnIndex("trdbranchFld9")));
                            trdbranch.setTrdbranchFld10(cursor.getString(cursor.getColumnIndex("trdbranchFld10")));
                            trdbranch.setPayment(new Payment(cursor.getInt(cursor.getColumnIndex("payment")), cursor.getString(cursor.getColumnIndex("paymentName"))));
                            trdbranch.setShipment(new Shipment(cursor.getInt(cursor.getColumnIndex("shipment")), cursor.getString(cursor.getColumnIndex("shipmentName"))));

                            // As in getTrdrById, each row overwrites the same object, so the last
                            // matching row wins.
                            cursor.moveToNext();
                        }
                    }
                }
            }
            return trdbranch;
        });
    }

    /**
     * Builds one list per prcor group linked to the given prcagg. Each inner list holds that
     * group's prcrule values in aa order, followed by three entries: the last row's aa, the prcagg
     * passed in, and the last row's id. For example, rows (aa 1, rule R1) and (aa 2, rule R2, id
     * 7) give [R1, R2, "2", prcagg, "7"]. A group with no rows still adds ["", prcagg, ""].
     */
    private List<List<String>> getAggPrcRule(String prcagg) {

        List<List<String>> aggList = new ArrayList<>();

        String sql;
        OrdersDatabase db;
        Cursor cursor;

        // Holds the prcor values from the first query, each wrapped in a one-element list and read
        // back with get(0).
        List<List<String>> prcorList = new ArrayList<>();
        // prcagg arrives as text from String.valueOf of an int, so it is concatenated unquoted
        // here, while the prcor values below are quoted.
        sql = "select prcor from prcagg where prcagg = " + prcagg;
        // This single open serves the first query and every per-group query in the loop. It is
        // released by the singleton close after the loop.
        db = OrdersDatabase.getInstance().open();
        cursor = db.rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                List<String> row = new ArrayList<>();
                row.add(cursor.getString(0));
                prcorList.add(row);
                cursor.moveToNext();
            }

            cursor.close();
        }

        for (int a = 0; a < prcorList.size(); a++) {
            // Sorting by aa puts the rules in aa order, so the aa and id kept after the loop come
            // from the last row in that order.
            sql = "select * from prcor where prcor = '" + prcorList.get(a).get(0) + "' order by aa";
            cursor = db.rawQuery(sql);
            if (cursor != null) {
                List<String> aggRow = new ArrayList<>();
                // These start empty so a group with no rows still gets placeholder aa and id
                // entries after its rules.
                String aa = "";
                String id = "";
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    aggRow.add(cursor.getString(cursor.getColumnIndex("prcrule")));
                    aa = cursor.getString(cursor.getColumnIndex("aa"));
                    id = cursor.getString(cursor.getColumnIndex("id"));
                    cursor.moveToNext();
                }
                // The three trailing entries always follow the rules in this order: aa, prcagg,
                // id. Readers of the list must index from the end to find them.
                aggRow.add(aa);
                aggRow.add(prcagg);
                aggRow.add(id);
                aggList.add(aggRow);

                cursor.close();
            }
        }

        // Closes through the singleton rather than through the local db reference, and db is not
        // used after this.
        OrdersDatabase.getInstance().close();

        return aggList;
    }

    /**
     * Finds the type of the series that the given soaction belongs to, using a subquery from
     * soaction.series into soactionSeries. Returns 0 when the soaction or its series has no row.
     * If several series rows match, the value from the last row read is returned.
     */
    public int getSoactionType(int soactionNo){
        OrdersDatabase db;
        Cursor cursor;
        String sql;

        int type = 0;
        sql="select type from soactionSeries where series = ";
        sql = sql + "(select series from soaction where soaction = " + soactionNo + ")";
        db = OrdersDatabase.getInstance().open();
        cursor = db.rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                type = cursor.getInt(0);

                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();

        return type;
    }

    /**
     * Returns how many whole days old the oldest unsent record is, across findoc rows, qualifying
     * soaction rows and qualifying answers rows. It is static, so callers need no DaoCustomer
     * instance.
     */
    public static int getOlderNotSendedFindocDateDiff(){
        // findoc.date and answers.date are read as day-month-year text with separators at
        // positions 3 and 6. The code rebuilds them as year-month-day by taking characters 7 to
        // 10, 4 to 5 and 1 to 2, the form julianday accepts. soaction.fromDate already starts in
        // that form, so its first 10 characters are used. The cast truncates, so an age of 2.9
        // days counts as 2. Text that julianday cannot parse gives NULL, which max ignores.
        // soaction rows count only when finalDate is not '0', and answers rows only when trdr is
        // above 0.
        String sql = "select max(datesDiff) as maxDatesDiff from ( " +
                "select cast( ( julianday('now') - julianday(substr(findoc.date, 7, 4) || '-' || substr(findoc.date, 4, 2) || '-' || substr(findoc.date, 1, 2)) ) as INTEGER) as datesDiff from findoc " +
                "where sended = 0 " +
                "union ALL " +
                "select cast( ( julianday('now') - julianday(substr(fromDate, 1, 10)) ) as INTEGER) as datesDiff from soaction " +
                "where sended = 0 and finalDate <> '0' " +
                "union ALL " +
                "select cast( ( julianday('now') - julianday(substr(date, 7, 4) || '-' ||substr(date, 4, 2) || '-' || substr(date, 1, 2)) ) as INTEGER) as datesDiff from answers " +
                "where sended = 0 and trdr > 0 " +
            ") as a";

        // Stays 0 if the cursor is null. Otherwise the aggregate returns one row, whose value is
        // NULL when no record is unsent.
        int date = 0;

        OrdersDatabase db = OrdersDatabase.getInstance().open();
        Cursor cursor = db.rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                date = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The cursor is closed before the singleton is closed, the same order used by the other
        // methods.
        OrdersDatabase.getInstance().close();
        return date;
    }
}
