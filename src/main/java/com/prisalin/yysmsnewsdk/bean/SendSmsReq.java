/*
 * Defines the body of a send-SMS request. A Request holds sender, app and device identity plus
 * send options. Its req list holds ReqBean entries, each with mailNo, receiverMobile and content,
 * and each entry may carry a CallContactAgain with follow-up call settings. ReqBean and
 * CallContactAgain implement Parcelable so a filled entry can be passed between Android
 * components, and each writeToParcel must write fields in exactly the order its Parcel constructor
 * reads them back. Request is the payload type of YYSmsRequestBean and does not implement
 * Parcelable itself.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

/**
 * <p/>
 * 发送短信
 */

public class SendSmsReq extends YYSmsRequestBean<SendSmsReq.Request> {

    /**
     * Payload type for YYSmsRequestBean. Its accessors only store and return values with no
     * checks, so any field never set stays null, or 0 for the int source.
     */
    public static class Request {

        private String Name;
        private String user;
        private String company;
        /**
         * A primitive int, so a request that never calls setSource carries 0 rather than an absent
         * value.
         */
        private int source;
        private String appId;
        private String appVersion;
        private String loginName;
        private String mobile;
        private String ywyName;
        private String xForwardedFor;
        /**
         * The entries to send; setReq keeps the caller's list reference, so later edits to that
         * list are seen here.
         */
        private List<ReqBean> req;
        private String deviceType;
        private String deviceNo;
        private String devicePhoneType;
        private String userAgent;
        private String sendType;

        /**
         * 延迟发送时间
         */
        private String delaySendTime;

        /**
         * 网点渠道
         */
        private String supplyModes;
        /**
         * 模板Id
         */
        private String templateId;
        private String sendStatus;
        /**
         * 开通业务（一个集合来传，多个值）
         */
        private List<String> sendMode;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getCompany() {
            return company;
        }

