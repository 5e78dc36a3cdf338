/*
 * Carries one scanned container code, how it was entered and its timestamp; Gson serializes only
 * the @Expose fields.
 */
package com.erp.orders.pojos;

import com.google.gson.annotations.Expose;

public record ScannedDeliveredContainerPojo(@Expose String ccccbcontainer, @Expose String inputType,
        @Expose String timestamp) {
}
