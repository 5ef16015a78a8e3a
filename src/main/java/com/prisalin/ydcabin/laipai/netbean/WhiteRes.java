/*
 * Response whose payload carries several app flags and a URL string. Each flag defaults to false
 * except watermarkFlag, which starts as true when a new Response is built. An instance whose
 * watermark flag is never set therefore reports true.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

public class WhiteRes extends ResponseBean<WhiteRes.Response> {

    public static class Response {
        private boolean whiteFlag;
        private boolean upgradeWhiteFlag;
        private boolean collectFlag;
        private boolean watermarkFlag = true;
        private boolean forceUpdateFlag;

        private String gptUrl;


        public String getGptUrl() {
            return gptUrl;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }

        public boolean isForceUpdateFlag() {
            return forceUpdateFlag;
        }

        public boolean isUpgradeWhiteFlag() {
            return upgradeWhiteFlag;
        }

        public boolean isWatermarkFlag() {
            return watermarkFlag;
        }

        public boolean isWhiteFlag() {
            return whiteFlag;
        }

        /**
         * Writes upgradeWhiteFlag, which isUpgradeWhiteFlag reads; the setter's name does not
         * match the field's name.
         */
        public void setAppUpgradeFlag(boolean upgradeWhiteFlag) {
            this.upgradeWhiteFlag = upgradeWhiteFlag;
        }

        public void setCollectFlag(boolean collectFlag) {
            this.collectFlag = collectFlag;
        }

        public void setForceUpdateFlag(boolean forceUpdateFlag) {
            this.forceUpdateFlag = forceUpdateFlag;
        }

        public void setGptUrl(String gptUrl) {
            this.gptUrl = gptUrl;
        }

        public void setWatermarkFlag(boolean watermarkFlag) {
            this.watermarkFlag = watermarkFlag;
        }

        public void setWhiteFlag(boolean whiteFlag) {
            this.whiteFlag = whiteFlag;
        }
    }


}
