/*
 * Requests direct-call connection details from the server and hands them to a callback.
 * getCallType fills the caller's request with fixed call and device types plus identity fields
 * from the YYSmsSdk singleton's data. It then posts it asynchronously as "yuYaoApi.sendDirectCall"
 * through an anonymous HttpTask. A successful response carrying data is copied into a CallInfoBean
 * for callType; other outcomes are turned into error text for callError, with the server remark
 * preferred.
 */
package com.prisalin.yysmsnewsdk.function;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallReq;
import com.prisalin.yysmsnewsdk.bean.SendDirectCallRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.HttpTask;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

public class CallType {
    /**
     * Receives results from getCallType. On a successful response with data, callType gets a
     * filled CallInfoBean; failure paths call callError instead. The callbacks are optional
     * because every call site checks for null.
     */
    public interface   CallTypeCallback {
         void callType(CallInfoBean callInfoBean);
         void callError(String error);
    }
    public void getCallType(Context context, SendDirectCallReq.Request requestBean, CallTypeCallback callTypeCallback) {
        YYSmsRequestBean<SendDirectCallReq.Request> bean = new SendDirectCallReq();

        // Mutates the caller's request object in place, overwriting any call type, appId and
        // identity fields it already held.
        requestBean.setCallType("1");
        requestBean.setAppId(YYSmsSdk.getInstance().getYySmsData().getAppId());

        requestBean.setDeviceType(0);
        requestBean.setCompany(YYSmsSdk.getInstance().getYySmsData().getCompany());
        requestBean.setUser(YYSmsSdk.getInstance().getYySmsData().getUser());
        requestBean.setMobile(YYSmsSdk.getInstance().getYySmsData().getMobile());
        requestBean.setLoginName(YYSmsSdk.getInstance().getYySmsData().getLoginName());
        requestBean.setAppVersion(YYSmsSdk.getInstance().getYySmsData().getAppVersion());
        requestBean.setDeviceNo(YYSmsSdk.getInstance().getYySmsData().getDeviceNo());
        requestBean.setDevicePhoneType(YYSmsSdk.getInstance().getYySmsData().getDevicePhoneType());
        requestBean.setUserAgent(YYSmsSdk.getInstance().getYySmsData().getUserAgent());
        bean.setBody(requestBean);
        // Each outcome is routed to one override: onTrueMsg for a success flag, onFalseMsg for a
        // server-reported failure, and onErrorMsg for a transport failure.
        new HttpTask<SendDirectCallReq, SendDirectCallRes>(context){

            @Override
            public void onTrueMsg(SendDirectCallReq request, SendDirectCallRes response) {
                // Even a true message is checked for the body's own result flag; a false result is
                // reported as an error.
                if (response.getBody().isResult()){
                    SendDirectCallRes.Response.DataBean data=response.getBody().getData();
                    if(data!=null){
                        CallInfoBean callInfoBean=new CallInfoBean();
                        callInfoBean.setIp(data.getDomain());
                        callInfoBean.setUser(data.getAgentDn());
                        // The password falls back to the pass field when pwd is empty. For
                        // example, pwd "" and pass "x" yields "x".
                        callInfoBean.setPwd(!StringUtils.isEmpty(data.getPwd())?data.getPwd():data.getPass());
                        callInfoBean.setChannelId(data.getChannelId());
                        callInfoBean.setRequestId(data.getRequestId());
                        callInfoBean.setUserId(data.getUserId());
                        callInfoBean.setCallUcid(data.getCallUcid());
                        callInfoBean.setReceiveMobile(data.getReceiveMobile());
                        // The mail number is copied from the original request, not from the
                        // response data.
                        callInfoBean.setMailNo(requestBean.getMailNo());
                        callInfoBean.setHandfreeFlag(data.getHandfreeFlag());
                        callInfoBean.setRtcId(data.getRtcId());
                        callInfoBean.setXmail(data.getXmail());
                        callInfoBean.setXcnToken(data.getXcnToken());
                        callInfoBean.setToken(data.getToken());

                        if (callTypeCallback!=null){
                            callTypeCallback.callType(callInfoBean);
                        }
                    }else if (callTypeCallback!=null){
                        // A successful result without data is still an error. The message is the
                        // server remark, or the action name plus a generic failure suffix when the
                        // remark is null.
                        callTypeCallback.callError(response.getBody().getRemark()!=null?response.getBody().getRemark():request.getAction()+":获取信息失败");
                    }
                }else
                if (callTypeCallback!=null&&response.getBody()!=null){
                    callTypeCallback.callError(response.getBody().getRemark()!=null?response.getBody().getRemark():request.getAction()+":获取信息失败");
                }
            }

            @Override
            public void onErrorMsg(SendDirectCallReq request) {
                // The base handler runs first, then the caller gets a fixed network-error message.
                super.onErrorMsg(request);
                if (callTypeCallback!=null){
                    callTypeCallback.callError("网络异常");
                }
            }

            @Override
            public void onFalseMsg(SendDirectCallReq request, SendDirectCallRes response) {
                super.onFalseMsg(request, response);
                // No callback fires when the failure response has no body, so the caller hears
                // nothing in that case.
                if (callTypeCallback!=null&&response.getBody()!=null){
                    callTypeCallback.callError(response.getBody().getRemark()!=null?response.getBody().getRemark():request.getAction()+":获取信息失败");
                }
            }
        }.sendPostJsonAsyncRequest("yuYaoApi.sendDirectCall", bean, true);
    }

}
