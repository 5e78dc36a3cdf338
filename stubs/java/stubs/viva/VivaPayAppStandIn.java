package stubs.viva;

import android.content.Intent;
import android.net.Uri;

/**
 * BILLING STAND-IN (test code) for the Viva Wallet payment app (com.vivawallet.spoc.payapp), which
 * cannot be had here. It answers a vivapayclient:// request that the app's VivaPaymentLauncher started,
 * with the callback Uri the app reads. The answer is always unpaid (status=fail) unless a test's own
 * call to setPaidForTest(true) asked for a paid one.
 */
public final class VivaPayAppStandIn {
    private static boolean paid;

    private VivaPayAppStandIn() {
    }

    public static void setPaidForTest(boolean paidAnswer) {
        paid = paidAnswer;
    }

    public static Uri answer(Intent request) {
        Uri req = request.getData();
        Uri.Builder answer = Uri.parse(req.getQueryParameter("callback")).buildUpon()
                .appendQueryParameter("status", paid ? "success" : "fail")
                .appendQueryParameter("action", req.getQueryParameter("action"))
                .appendQueryParameter("amount", req.getQueryParameter("amount"));
        if (paid) {
            answer.appendQueryParameter("transactionId", "test-" + System.nanoTime())
                    .appendQueryParameter("referenceNumber", "1")
                    .appendQueryParameter("orderCode", "1")
                    .appendQueryParameter("shortOrderCode", "1");
        } else {
            answer.appendQueryParameter("message", "Transaction declined");
        }
        return answer.build();
    }
}
