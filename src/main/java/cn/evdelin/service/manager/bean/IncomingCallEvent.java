package cn.evdelin.service.manager.bean;

/**
 * 来电事件
 */
public class IncomingCallEvent {
    public String displayName;
    public int callId;

    public IncomingCallEvent(String displayName, int callId) {
        this.displayName = displayName;
        this.callId = callId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCallId() {
        return callId;
    }
}
