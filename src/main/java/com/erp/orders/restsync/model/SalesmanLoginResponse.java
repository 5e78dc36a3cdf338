/*
 * One entry of the list returned by the salesman login calls.
 */
package com.erp.orders.restsync.model;

public record SalesmanLoginResponse(String status, String prsnName, int prsn) {
}
