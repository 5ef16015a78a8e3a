/*
 * Carries a single postman_id string in the nested Request; it stays null until setPostman_id is
 * called.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

public class EmployeeInfoReq extends RequestBean<EmployeeInfoReq.Request> {

    public static class Request {
        private String postman_id;

        public String getPostman_id() {
            return postman_id;
        }

        public void setPostman_id(String postman_id) {
            this.postman_id = postman_id;
        }
    }
}
