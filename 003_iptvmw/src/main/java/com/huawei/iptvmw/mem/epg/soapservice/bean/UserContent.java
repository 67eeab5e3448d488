/*
 * Serializable JavaBean with no logic: each private field is exposed through one getter/setter
 * pair, and the stub registers the class with Axis under its simple name in BEAN_NAMESPACE. The
 * Axis bean serializer finds the properties through those pairs, so each pair's name is also the
 * element name on the wire; renaming getContentID, for instance, changes the element name from
 * contentID, and both ends must use the same name. Properties can be set in any order and none
 * depends on another.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * UserContent of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class UserContent implements java.io.Serializable
{
    /**
     * Java serialization compares this value when reading an object back; keeping it fixed lets
     * objects written before a field was added or removed still load, with missing fields left at
     * their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * actionTime, startTime and endTime are plain Strings: the bean neither parses them nor checks
     * that startTime comes before endTime, so their format and order are up to whoever fills them.
     */
    private String actionTime;

    /**
     * Primitive int, so it reads 0 until set and an unset value cannot be told apart from a real
     * 0; the same holds for contentType, evaluateResult, grade, type and businessType.
     */
    private int breakpoint;

    private String contentID;

    private int contentType;

    private String endTime;

    private int evaluateResult;

    private String friendID;

    private int grade;

    private String startTime;

    private String superVodId;

    private int type;

    private String usersn;

    private String authUserId;

    private int businessType;

    private String headpic;

    private String nickname;

    private String productID;

    private String serviceID;

    /**
     * Casing differs across properties (contentID and friendID, but userId and superVodId); since
     * the getter names fix the wire names, each spelling has to stay as it is.
     */
    private String userId;

    private String userName;

    private String vestedUserId;

    private String vestedUserName;

    /**
     * The public no-argument constructor is needed by the Axis bean deserializer, which creates an
     * empty instance first and then fills it through the setters.
     */
    public UserContent()
    {
    }

    public String getActionTime()
    {
        return actionTime;
    }

    public void setActionTime(String actionTime)
    {
        this.actionTime = actionTime;
    }

    public int getBreakpoint()
    {
        return breakpoint;
    }

    public void setBreakpoint(int breakpoint)
    {
        this.breakpoint = breakpoint;
    }

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public int getEvaluateResult()
    {
        return evaluateResult;
    }

    public void setEvaluateResult(int evaluateResult)
    {
        this.evaluateResult = evaluateResult;
    }

    public String getFriendID()
    {
        return friendID;
    }

    public void setFriendID(String friendID)
    {
        this.friendID = friendID;
    }

    public int getGrade()
    {
        return grade;
    }

    public void setGrade(int grade)
    {
        this.grade = grade;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getSuperVodId()
    {
        return superVodId;
    }

    public void setSuperVodId(String superVodId)
    {
        this.superVodId = superVodId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getUsersn()
    {
        return usersn;
    }

    public void setUsersn(String usersn)
    {
        this.usersn = usersn;
    }

    public String getAuthUserId()
    {
        return authUserId;
    }

    public void setAuthUserId(String authUserId)
    {
        this.authUserId = authUserId;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getHeadpic()
    {
        return headpic;
    }

    public void setHeadpic(String headpic)
    {
        this.headpic = headpic;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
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
