package com.prisalin.download.bean;

/**
 * 下载任务信息：path 为保存目录（须以 / 结尾），name 为保存文件名，sequenceNum 为排队序号（小的先下）
 */
public class DownloadInfo {

    private String url;
    private String name;
    private String path;
    private int sequenceNum;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }
}
