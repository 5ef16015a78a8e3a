/*
 * Integer codes 0 to 5 for phone call states, meant to be compared against plain int state values.
 */
package com.prisalin.yysmsnewsdk.constants;

public class CallState {
    //电话状态(0-IDLE(空闲) 1-CALLING(向外打电话中) 2-RINGING(来电响铃) 3-TALKING(通话中) 4-CALLRINGING(已打出,等待对方响应) 5-HANGUPING(挂断中))
    public static final int IDLE=0;
    public static final int CALLING=1;
    public static final int RINGING=2;
    public static final int TALKING=3;
    public static final int CALLRINGING=4;
    public static final int HANGUPING=5;
}
