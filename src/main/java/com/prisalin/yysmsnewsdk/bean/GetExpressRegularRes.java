/*
 * Holds the parsed reply to an express-company rule request. The reply has a code, a remark, a
 * result flag and a list of entries. Each entry carries an expressCompany, a regular string, an
 * image URL and timestamps. Response is the type argument bound to YYSmsResponseBean, and its
 * fields are filled through the setters and read back through the getters. Only getImgUrl has
 * logic, and it rewrites its own field when read, so repeated calls return the same cleaned value.
 */
package com.prisalin.yysmsnewsdk.bean;

import android.text.TextUtils;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetExpressRegularRes extends YYSmsResponseBean<GetExpressRegularRes.Response>{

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
         * One rule entry. Every field is a String and stays null until its setter is called.
         */
        public static class DataBean {

            private String createTime;
            private String expressCompany;
            private String updateTime;
            private String id;
            private String regular;
            private String imgUrl;

            public String getCreateTime() {
                return createTime;
            }

            public String getExpressCompany() {
                return expressCompany;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getId() {
                return id;
            }

            public String getRegular() {
                return regular;
            }

            // The server escapes slashes in the URL; strip the backslashes
            public String getImgUrl() {
                // Null and empty values are returned untouched, so replaceAll is never called on a
                // null field.
                if(!TextUtils.isEmpty(imgUrl)){
                    imgUrl = imgUrl.replaceAll("\\\\", "");
                }
                return imgUrl;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRegular(String regular) {
                this.regular = regular;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * Prints five fields but leaves out imgUrl, so printing a bean neither shows nor
             * rewrites the URL.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "createTime='" + createTime + '\'' +
                        ", expressCompany='" + expressCompany + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", id='" + id + '\'' +
                        ", regular='" + regular + '\'' +
                        '}';
            }
        }
    }
}
