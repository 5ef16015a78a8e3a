package com.prisalin.ydcabin.function.main.bean;

/**
 * 文件上传接口的返回：code 为 "SUCCESS" 时 data 是上传后的文件地址，失败时 remark 是原因。
 */
public class UploadFileBeanRes {
    private String code;
    private String data;
    private String remark;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
