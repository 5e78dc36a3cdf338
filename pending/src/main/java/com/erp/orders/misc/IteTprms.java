/*
 * Keeps local stock balances in line with a sale when the order series has a nonzero itetprms
 * factor. updateIteTprms merges the lines into one projected balance per item and lot, then writes
 * all of them in a single CASE update. getNegativeBalances computes the same projection for items
 * with remain mode 1 and builds a Greek warning that names the items that would fall below zero.
 * findTprms runs findTabletBal for the item, and again for its lot when a lot is given.
 */
package com.erp.orders.misc;

import com.erp.orders.database.MyDB;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;

import java.util.ArrayList;
import java.util.List;

public class IteTprms {

    public boolean updateIteTprms(Sale sale) {

        // A zero factor means the series does not touch stock, so nothing is written and false is
        // returned.
        if (sale.getOrderSeries().getItetprms() == 0) return false;

        // in case there are two  identical items in the array
        List<MtrlBalance> mtrlBalance = new ArrayList<>();

        for (SaleMtrlines l : sale.getMtrlines()) {
            boolean isNew = true;
            for (MtrlBalance b : mtrlBalance) {
                if (l.getMtrl().getMtrl() == b.getMtrl() && l.getMtrl().getMtrlot() == b.getMtrlot()) {

                    // The effect of the saved quantity is removed and that of the new quantity
                    // added, both scaled by the factor. With balance 10, saved 2, qty 5 and factor
                    // -1: 10 - (2 * -1) + 5 * -1 = 7.
                    b.setBalance(b.getBalance() - (Double.parseDouble(l.getSavedQty()) * sale.getOrderSeries().getItetprms()) + Double.parseDouble(l.getQty()) * sale.getOrderSeries().getItetprms());

                    isNew = false;
                }
            }
            // The first line for an item and lot starts from the item's stored balance; later
            // lines adjust the running value above.
            if (isNew) {
                MtrlBalance b = new MtrlBalance();
                b.setMtrl(l.getMtrl().getMtrl());
                b.setMtrlot(l.getMtrl().getMtrlot());
                b.setBalance(l.getMtrl().getBalance() - (Double.parseDouble(l.getSavedQty()) * sale.getOrderSeries().getItetprms()) + Double.parseDouble(l.getQty()) * sale.getOrderSeries().getItetprms());

                mtrlBalance.add(b);
            }

        }

        StringBuilder updateQuery = new StringBuilder();
        StringBuilder updateWhere = new StringBuilder();
        for (MtrlBalance b : mtrlBalance) {
            // For each item and lot this adds a branch like "when mtrl = 5 and mtrlot = 0 then 7",
            // plus a matching term for the WHERE clause.
            updateQuery.append(" when mtrl = ").append(b.getMtrl()).append(" and mtrlot = ").append(b.getMtrlot()).append(" then ").append(b.getBalance());
            updateWhere.append("(mtrl = ").append(b.getMtrl()).append(" and mtrlot = ").append(b.getMtrlot()).append(") or ");
        }

        if (updateQuery.length() > 0) {
            // The substring drops the trailing "or " from the last WHERE term, so only rows named
            // in the CASE are updated.
            updateQuery = new StringBuilder("update mtrl set balance = case " + updateQuery + " end where " + updateWhere.substring(0, updateWhere.length() - 3));

            MyDB.getInstance().open().runSql(updateQuery.toString());

            MyDB.getInstance().close();
        }

        // Returns true even when the sale has no lines and nothing was written.
        return true;
    }

    public String getNegativeBalances(Sale sale) {
        if (sale.getOrderSeries().allowZeroBalances()) return "";

        StringBuilder negativeBalances = new StringBuilder();

        for (SaleMtrlines l : sale.getMtrlines()) {

            if (l.getMtrl().getRemainMode() == 1) {

                double qty = 0;
                double saveQty = 0;

                // All lines with the same item and lot are summed. Because the outer loop runs
                // once per line, an item that appears on two lines and goes negative is named
                // twice.
                for (SaleMtrlines l2 : sale.getMtrlines()) {

                    if (l2.getMtrl().getMtrl() == l.getMtrl().getMtrl() && l2.getMtrl().getMtrlot() == l.getMtrl().getMtrlot()) {
                        saveQty += Double.parseDouble(l2.getSavedQty());
                        qty += Double.parseDouble(l2.getQty());
                    }
                }

                // Uses the same projection formula as updateIteTprms, applied to the summed
                // quantities.
                double qty2 = l.getMtrl().getBalance() - (saveQty * sale.getOrderSeries().getItetprms()) + qty * sale.getOrderSeries().getItetprms();

                if (qty2 < 0) {
                    negativeBalances.append("\n\n").append(l.getMtrl().getName());
                    if (l.getMtrl().getMtrlot() > 0)
                        negativeBalances.append("\nΠαρτίδα: ").append(l.getMtrl().getMtrlotCode());

                }

            }

        }

        if (!negativeBalances.toString().equals(""))
            return "Τα είδη" + negativeBalances + "\n\nυπερβαίνουν το διαθέσιμο υπόλοιπο!!!";

        return "";
    }

    /**
     * Returns false without touching the database when the factor is 0; otherwise it returns true
     * whatever findTabletBal does.
     */
    public boolean findTprms(int itetprms, int mtrl, int mtrlot) {
        if (itetprms == 0) return false;

        MyDB db = MyDB.getInstance().open();
        db.findTabletBal(false, 0, mtrl, 0, false);

        if (mtrlot > 0) db.findTabletBal(false, 1, mtrl, mtrlot, false);

        MyDB.getInstance().close();

        return true;
    }

    /**
     * Holds the running projected balance for one item and lot pair while updateIteTprms merges
     * the lines.
     */
    private class MtrlBalance {

        private int mtrl;
        private int mtrlot;
        private double balance;

        MtrlBalance() {
            this.mtrl = 0;
            this.mtrlot = 0;
            this.balance = 0;
        }

        public int getMtrl() {
            return mtrl;
        }

        public void setMtrl(int mtrl) {
            this.mtrl = mtrl;
        }

        public int getMtrlot() {
            return mtrlot;
        }

        public void setMtrlot(int mtrlot) {
            this.mtrlot = mtrlot;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }

}
