/*
 * Resolves hostnames for OkHttp, using addresses saved through SPController when the SDK runs in
 * the production environment. With no single saved IP, it passes the stored IP list to
 * IpListManager and falls back to system DNS. Otherwise it resolves to the saved address, with a
 * separate stored value for one specific host. Outside production every lookup goes straight to
 * system DNS.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.okhttp.iplist.IpListManager;
import com.prisalin.yysmsnewsdk.utils.SPController;
import com.prisalin.yysmsnewsdk.utils.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    private static OkHttpDns instance;
    private IpListManager mIpListManager;
    private static final Dns SYSTEM = Dns.SYSTEM;

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    private OkHttpDns() {
        mIpListManager = IpListManager.getInstance();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if ("PRO_ENVIRONMENT".equals(YYSmsSdk.getInstance().getYySmsData().getEnvironment())) {
            String ip = SPController.getInstance().getValue("saveIpSigle", "");
            if (StringUtils.isEmpty(ip)) {
                String ipDatas = SPController.getInstance().getValue("saveIpToLocalData", "");
                // The lookup still uses system DNS here; the stored list is only handed on to
                // IpListManager.
                mIpListManager.getPingListIp(ipDatas);
                return SYSTEM.lookup(hostname);
            } else {
                if (hostname.equals("sms-api.example")) {//新短信sdk解析
                    ip = SPController.getInstance().getValue("newSingle", "203.0.113.10");
                    // Resolving an IP literal through the system resolver returns that address
                    // directly, without a DNS query.
                    return SYSTEM.lookup(ip);
                } else {
                    return Arrays.asList(InetAddress.getAllByName(ip));
                }
            }
        }
        return SYSTEM.lookup(hostname);
    }

}
