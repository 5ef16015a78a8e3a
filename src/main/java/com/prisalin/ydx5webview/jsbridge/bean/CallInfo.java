/*
 * Packages a native-to-JavaScript call as a method name, a numeric callback id and a JSON-array
 * string of its arguments, then serializes all three into one JSON object string.
 */
package com.prisalin.ydx5webview.jsbridge.bean;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONArrayInstrumentation;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class CallInfo {
    public int callbackId;
    public String method;
    public String data = null;

    public CallInfo(String method, int callbackId, Object[] parameters) {
        // A null argument array becomes empty, so data is an empty JSON array and Arrays.asList is
        // never given null.
        if (parameters == null) {
            parameters = new Object[0];
        }
        data = JSONArrayInstrumentation.toString(new JSONArray(Arrays.asList(parameters)));
        this.callbackId = callbackId;
        this.method = method;
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        // A put failure is only printed, and the object is still returned with whatever keys were
        // set.
        try {
            jo.put("method", this.method);
            jo.put("callbackId", this.callbackId);
            jo.put("data", this.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(jo);
    }
}
