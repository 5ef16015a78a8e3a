package com.prisalin.potentialmap.bean;

/**
 * 筛选网格的一项，id 为 -1 表示"全部"
 */
public class GridBean {

    public int id;
    public String name;

    public GridBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
