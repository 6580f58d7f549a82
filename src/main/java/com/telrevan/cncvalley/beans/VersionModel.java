/*
 * Read-only version and download-address strings; with no setters, the fields are filled only
 * reflectively.
 */
package com.telrevan.cncvalley.beans;

/**
 * 最新版本：version 为版本号，url 为下载地址。
 */
public class VersionModel {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
