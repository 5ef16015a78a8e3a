/*
 * Receives push callbacks from the Meizu push SDK and forwards them to the MTMeizuBusiness
 * singleton. Notification arrival and deletion go to onNotificationMessage with the codes 3002 and
 * 3004, and a click goes there with 3003 only under a version check. A registration result goes to
 * onToken when it carries a push id and to onNode when it does not. Clicks are also reported to
 * the analytics auto-track helper. The push status, alias, tag and unregister callbacks have empty
 * bodies and do nothing.
 */
package com.brinomex.privates.push.platform.meizu.callback;

import android.content.Context;
import android.text.TextUtils;

import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.brinomex.privates.push.platform.meizu.business.MTMeizuBusiness;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class MTMeizuCallback extends MzPushMessageReceiver {
    private static final String TAG = "MTMeizuCallback";

    /**
     * 通知栏消息到达回调
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        MTMeizuBusiness.getInstance().onNotificationMessage(context, 3002, mzPushMessage);
    }

    /**
     * 接收客户端通知栏消息
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // The tracking call runs only when both context and message are present; the business call
        // below does not check them and receives them as passed.
        if (context != null && mzPushMessage != null) {
            PushAutoTrackHelper.trackMeizuAppOpenNotification(mzPushMessage.getSelfDefineContentString(), mzPushMessage.getTitle(), mzPushMessage.getContent(), null);
        }
        // A click reaches the business layer only when the SDK version name starts with "3"; for
        // other versions only the tracking above happens.
        if (MTPushPrivatesApi.SDK_VERSION_NAME.startsWith("3")) {
            MTMeizuBusiness.getInstance().onNotificationMessage(context, 3003, mzPushMessage);
        }
    }

    /**
     * 接收客户端通知栏清除通知的消息
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        MTMeizuBusiness.getInstance().onNotificationMessage(context, 3004, mzPushMessage);
    }

    /**
     * 检查 push 服务状态回调
     */
    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    /**
     * 接收服务器反馈的注册消息，成功会返回pushid，用于后续的推送
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        // A null status is dropped without any report to the business layer.
        if (status == null) return;
        String token = status.getPushId();
        // TextUtils.isEmpty treats both null and "" as missing, so either one takes this failure
        // path through onNode instead of onToken.
        if (TextUtils.isEmpty(token)) {
            MTCommonLog.d(TAG, "onTokenFailed:onRegisterStatus token is empty");
            MTMeizuBusiness.getInstance().onNode(context, 3004, 0, 3900, 2);
            return;
        }
        MTMeizuBusiness.getInstance().onToken(context, token, 2);
    }

    /**
     * 接收服务器反馈的别名信息
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {

    }
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {

    }
}
