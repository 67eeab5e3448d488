/*
 * Collects the parameters of a cancel-order request on a ParametersCancelOrder created once in the
 * constructor. Each getter and setter forwards straight to that object, and getInstance hands the
 * same object to callers, so the fields set through this wrapper are the ones seen on the returned
 * instance. Because the reference is shared, setters called after getInstance still change the
 * object a caller already holds.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;

public class ParametersCancelOrderExt{

    /**
     * Created once and never replaced, so getInstance returns the same object for the whole life
     * of this wrapper.
     */
    private ParametersCancelOrder parameterscancelorder;

    public ParametersCancelOrderExt() {
    	parameterscancelorder = new ParametersCancelOrder();
    }

    public String getSerEndTime()
    {
        return parameterscancelorder.getSerEndTime();
    }

    public void setSerEndTime(String SerEndTime)
    {
    	parameterscancelorder.setSerEndTime(SerEndTime);
    }

    public String getACSIP()
    {
        return parameterscancelorder.getACSIP();
    }

    public void setACSIP(String ACSIP)
    {
    	parameterscancelorder.setACSIP(ACSIP);
    }

    public String getACSPort()
    {
        return parameterscancelorder.getACSPort();
    }

    public void setACSPort(String ACSPort)
    {
    	parameterscancelorder.setACSPort(ACSPort);
    }

    public String getFlowCode()
    {
        return parameterscancelorder.getFlowCode();
    }

    public void setFlowCode(String FlowCode)
    {
    	parameterscancelorder.setFlowCode(FlowCode);
    }

    public String getProductId()
    {
        return parameterscancelorder.getProductId();
    }

    public void setProductId(String ProductId)
    {
    	parameterscancelorder.setProductId(ProductId);
    }

    public int getContinueType()
    {
        return parameterscancelorder.getContinueType();
    }

    public void setContinueType(int ContinueType)
    {
    	parameterscancelorder.setContinueType(ContinueType);
    }

    public String getServiceId()
    {
        return parameterscancelorder.getServiceId();
    }

    public void setServiceId(String ServiceId)
    {
    	parameterscancelorder.setServiceId(ServiceId);
    }

    public String getContentId()
    {
        return parameterscancelorder.getContentId();
    }

    public void setContentId(String ContentId)
    {
    	parameterscancelorder.setContentId(ContentId);
    }

    public int getBusinessType()
    {
        return parameterscancelorder.getBusinessType();
    }

    public void setBusinessType(int BusinessType)
    {
    	parameterscancelorder.setBusinessType(BusinessType);
    }

    public String getSerStartTime()
    {
        return parameterscancelorder.getSerStartTime();
    }

    public void setSerStartTime(String SerStartTime)
    {
    	parameterscancelorder.setSerStartTime(SerStartTime);
    }

    public int getContentType()
    {
        return parameterscancelorder.getContentType();
    }

    public void setContentType(int ContentType)
    {
    	parameterscancelorder.setContentType(ContentType);
    }

	/**
	 * Returns the wrapped object itself rather than a copy, so a caller that needs a
	 * ParametersCancelOrder gets the values set through the accessors above.
	 */
	public ParametersCancelOrder getInstance() {
		return parameterscancelorder;
	}

}
