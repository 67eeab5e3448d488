/*
 * Sends one CA entitlement update to a remote service whose address is read from EPGConfig on
 * every call. It returns the service response, or null on any failure. Each call rebuilds the
 * locator and the proxy into the instance fields before it builds and sends the request.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementRequest;
import com.huawei.iptvmw.epg.adapter.acs.bean.UpdateCAEntitlementResponse;
import com.huawei.iptvmw.epg.adapter.acs.soap.UpdateCAEntitlementIF;
import com.huawei.iptvmw.epg.adapter.acs.soap.UpdateCAEntitlementIFServiceLocator;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

/**
 * 
 * 更新CA授权的ACS客户端
 * 
 * 
 */
public class ACSClient
{    
    /**
     * Proxy taken from the locator. It is overwritten on every updateCAEntitlement call, so calls
     * running at the same time on one instance share and replace it.
     */
    private UpdateCAEntitlementIF updateCAEntitlementIF = null;
    
    private UpdateCAEntitlementIFServiceLocator updateCAEntitlementLocator = null;
    
    public UpdateCAEntitlementResponse updateCAEntitlement(String caID, String vodAssetID, String[] productCodeList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [updateCAEntitlement]");
        }
        
        String updateCAEntitlementAddr = EPGConfig.getInstance().getConfig("UpdateCAEntitlementAddr");
        
        try
        {            
            // A failure here is only logged before null is returned, with no fault alarm, unlike a
            // failure of the remote call below.
            updateCAEntitlementLocator = new UpdateCAEntitlementIFServiceLocator();
            updateCAEntitlementLocator.setAddress(updateCAEntitlementAddr);
            updateCAEntitlementIF = updateCAEntitlementLocator.getUpdateCAEntitlementIF();
        }        
        catch (Exception ex)
        {
            EPGSysLogger.error("error occurred while init updateCAEntitlement Client!");
            EPGSysLogger.error(ex.toString());
            return null;
        }
        
        UpdateCAEntitlementRequest req = new UpdateCAEntitlementRequest();
        req.setDetailParams("");
        req.setCAID(caID);
        req.setVODAssetID(vodAssetID);
        req.setProductCodeList(productCodeList);
        try
        {
            // Any exception from the remote call is logged together with the request text, raises
            // a fault alarm with a fixed code and yields null, so callers must check for null.
            UpdateCAEntitlementResponse resp = updateCAEntitlementIF.getUpdateCAEntitlementResponse(req);
            return resp;
        }
        catch (Exception ex)
        {
            EPGSysLogger.error("Error Occurred while updateCAEntitlement with ACS:" + req.toString());
            EPGSysLogger.error(ex.getMessage());
            EPGUOAProxy.getDevUoaProxy().faultAlarm(602010201l);
            return null;
        }
    }
}
