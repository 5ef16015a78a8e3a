/*
 * Sends two background JSON POST requests through HttpTask, and neither shows a loading indicator.
 * fetchNotice asks for the scrolling system notice and caches the reply in the default MMKV store
 * under NOTICE_STRING, where other code can read it later. postSaveAction posts an empty body to a
 * save action and only logs the outcome. Both methods return at once and handle results in the
 * anonymous HttpTask callbacks.
 */
package com.prisalin.ydcabin.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.function.index_setting.net.EmptyRequest;
import com.prisalin.ydcabin.function.login.net.AnnouncementReq;
import com.prisalin.ydcabin.function.login.net.AnnouncementRes;
import com.prisalin.ydcabin.function.main.net.EmptyRes;

/**
 * Description : 客户端消息接口
 */
public class NoticeUtil {
    /**
     * 请求系统滚动消息
     */
    public static void fetchNotice(Context context) {
        // Typed as AnnouncementReq so it matches HttpTask<AnnouncementReq, AnnouncementRes>; the
        // Request payload is sent with no fields set here.
        RequestBean<AnnouncementReq.Request> req = new AnnouncementReq();
        req.setAction("ydCommanderReportSys.v1.updateNotice.notice");
        req.setVersion(HttpAction.VERSION_1);
        req.setData(new AnnouncementReq.Request());
        new HttpTask<AnnouncementReq, AnnouncementRes>(context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(AnnouncementReq request, AnnouncementRes response) {
                AnnouncementRes.RealResponse data = response.getBody().getData();
                MMKV kv = MMKV.defaultMMKV();
                // A null data body is cached as an empty string, so readers of NOTICE_STRING get
                // "" rather than the previous notice; otherwise the data is stored as JSON.
                if (data != null) {
                    kv.encode("NOTICE_STRING", JsonUtils.objectToJson(data));
                } else {
                    kv.encode("NOTICE_STRING", "");
                }
            }

            // Does not call super, so a failed request leaves any notice cached earlier unchanged.
            @Override
            public void onFalseMsg(AnnouncementReq request, AnnouncementRes response) {

            }
        }.sendPostJsonAsyncRequest(req, false);
    }

    /**
     * Sends a bare RequestBean whose data is an EmptyRequest; the EmptyRes reply is used only to
     * log its body code.
     */
    public static void postSaveAction(Context context) {
        RequestBean req = new RequestBean();
        req.setAction("ydCommanderGxt.v1.t1115.saveA257");
        req.setVersion(HttpAction.VERSION_1);
        req.setData(new EmptyRequest());
        new HttpTask<RequestBean, EmptyRes>(context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(RequestBean request, EmptyRes response) {
                Log.i("HHHH", response.getBody().getCode() + "請求成功");
            }

            @Override
            public void onFalseMsg(RequestBean request, EmptyRes response) {
                // Calls super first, so HttpTask's default failure handling still runs before the
                // log line.
                super.onFalseMsg(request, response);
                Log.i("HHHH", "請求失敗");
            }
        }.sendPostJsonAsyncRequest(req, false);
    }
}
