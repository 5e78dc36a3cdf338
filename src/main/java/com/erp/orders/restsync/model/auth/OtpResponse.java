/*
 * Reply to OTP registration, holding the otp as an int.
 */
package com.erp.orders.restsync.model.auth;

public record OtpResponse(int otp) {
}
