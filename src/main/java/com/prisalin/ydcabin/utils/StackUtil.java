/*
 * Unwinds the shared navigation stack CabinApp.webStacks back to a given index. Each entry in that
 * stack is either a native activity (isApp) or a web page. popToIndex finishes the native
 * activities through AppManager, tells the page that becomes current to go back through a
 * JavaScript bridge or an EventBus event, and then trims the list.
 */
package com.prisalin.ydcabin.utils;

import android.app.Activity;

import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 返回栈相关工具类
 */
public class StackUtil {

    /**
     * js返回逻辑
     *
     */
    public void popToIndex(int index) {
        // A negative index or a null stack does nothing; an index at or past the end finds nothing
        // to finish and leaves the list as it is.
        if (index < 0 || CabinApp.webStacks == null) {
            return;
        }

        // Counts native entries from index to the top, index included. Example: for the stack
        // [web, app, web] and index 0 the count is 1, so one activity is finished, the web page at
        // 0 is signalled, and the list becomes [web].
        int count = 0;
        for (int i = index; i < CabinApp.webStacks.size(); i++) {
            if (CabinApp.webStacks.get(i).isApp) {
                count++;
            }
        }
        if (count > 0) {
            AppManager.getAppManager().finishActivity(count);
        }

        if (CabinApp.webStacks.size() > index) {
            if (!CabinApp.webStacks.get(index).isApp) {
                // Read after finishActivity, so the signal goes to whichever activity AppManager
                // reports as current once the native screens are closed.
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity instanceof WuTongWebViewActivity) {
                    // Both branches send action id 99999 with the target index: the web view gets
                    // it as JSON through callHandler, and MainActivity gets it through a
                    // callJsCommon event.
                    JsBackBean backBean = new JsBackBean("99999");
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("index", index);
                    backBean.setParams(params);
                    ((WuTongWebViewActivity)activity).getYdx5Web().callHandler("jsRegistedFunction", new Object[]{JsonUtils.objectToJson(backBean)},
                            value -> StackUtil.logReturn(value));
                } else if (activity instanceof MainActivity) {
                    HashMap<String, Object> value = new HashMap<>();
                    value.put("actionID", "99999");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("index", index);
                    value.put("actionParams", params);
                    EventCenter mCenter = new EventCenter("callJsCommon", value);
                    EventBus.getDefault().post(mCenter);
                }
            }
            // Keeps entries 0 to index, making index the new top.
            CabinApp.webStacks = CabinApp.webStacks.subList(0, index + 1);
        }
    }

    public static void logReturn(Object value) {
        LogUtils.i("return", value.toString());
    }

}
