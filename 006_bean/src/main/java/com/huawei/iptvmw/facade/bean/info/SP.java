/*
 * Describes a provider record made of an id, a name and an array of product ids, all set through
 * setters. The id alone is the entity id, while equals and hashCode also cover the name and
 * compare the array element by element through java.util.Arrays. setProductID stores the caller's
 * array reference as given and getProductID returns that same reference. So later changes to the
 * array's elements show up in this object's equals and hashCode.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Arrays;

/**
 * 节目提供者.
 */
public class SP implements Entity {

    /**
     * 节目提供商
     */
    private String spId;
    /**
     * 节目商名称
     */
    private String spName;

    /**
     * 提供该SP下的产品ID
     */
    private String[] productID;

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -6148496975889568084L;

    /**
     * 获取productID
     * 
     * @return productID currProductID
     */
    public String[] getProductID() {
        return productID;
    }

    /**
     * 设置产品IDs
     * 
     * @param productID 传进的产品ID数组
     */
    public void setProductID(String[] productID) {
        this.productID = productID;
    }

    /**
     * 获取spId
     * 
     * @return spId 节目供应商Id
     */
    public String getSpId() {
        return spId;
    }

    /**
     * 重新toString方法
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * 设置spId
     * 
     * @param spId 节目供应商Id
     */
    public void setSpId(String spId) {
        this.spId = spId;
    }

    /**
     * 重载hashCode()
     * 
     * @return result
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((spId == null) ? 0 : spId.hashCode());
        result = prime * result + ((spName == null) ? 0 : spName.hashCode());
        // Arrays.hashCode hashes the elements rather than the array's identity and gives 0 for a
        // null array. So two SP objects holding different array instances with the same elements
        // hash alike.
        result = prime * result + Arrays.hashCode(productID);
        return result;
    }

    /**
     * 获取spName
     * 
     * @return spName 节目供应商名称
     */
    public String getSpName() {
        return spName;
    }

    /**
     * 获取id
     * 
     * @return 节目供应商Id
     */
    public String getEntityId() {
        // Returns spId directly, so the entity id is null until setSpId is called.
        return spId;
    }

    /**
     * 设置节目供应商名称
     * 
     * @param spName 节目供应商名称
     */
    public void setSpName(String spName) {
        this.spName = spName;
    }

    /**
     * 重新equals方法
     * 
     * @param objSP SP对象
     * @return 布尔值
     */
    @Override
    public boolean equals(Object objSP) {
        if (this == objSP) {
            return true;
        }
        if (objSP == null) {
            return false;
        }
        if (getClass() != objSP.getClass()) {
            return false;
        }
        final SP sp = (SP) objSP;
        if (spId == null) {
            if (sp.spId != null) {
                return false;
            }
        }
        else if (!spId.equals(sp.spId)) {
            return false;
        }
        if (spName == null) {
            if (sp.spName != null) {
                return false;
            }
        }
        else if (!spName.equals(sp.spName)) {
            return false;
        }
        // Arrays.equals is true when both arrays are null, or when they have equal elements in the
        // same order. {"a","b"} and {"b","a"} therefore differ.
        if (!Arrays.equals(productID, sp.productID)) {
            return false;
        }

        return true;
    }

}
