// Stands in for the Tencent TBS file reader's callback (com.tencent.tbs.reader), which is not served.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {

    /** An event from the reader; args is a Bundle for reader events. */
    void onCallBackAction(Integer actionType, Object args, Object result);
}
