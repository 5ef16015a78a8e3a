// Stand-in for OnNatDetectionCompleteParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). NAT type detection result.
package org.pjsip.pjsua6;

public class OnNatDetectionCompleteParam {
    private int status = 0;
    private String reason;
    private int natType = 0;
    private String natTypeName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getNatType() {
        return natType;
    }

    public void setNatType(int natType) {
        this.natType = natType;
    }

    public String getNatTypeName() {
        return natTypeName;
    }

    public void setNatTypeName(String natTypeName) {
        this.natTypeName = natTypeName;
    }
}
