/*
 * Static hooks run at document events. onScanLinePost checks the current WMS scan line against the
 * item's TPD use flag, shows a toast and returns false on a mismatch. The check signals failure by
 * throwing OnEventRuntimeException, which is caught inside this class. onDownloadFinish and
 * onAfterMtrlRefresh share one routine that rebuilds the mtrlot table from mtrl in a single
 * transaction, and for download mode 2 also prunes mtrl and resets its lot ids.
 */
package com.erp.orders.misc;

import android.text.TextUtils;
import android.util.Log;

import com.erp.orders.OrdersApplication;
import com.erp.orders.dao.DaoWms;
import android.widget.Toast;

import app.checks.CheckBase;
import database.OrdersDatabase;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.misc.exceptions.OnEventRuntimeException;

public final class JsIncorporator {

    /**
     * Carried only by the thrown exception; the user sees the Greek toast text instead.
     */
    private static final String ERROR_MSG = "Error on scanline post";

    private JsIncorporator() {
    }

    /**
     * Validates the current scanned line of the wms document.
     *
     * @return true if scan elements are valid
     */
    public static boolean onScanLinePost() {

        OrdersApplication application = (OrdersApplication) CheckBase.getContext();

        final WmsFindoc wmsFindoc = application.getCrm().getWmsFindoc();
        final SaleMtrlines mtrlines = wmsFindoc.getCurrentMtrline();

        // Documents whose series has sosource 1151 skip validation and always pass.
        if (wmsFindoc.getOrderSeries().getSosource() != 1151) {

            // The TPD use flag is looked up by item id and lot code.
            final int tpdUse = DaoWms.getTpdUse(mtrlines.getMtrl().getMtrl(), mtrlines.getMtrlotCode());

            try {

                validateScannedText(tpdUse, mtrlines, application);

            } catch (OnEventRuntimeException e) {
                return false;
            }

        }

        return true;
    }

    private static void validateScannedText(int tpdUse, SaleMtrlines mtrlines, OrdersApplication application) {
        final String snCode = mtrlines.getSnCode();
        final String scannedText = mtrlines.getScannedText();

        // The rules are checked in order and the first one that matches rejects the line: tpdUse 1
        // needs a serial number, tpdUse 0 must not have one, and tpdUse 1 with a quantity of
        // exactly 1 rejects scanned text longer than 32 characters. Any other tpdUse value passes.
        if (tpdUse == 1 && TextUtils.isEmpty(snCode)) {
            DialogUtils.showToast(Toast.LENGTH_LONG, application, "Πρέπει να κάνεις scan το QR ή το Dot Code");
            throw new OnEventRuntimeException(ERROR_MSG);
        } else if (tpdUse == 0 && !TextUtils.isEmpty(snCode)) {
            DialogUtils.showToast(Toast.LENGTH_LONG, application, "Πρέπει να κάνεις scan, barcode χωρίς SN (δεν είναι Track & Trace) sn " + snCode);
            throw new OnEventRuntimeException(ERROR_MSG);
        } else if (tpdUse == 1 && Double.parseDouble(mtrlines.getQty()) == 1 && scannedText.length() > 32) {
            DialogUtils.showToast(Toast.LENGTH_LONG, application, "Τα barcodes είναι πολύ κοντά. Σκανάρετε ξανά");
            throw new OnEventRuntimeException(ERROR_MSG);
        }
    }

    /**
     * @return true if the update is successfully executed in the database (mtrl, mtrlot, etc...)
     **/
    public static boolean onDownloadFinish(int download) {
        return updateMtrlsAndMtrlots(download);
    }

    /**
     * @return true if the update is successfully executed in the database (mtrl, mtrlot, etc...)
     */
    public static boolean onAfterMtrlRefresh(int download) {
        return updateMtrlsAndMtrlots(download);
    }

    /**
     * Download values other than 1 or 2 change nothing and return true.
     */
    private static boolean updateMtrlsAndMtrlots(int download) {
        boolean updatesSuccess = true;
        if ((download == 2 || download == 1)) {

            // Try-with-resources closes the database after the inner finally has ended the
            // transaction.
            try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
                try {
                    // All steps share one transaction. If any step throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back, so mtrlot
                    // is not left emptied.
                    db.db.beginTransaction();

                    // clean `mtrlot` table
                    deleteFromMtrLot(db);

                    // create `mtrlot` table records based on `MTRL`.
                    insertIntoMtrLot(db);

                    if (download == 2) {
                        // delete `mtrl` rows whose `mtrlot` is not the max value per item (`mtrl`).
                        deleteNonMaxMtrLots(db);

                        updateMtrl(db);
                    }

                    db.db.setTransactionSuccessful();

                } catch (Exception e) {
                    Log.e("ON_DOWNLOAD_FINISH", Log.getStackTraceString(e));
                    updatesSuccess = false;
                } finally {
                    db.db.endTransaction();
                }
            }
        }
        return updatesSuccess;
    }

    private static void deleteFromMtrLot(OrdersDatabase db) {
        db.execute(
                "DELETE FROM MTRLOT"
        );
    }

    /**
     * Copies only mtrl rows with lot use 1 and a real lot id (not -1). displayFld1 becomes 'TPD'
     * when tpdUse is 1 and is empty otherwise.
     */
    private static void insertIntoMtrLot(OrdersDatabase db) {
        db.execute("" +
                "    INSERT INTO mtrlot (mtrlot, mtrl, code, mtrlotExpDate, displayFld1, displayFld2, tpdUse)\n" +
                "    SELECT mtrlot,\n" +
                "           mtrl,\n" +
                "           mtrlotCode,\n" +
                "           mtrlotExpDate,\n" +
                "           CASE\n" +
                "               WHEN tpdUse=1 THEN 'TPD'\n" +
                "               ELSE ''\n" +
                "           END,\n" +
                "           mtrlFld8,\n" +
                "           tpdUse\n" +
                "    FROM mtrl\n" +
                "    WHERE mtrlotuse=1\n" +
                "      AND mtrlot!=-1\n");
    }

    /**
     * The subquery is not tied to each row's own mtrl, so a row survives when its mtrlot equals
     * the largest mtrlot of any item.
     */
    private static void deleteNonMaxMtrLots(OrdersDatabase db) {
        db.execute("" +
                "    DELETE\n" +
                "    FROM mtrl\n" +
                "    WHERE mtrlot NOT IN\n" +
                "        (SELECT MAX(MTRLOT) AS mtrlot\n" +
                "         FROM MTRL\n" +
                "         GROUP BY MTRL)\n");
    }

    /**
     * Marks every remaining row with lot -1, which insertIntoMtrLot then excludes on a later run.
     */
    private static void updateMtrl(OrdersDatabase db) {
        db.execute(
                "UPDATE MTRL SET MTRLOT = '-1'"
        );
    }

}
