package com.prisalin.filemanager.zipfile;

/**
 * Results arrive only through the listener; unzip returns nothing.
 */
public interface IUnzip {

    /**
     * 解压文件
     * @param zipPath 压缩包路径
     * @param targetPath 解压输出路径
     * @param listener 解压状态监听器
     */
    void unzip(String zipPath, String targetPath, UnzipCallBack listener);
}
