// Stand-in for the APM agent's AsynchronousInstrumentation (Thread/Handler wrappers and message tracing hooks): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import android.os.Handler;
import android.os.Message;

public final class AsynchronousInstrumentation {

    private AsynchronousInstrumentation() {
    }

    public static void threadStart(Thread thread) {
        thread.start();
    }

    public static boolean sendMessage(Handler handler, Message message) {
        return handler.sendMessage(message);
    }

    public static boolean sendEmptyMessage(Handler handler, int what) {
        return handler.sendEmptyMessage(what);
    }

    // Tracing hooks around Handler.handleMessage: they do nothing.

    public static void handlerMessageBegin(Handler handler, Message message) {
    }

    public static void handlerMessageEnd() {
    }
}