        public String getDelaySendTime() {
            return delaySendTime;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getDevicePhoneType() {
            return devicePhoneType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public List<ReqBean> getReq() {
            return req;
        }

        public List<String> getSendMode() {
            return sendMode;
        }

        public String getSendStatus() {
            return sendStatus;
        }

        public String getSendType() {
            return sendType;
        }

        public int getSource() {
            return source;
        }

        public String getSupplyModes() {
            return supplyModes;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getUser() {
            return user;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getYwyName() {
            return ywyName;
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

        public void setCompany(String company) {
            this.company = company;
        }

        public void setDelaySendTime(String delaySendTime) {
            this.delaySendTime = delaySendTime;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setDevicePhoneType(String devicePhoneType) {
            this.devicePhoneType = devicePhoneType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setReq(List<ReqBean> req) {
            this.req = req;
        }

        /**
         * Keeps the caller's list as is; this request-level list is separate from the list
         * CallContactAgain exposes through getSendMode, which is stored in its triggerType field.
         */
        public void setSendMode(List<String> sendMode) {
            this.sendMode = sendMode;
        }

        public void setSendStatus(String sendStatus) {
            this.sendStatus = sendStatus;
        }

        public void setSendType(String sendType) {
            this.sendType = sendType;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setSupplyModes(String supplyModes) {
            this.supplyModes = supplyModes;
        }

        /**
         * Sets the request-level template id, which is distinct from the templateId on each
         * ReqBean and from the id CallContactAgain keeps in triggerTemplateId.
         */
        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public void setYwyName(String ywyName) {
            this.ywyName = ywyName;
        }

        public void setxForwardedFor(String xForwardedFor) {
            this.xForwardedFor = xForwardedFor;
        }

        /**
         * One entry of the req list. Besides plain accessors it implements Parcelable:
         * writeToParcel and the Parcel constructor handle the same eight fields in the same order,
         * with the nested CallContactAgain written as a Parcelable in sixth place.
         */
        public static class ReqBean implements Parcelable {


            private String mailNo;
            private String receiverMobile;
            private String content;
            private String priority;
            private String artno;
            private CallContactAgain callContactAgain;
            private String shortUrlFlag;
            private String templateId;

            /**
             * Leaves every field null; entries built in code start here and are filled through
             * setters, while the Parcel constructor below serves CREATOR.
             */
            public ReqBean() {}

            public String getMailNo() {
                return mailNo;
            }
            /**
             * Reads values in the exact order writeToParcel writes them: mailNo, receiverMobile,
             * content, priority, artno, callContactAgain, shortUrlFlag, templateId. A field added
             * to only one side, or in a different place, shifts every later read onto the wrong
             * value.
             */
            public ReqBean(Parcel in) {
                this.mailNo = in.readString();
                this.receiverMobile = in.readString();
                this.content = in.readString();
                this.priority=in.readString();
                this.artno=in.readString();
                // readParcelable needs a class loader that can see CallContactAgain; it returns
                // null when writeToParcel wrote a null callContactAgain.
                this.callContactAgain=in.readParcelable(CallContactAgain.class.getClassLoader());
                this.shortUrlFlag=in.readString();
                this.templateId=in.readString();
            }

            /**
             * Android locates this public static CREATOR field by name when rebuilding a ReqBean
             * from a Parcel, so the field name and its modifiers must stay as they are.
             */
            public static final Creator<ReqBean> CREATOR = new Creator<ReqBean>() {
                @Override
                public ReqBean createFromParcel(Parcel in) {
                    return new ReqBean(in);
                }

                @Override
                public ReqBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null; Parcel fills it
                    // when reading typed arrays.
                    return new ReqBean[size];
                }
            };

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }


            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public CallContactAgain getCallContactAgain() {
                return callContactAgain;
            }

            public void setCallContactAgain(CallContactAgain callContactAgain) {
                this.callContactAgain = callContactAgain;
            }

            public String getShortUrlFlag() {
                return shortUrlFlag;
            }

            public void setShortUrlFlag(String shortUrlFlag) {
                this.shortUrlFlag = shortUrlFlag;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            /**
             * Follow-up call settings attached to one ReqBean. Some accessor names differ from the
             * fields they use: getTemplateId and setTemplateId work on triggerTemplateId, and
             * getSendMode and setSendMode work on triggerType, so code that reads fields by name
             * sees those field names rather than the accessor names.
             */
            public static class CallContactAgain implements Parcelable {
                /**
                 * isContainAi : 0
                 * noAnswerTimes : 2
                 * templateParam : {"key":"上午10:00~12:00","key":"下午14:00~18:00"}
                 * templateId : HUANBIAO01
                 * payer : 1
                 * bizType : 0
                 * sendMode : ["aut"]
                 * callExtra1 : "12345"
                 * callExtra2 : "12345"
                 */

                private int isContainAi;
                private int noAnswerTimes;
                private String templateParam;
                private String triggerTemplateId;
                private String payer;
                private String callExtra1;
                private String callExtra2;

                /**
                 * Returns 0 because the flattened form holds no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes two ints, then five strings, then two string lists, in the order the
                 * Parcel constructor reads them. A null list is written as length -1, so it comes
                 * back as null rather than as an empty list.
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
                    dest.writeStringList(bizType);
                    dest.writeStringList(triggerType);
                }

                /**
                 * Mirrors writeToParcel field by field. createStringArrayList builds a new
                 * ArrayList, so after a round trip bizType and triggerType are fresh lists, or
                 * null where null was written.
                 */
                public CallContactAgain(Parcel in) {
                    isContainAi = in.readInt();
                    noAnswerTimes = in.readInt();
                    templateParam = in.readString();
                    triggerTemplateId = in.readString();
                    payer = in.readString();
                    callExtra1 = in.readString();
                    callExtra2 = in.readString();
                    bizType = in.createStringArrayList();
                    triggerType = in.createStringArrayList();
                }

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

                public List<String> getBizType() {
                    return bizType;
                }

                /**
                 * Although declared after the constructors, these are ordinary instance fields;
                 * their place in the source has no effect on parcel order, which writeToParcel
                 * alone fixes with bizType before triggerType.
                 */
                private List<String> bizType;
                private List<String> triggerType;

                /**
                 * Leaves isContainAi and noAnswerTimes at 0 and every other field null.
                 */
                public CallContactAgain(){}
                public int getIsContainAi() {
                    return isContainAi;
                }

                public void setIsContainAi(int isContainAi) {
                    this.isContainAi = isContainAi;
                }

                public int getNoAnswerTimes() {
                    return noAnswerTimes;
                }

                public void setNoAnswerTimes(int noAnswerTimes) {
                    this.noAnswerTimes = noAnswerTimes;
                }

                public String getTemplateParam() {
                    return templateParam;
                }

                public void setTemplateParam(String templateParam) {
                    this.templateParam = templateParam;
                }

                /**
                 * Returns triggerTemplateId, since this class declares no templateId field of its
                 * own.
                 */
                public String getTemplateId() {
                    return triggerTemplateId;
                }

                public void setTemplateId(String templateId) {
                    this.triggerTemplateId = templateId;
                }

                public String getPayer() {
                    return payer;
                }

                public void setPayer(String payer) {
                    this.payer = payer;
                }

                public void setBizType(List<String> bizType) {
                    this.bizType = bizType;
                }

                /**
                 * 触发类型，保存在 triggerType 中
                 */
                public List<String> getSendMode() {
                    return triggerType;
                }

                /**
                 * Stores the caller's list in triggerType, which writeToParcel writes last, after
                 * bizType.
                 */
                public void setSendMode(List<String> sendMode) {
                    this.triggerType = sendMode;
                }

                public String getCallExtra1() {
                    return callExtra1;
                }

                public void setCallExtra1(String callExtra1) {
                    this.callExtra1 = callExtra1;
                }

                public String getCallExtra2() {
                    return callExtra2;
                }

                public void setCallExtra2(String callExtra2) {
                    this.callExtra2 = callExtra2;
                }
            }


            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the eight fields in the order the Parcel constructor reads them back.
             * writeParcelable records the class name ahead of the nested object's own data, so
             * readParcelable can find CallContactAgain's CREATOR, and a null callContactAgain is
             * written as a null marker.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.mailNo);
                dest.writeString(this.receiverMobile);
                dest.writeString(this.content);
                dest.writeString(priority);
                dest.writeString(artno);
                // Passes the caller's flags through, so the nested object is written under the
                // same flags as this entry.
                dest.writeParcelable(callContactAgain, flags);
                dest.writeString(shortUrlFlag);
                dest.writeString(templateId);
            }
        }
    }

}
