// Stands in for the number-auth SDK's CustomInterface (com.mobile.auth.gatewayauth), which Maven Central does not serve.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Tap handler of a view the app adds to the auth page. */
public interface CustomInterface {

    void onClick(Context context);
}
