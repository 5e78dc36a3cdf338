/*
 * Mutable bean holding one token string, read and written through accessors.
 */
package com.erp.orders.contracts.model.auth;

public class AuthSuccess {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
