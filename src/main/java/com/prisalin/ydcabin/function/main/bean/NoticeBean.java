/*
 * Models a push notification as a three-level tree. The outer object holds one data node. The data
 * node holds metadata strings (business type, creation time, sender, message ID, recipient, type)
 * plus a text node. The text node holds content, an extension string, a picture URL, a title and a
 * link URL. Every level is a plain getter/setter bean with no logic or defaults, so any node or
 * value that was never set reads as null; readers must null-check getData() and getText() before
 * walking down.
 */
package com.prisalin.ydcabin.function.main.bean;

/**
 * 推送通知实体
 */
public class NoticeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer NoticeBean; createtime is kept as
     * a raw string and is never parsed here.
     */
    public static class DataBean {

        private String businesstype;
        private String createtime;
        private String fromuser;
        private String msgid;
        private TextBean text;
        private String touser;
        private String type;

        public String getBusinesstype() {
            return businesstype;
        }

        public void setBusinesstype(String businesstype) {
            this.businesstype = businesstype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFromuser() {
            return fromuser;
        }

        public void setFromuser(String fromuser) {
            this.fromuser = fromuser;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public String getTouser() {
            return touser;
        }

        public void setTouser(String touser) {
            this.touser = touser;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Display part of the notification; also static, so it can be created independently of any
         * DataBean instance.
         */
        public static class TextBean {

            private String content;
            private String extend;
            private String picurl;
            private String title;
            private String url;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getExtend() {
                return extend;
            }

            public void setExtend(String extend) {
                this.extend = extend;
            }

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
