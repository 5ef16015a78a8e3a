package com.prisalin.guan.data;

/**
 * One value/title pair shown in the popup and bottom-panel grids, for example ("120", "派件量").
 */
public class SiteClassDataInfo {
    private String value;
    private String title;

    public SiteClassDataInfo(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
