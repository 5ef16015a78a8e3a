/*
 * Models the reply to the delivery SMS list query, binding YYSmsResponseBean to a Response whose
 * data is a list of DataBean rows. Each DataBean describes one message, mostly as Strings, and
 * also carries two booleans, isSelected and hideDate. DataBean implements Android's Parcelable:
 * writeToParcel writes 16 strings and then two bytes, and the Parcel constructor reads them back
 * in the same order, so the two methods must stay in step. CREATOR is the entry point Android uses
 * to rebuild a DataBean, and it delegates to that constructor.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetDeliverySmsListRes extends YYSmsResponseBean<GetDeliverySmsListRes.Response> {
    public static class Response {
        private String code;
        /**
         * A list of rows rather than a single object; getData returns the stored list as is, which
         * is null if it was never set.
         */
        private List<DataBean> data;
        private String remark;
        /**
         * Primitive boolean, so it reads false when unset.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        /**
         * Returns the stored list itself, not a copy, so editing it changes this response.
         */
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
         * The only constructor takes a Parcel, so there is no no-argument constructor and new
         * DataBean() does not compile.
         */
        public static class DataBean implements Parcelable {
            /**
             * Parcel data is positional, so each read must match the write at the same position in
             * writeToParcel. Swapping two reads here, for example mobile and company, silently
             * puts each value into the other field, and inserting one read shifts every later
             * field.
             */
            public DataBean(Parcel in) {
                id = in.readString();
                mobile = in.readString();
                company = in.readString();
                user = in.readString();
                receiverMobile = in.readString();
                receiverAddress = in.readString();
                mailNo = in.readString();
                receiverMobileRight4 = in.readString();
                mailNoRight4 = in.readString();
                scanType = in.readString();
                smsFlag = in.readString();
                callFlag = in.readString();
                updateTime = in.readString();
                createTime = in.readString();
                replyContent = in.readString();
                mobileEditFlag = in.readString();
                // A boolean is decoded as byte != 0, so the 1 written for true comes back as true,
                // and any nonzero byte would too.
                isSelected = in.readByte() != 0;
                hideDate = in.readByte() != 0;
            }

            /**
             * Android rebuilds a Parcelable through a public static final field named CREATOR;
             * this one creates each instance by calling the Parcel constructor.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    // Delegates to the constructor, so the read order lives in one place.
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Returns an array of the requested size whose elements are all null.
                    return new DataBean[size];
                }
            };

            /**
             * Row identifier kept as a String; nothing in this class checks it for uniqueness.
             */
            private String id;
            /**
             * 短信使用第几手机号
             */
            private String mobile;
            /**
             * 机构
             */
            private String company;
            /**
             * 用户
             */
            private String user;
            /**
             * 收件人手机号
             */
            private String receiverMobile;
            /**
             * 收件人地址
             */
            private String receiverAddress;
            /**
             * 运单号
             */
            private String mailNo;
            /**
             * 手机号后四位
             */
            private String receiverMobileRight4;
            /**
             * 运单号后四位
             */
            private String mailNoRight4;
            /**
             * 扫码操作
             */
            private String scanType;
            /**
             * 短信发送状态标识
             * 00 发送成功,22 手机号错误,23 未订购,24 未定制白名单,25 无残 次包,26 该路由不支持,27 用户取消,28 受限,29 超过同类 型短信每天发送次数,30 签名库中不存在,31 企业代码错误,32 唯一性短信每天发送 次数限制,99系统错误
             */
            private String smsFlag;
            /**
             * 1 成功,2 已过期手机号,3 用户拒绝接 收,4 后付费欠费
             */
            private String callFlag;
            /**
             * Like createTime, it is carried as raw text, with no parsing or time-zone handling.
             */
            private String updateTime;
            private String createTime;
            /**
             * Included in the parcel at position 15 of the 16 strings, between createTime and
             * mobileEditFlag.
             */
            private String replyContent;
            /**
             * 是否二次编辑过：1编辑过，2未编辑过
             */
            private String mobileEditFlag;
            /**
             * Extra boolean state carried in the parcel after the strings, so a selection survives
             * being parceled and rebuilt. It defaults to false.
             */
            private boolean isSelected;
            /**
             * Second trailing boolean, written last and read last; it defaults to false.
             */
            private boolean hideDate;

            public String getCallFlag() {
                return callFlag;
            }

            public String getCompany() {
                return company;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getMailNo() {
                return mailNo;
            }

            public String getMailNoRight4() {
                return mailNoRight4;
            }

            public String getMobile() {
                return mobile;
            }

            public String getMobileEditFlag() {
                return mobileEditFlag;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public String getReceiverMobileRight4() {
                return receiverMobileRight4;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getScanType() {
                return scanType;
            }

            /**
             * Returned as stored, so a code such as "00" keeps its leading zero.
             */
            public String getSmsFlag() {
                return smsFlag;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUser() {
                return user;
            }

            public boolean isHideDate() {
                return hideDate;
            }

            /**
             * The getter name matches the field name, and its paired setter is setSelected rather
             * than setIsSelected.
             */
            public boolean isSelected() {
                return isSelected;
            }

            public void setCallFlag(String callFlag) {
                this.callFlag = callFlag;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setHideDate(boolean hideDate) {
                this.hideDate = hideDate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public void setMailNoRight4(String mailNoRight4) {
                this.mailNoRight4 = mailNoRight4;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMobileEditFlag(String mobileEditFlag) {
                this.mobileEditFlag = mobileEditFlag;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setReceiverMobileRight4(String receiverMobileRight4) {
                this.receiverMobileRight4 = receiverMobileRight4;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setScanType(String scanType) {
                this.scanType = scanType;
            }

            /**
             * The parameter name differs from the field name, so the assignment needs no this
             * qualifier.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public void setSmsFlag(String smsFlag) {
                this.smsFlag = smsFlag;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUser(String user) {
                this.user = user;
            }

            @Override
            public int describeContents() {
                // Returns 0, meaning the parcel contains no file descriptors; every field written
                // is a String or a byte.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // The flags argument i is not used; every call writes the same layout no matter
                // what flags are passed.
                parcel.writeString(id);
                parcel.writeString(mobile);
                parcel.writeString(company);
                parcel.writeString(user);
                parcel.writeString(receiverMobile);
                parcel.writeString(receiverAddress);
                parcel.writeString(mailNo);
                parcel.writeString(receiverMobileRight4);
                parcel.writeString(mailNoRight4);
                parcel.writeString(scanType);
                parcel.writeString(smsFlag);
                parcel.writeString(callFlag);
                parcel.writeString(updateTime);
                parcel.writeString(createTime);
                parcel.writeString(replyContent);
                parcel.writeString(mobileEditFlag);
                // Each boolean is written as one byte, 1 for true and 0 for false, which the
                // constructor reads back with != 0.
                parcel.writeByte((byte) (isSelected ? 1 : 0));
                parcel.writeByte((byte) (hideDate ? 1 : 0));
            }
        }
    }
}
