package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

/**
 * 报告指标列表（target.queryTargetlist）；每个指标一页报告。
 */
public class QueryTargetlistRes extends ResponseBean<List<QueryTargetlistRes.Response>> {

    public static class Response {
        private String targetCode;
        private String targetName;

        public String getTargetCode() {
            return targetCode;
        }

        public void setTargetCode(String targetCode) {
            this.targetCode = targetCode;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }
    }
}
