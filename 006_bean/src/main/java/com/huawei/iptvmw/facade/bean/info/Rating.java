/*
 * Holds one parental-rating entry as a mutable bean with a rating number, two display names and a
 * separate int id that the existing comments call the ordering value. Every field is filled in
 * through a setter after construction. The entity id comes from the id field, but equals and
 * hashCode compare all four fields. So two objects with the same id and different names are
 * unequal yet report the same entity id. toString delegates to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/***************************************************************************
 * 家长过滤等级相关
 **************************************************************************/
public class Rating implements Entity {

    /**
     * 等级编号
     */
    private int ratingId;
    /**
     * 对外显示的名称1
     */
    private String ratingName1;
    /**
     * 对外显示的名称2
     */
    private String ratingName2;
    /**
     * 等级排序
     */
    private int id;

    // 序列化ID
    private static final long serialVersionUID = 1L;

    /**
     * 获取等级排序
     * 
     * @return id 等级排序
     */
    public int getId() {
        return id;
    }

    /**
     * 设置等级排序
     * 
     * @param id 等级排序
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取等级编号
     * 
     * @return ratingId 等级编号
     */
    public int getRatingId() {
        return ratingId;
    }

    /**
     * 设置等级编号
     * 
     * @param ratingId 等级编号
     */
    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    /**
     * 获取对外显示的名称1
     * 
     * @return ratingName1 对外显示的名称1
     */
    public String getRatingName1() {
        return ratingName1;
    }

    /**
     * 获取id
     * 
     * @return String String id
     */
    public String getEntityId() {
        // The entity id is taken from id, not ratingId, so id 3 gives "3". An unset id yields "0"
        // because the int defaults to zero.
        return String.valueOf(id);
    }

    /**
     * 设置对外显示的名称1
     * 
     * @param ratingName1 对外显示的名称1
     */
    public void setRatingName1(String ratingName1) {
        this.ratingName1 = ratingName1;
    }

    /**
     * 重载hashCode方法
     * 
     * @return result 哈希值
     */
    @Override
    public int hashCode() {
        // Folds the four fields in the same order equals checks them, starting at 1 and
        // multiplying by 31 before each addition. A null name adds 0, so equal objects always
        // share a hash. Example: ratingId 2, both names null and id 5 go 33, 1023, 31713, 983108.
        final int prime = 31;
        int result = 1;
        result = prime * result + ratingId;
        result = prime * result
                + ((ratingName1 == null) ? 0 : ratingName1.hashCode());
        result = prime * result
                + ((ratingName2 == null) ? 0 : ratingName2.hashCode());
        result = prime * result + id;
        return result;
    }

    /**
     * 获取对外显示的名称2
     * 
     * @return ratingName2 对外显示的名称2
     */
    public String getRatingName2() {
        return ratingName2;
    }

    /**
     * 设置对外显示的名称2
     * 
     * @param ratingName2 对外显示的名称2
     */
    public void setRatingName2(String ratingName2) {
        this.ratingName2 = ratingName2;
    }

    /**
     * 重载equals方法
     * 
     * @param objRating obj
     * @return equals
     */
    @Override
    public boolean equals(Object objRating) {
        // Returns early on identity, rejects null, then requires the exact same runtime class, so
        // a subclass instance never equals a Rating. After that every field must match, with a
        // null name matching only null.
        if (this == objRating) {
            return true;
        }
        if (objRating == null) {
            return false;
        }
        if (getClass() != objRating.getClass()) {
            return false;
        }
        final Rating ratingObj = (Rating) objRating;
        if (ratingId != ratingObj.ratingId) {
            return false;
        }
        if (ratingName1 == null) {
            if (ratingObj.ratingName1 != null) {
                return false;
            }
        }
        else if (!ratingName1.equals(ratingObj.ratingName1)) {
            return false;
        }
        if (ratingName2 == null) {
            if (ratingObj.ratingName2 != null) {
                return false;
            }
        }
        else if (!ratingName2.equals(ratingObj.ratingName2)) {
            return false;
        }
        if (id != ratingObj.id) {
            return false;
        }
        return true;
    }

    /**
     * 重载toSring方法
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

}
