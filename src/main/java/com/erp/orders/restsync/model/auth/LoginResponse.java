/*
 * Login result wrapping an AuthSuccess, from which the token is read.
 */
package com.erp.orders.restsync.model.auth;

public record LoginResponse(AuthSuccess success) {
}
