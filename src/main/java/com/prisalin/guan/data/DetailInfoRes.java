/*
 * Holds a detail result with the same code, remark and data layout as the other responses, where
 * data is a list of DetailInfoBean records that stays null until set.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.ResponseBean;

import java.util.List;

public class DetailInfoRes extends ResponseBean<DetailInfoRes.Response> {

    public static class Response{
        private String code;
        private String remark;
        /**
         * getData returns this same list object, not a copy.
         */
        private List<DetailInfoBean> data;

        public String getCode() {
            return code;
        }

        public List<DetailInfoBean> getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(List<DetailInfoBean> data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
