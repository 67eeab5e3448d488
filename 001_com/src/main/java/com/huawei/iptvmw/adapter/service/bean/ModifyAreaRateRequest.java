/*
 * Serializable request that pairs an area ID with a float rate and a detail-parameter string.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifyAreaRateRequest.
 */
public class ModifyAreaRateRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String areaId;
    /**
     * The rate is a float, so a value such as 0.1 is stored approximately; an unset rate reads as
     * 0.0.
     */
    private float rate;
    private String detailParams;

    public ModifyAreaRateRequest() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * Float formatting follows Java rules, so a rate of 1.5 prints as rate=1.5.
     */
    public String toString() {
        return "ModifyAreaRateRequest[" + "areaId=" + areaId + ", " + "rate=" + rate + ", " + "detailParams=" + detailParams + "]";
    }
}
