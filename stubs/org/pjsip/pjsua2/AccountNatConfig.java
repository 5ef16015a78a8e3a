// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: NAT settings of an account.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private boolean iceEnabled;

    public void setIceEnabled(boolean value) {
        iceEnabled = value;
    }

    public boolean getIceEnabled() {
        return iceEnabled;
    }
}
