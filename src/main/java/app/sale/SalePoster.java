/*
 * Saves the sale held by a SoactionController into the local OrdersDatabase and exposes a few
 * checks on that sale. post gives the sale a series number if it has none, deletes an earlier
 * saved copy and refreshes balances, and then inserts the header into findoc, each line into
 * mtrlines together with its gifts, and each expense into expanal. It then sets the VAT on every
 * line with a single SQL update, links the source document if there is one, updates stock and runs
 * the ON_AFTER_FINDOC_POST script. Every database step opens the shared instance with
 * awaitInstance and closes it when done.
 */
package app.sale;

import com.erp.orders.misc.MyFormatter;

import database.OrdersDatabase;

import app.sales.SaleRepository;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.GiftMtrl;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.util.List;

public final class SalePoster {
    public final SoactionController controller;
    public final MyFormatter sequencer;

    /**
     * Both branches build the same state, so the int argument does not change the object.
     */
    public SalePoster(SoactionController soactionController, int i) {
        switch (i) {
            case 1:
                this.sequencer = new MyFormatter();
                this.controller = soactionController;
                return;
            default:
                this.sequencer = new MyFormatter();
                this.controller = soactionController;
                return;
        }
    }

    /**
     * Waits for the database's async task before closing; if that throws, the same steps are tried
     * once more, and a second failure is ignored.
     */
    public static void closeDatabase() {
        try {
            OrdersDatabase.getInstance().awaitInstance().runAsyncTask().join();
            OrdersDatabase.getInstance().close();
        } catch (Exception e) {
            try {
                OrdersDatabase.getInstance().awaitInstance().runAsyncTask().join();
                OrdersDatabase.getInstance().close();
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Sums the expense values of the sale; if anything throws, the partial sum reached so far is
     * returned, which is 0 if the failure happened before the first expense.
     */
    public double getExpenseTotal() {
        double d = 0.0d;
        try {
            for (ExpAnal expVal : this.controller.getSale().getExpAnals()) {
                d += expVal.getExpVal();
            }
        } catch (Exception e) {
        }
        return d;
    }

    public boolean usesSmashRules2() {
        return this.controller.getSale().getOrderSeries().usesSmashRules();
    }

    /**
     * A missing sale, a missing line list or an empty line list gives false; otherwise the result
     * is true as soon as one line is not final.
     */
    public boolean hasUnfinalizedLines() {
        SoactionController soactionController = this.controller;
        if (soactionController.getSale() == null || soactionController.getSale().getMtrlines() == null || soactionController.getSale().getMtrlines().isEmpty()) {
            return false;
        }
        for (SaleMtrlines isFinal : soactionController.getSale().getMtrlines()) {
            if (!isFinal.isFinal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first line is checked: the result is true when its smash-rule id is above 0. A
     * sale, its line list and that rule object must not be null.
     */
    public boolean hasSmashRuleOnFirstLine() {
        SoactionController soactionController = this.controller;
        return soactionController.getSale().getMtrlines().size() > 0 && ((SaleMtrlines) soactionController.getSale().getMtrlines().get(0)).getCcccbsmashrule().getCcccbsmashrule() > 0;
    }

    public void post() {
        SoactionController soactionController = this.controller;
        // With no number yet, the per-series counter in SettingsManager is raised and saved before
        // use. Example: series code "A" with a stored count of 41 saves 42, sets fincode to "A 42"
        // and seriesNum to "42".
        if (soactionController.getSale().getFincode().equals("")) {
            new SettingsManager();
            int series = soactionController.getSale().getOrderSeries().getSeries();
            int salesCount = SettingsManager.getSalesCount(series);
            salesCount++;
            new SettingsManager();
            SettingsManager.setSalesCount(series, salesCount);
            Sale sale = soactionController.getSale();
            String string = String.valueOf(salesCount);
            sale.setFincode(soactionController.getSale().getOrderSeries().getCode() + " " + string);
            soactionController.getSale().setSeriesNum(String.valueOf(salesCount));
        }
        // A findoc above 0 means the sale was saved before: its old rows are deleted and, when
        // tprms is not 0, updateBalances runs for the trdr and again with the branch id when that
        // id is above 0.
        if (soactionController.getSale().getFindoc() > 0) {
            SaleRepository.deleteFindoc(soactionController.getSale().getFindoc());
            int tprms = soactionController.getSale().getOrderSeries().getTprms();
            int trdr = soactionController.getCustomer().getTrdr().getTrdr();
            int branch = soactionController.isTrdbranch() ? soactionController.getCustomer().getTrdbranch().getTrdbranch() : 0;
            if (tprms != 0) {
                OrdersDatabase ordersDatabase;
                ordersDatabase = OrdersDatabase.getInstance().awaitInstance();
                ordersDatabase.updateBalances(0, trdr, 0, false, false);
                if (branch > 0) {
                    ordersDatabase.updateBalances(1, trdr, branch, false, false);
                }
                OrdersDatabase.getInstance().close();
            }
        }
        // The previous balances are read after the old copy is deleted, and they are stored on the
        // sale to be written in the header row.
        soactionController.getSale().setPbalance(SaleRepository.getTrdrBalance(soactionController.getCustomer().getTrdr().getTrdr()));
        soactionController.getSale().setPbalancebranch(SaleRepository.getTrdbranchBalance(soactionController.getCustomer().getTrdr().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch()));
        // The pattern contains a single space, so the split gives exactly two parts, the
        // dd/MM/yyyy date and the HH:mm time.
        String[] dateTime = OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm").split(" ");
        soactionController.getSale().setDate(dateTime[0]);
        soactionController.getSale().setTime(dateTime[1]);
        // When no delivery date is set, it defaults to today's date.
        if (TextUtils.isEmpty(soactionController.getSale().getDelDate())) {
            soactionController.getSale().setDelDate(dateTime[0]);
        }
        Sale sale2 = soactionController.getSale();
        Customer customer = soactionController.getCustomer();
        int soaction = soactionController.getCrm().getSoaction();
        ContentValues contentValues = new ContentValues();
        // The id is written only for a sale that was saved before, so it keeps its id; otherwise
        // the value returned by insertRow becomes the id.
        if (sale2.getFindoc() > 0) {
            contentValues.put("findoc", Integer.valueOf(sale2.getFindoc()));
        }
        contentValues.put("trdr", Integer.valueOf(customer.getTrdr().getTrdr()));
        contentValues.put("trdbranch", Integer.valueOf(customer.getTrdbranch().getTrdbranch()));
        contentValues.put("date", sale2.getDate());
        contentValues.put("time", sale2.getTime());
        contentValues.put("payment", Integer.valueOf(sale2.getPayment().getPayment()));
        contentValues.put("shipment", Integer.valueOf(sale2.getShipment().getShipemnt()));
        contentValues.put("type", "1");
        contentValues.put("deldate", sale2.getDelDate());
        contentValues.put("comments", sale2.getComments());
        contentValues.put("sended", "0");
        contentValues.put("aa", sale2.getFincode());
        contentValues.put("seriesNum", sale2.getSeriesNum());
        contentValues.put("sumamnt", Double.valueOf(sale2.getSumamnt()));
        contentValues.put("series", Integer.valueOf(sale2.getOrderSeries().getSeries()));
        contentValues.put("transformedFrom", Integer.valueOf(sale2.getTransformedFrom()));
        contentValues.put("transformedTo", Integer.valueOf(sale2.getTransformedTo()));
        contentValues.put("soaction", Integer.valueOf(sale2.getSoaction()));
        contentValues.put("pricepek", Double.valueOf(sale2.getPricePek()));
        contentValues.put("netamnt", Double.valueOf(sale2.getNetamnt()));
        contentValues.put("disc1prc", Double.valueOf(sale2.getDisc1prc()));
        contentValues.put("disc1val", Double.valueOf(sale2.getDisc1val()));
        contentValues.put("pbalance", Double.valueOf(sale2.getPbalance()));
        contentValues.put("pbalancebranch", Double.valueOf(sale2.getPbalancebranch()));
        contentValues.put("efkVal", Double.valueOf(sale2.getEfkVal()));
        contentValues.put("expn", Double.valueOf(sale2.getExpn()));
        // The key "soaction" is written a second time; ContentValues keeps only the last value, so
        // the CRM's soaction replaces the sale's own.
        contentValues.put("soaction", Integer.valueOf(soaction));
        contentValues.put("ccccbtrdgroup", Integer.valueOf(sale2.getTrdgroup().getTrdgroup()));
        contentValues.put("whousesec", Integer.valueOf(sale2.getWhousesec().getWhouse()));
        contentValues.put("sosource", Integer.valueOf(sale2.getSosource()));
        contentValues.put("whouse", Integer.valueOf(sale2.getWhouse()));
        contentValues.put("docType", Integer.valueOf(sale2.getDocType()));
        contentValues.put("billTrdr", Integer.valueOf(sale2.getBillTrdr()));
        contentValues.put("billTrdbranch", Integer.valueOf(sale2.getBillTrdbranch()));
        // The id returned by the insert becomes the sale's findoc and is the key that links the
        // lines, gifts, expenses and the VAT update.
        int insertRow = (int) OrdersDatabase.getInstance().awaitInstance().insertRow(contentValues, "findoc");
        OrdersDatabase.getInstance().close();
        sale2.setFindoc(insertRow);
        List<SaleMtrlines> mtrlines = sale2.getMtrlines();
        int findoc = sale2.getFindoc();
        OrdersDatabase awaitInstance = OrdersDatabase.getInstance().awaitInstance();
        // Every line is written as final and with vat "0"; the update query after the inserts
        // fills in the real VAT.
        for (int i = 0; i < mtrlines.size(); i++) {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("findoc", Integer.valueOf(findoc));
            contentValues2.put("QTY", mtrlines.get(i).getQty());
            contentValues2.put("mtrl", Integer.valueOf(mtrlines.get(i).getMtrl().getMtrl()));
            contentValues2.put("value", Double.valueOf(mtrlines.get(i).getValue()));
            contentValues2.put("discount", Double.valueOf(mtrlines.get(i).getDiscount()));
            contentValues2.put("comments", mtrlines.get(i).getComments());
            contentValues2.put("discount2", Double.valueOf(mtrlines.get(i).getDiscount2()));
            contentValues2.put("isFinal", "1");
            contentValues2.put("QTY2", mtrlines.get(i).getQty2());
            contentValues2.put("value2", Double.valueOf(mtrlines.get(i).getValue2()));
            contentValues2.put("mtrlot", Integer.valueOf(mtrlines.get(i).getMtrl().getMtrlot()));
            contentValues2.put("pricepek", Double.valueOf(mtrlines.get(i).getPricepek()));
            contentValues2.put("disc1val", Double.valueOf(mtrlines.get(i).getDisc1val()));
            contentValues2.put("disc2val", Double.valueOf(mtrlines.get(i).getDisc2val()));
            contentValues2.put("lineval", Double.valueOf(mtrlines.get(i).getLineval()));
            contentValues2.put("discount3", Double.valueOf(mtrlines.get(i).getDiscount3()));
            contentValues2.put("disc3val", Double.valueOf(mtrlines.get(i).getDisc3val()));
            contentValues2.put("netDiscount", Double.valueOf(mtrlines.get(i).getNetDiscount()));
            contentValues2.put("date", mtrlines.get(i).getDate());
            contentValues2.put("spcs", Integer.valueOf(mtrlines.get(i).getSpcs()));
            contentValues2.put("netlineval", Double.valueOf(mtrlines.get(i).getNetlineval()));
            contentValues2.put("vat", "0");
            contentValues2.put("mtrunit", Integer.valueOf(mtrlines.get(i).getMtrunit().getMtrunit()));
            contentValues2.put("whouse", Integer.valueOf(mtrlines.get(i).getWhouse()));
            contentValues2.put("ccccbsmashrule", Integer.valueOf(mtrlines.get(i).getCcccbsmashrule().getCcccbsmashrule()));
            contentValues2.put("prcruledata", mtrlines.get(i).getPrcruleData());
            contentValues2.put("mtrtype", Integer.valueOf(mtrlines.get(i).getMtrtype()));
            contentValues2.put("mtrbail", mtrlines.get(i).getMtrbail());
            contentValues2.put("offerCode", Integer.valueOf(mtrlines.get(i).getOfferCode()));
            contentValues2.put("compStockQty", Double.valueOf(mtrlines.get(i).getCompStockQty()));
            contentValues2.put("findocs", Integer.valueOf(mtrlines.get(i).getFindocs()));
            contentValues2.put("mtrliness", Integer.valueOf(mtrlines.get(i).getMtrliness()));
            // The new line's row id links that line's gift rows to it.
            int insertRow2 = (int) awaitInstance.insertRow(contentValues2, "mtrlines");
            List<GiftMtrl> gifts = mtrlines.get(i).getGifts();
            OrdersDatabase awaitInstance2 = OrdersDatabase.getInstance().awaitInstance();
            for (GiftMtrl giftMtrl : gifts) {
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("mtrlines", Integer.valueOf(insertRow2));
                contentValues3.put("findoc", Integer.valueOf(findoc));
                contentValues3.put("mtrl", Integer.valueOf(giftMtrl.getMtrl()));
                contentValues3.put("qty", Double.valueOf(giftMtrl.getQty()));
                awaitInstance2.insertRow(contentValues3, "giftMtrl");
            }
            OrdersDatabase.getInstance().close();
        }
        OrdersDatabase.getInstance().close();
        List<ExpAnal> expAnals = sale2.getExpAnals();
        int findoc2 = sale2.getFindoc();
        OrdersDatabase awaitInstance3 = OrdersDatabase.getInstance().awaitInstance();
        for (ExpAnal expAnal : expAnals) {
            // Expense entries whose expn id is 0 are not written.
            if (expAnal.getExpn().getExpn() != 0) {
                ContentValues contentValues4 = new ContentValues();
                contentValues4.put("findoc", Integer.valueOf(findoc2));
                contentValues4.put("expn", Integer.valueOf(expAnal.getExpn().getExpn()));
                contentValues4.put("expval", Double.valueOf(expAnal.getExpVal()));
                contentValues4.put("expvatval", Double.valueOf(expAnal.getExpVatVal()));
                awaitInstance3.insertRow(contentValues4, "expanal");
            }
        }
        OrdersDatabase.getInstance().close();
        if (sale2.getVivaTransactionDetails() != null) {
            SaleRepository.saveVivaTransaction(sale2.getVivaTransactionDetails(), sale2.getFindoc());
        }
        // For each line of this findoc, the VAT status comes from the branch when the document has
        // a branch and that branch's vatsts is not negative, and from the customer otherwise.
        // Status 1 takes the material's vat, status 2 takes the vat whose percnt matches vats1 of
        // the material's vat, and any other status takes the vat whose percent is 0. When nothing
        // matches, the line gets 0.
        Cursor rawQuery = OrdersDatabase.getInstance().awaitInstance().db.rawQuery("update mtrlines set vat = ifnull((select (case (case when findoc.trdbranch < 1 then trdr.vatsts else (case when trdbranch.vatsts < 0 then trdr.vatsts else trdbranch.vatsts end) end) when 1 then mtrl.vat when 2 then (select b.vat from vat a left join vat b on b.percnt = a. vats1 where a.vat = mtrl.vat) else (select vat from vat where cast(percnt as INTEGER) = 0) end) as bbb from findoc left join trdr on trdr.trdr = findoc.trdr left join trdbranch on trdbranch.trdbranch = findoc.trdbranch left join mtrl on mtrl.mtrl = mtrlines.mtrl and mtrl.mtrlot = mtrlines.mtrlot where findoc.findoc = mtrlines.findoc), 0)where mtrlines.findoc = ?", new String[]{String.valueOf(soactionController.getSale().getFindoc())});
        if (rawQuery != null) {
            // The statement is sent through rawQuery, so the cursor is moved before it is closed
            // to make the update run.
            rawQuery.moveToFirst();
            rawQuery.close();
        }
        OrdersDatabase.getInstance().close();
        // For a document made from another one, the lines' saved quantities are reset to "0" in
        // memory and the source findoc row gets transformedTo set to the new id.
        if (soactionController.getSale().getTransformedFrom() > 0) {
            for (SaleMtrlines savedQty : soactionController.getSale().getMtrlines()) {
                savedQty.setSavedQty("0");
            }
            int transformedFrom = soactionController.getSale().getTransformedFrom();
            int findoc3 = soactionController.getSale().getFindoc();
            ContentValues contentValues5 = new ContentValues();
            contentValues5.put("transformedTo", Integer.valueOf(findoc3));
            OrdersDatabase.getInstance().awaitInstance().update(contentValues5, "findoc", "findoc = " + transformedFrom);
            OrdersDatabase.getInstance().close();
        }
        // Stock and lot quantities are updated only after all rows have been written, and the
        // after-post script runs last.
        WmsGeneralFunctions.updateStockBalances(soactionController.getSale());
        WmsGeneralFunctions.updateMtrlotQty(soactionController.getSale().getOrderSeries().getTprms(), soactionController.getCustomer().getTrdr().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch());
        OrdersHelper.evaluateScriptInThread("ON_AFTER_FINDOC_POST");
    }
}
