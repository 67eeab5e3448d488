package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * SRMM模块代理对象
 * @see DevUOAProxy
 */
public class SRMMUOAProxy extends DevUOAProxy {
    private static final SRMMUOAProxy INSTANCE = new SRMMUOAProxy();

    static {
        // Loading this class installs its instance as the shared DevUOAProxy, replacing any proxy
        // installed before it.
        DevUOAProxy.setDevUoaProxy(INSTANCE);
    }
    
    /**
     * 初始化设备信息
     * @see DevUOAProxy
     */
    private SRMMUOAProxy() {
        setDeviceType(0x000A0010);
        UOASysLogger.debug("The UOAProxy of " + getDeviceName() + " is creating...");
    }

    /**
     * 装载模块
     * @return 请求注册结果
     * @see DevUOAProxy#register()
     */
    public static int registerModule() {
        // This class registers and unregisters through its own instance, which keeps its device
        // type.
        return INSTANCE.register();
    }

    /**
     * 卸载模块
     * @return 请求卸载结果
     * @see DevUOAProxy#unRegister()
     */
    public static int unRegisterModule() {
        return INSTANCE.unRegister();
    }
}
