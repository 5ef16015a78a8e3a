// Stands in for the number-auth SDK's TokenResultListener (com.mobile.auth.gatewayauth), which Maven Central does not serve.
package com.mobile.auth.gatewayauth;

/**
 * Receives the helper's results as JSON text that {@link com.mobile.auth.gatewayauth.model.TokenRet#fromJson}
 * reads: the environment check and the login token.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
