/*
 * Holds one set-top-box parameter as an int number, a name and a value, each set through a setter.
 * The number, rendered as a decimal string, is the entity id, while equals and hashCode compare
 * all three fields. So two records with the same number but different values are unequal. toString
 * delegates to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 机顶盒参数.
 * 机顶盒参数编号,机顶盒参数名称,机顶盒参数值
 */
public class StbParm implements Entity {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 8893414453579832237L;

    /**
     * 机顶盒参数编号.
     */
    private int stbParmId;

    /**
     * 机顶盒参数名称.
     */
    private String stbParmName;
    
    /**
     * 机顶盒参数值.
     */
    private String stbParmValue;
    
    /**
     * 获取机顶盒参数编号
     * 
     * @return 机顶盒参数编号
     */
    public int getStbParmId() {
        return stbParmId;
    }

    /**
     * 设置机顶盒参数编号
     * 
     * @param stbParmId 机顶盒参数编号
     */
    public void setStbParmId(int stbParmId) {
        this.stbParmId = stbParmId;
    }

    /**
     * 获取机顶盒参数名称
     * 
     * @return 机顶盒参数名称
     */
    public String getStbParmName() {
        return stbParmName;
    }

    /**
     * 设置机顶盒参数名称
     * 
     * @param stbParmName 机顶盒参数名称
     */
    public void setStbParmName(String stbParmName) {
        this.stbParmName = stbParmName;
    }


    /**
     * 获取机顶盒参数值
     * 
     * @return stbParmValue 机顶盒参数值
     */
    public String getStbParmValue() {
        return stbParmValue;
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
        // Folds the number first, then the name, then the value, the same order equals uses.
        // Number 12 with both strings null goes 43, 1333, 41323.
        result = prime * result + stbParmId;
        result = prime * result + ((stbParmName == null) ? 0 : stbParmName.hashCode());
        result = prime * result + ((stbParmValue == null) ? 0 : stbParmValue.hashCode());
        return result;
    }

    /**
     * 设置机顶盒参数值.
     * 
     * @param stbParmValue 机顶盒参数值
     */
    public void setStbParmValue(String stbParmValue) {
        this.stbParmValue = stbParmValue;
    }

    /**
     * 重写equals方法.
     * 
     * @param objStbParm 传入的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object objStbParm) {
        if (this == objStbParm) {
            return true;
        }
        if (objStbParm == null) {
            return false;
        }
        // An exact class match keeps subclass instances from ever comparing equal.
        if (getClass() != objStbParm.getClass()) {
            return false;
        }
        StbParm other = (StbParm) objStbParm;
        // The int number is checked with a plain comparison before the null-aware string checks.
        if (stbParmId != other.stbParmId) {
            return false;
        }
        if (stbParmName == null) {
            if (other.stbParmName != null) {
                return false;
            }
        }
        else if (!stbParmName.equals(other.stbParmName)) {
            return false;
        }
        if (stbParmValue == null) {
            if (other.stbParmValue != null) {
                return false;
            }
        }
        else if (!stbParmValue.equals(other.stbParmValue)) {
            return false;
        }
        return true;
    }

    /**
     * 获取主键值
     * 
     * @return 主键数字
     */
    public String getEntityId() {
        // String.valueOf renders the int, so number 12 gives "12" and an unset number gives "0".
        return String.valueOf(stbParmId);
    }

    /**
     * 重载toSring()方法.
     * 
     * @return string
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }
}
