package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

/**
 * 更新公告应答。NoticeUtil stores the data part (RealResponse) as JSON under the MMKV key
 * "NOTICE_STRING"; the login screens and CommonAct read it back and use only its android section.
 */
public class AnnouncementRes extends ResponseBean<AnnouncementRes.RealResponse> {

    /**
     * 公告数据，按平台分开
     */
    public static class RealResponse {
        private Response android;

        public Response getAndroid() {
            return android;
        }

        public void setAndroid(Response android) {
            this.android = android;
        }
    }

    /**
     * 单个平台的公告内容
     */
    public static class Response {
        /**
         * 1 shows the notice; any other value shows nothing.
         */
        private int status;
        private String title;
        private String subtitle;
        private String updateTime;
        private String updateProject;
        private String updateField;
        /**
         * May hold literal "\n" and "\r" sequences, which the dialogs turn into line breaks.
         */
        private String updateContent;
        private String explain;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateProject() {
            return updateProject;
        }

        public String getUpdateField() {
            return updateField;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getExplain() {
            return explain;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateProject(String updateProject) {
            this.updateProject = updateProject;
        }

        public void setUpdateField(String updateField) {
            this.updateField = updateField;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
