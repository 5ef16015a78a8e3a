/*
 * Pairs a host name with its IP strings. setIps stores the given list itself, so the caller and
 * the bean share it.
 */
package com.prisalin.yysmsnewsdk.okhttp.iplist;

import java.util.List;

public class IpBean {

    private String host;
    private List<String> ips;

    public String getHost() {
        return host;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }
}
