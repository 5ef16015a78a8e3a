/*
 * Gives an empty body to every YYCallStateCallback method, so an instance can be passed wherever a
 * callback is required and every event is dropped. An anonymous subclass can override only the
 * events it needs and leave the rest inert.
 */
package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

public class YYCallEventHandler implements YYCallStateCallback {

    @Override
    public void notifyCallStateChanged(int newState, int oldState) {

    }

    @Override
    public void callSuccess() {

    }

    @Override
    public void callFail(int status, String msg) {

    }

    @Override
    public void notifyHandfreeFlag(boolean handfree) {

    }

    @Override
    public void notifyPeerAccept() {

    }

    @Override
    public void freshIpPing(String ip) {

    }

    @Override
    public void notifySpeakerChanged(String action) {

    }

    @Override
    public void registerFail(String msg){

    }
    @Override
    public void loginFail(int statusCode){

    }
}
