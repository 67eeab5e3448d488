package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;

import java.util.List;

/**
 * Judge Whether to be locked Information
 * 
 */
public class JudgeIsLockedInfo {
    
    /**
     * ACS IP.
     */
    private String acsIP;
    
    /**
     * ACS Port.
     */
    private String acsPort;
    
    /**
     * Login Occasion.
     */
    private String loginOccasion;
    
    /**
     * Lock List.
     */
    private List<LockItem> lockList;
    
    /**
     * Business Domain.
     */
    private String[] bizDomain;
    
    /**
     * Publish Relation Array.
     */
    private PublishRelation[] pubRelatArray;

    /**
     * get ACS IP
     * 
     * @return
     */
    public String getAcsIP() {
        // All getters return the stored value or reference, and each is null until its setter
        // runs. This class does not override equals or hashCode, so two instances compare by
        // identity.
        return acsIP;
    }

    /**
     * set ACS IP
     * 
     * @param acsIP
     */
    public void setAcsIP(String acsIP) {
        this.acsIP = acsIP;
    }

    /**
     * get ACS port
     * 
     * @return
     */
    public String getAcsPort() {
        // The port is kept as a String and never parsed here. A non-numeric value is stored as
        // given.
        return acsPort;
    }

    /**
     * set ACS port
     * 
     * @param acsPort
     */
    public void setAcsPort(String acsPort) {
        this.acsPort = acsPort;
    }

    /**
     * get loginOccasion
     * 
     * @return
     */
    public String getLoginOccasion() {
        return loginOccasion;
    }

    /**
     * set loginOccasion
     * 
     * @param loginOccasion
     */
    public void setLoginOccasion(String loginOccasion) {
        this.loginOccasion = loginOccasion;
    }

    /**
     * get lock list
     * 
     * @return
     */
    public List<LockItem> getLockList() {
        // The list itself is returned, not a copy. Adding or removing items through the result
        // changes this object's lock list.
        return lockList;
    }

    /**
     * set lock list
     * 
     * @param lockList
     */
    public void setLockList(List<LockItem> lockList) {
        this.lockList = lockList;
    }

    /**
     * get business domain
     * 
     * @return
     */
    public String[] getBizDomain() {
        // The array is shared with the caller, and writes into it are visible to every holder of
        // this object.
        return bizDomain;
    }

    /**
     * set business domain
     * 
     * @param bizDomain
     */
    public void setBizDomain(String[] bizDomain) {
        this.bizDomain = bizDomain;
    }

    /**
     * get publish relation array
     * 
     * @return
     */
    public PublishRelation[] getPubRelatArray() {
        // This returns the stored array reference, and the array may contain null entries.
        return pubRelatArray;
    }

    /**
     * set publish relation array
     * 
     * @param pubRelatArray
     */
    public void setPubRelatArray(PublishRelation[] pubRelatArray) {
        this.pubRelatArray = pubRelatArray;
    }
}
