/*
 * Username and password body for the salesmanLogin call.
 */
package com.erp.orders.restsync.model.auth;

public record SalesmanLoginRequest(String username, String password) {
}
