/*
 * Models the reply to an SMS template query and lets each template travel between Android
 * components. GetSmsTemplateRes fixes YYSmsResponseBean's type argument to Response, which holds a
 * code, a remark, a result flag and a list of DataBean templates. Each DataBean carries the
 * template's fields plus a list of ResBean entries. Both nested beans implement Parcelable by
 * writing their fields to a Parcel in one fixed order and reading them back in that same order
 * through their CREATOR. DataBean also derives two display values from its stored strings: a
 * review-state label from auditingStatus, and an edit flag from templateType, isParent and
 * auditingStatus.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

/**
 * Adds no members; it only binds the response type parameter to Response.
 */
public class GetSmsTemplateRes extends YYSmsResponseBean<GetSmsTemplateRes.Response> {


    /**
     * Plain holder with no validation: code and remark are null and result is false until set.
     * getData hands back the stored list itself, so changes made through it are seen by every
     * holder of this Response.
     */
    public static class Response {

        private String code;

        private String remark;

        private boolean result;

        /**
         * data stays null until setData is called, so callers must check it before iterating.
         */
        private List<DataBean> data;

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
         * One SMS template. Its Parcelable form is the 23 string fields, then the typed ResBean
         * list, then isChecked as a single byte. writeToParcel and the Parcel constructor must
         * keep that order identical, or every later field is read into the wrong slot.
         */
        public static class DataBean implements Parcelable {

            //模板类型
            private static final String TEMPLATE_TYPE_QUOTATION = "2";
            /**
             * Both constants are compared only inside showEdit, and they are used as the receiver
             * of equals so that a null templateType yields false instead of throwing.
             */
            private static final String TEMPLATE_TYPE_LOGISTICS = "0";
            /**
             * All template fields, including counts such as blueCount and status codes such as
             * auditingStatus, are kept as strings, so checks on them compare text, as showEdit
             * does with "0" and "1".
             */
            private String id;                         //	主键	string
            private String appVersion;              //	应用版本	string
            private String appId;                     //	业务标识 	string
            private String loginName;                //	string
            private String company;                   //	string
            private String user;                       //	用户账号 	string
            private String deviceType;                  //	string
            private String mobile;                      //	客户手机号 	string
            private String templateName;                //	短信模板名称	string
            private String templateType;                //	短信模板类型	string
            private String templateContent;             //	模板内容	string
            private String sequence;                    //	模板签名	string
            private String isDelete;                    //	是否删除	string
            private String pushStatus;                //	string
            private String createTime;               //	创建时间	 	string
            private String updateTime;               //	更新时间	 	string
            private String auditingStatus;           //	审核状态		string
            private String extra1;                    //	预留字段1	string
            private String extra2;                   //	预留字段2	string
            private String extra3;                  //	预留字段3	string
            private String returnUrl;               //	点击签收地址	string
            private String isParent;                //	是否父模板	string
            /**
             * blueCount is stored as text independently of blueContentList; nothing here keeps the
             * two in step.
             */
            private String blueCount;               //	本地蓝色变量个数	string
            /**
             * May be null. The parcel round trip preserves that, because writeTypedList records a
             * null list and createTypedArrayList returns null for it.
             */
            private List<ResBean> blueContentList;            //	本地蓝色变量内容
            /**
             * This selection flag is held alongside the template fields and is parcelled too, so a
             * selection survives passing the bean between components.
             */
            private boolean isChecked;            //选中

            /**
             * Leaves every field null or false, for code that fills the bean through its setters.
             */
            public DataBean() {

            }

            /**
             * Rebuilds a DataBean from a parcel written by writeToParcel. Each read consumes the
             * next value, so this sequence mirrors the writes exactly; for example, swapping the
             * templateName and templateType reads would silently exchange those two values after a
             * round trip.
             */
            public DataBean(Parcel in) {
                id = in.readString();
                appVersion = in.readString();
                appId = in.readString();
                loginName = in.readString();
                company = in.readString();
                user = in.readString();
                deviceType = in.readString();
                mobile = in.readString();
                templateName = in.readString();
                templateType = in.readString();
                templateContent = in.readString();
                sequence = in.readString();
                isDelete = in.readString();
                pushStatus = in.readString();
                createTime = in.readString();
                updateTime = in.readString();
                auditingStatus = in.readString();
                extra1 = in.readString();
                extra2 = in.readString();
                extra3 = in.readString();
                returnUrl = in.readString();
                isParent = in.readString();
                blueCount = in.readString();
                // Reads the list with ResBean.CREATOR, which builds each element through the
                // ResBean parcel constructor.
                blueContentList = in.createTypedArrayList(ResBean.CREATOR);
                // Any non-zero byte counts as checked; writeToParcel writes only 1 or 0.
                isChecked = in.readByte() != 0;
            }

