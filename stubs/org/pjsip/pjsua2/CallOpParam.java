// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: parameters of a call operation (make, answer, hang up).
package org.pjsip.pjsua2;

public class CallOpParam {
    private final CallSetting opt = new CallSetting();
    private SipTxOption txOption = new SipTxOption();
    private pjsip_status_code statusCode;

    public CallSetting getOpt() {
        return opt;
    }

    public SipTxOption getTxOption() {
        return txOption;
    }

    public void setTxOption(SipTxOption value) {
        txOption = value;
    }

    public void setStatusCode(pjsip_status_code value) {
        statusCode = value;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }
}
