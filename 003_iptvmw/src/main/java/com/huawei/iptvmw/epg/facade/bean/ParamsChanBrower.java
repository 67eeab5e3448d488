/*
 * Holds the query context for browsing channels: language, area ids, product packages,
 * subscription, category, channel, user group, SP ids, mix strategy id, login occasion and sort
 * order. One constructor fills the user-related part from a UserProfile. Callers then add the
 * query-specific fields through setters. Nothing is checked, and each value is used as supplied.
 * toString builds a one-line dump for logs.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;

import java.util.List;

public class ParamsChanBrower {
    /**
     * Stays 1 unless the profile constructor or setLang sets it.
     */
    private int lang = 1;

    private String[] areas = null; // 业务级别地域数组

    private String[] userBizDomains = null;// 用户订购的产品包

    private UserSubscribe userSubscribe = null; // 用户订购信息

    private String typeId = null;

    private String channelId;

    private String userGroupId;

    private String[] spIDs;
    
    /**
     * -99 stays in place while no strategy has been set, because the profile constructor leaves
     * this field alone.
     */
    private int userMultiMixStrategyId = -99; // 用户所属混合包策略ID

    private String loginOccasion;

    private List<CriteriaOrderImpl> orderList;

    public ParamsChanBrower() {

    }

    /**
     * Takes areas, subscription, login occasion, language and product packages from the profile,
     * and a null profile throws NullPointerException. typeId, channelId, userGroupId, spIDs,
     * orderList and the strategy id keep their defaults, so set them afterwards when the query
     * needs them.
     */
    public ParamsChanBrower(UserProfile profile) {
        this.areas = profile.getRelationAreaIds();
        this.userSubscribe = profile.getSubscribeList();
        this.loginOccasion = profile.getLoginOccasion();
        this.lang = profile.getLang();
        this.userBizDomains = profile.getUserBizDomains();
    }

    public String getLoginOccasion() {
        return loginOccasion;
    }

    public void setLoginOccasion(String loginOccasion) {
        this.loginOccasion = loginOccasion;
    }

    public String[] getSPIDs() {
        return spIDs;
    }

    public void setSPIDs(String[] ids) {
        spIDs = ids;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    /**
     * Writes the same field that the profile constructor fills and getAreas reads.
     */
    public void setAreaIds(String[] areaIds) {
        this.areas = areaIds;
    }

    public void setSubscribeList(UserSubscribe subscribeList) {
        this.userSubscribe = subscribeList;
    }

    /**
     * The category id is stored as typeId and read back through getTypeId.
     */
    public void setCategoryId(String categoryId) {
        this.typeId = categoryId;
    }

    public int getLang() {
        return lang;
    }

    public String[] getAreas() {
        return areas;
    }

    public UserSubscribe getUserSubscribe() {
        return userSubscribe;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setChannelId(String chanId) {
        this.channelId = chanId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupId() {
        return this.userGroupId;
    }

    public int getUserMultiMixStrategyId() {
        return this.userMultiMixStrategyId;
    }
    
    public void setUserMultiMixStrategyId(int userMultiMixStrategyId) {
        this.userMultiMixStrategyId = userMultiMixStrategyId;
    }

    public List<CriteriaOrderImpl> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CriteriaOrderImpl> orderList) {
        this.orderList = orderList;
    }

    public String[] getUserBizDomains() {
        return userBizDomains;
    }

    public void setUserBizDomains(String[] userBizDomains) {
        this.userBizDomains = userBizDomains;
    }

    /**
     * The arrays, the subscription and the order list go through helper formatters, while the
     * other fields are appended as they are, so a null prints as "null".
     */
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("ParamsChanBrower is[");
        result.append("lang=").append(this.lang);
        result.append(",userBizDomains=").append(StringUtil.arraysToString(this.userBizDomains));
        result.append(",typeId=").append(this.typeId);
        result.append(",channelId=").append(this.channelId);
        result.append(",userGroupId=").append(this.userGroupId);
        result.append(",userMultiMixStrategyId=").append(this.userMultiMixStrategyId);
        result.append(",areas=").append(ToStringUtil.toString(this.areas));
        result.append(",userSubscribe=").append(ToStringUtil.toString(this.userSubscribe));
        result.append(",spIDs=").append(ToStringUtil.toString(this.spIDs));
        result.append(",orderList=").append(ToStringUtil.toString(this.orderList));
        result.append("]");
        return result.toString();
    }

}
