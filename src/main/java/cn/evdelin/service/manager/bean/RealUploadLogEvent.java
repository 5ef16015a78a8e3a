package cn.evdelin.service.manager.bean;

/**
 * 日志上传结果事件. code: 0 nothing to upload, 1 uploaded, 2 failed.
 */
public class RealUploadLogEvent {
    public String taskId;
    public int code;

    public RealUploadLogEvent(String taskId, int code) {
        this.taskId = taskId;
        this.code = code;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getCode() {
        return code;
    }
}
