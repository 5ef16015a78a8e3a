package com.prisalin.yyonekey.utils;

import java.util.List;

public class ListUtils {

    /**
     * 判断集合是否为空
     *
     * @param lstSrc 原集合
     * @return true --> 表示为空
     */
    public static boolean isEmpty(List lstSrc) {
        // A null list counts as empty, so callers need no separate null check.
        return lstSrc == null || 0 == lstSrc.size();
    }

}
