/*
 * Holds the parsed notice-list reply: an int status code, a remark, a result flag and a list of
 * notices. Each notice, and each FormDataBean row inside it, implements Parcelable so it can be
 * passed between Android components. In each class, the Parcel constructor and writeToParcel must
 * handle the same fields in the same order. For a notice that order is the text and int fields,
 * the typed list of form rows, then id last. A field added on only one side, or at different
 * positions, makes every later field read from the wrong bytes.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetNoticeListRes extends YYSmsResponseBean<GetNoticeListRes.Response>{

    public static class Response {

        /**
         * An int here, while the other replies keep code as a String.
         */
        private int code;
        private String remark;
        private boolean result;
        private List<DataBean> data;

        public int getCode() {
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

        public void setCode(int code) {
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
         * Declaring only the Parcel constructor removes Java's implicit no-argument constructor,
         * so every DataBean built in this code comes from a Parcel.
         */
        public static class DataBean implements Parcelable{

            private String noticeTitle;
            private String imgUrl;
            private String noticeContent;
            private int noticeType;
            private int viewType;
            /**
             * An int rather than a boolean, parceled with writeInt; this class gives no meaning to
             * its values.
             */
            private int isRead;
            private String createTime;
            private String id;
            private List<FormDataBean> formData;

            /**
             * Reads in exactly the order writeToParcel writes: noticeTitle, imgUrl, noticeContent,
             * the three ints, createTime, formData, then id.
             */
            public DataBean(Parcel in) {
                noticeTitle = in.readString();
                imgUrl = in.readString();
                noticeContent = in.readString();
                noticeType = in.readInt();
                viewType = in.readInt();
                isRead = in.readInt();
                createTime = in.readString();
                // Builds each element through FormDataBean.CREATOR. It returns null when
                // writeTypedList was given a null list, so a missing formData stays null after the
                // round trip.
                formData = in.createTypedArrayList(FormDataBean.CREATOR);
                id = in.readString();
            }

            /**
             * The Android framework finds this field by the name CREATOR when unparceling, so it
             * must remain public static final.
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

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public int getNoticeType() {
                return noticeType;
            }

            public int getViewType() {
                return viewType;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<FormDataBean> getFormData() {
                return formData;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public void setNoticeContent(String noticeContent) {
                this.noticeContent = noticeContent;
            }

            public void setNoticeType(int noticeType) {
                this.noticeType = noticeType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setFormData(List<FormDataBean> formData) {
                this.formData = formData;
            }

            /**
             * 0 means the parceled data holds no file descriptors; the fields are only strings,
             * ints and a typed list.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(noticeTitle);
                dest.writeString(imgUrl);
                dest.writeString(noticeContent);
                dest.writeInt(noticeType);
                dest.writeInt(viewType);
                dest.writeInt(isRead);
                dest.writeString(createTime);
                // Writes the list size, then each row through its writeToParcel. A null list is
                // written as -1, which the reading side turns back into null.
                dest.writeTypedList(formData);
                dest.writeString(id);
            }

            /**
             * One per-send-mode row inside a notice, with the same fields as
             * GetMonthBillRes.DataBean, made Parcelable so it can travel inside DataBean.
             */
            public static class FormDataBean implements Parcelable{

                private String sendMode;
                private double totalFee;
                private double groupFee;
                private double totalBill;

                /**
                 * Reads sendMode and then the three doubles in writeToParcel's order. Changing
                 * either side alone shifts every later value.
                 */
                public FormDataBean(Parcel in) {
                    sendMode = in.readString();
                    totalFee = in.readDouble();
                    groupFee = in.readDouble();
                    totalBill = in.readDouble();
                }

                /**
                 * Used by createTypedArrayList in DataBean's Parcel constructor to rebuild each
                 * row.
                 */
                public static final Creator<FormDataBean> CREATOR = new Creator<FormDataBean>() {
                    @Override
                    public FormDataBean createFromParcel(Parcel in) {
                        return new FormDataBean(in);
                    }

                    @Override
                    public FormDataBean[] newArray(int size) {
                        return new FormDataBean[size];
                    }
                };

                public String getSendMode() {
                    return sendMode;
                }

                public double getTotalFee() {
                    return totalFee;
                }

                public double getGroupFee() {
                    return groupFee;
                }

                public double getTotalBill() {
                    return totalBill;
                }

                public void setSendMode(String sendMode) {
                    this.sendMode = sendMode;
                }

                public void setTotalFee(double totalFee) {
                    this.totalFee = totalFee;
                }

                public void setGroupFee(double groupFee) {
                    this.groupFee = groupFee;
                }

                public void setTotalBill(double totalBill) {
                    this.totalBill = totalBill;
                }

                /**
                 * 0 because the row holds only a string and doubles, with no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Must stay in step with the Parcel constructor above: one string, then totalFee,
                 * groupFee and totalBill.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(sendMode);
                    dest.writeDouble(totalFee);
                    dest.writeDouble(groupFee);
                    dest.writeDouble(totalBill);
                }
            }
        }
    }
}
