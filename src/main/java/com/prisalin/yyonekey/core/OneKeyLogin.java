/*
 * Requests a server token for one-key login and reports failures back to the server. fetchToken
 * signs the app id, package name, timestamp and a random nonce with the secret, and sends the
 * request through an HttpTask. Its three outcomes reach the caller's YYLoginCallback with codes
 * -1, -2 or -3. The two error outcomes also call reportLog, which posts a fire-and-forget log
 * record describing the failure.
 */
package com.prisalin.yyonekey.core;

import android.content.Context;
import android.os.Build;

import com.prisalin.yyonekey.bean.GetOneClickLogReq;
import com.prisalin.yyonekey.bean.GetOneClickLogRes;
import com.prisalin.yyonekey.bean.GetYuYaoTokenRes;
import com.prisalin.yyonekey.bean.GetYuyaoTokenReq;
import com.prisalin.yyonekey.event.YYLoginCallback;
import com.prisalin.yyonekey.okhttp.HttpTask;
import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;
import com.prisalin.yyonekey.utils.LogUtils;
import com.prisalin.yyonekey.utils.RandomUtil;
import com.prisalin.yyonekey.utils.ShaUtil;
import com.prisalin.yyonekey.utils.StringUtils;

/**
 * 一键登录token获取核心类
 */

public class OneKeyLogin {

    /**   * 获取token   */
    public void fetchToken(Context context, String sdkAppId, String accessSecret, YYLoginCallback yyLoginCallback) {
        // The callback is checked before any work because every outcome, including server errors,
        // is delivered only through it.
        if (yyLoginCallback == null) {
            throw new RuntimeException("必须设置 YYLoginCallback");
        }
        String packageName = context.getPackageName();
        // Timestamp and nonce are computed once and reused in both the signed string and the URL
        // query, so the two always carry the same values.
        long timestamp = System.currentTimeMillis();
        String nonce = RandomUtil.randomNumber();
        // Keys appear in alphabetical order, and the secret goes into the digest but never into
        // the URL. Example: accessSecret=s&nonce=42&packageName=com.a&sdkappid=x&timestamp=1000.
        String baseStr = "accessSecret=" + accessSecret + "&nonce=" + nonce + "&packageName=" + packageName + "&sdkappid=" + sdkAppId + "&timestamp=" + timestamp;
        String sign = ShaUtil.digest(baseStr);
        // The sign travels in the request body with the package name and device type "0", not in
        // the URL.
        String url = "/v1/appIdValidate/getYuyaoToken?sdkappid=" + sdkAppId + "&timestamp=" + timestamp + "&nonce=" + nonce;
        YYSmsRequestBean<GetYuyaoTokenReq.Request> requestBean = new GetYuyaoTokenReq();
        GetYuyaoTokenReq.Request request = new GetYuyaoTokenReq.Request();
        request.setSign(sign);
        request.setDeviceType("0");
        request.setPackageName(packageName);
        requestBean.setBody(request);
        // The overrides map HttpTask outcomes to callback codes: a usable token goes to
        // onTokenFetched, an empty token gives -1, a business error -2 and a request failure -3.
        HttpTask<GetYuyaoTokenReq, GetYuYaoTokenRes> httpTask = new HttpTask<GetYuyaoTokenReq, GetYuYaoTokenRes>(context) {
            @Override
            public void onSuccess(GetYuyaoTokenReq request, GetYuYaoTokenRes response) {
                LogUtils.logInfo("YY_ONE_KEY", "token获取成功");
                // 确保 token 和 tpType 不为空
                String token = response.getData().getYuyaoToken();
                String tpType = response.getData().getTpType();
                // Both values must be non-blank. A usable token is delivered through
                // onTokenFetched, and YYOneKey.login relies on that callback to open the auth
                // page.
                if (!StringUtils.isBlank(token)&&!StringUtils.isBlank(tpType)) {
                    yyLoginCallback.onTokenFetched(token,tpType);
                }else{
                    yyLoginCallback.onFailure(-1,"服务器返回 token 为空");
                }
            }

            @Override
            public void onBusinessError(GetYuyaoTokenReq request, GetYuYaoTokenRes response) {
                // The super call keeps HttpTask's own handling. The server remark, when non-blank,
                // becomes the message; otherwise a fixed network text is used.
                super.onBusinessError(request, response);
                if (!StringUtils.isBlank(response.getRemark())) {
                    yyLoginCallback.onFailure(-2, response.getRemark());
                } else {
                    yyLoginCallback.onFailure(-2, "网络错误，获取Token失败");
                }
                String msg = "";
                msg = msg + "token获取失败(result为false)";
                // The reported code differs from the callback code: a -2 callback is logged to the
                // server as "-1".
                reportLog(context, packageName, sdkAppId, msg,"-1");
            }

            @Override
            public void onRequestError(GetYuyaoTokenReq request) {
                super.onRequestError(request);
                yyLoginCallback.onFailure(-3, "无网络连接,请检查网络后重试");

                String msg = "";
                msg = msg + "token获取失败(调用接口失败)";
                // Likewise a -3 callback is reported as "-2"; the empty-token case in onSuccess
                // sends no report.
                reportLog(context, packageName, sdkAppId, msg,"-2");
            }
        };
        httpTask.execute(url, requestBean, false);
    }

    // 上报日志到服务器
    public final void reportLog(Context context, String packageName, String sdkAppId, String msg,String erroCode) {
        // For example, a device whose Build.MODEL is "X1" is reported as "Android/X1".
        String teleId = "Android/" + Build.MODEL;
        String url = "/v2/appIdValidate/getOneClickLog";
        YYSmsRequestBean<GetOneClickLogReq.Request> oneClickLoginTokenRequestBean = new GetOneClickLogReq();
        GetOneClickLogReq.Request oneClickLoginTokenRequest = new GetOneClickLogReq.Request();
        oneClickLoginTokenRequest.setDeviceType(0);
        oneClickLoginTokenRequest.setAppId(sdkAppId);
        oneClickLoginTokenRequest.setPackageName(packageName);
        // Carrier, login type 1 and log type are fixed values, not read from the device or the
        // auth SDK.
        oneClickLoginTokenRequest.setCarrier("mobile");//运营商
        oneClickLoginTokenRequest.setTeleId(teleId);
        oneClickLoginTokenRequest.setErrorCode(erroCode);
        oneClickLoginTokenRequest.setLoginType(1);
        oneClickLoginTokenRequest.setLogType("oneKeyLogin");
        oneClickLoginTokenRequest.setErrorCodeMsg(erroCode);
        oneClickLoginTokenRequest.setSdkSelfLog(msg);

        oneClickLoginTokenRequestBean.setBody(oneClickLoginTokenRequest);
        // Only onSuccess is overridden, and it keeps nothing from the response. Failures of this
        // report therefore never reach the login callback.
        HttpTask<GetOneClickLogReq, GetOneClickLogRes> httpTask = new HttpTask<GetOneClickLogReq, GetOneClickLogRes>(context) {
            @Override
            public void onSuccess(GetOneClickLogReq request, GetOneClickLogRes response) {
                response.getRemark();
            }
        };
        httpTask.execute(url, oneClickLoginTokenRequestBean, false);
    }
}
