/*
 * Chooses network addresses, ports, app ids, a feedback URL and SIP settings from the environment
 * string held in YYSmsSdk's data. Each environment-dependent getter reads that string again on
 * every call and matches it by substring, testing "uat"/"UAT" before "pro"/"PRO" and falling back
 * to "" or 0. YYSmsSdk must therefore be set up with a non-null environment before these getters
 * run, or the contains calls throw. The SIP values are read from Config once, when the class is
 * first loaded.
 */
package com.prisalin.yysmsnewsdk.config;

import com.prisalin.common_lib.config.Config;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

public class NewPlafromConfiguration {

    //沙盒环境下专网ip
    private static final String UAT_IP = "10.172.33.43";

    //沙盒环境端口
    private static final int UAT_PORT = 38861;

    //沙盒专网appId
    private static final String UAT_APP_ID = "UAT_APP_ID_PLACEHOLDER";

    /**
     * Example: "uat" gives UAT_IP, "PRO" gives PRO_IP, "dev" gives "". Mixed case such as "Uat"
     * matches neither branch, and a value containing both, such as "uat-pro", takes the UAT branch
     * because it is tested first.
     */
    public static String getNewPlaFromIP()
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (en.contains("uat") || en.contains("UAT"))
        {
            return UAT_IP;
        }
        else if (en.contains("pro") || en.contains("PRO"))
        {
            return PRO_IP;
        }
        return "";
    }



    /**
     * Both known ports have the same value, so in practice the environment only decides between
     * that port and the fallback 0.
     */
    public static int getNewPlaFromPort()
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (en.contains("uat") || en.contains("UAT"))
        {
            return UAT_PORT;
        }
        else if (en.contains("pro") || en.contains("PRO"))
        {
            return PRO_PORT;
        }
        return 0;
    }


    /**
     * Both matching branches return the same configured id from YYSmsData, so the environment only
     * decides between that id and "".
     */
    public static  String getNewPlaFromAppId()
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (en.contains("uat") || en.contains("UAT"))
        {
            return YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();
        }
        else if (en.contains("pro") || en.contains("PRO"))
        {
            return YYSmsSdk.getInstance().getYySmsData().getYyNewPlatformAppId();
        }
        return "";
    }

    /**
     * A configured gateway URL takes precedence over the environment; the environment string is
     * only dereferenced when no gateway is set, so a null environment is tolerated in that case.
     * user, timestamp and sign are appended to the query as given, without URL encoding.
     */
    public static  String getProblemUrl(String user, String sign, String timestamp)
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        // 设置了网关地址时上报到网关所在主机
        String gateway = YYSmsSdk.getInstance().getYySmsData().getUrl();
        if (!StringUtils.isEmpty(gateway)) {
            return gateway.replaceAll("^(\\w+://[^/]+).*$", "$1") + "/yypt/ybxApp/problem?user="+user+"&timestamp="+timestamp+"&sign="+sign;
        } else if (en.contains("uat") || en.contains("UAT")) {
            return "http://203.0.113.4:8088/yypt/ybxApp/problem?user="+user+"&timestamp="+timestamp+"&sign="+sign;
        } else if (en.contains("pro")|| en.contains("PRO")) {
            return "http://feedback-pro.example:10561/yypt/ybxApp/problem?user="+user+"&timestamp="+timestamp+"&sign="+sign;
        } else {
            return "";
        }
    }

    // APP ID
    private static final String PRO_APP_ID = "PRO_APP_ID_PLACEHOLDER";
    //生产专网IP
    private static final String PRO_IP = "gateway-pro.example";
    //生产环境端口
    private static final int PRO_PORT = 38861;

    public static final String URL_PRO = "https://gateway-pro.example:38861/gateway/interface";
    public static final String URL_UAT = "https://gateway-uat.example/gateway/interface";
    /**
     * static final fields read from Config once at class initialization, so later config changes
     * are not seen. The PRO and UAT fields read the same keys, so both environments get identical
     * SIP server values.
     */
    private static final String PRO_SIP_IP = Config.getConfig("sip_server_ip");
    private static final String UAT_SIP_IP = Config.getConfig("sip_server_ip");
    private static final String PRO_SIP_PORT = Config.getConfig("sip_server_port");
    private static final String UAT_SIP_PORT = Config.getConfig("sip_server_port");
    private static final String PRO_SIP_LOCAL_IP = Config.getConfig("sip_local_ip");
    private static final String PRO_SIP_LOCAL_PORT = Config.getConfig("sip_local_port");

    /**
     * Returns the configured SIP server address for a uat or pro environment and "" for any other.
     */
    public static String getSipCallerIp()
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (en.contains("uat") || en.contains("UAT"))
        {
            return  UAT_SIP_IP;
        }
        else if (en.contains("pro") || en.contains("PRO"))
        {
            return  PRO_SIP_IP;
        }
        return "";
    }

    public static String getSipCallerPort()
    {
        String en = YYSmsSdk.getInstance().getYySmsData().getEnvironment();
        if (en.contains("uat") || en.contains("UAT"))
        {
            return  UAT_SIP_PORT;
        }
        else if (en.contains("pro") || en.contains("PRO"))
        {
            return  PRO_SIP_PORT;
        }
        return "";
    }
    /**
     * The local SIP address and port do not depend on the environment.
     */
    public static  String getSipLocalIp()
    {
            return  PRO_SIP_LOCAL_IP;
    }

    public static String getSipLocalPort()
    {
        return  PRO_SIP_LOCAL_PORT;
    }
}
