package com.prisalin.ydcabin.utils;

import android.app.Activity;

import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.function.main.net.ActionOperateReq;
import com.prisalin.ydcabin.function.main.net.EmptyRes;

/**
 * 用户操作日志上报（如退出登录）：发给网关，不显示加载框，不处理结果。
 */
public class ActionLogUtil {

    private final HttpTask<ActionOperateReq, EmptyRes> uploadTask;

    public ActionLogUtil(Activity activity) {
        uploadTask = new HttpTask<ActionOperateReq, EmptyRes>(activity) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(ActionOperateReq requestBean, EmptyRes bean) {
            }
        };
    }

    public void upload(ActionOperateReq req) {
        req.setToken(AppData.getGatewayToken());
        uploadTask.sendPostJsonAsyncRequest(req, false);
    }
}
