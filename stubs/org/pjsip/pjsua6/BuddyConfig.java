// Stand-in for BuddyConfig of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Buddy settings: URI and whether to subscribe to presence.
package org.pjsip.pjsua6;

public class BuddyConfig {
    private String uri;
    private boolean subscribe;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
