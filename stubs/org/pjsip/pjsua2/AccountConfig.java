// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: account settings.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();

    public void setIdUri(String value) {
        idUri = value;
    }

    public String getIdUri() {
        return idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }
}
