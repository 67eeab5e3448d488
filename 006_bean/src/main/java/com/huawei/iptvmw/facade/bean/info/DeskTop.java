/*
 * Value bean for a desktop template: it holds the template's id, name, logo URL, screen count, id
 * arrays for sps, areas, user groups and terminal types, a description, update time, hot screen
 * id, status and its Screen array. Apart from plain getters and setters, it supplies getEntityId
 * and value-based equals and hashCode over all thirteen fields, with arrays compared element by
 * element. The setters store whatever they are given, including null, and do not check screenNum
 * against the length of the screens array, so the two values can disagree.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

public class DeskTop implements Entity {

    /**
     * 序列化UID
     */
    private static final long serialVersionUID = 6280568444571369261L;

    /**
     * 首页模板编号
     */
    private String desktopId;

    /**
     * 模板名称
     */
    private String desktopName;

    /**
     * 模板LOGO的URL地址
     */
    private String desktopLogoURL;

    /**
     * 模板包含的屏幕数量
     */
    private int screenNum;

    /**
     * 模板所在的专区
     */
    private String sps[];

    /**
     * 模板有效的地域编号列表
     */
    private String areaIds[];

    /**
     * 可用的用户组
     */
    private String userGroupIds[];

    /**
     * 可用的终端类型
     */
    private String terminalTypes[];

    /**
     * 模板描述
     */
    private String description;

    /**
     * 模板上次更新时间
     */
    private String updateTime;

    /**
     * 热点栏目
     */
    private String hotScreenId;

    /**
     * 状态
     */
    private int status;

    /**
     * 模板对应的所有屏幕
     */
    private Screen screens[] = {};

    /**
     * String.valueOf turns a null desktopId into the four-letter text null, so this method never
     * returns a Java null.
     */
    public String getEntityId() {

        return String.valueOf(this.desktopId);
    }

    /**
     * toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    public String getDesktopId() {

        return desktopId;
    }

    public void setDesktopId(String desktopId) {

        this.desktopId = desktopId;
    }

    /**
     * @param hotScreenId
     *            the hotScreenId to set
     */
    public void setHotScreenId(String hotScreenId) {

        this.hotScreenId = hotScreenId;
    }

    public String getDesktopName() {

        return desktopName;
    }

    public void setDesktopName(String desktopName) {

        this.desktopName = desktopName;
    }

    public String getDesktopLogoURL() {

        return desktopLogoURL;
    }

    public void setDesktopLogoURL(String desktopLogoURL) {

        this.desktopLogoURL = desktopLogoURL;
    }

    public int getScreenNum() {

        return screenNum;
    }

    public void setScreenNum(int screenNum) {

        this.screenNum = screenNum;
    }

    public String[] getSps() {

        return sps;
    }

    public void setSps(String[] sps) {

        this.sps = sps;
    }

    public String[] getAreaIds() {

        return areaIds;
    }

    public void setAreaIds(String[] areaIds) {

        this.areaIds = areaIds;
    }

    public String[] getUserGroupIds() {

        return userGroupIds;
    }

    /**
     * Stored exactly as given, including null or an empty array; no default is kept in its place.
     */
    public void setUserGroupIds(String[] userGroupIds) {

        this.userGroupIds = userGroupIds;
    }

    public String[] getTerminalTypes() {

        return terminalTypes;
    }

    public void setTerminalTypes(String[] terminalTypes) {

        this.terminalTypes = terminalTypes;
    }

    public String getDescription() {

        return description;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public String getUpdateTime() {

        return updateTime;
    }

    public void setUpdateTime(String updateTime) {

        this.updateTime = updateTime;
    }

    public String getHotScreenId() {

        return hotScreenId;

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Screen[] getScreens() {

        return screens;
    }

    /**
     * Accepts null, which replaces the empty default; getScreens then returns null instead of an
     * empty array.
     */
    public void setScreens(Screen[] screens) {

        this.screens = screens;
    }
    /**
     * Arrays.hashCode yields 0 for a null array and 1 for an empty one, so a null screens array
     * and the empty default hash differently. The same thirteen fields as equals are folded in
     * with 31 * result steps.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(areaIds);
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((desktopId == null) ? 0 : desktopId.hashCode());
        result = prime * result + ((desktopLogoURL == null) ? 0 : desktopLogoURL.hashCode());
        result = prime * result + ((desktopName == null) ? 0 : desktopName.hashCode());
        result = prime * result + ((hotScreenId == null) ? 0 : hotScreenId.hashCode());
        result = prime * result + screenNum;
        result = prime * result + Arrays.hashCode(screens);
        result = prime * result + Arrays.hashCode(sps);
        result = prime * result + status;
        result = prime * result + Arrays.hashCode(terminalTypes);
        result = prime * result + ((updateTime == null) ? 0 : updateTime.hashCode());
        result = prime * result + Arrays.hashCode(userGroupIds);
        return result;
    }

    /**
     * Requires the exact same runtime class. Arrays.equals treats two null arrays as equal but
     * null and empty as different, and compares Screen elements with their own equals.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeskTop other = (DeskTop) obj;
        if (!Arrays.equals(areaIds, other.areaIds))
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (desktopId == null) {
            if (other.desktopId != null)
                return false;
        } else if (!desktopId.equals(other.desktopId))
            return false;
        if (desktopLogoURL == null) {
            if (other.desktopLogoURL != null)
                return false;
        } else if (!desktopLogoURL.equals(other.desktopLogoURL))
            return false;
        if (desktopName == null) {
            if (other.desktopName != null)
                return false;
        } else if (!desktopName.equals(other.desktopName))
            return false;
        if (hotScreenId == null) {
            if (other.hotScreenId != null)
                return false;
        } else if (!hotScreenId.equals(other.hotScreenId))
            return false;
        // The screen count is compared on its own, separately from the length of the screens array
        // checked below.
        if (screenNum != other.screenNum)
            return false;
        if (!Arrays.equals(screens, other.screens))
            return false;
        if (!Arrays.equals(sps, other.sps))
            return false;
        if (status != other.status)
            return false;
        if (!Arrays.equals(terminalTypes, other.terminalTypes))
            return false;
        if (updateTime == null) {
            if (other.updateTime != null)
                return false;
        } else if (!updateTime.equals(other.updateTime))
            return false;
        if (!Arrays.equals(userGroupIds, other.userGroupIds))
            return false;
        return true;
    }
    
   
    
}
