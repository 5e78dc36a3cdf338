/*
 * Stores and reads payment receipts in the local OrdersDatabase. A receipt header goes into findoc
 * with type "3" and sended "0", and its payment lines go into trdflines under the id returned by
 * that insert. Any line carrying transaction details also gets a vivaTransactionAudit row under
 * the line's own id. Each method that touches the database opens the shared OrdersDatabase
 * instance and closes it before returning, except savevivaTransactionAudit, which writes through
 * its caller's open handle. The read methods rebuild receipts, lines and lookup lists, and
 * fetchReceiptFindocsForPost gathers receipt headers for posting together with series and cash
 * settings from SharedPref.
 */
package com.erp.orders.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.erp.orders.controller.SharedPref;
import database.OrdersDatabase;
import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.misc.Constants;
import com.erp.orders.model.FindocReceipts;

import java.util.ArrayList;
import java.util.List;

public class DaoReceipt {
    /**
     * The header must be saved first, because its returned id becomes the foreign key for every
     * line. That id is also written back into the receipt, so after the call the receipt carries
     * the stored findoc.
     */
    public static void saveReceipt(Receipt receipt, Customer customer, int soAction) {
        receipt.setFindoc(saveFindoc(receipt, customer, soAction));
        saveTrdflines(receipt.getTrdflines(), receipt.getFindoc());
    }

    /**
     * A findoc value is only put into the row when the receipt already has a positive one;
     * otherwise the column is left for the database to assign. The fixed type "3" and sended "0"
     * are exactly what fetchReceiptFindocsForPost filters on when it selects unsent receipts.
     */
    private static int saveFindoc(Receipt receipt, Customer customer, int soAction) {
        ContentValues values = new ContentValues();

        if (receipt.getFindoc() > 0) {
            values.put("findoc", receipt.getFindoc());
        }
        values.put("trdr", customer.getTrdr().getTrdr());
        values.put("trdbranch", customer.getTrdbranch().getTrdbranch());
        values.put("date", receipt.getDate());
        values.put("time", receipt.getTime());
        values.put("type", "3");
        values.put("comments", receipt.getComments());
        values.put("sended", "0");
        values.put("aa", receipt.getFincode());
        values.put("seriesNum", receipt.getSeriesNum());
        values.put("soaction", soAction);
        values.put("busunits", receipt.getBusunits().getBusunits());
        values.put("pbalance", receipt.getPbalance());
        values.put("pbalancebranch", receipt.getPbalancebranch());

        long id = OrdersDatabase.getInstance().open().insert(values, "findoc");
        OrdersDatabase.getInstance().close();

        // Whatever long OrdersDatabase.insert returns is narrowed to int here, and saveReceipt
        // uses it directly as the findoc for the lines.
        return (int) id;
    }

    /**
     * The database is opened once for the whole list and closed after the loop. The audit writes
     * go through the same handle, so they must finish before that close. An empty list just opens
     * and closes the database.
     */
    private static void saveTrdflines(List<Trdflines> trdflinesList, int findoc) {
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        for (Trdflines trdflines : trdflinesList) {
            ContentValues values = new ContentValues();
            values.put("findoc", findoc);
            values.put("type", trdflines.getType());
            // The line's bank account id is stored in the trdr column; getTrdflines reads that
            // column back into bankAccount.
            values.put("trdr", trdflines.getBankAccount());
            values.put("lineval", trdflines.getLineval());
            values.put("tprms", trdflines.getTprms());
            values.put("cseries", trdflines.getCseries());
            values.put("cchequeNumber", trdflines.getCchequeNumber());
            values.put("cfinalDate", trdflines.getCfinalDate());
            values.put("bncode", trdflines.getBncode());
            values.put("creatorName", trdflines.getCreatorName());
            values.put("publisherAfm", trdflines.getPublisherAfm());
            values.put("creditCards", trdflines.getCreditCards());
            long id = myDB.insert(values, "trdflines");
            // The audit row is keyed by the id just returned for this line, so it is written right
            // after the line's insert and before the next iteration.
            if (trdflines.getVivaTransactionDetails() != null) {
                savevivaTransactionAudit(trdflines, id, myDB);
            }
        }
        OrdersDatabase.getInstance().close();
    }

