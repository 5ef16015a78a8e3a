/*
 * Only a private constructor and one field; not constructible from outside.
 */
package com.prisalin.common_lib.manager;

/**
 * 网络接口封装类
 */
public class NetworkManager {
    private NetworkManager mNetworkManager;


    private NetworkManager() {
    }
}
