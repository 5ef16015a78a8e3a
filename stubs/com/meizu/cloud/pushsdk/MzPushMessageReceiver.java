// Stand-in for the Meizu push SDK's MzPushMessageReceiver (com.meizu.cloud.pushsdk, not served): a
// BroadcastReceiver that turns a push broadcast into one of the callbacks below. The broadcast names the
// callback in the extra "mz_event" (arrived, clicked, deleted, register) and carries the message fields
// (title, content, selfDefineContent) or the push id (pushId).
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String event = intent.getStringExtra("mz_event");
        if (event == null) return;
        switch (event) {
            case "arrived":
                onNotificationArrived(context, MzPushMessage.fromIntent(intent));
                break;
            case "clicked":
                onNotificationClicked(context, MzPushMessage.fromIntent(intent));
                break;
            case "deleted":
                onNotificationDeleted(context, MzPushMessage.fromIntent(intent));
                break;
            case "register":
                onRegisterStatus(context, new RegisterStatus(intent.getStringExtra("pushId")));
                break;
            default:
                break;
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);
}