    /**
     * This method does not open or close the database itself; it relies on saveTrdflines keeping
     * the handle open.
     */
    private static void savevivaTransactionAudit(Trdflines trdflines, long trdflinesId, OrdersDatabase myDB) {
        ContentValues values = new ContentValues();
        values.put("trdfline", trdflinesId);
        values.put("transactionId", trdflines.getVivaTransactionDetails().getTransactionId());
        values.put("referenceNumber", trdflines.getVivaTransactionDetails().getReferenceNumber());
        values.put("orderCode", trdflines.getVivaTransactionDetails().getOrderCode());
        values.put("shortOrderCode", trdflines.getVivaTransactionDetails().getShortOrderCode());
        values.put("action", trdflines.getVivaTransactionDetails().getAction());
        myDB.insert(values, "vivaTransactionAudit");
    }

    /**
     * Both deletes match on the same findoc id, with the lines removed before their header.
     */
    public static void deleteSale(int findoc) {
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        myDB.delete("trdflines", "findoc = " + findoc);
        myDB.delete("findoc", "findoc = " + findoc);
        OrdersDatabase.getInstance().close();
    }

    /**
     * The left join keeps a receipt whose busunits id has no matching busunits row, with the
     * business unit's code and name then read as null. If no findoc row matches, the returned
     * receipt keeps its default fields but still gets its lines loaded.
     */
    public static Receipt getReceiptById(int findoc) {
        Receipt receipt = new Receipt();
        String sql = "select findoc, date, time, comments, aa, sended, busunits.busunits as busunits, busunits.code as busunitsCode, busunits.name as busunitsName from findoc left join busunits on findoc.busunits = busunits.busunits where findoc = " + findoc;
        Cursor c = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (c != null) {
            c.moveToFirst();

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs. With several rows, each pass overwrites the fields, and the last
            // row wins.
            while (!c.isAfterLast()) {
                receipt.setFindoc(c.getInt(c.getColumnIndex("findoc")));
                receipt.setDate(c.getString(c.getColumnIndex("date")));
                receipt.setTime(c.getString(c.getColumnIndex("time")));
                receipt.setComments(c.getString(c.getColumnIndex("comments")));
                receipt.setFincode(c.getString(c.getColumnIndex("aa")));
                // Only a stored value of 1 counts as sent; 0 or any other number maps to false.
                receipt.setSended(c.getInt(c.getColumnIndex("sended")) == 1);
                Busunits businessUnit = new Busunits();
                businessUnit.setBusunits(c.getInt(c.getColumnIndex("busunits")));
                businessUnit.setCode(c.getString(c.getColumnIndex("busunitsCode")));
                businessUnit.setName(c.getString(c.getColumnIndex("busunitsName")));
                receipt.setBusunits(businessUnit);
                c.moveToNext();
            }

            c.close();
        }
        // The connection is closed before getTrdflines runs, because that method opens and closes
        // OrdersDatabase on its own.
        OrdersDatabase.getInstance().close();
        // Dates are loaded without the day and month swap, so cfinalDate keeps its stored form.
        receipt.setTrdflines(getTrdflines(findoc, false));
        return receipt;
    }

