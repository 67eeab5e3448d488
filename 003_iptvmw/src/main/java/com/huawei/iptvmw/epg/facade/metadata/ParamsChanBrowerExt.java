package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;

import java.util.List;

/**
 * Bean-style wrapper over ParamsChanBrower. Every getter and setter goes straight through to the
 * single wrapped instance.
 */
public class ParamsChanBrowerExt {
    private ParamsChanBrower paramschanbrower = new ParamsChanBrower();

    /**
     * ParamsChanBrowerExt constructor method
     * 
     */
    public ParamsChanBrowerExt(UserProfile userProfile) {
        // The profile-built instance replaces the default one from the field initializer, so the
        // initial values come from the profile.
        paramschanbrower = new ParamsChanBrower(userProfile);
    }

    /**
     * Leaves the default-constructed ParamsChanBrower from the field initializer in place.
     */
    public ParamsChanBrowerExt() {

    }

    /**
     * Kind of the log in.
     * 
     */
    public String getLoginOccasion() {
        return paramschanbrower.getLoginOccasion();
    }

    /**
     * Kind of the language.
     * 
     */
    public int getLang() {
        return paramschanbrower.getLang();
    }

    /**
     * Gets Array of bizDomains.
     * 
     */
    public String[] getUserBizDomains() {
        return paramschanbrower.getUserBizDomains();
    }

    /**
     * Kind of the log in.
     * 
     */
    public void setLoginOccasion(String LoginOccasion) {
        paramschanbrower.setLoginOccasion(LoginOccasion);
    }

    /**
     * Array of Service Provider IDs.
     * 
     */
    public String[] getSPIDs() {
        return paramschanbrower.getSPIDs();
    }

    /**
     * Array of Service Provider IDs.
     * 
     */
    public void setSPIDs(String[] SPIDs) {
        paramschanbrower.setSPIDs(SPIDs);
    }

    /**
     * Kind of the language.
     * 
     */
    public void setLang(int Lang) {
        paramschanbrower.setLang(Lang);
    }

    /**
     * Array of Area IDs.
     * 
     */
    public void setAreaIds(String[] AreaIds) {
        // The matching getter is getAreas(), not getAreaIds().
        paramschanbrower.setAreaIds(AreaIds);
    }

    /**
     * set bizDomains
     * 
     * @param userBizDomains
     */
    public void setUserBizDomains(String []userBizDomains) {
        paramschanbrower.setUserBizDomains(userBizDomains);
    }

    /**
     * Subscriptions of the user.
     * 
     */
    public void setSubscribeList(UserSubscribe SubscribeList) {
        // The matching getter is getUserSubscribe(), not getSubscribeList().
        paramschanbrower.setSubscribeList(SubscribeList);
    }

    /**
     * Category ID.
     * 
     */
    public void setCategoryId(String CategoryId) {
        paramschanbrower.setCategoryId(CategoryId);
    }

    /**
     * Array of Area IDs.
     * 
     */
    public String[] getAreas() {
        // Reads what setAreaIds stored.
        return paramschanbrower.getAreas();
    }

    /**
     * Subscriptions of the user.
     * 
     */
    public UserSubscribe getUserSubscribe() {
        return paramschanbrower.getUserSubscribe();
    }

    /**
     * Want to get type.
     * 
     */
    public String getTypeId() {
        return paramschanbrower.getTypeId();
    }

    /**
     * ID of channel.
     * 
     */
    public void setChannelId(String ChannelId) {
        paramschanbrower.setChannelId(ChannelId);
    }

    /**
     * ID of channel.
     * 
     */
    public String getChannelId() {
        return paramschanbrower.getChannelId();
    }

    /**
     * ID of user group.
     * 
     */
    public void setUserGroupId(String UserGroupId) {
        paramschanbrower.setUserGroupId(UserGroupId);
    }

    /**
     * ID of user group.
     * 
     */
    public String getUserGroupId() {
        return paramschanbrower.getUserGroupId();
    }

    /**
     * get user MultiMix Strategy Id.
     * 
     */
    public int getUserMultiMixStrategyId() {
        return paramschanbrower.getUserMultiMixStrategyId();
    }

    /**
     * set user MultiMix Strategy Id.
     * 
     */
    public void setUserMultiMixStrategyId(int UserMultiMixStrategyId) {
        paramschanbrower.setUserMultiMixStrategyId(UserMultiMixStrategyId);
    }

    /**
     * Order list.
     * 
     */
    public List getOrderList() {
        return paramschanbrower.getOrderList();
    }

    /**
     * Order list.
     * 
     */
    public void setOrderList(List OrderList) {
        paramschanbrower.setOrderList(OrderList);
    }

    /**
     * Returns the wrapped object itself, so later setter calls on this wrapper stay visible in it.
     */
    public ParamsChanBrower getInstance() {
        return paramschanbrower;
    }

}
