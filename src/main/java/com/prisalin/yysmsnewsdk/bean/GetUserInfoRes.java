/*
 * Models a reply whose Response holds a code, a remark, a nullable Boolean result and a list of
 * DataBean entries with user, company and loginName strings. Each entry also carries an isChecked
 * flag that is stored and returned like the other fields. The list may be null until setData is
 * called.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

import java.util.List;

public class GetUserInfoRes extends YYSmsResponseBean<GetUserInfoRes.Response> {

    public static class Response {
         private String code;
         private String remark;
         /**
          * A Boolean object rather than a primitive, so getResult can return null; writing if
          * (res.getResult()) then unboxes null and throws NullPointerException, so compare with
          * Boolean.TRUE.equals instead.
          */
         private Boolean result;
         private List<DataBean> data;

        public String getCode() {
            return code;
        }

        public String getRemark() {
            return remark;
        }

        public Boolean getResult() {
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

        public void setResult(Boolean result) {
            this.result = result;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String user;
            private String company;
            private String loginName;


            /**
             * The field is named isChecked, but its accessors are isChecked() and
             * setChecked(boolean); it defaults to false until set.
             */
            private boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getUser() {
                return user;
            }

            public String getCompany() {
                return company;
            }

            public String getLoginName() {
                return loginName;
            }

            public void setUser(String user) {
                this.user = user;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }
        }
    }
}