    /**
     * Loads every line of one receipt. With swapDates true, each cfinalDate is swapped between its
     * day and month positions.
     */
    public static List<Trdflines> getTrdflines(int findoc, boolean swapDates) {
        List<Trdflines> trdflinesList = new ArrayList<>();
        String sql = "select * from trdflines where findoc = " + findoc;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Trdflines trdflines = new Trdflines();
                String date = cursor.getString(cursor.getColumnIndex("cfinalDate"));

                // Swap day and month (dd/MM/yyyy <-> MM/dd/yyyy)
                if(swapDates && date != null) {
                    // A value shaped like a/b/c becomes b/a/c. A value that does not split into
                    // exactly three parts is kept unchanged, and so is null.
                    String[] splitArr = date.split("/");
                    if (splitArr.length == 3) {
                        date = splitArr[1] + "/" + splitArr[0] + "/" + splitArr[2];
                    }
                }

                trdflines.setTrdflines(cursor.getInt(cursor.getColumnIndex("trdflines")));
                trdflines.setType(cursor.getInt(cursor.getColumnIndex("type")));
                trdflines.setBankAccount(cursor.getInt(cursor.getColumnIndex("trdr")));
                trdflines.setLineval(cursor.getDouble(cursor.getColumnIndex("lineval")));
                trdflines.setTprms(cursor.getInt(cursor.getColumnIndex("tprms")));
                trdflines.setCseries(cursor.getInt(cursor.getColumnIndex("cseries")));
                trdflines.setCchequeNumber(cursor.getString(cursor.getColumnIndex("cchequeNumber")));
                trdflines.setCfinalDate(date);
                trdflines.setBncode(cursor.getString(cursor.getColumnIndex("bncode")));
                trdflines.setCreatorName(cursor.getString(cursor.getColumnIndex("creatorName")));
                trdflines.setPublisherAfm(cursor.getString(cursor.getColumnIndex("publisherAfm")));
                trdflines.setCreditCards(cursor.getInt(cursor.getColumnIndex("creditCards")));
                // The readable type name is looked up in Constants.TRDFLINES_TYPES by the numeric
                // type and cast to String.
                trdflines.setTypeStr((String) Constants.TRDFLINES_TYPES.get(trdflines.getType()));

                trdflinesList.add(trdflines);
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        // Audit details are loaded only after the line cursor's connection is closed, because the
        // helper opens and closes OrdersDatabase itself. Every line gets a non-null VivaTransactionDetails,
        // empty when no audit row exists, so saving these lines again through saveReceipt writes
        // an audit row for each one.
        for (Trdflines trdflines: trdflinesList) {
            trdflines.setVivaTransactionDetails(getVivaTransactionDetails(trdflines));
        }
        return trdflinesList;
    }

    /**
     * With no audit row the object comes back with its fields unset. With several rows, the last
     * one read fills the fields.
     */
    private static VivaTransactionDetails getVivaTransactionDetails(Trdflines trdflines) {
        VivaTransactionDetails vivaTransactionDetails = new VivaTransactionDetails();
        // The audit rows are matched by the line's own trdflines id, which saveTrdflines stored in
        // the trdfline column.
        String sql = "select transactionId, referenceNumber, orderCode, shortOrderCode, action from vivaTransactionAudit where vivaTransactionAudit.trdfline = " + trdflines.getTrdflines();
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                vivaTransactionDetails.setTransactionId(cursor.getString(cursor.getColumnIndex("transactionId")));
                vivaTransactionDetails.setReferenceNumber(cursor.getString(cursor.getColumnIndex("referenceNumber")));
                vivaTransactionDetails.setOrderCode(cursor.getString(cursor.getColumnIndex("orderCode")));
                vivaTransactionDetails.setShortOrderCode(cursor.getString(cursor.getColumnIndex("shortOrderCode")));
                vivaTransactionDetails.setAction(cursor.getString(cursor.getColumnIndex("action")));
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return vivaTransactionDetails;
    }

    /**
     * Reads every business unit row into a list; an empty table gives an empty list.
     */
    public static List<Busunits> fetchBusinessUnits() {
        List<Busunits> businessUnitList = new ArrayList<>();
        String sql = "select * from busunits";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Busunits businessUnit = new Busunits();

                businessUnit.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")));
                businessUnit.setCode(cursor.getString(cursor.getColumnIndex("code")));
                businessUnit.setName(cursor.getString(cursor.getColumnIndex("name")));

                businessUnitList.add(businessUnit);
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();

        return businessUnitList;
    }

