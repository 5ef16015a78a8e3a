/*
 * Defines the body of a double-call request. Request holds order, sender, receiver, booking and
 * call identifiers plus a list of numbers, and it is the type argument of the imported request
 * base class that wraps it. Its fields are public and also have setters and most have getters, so
 * callers may set and read them either way. Nested inside Request, CallContactAgain is a
 * Parcelable contact record whose parcel layout matches CallContactInfo field for field.
 */
package com.sms.sms_sdk.msg.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

import java.util.List;

public class DoubleCallReq extends YYSmsRequestBean<DoubleCallReq.Request> {
    public static class Request  {
        public String uid;
        public String orderNo;
        /**
         * status and type are primitives, so an unset value is 0 rather than null.
         */
        public int status ;
        public int type ;
        public String senderPhone;
        public String senderName;
        public String remark;
        public String receiverPhone;
        public String receiverName;
        public String token;
        public String receiverAddress;
        public String bookTime;
        public String callId;
        public List<String> numbers;

        public String getReceiverName() {
            return receiverName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public String getBookTime() {
            return bookTime;
        }

        public String getUid() {
            return uid;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getRemark() {
            return remark;
        }

        public String getToken() {
            return token;
        }

        public String getCallId() {
            return callId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The list is stored by reference, so later changes the caller makes to it show through in
         * the request.
         */
        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public void setBookTime(String bookTime) {
            this.bookTime = bookTime;
        }

        /**
         * type has a setter but no getter; read the public field directly.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        /**
         * Writes the same types in the same order as CallContactInfo (two ints, five strings, two
         * string lists), so a parcel from either class can be read by the other's constructor.
         */
        public static class CallContactAgain implements Parcelable {
            public int status;
            public int callCount ;
            public String name;
            public String phone;
            public String company;
            public String code;
            public String address;
            public List<String> phones;
            public List<String> extraPhones;

            /**
             * Field reads mirror writeToParcel one to one; the order is the parcel format, so any
             * new field must be added at the same position on both sides.
             */
            public CallContactAgain(Parcel in) {
                status = in.readInt();
                callCount = in.readInt();
                name = in.readString();
                phone = in.readString();
                company = in.readString();
                code = in.readString();
                address = in.readString();
                phones = in.createStringArrayList();
                extraPhones = in.createStringArrayList();
            }

            /**
             * Leaves the ints at 0 and the strings and lists null, which writeToParcel writes and
             * the Parcel constructor restores as null.
             */
            public CallContactAgain() {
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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeInt(status);
                parcel.writeInt(callCount);
                parcel.writeString(name);
                parcel.writeString(phone);
                parcel.writeString(company);
                parcel.writeString(code);
                parcel.writeString(address);
                parcel.writeStringList(phones);
                parcel.writeStringList(extraPhones);
            }
        }
    }
}
