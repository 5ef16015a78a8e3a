/*
 * Bridges an H5 page to native device features: camera capture, picking one album image, QR
 * scanning, location, the login token, a server ticket, and a re-login request. The camera, album
 * and scan calls share one pending handler, mHandler. Each stores it and starts an activity for
 * result, and onActivityResult matches the request code to either encode the image as base64
 * through handlePic or turn the scan result into JSON. mHandler is cleared after an answer so a
 * late result completes nothing. Location uses its own handler, plus a flag that lets the listener
 * answer only the first fix after start().
 */
package com.prisalin.ydcabin.h5wutong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.prisalin.common_lib.app.BaseApplication;
import com.prisalin.common_lib.net.RequestBean;
import com.prisalin.common_lib.net.ResCommonBean;
import com.prisalin.common_lib.net.http.HttpTask;
import com.prisalin.common_lib.permission.FileProvider;
import com.prisalin.common_lib.takepicture.PictureUtils;
import com.prisalin.yysmsnewsdk.utils.JsonUtils;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.ydcabin.common.data.AppData;
import com.prisalin.ydcabin.common.net.HttpAction;
import com.prisalin.ydcabin.function.index_setting.net.EmptyRequest;
import com.prisalin.ydcabin.laipai.netbean.TicketRes;
import com.prisalin.ydcabin.utils.CommonUtilKt;
import com.prisalin.ydcabin.utils.GlideEngine;
import com.prisalin.ydcabin.utils.PositionUtil;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.yzq.zxinglibrary.bean.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@Instrumented
public class YdAppTokenModule extends BaseH5Module {

    /**
     * One slot is shared by callCamera, callAlbum and callQRCodeScan, so a newer request replaces
     * an older pending one. Only the most recent caller can receive the result.
     */
    private YdCompletionHandler<String> mHandler;
    public static final String TAG = "YdAppTokenModule";

    /**
     * 相册的请求码
     */
    public final static int IMAGE_REQUEST_CODE = 258;
    /**
     * 照相的请求码
     */
    public final static int CAMERA_REQUEST_CODE = 259;

    /**
     * Differs from the album and camera codes, so onActivityResult can tell the three results
     * apart.
     */
    public final static int QR_CODE = 260;
    /**
     * Set by openCamera before the camera starts and read back on the camera result, because the
     * photo goes to this file rather than into the result Intent.
     */
    private String mFilePath;


    // 定位相关
    LocationClient mLocationClient;
    /**
     * Kept apart from mHandler, so a location request and a picture or scan request can be pending
     * at the same time.
     */
    YdCompletionHandler<String> mLocationHandler;
    /**
     * Set just before mLocationClient.start() and cleared by the first fix, so only one reply is
     * sent per request even if the client keeps reporting.
     */
    boolean isRequestingLocation = false;
    /**
     * Answers the pending location request once, as JSON holding coordinates, address and radius,
     * or as "{}".
     */
    PositionUtil.LocationListener mLocationListener = new PositionUtil.LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            super.onReceiveLocation(bdLocation);

            // getLocType carries the location type or error code, and this code decides below
            // whether coordinates are returned.
            int errorcode = bdLocation.getLocType();
            Log.i(TAG, "定位类型或者错误码:" + errorcode + "");
            Log.i(TAG, "version:" + mLocationClient.getVersion() + "");


            // Fixes that arrive with no request pending are only logged.
            if(!isRequestingLocation){
                return;
            }

            isRequestingLocation = false;

            // For the listed codes the caller gets an empty JSON object and no coordinates; every
            // other code goes to the branch that builds coordinates.
            if (errorcode == 0 ||
                    errorcode == 62 || errorcode == 63 || errorcode == 67
                    || errorcode == 505 || errorcode == 167) {
                mLocationHandler.complete("{}");
            } else {
                // BigDecimal keeps the exact double value, so rounding to six places is done once
                // with HALF_UP. For example, 116.3974999 becomes 116.397500.
                BigDecimal latitude = new BigDecimal(bdLocation.getLatitude());
                BigDecimal longitude = new BigDecimal(bdLocation.getLongitude());

                latitude = latitude.setScale(6, RoundingMode.HALF_UP);
                longitude = longitude.setScale(6, RoundingMode.HALF_UP);

                // toString of a scale-6 BigDecimal keeps trailing zeros, so every coordinate
                // string has exactly six decimals.
                String mLon = longitude.toString();
                String mLat = latitude.toString();
                // A null address text becomes an empty string, so "position" is always present in
                // the JSON.
                String address = bdLocation.getAddress().address != null ? bdLocation.getAddress().address : "";
                JSONObject locJson = new JSONObject();
                try {
                    locJson.put("longitude", mLon);
                    locJson.put("latitude", mLat);
                    locJson.put("position", address);
                    // Radius goes in as a number, while the coordinates go in as strings.
                    locJson.put("radius", bdLocation.getRadius());
                    LogUtils.i("BDLocationListener", locJson.toString());
                    if(mLocationHandler!=null){
                        mLocationHandler.complete(locJson.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Runs after both success and a JSONException, so a later fix cannot reach
                    // this caller again.
                    mLocationHandler = null;
                }


            }


        }


    };


