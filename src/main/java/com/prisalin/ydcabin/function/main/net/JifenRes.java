/*
 * Response carrying an int total count and a nested YueDuRateRes object; the two are set
 * independently.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

public class JifenRes extends ResponseBean<JifenRes.Response> {
    public static class Response {
        private int totalCount;
        /**
         * Public field that also has accessors; it stays null until set.
         */
        public YueDuRateRes yjydl;

        public int getTotalCount() {
            return totalCount;
        }

        public YueDuRateRes getYjydl() {
            return yjydl;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setYjydl(YueDuRateRes yjydl) {
            this.yjydl = yjydl;
        }
    }
}
