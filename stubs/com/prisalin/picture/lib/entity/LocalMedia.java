// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): one chosen or captured file.
package com.prisalin.picture.lib.entity;

public class LocalMedia {

    /** uri text of the file: content://... from the picker, file://... from the camera */
    private String path;
    private String mimeType;
    /** private copy made by the sandbox engine, or null */
    private String sandboxPath;
    /** file made by the compress engine, or null */
    private String compressPath;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
