/*
 * Links one episode to its series through a series id, an episode item id and an int serial
 * number. equals and hashCode cover all three fields. getEntityId does not derive an id from any
 * field and returns null. toString delegates to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 连续剧child.
 */
public class SitcomItem implements Entity {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = -8606224716726735059L;

    /**
     * 连续剧ID.
     */
    private String sitcomId;

    /**
     * 单集child ID.
     */
    private String itemId;

    /**
     * 剧集排序号.
     */
    private int serialNo;

    /**
     * 获取连续剧ID
     * 
     * @return 连续剧ID
     */
    public String getSitcomId() {
        return sitcomId;
    }

    /**
     * 设置剧集ID
     * 
     * @param sitcomId ID
     */
    public void setSitcomId(String sitcomId) {
        this.sitcomId = sitcomId;
    }

    /**
     * 获取单集child ID.
     * 
     * @return string 单集child ID
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * 设置单集child ID.
     * 
     * @param itemId 单集child ID
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 返回全部的内容.
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * 获取剧集排序号.
     * 
     * @return 剧集排序号
     */
    public int getSerialNo() {
        return serialNo;
    }

    /**
     * 获取id
     * 
     * @return null
     */
    public String getEntityId() {
        // Returns null for every instance, whatever the field values are.
        return null;
    }

    /**
     * 函数化HashCode.
     * 
     * @return 函数化哈希值.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds itemId, serialNo and sitcomId in that order. An item with both ids null and serial
        // number 4 goes 31, 965, 29915.
        result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
        result = prime * result + serialNo;
        result = prime * result + ((sitcomId == null) ? 0 : sitcomId.hashCode());
        return result;
    }

    /**
     * 设置剧集排序号.
     * 
     * @param serialNo 剧集排序号
     */
    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * 重写equals方法.
     * 
     * @param objSitcomItem 传入的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object objSitcomItem) {
        if (this == objSitcomItem) {
            return true;
        }
        if (objSitcomItem == null) {
            return false;
        }
        // An exact class match is required, so subclasses never compare equal.
        if (getClass() != objSitcomItem.getClass()) {
            return false;
        }
        final SitcomItem other = (SitcomItem) objSitcomItem;
        if (itemId == null) {
            if (other.itemId != null) {
                return false;
            }
        }
        else if (!itemId.equals(other.itemId)) {
            return false;
        }
        // The int serial number is compared directly, so two items that never had it set both hold
        // 0 and match.
        if (serialNo != other.serialNo) {
            return false;
        }
        if (sitcomId == null) {
            if (other.sitcomId != null) {
                return false;
            }
        }
        else if (!sitcomId.equals(other.sitcomId)) {
            return false;
        }
        return true;
    }
}
