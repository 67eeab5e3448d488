/*
 * Holds one album's package and its pricing details as strings, extending OTTProductEntity. It
 * overrides the pkgId and pkgName accessors with its own fields and adds monthly, quarterly and
 * yearly prices, a description, a picture, a free-try time and a mobile-bind flag.
 */
package com.huawei.iptvmw.epg.ott.info;

public class OTTAlbumProductInfo extends OTTProductEntity {
    private static final long serialVersionUID = 2154173911072598701L;
    private String pkgId; // 包ID
    private String pkgName; // 包名称
    private String pkgMprice; // 月价格
    private String pkgQprice; // 季度价格
    private String pkgYprice; // 年价格
    private String pkgDesc; // 产品包简介
    private String pkgPic; // 产品包封面
    private String freeTryTime; // 产品包免费试看时间（分钟为单位）
    private String mobileBind; // 是否支持关联包周期账号(0:否;1:是)

    /**
     * This override reads the pkgId field of this class, so a call made through an
     * OTTProductEntity reference also reaches this field; the same holds for the other three
     * overridden accessors.
     */
    @Override
    public String getPkgId() {
        return pkgId;
    }

    @Override
    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    @Override
    public String getPkgName() {
        return pkgName;
    }

    @Override
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgMprice() {
        return pkgMprice;
    }

    public void setPkgMprice(String pkgMprice) {
        this.pkgMprice = pkgMprice;
    }

    public String getPkgQprice() {
        return pkgQprice;
    }

    public void setPkgQprice(String pkgQprice) {
        this.pkgQprice = pkgQprice;
    }

    public String getPkgYprice() {
        return pkgYprice;
    }

    public void setPkgYprice(String pkgYprice) {
        this.pkgYprice = pkgYprice;
    }

    public String getPkgDesc() {
        return pkgDesc;
    }

    public void setPkgDesc(String pkgDesc) {
        this.pkgDesc = pkgDesc;
    }

    public String getPkgPic() {
        return pkgPic;
    }

    public void setPkgPic(String pkgPic) {
        this.pkgPic = pkgPic;
    }

    public String getFreeTryTime() {
        return freeTryTime;
    }

    public void setFreeTryTime(String freeTryTime) {
        this.freeTryTime = freeTryTime;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

}
