package com.huawei.iptvmw.epg.bean.info;

/**
 * 请求开机图片接口的参数实体类
 */
public class BootPicParms
{
    /**
     * Every field here is a String, including areaId, which AdTextRecord and BulletinRecord hold
     * as an int, so passing it between them needs a conversion. All fields stay null until set,
     * and nothing is validated.
     */
    private String userId;
    
    private String stbType;
    
    private String areaId;
    
    private String userGroupId;
    
    private String picType;
    
    /**
     * @return userId for the property getter method
     */
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * @param userId for the property setter method
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    /**
     * @return stbType for the property getter method
     */
    public String getStbType()
    {
        return stbType;
    }
    
    /**
     * @param stbType for the property setter method
     */
    public void setStbType(String stbType)
    {
        this.stbType = stbType;
    }
    
    /**
     * @return areaId for the property getter method
     */
    public String getAreaId()
    {
        return areaId;
    }
    
    /**
     * @param areaId for the property setter method
     */
    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }
    
    /**
     * @return userGroupId for the property getter method
     */
    public String getUserGroupId()
    {
        return userGroupId;
    }
    
    /**
     * @param userGroupId for the property setter method
     */
    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }
    
    /**
     * @return picType for the property getter method
     */
    public String getPicType()
    {
        return picType;
    }
    
    /**
     * @param picType for the property setter method
     */
    public void setPicType(String picType)
    {
        this.picType = picType;
    }
    
}
