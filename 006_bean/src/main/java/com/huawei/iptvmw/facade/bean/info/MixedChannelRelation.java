package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 点播直播关联关系
 */
public class MixedChannelRelation  implements Entity
{
    private static final long serialVersionUID = -5618373396243403484L;

    private String contentIndex;

    private String contentId;

    private String contentType;

    private String mediaID;

    private String bizDomain;

    private String spId;

    private String userGroupId;

    private String areaId;  

    private String channelUrl;

    private String timeShiftUrl;

    private int strategyId;

    /**
     * Source of igmpServerIp and igmpServerPort; write it through setIgmpUrl so the derived pair
     * stays in step.
     */
    private String igmpUrl;

    /**
     * Derived from igmpUrl by its setter, but also settable on its own, and a later direct set
     * overrides the parsed value.
     */
    private String igmpServerIp;

    private int igmpServerPort;

    private int isSupportFCC;

    private int isSupportFEC;

    private int fecPort;

    public int getStrategyId()
    {
        return strategyId;
    }

    public void setStrategyId(int strategyId)
    {
        this.strategyId = strategyId;
    }

    public String getIgmpUrl()
    {
        return igmpUrl;
    }

    public void setIgmpUrl(String igmpUrl)
    {
        this.igmpUrl = igmpUrl;
        // igmp://ip:port 形式时拆出服务器地址和端口
        if(null != igmpUrl && igmpUrl.startsWith("igmp://"))
        {
            try
            {
                String serverIP = igmpUrl.replace("igmp://", "").split(":")[0];
                String serverPort = igmpUrl.replace("igmp://", "").split(":")[1];
                
                // The IP is assigned before parseInt runs, so a bad port would leave a new IP
                // beside an old port if the catch did not reset both.
                setIgmpServerIp(serverIP);
                setIgmpServerPort(Integer.parseInt(serverPort));
            }
            catch(Exception e)
            {
                // A URL with no ":" after the scheme, or with a port that is not a number, ends
                // here. The setter then returns normally, with the URL stored and the parsed parts
                // cleared.
                e.printStackTrace();
                // Resetting to null and 0 leaves no server parts from an earlier URL behind after
                // a failed parse.
                setIgmpServerIp(null);
                setIgmpServerPort(0);
            }
        }
    }

    public String getIgmpServerIp()
    {
        return igmpServerIp;
    }

    public void setIgmpServerIp(String igmpServerIp)
    {
        this.igmpServerIp = igmpServerIp;
    }

    public int getIgmpServerPort()
    {
        return igmpServerPort;
    }

    public void setIgmpServerPort(int igmpServerPort)
    {
        this.igmpServerPort = igmpServerPort;
    }

    public String getChannelUrl()
    {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl)
    {
        this.channelUrl = channelUrl;
    }
    
    public String getTimeShiftUrl()
    {
        return timeShiftUrl;
    }

    public void setTimeShiftUrl(String timeShiftUrl)
    {
        this.timeShiftUrl = timeShiftUrl;
    }

    public String getMediaID()
    {
        return mediaID;
    }

    public void setMediaID(String mediaID)
    {
        this.mediaID = mediaID;
    }

    public String getBizDomain()
    {
        return bizDomain;
    }

