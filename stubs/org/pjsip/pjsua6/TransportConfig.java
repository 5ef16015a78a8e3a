// Stand-in for TransportConfig of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Transport settings: port and QoS type.
package org.pjsip.pjsua6;

public class TransportConfig {
    private int port = 0;
    private int qosType = 0;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getQosType() {
        return qosType;
    }

    public void setQosType(int qosType) {
        this.qosType = qosType;
    }
}
