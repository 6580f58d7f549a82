/*
 * Read-only holder for one message. is_read and link are strings, so callers compare is_read with
 * "1" and test link for emptiness.
 */
package com.telrevan.cncvalley.beans;

/**
 * 消息。link 为空时详情页只显示标题。
 */
public class MsgModel {
    private String ad_id;
    private String title;
    private String ctime;
    private String is_read;//1 已读
    private String link;//网页地址

    public String getAd_id() {
        return ad_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCtime() {
        return ctime;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getLink() {
        return link;
    }
}
