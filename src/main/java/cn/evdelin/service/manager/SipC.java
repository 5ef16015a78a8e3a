package cn.evdelin.service.manager;

/**
 * 功能描述：暴露给外部的 SDK 版本号
 */
public class SipC {

    /**
     * Returns a literal, so the reported SDK version changes only by editing this string.
     */
    public static String getVersion() {
        return "1.1.23.1";
    }
}
