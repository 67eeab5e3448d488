package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * SRMM模块代理对象
 * @see DevUOAProxy
 */
public class SRMMUOAProxy extends DevUOAProxy {
    static {
        // Loading this class installs its instance as the shared DevUOAProxy, replacing any proxy
        // installed before it.
        DevUOAProxy.setDevUoaProxy(new SRMMUOAProxy());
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
        // Unlike PMS and SMS, this class does not re-apply its device type before register or
        // unregister.
        return getDevUoaProxy().register();
    }

    /**
     * 卸载模块
     * @return 请求卸载结果
     * @see DevUOAProxy#unRegister()
     */
    public static int unRegisterModule() {
        return getDevUoaProxy().unRegister();
    }
}
