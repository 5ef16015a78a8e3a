// Stands in for the number-auth SDK's PreLoginResultListener (com.mobile.auth.gatewayauth), which Maven Central does not serve.
package com.mobile.auth.gatewayauth;

/** Answer to {@link PhoneNumberAuthHelper#accelerateLoginPage}. */
public interface PreLoginResultListener {

    /** @param vendor the carrier that will answer the login */
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
