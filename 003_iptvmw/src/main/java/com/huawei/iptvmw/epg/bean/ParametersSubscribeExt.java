/*
 * Assembles the parameters of a subscribe request on a ParametersSubscribe created once in the
 * constructor. Each getter and setter forwards directly to that object, and getInstance returns
 * the same reference, so a caller fills the fields here and then passes the populated object on.
 * Setters called after getInstance still change what that caller holds, since no copy is made.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;

public class ParametersSubscribeExt {

	/**
	 * Never reassigned after construction; getInstance and every accessor work on this one object.
	 */
	private ParametersSubscribe parameterssubscribe;

	public ParametersSubscribeExt() {
		parameterssubscribe = new ParametersSubscribe();
	}

    /**
     * IsForceorder is an int rather than a boolean, so whatever number is set is passed through
     * unchanged.
     */
    public int getIsForceorder()
    {
        return parameterssubscribe.getIsForceorder();
    }

    public void setIsForceorder(int IsForceorder)
    {
    	parameterssubscribe.setIsForceorder(IsForceorder);
    }

    /**
     * Service start and end times are Strings; this wrapper does not check their format or that
     * the start comes before the end.
     */
    public String getSerStartTime()
    {
        return parameterssubscribe.getSerStartTime();
    }

    public void setSerStartTime(String SerStartTime)
    {
    	parameterssubscribe.setSerStartTime(SerStartTime);
    }

    public String getSerEndTime()
    {
        return parameterssubscribe.getSerEndTime();
    }

    public void setSerEndTime(String SerEndTime)
    {
    	parameterssubscribe.setSerEndTime(SerEndTime);
    }

    public String getIcId()
    {
        return parameterssubscribe.getIcId();
    }

    public void setIcId(String IcId)
    {
    	parameterssubscribe.setIcId(IcId);
    }

    /**
     * Price is carried as a String, so no numeric parsing or rounding happens here; a value such
     * as "1.50" reaches the wrapped object exactly as written.
     */
    public String getPrice()
    {
        return parameterssubscribe.getPrice();
    }

    public void setPrice(String Price)
    {
    	parameterssubscribe.setPrice(Price);
    }

    /**
     * This upper-case pair and the AcsIP/AcsPort pair further down forward to different accessors
     * of the wrapped object, so set whichever pair the consumer reads.
     */
    public String getACSIP()
    {
        return parameterssubscribe.getACSIP();
    }

    public void setACSIP(String ACSIP)
    {
    	parameterssubscribe.setACSIP(ACSIP);
    }

    public String getACSPort()
    {
        return parameterssubscribe.getACSPort();
    }

    public void setACSPort(String ACSPort)
    {
    	parameterssubscribe.setACSPort(ACSPort);
    }

    public int getOrderMode()
    {
        return parameterssubscribe.getOrderMode();
    }

    public void setOrderMode(int OrderMode)
    {
    	parameterssubscribe.setOrderMode(OrderMode);
    }

    public String getFlowCode()
    {
        return parameterssubscribe.getFlowCode();
    }

    public void setFlowCode(String FlowCode)
    {
    	parameterssubscribe.setFlowCode(FlowCode);
    }

    public String getProductId()
    {
        return parameterssubscribe.getProductId();
    }

    public void setProductId(String ProductId)
    {
    	parameterssubscribe.setProductId(ProductId);
    }

    public String getServiceId()
    {
        return parameterssubscribe.getServiceId();
    }

    public void setServiceId(String ServiceId)
    {
    	parameterssubscribe.setServiceId(ServiceId);
    }

    public int getContinueType()
    {
        return parameterssubscribe.getContinueType();
    }

    public void setContinueType(int ContinueType)
    {
    	parameterssubscribe.setContinueType(ContinueType);
    }

    public String getContentId()
    {
        return parameterssubscribe.getContentId();
    }

    public void setContentId(String ContentId)
    {
    	parameterssubscribe.setContentId(ContentId);
    }

    public int getBusinessType()
    {
        return parameterssubscribe.getBusinessType();
    }

    public void setBusinessType(int BusinessType)
    {
    	parameterssubscribe.setBusinessType(BusinessType);
    }

    public String getSuperVodId()
    {
        return parameterssubscribe.getSuperVodId();
    }

    public void setSuperVodId(String SuperVodId)
    {
    	parameterssubscribe.setSuperVodId(SuperVodId);
    }

    public String getUserId()
    {
        return parameterssubscribe.getUserId();
    }

    public void setUserId(String UserId)
    {
    	parameterssubscribe.setUserId(UserId);
    }

    public String getIp()
    {
        return parameterssubscribe.getIp();
    }

    public void setIp(String Ip)
    {
    	parameterssubscribe.setIp(Ip);
    }

    public void setUserToken(String UserToken)
    {
    	parameterssubscribe.setUserToken(UserToken);
    }

    public String getUserToken()
    {
        return parameterssubscribe.getUserToken();
    }

    /**
     * Only a setter is exposed for this flag; read it from the object returned by getInstance.
     */
    public void setIsPPV(boolean IsPPV)
    {
    	parameterssubscribe.setIsPPV(IsPPV);
    }

    /**
     * Mixed-case counterpart of getACSIP above, forwarding to the wrapped getAcsIP; keep both
     * pairs in mind when changing ACS address handling.
     */
    public String getAcsIP()
    {
        return parameterssubscribe.getAcsIP();
    }

    public void setAcsIP(String AcsIP)
    {
    	parameterssubscribe.setAcsIP(AcsIP);
    }

    public String getAcsPort()
    {
        return parameterssubscribe.getAcsPort();
    }

    public void setAcsPort(String AcsPort)
    {
    	parameterssubscribe.setAcsPort(AcsPort);
    }

    public String getServiceGroupId()
    {
        return parameterssubscribe.getServiceGroupId();
    }

    public void setServiceGroupId(String ServiceGroupId)
    {
    	parameterssubscribe.setServiceGroupId(ServiceGroupId);
    }

    /**
     * PlayType is a String while ContentType and BusinessType are ints; each is forwarded as
     * given.
     */
    public String getPlayType()
    {
        return parameterssubscribe.getPlayType();
    }

    public void setPlayType(String PlayType)
    {
    	parameterssubscribe.setPlayType(PlayType);
    }

    public String getMediaId()
    {
        return parameterssubscribe.getMediaId();
    }

    public void setMediaId(String MediaId)
    {
    	parameterssubscribe.setMediaId(MediaId);
    }

    public int getContentType()
    {
        return parameterssubscribe.getContentType();
    }

    public void setContentType(int ContentType)
    {
    	parameterssubscribe.setContentType(ContentType);
    }
	
	/**
	 * Hands out the wrapped object itself, so a caller can use a ParametersSubscribe filled
	 * through this wrapper.
	 */
	public ParametersSubscribe getInstance() {
		return parameterssubscribe;
	}
}
