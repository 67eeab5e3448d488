/*
 * Carries the request fields for one authorization call: user, IP, content, play and content
 * types, business type, category, series parent, domains, programme name, set-top box identifier
 * and bandwidth. It is a plain mutable bean. Unlike AuthorizationResult, its array accessors share
 * the caller's array instead of copying it. bizDomain starts as {"0"}, so a request built without
 * domains still names one. toString prints every field on its own line for debug logs.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.util.EPGConstants;

import java.util.Arrays;

public class BasicAuthParam
{
    /**
     * 鉴权用户的账号
     */
    private String userId;

    /**
     * 鉴权用户登录IP
     */
    private String ip;

    /**
     * 节目的ID。
     */
    private String contentId;

    /**
     * 播放类型。
     */
    private int playType;

    /**
     * 节目的类型。
     */
    private int contentType;

    /**
     * 业务的类型
     */
    private int businessType;

    /**
     * 分类ID
     */
    private String categoryId;

    /**
     * 电视剧的父ID。该字段可选。 为空表示不是电视剧。非空表示是电视剧
     */
    private String superVodId;
    
    /**
     * 多域数组，默认仅配置一个“0”
     */
    private String[] bizDomain = {"0"};
    
    /**
     * 节目的名字。频道时填充
     */
    private String progName;
    
    /**
     * 表示机顶盒的物理地址 MAC 地址或序列号
     */
    private String icId;
    
    /**
     * 带宽
     */
    private int bandwidth;
    
    public int getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getIcId() {
		return icId;
	}

	public void setIcId(String icId) {
		this.icId = icId;
	}

	public String[] getBizDomain()
    {
        // Returns the stored array itself, so changes made by the caller show up in this object.
        return bizDomain;
    }
    
    public void setBizDomain(String[] bizDomain)
    {
        // Stores the reference as given, including null; the {"0"} default is not restored
        // afterwards.
        this.bizDomain = bizDomain;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public int getPlayType()
    {
        return playType;
    }

    public void setPlayType(int playType)
    {
        this.playType = playType;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public int getBusinessType()
    {
        return businessType;
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getSuperVodId()
    {
        return superVodId;
    }

    public void setSuperVodId(String superVodId)
    {
        // Stored without validation, so empty and placeholder strings are kept as given.
        this.superVodId = superVodId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public String toString(){
    	
        StringBuffer sb = new StringBuffer();
        sb.append(" userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" ip = ").append(ip).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" contentId = ").append(contentId).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" playType = ").append(playType).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" contentType = ").append(contentType).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" businessType = ").append(businessType).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" categoryId = ").append(categoryId).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" superVodId = ").append(superVodId).append(EPGConstants.LINE_SEPARATOR);
        // Arrays.toString prints the domain values rather than the array's identity.
        sb.append(" bizDomain = ").append(Arrays.toString(bizDomain)).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" progName = ").append(progName).append(EPGConstants.LINE_SEPARATOR);
        // The label here is lower-case "icid", unlike the field name.
        sb.append(" icid = ").append(icId).append(EPGConstants.LINE_SEPARATOR);
        sb.append(" bandwidth = ").append(bandwidth).append(EPGConstants.LINE_SEPARATOR);
        				
        return sb.toString();
    }
    
    public String getProgName()
	{
		return progName;
	}

	public void setProgName(String progName)
	{
		this.progName = progName;
	}

}
