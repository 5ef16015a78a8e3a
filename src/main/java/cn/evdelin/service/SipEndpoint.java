/*
 * Subclasses the pjsua endpoint to react to network callbacks. IP-change progress becomes a
 * reconnection SUCCESS or FAILED event posted on the default EventBus, for subscribers elsewhere
 * to handle. The NAT detection and STUN check results are only logged, after a thread check, and
 * change no state.
 */
package cn.evdelin.service;

import cn.evdelin.service.manager.CheckPJThread;
import cn.evdelin.service.manager.bean.CallReconnectionStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.pjsip.pjsua6.Endpoint;
import org.pjsip.pjsua6.OnIpChangeProgressParam;
import org.pjsip.pjsua6.OnNatCheckStunServersCompleteParam;
import org.pjsip.pjsua6.OnNatDetectionCompleteParam;

public class SipEndpoint extends Endpoint {
    @Override
    public void onIpChangeProgress(OnIpChangeProgressParam prm) {
        super.onIpChangeProgress(prm);
        // Any nonzero status counts as failure and returns early, so a failing step is never also
        // reported as success, even when its op is the completing one.
        if (prm.getStatus() !=0){
            Logger.logWithThread("SipEndpoint","onIpChangeProgress,失败");
            EventBus.getDefault().post(new CallReconnectionStateEvent(CallReconnectionState.FAILED));
            return;
        }
        // op 6 reports the IP change as completed
        if (prm.getOp() == 6) {
            // Other ops with a zero status fall through without posting, so each callback posts at
            // most one event.
            Logger.logWithThread("SipEndpoint","onIpChangeProgress,成功");
            EventBus.getDefault().post(new CallReconnectionStateEvent(CallReconnectionState.SUCCESS));
        }
    }

    @Override
    public void onNatCheckStunServersComplete(OnNatCheckStunServersCompleteParam prm) {
        super.onNatCheckStunServersComplete(prm);
        CheckPJThread.checkPjThread("SipEndpoint_onNatCheckStunServersComplete");
        Logger.logWithThread("SipEndpoint","onNatCheckStunServersComplete: status =" + prm.getStatus() + ",address=" + prm.getAddr() + ",name=" + prm.getName());
    }

    @Override
    public void onNatDetectionComplete(OnNatDetectionCompleteParam prm) {
        // Like the STUN callback, this only checks the thread and logs the result; nothing is
        // posted or stored.
        super.onNatDetectionComplete(prm);
        CheckPJThread.checkPjThread("SipEndpoint_onNatDetectionComplete");
        Logger.logWithThread("SipEndpoint","onNatDetectionComplete status =" + prm.getStatus() + ",natType=" + prm.getNatType() + ",natTypeName=" + prm.getNatTypeName() + ",reason=" + prm.getReason());
    }
}
