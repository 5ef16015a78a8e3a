/*
 * Models the reply of an SMS list query and lets each record be passed between Android components.
 * SmsListRes binds the generic YYSmsResponseBean payload type to the nested Response, which wraps
 * a code, a remark, a boolean result and a list of DataBean records. DataBean implements
 * Parcelable: writeToParcel flattens every field into a Parcel in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Besides server data,
 * each record carries three UI flags for selection and date display, and these travel through the
 * parcel too.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class SmsListRes extends YYSmsResponseBean<SmsListRes.Response> {

    public static class Response {

        private String code;
        private String remark;
        private boolean result;
        /**
         * Null until setData runs. setData keeps the caller's list itself, so both sides see the
         * same elements.
         */
        private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Primitive boolean, so an unset result reads as false.
         */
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
         * One SMS record. Apart from the two int counters and the three boolean flags, every field
         * is a String that defaults to null. The list field also starts as null.
         */
        public static class DataBean implements Parcelable {

            private String appId;
            private String appVersion;
            private String artno;
            private String batchId;
            private String company;
            private String content;
            private String createTime;
            private String delaySendTime;
            private String deviceType;
            private String errCode;
            private String extra1;
            private String extra2;
            private String extra3;
            /**
             * The seven fee fields are kept as text. Any sum or comparison needs parsing by the
             * caller, who must also handle null.
             */
            private String feeFromBill;
            private String feeFromGroupCallBalance;
            private String feeFromGroupSmsBalance;
            private String feeFromGroupWallet;
            private String feeFromSelfCallBalance;
            private String feeFromSelfSmsBalance;
            private String feeFromSelfWallet;
            private String feeType;
            private String id;
            /**
             * Despite the "is" prefix, isDelete and isRemind are Strings, not booleans, and are
             * parcelled with writeString.
             */
            private String isDelete;
            private String isRemind;
            private String loginName;
            private String mailNo;
            private String mobile;
            private String modifyType;
            private String receiverMobile;
            private String secretMobile;
            private String sendMode;
            /**
             * sendStatus and status are ints here, unlike the String status in SmsDetailRes, and
             * default to 0 when unset. They are parcelled with writeInt and readInt rather than as
             * strings.
             */
            private int sendStatus;
            private String sendTime;
            /**
             * smsCounts is text, so counting or summing messages requires parsing and a null
             * check.
             */
            private String smsCounts;
            private int status;
            private String templateId;
            private String updateTime;
            private String user;
            private String priority;
            private String companyLogo;
            /**
             * The three flags below hold list display state, not server data. They default to
             * false and are still written into the parcel, so a receiving component sees the same
             * selection and display settings.
             */
            private boolean isSelected; // 是否选中状态
            private boolean showSelect; // 是否显示选择图标
            private boolean hideDate; // 是否隐藏日期展示
            private String replyContent;//回复内容

            /**
             * replyStatus and several later fields are declared between methods. Declaration order
             * does not affect parcelling, which follows only the explicit sequences in
             * writeToParcel and the Parcel constructor.
             */
            public String getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(String replyStatus) {
                this.replyStatus = replyStatus;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            private String replyStatus;//回复状态

            public String getBatchCount() {
                return batchCount;
            }

            public void setBatchCount(String batchCount) {
                this.batchCount = batchCount;
            }

            private String batchCount;//群发个数

            public String getSendFailureCause() {
                return sendFailureCause;
            }

            public void setSendFailureCause(String sendFailureCause) {
                this.sendFailureCause = sendFailureCause;
            }

            private String sendFailureCause;//失败原因

            public String getSecretMobile() {
                return secretMobile;
            }

            public void setSecretMobile(String secretMobile) {
                this.secretMobile = secretMobile;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }

            public String getSupplyFlag() {
                return supplyFlag;
            }

            public void setSupplyFlag(String supplyFlag) {
                this.supplyFlag = supplyFlag;
            }

            /**
             * supplyFlag and sendType are declared late but are still parcelled, just before
             * mailNoList at the tail of the sequence.
             */
            private String supplyFlag;

            private String sendType;

            public String getSendType() {
                return sendType;
            }

            public void setSendType(String sendType) {
                this.sendType = sendType;
            }

            /**
             * The only list field in the record; it is parcelled last, as a string list.
             */
            private List<String> mailNoList;

            public List<String> getMailNoList() {
                return mailNoList;
            }

            public void setMailNoList(List<String> mailNoList) {
                this.mailNoList = mailNoList;
            }

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * The setter is named setSelected and the getter isSelected; both act on the
             * isSelected field.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public boolean isShowSelect() {
                return showSelect;
            }

            public void setShowSelect(boolean showSelect) {
                this.showSelect = showSelect;
            }

            public boolean isHideDate() {
                return hideDate;
            }

            public void setHideDate(boolean hideDate) {
                this.hideDate = hideDate;
            }


            /**
             * Leaves every field at its default: null for the strings and the list, 0 for the two
             * ints and false for the three flags.
             */
            public DataBean() {
            }

            /**
             * Restores a record from a Parcel by reading values by position. A Parcel stores no
             * field names, so each read must match the type and position of the corresponding
             * write in writeToParcel. Adding, removing or reordering a field in only one of the
             * two methods shifts every later read. For example, dropping the read of extra1 would
             * put extra2's value into extra1 and misalign every int and byte that follows.
             */
            public DataBean(Parcel in) {
                appId = in.readString();
                appVersion = in.readString();
                artno = in.readString();
                batchId = in.readString();
                company = in.readString();
                content = in.readString();
                createTime = in.readString();
                delaySendTime = in.readString();
                deviceType = in.readString();
                errCode = in.readString();
                extra1 = in.readString();
                extra2 = in.readString();
                extra3 = in.readString();
                feeFromBill = in.readString();
                feeFromGroupCallBalance = in.readString();
                feeFromGroupSmsBalance = in.readString();
                feeFromGroupWallet = in.readString();
                feeFromSelfCallBalance = in.readString();
                feeFromSelfSmsBalance = in.readString();
                feeFromSelfWallet = in.readString();
                feeType = in.readString();
                id = in.readString();
                isDelete = in.readString();
                isRemind = in.readString();
                loginName = in.readString();
                mailNo = in.readString();
                mobile = in.readString();
                modifyType = in.readString();
                receiverMobile = in.readString();
                sendMode = in.readString();
                // Read as an int because it was written with writeInt. Reading it with readString
                // would desynchronise everything after it.
                sendStatus = in.readInt();
                sendTime = in.readString();
                smsCounts = in.readString();
                status = in.readInt();
                templateId = in.readString();
                updateTime = in.readString();
                user = in.readString();
                // secretMobile, priority and companyLogo are read after user even though they are
                // declared elsewhere. Only this position, mirrored in writeToParcel, matters.
                secretMobile = in.readString();
                priority = in.readString();
                companyLogo = in.readString();
                // Each flag was written as one byte, 1 for true and 0 for false, so any non-zero
                // byte restores true.
                isSelected = in.readByte() != 0;
                showSelect = in.readByte() != 0;
                hideDate = in.readByte() != 0;
                replyContent = in.readString();
                replyStatus = in.readString();
                batchCount = in.readString();
                sendFailureCause = in.readString();
                supplyFlag = in.readString();
                sendType = in.readString();
                // createStringArrayList builds a new ArrayList from the written entries, or
                // returns null when writeStringList was given null. A null list therefore stays
                // null across the round trip, and a non-null list arrives as a separate instance.
                mailNoList = in.createStringArrayList();
            }


            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor, the only special content
                // this bit mask reports.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(appId);
                dest.writeString(appVersion);
                dest.writeString(artno);
                dest.writeString(batchId);
                dest.writeString(company);
                dest.writeString(content);
                dest.writeString(createTime);
                dest.writeString(delaySendTime);
                dest.writeString(deviceType);
                dest.writeString(errCode);
                dest.writeString(extra1);
                dest.writeString(extra2);
                dest.writeString(extra3);
                dest.writeString(feeFromBill);
                dest.writeString(feeFromGroupCallBalance);
                dest.writeString(feeFromGroupSmsBalance);
                dest.writeString(feeFromGroupWallet);
                dest.writeString(feeFromSelfCallBalance);
                dest.writeString(feeFromSelfSmsBalance);
                dest.writeString(feeFromSelfWallet);
                dest.writeString(feeType);
                dest.writeString(id);
                dest.writeString(isDelete);
                dest.writeString(isRemind);
                dest.writeString(loginName);
                dest.writeString(mailNo);
                dest.writeString(mobile);
                dest.writeString(modifyType);
                dest.writeString(receiverMobile);
                dest.writeString(sendMode);
                // Written as an int to match readInt at the same position in the constructor.
                dest.writeInt(sendStatus);
                dest.writeString(sendTime);
                dest.writeString(smsCounts);
                dest.writeInt(status);
                dest.writeString(templateId);
                dest.writeString(updateTime);
                dest.writeString(user);
                dest.writeString(secretMobile);
                dest.writeString(priority);
                dest.writeString(companyLogo);
                // Each boolean becomes a single byte; for example, a true isSelected writes 1, and
                // the constructor turns it back into true with != 0.
                dest.writeByte((byte) (isSelected ? 1 : 0));
                dest.writeByte((byte) (showSelect ? 1 : 0));
                dest.writeByte((byte) (hideDate ? 1 : 0));
                dest.writeString(replyContent);
                dest.writeString(replyStatus);
                dest.writeString(batchCount);
                dest.writeString(sendFailureCause);
                dest.writeString(supplyFlag);
                dest.writeString(sendType);
                // writeStringList records the list length, or a null marker, followed by each
                // string; createStringArrayList reverses this.
                dest.writeStringList(mailNoList);
            }


            /**
             * Android locates a public static field named CREATOR to rebuild Parcelable objects,
             * so this field must keep its name and modifiers.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, which performs the ordered reads.
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Allocates an array of the requested size with every slot null.
                    return new DataBean[size];
                }
            };

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            public String getArtno() {
                return artno;
            }

            public void setArtno(String artno) {
                this.artno = artno;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDelaySendTime() {
                return delaySendTime;
            }

            public void setDelaySendTime(String delaySendTime) {
                this.delaySendTime = delaySendTime;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getErrCode() {
                return errCode;
            }

            public void setErrCode(String errCode) {
                this.errCode = errCode;
            }

            public String getExtra1() {
                return extra1;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public String getExtra2() {
                return extra2;
            }

            public void setExtra2(String extra2) {
                this.extra2 = extra2;
            }

            public String getExtra3() {
                return extra3;
            }

            public void setExtra3(String extra3) {
                this.extra3 = extra3;
            }

            /**
             * Returns the raw fee text, or null if it was never assigned or was parcelled as null.
             */
            public String getFeeFromBill() {
                return feeFromBill;
            }

            public void setFeeFromBill(String feeFromBill) {
                this.feeFromBill = feeFromBill;
            }

            public String getFeeFromGroupCallBalance() {
                return feeFromGroupCallBalance;
            }

            public void setFeeFromGroupCallBalance(String feeFromGroupCallBalance) {
                this.feeFromGroupCallBalance = feeFromGroupCallBalance;
            }

            public String getFeeFromGroupSmsBalance() {
                return feeFromGroupSmsBalance;
            }

            public void setFeeFromGroupSmsBalance(String feeFromGroupSmsBalance) {
                this.feeFromGroupSmsBalance = feeFromGroupSmsBalance;
            }

            public String getFeeFromGroupWallet() {
                return feeFromGroupWallet;
            }

            public void setFeeFromGroupWallet(String feeFromGroupWallet) {
                this.feeFromGroupWallet = feeFromGroupWallet;
            }

            public String getFeeFromSelfCallBalance() {
                return feeFromSelfCallBalance;
            }

            public void setFeeFromSelfCallBalance(String feeFromSelfCallBalance) {
                this.feeFromSelfCallBalance = feeFromSelfCallBalance;
            }

            public String getFeeFromSelfSmsBalance() {
                return feeFromSelfSmsBalance;
            }

            public void setFeeFromSelfSmsBalance(String feeFromSelfSmsBalance) {
                this.feeFromSelfSmsBalance = feeFromSelfSmsBalance;
            }

            public String getFeeFromSelfWallet() {
                return feeFromSelfWallet;
            }

            public void setFeeFromSelfWallet(String feeFromSelfWallet) {
                this.feeFromSelfWallet = feeFromSelfWallet;
            }

            public String getFeeType() {
                return feeType;
            }

            public void setFeeType(String feeType) {
                this.feeType = feeType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getIsRemind() {
                return isRemind;
            }

            public void setIsRemind(String isRemind) {
                this.isRemind = isRemind;
            }

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getModifyType() {
                return modifyType;
            }

            public void setModifyType(String modifyType) {
                this.modifyType = modifyType;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSendMode() {
                return sendMode;
            }

            public void setSendMode(String sendMode) {
                this.sendMode = sendMode;
            }

            /**
             * Returns 0 both when sendStatus was never set and when 0 arrived as a real value, so
             * 0 alone does not show that a status was received.
             */
            public int getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(int sendStatus) {
                this.sendStatus = sendStatus;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getSmsCounts() {
                return smsCounts;
            }

            public void setSmsCounts(String smsCounts) {
                this.smsCounts = smsCounts;
            }

            /**
             * Like sendStatus, an unset status reads as 0, which matches a genuine 0.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }

        }
    }
}
