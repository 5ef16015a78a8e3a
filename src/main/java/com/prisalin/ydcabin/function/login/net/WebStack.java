/*
 * Plain holder of a name, a routerName and an isApp flag, all as public fields.
 */
package com.prisalin.ydcabin.function.login.net;

public class WebStack {
    //名字
    public String name;
    //路由Key
    public String routerName;
    //是否是APP
    public boolean isApp = false;
}