    /**
     * 相机拍照
     */
    @JavascriptInterface
    @Keep
    public void callCamera(Object jsonData, final YdCompletionHandler<String> mHandler) {

        // Works only when the SDK context is an Activity, because the photo comes back through
        // startActivityForResult. Otherwise the handler is neither stored nor completed.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {

                final Activity activity = (Activity) getH5SdkInstance().getContext();

                // Stored before the permission request, so that onActivityResult can answer once
                // the camera returns.
                this.mHandler = mHandler;
                XXPermissions.with(activity)
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                // The camera opens only when every requested permission is
                                // granted. On a partial grant the user sees a toast, and the
                                // stored handler gets no reply here.
                                if (all) {
                                    openCamera(activity);
                                } else {
                                    Toast.makeText(activity, "相关权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统相机拍照
     *
     * @param activity
     */
    public void openCamera(Activity activity) {

        // Same directory choice as getTargetDir: the external cache when external storage is
        // emulated, otherwise the internal cache.
        String dir;
        if (Environment.isExternalStorageEmulated()) {
            dir = getContext().getExternalCacheDir().getAbsolutePath();
        } else {
            dir = getContext().getCacheDir().getAbsolutePath();
        }
        // Fixed file name, so each capture overwrites the previous one and only one camera photo
        // is kept.
        String targetPath = dir + File.separator + "fromCamera.jpg";
        File targetFile = new File(targetPath);
        this.mFilePath = targetFile.getAbsolutePath();

        //文件存在则先删除
        if (targetFile.exists()) {
            // Removes a file left by an earlier capture before the camera writes the new one.
            targetFile.delete();
        }
        // The camera app gets a content Uri for the target file instead of its raw path.
        Uri pictureUri = FileProvider.getUriForFile(getContext(),
                "com.prisalin.ydcabin.file.path.share", targetFile);

        Intent intentCamera = new Intent();
        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to the file, which is why the result
        // handling reads mFilePath and not the returned Intent.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        activity.startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }


    /**
     * Unregisters the location listener and drops both handlers, so results arriving after the
     * activity is gone complete nothing.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        LogUtils.i("onActivityDestroy", "onActivityDestroy--");
        try{
            if(mLocationClient!=null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mHandler = null;
            mLocationHandler = null;
        }catch (Exception e){
            LogUtils.i("onActivityDestroy", e.getMessage());
        }

    }

    /**
     * Dispatches on the request code: camera photo, album image, or QR scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled capture or a missing path is skipped, and the handler is left as it
                // was.
                if (this.mFilePath != null) {
                    handlePic(this.mFilePath);
                }
            }

        } else if (requestCode == IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {

                    // A null handler means this request was already answered or dropped, so the
                    // copy and encode work is skipped.
                    if (mHandler == null) {
                        LogUtils.i(TAG, "mHandler为空，不重复回调计算");
                        return;
                    }
                    try {

                        // Single selection means the first entry is the only one; its path is
                        // resolved to a Uri that the content resolver can open.
                        Uri imgUri = CommonUtilKt.resolveUri(PictureSelector.obtainMultipleResult(data).get(0).getPath(), getContext());


                        File targetFile = null;
                        try {
                            // The picked image is copied into a cache file so that handlePic can
                            // decode it by file path.
                            targetFile = new File(getTargetDir(), "albumTempAlbum.jpg");
                            if (targetFile.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                targetFile.delete();
                            }
                            // 使用 try-with-resources 确保流自动关闭
                            try (
                                    InputStream inputStream = getContext().getContentResolver().openInputStream(imgUri);
                                    OutputStream outputStream = new FileOutputStream(targetFile)
                            ) {
                                // Copies in 1 KB chunks until read returns -1 at end of stream;
                                // both streams are closed by try-with-resources.
                                byte[] buffer = new byte[1024];
                                int length;
                                while ((length = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, length);
                                }
                            }
                        } catch (Exception e) {
                            // If the copy fails, the caller gets an empty string and the handler
                            // is cleared, so nothing else answers this request.
                            LogUtils.i("-------", e.getMessage());
                            if (mHandler != null) {
                                mHandler.complete("");
                            }
                            mHandler = null;
                            return;
                        }
                        try {
                            handlePic(targetFile.getAbsolutePath());
                        } catch (Exception e) {
                            LogUtils.i(TAG, e.getMessage());
                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == QR_CODE) {


            try {


                // Defaults to failure (status 0 with a message) and is switched to success only if
                // the scan returned a value.
                Response resp = new Response();
                resp.setStatus(0);
                resp.setErrorInfo("未能识别到有效信息");


                if (data != null) {

                    // The scanner returns an HmsScan under "SCAN_RESULT"; getOriginalValue gives
                    // the decoded text.
                    HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                    if (obj != null) {
                        resp.setInfo(obj.getOriginalValue());
                        resp.setErrorInfo("");
                        resp.setStatus(1);
                    }

                }

                // The caller receives the Response serialized as JSON, whether it reports success
                // or failure.
                String jsonStr = JsonUtils.objectToJson(resp);

                if (mHandler != null) {
                    mHandler.complete(jsonStr);
                }

            } catch (Exception e) {
                LogUtils.i("QR_CODE",e.getMessage());
            } finally {

                // Cleared after both success and failure, so a later result cannot complete this
                // handler again.
                mHandler = null;
            }


        }

    }

    /**
     * Decodes in two passes. The first reads only the image size without allocating pixels. The
     * sample size for a 720x1280 target is then worked out, and the second pass decodes the
     * reduced bitmap.
     */
    private void handlePic(String imgRealFilePath) {


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        //获取这个图片的宽和高
        BitmapFactory.decodeFile(
                imgRealFilePath, options);
        LogUtils.i(TAG, options.outWidth + "width");
        LogUtils.i(TAG, options.outHeight + "height");

        // 压缩比例
        int scale = PictureUtils.caculateSampleSize(options, 720, 1280);
        options.inJustDecodeBounds = false;
        // The decoder subsamples by this factor. For example, a 4000x3000 photo with a factor of 4
        // decodes to 1000x750.
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(imgRealFilePath,
                options);
        try {

            // The bitmap is sent to the caller as a base64 string.
            String base64Str = PictureUtils.bitmapToBase64(bitmap);
            LogUtils.i(TAG,base64Str.length()+"pics2" );
            if (mHandler != null) {
                mHandler.complete(base64Str);
            }
        } catch (Exception e) {
            LogUtils.i("Exception--", e.getMessage());
        } finally {
            // Frees the bitmap's pixels once encoding is done, and clears the handler whether or
            // not the encode succeeded.
            if(bitmap!=null){
                bitmap.recycle();
            }
            mHandler = null;
        }


    }

    /**
     * 从相册
     */
    @JavascriptInterface
    @Keep
    public void callAlbum(Object jsonData, final YdCompletionHandler<String> mHandler) {


        // As in callCamera, nothing happens unless the context is an Activity, and the handler is
        // stored before permissions are requested.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {
                this.mHandler = mHandler;

                final Activity activity = (Activity) getH5SdkInstance().getContext();

                XXPermissions.with(activity)
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    // Opens the gallery for one image only, with GIFs, video and
                                    // the in-picker camera turned off. The result returns with
                                    // IMAGE_REQUEST_CODE.
                                    PictureSelector.create(activity)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.getInstance())
                                            .isWeChatStyle(true)
                                            .isWithVideoImage(false)
                                            .maxSelectNum(1)
                                            .selectionMode(1)
                                            .isPreviewImage(false)
                                            .isPreviewVideo(false)
                                            .isCamera(false)
                                            .isGif(false)
                                            .forResult(IMAGE_REQUEST_CODE);

                                } else {
                                    Toast.makeText(activity, "相关权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 扫描二维码，已有相机权限时直接打开扫码页面，否则先申请相机权限
     */
    @JavascriptInterface
    @Keep
    public void callQRCodeScan(Object jsonData, final YdCompletionHandler<String> mHandler) {

        // The handler is stored before either branch starts the scanner, so the QR_CODE result can
        // answer it.
        try {
            if (getH5SdkInstance().getContext() instanceof Activity) {

                final Activity activity = (Activity) getH5SdkInstance().getContext();

                this.mHandler = mHandler;
                // If camera permission is already granted the scanner opens at once; otherwise it
                // opens only after the permission request succeeds.
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // The default analyzer options' mode is passed as the "ScanFormatValue" extra
                    // to configure the scan activity.
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                    Intent intent = new Intent(activity, ScanKitActivity.class);
                    intent.putExtra("ScanFormatValue", options.mode);
                    activity.startActivityForResult(intent, QR_CODE);
                } else {
                    String[] arr = new String[]{Manifest.permission.CAMERA};
                    XXPermissions.with(activity).permission(arr)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        HmsScanAnalyzerOptions scanOptions = new HmsScanAnalyzerOptions.Creator().create();
                                        Intent scanIntent = new Intent(activity, ScanKitActivity.class);
                                        scanIntent.putExtra("ScanFormatValue", scanOptions.mode);
                                        activity.startActivityForResult(scanIntent, QR_CODE);
                                    } else {
                                        Toast.makeText(activity, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the external cache directory when external storage is emulated, otherwise the
     * internal cache directory.
     */
    private String getTargetDir() {
        String dir;
        if (Environment.isExternalStorageEmulated()) {
            dir = getContext().getExternalCacheDir().getAbsolutePath();
        } else {
            dir = getContext().getCacheDir().getAbsolutePath();
        }
        return dir;
    }


    /**
     * 注册js调用方法

     */
    @JavascriptInterface
    @Keep
    public void clientRegistedMethod(Object params, YdCompletionHandler<String> handler) {

        LogUtils.i("clientRegistedMethod", "" + params.toString());
        // The work is posted to the main-thread handler, so this method returns before the action
        // runs.
        BaseApplication.getApplication().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {

                // Params that are not a JSONObject are ignored, and the handler is not completed.
                if (params instanceof JSONObject) {
                    try {
                        // A missing "actionID" throws JSONException, which is only printed, so the
                        // caller gets no reply.
                        int actionID = ((JSONObject) params).getInt("actionID");
                        String sellerId = "";
                        // "sellerId" is optional and stays an empty string unless param.sellerId
                        // is present.
                        if (((JSONObject) params).has("param")) {
                            JSONObject paramObjcenter = ((JSONObject) params).getJSONObject("param");
                            if (paramObjcenter.has("sellerId")) {
                                sellerId = paramObjcenter.getString("sellerId");
                            }
                        }
                        HashMap<String, Object> paramMap = new HashMap<>();
                        switch (actionID) {
                            // Actions 1 and 2 differ only in the "page" value given to the same H5
                            // activity. The handler is completed with "defaultString" right after
                            // the launch.
                            case 1://进入首页跳转到客户信息录入
                                paramMap.put("page", "PageCustomerInfo");
                                paramMap.put("incompleteFormStates", "edt");
                                paramMap.put("sellerId", sellerId);
                                paramMap.put("from", "app");
                                WuTongWebViewActivity.launchH5Activity(getContext(), "dc-map-h5", true,paramMap);
                                handler.complete("defaultString");
                                break;
                            case 2://进入首页跳转到跟进页面
                                paramMap.put("page", "PageFollowUp");
                                paramMap.put("incompleteFormStates", "edt");
                                paramMap.put("sellerId", sellerId);
                                paramMap.put("from", "app");
                                WuTongWebViewActivity.launchH5Activity(getContext(), "dc-map-h5", true,paramMap);
                                handler.complete("defaultString");
                                break;
                            // Action 3 requests location permissions and then starts one location
                            // fix, which the listener answers.
                            case 3://初始化或者启动定位功能

                                if (getContext() instanceof Activity) {


                                    String[] arr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

                                    Activity context = (Activity) getContext();
                                    final Activity activity = context;

                                    XXPermissions.with(context).permission(arr)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean all) {

                                                    // Proceeds when all permissions are granted, or when
                                                    // the first granted one is coarse location, so a
                                                    // coarse-only grant still allows a fix.
                                                    if (all || (!permissions.isEmpty() &&
                                                            permissions.get(0).equals(Manifest.permission.ACCESS_COARSE_LOCATION))) {

                                                        // Stored before the client is created, so the
                                                        // failure path below can reply with it.
                                                        mLocationHandler = handler;
                                                        // The client is created once with mLocationListener
                                                        // and then reused for later requests.
                                                        if(mLocationClient==null){
                                                            mLocationClient =   PositionUtil.createLocationClient(mLocationListener);
                                                        }
                                                        if(mLocationClient==null){
                                                            //定位客户端创建失败
                                                            LogUtils.i(TAG, "定位客户端初始化失败");
                                                            // If the client could not be created, the caller
                                                            // gets "{}" at once and the handler is cleared.
                                                            mLocationHandler.complete("{}");
                                                            mLocationHandler = null;
                                                            return;
                                                        }

                                                        // The flag must be set before start(), or the
                                                        // listener would discard the first fix.
                                                        isRequestingLocation = true;
                                                        mLocationClient.start();

                                                    } else {
                                                        Toast.makeText(activity, "定位权限被拒绝", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });
                                }
                                break;
                            // Unknown actions are only logged, and the handler is not completed.
                            default:
                                LogUtils.i("ooo", actionID + " 无效action");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * 获取token
     *
     * @param jsonObj Object对象  {    "key1": "value1",     "key2": "value2"}
     */
    @JavascriptInterface
    @Keep
    public void appToken(Object jsonObj, YdCompletionHandler<String> handler) {

       // Built by string concatenation. The token comes from the current user, or a fixed string
       // when there is no current user.
       String jsonStr = "{\n" +
               "  \"from\": \"gxt\",\n" +
               "  \"token\":\""+(AppData.getCurrentUser() == null ? "9808484844" : AppData.getCurrentUser().getToken())+"\"\n" +
               "}";
        LogUtils.i("----jsonStr----",jsonStr);
        handler.complete(jsonStr);

    }

    /**
     * 获取ticket
     *
     * @param jsonObj Object对象  {    "key1": "value1",     "key2": "value2"}
     */
    @JavascriptInterface
    @Keep
    public void appTicket(Object jsonObj, final YdCompletionHandler<String> handler) {

        // Asks the server to create a ticket, using version 1 and an empty data object.
        RequestBean requestBean = new RequestBean();
        requestBean.setAction("ydCommanderAuth.v1.auth.api.createTicket");
        requestBean.setVersion(HttpAction.VERSION_1);
        requestBean.setData(new EmptyRequest());

        HttpTask<RequestBean, TicketRes> dataLoginHttpTask = new HttpTask<RequestBean, TicketRes>(getContext()) {
            @Override
            public void onTrueMsg(RequestBean request, TicketRes resonse) {

                ResCommonBean body = resonse.getBody();
                String jsonStr = "{}";
                // A ticket is returned only when the body code is "SUCCESS"; any other code gives
                // "{}".
                if ("SUCCESS".equals(body.getCode())) {

                    jsonStr = "{\n" +
                            "  \"from\": \"gxt\",\n" +
                            "  \"ticket\":\""+(((TicketRes.Response)body.getData()).getTicket())+"\"\n" +
                            "}";

                }

                handler.complete(jsonStr);


            }

            @Override
            public void onFalseMsg(RequestBean request, TicketRes resonse) {

                // Both the rejected-response and error callbacks reply "{}", so the script still
                // gets an answer when the request fails.
                handler.complete("{}");
            }

            @Override
            public void onErrorMsg(RequestBean request, String msg) {

                handler.complete("{}");
            }

        };

        dataLoginHttpTask.sendPostJsonAsyncRequest(requestBean, false);

    }


    /**
     * token 失效
     *
     * @param jsonObj Object对象  {    "key1": "value1",     "key2": "value2"}
     */
    @JavascriptInterface
    @Keep
    public void tokenInvalid(Object jsonObj) {

        // There is no completion handler, so the script gets no reply; input that is not a
        // JSONObject is ignored.
        try {
            String msg;
            String code;
            // When "pushToLogin" is absent, the re-login broadcast is sent.
            boolean pushToLogin = true;
            if (jsonObj instanceof JSONObject) {

                JSONObject tempJson = (JSONObject) jsonObj;

                // A missing "code" becomes an empty string, and optString likewise gives an empty
                // "msg" when absent.
                if (tempJson.has("code")) {
                    code = tempJson.getString("code");
                } else {
                    code = "";
                }
                msg = tempJson.optString("msg");

                if (tempJson.has("pushToLogin")) {
                    pushToLogin = tempJson.getBoolean("pushToLogin");
                }
                if (pushToLogin) {

                    // Sent as a local broadcast, so only receivers registered in this app with
                    // this action see the message and code.
                    Intent intent = new Intent("prisalin.commander.NEED_RELOGIN");
                    intent.putExtra("prisalin_data", msg);
                    intent.putExtra("prisalin_code", code);

                    // 发送重新登录广播
                    LocalBroadcastManager.getInstance(BaseApplication.getApplication())
                            .sendBroadcast(intent);

                } else {


                    // When re-login is not wanted, the user is shown the whole JSON text in a
                    // toast instead.
                    Toast.makeText(getH5SdkInstance().getContext(), "" + jsonObj, Toast.LENGTH_SHORT).show();

                }


            }

        } catch (Exception e) {

            LogUtils.i("tokenInvalid", e.getMessage());

        }


    }


}
