/*
 * Holds one menu entry as a URL, a hotkey and a description, each set through its setter. The
 * hotkey serves as the entity id, while equals and hashCode include all three fields. So two
 * entries that share a hotkey but point at different URLs are distinct values. toString delegates
 * to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 首页联动菜单信息.
 */
public class ServicesEntry implements Entity {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 7977536777462252116L;

    /**
     * 菜单对应URL地址.
     */
    private String url;

    /**
     * 菜单的热键.
     */
    private String hotkey;

    /**
     * 菜单的简单说明.
     */
    private String desc;

    /**
     * 获取Desc
     * 
     * @return 描述
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 设置Desc
     * 
     * @param desc 说明
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 获取Hotkey
     * 
     * @return 热键
     */
    public String getHotkey() {
        return hotkey;
    }

    /**
     * 返回整个对象值
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * 设置Hotkey
     * 
     * @param hotkey 热键
     */
    public void setHotkey(String hotkey) {
        this.hotkey = hotkey;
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
        // Folds desc, then hotkey, then url, the same order equals checks. Each null adds 0, so
        // with all three null the result is 31*31*31 = 29791.
        result = prime * result + ((desc == null) ? 0 : desc.hashCode());
        result = prime * result + ((hotkey == null) ? 0 : hotkey.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    /**
     * 获取Url
     * 
     * @return 获取url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取id
     * 
     * @return 热键
     */
    public String getEntityId() {
        // Returns hotkey unchanged, so an entry without a hotkey reports a null entity id.
        return hotkey;
    }

    /**
     * 设置Url.
     * 
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 重载equals()
     * 
     * @param objServicesEntry 传入的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object objServicesEntry) {
        if (this == objServicesEntry) {
            return true;
        }
        if (objServicesEntry == null) {
            return false;
        }
        // An exact class comparison keeps subclasses from ever matching. Then each field must be
        // equal, with null matching only null.
        if (getClass() != objServicesEntry.getClass()) {
            return false;
        }
        final ServicesEntry servicesEntryObj = (ServicesEntry) objServicesEntry;
        if (desc == null) {
            if (servicesEntryObj.desc != null) {
                return false;
            }
        }
        else if (!desc.equals(servicesEntryObj.desc)) {
            return false;
        }
        if (hotkey == null) {
            if (servicesEntryObj.hotkey != null) {
                return false;
            }
        }
        else if (!hotkey.equals(servicesEntryObj.hotkey)) {
            return false;
        }
        if (url == null) {
            if (servicesEntryObj.url != null) {
                return false;
            }
        }
        else if (!url.equals(servicesEntryObj.url)) {
            return false;
        }
        return true;
    }

}
