/*
 * Calls a SOAP 3A service for EPG authentication, service authorization, product sync and instant
 * subscription, reading each endpoint address from CommonServiceDataManager by an operation key.
 * The lastUsed3AIP field, set or cleared through its setters, sends authentication, authorization
 * and ordering to another host by swapping the host part of the configured URL. When that first
 * attempt gives no response, each of these three operations retries once against the configured
 * address. syncProducts uses only the configured address and makes a single attempt. Every failure
 * is logged and ends in a null return.
 */
package com.huawei.iptvmw.adapter.agent;

import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.logger.AdpSysLogger;
import com.shtel.iptv3a.webservice.EPGAuthInData;
import com.shtel.iptv3a.webservice.EPGAuthOutData;
import com.shtel.iptv3a.webservice.Iptv3ABasicService;
import com.shtel.iptv3a.webservice.Iptv3ABasicServiceLocator;
import com.shtel.iptv3a.webservice.Iptv3ABasicServiceSoap;
import com.shtel.iptv3a.webservice.ProductQInData;
import com.shtel.iptv3a.webservice.ProductQOutData;
import com.shtel.iptv3a.webservice.ServiceAuthInData;
import com.shtel.iptv3a.webservice.ServiceAuthOutData;
import com.shtel.iptv3a.webservice.subscribe.SubscribeRequestVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeResponseVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeServiceSoapImpl;
import com.shtel.iptv3a.webservice.subscribe.SubscribeServiceSoapImplService;
import com.shtel.iptv3a.webservice.subscribe.SubscribeServiceSoapImplServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class BossSHAgent {
	
	/**
	 * An empty string means no override. The value is kept per instance and applies to every later
	 * redirected call on it until set again or cleared.
	 */
	private String lastUsed3AIP = "";

	/**
	 * set lastUsed3AIPAddress
	 * @param ip
	 */
	public void setLastUsed3AIP(String ip) {
		lastUsed3AIP = ip;
	}
	
	/**
	 * set lastUsed3AIP address to empty string
	 */
	public void setLastUsed3AIP2Empty() {
		lastUsed3AIP = "";
	}
	
	/**
	 * get path replaced by specified 3AIP address
	 * 
	 * @param path
	 * 	type --- String, can't be null, format like this: http://10.0.1.1:7019/IIP100Instead/IPTVAuthentication
	 * @param _3AIP
	 * 	type --- String, 3AIP address
	 * @return the path with its host replaced by the 3AIP, or the original path if it can't be parsed
	 */
	private String getReplacedPathWith3AIP(String path, String _3AIP) {
		
		StringBuffer replacedPath = new StringBuffer();
		
		try {
			// The first seven characters are skipped as the scheme prefix without checking them.
			int idxOfhttp = "http://".length();
			String leftStr = path.substring(idxOfhttp);
			
			//leftStr:10.0.1.1:7019/IIP100Instead/IPTVAuthentication
			int idxOfPort = leftStr.indexOf(":");
			
			//leftStr:  :7019/IIP100Instead/IPTVAuthentication
			leftStr = leftStr.substring(idxOfPort);
			replacedPath.append("http://").append(_3AIP).append(leftStr);
		} catch (IndexOutOfBoundsException e) {
			
			// a malformed path must not break the call, so fall back to the original path
			AdpSysLogger.warn("Error occurred while replacing path with specified 3AIP,just use the 3AIP path instored in DB,path:" + path + ",3AIP:"+_3AIP);
			// Reached when the path is shorter than the prefix, or has no colon after it so
			// indexOf gives -1 and substring fails.
			return path;
		}
		
		AdpSysLogger.debug("replacedPathWith3AIP is " + replacedPath.toString());
		return replacedPath.toString();
		
	}

	/**
	 * Authentication API
	 * 
	 * @param authInData --- the request
	 * @return the response
	 */
	public EPGAuthOutData getAuthenticationResponse(EPGAuthInData authInData)
	{
		AdpSysLogger.debug("Enter Func [getAuthenticationResponse]");
		Iptv3ABasicService iptv3a = new Iptv3ABasicServiceLocator();

		String path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authentication");
		
		// Redirects only when an override is set; the null check covers a null passed to
		// setLastUsed3AIP.
		if(null!=lastUsed3AIP&&!"".equals(lastUsed3AIP)) {
			path = getReplacedPathWith3AIP(path, lastUsed3AIP);
		}
		
		AdpSysLogger.debug("SHAuthenticationPath : " + path);
		EPGAuthOutData resp = null;
		try
		{
			AdpSysLogger.debug("First time for getAuthenticationResponse,authInData :" + authInData + ",soap path:" + path);
			Iptv3ABasicServiceSoap service = iptv3a.getIptv3aBasicServiceSoap(new URL(path));
			// Exceptions from this first attempt are only logged, so control always reaches the
			// fallback below.
			resp = service.EPGAuth(authInData);
		} catch (MalformedURLException e)
		{
			AdpSysLogger.error("error URL " +e);
		} catch (ServiceException e)
		{
			AdpSysLogger.error("error service " +e);
		} catch (RemoteException e)
		{
			AdpSysLogger.error("error network " +e);
		}
		try
		{
			// Retries against the configured address, re-read from the manager, when the first
			// attempt gave no response, whether through an exception or a null reply. With no
			// override set, this repeats the same address.
			if(resp == null)
			{
				path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authentication");
				AdpSysLogger.debug("Second time for getAuthenticationResponse,authInData :" + authInData + ",soap path:" + path);
				Iptv3ABasicServiceSoap service = iptv3a.getIptv3aBasicServiceSoap(new URL(path));
				resp = service.EPGAuth(authInData);
			}
		} catch (MalformedURLException e)
		{
			AdpSysLogger.error("error URL " +e);
		} catch (ServiceException e)
		{
			AdpSysLogger.error("error service " +e);
		} catch (RemoteException e)
		{
			AdpSysLogger.error("error network " +e);
		}
		AdpSysLogger.debug("Exit Func [getAuthenticationResponse]");
		return resp;
	}

	/**
	 * Authorization API
	 * 
	 * @param serviceInData --- the request
	 * @return the response
	 */
	public ServiceAuthOutData getAuthorizationResponse(ServiceAuthInData serviceInData)
	{
		AdpSysLogger.debug("Enter Func [getAuthorizationResponse]");
		Iptv3ABasicService iptv3a = new Iptv3ABasicServiceLocator();

		String path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authorization");
		
		if(null!=lastUsed3AIP&&!"".equals(lastUsed3AIP)) {
			// Authorization uses the same host override as authentication, under the
			// "authorization" key.
			path = getReplacedPathWith3AIP(path, lastUsed3AIP);
		}
		
		AdpSysLogger.debug("SHAuthenticationPath : " + path);
		ServiceAuthOutData resp = null;
		try
		{
			AdpSysLogger.debug("First time for getAuthorizationResponse,serviceInData :" + serviceInData + ",soap path:" + path);
			Iptv3ABasicServiceSoap service = iptv3a.getIptv3aBasicServiceSoap(new URL(path));
			resp = service.serviceAuth(serviceInData);
			AdpSysLogger.debug("resp :" + resp);
		} catch (MalformedURLException e)
		{
			AdpSysLogger.error("error URL " +e);
		} catch (ServiceException e)
		{
			AdpSysLogger.error("error service " +e);
		} catch (RemoteException e)
		{
			AdpSysLogger.error("error network " +e);
		}
		// Same single fallback as authentication: the configured address is used again when the
		// first attempt returned nothing.
		if(null == resp)
		{
			try
			{
				path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authorization");
				AdpSysLogger.debug("Second time for getAuthorizationResponse,serviceInData :" + serviceInData + ",soap path:" + path);
				Iptv3ABasicServiceSoap service = iptv3a.getIptv3aBasicServiceSoap(new URL(path));
				resp = service.serviceAuth(serviceInData);
				AdpSysLogger.debug("resp :" + resp);
			} catch (MalformedURLException e)
			{
				AdpSysLogger.error("error URL " +e);
			} catch (ServiceException e)
			{
				AdpSysLogger.error("error service " +e);
			} catch (RemoteException e)
			{
				AdpSysLogger.error("error network " +e);
			}
		}
		AdpSysLogger.debug("Exit Func [getAuthorizationResponse]");
		return resp;
	}

	/**
	 * syncProducts API 
	 * @param proInData --- the request
	 * @return the response
	 */
	public ProductQOutData syncProducts(ProductQInData proInData)
	{
		AdpSysLogger.debug("Enter Func [syncProducts]");
		Iptv3ABasicService iptv3a = new Iptv3ABasicServiceLocator();

		// No host override and no retry: one attempt against the configured "syncProduct" address,
		// returning null on any failure.
		String path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("syncProduct");
		AdpSysLogger.debug("SHSyncProductsPath : " + path);
		ProductQOutData resp = null;
		try
		{
			AdpSysLogger.debug("proInData :" + proInData);
			Iptv3ABasicServiceSoap service = iptv3a.getIptv3aBasicServiceSoap(new URL(path));
			resp = service.productQ(proInData);
			AdpSysLogger.debug("resp :" + resp);
		} catch (MalformedURLException e)
		{
			AdpSysLogger.error("error URL " +e);
		} catch (ServiceException e)
		{
			AdpSysLogger.error("error service " +e);
		} catch (RemoteException e)
		{
			AdpSysLogger.error("error network " +e);
		}
		AdpSysLogger.debug("Exit Func [syncProducts]");
		return resp;
	}
	
	/**
	 * orderProducts API, replacing the 3A IP address of the input path with the last used 3A IP
	 * address if one is set
	 * 
	 * @param req --- the request
	 * @return the response
	 */
	public SubscribeResponseVO orderProducts(SubscribeRequestVO req)
	{
		AdpSysLogger.debug("Enter Func [orderProducts]");
		
		// Subscription uses its own locator type, cast to the service interface to get the
		// URL-taking port getter.
		SubscribeServiceSoapImplServiceLocator locator = new SubscribeServiceSoapImplServiceLocator();

		String path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("orderProduct");
		
		// Ordering uses the same host override, under the "orderProduct" key.
		if(null!=lastUsed3AIP&&!"".equals(lastUsed3AIP)) {
			path = getReplacedPathWith3AIP(path, lastUsed3AIP);
		}
		AdpSysLogger.debug("SHOrderPath : " + path);
		SubscribeResponseVO resp = null;
		try
		{
			AdpSysLogger.debug("First time for orderProducts,req :" + req + ",soap path:" + path);
			SubscribeServiceSoapImpl service = ((SubscribeServiceSoapImplService) locator)
					.getSubscribeServiceSoapImpl(new URL(path));
			resp = service.instantSubscribe(req);
			AdpSysLogger.debug("resp :" + resp);
		} catch (MalformedURLException e)
		{
			AdpSysLogger.error("error URL " +e);
		} catch (ServiceException e)
		{
			AdpSysLogger.error("error service " +e);
		} catch (RemoteException e)
		{
			AdpSysLogger.error("error network " +e);
		}
		// A null response after the first attempt triggers one more attempt on the configured
		// address. Unlike the first attempt, its response is not logged.
		if(null==resp) 
		{
			try {
				path = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("orderProduct");
				AdpSysLogger.debug("Second time for orderProducts,req :" + req + ",soap path:" + path);
				SubscribeServiceSoapImpl service = ((SubscribeServiceSoapImplService) locator)
						.getSubscribeServiceSoapImpl(new URL(path));
				resp = service.instantSubscribe(req);
			}
			catch (MalformedURLException e) 
			{
				AdpSysLogger.error("error URL " +e);
			} catch (ServiceException e) 
			{
				AdpSysLogger.error("error service " +e);
			} catch (RemoteException e) 
			{
				AdpSysLogger.error("error network " +e);
			}
		}
		AdpSysLogger.debug("Exit Func [orderProducts]");
		return resp;
	}
}
