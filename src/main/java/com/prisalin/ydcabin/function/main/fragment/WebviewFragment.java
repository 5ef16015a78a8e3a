/*
 * Hosts a BridgeWebView that loads the URL a subclass supplies and answers calls from that page
 * with native actions. The page sends JSON naming an actionID to one bridge handler that runs on
 * the UI thread. Each action either replies at once, opens a screen, or parks the reply function
 * in the static pendingCallback until onActivityResult or a background save finishes. The WebView
 * and Chrome clients route documents, media, custom schemes, errors, permission prompts,
 * full-screen video and file pickers. Base64 saves run on a thread pool and post back to the main
 * thread, and downloads and uploads share one loadingDialog.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.example.bluetooth.printer.ThreadPool;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.ml.scan.HmsScan;
import com.lll.ydrecording.IRecordingCallBack;
import com.lll.ydrecording.YDRecord;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.net.FileMultipartBody;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.utils.CheckUtils;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.OpenFileUtil;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.PickUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.SystemUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.guan.util.YdMapUtil;
import com.prisalin.potentialmap.ZkManager;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.util.JumpUtil;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;
import com.prisalin.ydcabin.common.view.UploadFileDialog;
import com.prisalin.ydcabin.function.CommonAct;
import com.prisalin.ydcabin.function.FullscreenActivity;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.index_setting.activity.MsgListAct;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;
import com.prisalin.ydcabin.function.main.bean.HearderBean;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.h5wutong.GXTModule;
import com.prisalin.ydcabin.h5wutong.WuTongWebViewActivity;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.DDShareUtil;
import com.prisalin.ydcabin.vlc.VLCPlayerActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only getUrl. Setup runs in initPrepare, which binds the views and registers
 * the bridge, and the page itself loads later in lazyData.
 */
@Instrumented
public abstract class WebviewFragment extends BaseLazyFragment implements View.OnClickListener {
    public BridgeWebView webView;
    public TextView refreshText;
    public TextView titleText;
    public RelativeLayout titleLayout;
    public ImageView backView, closeView;
    /**
     * Single progress dialog shared by page loading, downloads and uploads. dismissDialog sets it
     * to null, so the next show call builds a fresh dialog with its own tip text.
     */
    public QMUITipDialog loadingDialog;

    //与js交互的方法
    public static String jsFunctionName = "jsRegistedFunction";
    /**
     * Name under which registerJsHandlers registers the bridge handler. Every page request arrives
     * through this one name, and jsFunctionName is the page-side function called back after
     * request code 100.
     */
    public static String clientMethodName = "clientRegistedMethod";
    /**
     * Reset to false in initPrepare and set by the first onPageStarted. Together with
     * pageFinished, it marks whether the first page load has completed.
     */
    public boolean pageStarted;
    public boolean pageFinished = false;
    /**
     * Static, so it is shared by every instance. lazyData sets it to 1 when the page is the
     * AI-assistant page, and onDestroyView sets it back to 0.
     */
    public static int recordState;
    /**
     * Holds the WebView file chooser callback while the picker, camera or gallery activity runs.
     * Exactly one answer is sent through it, from request code 101 or 106 or from
     * resetFileCallback, and then it is set to null.
     */
    public ValueCallback<Uri[]> fileCallback;
    public Uri cameraUri;  // 相机拍摄后的图片/视频URI
    /**
     * Single static slot for the bridge reply of the action currently waiting on an activity
     * result or a save. A new waiting action overwrites any earlier one, whose page then gets no
     * reply. Each consumer sets the slot back to null after answering.
     */
    public static CallBackFunction pendingCallback;
    /**
     * Set in onShowCustomView just before FullscreenActivity starts, and cleared in
     * onHideCustomView. It is static, so it does not belong to a single fragment instance.
     */
    public static View fullscreenView;//横屏view

    /**
     * Created by showUploadDialog. A request-code-102 result that carries a data URI hands the
     * chosen file name and folder to this dialog.
     */
    public UploadFileDialog uploadDialog;
    /**
     * Receives the upload response in uploadFile and the download result in handler case 8. It is
     * replaced each time showUploadDialog runs.
     */
    public ModelActionCallBack actionCallback;
    /**
     * Absolute target path of the current download, set through buildDownloadPath by
     * DownloadPermissionAction. buildPathJson reports it to actionCallback when the download
     * finishes.
     */
    public String currentPath;
    /**
     * Passed to FileUtils.getFileNameNoEx. When it is false, buildDownloadPath also deletes any
     * existing file at the target path before the download starts.
     */
    public boolean keepFile;

    public RecyclerView breadcrumbList;

    /**
     * Receives DownloadFileTask messages: what 7 carries the percent in arg1, 8 means done and 9
     * means failed. Any other code, such as the 6 sent by DownloadPermissionAction, is ignored.
     * Returning true marks each message as handled.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    int percent = msg.arg1;
                    // The dialog may have been dismissed, which sets it to null. showLoadingDialog
                    // creates it whenever it is null, so updateTips on the next line has an object
                    // even if the activity is not alive and show is skipped.
                    if (loadingDialog == null)
                        showLoadingDialog(getActivity(), 1);
                    loadingDialog.updateTips(percent + "%");
                    break;
                case 8:
                    if (loadingDialog != null) {
                        loadingDialog.updateTips("100%");
                    }
                    // dismissDialog runs after the 100% update, so the final tip is replaced only
                    // if the dialog object survives. The download result, built as {"path":
                    // currentPath}, is then passed to actionCallback.onDownloaded.
                    dismissDialog();
                    // 下载成功
                    actionCallback.onDownloaded(buildPathJson());
                    break;
                case 9:
                    dismissDialog();
                    // On failure the dialog is closed and a toast is shown, and actionCallback is
                    // not called.
                    ToastUtil.showLongToast(getContext(), "下载失败");
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Read twice in lazyData, first to decide whether to set up voice recording and then to load
     * the page.
     */
    public abstract String getUrl();

