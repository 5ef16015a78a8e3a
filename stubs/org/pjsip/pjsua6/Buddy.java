// Stand-in for Buddy of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served): a remote URI under an account, used to send instant messages (SIP MESSAGE
// through the account's user agent).
package org.pjsip.pjsua6;

public class Buddy {
    private Account account;
    private BuddyConfig config;

    public void create(Account acc, BuddyConfig cfg) {
        if (acc == null || !acc.isValid()) {
            throw new IllegalStateException("Buddy.create: account not valid");
        }
        account = acc;
        config = cfg;
    }

    public void sendInstantMessage(SendInstantMessageParam prm) {
        if (account == null) {
            throw new IllegalStateException("sendInstantMessage: buddy not created");
        }
        Endpoint ep = Endpoint.instance();
        try {
            account.userAgent().message(config.getUri(), prm.getContentType() == null ? "text/plain" : prm.getContentType(),
                    prm.getContent(), (code, reason) -> {
                        if (ep != null) {
                            ep.log(4, "MESSAGE to " + config.getUri() + ": " + code + " " + reason);
                        }
                    });
        } catch (java.io.IOException e) {
            if (ep != null) {
                ep.log(2, "MESSAGE to " + config.getUri() + " not sent: " + e);
            }
        }
    }

    public void delete() {
        account = null;
    }
}
