package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceReq;
import com.prisalin.yysmsnewsdk.bean.ModifySequenceRes;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateReq;
import com.prisalin.yysmsnewsdk.bean.ModifySmsTemplateRes;
import com.prisalin.yysmsnewsdk.bean.OperateEditableReq;
import com.prisalin.yysmsnewsdk.bean.OperateEditableRes;
import com.prisalin.yysmsnewsdk.bean.PaymentChannelReq;
import com.prisalin.yysmsnewsdk.bean.PaymentChannelRes;
import com.prisalin.yysmsnewsdk.bean.PaymentResultReq;
import com.prisalin.yysmsnewsdk.bean.PaymentResultRes;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeReq;
import com.prisalin.yysmsnewsdk.bean.PresentRechargeRes;
import com.prisalin.yysmsnewsdk.bean.QueryMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryMobileRes;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileReq;
import com.prisalin.yysmsnewsdk.bean.QueryScanMobileRes;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgReq;
import com.prisalin.yysmsnewsdk.bean.QuerySharingOrgRes;
import com.prisalin.yysmsnewsdk.bean.QuitGroupReq;
import com.prisalin.yysmsnewsdk.bean.QuitGroupRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.SmsSendDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

// SMS send delegate methods that fill in common request fields from the SDK data, send each
// request as an asynchronous JSON POST, and pass the result back to the caller's listener.
public class DefaultSmsSendDelegate implements SmsSendDelegate {

