package com.huawei.iptvmw.epg.ott.info;

import java.io.Serializable;

/**
 * Base of the OTT package entries: package id and name. OTTAlbumProductInfo keeps both in its own fields.
 */
public class OTTProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pkgId; // 产品包ID
    private String pkgName; // 产品包名称

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
