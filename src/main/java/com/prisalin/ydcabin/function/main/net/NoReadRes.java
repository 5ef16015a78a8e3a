/*
 * Response holding a single int count, noReadNum; because it is a primitive, it is never null and
 * reads 0 until set.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

public class NoReadRes extends ResponseBean<NoReadRes.Response> {

    public static class Response {
        private int noReadNum;

        public int getNoReadNum() {
            return noReadNum;
        }

        public void setNoReadNum(int noReadNum) {
            this.noReadNum = noReadNum;
        }
    }
}
