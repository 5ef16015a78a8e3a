/*
 * Handles Sensors Focus popup callbacks. Load, close and failure events are only logged under the
 * CmsSDK tag. Clicks are dispatched by action type, and only open-link actions launch the in-app
 * web view activity through the stored context.
 */
package com.prisalin.ydcabin;

import android.content.Context;
import android.content.Intent;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;
import com.prisalin.log.LogUtils;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;

import org.json.JSONObject;

@Instrumented
public class SensorPopupHelper implements PopupListener {
    public Context context;
     public SensorPopupHelper(Context context){
         this.context = context;
    }

    public void openWebPage(String h5Url) {
        Intent intent = new Intent(context, WuTongWebViewActivity.class);
        intent.putExtra("h5Url", h5Url);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onPopupClose(String planId) {
        LogUtils.getInstance().errorTagged("CmsSDK", "onPopupClose planId: " + planId);
    }

    @Override
    public void onPopupLoadFailed(String planId, int errorCode, String errMessage) {
        LogUtils.getInstance().infoTagged("CmsSDK","弹窗配置加载失败 planId: " + planId + "  errorCode: " + errorCode+"  errMessage: "+errMessage);
    }

    @Override
    public void onPopupLoadSuccess(String planId) {
        LogUtils.getInstance().errorTagged("CmsSDK", "弹窗配置加载成功 planId: " + planId);
    }

    @Override
    public void onPopupClick(String planId, SensorsFocusActionModel sensorsFocusActionModel) {
        LogUtils.getInstance().infoTagged("CmsSDK","点击弹窗 planId: " +planId);
        // Actions are compared by identity; COPY only logs the value and copies nothing.
        if (sensorsFocusActionModel == SensorsFocusActionModel.COPY) {
            String string = sensorsFocusActionModel.getValue();
            LogUtils.getInstance().infoTagged("CmsSDK","点击弹窗处理 复制内容：" + string);
        } else if (sensorsFocusActionModel == SensorsFocusActionModel.OPEN_LINK) {
            String string = sensorsFocusActionModel.getValue();
            LogUtils.getInstance().infoTagged("CmsSDK","点击弹窗处理 跳转链接："  + string);
            // Only OPEN_LINK leads to navigation, passing the action's value as the page URL.
            openWebPage(string);
        } else if (sensorsFocusActionModel == SensorsFocusActionModel.CUSTOMIZE) {
            JSONObject jsonObject = sensorsFocusActionModel.getExtra();
            // Custom actions only log their extra JSON. Any other action type gets just the click
            // log above.
            LogUtils.getInstance().infoTagged("CmsSDK","点击弹窗处理 自定义处理：" + (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)));
        }
    }

}
