/*
 * Holds the body of a double-call request as plain data. SendDoubleCallReq binds YYSmsRequestBean
 * to its nested Request. Request carries the same values as SendDirectCallReq.Request except that
 * it has no userData field. Its nested CallContactAgain is a separate class, with its own
 * Parcelable read and write pair that must stay in the same order as each other. Getters and
 * setters only store and return values, with no checks or conversion.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * The type argument makes the nested Request the body type of this request.
 */
public class SendDoubleCallReq extends YYSmsRequestBean<SendDoubleCallReq.Request> {

    /**
     * Mutable holder built through its implicit no-arg constructor and then the setters. Unset
     * String and List fields stay null, and unset int fields stay 0.
     */
    public static class Request {
        private String appId;
        private String appVersion;
        /**
         * Request-level list, independent of CallContactAgain.bizType.
         */
        private List<String> bizType;
        private String businessType;
        /**
         * Null unless set, so callers of getCallContactAgain must handle a missing value.
         */
        private CallContactAgain callContactAgain;
        private String callType;
        private String callUcid;
        private String channel;
        private String company;
        private String complaintId;
        private String deviceNo;
        private String devicePhoneType;
        /**
         * Primitive int: 0 both when never set and when set to 0.
         */
        private int deviceType;
        private String loginName;
        private String mailNo;
        private String mobile;
        private String orderId;
        private String orderType;
        private String receiveMobile;
        private String receiveName;
        private String receiveType;
        private String serviceId;
        /**
         * Primitive int with the same 0 default as deviceType.
         */
        private int source;
        private String user;
        private String userAgent;
        private String ver;
        private String xForwardedFor;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        /**
         * Returns the held list reference, so modifying the result modifies this Request's list.
         */
        public List<String> getBizType() {
            return bizType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public CallContactAgain getCallContactAgain() {
            return callContactAgain;
        }

        public String getCallType() {
            return callType;
        }

        public String getCallUcid() {
            return callUcid;
        }

        public String getChannel() {
            return channel;
        }

        public String getCompany() {
            return company;
        }

        public String getComplaintId() {
            return complaintId;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMailNo() {
            return mailNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getReceiveType() {
            return receiveType;
        }

        public String getServiceId() {
            return serviceId;
        }

        public int getSource() {
            return source;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }


        public String getVer() {
            return ver;
        }

        public String getxForwardedFor() {
            return xForwardedFor;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        /**
         * Stores the caller's list without copying it, so later edits the caller makes to that
         * list show through here.
         */
        public void setBizType(List<String> bizType) {
            this.bizType = bizType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCallContactAgain(CallContactAgain callContactAgain) {
            this.callContactAgain = callContactAgain;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setCallUcid(String callUcid) {
            this.callUcid = callUcid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setReceiveType(String receiveType) {
            this.receiveType = receiveType;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        /**
         * Follow-up contact settings, separate from SendDirectCallReq.Request.CallContactAgain
         * although the fields match. It implements Parcelable so an instance can be flattened into
         * an Android Parcel and rebuilt from it.
         */
        public static class CallContactAgain implements Parcelable {
            private int isContainAi;
            private int noAnswerTimes;
            private String templateParam;
            private String triggerTemplateId;
            private List<String> bizType;
            private String callExtra1;
            private String callExtra2;
            private String payer;
            /**
             * The last value in the parcel layout, after bizType.
             */
            private List<String> triggerType;

            public CallContactAgain() {

            }

            /**
             * Reads values back in exactly the sequence writeToParcel wrote them, because a Parcel
             * is a positional stream. Both methods put payer before callExtra1 and callExtra2,
             * which differs from the declaration order. Reordering only one side would misassign
             * every later value.
             */
            public CallContactAgain(Parcel in) {
                isContainAi = in.readInt();
                noAnswerTimes = in.readInt();
                templateParam = in.readString();
                triggerTemplateId = in.readString();
                payer = in.readString();
                callExtra1 = in.readString();
                callExtra2 = in.readString();
                // A null list written by writeStringList comes back as null from
                // createStringArrayList, not as an empty list.
                bizType = in.createStringArrayList();
                triggerType = in.createStringArrayList();
            }

            public List<String> getBizType() {
                return bizType;
            }

            public String getCallExtra1() {
                return callExtra1;
            }

            public String getCallExtra2() {
                return callExtra2;
            }

            public int getIsContainAi() {
                return isContainAi;
            }

            public int getNoAnswerTimes() {
                return noAnswerTimes;
            }

            public String getPayer() {
                return payer;
            }

            /**
             * Returns the triggerType field, so the accessor name and the field name differ.
             */
            public List<String> getSendMode() {
                return triggerType;
            }

            /**
             * Returns triggerTemplateId; no field named templateId exists.
             */
            public String getTemplateId() {
                return triggerTemplateId;
            }

            public String getTemplateParam() {
                return templateParam;
            }

            public void setBizType(List<String> bizType) {
                this.bizType = bizType;
            }

            public void setCallExtra1(String callExtra1) {
                this.callExtra1 = callExtra1;
            }

            public void setCallExtra2(String callExtra2) {
                this.callExtra2 = callExtra2;
            }

            public void setIsContainAi(int isContainAi) {
                this.isContainAi = isContainAi;
            }

            public void setNoAnswerTimes(int noAnswerTimes) {
                this.noAnswerTimes = noAnswerTimes;
            }

            public void setPayer(String payer) {
                this.payer = payer;
            }

            /**
             * Writes triggerType, the field that getSendMode reads.
             */
            public void setSendMode(List<String> triggerType) {
                this.triggerType = triggerType;
            }

            public void setTemplateId(String triggerTemplateId) {
                this.triggerTemplateId = triggerTemplateId;
            }

            public void setTemplateParam(String templateParam) {
                this.templateParam = templateParam;
            }

            /**
             * Returns 0 because nothing written to the parcel is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order here is the contract the Parcel constructor depends on: two ints,
             * five strings, then two string lists. The flags argument is ignored.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isContainAi);
                dest.writeInt(noAnswerTimes);
                dest.writeString(templateParam);
                dest.writeString(triggerTemplateId);
                dest.writeString(payer);
                dest.writeString(callExtra1);
                dest.writeString(callExtra2);
                // Lists are written last, and writeStringList accepts null, which the reading side
                // turns back into null.
                dest.writeStringList(bizType);
                dest.writeStringList(triggerType);
            }

            /**
             * Android locates this field by the name CREATOR, so the name and the public static
             * final modifiers must not change.
             */
            public static final Creator<CallContactAgain> CREATOR = new Creator<CallContactAgain>() {
                @Override
                public CallContactAgain createFromParcel(Parcel in) {
                    return new CallContactAgain(in);
                }

                @Override
                public CallContactAgain[] newArray(int size) {
                    return new CallContactAgain[size];
                }
            };
        }
    }
}
