// Stand-in for SipHeader of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). One SIP header (name and value).
package org.pjsip.pjsua6;

public class SipHeader {
    private String hName;
    private String hValue;

    public String getHName() {
        return hName;
    }

    public void setHName(String hName) {
        this.hName = hName;
    }

    public String getHValue() {
        return hValue;
    }

    public void setHValue(String hValue) {
        this.hValue = hValue;
    }
}
