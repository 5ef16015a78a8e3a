package com.prisalin.configuration.bean;

import com.alibaba.fastjson.JSONObject;
import com.prisalin.ydsimplehttp.bean.ResponseBean;

import java.util.ArrayList;

/**
 * 远程配置拉取的网关应答（fastjson 按 setter 填充）：
 * {"success":true,"msg":"","body":{"msg":"","data":{"config":{...},"deleteModules":[...]}}}
 */
public class ConfigResponse extends ResponseBean<ConfigResponse.Body> {

    public static class Body {
        private String msg;
        private Data data;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data {
        /* 下架的配置模块名 */
        private ArrayList<String> deleteModules;
        /* 各模块的全量配置，key 为模块名 */
        private JSONObject config;

        public ArrayList<String> getDeleteModules() {
            return deleteModules;
        }

        public void setDeleteModules(ArrayList<String> deleteModules) {
            this.deleteModules = deleteModules;
        }

        public JSONObject getConfig() {
            return config;
        }

        public void setConfig(JSONObject config) {
            this.config = config;
        }
    }
}
