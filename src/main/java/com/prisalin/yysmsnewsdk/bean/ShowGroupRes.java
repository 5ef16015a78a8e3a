/*
 * Response model for listing the main and sub accounts of a group, used as the payload type of
 * YYSmsResponseBean. Response carries code, remark and a result flag, plus a DataBean with the
 * group name, an isParent marker and a list of SmsUserAccountsBean records. DataBean implements
 * Parcelable so it can be passed between Android components. The account list is not written to
 * the Parcel, so anything rebuilt through CREATOR has only isParent and groupName set.
 * SmsUserAccountsBean is a plain holder whose fields are all Strings, including balances, ids and
 * timestamps.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * <p/>
 * 获取主子账号
 */

public class ShowGroupRes extends YYSmsResponseBean<ShowGroupRes.Response> {

    /**
     * Payload type for YYSmsResponseBean; data stays null when the response carries none, as in a
     * failed call like the one in the example comment.
     */
    public static class Response {

        /**
         * code : 1111
         * remark : body中group不能为空
         * result : false
         */

        private String code;
        private DataBean data;
        private String remark;
        /**
         * A primitive boolean, so it reads as false when never set.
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
         * Group data for the response. Its only constructor takes a Parcel, so instances are
         * created through CREATOR or by code that can build objects without calling a constructor.
         */
        public static class DataBean implements Parcelable {
            private String isParent;
            /**
             * Holds the group's accounts; setSmsUserAccounts keeps the caller's list reference,
             * and the Parcel path leaves this field null.
             */
            private List<SmsUserAccountsBean> smsUserAccounts;
            private String groupName;

            // Only isParent and groupName are carried through a Parcel
            public DataBean(Parcel in) {
                isParent=in.readString();
                groupName=in.readString();
            }

            /**
             * Android locates this public static CREATOR field by name when unparceling a
             * DataBean, so its name and modifiers must not change.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new DataBean[size];
                }
            };

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getIsParent() {
                return isParent;
            }

            public void setIsParent(String isParent) {
                this.isParent = isParent;
            }

            public List<SmsUserAccountsBean> getSmsUserAccounts() {
                return smsUserAccounts;
            }

            /**
             * Stores the caller's list without copying; later changes to that list show through
             * getSmsUserAccounts.
             */
            public void setSmsUserAccounts(List<SmsUserAccountsBean> smsUserAccounts) {
                this.smsUserAccounts = smsUserAccounts;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            /**
             * Writes isParent first and groupName second, the order the Parcel constructor reads
             * them back; a field added here must also be read at the same position there.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(isParent);
                dest.writeString(groupName);
            }

            /**
             * One account record in the group. It does not implement Parcelable, so it takes no
             * part in DataBean's Parcel round trip.
             */
            public static class SmsUserAccountsBean {

                private String appId;
                /**
                 * Balance values are Strings, so callers must parse them before doing arithmetic;
                 * callBalance, smsBalance and wallet all follow this pattern.
                 */
                private String callBalance;
                private String company;
                /**
                 * Timestamps are held as Strings; this class places no constraint on their format,
                 * and updateTime is handled the same way.
                 */
                private String createTime;
                private String groupName;
                private String id;
                /**
                 * isParent is a String here, as it is in DataBean, rather than a boolean, so
                 * callers compare text values.
                 */
                private String isParent;
                private String loginName;
                private String mobile;
                /**
                 * Each account carries its own parentId, so links between accounts come from these
                 * values, not from the order of the list.
                 */
                private String parentId;
                private String smsBalance;
                private String updateTime;
                private String user;
                private String wallet;

                public String getAppId() {
                    return appId;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public String getCallBalance() {
                    return callBalance;
                }

                public void setCallBalance(String callBalance) {
                    this.callBalance = callBalance;
                }

                public String getCompany() {
                    return company;
                }

                public void setCompany(String company) {
                    this.company = company;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIsParent() {
                    return isParent;
                }

                public void setIsParent(String isParent) {
                    this.isParent = isParent;
                }

                public String getLoginName() {
                    return loginName;
                }

                public void setLoginName(String loginName) {
                    this.loginName = loginName;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }

                public String getSmsBalance() {
                    return smsBalance;
                }

                public void setSmsBalance(String smsBalance) {
                    this.smsBalance = smsBalance;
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

                public String getWallet() {
                    return wallet;
                }

                public void setWallet(String wallet) {
                    this.wallet = wallet;
                }
            }
        }
    }
}
