package com.prisalin.ydcabin.function.main.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 推送消息内容
 */
public class PushMessage {


    public String calendarId;//日程提醒
    public String pageType;//页面类型
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String themeName;   //主题名称
    public String themeCode;   //主题编码
    public String title;  //标题
    /**
     * Gson maps this field to the JSON key body; the other fields keep their own names.
     */
    @SerializedName("body")//对应JSON中的body字段
    public String content; //内容
}
