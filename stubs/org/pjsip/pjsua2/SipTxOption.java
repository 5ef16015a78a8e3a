// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: extra headers sent with a request.
package org.pjsip.pjsua2;

public class SipTxOption {
    private SipHeaderVector headers = new SipHeaderVector();

    public void setHeaders(SipHeaderVector value) {
        headers = value;
    }

    public SipHeaderVector getHeaders() {
        return headers;
    }
}
