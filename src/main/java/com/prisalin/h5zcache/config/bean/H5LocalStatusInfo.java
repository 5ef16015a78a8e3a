/*
 * Extends the module info with local install state: where the downloaded package sits, the newest
 * configured version and its path, and the zip path. Every string getter returns an empty string
 * in place of null, so callers compare against an empty string rather than checking for null.
 */
package com.prisalin.h5zcache.config.bean;

/**
 * h5 离线包本地下载的包信息
 */
public class H5LocalStatusInfo extends H5ModuleInfo {

    /**
     * Free-form state text; no values are defined here, and getState gives an empty string when it
     * is unset.
     */
    private String state;

    /**
     * 本地已下载包的存放路径
     */
    private String path;

    /**
     * 最新配置中的版本号
     */
    private String latestVersion;


    /**
     * 最新路径
     */
    private String latestPath;

    /**
     * zip包路径
     */
    private String zipPath;

    public String getLatestPath() {
        return latestPath == null ? "" : latestPath;
    }

    public String getLatestVersion() {
        return latestVersion == null ? "" : latestVersion;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getZipPath() {
        return zipPath == null ? "" : zipPath;
    }

    public void setLatestPath(String latestPath) {
        this.latestPath = latestPath;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public String toString() {
        // Only name, version, state and sequenceNum are printed; the paths are left out.
        return "H5LocalStatusInfo{" +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                "state='" + state + '\'' +
                ", sequenceNum=" + sequenceNum +
                '}';
    }



}
