package com.prisalin.remote_log.net.response;

/**
 * Reply of v2/device/initAuth: result is "ok" when the device is authorised, and auth_token is then
 * the token sent with log uploads.
 */
public class AuthResp {
    public String result;
    public String auth_token;
}
