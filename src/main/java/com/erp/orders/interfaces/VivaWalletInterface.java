/*
 * Contract for Viva Wallet card payments: start a sale for an amount, cancel a request by its ids,
 * and read or log transaction details from a result Uri.
 */
package com.erp.orders.interfaces;

import android.net.Uri;

import com.erp.orders.entity.VivaTransactionDetails;

public interface VivaWalletInterface {
    void logVivaTransaction(Uri resultData);

    void cancelRequest(String merchantId, String terminalId, String sourceForId, String sourceRefNumber);

    /**
     * Turns a result Uri into the same details type the receipts view returns.
     */
    VivaTransactionDetails getVivaTransactionDetails(Uri uri);

    void saleRequest(Double amount, String cs);
}
