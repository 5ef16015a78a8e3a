package com.prisalin.hybrid.image;

/**
 * 保存图片结果
 */
public interface SaveImageCallback {
    void saveFailed();

    /**
     * @param filePath 保存后的路径（Android 10 起为相册中的uri）
     */
    void saveSuccess(String filePath);
}
