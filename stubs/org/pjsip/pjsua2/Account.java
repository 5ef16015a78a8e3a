// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: a SIP account. It registers with the registrar
// its config names through a small SIP user agent (com.prisalin.sipstub.SipUa) and reports the registrar's answer (200,
// 403, 408 ...) to onRegState on the endpoint's worker thread.
package org.pjsip.pjsua2;

import com.prisalin.sipstub.SipUa;

import java.io.IOException;

public class Account {
    private AccountConfig cfg;
    private final AccountInfo info = new AccountInfo();
    private boolean isDefault;
    private boolean valid;
    private SipUa ua;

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
        closeUa();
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
        closeUa();
    }

    /** Closed on the worker thread, after the hang-ups queued there went out. */
    private synchronized void closeUa() {
        if (ua != null) {
            SipUa closing = ua;
            ua = null;
            Endpoint ep = Endpoint.instance();
            if (ep != null) {
                ep.post(closing::close);
            } else {
                closing.close();
            }
        }
    }

    /** The user agent of this account, on the registrar's address, made on first use. */
    synchronized SipUa userAgent() throws IOException {
        if (ua == null) {
            String[] registrar = SipUa.parseUri(cfg.getRegConfig().getRegistrarUri(), 5060);
            AuthCredInfo cred = cfg.getSipConfig().getAuthCreds().isEmpty() ? null : cfg.getSipConfig().getAuthCreds().get(0);
            ua = new SipUa(registrar[1], Integer.parseInt(registrar[2]), SipUa.parseUri(cfg.getIdUri(), 5060)[0],
                    cred == null ? "" : cred.getUsername(), cred == null ? "" : cred.getData());
        }
        return ua;
    }

    private void register(boolean on) {
        Endpoint ep = Endpoint.instance();
        if (cfg == null || ep == null) {
            return;
        }
        long expires = on ? cfg.getRegConfig().getTimeoutSec() : 0;
        ep.log(4, (on ? "REGISTER " : "Unregister ") + cfg.getIdUri() + " at " + cfg.getRegConfig().getRegistrarUri());
        try {
            userAgent().register((int) expires, (code, reason) -> ep.post(() -> {
                info.setRegIsActive(code == 200 && on);
                // a refused REGISTER gives pjsip's "expiration not specified", an unregistration 0
                onRegState(new OnRegStateParam(pjsip_status_code.swigToEnum(code), reason,
                        !on ? 0 : code == 200 ? expires : 0xFFFFFFFFL));
            }));
        } catch (IOException e) {
            ep.log(1, "REGISTER failed: " + e);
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
