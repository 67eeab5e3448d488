/*
 * Carries a client id and client secret pair as a mutable bean filled in through setters. The
 * client id doubles as the entity id, whereas equals and hashCode cover both fields. So two
 * instances with the same client id and different secrets are unequal. toString delegates to
 * StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * RESTfulClientInfo.
 */
public class RestClientInfo implements Entity {
    /**
     * ClientId
     */
    private String clientId;
    /**
     * ClientSecret
     */
    private String clientSecret;
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 671145787263921141L;

    /**
     * 获取clientId.
     * 
     * @return String clientId
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * 重载tostring方法.
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * 设置ClientId.
     * 
     * @param clientId ClientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * 重载hashCode方法.
     * 
     * @return hashCode
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The client id is folded first and the secret second, matching equals. A null field
        // contributes 0, so an instance with both fields null hashes to 31*31 = 961.
        result = prime * result + ((clientId == null) ? 0 : clientId.hashCode());
        result = prime * result + ((clientSecret == null) ? 0 : clientSecret.hashCode());
        return result;
    }

    /**
     * 获取ClientSecret.
     * 
     * @return String ClientSecret
     */
    public String getClientSecret() {
        return clientSecret;
    }

    /**
     * 获取id
     * 
     * @return ClientId
     */
    public String getEntityId() {
        // Returns the stored clientId, so the entity id is null until setClientId has been called.
        return clientId;
    }

    /**
     * 设置ClientSecret.
     * 
     * @param clientSecret ClientSecret
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * 重载equals方法.
     * 
     * @param objRestClientInfo 传入的对象
     * @return 返回是否相等的boolean
     */
    @Override
    public boolean equals(Object objRestClientInfo) {
        if (this == objRestClientInfo) {
            return true;
        }
        if (objRestClientInfo == null) {
            return false;
        }
        // The exact class comparison means a subclass instance never equals this type. Each field
        // is then compared, with null equal only to null.
        if (getClass() != objRestClientInfo.getClass()) {
            return false;
        }
        final RestClientInfo other = (RestClientInfo) objRestClientInfo;
        if (clientId == null) {
            if (other.clientId != null) {
                return false;
            }
        }
        else if (!clientId.equals(other.clientId)) {
            return false;
        }
        if (clientSecret == null) {
            if (other.clientSecret != null) {
                return false;
            }
        }
        else if (!clientSecret.equals(other.clientSecret)) {
            return false;
        }
        return true;
    }
}
