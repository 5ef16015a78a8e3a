package com.prisalin.h5zcache.messager;

/**
 * 消息体：what 为消息类型（如 H5Constants.UNZIP_SUCCESS），data 为内容（JSON 文本）
 */
public class MessagerModel {

    private final int what;
    private final String data;

    public MessagerModel(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
