/*
 * Describes one picture by its id and file path. The id also serves as the entity identifier, and
 * equality and hashing use exactly these two fields, each compared null-safely.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 图片信息类
 *
 */
public class PictureInfo implements Entity {
    private static final long serialVersionUID = 2012546783990042946L;

    /**
     * 图片ID
     */
    private String pictureId;

    /**
     * 图片路径
     */
    private String filePath;

    /**
     * 图片ID
     * @return String 图片ID.
     */
    public String getPictureId() {
        return pictureId;
    }

    /**
     * 设置图片ID
     * @param pictureId 设置的图片ID
     */
    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * 图片路径
     * @return String 图片路径.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置图片路径
     * @param filePath 设置的图片路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Return the unique identifier of this object.
     * @return the unique identifier of this object
     */
    public String getEntityId() {
        // Entity identity is the picture id alone, while equals also requires the same file path,
        // so two objects with one id but different paths share an entity id yet are unequal.
        return pictureId;
    }

    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

    /**
     * hashCode.
     * @return 返回结果的hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null fields add 0, so an object with both fields null hashes to 31 * (31 * 1 + 0) + 0 =
        // 961.
        result = prime * result + ((pictureId == null) ? 0 : pictureId.hashCode());
        result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object).
     */
    @Override
    public boolean equals(Object objPicture) {
        if (this == objPicture) {
            return true;
        }
        if (objPicture == null) {
            return false;
        }
        if (getClass() != objPicture.getClass()) {
            return false;
        }

        // Each field is compared the same way: both null counts as a match, one null does not, and
        // otherwise String.equals decides. The other side is read through its getters.
        PictureInfo other = (PictureInfo) objPicture;
        // id
        if (this.pictureId == null) {
            if (other.getPictureId() != null) {
                return false;
            }
        }
        else if (!this.pictureId.equals(other.getPictureId())) {
            return false;
        }

        // filePath
        if (this.filePath == null) {
            if (other.getFilePath() != null) {
                return false;
            }
        }
        else if (!this.filePath.equals(other.getFilePath())) {
            return false;
        }

        return true;
    }

}
