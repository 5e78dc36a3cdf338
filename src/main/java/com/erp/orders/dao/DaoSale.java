/*
 * Stores and loads sales documents in the local database, plus the lookup lists a sale needs.
 * saveSale inserts the findoc header first and reuses the returned row id as the key for the line,
 * gift, expense and audit rows; gifts also take the new id of their own line. getSaleById reverses
 * this: it reads the header joined with payment, shipment and audit data, then fills in series,
 * warehouse, trade group, lines, gifts and expense rows through nested lookups. Most methods build
 * SQL by string concatenation, walk a cursor, then call close on the shared OrdersDatabase
 * instance. The async loaders instead close through try-with-resources inside
 * CompletableFuture.supplyAsync. Nested lookups call open and close on that same instance while an
 * outer cursor is still being read.
 */
package com.erp.orders.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import database.OrdersDatabase;
import com.erp.orders.entity.CcccbSmashRule;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;
import com.erp.orders.entity.GiftMtrl;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrunit;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Trdgroup;
import com.erp.orders.entity.Vat;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.entity.Whouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/**
 * This class handles local storage and loading of sales documents (findoc) with their lines,
 * gifts, expense rows and payment audit. It also covers the lookup lists they use, and every query
 * goes through the OrdersDatabase singleton.
 */
public class DaoSale {

    /**
     * Returns the order series rows, optionally filtered. The series argument is a comma-separated
     * id list spliced straight into an IN clause, and an empty string means no id filter. The
     * derived visible flag is 0 when any other series names this one in its cseries column, and 1
     * otherwise. hasSmashRule is 1 when at least one ccccbsmashrule row points at the series.
     */
    public List<OrderSeries> getSaleSeries(String series, int sosource) {
        List<OrderSeries> orderSeriesList = new ArrayList<>();
        String cond = "";
        if (sosource > 0)
            cond = "where a.sosource = " + sosource + "51 ";
        // The visible subquery yields the text '0' when a row matches; ifnull turns "no row" into
        // 1. This is why the flag is read back as a string and compared with "1".
        String sql = "select a.* " +
                " , ifnull((select '0' as aaa from orderseries b " +
                "where a.series = b.cseries " +
                "limit 0, 1), 1) as visible, " +
                " ifnull((select 1 from ccccbsmashrule where ccccbsmashrule.series = a.series), 0)  as hasSmashRule " +
                "from orderseries a ";

        // Chooses the joining word by whether a source condition already exists. For example,
        // series "3,7" with sosource 0 gives "... from orderseries a where a.series in (3,7) order
        // by a.aa".
        if (!series.equals(""))
            sql = sql + (cond.equals("") ? "where " : cond + " and ") + "a.series in (" + series + ")";
        else
            sql = sql + cond;
        // Results come back ordered by the aa column. getSaleById passes a single id and takes
        // element 0.
        sql = sql + " order by a.aa";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            // On an empty cursor, moveToFirst fails and isAfterLast is true, so the loop adds
            // nothing and an empty list is returned. The same walk pattern is used by every reader
            // in this class.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                OrderSeries orderSeries = new OrderSeries();
                orderSeries.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
                orderSeries.setCode(cursor.getString(cursor.getColumnIndex("code")));
                orderSeries.setName(cursor.getString(cursor.getColumnIndex("name")));
                orderSeries.setSosource(cursor.getInt(cursor.getColumnIndex("sosource")));
                // Text flag columns are read as strings and compared with "1", so the column must
                // not be NULL. Any other value counts as false.
                orderSeries.setEditable(cursor.getString(cursor.getColumnIndex("isEditable")).equals("1"));
                orderSeries.setPrintable(cursor.getString(cursor.getColumnIndex("isPrintable")).equals("1"));
                orderSeries.setTprms(cursor.getInt(cursor.getColumnIndex("tprms")));
                orderSeries.setItetprms(cursor.getInt(cursor.getColumnIndex("itetprms")));
                orderSeries.setPrintForms(cursor.getInt(cursor.getColumnIndex("printForms")));
                orderSeries.setCseries(cursor.getInt(cursor.getColumnIndex("cseries")));
                orderSeries.setSeriescnv1(cursor.getInt(cursor.getColumnIndex("seriescnv1")));
                orderSeries.setSeriescnv2(cursor.getInt(cursor.getColumnIndex("seriescnv2")));
                orderSeries.setSeriescnv3(cursor.getInt(cursor.getColumnIndex("seriescnv3")));
                orderSeries.setSeriescnv4(cursor.getInt(cursor.getColumnIndex("seriescnv4")));
                orderSeries.setSeriescnv5(cursor.getInt(cursor.getColumnIndex("seriescnv5")));
                // prcpolicymode, zeroQty and usesSmashRules are stored as integers and become true
                // only for exactly 1. zeroPrices is kept as a raw int.
                orderSeries.setPrcpolicymode(cursor.getInt(cursor.getColumnIndex("prcpolicymode")) == 1);
                orderSeries.setAllowZeroBalances(cursor.getString(cursor.getColumnIndex("zeroBalance")).equals("1"));
                orderSeries.setZeroPrices(cursor.getInt(cursor.getColumnIndex("zeroPrices")));
                orderSeries.setZeroQty(cursor.getInt(cursor.getColumnIndex("zeroQty")) == 1);
                orderSeries.setOnlyCustomerWithAfm(cursor.getString(cursor.getColumnIndex("onlyCustomerWithAfm")).equals("1"));
                orderSeries.setSearchWhereFields(cursor.getString(cursor.getColumnIndex("searchWhereFields")));
                orderSeries.setSearchOtherFields(cursor.getString(cursor.getColumnIndex("searchOtherFields")));
                orderSeries.setItemQueriesCode(cursor.getString(cursor.getColumnIndex("itemQueriesCode")));
                orderSeries.setSaleConfirmationType(cursor.getInt(cursor.getColumnIndex("saleConfirmationType")));
                // visible and hasSmashRule come from the computed columns in the query above, not
                // from stored table columns.
                orderSeries.setVisible(cursor.getString(cursor.getColumnIndex("visible")).equals("1"));
                orderSeries.setHasSmashRule(cursor.getString(cursor.getColumnIndex("hasSmashRule")).equals("1"));
                orderSeries.setTfprms(cursor.getInt(cursor.getColumnIndex("tfprms")));
                orderSeries.setUsesSmashRules(cursor.getInt(cursor.getColumnIndex("usesSmashRules")) == 1);

                orderSeriesList.add(orderSeries);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The database is closed only after the cursor has been fully read and closed.
        OrdersDatabase.getInstance().close();
        return orderSeriesList;
    }

