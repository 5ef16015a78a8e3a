/*
 * Lets an H5 page save a picture. savePicture reads imgUrl and fileName and hands them to a
 * SaveImageHandler built on the hosting ComponentActivity, and its SaveImageCallback reports back
 * through result.
 */
package com.prisalin.hybrid.module;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.prisalin.hybrid.image.SaveImageCallback;
import com.prisalin.hybrid.image.SaveImageHandler;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe：图片相关Module
 */

public class HybridImageModule extends BaseH5Module {
    /**
     * Replies {code:0} on success and {code:-1, msg} on failure; msg is dropped on success, so the
     * saved file path is not returned.
     */
    private void result(boolean success,String msg,  YdCompletionHandler<JSONObject> callback){
        JSONObject result = new JSONObject();
        try {
            if(success){
                result.put("code",0);
            }else {
                result.put("code",-1);
                result.put("msg",msg);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        callback.complete(result);
    }
    /**
     *  *保存图片
     *  * 入参的名字	类型	是否必填	示例值	描述
     * imgUrl	String	是	http://demo/1.png	要保存的图片地址
     * fileName	String	是	demo.jpg	保存到相册时的图片名称
     * */
    @Keep
    @JavascriptInterface
    public void savePicture(Object args,YdCompletionHandler<JSONObject> callback){
        try {
            // Only an org.json JSONObject starts a save; any other argument returns without
            // completing the callback.
            if(args instanceof JSONObject){
                JSONObject jsonObject = (JSONObject)args;
                // Missing keys do not fail here, because optString substitutes a default, and the
                // save handler receives that default.
                String imgUrl = jsonObject.optString("imgUrl");
                String fileName = jsonObject.optString("fileName");
                Context context = getContext();
                // The context must be a ComponentActivity; otherwise the cast throws and the catch
                // replies with code -1.
                SaveImageHandler imageHandler = new SaveImageHandler((ComponentActivity)context);
                imageHandler.savePicture(imgUrl, fileName, new SaveImageCallback() {
                    @Override
                    public void saveFailed() {
                        result(false, "图片保存失败",  callback);
                    }

                    @Override
                    public void saveSuccess(@Nullable String filePath) {
                        result(true, filePath,  callback);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
            result(false,  "图片保存失败",  callback);
        }
    }

}
