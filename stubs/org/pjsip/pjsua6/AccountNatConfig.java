// Stand-in for AccountNatConfig of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). NAT settings of AccountConfig: ICE and STUN use.
package org.pjsip.pjsua6;

public class AccountNatConfig {
    private boolean iceEnabled;
    private int sipStunUse = 0;
    private int mediaStunUse = 0;

    public boolean getIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public int getSipStunUse() {
        return sipStunUse;
    }

    public void setSipStunUse(int sipStunUse) {
        this.sipStunUse = sipStunUse;
    }

    public int getMediaStunUse() {
        return mediaStunUse;
    }

    public void setMediaStunUse(int mediaStunUse) {
        this.mediaStunUse = mediaStunUse;
    }
}
