package com.huawei.iptvmw.epg.ott.info;

/**
 * One channel (category) that search results fall in.
 */
public class OTTSearchChnInfo {
    private String chnId; // 频道ID
    private String chnName; // 频道名称

    public String getChnId() {
        return chnId;
    }

    public void setChnId(String chnId) {
        this.chnId = chnId;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }
}