            /**
             * One variable slot of a template. Its parcel form is its ten string fields in
             * declaration order; unlike DataBean it has no flag and no nested list.
             */
            public static class ResBean implements Parcelable {

                private String blueContentOrder;      //蓝色变量序号              string
                private String blueContentName;       //蓝色变量名称              string
                private String selfInput;             //蓝色变量输入              string
                private String searchFlag;      //搜索框标识
                private String optionalTag;          //可选内容提示标签          string

                private String optionalContent;       //可选内容                  string
                private String blueContentId;         //蓝色变量ID                string
                private String editContent;           //可编辑内容                string
                private String defaultFlag;           //默认值选中标记            string
                private String defaultContent;        //默认值                    string

                public ResBean() {

                }

                /**
                 * Reads the ten strings in the same order writeToParcel writes them; position, not
                 * the name, decides where each value lands.
                 */
                public ResBean(Parcel in) {
                    blueContentOrder = in.readString();
                    blueContentName = in.readString();
                    selfInput = in.readString();
                    searchFlag = in.readString();
                    optionalTag = in.readString();
                    optionalContent = in.readString();
                    blueContentId = in.readString();
                    editContent = in.readString();
                    defaultFlag = in.readString();
                    defaultContent = in.readString();
                }

                /**
                 * Android uses this static CREATOR to rebuild ResBean instances, including the
                 * elements of DataBean's blueContentList; newArray only allocates a typed array of
                 * the given size, filled with nulls.
                 */
                public static final Creator<ResBean> CREATOR = new Creator<ResBean>() {
                    @Override
                    public ResBean createFromParcel(Parcel in) {
                        return new ResBean(in);
                    }

                    @Override
                    public ResBean[] newArray(int size) {
                        return new ResBean[size];
                    }
                };

                public String getBlueContentId() {
                    return blueContentId;
                }

                public String getBlueContentName() {
                    return blueContentName;
                }

                public String getBlueContentOrder() {
                    return blueContentOrder;
                }

                public String getDefaultContent() {
                    return defaultContent;
                }

                public String getDefaultFlag() {
                    return defaultFlag;
                }

                public String getEditContent() {
                    return editContent;
                }

                public String getOptionalContent() {
                    return optionalContent;
                }

                public String getOptionalTag() {
                    return optionalTag;
                }

                public String getSearchFlag() {
                    return searchFlag;
                }

                public String getSelfInput() {
                    return selfInput;
                }


                public void setBlueContentId(String blueContentId) {
                    this.blueContentId = blueContentId;
                }

                public void setBlueContentName(String blueContentName) {
                    this.blueContentName = blueContentName;
                }

                public void setBlueContentOrder(String blueContentOrder) {
                    this.blueContentOrder = blueContentOrder;
                }

                public void setDefaultContent(String defaultContent) {
                    this.defaultContent = defaultContent;
                }

                public void setDefaultFlag(String defaultFlag) {
                    this.defaultFlag = defaultFlag;
                }

                public void setEditContent(String editContent) {
                    this.editContent = editContent;
                }

                public void setOptionalContent(String optionalContent) {
                    this.optionalContent = optionalContent;
                }

                public void setOptionalTag(String optionalTag) {
                    this.optionalTag = optionalTag;
                }

                public void setSearchFlag(String searchFlag) {
                    this.searchFlag = searchFlag;
                }

                public void setSelfInput(String selfInput) {
                    this.selfInput = selfInput;
                }

