package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

/**
 * 扫码校验结果（scanAndRecognition.checkQrCode）：flag 为 true 时进入人脸识别，否则提示 msg。
 */
public class QRRegResponse extends ResponseBean<QRRegResponse.Data> {

    public static class Data {
        private boolean flag;
        private String msg;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
