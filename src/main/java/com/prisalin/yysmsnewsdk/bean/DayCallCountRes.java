/*
 * Models a reply whose payload is one DataBean of call tallies. DayCallCountRes binds
 * YYSmsResponseBean to its nested Response, which pairs code, remark and a boolean result with
 * that DataBean. DataBean keeps its five figures as Strings and implements Android's Parcelable.
 * It is flattened by writeToParcel and rebuilt through CREATOR, which calls the Parcel
 * constructor. Both sides depend on one shared field order.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DayCallCountRes extends YYSmsResponseBean<DayCallCountRes.Response> {

    public static class Response {
        private String code;
        /**
         * Holds a single DataBean rather than a list. It stays null until setData is called.
         */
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

        /**
         * The counts and the duration are kept as Strings. A caller that needs arithmetic must
         * parse them and handle null or non-numeric text itself.
         */
        public static class DataBean implements Parcelable{
            private String sendingCall;
            private String totalCall;
            private String faillCall;
            private String successCall;
            private String callDuration;

            /**
             * Reads the five strings in exactly the order writeToParcel writes them: sendingCall,
             * totalCall, faillCall, successCall, callDuration. If the first two reads were
             * swapped, a written sendingCall of "4" would come back in totalCall.
             */
            public DataBean(Parcel in){
                sendingCall = in.readString();
                totalCall = in.readString();
                faillCall = in.readString();
                successCall = in.readString();
                callDuration = in.readString();
            }


            public String getCallDuration() {
                return callDuration;
            }

            public String getFaillCall() {
                return faillCall;
            }

            public String getSendingCall() {
                return sendingCall;
            }

            public String getSuccessCall() {
                return successCall;
            }

            public String getTotalCall() {
                return totalCall;
            }

            public void setCallDuration(String callDuration) {
                this.callDuration = callDuration;
            }

            public void setFaillCall(String faillCall) {
                this.faillCall = faillCall;
            }

            public void setSendingCall(String sendingCall) {
                this.sendingCall = sendingCall;
            }

            public void setSuccessCall(String successCall) {
                this.successCall = successCall;
            }

            public void setTotalCall(String totalCall) {
                this.totalCall = totalCall;
            }

            @Override
            public int describeContents() {
                // Zero tells Android that this parcel content holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract with the Parcel constructor. A new field must
                // be appended here and read at the same position there. A null field is written as
                // a null string and read back as null.
                dest.writeString(sendingCall);
                dest.writeString(totalCall);
                dest.writeString(faillCall);
                dest.writeString(successCall);
                dest.writeString(callDuration);
            }

            /**
             * Android finds this public static final CREATOR field by name when unmarshalling.
             * createFromParcel delegates to the Parcel constructor. newArray(3) returns an array
             * of three null slots for the caller to fill.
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
