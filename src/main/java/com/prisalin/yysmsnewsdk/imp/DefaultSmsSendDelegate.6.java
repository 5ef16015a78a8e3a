package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdReq;
import com.prisalin.yysmsnewsdk.bean.CnRtcIdRes;
import com.prisalin.yysmsnewsdk.bean.CnTokenReq;
import com.prisalin.yysmsnewsdk.bean.CnTokenRes;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsReq;
import com.prisalin.yysmsnewsdk.bean.GetStatisticsRes;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordReq;
import com.prisalin.yysmsnewsdk.bean.GetTransferRecordRes;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserHandfreeInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserInfoReq;
import com.prisalin.yysmsnewsdk.bean.GetUserInfoRes;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchReq;
import com.prisalin.yysmsnewsdk.bean.GetUserLogSwitchRes;
import com.prisalin.yysmsnewsdk.bean.GetVoiceSceneReq;
import com.prisalin.yysmsnewsdk.bean.GetVoiceSceneRes;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupReq;
import com.prisalin.yysmsnewsdk.bean.InviteMemberToAccountGroupRes;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalReq;
import com.prisalin.yysmsnewsdk.bean.StatisticsTotalRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

/**
 * 业务请求实现
 * error回调为网络返回异常
 * false回调为数据返回错误
 */
