package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * EDSUOAProxy<br>
 */
public final class EDSUOAProxy extends DevUOAProxy
{

    private static final EDSUOAProxy INSTANCE = new EDSUOAProxy();

    static{
    	// Installs the EDS proxy when this class is first initialized.
    	setDevUoaProxy(INSTANCE);
    }
    
    
    /**
     * EDSUOAProxy: 构造函数
     */
    private EDSUOAProxy()
    {
    	setDeviceType(655363);
    	
        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");

    }


    
    /**
     * Wrap for register this EDS.
     * 
     * @return int The result of register.
     */
    public static int registerModule()
    {
    	// Uses this class's own instance, which keeps the EDS device type.
    	return INSTANCE.register();
    }

    
    /**
     * Wrap for unregister this EDS.
     * 
     * @return int The result of unregister.
     */
    public static int unRegisterModule()
    {
    	return INSTANCE.unRegister();    	
    }

	
}
