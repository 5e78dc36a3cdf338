/*
 * Wraps an AuthSuccess in its success field, which stays null until setSuccess is called.
 */
package com.erp.orders.contracts.model.auth;

public class LoginResponse {
    private AuthSuccess success;

    public AuthSuccess getSuccess() {
        return success;
    }

    public void setSuccess(AuthSuccess success) {
        this.success = success;
    }
}
