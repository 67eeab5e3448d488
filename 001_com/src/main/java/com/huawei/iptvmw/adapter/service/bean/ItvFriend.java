/*
 * Serializable contact record of six strings: mobile number, user ID, nickname, head picture,
 * alias and sn, each null until its setter runs.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ItvFriend.
 */
public class ItvFriend implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No field is validated or normalized; any string, including an empty one or null, is stored
     * as given.
     */
    private String mobileNo;
    private String userId;
    private String nickName;
    private String headPic;
    private String alias;
    private String sn;

    public ItvFriend() {
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Joins all six fields in declaration order inside ItvFriend[...], so a bean with only userId
     * u1 set prints u1 there and null for the other five.
     */
    public String toString() {
        return "ItvFriend[" + "mobileNo=" + mobileNo + ", " + "userId=" + userId + ", " + "nickName=" + nickName + ", " + "headPic=" + headPic + ", " + "alias=" + alias + ", " + "sn=" + sn + "]";
    }
}
