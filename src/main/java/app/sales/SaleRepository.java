/*
 * Reads a stored sales document from the local orders database and rebuilds it as an object graph:
 * first the header row with its payment, shipment, transaction audit, series and secondary
 * warehouse, then each line with its VAT, unit, rule, material and gifts, then its expense
 * entries. The lookup helpers for expense types, order series, rules and trader groups are called
 * by that loader and can also be called on their own. Every query is a raw SQL string built by
 * concatenation and read through a cursor that starts at the first row and advances until it is
 * after the last. Most methods get the shared database through getInstance().awaitInstance() and
 * call close() on that singleton when done. The remaining methods read customer balances, delete a
 * document's rows, store a transaction audit row and check whether a class can be loaded, logging
 * through Sentry.
 */
package app.sales;


import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;


import com.erp.orders.entity.CcccbSmashRule;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;
import com.erp.orders.entity.GiftMtrl;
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

import database.OrdersDatabase;

import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.util.ArrayList;



/**
 * Holds only static methods and is final, so it is used without an instance and cannot be
 * subclassed.
 */
public final class SaleRepository {

    /**
     * Builds a Sale for one findoc id in three passes: header, lines, expense entries. If no
     * findoc row matches, the header fields keep the Sale defaults, but the lines and expenses are
     * still queried. Because of the padding at the end, the returned Sale always holds at least
     * two expense entries.
     */
    public static Sale loadSale(int findoc){

        Sale sale = new Sale();

        // Left joins keep the header row even when no payment, shipment or audit row matches.
        // Aliases such as fincode, paymentName and shipmentName give the joined columns distinct
        // names for the getColumnIndex lookups below. The quoted alias lets the word action be
        // used as a column name.
        String sql = "select findoc.*, findoc.aa as fincode, " +
                "payment.payment as payment, payment.name as paymentName, shipment.shipment as shipment, shipment.name as shipmentName, " +
                "viva.transactionId as transactionId,  viva.referenceNumber as referenceNumber, viva.orderCode as orderCode, " +
                "viva.shortOrderCode as shortOrderCode, viva.\"action\" as \"action\" from findoc left join payment on findoc.payment = payment.payment " +
                "left join shipment on findoc.shipment = shipment.shipment " +
                "left join vivaTransactionAudit viva on findoc.findoc = viva.findoc " +
                "where findoc.findoc = " + Integer.toString(findoc);

        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery(sql);
        if(cur != null) {
            // moveToFirst followed by the isAfterLast test makes the loop skip an empty result. If
            // the audit join yields several rows for one findoc, each pass overwrites the same
            // Sale, so the values from the last row stand.
            cur.moveToFirst();

            while (!cur.isAfterLast()) {
                sale.setFindoc(cur.getInt(cur.getColumnIndex("findoc")));
                sale.setDate(cur.getString(cur.getColumnIndex("date")));
                sale.setTime(cur.getString(cur.getColumnIndex("time")));
                sale.setDelDate(cur.getString(cur.getColumnIndex("deldate")));
                sale.setComments(cur.getString(cur.getColumnIndex("comments")));
                // sended is stored as an integer flag, and only the value 1 maps to true.
                sale.setSended(cur.getInt(cur.getColumnIndex("sended")) == 1);
                sale.setFincode(cur.getString(cur.getColumnIndex("fincode")));
                sale.setSumamnt(cur.getDouble(cur.getColumnIndex("sumamnt")));
                sale.setTransformedFrom(cur.getInt(cur.getColumnIndex("transformedFrom")));
                sale.setTransformedTo(cur.getInt(cur.getColumnIndex("transformedTo")));
                sale.setSeriesNum(cur.getString(cur.getColumnIndex("seriesNum")));
                sale.setPricePek(cur.getDouble(cur.getColumnIndex("pricepek")));
                sale.setNetamnt(cur.getDouble(cur.getColumnIndex("netamnt")));
                sale.setS1Findoc(cur.getString(cur.getColumnIndex("s1Findoc")));
                sale.setDisc1prc(cur.getDouble(cur.getColumnIndex("disc1prc")));
                sale.setDisc1val(cur.getDouble(cur.getColumnIndex("disc1val")));
                sale.setPbalance(cur.getDouble(cur.getColumnIndex("pbalance")));
                sale.setPbalancebranch(cur.getDouble(cur.getColumnIndex("pbalancebranch")));
                sale.setEfkVal(cur.getDouble(cur.getColumnIndex("efkVal")));
                sale.setExpn(cur.getDouble(cur.getColumnIndex("expn")));
                sale.setSoaction(cur.getInt(cur.getColumnIndex("soaction")));
                // The trader group is resolved by a separate query in loadTrdgroup. An id with no
                // matching row yields an empty Trdgroup rather than null.
                sale.setTrdgroup(loadTrdgroup(cur.getInt(cur.getColumnIndex("ccccbtrdgroup"))));
                sale.setSosource(cur.getInt(cur.getColumnIndex("sosource")));
                sale.setDocType(cur.getInt(cur.getColumnIndex("docType")));
                sale.setBillTrdr(cur.getInt(cur.getColumnIndex("billTrdr")));
                sale.setBillTrdbranch(cur.getInt(cur.getColumnIndex("billTrdbranch")));
                sale.setWhouse(cur.getInt(cur.getColumnIndex("whouse")));

                // Shipment, payment and audit details are always attached as new objects, even
                // when the left join found no matching row for them.
                Shipment shipment = new Shipment();
                shipment.setShipemnt(cur.getInt(cur.getColumnIndex("shipment")));
                shipment.setName(cur.getString(cur.getColumnIndex("shipmentName")));

                sale.setShipment(shipment);

                Payment payment = new Payment();
                payment.setPayment(cur.getInt(cur.getColumnIndex("payment")));
                payment.setName(cur.getString(cur.getColumnIndex("paymentName")));

                sale.setPayment(payment);

                VivaTransactionDetails vivaTransactionDetails = new VivaTransactionDetails();
                vivaTransactionDetails.setTransactionId(cur.getString(cur.getColumnIndex("transactionId")));
                vivaTransactionDetails.setReferenceNumber(cur.getString(cur.getColumnIndex("referenceNumber")));
                vivaTransactionDetails.setOrderCode(cur.getString(cur.getColumnIndex("orderCode")));
                vivaTransactionDetails.setShortOrderCode(cur.getString(cur.getColumnIndex("shortOrderCode")));
                vivaTransactionDetails.setAction(cur.getString(cur.getColumnIndex("action")));

                sale.setVivaTransactionDetails(vivaTransactionDetails);

                OrderSeries orderSeries;
                // The stored series value is passed as the seriesList argument, so it is placed
                // inside an in (...) clause. sosource 0 adds no sosource filter. When no series
                // matches, a new empty OrderSeries is set, so the sale never gets a null series.
                ArrayList<OrderSeries> orderSeriesList = loadOrderSeries(0, cur.getString(cur.getColumnIndex("series")));
                if (orderSeriesList.isEmpty()) {
                    orderSeries = new OrderSeries();
                }else{
                     orderSeries = orderSeriesList.get(0);
                }

                sale.setOrderSeries(orderSeries);

                // The secondary warehouse is stored only as an id. Its shortcut and name come from
                // a second cursor, opened while the header cursor is still positioned on its row;
                // if several rows match, the last one wins.
                int whousesec = cur.getInt(cur.getColumnIndex("whousesec"));
                Whouse whouse = new Whouse();

                Cursor cur2 = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * from whouse where whouse = " + Integer.toString(whousesec));
                if(cur2 != null) {
                    cur2.moveToFirst();
                    while (!cur2.isAfterLast()) {
                        whouse.setWhouse(cur2.getInt(cur2.getColumnIndex("whouse")));
                        whouse.setShortcut(cur2.getString(cur2.getColumnIndex("shortcut")));
                        whouse.setName(cur2.getString(cur2.getColumnIndex("name")));
                        cur2.moveToNext();
                    }

                    cur2.close();
                }
                // Each nested lookup is followed by its own close on the singleton. There is one
                // more close after the outer loop.
                OrdersDatabase.getInstance().close();

                sale.setWhousesec(whouse);

                cur.moveToNext();
            }
            cur.close();
        }
        OrdersDatabase.getInstance().close();

        // select * brings in every mtrlines column. The vat and mtrunit1 aliases give the joined
        // VAT and unit columns their own names, and the unit table is joined as mtrunit1 so its
        // key does not clash with mtrlines.mtrunit. Ordering by mtrlines returns the lines in
        // ascending id order.
        String mtrlinesSql = "select *, vat.vat as vat, vat.name as vatName, vat.percnt as vatPercnt, vat.vats1 as vats1, " +
                "mtrunit1.mtrunit as mtrunit1, mtrunit1.shortcut as mtrunit1Shortcut, mtrunit1.name as mtrunit1Name, " +
                "mtrunit1.qdecimals as mtrunit1Qdecimals from mtrlines " +
                "left join vat on mtrlines.vat = vat.vat " +
                "left join mtrunit as mtrunit1 on mtrlines.mtrunit = mtrunit1.mtrunit " +
                "where findoc = " + Integer.toString(findoc) + " order by mtrlines.mtrlines";

        ArrayList<SaleMtrlines> mtrlinesList = new ArrayList<>();

        // This database reference is kept for the getMtrl2 call inside the loop. The nested
        // lookups fetch the instance again through getInstance().
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        cur = database.rawQuery(mtrlinesSql);
        if(cur != null){
            cur.moveToFirst();
            while(!cur.isAfterLast()) {
                SaleMtrlines saleMtrlines = new SaleMtrlines();
                saleMtrlines.setMtrlines(cur.getInt(cur.getColumnIndex("mtrlines")));
                // Quantities are read as strings from the QTY and QTY2 columns. savedQty is later
                // set from this same qty value.
                saleMtrlines.setQty(cur.getString(cur.getColumnIndex("QTY")));
                saleMtrlines.setQty2(cur.getString(cur.getColumnIndex("QTY2")));
                saleMtrlines.setValue(cur.getDouble(cur.getColumnIndex("value")));
                saleMtrlines.setValue2(cur.getDouble(cur.getColumnIndex("value2")));
                saleMtrlines.setDiscount(cur.getDouble(cur.getColumnIndex("discount")));
                saleMtrlines.setDiscount2(cur.getDouble(cur.getColumnIndex("discount2")));
                saleMtrlines.setDiscount3(cur.getDouble(cur.getColumnIndex("discount3")));
                saleMtrlines.setNetDiscount(cur.getDouble(cur.getColumnIndex("netDiscount")));
                saleMtrlines.setDisc1val(cur.getDouble(cur.getColumnIndex("disc1val")));
                saleMtrlines.setDisc2val(cur.getDouble(cur.getColumnIndex("disc2val")));
                saleMtrlines.setDisc3val(cur.getDouble(cur.getColumnIndex("disc3val")));
                saleMtrlines.setComments(cur.getString(cur.getColumnIndex("comments")));
                saleMtrlines.setPricepek(cur.getDouble(cur.getColumnIndex("pricepek")));
                saleMtrlines.setLineval(cur.getDouble(cur.getColumnIndex("lineval")));
                saleMtrlines.setDate(cur.getString(cur.getColumnIndex("date")));
                saleMtrlines.setSpcs(cur.getInt(cur.getColumnIndex("spcs")));
                saleMtrlines.setWhouse(cur.getInt(cur.getColumnIndex("whouse")));
                saleMtrlines.setNetlineval(cur.getDouble(cur.getColumnIndex("netlineval")));
                CcccbSmashRule ccccbSmashRule = new CcccbSmashRule();
                // Each line looks up its rule by the id in its ccccbsmashrule column.
                // readSmashRule maps the matched row and runs its own trader-group query. Without
                // a match, the line keeps the blank CcccbSmashRule created above.
                Cursor cursor = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * from ccccbsmashrule where ccccbsmashrule = " + cur.getInt(cur.getColumnIndex("ccccbsmashrule")));
                if(cursor != null){
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast()) {
                        ccccbSmashRule = readSmashRule(cursor);

                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                OrdersDatabase.getInstance().close();
                saleMtrlines.setCcccbsmashrule(ccccbSmashRule);
                saleMtrlines.setPrcruleData(cur.getString(cur.getColumnIndex("prcruleData")));
                saleMtrlines.setMtrtype(cur.getInt(cur.getColumnIndex("mtrtype")));
                saleMtrlines.setMtrbail(cur.getString(cur.getColumnIndex("mtrbail")));
                saleMtrlines.setOfferCode(cur.getInt(cur.getColumnIndex("offerCode")));
                saleMtrlines.setCompStockQty(cur.getInt(cur.getColumnIndex("compStockQty")));
                saleMtrlines.setFindocs(cur.getInt(cur.getColumnIndex("findocs")));
                saleMtrlines.setMtrliness(cur.getInt(cur.getColumnIndex("mtrliness")));
                // Every line read back by this method is marked final with true, whatever state it
                // was saved in.
                saleMtrlines.setFinal(true);

                // The material is fetched by its mtrl id together with the line's mtrlot value,
                // through getMtrl2 on the database reference held above.
                saleMtrlines.setMtrl(database.getMtrl2(cur.getInt(cur.getColumnIndex("mtrl")),
                        cur.getInt(cur.getColumnIndex("mtrlot"))));

                // VAT fields come from the joined aliases. A line with no VAT match still receives
                // a Vat object.
                Vat vat = new Vat();
                vat.setVat(cur.getInt(cur.getColumnIndex("vat")));
                vat.setName(cur.getString(cur.getColumnIndex("vatName")));
                vat.setPercnt(cur.getDouble(cur.getColumnIndex("vatPercnt")));
                vat.setVats1(cur.getDouble(cur.getColumnIndex("vats1")));

                saleMtrlines.setVat(vat);

                Mtrunit mtrunit = new Mtrunit();
                // Unit details are copied only when the joined unit id is above 0. Otherwise the
                // line gets an empty Mtrunit.
                int mtrunitInt = cur.getInt(cur.getColumnIndex("mtrunit1"));
                if(mtrunitInt > 0) {
                    mtrunit.setMtrunit(mtrunitInt);
                    mtrunit.setShortcut(cur.getString(cur.getColumnIndex("mtrunit1Shortcut")));
                    mtrunit.setName(cur.getString(cur.getColumnIndex("mtrunit1Name")));
                    mtrunit.setQdecimals(cur.getInt(cur.getColumnIndex("mtrunit1Qdecimals")));
                }

                saleMtrlines.setMtrunit(mtrunit);

                //retrieve gifts
                int mtrlinesInt = saleMtrlines.getMtrlines();
                // Gifts are matched on both the document id and the line id. The two scalar
                // subqueries add each gift material's code and name, and limit 0,1 keeps each
                // subquery to a single row.
                ArrayList<GiftMtrl> gifts = new ArrayList<>();
                Cursor cur3 = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * , (select code from mtrl where mtrl.mtrl = giftMtrl.mtrl limit 0,1) as mtrlCode ," +
                        " (select name from mtrl where mtrl.mtrl = giftMtrl.mtrl limit 0,1) as name" +
                        " from giftMtrl where findoc = " + findoc + " and mtrlines = " + mtrlinesInt);
                if(cur3 != null) {
                    cur3.moveToFirst();

                    while (!cur3.isAfterLast()) {
                        GiftMtrl giftMtrl = new GiftMtrl();
                        giftMtrl.setMtrl(cur3.getInt(cur3.getColumnIndex("mtrl")));
                        giftMtrl.setQty(cur3.getDouble(cur3.getColumnIndex("qty")));
                        giftMtrl.setMtrlCode(cur3.getString(cur3.getColumnIndex("mtrlCode")));
                        giftMtrl.setName(cur3.getString(cur3.getColumnIndex("name")));

                        gifts.add(giftMtrl);

                        cur3.moveToNext();
                    }

                    cur3.close();
                }

                OrdersDatabase.getInstance().close();
                saleMtrlines.setGifts(gifts);
                saleMtrlines.setSavedQty(saleMtrlines.getQty());

                mtrlinesList.add(saleMtrlines);
                cur.moveToNext();
            }
            cur.close();
        }
        OrdersDatabase.getInstance().close();
        sale.setMtrlines(mtrlinesList);

        //expanal
        cur = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * from expanal where findoc = " + Integer.toString(findoc));
        // Each expense entry carries its value, its VAT value and the Expn resolved through
        // loadExpns. If the stored expn id is 0, loadExpns applies no filter and returns every
        // expense type, so the first of them is used. An empty result falls back to a new Expn.
        ArrayList<ExpAnal> expAnals = new ArrayList<>();
        if(cur != null){
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ExpAnal expAnal = new ExpAnal();
                expAnal.setExpVal(cur.getDouble(cur.getColumnIndex("expval")));
                expAnal.setExpVatVal(cur.getDouble(cur.getColumnIndex("expvatval")));

                //expn
                ArrayList<Expn> expns = loadExpns(cur.getInt(cur.getColumnIndex("expn")));
                Expn expn;
                if(expns.size() == 0) {
                    expn = new Expn();
                } else{
                    expn = expns.get(0);
                }

                expAnal.setExpn(expn);

                expAnals.add(expAnal);
                cur.moveToNext();
            }

            cur.close();
        }

