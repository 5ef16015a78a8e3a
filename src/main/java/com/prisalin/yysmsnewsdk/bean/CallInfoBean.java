package com.prisalin.yysmsnewsdk.bean;

/**
 * Line details of one call, taken from the yuYaoApi.sendDirectCall reply: the SIP server (ip),
 * account (user, pwd) and channel that place the call, plus the ids used to report it. Unlike the
 * request/response beans it extends no base class; it is also saved as JSON under
 * yy_error_callinfo and read back to report a failed call.
 */
public class CallInfoBean {

    private String callUcid;
    private String channelId;
    private int handfreeFlag;
    private String ip;
    private String mailNo;
    private String pwd;
    private String receiveMobile;
    private String requestId;
    private String rtcId;
    private String token;
    private String user;
    private String userId;
    private String xcnToken;
    private String xmail;

    public String getCallUcid() {
        return callUcid;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getHandfreeFlag() {
        return handfreeFlag;
    }

    public String getIp() {
        return ip;
    }

    public String getMailNo() {
        return mailNo;
    }

    public String getPwd() {
        return pwd;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRtcId() {
        return rtcId;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getXcnToken() {
        return xcnToken;
    }

    public String getXmail() {
        return xmail;
    }

    public void setCallUcid(String callUcid) {
        this.callUcid = callUcid;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setHandfreeFlag(int handfreeFlag) {
        this.handfreeFlag = handfreeFlag;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRtcId(String rtcId) {
        this.rtcId = rtcId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXcnToken(String xcnToken) {
        this.xcnToken = xcnToken;
    }

    public void setXmail(String xmail) {
        this.xmail = xmail;
    }

    @Override
    public String toString() {
        return "CallInfoBean{" +
                "callUcid='" + callUcid + '\'' +
                ", channelId='" + channelId + '\'' +
                ", handfreeFlag=" + handfreeFlag +
                ", ip='" + ip + '\'' +
                ", mailNo='" + mailNo + '\'' +
                ", pwd='" + pwd + '\'' +
                ", receiveMobile='" + receiveMobile + '\'' +
                ", requestId='" + requestId + '\'' +
                ", rtcId='" + rtcId + '\'' +
                ", token='" + token + '\'' +
                ", user='" + user + '\'' +
                ", userId='" + userId + '\'' +
                ", xcnToken='" + xcnToken + '\'' +
                ", xmail='" + xmail + '\'' +
                '}';
    }
}
