/*
 * Queries points records, both consumption and earned points, from the BSS4MEMSoap SOAP service.
 * Both methods follow the same steps: read the "default" SOAP address from
 * CommonServiceDataManager, return null if it is empty, build a port for that URL through a new
 * locator, and forward the request unchanged. Malformed URL, service lookup and remote failures
 * are printed, logged and swallowed, and they also end in a null response. The return value alone
 * therefore does not tell a failure apart from a missing configuration.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.utility.AdapterConstants;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.service.BSS4MEMSoap;
import com.huawei.iptvmw.bssanhui.soapservice.service.BSS4MEMSoapService;
import com.huawei.iptvmw.bssanhui.soapservice.service.BSS4MEMSoapServiceLocator;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.utils.StringUtils;

public class BossHuaWeiAgent 
{
	/**
	 * query PointsConsump Records
	 * @param req - the request
	 * @return the response
	 */
	public QueryPointsConsumpRecordsResp queryPointsConsumpRecords(QueryPointsConsumpRecordsReq req
															)
    {
    	if (AdpSysLogger.isDebug())
            AdpSysLogger.debug("Enter [queryPointsConsumpRecords]");
    	
    	BSS4MEMSoapServiceLocator locator = new BSS4MEMSoapServiceLocator();

		// Axis StringUtils.isEmpty treats null and "" alike, so an unset "default" address stops
		// the call before a locator URL is built.
		String path = CommonServiceDataManager.getInstance().getBossHuaWeiSOAPAddr("default");
		if (StringUtils.isEmpty(path))
        {
            AdpSysLogger.error("No HuaWei Boss SOAP configuration !!!");
            return null;
        }

        if(AdpSysLogger.isDebug()) 
        		AdpSysLogger.debug(AdapterConstants.line_separator 
        				+ "Check HuaWei Boss SOAP address: " + path
        				+ AdapterConstants.line_separator);

        QueryPointsConsumpRecordsResp resp = null;
        try
        {
            // The locator is cast to its service interface to reach the getter that takes an
            // explicit URL; a new port is created on every call and not kept.
            BSS4MEMSoap queryPointsConsumpRecordsService = ((BSS4MEMSoapService) locator)
                    .getBSS4MEMSoap(new URL(path));
            resp = queryPointsConsumpRecordsService
            						.queryPointsConsumpRecords(req);
        }catch(MalformedURLException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }catch(ServiceException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }catch(RemoteException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }
    	
        if (AdpSysLogger.isDebug())
            AdpSysLogger.debug("Exit [queryPointsConsumpRecords]");

        return resp;
    }
    
	/**
	 * query GetPoints Records
	 * @param req - the request
	 * @return the response
	 */
	public QueryGetPointsRecordsResp queryGetPointsRecords(QueryGetPointsRecordsReq req)
    {
    	if (AdpSysLogger.isDebug())
            AdpSysLogger.debug("Enter [queryGetPointsRecords]");
    	
    	BSS4MEMSoapServiceLocator locator = new BSS4MEMSoapServiceLocator();
    	
		// Uses the same "default" address lookup and empty check as queryPointsConsumpRecords.
		String path = CommonServiceDataManager.getInstance().getBossHuaWeiSOAPAddr("default");
		if (StringUtils.isEmpty(path))
        {
            AdpSysLogger.error("No HuaWei Boss SOAP configuration !!!");
            return null;
        }

        if(AdpSysLogger.isDebug()) 
        		AdpSysLogger.debug(AdapterConstants.line_separator 
        				+ "Check HuaWei Boss SOAP address: " + path
        				+ AdapterConstants.line_separator);

        QueryGetPointsRecordsResp resp = null;
        try
        {
            BSS4MEMSoap queryGetPointsRecordsService = ((BSS4MEMSoapService) locator)
                    .getBSS4MEMSoap(new URL(path));
            // The request is forwarded as given; its contents are not checked here.
            resp = queryGetPointsRecordsService.queryGetPointsRecords(req);
        }catch(MalformedURLException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }catch(ServiceException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }catch(RemoteException e)
        {
            e.printStackTrace();
            AdpSysLogger.error(e.getMessage());
        }
    	
        if (AdpSysLogger.isDebug())
            AdpSysLogger.debug("Exit [queryGetPointsRecords]");

        return resp;
    }
}
