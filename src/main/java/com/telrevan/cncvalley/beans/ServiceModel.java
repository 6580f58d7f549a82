/*
 * Read-only pair of service-fee strings; with no setters or constructor, its fields get values
 * only reflectively, such as from a JSON parser.
 */
package com.telrevan.cncvalley.beans;

/**
 * 平台服务费：service 用于临时用工，service2 用于其他类型。
 */
public class ServiceModel {
    private String service;
    private String service2;

    public String getService() {
        return service;
    }

    public String getService2() {
        return service2;
    }
}
