/*
 * Runs one request from an H5 page on the native side. run() reads the "actionID" string and the
 * optional "param" object from the JSONObject in data, then a switch on the id picks a native
 * behaviour: opening pages, asking for permissions, sharing, locating, or changing the web view's
 * title, close and back controls. Results go back through handler.complete, either at once or
 * later. For the later case, several actions store handler in the static GXTModule.mHandler or
 * pass this task to a callback object. Most actions read the host context from module's H5 SDK
 * instance and act only when it is an Activity of a given kind. Any exception thrown inside run()
 * is printed and answered with "{}".
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.baidu.location.LocationClient;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sms.sms_sdk.msg.utils.DialogUtils;
import com.tencent.mmkv.MMKV;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.common_lib.manager.SPManager;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.common_lib.utils.CheckUtils;
import com.prisalin.common_lib.utils.DeviceIdUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.SystemUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.feedback.FeedBackSDK;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.guan.util.YdMapUtil;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.index_setting.activity.MsgType3Activity;
import com.prisalin.ydcabin.function.index_setting.activity.ThemeSetActivity;
import com.prisalin.ydcabin.function.index_setting.net.MsgInfoReq;
import com.prisalin.ydcabin.function.login.net.WebStack;
import com.prisalin.ydcabin.function.main.DetailConversationActivity;
import com.prisalin.ydcabin.function.main.bean.HearderBean;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.DDShareUtil;
import com.prisalin.ydcabin.utils.NavUtils;
import com.prisalin.ydcabin.utils.PositionUtil;
import com.prisalin.ydcabin.utils.StackUtil;
import com.prisalin.ydcabin.vlc.VLCPlayerActivity;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Instrumented
class GXTActionTask implements Runnable {

    /**
     * Bridge module that supplies the contexts and the H5 SDK instance. Actions 32 and 50 write
     * shared state into it: type, downloadFileName and mScreenUrl.
     */
    public final GXTModule module;

    /**
     * 传递过来的实际业务数据
     */
    public final Object data;
    /**
     * Sends a string back to the page. Some actions call it directly; others store it in
     * GXTModule.mHandler or hand this task to a callback that answers later.
     */
    public final YdCompletionHandler handler;

    /**
     * Only stores the three values; nothing happens until run() is called.
     */
    public GXTActionTask(GXTModule module, Object data, YdCompletionHandler handler) {
        this.module = module;
        this.data = data;
        this.handler = handler;
    }

    /**
     * Positive button of the overlay dialog in action 50. It opens the system screen for this
     * package's draw-over-other-apps permission with request code 245, so the outcome arrives in
     * the activity's onActivityResult rather than here. The MethodInfo and
     * SensorsDataAutoTrackHelper calls bracket the click for analytics tracking.
     */
    @SensorsDataInstrumented
    private void requestOverlayPermission(WuTongWebViewActivity act, View v) {
        MethodInfo.onClickEventEnter(v, GXTActionTask.class);
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + module.getContext().getPackageName()));
        act.startActivityForResult(intent, 245);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Negative button of the same dialog. It passes 1 to handle50Result, the same value action 52
     * uses when the overlay permission is missing.
     */
    @SensorsDataInstrumented
    private void onOverlayDenied(View v) {
        MethodInfo.onClickEventEnter(v, GXTActionTask.class);
        module.handle50Result(1);
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the action id, then dispatches. Ids 26, 27 and 20 (on empty input), and action 46 (on
     * an empty number), return from inside the switch instead of breaking.
     */
    @Override
    public void run() {
        try {
            // data must be a JSONObject holding a string actionID. A wrong type or a missing key
            // throws, and the outer catch replies "{}".
            String actionId = ((JSONObject) data).getString("actionID");
            // params stays null when "param" is absent. Any action that then calls a method on it
            // throws NullPointerException, which the outer catch turns into a "{}" reply.
            JSONObject params = null;
            if (((JSONObject) data).has("param")) {
                params = ((JSONObject) data).getJSONObject("param");
                Log.i("params", JSONObjectInstrumentation.toString(params));
            }
            // Ids not listed here reach default, which logs and shows an upgrade toast; id 9001
            // only logs.
            switch (actionId) {
                // Answers with the logged-in user serialized to JSON, or with "{}" when AppData
                // has no current user, so the page always receives an object.
                case "1":
                    // 获取当前登录人的信息
                    JsBean userBean = AppData.getCurrentUser();
                    if (userBean != null) {
                        handler.complete(JsonUtils.objectToJson(userBean));
                    } else {
                        handler.complete("{}");
                    }
                    break;
                // Nothing happens when params is absent, and only reason "1" triggers a broadcast.
                case "2":
                    if (StringUtils.notNull(params)) {
                        String reason = params.getString("reason");
                        // code is required, because getString throws when it is missing; msg falls
                        // back to an empty string through optString.
                        if ("1".equals(reason)) {
                            String code = params.getString("code");
                            String msg = params.optString("msg");
                            // Sent through LocalBroadcastManager, so only receivers registered in
                            // this app process get it; they read the prisalin_data and
                            // prisalin_code extras.
                            Intent intent = new Intent("prisalin.commander.NEED_RELOGIN");
                            intent.putExtra("prisalin_data", msg);
                            intent.putExtra("prisalin_code", code);
                            LocalBroadcastManager
                                    .getInstance(BaseApplication.getApplication())
                                    .sendBroadcast(intent);
                        }
                    }
                    break;
                // Opens a web page from the host Activity. title is taken only when it is a JSON
                // string, so a number or JSON null leaves it null.
                case "5":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        String tmpurl = params.getString("url");
                        String title = null;
                        if (params.has("title")) {
                            Object titleObj = params.get("title");
                            if (titleObj instanceof String) {
                                title = (String) titleObj;
                            }
                        }
                        try {
                            // Breadcrumbs arrive as a JSON array string. The last entry is marked
                            // isApp, and the list then replaces the app-wide CabinApp.webStacks.
                            // Any parse failure is only logged, and navigation still proceeds.
                            // This includes an empty list, where get(size - 1) throws.
                            if (params.has("breadcrumbs")) {
                                String breadcrumbs = params.getString("breadcrumbs");
                                Gson gson = new Gson();
                                List<WebStack> stacks = (List<WebStack>) GsonInstrumentation.fromJson(gson, breadcrumbs,
                                        new WebStackListToken(this).getType());
                                stacks.get(stacks.size() - 1).isApp = true;
                                CabinApp.webStacks = stacks;
                            }
                        } catch (Exception e) {
                            Log.i("Exception", e.getMessage() + "");
                        }

                        // Defaults to 0 when the page leaves out isShowNavBar.
                        int isShowNavBar = params.optInt("isShowNavBar",0);
                        if (TextUtils.isEmpty(tmpurl)) {
                            ToastUtil.showLongToast(act, "Url为空");
                        } else {
                            JumpUtil.startWebViewActivity(act, tmpurl, title,isShowNavBar,params);
                        }
                        // With needAppReplace true, the calling page finishes, so the new page
                        // takes its place. The check is independent of the url test above, so it
                        // also runs after the empty-url toast.
                        if (params.has("needAppReplace") && params.getBoolean("needAppReplace")) {
                            act.finish();
                        }

                    }
                    break;
                // Shows or hides the bottom bar, but only when the host is MainActivity. A missing
                // "show" key throws, and the page gets "{}".
                case "6":
                    boolean visble = params.getBoolean("show");

                    if (module.getH5SdkInstance().getContext() instanceof MainActivity) {
                        ((MainActivity) module.getH5SdkInstance().getContext()).setBottomVisible(visble);
                    }

                    break;
                // Builds the client header info. The version is versionName, then ".", then
                // versionCode; for example, name 3.2.1 with code 45 gives 3.2.1.45.
                case "9":
                    String appV = PackageUtils.getVersionName() + "." + PackageUtils.getVersionCode();
                    String os = SystemUtils.getOSVersion();
                    String model = SystemUtils.getDeviceModel();
                    // When CheckUtils.checkChinese is true for the model string, the model is sent
                    // as "other".
                    if (CheckUtils.checkChinese(model)) {
                        model = "other";
                    }
                    try {
                        boolean isPad;
                        // The pad flag is read from MMKV only on the first call. It is then cached
                        // in BaseApplication.isPad with isSet marked, so later calls skip storage.
                        // Any exception here leaves model as it was.
                        if (BaseApplication.isSet) {
                            isPad = BaseApplication.isPad;
                        } else {
                            isPad = MMKV.defaultMMKV().decodeBool("isPad", false);
                            BaseApplication.isPad = isPad;
                            BaseApplication.isSet = true;
                        }
                        if(isPad){
                            model+="pad";//特殊处理平板标识
                        }
                    }catch (Exception e){

                    }

                    HearderBean hb = new HearderBean();
                    hb.setYdCommanderClientVersion(appV);
                    hb.setYdCommanderClientType("android");
                    // Sent as (os/model); for example, os 11 and model X1pad give (11/X1pad).
                    hb.setYdCommanderClientModel("(" + os + "/" + model + ")");
                    hb.setDeviceNo(DeviceIdUtils.getDeviceId(module.getContext()));
                    String headerJson = JsonUtils.objectToJson(hb);
                    handler.complete(headerJson);

                    break;
            /*与消息中心对接*/
                case "10":
                    // Opens the message list with request code 241, so the result returns to the
                    // host activity's onActivityResult.
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        act.startActivityForResult(new Intent(act, MsgListAct.class), 241);
                    }
                    break;

                // Closes the host page when it is an Activity; the page gets no reply.
                case "11":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        (  (Activity) module.getH5SdkInstance().getContext()).finish();
                    }
                    break;
                // phoneNum is required. It is handed to CallPermissionCallback together with this
                // task and the activity, and the callback receives the outcome of the CALL_PHONE
                // request.
                case "12":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        Activity activity = ((Activity) module.getH5SdkInstance().getContext());
                        String phoneNum = params.getString("phoneNum");
                        XXPermissions.with(activity)
                                .permission("android.permission.CALL_PHONE")
                                .request(new CallPermissionCallback(this, activity, phoneNum));
                    }
                    break;
                // Requests camera, read and write storage together. CameraPermissionCallback
                // receives the combined outcome.
                case "13":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity activity = (Activity) (module.getH5SdkInstance().getContext());
                        XXPermissions.with(activity)
                                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE")
                                .request(new CameraPermissionCallback(this, activity));
                    }
                    break;
                // Appends the user's emp code as userid and opens the result with
                // jumpToPrisalinHome. If there is no current user, getEmpCode throws, and the page
                // gets "{}".
                case "14":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        String url = params.getString("url");
                        JsBean user = AppData.getCurrentUser();
                        String tmp = url;
                        // The separator depends on the url. With no "?", "?userid=" is added. With
                        // text after "?", "&userid=" is added, so a/b?x=1 becomes
                        // a/b?x=1&userid=E1 for code E1. With a trailing "?", split drops the
                        // empty tail and gives length 1, so "userid=" follows directly: a? becomes
                        // a?userid=E1.
                        if (tmp.contains("?")) {
                            String[] split = tmp.split("\\?");
                            if (split.length > 1) {
                                tmp = tmp + "&userid=" + user.getEmpCode();
                            } else {
                                tmp = tmp + "userid=" + user.getEmpCode();
                            }
                        } else {
                            tmp = tmp + "?userid=" + user.getEmpCode();
                        }
                        LogUtils.i("eeeee", tmp);
                        JumpUtil.jumpToPrisalinHome(act, tmp);
                    }
                    break;
                // Opens a native screen named by url, depending on the host being an Activity.
                case "15":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        // Only the text before the first "|" is used; for example, "com.x.Foo|tab"
                        // yields com.x.Foo.
                        String className = params.getString("url").split("\\|")[0];
                        LogUtils.d("className:" + className);
                        if(className.equals("com.prisalin.guan.MapDataActivity")){
                            String token=AppData.getCurrentUser().getToken();
                            LogUtils.d(Config.getConfig("APP_KEY") +"  "+ token);
                            YdMapUtil.goMapActivity(act,Config.getConfig("http_server_url"), Config.getConfig("APP_KEY"),token);
                        }else if(className.equals("zhike")) {
                            String emp_code = "";
                            if (AppData.getCurrentUser() != null) {
                                emp_code = AppData.getCurrentUser().getEmpCode();
                            }
                            ZkManager.getInstance().setProduction(Config.isPro).setCustomerId("dc-map-h5").launch(act, emp_code);
                        }else{
                            // Any other value is loaded as a class name, and an unknown name
                            // throws ClassNotFoundException, which ends in a "{}" reply. Every
                            // param except url is copied as a string extra, taken from the value's
                            // toString.
                            Intent intentb = new Intent(act, Class.forName(className));
                            Iterator it = params.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                if (!"url".equals(key)) {
                                    intentb.putExtra(key, params.get(key).toString());
                                }
                            }
                            act.startActivity(intentb);
                        }
                        if(params.has("needAppReplace") && params.getBoolean("needAppReplace")) {
                            act.finish();
                        }
                    }
                    break;
                // Stopping and then starting the idle timer makes its countdown begin again from
                // now. Only CommonAct hosts have this timer.
                case "16":
                    if(module.getH5SdkInstance().getContext() instanceof CommonAct){
                        CommonAct activity = (CommonAct) module.getH5SdkInstance().getContext();
                        activity.stopIdleTimer();
                        activity.startIdleTimer();
                    }
                    break;
                // Opens an H5 page described by name and url, passing the other params along as a
                // map.
                case "17":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        // Copies every param except name into the launch map. breadcrumbs is first
                        // parsed and stored in CabinApp.webStacks, its last entry is marked isApp,
                        // and it is written back into params as JSON. Because of this order, the
                        // map receives the updated string.
                        Iterator it = params.keys();
                        HashMap<String, Object> map = new HashMap<>();
                        while (it.hasNext()) {
                            String key = (String)  it.next();
                            LogUtils.i("actionID", key);
                            if ("name".equals(key)) {
                            } else {
                                if ("breadcrumbs".equals(key)) {
                                    try {
                                        String breadcrumbs = params.getString("breadcrumbs");
                                        Gson gson = new Gson();
                                        List<WebStack> stacks = (List<WebStack>) GsonInstrumentation.fromJson(gson,
                                                breadcrumbs, new WebStackListToken(this).getType());
                                        CabinApp.webStacks = stacks;
                                        stacks.get(stacks.size() - 1).isApp = true;
                                        params.put("breadcrumbs", GsonInstrumentation.toJson(gson, stacks));
                                    } catch (Exception e) {
                                        Log.i("Exception", e.getMessage() + "");
                                    }
                                }
                                map.put(key, params.get(key));
                            }
                        }
                        String url = params.optString("url");
                        // name is required and cut at the first "|". "-" or empty opens url. An
                        // http or https name opens that address. Any other name, such as "orders"
                        // taken from "orders|x", is passed with true as the third argument.
                        String tmpName = params.getString("name").split("\\|")[0];
                        Log.i("clientRegistedMethod", map.toString());
                        if ("-".equals(tmpName) || TextUtils.isEmpty(tmpName)) {
                            WuTongWebViewActivity.launchH5Activity(act, url, false, map);
                        } else {
                            if (tmpName.startsWith("http://") || tmpName.startsWith("https://")) {
                                WuTongWebViewActivity.launchH5Activity(act, tmpName, false, map);
                            } else {
                                WuTongWebViewActivity.launchH5Activity(act, tmpName, true, map);
                            }
                        }
                        if(params.has("needAppReplace") && params.getBoolean("needAppReplace")){
                            act.finish();
                        }
                    }

                    break;
                // Works like action 17, except that name is used whole and is not cut at "|", so
                // "orders|x" is passed as it is.
                case "18":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        Iterator it = params.keys();
                        HashMap<String, Object> map = new HashMap<>();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            LogUtils.i("actionID", key);
                            if ("name".equals(key)) {
                            } else {
                                if ("breadcrumbs".equals(key)) {
                                    try {
                                        String breadcrumbs = params.getString("breadcrumbs");
                                        Gson gson = new Gson();
                                        List<WebStack> stacks = (List<WebStack>) GsonInstrumentation.fromJson(gson,
                                                breadcrumbs, new WebStackListToken(this).getType());
                                        CabinApp.webStacks = stacks;
                                        stacks.get(stacks.size() - 1).isApp = true;
                                        params.put("breadcrumbs", GsonInstrumentation.toJson(gson, stacks));
                                    } catch (Exception e) {
                                        Log.i("Exception", e.getMessage() + "");
                                    }
                                }
                                map.put(key, params.get(key));
                            }
                        }
                        String url = params.optString("url");
                        String tmpName = params.getString("name");
                        if ("-".equals(tmpName) || TextUtils.isEmpty(tmpName)) {
                            WuTongWebViewActivity.launchH5Activity(act, url, false, map);
                        } else {
                            if (tmpName.startsWith("http://") || tmpName.startsWith("https://")) {
                                WuTongWebViewActivity.launchH5Activity(act, tmpName, false, map);
                            } else {
                                WuTongWebViewActivity.launchH5Activity(act, tmpName, true, map);
                            }
                        }
                        if(params.has("needAppReplace") && params.getBoolean("needAppReplace")) {
                            act.finish();
                        }
                    }
                    break;
                // Loads an image as a bitmap, depending on the host being an Activity.
                case "19":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        if(params.has("imageUrl")){
                            String imageUrl = params.getString("imageUrl");
                            // The image path is joined to the home web url with a "/".
                            // BitmapTarget gets the bitmap along with this task, so it can answer.
                            // Without imageUrl, the page gets an empty string at once.
                            String url=Config.getHomeWebUrl()+"/"+imageUrl;
                            Glide.with(act).asBitmap().load(url).into(new BitmapTarget(this));
                        } else {
                            handler.complete("");
                        }
                    }
                    break;
                // Starts a download and upload flow whose result comes back under request code
                // 244.
                case "20":
                    if(module.getH5SdkInstance().getContext() instanceof Activity) {
                        final Activity activity = (Activity) module.getH5SdkInstance().getContext();
                        // The handler is stored statically, so the flow behind request code 244
                        // can answer later.
                        GXTModule.mHandler = handler;
                        String url = params.optString("url");
                        String ydCommanderCourseware_url=params.optString("uploadUrl");
                        String base64_url=params.optString("fileId");
                        // If any of url, uploadUrl or fileId is empty, run returns without calling
                        // the handler.
                        if (activity == null||TextUtils.isEmpty(base64_url)||TextUtils.isEmpty(ydCommanderCourseware_url)||TextUtils.isEmpty(url)) {
                            return;
                        }
                        CommonUtilKt.downloadForResult(url,base64_url, ydCommanderCourseware_url,activity, 244);
                    }
                    break;
                // Requests RECORD_AUDIO and storage write together; RecordPermissionCallback
                // receives the outcome along with this task.
                case "21":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        final Activity activity = (Activity) module.getH5SdkInstance().getContext();
                        XXPermissions.with(activity)
                                .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                                .request(new RecordPermissionCallback(this, activity));
                    }
                    break;
                // Shares through the DDShareApi created for the host activity. The handler is
                // stored so the share result can answer later.
                case "24":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        GXTModule.mHandler = handler;
                        String type = params.optString("type");
                        String url = params.optString("url");
                        String title = params.optString("title");
                        String text = params.optString("text");

                        if (url == null) {
                            url = "";
                        }
                        if (title == null) {
                            title = "";
                        }
                        if (text == null) {
                            text = "";
                        }
                        DDShareUtil utils = new DDShareUtil(act);

                        // type 1 shares a web page with url and title, 2 shares an image from url,
                        // and 3 shares plain text.
                        if ("1".equals(type)) {
                            IDDShareApi mIDDShareApi = DDShareApiFactory.createDDShareApi(act, "YOUR_DINGTALK_APP_ID", true);
                            utils.shareWebpage(mIDDShareApi, url, title, "", false);
                        } else if ("2".equals(type)) {
                            IDDShareApi mIDDShareApi = DDShareApiFactory.createDDShareApi(act, "YOUR_DINGTALK_APP_ID", true);
                            utils.shareImage(mIDDShareApi, url, false);
                        } else if ("3".equals(type)) {
                            IDDShareApi mIDDShareApi = DDShareApiFactory.createDDShareApi(act, "YOUR_DINGTALK_APP_ID", true);
                            utils.shareText(mIDDShareApi, text, false);
                        }else{
                            // An unknown type answers {"status":"2"} at once and clears the stored
                            // handler, so no later share callback uses it.
                            LogUtils.i("actionID","非法的type");
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("status","2");
                            handler.complete(JSONObjectInstrumentation.toString(jsonObject));
                            GXTModule.mHandler = null;
                        }
                    }
                    break;

                // Sets screen orientation on the host Activity.
                case "25":
                    if (module.getH5SdkInstance().getContext() instanceof Activity){
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());
                        int flag=params.optInt("type");
                        // type 1 is landscape, 2 is portrait, and 3 is unspecified, which lets the
                        // system choose. The orientation is set only when it differs from the
                        // current request. A missing type gives 0 from optInt and changes nothing.
                        switch (flag){
                            case 1://横屏展示
                                if(act.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                break;
                            case 2://竖屏展示
                                if(act.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                                break;
                            case 3://自动旋转展示
                                if(act.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED){
                                    act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Hands params and a CompleteModelCallback wrapping this task to
                // MainActivity.dispatchToHome, which can answer later. It returns instead of
                // breaking.
                case "26"://切到工作台
                   if (module.getH5SdkInstance().getContext() instanceof MainActivity){
                        ((MainActivity)module.getContext()).dispatchToHome(params,new CompleteModelCallback(this));
                   }
                   return;
                // Accepted without any work, and the page gets no reply.
                case "27":
                    return;


                // Requests storage read and write before a file choice.
                case "28":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        String[] pers = new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"};
                        // Asked against module.getCurrentContext(). FileChooserPermissionCallback
                        // keeps params for the step after the grant.
                        XXPermissions.with(module.getCurrentContext()).permission(pers)
                                .request(new FileChooserPermissionCallback(this, params));

                    }
                    break;
                // Opens VLCPlayerActivity with the url as an extra; an empty url does nothing.
                case "29"://播放直播源
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        Activity activity = (Activity) (module.getH5SdkInstance().getContext());
                        String url=params.optString("url");
                        if(!TextUtils.isEmpty(url)){
                            Intent i =new Intent(activity, VLCPlayerActivity.class);
                            i.putExtra("url",url);
                            activity.startActivity(i);
                        }
                    }
                    break;
                // Answers {"canOpen":true} or {"canOpen":false}, based on
                // CommonUtilKt.isAppInstalled for the given url.
                case "30": //查看app有无安装
                    // url is declared here in the scope of the whole switch, and actions 31 and 32
                    // reuse it. Moving or renaming it affects those cases too.
                    String url = params.optString("url");
                    LogUtils.i("url"," actionId:"+actionId+"  url:"+url);
                    JSONObject json = new JSONObject();
                    boolean  isInstalled=CommonUtilKt.isAppInstalled(module.getContext(),url);
                    json.put("canOpen",isInstalled);
                    handler.complete(JSONObjectInstrumentation.toString(json));
                    break;
                // Opens another app or a link from the given url; an empty url does nothing.
                case "31"://打开第三方app
                    url=params.optString("url");
                    LogUtils.i("url"," actionId:"+actionId+"  url:"+url);
                    if(!TextUtils.isEmpty(url)){
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // Clears the four URI grant flags, so a parsed intent carries no read,
                            // write, persistable or prefix grant.
                            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }

                        // NEW_TASK lets startActivity work from module.getContext() even when that
                        // context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        module.getContext().startActivity(intent);
                    }
                    break;
                // Starts a file download after storage permission is granted.
                case "32":
                     url = params.optString("url");
                     // type and the file name are stored on the module, and each "/" in the name
                     // becomes "-"; for example, a/b.pdf becomes a-b.pdf.
                     // DownloadPermissionCallback receives the url.
                     module.type = params.optString("type");
                     module.downloadFileName=params.optString("name");
                    if(module.downloadFileName.contains("/")){
                        module.downloadFileName=module.downloadFileName.replaceAll("/","-");
                    }
                    LogUtils.i("url"," actionId:"+actionId+"  url:"+url);

                     String[] pers = new String[]{
                             "android.permission.READ_EXTERNAL_STORAGE",
                             "android.permission.WRITE_EXTERNAL_STORAGE"};
                    XXPermissions.with(module.getCurrentContext()).permission(pers)
                            .request(new DownloadPermissionCallback(this, url));
                    break;

                // Opens the theme settings screen from the host Activity.
                case "33"://切换主题
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity activity = (Activity) (module.getH5SdkInstance().getContext());
                        activity.startActivity(new Intent(activity, ThemeSetActivity.class));
                    }
                    break;

                // Opens temporary upload in FeedBackSDK, with no instanceof check on the host.
                case "34":
                    String userIdNew=AppData.getCurrentUser().getEmpCode();
                    String phoneNew=SPManager.getInstance().getString("phone","");
                    String realnameNew=AppData.getCurrentUser().getName();
                    // The emp code fills both userId and workerId, and the phone comes from
                    // SPManager's "phone" value. A host that is not an Activity, or a missing
                    // user, throws here, and the page gets "{}".
                    Activity activityNew = (Activity) (module.getH5SdkInstance().getContext());
                    HashMap<String, String> hashMapNew = new HashMap<>();
                    hashMapNew.put("userId", userIdNew);
                    hashMapNew.put("phoneNumber", phoneNew);
                    hashMapNew.put("workerId", userIdNew);
                    hashMapNew.put("name", realnameNew);
                    FeedBackSDK.getInstance().startTempUpload(activityNew, hashMapNew);
                    break;
                // Replaces the current web page with a conversation detail page for the given url.
                case "35":
                    if (module.getH5SdkInstance().getContext() instanceof WuTongWebViewActivity) {
                        String messageUrl = params.optString("url");
                        WuTongWebViewActivity page = (WuTongWebViewActivity) module.getH5SdkInstance().getContext();
                        page.finish();
                        // 页面到 onDestroy 才出栈：先移出，栈顶才是前一个页面
                        AppManager.getAppManager().removeActivity(page);
                        // currentActivity is read after the page has been removed, so the detail
                        // page starts from the page below it, with request code 100005 and an
                        // empty title.
                        Activity activityA=(Activity) AppManager.getAppManager().currentActivity();
                        Intent intent = new Intent(activityA, DetailConversationActivity.class);
                        intent.putExtra("url",messageUrl);
                        intent.putExtra("title","");
                        activityA.startActivityForResult(intent, 100005);
                    }
                    break;
                // Opens a message by id. Both messageType and myMessageId default to -1.
                case "38":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        int messageType=params.optInt("messageType",-1);
                        int myMessageId=params.optInt("myMessageId",-1);
                        String shareAddress=params.optString("shareAddress");
                        // With shareAddress set, a "ydCommanderReport.v1.mymessage.info" request
                        // goes to that address. OpenWebPageTask handles the response, and run
                        // returns before the messageType switch.
                        if(!TextUtils.isEmpty(shareAddress)){
                            MsgInfoReq msgInfoReq=new MsgInfoReq();
                            msgInfoReq.setAddressUrl(shareAddress);
                            MsgInfoReq.Request request=new  MsgInfoReq.Request();
                            request.setMyMessageId(myMessageId);
                            msgInfoReq.setData(request);
                            msgInfoReq.setAction("ydCommanderReport.v1.mymessage.info");
                            msgInfoReq.setVersion(HttpAction.VERSION_1);
                            new OpenWebPageTask(this, module.getContext()).sendPostJsonAsyncRequest(msgInfoReq,false);
                            return ;
                        }
                        // 0 and 1 open the message detail, 5 asks ApproveInfoTask for the message
                        // info, and 4 opens MsgType3Activity. Any other value, including the
                        // default -1, does nothing.
                        switch (messageType){
                            case 0:
                            case 1:
                                JumpUtil.startMsgDetailActivity(module.getContext(), myMessageId, -1);
                                break;
                            case 5:
                                MsgInfoReq msgInfoReq=new MsgInfoReq();
                                MsgInfoReq.Request request=new MsgInfoReq.Request();
                                request.setMyMessageId(myMessageId);
                                msgInfoReq.setData(request);
                                msgInfoReq.setAction("ydCommanderReport.v1.mymessage.info");
                                msgInfoReq.setVersion(HttpAction.VERSION_1);
                                new ApproveInfoTask(this, module.getContext()).sendPostJsonAsyncRequest(msgInfoReq,false);
                                break;
                            case 4:
                                Intent intent = new Intent(module.getContext(), MsgType3Activity.class);
                                intent.putExtra("id", myMessageId);
                                module.getContext().startActivity(intent);
                                break;
                        }
                    }
                    break;
                // Builds the same user map as action 34, but only for an Activity host, and opens
                // the full feedback screen.
                case "39":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        String userId2=AppData.getCurrentUser().getEmpCode();
                        String phone2=SPManager.getInstance().getString("phone","");
                        String realname2 =AppData.getCurrentUser().getName();
                        Activity activity2 = (Activity) (module.getH5SdkInstance().getContext());
                        HashMap<String, String> hashMap2 = new HashMap<>();
                        hashMap2.put("userId", userId2);
                        hashMap2.put("phoneNumber", phone2);
                        hashMap2.put("workerId", userId2);
                        hashMap2.put("name", realname2);
                        FeedBackSDK.getInstance().startFeedBack(activity2, hashMap2);
                    }
                    break;
                // Downloads the file at url through downloadFileWithPermission.
                // module.getContext() is cast to Activity without a check, so a non-Activity
                // throws and the page gets "{}".
                case "40":
                    String uriFilePathLocal = params.optString("url");
                    if(!TextUtils.isEmpty(uriFilePathLocal)){
                        CommonUtilKt.downloadFileWithPermission(uriFilePathLocal, (Activity) module.getContext());
                    }
                    break;
                // -1 marks an absent key. isShowNavBar 1 sets the title and 0 hides the title
                // layout. isShowBreadcrumb is passed on only when it is 0 or 1.
                case "41":
                    int isShowNavBar=params.optInt("isShowNavBar",-1);
                    int isShowBreadcrumb=params.optInt("isShowBreadcrumb",-1);
                    String title=params.optString("title","");
                    if(module.getH5SdkInstance().getContext() instanceof WuTongWebViewActivity){
                        WuTongWebViewActivity webViewActivity= (WuTongWebViewActivity) module.getH5SdkInstance().getContext();
                        if(isShowNavBar==1){
                            webViewActivity.setTitle(title);
                        }else if (isShowNavBar==0){
                            webViewActivity.hideTitleLayout();
                        }
                        if(isShowBreadcrumb==1||isShowBreadcrumb==0){
                            webViewActivity.setBreadcrumbVisibility(isShowBreadcrumb);
                        }
                    }
                    break;
                // Only 0 or 1 reach setCloseVisibility, and the value is passed through unchanged.
                // An absent key (-1) or any other value is ignored.
                case "42":
                    int isShowClose=params.optInt("isShowClose",-1);
                    if(module.getH5SdkInstance().getContext() instanceof WuTongWebViewActivity){
                        WuTongWebViewActivity webViewActivity= (WuTongWebViewActivity) module.getH5SdkInstance().getContext();
                        if(isShowClose==1){
                            webViewActivity.setCloseVisibility(isShowClose);
                        }else if(isShowClose==0){
                            webViewActivity.setCloseVisibility(isShowClose);
                        }
                    }
                    break;
                // Same rule as action 42, applied to the back button: only 0 or 1 reach
                // setBackVisibility.
                case "43":
                    int isShowBack=params.optInt("isShowBack",-1);
                    if(module.getH5SdkInstance().getContext() instanceof WuTongWebViewActivity){
                        WuTongWebViewActivity webViewActivity= (WuTongWebViewActivity) module.getH5SdkInstance().getContext();
                        if(isShowBack==1){
                            webViewActivity.setBackVisibility(isShowBack);
                        }else if(isShowBack==0){
                            webViewActivity.setBackVisibility(isShowBack);
                        }
                    }
                    break;
                // Returns to MainActivity from a WuTongWebViewActivity host.
                case "44":
                    if(module.getH5SdkInstance().getContext() instanceof WuTongWebViewActivity){
                        Activity webViewActivity= (Activity) module.getH5SdkInstance().getContext();
                        Intent intent = new Intent(webViewActivity, MainActivity.class);
                        // CLEAR_TOP with NEW_TASK brings an existing MainActivity forward and
                        // finishes the activities above it. The actionTag extra is set to
                        // "reload".
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("actionTag", "reload");
                        webViewActivity.startActivity(intent);
                    }
                    break;
                // Passes index to StackUtil.popToIndex, or -1 when the key is absent.
                case "45":
                    int topIndex=params.optInt("index",-1);
                    StackUtil stackUtil=new StackUtil();
                    stackUtil.popToIndex(topIndex);
                    break;
                // Dials a number once the needed permissions are granted.
                case "46":
                    String phoneNm = params.optString("phoneNm","");
                    if(module.getH5SdkInstance().getContext() instanceof Activity) {
                        final Activity act = (Activity) module.getH5SdkInstance().getContext();
                        // An empty phoneNm shows a toast and returns, so the page gets no reply.
                        if(TextUtils.isEmpty(phoneNm)) {
                            ToastUtil.showShortToast(act, "电话号码不能为空");
                            return;
                        }
                        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                                "android.permission.RECORD_AUDIO"};
                        // Four permissions are requested together. DialPermissionCallback receives
                        // the outcome along with the activity and the number.
                        XXPermissions.with(act).permission(permissions).request(new DialPermissionCallback(this, act, phoneNm));
                    }
                    break;
                // Reads two coordinate pairs as strings that default to empty, under the keys
                // BdLatitude/BdLongitute and GdLatitude/GdLongitute. The page must use these exact
                // spellings.
                case "47":
                    String latitudeBD09 = params.optString("BdLatitude", "");
                    String longitudeBD09 = params.optString("BdLongitute", "");
                    String latitude = params.optString("GdLatitude", "");
                    String longitude = params.optString("GdLongitute", "");
                    String name = params.optString("name", "");
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        final Activity act = (Activity) module.getH5SdkInstance().getContext();
                        // Whether each of the two map packages is installed is passed to
                        // NavUtils.showNavDialog, along with a PositionBean holding both pairs and
                        // the name.
                        boolean hasGD = JumpUtil.isAppInstalled("com.autonavi.minimap", act);
                        boolean hasBaidu = JumpUtil.isAppInstalled("com.baidu.BaiduMap", act);
                        PositionBean endPositionBean = new PositionBean();
                        endPositionBean.setBdLatitude(latitudeBD09);
                        endPositionBean.setBdLongitude(longitudeBD09);
                        endPositionBean.setGdLatitude(latitude);
                        endPositionBean.setGdLongitude(longitude);
                        endPositionBean.setName(name);
                        NavUtils.showNavDialog(act, hasGD, hasBaidu, endPositionBean);
                    }
                    break;
                // Posts an "updateCenter" EventCenter with an empty map on the default EventBus.
                // Subscribers to that event react, and the page gets no reply.
                case "48":
                    HashMap<String, String> params1 = new HashMap<>();
                    EventCenter<HashMap<String,String>> eventCenter = new EventCenter<>("updateCenter", params1);
                    EventBus.getDefault().post(eventCenter);
                    break;
                // Opens the update dialog unless an update is already loading.
                case "49":

                    // While UpdateFragment.isLoading is true, only a toast is shown, so
                    // updateDialog is not opened a second time.
                    if( UpdateFragment.isLoading){
                        ToastUtil.showLongToast(module.getContext(),"新版本正在下载");
                    }else{
                        module.updateDialog();
                    }

                    break;
                // Registers the screen receiver for url, which defaults to empty and is kept as
                // module.mScreenUrl. Unlike most actions, it tests module.getContext() rather than
                // the H5 SDK instance's context. The handler is stored for handle50Result.
                case "50":
                    if (module.getContext() instanceof WuTongWebViewActivity) {
                        GXTModule.mHandler = handler;
                        module.mScreenUrl = params.optString("url", "");
                        final WuTongWebViewActivity act = (WuTongWebViewActivity) module.getContext();
                        // Below API 29 (Q), registration happens at once, followed by
                        // handle50Result(0).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            act.registerScreenReceiver(module.mScreenUrl);
                            module.handle50Result(0);
                        } else {
                            // From Q on, registration needs the overlay permission. Without it, a
                            // dialog routes to requestOverlayPermission or onOverlayDenied, and
                            // neither of those registers the receiver.
                            if (!Settings.canDrawOverlays(module.getContext())) {
                                DialogUtils.showConfirmDialog(module.getContext(), "提示", "需要开启显示在其他应用上层权限，是否去开启", "是", "否",
                                        v -> this.requestOverlayPermission(act, v),
                                        v -> this.onOverlayDenied(v)
                                ).show();
                            } else {
                                act.registerScreenReceiver(module.mScreenUrl);
                                module.handle50Result(0);
                            }
                        }
                    }
                    break;
                // Unregisters the screen receiver and passes 0 to handle50Result, again testing
                // module.getContext().
                case "51":
                    if (module.getContext() instanceof WuTongWebViewActivity) {
                        GXTModule.mHandler = handler;
                        final WuTongWebViewActivity act = (WuTongWebViewActivity) module.getContext();
                        act.unregisterScreenReceiver();
                        module.handle50Result(0);
                    }
                    break;
                // Reports overlay permission without asking for it. Below Q it always passes 0.
                // From Q on it passes 0 when overlays are allowed and 1 otherwise; for example, on
                // API 30 without the grant the page gets 1's result.
                case "52":
                    GXTModule.mHandler = handler;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        module.handle50Result(0);
                    } else {
                        if (Settings.canDrawOverlays(module.getContext())) {
                            module.handle50Result(0);
                        } else {
                            module.handle50Result(1);
                        }
                    }
                    break;
                // showTab defaults to false and is forwarded to notifyNewsFragment only when the
                // host is MainActivity.
                case "53":
                    boolean msgShow = params.optBoolean("showTab", false);

                    if (module.getH5SdkInstance().getContext() instanceof MainActivity) {
                        ((MainActivity) module.getH5SdkInstance().getContext()).notifyNewsFragment(msgShow);
                    }
                    break;
                // Stores the handler, then requests CAMERA. FaceDetectPermissionCallback continues
                // with this task and the activity.
                case "54":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        GXTModule.mHandler = handler;
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());

                        XXPermissions.with(act)
                                .permission("android.permission.CAMERA")
                                .request(new FaceDetectPermissionCallback(this, act));
                    }
                    break;
                // Requests CAMERA for scanning. ScanPermissionCallback receives the outcome, and
                // no handler is stored here.
                case "57":
                    if (module.getH5SdkInstance().getContext() instanceof Activity) {
                        Activity act = (Activity) (module.getH5SdkInstance().getContext());

                        XXPermissions.with(act)
                                .permission("android.permission.CAMERA")
                                .request(new ScanPermissionCallback(this, act));

                    }
                    break;
                // Stores the handler so LocationListener can answer once a location arrives.
                case "58":
                    if(module.getH5SdkInstance().getContext() instanceof Activity){
                        GXTModule.mHandler = handler;
                        LocationClient client = PositionUtil.createLocationClient(new LocationListener(this));
                        // A null client means no location can start, so the page gets "{}" at once
                        // instead of waiting.
                        if(client==null){
                            handler.complete("{}");
                        }else {
                            client.start();
                        }
                    }
                    break;
                // Opens this package's app details settings screen, started from
                // module.getCurrentContext().
                case "59":
                    Intent intentn = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intentn.setData(Uri.parse("package:" + module.getContext().getPackageName()));
                    module.getCurrentContext().startActivity(intentn);
                    break;
                // Known id that only logs; unlike default, it shows no toast.
                case "9001":
                    LogUtils.i("ooo", actionId+" 无效action");
                    break;

                // Unlisted ids log and show an upgrade hint, and the page gets no reply.
                default:
                    LogUtils.i("ooo", actionId+" 无效action");
                    UIUtils.showToastSafe("该版本暂不支持，请尝试升级到最新版本!");
                    break;
            }
        } catch (Exception e) {
            // Every failure inside the switch ends here: a bad cast, a missing required key, null
            // params or an unknown class name. The page is answered with "{}".
            e.printStackTrace();
            handler.complete("{}");
        }
    }
}
