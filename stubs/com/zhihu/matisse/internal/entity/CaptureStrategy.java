// Stand-in for Matisse's internal.entity.CaptureStrategy (com.zhihu.matisse, not served): where a camera capture would be
// stored (public pictures folder or not) and the FileProvider authority that shares it.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
