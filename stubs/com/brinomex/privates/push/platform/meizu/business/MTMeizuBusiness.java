// Stand-in for the private-push SDK's MTMeizuBusiness (com.brinomex.privates, not served): takes what the
// Meizu receiver reports. The token is kept in SharedPreferences ("mt_push_meizu", key "token"), node
// reports are logged, and a clicked notification (code 3003) opens the app's launch activity.
package com.brinomex.privates.push.platform.meizu.business;

import android.content.Context;
import android.content.Intent;

import com.brinomex.privates.common.log.MTCommonLog;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class MTMeizuBusiness {
    private static final String TAG = "MTMeizuBusiness";
    private static final MTMeizuBusiness INSTANCE = new MTMeizuBusiness();

    public static MTMeizuBusiness getInstance() {
        return INSTANCE;
    }

    public void onNotificationMessage(Context context, int code, MzPushMessage message) {
        MTCommonLog.d(TAG, "onNotificationMessage code=" + code
                + (message == null ? "" : " title=" + message.getTitle() + " content=" + message.getContent()));
        if (code == 3003 && context != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (message != null) {
                    launch.putExtra("push_extras", message.getSelfDefineContentString());
                }
                context.startActivity(launch);
            }
        }
    }

    public void onNode(Context context, int what, int arg1, int code, int platform) {
        MTCommonLog.d(TAG, "onNode what=" + what + " arg=" + arg1 + " code=" + code + " platform=" + platform);
    }

    public void onToken(Context context, String token, int platform) {
        MTCommonLog.d(TAG, "onToken platform=" + platform);
        if (context != null) {
            context.getSharedPreferences("mt_push_meizu", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
    }
}
