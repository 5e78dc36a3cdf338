/*
 * Activity result contract that starts RoutesContainersScan with a CustomerIdPojo under the
 * "customerIdPojo" extra, and turns the returned intent into an Integer.
 */
package com.erp.orders.messages;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.erp.orders.activities.RoutesContainersScan;

public class RoutesMessageContract extends ActivityResultContract<CustomerIdPojo, Integer> {

    /**
     * -2 is the fallback parseResult returns when no result is sent back; 1 is the other named
     * result.
     */
    public static final int CONTAINER_LOAD_SCAN_MODE = -2;
    public static final int DELIVERY_SCAN_OK = 1;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, CustomerIdPojo customerIdPojo) {
        Intent intent = new Intent(context, RoutesContainersScan.class);
        intent.putExtra("customerIdPojo", customerIdPojo);
        return intent;
    }

    @Override
    public Integer parseResult(int resultCode, @Nullable Intent intent) {
        // resultCode is not read. A missing intent, or an intent without a "result" extra, both
        // yield CONTAINER_LOAD_SCAN_MODE.
        if (intent != null) {
            return intent.getIntExtra("result", CONTAINER_LOAD_SCAN_MODE);
        } else {
            return CONTAINER_LOAD_SCAN_MODE;
        }
    }
}
