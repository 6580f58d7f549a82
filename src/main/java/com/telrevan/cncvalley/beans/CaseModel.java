/*
 * Carries one certification case: an id, a description and a list of image references, with plain
 * getters and setters.
 */
package com.telrevan.cncvalley.beans;

import java.util.List;

/**
 * 工程师认证案例
 */

public class CaseModel {
    private String id;
    private String case_info;// 认证案例描述
    private List<String> case_imgs;// 认证案例图片对象数组

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCase_info() {
        return case_info;
    }

    public void setCase_info(String case_info) {
        this.case_info = case_info;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getCase_imgs() {
        return case_imgs;
    }

    public void setCase_imgs(List<String> case_imgs) {
        this.case_imgs = case_imgs;
    }

}
