/*
 * Connects JavaScript calls from the embedded web page to native features. clientRegistedMethod
 * takes a JSON request, moves to the main thread, stores the page's completion handler in the
 * static mHandler, and then dispatches on the "key" field: wake-up setup, update check, voice
 * recording, logout, or GXTActionTask for requests carrying "actionID". Answers reach the page
 * later through mHandler. They come from network callbacks, such as voice transcription via
 * handlerResult, or from onActivityResult, which matches request codes for scans, face detection,
 * file preview and overlay permission and then clears mHandler. File upload runs through
 * showChooseFileDialog, the picker branch of onActivityResult and uploadFile, with progress shown
 * in tipDialog. Download outcome messages go through downloadHandle, which opens or shares the
 * file depending on the last "type" received.
 */
package com.prisalin.ydcabin.h5wutong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.syvemex.RecordManager;
import com.syvemex.VoiceEntity;
import com.syvemex.recorder.RecordConfig;
import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ml.scan.HmsScan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.manager.AppManager;
import com.prisalin.common_lib.net.FileMultipartBody;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.ResponseBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.update.UpdateFragment;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.common_lib.utils.LoadingUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.OpenFileUtil;
import com.prisalin.common_lib.utils.PackageUtils;
import com.prisalin.common_lib.utils.PickUtils;
import com.prisalin.common_lib.utils.StringUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.common_lib.utils.WechatShareUtil;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.robot.wakeup.out.WakeUpManager;
import com.prisalin.yd_app_update.bean.UpdateParam;
import com.prisalin.ydcabin.h5wutong.net.HttpCallback;
import com.prisalin.ydcabin.h5wutong.net.YdHttpManager;
import com.prisalin.ydcabin.CabinApp;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.common.util.DeviceIdUtilsKt;
import com.prisalin.ydcabin.common.util.PhoneUtilKt;
import com.prisalin.ydcabin.common.view.UploadFileDialog;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.Face2DetectActivity;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.function.main.bean.UploadFileBeanRes;
import com.prisalin.ydcabin.function.main.net.QRRegResponse;
import com.prisalin.ydcabin.function.main.net.SignInRes;
import com.prisalin.ydcabin.function.main.net.VersionRes;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.yzq.zxinglibrary.bean.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Instrumented
public class GXTModule extends BaseH5Module {

    /**
     * 获取上下文
     */
    public Context getCurrentContext() {

        // Uses the activity that AppManager reports as current rather than the module's own
        // getContext().
        Context context = AppManager.getAppManager().currentActivity();
        return context;
    }

    /**
     * Name of the page-side handler that onActivityResult calls through the web view when a
     * MSG_REQUEST result returns.
     */
    public static final String JS_FUNCTION="jsRegistedFunction";

