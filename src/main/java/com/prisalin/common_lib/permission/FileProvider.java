package com.prisalin.common_lib.permission;

/**
 * 应用自己的FileProvider，清单里以 "包名.file.path.share" 注册，用 getUriForFile 把文件交给其他应用
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
