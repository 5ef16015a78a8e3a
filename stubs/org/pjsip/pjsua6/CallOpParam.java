// Stand-in for CallOpParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Options of a call operation: SIP status code, reason and transmit options.
package org.pjsip.pjsua6;

public class CallOpParam {
    private int statusCode;
    private String reason;
    private final SipTxOption txOption = new SipTxOption();

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }
}
