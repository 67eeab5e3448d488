/*
 * Models the reply to a user authentication. It holds an int result and description, the user's
 * identity and state (userId, userName, usersn, userstate, isExpUser, isLocked, rating, and vested
 * user values), and a user token with its expiry. It also carries primary and backup domains for
 * EPG, management, NTP and upgrade, an ACS address, and business domains. Product, content and
 * package lists are split into regular and present variants. Every accessor is a direct field read
 * or write, and arrays are returned by reference. Unset objects read as null, and each int field
 * reads 0. Consumers pick the values they need; the bean imposes no order of calls.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserAuthenticationResp of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserAuthenticationResp implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Each domain comes as a primary and Backup pair (epg, management, ntp, upgrade). Nothing here
     * links a pair or ensures that both are present.
     */
    private String epgDomain;

    private String epgDomainBackup;

    private String managementDomain;

    private String managementDomainBackup;

    private String ntpDomain;

    private String ntpDomainBackup;

    private String upgradeDomain;

    private String upgradeDomainBackup;

    /**
     * The ACS address and port are both Strings, so a caller needing a numeric port must parse
     * ACSPort and handle null.
     */
    private String ACSIP;

    private String ACSPort;

    private String bootChannel;

    /**
     * dataBizdomains and userBizdomains are arrays shared by reference; null and empty are both
     * possible.
     */
    private String[] dataBizdomains;

    private String description;

    private String epgGroupNMB;

    private Extendable_121[] extendable_121;

    /**
     * The property name is exactly "fristLoginTime", taken from the accessor spelling. Renaming
     * the field or its accessors therefore changes the property name.
     */
    private String fristLoginTime;

    /**
     * isExpUser, isLocked, rating, result and userstate are primitive ints. Each reads 0 until
     * set, so an absent value cannot be told from 0.
     */
    private int isExpUser;

    private int isLocked;

    private String netType;

    /**
     * packageIDs is a plain String array shared with whoever set it.
     */
    private String[] packageIDs;

    private String pppoE;

    /**
     * presentUserContents and presentUserProducts share their element types with userContents and
     * userProducts but are separate arrays. They are filled and read independently.
     */
    private UserContent[] presentUserContents;

    private UserProduct[] presentUserProducts;

    private int rating;

    /**
     * renewTime, like the other time fields here, is an unparsed String.
     */
    private String renewTime;

    private int result;

    private String stbId;

    private String tmsControl;

    private String tokenExpiredTime;

    private String[] userBizdomains;

    private UserContent[] userContents;

    private String userGroupId;

    private String userGroupNMB;

    private String userId;

    private String userName;

    private UserProduct[] userProducts;

    private String userToken;

    /**
     * getUsersn gives the bean property "usersn", all lower case after the first letter.
     */
    private String usersn;

    private int userstate;

    private String version;

    /**
     * vestedUserId and vestedUserName are separate Strings from userId and userName. Nothing here
     * ties the two pairs together.
     */
    private String vestedUserId;

    private String vestedUserName;

    /**
     * The public no-argument constructor lets reflection-based frameworks create an empty instance
     * and then fill it through the setters.
     */
    public UserAuthenticationResp()
    {
    }

    public String getEpgDomain()
    {
        return epgDomain;
    }

    public void setEpgDomain(String epgDomain)
    {
        this.epgDomain = epgDomain;
    }

    public String getEpgDomainBackup()
    {
        return epgDomainBackup;
    }

    public void setEpgDomainBackup(String epgDomainBackup)
    {
        this.epgDomainBackup = epgDomainBackup;
    }

    public String getManagementDomain()
    {
        return managementDomain;
    }

    public void setManagementDomain(String managementDomain)
    {
        this.managementDomain = managementDomain;
    }

    public String getManagementDomainBackup()
    {
        return managementDomainBackup;
    }

    public void setManagementDomainBackup(String managementDomainBackup)
    {
        this.managementDomainBackup = managementDomainBackup;
    }

    public String getNtpDomain()
    {
        return ntpDomain;
    }

    public void setNtpDomain(String ntpDomain)
    {
        this.ntpDomain = ntpDomain;
    }

    public String getNtpDomainBackup()
    {
        return ntpDomainBackup;
    }

    public void setNtpDomainBackup(String ntpDomainBackup)
    {
        this.ntpDomainBackup = ntpDomainBackup;
    }

    public String getUpgradeDomain()
    {
        return upgradeDomain;
    }

    public void setUpgradeDomain(String upgradeDomain)
    {
        this.upgradeDomain = upgradeDomain;
    }

    public String getUpgradeDomainBackup()
    {
        return upgradeDomainBackup;
    }

    public void setUpgradeDomainBackup(String upgradeDomainBackup)
    {
        this.upgradeDomainBackup = upgradeDomainBackup;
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

    public String getBootChannel()
    {
        return bootChannel;
    }

    public void setBootChannel(String bootChannel)
    {
        this.bootChannel = bootChannel;
    }

    /**
     * Returns the stored array itself; changing its elements changes this response's data.
     */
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

    public Extendable_121[] getExtendable_121()
    {
        return extendable_121;
    }

    public void setExtendable_121(Extendable_121[] extendable_121)
    {
        this.extendable_121 = extendable_121;
    }

    /**
     * Introspection reads this accessor as property "fristLoginTime".
     */
    public String getFristLoginTime()
    {
        return fristLoginTime;
    }

    public void setFristLoginTime(String fristLoginTime)
    {
        this.fristLoginTime = fristLoginTime;
    }

    public int getIsExpUser()
    {
        return isExpUser;
    }

    public void setIsExpUser(int isExpUser)
    {
        this.isExpUser = isExpUser;
    }

    /**
     * getIsLocked gives the property "isLocked".
     */
    public int getIsLocked()
    {
        return isLocked;
    }

    public void setIsLocked(int isLocked)
    {
        this.isLocked = isLocked;
    }

    public String getNetType()
    {
        return netType;
    }

    public void setNetType(String netType)
    {
        this.netType = netType;
    }

    public String[] getPackageIDs()
    {
        return packageIDs;
    }

    public void setPackageIDs(String[] packageIDs)
    {
        this.packageIDs = packageIDs;
    }

    public String getPppoE()
    {
        return pppoE;
    }

    public void setPppoE(String pppoE)
    {
        this.pppoE = pppoE;
    }

    /**
     * Returns the stored array directly, which is null when the producer set none.
     */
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

    public String getRenewTime()
    {
        return renewTime;
    }

    public void setRenewTime(String renewTime)
    {
        this.renewTime = renewTime;
    }

    /**
     * Returns 0 if setResult was never called.
     */
    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public String getStbId()
    {
        return stbId;
    }

    public void setStbId(String stbId)
    {
        this.stbId = stbId;
    }

    public String getTmsControl()
    {
        return tmsControl;
    }

    public void setTmsControl(String tmsControl)
    {
        this.tmsControl = tmsControl;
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

    /**
     * getUserstate yields the bean property "userstate", in lower case.
     */
    public int getUserstate()
    {
        return userstate;
    }

    public void setUserstate(int userstate)
    {
        this.userstate = userstate;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getVestedUserId()
    {
        return vestedUserId;
    }

    public void setVestedUserId(String vestedUserId)
    {
        this.vestedUserId = vestedUserId;
    }

    /**
     * Returns null unless setVestedUserName was called.
     */
    public String getVestedUserName()
    {
        return vestedUserName;
    }

    public void setVestedUserName(String vestedUserName)
    {
        this.vestedUserName = vestedUserName;
    }
}