    /**
     * Sends the request to the modifySequence server method and returns before the reply arrives.
     * The outcome only reaches the caller through the listener, which is final because the
     * anonymous HttpTask subclass below uses it.
     */
    @Override
    public void modifySequence(Context chatFragment, ModifySequenceReq.Request bs, final YYSmsResultListener<ModifySequenceRes.Response> listener) {

        YYSmsRequestBean<ModifySequenceReq.Request> yYSmsRequestBean = new ModifySequenceReq();

        // These setters write into the caller's own request object. Any common field the caller
        // filled in is replaced by the SDK value read at this moment, and the caller sees the
        // changed object after the call.
        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request class takes the device type as the string "0", while most other request
        // classes in this file take the int 0. The literal has to match each class's setter type
        // or the code will not compile.
        bs.setDeviceType("0");
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        // The body is the caller's object itself, so the fields filled in above are the ones that
        // get sent.
        yYSmsRequestBean.setBody(bs);
        // The Context given by the caller goes straight to HttpTask. The callbacks below are the
        // only path by which this call's result reaches the listener.
        new HttpTask<ModifySequenceReq, ModifySequenceRes>(chatFragment) {
            @Override
            public void onErrorMsg(ModifySequenceReq httpRequest) {
                // The base handler runs before the listener is told, so whatever it does happens
                // first. The listener only gets the fixed "网络异常" text; nothing from httpRequest is
                // passed on.
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ModifySequenceReq httpRequest, ModifySequenceRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                // A reply that HttpTask treats as false still reaches the listener with its body,
                // through onFalse rather than onError. This lets callers tell a refused request
                // from a failed connection.
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(ModifySequenceReq httpRequest, ModifySequenceRes bsResBean) {
                // Unlike the error and false handlers, the success handler does not call the
                // HttpTask superclass method, so any base handling there does not run for
                // successful replies.
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySequence", yYSmsRequestBean, true);
    }

    /**
     * Sends the request to the modifySmsTemplate server method. It fills the same common fields as
     * modifySequence, including the string device type, and reports back only through the
     * listener.
     */
    @Override
    public void modifySmsTemplate(Context chatFragment, ModifySmsTemplateReq.Request bs, final YYSmsResultListener<ModifySmsTemplateRes.Response> listener) {

        YYSmsRequestBean<ModifySmsTemplateReq.Request> yYSmsRequestBean = new ModifySmsTemplateReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // As in modifySequence, the device type is the string "0" here, not the int used by the
        // other request classes.
        bs.setDeviceType("0");
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<ModifySmsTemplateReq, ModifySmsTemplateRes>(chatFragment) {
            @Override
            public void onErrorMsg(ModifySmsTemplateReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(ModifySmsTemplateReq httpRequest, ModifySmsTemplateRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(ModifySmsTemplateReq httpRequest, ModifySmsTemplateRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.modifySmsTemplate", yYSmsRequestBean, true);
    }

    /**
     * Sends the request to the operateEditableContent server method and returns at once. The
     * result comes back through the listener.
     */
    @Override
    public void operateEditable(Context chatFragment, OperateEditableReq.Request bs, final YYSmsResultListener<OperateEditableRes.Response> listener) {

        YYSmsRequestBean<OperateEditableReq.Request> yYSmsRequestBean = new OperateEditableReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        // This request class takes the device type as an int, unlike the two modify requests,
        // which take the string "0".
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        // The server method is "operateEditableContent", which is longer than this Java method's
        // name. Keep the string exactly as the server names it.
        new HttpTask<OperateEditableReq, OperateEditableRes>(chatFragment) {
            @Override
            public void onErrorMsg(OperateEditableReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(OperateEditableReq httpRequest, OperateEditableRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(OperateEditableReq httpRequest, OperateEditableRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.operateEditableContent", yYSmsRequestBean, true);
    }

    /**
     * Queries the paymentChannelQuery server method. It fills the common fields from the SDK data
     * and reports through the listener.
     */
    @Override
    public void paymentChannelQuery(Context chatFragment, PaymentChannelReq.Request bs, final YYSmsResultListener<PaymentChannelRes.Response> listener) {

        YYSmsRequestBean<PaymentChannelReq.Request> yYSmsRequestBean = new PaymentChannelReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<PaymentChannelReq, PaymentChannelRes>(chatFragment) {
            @Override
            public void onErrorMsg(PaymentChannelReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PaymentChannelReq httpRequest, PaymentChannelRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PaymentChannelReq httpRequest, PaymentChannelRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.paymentChannelQuery", yYSmsRequestBean, true);
    }

    /**
     * Queries the paymentResultQuery server method. It fills the common fields from the SDK data
     * and reports through the listener.
     */
    @Override
    public void paymentResultQuery(Context chatFragment, PaymentResultReq.Request bs, final YYSmsResultListener<PaymentResultRes.Response> listener) {

        YYSmsRequestBean<PaymentResultReq.Request> yYSmsRequestBean = new PaymentResultReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<PaymentResultReq, PaymentResultRes>(chatFragment) {
            @Override
            public void onErrorMsg(PaymentResultReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PaymentResultReq httpRequest, PaymentResultRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PaymentResultReq httpRequest, PaymentResultRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.paymentResultQuery", yYSmsRequestBean, true);
    }

    /**
     * Sends the request to the presentRecharge server method. It fills the common fields from the
     * SDK data and reports through the listener.
     */
    @Override
    public void presentRecharge(Context chatFragment, PresentRechargeReq.Request bs, final YYSmsResultListener<PresentRechargeRes.Response> listener) {

        YYSmsRequestBean<PresentRechargeReq.Request> yYSmsRequestBean = new PresentRechargeReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<PresentRechargeReq, PresentRechargeRes>(chatFragment) {
            @Override
            public void onErrorMsg(PresentRechargeReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(PresentRechargeReq httpRequest, PresentRechargeRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(PresentRechargeReq httpRequest, PresentRechargeRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.presentRecharge", yYSmsRequestBean, true);
    }

    /**
     * Queries the queryMobileByMailNo server method. It fills every common field except mobile and
     * reports through the listener.
     */
    @Override
    public void queryMobileByMailno(Context chatFragment, QueryMobileReq.Request bs, final YYSmsResultListener<QueryMobileRes.Response> listener) {

        YYSmsRequestBean<QueryMobileReq.Request> yYSmsRequestBean = new QueryMobileReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        // Unlike every other method here, mobile is not copied from the SDK data, so this request
        // carries whatever mobile value the caller set, or none.
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        // The server method name ends in "MailNo" with a capital N, while this Java method ends in
        // "Mailno". The string must keep the server's spelling, not follow the Java name.
        new HttpTask<QueryMobileReq, QueryMobileRes>(chatFragment) {
            @Override
            public void onErrorMsg(QueryMobileReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QueryMobileReq httpRequest, QueryMobileRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QueryMobileReq httpRequest, QueryMobileRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByMailNo", yYSmsRequestBean, true);
    }

    /**
     * Queries the queryMobileByScanMailNo server method. Unlike queryMobileByMailno, it does fill
     * mobile from the SDK data.
     */
    @Override
    public void queryMobileByScanMailNo(Context chatFragment, QueryScanMobileReq.Request bs, final YYSmsResultListener<QueryScanMobileRes.Response> listener) {

        YYSmsRequestBean<QueryScanMobileReq.Request> yYSmsRequestBean = new QueryScanMobileReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<QueryScanMobileReq, QueryScanMobileRes>(chatFragment) {
            @Override
            public void onErrorMsg(QueryScanMobileReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QueryScanMobileReq httpRequest, QueryScanMobileRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QueryScanMobileReq httpRequest, QueryScanMobileRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.queryMobileByScanMailNo", yYSmsRequestBean, true);
    }

    /**
     * Queries the querySharingOrg server method. The parameters are named context and request
     * here, but they play the same roles as chatFragment and bs in the other methods.
     */
    @Override
    public void querySharingOrg(Context context, QuerySharingOrgReq.Request request, final YYSmsResultListener<QuerySharingOrgRes.Response> listener) {

        YYSmsRequestBean<QuerySharingOrgReq.Request> yYSmsRequestBean = new QuerySharingOrgReq();

        // This fills the same common fields as the other methods, only in a different order. Like
        // them, it replaces any values the caller had set on the request.
        request.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        request.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        request.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        request.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        request.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        request.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        request.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        request.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        request.setDeviceType(0);
        request.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        yYSmsRequestBean.setBody(request);
        new HttpTask<QuerySharingOrgReq, QuerySharingOrgRes>(context) {
            @Override
            public void onErrorMsg(QuerySharingOrgReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QuerySharingOrgReq httpRequest, QuerySharingOrgRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QuerySharingOrgReq httpRequest, QuerySharingOrgRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.querySharingOrg", yYSmsRequestBean, true);
    }

    /**
     * Sends the request to the quitGroup server method. It fills the common fields from the SDK
     * data and reports through the listener.
     */
    @Override
    public void quitGroup(Context chatFragment, QuitGroupReq.Request bs, final YYSmsResultListener<QuitGroupRes.Response> listener) {

        YYSmsRequestBean<QuitGroupReq.Request> yYSmsRequestBean = new QuitGroupReq();

        bs.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());
        bs.setDeviceType(0);
        bs.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        bs.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        bs.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        bs.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        bs.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        bs.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        bs.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        bs.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());


        yYSmsRequestBean.setBody(bs);
        new HttpTask<QuitGroupReq, QuitGroupRes>(chatFragment) {
            @Override
            public void onErrorMsg(QuitGroupReq httpRequest) {
                super.onErrorMsg(httpRequest);
                listener.onError("网络异常");
            }

            @Override
            public void onFalseMsg(QuitGroupReq httpRequest, QuitGroupRes bsResBean) {
                super.onFalseMsg(httpRequest, bsResBean);
                listener.onFalse(bsResBean.getBody());
            }

            @Override
            public void onTrueMsg(QuitGroupReq httpRequest, QuitGroupRes bsResBean) {
                listener.onSuccess(bsResBean.getBody());
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.quitGroup", yYSmsRequestBean, true);
    }

}
