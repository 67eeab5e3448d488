/*
 * Plain bean for one OTT channel: id, name, picture, sort number and its tags, with only getters
 * and setters.
 */
package com.huawei.iptvmw.epg.ott.info;

import java.util.List;

/**
 * One channel (top category) of the OTT catalogue with its tags (sub-categories).
 */
public class OTTChnInfo {
    private String id; // 频道ID
    private String name; // 频道名称
    private String picUrl; // 频道图片
    /**
     * An int, so an unset sort number reads 0.
     */
    private int seqId; // 排序号
    /**
     * Stores the list it is given and returns that same list; null until setTags is called.
     */
    private List<OTTTagInfo> tags; // 频道下的标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public List<OTTTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<OTTTagInfo> tags) {
        this.tags = tags;
    }
}
