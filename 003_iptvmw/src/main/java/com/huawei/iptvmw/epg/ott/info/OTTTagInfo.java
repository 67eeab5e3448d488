package com.huawei.iptvmw.epg.ott.info;

/**
 * One tag (sub-category) of an OTT channel, with the URL listing its albums.
 */
public class OTTTagInfo {
    private String id; // 标签ID
    private String name; // 标签名称
    private String url; // 标签下专辑列表地址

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
