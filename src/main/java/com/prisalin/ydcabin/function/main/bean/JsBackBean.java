/*
 * Serialized to JSON and passed to the page's registered JS function. actionID is set only by the
 * constructor, and param stays null until setParams is called.
 */
package com.prisalin.ydcabin.function.main.bean;

import java.util.HashMap;

/**
 * @desc 回传给H5的动作及参数
 */
public class JsBackBean {
    private HashMap param;

    private String actionID;

    public JsBackBean(String actionID) {
        this.actionID = actionID;
    }


    public HashMap getParams() {
        return param;
    }

    public void setParams(HashMap params) {
        this.param = params;
    }
}
