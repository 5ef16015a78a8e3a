// Stands in for the number-auth SDK's AuthUIControlClickListener (com.mobile.auth.gatewayauth), which Maven Central does not serve.
package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Told about taps on the auth page's own controls: an event code and a JSON payload. */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