public class DefaultSmsSendDelegate implements SmsSendDelegate {
    /**
     * Sends the statistics query. The caller's params object is filled in place, so after this
     * call it holds the SDK's app, company, user and device values. Results arrive later, only
     * through the listener.
     */
    @Override
    public void getStatistics(Context context, GetStatisticsReq.Request params, final YYSmsResultListener<GetStatisticsRes.Response> listener) {
        // The SDK singleton is read field by field when the call is made. Its data must already be
        // set up before any request here, or these fields go out with whatever getYySmsData()
        // holds at that moment.
        YYSmsRequestBean<GetStatisticsReq.Request> Req = new GetStatisticsReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request bean takes the device type as the string "0". The other requests in this
        // class pass the int 0, so the two bean types cannot be swapped without changing this
        // line.
        params.setDeviceType("0");
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Mobile and login name come from SDK data only when the caller left them empty. A caller
        // can query another mobile or account this way. Every other field is always overwritten.
        if (StringUtils.isEmpty(params.getMobile())){
            params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        if (StringUtils.isEmpty(params.getLoginName())){
            params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        // All SDK-derived fields are set before the body is attached and the request goes out, so
        // the server always sees the full header set.
        Req.setBody(params);
        // A new anonymous task per call. Exactly one of the three handlers below reaches the
        // listener for each request.
        new HttpTask<GetStatisticsReq, GetStatisticsRes>(context) {
            @Override
            public void onErrorMsg(GetStatisticsReq Req) {
                super.onErrorMsg(Req);
                // Transport failure: no server body exists, so the listener gets a fixed message
                // instead of a response object.
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetStatisticsReq Req, GetStatisticsRes Res) {
                super.onFalseMsg(Req, Res);
                // The server answered but flagged the result as failed. The response body is
                // passed on as it is and may carry only partial data.
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetStatisticsReq Req, GetStatisticsRes Res) {
                // Unlike the other two handlers, this one does not call super, so any base
                // handling for the success case is skipped.
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatistics", Req, true);
    }

    /**
     * Sends the total-statistics query, with the same callback mapping as getStatistics.
     */
    @Override
    public void getStatisticsTotal(Context context, StatisticsTotalReq.Request params, final YYSmsResultListener<StatisticsTotalRes.Response> listener) {
        YYSmsRequestBean<StatisticsTotalReq.Request> Req = new StatisticsTotalReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Login name is overwritten from SDK data here before the empty check below. A
        // caller-supplied login name therefore never survives in this request. Only mobile keeps
        // the caller's value when one is given.
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        if (StringUtils.isEmpty(params.getMobile())){
            params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        }
        if (StringUtils.isEmpty(params.getLoginName())){
            params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        }
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<StatisticsTotalReq, StatisticsTotalRes>(context) {
            @Override
            public void onErrorMsg(StatisticsTotalReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(StatisticsTotalReq Req, StatisticsTotalRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(StatisticsTotalReq Req, StatisticsTotalRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getStatisticsTotal", Req, true);
    }

    /**
     * Requests the balance transfer record.
     */
    @Override
    public void getTransferRecord(Context context, GetTransferRecordReq.Request params, final YYSmsResultListener<GetTransferRecordRes.Response> listener) {
        YYSmsRequestBean<GetTransferRecordReq.Request> Req = new GetTransferRecordReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Here mobile and login name are always replaced by SDK data. A caller cannot point this
        // request at another account by filling them in params.
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        // The server method is "yuYaoApi.getBalanceTransferRecord", not the Java method name. Keep
        // the two apart when searching for the endpoint.
        new HttpTask<GetTransferRecordReq, GetTransferRecordRes>(context) {
            @Override
            public void onErrorMsg(GetTransferRecordReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetTransferRecordReq Req, GetTransferRecordRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetTransferRecordReq Req, GetTransferRecordRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getBalanceTransferRecord", Req, true);
    }

    /**
     * Fetches hands-free info. Company, user and mobile are not filled from SDK data here, so
     * whatever the caller put in params for them is sent unchanged.
     */
    @Override
    public void getUserHandfreeInfoReq(Context context, GetUserHandfreeInfoReq.Request params, final YYSmsResultListener<GetUserHandfreeInfoRes.Response> listener) {
        YYSmsRequestBean<GetUserHandfreeInfoReq.Request> Req = new GetUserHandfreeInfoReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<GetUserHandfreeInfoReq, GetUserHandfreeInfoRes>(context) {
            @Override
            public void onErrorMsg(GetUserHandfreeInfoReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserHandfreeInfoReq Req, GetUserHandfreeInfoRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetUserHandfreeInfoReq Req, GetUserHandfreeInfoRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserHandfreeInfo", Req, true);
    }

    /**
     * Fetches user info for the account held in SDK data. Mobile and login name always come from
     * the SDK, not from params.
     */
    @Override
    public void getUserInfo(Context context, GetUserInfoReq.Request params, final YYSmsResultListener<GetUserInfoRes.Response> listener) {
        YYSmsRequestBean<GetUserInfoReq.Request> Req = new GetUserInfoReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<GetUserInfoReq, GetUserInfoRes>(context) {
            @Override
            public void onErrorMsg(GetUserInfoReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserInfoReq Req, GetUserInfoRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetUserInfoReq Req, GetUserInfoRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserInfo", Req, true);
    }

    /**
     * Fetches the user's log switch. The identity fields are all taken from SDK data.
     */
    @Override
    public void getUserLogSwitch(Context context, GetUserLogSwitchReq.Request params, final YYSmsResultListener<GetUserLogSwitchRes.Response> listener) {
        YYSmsRequestBean<GetUserLogSwitchReq.Request> Req = new GetUserLogSwitchReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<GetUserLogSwitchReq, GetUserLogSwitchRes>(context) {
            @Override
            public void onErrorMsg(GetUserLogSwitchReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetUserLogSwitchReq Req, GetUserLogSwitchRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetUserLogSwitchReq Req, GetUserLogSwitchRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getUserLogSwitch", Req, true);
    }

    /**
     * Fetches voice scenes. Unlike the other requests, device phone type and user agent are not
     * filled from SDK data, so only values the caller set reach the server.
     */
    @Override
    public void getVoiceScene(Context context, GetVoiceSceneReq.Request params, final YYSmsResultListener<GetVoiceSceneRes.Response> listener) {
        YYSmsRequestBean<GetVoiceSceneReq.Request> Req = new GetVoiceSceneReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        Req.setBody(params);
        new HttpTask<GetVoiceSceneReq, GetVoiceSceneRes>(context) {
            @Override
            public void onErrorMsg(GetVoiceSceneReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(GetVoiceSceneReq Req, GetVoiceSceneRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(GetVoiceSceneReq Req, GetVoiceSceneRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getVoiceScene", Req, true);
    }

    /**
     * Obtains a call token from "yuYaoApi.getCaiNiaoCallToken". On success the listener receives
     * the response body as returned.
     */
    @Override
    public void initCnToken(Context context, CnTokenReq.Request params, final YYSmsResultListener<CnTokenRes.Response> listener) {
        YYSmsRequestBean<CnTokenReq.Request> Req = new CnTokenReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<CnTokenReq, CnTokenRes>(context) {
            @Override
            public void onErrorMsg(CnTokenReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CnTokenReq Req, CnTokenRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(CnTokenReq Req, CnTokenRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallToken", Req, true);
    }

    /**
     * Obtains an RTC id from "yuYaoApi.getCaiNiaoCallRtcId", with the same field filling and
     * callback mapping as initCnToken.
     */
    @Override
    public void initRtcId(Context context, CnRtcIdReq.Request params, final YYSmsResultListener<CnRtcIdRes.Response> listener) {
        YYSmsRequestBean<CnRtcIdReq.Request> Req = new CnRtcIdReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<CnRtcIdReq, CnRtcIdRes>(context) {
            @Override
            public void onErrorMsg(CnRtcIdReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(CnRtcIdReq Req, CnRtcIdRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(CnRtcIdReq Req, CnRtcIdRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.getCaiNiaoCallRtcId", Req, true);
    }

    /**
     * Invites a member to the account group. The member-specific fields in params are left as the
     * caller set them. Only the identity and device fields are replaced from SDK data.
     */
    @Override
    public void inviteMemberToAccountGroup(Context context, InviteMemberToAccountGroupReq.Request params, final YYSmsResultListener<InviteMemberToAccountGroupRes.Response> listener)
    {
        YYSmsRequestBean<InviteMemberToAccountGroupReq.Request> Req = new InviteMemberToAccountGroupReq();
        params.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        params.setDeviceType(0);
        params.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        params.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        params.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        params.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        params.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        params.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        params.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        params.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        Req.setBody(params);
        new HttpTask<InviteMemberToAccountGroupReq, InviteMemberToAccountGroupRes>(context) {
            @Override
            public void onErrorMsg(InviteMemberToAccountGroupReq Req) {
                super.onErrorMsg(Req);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(InviteMemberToAccountGroupReq Req, InviteMemberToAccountGroupRes Res) {
                super.onFalseMsg(Req, Res);
                listener.onFalse(Res.getBody());
            }

            @Override
            public void onTrueMsg(InviteMemberToAccountGroupReq Req, InviteMemberToAccountGroupRes Res) {
                listener.onSuccess(Res.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.inviteMemberToAccountGroup", Req, true);
    }

}