    /**
     * Wraps one key/value pair in a new JSONObject, so getCallBean("url", "x") yields {"url":"x"}.
     * A JSONException from put is printed and the object is still returned, so callers always get
     * a non-null object.
     */
    public JSONObject getCallBean(final String key, final Object value) {
        final JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Holds the "type" field of the most recent clientRegistedMethod call; downloadHandle reads it
     * to choose between sharing ("1") and opening ("2") the downloaded file.
     */
    String type;
    /**
     * Set when a "carema" request asks for use "GPT" and wake-up has been initialised; recordSound
     * and its dismiss listener consult it to pause and resume wake-up around recording.
     */
    public static boolean IS_GPT_INIT = false;

    /**
     * Entry point called from JavaScript, possibly on a bridge thread. Parameters that are not a
     * JSONObject are ignored and never completed. All handling is posted to the main-thread
     * handler, so the dialogs, activities and UI calls below run there.
     */
    @Keep
    @JavascriptInterface
    public void clientRegistedMethod(final Object param,
                                     final YdCompletionHandler<String> completionHandler) {
        LogUtils.i("clientRegistedMethod", "" + param.toString());
        LogUtils.i("clientRegistedMethod", "" + Thread.currentThread().getName());

        if (param instanceof JSONObject) {
            BaseApplication.getApplication().getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Stores the handler statically before dispatch so that later asynchronous
                    // results (onActivityResult, handlerResult, handle50Result) complete this
                    // request; a new call replaces any handler still pending.
                    mHandler = completionHandler;
                    String key = null;
                    try {
                        key = ((JSONObject) param).optString("key");
                        final String what = ((JSONObject) param).optString("type");
                        // Recorded on every call, even for keys that never use it, so
                        // downloadHandle always sees the type of the latest request.
                        type = what;
                        if ("carema".equals(key)) {
                            // A "carema" request without "use" is answered at once with an empty
                            // Response serialized to JSON, and the handler is cleared so nothing
                            // answers it again.
                            if (!((JSONObject) param).has("use")) {
                                if (mHandler != null) {
                                    mHandler.complete(JsonUtils.objectToJson(new Response()));
                                    mHandler = null;
                                }
                                return;
                            }
                            String keyValue = ((JSONObject) param).optString("use");
                            String identification = ((JSONObject) param).optString("identification");
                            if (StringUtils.isEmpty(identification)){
                                identification = "";
                            }
                            //初始化语音
                            if ("GPT".equals(keyValue)) {
                                // Only the value "GPT" turns wake-up on; any other value clears
                                // the flag, so recordSound then neither pauses nor restarts
                                // wake-up.
                                IS_GPT_INIT = true;
                                WakeUpManager.INSTANCE.initWithContext(getContext(), identification);
                            } else {
                                IS_GPT_INIT = false;
                            }
                        } else if ("update".equals(key)) {
                            updateDialog();
                        } else if ("voice".equals(key)) {
                            // Recording needs an Activity for its dialog and external files
                            // directory; with any other context nothing happens and mHandler stays
                            // set.
                            if (getContext() instanceof Activity) {
                                recordSound((Activity) getContext());
                            }
                        } else if ("logout".equals(key)){
                            try {
                                // Casts getContext() to Activity; any failure here, including a
                                // ClassCastException, is only logged.
                                UIUtils.showHomeDataErrorDialog((Activity) getContext(), ((Activity) getContext()).getPackageName());
                            } catch (Exception e) {
                                LogUtils.e("gxt", "UIUtils.showHomeDataErrorDialog()=="+e.toString());
                            }
                        } else if (((JSONObject) param).has("actionID")) {
                            //按 actionID 分发的原生功能
                            new GXTActionTask(GXTModule.this, param, completionHandler).run();
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and swallowed, so the JavaScript side receives no
                        // reply for a dispatch that threw.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 语音录制
     *
     * @param activity
     */
    final void recordSound(final Activity activity) {
        // RecordManager is a singleton and this block runs only until it reports itself
        // initialised, so later calls reuse the format, sample rate and directory set here.
        RecordManager recordManager = RecordManager.getInstance();
        if (!recordManager.isInit()) {
            recordManager.init(BaseApplication.getApplication(), Config.isUat);
            // Records WAV at 16000 Hz; the upload below names the file "a.wav" to match this
            // format.
            recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
            RecordConfig recordConfig = recordManager.getRecordConfig();
            recordConfig.setSampleRate(16000);
            recordManager.changeRecordConfig(recordConfig);

            // Recordings go to a Record/voice folder under the app's external music directory. If
            // that folder cannot be created, a toast is shown and the method returns before the
            // dialog or result listener is set up.
            File voiceCacheFile = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            File dir = new File(voiceCacheFile, "Record" + "/voice");
            if (!dir.exists()) {
                boolean bCreate = dir.mkdirs();
                if (!bCreate) {
                    Toast.makeText(activity, "录音目录创建失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            recordManager.changeRecordDir(dir.getAbsolutePath());
        }
        //录音期间暂停语音唤醒
        if (IS_GPT_INIT) {
            WakeUpManager.INSTANCE.stopWakeUp();
        }
        Dialog recordDialog = PhoneUtilKt.createRecordDialog(activity);
        recordDialog.setOnDismissListener((dialog) -> {
            // Replaces the helper's dismiss listener, so the waveform listener is cleared here too.
            recordManager.setRecordFftDataListener(null);
            // Wake-up resumes on every dismissal, whether the user closed the dialog or the result
            // listener dismissed it after a recording finished.
            if (IS_GPT_INIT) {
                WakeUpManager.INSTANCE.startWakeUpNoPer();
            }
        });
        // When a recording file is produced, the dialog is closed (which resumes wake-up) and the
        // file is posted to the server configured as speech_server_url. The transcription reaches
        // the page through handlerResult. Each call replaces the previous result listener.
        recordManager.setRecordResultListener(result -> {
            if (recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            Log.i("recordSound", result.getAbsolutePath() + "文件路径");
            uploadVoice(Config.getConfig("speech_server_url"), result, MediaType.parse("application/octet-stream"), "a.wav", activity);
        });
    }


    /**
     * Completes the pending page request with {"code": code}. onActivityResult passes 0 after
     * overlay permission is granted and the screen receiver is registered, and 1 when permission
     * is still missing. Any exception, including a null mHandler, is swallowed; clearing the
     * handler is left to the caller's finally block.
     */
    final void handle50Result(int code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            mHandler.complete(JSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
        }
    }

    /**
     * Upload progress dialog shared by createDialog, uploadFile's progress callback and
     * dismissDialog; it is rebuilt after each dismissal.
     */
    private QMUITipDialog tipDialog;

    private void createDialog(Context context, int iconId, String tipText) {
        // An existing dialog is only shown again, so the icon and text passed by a later call take
        // effect only after dismissDialog has cleared the field.
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(iconId)
                    .setTipWord(tipText)
                    .create();
            // Back may cancel the dialog, but touching outside it does not.
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();
    }

    private void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Nulling the field makes the next createDialog build a fresh dialog with its own text.
        tipDialog = null;
    }

    /**
     * Sends a sign-in request built from the scanned QR fields plus the location and address last
     * stored in CabinApp; the result is only reported to the user as a toast.
     */
    private void doQiandao(final JSONObject qrObject) {
        RequestBean<HashMap<String, Object>> requestBean = new RequestBean<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", qrObject.optString("key"));
        hashMap.put("id", qrObject.optString("id"));
        hashMap.put("label", qrObject.optString("label"));
        hashMap.put("longitude", CabinApp.longitude);
        hashMap.put("latitude", CabinApp.latitude);
        hashMap.put("empAddress", CabinApp.address);
        requestBean.setData(hashMap);
        requestBean.setAction("ydCommanderGxt.v1.qrcode.scanQrCode");
        requestBean.setVersion(HttpAction.VERSION_1);
        new HttpTask<RequestBean, SignInRes>(getContext()) {
            @Override
            public void onTrueMsg(RequestBean bean, SignInRes response) {
                // The module may have lost its context by the time the response arrives; nothing
                // is shown in that case.
                if (GXTModule.this.getContext() == null) {
                    return;
                }
                // Success needs both the envelope code "SUCCESS" and a data result of "success". A
                // failing data result shows its error text, and a failing envelope shows the body
                // remark.
                if ("SUCCESS".equals(response.getBody().getCode())) {
                    if ("success".equals(response.getBody().getData().getResult())) {
                        UIUtils.showToastSafe("签到成功");
                    } else {
                        UIUtils.showToastSafe(response.getBody().getData().getError() + "");
                    }
                } else {
                    UIUtils.showToastSafe(response.getBody().getRemark() + "");
                }
            }

            @Override
            public void onFalseMsg(RequestBean bean, SignInRes response) {
                super.onFalseMsg(bean, response);
                if (GXTModule.this.getContext() == null) {
                    return;
                }
                String errorMsg = response.getMsg();
                // Falls back to a fixed retry message when the failure carries no text.
                UIUtils.showToastSafe(StringUtils.isEmpty(errorMsg) ? "签到失败,请稍后再试" : errorMsg);
            }
        }.sendPostJsonAsyncRequest(requestBean, false);
    }

    /**
     * Asks the update server whether a newer build exists. It posts the app id, app key, device id
     * and current version, parses the reply into VersionRes.Response in an RxJava map step, and
     * shows UpdateFragment on the main thread only when the server version compares greater than
     * the installed one.
     */
    final void updateDialog() {
        // A loading dialog is shown before the request and dismissed first in both callbacks.
        LoadingUtil.createDialog(getContext(), 1);
        UpdateParam param = new UpdateParam();
        param.setAppid(Config.getConfig("APP_KEY"));
        param.setAppkey(Config.getAppKey());
        param.setDeviceId(DeviceIdUtilsKt.getDeviceId(getContext().getApplicationContext()));
        String versionName = PackageUtils.getVersionName();
        // substring(1) drops the first character of the version name, so "V2.1.0" becomes "2.1.0"
        // before it is sent and later compared.
        if (!TextUtils.isEmpty(versionName)) {
            versionName = versionName.substring(1);
        }
        Log.i("===Request===", versionName);
        param.setVersion(versionName);
        Log.i("===Request===", param.toString());
        // versionName is reassigned above and so cannot be captured by the callback; this final
        // copy can.
        final String currentVersion = versionName;
        YdHttpManager.getInstance().postJson(Config.getConfig("http_server_url"), param, new HttpCallback() {
            @Override
            public void onFailure(final String message) {
                LoadingUtil.dismissDialog();
                Log.e("===onFailure===", message);
                // Toasts are posted to the main thread because this callback's thread is not
                // assumed. A host-resolution error text is replaced by a network hint, and an
                // empty message by a generic retry text.
                BaseApplication.getApplication().getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(message) && message.contains("No address associated with hostname")) {
                            UIUtils.showToastSafe("无法连接到服务器, 请检查网络");
                        } else {
                            UIUtils.showToastSafe(StringUtils.isEmpty(message) ? "检测失败，请重新尝试！" : message);
                        }
                    }
                });
            }

            @Override
            public void onResponse(String content) {
                LoadingUtil.dismissDialog();
                final String body = content;
                Log.e("===onResponse===", body);
                // The body is parsed in map, and observeOn moves onNext to the main thread, where
                // the fragment is shown and toasts appear.
                Observable.just(body)
                        .map(new Function<String, VersionRes.Response>() {
                            @Override
                            public VersionRes.Response apply(String body) throws Exception {
                                // Starts from an empty Response, so a non-success envelope or a
                                // body code other than "200" still reaches onNext with no package
                                // URL and is reported as already up to date. A Gson exception
                                // instead ends in onError.
                                VersionRes.Response response = new VersionRes.Response();
                                ResponseBean<VersionRes.Response> responseBean = (ResponseBean<VersionRes.Response>) GsonInstrumentation.fromJson(new Gson(), body,
                                        new TypeToken<ResponseBean<VersionRes.Response>>() {
                                        }.getType());
                                if (responseBean != null && responseBean.isSuccess()) {
                                    ResCommonBean<VersionRes.Response> resCommonBean = responseBean.getBody();
                                    if (resCommonBean != null && "200".equals(resCommonBean.getCode())) {
                                        Log.i("===onResponse===", "有版本更新");
                                        response = resCommonBean.getData();
                                    }
                                }
                                return response;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VersionRes.Response>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(VersionRes.Response response) {
                                // An empty package URL is treated as no update being available.
                                if (!TextUtils.isEmpty(response.getPackageUrl())) {
                                    String updateDesc = response.getVersionComment();
                                    // Server text uses <br/> as line breaks; they become newlines
                                    // for the update dialog.
                                    updateDesc = updateDesc.replace("<br/>", "\n");
                                    final String packageUrl = response.getPackageUrl();
                                    final String versionName = response.getVersionName();
                                    // 版本更新
                                    // 1:检测到有新版本，需要对比版包
                                    if (UpdateFragment.compareVersion(currentVersion, versionName) < 0) {
                                        // 强制升级：1 是  0 否
                                        int forceUpdate = response.getForceUpdate();
                                        // A forceUpdate value of 1 makes the fragment mandatory,
                                        // and the APK is saved as ydcabin_<versionName>.apk. When
                                        // compareVersion is not negative, meaning the server build
                                        // is not newer, nothing at all is shown.
                                        final UpdateFragment fragment = UpdateFragment.showFragment(
                                                (FragmentActivity) getContext(),
                                                (forceUpdate == 1),
                                                packageUrl,
                                                versionName,
                                                "ydcabin_" + versionName + ".apk",
                                                updateDesc);
                                        UIUtils.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                fragment.clickOutSide();
                                            }
                                        }, 500);
                                    }
                                } else {
                                    Log.i("===", "PackageUrl为空，不存在新版本");
                                    UIUtils.showToastSafe("当前已是最新版本！");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Parse failures from the map step end here and are only logged;
                                // the user sees no message.
                                Log.i("===onResponse===", e.getMessage() + "升级信息数据解析错误");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    /**
     * Posts the recorded file as the multipart field "file" under the given filename, with a
     * loading dialog shown until the OkHttp call finishes. Every outcome is reported through
     * handlerResult, which completes and clears mHandler.
     */
    private void uploadVoice(String url, File file, MediaType mediaType, String filename, Activity activity) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        builder.addFormDataPart("file", filename,
                RequestBody.create(mediaType, file));
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        LoadingUtil.createDialog(activity, "语音转换中", 1);
        OkHttpClient client = OkHttpManager.getmOkHttpClient();
        // The instanceof check is true for any non-null client, so the call goes through the
        // instrumentation wrapper.
        Call call = client instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(client, request) : client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("onFailure", e.getMessage());
                LoadingUtil.dismissDialog();
                // A transport failure reports status 0, empty info and the exception message as
                // error text.
                handlerResult(0, "", e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                LoadingUtil.dismissDialog();
                if (response.isSuccessful()) {
                    int status = 0;
                    // body().string() reads and closes the response body, which is why only the
                    // non-success branch calls close().
                    final String result = response.body().string();
                    String info = "";
                    Log.i("onResponse", "" + result);
                    try {
                        // Status becomes 1 when getYysb() is non-empty, and otherwise when
                        // getRes() is non-empty. For example, an empty yysb and a res of "hi" send
                        // status 1 with info "hi". With neither, status 0 and the error text
                        // "转换不成功" go back.
                        VoiceEntity entity = JsonUtils.parseJson(result, VoiceEntity.class);
                        if (!TextUtils.isEmpty(entity.getYysb())) {
                            info = entity.getYysb();
                            status = 1;
                        } else if (!TextUtils.isEmpty(entity.getRes())) {
                            info = entity.getRes();
                            status = 1;
                        }
                        handlerResult(status, info, "转换不成功");
                        // Returning here means the call after the catch runs only when parsing
                        // threw; it then sends the status and info gathered before the exception.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handlerResult(status, info, "转换不成功");
                } else {
                    Log.i("onResponse", "" + response.code());
                    response.close();
                    int status = 0;
                    // A non-success HTTP status is passed as the error text, for example "500".
                    handlerResult(status, "", "" + response.code());
                }
            }
        });
    }

    /**
     * 校验二维码，通过后进入人脸识别
     */
    private void verifyQrCode(final JSONObject qrObject) {
        // Only the QR key is sent to the check endpoint. When the returned flag is true,
        // Face2DetectActivity starts one second later with the key as "qrString"; otherwise the
        // data message or the body remark is toasted.
        RequestBean<HashMap<String, String>> requestBean = new RequestBean<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key", qrObject.optString("key"));
        requestBean.setData(hashMap);
        requestBean.setAction("ydCommanderOpenApi.v1.openApi.scanAndRecognition.checkQrCode");
        requestBean.setVersion(HttpAction.VERSION_1);
        new HttpTask<RequestBean, QRRegResponse>(getContext()) {
            @Override
            public void onTrueMsg(RequestBean bean, QRRegResponse response) {
                if ("SUCCESS".equals(response.getBody().getCode())) {
                    if (response.getBody().getData().isFlag()) {
                        // The face activity is started with startActivity, not for a result, so
                        // this flow never returns through REQUEST_CODE_FACE.
                        BaseApplication.getApplication().getMainThreadHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(GXTModule.this.getContext(), Face2DetectActivity.class);
                                intent.putExtra("qrString", qrObject.optString("key"));
                                GXTModule.this.getContext().startActivity(intent);
                            }
                        }, 1000);
                    } else {
                        UIUtils.showToastSafe(response.getBody().getData().getMsg());
                    }
                } else {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }
        }.sendPostJsonAsyncRequest(requestBean, false);
    }

    /**
     * Request codes that onActivityResult dispatches on; each value must stay distinct from the
     * others and from 102.
     */
    private static final int REQUEST_CODE_FACE = 246; // 人脸识别
    private static final int REQUEST_CODE_FILE_PREVIEW = 244; // 预览文档
    private static final int REQUEST_CODE_QR_CODE = 243; // 二维码扫描
    /**
     * REQUEST_CODE_HW_SCAN returns the scanned text to the page, while REQUEST_HW_SCAN keeps it
     * native and parses it as JSON for QR verification or sign-in.
     */
    private static final int REQUEST_CODE_HW_SCAN = 242; // 华为定制扫码
    /**
     * On this result the page's JS_FUNCTION handler is called with JsBackBean("1"), and processing
     * returns before the try block, so mHandler is left untouched.
     */
    private static final int MSG_REQUEST = 241;
    private static final int REQUEST_HW_SCAN = 247; // 华为定制扫码
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 245;
    /**
     * Static, so a single pending JavaScript request is shared by all module instances. The result
     * paths here complete it and then set it to null, so a late callback does not answer the same
     * request twice.
     */
    public static YdCompletionHandler<String> mHandler;
    /**
     * URL passed to registerScreenReceiver once overlay permission has been granted.
     */
    public String mScreenUrl = "";

    /**
     * Builds the scanner library's Response bean with status, info and errorInfo, sends it as
     * JSON, and clears mHandler. If no request is pending, the result is dropped.
     */
    private void handlerResult(final int status, final String info, final String errorInfo) {
        final Response resultBean = new Response();
        resultBean.setStatus(status);
        resultBean.setErrorInfo(errorInfo);
        resultBean.setInfo(info);
        if (mHandler != null) {
            mHandler.complete(JsonUtils.objectToJson(resultBean));
            mHandler = null;
        }
    }

    /**
     * Every request code except MSG_REQUEST runs through the try block, whose finally clears
     * mHandler. Even an unmatched code therefore discards the pending handler.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 102 carries a content Uri. Its display name and resolved path are turned
        // into a folder and a name for the upload dialog, after which control continues into the
        // try block below.
        if (requestCode == 102) {
            if (data != null && data.getData() != null) {
                final Uri uri = data.getData();
                final String fileName = getFileNameByUri(uri);
                final String path = PickUtils.getPath(getContext(), uri);
                Log.d(getClass().getSimpleName(),"fileName: "+fileName+"    absolute filePath:"+path);
                if (!TextUtils.isEmpty(path)) {
                    // Removes "/name" from the full path to get the folder; for example
                    // "/sdcard/Download/a.pdf" with the name "a.pdf" gives "/sdcard/Download".
                    String filePath = path.replace("/" + fileName, "").trim();
                    dialog.setSelectedFile(fileName, filePath);
                }
            }
        }
        if (requestCode == MSG_REQUEST) {
            try {
                final JsBackBean bean = new JsBackBean("1");
                getH5SdkInstance().getWebView().callHandler(JS_FUNCTION,
                        new Object[]{JsonUtils.objectToJson(bean)},
                        o -> LogUtils.i("return", o.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // Both scan codes start from a failure Response (status 0 with an error text) and
            // raise it to status 1 with the decoded text only when something was read.
            if (requestCode == REQUEST_CODE_QR_CODE) {
                final Response result = new Response();
                result.setStatus(0);
                result.setErrorInfo("未能识别到有效信息");
                if (data != null) {
                    final String codedContent = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(codedContent)) {
                        result.setInfo(codedContent);
                        result.setErrorInfo("");
                        result.setStatus(1);
                    }
                }
                final String response = (JsonUtils.objectToJson(result));
                if (GXTModule.mHandler != null) {
                    GXTModule.mHandler.complete(response);
                }
            } else if (requestCode == REQUEST_CODE_HW_SCAN) {
                // 华为扫描结果
                final Response result = new Response();
                result.setStatus(0);
                result.setErrorInfo("未能识别到有效信息");
                if (data != null) {
                    //获取扫码结果参数对象
                    final HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                    if (hmsScan != null) {
                        result.setInfo(hmsScan.getOriginalValue());
                        result.setErrorInfo("");
                        result.setStatus(1);
                    }
                }
                final String response = (JsonUtils.objectToJson(result));
                if (GXTModule.mHandler != null) {
                    GXTModule.mHandler.complete(response);
                }
            }

            if (requestCode == REQUEST_CODE_FILE_PREVIEW) {
                if (mHandler != null) {
                    // The preview activity returns no data; the page receives an empty JSON object
                    // once it comes back.
                    mHandler.complete("{}");
                }
            } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
                // With permission granted and a WuTongWebViewActivity as host, the screen receiver
                // is registered with mScreenUrl and the page gets code 0. With any other host type
                // nothing is sent before the finally clears the handler. Without permission the
                // page gets code 1.
                if (Settings.canDrawOverlays(getContext())) { // 6.0+版本判断是否有悬浮窗权限
                    if (getContext() instanceof WuTongWebViewActivity) {
                        WuTongWebViewActivity activity = (WuTongWebViewActivity) getContext();
                        activity.registerScreenReceiver(mScreenUrl);
                        handle50Result(0);
                    }
                } else {
                    if (mHandler != null) {
                        handle50Result(1);
                    }
                }
            } else if (requestCode == REQUEST_CODE_FACE) {
                // A missing result intent is answered with {}; otherwise the resultData string is
                // forwarded unchanged.
                if (data == null) {
                    JSONObject dataJSON = new JSONObject();
                    mHandler.complete(JSONObjectInstrumentation.toString(dataJSON));
                } else {
                    String faceReqResult = data.getStringExtra("resultData");
                    mHandler.complete(faceReqResult);
                }
            } else if (requestCode == REQUEST_HW_SCAN) {
                // This code never completes mHandler. Text that parses as JSON with label "gxt"
                // goes to verifyQrCode with the label removed, and label "signIn" asks for
                // confirmation before doQiandao. Anything else, including non-JSON text, is shown
                // as a toast.
                if (data == null) {
                    return;
                }
                final HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                if (hmsScan != null) {
                    String scanResult = hmsScan.getOriginalValue();
                    try {
                        JSONObject qrObject = new JSONObject(scanResult);
                        if (qrObject.has("label") && "gxt".equals(qrObject.getString("label"))) {
                            qrObject.remove("label");
                            verifyQrCode(qrObject);
                        } else if (qrObject.has("label") && "signIn".equals(qrObject.getString("label"))) {
                            showQiandao(qrObject);
                        } else {
                            UIUtils.showToastSafe("识别到信息:" + scanResult);
                        }
                    } catch (Exception e) {
                        UIUtils.showToastSafe("识别到信息:" + scanResult);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged by message only; the finally block still clears the handler.
            LogUtils.i("onActivityResult", e.getMessage());
        } finally {
            GXTModule.mHandler = null;
        }
    }

    /**
     * Called from JavaScript with its argument unused. It runs on the calling thread without
     * posting to the main thread, refreshes badges only when the hosting context is MainActivity,
     * and ignores every error.
     */
    @Keep
    @JavascriptInterface
    public void pullReloadInfoList(final Object param) {
        try {
            LogUtils.i("pullReloadInfoList", "" + Thread.currentThread().getName());
            final Context activity = getH5SdkInstance().getContext();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshBadges();
            }
        } catch (Exception e) {
        }

    }

    // 显示签到弹窗提示
    private void showQiandao(final JSONObject object) {
        // A which value of 1 starts the sign-in, and any other value only closes the dialog; the
        // tracking call runs for every click.
        ViewUtils.showCustomDialog(getContext(),
                "提示",
                "是否签到?",
                "取消",
                "签到",
                (dialog, which) -> {
                    dialog.dismiss();
                    if (which == 1) {
                        doQiandao(object);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }

    /**
     * Set by showChooseFileDialog and filled in by onActivityResult for request code 102; each new
     * call replaces the previous dialog.
     */
    private UploadFileDialog dialog;
    /**
     * Held in a field because uploadFile reports its outcome asynchronously, from the network
     * callback.
     */
    private ModelActionCallBack callBack;

    /**
     * Opens a non-cancelable file chooser dialog; confirming a file there starts uploadFile with
     * the same uploadParams.
     */
    public void showChooseFileDialog(final JSONObject uploadParams, final ModelActionCallBack callBack) {
        this.callBack = callBack;

        dialog = new UploadFileDialog(getContext());
        dialog.setListener(new UploadFileDialog.DialogListener() {
            @Override
            public void onFileConfirmed(String filename, String path) {
                uploadFile(filename, path, uploadParams);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * uploadParams may override the endpoint ("uploadUrl"), the form field name ("fileKey",
     * default "file") and whether the raw response is passed on ("passThrough"); null params keep
     * all defaults. Progress is shown in tipDialog, and the outcome reaches callBack on the main
     * thread.
     */
    public void uploadFile(String filename, String path, final JSONObject uploadParams) {
        boolean passThrough = false;
        String uploadUrl = "";
        String fileKey = "";
        if (uploadParams != null) {
            uploadUrl = uploadParams.optString("uploadUrl", "");
            fileKey = uploadParams.optString("fileKey", "");
            passThrough = uploadParams.optBoolean("passThrough", false);
        }
        // passThrough is reassigned above, so this final copy is what the response callback
        // captures.
        final boolean bodyPassThrough = passThrough;
        File file = new File(path, filename);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);//表单类型
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart(TextUtils.isEmpty(fileKey) ? "file" : fileKey, filename, body);
        FileMultipartBody requestBody = new FileMultipartBody(builder.build(), new FileMultipartBody.UploadProgressListener() {
            @Override
            public void onProgress(final long current, final long total) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A percentage is computed only for a positive total; 512 of 2048 bytes
                        // shows "25%". Reaching the total forces "100%", so a zero-length body
                        // with current == total == 0 jumps straight to "100%".
                        if (total > 0) {
                            tipDialog.updateTips(getPercent(current, total));
                        }
                        if (current == total) {
                            tipDialog.updateTips("100%");
                        }
                    }
                });
            }
        });

        // Config's upload URL is the default, replaced only by a non-empty uploadUrl.
        String url = Config.getUploadFileUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            url = uploadUrl;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        createDialog(getContext(), 1, "正在上传");
        OkHttpClient client = OkHttpManager.getmOkHttpClient();
        Call call = client instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(client, request) : client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.runInMainThread(new Runnable() {
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String result = response.body().string();
                    Log.i("onResponse", "" + result);
                    UIUtils.runInMainThread(() -> {
                        try {
                            dismissDialog();
                            // passThrough hands the response text unchanged to onRawResult.
                            // Otherwise the body must parse to UploadFileBeanRes with non-empty
                            // data, which is wrapped as {"url": data} for onResult; anything else
                            // shows a failure toast.
                            if (bodyPassThrough) {
                                callBack.onRawResult(result);
                            } else {
                                UploadFileBeanRes res = JsonUtils.parseJson(result, UploadFileBeanRes.class);
                                if (res != null && !TextUtils.isEmpty(res.getData())) {
                                    callBack.onResult(getUploadFileCallBackBean(res.getData()));
                                } else {
                                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse or callback errors are only logged; the dialog was already
                            // dismissed at this point.
                            Log.i("onResponse1", "" + e.getMessage());
                        }
                    });
                } else {
                    response.close();
                    UIUtils.runInMainThread(new Runnable() {
                        public void run() {
                            dismissDialog();
                            Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private JSONObject getUploadFileCallBackBean(String data) {
        return getCallBean("url", data);
    }

    /**
     * Formats x/total with the default locale's percent format and zero minimum fraction digits,
     * so 1 of 3 gives about "33%". total should be positive, which uploadFile checks before
     * calling.
     */
    public static String getPercent(long x, long total) {
        String result;
        double x_double = x * 1.0;
        double tempresult = x_double / total;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);
        result = nf.format(tempresult);
        return result;
    }

    /**
     * Reads the OpenableColumns display name from the first row of a content resolver query;
     * returns an empty string when the query yields no cursor.
     */
    private String getFileNameByUri(Uri uri) {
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


    public String downloadFileName;
    /**
     * File that downloadHandle shares or opens when it receives message 8.
     */
    public String filePath;

    /**
     * Returns a path for fileName in the app's external downloads folder. It creates the folder if
     * needed and deletes any existing file of that name, so the caller writes a fresh file.
     */
    @NonNull
    final String getFileName(String fileName) {

        File directory = BaseApplication.getApplication().getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String filepath = directory.getAbsoluteFile() + "/" + fileName;
        Log.i("File", "path:  " + filepath);
        File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
        return filepath;
    }

    /**
     * Handler bound to the looper of the thread that constructs the module. Message 8 dismisses
     * the loading dialog and shares or opens the file at filePath; message 9 dismisses it and
     * shows a download-failed toast. The callback returns true, so the handler's own handleMessage
     * is skipped.
     */
    Handler downloadHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    try {
                        LoadingUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File filex = new File(filePath);
                    // type comes from the latest clientRegistedMethod call; any value other than
                    // "1" or "2" leaves the file untouched.
                    if (type.equals("1")) {
                        WechatShareUtil.shareFile(getH5SdkInstance().getContext(), filex, WechatShareUtil.initWechat(getH5SdkInstance().getContext()), 0);
                    } else if (type.equals("2")) {
                        OpenFileUtil.openFile(getH5SdkInstance().getContext(), filex);
                    }
                    break;
                case 9:
                    try {
                        LoadingUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showLongToast(getContext(), "下载失败");
                    break;
            }
            return true;
        }
    });
}
