/*
 * Keeps the shared SIP state in one lazily created object: the endpoint, the log writer, the
 * counters and the transport ids. getEndpoint builds the endpoint on first request, and
 * destroyEndpoint tears it down and clears it, so a later getEndpoint builds a fresh one.
 */
package cn.evdelin.service.manager;

import cn.evdelin.service.SipEndpoint;

public class SingleInstanceUtils {

    public static SingleInstanceUtils instance;

    public SipEndpoint endpoint;

    public final SipLogWriter logWriter = new SipLogWriter();

    public int sessionCount = 0;

    public int retryCount = 0;

    /**
     * Ids of the UDP and TCP transports created when the stack starts (SipCore.startStack).
     */
    public int transportIdUDP = -1;

    /**
     * Stays -1 until a transport id is stored.
     */
    public int transportIdTCP = -1;

    public static SingleInstanceUtils getInstance() {
        if (instance == null) {
            instance = new SingleInstanceUtils();
        }
        return instance;
    }

    public SipEndpoint getEndpoint() {
        if (endpoint != null) {
            return endpoint;
        }
        endpoint = new SipEndpoint();
        return endpoint;
    }

    public SipLogWriter getLogWriter() {
        return logWriter;
    }

    /**
     * If libDestroy or delete throws, the field is not cleared, and the same endpoint object is
     * returned again.
     */
    public void destroyEndpoint() throws Exception {
        if (endpoint != null) {
            endpoint.libDestroy(3);
            endpoint.delete();
            endpoint = null;
        }
    }
}