                /**
                 * Returns 0 because the parcelled form contains no file descriptors, only strings.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Must match the ResBean(Parcel) constructor field for field; a field added to one
                 * must be added at the same position in the other.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(blueContentOrder);
                    dest.writeString(blueContentName);
                    dest.writeString(selfInput);
                    dest.writeString(searchFlag);
                    dest.writeString(optionalTag);
                    dest.writeString(optionalContent);
                    dest.writeString(blueContentId);
                    dest.writeString(editContent);
                    dest.writeString(defaultFlag);
                    dest.writeString(defaultContent);
                }
            }


            /**
             * Static factory that every Parcelable needs: createFromParcel delegates to the Parcel
             * constructor, and newArray allocates a typed array of nulls.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };


            /**
             * Returns 0 because no file descriptors are written, only strings, a nested list and a
             * byte.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the 23 strings, then the ResBean list, then the checked byte. The
             * DataBean(Parcel) constructor reads in exactly this order, so both must change
             * together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(appVersion);
                dest.writeString(appId);
                dest.writeString(loginName);
                dest.writeString(company);
                dest.writeString(user);
                dest.writeString(deviceType);
                dest.writeString(mobile);
                dest.writeString(templateName);
                dest.writeString(templateType);
                dest.writeString(templateContent);
                dest.writeString(sequence);
                dest.writeString(isDelete);
                dest.writeString(pushStatus);
                dest.writeString(createTime);
                dest.writeString(updateTime);
                dest.writeString(auditingStatus);
                dest.writeString(extra1);
                dest.writeString(extra2);
                dest.writeString(extra3);
                dest.writeString(returnUrl);
                dest.writeString(isParent);
                dest.writeString(blueCount);
                // writeTypedList calls each ResBean's own writeToParcel, so ResBean's field order
                // also shapes this parcel.
                dest.writeTypedList(blueContentList);
                // The boolean is stored as byte 1 or 0 because the read side tests for non-zero.
                dest.writeByte((byte) (isChecked ? 1 : 0));
            }

            public String getAppId() {
                return appId;
            }

            public String getAppVersion() {
                return appVersion;
            }

            public String getAuditingStatus() {
                return auditingStatus;
            }

            /**
             * Returns the stored list itself, not a copy, so edits made through it change this
             * bean.
             */
            public List<ResBean> getBlueContentList() {
                return blueContentList;
            }

            public String getBlueCount() {
                return blueCount;
            }

            public String getCompany() {
                return company;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public String getExtra1() {
                return extra1;
            }

            public String getExtra2() {
                return extra2;
            }

            public String getExtra3() {
                return extra3;
            }

            public String getId() {
                return id;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public String getIsParent() {
                return isParent;
            }

            public String getLoginName() {
                return loginName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPushStatus() {
                return pushStatus;
            }

            public String getReturnUrl() {
                return returnUrl;
            }

            public String getSequence() {
                return sequence;
            }

            public String getTemplateContent() {
                return templateContent;
            }

            public String getTemplateName() {
                return templateName;
            }

            // 0：审核不通过；1：审核通过；其他：审核中
            public String getTemplateState() {
                // A null auditingStatus is switched as an empty string, because a switch on a null
                // String throws NullPointerException. Any value other than "0" or "1" maps to the
                // in-review label; for example, "2" gives 审核中.
                switch (auditingStatus == null ? "" : auditingStatus){
                    case "0":
                        return "审核不通过";
                    case "1":
                        return "审核通过";
                    default:
                        return "审核中";

                }
            }

            public String getTemplateType() {
                return templateType;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUser() {
                return user;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAppVersion(String appVersion) {
                this.appVersion = appVersion;
            }

            /**
             * Changing auditingStatus changes both the label from getTemplateState and the result
             * of showEdit, since both read this field.
             */
            public void setAuditingStatus(String auditingStatus) {
                this.auditingStatus = auditingStatus;
            }

            public void setBlueContentList(List<ResBean> blueContentList) {
                this.blueContentList = blueContentList;
            }

            public void setBlueCount(String blueCount) {
                this.blueCount = blueCount;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public void setExtra1(String extra1) {
                this.extra1 = extra1;
            }

            public void setExtra2(String extra2) {
                this.extra2 = extra2;
            }

            public void setExtra3(String extra3) {
                this.extra3 = extra3;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public void setIsParent(String isParent) {
                this.isParent = isParent;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setPushStatus(String pushStatus) {
                this.pushStatus = pushStatus;
            }

            public void setReturnUrl(String returnUrl) {
                this.returnUrl = returnUrl;
            }

            public void setSequence(String sequence) {
                this.sequence = sequence;
            }

            public void setTemplateContent(String templateContent) {
                this.templateContent = templateContent;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public void setTemplateType(String templateType) {
                this.templateType = templateType;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUser(String user) {
                this.user = user;
            }

            // 是否展示编辑：模板类型不为 0、2，isParent 不为 1，且审核状态为 0 或 1
            public boolean showEdit() {
                // Traced: templateType "3", isParent "0" and auditingStatus "1" pass all four
                // checks and return true; the same bean with templateType "0" returns false at the
                // first check. A null templateType or isParent passes those checks, but a null
                // auditingStatus fails the last one, because equals on a literal returns false for
                // null.
                return !TEMPLATE_TYPE_LOGISTICS.equals(templateType)
                        && !TEMPLATE_TYPE_QUOTATION.equals(templateType)
                        && !"1".equals(isParent)
                        && ("0".equals(auditingStatus) || "1".equals(auditingStatus));
            }
        }
    }

}
