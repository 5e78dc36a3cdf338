/*
 * Email and password body for the userLogin call.
 */
package com.erp.orders.restsync.model.auth;

public record BasicAuthUserLoginRequest(String email, String password) {
}
