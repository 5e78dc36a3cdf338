/*
 * Single-token body used by both the user and the salesman external login calls.
 */
package com.erp.orders.restsync.model.auth;

public record TokenUserLoginRequest(String token) {}
