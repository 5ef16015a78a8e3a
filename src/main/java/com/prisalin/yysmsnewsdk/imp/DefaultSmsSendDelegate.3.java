package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountReq;
import com.prisalin.yysmsnewsdk.bean.DayMsgCountRes;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewReq;
import com.prisalin.yysmsnewsdk.bean.GetChannelNewRes;
import com.prisalin.yysmsnewsdk.bean.GetDarkScreenStatusReq;
import com.prisalin.yysmsnewsdk.bean.GetDarkScreenStatusRes;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListReq;
import com.prisalin.yysmsnewsdk.bean.GetDeliverySmsListRes;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularReq;
import com.prisalin.yysmsnewsdk.bean.GetExpressRegularRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.GetFeeStatisticsTotalRes;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretReq;
import com.prisalin.yysmsnewsdk.bean.GetLoginSecretRes;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeReq;
import com.prisalin.yysmsnewsdk.bean.GetNoticeTypeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.EventCallback;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.EncryptUtil;
import com.prisalin.yysmsnewsdk.utils.LogUtils;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * Default SMS send delegate. Its request methods fill in the request from the
 * SDK's stored data and send it asynchronously, reporting the result to the
 * caller.
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Guards getLoginSecret against overlapping requests. While it is true, further calls return
     * without sending. It is cleared in the error and false callbacks, and in the success callback
     * once a body is present.
     */
    private boolean isLogining = false;

    /**
     * Fills the identity and device fields from the SDK data, then posts the channel query. Both
     * message and listener must be non-null, since both are used without checks. The caller's
     * message object is modified in place.
     */
    @Override
    public void getChannelNew(Context context, GetChannelNewReq.Request message,
                              final YYSmsResultListener<GetChannelNewRes.Response> listener) {
        YYSmsRequestBean<GetChannelNewReq.Request> requestBean = new GetChannelNewReq();

        // These values are read from the SDK data at call time. Any value the caller already set
        // on these fields is overwritten.
        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        // Only this request carries an inner version. The other requests in this class leave it
        // unset.
        message.setInnerVer("iv1");
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        // Each outcome calls the base handler first and then exactly one listener method. A false
        // result passes the response body to onFalse unchanged.
        new HttpTask<GetChannelNewReq, GetChannelNewRes>(context) {
            @Override
            public void onTrueMsg(GetChannelNewReq response, GetChannelNewRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetChannelNewReq response, GetChannelNewRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetChannelNewReq response) {
                super.onErrorMsg(response);
                // Network failures report this fixed text, not the underlying error.
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCallChannelPlus", requestBean, true);

    }

    /**
     * Same fill-and-post pattern as getChannelNew, but without the inner version.
     */
    @Override
    public void getDarkScreenStatus(Context context, GetDarkScreenStatusReq.Request message,
                                    final YYSmsResultListener<GetDarkScreenStatusRes.Response> listener) {
        YYSmsRequestBean<GetDarkScreenStatusReq.Request> requestBean = new GetDarkScreenStatusReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetDarkScreenStatusReq, GetDarkScreenStatusRes>(context) {
            @Override
            public void onTrueMsg(GetDarkScreenStatusReq response, GetDarkScreenStatusRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetDarkScreenStatusReq response, GetDarkScreenStatusRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetDarkScreenStatusReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDarkScreenStatus", requestBean, true);
    }

    /**
     * Unlike the other queries, success here is decided by the body's result flag as well as the
     * transport outcome.
     */
    @Override
    public void getDayMsgCount(Context context, DayMsgCountReq.Request message,
                               final YYSmsResultListener<DayMsgCountRes.Response> listener) {
        YYSmsRequestBean<DayMsgCountReq.Request> requestBean = new DayMsgCountReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request takes the device type as a string. The other queries pass the integer 0.
        message.setDeviceType("0");
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<DayMsgCountReq, DayMsgCountRes>(context) {
            @Override
            public void onTrueMsg(DayMsgCountReq response, DayMsgCountRes responses) {
                // A response delivered as true can still carry result == false. That case is
                // routed to onFalse, so callers only see onSuccess for a positive result.
                if (responses.getBody().isResult()) {
                    listener.onSuccess(responses.getBody());
                } else {
                    listener.onFalse(responses.getBody());
                }
            }

            @Override
            public void onFalseMsg(DayMsgCountReq response, DayMsgCountRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(DayMsgCountReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.dayMsgCount", requestBean, true);
    }

    /**
     * Same fill-and-post pattern. Every identity field comes from the SDK data.
     */
    @Override
    public void getDefaultNoticeType(Context context, GetNoticeTypeReq.Request message,
                                     final YYSmsResultListener<GetNoticeTypeRes.Response> listener) {
        YYSmsRequestBean<GetNoticeTypeReq.Request> requestBean = new GetNoticeTypeReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetNoticeTypeReq, GetNoticeTypeRes>(context) {
            @Override
            public void onTrueMsg(GetNoticeTypeReq response, GetNoticeTypeRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetNoticeTypeReq response, GetNoticeTypeRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetNoticeTypeReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDefaultNoticeType", requestBean, true);
    }

    /**
     * The only request here that lets the caller pick the company and user to query.
     */
    @Override
    public void getDeliverySmsList(Context context, GetDeliverySmsListReq.Request message,
                                   final YYSmsResultListener<GetDeliverySmsListRes.Response> listener) {
        YYSmsRequestBean<GetDeliverySmsListReq.Request> requestBean = new GetDeliverySmsListReq();

        // Mobile and login name are always taken from the SDK data, whatever the caller set.
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        // Company and user fall back to the SDK values only when the caller left them empty. A
        // value the caller supplied is sent as is.
        if (StringUtils.isEmpty(message.getCompany())) {
            message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        }
        if (StringUtils.isEmpty(message.getUser())) {
            message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        }

        message.setDeviceType(0);
        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetDeliverySmsListReq, GetDeliverySmsListRes>(context) {
            @Override
            public void onTrueMsg(GetDeliverySmsListReq response, GetDeliverySmsListRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetDeliverySmsListReq response, GetDeliverySmsListRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetDeliverySmsListReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getDeliverySmsList", requestBean, true);
    }

    /**
     * Same fill-and-post pattern. Every identity field comes from the SDK data.
     */
    @Override
    public void getExpressRegular(Context context, GetExpressRegularReq.Request message,
                                  final YYSmsResultListener<GetExpressRegularRes.Response> listener) {
        YYSmsRequestBean<GetExpressRegularReq.Request> requestBean = new GetExpressRegularReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetExpressRegularReq, GetExpressRegularRes>(context) {
            @Override
            public void onTrueMsg(GetExpressRegularReq response, GetExpressRegularRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetExpressRegularReq response, GetExpressRegularRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetExpressRegularReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getExpressRegular", requestBean, true);
    }

    /**
     * Same fill-and-post pattern. Every identity field comes from the SDK data.
     */
    @Override
    public void getFeeStatistics(Context context, GetFeeStatisticsReq.Request message,
                                 final YYSmsResultListener<GetFeeStatisticsRes.Response> listener) {
        YYSmsRequestBean<GetFeeStatisticsReq.Request> requestBean = new GetFeeStatisticsReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetFeeStatisticsReq, GetFeeStatisticsRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsReq response, GetFeeStatisticsRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsReq response, GetFeeStatisticsRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatistics", requestBean, true);
    }

    /**
     * Same fill-and-post pattern. Every identity field comes from the SDK data.
     */
    @Override
    public void getFeeStatisticsTotal(Context context, GetFeeStatisticsTotalReq.Request message,
                                      final YYSmsResultListener<GetFeeStatisticsTotalRes.Response> listener) {
        YYSmsRequestBean<GetFeeStatisticsTotalReq.Request> requestBean = new GetFeeStatisticsTotalReq();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setDeviceType(0);
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());

        requestBean.setBody(message);

        new HttpTask<GetFeeStatisticsTotalReq, GetFeeStatisticsTotalRes>(context) {
            @Override
            public void onTrueMsg(GetFeeStatisticsTotalReq response, GetFeeStatisticsTotalRes responses) {

                listener.onSuccess(responses.getBody());
            }

            @Override
            public void onFalseMsg(GetFeeStatisticsTotalReq response, GetFeeStatisticsTotalRes responses) {
                super.onFalseMsg(response, responses);
                listener.onFalse(responses.getBody());
            }

            @Override
            public void onErrorMsg(GetFeeStatisticsTotalReq response) {
                super.onErrorMsg(response);
                listener.onError("网络异常");
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getFeeStatisticsTotal", requestBean, true);
    }

    /**
     * Requests a token and public key, stores them, and initialises the encryption library with
     * them. The outcome is reported through the SDK's EventCallback, not a listener argument.
     */
    @Override
    public void getLoginSecret(final Context context) {
        // A second call while a request is in flight is dropped silently and reports nothing to
        // the EventCallback.
        if (isLogining)
            return;

        YYSmsRequestBean<GetLoginSecretReq.Request> requestBean = new GetLoginSecretReq();
        GetLoginSecretReq.Request message = new GetLoginSecretReq.Request();

        message.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        message.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        // This is the only request in this class that sends the access key.
        message.setAccessKey(YYSmsSdk.getInstance().getYySmsData().getAccessKey());
        message.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        message.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        message.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        message.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        message.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        message.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        message.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // Sent as the string "0", matching the string form used in getDayMsgCount.
        message.setDeviceType(0 + "");

        requestBean.setBody(message);
        // This request also differs from the others in its option value and in the last argument
        // to sendPostJsonAsyncRequest.
        requestBean.setOption("true");

        // Set just before sending, so a call made after this point but before a callback returns
        // early.
        isLogining = true;

        new HttpTask<GetLoginSecretReq, GetLoginSecretRes>(context) {
            @Override
            public void onTrueMsg(GetLoginSecretReq response, GetLoginSecretRes responses) {
                // Nothing is stored unless the response is non-null, reports success and has a
                // body.
                if (responses != null && responses.isSuccess()) {

                    if (responses.getBody() != null) {

                        isLogining = false;

                        // The token and key are saved to preferences and the SDK data before the
                        // library is initialised. They are kept even if initialisation fails.
                        String publicKey = responses.getBody().getPublicKey();
                        String token = responses.getBody().getToken();
                        responses.getBody().getCode();

                        // 把新秘钥存起来
                        SPController.getInstance().setValue("yy_user_token", token);
                        SPController.getInstance().setValue("yy_user_publickey", publicKey);
                        // 数据模型里面也保存一份
                        YYSmsSdk.getInstance().getYySmsData().setToken(token);
                        YYSmsSdk.getInstance().getYySmsData().setPublicKey(publicKey);

                        // The callback may be null. Each use below is checked, so the outcome is
                        // then only logged.
                        EventCallback lisenen = YYSmsSdk.getInstance().getYySmsData().getEventCallback();

                        // Initialisation uses the values just received, not whatever was stored
                        // before.
                        boolean initLibNewSuccess = EncryptUtil.initEncyptLibNewPlatform(context, token, publicKey);

                        // hasInit is set only on success. A failed initialisation leaves the
                        // previous value in place.
                        if (initLibNewSuccess) {
                            // 标记已经初始化新的库
                            YYSmsSdk.getInstance().getYySmsData().setHasInit(true);
                            if (lisenen != null) lisenen.onSuccess("初始化库新平台成功");
                            LogUtils.i("YY_TAG", "初始化库新平台成功");
                            isLogining = false;
                        } else {
                            LogUtils.i("YY_TAG", "初始化库新平台失败");
                            if (lisenen != null)
                                lisenen.onError("初始化库新平台失败:" + responses.getBody().getRemark());
                            isLogining = false;
                        }
                    }
                }
            }

            @Override
            public void onErrorMsg(GetLoginSecretReq response) {
                super.onErrorMsg(response);
                // Cleared so a later call can retry after a network failure. No EventCallback is
                // sent for this case.
                isLogining = false;
            }

            @Override
            public void onFalseMsg(GetLoginSecretReq response, GetLoginSecretRes responses) {
                super.onFalseMsg(response, responses);
                // Cleared so a later call can retry after a server-side rejection. No
                // EventCallback is sent here either.
                isLogining = false;
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getLoginSecret", requestBean, false);
    }
}
