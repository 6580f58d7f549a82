/*
 * Read-only holder for one matched consultant; the fee stays a string and is shown or passed on as
 * it arrives.
 */
package com.telrevan.cncvalley.beans;

/**
 * 咨询匹配结果中的一位被咨询人。
 */
public class ReferModel {
    private String id;//被咨询人用户 id
    private String u_name;
    private String u_img;
    private String starslevel;
    private String tel_money;//每次电话咨询费用（元）

    public String getId() {
        return id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getStarslevel() {
        return starslevel;
    }

    public String getTel_money() {
        return tel_money;
    }
}
