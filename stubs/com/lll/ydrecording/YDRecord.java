// Stand-in for the YDRecording speech SDK (a speech-to-text service, not served). It keeps the callback given to
// initYDRecord; stopping a recording answers with the recognized text, which comes from the run: the system
// property speech.text. No text, or a stop without a start, is reported as a failure.
package com.lll.ydrecording;

import android.app.Activity;
import android.content.Context;

public final class YDRecord {
    private static IRecordingCallBack callBack;
    private static boolean recording;

    private YDRecord() {
    }

    public static void initYDRecord(IRecordingCallBack recordingCallBack, Activity activity, Context context, String appCode,
                                    String appId, String userId, String scene, boolean isTest) {
        callBack = recordingCallBack;
    }

    public static void startRecordAudio() {
        recording = true;
    }

    public static void stopRecordAudio() {
        if (callBack == null) {
            return;
        }
        if (!recording) {
            callBack.recordfailed("未开始录音");
            return;
        }
        recording = false;
        String text = System.getProperty("speech.text", "");
        if (text.isEmpty()) {
            callBack.changeToTextFailed("未识别到语音");
        } else {
            callBack.changeToTextSuccess(text);
        }
    }
}
