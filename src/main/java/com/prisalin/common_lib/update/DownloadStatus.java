/*
 * Message what codes for the download states that DownloadFileTask reports to its Handler.
 */
package com.prisalin.common_lib.update;

public class DownloadStatus {
    public static final int START = 6;// 开始下载
    public static final int DOWNLOADING = 7;// 下载中
    public static final int FINISH = 8;// 下载结束
    public static final int ERROR = 9;// 下载出错
}
