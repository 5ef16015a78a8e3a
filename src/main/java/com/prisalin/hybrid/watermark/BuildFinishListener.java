package com.prisalin.hybrid.watermark;

/**
 * 水印生成结果
 */
public interface BuildFinishListener<T> {
    void onSuccess(T result);

    void onFailure(String failureCause);
}
