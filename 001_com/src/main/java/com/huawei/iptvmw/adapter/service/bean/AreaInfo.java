/*
 * Area id and name as Strings; the fields are public as well as having accessors, so a direct
 * field write skips the setter.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AreaInfo.
 */
public class AreaInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public String areaID;
    public String areaName;

    public AreaInfo() {
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Unset fields print as null, e.g. AreaInfo[areaID=null, areaName=null].
     */
    public String toString() {
        return "AreaInfo[" + "areaID=" + areaID + ", " + "areaName=" + areaName + "]";
    }
}
