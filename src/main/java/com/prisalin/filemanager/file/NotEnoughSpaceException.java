/*
 * IOException subtype that adds nothing beyond handing its message to the superclass.
 */
package com.prisalin.filemanager.file;

import java.io.IOException;

/**
 * @描述 文件操作异常，具体文件操作异常信息可通过getMessage()得知
 */
public class NotEnoughSpaceException extends IOException {
    public NotEnoughSpaceException(String msg) {
        super(msg);
    }
}
