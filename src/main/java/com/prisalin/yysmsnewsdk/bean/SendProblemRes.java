package com.prisalin.yysmsnewsdk.bean;

/**
 * @desc 上报问题
 *
 * Reply of the problem report, parsed from the JSON body: success tells whether the report was
 * taken, msg carries the server message. success is null when the reply leaves it out.
 */
public class SendProblemRes {

    private String msg;
    private Boolean success;

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
