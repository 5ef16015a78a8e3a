/*
 * Methods exposed to web-page JavaScript for audio recording: initParam only logs, while the start
 * and stop methods log and forward to YDRecord's static recorder calls.
 */
package com.prisalin.ydcabin.function.main.fragment;

import android.webkit.JavascriptInterface;

import com.lll.ydrecording.YDRecord;
import com.prisalin.yysmsnewsdk.utils.LogUtils;

public class RecorderJSHandler {

    @JavascriptInterface // 标注方法可以给JS调用
    public void initParam() {
        LogUtils.d("YDRecord调用初始化");
    }

    @JavascriptInterface // 标注方法可以给JS调用
    public void startRecordAudio() {
        LogUtils.d("YDRecord开始转换");
        YDRecord.startRecordAudio();
    }

    @JavascriptInterface // 标注方法可以给JS调用
    public void stopRecordAudio() {
        LogUtils.d("YDRecord结束转换");
        YDRecord.stopRecordAudio();
    }
}
