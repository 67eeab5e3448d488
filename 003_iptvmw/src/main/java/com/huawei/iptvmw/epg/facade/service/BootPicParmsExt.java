/*
 * Wraps one BootPicParms, created in the constructor, and forwards each getter and setter for
 * user, STB type, area, user group and picture type straight to it. getInstance returns that same
 * object, not a copy, so the values set through this wrapper are the ones its receiver sees.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.BootPicParms;

public class BootPicParmsExt {
    private BootPicParms bootpicparms;

    public BootPicParmsExt() {
        bootpicparms = new BootPicParms();
    }

    public String getUserId() {
        return bootpicparms.getUserId();
    }

    public void setUserId(String UserId) {
        bootpicparms.setUserId(UserId);
    }

    public String getStbType() {
        return bootpicparms.getStbType();
    }

    public void setStbType(String StbType) {
        bootpicparms.setStbType(StbType);
    }

    public String getAreaId() {
        return bootpicparms.getAreaId();
    }

    public void setAreaId(String AreaId) {
        bootpicparms.setAreaId(AreaId);
    }

    public String getUserGroupId() {
        return bootpicparms.getUserGroupId();
    }

    public void setUserGroupId(String UserGroupId) {
        bootpicparms.setUserGroupId(UserGroupId);
    }

    public String getPicType() {
        return bootpicparms.getPicType();
    }

    public void setPicType(String PicType) {
        bootpicparms.setPicType(PicType);
    }

    /**
     * Hands out the live wrapped object, so later setter calls on this wrapper still change what
     * the receiver holds.
     */
    public BootPicParms getInstance() {
        return bootpicparms;
    }

}
