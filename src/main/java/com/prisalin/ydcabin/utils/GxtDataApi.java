/*
 * Sends analytics events through the SensorsDataAPI shared instance. Tab clicks are mapped to a
 * tab title and reported as ButtonClick events, and theme switches are reported as ThemeChange
 * events. Each event's properties are built as a JSONObject; a JSONException while building is
 * printed and that event is not sent.
 */
package com.prisalin.ydcabin.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点
 */
public class GxtDataApi {
    //App点击事件
    public static void trackTabClick(int i) {
        trackButtonClick(getTabTitle(i));
    }
    //首页、定价决策、达宝、我的
    public static String getTabTitle(int i) {
        switch (i) {
            case 0:
                return "首页";
            case 1:
                return "定价决策";
            case 2:
                return "达宝";
            case 3:
                return "我的";
        }
        // Indexes outside 0–3 give an empty title, so trackTabClick still sends a ButtonClick,
        // with empty name fields.
        return "";
    }

    /** ButtonClick 按钮点击
     * 客户端按钮类型点击,按钮名称
     */
    public static void trackButtonClick(String name) {
        JSONObject properties = new JSONObject();
        try {
            // The same name goes under three keys: the two $-prefixed properties and the custom
            // NameClick property.
            properties.put("$element_content", name);//按钮名称
            properties.put("$title", name);
            properties.put("NameClick", name);//按钮名称

            SensorsDataAPI.sharedInstance().track("ButtonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** ThemeChange 切换主题色
     * 切换主题色
     * 客户端按钮类型点击,按钮名称
     */
    public static void onThemeChangeEvent(String themeName,String theme, String code) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_content", themeName);//按钮名称
            properties.put("$title", themeName);
            // name and code carry the theme values, while the display name fills the element and
            // title keys.
            properties.put("name", theme);
            properties.put("code", code);
            SensorsDataAPI.sharedInstance().track("ThemeChange", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
