package stubs.viva;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BILLING STAND-IN (test code) for the Viva Wallet payment app (com.vivawallet.spoc.payapp), which
 * cannot be had here. It answers a vivapayclient:// request that the app's VivaPaymentLauncher started,
 * with the callback Uri the app reads. The answer is always unpaid (status=fail) unless a test's own
 * call to setPaidForTest(true) asked for a paid one. A paid transaction gets the stand-in's own codes
 * (increasing reference number and order codes) and is kept: a refund (action=cancel) of it is answered
 * with the refunded sale's amount; a refund of a transaction it does not know is refused.
 */
public final class VivaPayAppStandIn {
    private static boolean paid;
    private static long lastReference = 100000;
    private static final Map<String, String> SALE_AMOUNTS = new ConcurrentHashMap<>();

    private VivaPayAppStandIn() {
    }

    public static void setPaidForTest(boolean paidAnswer) {
        paid = paidAnswer;
    }

    public static synchronized Uri answer(Intent request) {
        Uri req = request.getData();
        String action = req.getQueryParameter("action");
        String amount = "cancel".equals(action) ? SALE_AMOUNTS.get(String.valueOf(req.getQueryParameter("referenceNumber")))
                : req.getQueryParameter("amount");
        Uri.Builder answer = Uri.parse(req.getQueryParameter("callback")).buildUpon()
                .appendQueryParameter("status", paid && amount != null ? "success" : "fail")
                .appendQueryParameter("action", action);
        if (amount != null) answer.appendQueryParameter("amount", amount);
        if (paid && amount != null) {
            String reference = String.valueOf(++lastReference);
            if ("sale".equals(action)) SALE_AMOUNTS.put(reference, amount);
            answer.appendQueryParameter("transactionId", UUID.randomUUID().toString())
                    .appendQueryParameter("referenceNumber", reference)
                    .appendQueryParameter("orderCode", String.valueOf(9000000000000000L + lastReference))
                    .appendQueryParameter("shortOrderCode", String.valueOf(9000000000L + lastReference));
        } else {
            answer.appendQueryParameter("message", amount == null ? "Transaction not found" : "Transaction declined");
        }
        return answer.build();
    }
}
