/*
 * Model callback for the file-chooser flow that completes the handler of outer.task. A non-empty
 * message tag, a JSON result, a raw string result and an error all end in the same complete call.
 */
package com.prisalin.ydcabin.h5wutong;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.ydcabin.listener.ModelActionCallBack;

import org.json.JSONObject;

/**
 * Completes handler from a message tag, the upload's result or an error.
 */
@Instrumented
class ModelMessageCallback implements ModelActionCallBack {
    /**
     * The handler is reached through this callback's task field, not held directly.
     */
    public final FileChooserPermissionCallback outer;

    public ModelMessageCallback(FileChooserPermissionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onMessage(String tag) {
        // An empty tag leaves handler pending.
        if (!TextUtils.isEmpty(tag)) {
            this.outer.task.handler.complete(tag);
        }
    }

    @Override
    public void onResult(JSONObject msgInfo) {
        // Result and error are both sent as JSON text through the same channel, so the receiver
        // can tell them apart only by content.
        this.outer.task.handler.complete(JSONObjectInstrumentation.toString(msgInfo));
    }

    @Override
    public void onRawResult(String result) {
        // The raw result is passed on unchanged, with no JSON wrapping.
        this.outer.task.handler.complete(result);
    }

    @Override
    public void onError(JSONObject msgInfo) {
        this.outer.task.handler.complete(!(msgInfo instanceof JSONObject) ? msgInfo.toString() : JSONObjectInstrumentation.toString(msgInfo));
    }
}
