/*
 * Carries the reply to an authenticate call: an int result with a description, the user's identity
 * and profile strings, a token and its expiry, ACSIP and ACSPort, group values, bizdomain lists
 * and package IDs, plus two pairs of UserContent and UserProduct arrays, one pair with a present
 * prefix. Every field has one getter and one setter that read or assign it directly, with no
 * validation and no coupling between fields. Int fields read back 0 and reference fields null when
 * the sender left them unset.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * ItvAuthenticateResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class ItvAuthenticateResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String ACSIP;

    /**
     * ACSPort is a String here too, so any numeric use needs parsing and a null check by the
     * caller.
     */
    private String ACSPort;

    /**
     * addedConfirm, authType and userstate are unchecked ints; each defaults to 0, so an unset
     * value and an explicit 0 look the same.
     */
    private int addedConfirm;

    /**
     * applyTime and tokenExpiredTime are free-form strings in this bean; no time format is parsed
     * or enforced.
     */
    private String applyTime;

    private int authType;

    /**
     * dataBizdomains and userBizdomains are arrays stored by reference; their setters keep the
     * caller's array, so later edits to it change this response.
     */
    private String[] dataBizdomains;

    private String description;

    private String epgGroupNMB;

    private String headPic;

    private String nickName;

    /**
     * packageIDs is kept as the given String array, with null and empty both passed through
     * unchanged.
     */
    private String[] packageIDs;

    /**
     * presentUserContents and presentUserProducts are separate arrays from userContents and
     * userProducts; setting one pair never touches the other.
     */
    private UserContent[] presentUserContents;

    private UserProduct[] presentUserProducts;

    private int rating;

    private int result;

    private String sn;

    private String tokenExpiredTime;

    private String[] userBizdomains;

    private UserContent[] userContents;

    /**
     * userGroupId and userGroupNMB are two separate strings; this bean does not keep them in step.
     */
    private String userGroupId;

    private String userGroupNMB;

    /**
     * userId here ends in a lower-case d, unlike userID in EPGAuthResp and the request beans, so
     * code mapping between them must call getUserId here and getUserID there.
     */
    private String userId;

    private String userName;

    private UserProduct[] userProducts;

    private String userToken;

    /**
     * usersn and sn are two distinct string fields with their own accessors; nothing copies one
     * into the other.
     */
    private String usersn;

    private int userstate;

    /**
     * vestedUserId and vestedUserName are stored apart from userId and userName and are not
     * derived from them.
     */
    private String vestedUserId;

    private String vestedUserName;

    public ItvAuthenticateResp()
    {
    }

    public String getACSIP()
    {
        return ACSIP;
    }

    public void setACSIP(String ACSIP)
    {
        this.ACSIP = ACSIP;
    }

    public String getACSPort()
    {
        return ACSPort;
    }

    public void setACSPort(String ACSPort)
    {
        this.ACSPort = ACSPort;
    }

    public int getAddedConfirm()
    {
        return addedConfirm;
    }

    public void setAddedConfirm(int addedConfirm)
    {
        this.addedConfirm = addedConfirm;
    }

    public String getApplyTime()
    {
        return applyTime;
    }

    public void setApplyTime(String applyTime)
    {
        this.applyTime = applyTime;
    }

    public int getAuthType()
    {
        return authType;
    }

    public void setAuthType(int authType)
    {
        this.authType = authType;
    }

    public String[] getDataBizdomains()
    {
        return dataBizdomains;
    }

    public void setDataBizdomains(String[] dataBizdomains)
    {
        this.dataBizdomains = dataBizdomains;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getEpgGroupNMB()
    {
        return epgGroupNMB;
    }

    public void setEpgGroupNMB(String epgGroupNMB)
    {
        this.epgGroupNMB = epgGroupNMB;
    }

    public String getHeadPic()
    {
        return headPic;
    }

    public void setHeadPic(String headPic)
    {
        this.headPic = headPic;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String[] getPackageIDs()
    {
        return packageIDs;
    }

    public void setPackageIDs(String[] packageIDs)
    {
        this.packageIDs = packageIDs;
    }

    public UserContent[] getPresentUserContents()
    {
        return presentUserContents;
    }

    public void setPresentUserContents(UserContent[] presentUserContents)
    {
        this.presentUserContents = presentUserContents;
    }

    public UserProduct[] getPresentUserProducts()
    {
        return presentUserProducts;
    }

    public void setPresentUserProducts(UserProduct[] presentUserProducts)
    {
        this.presentUserProducts = presentUserProducts;
    }

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        this.rating = rating;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getSn()
    {
        return sn;
    }

    public void setSn(String sn)
    {
        this.sn = sn;
    }

    public String getTokenExpiredTime()
    {
        return tokenExpiredTime;
    }

    public void setTokenExpiredTime(String tokenExpiredTime)
    {
        this.tokenExpiredTime = tokenExpiredTime;
    }

    public String[] getUserBizdomains()
    {
        return userBizdomains;
    }

    public void setUserBizdomains(String[] userBizdomains)
    {
        this.userBizdomains = userBizdomains;
    }

    public UserContent[] getUserContents()
    {
        return userContents;
    }

    public void setUserContents(UserContent[] userContents)
    {
        this.userContents = userContents;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupNMB()
    {
        return userGroupNMB;
    }

    public void setUserGroupNMB(String userGroupNMB)
    {
        this.userGroupNMB = userGroupNMB;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public UserProduct[] getUserProducts()
    {
        return userProducts;
    }

    public void setUserProducts(UserProduct[] userProducts)
    {
        this.userProducts = userProducts;
    }

    public String getUserToken()
    {
        return userToken;
    }

    public void setUserToken(String userToken)
    {
        this.userToken = userToken;
    }

    public String getUsersn()
    {
        return usersn;
    }

    public void setUsersn(String usersn)
    {
        this.usersn = usersn;
    }

    public int getUserstate()
    {
        return userstate;
    }

    public void setUserstate(int userstate)
    {
        this.userstate = userstate;
    }

    public String getVestedUserId()
    {
        return vestedUserId;
    }

    public void setVestedUserId(String vestedUserId)
    {
        this.vestedUserId = vestedUserId;
    }

    public String getVestedUserName()
    {
        return vestedUserName;
    }

    public void setVestedUserName(String vestedUserName)
    {
        this.vestedUserName = vestedUserName;
    }
}
