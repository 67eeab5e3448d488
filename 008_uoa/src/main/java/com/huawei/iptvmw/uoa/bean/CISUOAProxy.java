package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * CISUOAProxy<br>
 */
public final class CISUOAProxy extends DevUOAProxy
{

    static{
    	setDevUoaProxy(new CISUOAProxy());
    }
    
    
    /**
     * CISUOAProxy: 构造函数
     */
    private CISUOAProxy()
    {
    	setDeviceType(655366);

        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }

    
    
    
    /**
     * Wrap for register this CIS.
     * 
     * @return int The result of register.
     */
    public static int registerModule()
    {
    	// Resolves to the getDevUoaProxy() below, so the device type is reset before register().
    	return getDevUoaProxy().register();
    }

    
    /**
     * Wrap for unregister this CIS.
     * 
     * @return int The result of unregister.
     */
    public static int unRegisterModule()
    {
    	return getDevUoaProxy().unRegister();    	
    }
    
    
	/**
	 * Gets the CIS UOAProxy.
	 * 
	 * @return the CISUOAProxy.
	 */
	public static DevUOAProxy getDevUoaProxy()
	{
		// Reapplies 655366 on every call because the shared proxy may belong to another module.
		// The change stays on that shared instance for its other users too.
		DevUOAProxy.getDevUoaProxy().setDeviceType(655366);
		
		return DevUOAProxy.getDevUoaProxy();
	}
   
}
