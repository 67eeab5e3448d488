package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * ACSUOAProxy<br>
 */
public final class ACSUOAProxy extends DevUOAProxy
{

    private static final ACSUOAProxy INSTANCE = new ACSUOAProxy();

    static{
    	// Runs on first use of this class, for example registerModule(), so the ACS proxy is
    	// installed before register() is called.
    	setDevUoaProxy(INSTANCE);
    }
    
    
    /** ACS init constants */
    private static final int ACS_URO_PROXY_INIT = 0;
    
    
    
    /**
     * ACSUOAProxy: 构造函数
     */
    private ACSUOAProxy()
    {
    	setDeviceType(655365);

        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }
    

    
    
    /**
     * Wrap for register this ACS.
     * 
     * @return int The result of register.
     */
    public static int registerModule()
    {
    	// Uses this class's own instance, which keeps the ACS device type.
    	return INSTANCE.register();
    }

    
    /**
     * Wrap for unregister this ACS.
     * 
     * @return int The result of unregister.
     */
    public static int unRegisterModule()
    {
    	return INSTANCE.unRegister();    	
    }

    
    
    /**
     * Get the init argument of ACS.
     * 
     * @return int  The init argument of ACS.
     */
    public static int getACSInitContants()
    {
        // Always returns 0.
        int i = ACS_URO_PROXY_INIT;
        return i;
    }
}
