/*
 * Read-only holder for one points task. status and point are strings, so callers compare status
 * text such as "-1" rather than numbers.
 */
package com.telrevan.cncvalley.beans;

/**
 * 积分任务。status：-1 未做（去上传案例），0/1/2 已上传（2 已获得积分）。
 */
public class JiFenTask {
    private String id;
    private String title;
    private String point;//积分
    private String status;
    private String caseid;//已上传案例的 id

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoint() {
        return point;
    }

    public String getStatus() {
        return status;
    }

    public String getCaseid() {
        return caseid;
    }
}
