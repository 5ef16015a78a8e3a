package com.prisalin.hybrid.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.image.chooser.core.IMediaSelector;
import com.prisalin.hybrid.image.chooser.core.SelectCallback;
import com.prisalin.hybrid.image.chooser.core.SelectMediaConfig;
import com.prisalin.hybrid.image.chooser.util.MimeType;
import com.prisalin.log.LogUtils;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.io.File;
import java.util.Arrays;

/**
 * 文件选择器的封装实现,主要用于 h5 选择图片、视频、文件
 */
public class DFileChooserModule extends BaseH5Module implements SelectCallback {

    ValueCallback<Uri[]> fileChooserCallback;//h5文件选择回调函数

    @JavascriptInterface
    @Keep
    public void init(Object args){
        getH5SdkInstance().getWebView().setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileChooserCallback = filePathCallback;
                try {
                    selectFile(fileChooserParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    filePathCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                X5WebViewInstrumentation.setProgressChanged(view,newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_PICK_FILE://文件选择完毕
                if (resultCode == Activity.RESULT_OK) {
                    handleResult(data.getData());
                } else {
                    handleResult(null);
                }
                break;
        }
    }

    final void selectFile(WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        LogUtils.getInstance().info("选择的文件类型："+Arrays.toString(fileChooserParams.getAcceptTypes()));
        LogUtils.getInstance().info("isCaptureEnabled："+fileChooserParams.isCaptureEnabled());
        boolean isSystemFile = false;
        boolean isImg = false;
        boolean isVideo = false;
        boolean contGif = false;
        if(acceptTypes.length == 0){
            //如果为空则默认为图片
            isImg = true;
        }else{
            for (int i = 0; i < acceptTypes.length; i++) {
                if(!TextUtils.isEmpty(acceptTypes[i])){
                    String type = acceptTypes[i];
                    if(type.contains("image") || type.contains("png") || type.contains("jpg") ||type.contains("jpeg") || type.contains("gif")){
                        isImg = true;
                        if(type.contains("/*") || type.contains("gif")){
                            contGif = true;
                        }
                    }else if(type.contains("video") || type.contains("mp4") || type.contains("avi") || type.contains("mov")){
                        isVideo = true;
                    }else{
                        isSystemFile = true;
                        break;
                    }
                }
            }

        }
        if(isSystemFile){
            pickSystemFile(acceptTypes);
        }else{
            //拿到用户自行实现的模块类
            Class selectorModuleClass = HybridInit.getInstance().getSelectorClass();
            if(selectorModuleClass == null){
                onCancel();
                return;
            }
            //实例化自行实现的模块类
            IMediaSelector mediaSelector = null;
            try {
                mediaSelector = (IMediaSelector) selectorModuleClass.newInstance();
            }catch (Exception e){}
            if(mediaSelector == null){
                onCancel();
                return;
            }
            Context context = getH5SdkInstance().getContext();
            if(fileChooserParams.isCaptureEnabled()){
                mediaSelector.camera(context,this);
            }else{

                //否则为图片或视频的普通文件选择
                int mediaType = 0;
                if(isImg && isVideo){
                    mediaType = 0;
                }else if(isVideo){
                    mediaType = 2;
                }else{
                    mediaType = 1;
                }
                int mode = 1;
                if(fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE){
                    mode = 2;
                }
                mediaSelector.selectMedia(context,new SelectMediaConfig(mediaType,mode,contGif),this);
            }
        }

    }

    /**
     * 选择系统文件
     */
    public static final int REQUEST_PICK_FILE = 1001;//请求文件选择器的value
    private void pickSystemFile(String[] acceptTypes) {
        try{
            Activity activity = (Activity) getH5SdkInstance().getContext();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] rtnAcceptTypes = new String[acceptTypes.length];
            for (int i = 0; i < acceptTypes.length; i++) {
                rtnAcceptTypes[i] = MimeType.getMimeTypeForSuffix(acceptTypes[i]);
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, rtnAcceptTypes);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(0);		//读写权限，这些要根据需要自己加
            activity.startActivityForResult(intent, REQUEST_PICK_FILE);
        }catch (Exception e){
            e.printStackTrace();
            onCancel();
        }
    }


    @Override
    public void onResult(Uri[] uris) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(fixUris(uris));
            fileChooserCallback = null;
        }
    }

    @Override
    public void onCancel() {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }

    private Uri[] fixUris(Uri[] uris){
        Uri[] fixUris = new Uri[uris.length];
        for (int i = 0; i < uris.length; i++) {
            fixUris[i] = tryToFixUri(uris[i]);
        }
        LogUtils.getInstance().debug("选择后的图片为："+Arrays.toString(fixUris));
        return fixUris;
    }

    private Uri tryToFixUri(Uri uri) {
        try{
            if(TextUtils.isEmpty(uri.getScheme())){
                Context context = getH5SdkInstance().getContext();
                File file = new File(uri.toString());
                uri = FileProvider.getUriForFile(context,context.getPackageName() + ".imgchooser.fileprovider",file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return uri;
    }

    public void handleResult(@Nullable Uri uri) {
        if (fileChooserCallback != null) {
            Uri[] fileUriArray = (uri == null ? null : new Uri[]{uri});
            fileChooserCallback.onReceiveValue(fileUriArray);
            fileChooserCallback = null;
        }
    }
}
