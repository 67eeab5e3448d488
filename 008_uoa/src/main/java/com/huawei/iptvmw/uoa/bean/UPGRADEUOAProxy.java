package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * 升级模块代理对象
 * @see DevUOAProxy
 */
public final class UPGRADEUOAProxy extends DevUOAProxy {
    private static final UPGRADEUOAProxy INSTANCE = new UPGRADEUOAProxy();

    static {
        // Loading this class installs its instance as the shared DevUOAProxy, replacing any proxy
        // installed before it.
        DevUOAProxy.setDevUoaProxy(INSTANCE);
    }

    /**
     * 初始化升级模块类型
     */
    private UPGRADEUOAProxy() {
        setDeviceType(0xA0004);
        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }

    /**
     * 装载模块
     * @return 请求注册结果
     * @see DevUOAProxy#register()
     */
    public static int registerModule() {
        // This class registers and unregisters through its own instance, which keeps its device
        // type, and leaves the shared proxy of another module as it is.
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
