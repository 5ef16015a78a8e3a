// Stands in for the number-auth SDK's ActivityResultListener (com.mobile.auth.gatewayauth), which Maven Central does not serve.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

/** Receives results of activities started from the auth page. */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
