/*
 * Base for requests: the constructor fills a JSON object with the common fields, putJSONObject can
 * add a data field, getCommRequest DES-encrypts the JSON text into a CommRequest, and success
 * routes the server's HttpResult to the listener. Calls must follow that order, since the envelope
 * is encrypted from the JSON as it stands when getCommRequest runs.
 */
package com.prisalin.ydtbox.ydtb.net.request;

import android.util.Log;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.prisalin.ydtbox.ydtb.config.YdtbConfig;
import com.prisalin.ydtbox.ydtb.net.HttpResult;
import com.prisalin.ydtbox.ydtb.net.bean.CommRequest;
import com.prisalin.ydtbox.ydtb.net.listener.ApiAppNetListener;
import com.prisalin.ydtbox.ydtb.util.ConstantUtil;
import com.prisalin.ydtbox.ydtb.util.DESUtil;

import org.json.JSONObject;

@Instrumented
public class BaseNetHolder<T> {
    public ApiAppNetListener listener;

    /**
     * Shared by all steps of one request; a put on an existing key overwrites it rather than
     * adding a duplicate.
     */
    public JSONObject jsonObject = new JSONObject();

    public BaseNetHolder(ApiAppNetListener listener) {
        this.listener = listener;
        getJsonObject();
    }

    public CommRequest<Object> getCommRequest() {

        CommRequest<Object> appRequestDTO = new CommRequest<>();
        appRequestDTO.setData(DESUtil.encryptData(JSONObjectInstrumentation.toString(jsonObject)));

        // Logs the encrypted envelope, not the plain JSON.
        Log.e(ConstantUtil.TAG,GsonInstrumentation.toJson(new Gson(), appRequestDTO));

        return appRequestDTO;
    }

    public JSONObject getJsonObject() {

        try {
            // The timestamp is the time this method runs, normally construction, not the time of
            // sending; calling it again refreshes it.
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("appId", YdtbConfig.getConfig(YdtbConfig.YDTB_APP_ID));
            jsonObject.put("appPackage", YdtbConfig.getConfig(YdtbConfig.APP_PAGEKAGE));
            jsonObject.put("appType", "1");
            jsonObject.put("appMD5", YdtbConfig.getConfig(YdtbConfig.APP_MD5));
            jsonObject.put("loginToken", "loginToken");
            jsonObject.put("mobileNo", "+86-13000000000");
            jsonObject.put("sourceType", "1");
        }catch (Exception e){
            Log.d(ConstantUtil.TAG, e.getMessage(), e);
        }

        return jsonObject;
    }

    public void success(HttpResult<Object> objectHttpResult) {


        try {
            // A true result flag passes getData to Success; otherwise the server's remark goes to
            // onfail.
            if (objectHttpResult.isResult()) {
                listener.Success(objectHttpResult.getData());
            } else {
                listener.onfail(objectHttpResult.getRemark());
            }
        } catch (Exception e) {
            // A null result or an exception thrown inside Success is reported through onfail with
            // the exception's message.
            e.printStackTrace();
            listener.onfail(e.getMessage());
        }

    }

    public ApiAppNetListener getListener() {
        return listener;
    }

    public void putJSONObject(String data) {

        try {
            jsonObject.put("data", data);
        }catch (Exception e){
            Log.d(ConstantUtil.TAG, e.getMessage(), e);
        }

    }

    public void setListener(ApiAppNetListener listener) {
        this.listener = listener;
    }

}
