// Stand-in for UaConfig of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). User-agent settings of EpConfig.
package org.pjsip.pjsua6;

public class UaConfig {
    private String userAgent;
    private boolean stunTryIpv6;
    private boolean stunIgnoreFailure;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean getStunTryIpv6() {
        return stunTryIpv6;
    }

    public void setStunTryIpv6(boolean stunTryIpv6) {
        this.stunTryIpv6 = stunTryIpv6;
    }

    public boolean getStunIgnoreFailure() {
        return stunIgnoreFailure;
    }

    public void setStunIgnoreFailure(boolean stunIgnoreFailure) {
        this.stunIgnoreFailure = stunIgnoreFailure;
    }
}
