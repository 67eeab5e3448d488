/*
 * Holds one package entry as UserPkgService builds it. pkgId and pkgName are not declared here, so
 * the setPkgId and setPkgName calls in that service use the accessors inherited from
 * OTTProductEntity.
 */
package com.huawei.iptvmw.epg.ott.info;

public class OTTProductInfo extends OTTProductEntity {
    private static final long serialVersionUID = 1730867341030877710L;
    private String pkgMprice; // 月价格（元，保留两位小数）
    /**
     * UserPkgService sets this field, pkgYprice, tryFlag and pkgPic to empty strings, so only the
     * monthly price carries a value there.
     */
    private String pkgQprice; // 季度价格
    private String pkgYprice; // 年价格
    /**
     * UserPkgService fills this with the StringDateUtil.turnToSecond result for the PPV end time
     * or the monthly service end time.
     */
    private String pkgExpireTime; // 产品包到期时间（期次用户）
    private String pkgDesc; // 产品包简介
    private String tryFlag; // 是否支持免费试看(0:否;1:是)
    private String pkgPic; // 产品包封面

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

    public String getPkgExpireTime() {
        return pkgExpireTime;
    }

    public void setPkgExpireTime(String pkgExpireTime) {
        this.pkgExpireTime = pkgExpireTime;
    }

    public String getPkgDesc() {
        return pkgDesc;
    }

    public void setPkgDesc(String pkgDesc) {
        this.pkgDesc = pkgDesc;
    }

    public String getTryFlag() {
        return tryFlag;
    }

    public void setTryFlag(String tryFlag) {
        this.tryFlag = tryFlag;
    }

    public String getPkgPic() {
        return pkgPic;
    }

    public void setPkgPic(String pkgPic) {
        this.pkgPic = pkgPic;
    }

}
