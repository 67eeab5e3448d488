package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * SRMS模块代理对象
 * @see DevUOAProxy
 */
public class SRMSUOAProxy extends DevUOAProxy{
    private static final SRMSUOAProxy INSTANCE = new SRMSUOAProxy();

    static {
        // Loading this class installs its instance as the shared DevUOAProxy, replacing any proxy
        // installed before it.
        DevUOAProxy.setDevUoaProxy(INSTANCE);
    }
    
    /**
     * 初始化设备信息
     * @see DevUOAProxy
     */
    private SRMSUOAProxy() {
        setDeviceType(0x000A0011);
        UOASysLogger.debug("The UOAProxy of " + getDeviceName() + " is creating...");
    }

    /**
     * 装载模块
     * @return 请求注册结果
     * @see DevUOAProxy#register()
     */
    public static int registerModule() {
        // Like PMS and SMS, this class re-applies its device type before register or
        // unregister.
        INSTANCE.setDeviceType(0x000A0011);
        return INSTANCE.register();
    }

    /**
     * 卸载模块
     * @return 请求卸载结果
     * @see DevUOAProxy#unRegister()
     */
    public static int unRegisterModule() {
        INSTANCE.setDeviceType(0x000A0011);
        return INSTANCE.unRegister();
    }
}
