/*
 * Opens a URLConnection for a URL and returns the result of passing it through
 * HttpInstrumentation.openConnection.
 */
package com.welvilio.sdk.agent.business.util;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.logging.LogManager;

import java.net.URL;
import java.net.URLConnection;

@Instrumented
public class URLConnectionOpen {

    /**
     * Returns null if opening or wrapping throws, including a NullPointerException for a null url.
     * The error is logged, not rethrown.
     */
    public URLConnection getURLConnectionOpen(URL url) {
        URLConnection urlConnection = null;
        try {
            URLConnection original = url.openConnection();
            urlConnection = HttpInstrumentation.openConnection(original);
        } catch (Throwable th) {
            LogManager.getLogger().logThrowable("URLConnectionUtilOpen", th);
        }

        return urlConnection;
    }
}
