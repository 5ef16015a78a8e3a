/*
 * A fragment that hosts the main hybrid web page in a YdWebView created by an H5Page, and answers
 * the page's requests to pick files, take photos, download and upload. The base class drives
 * setup: initPrepare builds the views and configures the WebView, and lazyData clears cookies and
 * then loads the page. Chooser callbacks from the WebView store a pending ValueCallback that
 * onActivityResult later completes. Downloads and uploads share one progress dialog and one
 * ModelActionCallBack field, and report progress through a main-thread Handler or
 * UIUtils.runInMainThread. EventBus events from elsewhere are turned into calls to the page's
 * "jsRegistedFunction" handler.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.bean.EventCenter;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.net.FileMultipartBody;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.update.DownloadFileTask;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.common_lib.utils.ViewUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.bean.JsBackBean;
import com.prisalin.ydcabin.function.main.bean.UploadFileBeanRes;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.GlideEngine;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.callback.YdOnReturnValue;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle callbacks are forwarded to h5Page, so h5Page must exist (it is created in addWebView)
 * before onActivityCreated, onStart and the later callbacks run.
 */
@Instrumented
public class HomeFragment extends BaseLazyFragment {

    public FrameLayout container;
    public TextView refreshView;
    /**
     * Created by h5Page.createWebView in addWebView, then placed inside container, so container
     * must already be bound when that runs.
     */
    public YdWebView webView;
    public String path;
    /**
     * Receives the lifecycle, permission and unhandled activity-result events of this fragment.
     */
    public H5Page h5Page;

    /**
     * Set by download from the request parameters; getDownloadPath reads it to name the file and
     * to decide whether an existing file is kept.
     */
    public boolean isTemplate;

    /**
     * The three request codes keep the gallery, system chooser and camera results apart in
     * onActivityResult; any other code goes to h5Page.
     */
    public final int pictureRequestCode = 227;
    public final int fileRequestCode = 228;
    public final int cameraRequestCode = 229;

    /**
     * Set by openCamera before the camera starts, because a camera that writes to EXTRA_OUTPUT may
     * return no data, and this URI then becomes the result.
     */
    public Uri cameraUri;

    /**
     * The pending answer for the page's file chooser; each branch of onActivityResult passes it a
     * value or null exactly once and then clears it, so the chooser does not stay waiting.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Null whenever no dialog is open; dismissDialog clears it so the next showTipDialog builds a
     * new dialog with new text.
     */
    public QMUITipDialog tipDialog;

