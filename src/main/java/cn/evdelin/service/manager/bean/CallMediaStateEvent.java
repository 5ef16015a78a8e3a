package cn.evdelin.service.manager.bean;

import cn.evdelin.service.MediaState;

/**
 * No constructor, so accountId and state start null, callId 0 and enabled false until a caller
 * assigns them.
 */
public class CallMediaStateEvent {
    public String accountId;
    public MediaState state;
    public int callId;
    public boolean enabled;

    public String getAccountId() {
        return accountId;
    }

    public int getCallId() {
        return callId;
    }

    public MediaState getState() {
        return state;
    }

    public boolean getEnabled() {
        return enabled;
    }


}