    public void setBizDomain(String bizDomain)
    {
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

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getContentIndex()
    {
        return contentIndex;
    }
    
    
	public void setContentIndex(String sequence)
	{
		this.contentIndex = sequence;
	}

    @Override
	public String toString()
	{
		return StringUtil.toString(this);
	}

	public String getSpId()
    {
        return spId;
    }

    public void setSpId(String spId)
    {
        this.spId = spId;
    }

    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    public int getIsSupportFCC()
    {
        return isSupportFCC;
    }

    public void setIsSupportFCC(int isSupportFCC)
    {
        this.isSupportFCC = isSupportFCC;
    }

    public int getIsSupportFEC()
    {
        return isSupportFEC;
    }

    public void setIsSupportFEC(int isSupportFEC)
    {
        this.isSupportFEC = isSupportFEC;
    }

    public int getFecPort()
    {
        return fecPort;
    }

    public void setFecPort(int fecPort)
    {
        this.fecPort = fecPort;
    }

    /**
     * Folds the fields in a different order from the comparisons in equals. Both still cover
     * exactly the same twelve fields, so equal objects hash alike; a null string adds 0.
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((contentId == null) ? 0 : contentId.hashCode());
		result = prime * result + ((contentIndex == null) ? 0 : contentIndex.hashCode());
		result = prime * result + ((contentType == null) ? 0 : contentType.hashCode());
		result = prime * result + ((mediaID == null) ? 0 : mediaID.hashCode());
		result = prime * result + ((bizDomain == null) ? 0 : bizDomain.hashCode());
		result = prime * result + ((spId == null) ? 0 : spId.hashCode());
		result = prime * result + ((userGroupId == null) ? 0 : userGroupId.hashCode());
		result = prime * result + ((areaId == null) ? 0 : areaId.hashCode());
		result = prime * result + ((channelUrl == null) ? 0 : channelUrl.hashCode());
		result = prime * result + ((timeShiftUrl == null) ? 0 : timeShiftUrl.hashCode());
		result = prime * result + ((igmpUrl == null) ? 0 : igmpUrl.hashCode());		
		result = prime * result + strategyId;
		return result;
	}

	public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getAreaId()
    {
        return areaId;
    }

	/**
	 * Compares each string field null-safely, with a null matching only a null, then strategyId.
	 * Two relations parsed from the same igmpUrl still count as equal even if one later gets a
	 * different port through setIgmpServerPort.
	 */
	@Override
	public boolean equals(Object objMixedChannelRelation) {	
		if (this == objMixedChannelRelation)
			return true;
		if (objMixedChannelRelation == null)
			return false;
		if (getClass() != objMixedChannelRelation.getClass())
			return false;
		MixedChannelRelation other = (MixedChannelRelation) objMixedChannelRelation;
		if (contentId == null) {
			if (other.contentId != null)
				return false;
		} else if (!contentId.equals(other.contentId))
			return false;
		if (contentIndex == null) {
			if (other.contentIndex != null)
				return false;
		} else if (!contentIndex.equals(other.contentIndex))
			return false;
		if (contentType == null) {
			if (other.contentType != null)
				return false;
		} else if (!contentType.equals(other.contentType))
			return false;
		if (mediaID == null) {
			if (other.mediaID != null)
				return false;
		} else if (!mediaID.equals(other.mediaID))
			return false;
		if (bizDomain == null) {
			if (other.bizDomain != null)
				return false;
		} else if (!bizDomain.equals(other.bizDomain))
			return false;
		if (spId == null) {
			if (other.spId != null)
				return false;
		} else if (!spId.equals(other.spId))
			return false;
		if (userGroupId == null) {
			if (other.userGroupId != null)
				return false;
		} else if (!userGroupId.equals(other.userGroupId))
			return false;
		if (areaId == null) {
			if (other.areaId != null)
				return false;
		} else if (!areaId.equals(other.areaId))
			return false;
		if (channelUrl == null) {
			if (other.channelUrl != null)
				return false;
		} else if (!channelUrl.equals(other.channelUrl))
			return false;
		if (timeShiftUrl == null) {
			if (other.timeShiftUrl != null)
				return false;
		} else if (!timeShiftUrl.equals(other.timeShiftUrl))
			return false;
		if (igmpUrl == null) {
			if (other.igmpUrl != null)
				return false;
		} else if (!igmpUrl.equals(other.igmpUrl))
			return false;		
		if (strategyId != other.strategyId)
			return false;
		return true;
	}
	
	/**
	 * Every instance returns null here, so no two relations can be told apart by entity id.
	 */
	@Override
	public String getEntityId()
	{
		return null;
	}
    
}
