package cn.evdelin.service;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.pjsip.pjsua6.Account;
import org.pjsip.pjsua6.CallOpParam;
import org.pjsip.pjsua6.OnIncomingCallParam;
import org.pjsip.pjsua6.OnRegStateParam;
import org.pjsip.pjsua6.SipHeader;

/**
 * 一个SIP账号: registers with the server and holds its calls by call id. Registration results and
 * incoming calls are posted through the SipCore's BroadcastEventEmitter.
 */
public class SipAccount extends Account {
    public final SipCore service;
    public final SipAccountData data;
    public final ConcurrentHashMap<Integer, SipCall> activeCalls = new ConcurrentHashMap<>();

    public SipAccount(SipCore service, SipAccountData data) {
        this.service = service;
        this.data = data;
    }

    public void register() throws Exception {
        create(data.buildAccountConfig());
    }

    public SipAccountData getAccountData() {
        return data;
    }

    public Set<Integer> getCallIds() {
        return activeCalls.keySet();
    }

    public SipCall getCall(int callId) {
        return activeCalls.get(callId);
    }

    public void removeCall(int callId) {
        activeCalls.remove(callId);
    }

    /**
     * Reports through cb: (callId, 0) when the INVITE went out, (-1, 1) while another call is in
     * progress, (-1, 4) when dialing threw. Returns the call, or null when none was placed.
     */
    public SipCall addOutgoingCall(String number, Map<String, String> headers, IMakeCallCallback cb) {
        for (SipCall call : activeCalls.values()) {
            if (call.isActive()) {
                Logger.logWithThread("SipAccount", "addOutgoingCall,当前有通话正在进行中,callId=" + call.getId());
                if (cb != null) {
                    cb.onStateChanged(-1, 1);
                }
                return null;
            }
        }
        SipCall call = new SipCall(this, number);
        CallOpParam prm = new CallOpParam(true);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                SipHeader header = new SipHeader();
                header.setHName(entry.getKey());
                header.setHValue(entry.getValue());
                prm.getTxOption().getHeaders().add(header);
            }
        }
        try {
            call.makeCall(number, prm);
            // Stored once makeCall has given the call its id; before it the id is the invalid one.
            activeCalls.put(call.getId(), call);
        } catch (Exception e) {
            Logger.logException("SipAccount", "addOutgoingCall 拨号异常,number=" + number, e);
            if (cb != null) {
                cb.onStateChanged(-1, 4);
            }
            return null;
        }
        if (cb != null) {
            cb.onStateChanged(call.getId(), 0);
        }
        return call;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        Logger.logWithThread("SipAccount", "onRegState,code=" + prm.getCode() + ",reason=" + prm.getReason());
        service.getEventEmitter().postRegister(data.getHost(), data.getUsername(), prm.getCode());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        SipCall call = new SipCall(this, prm.getCallId());
        activeCalls.put(call.getId(), call);
        CallerInfo callerInfo = new CallerInfo(call.getInfo());
        Logger.logWithThread("SipAccount", "onIncomingCall,callId=" + call.getId() + ",from=" + callerInfo.getSipUri());
        service.getEventEmitter().postIncomingCall(callerInfo.getSipUri(), call.getId(),
                callerInfo.getDisplayName(), data.getAccountId(), false);
    }
}
