package com.prisalin.ydcabin.function.index_report.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 报告列表请求（ydCommanderReport.v1.r101.list）：分页、指标编码、排序和状态。
 */
public class AnalysisReportReq extends RequestBean<AnalysisReportReq.Request> {

    public static class Request {
        private int page;
        private int limit;
        private String targetCode;
        private String order;
        private String state;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