    /**
     * The inflated layout must contain every view id that initPrepare looks up.
     */
    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.common_webview);
    }

    /**
     * Setting the field to null even when the dialog is not showing forces the next
     * showLoadingDialog call to build a new dialog. Without that, the new call would reuse the old
     * one with its old tip text.
     */
    public final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Guards show calls, because showing a dialog on a finishing or destroyed activity can fail.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * An existing dialog is reused, so iconType and the tip word take effect only when a dialog is
     * created. The dialog is stored even when the activity is not alive and show is skipped.
     * Callers can then call updateTips on it.
     */
    public final void showLoadingDialog(Context context, int iconType) {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconType)
                    .setTipWord("正在加载")
                    .create();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (isActivityAlive(getActivity())) {
            loadingDialog.show();
        }
    }

    /**
     * As in showLoadingDialog, text is applied only to a new dialog. For example, if a loading
     * dialog is already open, uploadFile's "正在上传" text does not replace its current tip.
     */
    public final void showLoadingDialogWithText(Context context, int iconType, String text) {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconType)
                    .setTipWord(text)
                    .create();
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (isActivityAlive(getActivity())) {
            loadingDialog.show();
        }
    }

    /**
     * Answers the waiting bridge call with "{}" and clears the slot. It does nothing when no call
     * is waiting, so calling it twice is harmless.
     */
    public static void sendEmptyCallback() {
        if (pendingCallback != null) {
            JSONObject result = new JSONObject();
            pendingCallback.onCallBack(JSONObjectInstrumentation.toString(result));
            pendingCallback = null;
        }
    }

    /**
     * Runs once the layout is inflated. It binds views, sets up the WebView, and registers the
     * bridge handler before lazyData loads any page, so the page's first bridge calls find a
     * handler.
     */
    @Override
    public void initPrepare(View view) {
        pageStarted = false;
        webView = view.findViewById(R.id.webView);
        refreshText = view.findViewById(R.id.tv_refresh);
        titleText = view.findViewById(R.id.web_title);
        titleLayout = view.findViewById(R.id.web_title_layout);
        backView = view.findViewById(R.id.web_back);
        closeView = view.findViewById(R.id.web_close);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        breadcrumbList = view.findViewById(R.id.guideline);


        //神策交互
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);

        configureWebSettings();

        registerJsHandlers();

        // The host activity may pass isShowBreadcrumb as 0 to hide or 1 to show the breadcrumb
        // list. The -1 default, or any other value, keeps the visibility set in the layout.
        int isShowBreadcrumb = getActivity().getIntent().getIntExtra("isShowBreadcrumb", -1);
        if (isShowBreadcrumb == 0) {
            breadcrumbList.setVisibility(View.GONE);
        } else if (isShowBreadcrumb == 1) {
            breadcrumbList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler receives every page request. Its data is a JSON string literal that wraps the
     * request, so Gson first unwraps it to text and JSONObject then parses the text. For example,
     * "\"{\\\"actionID\\\":\\\"9\\\"}\"" becomes {"actionID":"9"}. Any exception, such as a
     * missing actionID or a missing required param, is caught at the end and only printed, and the
     * page gets no reply.
     */
    public final void registerJsHandlers() {
        webView.setGson(new Gson());

        // 注册方法处理器，按 actionID 分发网页的调用
        webView.registerHandler(clientMethodName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Moved to the UI thread because most branches touch views, start activities or
                // request permissions.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String json = GsonInstrumentation.fromJson(new Gson(), data, String.class);
                            JSONObject object = new JSONObject(json);
                            String actionId = object.getString("actionID");
                            Log.i("registerHandler", "" + data);
                            Log.i("registerHandler", JSONObjectInstrumentation.toString(object));
                            // Action 1 replies with the current user serialized as JSON, or "{}"
                            // when no user is stored.
                            if ("1".equals(actionId)) {
                                JsBean bean = AppData.getCurrentUser();
                                if (bean != null) {
                                    function.onCallBack(JsonUtils.objectToJson(bean));
                                } else {
                                    function.onCallBack("{}");
                                }
                            } else if ("2".equals(actionId)) {
                                JSONObject param = object.getJSONObject("param");
                                if (StringUtils.notNull(param) && "1".equals(param.getString("reason"))) {
                                    String code = param.getString("code");
                                    String msg = param.optString("msg");
                                    Intent intent = new Intent("prisalin.commander.NEED_RELOGIN");
                                    intent.putExtra("prisalin_data", msg);
                                    intent.putExtra("prisalin_code", code);
                                    LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
                                }
                            } else if ("3".equals(actionId)) {
                                object.getJSONObject("param").getBoolean("showNav");
                            } else if ("4".equals(actionId)) {
                                object.getJSONObject("param").getString("bgColor");
                            } else if ("5".equals(actionId)) {
                                JSONObject param = object.getJSONObject("param");
                                String url = param.getString("url");
                                Object titleValue;
                                String title;
                                if (param.has("title") && (titleValue = param.get("title")) instanceof String) {
                                    title = (String) titleValue;
                                } else {
                                    title = null;
                                }
                                int isShowNavBar = param.optInt("isShowNavBar", 0);
                                if (TextUtils.isEmpty(url)) {
                                    ToastUtil.showLongToast(getActivity(), "Url为空");
                                } else {
                                    JumpUtil.startWebViewActivity(mContext, url, title, isShowNavBar, param);
                                }
                            } else if ("6".equals(actionId)) {
                                boolean show = object.getJSONObject("param").getBoolean("show");
                                if (mContext != null && mContext instanceof MainActivity) {
                                    ((MainActivity) mContext).setBottomVisible(show);
                                }
                            } else if ("9".equals(actionId)) {
                                String version = PackageUtils.getVersionName() + "." + PackageUtils.getVersionCode();
                                String osVersion = SystemUtils.getOSVersion();
                                String deviceModel = SystemUtils.getDeviceModel();
                                String model = CheckUtils.checkChinese(deviceModel) ? "other" : deviceModel;
                                HearderBean header = new HearderBean();
                                header.setYdCommanderClientVersion(version);
                                header.setYdCommanderClientType("android");
                                header.setYdCommanderClientModel("(" + osVersion + "/" + model + ")");
                                String headerJson = JsonUtils.objectToJson(header);
                                function.onCallBack(headerJson);
                            } else if ("10".equals(actionId)) {
                                Intent intent = new Intent(mContext, MsgListAct.class);
                                startActivityForResult(intent, 100);
                            } else if ("11".equals(actionId)) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } else if ("12".equals(actionId)) {
                                String phoneNum = object.getJSONObject("param").getString("phoneNum");
                                try {
                                    XXPermissions.with(WebviewFragment.this)
                                            .permission(Permission.CALL_PHONE)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(List<String> permissions, boolean all) {
                                                    if (all) {
                                                        PhoneUtilKt.callPhone(requireActivity(), phoneNum);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions, boolean never) {
                                                    Toast.makeText(getActivity(), "请去设置中开启打电话权限", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                } catch (Exception e) {
                                    Log.i("WebviewFragment", "异常：" + e.getMessage());
                                }
                            } else if ("13".equals(actionId)) {
                                XXPermissions.with(WebviewFragment.this)
                                        .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE,
                                                Permission.WRITE_EXTERNAL_STORAGE)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    pendingCallback = function;
                                                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 102);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                Toast.makeText(getActivity(), "缺少相机或者访问照片权限", Toast.LENGTH_LONG).show();
                                            }
                                        });
                            } else if ("14".equals(actionId)) {
                                String url = object.getJSONObject("param").getString("url") + "&userId=" + AppData.getCurrentUser().getEmpCode();
                                JumpUtil.openUrl(getActivity(), url);
                            } else if ("15".equals(actionId)) {
                                String className = object.getJSONObject("param").getString("url").split("\\|")[0];
                                try {
                                    LogUtils.d("className:" + className);
                                    if (className.equals("com.prisalin.guan.MapDataActivity")) {
                                        String token = AppData.getCurrentUser().getToken();
                                        YdMapUtil.goMapActivity(getActivity(), Config.getConfig("http_server_url"),
                                                Config.getConfig("APP_KEY"), token);
                                    } else if (className.equals("zhike")) {
                                        String empCode = AppData.getCurrentUser() != null ? AppData.getCurrentUser().getEmpCode() : "";
                                        ZkManager.getInstance().setProduction(Config.isPro).setCustomerId("dc-map-h5").launch(getActivity(), empCode);
                                    } else {
                                        Intent intent = new Intent(getActivity(), Class.forName(className));
                                        JSONObject param = object.getJSONObject("param");
                                        Iterator<String> keys = param.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            if (!"url".equals(key)) {
                                                intent.putExtra(key, param.get(key).toString());
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else if ("16".equals(actionId)) {
                                FragmentActivity activity = getActivity();
                                if (activity != null && activity instanceof CommonAct) {
                                    ((CommonAct) activity).stopIdleTimer();
                                    ((CommonAct) activity).startIdleTimer();
                                }
                            } else if ("17".equals(actionId)) {
                                JSONObject param = object.getJSONObject("param");
                                Iterator<String> keys = param.keys();
                                HashMap<String, Object> map = new HashMap<>();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    LogUtils.i("actionID", key);
                                    if (!"name".equals(key)) {
                                        map.put(key, param.get(key));
                                    }
                                }
                                String name = param.getString("name");
                                String url = param.optString("url");
                                if (!"-".equals(name) && !TextUtils.isEmpty(name)) {
                                    if (!name.startsWith("http://") && !name.startsWith("https://")) {
                                        WuTongWebViewActivity.launchH5Activity(getActivity(), name, true, map);
                                    } else {
                                        WuTongWebViewActivity.launchH5Activity(getActivity(), name, false, map);
                                    }
                                } else {
                                    WuTongWebViewActivity.launchH5Activity(getActivity(), url, false, map);
                                }
                            } else if ("18".equals(actionId)) {
                                JSONObject param = object.getJSONObject("param");
                                Iterator<String> keys = param.keys();
                                HashMap<String, Object> map = new HashMap<>();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    LogUtils.i("actionID", key);
                                    if (!"name".equals(key)) {
                                        map.put(key, param.get(key));
                                    }
                                }
                                String name = param.optString("name");
                                String url = param.optString("url");
                                if (!"-".equals(name) && !TextUtils.isEmpty(name)) {
                                    if (!name.startsWith("http://") && !name.startsWith("https://")) {
                                        WuTongWebViewActivity.launchH5Activity(getActivity(), name, true, map);
                                    } else {
                                        WuTongWebViewActivity.launchH5Activity(getActivity(), name, false, map);
                                    }
                                } else {
                                    WuTongWebViewActivity.launchH5Activity(getActivity(), url, false, map);
                                }
                            } else if ("20".equals(actionId)) {
                                pendingCallback = function;
                                JSONObject param = object.getJSONObject("param");
                                String url = param.optString("url");
                                String uploadUrl = param.optString("uploadUrl");
                                String fileId = param.optString("fileId");
                                if (getActivity() != null && !TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(uploadUrl)
                                        && !TextUtils.isEmpty(url)) {
                                    CommonUtilKt.downloadForResult(url, fileId, uploadUrl, WebviewFragment.this, 104);
                                }
                            } else if (!"22".equals(actionId) && !"23".equals(actionId)) {
                                // Action 24 shares to DingTalk. Type 1 shares url as a web page, 2
                                // shares url as an image and 3 shares text. Any other type replies
                                // {"status":"2"} at once and clears the parked reply.
                                if ("24".equals(actionId)) {
                                    pendingCallback = function;
                                    JSONObject param = object.getJSONObject("param");
                                    String type = param.optString("type");
                                    String url = param.optString("url");
                                    String title = param.optString("title");
                                    String text = param.optString("text");
                                    if (url == null) {
                                        url = "";
                                    }
                                    String shareTitle = title == null ? "" : title;
                                    if (text == null) {
                                        text = "";
                                    }
                                    DDShareUtil shareUtil = new DDShareUtil(getActivity());
                                    if ("1".equals(type)) {
                                        shareUtil.shareWebpage(DDShareApiFactory.createDDShareApi(getActivity(), "YOUR_DINGTALK_APP_ID",
                                                true), url, shareTitle, "", false);
                                    } else if ("2".equals(type)) {
                                        shareUtil.shareImage(DDShareApiFactory.createDDShareApi(getActivity(), "YOUR_DINGTALK_APP_ID",
                                                true), url, false);
                                    } else if ("3".equals(type)) {
                                        shareUtil.shareText(DDShareApiFactory.createDDShareApi(getActivity(), "YOUR_DINGTALK_APP_ID",
                                                true), text, false);
                                    } else {
                                        LogUtils.i("actionID", "非法的type");
                                        JSONObject result = new JSONObject();
                                        result.put("status", "2");
                                        function.onCallBack(JSONObjectInstrumentation.toString(result));
                                        pendingCallback = null;
                                    }
                                } else if ("28".equals(actionId)) {
                                    JSONObject param = object.getJSONObject("param");
                                    showUploadDialog(param, new ModelActionCallBack() {
                                        @Override
                                        public void onResult(String result) {
                                            if (!TextUtils.isEmpty(result)) {
                                                function.onCallBack(result);
                                            }
                                        }

                                        @Override
                                        public void onJsonResult(JSONObject result) {
                                            function.onCallBack(JSONObjectInstrumentation.toString(result));
                                        }

                                        @Override
                                        public void onDownloaded(JSONObject result) {
                                        }
                                    });
                                } else if ("29".equals(actionId)) {
                                    String url = object.getJSONObject("param").optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent = new Intent(getActivity(), VLCPlayerActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                } else if ("30".equals(actionId)) {
                                    String url = object.getJSONObject("param").optString("url");
                                    JSONObject result = new JSONObject();
                                    result.put("canOpen", CommonUtilKt.isAppInstalled(getActivity(), url));
                                    function.onCallBack(JSONObjectInstrumentation.toString(result));
                                } else if ("31".equals(actionId)) {
                                    String url = object.getJSONObject("param").optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        Intent intent;
                                        if (url.startsWith("intent://")) {
                                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                        } else {
                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        }
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(null);
                                        intent.setSelector(null);
                                        startActivity(intent);
                                    }
                                } else if (!"37".equals(actionId)) {
                                    // Action 41 changes the title bar and breadcrumb only for the
                                    // values 1 (show) and 0 (hide). The -1 default leaves the view
                                    // as it is. title is applied only when the bar is being shown.
                                    if ("41".equals(actionId)) {
                                        JSONObject param = object.getJSONObject("param");
                                        int isShowNavBar = param.optInt("isShowNavBar", -1);
                                        int isShowBreadcrumb = param.optInt("isShowBreadcrumb", -1);
                                        String title = param.optString("title", "");
                                        if (isShowNavBar == 1) {
                                            titleLayout.setVisibility(View.VISIBLE);
                                            titleText.setText(title);
                                        } else if (isShowNavBar == 0) {
                                            titleLayout.setVisibility(View.GONE);
                                        }
                                        if (isShowBreadcrumb == 1) {
                                            breadcrumbList.setVisibility(View.VISIBLE);
                                        } else if (isShowBreadcrumb == 0) {
                                            breadcrumbList.setVisibility(View.GONE);
                                        }
                                    } else if ("42".equals(actionId)) {
                                        int isShowClose = object.getJSONObject("param").optInt("isShowClose", -1);
                                        if (isShowClose == 1) {
                                            closeView.setVisibility(View.VISIBLE);
                                        } else if (isShowClose == 0) {
                                            closeView.setVisibility(View.GONE);
                                        }
                                    } else if ("43".equals(actionId)) {
                                        int isShowBack = object.getJSONObject("param").optInt("isShowBack", -1);
                                        if (isShowBack == 1) {
                                            backView.setVisibility(View.VISIBLE);
                                        } else if (isShowBack == 0) {
                                            backView.setVisibility(View.GONE);
                                        }
                                    } else if ("44".equals(actionId)) {
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(getActivity(), MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("actionTag", "reload");
                                            startActivity(intent);
                                        }
                                    } else if ("51".equals(actionId)) {
                                        int isRecord = object.getJSONObject("param").optInt("isRecord", -1);
                                        XXPermissions.with(WebviewFragment.this)
                                                .permission(Permission.RECORD_AUDIO, Permission.READ_EXTERNAL_STORAGE,
                                                        Permission.WRITE_EXTERNAL_STORAGE)
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            if (isRecord == 1) {
                                                                YDRecord.startRecordAudio();
                                                            } else if (isRecord == 0) {
                                                                YDRecord.stopRecordAudio();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        ToastUtil.showShortToast(getActivity(), "请去设置里面打开应用的录音和文件读写权限");
                                                    }
                                                });
                                    } else if ("54".equals(actionId)) {
                                        pendingCallback = function;
                                        startActivityForResult(new Intent(getActivity(), Face2DetectActivity.class), 105);
                                    } else if ("55".equals(actionId)) {
                                        pendingCallback = function;
                                        JSONObject param = object.getJSONObject("param");
                                        String url = param.optString("url");
                                        String name = param.optString("name");
                                        downloadToDocuments(url, name);
                                    } else if ("56".equals(actionId)) {
                                        pendingCallback = function;
                                        JSONObject param = object.getJSONObject("param");
                                        String url = param.optString("url");
                                        String name = param.optString("name");
                                        XXPermissions.with(WebviewFragment.this)
                                                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                                                .request(new OnPermissionCallback() {
                                                    @Override
                                                    public void onGranted(List<String> permissions, boolean all) {
                                                        if (all) {
                                                            downloadFile(url, name);
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions, boolean never) {
                                                        ToastUtil.showShortToast(getActivity(), "请去设置里面打开应用的文件读取权限");
                                                    }
                                                });
                                    } else if (isNotInternalCode(actionId)) {
                                        UIUtils.showToastSafe("该版本暂不支持，请尝试升级到最新版本!");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Must run before any page loads. It sets JavaScript, storage, cache, zoom and media options,
     * then installs the bridge-aware WebView client and a Chrome client.
     */
    public final void configureWebSettings() {
        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        // 支持localStorage
        webView.getSettings().setDomStorageEnabled(true);
        // 设置应用缓存路径以及缓存最大值
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 500);
        // 启用或禁止WebView访问文件系统
        webView.getSettings().setAllowFileAccess(true);
        // 开启应用程序缓存
        webView.getSettings().setAppCacheEnabled(true);
        // The app cache directory is used as both the application cache path and the geolocation
        // database path.
        String cachePath = BaseApplication.getApplication().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setDatabaseEnabled(true);
        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 缩放至屏幕的大小
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
//        支持缩放，默认为true。
        webView.getSettings().setSupportZoom(true);
//        设置内置的缩放控件。若为false,则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
//        隐藏原生的缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        //其他细节操作
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        webView.getSettings().setLoadsImagesAutomatically(true);  //支持自动加载图片
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置是否可以通过定位等方式获取位置
        webView.getSettings().setGeolocationEnabled(true);
        // 是否支持js自动打开窗口(window.open),默认false
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(cachePath);
        // mixedContentMode图片
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Fallback handler for bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebViewClient(new BridgeWebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 在 onReceivedError 中处理主框架请求的请求错误, 这个方法在 Android 6.0 才出现, 所以使用前需要检查版本, API < 23 的版本, 使用 onReceivedError(WebView view, int errorCode, String description, String failingUrl) 这个回调来处理
                Log.i("error", "onReceivedError" + error.getErrorCode() + error.getDescription());
                if (request.isForMainFrame()) {
                    Log.i("error", "onReceivedError_isForMainFrame" + error.getErrorCode() + error.getDescription());
                    showErrorPage(view);
                }
            }

            // Logs the request URL and then defers to BridgeWebViewClient, which keeps bridge
            // message URLs working.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.i("OverrideUrlLoading", "sss1" + request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.d("OverrideUrlLoading", "sss" + url);

                if (url.startsWith("http") || url.startsWith("https")) {
                    // 1. 拦截 URL 并处理参数
                    String[] parts = url.split("\\?");
                    if (isDocumentUrl(url)) {
                        CommonUtilKt.downloadFileWithPermission(url, getActivity());
                        return true;
                    } else if (parts.length > 1) {
                        String params = parts[1].toLowerCase();
                        // 2. 根据参数类型进行不同的处理
                        if (params.endsWith(".jpeg") || params.endsWith(".png") || params.endsWith(".jpg") || params.endsWith(".bmp")) {
                            CommonUtilKt.previewImageWithPermission(url, getActivity());
                            return true;
                        } else if (params.endsWith(".mov") || params.endsWith(".mp4") || params.endsWith(".3gp") || params.endsWith(".avi") || params.endsWith(".flv") || params.endsWith(".wmv")) {    // 是视频类型
                            if (getActivity() != null) {
                                CommonUtilKt.downloadAndPlayVideo(url, getActivity());
                            }
                            return true;
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                } else {

                    //处理自定义scheme
                    try {
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }

                        //以下固定写法
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        // The query result is only logged. startActivity runs either way, and when
                        // no app can handle the intent the exception falls to the catch and a
                        // toast is shown.
                        List<ResolveInfo> infos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                        if (infos != null && infos.size() > 0) {
                            LogUtils.i("hhhh", "can resolve intent");
                        }
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(getActivity(), "未找到可以打开该链接的应用" + e.getMessage());
                    }
                    return true;
                }
            }

            // This older-API error callback only calls super, so it never shows the refresh view.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Clears any progress dialog, marks the page finished, then calls the onPageLoaded
            // hook for subclasses.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
                pageFinished = true;
                onPageLoaded();
            }

            // Only the first start after initPrepare resets pageFinished. Later navigations leave
            // pageFinished true from the first completed load. For example, the second page's
            // start does not set it back to false.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!pageStarted) {
                    pageFinished = false;
                    pageStarted = true;
                }
            }

            // Only 404 and 500 responses for the main frame show the refresh view. Other codes,
            // such as 503, and subresource errors are only logged.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("error", "onReceivedError" + errorResponse.getStatusCode());
                int code = errorResponse.getStatusCode();
                if (404 == code || 500 == code) {
                    if (request.isForMainFrame()) {
                        Log.i("error", request.getUrl().toString() + "onReceivedHttpError" + code);
                        showErrorPage(view);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时由默认实现取消加载
                super.onReceivedSslError(view, handler, error);
            }

            // Called on a WebView worker thread, so the document download is posted to the main
            // thread. Returning super lets the request itself continue.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (isDocumentUrl(url)) {
                    BaseApplication.getApplication().getMainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtilKt.downloadFileWithPermission(url, getActivity());
                        }
                    });
                }
                return super.shouldInterceptRequest(view, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                //设置定位的权限为true（false = 拒绝访问定位）
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Clears the static full-screen view and posts "finishFullActivity" on EventBus so the
            // full-screen screen can close.
            @Override
            public void onHideCustomView() {
                //全屏显示webview   此处退出全屏回调
                Log.i("--------", "onHideCustomView");
                fullscreenView = null;
                EventCenter eventCenter = new EventCenter("finishFullActivity");
                EventBus.getDefault().post(eventCenter);
            }

            // Confirms every JavaScript alert at once without showing it. Returning true tells the
            // WebView the alert was handled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                result.confirm();
                return true;
            }

            // Web audio and video capture requests map to the RECORD_AUDIO and CAMERA runtime
            // permissions. A request with neither is granted directly. Otherwise all requested
            // resources are granted once every mapped permission is granted. A denial rejects the
            // request and, when audio was involved, offers the app settings.
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                final List<String> perms = new ArrayList<>();
                for(int i = 0;i< request.getResources().length; i++){
                    Log.i("permissionsss",request.getResources()[i]);
                    if(request.getResources()[i].equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)){
                        perms.add(Permission.RECORD_AUDIO);
                    } else if (request.getResources()[i].equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                        perms.add(Permission.CAMERA);
                    }
                }
                if (perms.isEmpty()) {
                    request.grant(request.getResources());
                    return;
                }
                XXPermissions.with(WebviewFragment.this)
                        // 申请录音/相机权限
                        .permission(perms.toArray(new String[0]))
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    request.grant(request.getResources());
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                request.deny();
                                if (perms.contains(Permission.RECORD_AUDIO)) {
                                    showPermissionRationale();
                                }
                            }
                        });
            }

            // 100% closes the dialog. Other values update an open dialog, for example to "35%", or
            // open one when none is showing.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
                Log.i("progress", newProgress + "newProgress");
                if (newProgress == 100) {
                    dismissDialog();
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.updateTips(newProgress + "%");
                    } else {
                        if (newProgress < 100) {
                            showLoadingDialog(getActivity(), 1);
                        }
                    }
                }
            }

            // Only calls super; the page title is not shown in titleText.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // The custom view is kept in the static field so FullscreenActivity can display it. A
            // null view shows a toast instead. The callback is not stored.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //全屏显示webview
                Log.i("--------", "onShowCustomView");
                if (view != null) {
                    fullscreenView = view;
                    startActivity(new Intent(mContext, FullscreenActivity.class));
                } else {
                    ToastUtil.showLongToast(getActivity(), "暂不支持全屏");
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // 使用 XXPermissions 动态检查所需权限（文件读写和相机）
                XXPermissions.with(WebviewFragment.this)
                        .permission(Permission.CAMERA)
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // 保存文件回调
                                    fileCallback = filePathCallback;

                                    // 检查文件类型，判断是否为图片或视频
                                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                                    boolean isImage = true;  // 默认适应图片
                                    boolean isVideo = true;  // 默认适应视频

                                    if (acceptTypes != null && acceptTypes.length > 0) {
                                        isImage = false;  // 默认不接受图片
                                        isVideo = false;  // 默认不接受视频
                                        for (String type : acceptTypes) {
                                            if (type != null && !type.isEmpty()) {
                                                if (type.contains("image")) {
                                                    isImage = true;
                                                }
                                                if (type.contains("video")) {
                                                    isVideo = true;
                                                }
                                            }
                                        }
                                    }

                                    // 如果启用了捕获（拍照或录像）
                                    if (fileChooserParams.isCaptureEnabled()) {
                                        if (isImage) {
                                            // 启动相机拍照
                                            if (!launchCamera()) {
                                                resetFileCallback();
                                            }
                                        } else if (isVideo) {
                                            // 启动摄像头录像
                                            if (!launchVideoCapture()) {
                                                resetFileCallback();
                                            }
                                        } else {
                                            // 回退到文件选择
                                            launchFileChooser(fileChooserParams);
                                        }
                                    } else {
                                        // 否则启动文件选择
                                        if (isImage) {
                                            // 启动系统相册
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(intent, 106);
                                        } else if (isVideo) {
                                            launchFileChooser(fileChooserParams);
                                        } else {
                                            // 默认文件选择
                                            launchFileChooser(fileChooserParams);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // 权限被拒绝
                                Toast.makeText(getActivity(), "缺少相机或者访问照片权限", Toast.LENGTH_LONG).show();
                                // The callback is answered with null on denial so the page's file
                                // input is released instead of waiting.
                                filePathCallback.onReceiveValue(null);  // 返回空值给 WebView
                            }
                        });

                return true;
            }

        });

    }

    /**
     * Returns false when no camera app resolves the intent or the image file cannot be created,
     * and the caller then resets fileCallback. On success, cameraUri points at the new file. The
     * request-code-106 branch returns it when the camera sends back no data. The authority must
     * match a FileProvider declared for the package name plus ".file.path.share".
     */
    public final boolean launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
                cameraUri = FileProvider.getUriForFile(
                        getContext(),
                        getActivity().getPackageName() + ".file.path.share",
                        photoFile
                );
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, 106);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "无法创建图像文件", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Answers a waiting chooser with null, which the WebView treats as cancelled, and drops the
     * reference. It does nothing when nothing is waiting.
     */
    public final void resetFileCallback() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null); // 重置 null
            fileCallback = null;
        }
    }


    /**
     * Builds a name from "JPEG_", a yyyyMMdd_HHmmss timestamp and "_", and createTempFile then
     * adds random digits and ".jpg". The file goes in the app's Pictures folder. If that folder is
     * unavailable and getExternalFilesDir returns null, createTempFile falls back to the system
     * temp directory.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * No output URI is given, so the recorded video's URI comes back in the result intent's data
     * for request code 106.
     */
    public final boolean launchVideoCapture() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, 106);  // 这里 106 是视频捕捉请求码
            return true;
        }
        return false;
    }

    /**
     * Uses the chooser intent the WebView built from the page's accept types. The boolean result
     * is true in every case.
     */
    public final boolean launchFileChooser(WebChromeClient.FileChooserParams fileChooserParams) {
        Intent intent = fileChooserParams.createIntent();
        startActivityForResult(intent, 106);  // 用106作为文件选择请求码
        return true;
    }

    /**
     * 页面加载成功后的通知回调（pageFinished赋值为true后）
     */
    public void onPageLoaded() {

    }

    /**
     * Checks the page URL for the AI-assistant page, by a substring match on either marker or an
     * exact match with MainActivity.customGptUrl. For that page it sets up speech recording and
     * exposes the "recorder" interface before loading. Interfaces added with
     * addJavascriptInterface reach the page only on the next load, so this order makes them
     * available to the first page.
     */
    @Override
    public void lazyData() {
        if (getUrl().contains("irobot:mobile") || getUrl().contains("ai-asst") || getUrl().equals(MainActivity.customGptUrl)) {//AI助手
            recordState = 1;
            YDRecord.initYDRecord(new IRecordingCallBack() {
                @Override
                public void changeToTextSuccess(String text) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("info", text);
                        result.put("status", "1");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // With text "hi" this builds a call such as
                    // javascript:receiveNativeRecordAudioText({"info":"hi","status":"1"}); and
                    // passes the object as a literal, not as a quoted string.
                    String script = String.format(
                            "javascript:" + "receiveNativeRecordAudioText" + "(%s);",
                            result
                    );
                    webView.evaluateJavascript(script, value -> LogUtils.i("excute", "" + value));
                }

                @Override
                public void changeToTextFailed(String errorString) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("errorInfo", errorString);
                        result.put("status", "0");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // Failures reach the same page function with status "0" and the message under
                    // errorInfo instead of info.
                    String script = String.format(
                            "javascript:" + "receiveNativeRecordAudioText" + "(%s);",
                            result
                    );
                    webView.evaluateJavascript(script, value -> LogUtils.i("excute", "" + value));
                }

                @Override
                public void recordfailed(String errorString) {
                    UIUtils.showToastSafe(errorString + "recordfailed");
                }
            }, getActivity(), getActivity(), "sqjygj", "1000001", AppData.getCurrentUser().getEmpCode(), "4", Config.isUat);

            webView.addJavascriptInterface(new RecorderJSHandler(), "recorder");
        }

        // The URL is first passed to the Sensors Data JS hook, then the WebView loads it.
        String url = getUrl();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    /**
     * Reversed by the tv_refresh click, which shows the WebView again and reloads it.
     */
    public final void showErrorPage(WebView view) {
        dismissDialog();
        refreshText.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
    }


    /**
     * url holds base64 content, not a link. The target is the public Downloads folder, or the
     * app's own Downloads folder when the public one is null. Decoding and writing run on the
     * thread pool so they stay off the UI thread.
     */
    public final void downloadFile(String url, String originalFileName) {
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            downloadDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        String downloadDirPath = downloadDir.getAbsolutePath();

        ThreadPool.getInstance().execute(() -> saveFileByType(originalFileName, url, downloadDirPath));
    }


    /**
     * Chooses by extension, ignoring case. For example, "Report.PNG" goes to the gallery and
     * "a.pdf" goes to the Downloads path. A failure thrown out of either saver, such as bad base64
     * or a rejected name, answers the page with "{}" on the main thread.
     */
    private void saveFileByType(String fileName, String base64Data, String path) {
        try {
            if (fileName.toLowerCase().endsWith(".jpg") ||
                    fileName.toLowerCase().endsWith(".jpeg") ||
                    fileName.toLowerCase().endsWith(".png")) {
                saveImageToGallery(base64Data, fileName);
            } else {
                saveFileToPath(path, base64Data, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getApplication().getMainThreadHandler().post(() -> sendEmptyCallback());
        }
    }

    /**
     * If put throws, the error is printed and the object is returned without the key. A null value
     * adds no key, so a null currentPath yields {}.
     */
    public final JSONObject singleJson(String key, Object value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public final JSONObject buildPathJson() {
        return singleJson("path", currentPath);
    }

    /**
     * Places the file in the Download folder at the root of external storage and creates the
     * folder if needed. The file name comes from FileUtils.getFileNameNoEx with keepFile. When
     * keepFile is false, any file already at that path is deleted first, so a repeat download of
     * the same URL replaces it.
     */
    public final String buildDownloadPath(String url) {
        String fileName = FileUtils.getFileNameNoEx(url, keepFile);
        File DownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!DownloadDir.exists()) {
            DownloadDir.mkdirs();
        }
        String path = DownloadDir.getAbsoluteFile() + "/" + fileName;
        Log.i("File", "path:  " + path);
        if (!keepFile) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        return path;
    }

    /**
     * Posted to the main thread after a successful write. It shows the path and replies
     * {"status":"success"} to the waiting page call, if there is one.
     */
    private void showDownloadSuccess(File file) {
        ToastUtil.showShortToast(getActivity(), "下载成功！路径:" + file.getAbsolutePath());
        try {
            if (pendingCallback != null) {
                JSONObject response = new JSONObject();
                response.put("status", "success");
                pendingCallback.onCallBack(JSONObjectInstrumentation.toString(response));
                pendingCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The containment check rejects names that resolve outside the folder. For example, "../x.pdf"
     * throws before anything is written. Everything up to and including the first comma, such as a
     * data-URL header, is removed before decoding. An existing file with the same name is deleted
     * first, and the success toast and reply are posted to the main thread.
     */
    public final void saveFileToPath(String directoryPath, String base64Data, String originalFileName) throws Exception {
        File fileDir = new File(directoryPath, originalFileName);
        if (!isInsideDirectory(new File(directoryPath), fileDir)) {
            throw new IOException("文件名无效: " + originalFileName);
        }
        if (fileDir.exists()) {
            fileDir.delete();
        }

        if (base64Data.contains(",")) {
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
        }
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);

        try (FileOutputStream fos = new FileOutputStream(fileDir)) {
            fos.write(bytes);
            fos.flush();
        }

        // 通知主线程下载成功
        BaseApplication.getApplication().getMainThreadHandler().post(() -> showDownloadSuccess(fileDir));
    }

    /**
     * Same decode and write steps as saveFileToPath. On success it opens the saved file. Every
     * failure, including a rejected name, shows the preview-failed toast on the main thread.
     */
    private void saveBase64File(String path, String fileName, String base64Data) {
        try {

            File fileDir = new File(path, fileName);
            if (!isInsideDirectory(new File(path), fileDir)) {
                throw new IOException("文件名无效: " + fileName);
            }
            if (fileDir.exists()) {
                fileDir.delete();
            }
            if (base64Data.contains(",")) {
                base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
            }
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);

            try (FileOutputStream fos = new FileOutputStream(fileDir)) {
                fos.write(bytes);
                fos.flush();
            }

            // 通知主线程保存成功并打开文件
            BaseApplication.getApplication().getMainThreadHandler().post(() -> openSavedFile(fileDir));

        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.getApplication().getMainThreadHandler().post(this::showPreviewFailed);
        }
    }

    private void openSavedFile(File file) {
        OpenFileUtil.openFile(getActivity(), file);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The added separator keeps a
     * sibling such as /a/bc/x from matching the base /a/b.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private void showPreviewFailed() {
        ToastUtil.showShortToast(getActivity(), "预览失败");
    }


    /**
     * The header is removed and the data decoded before any branch, so bad base64 throws to the
     * caller. On Android 10 and later, the image is inserted into MediaStore under Pictures with a
     * png or jpeg MIME type chosen from the name. On older versions it is written directly to the
     * external Pictures folder after the containment check, and a media scan is broadcast. The
     * result toast is posted to the main thread either way.
     */
    public final void saveImageToGallery(String base64Data, String fileName) {
        // 解码 Base64 数据
        if (base64Data.contains(",")) {
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
        }
        byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);

        boolean success = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及更高版本使用 MediaStore API
            String mimeType = fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            ContentResolver resolver = getActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri != null) {
                try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                    outputStream.write(decodedBytes);
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        } else {
            // Android 9 及以下保存到外部存储
            File directory = new File(Environment.getExternalStorageDirectory(), "Pictures");
            if (!directory.exists()) {
                directory.mkdir();
            }
            File imageFile = new File(directory, fileName);

            try {
                if (!isInsideDirectory(directory, imageFile)) {
                    throw new IOException("文件名无效: " + fileName);
                }
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                outputStream.write(decodedBytes);
                outputStream.flush();
                outputStream.close();

                // 通知媒体库更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(imageFile));
                getActivity().sendBroadcast(scanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        }

        // 通知保存结果
        if (success) {
            BaseApplication.getApplication().getMainThreadHandler().post(this::showSaveSuccess);
        } else {
            BaseApplication.getApplication().getMainThreadHandler().post(this::showSaveFailed);
        }
    }

    /**
     * 把base64文件内容保存到Documents目录并打开
     * @param fileUrl base64文件内容
     * @param canBeOpenFileName 文件名
     */
    public final void downloadToDocuments(String fileUrl, String canBeOpenFileName) {
        // App-specific Documents folder, falling back to internal files when external storage is
        // unavailable. It is created if missing, and the write then runs on the thread pool.
        File documentsDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (documentsDir == null) {
            // 如果获取不到，使用内部存储目录
            documentsDir = getActivity().getFilesDir();
        }

        // 确保目录存在
        if (!documentsDir.exists()) {
            documentsDir.mkdirs();
        }
        String documentsDirPath = documentsDir.getAbsolutePath();

        ThreadPool.getInstance().execute(() -> saveBase64File(documentsDirPath, canBeOpenFileName, fileUrl));
    }

    /**
     * Replies {"status":"success"} to the waiting page call after a gallery save and clears the
     * slot.
     */
    private void showSaveSuccess() {
        Toast.makeText(getActivity(), "图片已保存至相册", Toast.LENGTH_SHORT).show();
        try {
            if (pendingCallback != null) {
                JSONObject response = new JSONObject();
                response.put("status", "success");
                pendingCallback.onCallBack(JSONObjectInstrumentation.toString(response));
                pendingCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSaveFailed() {
        Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each request code is checked with its own if. 102 matches twice: once for the scan reply and
     * once more, when the result carries a data URI, to pass the picked file to uploadDialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100, the return from the message list, calls the page function with
        // JsBackBean("1"). The page's answer is ignored.
        if (requestCode == 100) {
            JsBackBean jsBackBean = new JsBackBean("1");
            webView.callHandler(jsFunctionName, JsonUtils.objectToJson(jsBackBean), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //TODO 预留 与网页交互

                }
            });
        }

        // Request 101 answers the chooser with URIs resolved from the selected media paths. After
        // a successful answer fileCallback is already null, so the reset in finally does nothing.
        // In every other case the reset ensures the WebView receives null.
        if (requestCode == 101) {
            if (data == null) {
                resetFileCallback();
                return;
            }
            try {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    Uri[] uris = new Uri[result.size()];

                    for (int i = 0; i < result.size(); i++) {
                        Log.i("----Path", result.get(i).getPath());
                        Log.i("----RealPath", result.get(i).getRealPath());
                        Log.i("----AndroidQToPath", result.get(i).getAndroidQToPath() + " AndroidQ");
                        uris[i] = CommonUtilKt.resolveUri(result.get(i).getPath(), getActivity());
                    }
                    fileCallback.onReceiveValue(uris);
                    fileCallback = null;
                } else {
                    resetFileCallback();
                }
            } catch (Exception e) {
                LogUtils.d("拍照选取错误:" + e.getMessage());
            } finally {
                resetFileCallback();
            }
        }
        // Request 102 replies with status 0 and an error message unless the scanner returned a
        // non-empty codedContent. In that case it replies with status 1 and the content.
        if (requestCode == 102) {
            Response response = new Response();
            response.setStatus(0);
            response.setErrorInfo("未能识别到有效信息");


            if (data != null) {
                String codedContent = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    response.setInfo(codedContent);
                    response.setErrorInfo("");
                    response.setStatus(1);
                }
            }

            String result = JsonUtils.objectToJson(response);
            if (pendingCallback != null) {
                pendingCallback.onCallBack(result);

            }

            pendingCallback = null;
        }

        // Request 103 follows the same reply rule, using the original value of an HmsScan result.
        if (requestCode == 103) {
            Response response = new Response();
            response.setStatus(0);
            response.setErrorInfo("未能识别到有效信息");
            if (data != null) {
                HmsScan obj = (HmsScan) data.getParcelableExtra("SCAN_RESULT");
                if (obj != null) {
                    response.setInfo(obj.getOriginalValue());
                    response.setErrorInfo("");
                    response.setStatus(1);
                }
            }

            String result = JsonUtils.objectToJson(response);
            if (pendingCallback != null) {
                pendingCallback.onCallBack(result);
            }

            pendingCallback = null;
        }

        // Request 104 replies "{}" whatever the result code or data.
        if (requestCode == 104) {
            if (pendingCallback != null) {
                pendingCallback.onCallBack("{}");
                pendingCallback = null;
            }
        }

        // Request 105 replies "{}" when there is no data, and otherwise the resultData string from
        // the face detection screen.
        if (requestCode == 105) {
            String resultData = "";
            if (data == null) {
                resultData = JSONObjectInstrumentation.toString(new JSONObject());
            } else {
                resultData = data.getStringExtra("resultData");
            }
            if (pendingCallback != null) {
                pendingCallback.onCallBack(resultData);
                pendingCallback = null;
            }
        }


        // Request 106 yields null unless the result is OK. With no data URI and no clip data, the
        // result is taken as a camera shot and returns cameraUri. A single data string gives one
        // URI, and clip data gives one URI per item, for example three picked files give three
        // URIs.
        if (requestCode == 106) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || (data.getData() == null && data.getClipData() == null)) {
                    // 处理拍照
                    if (cameraUri != null) {
                        results = new Uri[]{cameraUri};
                    }
                } else {
                    // 处理文件选择 (单个选择或多选)
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else if (data.getClipData() != null) { // 处理多选文件
                        int count = data.getClipData().getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            results[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    }
                }
            }

            // 返回结果给 WebView
            if (fileCallback != null) {
                fileCallback.onReceiveValue(results);
                fileCallback = null;
            }
        }


        if (requestCode == 102 && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String fileName = getFileNameFromUri(uri);

            // 取出绝对文件路径
            String filePath = PickUtils.getPath(getContext(), uri);
            Log.d(getClass().getSimpleName(), "fileName: " + fileName + "    absolute filePath:" + filePath);

            if (!TextUtils.isEmpty(filePath)){
                filePath = filePath.replace("/"+fileName, "").trim();
                uploadDialog.setSelectedFile(fileName, filePath);
            }
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row. It returns "" when the resolver gives no cursor.
     */
    public final String getFileNameFromUri(Uri uri) {
        String fileName = "";
        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            fileName = cursor.getString(nameIndex);
            cursor.close();
        }
        return fileName;
    }

    /**
     * The suffix match is case-sensitive and covers the whole URL. For example, "a.PDF" and
     * "a.pdf?x=1" both return false.
     */
    public final boolean isDocumentUrl(String url) {
        return url.endsWith(".doc") || url.endsWith(".docx") ||
                url.endsWith(".ppt") || url.endsWith(".pptx") ||
                url.endsWith(".xls") || url.endsWith(".xlsx") ||
                url.endsWith(".pdf");
    }


    /**
     * Refresh hides the error text and reloads. Back walks the WebView history and finishes the
     * activity only when there is no history. Close always finishes the activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            //主布局页面被点击
            case R.id.tv_refresh:
                dismissDialog();
                refreshText.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
                break;
            case R.id.web_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.web_close:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is closed before the WebView is destroyed, and recordState is reset for the next
     * fragment.
     */
    @Override
    public void onDestroyView() {
        dismissDialog();
        webView.removeAllViews();
        webView.destroy();

        recordState = 0;
        super.onDestroyView();
    }


    /**
     * Replaces actionCallback, so only the most recent upload dialog receives results. A confirmed
     * file is uploaded with the same param the page sent, and the dialog cannot be dismissed by
     * back or outside taps.
     */
    public void showUploadDialog(JSONObject param, ModelActionCallBack callBack) {
        actionCallback = callBack;
        uploadDialog = new UploadFileDialog(getContext());
        uploadDialog.setListener(new UploadFileDialog.DialogListener() {
            @Override
            public void onFileConfirmed(String fileName, String filePath) {
                uploadFile(fileName, filePath, param);
            }
        });
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    /**
     * Shown when the page's audio capture request is denied. The Settings button opens this app's
     * system settings page.
     */
    public final void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("帮助");
        builder.setMessage("请点击设置，在权限目录打开录音权限使用语音功能");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 跳转到应用的系统设置界面
    public final void openAppSettings() {
        // The package URI opens this app's own details screen. No onActivityResult branch handles
        // 1008, so returning from settings triggers nothing here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivityForResult(intent, 1008);
    }


    /**
     * actionID 不属于保留的内部编号时返回 true
     */
    public final boolean isNotInternalCode(String code) {
        // For example, "32" returns false and shows no toast, while "99" returns true.
        return !("9001".equals(code)
                || "32".equals(code)
                || "33".equals(code)
                || "34".equals(code)
        );
    }


    /**
     * Reads uploadUrl, fileKey and passThrough from param; without param all three fall back to
     * defaults. The file at fullPath/canBeOpenFileName is posted as one multipart part named
     * fileKey, or "file" when fileKey is empty. The server URL is uploadUrl when set, and
     * Config.getUploadFileUrl() otherwise. The response body reaches actionCallback only when
     * passThrough is true and the request succeeds. Failures show a toast.
     */
    public void uploadFile(String canBeOpenFileName, String fullPath, JSONObject param) {
        String uploadUrl;
        String fileKey;
        boolean isPostPhoto = false;
        if (param != null) {
            uploadUrl = param.optString("uploadUrl", "");
            fileKey = param.optString("fileKey", "");
            isPostPhoto = param.optBoolean("passThrough", false);
        } else {
            uploadUrl = "";
            fileKey = "";
        }

        File file = new File(fullPath, canBeOpenFileName);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 创建请求体
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String key = TextUtils.isEmpty(fileKey) ? "file" : fileKey;
        builder.addFormDataPart(key, canBeOpenFileName, body);

        // 包装带有进度监听器的请求体
        FileMultipartBody fileRequestBody = new FileMultipartBody(builder.build(), new FileMultipartBody.UploadProgressListener() {
            @Override
            public void onProgress(long totalBytes, long uploadedBytes) {
                // 回调到主线程更新UI
                final long contentLength = totalBytes;
                final long bytesWritten = uploadedBytes;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the percentage when the total size is zero or unknown. A final
                        // update to "100%" follows once all bytes have been written.
                        if (contentLength > 0) {
                            loadingDialog.updateTips(GXTModule.getPercent(bytesWritten, contentLength));
                        }
                        if (bytesWritten == contentLength) {
                            loadingDialog.updateTips("100%");
                        }
                    }
                });
            }
        });

        String url = Config.getUploadFileUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            url = uploadUrl;
        }
        // 创建请求
        Request request = new Request.Builder()
                .url(url)
                .post(fileRequestBody)
                .build();

        // Opened just before the request is queued so the progress callbacks have a dialog to
        // update.
        showLoadingDialogWithText(getActivity(), 1, "正在上传");

        // 执行异步请求
        final boolean finalIsPostPhoto = isPostPhoto;
        OkHttpManager.getmOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                String body = null;
                // The body is read before the finally block closes the response, because it cannot
                // be read after close. The status checked later on the main thread is still
                // available after close.
                try {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                final String str = body;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (response.isSuccessful()) {
                            try {
                                Log.i("onResponse", "" + str);
                                if (finalIsPostPhoto) {
                                    actionCallback.onResult(str);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Exposed to the page as window.recorder by lazyData. Its methods run on a WebView background
     * thread, not the UI thread, and it keeps no reference to the fragment.
     */
    public static class RecorderJSHandler {

        public RecorderJSHandler() {

        }

        @JavascriptInterface
        public void startRecorder() {
            YDRecord.startRecordAudio();
        }

        @JavascriptInterface
        public void releaseRecorder() {
            YDRecord.stopRecordAudio();
        }
    }
}
