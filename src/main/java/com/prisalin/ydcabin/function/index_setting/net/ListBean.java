/*
 * Holds one entry of a message list: text, title and subtitle, push time, share address, a
 * per-user message id, a read flag and a reply category.
 */
package com.prisalin.ydcabin.function.index_setting.net;

/**
 * No setter checks ranges, so isRead and messageType accept any int, even though only the listed
 * codes have meaning.
 */
public class ListBean {

    /**消息内容*/
    private String content ;
    /**消息id(专用户id)*/
    private int myMessageId;
    /**推送时间*/
    private String pushTime ;
    /**分享地址*/
    private String shareAddress ;
    /**消息次级标题*/
    private String subTitle ;
    /**消息标题*/
    private String title ;
    /**是否已读0（未读）1（已读）*/
    private int isRead ;
    /**
     * 消息分类0(不可回复)，1(可回复)，2(只转发反馈消息的问题，后端用)
     */
    private int messageType;

    public String getContent() {
        return content;
    }

    /**
     * An object whose setIsRead was never called returns 0, which the field comment reads as
     * unread.
     */
    public int getIsRead() {
        return isRead;
    }

    /**
     * Likewise returns 0 when never set, which falls in the non-replyable category.
     */
    public int getMessageType() {
        return messageType;
    }

    public int getMyMessageId() {
        return myMessageId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getShareAddress() {
        return shareAddress;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMyMessageId(int myMessageId) {
        this.myMessageId = myMessageId;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
