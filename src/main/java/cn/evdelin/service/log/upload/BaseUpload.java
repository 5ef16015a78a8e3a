/*
 * Base for log uploaders: it holds a Context and passes each upload call to the subclass's sendLog
 * with the same retry flag, file and listener.
 */
package cn.evdelin.service.log.upload;

import android.content.Context;

import java.io.File;

public abstract class BaseUpload implements ILogUpload {
    public Context context;

    public BaseUpload(Context context) {
        this.context = context;
    }

    public void upload(boolean retry, File file, OnUploadFinishedListener listener) {
        sendLog(retry, file, listener);
    }

    public abstract void sendLog(boolean retry, File file, OnUploadFinishedListener listener);
}
