package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * ECSUOAProxy<br>
 */
public final class ECSUOAProxy extends DevUOAProxy
{

    static{
    	setDevUoaProxy(new ECSUOAProxy());
    }
    
    


    /**
     * 私有构造函数，禁止new操作实例化
     * 
     */
    private ECSUOAProxy()
    {
    	setDeviceType(655361);
        
        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }

   
    
    /**
     * Wrap for register this ECS.
     * 
     * @return int The result of register.
     */
    public static int registerModule()
    {
    	// Resolves to the getDevUoaProxy() below, so the device type is reset before register().
    	return getDevUoaProxy().register();
    }

    
    /**
     * Wrap for unregister this ECS.
     * 
     * @return int The result of unregister.
     */
    public static int unRegisterModule()
    {
    	return getDevUoaProxy().unRegister();    	
    }    

    
    /**
     * Gets the ECS UOAProxy.
     * 
     * @return the ECSUOAProxy.
     */
    public static DevUOAProxy getDevUoaProxy()
    {
    	// Reapplies 655361 on every call because the shared proxy may belong to another module.
    	// Other users of that same instance then see this type as well.
    	DevUOAProxy.getDevUoaProxy().setDeviceType(655361);
    	
    	return DevUOAProxy.getDevUoaProxy();
    }
    

}
