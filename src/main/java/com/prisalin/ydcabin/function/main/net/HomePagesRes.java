package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

/**
 * 可选的首页风格（authHomeVersion）：名称、版本（"line" 条线版 / "strategic" 战略版）和预览图地址。
 * select 不由服务端下发，是切换页面里的选中状态。
 */
public class HomePagesRes extends ResponseBean<List<HomePagesRes.Response>> {

    public static class Response {
        private String name;
        private String version;
        private String url;
        private boolean select;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Named getSelect (not isSelect) so that Kotlin reads and writes it as the property select.
         */
        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
