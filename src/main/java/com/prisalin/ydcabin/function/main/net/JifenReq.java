/*
 * Request for a paged, date-bounded query: a page number and page size, plus start and end dates.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class JifenReq extends RequestBean<JifenReq.ReqBean> {
    public static class ReqBean {
        /**
         * Public, unlike the other fields, yet it also has a getter and setter; it has no default.
         */
        public String busi_dt;
        private String endDt;
        /**
         * The defaults ask for the first page with twenty entries, unless setPage or setLimit
         * change them.
         */
        private int limit = 20;
        private int page = 1;
        /**
         * Has a fixed default start; endDt has none and stays null until setEndDt runs.
         */
        private String startDt = "2022-01-01";

        public String getBusi_dt() {
            return busi_dt;
        }

        public String getEndDt() {
            return endDt;
        }

        public int getLimit() {
            return limit;
        }

        public int getPage() {
            return page;
        }

        public String getStartDt() {
            return startDt;
        }

        public void setBusi_dt(String busi_dt) {
            this.busi_dt = busi_dt;
        }

        public void setEndDt(String endDt) {
            this.endDt = endDt;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setStartDt(String startDt) {
            this.startDt = startDt;
        }
    }
}
