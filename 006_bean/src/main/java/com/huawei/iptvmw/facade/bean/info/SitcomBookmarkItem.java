/*
 * Holds a playback bookmark for a series, keyed by usersn and supCode joined with "|". getId
 * builds that key with Spring's StringUtils and getEntityId returns it, while setId splits a key
 * back into the same two fields. The other fields are plain properties that the key ignores.
 * equals and hashCode cover usersn, supCode, code and playTime, so items differing only in
 * programId or superVodId compare equal. toString delegates to StringUtil.toString.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import org.springframework.util.StringUtils;

/**
 * 连续剧书签.
 */
public class SitcomBookmarkItem implements Entity {
    
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private String usersn;
    
    /**
     * 节目编号（单集ID）
     */
    private String code;
    
    /**
     * 父节目ID（连续剧ID）
     */
    private String supCode;
    
    /**
     * 节目编号identifyID（单集ID）
     */
    private String programId;
    
    /**
     * 播放时间，毫秒
     */
    private String playTime;
    
    /**
     * 父节目ID
     */
    private String superVodId = "-1";

    /**
     * 复合主键的分隔符.
     */
    private static final String delimiter = "|";

    /**
     * 获取id
     * 
     * @return usersn id
     */
    public String getId() {
        // User "u1" and series "s9" give "u1|s9". A null part is written as the text "null", which
        // setId maps back to null.
        return StringUtils.arrayToDelimitedString(
                new String[] {usersn, supCode}, delimiter);
    }

    /**
     * 获取节目编号（单集ID）
     * 
     * @return code 节目编号（单集ID）
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置节目编号（单集ID）
     * 
     * @param code 节目编号（单集ID）
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取父节目ID（连续剧ID）
     * 
     * @return supCode 父节目ID（连续剧ID）
     */
    public String getSupCode() {
        return supCode;
    }

    /**
     * 设置父节目ID（连续剧ID）
     * 
     * @param supCode 父节目ID（连续剧ID）
     */
    public void setSupCode(String supCode) {
        this.supCode = supCode;
    }

    /**
     * 设置id.
     * 
     * @param id 复合主键值
     */
    public void setId(String id) {
        // A null, empty or whitespace-only id returns at once and leaves usersn and supCode as
        // they were.
        if(!StringUtils.hasText(id)) {
            return;
        }
        String[] array = StringUtils.delimitedListToStringArray(id, delimiter);
        // getId() holds exactly one "|" unless usersn or supCode itself contains one, so the input
        // must hold exactly one too. "u1|s9|x" is rejected with IllegalArgumentException.
        if (StringUtils.countOccurrencesOf(getId(), delimiter) != StringUtils.countOccurrencesOf(id, delimiter)) {
            throw new IllegalArgumentException(
                    "Id is invalid, SitcomBookmarkItem is composite id [usersn, code, supCode], id:[" + id + "]");
        }
        // 解决当id中存在多个null的时候，解析空的参数会多出一个"null"字符串
        for (int i = 0; i < array.length; i++) {
            // Restores the null that getId wrote as "null"; a real value spelled "null" also
            // becomes null.
            if (array[i].equals("null")) {
                array[i] = null;
            }
        }
        // An empty segment stays an empty string, so "|s9" sets usersn to "" and supCode to "s9".
        this.usersn = array[0];
        this.supCode = array[1];
    }

    /**
     * 获取节目编号identifyID（单集ID）
     * 
     * @return programId 节目编号identifyID（单集ID）
     */
    public String getProgramId() {
        return programId;
    }

    /**
     * 设置节目编号identifyID（单集ID）
     * 
     * @param programId 节目编号identifyID（单集ID）
     */
    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * 获取播放时间，毫秒
     * 
     * @return playTime 播放时间，毫秒
     */
    public String getPlayTime() {
        return playTime;
    }

    /**
     * 设置superVodId.
     * 
     * @param superVodId 设置
     */
    public void setSuperVodId(String superVodId) {
        this.superVodId = superVodId;
    }

    /**
     * 获取用户id
     * 
     * @return usersn 用户id
     */
    public String getUsersn() {
        return usersn;
    }

    /**
     * 重载toString() 方法
     * 
     * @return String
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * 设置用户id
     * 
     * @param usersn 用户id
     */
    public void setUsersn(String usersn) {
        this.usersn = usersn;
    }

    /**
     * 重载hashCode() 方法
     * 
     * @return result hash值
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds playTime, code, supCode and usersn, the same four fields equals checks, so
        // programId and superVodId never affect the hash. Each null adds 0.
        result = prime * result + ((playTime == null) ? 0 : playTime.hashCode());
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((supCode == null) ? 0 : supCode.hashCode());
        result = prime * result + ((usersn == null) ? 0 : usersn.hashCode());
        return result;
    }

    /**
     * 设置播放时间，毫秒
     * 
     * @param playTime 播放时间，毫秒
     */
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * 获取实体id
     * 
     * @return 复合主键值
     */
    @Override
    public String getEntityId() {
        // Returns the same composite key as getId, so the entity id changes whenever usersn or
        // supCode is reassigned.
        return getId();
    }
    
    /**
     * 获取superVodId.
     * 
     * @return String superVodId
     */
    public String getSuperVodId() {
        // Returns "-1" until setSuperVodId is called, because the field starts with that value.
        return superVodId;
    }


    /**
     * 重载equals()方法
     * 
     * @param objSitcomBookmarkItem 传入的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object objSitcomBookmarkItem) {
        if (this == objSitcomBookmarkItem) {
            return true;
        }
        if (objSitcomBookmarkItem == null) {
            return false;
        }
        // Requires the exact same runtime class. The four fields are then compared in the same
        // order as hashCode, with null matching only null.
        if (getClass() != objSitcomBookmarkItem.getClass()) {
            return false;
        }
        final SitcomBookmarkItem objSitcomBookmark = (SitcomBookmarkItem) objSitcomBookmarkItem;
        if (playTime == null) {
            if (objSitcomBookmark.playTime != null) {
                return false;
            }
        }
        else if (!playTime.equals(objSitcomBookmark.playTime)) {
            return false;
        }
        if (code == null) {
            if (objSitcomBookmark.code != null) {
                return false;
            }
        }
        else if (!code.equals(objSitcomBookmark.code)) {
            return false;
        }
        if (supCode == null) {
            if (objSitcomBookmark.supCode != null) {
                return false;
            }
        }
        else if (!supCode.equals(objSitcomBookmark.supCode)) {
            return false;
        }
        if (usersn == null) {
            if (objSitcomBookmark.usersn != null) {
                return false;
            }
        }
        else if (!usersn.equals(objSitcomBookmark.usersn)) {
            return false;
        }
        return true;
    }
}
