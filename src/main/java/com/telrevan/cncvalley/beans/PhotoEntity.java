/*
 * Wraps one image address. url is fixed at construction and thumb has no setter, so both are
 * read-only.
 */
package com.telrevan.cncvalley.beans;

import java.io.Serializable;

/**
 * 图片预览用的一张图片，只在本地使用；作为 DATA_LIST 传给预览页，所以要能序列化。
 * thumb 没有地方设置，url 为空时显示的缩略图因此也为空。
 */
public class PhotoEntity implements Serializable {
    private String url;
    private String thumb;//缩略图

    public PhotoEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }
}
