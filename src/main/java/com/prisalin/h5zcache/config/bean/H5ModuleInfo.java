/*
 * Describes one module of an offline package as read from configuration: name, download url,
 * version, online url, md5, an ordering number, type and preload flag. The getters return an empty
 * string for null. Name, url, version, onlineUrl, md5 and sequenceNum are also public, so code
 * that reads them directly can see null. isPreLoadModule treats every preload value except 0 as a
 * request to preload.
 */
package com.prisalin.h5zcache.config.bean;

/**
 * h5 整个离线包说包含的模块的信息
 */
public class H5ModuleInfo {

    /**
     * Public, and read directly by subclasses such as the local status info in its toString.
     */
    public String name;

    public String url;

    public String version;

    public String onlineUrl;

    public String md5;

    /**
     * 前后健检查组件间顺序性key
     */
    public int sequenceNum;

    /**
     * 类型
     */
    private String type;

    /**
     * 是否预加载  0:不加载 1:启动时加载
     */
    private String preLoad;

    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getOnlineUrl() {
        return onlineUrl == null ? "" : onlineUrl;
    }

    public String getPreLoad() {
        return preLoad == null ? "" : preLoad;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    /**
     * false 不用启动时提前加载
     */
    public boolean isPreLoadModule() {
        // Only the exact string 0 disables preload; null, empty, 1 or any other value return true.
        if ("0".equals(preLoad)) {
            return false;
        }
        return true;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public void setPreLoad(String preLoad) {
        this.preLoad = preLoad;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints the raw fields, so unset values show as null rather than the getters' empty strings.
     */
    @Override
    public String toString() {
        return "H5ModuleInfo{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", onlineUrl='" + onlineUrl + '\'' +
                ", md5='" + md5 + '\'' +
                ", sequenceNum=" + sequenceNum +
                ", type='" + type + '\'' +
                ", preLoad='" + preLoad + '\'' +
                '}';
    }






}