    /**
     * Only download assigns this field, so uploadFile and the handler's completion case report to
     * whichever callback the last download request passed in.
     */
    public ModelActionCallBack callBack;


    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.fragment_home);
    }

    /**
     * Order matters: initView binds container, addWebView needs container to attach the WebView,
     * and configureWebView needs the WebView that addWebView made.
     */
    @Override
    public void initPrepare(View mRootView) {
        initView(mRootView);
        addWebView();
        configureWebView();
    }

    public final void initView(View mRootView) {
        container = mRootView.findViewById(R.id.fl_container);
        refreshView = mRootView.findViewById(R.id.tv_refresh);

        // Shows the web container again and reloads the current page after refreshView has been
        // used in its place.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                webView.reload();
            }
        });
    }

    @Override
    public void initData() {}

    /**
     * The page is loaded here rather than in initData, which is empty, so loading waits for the
     * base class's lazy trigger.
     */
    @Override
    public void lazyData() {
        loadPage();
    }

    /**
     * Loading starts only in the removeAllCookies callback, so the page never starts while old
     * cookies are still being removed.
     */
    public final void loadPage(){
        //清除cookie
        CookieManager.getInstance().removeAllCookies(this::loadCockpit);
    }

    /**
     * The boolean from the cookie removal is only logged; the page loads whether or not any
     * cookies were removed.
     */
    private void loadCockpit(Boolean aBoolean) {
        LogUtils.i("onReceiveValue", aBoolean + "aBoolean");
        h5Page.loadH5ByDirectPush("cockpit-h5", true, null, new H5LoadCallback() {
            @Override
            public void onLoad(String s) {
                LogUtils.d("mH5Page", "" + s);
                LogUtils.d("mH5Pagewebview--", "" + webView.canGoBack());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        h5Page.onActivityCreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registration here is paired with unregister in onDestroyView, so EventBus events arrive only
     * while the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        h5Page.onActivityStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        h5Page.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        h5Page.onActivityStop();
    }

    /**
     * h5Page is told first, and then the WebView itself is destroyed if addWebView ever created
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        h5Page.onActivityDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Enables JavaScript, DOM storage, databases and an app cache in the app cache directory of up
     * to 500 * 1024 * 1024 = 524,288,000 bytes; it also fits wide pages to the screen, allows
     * pinch zoom without on-screen buttons and permits mixed content in compatibility mode.
     */
    public final void configureWebView() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Remote debugging of the page is switched on only when Config.isUat is true.
        webView.setWebContentsDebugEnabled(Config.isUat);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置缓存最大尺寸为500M
        webSettings.setAppCacheMaxSize(500 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(BaseApplication.getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //调整页面比例适应手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //支持放大缩小，有手势，有按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        //设置混合内容和SSL认证问题处理
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Most callbacks only log and defer to the default client; the ones that act are the
        // history update, which tells MainActivity whether back navigation is possible, and URL
        // interception.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Errors are logged, and a second log line marks those of the main frame; the default
            // handling still runs.
            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
                Log.i("error", "onReceivedError" + error.getErrorCode() + error.getDescription());
                if (request.isForMainFrame()) {
                    Log.i("error", "onReceivedError_isForMainFrame" + error.getErrorCode() + error.getDescription());
                }
                super.onReceivedError(view, request, error);
            }

            // MainActivity receives the new canGoBack state after each history change, which lets
            // it decide how to handle the back key.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).setCanGoBack(view.canGoBack());
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            // Every HTTP error is logged, and 404 or 500 responses for the main frame also log the
            // failing URL; the page itself is not changed.
            @Override
            public void onReceivedHttpError(final WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("error", "onReceivedError" + errorResponse.getStatusCode());

                final int statusCode = errorResponse.getStatusCode();
                if (404 == statusCode || 500 == statusCode) {
                    if (request.isForMainFrame()) {
                        Log.i("error", request.getUrl().toString() + "onReceivedHttpError" + statusCode);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Returning true stops the WebView from loading the URL itself. Non-http schemes are
            // handed to other apps, office and PDF links go to the download helper, and video
            // links go to the play helper; every other http URL falls back to the default
            // handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String oldUrl) {
                //处理重定向拦截，跳转正常的Url
                LogUtils.d("oldUrl", oldUrl);
                if (!oldUrl.startsWith("http")) {
                    try {
                        // 以下固定写法
                        final Intent intent;
                        if (oldUrl.startsWith("intent://")) {
                            intent = Intent.parseUri(oldUrl, Intent.URI_INTENT_SCHEME);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oldUrl));
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Clearing the component and selector means a URL cannot name a specific
                        // activity; the system resolves the intent only by action, category
                        // BROWSABLE and data.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // 执行
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (oldUrl.endsWith(".doc") || oldUrl.endsWith(".docx") ||
                        oldUrl.endsWith(".ppt") || oldUrl.endsWith(".pptx") ||
                        oldUrl.endsWith(".xls") || oldUrl.endsWith(".xlsx") ||
                        oldUrl.endsWith(".pdf")) {
                    //下载预览文件
                    CommonUtilKt.downloadFileWithPermission(oldUrl, getActivity());
                } else if (oldUrl.endsWith(".mov") || oldUrl.endsWith(".mp4") || oldUrl.endsWith(".3gp") ||
                        oldUrl.endsWith(".avi") || oldUrl.endsWith(".flv") || oldUrl.endsWith(".wmv")) {
                    //如果为视频播放视频
                    if (getActivity() != null) {
                        CommonUtilKt.downloadAndPlayVideo(oldUrl, getActivity());
                    }
                } else {
                    // Only this branch lets the WebView handle the URL itself; every branch above
                    // ends at the shared return true.
                    return super.shouldOverrideUrlLoading(webView, oldUrl);
                }
                // A failure to start an external app is caught and logged, and the URL is still
                // consumed, so the page does not try to load the unsupported scheme.
                return true;
            }
        });

        // Only file selection does real work here: the page's chooser request becomes a permission
        // request, then a gallery, camera or system picker.
        webView.setWebChromeClient(new WebChromeClient() {
            private HomeFragment fragment = HomeFragment.this;

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // Returning true commits this client to calling filePathCallback later. On full grant
            // the callback is stored and selectFiles runs; on denial a dialog offers to open
            // settings, and declining or being denied there again answers the page with null.
            @RequiresApi(api = 23)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                LogUtils.i("------", "onShowFileChooser");

                XXPermissions.with(fragment).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        // Only a grant of all three permissions opens a picker; a partial grant
                        // does neither select nor answer the callback.
                        if (all) {
                            //获取权限成功，做自己的事吧。。。
                            LogUtils.i("------", "onShowFileChooser--onGranted");
                            // The callback is stored on the fragment before selectFiles, because
                            // the answer comes later in onActivityResult, which reads it from the
                            // field.
                            fragment.filePathCallback = filePathCallback;
                            fragment.selectFiles(fileChooserParams);
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // The explanation dialog needs a live activity; if the fragment is
                        // detached nothing is shown.
                        if (getActivity() != null) {
                            ViewUtils.showCustomDialog(getActivity(), "提示", "要使用该功能,请去设置中开启相机和文件权限",
                                    "取消", "去开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // which == 1 is the branch that opens the settings
                                            // page for the same three permissions; any other value
                                            // answers the page with null at once.
                                            if (which == 1) {
                                                XXPermissions.startPermissionActivity(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnPermissionPageCallback() {
                                                    @Override
                                                    public void onGranted() {
                                                        fragment.filePathCallback = filePathCallback;
                                                        fragment.selectFiles(fileChooserParams);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                        // Still denied after the settings page, the chooser
                                                        // is closed with no files.
                                                        filePathCallback.onReceiveValue(null);
                                                    }
                                                });
                                            } else
                                                filePathCallback.onReceiveValue(null);
                                        }
                                    });

                        }
                    }
                });

                // The chooser is always claimed here, even though permission results arrive later.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                super.openFileChooser(uploadFile, acceptType, capture);
                LogUtils.i("------", "onShowFileChooser");

            }

        });
    }

    /**
     * The view is made by H5Page, sized to fill container, given a default progress bar when it
     * has a context, and registered with the Sensors Data SDK for X5 WebView tracking.
     */
    public final void addWebView() {
        h5Page = new H5Page();
        webView = (YdWebView) h5Page.createWebView(getActivity(), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        if (null != webView.getContext())
            webView.setProgressBarView(new DefaultView.ProgressBarView(), webView.getContext());
        // container must already be bound by initView, otherwise this call fails.
        container.addView(webView);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView,true);
    }

    /**
     * Returns false when no camera app can take the intent, and also when the temp file cannot be
     * created; selectFiles then falls back to the picker. Returns true only after the camera has
     * been started, and the result then arrives under cameraRequestCode.
     */
    public final boolean openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "无法创建图像文件", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The camera app gets a content URI from the app's FileProvider, using the authority
            // built from the package name plus ".file.path.share"; that authority must match the
            // provider declared for the app.
            cameraUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".file.path.share", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(takePictureIntent, cameraRequestCode);
            return true;
        }
        return false;
    }

    /**
     * 创建图像文件
     */
    public final File createImageFile() throws IOException {
        // The name holds the time to the second in the "yyyyMMdd_HHmmss" pattern; createTempFile
        // then adds its own digits, so two photos in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir;
        storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The file is created empty in the app's own Pictures directory on external storage, and
        // the camera then writes into it through cameraUri.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Optional params keys are "uploadUrl", "fileKey" and "passThrough"; missing keys fall back to
     * the Config URL, the form field "file" and false. The file is posted as multipart form data
     * with a progress dialog, and the result goes to callBack on the main thread.
     */
    public void uploadFile(final String fileName, final String dirPath, JSONObject params) {

        String uploadUrl = "";
        String fileKey = "";
        boolean passThrough = false;
        // With null params every option keeps its default, so the file goes to
        // Config.getUploadFileUrl() under the field "file".
        if (params != null) {
            uploadUrl = params.optString("uploadUrl", "");
            fileKey = params.optString("fileKey", "");
            passThrough = params.optBoolean("passThrough", false);
        }

        File file = new File(dirPath, fileName);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);   //表单类型
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // An empty fileKey, including one absent from params, means the default field name "file".
        if (TextUtils.isEmpty(fileKey)) {
            builder.addFormDataPart("file", fileName, body);
        } else {
            builder.addFormDataPart(fileKey, fileName, body);
        }
        // Progress arrives on OkHttp's thread and is moved to the main thread before touching the
        // dialog; for example 512 of 2048 bytes shows 25%.
        FileMultipartBody fileMultipartBody = new FileMultipartBody(builder.build(), new FileMultipartBody.UploadProgressListener() {
            @Override
            public void onProgress(final long contentLength, final long bytesWritten) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The contentLength > 0 check skips the percentage while the length is
                        // unknown or zero.
                        if (contentLength > 0) {
                            tipDialog.updateTips(formatPercent(bytesWritten,contentLength));
                        }
                        // When all bytes are written the text is set to exactly "100%".
                        if(bytesWritten == contentLength){
                            tipDialog.updateTips("100%");
                        }
                    }
                });
            }
        });

        // A non-empty uploadUrl from params overrides the configured upload address.
        String url = Config.getUploadFileUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            url = uploadUrl;
        }
        Request request = new
                Request.Builder()
                .url(url)
                .post(fileMultipartBody)
                .build();
        // The dialog is shown before enqueueing, so both onFailure and onResponse can close it
        // with dismissDialog.
        showTipDialog(getContext(), 1, "正在上传");
        final boolean isPassThrough = passThrough;
        Call call = OkHttpManager.getmOkHttpClient().newCall(request);
        call.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read only for a 2xx response and only on the OkHttp thread, before
                // the response is closed; a read error leaves body null, which counts as failure
                // below.
                String body = null;
                if (response.isSuccessful()) {
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Closing here releases the connection; only the already-read string and the
                // status are used afterwards.
                response.close();
                final String jsonStr = body;
                // Success needs both a 2xx status and a body that was read, so a 2xx reply whose
                // body failed to read is reported as "上传失败".
                final boolean success = response.isSuccessful() && jsonStr != null;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (success) {

                            try {
                                Log.i("onResponse", "" + jsonStr);
                                // With passThrough the raw response text goes to the callback
                                // unparsed, and no toast is shown whatever it contains.
                                if (isPassThrough) {
                                    callBack.onUploadRawResult(jsonStr);
                                    return;
                                }
                                // Otherwise the body is parsed as UploadFileBeanRes, and only a
                                // non-empty data field counts as success; it is sent on as {"url":
                                // data}.
                                UploadFileBeanRes res = JsonUtils.parseJson(jsonStr, UploadFileBeanRes.class);
                                if (res != null && !TextUtils.isEmpty(res.getData())) {
                                    callBack.onUploadSuccess(buildUrlJson(res.getData()));
                                } else {
                                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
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
     * Built with Handler(Callback), so it uses the looper of the thread that constructs the
     * fragment, which is where the dialog updates run. Case 7 shows the percentage from arg1, case
     * 8 completes the download and case 9 reports failure; other codes are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            JSONObject json = null;
            switch (msg.what) {
                // When no dialog is open yet, one is created first, so progress still shows after
                // the dialog was dismissed or never opened.
                case 7:
                    int progress = msg.arg1;
                    if(tipDialog == null){
                        showTipDialog(HomeFragment.this.getContext(), 1, "正在加载");
                    }
                    tipDialog.updateTips(progress + "%");
                    break;
                // The completion case closes the dialog and passes {"path": path} to callBack, so
                // path must hold the target set by the last download.
                case 8:
                    if (tipDialog != null)
                        tipDialog.updateTips("100%");
                    dismissDialog();
                    json = buildPathJson();
                    callBack.onDownloadSuccess(json);
                    break;
                case 9:
                    dismissDialog();
                    ToastUtil.showLongToast(getContext(), "下载失败");
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * The ratio is min/max formatted as a locale percent with no decimals; for example min 1 and
     * max 3 give 0.333…, shown as 33% in an English locale.
     */
    public static String formatPercent(long min,long max){
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(0);
        Double ratio = min * 1.0/(max*1.0);
        return nt.format(ratio);
    }

    /**
     * params must carry "url" as a String and "isTemplate" as a boolean. The target path is built,
     * checked to lie inside the Download directory, and then handed with the handler to
     * DownloadFileTask.
     */
    public void download(final JSONObject params, ModelActionCallBack callBack) {
        String url = "";
        isTemplate = false;
        if (params != null) {
            // get throws JSONException for a missing key, so when "url" is present but
            // "isTemplate" is absent, url is kept and isTemplate stays false.
            try {
                url = (String) params.get("url");
                isTemplate = (boolean) params.get("isTemplate");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // With no URL the request is dropped silently: no callback is stored and no dialog or
        // message follows.
        if (TextUtils.isEmpty(url))
            return;

        // The callback is stored before the permission request, because the handler's completion
        // case calls it asynchronously.
        this.callBack = callBack;
        String[] permisson = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final String downloadUrl = url;
        XXPermissions.with(this).permission(permisson).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    showTipDialog(getContext(), 1, "正在加载");

                    // getDownloadPath may already delete an old file at the target when isTemplate
                    // is false, before the download starts.
                    path = getDownloadPath(downloadUrl);
                    // A path outside the public Download directory is never downloaded; message 9
                    // closes the dialog and shows "下载失败".
                    if (!isInsideDir(new File(Environment.getExternalStorageDirectory(), "Download"), new File(path))) {
                        Message.obtain(handler, 9).sendToTarget();
                        return;
                    }
                    // Message 6 has no case in the handler, so it does nothing there.
                    Message.obtain(handler, 6).sendToTarget();
                    DownloadFileTask downloadFileTask = new DownloadFileTask();
                    downloadFileTask.setmHandler(handler);
                    downloadFileTask.startDownlad(downloadUrl, path);
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                UIUtils.showToastSafe("请先在设置中开启应用读写权限");
            }
        });

    }

    /**
     * Builds the target in the external Download directory, creating that directory if needed. If
     * the name from FileUtils escapes it, only the name's last component is kept. A non-template
     * file already at that path is deleted first, while template downloads keep any existing file.
     */
    @NonNull
    public final String getDownloadPath(String url) {
        String fileName = FileUtils.getFileNameNoEx(url, isTemplate);

        File downloadPath = new File(Environment.getExternalStorageDirectory(), "Download");

        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
        String filePath = downloadPath.getAbsoluteFile() + "/" + fileName;
        // For example a name "a/../../x.pdf" resolves outside the directory, so only its last part
        // "x.pdf" is used.
        if (!isInsideDir(downloadPath, new File(filePath))) {
            filePath = downloadPath.getAbsoluteFile() + "/" + new File(fileName).getName();
        }
        Log.i("File", "path:  " + filePath);
        // The inside-directory check is repeated so that a delete never happens outside Download.
        if (!isTemplate && isInsideDir(downloadPath, new File(filePath))) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        return filePath;
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first; any
     * IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as "/storage/Download2/f" from matching
            // "/storage/Download"; the directory itself does not match either, since its own path
            // lacks the separator.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * An existing dialog is reused as it is, so iconType and tipText apply only when a new dialog
     * is built. The dialog can be cancelled with back but not by touching outside it.
     */
    public final void showTipDialog(Context context, int iconType, String tipText) {
        if (tipDialog == null) {
            tipDialog = new QMUITipDialog.Builder(context).setIconType(iconType).setTipWord(tipText).create();
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();
    }

    /**
     * Safe to call with no dialog; it always clears the field, so the next showTipDialog builds a
     * fresh dialog.
     */
    public final void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Clearing even a dialog that was not showing makes the handler's progress case and the
        // next showTipDialog start a new one.
        tipDialog = null;
    }


    /**
     * 接收H5传递过来直接的指令
     * @param eventCenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventCenter<HashMap> eventCenter){
       // Every branch sends the page a JsBackBean serialized as JSON through "jsRegistedFunction".
       // "callJs" uses action "4" with the event data as params, and "getDefaultTime" uses "5" and
       // posts the page's reply back on EventBus as "pushDefaultTime".
       if("callJs".equals(eventCenter.getEventCode())){
               JsBackBean jsBackBean = new JsBackBean("4");
               jsBackBean.setParams(eventCenter.getData());
               String jsonStr = JsonUtils.objectToJson(jsBackBean);
               Log.i("hello",jsonStr);
               webView.callHandler("jsRegistedFunction", new Object[]{jsonStr});
       }else if("getDefaultTime".equals(eventCenter.getEventCode())) {
           final JsBackBean jsBackBean = new JsBackBean("5");
           jsBackBean.setParams(eventCenter.getData());
           String jsonStr = JsonUtils.objectToJson(jsBackBean);
           // The page's return value arrives through YdOnReturnValue and is re-posted as a String
           // event, so the requester gets it asynchronously rather than from this method.
           webView.callHandler("jsRegistedFunction", new Object[]{jsonStr}, new YdOnReturnValue<String>() {
               @Override
               public void onValue(String s) {
                    EventCenter<String> eventCenter = new EventCenter<String>("pushDefaultTime",s);
                   LogUtils.i("return",s);
                   EventBus.getDefault().post(eventCenter);
               }
           });
        }else if("callJsCommon".equals(eventCenter.getEventCode())){
           try {
               // For "callJsCommon" the action ID comes from the event data, and "actionParams" is
               // attached only when that key exists. A wrong type, such as a non-String actionID,
               // throws and is only logged, and the page is not called.
               String actionID = (String)eventCenter.getData().get("actionID");
               JsBackBean jsBackBean = new JsBackBean(actionID);
               if(eventCenter.getData().containsKey("actionParams")){
                   jsBackBean.setParams((HashMap) eventCenter.getData().get("actionParams"));
               }
               String jsonStr = JsonUtils.objectToJson(jsBackBean);
               webView.callHandler("jsRegistedFunction", new Object[]{jsonStr});
           }catch (Exception e){
              LogUtils.i("HomeFr",e.getMessage()+"");
           }
        }
    }

    public final void selectFiles(WebChromeClient.FileChooserParams params) {
        String type = "";
        if (params != null) {

            String[] acceptTypes = params.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length > 0) {
                type = acceptTypes[0];
            }
            // If openCamera fails, the code falls through to the gallery or system picker, so the
            // page still gets a chooser.
            if (params.isCaptureEnabled()) {
                boolean openSuccess = openCamera();
                if (openSuccess) {
                    return;
                }
            }
        }


        // For example an accept type of "image/png" or none at all opens the gallery for up to 9
        // images, with a camera button and no GIFs, answered under pictureRequestCode.
        if (TextUtils.isEmpty(type) || type.startsWith("image/")) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//图片
                    .imageEngine(GlideEngine.getInstance())// 外部传入图片加载引擎，必传项
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(9)// 最大图片选择数量
                    .maxVideoSelectNum(9) // 视频最大选择数量，
                    .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                    .selectionMode(PictureConfig.MULTIPLE)//多选
                    .isPreviewImage(false)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览视频
                    .isCamera(true)// 是否显示拍照按钮
                    .isGif(false)// 是否显示gif图片
                    .forResult(pictureRequestCode);//结果回调onActivityResult code
        } else {
            // Other types, such as "application/pdf", use the chooser intent that the WebView
            // itself builds, answered under fileRequestCode.
            Intent intent = params.createIntent();
            startActivityForResult(intent, fileRequestCode);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h5Page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Goes back in web history while there is any, and shows the web container again if it had
     * been hidden; with no history the whole app exits through MainActivity.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            if(container.getVisibility() != View.VISIBLE){
                container.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
            webView.goBack();
        } else {
            ((MainActivity) getActivity()).exit();
        }
    }

    /**
     * Pairs with the register call in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of the three own request codes completes filePathCallback once and clears it, and all
     * other codes go to h5Page. Cancelled or empty results answer the page with null, so the
     * WebView chooser never stays pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected path is turned into a Uri by CommonUtilKt.resolveUri, one per item, and
        // the order of the selection is kept.
        if (requestCode == pictureRequestCode) {
            try {
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        Uri[] uris = new Uri[selectList.size()];
                        for (int i = 0; i < selectList.size(); i++) {
                            Log.i("----Path", selectList.get(i).getPath());
                            Log.i("----RealPath", selectList.get(i).getRealPath());
                            Log.i("----AndroidQToPath", selectList.get(i).getAndroidQToPath() + " AndroidQ");
                            uris[i] = CommonUtilKt.resolveUri(selectList.get(i).getPath(), getActivity());
                        }
                        // Clearing right after delivery stops the finally block from answering a
                        // second time.
                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    }
                }
            } catch (Exception e) {
                LogUtils.d("拍照选取错误:" + e.getMessage());
            } finally {
                // Reached with the callback still set when data is null, the list is empty or an
                // exception was thrown; the page then gets null.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        } else if (requestCode == fileRequestCode) {
            // parseResult gives null for a cancelled result, which closes the page's chooser with
            // no files.
            if(filePathCallback != null){
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }

        } else if (requestCode == cameraRequestCode) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // The photo URI is used when the camera returns no data, which is usual when
                // EXTRA_OUTPUT was given.
                if (data == null || data.getData() == null) {
                    // 如果没有数据，但是拍照有返回有结果，就把拍照的照片的URL放到results数组
                    if (cameraUri != null) {
                        results = new Uri[]{cameraUri};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{data.getData()};
                    } else if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            results[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    }
                }
            }
            // For a result other than RESULT_OK, results stays null and the page is answered with
            // no files.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            // Results not started by this fragment's own pickers are passed to h5Page.
            h5Page.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Uses the path of the most recent download, which the handler's completion case sends to
     * callBack.
     */
    public final JSONObject buildPathJson() {
        return buildJson("path", path);
    }

    public final JSONObject buildUrlJson(String url) {
        return buildJson("url", url);
    }

    /**
     * Returns an object with one entry under key; if put throws, the exception is logged and an
     * empty object is returned.
     */
    public JSONObject buildJson(String key, Object path) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
