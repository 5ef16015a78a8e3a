/*
 * Plain data holder for one interface error report: identifiers, the request and response
 * payloads, several timestamps and the lower-level error code. Each value is set and read through
 * a getter/setter pair with no validation or logic.
 */
package com.prisalin.common_lib.net;

/**
 * 汇报接口错误类型使用
 */
public class ErrorBean {
    //	统一接口网关分配的APPID
    private String appId;
    //	机器人号码（用于区分机器人）或者用固定值
    private String robotNo;
    //	应答网关返回的错误类型
    private String errorType;
    //	请求体里面的data内容
    private String request;
    //	应答网关返回的data内容
    private String response;
    // 请求发出时时间戳 timestamp
    private Long req_time;
    // 应答收到时间时间戳 timestamp
    private Long res_time;
    // 收到网关应答的时间戳 timestamp
    private Long gw_res_time;
    // 请求到达底层api时间戳 timestamp
    private String api_req_time;
    // 底层api的应答时间戳 timestamp
    private String api_res_time;
    // 底层接口返回的错误码
    private String api_error_code;

    /**
     * The authToken field sits after these accessors; declaration order does not matter in Java,
     * and it stays null until set.
     */
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    //用户token（没有传空）
    private String authToken;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRobotNo() {
        return robotNo;
    }

    public void setRobotNo(String robotNo) {
        this.robotNo = robotNo;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Boxed Long, so an unset time reads as null rather than 0, unlike the primitive times in
     * RequestBean and ResponseBean.
     */
    public Long getReq_time() {
        return req_time;
    }

    public void setReq_time(Long req_time) {
        this.req_time = req_time;
    }

    public Long getRes_time() {
        return res_time;
    }

    public void setRes_time(Long res_time) {
        this.res_time = res_time;
    }

    public Long getGw_res_time() {
        return gw_res_time;
    }

    public void setGw_res_time(Long gw_res_time) {
        this.gw_res_time = gw_res_time;
    }

    /**
     * The lower API times are Strings, the same type as ResCommonBean's api_req_time and
     * api_res_time, so those values can be copied in without conversion.
     */
    public String getApi_req_time() {
        return api_req_time;
    }

    public void setApi_req_time(String api_req_time) {
        this.api_req_time = api_req_time;
    }

    public String getApi_res_time() {
        return api_res_time;
    }

    public void setApi_res_time(String api_res_time) {
        this.api_res_time = api_res_time;
    }

    /**
     * Stored as a String with no parsing or format check.
     */
    public String getApi_error_code() {
        return api_error_code;
    }

    public void setApi_error_code(String api_error_code) {
        this.api_error_code = api_error_code;
    }
}
