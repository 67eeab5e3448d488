/*
 * Decides once, when the eager singleton is built, whether the native AAP library is loaded and
 * modules may register with it. The decision comes from the UOA_SUPPORTED config value: "1" turns
 * support on and calls IPTVAAP.init, while "0", an empty value or any other value leaves it off.
 * registerModule installs the MemRegisterHandler singleton as IPTVAAP.handler and calls
 * IPTVAAP.start; unRegisterModule calls IPTVAAP.stop. With support off, both return 0 without
 * touching IPTVAAP.
 */
package com.huawei.iptvmw.uoa;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.util.UOAConfig;
import com.huawei.iptvmw.uoa.util.UOAConstants;
import com.huawei.iptvmw.uoa.util.UOAUtils;

/**
 * UOA注册代理, 根据配置决定是否初始化AAP库并注册模块
 */
public final class UOAProxy
{
    // UOAProxy instance
    /**
     * UOAProxy单例
     */
    private static UOAProxy instance = new UOAProxy();
    
    // whether or not support UOA interface
    private boolean isUOASupported = false;
    
    // private constructor
    /**
     * 默认构造函数，以私有方式禁止从类外部直接new出实例
     */
    private UOAProxy()
    {
        init();
    }
    
    /**
     * 初始化逻辑，根据配置文件确定是否进行UOA注册
     */
    private void init()
    {
        UOASysLogger.debug("Enter Func : init()");
        UOAConfig config = UOAConfig.getInstance();
        String uoaSupported = config.getConfig("UOA_SUPPORTED");
        
        if (uoaSupported.equals(""))
        {
            UOASysLogger.error("No such config item \"UOA_SUPPORTED\" in file iptvmw.cfg, or the value is null");
            UOASysLogger.debug("Exit Func : init()");
            return;
        }
        
        if (!uoaSupported.equals("1") && !uoaSupported.equals("0"))
        {
            UOASysLogger.error("Invalid value for config item \"UOA_SUPPORTED\" in file iptvmw.cfg, valid value is \"1\" or \"0\" ");
            UOASysLogger.debug("Exit Func : init()");
            return;
        }
        
        // Only "1" can reach this point as true, because empty and other values returned above and
        // "0" leaves the flag false.
        if (uoaSupported.equals("1"))
        {
            isUOASupported = true;
        }
        if (isUOASupported)
        {
            initAAPlib();
        }
        else
        {
            UOASysLogger.info("UOA is not supported");
        }
        UOASysLogger.debug("Exit Func : init()");
    }
    
    /**
     * 注册UOA so库
     */
    private void initAAPlib()
    {
        UOASysLogger.debug("  Enter Func : initAAPlib()");
        try
        {
            UOASysLogger.debug("Begin IPTVAAP init...");
            // Catching Throwable also traps Errors raised while loading the native library, so
            // construction of the singleton still completes; isUOASupported stays true even if
            // this init failed.
            IPTVAAP.init(UOAUtils.getAAPSOPath());
        }
        catch (Throwable ex)
        {
            UOASysLogger.error(ex.getMessage());
        }
        
        UOASysLogger.debug("  Exit Func : initAAPlib()");
    }
    
    /**
     * 获取UOAProxy实例
     * 
     * @return UOAProxy实例
     */
    public static UOAProxy getInstance()
    {
        return instance;
    }
    
    /**
     * 注册UOA接口
     * 
     * @param devName 设备名
     * @return 注册结果
     */
    protected synchronized int registerModule(String devName)
    {
        // An unknown device name maps to INCORRECT_DEVICETYPE, which the method below turns into
        // -1.
        return registerModule(UOAUtils.getDevTypebyDevName(devName));
    }
    
    /**
     * 注册UOA接口
     * 
     * @param moduleCode 设备类型编码
     * @return 注册结果
     */
    protected synchronized int registerModule(int moduleCode)
    {
        UOASysLogger.debug("Enter Func : registerModule()");
        
        // With support off, registration returns 0, the same value a caller sees as success.
        if (!isUOASupported)
        {
            UOASysLogger.info("UOA is not supported");
            UOASysLogger.debug("Exit Func : registerModule()");
            return 0;
        }
        
        int retCode = -1;
        
        try
        {
            if (moduleCode != UOAConstants.INCORRECT_DEVICETYPE)
            {
                // The handler is assigned before start is called. For a device named X, the
                // version string becomes "IPTV MEM X " followed by MODULE_VERSION.
                IPTVAAP.handler = MemRegisterHandler.getInstance();
                
                StringBuffer version = new StringBuffer();
                version.append("IPTV MEM ");
                version.append(UOAUtils.getDevNamebyDevType(moduleCode));
                version.append(' ');
                version.append(UOAConstants.MODULE_VERSION);
                
                UOASysLogger.debug("begin IPTVAAP start...");
                retCode = IPTVAAP.start(moduleCode, version.toString());
            }
        }
        catch (Exception ex)
        {
            UOASysLogger.error("UOA Register Fail." + ex.getMessage());
        }
        catch (Throwable t)
        {
            UOASysLogger.error("UOA Register Fail." + t.getMessage());
        }
        UOASysLogger.debug("Exit Func : registerModule() retCode = " + retCode);
        return retCode;
    }
    
    /**
     * 去注册UOA接口
     * 
     * @param devName 设备名
     * @return 去注册结果
     */
    protected int unRegisterModule(String devName)
    {
        return unRegisterModule(UOAUtils.getDevTypebyDevName(devName));
    }
    
    /**
     * 去注册UOA接口
     * 
     * @param moduleCode 设备类型编码
     * @return 去注册结果
     */
    protected int unRegisterModule(int moduleCode)
    {
        UOASysLogger.debug("Enter Func : unRegisterModule()");
        
        if (!isUOASupported)
        {
            UOASysLogger.info("  UOA is not supported");
            UOASysLogger.debug("Exit Func : unRegisterModule()");
            return 0;
        }
        
        int retCode = -1;
        
        try
        {
            // An unknown module code skips the stop call and returns -1.
            if (moduleCode != UOAConstants.INCORRECT_DEVICETYPE)
            {
                UOASysLogger.debug("Begin IPTVAAP stop...");
                retCode = IPTVAAP.stop(moduleCode);
            }
        }
        catch (Exception ex)
        {
            UOASysLogger.error("UOA Register Fail." + ex.getMessage());
        }
        
        UOASysLogger.debug("Exit Func : unRegisterModule()");
        return retCode;
    }
    
    /**
     * 返回是否支持UOA功能
     * 
     * @return true表示支持UOA功能,false表示不支持UOA功能
     */
    public boolean isUOASupported()
    {
        return this.isUOASupported;
    }
    
    /**
     * 设置是否支持UOA功能
     * 
     * @param isUOASupported true表示支持UOA功能,false表示不支持UOA功能
     */
    public void setUOASupported(boolean isUOASupported)
    {
        this.isUOASupported = isUOASupported;
    }
}
