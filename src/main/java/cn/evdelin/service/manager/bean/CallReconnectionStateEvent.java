/*
 * Carries a CallReconnectionState that the constructor's argument sets, and exposes it through
 * getState.
 */
package cn.evdelin.service.manager.bean;

import cn.evdelin.service.CallReconnectionState;

public class CallReconnectionStateEvent {
    public CallReconnectionState state;

    public CallReconnectionStateEvent(CallReconnectionState stata) {
        this.state = stata;
    }


    public CallReconnectionState getState() {
        return state;
    }
}
