/*
 * Callback contract through which an uploader reports the success or failure message of one
 * upload.
 */
package cn.evdelin.service.log.upload;

/**
 * 日志发送的接口
 */

public interface ILogUpload {

    /**
     * 发送日志结果
     */
    interface OnUploadFinishedListener {
        void onSuccess();

        void onError(String msg);
    }


}