        OrdersDatabase.getInstance().close();
        // pad the expense list up to two entries
        int expAnalSize = expAnals.size();
        // Example: one stored entry gives 2 - 1 = 1 blank ExpAnal appended, and none gives two.
        // Three or more leave the list unchanged, because 2 - size is then zero or negative.
        // expAnalSize is captured before the loop because the list grows inside it.
        if(expAnals.size() != 2){
            for (int i = 0; i < 2 - expAnalSize; i++) {
                expAnals.add(new ExpAnal());
            }
        }

        sale.setExpAnals(expAnals);

        return sale;
    }

    /**
     * Returns expense types, each with its VAT. An id of 0 or less leaves the where clause empty,
     * so every expense type is returned. The database and the cursor are both closed by
     * try-with-resources, including on the early return when rawQuery gives null.
     */
    public static ArrayList<Expn> loadExpns(int expn){
        String whereCause = "";
        if(expn > 0){
            whereCause = " where expn.expn = " + Integer.toString(expn);
        }

        // vat.* brings the VAT columns under their own names (vat, name, percnt, vats1). That is
        // why the expense name is aliased expnName, leaving name for the VAT row.
        String sql = "select expn.expn as expn, expn.name as expnName, vat.* from expn left join vat on expn.vat = vat.vat" + whereCause;
        ArrayList<Expn> expns = new ArrayList<>();

        try(OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance()) {
            try(Cursor cur = database.rawQuery(sql)){
                if(cur != null){
                    cur.moveToFirst();
                    while (!cur.isAfterLast()) {
                        Expn expn1 = new Expn();
                        expn1.setExpn(cur.getInt(cur.getColumnIndex("expn")));
                        expn1.setName(cur.getString(cur.getColumnIndex("expnName")));

                        Vat vat = new Vat();
                        vat.setVat(cur.getInt(cur.getColumnIndex("vat")));
                        vat.setName(cur.getString(cur.getColumnIndex("name")));
                        vat.setPercnt(cur.getDouble(cur.getColumnIndex("percnt")));
                        vat.setVats1(cur.getDouble(cur.getColumnIndex("vats1")));

                        expn1.setVat(vat);

                        expns.add(expn1);

                        cur.moveToNext();
                    }
                } else{
                    return new ArrayList<>();
                }
            }
        }

        return expns;
    }

    /**
     * Returns order series sorted by aa. The result can be filtered by sosource, when it is above
     * 0, and by a comma-separated series list that is placed verbatim inside an in clause. An
     * empty list string means no series filter.
     */
    public static ArrayList<OrderSeries> loadOrderSeries(int sosource, String seriesList){

        String sosourceWhere = "";
        if(sosource > 0){
            sosourceWhere = "where a.sosource = " + sosource + "51 ";
        }

        String seriesListWhere = "";
        // seriesListWhere ends up holding the whole where clause: empty, the sosource filter
        // alone, the series filter alone, or both joined by and.
        if(!seriesList.equals("")){

            if(sosourceWhere.equals("")){
                seriesListWhere = "where ";
            } else {
                seriesListWhere = sosourceWhere + " and ";
            }

            seriesListWhere += "a.series in (" + seriesList + ")";
        } else{
            seriesListWhere = sosourceWhere;
        }

        // visible is '0' when some other series row names this one as its cseries, and 1
        // otherwise. hasSmashRule is 1 when any rule row references this series, and 0 otherwise.
        String visibleSubQuery= ", ifnull((select '0' as aaa from orderseries b where a.series = b.cseries limit 0, 1), 1) as" +
                " visible, ";
        String hasSmashRuleSubQuery = " ifnull((select 1 from ccccbsmashrule where ccccbsmashrule.series = a.series), 0) " +
                " as hasSmashRule";
        String sql = "select a.* " + visibleSubQuery + hasSmashRuleSubQuery + " from orderseries a " + seriesListWhere;

        sql = sql + " order by a.aa";
        ArrayList<OrderSeries> orderSeriesList = new ArrayList<>();
        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery(sql);
        if(cur != null) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                OrderSeries orderSeries = new OrderSeries();
                orderSeries.setSeries(cur.getInt(cur.getColumnIndex("series")));
                orderSeries.setCode(cur.getString(cur.getColumnIndex("code")));
                orderSeries.setName(cur.getString(cur.getColumnIndex("name")));
                orderSeries.setSosource(cur.getInt(cur.getColumnIndex("sosource")));
                // Flags stored in orderseries are text and count as true only when they equal
                // "true" exactly. The computed visible and hasSmashRule columns are compared
                // against "1" instead.
                orderSeries.setEditable(cur.getString(cur.getColumnIndex("isEditable")).equals("true"));
                orderSeries.setPrintable(cur.getString(cur.getColumnIndex("isPrintable")).equals("true"));
                orderSeries.setTprms(cur.getInt(cur.getColumnIndex("tprms")));
                orderSeries.setItetprms(cur.getInt(cur.getColumnIndex("itetprms")));
                orderSeries.setPrintForms(cur.getInt(cur.getColumnIndex("printForms")));
                orderSeries.setCseries(cur.getInt(cur.getColumnIndex("cseries")));
                orderSeries.setSeriescnv1(cur.getInt(cur.getColumnIndex("seriescnv1")));
                orderSeries.setSeriescnv2(cur.getInt(cur.getColumnIndex("seriescnv2")));
                orderSeries.setSeriescnv3(cur.getInt(cur.getColumnIndex("seriescnv3")));
                orderSeries.setSeriescnv4(cur.getInt(cur.getColumnIndex("seriescnv4")));
                orderSeries.setSeriescnv5(cur.getInt(cur.getColumnIndex("seriescnv5")));
                orderSeries.setPrcpolicymode(cur.getString(cur.getColumnIndex("prcpolicymode")).equals("true"));
                orderSeries.setAllowZeroBalances(cur.getString(cur.getColumnIndex("zeroBalance")).equals("true"));
                orderSeries.setZeroPrices(cur.getInt(cur.getColumnIndex("zeroPrices")));
                orderSeries.setZeroQty(cur.getString(cur.getColumnIndex("zeroQty")).equals("true"));
                orderSeries.
                        setOnlyCustomerWithAfm(cur.getString(cur.getColumnIndex("onlyCustomerWithAfm")).equals("true"));
                orderSeries.setSearchWhereFields(cur.getString(cur.getColumnIndex("searchWhereFields")));
                orderSeries.setSearchOtherFields(cur.getString(cur.getColumnIndex("searchOtherFields")));
                orderSeries.setItemQueriesCode(cur.getString(cur.getColumnIndex("itemQueriesCode")));
                orderSeries.setSaleConfirmationType(cur.getInt(cur.getColumnIndex("saleConfirmationType")));
                orderSeries.setVisible(cur.getString(cur.getColumnIndex("visible")).equals("1"));

                orderSeries.setHasSmashRule(cur.getString(cur.getColumnIndex("hasSmashRule")).equals("1"));
                orderSeries.setTfprms(cur.getInt(cur.getColumnIndex("tfprms")));
                orderSeries.setUsesSmashRules(cur.getString(cur.getColumnIndex("usesSmashRules")).equals("true"));
                orderSeries.setBranch(cur.getInt(cur.getColumnIndex("branch")));

                orderSeries.setCcccbfid(cur.getString(cur.getColumnIndex("ccccbfid")));
                orderSeries.setCcccbeoid(cur.getString(cur.getColumnIndex("ccccbeoid")));

                orderSeriesList.add(orderSeries);

                cur.moveToNext();
            }

            cur.close();
        }

        OrdersDatabase.getInstance().close();

        return orderSeriesList;
    }

    /**
     * Maps the cursor's current row to a CcccbSmashRule without moving the cursor, so the caller
     * positions and closes it. All the t- and m-prefixed columns are copied as plain ints.
     */
    public static CcccbSmashRule readSmashRule(Cursor cursor){
        CcccbSmashRule ccccbSmashRule = new CcccbSmashRule();
        ccccbSmashRule.setCcccbsmashrule(cursor.getInt(cursor.getColumnIndex("ccccbsmashrule")));
        ccccbSmashRule.setName(cursor.getString(cursor.getColumnIndex("name")));
        ccccbSmashRule.setTtrdr(cursor.getInt(cursor.getColumnIndex("ttrdr")));
        ccccbSmashRule.setTtrdbranch(cursor.getInt(cursor.getColumnIndex("ttrdbranch")));
        ccccbSmashRule.setTpayment(cursor.getInt(cursor.getColumnIndex("tpayment")));
        ccccbSmashRule.setTshipment(cursor.getInt(cursor.getColumnIndex("tshipment")));
        ccccbSmashRule.setTtrdpgroup(cursor.getInt(cursor.getColumnIndex("ttrdpgroup")));
        ccccbSmashRule.setTprcpolicy(cursor.getInt(cursor.getColumnIndex("tprcpolicy")));
        ccccbSmashRule.setTtrdgroup(cursor.getInt(cursor.getColumnIndex("ttrdgroup")));
        ccccbSmashRule.setTtrdcategory(cursor.getInt(cursor.getColumnIndex("ttrdcategory")));
        ccccbSmashRule.setTtrdbusiness(cursor.getInt(cursor.getColumnIndex("ttrdbusiness")));
        ccccbSmashRule.setTjobtype(cursor.getInt(cursor.getColumnIndex("tjobtype")));
        ccccbSmashRule.setTprccategory(cursor.getInt(cursor.getColumnIndex("tprccategory")));
        ccccbSmashRule.setTareas(cursor.getInt(cursor.getColumnIndex("tareas")));
        ccccbSmashRule.setTbusunits(cursor.getInt(cursor.getColumnIndex("tbusunits")));
        ccccbSmashRule.setTvatsts(cursor.getInt(cursor.getColumnIndex("tvatsts")));
        ccccbSmashRule.setTutbl01(cursor.getInt(cursor.getColumnIndex("tutbl01")));
        ccccbSmashRule.setTutbl02(cursor.getInt(cursor.getColumnIndex("tutbl02")));
        ccccbSmashRule.setTutbl03(cursor.getInt(cursor.getColumnIndex("tutbl03")));
        ccccbSmashRule.setTutbl04(cursor.getInt(cursor.getColumnIndex("tutbl04")));
        ccccbSmashRule.setTutbl05(cursor.getInt(cursor.getColumnIndex("tutbl05")));
        ccccbSmashRule.setMmtrl(cursor.getInt(cursor.getColumnIndex("mmtrl")));
        ccccbSmashRule.setMmtrgroup(cursor.getInt(cursor.getColumnIndex("mmtrgroup")));
        ccccbSmashRule.setMmtracn(cursor.getInt(cursor.getColumnIndex("mmtracn")));
        ccccbSmashRule.setMmtrcategory(cursor.getInt(cursor.getColumnIndex("mmtrcategory")));
        ccccbSmashRule.setMmtrmanfctr(cursor.getInt(cursor.getColumnIndex("mmtrmanfctr")));
        ccccbSmashRule.setMmtrseason(cursor.getInt(cursor.getColumnIndex("mmtrseason")));
        ccccbSmashRule.setMmtrpcategory(cursor.getInt(cursor.getColumnIndex("mmtrpcategory")));
        ccccbSmashRule.setMbusunits(cursor.getInt(cursor.getColumnIndex("mbusunits")));
        ccccbSmashRule.setMmtrmark(cursor.getInt(cursor.getColumnIndex("mmtrmark")));
        ccccbSmashRule.setMmtrmodel(cursor.getInt(cursor.getColumnIndex("mmtrmodel")));
        ccccbSmashRule.setMmtrsup(cursor.getInt(cursor.getColumnIndex("mmtrsup")));
        ccccbSmashRule.setMvat(cursor.getInt(cursor.getColumnIndex("mvat")));
        ccccbSmashRule.setMutbl01(cursor.getInt(cursor.getColumnIndex("mutbl01")));
        ccccbSmashRule.setMutbl02(cursor.getInt(cursor.getColumnIndex("mutbl02")));
        ccccbSmashRule.setMutbl03(cursor.getInt(cursor.getColumnIndex("mutbl03")));
        ccccbSmashRule.setMutbl04(cursor.getInt(cursor.getColumnIndex("mutbl04")));
        ccccbSmashRule.setMutbl05(cursor.getInt(cursor.getColumnIndex("mutbl05")));

        // msolist is a comma-separated list of integers. A null or empty string leaves the list
        // unset. Each piece must be a bare integer, because parseInt throws NumberFormatException
        // on anything else, such as " 7". Example: "3,7," becomes [3, 7], since split drops
        // trailing empty strings.
        String msolistString = cursor.getString(cursor.getColumnIndex("msolist"));
        if(!TextUtils.isEmpty(msolistString)) {
            String[] msolist = msolistString.split(",");
            ArrayList<Integer> msolistArr = new ArrayList<>();
            for (String aMsolist : msolist) {
                Integer m = Integer.parseInt(aMsolist);

                msolistArr.add(m);
            }

            ccccbSmashRule.setMsolist(msolistArr);
        }

        //tsolist
        String tsolistString = cursor.getString(cursor.getColumnIndex("tsolist"));
        // Parsed the same way as msolist, with the same rules for empty strings and integer
        // pieces.
        if(!TextUtils.isEmpty(tsolistString)) {
            String[] tsolist = tsolistString.split(",");
            ArrayList<Integer> tsolistArr = new ArrayList<>();
            for (String aTsolist : tsolist) {
                Integer m = Integer.parseInt(aTsolist);
                tsolistArr.add(m);
            }

            ccccbSmashRule.setTsolist(tsolistArr);
        }

        // The trader group is resolved through loadTrdgroup, which runs one more query for every
        // rule row read.
        ccccbSmashRule.setTrdgroup(loadTrdgroup(cursor.getInt(cursor.getColumnIndex("trdgroup"))));
        ccccbSmashRule.setSeries(cursor.getInt(cursor.getColumnIndex("series")));
        ccccbSmashRule.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")));
        ccccbSmashRule.setDocType(cursor.getInt(cursor.getColumnIndex("docType")));
        ccccbSmashRule.setBillTrdr(cursor.getInt(cursor.getColumnIndex("billTrdr")));
        ccccbSmashRule.setBillTrdbranch(cursor.getInt(cursor.getColumnIndex("billTrdbranch")));
        ccccbSmashRule.setBranch(cursor.getInt(cursor.getColumnIndex("branch")));

        return ccccbSmashRule;
    }

    /**
     * Returns a Trdgroup for the id. When no row matches, it keeps the default fields; when
     * several match, the last row's values stand. The cursor is closed before returning.
     */
    public static Trdgroup loadTrdgroup(int trdgroup){
        String sql = "select * from trdgroup where trdgroup = " + Integer.toString(trdgroup);
        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery(sql);
        Trdgroup trdgroup1 = new Trdgroup();
        if(cur != null){
            cur.moveToFirst();
            while(!cur.isAfterLast()){
                trdgroup1.setTrdgroup(cur.getInt(cur.getColumnIndex("trdgroup")));
                trdgroup1.setCode(cur.getString(cur.getColumnIndex("code")));
                trdgroup1.setName(cur.getString(cur.getColumnIndex("name")));
                trdgroup1.setCcccbprintfield1(cur.getString(cur.getColumnIndex("ccccbprintfield1")));
                trdgroup1.setCcccbprintfield2(cur.getString(cur.getColumnIndex("ccccbprintfield2")));
                trdgroup1.setCcccbnovalues(cur.getInt(cur.getColumnIndex("ccccbnovalues")));
                trdgroup1.setCcccbmtrltrdr(cur.getInt(cur.getColumnIndex("ccccbmtrltrdr")));

                cur.moveToNext();
            }

            cur.close();
        }

        return trdgroup1;
    }

    /**
     * Returns lbal plus tbal for one branch of a trader, with ifnull treating a null on either
     * side as 0. Example: lbal 120.5 and tbal null give 120.5. The sum is cast to VARCHAR in SQL
     * and read back with getDouble on column 0. When no row matches, the balance stays 0, and when
     * several match, only the first is read.
     */
    public static double getTrdbranchBalance(int trdr, int trdbranch){
        String trdBranchBalance = "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal from trdbranch where trdr = ";
        double balance = 0;
        trdBranchBalance = trdBranchBalance + trdr + " and trdbranch = " + trdbranch;
        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery(trdBranchBalance);
        if(cur != null){
            cur.moveToFirst();
            if(cur.getCount() > 0) {
                balance = cur.getDouble(0);
            }

            cur.close();
        }

        OrdersDatabase.getInstance().close();

        return balance;
    }

    /**
     * Same computation as getTrdbranchBalance, but over the trdr table and selected by trader id
     * alone. No match returns 0, and only the first row is read.
     */
    public static double getTrdrBalance(int trdr){
        String trdrBalance = "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal from trdr where trdr = ";
        trdrBalance = trdrBalance + trdr;
        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery(trdrBalance);
        double balance = 0;
        if(cur != null){
            cur.moveToFirst();
            if(cur.getCount() > 0) {
                balance = cur.getDouble(0);
            }

            cur.close();
        }

        OrdersDatabase.getInstance().close();

        return balance;
    }

    /**
     * Removes the document's lines, header, gifts and expense entries, each matched by its findoc
     * column, through one database reference. The four deletes are separate calls, so if one
     * throws, the deletes before it have already run.
     */
    public static void deleteFindoc(int findoc) {
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        database.deleteRows("mtrlines", "findoc = " + findoc);
        database.deleteRows("findoc", "findoc = " + findoc);
        database.deleteRows("giftMtrl", "findoc = " + findoc);
        database.deleteRows("expAnal", "findoc = " + findoc);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Takes the logger from the Sentry options when they are given. Null options mean failures are
     * not logged.
     */
    public static boolean isClassAvailable(SentryOptions options, String className) {
        final ILogger logger = options != null ? options.getLogger() : null;
        return isClassAvailable(className, logger);
    }

    /**
     * Returns true exactly when loadClass returns a class, so any load failure counts as
     * unavailable.
     */
    public static boolean isClassAvailable(String className, ILogger logger) {
        return loadClass(className, logger) != null;
    }

    /**
     * Class.forName also initializes the class, so static initializer failures show up here. A
     * missing class is logged at DEBUG. A native linking failure, or any other Throwable, is
     * logged at ERROR. Every failure returns null instead of rethrowing. UnsatisfiedLinkError is
     * caught before Throwable so it gets its own message.
     */
    public static Class<?> loadClass(String className, ILogger logger) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            if (logger != null) {
                logger.log(SentryLevel.DEBUG, "Class not available:" + className, e);
            }
        } catch (final UnsatisfiedLinkError e) {
            if (logger != null) {
                logger.log(SentryLevel.ERROR, "Failed to load (UnsatisfiedLinkError) " + className, e);
            }
        } catch (final Throwable e) {
            if (logger != null) {
                logger.log(SentryLevel.ERROR, "Failed to initialize " + className, e);
            }
        }

        return null;
    }

    /**
     * Inserts one audit row that links the transaction details to the document id. loadSale reads
     * these columns back by left-joining on findoc. Calling this twice for one findoc stores two
     * rows, and loadSale then keeps whichever joined row its loop reads last.
     */
    public static void saveVivaTransaction(VivaTransactionDetails vivaTransactionDetails, int findoc) {
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        ContentValues cv = new ContentValues();
        cv.put("findoc", findoc);
        cv.put("transactionId", vivaTransactionDetails.getTransactionId());
        cv.put("referenceNumber", vivaTransactionDetails.getReferenceNumber());
        cv.put("orderCode", vivaTransactionDetails.getOrderCode());
        cv.put("shortOrderCode", vivaTransactionDetails.getShortOrderCode());
        cv.put("action", vivaTransactionDetails.getAction());
        database.insertRow(cv, "vivaTransactionAudit");

        OrdersDatabase.getInstance().close();
    }
}
