// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: state of an account.
package org.pjsip.pjsua2;

public class AccountInfo {
    private int id = -1;
    private String uri = "";
    private boolean regIsConfigured;
    private boolean regIsActive;

    public void setId(int value) {
        id = value;
    }

    public int getId() {
        return id;
    }

    public void setUri(String value) {
        uri = value;
    }

    public String getUri() {
        return uri;
    }

    public void setRegIsConfigured(boolean value) {
        regIsConfigured = value;
    }

    public boolean getRegIsConfigured() {
        return regIsConfigured;
    }

    public void setRegIsActive(boolean value) {
        regIsActive = value;
    }

    public boolean getRegIsActive() {
        return regIsActive;
    }
}
