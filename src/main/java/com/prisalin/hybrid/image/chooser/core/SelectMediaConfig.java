/*
 * Holds the options for one media pick: which kind of media to show, single or multiple selection,
 * and whether GIFs are allowed. It also holds the constants for these options and the size limits
 * that gallery picks share.
 */
package com.prisalin.hybrid.image.chooser.core;

public class SelectMediaConfig {

    /**
     * Handed unchanged to the gallery as its mime type, and it also decides which size limit
     * applies.
     */
    private int selectMimeType;
    private int selectionMode;
    private boolean gifEnable;

    /**
     * 选择类型
     */
    public static final int TYPE_ALL = 0;
    /**
     * TYPE_IMAGE is the only type that makes PictureSelectorImpl use MAX_IMAGE_SIZE (10 * 1024 *
     * 1024 = 10,485,760 bytes); TYPE_ALL and TYPE_VIDEO use MAX_VIDEO_SIZE (31,457,280 bytes).
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * 选择模式
     */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    //-------------------预览限制-----开始----------------------
    /**
     * 限制选择的图片大小10M
     */
    public static long MAX_IMAGE_SIZE = 10 * 1024 * 1024;

    /**
     * 限制选择的视频大小30M
     */
    public static long MAX_VIDEO_SIZE = 30 * 1024 * 1024;

    /**
     * One mebibyte, 1,048,576 bytes; the two size limits above are not final, so any code can
     * change them, and later picks see the new value.
     */
    public static final long MB = 1024 * 1024;

    //-------------------预览限制-----结束----------------------

    public SelectMediaConfig(int selectMimeType, int selectionMode, boolean gifEnable) {
        this.selectMimeType = selectMimeType;
        this.selectionMode = selectionMode;
        this.gifEnable = gifEnable;
    }

    public int getSelectMimeType() {
        return selectMimeType;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public boolean isGifEnable() {
        return gifEnable;
    }

    public void setGifEnable(boolean gifEnable) {
        this.gifEnable = gifEnable;
    }

    public void setSelectMimeType(int selectMimeType) {
        this.selectMimeType = selectMimeType;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }
}
