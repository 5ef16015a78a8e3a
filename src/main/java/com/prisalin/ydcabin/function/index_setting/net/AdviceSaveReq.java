/*
 * Carries a feedback submission, made of text content, a module string and a list of attached
 * files, each file given by a type and an address, wrapped in the shared request base class.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.RequestBean;

import java.util.List;

public class AdviceSaveReq extends RequestBean<AdviceSaveReq.Request> {

    /**
     * Plain holder with no checks: content, module and adviceFileList stay null until their
     * setters run, and the setter stores the caller's list reference itself.
     */
    public static class Request{

        /**
         * 反馈内容
         */
        private String content;
        /**
         * 模块
         */
        private String module;

        private List<ListBean> adviceFileList;

        public List<ListBean> getAdviceFileList() {
            return adviceFileList;
        }

        public String getContent() {
            return content;
        }

        public String getModule() {
            return module;
        }

        public void setAdviceFileList(List<ListBean> adviceFileList) {
            this.adviceFileList = adviceFileList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setModule(String module) {
            this.module = module;
        }

        /**
         * Inside Request, this nested ListBean shadows the package's top-level ListBean, so the
         * two are different types despite sharing a name.
         */
        public static class ListBean {
            private String fileType;
            private String fileUrl;

            public String getFileType() {
                return fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
