package cn.evdelin.service.manager.bean;

/**
 * 通话状态事件。The constructor takes the state code before the reason and the call id, in the order
 * BroadcastEventEmitter.postCallState passes them; the getters are read by name, so the order does
 * not matter to BroadcastEventReceiver.
 */
public class CallStateEvent {
    public String accountId;
    public String occId;
    public int callStateCode;
    public int callStatusCode;
    public int callId;
    public long connectTimestamp;
    public String lastReason;

    public CallStateEvent(String accountId, String occId, int callStateCode, int callStatusCode, int callId, long connectTimestamp, String lastReason) {
        this.accountId = accountId;
        this.occId = occId;
        this.callStateCode = callStateCode;
        this.callStatusCode = callStatusCode;
        this.callId = callId;
        this.connectTimestamp = connectTimestamp;
        this.lastReason = lastReason;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOccId() {
        return occId;
    }

    public int getCallStateCode() {
        return callStateCode;
    }

    public int getCallStatusCode() {
        return callStatusCode;
    }

    public int getCallId() {
        return callId;
    }

    public long getConnectTimestamp() {
        return connectTimestamp;
    }

    public String getLastReason() {
        return lastReason;
    }
}
