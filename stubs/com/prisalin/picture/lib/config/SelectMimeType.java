// Stands in for the in-house PictureSelector v3 copy (com.prisalin.picture.lib): the media types a picker is opened with.
package com.prisalin.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
