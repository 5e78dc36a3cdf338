/*
 * Consumes one result per mode. Mode 0 passes an authentication access token to AuthActivity's
 * view model, and mode 1 appends a Mtrl as an HTML list item to a StringBuilder. Any other mode
 * passes the token to SplashActivity's view model through signInWithToken.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.Mtrl;
import com.microsoft.identity.client.IAuthenticationResult;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer<Object> {

    public final int mode;
    public final Object payload;

    public ResultConsumer(Object object, int n) {
        this.mode = n;
        this.payload = object;
    }

    @Override
    public final void accept(Object object) {
        if(this.mode != 0) {
            if(this.mode != 1) {
                SplashActivity splashActivity = (SplashActivity)this.payload;
                IAuthenticationResult iAuthenticationResult = (IAuthenticationResult)object;
                splashActivity.loginViewModel.signInWithToken(iAuthenticationResult.getAccessToken(), false);
                return;
            }
            StringBuilder stringBuilder = (StringBuilder)this.payload;
            Mtrl mtrl = (Mtrl)object;
            // For example, a Mtrl named Bolt with id 12 and lot 3 appends "<li>Bolt (12 -
            // 3)</li>".
            stringBuilder.append("<li>").append(mtrl.getName()).append(" (").append(mtrl.getMtrl()).append(" - ").append(mtrl.getMtrlot()).append(")</li>");
            return;
        }
        AuthActivity authActivity = (AuthActivity)this.payload;
        IAuthenticationResult iAuthenticationResult = (IAuthenticationResult)object;
        authActivity.viewModel.loginWithToken(iAuthenticationResult.getAccessToken(), false);
    }
}
