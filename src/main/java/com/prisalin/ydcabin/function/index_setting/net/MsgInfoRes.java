/*
 * Describes one message's detail as returned in a response: the message's own text, ids, type,
 * push time and title, plus its attached files, a reply text with its own files, and two separate
 * lists of reply records. Both reply lists use ReplyBean, while the two attachment lists use
 * AdviceFileListBean and ReplyFileListBean, which declare the same seven fields but are distinct
 * types. Every member is a plain field with a getter and setter; nothing is computed or checked,
 * and unset lists stay null.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

public class MsgInfoRes extends ResponseBean<MsgInfoRes.Response> {
    /**
     * Ints default to 0 and Strings and Lists to null, so a Response whose fields were never
     * filled returns 0 ids and null lists rather than empty ones.
     */
    public static class Response {

        private String content;
        private int messageId;
        private int messageType;
        private int myMessageId;
        private String pushTime;
        private String replyContent;
        private String title;
        private List<AdviceFileListBean> adviceFileList;
        /**
         * bossReplMsgs and provReplMsgs are separate lists of the same ReplyBean type; a record
         * placed in one does not appear in the other.
         */
        private List<ReplyBean> bossReplMsgs;
        private List<ReplyBean> provReplMsgs;

        private List<ReplyFileListBean> replyFileList;

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * later reader of this Response.
         */
        public List<AdviceFileListBean> getAdviceFileList() {
            return adviceFileList;
        }

        public List<ReplyBean> getBossReplMsgs() {
            return bossReplMsgs;
        }

        public String getContent() {
            return content;
        }

        /**
         * messageId and myMessageId are stored independently; nothing here keeps them equal or
         * related.
         */
        public int getMessageId() {
            return messageId;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getMyMessageId() {
            return myMessageId;
        }

        public List<ReplyBean> getProvReplMsgs() {
            return provReplMsgs;
        }

        public String getPushTime() {
            return pushTime;
        }

        /**
         * Response.replyContent is a single string on the message, separate from the replyContent
         * that each ReplyBean in the two reply lists carries.
         */
        public String getReplyContent() {
            return replyContent;
        }

        /**
         * Same as the attachment getter: the live list or null, with no empty list ever created
         * here.
         */
        public List<ReplyFileListBean> getReplyFileList() {
            return replyFileList;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the caller's list reference as is; later changes the caller makes to that list
         * show through this Response.
         */
        public void setAdviceFileList(List<AdviceFileListBean> adviceFileList) {
            this.adviceFileList = adviceFileList;
        }

        public void setBossReplMsgs(List<ReplyBean> bossReplMsgs) {
            this.bossReplMsgs = bossReplMsgs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setMyMessageId(int myMessageId) {
            this.myMessageId = myMessageId;
        }

        public void setProvReplMsgs(List<ReplyBean> provReplMsgs) {
            this.provReplMsgs = provReplMsgs;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public void setReplyFileList(List<ReplyFileListBean> replyFileList) {
            this.replyFileList = replyFileList;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        /**
         * One reply record: who replied, extra information on them, a level number, the reply
         * text, its creation time and closeOrg, all stored as set without checks.
         */
        public static class ReplyBean {

            private String closeOrg;
            private String createTime;
            private String replyContent;
            private String replyPeople;
            private String replyPeopleInfo;
            /**
             * replyPeopleLevel is a bare int with 0 as its unset value; this class defines no
             * constants or range for it.
             */
            private int replyPeopleLevel;

            public String getCloseOrg() {
                return closeOrg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyPeople() {
                return replyPeople;
            }

            public String getReplyPeopleInfo() {
                return replyPeopleInfo;
            }

            public int getReplyPeopleLevel() {
                return replyPeopleLevel;
            }

            public void setCloseOrg(String closeOrg) {
                this.closeOrg = closeOrg;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setReplyPeople(String replyPeople) {
                this.replyPeople = replyPeople;
            }

            public void setReplyPeopleInfo(String replyPeopleInfo) {
                this.replyPeopleInfo = replyPeopleInfo;
            }

            public void setReplyPeopleLevel(int replyPeopleLevel) {
                this.replyPeopleLevel = replyPeopleLevel;
            }
        }
        /**
         * Describes one file on the reply side: name, type, address, its own id, a sourceId and a
         * sourceType, and a thumbnail address.
         */
        public static class ReplyFileListBean {

            private String fileName;
            private String fileType;
            private String fileUrl;
            /**
             * id and sourceId are separate ints, both 0 until set.
             */
            private int id;
            private int sourceId;
            private String sourceType;
            /**
             * The thumbnail address; MsgDetailAct writes it into the page as an img src.
             */
            private String thumbnailUrl;

            public String getFileName() {
                return fileName;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public int getId() {
                return id;
            }

            public int getSourceId() {
                return sourceId;
            }

            public String getSourceType() {
                return sourceType;
            }

            /**
             * Returns null when never set, as every String field in this class does.
             */
            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSourceId(int sourceId) {
                this.sourceId = sourceId;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }
        }

        /**
         * Field for field the same as ReplyFileListBean but a separate type, so a
         * List<AdviceFileListBean> cannot be passed where a List<ReplyFileListBean> is expected
         * without copying each entry.
         */
        public static class AdviceFileListBean {

            private String fileName;
            private String fileType;
            private String fileUrl;
            private int id;
            private int sourceId;
            private String sourceType;
            /**
             * Same as in ReplyFileListBean: the thumbnail address, or null.
             */
            private String thumbnailUrl;

            public String getFileName() {
                return fileName;
            }

            public String getFileType() {
                return fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public int getId() {
                return id;
            }

            public int getSourceId() {
                return sourceId;
            }

            public String getSourceType() {
                return sourceType;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            /**
             * Only stores the value; duplicate ids across entries in one list are not detected.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setSourceId(int sourceId) {
                this.sourceId = sourceId;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }
        }
    }
}
