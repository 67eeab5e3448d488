package com.huawei.iptvmw.uoa.bean;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.DevUOAProxy;

/**
 * The SMSUOAProxy class represent of device manage agent proxy.
 * @see DevUOAProxy
 */
public final class SMSUOAProxy extends DevUOAProxy {
    static {
        // Loading this class installs its instance as the shared DevUOAProxy, replacing any proxy
        // installed before it.
        DevUOAProxy.setDevUoaProxy(new SMSUOAProxy());
    }

/**
 * 初始化SMS设备类型
 */
    private SMSUOAProxy() {
        setDeviceType(0x000A0008);
        UOASysLogger.debug(" The UOAProxy of " + getDeviceName() + " is creating...");
    }

    /**
     * 请求注册设备对象代理
     * @return 注册返回结果
     * @see DevUOAProxy#register()
     */
    public static int registerModule() {
        return getDevUoaProxy().register();
    }

    /**
     * 请求解除注册设备对象代理 
     * @return 解除注册返回结果
     * @see DevUOAProxy#unRegister()
     */
    public static int unRegisterModule() {
        return getDevUoaProxy().unRegister();
    }

    /**
     * The {@link DevUOAProxy} get instance method
     * @return DevUOAProxy #getDevUoaProxy()
     */
    public static DevUOAProxy getDevUoaProxy() {
        // Re-applied on every call because other proxy classes may have replaced or retagged the
        // shared proxy.
        DevUOAProxy.getDevUoaProxy().setDeviceType(0x000A0008);
        return DevUOAProxy.getDevUoaProxy();
    }

    /**
     * Starts true, so the first call with false sends a repair, and a first call with true sends
     * nothing.
     */
    private static boolean alarmed = true;

    /**
     * 处理发送告警内容
     * @param isFaultAlarm 告警状态
     * @see DevUOAProxy#faultAlarm(long)
     * @see DevUOAProxy#repairAlarm(long)
     */
    public static void sedAlarmIsType(boolean isFaultAlarm) {
        // Only a change of state is reported: repeated faults or repeated repairs send nothing.
        if (alarmed && !isFaultAlarm) {
            getDevUoaProxy().repairAlarm(602010301L);
            alarmed = false;
        } else if (!alarmed && isFaultAlarm) {
            getDevUoaProxy().faultAlarm(602010301L);
            alarmed = true;
        }

    }

}
