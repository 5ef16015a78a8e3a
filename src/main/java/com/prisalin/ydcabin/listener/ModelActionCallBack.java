package com.prisalin.ydcabin.listener;

import org.json.JSONObject;

/**
 * 原生功能把结果交回 H5 的回调。调用方各用其中一部分，所以都有默认实现：具体的上传、下载结果
 * 默认交给 onJsonResult / onRawResult，再交给 onResult。
 */
public interface ModelActionCallBack {

    /** 成功结果 */
    default void onResult(JSONObject result) {
    }

    /** 成功结果（文本） */
    default void onResult(String result) {
    }

    /** 成功结果（JSON） */
    default void onJsonResult(JSONObject result) {
        onResult(result);
    }

    /** 过程消息 */
    default void onMessage(String message) {
    }

    /** 失败结果 */
    default void onError(JSONObject error) {
    }

    /** 服务端原样返回的内容（不是 JSON 对象时） */
    default void onRawResult(String result) {
        onResult(result);
    }

    /** 上传完成（服务端原样返回的内容） */
    default void onUploadRawResult(String result) {
        onRawResult(result);
    }

    /** 上传成功 */
    default void onUploadSuccess(JSONObject result) {
        onJsonResult(result);
    }

    /** 文件上传完成 */
    default void onFileUploaded(JSONObject result) {
        onJsonResult(result);
    }

    /** 下载成功 */
    default void onDownloadSuccess(JSONObject result) {
        onJsonResult(result);
    }

    /** 文件下载完成 */
    default void onFileDownloaded(JSONObject result) {
        onJsonResult(result);
    }

    /** 下载完成 */
    default void onDownloaded(JSONObject result) {
        onJsonResult(result);
    }

    /** 原样转交给 H5 的内容 */
    default void onPassThroughResult(String result) {
        onRawResult(result);
    }
}
