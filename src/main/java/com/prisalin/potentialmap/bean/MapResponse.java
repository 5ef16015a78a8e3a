/*
 * Models the body of a map response as a ResponseBean typed on MapBodyBean, which holds an error
 * code, a message and a fastjson payload left unparsed for the caller.
 */
package com.prisalin.potentialmap.bean;

import com.alibaba.fastjson.JSON;
import com.prisalin.ydsimplehttp.bean.ResponseBean;

import java.io.Serializable;

/**
 * 返回的body内容
 */
public class MapResponse extends ResponseBean<MapResponse.MapBodyBean> {

    public static class MapBodyBean implements Serializable {
        /**
         * Stays -1 until a value is set, so an absent code reads as -1.
         */
        private int errorcode = -1;
        private String msg;
        private JSON data;

        public JSON getData() {
            return data;
        }

        public int getErrorcode() {
            return errorcode;
        }

        public String getMsg() {
            if (msg == null) return "";
            return msg;
        }

        public void setData(JSON data) {
            this.data = data;
        }

        public void setErrorcode(int errorcode) {
            this.errorcode = errorcode;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
