/*
 * Models a reply whose payload is a list of message tallies. DayMsgCountRes binds
 * YYSmsResponseBean to its nested Response, which carries code, remark, a boolean result and a
 * List of DataBean. Each DataBean keeps six String figures and implements Android's Parcelable.
 * The Parcel constructor and writeToParcel must share one field order, and CREATOR links the two
 * when Android rebuilds an entry.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class DayMsgCountRes extends YYSmsResponseBean<DayMsgCountRes.Response> {

    public static class Response {
        private String code;
        /**
         * The setter stores the list reference it is given, and the getter returns that same
         * reference. A change made through either reference is seen through the other. The field
         * is null until set, and an empty list stays empty.
         */
        private List<DataBean> data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public List<DataBean> getData() {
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

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * All six values, sendMode included, are Strings. A caller needing numbers must parse them
         * and handle null itself.
         */
        public static class DataBean implements Parcelable {
            private String sendTotal;
            private String sendSuccessNum;
            private String sendFailNum;
            private String sendingNum;
            private String sendMode;
            private String replyNum;

            /**
             * Reads sendTotal, sendSuccessNum, sendFailNum, sendingNum, sendMode and replyNum in
             * the same order writeToParcel writes them. Inserting a read in the middle would shift
             * every later value. For example, replyNum would receive what was written as sendMode.
             */
            public DataBean(Parcel in){
                sendTotal = in.readString();
                sendSuccessNum = in.readString();
                sendFailNum = in.readString();
                sendingNum = in.readString();
                sendMode = in.readString();
                replyNum = in.readString();
            }

            public String getReplyNum() {
                return replyNum;
            }

            public String getSendFailNum() {
                return sendFailNum;
            }

            public String getSendMode() {
                return sendMode;
            }

            public String getSendSuccessNum() {
                return sendSuccessNum;
            }

            public String getSendTotal() {
                return sendTotal;
            }

            public String getSendingNum() {
                return sendingNum;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            public void setSendFailNum(String sendFailNum) {
                this.sendFailNum = sendFailNum;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            public void setSendSuccessNum(String sendSuccessNum) {
                this.sendSuccessNum = sendSuccessNum;
            }

            public void setSendTotal(String sendTotal) {
                this.sendTotal = sendTotal;
            }

            public void setSendingNum(String sendingNum) {
                this.sendingNum = sendingNum;
            }

            @Override
            public int describeContents() {
                // Zero means the parcel content contains no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must mirror the Parcel constructor one for one. A new field goes last
                // in both places. Null strings round-trip as null.
                dest.writeString(sendTotal);
                dest.writeString(sendSuccessNum);
                dest.writeString(sendFailNum);
                dest.writeString(sendingNum);
                dest.writeString(sendMode);
                dest.writeString(replyNum);
            }

            /**
             * Android locates this public static final CREATOR field when unmarshalling a
             * DataBean. createFromParcel delegates to the Parcel constructor. newArray(n) returns
             * n null slots.
             */
            public static final Parcelable.Creator<DataBean> CREATOR  = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