    /**
     * findocs is pasted as written into an IN (...) clause, so it should be a comma-separated list
     * of ids such as "4,7". It cannot be null, because equals is called on it. An empty string
     * switches to selecting every type-3 receipt whose sended is '0'.
     */
    public static List<FindocReceipts> fetchReceiptFindocsForPost(String findocs) {
        List<FindocReceipts> salesForPost = new ArrayList<>();
        String sql;

        if (!findocs.equals("")) {
            // The substr calls take characters 4 to 5, then 1 to 2, then 7 to 10 of the stored
            // date, so a value laid out as ab/cd/efgh comes out as cd/ab/efgh. Each ifnull turns a
            // missing customer, branch or soaction match into an empty string. trdrName joins the
            // customer and branch names with " - ", so a missing branch name still leaves the
            // separator after the customer name.
            sql = "select findoc, trdr, trdbranch, substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, time, aa, seriesNum, busunits, ifnull((select code from trdr where trdr.trdr = findoc.trdr), '') as trdrCode, ifnull((select code from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdbranchCode ,ifnull((select name from trdr where trdr.trdr = findoc.trdr), '') || ' - ' || ifnull((select name from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdrName, findoc.comments as comments, ifnull((select soactionCode from soaction where soaction.soaction = findoc.soaction), '') as soactionCode from findoc where findoc.type = '3' and findoc.findoc in ("+findocs+")";
        } else {
            sql = "select findoc, trdr, trdbranch, substr(findoc.date, 4, 2) || '/' || substr(findoc.date, 1, 2) || '/' || substr(findoc.date, 7, 4) as date, time, aa, seriesNum, busunits, ifnull((select code from trdr where trdr.trdr = findoc.trdr), '') as trdrCode, ifnull((select code from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdbranchCode ,ifnull((select name from trdr where trdr.trdr = findoc.trdr), '') || ' - ' || ifnull((select name from trdbranch where trdbranch.trdr = findoc.trdr and trdbranch.trdbranch = findoc.trdbranch), '') as trdrName, findoc.comments as comments, ifnull((select soactionCode from soaction where soaction.soaction = findoc.soaction), '') as soactionCode from findoc where findoc.type = '3' and sended = '0'";
        }
        // The receipt series and socash values are read once from preferences and copied onto
        // every returned row, rather than taken from the stored receipt.
        SharedPref sh = new SharedPref();
        int series = sh.getSeriesRec();
        int socash = sh.getSocash();

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                FindocReceipts sale = new FindocReceipts();
                sale.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                sale.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")));
                sale.setTrdbranch(cursor.getInt(cursor.getColumnIndex("trdbranch")));
                sale.setDate(cursor.getString(cursor.getColumnIndex("date")));
                sale.setTime(cursor.getString(cursor.getColumnIndex("time")));
                sale.setAa(cursor.getString(cursor.getColumnIndex("aa")));
                sale.setSeries(series);
                sale.setSeriesNum(cursor.getInt(cursor.getColumnIndex("seriesNum")));
                sale.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")));
                sale.setTrdrCode(cursor.getString(cursor.getColumnIndex("trdrCode")));
                sale.setTrdbranchCode(cursor.getString(cursor.getColumnIndex("trdbranchCode")));
                sale.setTrdrName(cursor.getString(cursor.getColumnIndex("trdrName")));
                sale.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                sale.setSoactionCode(cursor.getString(cursor.getColumnIndex("soactionCode")));
                sale.setSocash(socash);
                salesForPost.add(sale);
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();

        return salesForPost;
    }

    /**
     * Reads all bank rows into a list; an empty table gives an empty list.
     */
    public static List<Bank> fetchBanks() {
        List<Bank> banks = new ArrayList<>();
        String sql = "select * from bank";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Bank bank = new Bank();

                bank.setBank(cursor.getInt(cursor.getColumnIndex("bank")));
                bank.setName(cursor.getString(cursor.getColumnIndex("name")));
                bank.setCode(cursor.getString(cursor.getColumnIndex("code")));

                banks.add(bank);
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();

        return banks;
    }

    /**
     * Bank accounts come back sorted by their bankaccount id, with each account's trdr and
     * trdtype1 values carried along.
     */
    public static List<BankAccount> fetchBankAccounts() {
        List<BankAccount> bankAccounts = new ArrayList<>();
        String sql = "select * from bankaccount order by bankaccount";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                BankAccount bankAccount = new BankAccount();

                bankAccount.setBankAccount(cursor.getInt(cursor.getColumnIndex("bankaccount")));
                bankAccount.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")));
                bankAccount.setName(cursor.getString(cursor.getColumnIndex("name")));
                bankAccount.setCode(cursor.getString(cursor.getColumnIndex("code")));
                bankAccount.setTrdtype1(cursor.getInt(cursor.getColumnIndex("trdtype1")));

                bankAccounts.add(bankAccount);
                cursor.moveToNext();
            }

            cursor.close();
        }
        OrdersDatabase.getInstance().close();

        return bankAccounts;
    }
}
