package cn.evdelin.service.manager.bean;

/**
 * 日志上传接口的返回, code "0" 表示成功
 */
public class BaseModel {
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
