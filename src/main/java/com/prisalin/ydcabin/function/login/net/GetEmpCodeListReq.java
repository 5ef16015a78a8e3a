package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 获取工号列表请求（getEmpcodeByMobile）; the answer is GetEmpCodeListRes.
 */
public class GetEmpCodeListReq extends RequestBean<GetEmpCodeListReq.Request> {

    /**
     * The phone number whose employee codes are listed. Stays null unless set.
     */
    public static class Request {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
