/*
 * Extends OTTAlbumEntity with just the clip's tvid and its accessors.
 */
package com.huawei.iptvmw.epg.ott.info;

public class OTTAlbumClipInfo extends OTTAlbumEntity {

    private String tvid; // 子剧集的tvid

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }
}
