/*
 * Installs a new instance of this proxy as the shared DevUOAProxy when the class loads, and offers
 * static register and unregister calls that go through the shared proxy. Each call first sets this
 * module's device type on the shared proxy, so the request carries this module's type.
 */
package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * 设备模块代理对象
 * @see DevUOAProxy
 */
public final class PMSUOAProxy extends DevUOAProxy {
    static {
        // Runs before any static method here executes, so this instance is already installed when
        // registerModule or unRegisterModule is first called.
        DevUOAProxy.setDevUoaProxy(new PMSUOAProxy());
    }

    private PMSUOAProxy() {
        setDeviceType(0x000A0007);
        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }

    /**
     * 装载模块
     * @return 请求注册结果
     * @see DevUOAProxy#register()
     */
    public static int registerModule() {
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

    /**
     * @see DevUOAProxy#getDevUoaProxy()
     * @return DevUOAProxy
     */
    public static DevUOAProxy getDevUoaProxy() {
        DevUOAProxy.getDevUoaProxy().setDeviceType(0x000A0007);
        return DevUOAProxy.getDevUoaProxy();
    }

}
