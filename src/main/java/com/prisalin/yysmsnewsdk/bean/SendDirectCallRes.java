/*
 * Holds the reply to a direct-call request. SendDirectCallRes binds YYSmsResponseBean to its
 * nested Response. Response carries the outcome code, a remark, a result flag and a DataBean.
 * DataBean holds the returned call, agent, line and session values. Every class here is a plain
 * holder with a getter and setter per field and no logic. Values come back exactly as they were
 * set, or as null, false or 0 if they were never set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * The type argument makes Response the body type of this reply.
 */
public class SendDirectCallRes extends YYSmsResponseBean<SendDirectCallRes.Response> {

    /**
     * Top-level fields of the reply. The detail values sit one level down in data.
     */
    public static class Response {
        private String code;
        /**
         * Null until setData is called, so check it before chaining calls such as
         * getData().getCallUcid().
         */
        private DataBean data;
        private String remark;
        /**
         * Primitive boolean, so a result that was never set reads as false, the same as an
         * explicit false.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * This boolean getter uses the is prefix, so the accessor pair is isResult and setResult.
         */
        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Detail block of the reply. Every field is a String except handfreeFlag. Nothing here
         * checks or parses the values, so any format rules belong to the code that sets or reads
         * them.
         */
        public static class DataBean {
            private String action;
            private String agentDn;
            private String agentStatus;
            private String agentTrkGroup;
            private String assignStatus;
            /**
             * Shares its name with callUcid on the request classes, but nothing in this class
             * links the two values.
             */
            private String callUcid;
            private String caller;
            private String callperm;
            private String channelId;
            /**
             * Separate from Response.code. The two are stored independently and can hold different
             * values.
             */
            private String code;
            private String dnType;
            private String domain;
            /**
             * The only int field here, so it reads 0 when never set, where the String fields read
             * null.
             */
            private int handfreeFlag;
            private String idNum;
            private String inbRemoteDn;
            private String loginIp;
            /**
             * pass and pwd are two separate fields, each with its own accessor pair. Setting one
             * does not change the other.
             */
            private String pass;
            private String pwd;
            private String receiveMobile;
            private String remoteDnNum;
            private String requestId;
            private String rtcId;
            private String status;
            private String sysId;
            /**
             * Separate from xcnToken. Each token string has its own getter and setter.
             */
            private String token;
            private String trunkGroup;
            private String userId;
            private String webrtc;
            private String xcnToken;
            private String xmail;

            public String getAction() {
                return action;
            }

            public String getAgentDn() {
                return agentDn;
            }

            public String getAgentStatus() {
                return agentStatus;
            }

            public String getAgentTrkGroup() {
                return agentTrkGroup;
            }

            public String getAssignStatus() {
                return assignStatus;
            }

            public String getCallUcid() {
                return callUcid;
            }

            public String getCaller() {
                return caller;
            }

            public String getCallperm() {
                return callperm;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getCode() {
                return code;
            }

            public String getDnType() {
                return dnType;
            }

            public String getDomain() {
                return domain;
            }

            /**
             * Returns 0 when the flag was never set, because the field is a primitive int.
             */
            public int getHandfreeFlag() {
                return handfreeFlag;
            }

            public String getIdNum() {
                return idNum;
            }

            public String getInbRemoteDn() {
                return inbRemoteDn;
            }

            public String getLoginIp() {
                return loginIp;
            }

            public String getPass() {
                return pass;
            }

            public String getPwd() {
                return pwd;
            }

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public String getRemoteDnNum() {
                return remoteDnNum;
            }

            public String getRequestId() {
                return requestId;
            }

            public String getRtcId() {
                return rtcId;
            }

            public String getStatus() {
                return status;
            }

            public String getSysId() {
                return sysId;
            }

            public String getToken() {
                return token;
            }

            public String getTrunkGroup() {
                return trunkGroup;
            }

            public String getUserId() {
                return userId;
            }

            public String getWebrtc() {
                return webrtc;
            }

            public String getXcnToken() {
                return xcnToken;
            }

            public String getXmail() {
                return xmail;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setAgentDn(String agentDn) {
                this.agentDn = agentDn;
            }

            public void setAgentStatus(String agentStatus) {
                this.agentStatus = agentStatus;
            }

            public void setAgentTrkGroup(String agentTrkGroup) {
                this.agentTrkGroup = agentTrkGroup;
            }

            public void setAssignStatus(String assignStatus) {
                this.assignStatus = assignStatus;
            }

            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }

            public void setCaller(String caller) {
                this.caller = caller;
            }

            public void setCallperm(String callperm) {
                this.callperm = callperm;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDnType(String dnType) {
                this.dnType = dnType;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setHandfreeFlag(int handfreeFlag) {
                this.handfreeFlag = handfreeFlag;
            }

            public void setIdNum(String idNum) {
                this.idNum = idNum;
            }

            public void setInbRemoteDn(String inbRemoteDn) {
                this.inbRemoteDn = inbRemoteDn;
            }

            public void setLoginIp(String loginIp) {
                this.loginIp = loginIp;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public void setRemoteDnNum(String remoteDnNum) {
                this.remoteDnNum = remoteDnNum;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public void setRtcId(String rtcId) {
                this.rtcId = rtcId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSysId(String sysId) {
                this.sysId = sysId;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public void setTrunkGroup(String trunkGroup) {
                this.trunkGroup = trunkGroup;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setWebrtc(String webrtc) {
                this.webrtc = webrtc;
            }

            public void setXcnToken(String xcnToken) {
                this.xcnToken = xcnToken;
            }

            public void setXmail(String xmail) {
                this.xmail = xmail;
            }
        }
    }
}
