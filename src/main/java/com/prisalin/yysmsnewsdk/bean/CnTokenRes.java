/*
 * Models the token reply in three levels, with CnTokenRes binding Response as the type argument of
 * YYSmsResponseBean. Response wraps code, remark and the result flag around one DataBean. The
 * DataBean holds a nested token bean plus an RtcId string. The token bean holds eight strings:
 * ClientId, ExpireTime, Host, InstanceId, Token, Username, P2pTopic and its own RtcId. Nothing
 * here parses the expiry or checks any value.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * 菜鸟获取token返回体
 */
public class CnTokenRes extends YYSmsResponseBean<CnTokenRes.Response> {
    public static class Response {

        private String code;
        private DataBean data;
        private String remark;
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

        public static class DataBean {

            private CaiNiaoTokenBean caiNiaoToken;
            /**
             * This RtcId and the one inside the token bean are separate fields. Setting one leaves
             * the other unchanged, so a reader must pick the level it needs and check that field
             * for null.
             */
            private String RtcId;

            public CaiNiaoTokenBean getCaiNiaoToken() {
                return caiNiaoToken;
            }

            public String getRtcId() {
                return RtcId;
            }

            public void setCaiNiaoToken(CaiNiaoTokenBean caiNiaoToken) {
                this.caiNiaoToken = caiNiaoToken;
            }

            public void setRtcId(String RtcId) {
                this.RtcId = RtcId;
            }

            /**
             * The fields start with a capital letter while the accessors use the usual getX form.
             * The user-name pair is spelled getUserName/setUserName around a field named Username,
             * so matching by field name and matching by accessor name give different spellings.
             */
            public static class CaiNiaoTokenBean {

                private String ClientId;
                /**
                 * ExpireTime is a string with no parsing here, so deciding whether the token has
                 * expired requires the caller to parse it in whatever format it arrives.
                 */
                private String ExpireTime;
                private String Host;
                private String InstanceId;
                private String Token;
                private String Username;
                private String P2pTopic;
                private String RtcId;

                public String getClientId() {
                    return ClientId;
                }

                public String getExpireTime() {
                    return ExpireTime;
                }

                public String getHost() {
                    return Host;
                }

                public String getInstanceId() {
                    return InstanceId;
                }

                public String getP2pTopic() {
                    return P2pTopic;
                }

                public String getRtcId() {
                    return RtcId;
                }

                public String getToken() {
                    return Token;
                }

                public String getUserName() {
                    return Username;
                }

                public void setClientId(String ClientId) {
                    this.ClientId = ClientId;
                }

                public void setExpireTime(String ExpireTime) {
                    this.ExpireTime = ExpireTime;
                }

                public void setHost(String Host) {
                    this.Host = Host;
                }

                public void setInstanceId(String InstanceId) {
                    this.InstanceId = InstanceId;
                }

                public void setP2pTopic(String P2pTopic) {
                    this.P2pTopic = P2pTopic;
                }

                public void setRtcId(String RtcId) {
                    this.RtcId = RtcId;
                }

                public void setToken(String Token) {
                    this.Token = Token;
                }

                public void setUserName(String Username) {
                    this.Username = Username;
                }
            }
        }
    }
}
