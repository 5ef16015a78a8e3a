/*
 * Holds an operating system name that starts as the string "Android".
 */
package cn.evdelin.service.manager.bean;

public class DeviceInfo {

    public String osName ="Android";


}
