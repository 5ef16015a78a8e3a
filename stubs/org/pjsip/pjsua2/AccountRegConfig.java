// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: registration settings of an account.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    private long retryIntervalSec;
    private long unregWaitMsec;
    private long timeoutSec = 300;

    public void setRegistrarUri(String value) {
        registrarUri = value;
    }

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRetryIntervalSec(long value) {
        retryIntervalSec = value;
    }

    public long getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setUnregWaitMsec(long value) {
        unregWaitMsec = value;
    }

    public long getUnregWaitMsec() {
        return unregWaitMsec;
    }

    public void setTimeoutSec(long value) {
        timeoutSec = value;
    }

    public long getTimeoutSec() {
        return timeoutSec;
    }
}
