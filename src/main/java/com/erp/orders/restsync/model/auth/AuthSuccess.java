/*
 * Holds the token string carried inside a LoginResponse; the field is package-private.
 */
package com.erp.orders.restsync.model.auth;

public class AuthSuccess {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
