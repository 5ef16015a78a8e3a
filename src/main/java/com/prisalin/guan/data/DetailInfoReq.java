/*
 * Carries a code and a detail_type as the nested Request passed through the type argument; both
 * are plain strings, and no allowed values are checked here.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

public class DetailInfoReq extends RequestBean<DetailInfoReq.Request> {

    public static class Request{
        private String code;
        private String detail_type;

        public String getCode() {
            return code;
        }

        public String getDetail_type() {
            return detail_type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDetail_type(String detail_type) {
            this.detail_type = detail_type;
        }
    }
}
