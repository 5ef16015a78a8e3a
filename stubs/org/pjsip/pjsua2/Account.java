// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: a SIP account. Registration is answered locally: 200 when the config has a registrar and a credential with a user name and password, else 401.
package org.pjsip.pjsua2;

public class Account {
    private AccountConfig cfg;
    private final AccountInfo info = new AccountInfo();
    private boolean isDefault;
    private boolean valid;

    public void create(AccountConfig cfg) {
        create(cfg, false);
    }

    public void create(AccountConfig cfg, boolean makeDefault) {
        Endpoint ep = Endpoint.instance();
        if (ep == null || !ep.isStarted()) {
            throw new IllegalStateException("endpoint not started");
        }
        this.cfg = cfg;
        valid = true;
        isDefault = makeDefault;
        info.setId(ep.addAccount(this));
        info.setUri(cfg.getIdUri());
        info.setRegIsConfigured(!isEmpty(cfg.getRegConfig().getRegistrarUri()));
        if (info.getRegIsConfigured()) {
            register(true);
        }
    }

    public void modify(AccountConfig cfg) {
        this.cfg = cfg;
        info.setUri(cfg.getIdUri());
        info.setRegIsConfigured(!isEmpty(cfg.getRegConfig().getRegistrarUri()));
        if (info.getRegIsConfigured()) {
            register(true);
        }
    }

    public void setRegistration(boolean renew) {
        register(renew);
    }

    public void setDefault() {
        isDefault = true;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isValid() {
        return valid;
    }

    public AccountInfo getInfo() {
        return info;
    }

    public void delete() {
        Endpoint ep = Endpoint.instance();
        if (ep != null) {
            ep.removeAccount(this);
        }
        valid = false;
        info.setRegIsActive(false);
    }

    private void register(boolean on) {
        if (cfg == null) {
            return;
        }
        Endpoint ep = Endpoint.instance();
        if (!on) {
            info.setRegIsActive(false);
            if (ep != null) {
                ep.log(4, "Unregistered " + cfg.getIdUri());
            }
            onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", 0));
            return;
        }
        boolean authorised = false;
        for (AuthCredInfo cred : cfg.getSipConfig().getAuthCreds()) {
            if (!isEmpty(cred.getUsername()) && !isEmpty(cred.getData())) {
                authorised = true;
                break;
            }
        }
        info.setRegIsActive(authorised);
        if (ep != null) {
            ep.log(4, (authorised ? "Registered " : "Registration refused for ") + cfg.getIdUri()
                    + " at " + cfg.getRegConfig().getRegistrarUri());
        }
        if (authorised) {
            onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", cfg.getRegConfig().getTimeoutSec()));
        } else {
            onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_UNAUTHORIZED, "Unauthorized", 0));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onRegState(OnRegStateParam prm) {
    }
}
