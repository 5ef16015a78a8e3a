package com.prisalin.common_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.permission.AndPermission;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享：scene 0 分享给好友，1 分享到朋友圈。AppID 取自配置 wechat_app_id
 */
public class WechatShareUtil {

    public static IWXAPI initWechat(Context context) {
        String appId = Config.getConfig("wechat_app_id");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * 分享网页链接
     */
    public static void shareWeb(String url, String title, String description, IWXAPI api, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        send(api, message, scene);
    }

    /**
     * 分享文件：7.0起文件经FileProvider授权给微信读取
     */
    public static void shareFile(Context context, File file, IWXAPI api, int scene) {
        String filePath = file.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = AndPermission.getFileUri(context, file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            filePath = uri.toString();
        }
        WXMediaMessage message = new WXMediaMessage(new WXFileObject(filePath));
        message.title = file.getName();
        send(api, message, scene);
    }

    private static void send(IWXAPI api, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
