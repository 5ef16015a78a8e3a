/*
 * Models the reply to the popup-module info call. YYSmsResponseBean is bound to the nested
 * Response, which holds a status code, a remark, a result flag and a DataBean. That DataBean's int
 * flags tell the caller whether to show the call-page popup, the merchant entry and the blinking
 * board. The sample JSON above the fields shows a reply whose data holds only popupFlag.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * (获取弹出模块内容接口返回数据)
 */

public class GetPopupInfoRes extends YYSmsResponseBean<GetPopupInfoRes.Response> {

    public static class Response {

        // {"data":{"popupFlag":0},"remark":"success","result":true,"code":1}
        private String code;
        private DataBean data;
        private String remark;
        private boolean result;

        public static class DataBean {
            private String popupContent;
            /**
             * An int that nothing sets stays 0, which the comment reads as no. In the sample JSON,
             * popupFlag 0 likewise means no popup.
             */
            private int popupFlag; // 0-否，1-是,  【用于打开通话首页，即callIndex】 根据接口决定是否需要弹出弹窗
            /**
             * The accessors are spelled getShowSmsFlag and setShowSmsFlag. A mapper that goes by
             * accessors therefore sees showSmsFlag, while one that goes by fields sees showSmFlag.
             */
            private int showSmFlag; // 商家0-否，1-是
            private int showTodayTipsFlag; // 短信回复管理看板 0-否，1-是 看板闪烁标识

            public String getPopupContent() {
                return popupContent;
            }

            public int getPopupFlag() {
                return popupFlag;
            }

            public int getShowSmsFlag() {
                return showSmFlag;
            }

            public int getShowTodayTipsFlag() {
                return showTodayTipsFlag;
            }

            public void setPopupContent(String popupContent) {
                this.popupContent = popupContent;
            }

            public void setPopupFlag(int popupFlag) {
                this.popupFlag = popupFlag;
            }

            public void setShowSmsFlag(int showSmFlag) {
                this.showSmFlag = showSmFlag;
            }

            public void setShowTodayTipsFlag(int showTodayTipsFlag) {
                this.showTodayTipsFlag = showTodayTipsFlag;
            }
        }

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
