/*
 * Lets a web page choose up to three JPEG or PNG images, or take a photo, and passes their URIs
 * back to the page's chooser callback. JavaScript calls openFile, which installs an
 * OpenFileChromeClient on the web view. When the page then opens a file chooser, that client
 * stores its callback in valueCallback and calls selectPic to open the Matisse picker.
 * onActivityResult answers the stored callback once, with the chosen URIs or with null.
 */
package com.prisalin.ydcabin.h5wutong.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.tencent.smtt.sdk.ValueCallback;
import com.prisalin.ydcabin.R;
import com.prisalin.ydcabin.common.ui.MyGlideEngine;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

@Keep
public class OpenFileModule extends BaseH5Module {

    ValueCallback<Uri[]> valueCallback;
    /**
     * Shared by selectPic and onActivityResult, so the two must keep the same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 209;

    @JavascriptInterface
    @Keep
    public void openFile(Object jsonData){
        getH5SdkInstance().getWebView().setWebChromeClient(new OpenFileChromeClient(this));
    }

    final void selectPic(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.prisalin.ydcabin.file.path.share"))
                .countable(true)
                .maxSelectable(3)
                .restrictOrientation(1)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            dealResult(data);
        }else {
            // A cancel, or a result for any other request code, answers the pending chooser with
            // null.
            clearUploadMessage();
        }
    }

    private void clearUploadMessage() {
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            valueCallback = null;
        }
    }
    private void dealResult(Intent data) {
        List<Uri> uris = Matisse.obtainResult(data);
        Uri[] newUris = new Uri[uris.size()];
        uris.toArray(newUris);
        valueCallback.onReceiveValue(newUris);
        // Cleared after answering, so a later result can't answer the same callback twice.
        valueCallback = null;
    }

}
