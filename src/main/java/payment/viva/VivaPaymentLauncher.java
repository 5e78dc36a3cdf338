package payment.viva;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.erp.orders.entity.VivaTransactionDetails;

/**
 * Hands card payments to the Viva Wallet payment app (com.vivawallet.spoc.payapp) through its
 * vivapayclient://pay/v1 intent and reads the answer the app sends back to the callback Uri.
 * startActivity throws ActivityNotFoundException when the Viva app is not installed; callers catch it
 * and save the document unpaid.
 */
public final class VivaPaymentLauncher {
    private static final String TAG = "VivaPaymentLauncher";
    public final Context context;
    public final int kind;

    public VivaPaymentLauncher(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Sale request; the amount goes to Viva in cents. */
    public void launchSalePayment(double amount, String callback) {
        launch(new Uri.Builder().scheme("vivapayclient").authority("pay").path("v1")
                .appendQueryParameter("appId", context.getPackageName())
                .appendQueryParameter("action", "sale")
                .appendQueryParameter("amount", String.valueOf(Math.round(amount * 100)))
                .appendQueryParameter("callback", callback)
                .build());
    }

    /** Cancel (refund) request of an earlier sale; Viva answers at the invoice callback. */
    public void launchCancelPayment(String referenceNumber, String orderCode, String shortOrderCode) {
        launch(new Uri.Builder().scheme("vivapayclient").authority("pay").path("v1")
                .appendQueryParameter("appId", context.getPackageName())
                .appendQueryParameter("action", "cancel")
                .appendQueryParameter("referenceNumber", referenceNumber)
                .appendQueryParameter("orderCode", orderCode)
                .appendQueryParameter("shortOrderCode", shortOrderCode)
                .appendQueryParameter("callback", "viva-payment-invoice://invoice-result")
                .build());
    }

    private void launch(Uri request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Logs every parameter of Viva's answer. */
    public static void parseCallbackParams(Uri uri) {
        for (String name : uri.getQueryParameterNames()) {
            Log.d(TAG, name + " = " + uri.getQueryParameter(name));
        }
    }

    public static VivaTransactionDetails parseTransactionDetails(Uri uri) {
        VivaTransactionDetails details = new VivaTransactionDetails();
        details.setTransactionId(uri.getQueryParameter("transactionId"));
        details.setReferenceNumber(uri.getQueryParameter("referenceNumber"));
        details.setOrderCode(uri.getQueryParameter("orderCode"));
        details.setShortOrderCode(uri.getQueryParameter("shortOrderCode"));
        details.setAction(uri.getQueryParameter("action"));
        return details;
    }
}
