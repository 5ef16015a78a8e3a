package cn.evdelin.service;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

/**
 * 对SipCore的命令封装. start() creates the SipCore and starts the stack on its thread; every other
 * command is an Intent with the action and extras SipCore.dispatchAction reads.
 */
public class SipServiceCommand {
    private static final String TAG = "SipServiceCommand";
    private SipCore sipCore;

    public synchronized void start() {
        if (sipCore != null) {
            return;
        }
        sipCore = new SipCore();
        sipCore.initializeAsync();
    }

    private synchronized boolean send(Intent intent) {
        if (sipCore == null) {
            Logger.logWithThread(TAG, "sdk没有start,不执行" + intent.getAction());
            return false;
        }
        sipCore.dispatchIntent(intent);
        return true;
    }

    public void addAccount(SipAccountData data) {
        Intent intent = new Intent("setAccount");
        intent.putExtra("accountData", data);
        intent.putExtra("accountFake", data.isFakeRegister());
        send(intent);
    }

    /**
     * Sets the account again with the changed data, which replaces the registered one.
     */
    public void updateAccount(SipAccountData data) {
        addAccount(data);
    }

    public void unregister() {
        send(new Intent("removeAccount"));
    }

    /**
     * The result comes back through cb; (-1, 5) when the SDK was never started.
     */
    public void makeCall(String accountId, String sipUrl, Map<String, String> headers, IMakeCallCallback cb) {
        SipCore core;
        synchronized (this) {
            core = sipCore;
        }
        if (core == null) {
            Logger.logWithThread(TAG, "makeCall,sdk没有start");
            if (cb != null) {
                cb.onStateChanged(-1, 5);
            }
            return;
        }
        Intent intent = new Intent("makeCall");
        intent.putExtra("accountID", accountId);
        intent.putExtra("number", sipUrl);
        core.makeCall(intent, headers, cb);
    }

    public void hangUp() {
        send(new Intent("hangUpCalls"));
    }

    public void setCallMute(String accountId, int callId, boolean mute) {
        Intent intent = new Intent("callSetMute");
        intent.putExtra("accountID", accountId);
        intent.putExtra("callId", callId);
        intent.putExtra("mute", mute);
        send(intent);
    }

    public void sendDtmf(String accountId, int callId, String key) {
        Intent intent = new Intent("sendDtmf");
        intent.putExtra("accountID", accountId);
        intent.putExtra("callId", callId);
        intent.putExtra("dtmf", key);
        send(intent);
    }

    public void reconnect() {
        send(new Intent("reconnectCall"));
    }

    /**
     * stunIp may hold several servers separated by commas.
     */
    public void setStunServer(String stunIp) {
        Intent intent = new Intent("stun_set");
        intent.putExtra("stun_set_data", stunIp);
        send(intent);
    }

    public void setCodecPriorities(ArrayList<CodecPriority> codecPriorities) {
        Intent intent = new Intent("setCodecPriorities");
        intent.putParcelableArrayListExtra("codecPriorities", codecPriorities);
        send(intent);
    }
}
