/*
 * Web chrome client for the news page's web view that turns the page's file inputs into a native
 * gallery pick. onShowFileChooser asks for camera and storage permissions. When all are granted,
 * it stores the page's callback in the fragment and opens a multi-select image picker with a
 * camera button for the fragment's request code. NewsFragment.onActivityResult later turns that
 * result into URIs for the page. Progress changes and the older chooser entry point only feed
 * instrumentation or logging around the default handling.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.ydcabin.utils.GlideEngine;

import java.util.List;

@Instrumented
 class NewsChromeClient extends WebChromeClient {

    /**
     * Progress goes to the instrumentation hook before the default handling.
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {
        X5WebViewInstrumentation.setProgressChanged(webView, i);
        super.onProgressChanged(webView, i);

    }

    /**
     * Supplies the activity for the permission prompt and the toasts, and is the picker's result
     * target and the holder of the pending file callback.
     */
    public final NewsFragment fragment;
    public NewsChromeClient(NewsFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * Returning true tells the web view the chooser is being handled. valueCallback is answered
     * later in NewsFragment.onActivityResult under request code 225. It is stored only when all
     * three permissions are granted; on partial grant or denial it is answered with null and a
     * toast is shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        LogUtils.i("------","onShowFileChooser");

        // The request is asynchronous, so this method returns before the user answers, and the
        // callbacks below settle the page's outcome.
        XXPermissions.with(fragment.getActivity())
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {


                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            // Stored before the picker opens so the result under
                            // fragment.requestCode (225) can find it. isReturnEmpty lets the user
                            // confirm with nothing picked, and the fragment then answers the page
                            // with null.
                            NewsFragment.setFileCallbackOf(fragment, valueCallback);
                            //相册文件选择器
                            PictureSelector.create(fragment)
                                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .isWeChatStyle(true)//是否为微信样式风格
                                    .isWithVideoImage(false)//是否可以选择视频_图片
                                    .maxSelectNum(9)// 最大图片选择数量
                                    .maxVideoSelectNum(9)//最大视频选择数量
                                    .isReturnEmpty(true)//在不选中任何数据情况下，是否点击确定按钮
                                    .selectionMode(PictureConfig.MULTIPLE)//多选
                                    .isPreviewImage(false)//是否可预览图片
                                    .isPreviewVideo(false)//是否可预览视频
                                    .isCamera(true)//是否显示拍照按钮
                                    .isGif(false)// 是否显示gif图片
                                    .forResult(fragment.requestCode);//结果回调
                        } else {
                            Toast.makeText(fragment.getActivity(), "缺少相机或者访问照片权限", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // Answered at once with null so the page's file input is not left pending.
                        // A true never means a permission was permanently refused, so the toast
                        // sends the user to system settings.
                        valueCallback.onReceiveValue(null);
                        if (never) {
                            Toast.makeText(fragment.getActivity(), "请去设置中开启相机和文件访问权限", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(fragment.getActivity(), "缺少相机或者文件访问权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        return true;
    }

    /**
     * Older single-Uri entry point that only runs the default handling and logs under the same
     * text as onShowFileChooser; it never opens the picker.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uriValueCallback, String s, String s1) {
        super.openFileChooser(uriValueCallback, s, s1);
        LogUtils.i("------","onShowFileChooser");

    }

}
