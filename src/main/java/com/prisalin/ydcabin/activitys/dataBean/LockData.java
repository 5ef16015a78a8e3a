package com.prisalin.ydcabin.activitys.dataBean;

/**
 * 锁屏看板的一行：标题、数值，以及第二组标题和数值（四列表格用）。
 */
public class LockData {
    public String title;
    public String value;
    public String secondTitle;
    public String secondValue;

    public LockData(String title, String value, String secondTitle, String secondValue) {
        this.title = title;
        this.value = value;
        this.secondTitle = secondTitle;
        this.secondValue = secondValue;
    }
}
