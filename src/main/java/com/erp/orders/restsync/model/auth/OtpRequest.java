/*
 * Body for the OTP registration call, carrying only the sn.
 */
package com.erp.orders.restsync.model.auth;

public record OtpRequest(String sn) {
}
