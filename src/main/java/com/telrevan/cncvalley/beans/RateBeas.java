/*
 * Holds a set of configuration values in nineteen fields: eighteen Strings and one Object, wxrate.
 * Each setter stores its argument as given and each getter returns it, with no parsing or
 * defaults, so every field is null until set. The accessor pairs follow a different order from the
 * field declarations, which does not change behaviour. A field read as a number must be parsed by
 * the caller. For example, Integer.parseInt("12") gives 12, while parsing null or non-digit text
 * throws an exception.
 */
package com.telrevan.cncvalley.beans;

public class RateBeas {

    private String id;
    private String charge;
    private String reg_point;
    private String auth_point;
    private String login_point;
    private String release_point;
    private String service;
    private String brandsetting;
    private String setnumsetting;
    private String a_typesetting;
    /**
     * The only field typed Object, unlike the String alipayrate. Whatever value was set comes back
     * as an Object, so callers must check its runtime type before casting, or a wrong cast throws
     * ClassCastException.
     */
    private Object wxrate;
    private String sign_point;
    private String republichour;
    /**
     * republichour and republictimes are separate Strings, and nothing here checks one against the
     * other.
     */
    private String republictimes;
    private String casedays;
    private String receive_point;
    /**
     * service, service2 and service3 are three independent fields; setting one never changes the
     * others.
     */
    private String service2;
    private String service3;
    private String alipayrate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getService2() {
        return service2;
    }

    public void setService2(String service2) {
        this.service2 = service2;
    }

    public String getService3() {
        return service3;
    }

    public void setService3(String service3) {
        this.service3 = service3;
    }

    public String getAlipayrate() {
        return alipayrate;
    }

    public void setAlipayrate(String alipayrate) {
        this.alipayrate = alipayrate;
    }

    public Object getWxrate() {
        return wxrate;
    }

    public void setWxrate(Object wxrate) {
        this.wxrate = wxrate;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getReg_point() {
        return reg_point;
    }

    public void setReg_point(String reg_point) {
        this.reg_point = reg_point;
    }

    public String getAuth_point() {
        return auth_point;
    }

    public void setAuth_point(String auth_point) {
        this.auth_point = auth_point;
    }

    public String getLogin_point() {
        return login_point;
    }

    public void setLogin_point(String login_point) {
        this.login_point = login_point;
    }

    public String getRelease_point() {
        return release_point;
    }

    public void setRelease_point(String release_point) {
        this.release_point = release_point;
    }

    public String getReceive_point() {
        return receive_point;
    }

    public void setReceive_point(String receive_point) {
        this.receive_point = receive_point;
    }

    public String getSign_point() {
        return sign_point;
    }

    public void setSign_point(String sign_point) {
        this.sign_point = sign_point;
    }

    public String getCasedays() {
        return casedays;
    }

    public void setCasedays(String casedays) {
        this.casedays = casedays;
    }

    public String getRepublichour() {
        return republichour;
    }

    public void setRepublichour(String republichour) {
        this.republichour = republichour;
    }

    public String getRepublictimes() {
        return republictimes;
    }

    public void setRepublictimes(String republictimes) {
        this.republictimes = republictimes;
    }

    public String getBrandsetting() {
        return brandsetting;
    }

    public void setBrandsetting(String brandsetting) {
        this.brandsetting = brandsetting;
    }

    public String getSetnumsetting() {
        return setnumsetting;
    }

    public void setSetnumsetting(String setnumsetting) {
        this.setnumsetting = setnumsetting;
    }

    public String getA_typesetting() {
        return a_typesetting;
    }

    public void setA_typesetting(String a_typesetting) {
        this.a_typesetting = a_typesetting;
    }
}
