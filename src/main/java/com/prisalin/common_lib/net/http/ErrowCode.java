/*
 * Defines the string codes that the server returns in a response body, and HttpTask compares the
 * body code against them. TOKEN_INVALID, SSO_INVALID and TOKEN_IS_NULL each lead to a relogin
 * broadcast, and every other code goes to the success handler.
 */
package com.prisalin.common_lib.net.http;

public class ErrowCode {
    public static String SUCCESS = "SUCCESS"; // 成功
    public static String OPT_FAIL = "FAIL"; // 失败
    public static String ACCOUNT_IS_CLOSE = "ACCOUNT_IS_CLOSE"; // 账号非法，已注销
    public static String ACCOUNT_ERROR_STATUS = "ACCOUNT_ERROR_STATUS"; //帐号异常状态
    public static String ACCOUNT_NOT_EXISTS = "ACCOUNT_NOT_EXISTS"; // 帐号不存在
    public static String ACCOUNT_NO_SYNC = "ACCOUNT_NO_SYNC"; // 帐号未同步
    public static String TOKEN_INVALID = "TOKEN_INVALID"; // token异常
    public static String TOKEN_IS_NULL = "TOKEN_IS_NULL";//未传递token
    public static String SSO_INVALID = "SSO_INVALID"; // 单点登录信息不存在
    public static String ERROR_URI = "ERROR_URI"; // 错误请求的uri
    public static String HAS_NO_PERMISSION = "HAS_NO_PERMISSION"; // 权限不足
    public static String TO_MANY_REQUESTS = "TO_MANY_REQUESTS"; // 请求过于频繁
    /**
     * The value is "SERVER_NOT_FOUND", which differs from the field name, so comparisons must go
     * through the field and not a literal "NOT_FOUND".
     */
    public static String NOT_FOUND = "SERVER_NOT_FOUND"; // 服务不存在
}
