// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: transport settings.
package org.pjsip.pjsua2;

public class TransportConfig {
    private long port;

    public void setPort(long value) {
        port = value;
    }

    public long getPort() {
        return port;
    }
}
