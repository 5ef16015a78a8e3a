// Stand-in for Account of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). It keeps the account config and its validity. There is no SIP transport, so a
// REGISTER cannot be sent: every registration attempt is reported to onRegState with 503.
package org.pjsip.pjsua6;

public class Account {
    private AccountConfig config;
    private volatile boolean valid;

    public void create(AccountConfig cfg) {
        create(cfg, false);
    }

    public void create(AccountConfig cfg, boolean makeDefault) {
        Endpoint ep = Endpoint.instance();
        if (ep == null || !ep.isStarted()) {
            throw new IllegalStateException("Account.create: library not started");
        }
        config = cfg;
        valid = true;
        ep.addAccount(this);
        ep.log(4, "Account created: " + cfg.getIdUri());
        if (cfg.getRegConfig().getRegisterOnAdd()) {
            sendRegister();
        }
    }

    public void modify(AccountConfig cfg) {
        if (!valid) {
            throw new IllegalStateException("Account.modify: account not created");
        }
        config = cfg;
        sendRegister();
    }

    public void setRegistration(boolean renew) {
        if (valid && renew) {
            sendRegister();
        }
    }

    public boolean isValid() {
        return valid;
    }

    public AccountConfig getConfig() {
        return config;
    }

    public void delete() {
        if (!valid) {
            return;
        }
        valid = false;
        Endpoint ep = Endpoint.instance();
        if (ep != null) {
            ep.removeAccount(this);
            ep.log(4, "Account deleted: " + config.getIdUri());
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    private void sendRegister() {
        Endpoint ep = Endpoint.instance();
        String registrar = config.getRegConfig().getRegistrarUri();
        if (ep == null || registrar == null || registrar.isEmpty()) {
            return;
        }
        ep.log(2, "REGISTER to " + registrar + " not sent: no SIP transport");
        ep.post(() -> {
            if (!valid) {
                return;
            }
            OnRegStateParam prm = new OnRegStateParam();
            prm.setCode(503);
            prm.setReason("Service Unavailable (no SIP transport)");
            prm.setActive(false);
            onRegState(prm);
        });
    }
}
