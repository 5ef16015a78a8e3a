/*
 * Connects a web page's file input to native pickers. The page calls initFileChooser to install a
 * chrome client whose onShowFileChooser stores the web view's callback and calls selectFile. It
 * may first call setChooseType to pick the route. Type "1" opens a single-image gallery picker and
 * "2" the camera, both answering through onResult or onCancel; any other type launches the system
 * document picker, whose answer arrives in onActivityResult. Each answer passes a URI or null to
 * the stored callback and then clears it.
 */
package com.prisalin.feedback.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.feedback.R;
import com.prisalin.feedback.utils.ImageUtils;
import com.prisalin.filemanager.file.UrlUtil;
import com.prisalin.picture.lib.basic.PictureSelector;
import com.prisalin.picture.lib.config.SelectMimeType;
import com.prisalin.picture.lib.entity.LocalMedia;
import com.prisalin.picture.lib.interfaces.OnResultCallbackListener;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择文件
 */
@Keep
@Instrumented
public class ChooseFileModule extends BaseH5Module implements OnResultCallbackListener<LocalMedia> {

    /**
     * Request code that onActivityResult matches to recognise the document picker's reply.
     */
    public static final int REQUEST_PICK_FILE = 1001;

    @JavascriptInterface
    @Keep
    public void initFileChooser(Object msg) {
        // Replaces the web view's chrome client, so file inputs are routed here only after the
        // page has called this method.
        getH5SdkInstance().getWebView().setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards progress to the instrumentation hook before the default handling.
                X5WebViewInstrumentation.setProgressChanged(view, newProgress);
                super.onProgressChanged(view, newProgress);
                Log.e("--zxg---",newProgress+"");
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Keeps the callback until an answer arrives; returning true tells the web view
                // that this client handles the chooser and will answer through that callback.
                ChooseFileModule.this.filePathCallback = filePathCallback;
                selectFile(fileChooserParams.getAcceptTypes());
                return true;
            }
        });
    }

    public static String getMimeTypeForSuffix(String suffix) {
        String mimeType = null;
        if (!TextUtils.isEmpty(suffix)) {
            mimeType = UrlUtil.mimeTypeMap.get(suffix);
        }
        return mimeType == null ? "*/*" : mimeType;
    }


    /**
     * Pending web-view callback: non-null only while a chooser request awaits its answer, and
     * cleared after that answer is sent.
     */
    ValueCallback<Uri[]> filePathCallback;

    /**
     * Only the document-picker request code is handled; a cancelled or failed pick sends null so
     * the page's input is released.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog != null) {
            dialog.dismiss();
        }

        if (requestCode == REQUEST_PICK_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                handleResult(data.getData());
            } else {
                handleResult(null);
            }
        }
    }

    /**
     * Wraps one URI in a one-element array, or passes null for no selection; does nothing when no
     * request is pending.
     */
    public void handleResult(Uri uri) {
        if (filePathCallback != null) {
            Uri[] uriArr;
            if (uri == null) {
                uriArr = null;
            } else {
                uriArr = new Uri[1];
                uriArr[0] = uri;
            }
            filePathCallback.onReceiveValue(uriArr);
            filePathCallback = null;
        }
    }


    /**
     * 弹框
     * 图库：1
     * 照相：2
     */
    private String chooseType;

    /**
     * Reads the "type" field of a JSON message. A non-JSON message keeps the previous choice, and
     * a missing field gives an empty string, which routes to the document picker.
     */
    @JavascriptInterface
    @Keep
    public void setChooseType(Object msg) {
        if (msg instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) msg;
            chooseType = jsonObject.optString("type");
        }
    }

    /**
     * 相机和存储权限说明弹窗
     */
    private void showPermissionDialog(Context context, String permissionType) {
        // The notice shows only while the permission is not yet granted; the dialog is kept in a
        // field so the result handlers can dismiss it.
        if (ContextCompat.checkSelfPermission(context, permissionType) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = XMLParseInstrumentation.inflate(inflater, R.layout.dialog_permission, null);
            TextView permissionTitleView = view.findViewById(R.id.permissionTitle);
            TextView permissionContentView = view.findViewById(R.id.permissionContent);
            // The dialog is shown before its content view is set on the window, and the user
            // cannot cancel it.
            dialog = builder.create();

            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setContentView(view);
            window.setGravity(Gravity.TOP);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //这里做判断，根据不同的权限示显示不同的内容
            if (permissionType.equals(Manifest.permission.CAMERA)) {
                permissionTitleView.setText("相机权限使用说明");
                permissionContentView.setText("用于意见反馈图片等");
            } else if (permissionType.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionTitleView.setText("存储权限使用说明");
                permissionContentView.setText("用于上传意见反馈、上传模板文件、存储快递发票、电子存根等");
            } else {
                permissionTitleView.setText("相机权限使用说明");
                permissionContentView.setText("用于扫码寄件、扫码查快递、上传头像、上传寄递物品、地址识别、投诉凭证等");
            }
            //定时关闭
            Handler handler = new Handler(Looper.getMainLooper());
            // Dismisses the notice after 1500 ms on the main thread, whether or not the picker has
            // finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1500); // 1.5秒后关闭对话框
        }
    }

    private AlertDialog dialog;


    /**
     * Reports no selection so the page's file input is released; onResult and the picker launch
     * failures also use it.
     */
    @Override
    public void onCancel() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {

        if (dialog != null) {
            dialog.dismiss();
        }

        // Only the first item is used, since both pickers here are set up to return one image.
        if (result != null && result.size() > 0) {
            Uri uri = Uri.parse(result.get(0).getPath());

            // An image over the size limit checked by ImageUtils is replaced by the URI of its
            // compressed copy before being handed back.
            if (ImageUtils.isImageSizeExceeded(getContext(), uri)) {
                uri = ImageUtils.uploadAndCompressImage(getContext(), uri);
            }

            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{uri});
                filePathCallback = null;
            }
        } else {
            onCancel();
        }
    }

    public void selectFile(String[] acceptTypes) {

        // With no context this returns at once and the pending callback stays set; the cast
        // requires the context to be an Activity.
        Context context = getH5SdkInstance().getContext();
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;


        // Gallery route: shows the storage notice, then a single-image picker with no camera tile
        // and no GIFs that returns as soon as one image is chosen.
        if ("1".equals(chooseType)) {
            showPermissionDialog(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            try {
                // 单选
                PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setSelectionMode(1).setImageEngine(GlideEngine.createGlideEngine()).isDirectReturnSingle(true).isDisplayCamera(false).isGif(false).forResult(this);
            } catch (Exception e) {
                e.printStackTrace();
                onCancel();
            }
        } else if ("2".equals(chooseType)) {
            showPermissionDialog(context, Manifest.permission.CAMERA);

            try {
                PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).forResult(this);
            } catch (Exception e) {
                e.printStackTrace();
                onCancel();
            }
        } else {


            try {
                //进行MIMEtype的处理
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                String[] strings = new String[acceptTypes.length];
                for (int i = 0; i < acceptTypes.length; i++) {
                    String acceptType = acceptTypes[i];
                    if (acceptType.contains(".")) {
                        strings[i] = getMimeTypeForSuffix(acceptType);
                    } else {
                        strings[i] = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
                    }
                }
                intent.putExtra(Intent.EXTRA_MIME_TYPES, strings);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(0);

                // The reply is matched in onActivityResult by REQUEST_PICK_FILE.
                activity.startActivityForResult(intent, REQUEST_PICK_FILE);
            } catch (Exception e) {
                e.printStackTrace();
                // If the intent cannot be launched, null is sent so the page does not keep
                // waiting.
                handleResult(null);
            }
        }


    }

}
