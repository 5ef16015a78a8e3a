/*
 * Resolves host names for OkHttpClient and overrides DNS only when the app info is exactly
 * "PRO_ENVIRONMENT". In that case, a preferred address stored under saveIpSigle is used for every
 * host except one named host, which resolves the address stored under newSingle. With no preferred
 * address, it triggers IpListManager on the stored list and falls back to system DNS. Other
 * environments use system DNS directly.
 */
package com.prisalin.yyonekey.okhttp;

import com.prisalin.yyonekey.core.YYOneKey;
import com.prisalin.yyonekey.okhttp.iplist.IpListManager;
import com.prisalin.yyonekey.utils.SPController;
import com.prisalin.yyonekey.utils.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    public static final Dns systemDns = Dns.SYSTEM;
    public static OkHttpDns instance;
    public IpListManager ipListManager = IpListManager.getInstance();

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // This is an exact match, unlike the substring test in HttpCaller, so a value such as
        // "pro" uses system DNS here.
        if ("PRO_ENVIRONMENT".equals(YYOneKey.getInstance().getAppInfo())) {
            String ip = SPController.getInstance().getString("saveIpSigle", "");
            //@note 确认优选IP是否可用
            if (StringUtils.isBlank(ip)) {
                //优选IP为空时，交给 IpListManager 处理本地保存的 IP 列表，并走系统DNS解析
                String ips = SPController.getInstance().getString("saveIpToLocalData", "");
                ipListManager.pingAndSave(ips);
                return systemDns.lookup(hostname);
            } else {
                //@note 指定服务域名时解析本地保存的新IP
                if (hostname.equals("proxy-api.example")) {
                    String newIp = SPController.getInstance().getString("newSingle", "203.0.113.35");
                    return systemDns.lookup(newIp);
                }
                // When the stored value is an IP literal, getAllByName returns it without querying
                // DNS.
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        } else {
            return systemDns.lookup(hostname);
        }
    }
}
