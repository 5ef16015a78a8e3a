package com.prisalin.dp.newydedcrption;

import java.util.HashMap;
import java.util.Map;

/**
 * 加解密的进程内状态：密钥缓存与密钥服务地址
 */
public class NewYDDPConstant {

    /* SharedPreferences key -> 3DES 密钥 */
    public static Map<String, String> keyCache = new HashMap<>();
    /* appid -> 3DES 密钥 */
    public static Map<String, String> secretKeys = new HashMap<>();

    public static String host;
    public static int port;
    public static String appId;
    /* 密钥服务接口地址 */
    public static String serverUrl;
    /* 服务端公钥 */
    public static String publicKey;
    /* 本地随机因子 */
    public static String randomKey;
}
