// Stand-in for Account of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). It keeps the account config and its validity and registers with the registrar
// its config names through a small SIP user agent (com.prisalin.sipstub.SipUa): the registrar's answer
// (200, 403, 408 ...) is reported to onRegState on the endpoint's worker thread.
package org.pjsip.pjsua6;

import com.prisalin.sipstub.SipUa;

import java.io.IOException;

public class Account {
    private AccountConfig config;
    private volatile boolean valid;
    private SipUa ua;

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
        synchronized (this) {
            if (ua != null) {
                ua.close();
                ua = null;
            }
        }
        sendRegister();
    }

    public void setRegistration(boolean renew) {
        if (valid) {
            sendRegister(renew ? (int) config.getRegConfig().getTimeoutSec() : 0);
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
            ep.hangupCalls(this);
        }
        synchronized (this) {
            if (ua != null) {
                if (config.getRegConfig().getRegisterOnAdd()) {
                    ua.register(0, null);
                }
                // closed on the worker thread, after the hang-ups queued there went out
                SipUa closing = ua;
                ua = null;
                if (ep != null) {
                    ep.post(closing::close);
                } else {
                    closing.close();
                }
            }
        }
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
        sendRegister((int) config.getRegConfig().getTimeoutSec());
    }

    /** The user agent of this account, on the registrar's address, made on first use. */
    synchronized SipUa userAgent() throws IOException {
        if (ua == null) {
            String[] registrar = SipUa.parseUri(config.getRegConfig().getRegistrarUri(), 5060);
            String user = SipUa.parseUri(config.getIdUri(), 5060)[0];
            AuthCredInfo cred = config.getSipConfig().getAuthCreds().isEmpty() ? null : config.getSipConfig().getAuthCreds().get(0);
            ua = new SipUa(registrar[1], Integer.parseInt(registrar[2]), user, cred == null ? user : cred.username,
                    cred == null ? "" : cred.data);
        }
        return ua;
    }

    private void sendRegister(int expires) {
        Endpoint ep = Endpoint.instance();
        String registrar = config.getRegConfig().getRegistrarUri();
        if (ep == null || registrar == null || registrar.isEmpty()) {
            return;
        }
        ep.log(4, "REGISTER to " + registrar + ", expires " + expires);
        try {
            userAgent().register(expires, (code, reason) -> ep.post(() -> {
                if (!valid) {
                    return;
                }
                OnRegStateParam prm = new OnRegStateParam();
                prm.setCode(code);
                prm.setReason(reason);
                prm.setActive(code == 200 && expires > 0);
                onRegState(prm);
            }));
        } catch (IOException e) {
            ep.log(1, "REGISTER to " + registrar + " failed: " + e);
        }
    }
}
