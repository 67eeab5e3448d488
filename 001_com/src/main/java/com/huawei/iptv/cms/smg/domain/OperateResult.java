/*
 * Pairs an int result code with a description; SMGForMEMServiceLocator registers it for bean
 * serialization, so replies fill it through these setters.
 */
package com.huawei.iptv.cms.smg.domain;

/**
 * Axis wire type of the CMS SMGForMEM service.
 */
public class OperateResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private int result;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
}
