/*
 * Hosts a hybrid H5 page in an X5 web view that fills its container, and bridges the page to
 * native features. initPrepare finds the container and lets H5Page create the web view, which is
 * added to it. It then installs a client that hides the container on main-frame load failures and
 * routes document, video and non-HTTP links out of the web view. Lifecycle, permission and
 * activity results are forwarded to the H5Page. File inputs go through NewsChromeClient, which
 * parks a callback in fileCallback for onActivityResult to answer under request code 225.
 * Downloads report through handler messages and uploads through OkHttp callbacks; both share one
 * tipDialog and pass their results to modelCallback as one-key JSON objects.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.config.Config;
import com.prisalin.common_lib.net.FileMultipartBody;
import com.prisalin.common_lib.net.http.OkHttpManager;
import com.prisalin.common_lib.ui.base.BaseLazyFragment;
import com.prisalin.common_lib.ui.view.QMUITipDialog;
import com.prisalin.common_lib.utils.FileUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.common_lib.utils.PickUtils;
import com.prisalin.common_lib.utils.UIUtils;
import com.prisalin.guan.util.ToastUtil;
import com.prisalin.hybrid.callback.H5LoadCallback;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.view.UploadFileDialog;
import com.prisalin.ydcabin.function.MainActivity;
import com.prisalin.ydcabin.function.main.bean.JsBean;
import com.prisalin.ydcabin.function.main.bean.UploadFileBeanRes;
import com.prisalin.ydcabin.listener.ModelActionCallBack;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydx5webview.jsbridge.YdWebView;
import com.prisalin.ydx5webview.jsbridge.defalult.DefaultView;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class NewsFragment extends BaseLazyFragment {

    /**
     * Parent of the web view. It is made INVISIBLE on main-frame load errors and made visible
     * again by onBackPressed before navigating back.
     */
    public FrameLayout container;
    public YdWebView webView;
    public ModelActionCallBack modelCallback;
    /**
     * Receives the chosen file's name and folder in handleChosenFile, so it must be assigned
     * before a request-code-102 result arrives.
     */
    public UploadFileDialog uploadDialog;
    /**
     * The single progress dialog shared by downloads and uploads. Null means none exists;
     * dismissDialog resets it to null so the next showTipDialog builds a fresh one.
     */
    public QMUITipDialog tipDialog;
    /**
     * Created in addWebView. The lifecycle callbacks below forward to it, so they rely on
     * initPrepare having already run.
     */
    public H5Page h5Page;

    //为true时保留已存在的同名下载文件
    public boolean keepFile;

    /**
     * Static pass-throughs that let the companion classes in this package (NewsChromeClient,
     * NewsDownloadAction) reach this fragment's members.
     */
    public static void hideContainerOf(NewsFragment fragment) {
        fragment.hideContainer();
    }

    public static JSONObject getPathJsonOf(NewsFragment fragment) {
        return fragment.getPathJson();
    }

    public static ValueCallback<Uri[]> setFileCallbackOf(NewsFragment fragment, ValueCallback<Uri[]> fileCallback) {
        fragment.fileCallback = fileCallback;
        return fileCallback;
    }

    public static QMUITipDialog getTipDialogOf(NewsFragment fragment) {
        return fragment.tipDialog;
    }

    public static void dismissDialogOf(NewsFragment fragment) {
        fragment.dismissDialog();
    }

    public static JSONObject getUrlJsonOf(NewsFragment fragment, String url) {
        return fragment.getUrlJson(url);
    }

    public static ModelActionCallBack getModelCallbackOf(NewsFragment fragment) {
        return fragment.modelCallback;
    }

    public static void showTipDialogOf(NewsFragment fragment, Context context, int iconType, String tipWord) {
        fragment.showTipDialog(context, iconType, tipWord);
    }

    public static String getFilePathOf(NewsFragment fragment) {
        return fragment.filePath;
    }

    public static String setFilePathOf(NewsFragment fragment, String filePath) {
        fragment.filePath = filePath;
        return filePath;
    }

    public static String buildDownloadPathOf(NewsFragment fragment, String url) {
        return fragment.buildDownloadPath(url);
    }

    public static Handler getHandlerOf(NewsFragment fragment) {
        return fragment.handler;
    }

    @Override
    public View setContentView() {
        return UIUtils.inflate(mContext, R.layout.fragment_home);
    }


    @Override
    public void initPrepare(View view) {
        // Order matters: initView finds the container that addWebView inserts into, and
        // initWebView configures the web view that addWebView creates.
        initView(view);
        addWebView();
        initWebView();
    }

    public final void initView(View v) {
        container = v.findViewById(R.id.fl_container);
    }


    public final void addWebView() {
        h5Page = new H5Page();
        // The web view comes from the H5Page, so the page object and this fragment work on the
        // same instance.
        webView = (YdWebView) h5Page.createWebView(getActivity(), null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        if (webView.getContext() != null) {
            webView.setProgressBarView(new DefaultView.ProgressBarView(), webView.getContext());
        }
        container.addView(webView);
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
    }

    @Override
    public void initData() {

    }

    public final void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);    //设置H5的缓存打开,默认关闭
        String appCachePath = BaseApplication.getApplication().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabaseEnabled(true);           //开启 database storage API 功能
        // LOAD_NO_CACHE skips cached responses, so pages are always fetched from the network even
        // though the app cache is enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /*自适应屏幕*/
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        /*web页面支持缩放*/
        webSettings.setSupportZoom(true);
        /*使用内置缩放控件*/
        webSettings.setBuiltInZoomControls(true);
        /*隐藏原生的缩放控件*/
        webSettings.setDisplayZoomControls(false);
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 只允许图片等被动混合内容

        WebViewClient mWebViewClient = new com.tencent.smtt.sdk.WebViewClient() {


            // This overload reports to instrumentation and runs the default handling, but does not
            // hide the container.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                X5WebViewInstrumentation.onReceivedError(view, errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                X5WebViewInstrumentation.onReceivedError(view, request, error);
                Log.i("error", "onReceivedError" + error.getErrorCode() + error.getDescription());
                // Only a failure of the main document hides the container. Failed subresources
                // such as images or scripts are only logged.
                if (request.isForMainFrame()){
                    Log.i("error", "onReceivedError_isForMainFrame" + error.getErrorCode() + error.getDescription());
                    hideContainer();
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                X5WebViewInstrumentation.webViewPageFinished(view, url);

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                X5WebViewInstrumentation.onReceivedHttpError(view, request, errorResponse);
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("error", "onReceivedError" + errorResponse.getStatusCode());
                int statusCode = errorResponse.getStatusCode();
                // Only 404 or 500 on the main frame hides the page. Other statuses, such as 403 or
                // 502, leave it shown.
                if (404 == statusCode || 500 == statusCode) {
                    if (request.isForMainFrame()){
                        Log.i("error", request.getUrl().toString()+"onReceivedHttpError" + statusCode);
                        hideContainer();
                    }
                }

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            // Returning true stops the web view from loading the URL itself. http(s) URLs ending
            // in a document or video extension go to native download helpers, other http(s) URLs
            // take the default path, and any other scheme is launched as an external intent. The
            // test for "https" is already covered by "http". The extension checks are
            // case-sensitive and look at the URL's very end, so a URL ending in ".PDF" or
            // ".pdf?x=1" loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("oldUrl", url);

                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.endsWith(".doc") || url.endsWith(".docx")
                            || url.endsWith(".ppt") || url.endsWith(".pptx")
                            || url.endsWith(".xls") || url.endsWith(".xlsx")
                            || url.endsWith(".pdf")) {
                        //下载并打开文档
                        CommonUtilKt.downloadFileWithPermission(url,getActivity());
                        return true;
                    } else if(url.endsWith(".mov")|| url.endsWith(".mp4")|| url.endsWith(".3gp")|| url.endsWith(".avi")
                            || url.endsWith(".flv")|| url.endsWith(".wmv")) {

                        //下载视频并播放
                        if(getActivity() != null)
                        CommonUtilKt.downloadAndPlayVideo(url,getActivity());
                        // When the fragment is detached, the video is skipped but true is still
                        // returned, so the URL is not loaded either.
                        return true;
                    }else{
                        return super.shouldOverrideUrlLoading(view,url);
                    }
                } else  {
                    // Any failure here, such as a malformed URI or no matching activity, is
                    // printed, and the URL is still consumed.
                    try {
                        Intent localIntent;
                        if (url.startsWith("intent://")) {
                            localIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } else {
                            localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        // With BROWSABLE added and component and selector cleared, the URL cannot
                        // name an exact target, and the intent resolves only among activities that
                        // accept browsable links.
                        localIntent.addCategory("android.intent.category.BROWSABLE");
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setComponent(null);
                        localIntent.setSelector(null);
                        startActivity(localIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }



        };

        // When the view is an X5 WebView, the client is registered through the instrumentation
        // wrapper; otherwise it is set directly.
        if(!(webView instanceof WebView)){
            webView.setWebViewClient(mWebViewClient);
        }else{
            X5WebViewInstrumentation.setsetWebViewClient(webView, mWebViewClient);
        }
        //设置Web视图
        webView.setWebChromeClient(new NewsChromeClient(this));
    }
    /** 以下配置 拍照选择 绑定*/
    public ValueCallback<Uri[]> fileCallback;
    /**
     * Marks results from the gallery picker opened in NewsChromeClient; any other request code goes
     * to h5Page.
     */
    public final int requestCode = 225;// 图片选择的请求码
    /**
     * Set by NewsDownloadAction before each download starts and read by getPathJson when message 8
     * arrives. It is null until the first download.
     */
    public String filePath = null;// 下载文件的路径


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches handleChosenFile first. Then code 225 is answered below, and every
        // other code, including 102, is also passed to h5Page.
        handleChosenFile(requestCode, resultCode, data);//处理选取的文件


        if (requestCode == this.requestCode) {
            if(data != null) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each picked item's path is turned into a Uri, so two images give a
                    // two-element array that reaches the page in one call. fileCallback is cleared
                    // before returning so the finally block does not answer a second time.
                    if (selectList != null && selectList.size() > 0) {
                        Uri[] uris = new Uri[selectList.size()];
                        for (int i = 0; i < selectList.size(); i++) {
                            Log.i("----Path", selectList.get(i).getPath()); //原图地址
                            Log.i("----RealPath", selectList.get(i).getRealPath());
                            Log.i("----AndroidQToPath", selectList.get(i).getAndroidQToPath() +" AndroidQ");
                            uris[i] = CommonUtilKt.resolveUri(selectList.get(i).getPath(), getActivity());
                        }
                        fileCallback.onReceiveValue(uris);
                        fileCallback = null;
                        return;
                    }


                } catch (Exception e) {
                    LogUtils.d("拍照选取错误:" + e.getMessage());
                } finally {
                    // Reached after an empty selection or an exception: the page's pending chooser
                    // is answered with null.
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }
                }
            }else{
                // A cancelled picker returns no Intent, and the page is likewise answered with
                // null.
                if(fileCallback != null) {

                    fileCallback.onReceiveValue(null);
                    fileCallback = null;

                }
            }

        } else {//交给H5页面处理
            h5Page.onActivityResult(requestCode, resultCode, data);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        h5Page.onActivityDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h5Page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        h5Page.onActivityResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        h5Page.onActivityStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        h5Page.onActivityStop();
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. what 7 carries a progress
     * value in arg1, 8 marks completion and 9 failure. Any other what, such as the 6 sent when a
     * download starts, is ignored but still reported as handled.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 7:
                    int progress = message.arg1;
                    // Progress can arrive after the dialog was dismissed, so it is rebuilt; an
                    // arg1 of 42 shows "42%".
                    if (tipDialog == null) {
                        showTipDialog(getContext(), 1, "正在加载");
                    }
                    tipDialog.updateTips(progress + "%");
                    break;

                case 8:
                    if (tipDialog != null) {
                        tipDialog.updateTips("100" + "%");
                    }
                    // The dialog is closed before the page is told. The page receives {"path":
                    // filePath}, with the path set when the download began.
                    dismissDialog();
                    // 将下载文件的路径以JSON对象的形式传回页面
                    modelCallback.onFileDownloaded(getPathJson());
                    break;

                case 9:
                    dismissDialog();
                    ToastUtil.showLongToast(getContext(), "下载失败");
                    break;
            }
            return true;
        }
    });

    public final JSONObject getPathJson() {
        return putJson("path", filePath);
    }

    /**
     * Dividing as doubles avoids integer division truncating to 0. The percent format shows no
     * fraction digits, so 512 of 1024 gives "50%" and 1 of 3 gives "33%" in an English locale. A
     * total of 0 yields infinity or NaN rather than an exception, which is why uploadFile checks
     * total > 0 first.
     */
    public static String formatPercent(long progress, long total) {
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(0);
        String result = numberFormat.format(progress * 1.0 / (total * 1.0));
        return result;
    }

    @NonNull
    public final String buildDownloadPath(String url) {
        // The file name comes from FileUtils.getFileNameNoEx with keepFile, and the file goes in
        // the Download folder at the root of external storage, which is created when missing.
        String fileName = FileUtils.getFileNameNoEx(url,keepFile);
        File downFileDir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!downFileDir.exists()) {
            downFileDir.mkdirs();
        }
        String path = downFileDir.getAbsoluteFile() + "/" + fileName;
        Log.i("File", "path:  " + path);
        // When keepFile is false, an existing file at the same path is deleted so the new download
        // replaces it.
        if(!keepFile) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        return path;
    }

    public final void showTipDialog(Context context, int iconType, String tipWord) {
        // An existing dialog is reused as it is, so iconType and tipWord only take effect when no
        // dialog exists yet.
        if (tipDialog == null) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(context);
            tipDialog = builder.setIconType(iconType)
                    .setTipWord(tipWord)
                    .create();
            tipDialog.setCancelable(true);              // 设置能否关闭
            tipDialog.setCanceledOnTouchOutside(false); // 设置点击外部能否关闭
        }
        tipDialog.show();
    }

    public final void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        tipDialog = null;
    }

    /**
     * 构建包含url的Json对象
     */
    public final JSONObject getUrlJson(String url) {
        return putJson("url", url);
    }

    /**
     * 创建Json工具
     */
    public JSONObject putJson(String key, Object value) {
        // If put throws, the exception is only printed and an empty object is returned. Under
        // org.json, a null value removes the key, so a null filePath gives {}.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    //处理选择文件回调
    public void handleChosenFile(int requestCode, int resultCode, @Nullable Intent data) {
        // 102: 选择文件的请求码
        if (requestCode == 102 && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String fileName = getFileNameFromUri(uri);
            String absoluteFilePath = PickUtils.getPath(getActivity(), uri);
            Log.d(TAG, "fileName: " + fileName + "    absolute filePath:" + absoluteFilePath);
            // Nothing happens when the Uri cannot be resolved to a file path.
            if (!TextUtils.isEmpty(absoluteFilePath)) {
                // Removing "/" + name leaves the folder: /sdcard/Download/a.pdf with name a.pdf
                // gives /sdcard/Download. uploadFile joins the two back together.
                String removedTitle = absoluteFilePath.replace("/" + fileName, "").trim();
                uploadDialog.setSelectedFile(fileName, removedTitle);
            }
        }
    }

    public final void hideContainer() {

        // INVISIBLE keeps the container's layout space, so the area goes blank instead of
        // collapsing.
        container.setVisibility(View.INVISIBLE);
    }

    //获取文件名
    public String getFileNameFromUri(Uri uri) {
        // Reads DISPLAY_NAME from the first row the content provider returns. The result is ""
        // when the query gives no cursor. Needs the fragment to be attached.
        Cursor returnCursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        String fileName = "";
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            fileName = returnCursor.getString(nameIndex);
            returnCursor.close();
        }

        return fileName;
    }


    //上传选择的文件到服务器
    public void uploadFile(String fileName, String filePath) {
        // filePath is the folder and fileName the name, as split by handleChosenFile. The file
        // goes up as one multipart form part named "file". Each progress report is posted to the
        // main thread before it touches the dialog.
        File file = new File(filePath, fileName);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        FileMultipartBody body = new FileMultipartBody(builder.build(), new FileMultipartBody.UploadProgressListener() {

            @Override public void onProgress(final long total, final long current) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // total > 0 keeps formatPercent from dividing by zero. The final report,
                        // where current equals total, is shown as exactly 100%.
                        if (total > 0) {
                            tipDialog.updateTips(formatPercent(current, total));
                        }
                        if (current == total) {
                            tipDialog.updateTips("100" + "%");
                        }
                    }
                });

            }
        });

        Request request = new Request.Builder()
                .url(Config.getUploadFileUrl())
                .post(body)
                .build();
        // The dialog is shown before the call is queued, so progress reports find a dialog to
        // update.
        showTipDialog(getContext(), 1, "正在上传");
        OkHttpClient okHttpClient = OkHttpManager.getmOkHttpClient();
        // Same pattern as the web view client: an OkHttpClient gets its Call through the
        // instrumentation wrapper.
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request)
                : OkHttp3Instrumentation.newCall(okHttpClient, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(getContext(),"上传失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, and the response is closed
                // in every case; only the extracted string crosses to the main thread. On an HTTP
                // error status the body stays null and only a toast follows.
                final boolean successful = response.isSuccessful();
                String body = null;
                try {
                    if (successful) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                final String result = body;
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (successful) {
                            try {
                                Log.i("onResponse",""+result);
                                UploadFileBeanRes uploadFileBeanRes = JsonUtils.parseJson(result,UploadFileBeanRes.class);
                                // Success needs a parsed response with a non-empty data field,
                                // which is sent to the page as {"url": data}. A parse exception is
                                // only printed, with no toast. The dialog is dismissed on every
                                // outcome.
                                if( uploadFileBeanRes != null && !TextUtils.isEmpty(uploadFileBeanRes.getData())){
                                    modelCallback.onFileUploaded(getUrlJson(uploadFileBeanRes.getData()));
                                }else{
                                    Toast.makeText(getContext(),"上传失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{ Toast.makeText(getContext(),"上传失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        h5Page.onActivityCreate();
    }

    @Override
    public void onBackPressed() {

        // When there is history, the container is shown again in case an error hid it, then the
        // web view goes back. Without history the hosting activity exits, so this fragment must
        // live in a MainActivity.
        if (webView.canGoBack()) {
            if(container.getVisibility() != View.VISIBLE){
                container.setVisibility(View.VISIBLE);
            }
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            ((MainActivity) getActivity()).exit();
        }



    }

    @Override
    public void lazyData() {
        loadPage();
    }
    //加载H5页面
    public final void loadPage(){
        // not_watermark is always 1. userId and username are added only when a current user
        // exists, and string concatenation turns a null field into the text "null". The load
        // callback ignores its result.
        HashMap<String,Object> urlParams = new HashMap<String,Object>();
        urlParams.put("not_watermark",1);
        JsBean jsbean = AppData.getCurrentUser();
        if(jsbean != null) {
            urlParams.put("userId",""+jsbean.getEmpCode());
            urlParams.put("username",""+jsbean.getName());
        }
        h5Page.loadH5ByDirectPush("article-app", true, urlParams, new H5LoadCallback() {
            @Override
            public void onLoad(String o) {
            }
        });
    }

}
