package com.prisalin.ydcabin.listener;

import org.json.JSONObject;

/**
 * 原生功能把结果交回 H5 的回调
 */
public interface ModelActionCallBack {

    /** 成功结果 */
    void onResult(JSONObject result);

    /** 过程消息 */
    void onMessage(String message);

    /** 失败结果 */
    void onError(JSONObject error);

    /** 服务端原样返回的内容（不是 JSON 对象时），默认不处理 */
    default void onRawResult(String result) {
    }
}
