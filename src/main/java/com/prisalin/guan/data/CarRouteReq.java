/*
 * Carries the two request values, car_id and vchr_cd, inside a nested Request that the outer class
 * passes as its type argument; both stay null until their setters run.
 */
package com.prisalin.guan.data;

import com.prisalin.guan.http.RequestBean;

public class CarRouteReq  extends RequestBean<CarRouteReq.Request> {

    public static class Request {
        private String car_id;
        private String vchr_cd;

        public String getCar_id() {
            return car_id;
        }

        public String getVchr_cd() {
            return vchr_cd;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }

        public void setVchr_cd(String vchr_cd) {
            this.vchr_cd = vchr_cd;
        }
    }
}