    /**
     * Loads all payment methods off the caller's thread. The returned future completes with the
     * filled list, or exceptionally if the query throws.
     */
    @SuppressLint("Range")
    public static CompletableFuture<List<Payment>> getPayments() {
        // The list is created on the caller's thread but filled only inside the async task.
        // Callers must read it through the future, not before completion.
        List<Payment> payments = new ArrayList<>();
        return CompletableFuture.supplyAsync(() -> {
            // Try-with-resources closes the cursor first and then the database, in reverse order
            // of opening. This requires OrdersDatabase to be AutoCloseable.
            try (OrdersDatabase myDb = OrdersDatabase.getInstance().open()) {
                try (Cursor cursor = myDb.rawQuery("select payment, name from  payment")) {
                    // A null cursor leaves the list empty rather than failing the future.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            Payment payment = new Payment();
                            payment.setPayment(cursor.getInt(cursor.getColumnIndex("payment")));
                            payment.setName(cursor.getString(cursor.getColumnIndex("name")));
                            payments.add(payment);
                            cursor.moveToNext();
                        }

                    }
                }
            }
            return payments;
        });
    }

    /**
     * Loads all shipment methods asynchronously, using the same pattern as getPayments. The setter
     * name setShipemnt is used as the entity declares it.
     */
    @SuppressLint("Range")
    public static CompletableFuture<List<Shipment>> getShipments() {
        List<Shipment> shipments = new ArrayList<>();
        return CompletableFuture.supplyAsync(() -> {
            try (OrdersDatabase myDb = OrdersDatabase.getInstance().open()) {
                try (Cursor cursor = myDb.rawQuery("select shipment, name from  shipment")) {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            Shipment shipment = new Shipment();
                            shipment.setShipemnt(cursor.getInt(cursor.getColumnIndex("shipment")));
                            shipment.setName(cursor.getString(cursor.getColumnIndex("name")));
                            shipments.add(shipment);
                            cursor.moveToNext();
                        }
                    }
                }
            }
            return shipments;
        });


    }

    /**
     * Loads every warehouse asynchronously. Only the whouse, shortcut and name columns are mapped,
     * even though the query selects all columns.
     */
    @SuppressLint("Range")
    public CompletableFuture<List<Whouse>> getWhouses() {
        List<Whouse> whouses = new ArrayList<>();
        return CompletableFuture.supplyAsync(() -> {
            try (OrdersDatabase myDb = OrdersDatabase.getInstance().open()) {
                try (Cursor cursor = myDb.rawQuery("select * from whouse")) {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            Whouse whouse = new Whouse();
                            whouse.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));
                            whouse.setShortcut(cursor.getString(cursor.getColumnIndex("shortcut")));
                            whouse.setName(cursor.getString(cursor.getColumnIndex("name")));
                            whouses.add(whouse);
                            cursor.moveToNext();
                        }
                    }
                }
            }
            return whouses;
        });
    }

    /**
     * Looks up one warehouse by id. If no row matches, an empty Whouse is returned; if several
     * match, the last row read wins.
     */
    @SuppressLint("Range")
    private Whouse getWhouseById(int whouse) {
        Whouse whouseEntity = new Whouse();
        String sql = "select * from whouse where whouse = " + whouse;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                whouseEntity.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));
                whouseEntity.setShortcut(cursor.getString(cursor.getColumnIndex("shortcut")));
                whouseEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return whouseEntity;
    }

    /**
     * Reports whether the vat table holds at least one row. Only the row count is used; no data is
     * read.
     */
    public static boolean hasFpaData() {
        boolean hasdata = false;
        String sql = "select * from vat";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                hasdata = true;
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return hasdata;
    }

    /**
     * Returns the customer's combined balance, lbal plus tbal, with NULL parts counted as 0. For
     * example, lbal 120.5 and tbal NULL give the text '120.5', which getDouble converts back to
     * 120.5. If no trdr row matches, the result stays 0.
     */
    public double getTrdrBalance(int trdrId) {
        double balance = 0;
        // The sum is cast to text and then read with getDouble, which relies on SQLite converting
        // numeric text back to a number.
        String sql = "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal from trdr " +
                " where trdr = " + trdrId;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                balance = cursor.getDouble(0);
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return balance;
    }

    /**
     * Same computation as getTrdrBalance, keyed by both customer and branch. It returns 0 when
     * that pair has no row.
     */
    public double getTrdbranchBalance(int trdr, int trdbranch) {
        double balance = 0;
        String sql = "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal from trdbranch " +
                " where trdr = " + trdr + " and trdbranch = " + trdbranch;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                balance = cursor.getDouble(0);
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return balance;
    }

    /**
     * Persists a whole sale in dependency order. The header insert must come first because its row
     * id becomes the findoc key that the line, expense and audit inserts use.
     */
    public void saveSale(Sale sale, Customer customer, int soaction) {
        // Overwrites the sale's findoc with the id returned by the insert, so the following calls,
        // and the caller afterwards, see the stored id.
        sale.setFindoc(saveFindoc(sale, customer, soaction));
        saveMtrlines(sale.getMtrlines(), sale.getFindoc());
        saveExpAnal(sale.getExpAnals(), sale.getFindoc());
        // An audit row is written only when transaction details are attached. Without one,
        // getVivaPendingSales can still list the sale as pending.
        if (sale.getVivaTransactionDetails() != null) {
            saveVivaTransactionAudit(sale.getVivaTransactionDetails(), sale.getFindoc());
        }
    }

    /**
     * Builds the findoc header row from the sale and the customer and returns the inserted row id.
     * customer.getTrdr(), getTrdbranch(), and the sale's payment, shipment, order series, trade
     * group and secondary warehouse must all be non-null, because each is dereferenced here.
     */
    private int saveFindoc(Sale sale, Customer customer, int soaction) {
        ContentValues values = new ContentValues();
        // An existing positive id is written explicitly. Otherwise the column is left out and the
        // id comes from the insert.
        if (sale.getFindoc() > 0)
            values.put("findoc", sale.getFindoc());
        values.put("trdr", customer.getTrdr().getTrdr());
        values.put("trdbranch", customer.getTrdbranch().getTrdbranch());
        values.put("date", sale.getDate());
        values.put("time", sale.getTime());
        values.put("payment", sale.getPayment().getPayment());
        values.put("shipment", sale.getShipment().getShipemnt());
        // Every header written here has type "1". getLastSaleFindocDate and getVivaPendingSales
        // filter on that value.
        values.put("type", "1");
        values.put("deldate", sale.getDelDate());
        values.put("comments", sale.getComments());
        // New headers start as not sent. getSaleById maps sended == 1 to true, so a freshly saved
        // sale reads back as false.
        values.put("sended", "0");
        // The fincode is stored in the aa column. getSaleById reads it back under the alias
        // fincode, and getLastSaleFindocDate orders by it.
        values.put("aa", sale.getFincode());
        values.put("seriesNum", sale.getSeriesNum());
        values.put("sumamnt", sale.getSumamnt());
        values.put("series", sale.getOrderSeries().getSeries());
        values.put("transformedFrom", sale.getTransformedFrom());
        values.put("transformedTo", sale.getTransformedTo());
        // This value is replaced further down: ContentValues keeps the last put for a key, so the
        // stored soaction is always the soaction argument.
        values.put("soaction", sale.getSoaction());
        values.put("pricepek", sale.getPricePek());
        values.put("netamnt", sale.getNetamnt());
        values.put("disc1prc", sale.getDisc1prc());
        values.put("disc1val", sale.getDisc1val());
        values.put("pbalance", sale.getPbalance());
        values.put("pbalancebranch", sale.getPbalancebranch());
        values.put("efkVal", sale.getEfkVal());
        values.put("expn", sale.getExpn());
        values.put("soaction", soaction);
        // Only the trade group id is stored, in ccccbtrdgroup. getSaleById rebuilds the full
        // Trdgroup from it through getTrdgroupById.
        values.put("ccccbtrdgroup", sale.getTrdgroup().getTrdgroup());
        values.put("whousesec", sale.getWhousesec().getWhouse());
        values.put("sosource", sale.getSosource());
        values.put("whouse", sale.getWhouse());
        values.put("docType", sale.getDocType());
        values.put("billTrdr", sale.getBillTrdr());
        values.put("billTrdbranch", sale.getBillTrdbranch());
        // The insert returns a long row id, which is narrowed to int on return. An id above
        // Integer.MAX_VALUE would wrap.
        long findoc = OrdersDatabase.getInstance().open().insert(values, "findoc");
        OrdersDatabase.getInstance().close();
        return (int) findoc;
    }

    /**
     * Inserts one mtrlines row per sale line under the given findoc, then stores that line's gifts
     * against the new line id. Each line's Mtrl, Mtrunit and Ccccbsmashrule must be non-null,
     * because their ids are read directly.
     */
    private void saveMtrlines(List<SaleMtrlines> saleMtrlines, int findoc) {
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        ContentValues values;
        long mtrlines;
        for (int i = 0; i < saleMtrlines.size(); i++) {
            values = new ContentValues();
            values.put("findoc", findoc);
            values.put("QTY", saleMtrlines.get(i).getQty());
            values.put("mtrl", saleMtrlines.get(i).getMtrl().getMtrl());
            values.put("value", saleMtrlines.get(i).getValue());
            values.put("discount", saleMtrlines.get(i).getDiscount());
            values.put("comments", saleMtrlines.get(i).getComments());
            values.put("discount2", saleMtrlines.get(i).getDiscount2());
            // Every saved line is marked final. getSaleMtrlines likewise sets final to true on
            // every line it loads.
            values.put("isFinal", "1");
            values.put("QTY2", saleMtrlines.get(i).getQty2());
            values.put("value2", saleMtrlines.get(i).getValue2());
            values.put("mtrlot", saleMtrlines.get(i).getMtrl().getMtrlot());
            values.put("pricepek", saleMtrlines.get(i).getPricepek());
            values.put("disc1val", saleMtrlines.get(i).getDisc1val());
            values.put("disc2val", saleMtrlines.get(i).getDisc2val());
            values.put("lineval", saleMtrlines.get(i).getLineval());
            values.put("discount3", saleMtrlines.get(i).getDiscount3());
            values.put("disc3val", saleMtrlines.get(i).getDisc3val());
            values.put("date", saleMtrlines.get(i).getDate());
            values.put("spcs", saleMtrlines.get(i).getSpcs());
            values.put("netlineval", saleMtrlines.get(i).getNetlineval());
            // The vat column is always written as "0" here, whatever Vat the line carries. The vat
            // join in getSaleMtrlines depends on what this column holds.
            values.put("vat", "0");
            values.put("mtrunit", saleMtrlines.get(i).getMtrunit().getMtrunit());
            values.put("whouse", saleMtrlines.get(i).getWhouse());
            values.put("ccccbsmashrule", saleMtrlines.get(i).getCcccbsmashrule().getCcccbsmashrule());
            values.put("prcruledata", saleMtrlines.get(i).getPrcruleData());
            values.put("mtrtype", saleMtrlines.get(i).getMtrtype());
            values.put("mtrbail", saleMtrlines.get(i).getMtrbail());
            values.put("offerCode", saleMtrlines.get(i).getOfferCode());
            values.put("compStockQty", saleMtrlines.get(i).getCompStockQty());
            values.put("findocs", saleMtrlines.get(i).getFindocs());
            values.put("mtrliness", saleMtrlines.get(i).getMtrliness());
            // The row id of the line just inserted is needed before the gifts can be written. That
            // is why gifts are saved inside the loop, right after their own line.
            mtrlines = myDB.insert(values, "mtrlines");
            saveGifts(saleMtrlines.get(i).getGifts(), (int) mtrlines, findoc);
        }
        OrdersDatabase.getInstance().close();
    }

    /**
     * Writes the free-item rows for one line, each keyed by both the line id and the findoc,
     * matching the where clause in getMtrlineGifts. The list must be non-null; an empty list
     * inserts nothing.
     */
    private void saveGifts(List<GiftMtrl> gifts, int mtrlines, int findoc) {
        ContentValues contentValues;
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();

        for (GiftMtrl gift : gifts) {
            contentValues = new ContentValues();
            contentValues.put("mtrlines", mtrlines);
            contentValues.put("findoc", findoc);
            contentValues.put("mtrl", gift.getMtrl());
            contentValues.put("qty", gift.getQty());
            myDB.insert(contentValues, "giftMtrl");
        }
        OrdersDatabase.getInstance().close();
    }

    /**
     * Writes the expense rows for a findoc. Entries whose expense id is 0 are treated as unset and
     * skipped, so only chosen expense types are stored.
     */
    private void saveExpAnal(List<ExpAnal> expAnals, int findoc) {
        ContentValues contentValues;
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        for (ExpAnal expAnal : expAnals) {
            if (expAnal.getExpn().getExpn() == 0)
                continue;
            contentValues = new ContentValues();
            contentValues.put("findoc", findoc);
            contentValues.put("expn", expAnal.getExpn().getExpn());
            contentValues.put("expval", expAnal.getExpVal());
            contentValues.put("expvatval", expAnal.getExpVatVal());

            myDB.insert(contentValues, "expanal");

        }
        OrdersDatabase.getInstance().close();

    }

    /**
     * Records one payment-transaction audit row for the findoc. getSaleById left-joins this table
     * by findoc, and getVivaPendingSales treats a sale as pending while its transactionId is NULL.
     */
    public void saveVivaTransactionAudit(VivaTransactionDetails vivaTransactionDetails, int findoc) {
        ContentValues contentValues;
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        contentValues = new ContentValues();
        contentValues.put("findoc", findoc);
        contentValues.put("transactionId", vivaTransactionDetails.getTransactionId());
        contentValues.put("referenceNumber", vivaTransactionDetails.getReferenceNumber());
        contentValues.put("orderCode", vivaTransactionDetails.getOrderCode());
        contentValues.put("shortOrderCode", vivaTransactionDetails.getShortOrderCode());
        contentValues.put("action", vivaTransactionDetails.getAction());
        myDB.insert(contentValues, "vivaTransactionAudit");
        OrdersDatabase.getInstance().close();

    }

    /**
     * Removes the rows keyed by this findoc from the line, header, gift and expense tables. The
     * mixed-case name expAnal refers to the same table as expanal, because SQLite table names are
     * case-insensitive.
     */
    public void deleteSale(int findoc) {
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        myDB.delete("mtrlines", "findoc = " + findoc);
        myDB.delete("findoc", "findoc = " + findoc);
        myDB.delete("giftMtrl", "findoc = " + findoc);
        myDB.delete("expAnal", "findoc = " + findoc);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Rebuilds a full Sale from its header row and the rows linked to it. If no header matches, a
     * blank Sale is filled only with lines and expense rows, which will be empty apart from the
     * padding. Because payment, shipment and audit are left joins, a missing match gives 0 ids and
     * null names.
     */
    @SuppressLint("Range")
    public Sale getSaleById(int findoc) {
        Sale sale = new Sale();

        // findoc.aa is aliased to fincode. The payment and shipment ids come from the joined
        // tables, so they are NULL, read as 0, when the referenced row is missing.
        String sql = "select findoc.*, findoc.aa as fincode," +
                " payment.payment as payment, payment.name as paymentName, " +
                " shipment.shipment as shipment, shipment.name as shipmentName, " +
                " viva.transactionId as transactionId,  viva.referenceNumber as referenceNumber, " +
                "viva.orderCode as orderCode, viva.shortOrderCode as shortOrderCode, viva.\"action\" as \"action\" " +
                "from findoc " +
                "left join payment on findoc.payment = payment.payment " +
                "left join shipment on findoc.shipment = shipment.shipment " +
                "left join vivaTransactionAudit viva on findoc.findoc = viva.findoc " +
                "where findoc.findoc = " + findoc;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            // If several audit rows share the findoc, the join returns several rows. Each one
            // overwrites the same Sale, so the last row read wins.
            while (!cursor.isAfterLast()) {
                sale.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                sale.setDate(cursor.getString(cursor.getColumnIndex("date")));
                sale.setTime(cursor.getString(cursor.getColumnIndex("time")));
                sale.setDelDate(cursor.getString(cursor.getColumnIndex("deldate")));
                sale.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                sale.setSended(cursor.getInt(cursor.getColumnIndex("sended")) == 1);
                sale.setFincode(cursor.getString(cursor.getColumnIndex("fincode")));
                sale.setSumamnt(cursor.getDouble(cursor.getColumnIndex("sumamnt")));
                sale.setTransformedFrom(cursor.getInt(cursor.getColumnIndex("transformedFrom")));
                sale.setTransformedTo(cursor.getInt(cursor.getColumnIndex("transformedTo")));
                sale.setSeriesNum(cursor.getString(cursor.getColumnIndex("seriesNum")));
                sale.setPricePek(cursor.getDouble(cursor.getColumnIndex("pricepek")));
                sale.setNetamnt(cursor.getDouble(cursor.getColumnIndex("netamnt")));
                sale.setS1Findoc(cursor.getString(cursor.getColumnIndex("s1Findoc")));
                sale.setDisc1prc(cursor.getDouble(cursor.getColumnIndex("disc1prc")));
                sale.setDisc1val(cursor.getDouble(cursor.getColumnIndex("disc1val")));
                sale.setPbalance(cursor.getDouble(cursor.getColumnIndex("pbalance")));
                sale.setPbalancebranch(cursor.getDouble(cursor.getColumnIndex("pbalancebranch")));
                sale.setEfkVal(cursor.getDouble(cursor.getColumnIndex("efkVal")));
                sale.setExpn(cursor.getDouble(cursor.getColumnIndex("expn")));
                sale.setSoaction(cursor.getInt(cursor.getColumnIndex("soaction")));
                // Resolves the stored trade group id into a full Trdgroup. An unknown id gives an
                // empty Trdgroup.
                sale.setTrdgroup(getTrdgroupById(cursor.getInt(cursor.getColumnIndex("ccccbtrdgroup"))));
                sale.setSosource(cursor.getInt(cursor.getColumnIndex("sosource")));
                sale.setDocType(cursor.getInt(cursor.getColumnIndex("docType")));
                sale.setBillTrdr(cursor.getInt(cursor.getColumnIndex("billTrdr")));
                sale.setBillTrdbranch(cursor.getInt(cursor.getColumnIndex("billTrdbranch")));
                sale.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));

                Shipment shipment = new Shipment();
                shipment.setShipemnt(cursor.getInt(cursor.getColumnIndex("shipment")));
                shipment.setName(cursor.getString(cursor.getColumnIndex("shipmentName")));
                sale.setShipment(shipment);

                Payment payment = new Payment();
                payment.setPayment(cursor.getInt(cursor.getColumnIndex("payment")));
                payment.setName(cursor.getString(cursor.getColumnIndex("paymentName")));
                sale.setPayment(payment);

                VivaTransactionDetails vivaTransactionDetails = new VivaTransactionDetails();
                vivaTransactionDetails.setTransactionId(cursor.getString(cursor.getColumnIndex("transactionId")));
                vivaTransactionDetails.setReferenceNumber(cursor.getString(cursor.getColumnIndex("referenceNumber")));
                vivaTransactionDetails.setOrderCode(cursor.getString(cursor.getColumnIndex("orderCode")));
                vivaTransactionDetails.setShortOrderCode(cursor.getString(cursor.getColumnIndex("shortOrderCode")));
                vivaTransactionDetails.setAction(cursor.getString(cursor.getColumnIndex("action")));
                sale.setVivaTransactionDetails(vivaTransactionDetails);

                // The stored series id text becomes the IN list for getSaleSeries, so "5" becomes
                // "a.series in (5)". A sosource of 0 applies no source filter.
                List<OrderSeries> seriesList = getSaleSeries(cursor.getString(cursor.getColumnIndex("series")), 0);
                // A series id with no matching row still gives the sale a non-null, empty
                // OrderSeries.
                if (seriesList.isEmpty())
                    sale.setOrderSeries(new OrderSeries());
                else
                    sale.setOrderSeries(seriesList.get(0));

                // The secondary warehouse is looked up while this cursor is still open, and
                // getWhouseById closes the shared database when it finishes.
                sale.setWhousesec(getWhouseById(cursor.getInt(cursor.getColumnIndex("whousesec"))));

                cursor.moveToNext();
            }
            cursor.close();
        }
        // The header query is finished before the lines and expense rows are loaded, each through
        // its own query.
        OrdersDatabase.getInstance().close();
        sale.setMtrlines(getSaleMtrlines(findoc));
        List<ExpAnal> expAnals = getFindocExpAnal(findoc);
        int size = expAnals.size();
        // Pads the expense list to exactly two entries using the size taken before padding. For
        // example, 0 rows gives two blank entries and 1 row gives one blank entry. With 3 or more
        // rows, 2 - size is negative, so nothing is added and the list keeps all its rows.
        if (expAnals.size() != 2) {
            for (int i = 0; i < 2 - size; i++) {
                expAnals.add(new ExpAnal());
            }
        }
        sale.setExpAnals(expAnals);
        return sale;
    }

    /**
     * Loads the lines of one findoc in mtrlines id order, each with its material, vat, unit, smash
     * rule and gifts attached. The material, smash rule and gifts are each fetched by a separate
     * lookup for every line.
     */
    private List<SaleMtrlines> getSaleMtrlines(int findoc) {
        List<SaleMtrlines> saleMtrlines = new ArrayList<>();
        // The joined vat and unit columns are aliased, such as vatName and mtrunit1Shortcut, so
        // they do not clash with the mtrlines columns that select * also returns.
        String sql = "select *, " +
                "vat.vat as vat, vat.name as vatName, vat.percnt as vatPercnt, vat.vats1 as vats1, " +
                "mtrunit1.mtrunit as mtrunit1, mtrunit1.shortcut as mtrunit1Shortcut, mtrunit1.name as mtrunit1Name, mtrunit1.qdecimals as mtrunit1Qdecimals " +
                "from mtrlines " +
                "left join vat on mtrlines.vat = vat.vat " +
                "left join mtrunit as mtrunit1 on mtrlines.mtrunit = mtrunit1.mtrunit " +
                "where findoc = " + findoc + " order by mtrlines.mtrlines";
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();

        Cursor cursor = myDB.rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SaleMtrlines mtrlines = new SaleMtrlines();
                mtrlines.setMtrlines(cursor.getInt(cursor.getColumnIndex("mtrlines")));
                mtrlines.setQty(cursor.getString(cursor.getColumnIndex("QTY")));
                mtrlines.setQty2(cursor.getString(cursor.getColumnIndex("QTY2")));
                mtrlines.setValue(cursor.getDouble(cursor.getColumnIndex("value")));
                mtrlines.setValue2(cursor.getDouble(cursor.getColumnIndex("value2")));
                mtrlines.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
                mtrlines.setDiscount2(cursor.getDouble(cursor.getColumnIndex("discount2")));
                mtrlines.setDiscount3(cursor.getDouble(cursor.getColumnIndex("discount3")));
                mtrlines.setDisc1val(cursor.getDouble(cursor.getColumnIndex("disc1val")));
                mtrlines.setDisc2val(cursor.getDouble(cursor.getColumnIndex("disc2val")));
                mtrlines.setDisc3val(cursor.getDouble(cursor.getColumnIndex("disc3val")));
                mtrlines.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                mtrlines.setPricepek(cursor.getDouble(cursor.getColumnIndex("pricepek")));
                mtrlines.setLineval(cursor.getDouble(cursor.getColumnIndex("lineval")));
                mtrlines.setDate(cursor.getString(cursor.getColumnIndex("date")));
                mtrlines.setSpcs(cursor.getInt(cursor.getColumnIndex("spcs")));
                mtrlines.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));
                mtrlines.setNetlineval(cursor.getDouble(cursor.getColumnIndex("netlineval")));
                // Each line's smash rule id is resolved to a full rule. Id 0 or an unknown id
                // gives an empty CcccbSmashRule.
                mtrlines.setCcccbsmashrule(getCcccbSmashRuleById(cursor.getInt(cursor.getColumnIndex("ccccbsmashrule"))));
                mtrlines.setPrcruleData(cursor.getString(cursor.getColumnIndex("prcruleData")));
                mtrlines.setMtrtype(cursor.getInt(cursor.getColumnIndex("mtrtype")));
                mtrlines.setMtrbail(cursor.getString(cursor.getColumnIndex("mtrbail")));
                mtrlines.setOfferCode(cursor.getInt(cursor.getColumnIndex("offerCode")));
                mtrlines.setCompStockQty(cursor.getInt(cursor.getColumnIndex("compStockQty")));
                mtrlines.setFindocs(cursor.getInt(cursor.getColumnIndex("findocs")));
                mtrlines.setMtrliness(cursor.getInt(cursor.getColumnIndex("mtrliness")));
                mtrlines.setFinal(true);
                // The material is resolved through OrdersDatabase.getMtrl using both the material
                // id and the stored lot id.
                Mtrl mtrl = myDB.getMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")), cursor.getInt(cursor.getColumnIndex("mtrlot")));
                mtrlines.setMtrl(mtrl);

                Vat vat = new Vat();
                vat.setVat(cursor.getInt(cursor.getColumnIndex("vat")));
                vat.setName(cursor.getString(cursor.getColumnIndex("vatName")));
                vat.setPercnt(cursor.getDouble(cursor.getColumnIndex("vatPercnt")));
                vat.setVats1(cursor.getDouble(cursor.getColumnIndex("vats1")));
                mtrlines.setVat(vat);

                Mtrunit mtrunit = new Mtrunit();
                int mtrunit1 = cursor.getInt(cursor.getColumnIndex("mtrunit1"));
                // A missing unit row makes the left-joined mtrunit1 column NULL, which reads as 0.
                // In that case the line keeps an empty Mtrunit instead of partial data.
                if(mtrunit1 > 0){
                    mtrunit.setMtrunit(mtrunit1);
                    mtrunit.setShortcut(cursor.getString(cursor.getColumnIndex("mtrunit1Shortcut")));
                    mtrunit.setName(cursor.getString(cursor.getColumnIndex("mtrunit1Name")));
                    mtrunit.setQdecimals(cursor.getInt(cursor.getColumnIndex("mtrunit1Qdecimals")));
                }

                mtrlines.setMtrunit(mtrunit);
                List<GiftMtrl> gifts = getMtrlineGifts(findoc, mtrlines.getMtrlines());
                mtrlines.setGifts(gifts);
                // Records the quantity as loaded, so callers can compare later edits against what
                // was stored.
                mtrlines.setSavedQty(mtrlines.getQty());
                saleMtrlines.add(mtrlines);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return saleMtrlines;
    }

    /**
     * Loads the gift rows of one line. The material code and name come from correlated subqueries
     * and are null when the gift's material no longer exists.
     */
    @SuppressLint("Range")
    private List<GiftMtrl> getMtrlineGifts(int findoc, int mtrlines) {
        List<GiftMtrl> gifts = new ArrayList<>();
        String sql = "select * , (select code from mtrl where mtrl.mtrl = giftMtrl.mtrl limit 0,1)" +
                " as mtrlCode , (select name from mtrl where mtrl.mtrl = giftMtrl.mtrl limit 0,1) as name" +
                " from giftMtrl where findoc = " + findoc + " and mtrlines = " + mtrlines;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GiftMtrl giftMtrl = new GiftMtrl();
                giftMtrl.setMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")));
                giftMtrl.setQty(cursor.getDouble(cursor.getColumnIndex("qty")));
                giftMtrl.setMtrlCode(cursor.getString(cursor.getColumnIndex("mtrlCode")));
                giftMtrl.setName(cursor.getString(cursor.getColumnIndex("name")));
                gifts.add(giftMtrl);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return gifts;
    }

    /**
     * Loads the expense rows of a findoc and resolves each stored expense id into an Expn with its
     * vat. If no type matches, a blank Expn is used.
     */
    @SuppressLint("Range")
    public static List<ExpAnal> getFindocExpAnal(int findoc) {
        List<ExpAnal> expAnals = new ArrayList<>();
        String sql = "select * from expanal where findoc = " + findoc;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExpAnal expAnal = new ExpAnal();
                expAnal.setExpVal(cursor.getDouble(cursor.getColumnIndex("expval")));
                expAnal.setExpVatVal(cursor.getDouble(cursor.getColumnIndex("expvatval")));

                // getExpns opens and closes the database through try-with-resources while this
                // cursor is still being read.
                List<Expn> expns = getExpns(cursor.getInt(cursor.getColumnIndex("expn")));
                expAnal.setExpn(expns.size() == 0 ? new Expn() : expns.get(0));
                expAnals.add(expAnal);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return expAnals;
    }

    /**
     * Stores the id of the document this findoc was converted into. getVivaPendingSales lists only
     * rows whose transformedTo is 0, so setting this removes the sale from that list.
     */
    public void updateTransformedFindoc(int findoc, int transformedTo) {
        ContentValues values = new ContentValues();
        values.put("transformedTo", transformedTo);
        OrdersDatabase.getInstance().open().update(values, "findoc", "findoc = " + findoc);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Runs caller-supplied SQL and turns each row into a numbered SaleMtrlines. Only the mtrl
     * column is required; the other columns are copied when present. Android's getColumnIndex
     * returns -1 for an absent column, which leaves the matching setter unused.
     */
    @SuppressLint("Range")
    public static List<SaleMtrlines> getTotalSales(String sql) {
        List<SaleMtrlines> saleMtrlinesList = new ArrayList<>();
        OrdersDatabase myDB = OrdersDatabase.getInstance().open();
        Cursor cursor = myDB.rawQuery(sql);
        if (cursor != null) {
            // The query must return a mtrl column, because its index is used without checking for
            // -1.
            int mtrlColumnIndex = cursor.getColumnIndex("mtrl");

            int mtrlotColumnIndex = -1;

            try {
                mtrlotColumnIndex = cursor.getColumnIndex("mtrlot");
            } catch (Exception e) {
            }

            int qtyColumnIndex = -1;
            try {
                qtyColumnIndex = cursor.getColumnIndex("QTY");
            } catch (Exception e) {
            }

            int qty2ColumnIndex = -1;
            try {
                qty2ColumnIndex = cursor.getColumnIndex("QTY2");
            } catch (Exception e) {
            }

            int valueColumnIndex = -1;
            try {
                valueColumnIndex = cursor.getColumnIndex("value");
            } catch (Exception e) {
            }

            int value2ColumnIndex = -1;
            try {
                value2ColumnIndex = cursor.getColumnIndex("value2");
            } catch (Exception e) {
            }

            int discountColumnIndex = -1;
            try {
                discountColumnIndex = cursor.getColumnIndex("discount");
            } catch (Exception e) {
            }

            int discount2ColumnIndex = -1;
            try {
                discount2ColumnIndex = cursor.getColumnIndex("discount2");
            } catch (Exception e) {
            }

            int discount3ColumnIndex = -1;
            try {
                discount3ColumnIndex = cursor.getColumnIndex("discount3");
            } catch (Exception e) {
            }

            cursor.moveToFirst();
            int i = 1;
            while (!cursor.isAfterLast()) {
                // -1 is passed as the lot when the query has no mtrlot column.
                int mtrlot = mtrlotColumnIndex >= 0 ? cursor.getInt(mtrlotColumnIndex) : -1;
                Mtrl mtrl = myDB.getMtrl(cursor.getInt(mtrlColumnIndex), mtrlot);

                if (mtrl != null && mtrl.getMtrl() >= 1) {
                    SaleMtrlines mtrlines = new SaleMtrlines();
                    mtrlines.setMtrlines(i);
                    mtrlines.setMtrl(mtrl);
                    if (qtyColumnIndex >= 0)
                        mtrlines.setQty(cursor.getString(qtyColumnIndex));
                    if (qty2ColumnIndex >= 0)
                        mtrlines.setQty2(cursor.getString(qty2ColumnIndex));
                    if (valueColumnIndex >= 0)
                        mtrlines.setValue(cursor.getDouble(valueColumnIndex));
                    if (value2ColumnIndex >= 0)
                        mtrlines.setValue2(cursor.getDouble(value2ColumnIndex));
                    if (discountColumnIndex >= 0)
                        mtrlines.setDiscount(cursor.getDouble(discountColumnIndex));
                    if (discount2ColumnIndex >= 0)
                        mtrlines.setDiscount2(cursor.getDouble(discount2ColumnIndex));
                    if (discount3ColumnIndex >= 0)
                        mtrlines.setDiscount3(cursor.getDouble(discount3ColumnIndex));

                    saleMtrlinesList.add(mtrlines);
                    i++;
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return saleMtrlinesList;
    }

    /**
     * Runs the database's async clearing task and waits for it. On any exception the task is
     * retried exactly once; true means one of the two attempts finished, false means both threw.
     * join reports failures as unchecked CompletionException, which the catch blocks handle.
     */
    public boolean clearFindocsFromDB() {
        try {
            OrdersDatabase.getInstance().open().runAsyncTask().join();
            OrdersDatabase.getInstance().close();
            return true;
        } catch (Exception e) {
            try{
                OrdersDatabase.getInstance().open().runAsyncTask().join();
                OrdersDatabase.getInstance().close();
                return true;
            } catch (Exception ee) {
                return false;
            }
        }
    }

    /**
     * Passes the vat id as text to OrdersDatabase.getVatAnalysis, then closes the database.
     */
    public void updateMtrlinesvat(int vat) {
        OrdersDatabase.getInstance().open().getVatAnalysis(String.valueOf(vat));
        OrdersDatabase.getInstance().close();
    }

    /**
     * Loads all smash rules asynchronously, ordered by priority and then by id for rules with
     * equal priority. Callers that scan the list in order therefore meet lower priority values
     * first.
     */
    @SuppressLint("Range")
    public CompletableFuture<List<CcccbSmashRule>> getSmashRules() {
        List<CcccbSmashRule> smashRules = new ArrayList<>();
        return CompletableFuture.supplyAsync(() -> {
            try (OrdersDatabase myDb = OrdersDatabase.getInstance().open()) {
                try (Cursor cursor = myDb.rawQuery("select * from ccccbsmashrule order by priority, ccccbsmashrule")) {
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            smashRules.add(getSmashRuleObj(cursor));
                            cursor.moveToNext();
                        }
                    }
                }
            }
            return smashRules;
        });
    }

    /**
     * Looks up one smash rule by id. If none matches, an empty CcccbSmashRule is returned, which
     * is also what lines saved with rule id 0 receive.
     */
    @SuppressLint("Range")
    private CcccbSmashRule getCcccbSmashRuleById(int id) {
        String sql = "select * from ccccbsmashrule where ccccbsmashrule = " + id;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        CcccbSmashRule ccccbSmashRule = new CcccbSmashRule();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ccccbSmashRule = getSmashRuleObj(cursor);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return ccccbSmashRule;
    }

    /**
     * Maps the cursor's current row into a CcccbSmashRule without moving the cursor, so the caller
     * controls positioning. It also runs a nested trade group query.
     */
    @SuppressLint("Range")
    private CcccbSmashRule getSmashRuleObj(Cursor cursor) {
        CcccbSmashRule smashRule = new CcccbSmashRule();
        smashRule.setCcccbsmashrule(cursor.getInt(cursor.getColumnIndex("ccccbsmashrule")));
        smashRule.setName(cursor.getString(cursor.getColumnIndex("name")));
        smashRule.setTtrdr(cursor.getInt(cursor.getColumnIndex("ttrdr")));
        smashRule.setTtrdbranch(cursor.getInt(cursor.getColumnIndex("ttrdbranch")));
        smashRule.setTpayment(cursor.getInt(cursor.getColumnIndex("tpayment")));
        smashRule.setTshipment(cursor.getInt(cursor.getColumnIndex("tshipment")));
        smashRule.setTtrdpgroup(cursor.getInt(cursor.getColumnIndex("ttrdpgroup")));
        smashRule.setTprcpolicy(cursor.getInt(cursor.getColumnIndex("tprcpolicy")));
        smashRule.setTtrdgroup(cursor.getInt(cursor.getColumnIndex("ttrdgroup")));
        smashRule.setTtrdcategory(cursor.getInt(cursor.getColumnIndex("ttrdcategory")));
        smashRule.setTtrdbusiness(cursor.getInt(cursor.getColumnIndex("ttrdbusiness")));
        smashRule.setTjobtype(cursor.getInt(cursor.getColumnIndex("tjobtype")));
        smashRule.setTprccategory(cursor.getInt(cursor.getColumnIndex("tprccategory")));
        smashRule.setTareas(cursor.getInt(cursor.getColumnIndex("tareas")));
        smashRule.setTbusunits(cursor.getInt(cursor.getColumnIndex("tbusunits")));
        smashRule.setTvatsts(cursor.getInt(cursor.getColumnIndex("tvatsts")));
        smashRule.setTutbl01(cursor.getInt(cursor.getColumnIndex("tutbl01")));
        smashRule.setTutbl02(cursor.getInt(cursor.getColumnIndex("tutbl02")));
        smashRule.setTutbl03(cursor.getInt(cursor.getColumnIndex("tutbl03")));
        smashRule.setTutbl04(cursor.getInt(cursor.getColumnIndex("tutbl04")));
        smashRule.setTutbl05(cursor.getInt(cursor.getColumnIndex("tutbl05")));
        smashRule.setMmtrl(cursor.getInt(cursor.getColumnIndex("mmtrl")));
        smashRule.setMmtrgroup(cursor.getInt(cursor.getColumnIndex("mmtrgroup")));
        smashRule.setMmtracn(cursor.getInt(cursor.getColumnIndex("mmtracn")));
        smashRule.setMmtrcategory(cursor.getInt(cursor.getColumnIndex("mmtrcategory")));
        smashRule.setMmtrmanfctr(cursor.getInt(cursor.getColumnIndex("mmtrmanfctr")));
        smashRule.setMmtrseason(cursor.getInt(cursor.getColumnIndex("mmtrseason")));
        smashRule.setMmtrpcategory(cursor.getInt(cursor.getColumnIndex("mmtrpcategory")));
        smashRule.setMbusunits(cursor.getInt(cursor.getColumnIndex("mbusunits")));
        smashRule.setMmtrmark(cursor.getInt(cursor.getColumnIndex("mmtrmark")));
        smashRule.setMmtrmodel(cursor.getInt(cursor.getColumnIndex("mmtrmodel")));
        smashRule.setMmtrsup(cursor.getInt(cursor.getColumnIndex("mmtrsup")));
        smashRule.setMvat(cursor.getInt(cursor.getColumnIndex("mvat")));
        smashRule.setMutbl01(cursor.getInt(cursor.getColumnIndex("mutbl01")));
        smashRule.setMutbl02(cursor.getInt(cursor.getColumnIndex("mutbl02")));
        smashRule.setMutbl03(cursor.getInt(cursor.getColumnIndex("mutbl03")));
        smashRule.setMutbl04(cursor.getInt(cursor.getColumnIndex("mutbl04")));
        smashRule.setMutbl05(cursor.getInt(cursor.getColumnIndex("mutbl05")));

        // msolist is stored as comma-separated integer ids, so "3,12" becomes [3, 12]. A null or
        // empty value leaves the rule's list untouched. A piece that is not a plain integer, such
        // as " 12" with a space, makes Integer.parseInt throw NumberFormatException.
        String msolist = cursor.getString(cursor.getColumnIndex("msolist"));
        if (!TextUtils.isEmpty(msolist)) {
            String s[] = msolist.split(",");
            List<Integer> msolistInts = new ArrayList<>();
            for (String s1 : s) {
                msolistInts.add(Integer.parseInt(s1));
            }
            smashRule.setMsolist(msolistInts);
        }

        // tsolist is parsed exactly like msolist, with the same rules for empty values and
        // malformed pieces.
        String tsolist = cursor.getString(cursor.getColumnIndex("tsolist"));
        if (!TextUtils.isEmpty(tsolist)) {
            String s[] = tsolist.split(",");
            List<Integer> tsolistInts = new ArrayList<>();
            for (String s2 : s) {
                tsolistInts.add(Integer.parseInt(s2));
            }
            smashRule.setTsolist(tsolistInts);
        }

        // The trade group is resolved with a separate query while the caller's cursor stays open.
        smashRule.setTrdgroup(getTrdgroupById(cursor.getInt(cursor.getColumnIndex("trdgroup"))));
        smashRule.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
        smashRule.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));
        smashRule.setDocType(cursor.getInt(cursor.getColumnIndex("docType")));
        smashRule.setBillTrdr(cursor.getInt(cursor.getColumnIndex("billTrdr")));
        smashRule.setBillTrdbranch(cursor.getInt(cursor.getColumnIndex("billTrdbranch")));

        return smashRule;
    }

    /**
     * Looks up one trade group by id. If no row matches, an empty Trdgroup is returned.
     */
    @SuppressLint("Range")
    private Trdgroup getTrdgroupById(int trdgroup) {
        String sql = "select * from trdgroup where trdgroup = " + trdgroup;
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        Trdgroup trdgroupEntity = new Trdgroup();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                trdgroupEntity.setTrdgroup(cursor.getInt(cursor.getColumnIndex("trdgroup")));
                trdgroupEntity.setCode(cursor.getString(cursor.getColumnIndex("code")));
                trdgroupEntity.setName(cursor.getString(cursor.getColumnIndex("name")));
                trdgroupEntity.setCcccbprintfield1(cursor.getString(cursor.getColumnIndex("ccccbprintfield1")));
                trdgroupEntity.setCcccbprintfield2(cursor.getString(cursor.getColumnIndex("ccccbprintfield2")));
                trdgroupEntity.setCcccbnovalues(cursor.getInt(cursor.getColumnIndex("ccccbnovalues")));
                trdgroupEntity.setCcccbmtrltrdr(cursor.getInt(cursor.getColumnIndex("ccccbmtrltrdr")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return trdgroupEntity;
    }

    /**
     * Returns the date text of the sale header with the greatest aa value. When no sale headers
     * exist, it returns today's date formatted as dd/MM/yyyy with Locale.ROOT, so the result never
     * depends on the device language.
     */
    public static String getLastSaleFindocDate() {
        String date = "";
        String sql = "select date from findoc where type = '1' order by aa desc limit 1";
        OrdersDatabase myDb = OrdersDatabase.getInstance();
        Cursor cursor = myDb.open().rawQuery(sql);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            date = cursor.getString(0);
            cursor.close();
        } else {
            if (cursor != null)
                cursor.close();
            date = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
        }
        OrdersDatabase.getInstance().close();
        return date;
    }

    /**
     * Returns expense types joined with their vat rows: only the matching type when expn > 0,
     * otherwise every type. A null cursor gives an empty list.
     */
    @SuppressLint("Range")
    public static List<Expn> getExpns(int expn) {
        List<Expn> expns = new ArrayList<>();
        // The expense name is aliased to expnName because vat.* also brings a name column. The
        // unaliased name, percnt and vats1 columns therefore belong to vat.
        String sql = expn > 0 ? "select expn.expn as expn, expn.name as expnName, vat.* from expn left join vat on expn.vat = vat.vat where expn.expn = " + expn
                : "select expn.expn as expn, expn.name as expnName, vat.* from expn left join vat on expn.vat = vat.vat";
        try (OrdersDatabase myDb = OrdersDatabase.getInstance().open()) {
            try (Cursor cursor = myDb.rawQuery(sql)) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        Expn expnObj = new Expn();
                        expnObj.setExpn(cursor.getInt(cursor.getColumnIndex("expn")));
                        expnObj.setName(cursor.getString(cursor.getColumnIndex("expnName")));
                        Vat vat = new Vat();
                        vat.setVat(cursor.getInt(cursor.getColumnIndex("vat")));
                        vat.setName(cursor.getString(cursor.getColumnIndex("name")));
                        vat.setPercnt(cursor.getDouble(cursor.getColumnIndex("percnt")));
                        vat.setVats1(cursor.getDouble(cursor.getColumnIndex("vats1")));
                        expnObj.setVat(vat);
                        expns.add(expnObj);
                        cursor.moveToNext();
                    }
                } else return new ArrayList<>();
            }
        }
        return expns;
    }

    /**
     * Lists sale headers still waiting for a payment transaction. A header qualifies when it has
     * type 1, has not been converted, has the given soaction, uses one of the listed payment ids,
     * belongs to a series with tprms > 0, and has no audit transactionId. Only a few header fields
     * are mapped into each returned Sale.
     */
    @SuppressLint("Range")
    public List<Sale> getVivaPendingSales(String payments, int soaction) {
        List<Sale> sales = new ArrayList<>();
        // payments is a comma-separated id list spliced into the IN clause. For example, "2,4"
        // with soaction 1 gives "findoc.payment in (2,4)" and "findoc.soaction = 1".
        String sql = "select findoc.findoc, findoc.type, findoc.sumamnt, findoc.aa as fincode, " +
                "findoc.transformedFrom, findoc.transformedTo, findoc.payment, findoc.soaction, " +
                "viva.transactionId, orderSeries.tprms " +
                "from findoc " +
                "left join vivaTransactionAudit viva on findoc.findoc = viva.findoc " +
                "left join orderSeries on findoc.series = orderSeries.series " +
                "where findoc.transformedTo = 0 " +
                "and orderSeries.tprms > 0 " +
                "and findoc.soaction = " + soaction + " " +
                "and findoc.payment in (" + payments + ") " +
                "and viva.transactionId IS NULL and findoc.type = 1";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Sale sale = new Sale();
                sale.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                sale.setFincode(cursor.getString(cursor.getColumnIndex("fincode")));
                sale.setSumamnt(cursor.getDouble(cursor.getColumnIndex("sumamnt")));
                sale.setTransformedFrom(cursor.getInt(cursor.getColumnIndex("transformedFrom")));
                sale.setTransformedTo(cursor.getInt(cursor.getColumnIndex("transformedTo")));
                sale.setSoaction(cursor.getInt(cursor.getColumnIndex("soaction")));
                sales.add(sale);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return sales;
    }
}
