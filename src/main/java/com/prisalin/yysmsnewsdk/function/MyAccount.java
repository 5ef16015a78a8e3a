/*
 * Subclasses the pjsua2 account to keep its config and pass incoming calls and registration
 * changes to the static MyApp.observer; instant messages are only printed.
 */
package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;

class MyAccount extends Account {
    /**
     * Kept so that initReq can reuse and change this account's config.
     */
    public AccountConfig cfg;

    public MyAccount(AccountConfig config) {
        super();

        cfg = config;
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        System.out.println("======== Incoming call ======== ");
        // The incoming call id is wrapped in a MyCall before it is passed on.
        MyCall call = new MyCall(this, prm.getCallId());

        MyApp.observer.notifyIncomingCall(call);
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        System.out.println("======== Incoming pager ======== ");
        System.out.println("From \t\t: " + prm.getFromUri());
        System.out.println("To\t\t\t: " + prm.getToUri());
        System.out.println("Contact\t\t: " + prm.getContactUri());
        System.out.println("Mimetype\t: " + prm.getContentType());
        System.out.println("Body\t\t: " + prm.getMsgBody());
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        // Expiration is narrowed to int; the observer reads 0 as an unregistration.
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), (int) prm.getExpiration());
    }
}
