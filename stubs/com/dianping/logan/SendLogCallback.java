// Stands in for Logan's SendLogCallback (com.dianping.logan), which Maven Central does not serve.
package com.dianping.logan;

/** Hears how an upload ended: the HTTP status code and the answer's body (null without one). */
public interface SendLogCallback {

    void onLogUpload(int statusCode, byte[] data);
}
