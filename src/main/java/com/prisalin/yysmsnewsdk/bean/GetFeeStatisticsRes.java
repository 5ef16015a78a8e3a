/*
 * Holds the parsed fee-statistics reply: a status code, remark and result flag, then a list of
 * days. Each day holds its sendDate and a list of rows giving fee, count and bill for one send
 * mode. Beyond plain accessors, each row turns its sendMode code into a display label through
 * getSendType and a unit suffix through getSendContSuf. Both methods switch on the same codes "0"
 * to "6", so a new mode needs a case in each. The showDate flag is never derived from other fields
 * and is only set and read through its own accessors.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetFeeStatisticsRes extends YYSmsResponseBean<GetFeeStatisticsRes.Response>{

    public static class Response {

        private String code;
        private String remark;
        private boolean result;
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One day of statistics. The sendData list stays null until setSendData is called.
         */
        public static class DataBean {

            private String sendDate;
            private List<SendDataBean> sendData;

            public String getSendDate() {
                return sendDate;
            }

            public List<SendDataBean> getSendData() {
                return sendData;
            }

            public void setSendDate(String sendDate) {
                this.sendDate = sendDate;
            }

            public void setSendData(List<SendDataBean> sendData) {
                this.sendData = sendData;
            }

            /**
             * One row of figures for a single send mode on a given day.
             */
            public static class SendDataBean {

                /**
                 * fee, count and bill are kept as strings, so any sum or comparison needs parsing
                 * by the caller.
                 */
                private String fee;
                private String count;
                private String bill;
                private String sendMode;
                private String mobile;
                private String statsDate;
                /**
                 * A primitive boolean, so it reads false until setShowDate(true) is called. No
                 * getter here reads it.
                 */
                private boolean showDate;

                public String getFee() {
                    return fee;
                }

                public String getCount() {
                    return count;
                }

                public String getBill() {
                    return bill;
                }

                public String getSendMode() {
                    return sendMode;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getStatsDate() {
                    return statsDate;
                }

                public void setFee(String fee) {
                    this.fee = fee;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public void setBill(String bill) {
                    this.bill = bill;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setStatsDate(String statsDate) {
                    this.statsDate = statsDate;
                }

                public boolean isShowDate() {
                    return showDate;
                }

                public void setShowDate(boolean showDate) {
                    this.showDate = showDate;
                }

                /**
                 * Maps each code to a Chinese label: "0" SMS, "1" voice, "2" flash SMS, "3" voice
                 * with key press, "4" phone call, "5" two-way phone call, "6" smart outbound call.
                 */
                public String getSendType() {
                    String type = "";
                    // Switching on a String calls hashCode on it, so a null sendMode throws
                    // NullPointerException instead of reaching the default branch.
                    switch (sendMode) {
                        case "0":
                            type = "短信";
                            break;
                        case "1":
                            type = "语音";
                            break;
                        case "2":
                            type = "闪信";
                            break;
                        case "3":
                            type = "语音(按键)";
                            break;
                        case "4":
                            type = "电话";
                            break;
                        case "5":
                            type = "电话(双呼)";
                            break;
                        case "6":
                            type = "智能外呼";
                            break;
                        // An unknown code is returned as-is, so "9" yields "9".
                        default:
                            type = sendMode;
                            break;
                    }
                    return type;
                }

                /**
                 * Picks the unit placed after the count. Codes "0" to "3" give 条, a count of
                 * messages, and codes "4" to "6" give 分钟, minutes. For example, a row with
                 * sendMode "5" gets 分钟.
                 */
                public String getSendContSuf(){
                    String sendContSuf = "";
                    switch (sendMode) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            sendContSuf = "条";
                            break;
                        case "4":
                        case "5":
                        case "6":
                            sendContSuf = "分钟";
                            break;
                        // An unknown code returns the code itself, the same fallback getSendType
                        // uses. A null sendMode again throws from the switch.
                        default:
                            sendContSuf = sendMode;
                            break;
                    }
                    return sendContSuf;
                }
            }
        }
    }
}
