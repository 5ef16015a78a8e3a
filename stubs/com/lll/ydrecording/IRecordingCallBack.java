// Stand-in for the YDRecording speech SDK's callback (the SDK is not served): what the recognizer reports.
package com.lll.ydrecording;

public interface IRecordingCallBack {
    void changeToTextSuccess(String text);

    void changeToTextFailed(String errorString);

    void recordfailed(String errorString);
}
