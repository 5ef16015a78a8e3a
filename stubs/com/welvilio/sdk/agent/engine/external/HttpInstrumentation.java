// Stand-in for the APM agent's HttpInstrumentation (URL.openConnection wrapper): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import java.net.URLConnection;

public final class HttpInstrumentation {

    private HttpInstrumentation() {
    }

    // The caller has already opened the connection; it is handed back unchanged.
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
